/*
 * Renders an XifPage into a monochrome NamedRaster at a given resolution and quarter-turn
 * rotation. rasterPageInto sizes or reuses the output raster and, when the page references forms,
 * first fills it from a form raster from the job cache or built directly by getResource.
 * rasterPage then draws mode-1 constant forms, backgrounds, non-constant forms (only without that
 * form raster), the page items by type, and finally mode-0 constant forms. Each form is drawn by a
 * fresh XifPageRaster into the same output raster under a shifted, rotated coordinate system.
 * Instance fields carry state between these steps, so rasterPageInto must set sizes and call
 * createResource before rasterPage.
 */
package com.selverix.d2e.transform.common.xif;

import com.selverix.jobs.D2eProcess;
import com.selverix.d2e.log.AbstractSelverixLogger;
import com.selverix.d2e.resource.CacheType;
import com.selverix.d2e.resource.IResource;
import com.selverix.d2e.resource.ResourceProvider;
import com.selverix.d2e.resource.ResourceException;
import com.selverix.d2e.transform.common.fontmap.DrawTarget;
import com.selverix.d2e.transform.common.mfct.awtfont.GlyphStringRaster;
import com.selverix.d2e.transform.common.fontmap.MfctXifFont;
import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.d2e.transform.common.fontmap.NamedFont;
import com.selverix.d2e.transform.common.fontmap.OutputFormat;
import com.selverix.d2e.transform.common.xif.vector.VectorPathList;
import com.selverix.d2e.transform.common.xif.vector.XifBackgroundRaster;
import com.selverix.d2e.transform.common.xif.vector.VectorToRaster;
import com.selverix.d2e.util.CoordSys;
import com.selverix.d2e.util.ModifiableInt;
import com.selverix.d2e.util.color.RgbColor;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.util.raster.WritableMonoColorRaster;
import com.selverix.util.raster.TextRasterizer;
import com.selverix.util.raster.BaseRaster;
import com.selverix.util.raster.RasterScaler;
import com.selverix.util.raster.NamedRaster;

import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;
import java.util.Hashtable;

/**
 * Passes itself as the DrawTarget for outline-font text and as the ResourceProvider that builds
 * form rasters on a cache miss.
 */
public class XifPageRaster implements DrawTarget, ResourceProvider
{

	/** DebugContext(s) */
	private static final DebugContext debugRasterImage = Debug
			.getDC("com.selverix.d2e.transform.common.xif.XifPageRaster.rasterImage");

	private static final DebugContext debugRasterForm = Debug
			.getDC("com.selverix.d2e.transform.common.xif.XifPageRaster.rasterForm");

	private static final DebugContext debugRasterPage = Debug
			.getDC("com.selverix.d2e.transform.common.xif.XifPageRaster.rasterPage");

	private static final DebugContext debugRasterInternalPage = Debug
			.getDC("com.selverix.d2e.transform.common.xif.XifPageRaster.rasterInternalPage");

	private static final DebugContext debugRasterLine = Debug
			.getDC("com.selverix.d2e.transform.common.xif.XifPageRaster.rasterLine");

	private static final DebugContext debugRasterShade = Debug
			.getDC("com.selverix.d2e.transform.common.xif.XifPageRaster.rasterShade");

	private static final DebugContext debugRasterText = Debug
			.getDC("com.selverix.d2e.transform.common.xif.XifPageRaster.rasterText");

	private static final DebugContext debugRasterBackground = Debug
			.getDC("com.selverix.d2e.transform.common.xif.XifPageRaster.rasterBackground");

	private static final DebugContext debugGetFormRasters = Debug
			.getDC("com.selverix.d2e.transform.common.xif.XifPageRaster.getFormRasters");

	private static final DebugContext debugProcessForms = Debug
			.getDC("com.selverix.d2e.transform.common.xif.XifPageRaster.processForms");

	private static final DebugContext debugLoad = Debug
			.getDC("com.selverix.d2e.transform.common.xif.XifPageRaster.load");

	/**
	 * Counts drawn items and forms; reset by rasterPageInto and reported on exit. Nested form
	 * renderers keep their own count.
	 */
	private int rasterCount = 0;
	private int pageResolution = 0;
	/** rotation in degrees of page being rastered (0, 90, 180, 270) */
	private short pageRotation = 0;
	private TextRasterizer textRenderer = null;

