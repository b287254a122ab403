package com.selverix.d2e.transform.component.meta.parser.resource;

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
import com.selverix.d2e.transform.component.meta.common.font.MetaXifFont;
import com.selverix.d2e.transform.component.meta.parser.MetaParser;
import com.selverix.d2e.transform.component.meta.parser.RecordReader;
import com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler;
import com.selverix.d2e.util.DataLoader;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

public class FntResource extends AbstractResource implements ResourceProvider
	{
	private static final DebugContext debugContext = Debug.getDC(FntResource.class, "FntResource");
	private static final DebugContext loadDebugContext = Debug.getDC(debugContext, "load");
	public static final int MODE_FROM_FONT = 0;
	public static final int MODE_FROM_NAME = 1;

	private com.selverix.d2e.transform.component.meta.common.font.FntResource font;
	private final int mode;
	private MetaXifFont fontMetrics;
	private CacheType cacheType = CacheType.JOB;
	private String locationName;
	/**
	 * A flag; if true, we've issued the message that we couldn't load the
	 * resource.
	 */
	private boolean loggedFailure = false;

	/**
	 * For registered resource. FNT stored as an object.
	 *
	 * @param name
	 * @param fnt
	 * @param context
	 * @param log
	 */
	public FntResource(String name, com.selverix.d2e.transform.component.meta.common.font.FntResource fnt, MetaParser context, AbstractSelverixLogger log)
		{
		super(null, FNT_TYPE, name, context, log, null);
		mode = MODE_FROM_FONT;
		font = fnt;
		super.setStatus(fnt.getStatus());
		// fnt has already been dereferenced above, so this is reached only with a non-null font
		// and failed is always false here.
		failed = fnt == null;
		ready = true;
		}

	/**
	 * For a font that is loaded by name when it is first needed.
	 *
	 * @param name
	 * @param context
	 * @param log
	 */
	protected FntResource(String name, MetaParser context, AbstractSelverixLogger log)
		{
		super(null, FNT_TYPE, name, context, log, null);
		mode = MODE_FROM_NAME;
		}

	public IResource getResource() throws ResourceException
		{
		loadDebugContext.entry();
		ResourceException exception = null;
		com.selverix.d2e.transform.component.meta.common.font.FntResource fnt;

		try
			{
			FileDefList fdFnt = ((MetaParserParmHandler) context.getParameters()).getFdFnt();
			D2EInputStream in = context.getIoUtility().createInputStream(fdFnt, name);
			// Cache type is taken from the stream before reading, and is reported by
			// getCacheType2.
			cacheType = in.getCacheType();

			DataLoader dl = new DataLoader(in);
			dl.load();
			byte b[] = dl.copyAndExportData();
			locationName = in.getLocationName();
			in.close();

			RecordReader fontRecord = new RecordReader(locationName, b, 0, b.length);
			fnt = new com.selverix.d2e.transform.component.meta.common.font.FntResource(fontRecord, name, true);
			}
		catch (SelverixIOException e)
			{
			loadDebugContext.exception(e);
			ioError = true;
			exception = new ResourceException(e);
			throw exception;
			}
		catch (Exception e)
			{
			loadDebugContext.exception(e);
			exception = new ResourceException(e);
			throw exception;
			}

		loadDebugContext.exit(fnt);
		return fnt;
		}

	protected void ensureLoaded()
		{
		// Checked once without the lock and again inside it, so a font is loaded by only one
		// thread.
		if (ready)
			{
			return;
			}

		synchronized (this)
			{
			if (ready)
				{
				return;
				}

			try
				{
				String key;

				// These three names build a font from the name alone and skip reading and caching
				// resource data.
				if (name.equals("FORMSX") || name.equals("FORMS$") || name.equals("ISIPTX"))
					{
					font = new com.selverix.d2e.transform.component.meta.common.font.FntResource(name);
					}
				else
					{
					key = "MetaParserFnt" + ":" + name;
					// The system cache calls back into getResource only when no font is cached
					// under this key, so reading happens at most once per key.
					font = (com.selverix.d2e.transform.component.meta.common.font.FntResource) context.getSystem().getResource(key, this);
					}
				fontMetrics = new MetaXifFont(name, font);

				// locationName is set only by getResource; on a cache hit it keeps whatever this
				// instance last read, possibly null.
				super.setStatus(locationName);
				failed = false;
				}
			catch (Exception e)
				{
				// A failed load still yields a usable font and metrics built from the name, so
				// callers can go on drawing.
				failed = true;

				// Fall back to a font created from the name alone.
				font = new com.selverix.d2e.transform.component.meta.common.font.FntResource(name);
				fontMetrics = new MetaXifFont(name, font);
				super.setStatus("resource-not-loaded");
				}
			finally
				{
				// Marked ready even on failure, so a failing font is not retried on every call.
				ready = true;
				}
			}
		}

	// Gets and sets
	/**
	 * Gets the cache type of the loaded font.
	 *
	 * @return
	 */
	public CacheType getCacheType2()
		{ return cacheType; }

	public com.selverix.d2e.transform.component.meta.common.font.FntResource getFont()
		{ return font; }

	public MetaXifFont getFontMetrics()
		{
		// Metrics are built lazily for a font registered as an object, which never passes through
		// ensureLoaded.
		if ((null == fontMetrics) && (null != font))
			{
			fontMetrics = new MetaXifFont(name, font);
			}
		return fontMetrics;
		}

	/**
	 * Logs that this font could not be loaded.
	 * <p>
	 * Several threads may call this for the same failure, but only the
	 * first one generates a message.
	 */
	void reportLoadFailure()
		{
		// Tested again under the lock so the message is logged only once.
		if (failed && !loggedFailure)
			{
			synchronized (this)
				{
				if (!loggedFailure)
					{
					context.getLogger().logMessage(new Message(MetaMessages.CANNOT_LOAD_FONT, name));
					loggedFailure = true;
					}
				}
			}
		}
	}
