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
import com.selverix.d2e.transform.component.meta.common.jsl.statement.CmeStatement;
import com.selverix.d2e.transform.component.meta.parser.RecordReader;
import com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler;
import com.selverix.d2e.transform.component.meta.parser.MetaParser;
import com.selverix.d2e.util.DataLoader;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.util.Vector;

/**
 * This class is responsible for finding, parsing, and storing CME data. However,
 * our internal representation remains the same, such that if there
 * is a CME within a JSL file, we can still access it like a top level CME file.
 *
 */
public class CmeResource extends AbstractResource implements ResourceProvider
{
	private CmeStatement statement;
	private Vector statements;
	private CacheType cacheType = CacheType.JOB; // default until the input stream reports its cache type
	private static final DebugContext loadLog = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.resource.CmeResource.load");
	/**
	 * This constructor sets up the underlying ResourceProvider interface and creates the CmeResource object.
	 *
	 * @param name The full filename (ex. MFPJRFCL.CME).
	 * @param metaContext The parser this resource belongs to.
	 * @param logger The logger for this job.
	 * @param statements This is a reference to the vector of JSL files currently loaded.
	 */
	protected CmeResource(String name, MetaParser metaContext, AbstractSelverixLogger logger, Vector statements)
	{
		super(null, CME_TYPE, name, metaContext, logger, null);
		this.statements = statements;
	}

	/**
	 * This method tries to ensure that our given resource has had the loading attempted,
	 * and is actually loaded. At the end of this method, the resource will be set to ready
	 * and the requesting thread will continue on its way.
	 */
	protected void ensureLoaded()
	{
		// A CME defined as a field inside a loaded JSL takes precedence over a standalone CME
		// file. When one is found, no file is opened.
		findStatement();
		if (!ready)
		{
			synchronized(this)
			{
				if (!ready)
				{
					try
					{
						String resourceName = new StringBuffer().append("MetaParserCmeStatement:").append(name).toString();
						statement = (CmeStatement)context.getSystem().getResource(resourceName, this);
						super.setStatus(statement.getLabel2());
						failed = false;
					}
					catch (Exception ex)
					{
						// Unlike the other resources, this failure is not sent to the debug log,
						// only to the job logger.
						String ioString = " - IO Error";
						if (!ioError)
						{
							ioString = new StringBuffer().append("\n").append(ExceptionUtil.getFullString(ex)).toString();
						}
						context.getLogger().logMessage(new Message(MetaMessages.GENERAL_ERROR, new StringBuffer().append("Error loading CME ").append(name).append(ioString).toString()));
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
	 * This method loads in the actual content of the CME resource or file after
	 * setting up the file definition list. After it is done, it returns it to the
	 * CME object to be used in block statements.
	 *
	 * @return The internal representation of the entire CME.
	 */
	public IResource getResource() throws ResourceException
	{
		loadLog.entry();
		IResource retval = null;
		D2EInputStream fld = null;
		byte[] TS = null;
		try
		{
			FileDefList fileDefList = ((MetaParserParmHandler)context.getParameters()).getFdCme();
			fld = context.getIoUtility().createInputStream(fileDefList, name);
			cacheType = fld.getCacheType();
			DataLoader memoryReader = new DataLoader(fld);
			memoryReader.load();
			TS = memoryReader.copyAndExportData();
			String locationName = fld.getLocationName();
			fld.close();
			RecordReader sreader = new RecordReader(locationName, TS, 0, TS.length) ;
			retval = new com.selverix.d2e.transform.component.meta.common.cme.CmeResource(sreader, this.name, true);
			// Only the program statement is returned and cached, matching the type that findField
			// returns from a JSL.
			retval = ((com.selverix.d2e.transform.component.meta.common.cme.CmeResource)retval).getProgram();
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
	 * This method does its best to retrieve the CME statement from a page definition
	 * wherever it may reside, such as a JSL file.
	 *
	 */
	private void findStatement()
	{
		int numberOfFiles = this.statements.size();
		for (int j = 0; j < numberOfFiles; j++)
		{
			// The search goes through the live shared JSL list, so it sees JSL files loaded after
			// this handler was created. A JSL that failed to load has a null model and is skipped.
			JslResource jsl = (JslResource)this.statements.get(j);
			if (jsl.getJslModel() == null)
			{
				continue;
			}
			CmeStatement found = jsl.getJslModel().findField(this.name);
			if (found != null)
			{
				this.statement = found;
				ready = true;
				break;
			}
		}
	}

	/**
	 * This method returns the statement that represents the CME represented by file.
	 *
	 * @return The internal representation of this CME.
	 */
	public CmeStatement getStatement()
	{
		return statement;
	}
}