	private String jobName = null;
	private AbstractSelverixLogger logger = null;
	/**
	 * When true, createResource goes through the job's resource provider; when false it renders
	 * the form raster on every call.
	 */
	private boolean useCache = true;
	/**
	 * Built by createResource from resolution, raster size, rotation and every form reference.
	 */
	private KeyCollection cacheKeys = null;

	/**
	 * Maps AwtFontKey to Font. Keys match on name and style only, so one Font serves every point
	 * size of a face and style.
	 */
	private Hashtable fontCache = new Hashtable();
	private Font font;
	private String fontName;
	private float fontSize;

	/**
	 * Output raster. It is kept between rasterPageInto calls and reused when the next page has the
	 * same pel size.
	 */
	private NamedRaster raster;
	/**
	 * Set true before rendering and cleared only by the page item switch in rasterPage, so pages
	 * with only forms or backgrounds report blank.
	 */
	private boolean blank;
	/**
	 * Form references and their union bounds, recorded by createResource for getResource to render
	 * later.
	 */
	private BarcodeObject[] pages;
	private Rectangle bounds;
	private CoordSys coordSys;
	/**
	 * Requested pel size; also part of the cache key and the size of the form raster getResource
	 * builds.
	 */
	private int rasterWidth;
	private int rasterHeight;
	private int resolution;
	private int rotation;
	/**
	 * Cached or freshly built form raster for the current page; null when the page has no form
	 * references.
	 */
	private RasterResource resource;
	private String formName;

	private String resourcePrefix = "RasterResource-";

	/**
	 * Holds a rendered form raster with an origin. getResource sets the origin to the form bounds'
	 * top-left corner, clamped at zero, in page units.
	 */
	public class RasterResource implements IResource
	{
		private Point origin;
		private NamedRaster raster;

		public RasterResource()
		{
		}

		public RasterResource(NamedRaster raster, Point p)
		{
			this.origin = p;
			this.raster = raster;
		}

		public void setRaster(NamedRaster raster)
		{
			this.raster = raster;
		}

		public NamedRaster getRaster()
		{
			return raster;
		}

		public void setOrigin(Point p)
		{
			origin = p;
		}

		public Point getOrigin()
		{
			return origin;
		}

	}

