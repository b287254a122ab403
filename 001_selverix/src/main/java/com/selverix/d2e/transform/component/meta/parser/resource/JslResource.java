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
import com.selverix.d2e.transform.component.meta.common.jsl.JslDocument;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler;
import com.selverix.d2e.transform.component.meta.parser.MetaParser;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * This class is responsible for finding, parsing, and storing JSL data.
 *
 */
public class JslResource extends AbstractResource implements ResourceProvider
{
	private static final DebugContext loadLog = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.resource.JslResource.load");
	private static final DebugContext ensureLoadedLog = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.resource.JslResource.ensureResourceIsLoaded");

	/**
	 * The load records the stream's cache type here before the resource is cached. Until then it
	 * stays JOB.
	 */
	private CacheType cacheType = CacheType.JOB; // default until the input stream reports its cache type
	private JslDocument jslModel;
	private JslOptions jslContext;	// options passed to the JSL document

	/**
	 * This constructor sets up the underlying ResourceProvider interface and creates the JslResource object.
	 *
	 * @param name The full filename (ex. MFPJS.JSL).
	 * @param metaContext The parser this resource belongs to.
	 * @param logger The logger for this job.
	 * @param jslContext Options passed to the JSL document.
	 */
	protected JslResource(String name, MetaParser metaContext, AbstractSelverixLogger logger, JslOptions jslContext)
	{
		super(null, JSL_TYPE, name, metaContext, logger, null);
		this.jslContext = jslContext;
	}

	/**
	 * This method tries to ensure that our given resource has had the loading attempted,
	 * and is actually loaded. At the end of this method, the resource will be set to ready
	 * and the requesting thread will continue on its way.
	 */
	protected void ensureLoaded()
	{
		ensureLoadedLog.entry();
		// A ready resource returns at once. A failed load has also set ready, so it is not
		// retried.
		if (!ready)
		{
			synchronized (this)
			{
				if (!ready)
				{
					try
					{
						String resourceName = new StringBuffer().append("MetaParserJsl:").append(name).toString();
						// The system resource cache is keyed by "MetaParserJsl:" plus the name. On
						// a cache miss it calls back getResource() on this object.
						jslModel = (JslDocument)context.getSystem().getResource(resourceName, this);
						super.setStatus(jslModel.getSourceName());
						failed = false;
					}
					catch (Exception ex)
					{
						ensureLoadedLog.exception(ex);
						String ioString = " - IO Error";
						// For I/O errors the message gets only a short suffix. For any other error
						// it gets the full exception text.
						if (!ioError)
						{
							ioString = new StringBuffer().append("\n").append(ExceptionUtil.getFullString(ex)).toString();
						}
						context.getLogger().logMessage(new Message(MetaMessages.GENERAL_ERROR, new StringBuffer().append("Error loading JSL ").append(name).append(ioString).toString()));
						failed = true;
					}
					finally
					{
						// The finally block sets ready even after a failure, which releases any
						// threads waiting on this resource.
						ready = true;
					}
				}
			}
		}
		ensureLoadedLog.exit();
	}

	/**
	 * This method loads in the actual content of the JSL after setting up
	 * the file definition list. After it is done, it passes it back to the JSL object.
	 *
	 * @return The internal representation of the entire JSL.
	 */
	public IResource getResource() throws ResourceException
	{
		loadLog.entry();
		IResource jslDoc = null;
		D2EInputStream fld = null;
		JslStream stream = null;
		try
		{
			FileDefList fileDefList = ((MetaParserParmHandler)context.getParameters()).getFdJsl();
			if (loadLog.isEnabled(9))
			{
				loadLog.log(9, new StringBuffer().append("Jsl fileDefList is: ").append(fileDefList.toString()).toString());
			}
			fld = context.getIoUtility().createInputStream(fileDefList, name);
			// The cache type is recorded before parsing, so it is already set even if parsing
			// fails.
			cacheType = fld.getCacheType();
			stream = new JslStream(fld, name, context.getLogger());
			jslDoc = new JslDocument(stream, jslContext);
			fld.close();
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
		// A stream still tracing after the parse counts as a fatal JSL error. It is reported with
		// its location and thrown, even though a document was built.
		if (stream != null && stream.getTracing())
		{
			Message msg = new Message(MetaMessages.JSL_FATAL_ERROR, new Object[] { stream.getLocation() });
			log.logMessage(msg);
			throw new ResourceException(msg, null);
		}
		loadLog.exit(jslDoc);
		return jslDoc;
	}

	@Override
	public CacheType getCacheType2()
	{
		return cacheType;
	}

	public JslDocument getJslModel()
	{
		return jslModel;
	}
}
