package com.selverix.d2e.transform.component.meta.parser.resource;

import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.exceptions.SelverixIOException;
import com.selverix.d2e.io.D2EInputStream;
import com.selverix.d2e.log.AbstractSelverixLogger;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.MetaMessages;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.resource.CacheType;
import com.selverix.d2e.resource.IResource;
import com.selverix.d2e.resource.ResourceException;
import com.selverix.d2e.resource.ResourceProvider;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.PageSetupStatement;
import com.selverix.d2e.transform.component.meta.parser.RecordReader;
import com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler;
import com.selverix.d2e.transform.component.meta.parser.MetaParser;
import com.selverix.d2e.util.DataLoader;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.util.Vector;

/**
 * This class is responsible for finding, parsing, and storing PDE data. However,
 * as with CMEs, our internal representation remains the same, such that if there
 * is a PDE within a JSL file, we can still access it like a top level PDE file.
 *
 *
 */
public class PdeResource extends AbstractResource implements ResourceProvider
{
	private static final DebugContext ensureLoadedLog = Debug.getDC("com.selverix.d2e.transform.componenet.meta.parser.resource.PdeResource.ensureResourceIsLoaded");
	private static final DebugContext loadLog = Debug.getDC("com.selverix.d2e.transform.componenet.meta.parser.resource.PdeResource.load");
	private PageSetupStatement statement;	// internal representation of the PDE;
	private String locationName;			// The record or filename this PDEStatement came from
	private Vector statements;				// The list of JSL resources that have been set up.
	private CacheType cacheType = CacheType.JOB; // default until the input stream reports its cache type
	/**
	 * This constructor sets up the underlying ResourceProvider interface and creates the PdeResource object.
	 *
	 * @param name The full filename (ex. MFPJRFCL.PDE).
	 * @param metaContext The parser this resource belongs to.
	 * @param logger The logger for this job.
	 * @param statements This is a reference to the vector of JSL files currently loaded.
	 */
	protected PdeResource(String name, MetaParser metaContext, AbstractSelverixLogger logger, Vector statements)
	{
		super(null, PDE_TYPE, name, metaContext, logger, null);
		this.statements = statements;
	}

	/**
	 * This method tries to ensure that our given resource has had the loading attempted,
	 * and is actually loaded. At the end of this method, the resource will be set to ready
	 * and the requesting thread will continue on its way.
	 */
	protected void ensureLoaded()
	{
		DebugContext logger = ensureLoadedLog;
		// The statement is looked for first inside already loaded JSL files. If one defines a
		// block with this name, no separate PDE file is read. A later request for the same
		// resource searches the JSL files again and may replace the statement.
		findStatement();
		if (!ready)
		{
			synchronized (this)
			{
				if (!ready)
				{
					try
					{
						String resourceName = new StringBuffer().append("MetaParserPdeStatement:").append(name).toString();
						statement = (PageSetupStatement)context.getSystem().getResource(resourceName, this);
						// The status uses the statement's name. If the statement is null this line
						// throws, and the exception is handled as a load failure.
						super.setStatus(statement.getName());
						failed = false;
					}
					catch (Exception ex)
					{
						logger.exception(ex);
						String ioString = " - IO Error";
						if (!ioError)
						{
							ioString = new StringBuffer().append("\n").append(ExceptionUtil.getFullString(ex)).toString();
						}
						context.getLogger().logMessage(new Message(MetaMessages.GENERAL_ERROR, new StringBuffer().append("Error loading PDE ").append(name).append(ioString).toString()));
						failed = true;
					}
					finally
					{
						ready = true;
					}
				}
			}
		}
	}

	/**
	 * This method loads in the actual content of the PDE file or resource after
	 * setting up the file definition list. After it is done, it passes it back to the PDE object.
	 *
	 * @return The internal representation of the entire PDE.
	 */
	public IResource getResource() throws ResourceException
	{
		loadLog.entry();
		IResource retval = null;
		D2EInputStream fld = null;
		byte[] TS = null;
		try
		{
			FileDefList fileDefList = ((MetaParserParmHandler)context.getParameters()).getFdPde();
			fld = context.getIoUtility().createInputStream(fileDefList, name);
			cacheType = fld.getCacheType();
			DataLoader memoryReader = new DataLoader(fld);
			memoryReader.load();
			TS = memoryReader.copyAndExportData();
			locationName = fld.getLocationName();
			fld.close();
			RecordReader sreader = new RecordReader(locationName, TS, 0, TS.length) ;
			retval = new com.selverix.d2e.transform.component.meta.common.pde.PdeResource(sreader, this.name, true);
			// Only the parsed content is cached, not the wrapper around it, so the cached object
			// is the same kind as the statement found in a JSL.
			retval = ((com.selverix.d2e.transform.component.meta.common.pde.PdeResource)retval).getContent();
		}
		catch (SelverixIOException ex)
		{
			loadLog.exception(ex);
			ioError = true;
			throw new ResourceException(ex);
		}
		catch (Exception ex)
		{
			loadLog.exception(ex);
			throw new ResourceException(ex);
		}
		loadLog.exit(retval);
		return retval;
	}

	@Override
	public CacheType getCacheType2()
	{
		return cacheType;
	}

	/**
	 * This method does its best to retrieve the PDE statement from a page definition
	 * wherever it may reside, such as a JSL file.
	 *
	 */
	private void findStatement()
	{
		// The list may hold the same JSL more than once. The first match in load order wins.
		int numberOfFiles = this.statements.size();
		for (int j = 0; j < numberOfFiles; j++)
		{
			// A JSL that failed to load has a null model and is skipped.
			JslResource jsl = (JslResource)this.statements.get(j);
			if (jsl.getJslModel() == null)
			{
				continue;
			}
			PageSetupStatement found = jsl.getJslModel().findBlock(this.name);
			if (found != null)
			{
				this.statement = found;
				// Setting ready here makes ensureLoaded skip the file load entirely.
				ready = true;
				break;
			}
		}
	}

	/**
	 * This method returns the statement that represents the PDE represented by file.
	 *
	 * @return The internal representation of this PDE.
	 */
	public PageSetupStatement getStatement()
	{
		return statement;
	}
}