	/**
	 * Render a page
	 */
	private NamedRaster rasterPage(
			XifPage p,
			int resolution,
			NamedRaster raster,
			short rotation,
			Point pageOrigin)
			throws UnsupportedOperationException, Exception
	{
		// Recursive through rasterSubPage, but each form level runs on its own instance, so this
		// instance's coordSys is only swapped and restored around the call.
		DebugContext dc = debugRasterInternalPage;
		dc.entry();

		// re-set coordSys because this method is recursive,
		// the previous one is restored at the end
		CoordSys oCoordSys = coordSys;
		// Rotation is passed as quarter turns: 270 becomes 3.
		coordSys = new CoordSys(
				p.getPageId(),
				p.getPageSequence(),
				p.getMaxHeight(),
				resolution,
				rotation / 90);

		// Converts the origin from pels into the 72000-unit scale, rounding to nearest: at 300
		// dpi, x = 1 gives (72000 + 150) / 300 = 240. The caller's Point is changed in place.
		pageOrigin.x = (pageOrigin.x * 72000 + (resolution / 2)) / resolution;
		pageOrigin.y = (pageOrigin.y * 72000 + (resolution / 2)) / resolution;

		coordSys.setOrigin(pageOrigin);

		if (dc.isEnabled(5))
		{
			dc.log(5, "Rasterring page={0}, {1}", new Object[] {
					p.getLabel(), coordSys.toString() });
		}
		// Nested form renderers receive the caller's raster here, so everything lands in one
		// output raster.
		this.raster = raster;
		this.pageResolution = resolution;
		this.pageRotation = rotation;

		// Constant form refs in mode 1 are drawn first,
		// those in mode 0 after all other items

		ModalElement[] formRefsConst = p.getConstantFormRefElements();
		if (formRefsConst.length > 0)
		{
			// Print all const in Mode 1
			for (int i = 0; i < formRefsConst.length; i++)
			{
				// Mode-1 constant forms go first so page content overlays them; a failing form is
				// logged and skipped so the rest of the page still renders.
				if (formRefsConst[i].getMode() == 1)
				{
					try
					{
						rasterSubPage(
								formRefsConst[i],
								pageOrigin);
						rasterCount++;
					}
					catch (Exception e)
					{
						dc.exception(e);
					}
				}
			}
		}

		BackgroundElement[] bgElements = p.getBackgroundElements();
		if (bgElements.length > 0)
		{
			rasterBackground(bgElements, coordSys);
		}

		VectorItem[] items = p.getElements();

		// Lets do the non-constant formrefs now
		BarcodeObject[] formRefs = p.getFormRefElements();
		// Does nothing when a form raster was already copied into the output raster.
		rasterForms(formRefs, pageOrigin);

		for (int i = 0; i < items.length; i++)
		{
			// Type codes handled: 0 text, 1 filled box, 6 shade, 7 image, 13 vector path list.
			// Other types are skipped and leave blank unchanged. Text with an empty string is not
			// drawn but still clears blank and counts.
			switch (items[i].getType())
			{
			case 0:
				if (((TextElement) items[i]).getText().length() != 0)
				{
					rasterText((TextElement) items[i]);
				}
				blank = false;
				rasterCount++;
				break;

			case 1:
				rasterFill((BoxRect) items[i]);
				blank = false;
				rasterCount++;
				break;

			case 6:
				rasterShade((RasterObject) items[i]);
				rasterCount++;
				blank = false;
				break;

			case 7:
				rasterImage((ScaledImage) items[i]);
				blank = false;
				rasterCount++;
				break;

			case 13:
				rasterVector((VectorPathList) items[i]);
				blank = false;
				rasterCount++;
				break;
			default:
				break;
			}
		}

		// Lets print the remaining constant form refs
		if (formRefsConst.length > 0)
		{
			// Print all const in Mode 0
			for (int i = 0; i < formRefsConst.length; i++)
			{
				// Mode-0 constant forms are drawn last, on top of all page items.
				if (formRefsConst[i].getMode() == 0)
				{
					try
					{
						rasterSubPage(
								formRefsConst[i],
								pageOrigin);
						rasterCount++;
					}
					catch (Exception e)
					{
						dc.exception(e);
					}
				}
			}
		}

		coordSys = oCoordSys;
		dc.exit();
		// This is the raster passed in, so nested calls return the shared output raster.
		return this.raster;
	}

	/**
	 * Root method to raster a page into a raster of the given size
	 */
	public NamedRaster rasterPageInto(
			XifPage p,
			int resolution,
			short rotation,
			int pelWidth,
			int pelHeight)
			throws UnsupportedOperationException, Exception
	{
		DebugContext dc = debugRasterPage;
		dc.entry();
		rasterCount = 0;

		// Must be set before createResource, which puts the size into the cache key and
		// getResource uses it for the form raster.
		rasterWidth = pelWidth;
		rasterHeight = pelHeight;
		resource = createResource(
				p,
				resolution,
				rotation);
		// Re-use the previous raster if it has the same size
		if (raster == null)
		{
			raster = new NamedRaster(pelWidth, pelHeight, p.getLabel());
			if (dc.isEnabled(9))
			{
				dc.log(9, "Creating new raster (x pels, y pels) = ("
						+ pelWidth + ", " + pelHeight + ")");
			}
		}
		else if (raster.getHeight() == pelHeight && raster.getWidth() == pelWidth)
		{
			if (dc.isEnabled(9))
			{
				dc.log(9, "Re-using Old Raster Re-Setting to blank");
			}
			// The clear is skipped when a form raster exists because the copy below overwrites the
			// bits anyway.
			if (resource == null)
			{
				// Only blank it if we don't have an underlying resource raster
				raster.clearRegion(null);
			}
		}
		else
		{
			// Can't re-use old thing create new...
			raster = new NamedRaster(pelWidth, pelHeight, p.getLabel());
			if (dc.isEnabled(9))
			{
				dc.log(9, "Old Raster not useable Creating new raster (x pels, y pels) = ("
						+ pelWidth + ", " + pelHeight + ")");
			}
		}

		if (resource != null)
		{
			int[] origData = resource.getRaster().getBits(BaseRaster.ROTATE_0);
			int[] newData = raster.getBits(BaseRaster.ROTATE_0);
			// Copies unrotated bits up to the shorter array length, so a size mismatch cannot
			// overrun either array.
			System.arraycopy(
					origData,
					0,
					newData,
					0,
					Math.min(origData.length, newData.length));
			raster.setBlank(false);
		}

		// Separate from raster.setBlank above; this field tracks only whether page items were
		// drawn.
		blank = true;
		raster = rasterPage(
				p,
				resolution,
				raster,
				rotation,
				new Point(0, 0));

		dc.exit(rasterCount);

		return raster;
	}

