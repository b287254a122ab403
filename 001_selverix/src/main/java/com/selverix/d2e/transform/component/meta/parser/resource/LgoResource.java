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
import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.d2e.transform.common.xif.BarcodeObject;
import com.selverix.d2e.transform.common.xif.FormElement;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.component.meta.common.color.InkColorsList;
import com.selverix.d2e.transform.component.meta.common.color.MetaColorHandler;
import com.selverix.d2e.transform.component.meta.common.lgo.LogoResource;
import com.selverix.d2e.transform.component.meta.parser.MetaParser;
import com.selverix.d2e.transform.component.meta.parser.RecordReader;
import com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler;
import com.selverix.d2e.util.DataLoader;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Point;
import java.util.Hashtable;

public class LgoResource extends AbstractResource implements ResourceProvider
	{
	/**
	 * Debug message handler used for load operations.
	 */
	private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.resource.LgoResource.load");
	// Variables declaration
	private LogoResource logo;
	/**
	 * Built forms keyed by logo source name plus ink colors; created lazily under the lock.
	 */
	private Hashtable renderCache;
	private CacheType cacheType = CacheType.JOB;

	/**
	 * For a logo that is loaded by name when it is first needed.
	 *
	 * @param name
	 * @param context
	 * @param log
	 */
	protected LgoResource(String name, MetaParser context, AbstractSelverixLogger log)
		{
		super(null, LGO_TYPE, name, context, log, null);
		}

	protected void ensureLoaded()
		{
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
				key = "MetaParserLgo" + ":" + name;

				logo = (LogoResource)
					context.getSystem().getResource(key, this);
				failed = false;
				}
			catch (Exception e)
				{
				String info = " - IO Error";

				if (!ioError)
					{
					info = "\n" + ExceptionUtil.getFullString(e);
					}

				context.getLogger().logMessage(new Message(MetaMessages.GENERAL_ERROR,
														   "Error loading LGO " + name + info));
				failed = true;
				}
			finally
				{
				ready = true;
				}
			}
		}

	/**
	 * Reads the logo data and builds the logo resource.
	 */
	public IResource getResource() throws ResourceException
		{
		debugContext.entry();
		ResourceException exception = null;
		LogoResource result = null;

		try
			{
			FileDefList fdLgo = ((MetaParserParmHandler) context.getParameters()).getFdLgo();
			D2EInputStream in = context.getIoUtility().createInputStream(fdLgo, name);
			cacheType = in.getCacheType();
			DataLoader dl = new DataLoader(in);

			dl.load();
			byte b[] = dl.copyAndExportData();
			String locationName = in.getLocationName();
			// Status records where the logo was read from; a cached load does not set it again.
			super.setStatus(locationName);
			in.close();

			RecordReader logoRecord = new RecordReader(locationName, b, 0, b.length);
			result = new LogoResource(logoRecord, name, true);
			}
		catch (SelverixIOException e)
			{
			debugContext.exception(e);
			ioError = true;

			exception = new ResourceException(e);
			throw exception;
			}
		catch (Exception e)
			{
			debugContext.exception(e);
			exception = new ResourceException(e);
			throw exception;
			}

		debugContext.exit(result);
		return result;
		}

	// Gets and sets
	public CacheType getCacheType2()
		{
		return cacheType;
		}

	/**
	 * Gives back the logo resource, if it has been loaded.
	 *
	 * @return
	 */
	public LogoResource getLgo()
		{ return logo; }

	public void draw(XifPage page,
					 Point offset,
					 short operation,
					 MetaColorHandler colorMap,
					 InkColorsList inkColorMap,
					 boolean direct)
		{
		// Only a direct draw with operation 0 is drawn immediately; every other case goes through
		// the form cache.
		if (direct && (operation == 0))
			{
			drawDirect(page, offset, colorMap, inkColorMap);
			}
		else
			{
			drawCached(page, offset, operation, colorMap, inkColorMap);
			}
		}

	/**
	 * Draws a logo immediately.
	 *
	 * @param page
	 * @param offset
	 * @param colorMap
	 * @param inkColorMap
	 */
	private void drawDirect(XifPage page,
							Point offset,
							MetaColorHandler colorMap,
							InkColorsList inkColorMap)
		{
		ensureLoaded();
		if (ready && !failed)
			{
			logo.addLogoImages(page, offset, colorMap, inkColorMap);
			}
		}

	/**
	 * Draws the logo as a form reference, building the form once
	 * per set of ink colors and caching it.
	 *
	 * @param page
	 * @param offset
	 * @param operation
	 * @param colorMap
	 * @param inkColorMap
	 */
	private void drawCached(XifPage page,
							Point offset,
							short operation,
							MetaColorHandler colorMap,
							InkColorsList inkColorMap)
		{
		ensureLoaded();
		// Failed loads draw nothing, and since ready is then set the failure is not retried.
		if (failed)
			{
			return;
			}

		FormElement renderable = null;
		// Each ink color set gets its own key, e.g. "LOGO1" becomes "LOGO1:" followed by the color
		// description, so one logo can have several cached renderings.
		String key = logo.getSourceName();
		if (inkColorMap != null)
			{
			key = key.concat(":" + inkColorMap.describeInkColors());
			}

		if (renderCache == null)
			{
			synchronized (this)
				{
				if (renderCache == null)
					{
					renderCache = new Hashtable();
					}
				}
			}
		else
			{
			// Sometimes the same image gets rendered in different colours.
			// So the cache contains a number of different renderings.
			// This ensures that an identical image is rendered only once.
			renderable = (FormElement) renderCache.get(key);
			}

		if (renderable != null)
			{
			queueDraw(page, offset, operation, renderable);
			return;
			}

		// The key is read again under the lock so two threads do not both build the same form.
		synchronized (this)
			{
			renderable = (FormElement) renderCache.get(key);
			if (renderable == null)
				{
				renderable = logo.buildXifForm(colorMap, inkColorMap);
				renderCache.put(key, renderable);
				}
			}
		queueDraw(page, offset, operation, renderable);
		}

	/**
	 * Adds a reference to the logo's form to the page.
	 *
	 * @param page
	 * @param offset
	 * @param operation
	 * @param render
	 */
	private void queueDraw(XifPage page, Point offset, short operation, FormElement render)
		{
		int xpos = offset.x;
		int ypos = offset.y;
		int pageNumber = render.getPage().getPageId();
		int sequence = render.getPage().getPageSequence();
		MfctColor cu = MfctColor.DEFAULT;
		page.addFormRef(new BarcodeObject(xpos, ypos, pageNumber, sequence, cu, render, operation));
		}
	}        // End LgoResource class
