/*
 * Rasterizes one XIF page into an image whose size comes from the generator's dpi,
 * width-adjustment and output-clip parameters. The parent generator and document go to the
 * superclass, and all the work happens in translate, which needs the translator to be an
 * ImageContext and the document to be an ImageGenerator. Translate stores the raster, the
 * context's page buffer and, for blank pages that carry form references, the rasterizer's cache
 * keys. The getters return null or false until translate has succeeded.
 */
package com.selverix.d2e.transform.component.image.generator;

import com.selverix.d2e.transform.common.PlaceholderTransform;
import com.selverix.d2e.transform.common.TransformPage;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.common.xif.XifPageRaster;
import com.selverix.d2e.transform.common.xif.KeyCollection;
import com.selverix.d2e.transform.component.image.generator.parm.OutputClipParmHandler;
import com.selverix.d2e.transform.component.image.generator.parm.ImageGeneratorParmHandler;
import com.selverix.d2e.transform.component.image.generator.parm.AdjustMethodEnum;
import com.selverix.d2e.transform.component.image.generator.parm.EnableEnum;
import com.selverix.d2e.transform.component.image.generator.parm.AdjustWidthParmHandler2;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.util.raster.ImageCanvas;
import com.selverix.util.raster.NamedRaster;

/**
 * A single image page. Implements {@link #translate(PlaceholderTransform)}
 * by rasterizing its XIF page, applying column adjustment and output clipping.
 */
public class ImagePage extends TransformPage
{
	static private final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.image.generator.qta");
	private final static DebugContext translateDC = Debug.getDC("com.selverix.d2e.transform.component.image.generator.ImagePage.translate");

	private NamedRaster image;
	private ImageCanvas buffer;
	private byte[] pixelData; //not used
	private long lastUpdate = 0L; //not used

	private boolean hasForm; 
	private KeyCollection form;
	
	ImagePage(ImageGenerator parent, XifPage pageData, ImageDocument document, int pageNumber)
	{
		super(parent,pageData,document,pageNumber);
		DebugContext debug = debugContext;
		debug.entry();
		super.singlePage = true;
		debug.exit();
	}

	public byte[] getPixelData() { return pixelData; }
	public NamedRaster getImage() { return image; }
	public ImageCanvas getBuffer() { return buffer; }

	/**
	 * Translates this page into a raster.
	 * Computes the raster size from the configured dpi, column adjustment
	 * and output clipping, then rasterizes the page data.
	**/
	public void translate(PlaceholderTransform translator)
		throws Exception
	{
		DebugContext debug = translateDC;
		debug.entry();
		// The cast fails with ClassCastException for any other translator type; the catch below
		// wraps it like any other failure.
		ImageContext context = (ImageContext)translator;
		ImageGeneratorParmHandler genParams =
			(ImageGeneratorParmHandler)((ImageGenerator)super.document).getGenParams();
		try
		{
			int dpi = genParams.getFinalDpi();
			// Both base sizes scale a page dimension by dpi over getMaxHeight with integer
			// division. For example, 1400 * 300 / 300 gives 1400.
			int frameLen=(super.pageData.getPageSequence() * dpi) / super.pageData.getMaxHeight();
			int columns = (super.pageData.getPageId() * dpi) / super.pageData.getMaxHeight();

			int width = columns;
			int length = 0;
			AdjustWidthParmHandler2 adjustWidth = genParams.getAdjustWidth();
			AdjustMethodEnum adjust = adjustWidth.getAdjustMethod();
			int adjustValue = adjustWidth.getAdjustValue();
			if (adjust == AdjustMethodEnum.finalCols)
			{
				if (adjustValue > 0)
				{
					// Length keeps the page's aspect ratio at the requested column count. For
					// example, frameLen 1400, adjustValue 800 and columns 1000 give 1120.
					length = (frameLen * adjustValue) / columns;
					width = adjustValue; // frames
				}
			}
			else if (adjust == AdjustMethodEnum.roundColsUp)
			{
				if (adjustValue > 1 && adjustValue <= 64)
				{
					// Rounds width up to the next multiple of adjustValue and leaves it unchanged
					// when it already is one. For example, 1700 with 64 gives 1700 + (64 - 36) %
					// 64 = 1728, while 1728 gives (64 - 0) % 64 = 0 extra.
					width = width + (adjustValue - (width % adjustValue)) % adjustValue;
				}
			}
			// if change is more then 10% then recalc dpi to get more accurately rastered
			if( (Math.abs( (width-columns))*100/columns) > 10 )
			{
				// Dpi is chosen so that getPageId scales to exactly the adjusted width, apart from
				// truncation.
				dpi = (width * super.pageData.getMaxHeight()) / super.pageData.getPageId();
			}

			if (length == 0) // derive length from the (possibly recalculated) dpi
			{
				// Only reached when finalCols did not set a length.
				length=(super.pageData.getPageSequence() * dpi) / super.pageData.getMaxHeight();
			}
			// Get/pass clipping info
			int paperMode = 0;
			{
				OutputClipParmHandler outClip = genParams.getOutputClip();

				// Clipping can only shrink the size, and a zero clip width or height means no
				// limit on that side.
				if( outClip.getEnable().equals(EnableEnum.trueValue) )
				{
					if( outClip.getWidth() != 0 )
					{
						int clipWidth = outClip.getWidth();
						if( clipWidth < width )
							width = clipWidth;
					}
					if( outClip.getHeight() != 0 )
					{
						int clipHeight = outClip.getHeight();
						if( clipHeight < length )
							length = clipHeight;
					}
				}
			}

			// With a positive translator count each call rasterizes through a new XifPageRaster,
			// and otherwise through the one the context supplies.
			XifPageRaster underlyingObj = (genParams.getTuning().getTranslatorCount() > 0)
					? new XifPageRaster() : context.getGbaContext();
			underlyingObj.setJobName(context.getOwner().getJobId());
			underlyingObj.setLogger(context.getOwner().getLogger());
			underlyingObj.setUseCache(genParams.getCacheForms());

			this.image = underlyingObj.rasterPageInto(super.pageData, dpi, (short)paperMode, width, length);
			// The form keys are kept only when the raster came out blank and the page has form
			// references.
			hasForm = underlyingObj.isBlank() && super.pageData.getFormRefElements().length > 0;
			if (hasForm) {
				form = underlyingObj.getCacheKeys();
			}
			this.buffer=context.getPageBuffer();
		}
		catch (Exception x)
		{
			debug.exception(x);
			String info = "";
			// Image is non-null here when the failure came after rasterizing, or when an earlier
			// call had set it, so the message then includes its size.
			if (this.image != null)
			{
				info = "GenPage#=" + super.pageData.getPageCount()
					+ ",Cols:" + image.getWidth()
					+ ",Rows:" + this.image.getHeight()
					+ ",XifPage(name=" + super.pageData.getLabel()
					+ ",#="+super.pageData.getPageIndex()+")";
			}
			else
			{
				info = "GenPage#=" + super.pageData.getPageCount()
					+ ",XifPage(name=" + super.pageData.getLabel()
					+ ",#="+super.pageData.getPageIndex()+")";
			}
			// Only the message of the original exception is kept, not its stack trace.
			throw new Exception(info + ": " + x.getLocalizedMessage());
		}
		finally
		{
			debug.exit();
		}
	}

	public boolean hasForm() {
		return hasForm;
	}

	public KeyCollection getForm() {
		return form;
	}
}