	public NamedRaster rasterPageScaled(
			XifPage p,
			int resolution,
			short sRotation)
			throws UnsupportedOperationException, Exception
	{

		// Integer division truncates: with getPageSequence() 792000, getMaxHeight() 72000 and
		// resolution 300, newHeight is 3300 pels.
		int newHeight = (p.getPageSequence() * resolution) / p.getMaxHeight();
		int newWidth = (p.getPageId() * resolution) / p.getMaxHeight();

		NamedRaster ffpResource = this.rasterPageInto(
				p,
				resolution,
				sRotation,
				newWidth,
				newHeight);
		return ffpResource;
	}

	/**
	 * Process a ffp shade.
	 * 
	 * @param shade
	 */
	private void rasterShade(RasterObject shade)
	{

		DebugContext dc = debugRasterShade;
		dc.entry();

		if (dc.isEnabled(5))
		{
			dc.log(
					5,
					"Rastering XifShade: " + shade.toString());
		}

		BaseRaster shadeRaster;
		BaseRaster.RotationType rotation;

		// The pattern is pre-rotated to the page rotation, so fillPattern below is called with
		// ROTATE_0. Any rotation other than the four quarter turns throws.
		switch (pageRotation)
		{
		case 0:
			rotation = BaseRaster.ROTATE_0;
			shadeRaster = shade.getRaster();
			break;
		case 90:
			rotation = BaseRaster.ROTATE_90;
			shadeRaster = shade.getRaster().rotate(90);
			break;
		case 180:
			rotation = BaseRaster.ROTATE_180;
			shadeRaster = shade.getRaster().rotate(180);
			break;
		case 270:
			rotation = BaseRaster.ROTATE_270;
			shadeRaster = shade.getRaster().rotate(270);
			break;
		default:
			throw new UnsupportedOperationException("Can not rotate image to " + pageRotation);
		}

		raster.fillPattern(
				coordSys.convert(
						shade.getX(),
						shade.getY(),
						shade.getWidth(),
						shade.getHeight()),
				shadeRaster,
				null,
				BaseRaster.ROTATE_0,
				shade.getDrawMode().toCopyMode(),
				shade.getFillDirection().toFillMode());

		dc.exit();
	}

	private void rasterText(TextElement ae)
			throws UnsupportedOperationException, IOException
	{
		DebugContext dc = debugRasterText;
		dc.entry();

		Point location = coordSys.convert(ae.getBaselineX(), ae.getBaselineY());
		// Only logs; text beyond the right edge is still passed on for drawing.
		if (location.x > raster.getWidth() && dc.isEnabled(1))
		{
			dc.log(
					1,
					"x (" + location.x + ") is outside page width of " + raster.getWidth());
		}
		MfctXifFont font = ae.getFont();

		if (dc.isEnabled(9))
		{
			dc.log(9, "RasterText <{0}> at {1}x{2}", new Object[] {
					ae.getText(), new Integer(location.x),
					new Integer(location.y) });
		}

		// Raster fonts draw the bytes straight into the raster. Other fonts get an AWT font
		// selected and draw through this instance as the DrawTarget.
		if (font.isRasterFont())
		{

			font.getFont().drawBytes(
					raster,
					pageResolution,
					ae.getBytes(),
					location.x,
					location.y,
					this.rotateOrientation(ae.getPrintDirection()),
					ae.getCharWidth(),
					ae.getCharSpacing());

		}
		else
		{
			// we need to render text: get a font
			NamedFont nf = (NamedFont) font
					.getFontInstance()
					.fontFor(
							OutputFormat.FORMAT_AWT);

			selectFont(
					nf,
					font.getScaledSize());

			font.drawText(
					this,
					ae,
					nf,
					pageResolution,
					pageResolution,
					location.x,
					location.y,
					this.rotateOrientation(ae.getPrintDirection()),
					ae);
		}

		dc.exit();
	}

