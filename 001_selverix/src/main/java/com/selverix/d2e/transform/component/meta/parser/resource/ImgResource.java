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
import com.selverix.d2e.transform.common.xif.BaseElement;
import com.selverix.d2e.transform.common.xif.FormElement;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.component.meta.common.color.MetaColorHandler;
import com.selverix.d2e.transform.component.meta.common.img.MetacodeImageResource;
import com.selverix.d2e.transform.component.meta.parser.MetaParser;
import com.selverix.d2e.transform.component.meta.parser.RecordReader;
import com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler;
import com.selverix.d2e.util.DataLoader;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Point;

/**
 * An IMG resource that can be drawn onto a page.
 */
public class ImgResource extends AbstractResource implements ResourceProvider
	{
	/**
	 * Debugging tool.
	 */
	private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.resource.ImgResource.load");
	private static final DebugContext loadDebugContext = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.resource.ImgResource.ensureResoureIsLoaded");
	public static final int MODE_FROM_ARRAY = 0;
	public static final int MODE_FROM_IMAGE = 1;

	// Variables declaration
	private MetacodeImageResource image;
	/**
	 * Parameters associated with this image.
	 */
	private Object arguments[] = null;
	private CacheType cacheType = CacheType.JOB;
	private FormElement renderable;
	/**
	 * Indicates whether we registered a raw object to derive
	 * from, or are reading specified data.
	 */
	private final int mode;

	/**
	 * For an IMG that is already in memory.
	 *
	 * @param name
	 * @param image
	 * @param context
	 * @param log
	 */
	public ImgResource(String name, MetacodeImageResource image, MetaParser context, AbstractSelverixLogger log)
		{
		super(null, IMG_TYPE, name, context, log, null);
		mode = MODE_FROM_ARRAY;
		this.image = image;
		// image has already been dereferenced here, so failed is always false after this
		// constructor.
		super.setStatus(image.getOutputName());
		failed = image == null;
		ready = true;
		}

	protected ImgResource(String name, MetaParser context, AbstractSelverixLogger log, Object args[])
		{
		super(null, IMG_TYPE, name, context, log, null);
		mode = MODE_FROM_IMAGE;

		if (args != null)
			{
			arguments = args;
			}
		else
			arguments = null;
		}

	// Gets and sets
	protected void ensureLoaded()
		{
		loadDebugContext.entry();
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
				key = "MetacodeImg" + ":" + name;

				// The system cache calls back into getResource only when the key has no entry.
				image = (MetacodeImageResource) context.getSystem().getResource(key, this);
				super.setStatus(image.getOutputName());

				failed = false;
				if (loadDebugContext.isEnabled(5))
					{
					loadDebugContext.log(5, "ensureResourceIsLoaded() LOAD RESOURCE: IMG" + key);
					}
				}
			catch (Exception e)
				{
				// After an I/O error only a short note is logged; other failures log the full
				// exception text.
				String info = " - IO Error";

				if (!ioError)
					{
					info = "\n" + ExceptionUtil.getFullString(e);
					}

				context.getLogger().logMessage(new Message(MetaMessages.GENERAL_ERROR,
														   "Error loading IMG " + name + info));
				failed = true;
				}
			finally
				{
				// Ready is set even on failure, so a failing image is not reloaded and draw calls
				// return early.
				ready = true;
				}
			}
		}

	/**
	 * Reads the image data and builds the image resource.
	 */
	public IResource getResource() throws ResourceException
		{
		debugContext.entry();
		ResourceException exception = null;

		try
			{
			FileDefList fdImg = ((MetaParserParmHandler) context.getParameters()).getFdImg();
			D2EInputStream in = context.getIoUtility().createInputStream(fdImg, name);
			DataLoader dl = new DataLoader(in);

			dl.load();
			byte b[] = dl.copyAndExportData();
			String locationName = in.getLocationName();
			cacheType = in.getCacheType();
			in.close();

			MetacodeImageResource mcImage = new MetacodeImageResource(super.getLog());
			mcImage.run(new RecordReader(locationName, b, 0, b.length), name);
			mcImage.setOutputName(locationName);
			if (debugContext.isEnabled(5))
				{
				debugContext.log(5, "LOAD IMAGE RESOURCE:image name:" + locationName + " imgData length:" + b.length);
				}
			return mcImage;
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
		}

	public CacheType getCacheType2()
		{
		return cacheType;
		}

	/**
	 * Sets the parameters for this IMG resource.
	 *
	 * @param arguments
	 */
	public void setArguments(Object[] arguments)
		{
		this.arguments = arguments;
		}

	/**
	 * Draws the image directly or as a form reference, depending on the mode.
	 *
	 * @param page
	 * @param offset
	 * @param colorHandler
	 */
	public void draw(XifPage page, Point offset, MetaColorHandler colorHandler)
		{
		// In-memory images are drawn straight onto the page; named images are added as a form
		// reference.
		if (mode == MODE_FROM_ARRAY)
			{
			drawDirect(page, offset, colorHandler);
			}
		else
			{
			queueDraw(page, offset, colorHandler);
			}
		}

	/**
	 * Loads the image if needed and draws it immediately.
	 *
	 * @param page
	 * @param offset
	 * @param colorHandler
	 */
	private void drawDirect(XifPage page, Point offset, MetaColorHandler colorHandler)
		{
		ensureLoaded();
		if (!ready || failed)
			{
			return;
			}
		image.setOverrideColors(arguments);
		image.addToPage(page, offset, colorHandler);
		}

	/**
	 * Adds a reference to the image's form to the page.
	 *
	 * @param page
	 * @param offset
	 * @param colorHandler
	 */
	private void queueDraw(XifPage page, Point offset, MetaColorHandler colorHandler)
		{
		// Like drawDirect this loads the image if needed; nothing is drawn if loading failed.
		ensureLoaded();
		if (!ready || failed)
			{
			return;
			}

		if (arguments != null)
			image.setOverrideColors(arguments);
		else
			image.setOverrideColors(null);

		FormElement drawForm = image.buildForm(colorHandler);
		// Cache name and form name both combine the resource name with the image's suffix, so
		// differing arguments can yield separate forms.
		drawForm.setCache(getName() + image.describe(), cacheType);
		drawForm.setName(getName() + image.describe());

		// The first image element of the form supplies the page number and sequence for the
		// reference.
		BaseElement element = drawForm.getPage().getImageElements()[0];
		int xpos = offset.x;
		int ypos = offset.y;
		int pageNumber = element.getWidth();
		int sequence = element.getHeight();
		MfctColor cu = MfctColor.DEFAULT;
		page.addFormRef(new BarcodeObject(xpos, ypos, pageNumber, sequence, cu, drawForm, (short) 0));
		}

	/**
	 * Obtains the width of the image.
	 *
	 * @return
	 */
	public int getWidth()
		{ return image.getSizeInPoints(); }
	}        // End ImgResource class