	private void selectFont(NamedFont nf, float pointSize)
	{
		// A null font leaves the previously selected font in place.
		if (nf == null)
		{
			return;
		}
		String fontName = nf.getFontName();

		int style = 0;
		String styleDescription = nf.getStyle();
		// Only "B", "I" and "BI" are recognised; any other style string gives a plain font.
		if (styleDescription.equals("B")) style = Font.BOLD;
		else if (styleDescription.equals("I")) style = Font.ITALIC;
		else if (styleDescription.equals("BI")) style = Font.BOLD + Font.ITALIC;

		AwtFontKey key = new AwtFontKey(fontName, pointSize, style);
		font = (Font) fontCache.get(key);
		if (font == null)
		{
			// Created at size 1; the requested point size is kept separately in fontSize.
			font = new Font(nf.getFontName(), style, 1);
			fontCache.put(key, font);
		}

		this.fontName = fontName;
		this.fontSize = pointSize;
	}

	/**
	 * Hash is the style alone and equals compares name and style, so Arial 10 bold and Arial 12
	 * bold are one cache entry.
	 */
	private class AwtFontKey
	{
		private String name;
		private float size;
		private int style;
		private int hash;

		AwtFontKey(String name, float size, int style)
		{
			this.name = name;
			this.size = size;
			this.style = style;
			this.hash = this.style;
		}

		public boolean equals(Object other)
		{
			AwtFontKey key = (AwtFontKey) other;
			return this.name.equals(key.name) && style == key.style;
		}

		public int hashCode()
		{
			return hash;
		}

	};

	public void setUseCache(boolean u)
	{
		useCache = u;
	}

	public void setJobName(String jN)
	{
		jobName = jN;
	}

	public void setLogger(AbstractSelverixLogger l)
	{
		logger = l;
	}

	/**
	 * Copies transparently at a pel position, without clip or rotation.
	 */
	public void drawRaster(int x, int y, BaseRaster r, Object descriptor)
	{
		raster.copyFrom(r,
				new Point(x, y),
				null, // clip rect
				null, // rotation
				WritableMonoColorRaster.transparentCopyMode);
	}

	public void drawText(int x, int y, String text, int reserved, Object descriptor)
	{

		Point location = new Point(x, y);
		TextElement ae = (TextElement) descriptor;
		BaseRaster.RotationType rotation = BaseRaster.ROTATE_0;
		// Rotation comes from the text's own print direction; unknown angles keep ROTATE_0.
		switch (((TextElement) descriptor).getPrintDirection().getDegrees())
		{
		case 90:
			rotation = BaseRaster.ROTATE_90;
			break;
		case 180:
			rotation = BaseRaster.ROTATE_180;
			break;
		case 270:
			rotation = BaseRaster.ROTATE_270;
			break;
		}
		boolean useExternalRenderer = false;
		BaseRaster textRaster;
		if (useExternalRenderer)
		{
			if (textRenderer == null)
			{
				textRenderer = new TextRasterizer();
			}
			textRaster = textRenderer.rasterizeScaled(
					font,
					ae.getFont().getScaledSize(),
					text,
					pageResolution,
					reserved,
					location);
		}
		else
		{
			MfctXifFont f = ae.getFont();
			ModifiableInt h = new ModifiableInt(0);
			// Builds the glyph bitmap from the font's raster form at the page resolution.
			GlyphStringRaster glyphString = f.getRasterFont(pageResolution).createGlyphString(text);
			textRaster = glyphString.createRaster(h);
			// The text origin is a baseline point, so it is moved to the raster's top-left corner
			// for the copy.
			adjustForRotation(
					location,
					textRaster.getWidth(),
					glyphString.getAscent(),
					glyphString.getDescent(),
					rotation);
		}

		raster.copyFrom(textRaster, // src
				location, // offset
				null, // clip rect
				rotation,
				WritableMonoColorRaster.transparentCopyMode);
	}

	private void adjustForRotation(
			Point location,
			int width,
			int ascent,
			int descent,
			BaseRaster.RotationType rotation)
	{
		// A null rotation counts as 0. At 0 with ascent 40, baseline y 500 becomes top y 460. At
		// 180 the box is shifted left by its width and up by the descent.
		switch (rotation == null ? 0 : rotation.getAngle())
		{
		case 0:
			location.y -= ascent;
			break;
		case 90:
			location.x -= descent;
			break;
		case 180:
			location.x -= width;
			location.y -= descent;
			break;
		case 270:
			location.y -= width;
			location.x -= ascent;
			break;
		default:
			break;
		}
	}

	PageOrientation rotateOrientation(PageOrientation o)
	{
		if (pageRotation == 0) return o;

		// fromDegrees normalises the sum: page 90 plus text 270 gives 360, which is LEFT_TO_RIGHT.
		return PageOrientation.fromDegrees(pageRotation + o.getDegrees());
	}

	/**
	 * Draw an image into the page raster, scaling it to the page resolution if needed
	 * 
	 * @param image
	 */
	private void rasterImage(ScaledImage image)
			throws UnsupportedOperationException
	{

		DebugContext dc = debugRasterImage;
		dc.entry();

		BaseRaster.RotationType rotation;
		switch (pageRotation)
		{
		case 0:
			rotation = BaseRaster.ROTATE_0;
			break;
		case 90:
			rotation = BaseRaster.ROTATE_90;
			break;
		case 180:
			rotation = BaseRaster.ROTATE_180;
			break;
		case 270:
			rotation = BaseRaster.ROTATE_270;
			break;
		default:
			throw new UnsupportedOperationException("Can not rotate image to " + pageRotation);
		}

		BaseRaster imageRaster = image.getRaster();

		// Invert if required
		if (image.getFlags() == 1)
		{
			imageRaster
					.invert();
			image
					.setFlags(0);
		}

		// 240 to 300 dpi uses the dedicated scaler. Any other mismatch resamples to the size a
		// 0-rotation CoordSys gives at the page resolution.
		if (pageResolution == 300 && image.getDpi() == 240)
		{
			RasterScaler rs = new RasterScaler();
			imageRaster = rs
					.scale240to300Writer(
							imageRaster,
							"scaled",
							BaseRaster.DEFAULT_SCALING);
		}
		else
		{
			if (pageResolution != image.getDpi())
			{
				image.getDpi();
				CoordSys cs = new CoordSys(
						100,
						100,
						72000,
						pageResolution, // our resolution
						0);

				Rectangle rTmp = cs.convert(
						image.getX(),
						image.getY(),
						image.getWidth(),
						image.getHeight());

				imageRaster = new RasterScaler().resampleTo(imageRaster, rTmp, "", 1);

			}
		}

		Rectangle r = coordSys.convert(
				image.getX(),
				image.getY(),
				image.getWidth(),
				image.getHeight());
		if (dc.isEnabled(9))
		{
			dc.log(9, "Placing image: " +
					"at x/y:" + r.x + "/" + r.y +
					"   " +
					" width/high:" + r.width + "/" + r.height
							);
		}

		// Uses the page rotation worked out above and the image's own draw mode.
		raster.copyFrom(imageRaster,
				new Point(r.x, r.y),
				null, // clip rect
				rotation,
				image.getDrawMode().toCopyMode());

		dc.exit();
	}

	private void rasterSubPage(BarcodeObject form, Point pageOrigin) throws Exception
	{
		DebugContext dc = debugRasterForm;

		dc.entry();

		// At debug level 20 the form is also rendered separately at 300 dpi, unrotated, and
		// dumped; this is extra work only while that level is on.
		if (dc.isEnabled(20))
		{

			BaseRaster rTmp = new XifPageRaster().rasterPageScaled(form.getForm()
					.getPage(),
					300,
					(short) 0);

			String spName = form.getForm().getName();
			rTmp
					.debugDump(dc,
							"XifPageRaster-" + spName);
		}

		// A fresh instance keeps the form's coordSys, rotation and counters apart from this page,
		// while drawing into this page's raster.
		XifPageRaster tmpRaster = new XifPageRaster();

		// the form's origin converted to the current page coordinates
		Point rotOffset = coordSys.convert(form.getX(), form.getY());

		tmpRaster
				.rasterPage(
						form.getForm().getPage(),
						pageResolution,
						raster,
						(short) ((form.getRotation() + pageRotation) % 360), // Plus page we are processing
						rotOffset); // new origin

		dc.exit();
	}

	private void rasterFill(BoxRect ae)
	{
		DebugContext dc = debugRasterLine;
		dc.entry();
		boolean colorless = false;
		RgbColor fillColor = ae.getFillColor();

		// Identity comparison; boxes whose fill is NO_COLOR draw nothing.
		if (fillColor == MfctColor.NO_COLOR)
		{
			colorless = true;
		}

		if (!colorless)
		{
			Rectangle fillRect = coordSys.convert(
					ae.getX(),
					ae.getY(),
					ae.getWidth(),
					ae.getHeight());

			// fix zero widths and zero heights here
			if (fillRect.height == 0 && ae.getHeight() != 0) fillRect.height = 1;
			// A box with non-zero size that rounds to 0 pels is widened to one pel so thin rules
			// stay visible.
			if (fillRect.width == 0 && ae.getWidth() != 0) fillRect.width = 1;

			raster.fillRegion(fillRect);
		}
		dc.exit();
	}

	private void rasterVector(VectorPathList vector)
	{
		// render to raster
		VectorToRaster converter = new VectorToRaster(vector, coordSys, VectorToRaster.inverting);
		converter.render(false);

		// nothing to draw when the bounds are empty
		Rectangle bounds = converter.getBounds();

		// An empty bounds rectangle means the paths produced no pels, so nothing is copied.
		if (!bounds.isEmpty())
		{
			BaseRaster image = converter.getRasterImage();
			Point location = new Point(bounds.x, bounds.y);

			raster.copyFrom(image, // src
					location, // offset
					null, // clip rect
					BaseRaster.ROTATE_0,
					WritableMonoColorRaster.transparentCopyMode);
		}
	}

	private void rasterBackground(BackgroundElement[] bgElements, CoordSys coordSys)
	{
		DebugContext dc = debugRasterBackground;
		dc.entry();
		// One builder is reused for every element; each buildImage replaces its bounds and image.
		XifBackgroundRaster bkRaster = new XifBackgroundRaster(coordSys, VectorToRaster.inverting);

		for (int i = 0; i < bgElements.length; i++)
		{
			try
			{
				bkRaster.buildImage(bgElements[i]);

				Rectangle bounds = bkRaster.getBounds();

				byte[] bkRasterImage = bkRaster.getImageBytes(12);
				// Wraps the element's bytes at its bounds size, using the page raster's alignment
				// so copyFrom can combine them.
				BaseRaster image = new BaseRaster(
						bounds.width,
						bounds.height,
						bkRasterImage,
						raster.getAlignType(),
						"temp",
						0,
						false);

				Point location = new Point(bounds.x, bounds.y);

				raster.copyFrom(image, // src
						location, // offset
						null, // clip rect
						BaseRaster.ROTATE_0,
						WritableMonoColorRaster.transparentCopyMode);
			}
			catch (Exception e)
			{
				dc.exception(e); // The background exception should not stop the
									// page from being rastered.
				// we will just not have a background to display.
			}
		}

		dc.exit();
	}

	/**
	 * Look up the raster of the page's form references in the resource cache, or create
	 * it.
	 * 
	 * @throws Exception
	 */
	private RasterResource createResource(
			XifPage p,
			int resolution,
			short rotation)
			throws Exception
	{
		DebugContext dc = debugGetFormRasters;
		dc.entry();

		BarcodeObject[] cla = p.getFormRefElements();
		// Without form references there is nothing to cache, so null makes rasterPageInto skip the
		// copy.
		if (cla.length == 0) return null;

		Rectangle r = new Rectangle(0, 0, 0, 0);

		RasterResource resource = null;

		formName = "";
		int x = 0;
		int y = 0;
		int xx = 0;
		int yy = 0;

		cacheKeys = new KeyCollection();
		cacheKeys.setPrimary(resolution);
		// The form raster is built at the page's raster size and rotation, so they are keyed too:
		// width and height below 32768 pels each, then the quarter turns.
		cacheKeys.setSecondary(((rasterWidth << 15 | rasterHeight) << 2) | rotation / 90);

		for (int i = 0; i < cla.length; i++)
		{
			BarcodeObject bec = cla[i];
			if (bec.getForm().getPage() == null)
			{
				// Any form without a page drops the whole cached form raster for this page.
				return null;
			}
			x = bec.getX();
			y = bec.getY();
			xx = x + bec.getWidth();
			yy = y + bec.getHeight();

			// The rectangle starts as (0,0,0,0) and Rectangle.add keeps zero-size rectangles, so
			// the union always includes the page origin.
			r.add(x, y);
			r.add(xx, yy);
			// The cache key is made of the resolution, raster size and rotation plus every form
			// reference.
			cacheKeys.addKey(bec);
		}

		// Stored for getResource, which may be called later by the resource provider rather than
		// directly here.
		bounds = r;
		pages = cla;
		this.resolution = resolution;
		this.rotation = rotation;

		String process = "";
		if (jobName == null)
		{
			process = "aJob";
		}
		else
		{
			process = jobName;
		}
		// The job's provider is given the keys and this instance as the ResourceProvider to use.
		if (useCache)
		{
			resource = (RasterResource) D2eProcess
					.getInstance()
					.getJobManager()
					.getResourceProvider()
					.loadResourceEntry(
							process,
							"anApp",
							cacheKeys,
							this);
		}
		else
		{
			resource = (RasterResource) this.getResource();
		}
		dc.exit();
		return resource;
	}

	private void rasterForms(
			BarcodeObject[] formRefs,
			Point pageOrigin)
			throws Exception
	{
		DebugContext dc = debugProcessForms;
		dc.entry();
		// Only raster the forms when no cached form raster is available
		if (resource == null)
		{
			for (int i = 0; i < formRefs.length; i++)
			{
				rasterSubPage(formRefs[i], pageOrigin);
			}
		}
		dc.exit();
	}

	public CacheType getCacheType2()
	{
		return CacheType.JOB;
	}

	public KeyCollection getCacheKeys()
	{
		return cacheKeys;
	}

	public IResource getResource()
			throws ResourceException
	{
		DebugContext dc = debugLoad;
		dc.entry();
		if (dc.isEnabled(1))
		{
			dc.log(1, "Creating new Form resoruce: " + formName);
		}
		dc.exit();

		CoordSys cs = new CoordSys(
				bounds.width,
				bounds.height,
				72000,
				resolution, // our resolution
				rotation / 90);

		cs.convert(bounds);
		NamedRaster formRasterTmp = new NamedRaster(
				rasterWidth,
				rasterHeight,
				"form raster");

		XifPageRaster tmpRaster = new XifPageRaster();

		Point pTmp = new Point();
		int x = bounds.x;
		// Negative bounds corners are clamped to 0, so forms starting left of or above the page
		// are shifted by a smaller offset.
		if (x < 0) x = 0;
		int y = bounds.y;
		if (y < 0) y = 0;
		int x2 = 0;
		int y2 = 0;
		try
		{
			for (int k = 0; k < pages.length; k++)
			{
				BarcodeObject formRef = pages[k];

				int formY = formRef.getY();
				// Each form is placed relative to the clamped corner and converted to pels.
				pTmp
						.setLocation(
								cs
										.convert(
												formRef.getX() - x,
												formY - y));

				// All forms draw into one form raster through one renderer, so later forms overlay
				// earlier ones. Only each form's own rotation is applied here.
				formRasterTmp = tmpRaster
						.rasterPage(
								formRef.getForm().getPage(),
								resolution,
								formRasterTmp,
								formRef.getRotation(),
								pTmp); // new origin
			}
		}
		catch (Exception ex)
		{
			dc.exception(ex);
			// Failures are rethrown as ResourceException with the original cause, so the page
			// render does not continue with a partial form raster.
			throw new ResourceException(ex.getLocalizedMessage(), ex);
		}

		// Reuses pTmp as the resource origin: the clamped corner in page units.
		pTmp.setLocation(x, y);

		dc.exit();

		RasterResource resource = new RasterResource(formRasterTmp, pTmp);

		return resource;
	}

	public boolean isBlank()
	{
		return blank;
	}
}
