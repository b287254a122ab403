/*
 * Draws one raster shading from a page into the PDF content stream, either as a flat fill with a
 * configured pattern color or as tiled image form XObjects. The constructor copies its state from
 * the page translator: the origin, the lazy resource list, the stream filters and the content
 * stream. writeContent then picks a path. In MAP shade mode, selectPattern matches a byte
 * fingerprint of the raster against the configured shade maps, and a hit goes to
 * writePatternShade; every other case goes to processShadeMap. The tiling methods cache each built
 * form in the document writer under a key made from the fingerprint and the box size, so later
 * shadings with the same key reuse it, and every form they draw is added to the page's resource
 * list.
 */
package com.selverix.d2e.transform.component.pdf.generator;

import com.selverix.d2e.transform.common.xif.CornerPosition;
import com.selverix.d2e.transform.common.xif.RasterObject;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.component.pdf.common.ContentOperator;
import com.selverix.d2e.transform.component.pdf.common.PdfEncoder;
import com.selverix.d2e.transform.component.pdf.common.PdfMatrix;
import com.selverix.d2e.transform.component.pdf.common.PdfName;
import com.selverix.d2e.transform.component.pdf.common.PdfNumberDouble;
import com.selverix.d2e.transform.component.pdf.common.PdfObject;
import com.selverix.d2e.transform.component.pdf.common.PdfRectangle;
import com.selverix.d2e.transform.component.pdf.common.PdfStream;
import com.selverix.d2e.transform.component.pdf.common.UnitConverter;
import com.selverix.d2e.transform.component.pdf.generator.parm.PdfGeneratorParmHandler;
import com.selverix.d2e.transform.component.pdf.generator.parm.RgColorParmHandler;
import com.selverix.d2e.transform.component.pdf.generator.parm.ShadeMapParmHandler;
import com.selverix.d2e.transform.component.pdf.generator.parm.ShadeModeEnum;
import com.selverix.d2e.util.CoordSys;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.util.raster.BaseRaster;
import com.selverix.util.raster.WritableMonoColorRaster;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.io.IOException;
import java.util.List;

/**
 * Writes raster shadings into a PDF content stream.
 */
public class PdfShade
{

	// debug
	protected static final DebugContext logger = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.yf");
	/**
	 * Each private method has its own trace channel, so level-9 dumps can be switched on for one
	 * method at a time.
	 */
	private static final DebugContext patternNameLog = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.PdfShade.computePatternName");
	private static final DebugContext checkPatternLog = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.PdfShade.checkPattern");
	private static final DebugContext shadeRasterLog = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.PdfShade.processShadeRaster");
	private static final DebugContext shadeMapLog = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.PdfShade.processShadeMap");
	private static final DebugContext translateLog = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.PdfShade.translate");

	/**
	 * Taken from the writer; it supplies the shade parameters and records which pattern names were
	 * used.
	 */
	private PdfGenerator generator;
	private PdfDocumentWriter writer;
	private XifPage page;
	private RasterObject raster;
	/**
	 * Page origin from the translator; the fill methods scale its y to get the page extent used to
	 * flip rectangle y coordinates.
	 */
	private Point origin;
	/**
	 * Lazy references collected by the page translator; each form drawn here is appended so the
	 * page resource dictionary names it.
	 */
	private List resources;
	/**
	 * Only distanceFrom is used, to convert the bbox y before it is placed in the content stream.
	 */
	private UnitConverter converter;

	/**
	 * Set by writeContent just before writePatternShade, which casts it to ShadeMapParmHandler to
	 * get its color command.
	 */
	private RgColorParmHandler patternParm;
	/**
	 * The content stream's filters, passed to every newly created form so its image data is
	 * encoded the same way.
	 */
	private PdfEncoder[] encoders;
	private PdfStream contentStream;

	/**
	 * Only gathers references here; nothing is written until writeContent is called.
	 */
	public PdfShade(RasterObject raster, PdfDocumentWriter writer, XifPage page, PdfPageTranslator context, UnitConverter converter)
	{

		DebugContext log = PdfShade.logger;
		log.entry();

		this.raster = raster;
		this.writer = writer;
		this.page = page;
		this.generator = (PdfGenerator) writer.getGenerator();
		this.origin = context.getOrigin();
		this.resources = context.getLazyReferences();
		this.encoders = context.getStream().getFilters();
		this.converter = converter;
		this.contentStream = context.getStream();

		if (log.isEnabled(9))
			log.log(9, this.toString());

		log.exit();
	}

	private String computePatternName(BaseRaster r, int dpi)
	{

		int height = r.getHeight();
		int width = r.getWidth();
		int stride = r.getBytesPerLine();
		// The loop reads this array as height rows of stride bytes each, so any padding bytes at
		// the end of a row count toward the checksum.
		byte[] data = r.getData(null);

		int patternValue = 0;
		for (int row = 0; row < height; ++row)
			for (int col = 0; col < stride; ++col)
			{
				int value = data[row * stride + col] & 0xff;
				patternValue += value ^ row;
			}

		// The remainder is taken before abs, so an overflowed, negative sum still yields a value
		// from 0 to 9999.
		patternValue = Math.abs(patternValue % 10000);

		StringBuffer patternName = new StringBuffer(20);
		patternName.append(height);
		patternName.append(".");
		patternName.append(width);
		patternName.append(".");
		patternName.append(dpi);
		patternName.append(".");
		patternName.append(patternValue);

		return new String(patternName);
	}

	/**
	 * Scans the shade maps in order. An exact name match wins and ends the scan. Otherwise the
	 * last entry named "default" (any case) seen before the end is used. Returns null when neither
	 * exists, and records usage only when something was found.
	 */
	private RgColorParmHandler selectPattern()
	{
		PdfGeneratorParmHandler parms = (PdfGeneratorParmHandler) generator.getParms();
		int shadeMapCount = parms.getShadeMapCount();
		RgColorParmHandler pattern = null;
		RgColorParmHandler result = null;
		RgColorParmHandler defaultPattern = null;
		String name;
		String patternName = computePatternName(raster.getRaster(), raster.getDpi());
		for (int idx = 0; idx < shadeMapCount; idx++)
		{
			pattern = parms.getShadeMap(idx);
			name = ((ShadeMapParmHandler) pattern).getPatternName();
			if (patternName.equals(name))
			{
				result = pattern;
				break;
			}
			else if ("default".equalsIgnoreCase(name))
				defaultPattern = pattern;
		}

		if (result == null)
			result = defaultPattern;

		if (result != null)
			generator.recordUsage(patternName, ((ShadeMapParmHandler) result).getColorCmd());

		return result;
	}

	/**
	 * Tiles the texture vertically over the bbox. The scaled box height is split into whole tiles
	 * of the raster's pixel height plus a leftover strip. Each part becomes a cached form, and the
	 * forms are drawn at their natural tile heights, from the top or the bottom of the box.
	 */
	private void processShadeRaster() throws IOException
	{
		DebugContext log = PdfShade.shadeRasterLog;

		// the fill direction is read but not used
		raster.getFillDirection();

		// Initialize bounding box values
		int bboxX = raster.getBboxX();
		int bboxY = raster.getBboxY();
		int bboxWidth = raster.getBboxWidth();
		int bboxHeight = raster.getBboxHeight();
		// Widths and heights at or below 1000 are raised to 1000, so an empty or zero-sized box
		// still gives a non-zero shade area.
		if (bboxWidth <= 1000)
			bboxWidth = 1000;
		if (bboxHeight <= 1000)
			bboxHeight = 1000;

		// initialize the shade parameters
		int fullShadeBoxX = bboxX;
		// Only y goes through the converter; x is used unchanged in the placement matrices.
		int fullShadeBoxY = converter.distanceFrom(bboxY);
		int fullShadeBoxWidth = bboxWidth;
		int fullShadeBoxHeight = bboxHeight;
		BaseRaster shadeRaster = raster.getRaster();
		int dpi = raster.getDpi();
		int scaleHeight = page.getMaxHeight();
		// create a shade box within the raster dimensions
		int shadeBoxX = (int) UnitConverter.scaleRounded(bboxX, scaleHeight, dpi);
		int shadeBoxY = (int) UnitConverter.scaleRounded(bboxY, scaleHeight, dpi);
		int shadeBoxWidth = (int) UnitConverter.scaleRounded(bboxWidth, scaleHeight, dpi);
		int shadeBoxHeight = (int) UnitConverter.scaleRounded(bboxHeight, scaleHeight, dpi);

		if (log.isEnabled(9))
		{
			StringBuffer values = new StringBuffer(511);
			values.append("Bounding box values: ");
			values.append("\n\t bboxX \t\t = ");
			values.append(bboxX);
			values.append("\n\t bboxY \t\t = ");
			values.append(bboxY);
			values.append("\n\t bboxWidth \t = ");
			values.append(bboxWidth);
			values.append("\n\t bboxHeight \t = ");
			values.append(bboxHeight);
			values.append("\n\t fullShadeBoxX      = ");
			values.append(fullShadeBoxX);
			values.append("\n\t fullShadeBoxY      = ");
			values.append(fullShadeBoxY);
			values.append("\n\t fullShadeBoxWidth  = ");
			values.append(fullShadeBoxWidth);
			values.append("\n\t fullShadeBoxHeight = ");
			values.append(fullShadeBoxHeight);
			values.append("\n\t shadeBoxX     \t = ");
			values.append(shadeBoxX);
			values.append("\n\t shadeBoxY     \t = ");
			values.append(shadeBoxY);
			values.append("\n\t shadeBoxWidth \t = ");
			values.append(shadeBoxWidth);
			values.append("\n\t shadeBoxHeight \t = ");
			values.append(shadeBoxHeight);
			log.log(9, values.toString());
		}

		// cut the image into disjoint pieces ...
		// and reserve room for the remaining image, if necessary
		int rasterHeight = shadeRaster.getHeight();
		// The inverse scaling (dpi, then scaleHeight) turns one tile's pixel height back into bbox
		// units; it is the vertical step between tiles.
		int rasterHeightPts = (int) UnitConverter.scaleRounded(rasterHeight, dpi, scaleHeight);
		// Example: a shade box 100 pixels high over a 32-pixel tile gives fullShadings 3 and
		// remainder 4.
		int remainder = shadeBoxHeight % rasterHeight;
		int fullShadings = shadeBoxHeight / rasterHeight;
		int shadeY = remainder;
		int fullShadeRemainderHeightPts;
		int shadeFormHeight;

		boolean useShadeRemainder = remainder > 0;
		if (useShadeRemainder)
		{
			shadeY = fullShadings * rasterHeight;
			fullShadeRemainderHeightPts = (int) UnitConverter.scaleRounded(remainder, dpi, scaleHeight);
		}
		else
			fullShadeRemainderHeightPts = 0;

		// Fill a full-width raster from the texture
		WritableMonoColorRaster fullShadeRaster = new WritableMonoColorRaster(shadeBoxWidth, shadeRaster.getHeight(), shadeRaster.toString());
		// fillPattern is handed the texture to fill a raster as wide as the shade box and exactly
		// one tile high.
		fullShadeRaster.fillPattern(null, shadeRaster, null, null, null, null);

		PdfForm shadeRemainderForm = null;
		// determine the remainder shading pattern
		if (useShadeRemainder)
		{
			// Create the remaining raster image
			WritableMonoColorRaster shadeRemainderImage = new WritableMonoColorRaster(shadeBoxWidth, remainder, shadeRaster.toString());
			// Takes the bottom remainder rows of the full-width tile. With a 32-row tile and
			// remainder 4, that is rows 28 to 31.
			Rectangle remainderRect = new Rectangle(0, /* x starting coordinate */
					(shadeRaster.getHeight() - remainder), /* upper left Y coordinate */
					shadeBoxWidth, /* width */
					remainder); /* height */
			shadeRemainderImage.copyFrom(fullShadeRaster, new Point(0, 0), /* origin */
					remainderRect, null, null);

			StringBuffer sb = new StringBuffer(128);
			String shadeRemainderPatternName = computePatternName(shadeRemainderImage, raster.getDpi());
			sb.append(shadeRemainderPatternName);
			sb.append(".");
			sb.append(bboxWidth);
			// The key adds the bbox width to the fingerprint, so the same texture drawn at another
			// width gets its own form.
			String shadeRemainderKey = sb.toString();
			LazyReference shadeRemainderLazyRef = writer.addResource(shadeRemainderKey, PdfName.XOBJECT);
			// A null result means no form exists yet under this key, so it is built once below and
			// stored with setDelegate.
			shadeRemainderForm = (PdfForm) shadeRemainderLazyRef.get();

			if (shadeRemainderForm == null)
			{
				shadeRemainderForm = new PdfForm(shadeRemainderKey, shadeRemainderLazyRef.getResolvedType(), null, writer, encoders, new Point(page.getPageId(),
						page.getPageSequence()));

				// scale the height to the remainder, width to width
				if (fullShadings == 0)
					shadeFormHeight = 1;
				else
					shadeFormHeight = fullShadeBoxHeight / fullShadings;

				// The image is drawn into a unit square, so this matrix stretches it to the full
				// box width and the scaled remainder height.
				PdfMatrix cm = new PdfMatrix(new int[] { fullShadeBoxWidth, 0, 0, fullShadeRemainderHeightPts, 0, 0 });
				shadeRemainderForm.setDefaults(new PdfRectangle(0, 0, fullShadeBoxWidth, fullShadeRemainderHeightPts));

				PdfImage image = new PdfImage("", null,
						shadeRemainderImage, null, /* no filter */
						0 /* no interpolation */
				);

				image.writeTo(cm, shadeRemainderForm);
				shadeRemainderLazyRef.setDelegate(shadeRemainderForm);
			}
			else
			{
				// A form taken from the cache is only prepared for writing again, not rebuilt.
				shadeRemainderForm.prepareWrite(writer);
			}

			// add the remainder shading to the page resources
			resources.add(shadeRemainderLazyRef);
		}

		//Now do the full shading

		// create the patternkey from the shade pattern name
		// uses the bbox width instead of the total width.
		StringBuffer sb = new StringBuffer(128);
		String shadePatternName = computePatternName(raster.getRaster(), raster.getDpi());
		sb.append(shadePatternName);
		sb.append(".");
		sb.append(bboxWidth);
		String shadeKey = sb.toString();

		// Same lookup as for the remainder: one form per texture fingerprint and bbox width.
		LazyReference shadeLazyRef = writer.addResource(shadeKey, PdfName.XOBJECT);
		PdfForm shadeForm = (PdfForm) shadeLazyRef.get();

		if (shadeForm == null)
		{
			shadeForm = new PdfForm(shadeKey, shadeLazyRef.getResolvedType(), null, writer, encoders, new Point(page.getPageId(), page.getPageSequence()));

			// scale the height to one raster tile, width to the full shade width
			shadeFormHeight = rasterHeightPts;

			// The full tile is stretched to the box width and one tile's height in bbox units,
			// matching the step used in the placement loop.
			PdfMatrix cm = new PdfMatrix(new int[] { fullShadeBoxWidth, 0, 0, shadeFormHeight, 0, 0 });
			shadeForm.setDefaults(new PdfRectangle(0, 0, fullShadeBoxWidth, shadeFormHeight));

			PdfImage image = new PdfImage("", null,
					fullShadeRaster, null, /* no filter */
					0 /* no interpolation */
			);

			image.writeTo(cm, shadeForm);
			shadeLazyRef.setDelegate(shadeForm);
		}
		else
		{
			shadeForm.prepareWrite(writer);
		}

		// add the shading to the page resources
		resources.add(shadeLazyRef);

		//	Writes the shade to the content stream
		shadeY = 0;
		if (log.isEnabled(9))
		{
			StringBuffer values = new StringBuffer(511);
			values.append("Misc. values: ");
			values.append("\n\t remainder       ");
			values.append(remainder);
			values.append("\n\t fullShades      ");
			values.append(fullShadings);
			values.append("\n\t shadeY          ");
			values.append(shadeY);
			log.log(9, values.toString());
		}

		// Lets hard code the FUDGE_FACTOR to zero!
		final int FUDGE_FACTOR = 0;

		// Write the shade box into the page
		int shadeImageY;
		int savedY = 0;
		boolean writeFromBottomUp;

		// The branch on this static field sets the drawing direction: top-down starts at the
		// converted top y, bottom-up starts below the box.
		if (CornerPosition.topLeft == null)
		{
			// start at the top
			shadeImageY = (fullShadeBoxY - FUDGE_FACTOR);
			writeFromBottomUp = false;
		}
		else
		{
			// start at the bottom
			shadeImageY = (fullShadeBoxY - fullShadeBoxHeight - 1000 - FUDGE_FACTOR);
			writeFromBottomUp = true;
		}

		// write images consuming all the available space first
		for (int shadeIdx = 0; shadeIdx < fullShadings; shadeIdx++)
		{
			if (!writeFromBottomUp)
				shadeImageY -= rasterHeightPts;

			// Each placement is wrapped in save and restore state, so the translation in the
			// concat matrix affects only that one Do.
			contentStream.writeRaw(PdfObject.SPACE_BYTES);
			writeOperator(ContentOperator.SAVE_STATE);
			contentStream.writeRaw(PdfObject.SPACE_BYTES);

			writeOperand(new PdfMatrix(new int[] { 1000, 0, 0, 1000, fullShadeBoxX, shadeImageY }));
			contentStream.writeRaw(PdfObject.SPACE_BYTES);

			writeOperator(ContentOperator.CONCAT_MATRIX);
			contentStream.writeRaw(PdfObject.SPACE_BYTES);

			writeOperand(shadeForm.getShortName());
			contentStream.writeRaw(PdfObject.SPACE_BYTES);

			writeOperator(ContentOperator.INVOKE_XOBJECT);
			contentStream.writeRaw(PdfObject.SPACE_BYTES);

			writeOperator(ContentOperator.RESTORE_STATE);
			contentStream.writeRaw(PdfObject.NEWLINE_BYTES);

			if (writeFromBottomUp)
				shadeImageY += rasterHeightPts;
		}

		// The leftover strip is placed after all full tiles. Top-down it first moves down by its
		// own scaled height.
		if (shadeRemainderForm != null)
		{
			if (!writeFromBottomUp)
				shadeImageY -= fullShadeRemainderHeightPts;
			shadeForm = shadeRemainderForm;

			writeOperator(ContentOperator.SAVE_STATE);
			contentStream.writeRaw(PdfObject.SPACE_BYTES);

			writeOperand(new PdfMatrix(new int[] { 1000, 0, 0, 1000, fullShadeBoxX, shadeImageY }));
			contentStream.writeRaw(PdfObject.SPACE_BYTES);

			writeOperator(ContentOperator.CONCAT_MATRIX);
			contentStream.writeRaw(PdfObject.SPACE_BYTES);

			writeOperand(shadeForm.getShortName());
			contentStream.writeRaw(PdfObject.SPACE_BYTES);

			writeOperator(ContentOperator.INVOKE_XOBJECT);
			contentStream.writeRaw(PdfObject.SPACE_BYTES);

			writeOperator(ContentOperator.RESTORE_STATE);
			contentStream.writeRaw(PdfObject.SPACE_BYTES);
		}
	}

	/*
	 *  create a scaled shaded image and tile this image into
	 *  a filled area, or until the unfilled area is smaller
	 *  than the unfilled tile.  The last row is a resized
	 *  tile, so as to prevent white areas at the edge of
	 *  the shade.
	 */
	private void processShadeMap() throws IOException
	{
		// Unlike processShadeRaster, the tiles here are stretched so that together they cover the
		// whole box height. Both form keys therefore also include the box height.
		DebugContext log = PdfShade.shadeRasterLog;

		// Initialize bounding box values
		int bboxX = raster.getBboxX();
		int bboxY = raster.getBboxY();
		int bboxWidth = raster.getBboxWidth();
		int bboxHeight = raster.getBboxHeight();
		if (bboxWidth <= 1000)
			bboxWidth = 1000;
		if (bboxHeight <= 1000)
			bboxHeight = 1000;

		// initialize the shade parameters
		// Flip the shade parameters.
		int fullShadeBoxX = bboxX;
		int fullShadeBoxY = converter.distanceFrom(bboxY);
		int fullShadeBoxWidth = bboxWidth;
		int fullShadeBoxHeight = bboxHeight;
		BaseRaster shadeRaster = raster.getRaster();
		int dpi = raster.getDpi();
		int scaleHeight = page.getMaxHeight();
		// create a shade box within the raster dimensions
		int shadeBoxX = (int) UnitConverter.scaleRounded(bboxX, scaleHeight, dpi);
		int shadeBoxY = (int) UnitConverter.scaleRounded(bboxY, scaleHeight, dpi);
		int shadeBoxWidth = (int) UnitConverter.scaleRounded(bboxWidth, scaleHeight, dpi);
		int shadeBoxHeight = (int) UnitConverter.scaleRounded(bboxHeight, scaleHeight, dpi);

		if (log.isEnabled(9))
		{
			StringBuffer values = new StringBuffer(511);
			values.append("Bounding box values: ");
			values.append("\n\t bboxX \t\t = ");
			values.append(bboxX);
			values.append("\n\t bboxY \t\t = ");
			values.append(bboxY);
			values.append("\n\t bboxWidth \t = ");
			values.append(bboxWidth);
			values.append("\n\t bboxHeight \t = ");
			values.append(bboxHeight);
			values.append("\n\t fullShadeBoxX      = ");
			values.append(fullShadeBoxX);
			values.append("\n\t fullShadeBoxY      = ");
			values.append(fullShadeBoxY);
			values.append("\n\t fullShadeBoxWidth  = ");
			values.append(fullShadeBoxWidth);
			values.append("\n\t fullShadeBoxHeight = ");
			values.append(fullShadeBoxHeight);
			values.append("\n\t shadeBoxX     \t = ");
			values.append(shadeBoxX);
			values.append("\n\t shadeBoxY     \t = ");
			values.append(shadeBoxY);
			values.append("\n\t shadeBoxWidth \t = ");
			values.append(shadeBoxWidth);
			values.append("\n\t shadeBoxHeight \t = ");
			values.append(shadeBoxHeight);
			log.log(9, values.toString());
		}

		// cut the image into disjoint pieces ...
		// and reserve room for the remaining image, if necessary
		int shadeY = shadeRaster.getHeight();
		int remainder = shadeBoxHeight % shadeY;
		int fullShadings = shadeBoxHeight / shadeY;
		// The fraction of a tile that the leftover strip covers. Example: a 32-row tile with
		// remainder 8 gives 0.25.
		double percent = remainder / (double) shadeRaster.getHeight();
		int shadeFormHeight;

		// Fill a full-width raster from the texture
		WritableMonoColorRaster fullShadeRaster = new WritableMonoColorRaster(shadeBoxWidth, shadeRaster.getHeight(), shadeRaster.toString());
		fullShadeRaster.fillPattern(null, shadeRaster, null, null, null, null);

		PdfForm shadeRemainderForm = null;
		// determine the remainder shading pattern
		if (remainder > 0)
		{
			// Create the shade box piece from full shade
			WritableMonoColorRaster shadeRemainderImage = new WritableMonoColorRaster(shadeBoxWidth, remainder, shadeRaster.toString());
			// Same bottom-rows slice as in processShadeRaster: from row tileHeight minus
			// remainder, for remainder rows.
			Rectangle remainderRect = new Rectangle(0, (shadeRaster.getHeight() - remainder), shadeBoxWidth, remainder);
			shadeRemainderImage.copyFrom(fullShadeRaster, new Point(0, 0), remainderRect, null, null);

			StringBuffer sb = new StringBuffer(128);
			String shadeRemainderPatternName = computePatternName(shadeRemainderImage, raster.getDpi());
			sb.append(shadeRemainderPatternName);
			sb.append(".");
			sb.append(bboxWidth);
			sb.append(".");
			// The form heights below depend on the box height, so it is part of the key to keep
			// boxes of different heights from sharing a form.
			sb.append(fullShadeBoxHeight);
			String shadeRemainderKey = sb.toString();

			LazyReference shadeRemainderLazyRef = writer.addResource(shadeRemainderKey, PdfName.XOBJECT);
			shadeRemainderForm = (PdfForm) shadeRemainderLazyRef.get();

			if (shadeRemainderForm == null)
			{
				shadeRemainderForm = new PdfForm(shadeRemainderKey, shadeRemainderLazyRef.getResolvedType(), null, writer, encoders, new Point(page.getPageId(),
						page.getPageSequence()));

				// scale the height to the remainder, width to width
				if (fullShadings == 0)
					shadeFormHeight = (int) Math.ceil(fullShadeBoxHeight / percent);
				else
					shadeFormHeight = fullShadeBoxHeight / fullShadings;

				PdfMatrix cm = new PdfMatrix(new int[] { fullShadeBoxWidth, 0, 0, (int) (shadeFormHeight * percent), 0, 0 });
				shadeRemainderForm.setDefaults(new PdfRectangle(0, 0, fullShadeBoxWidth, (int) (shadeFormHeight * percent)));

				PdfImage image = new PdfImage("", null,
						shadeRemainderImage, null, /* no filter */
						0 /* no interpolation */
				);

				image.writeTo(cm, shadeRemainderForm);
				shadeRemainderLazyRef.setDelegate(shadeRemainderForm);
			}
			else
				shadeRemainderForm.prepareWrite(writer);

			// add the shading to the page resources
			resources.add(shadeRemainderLazyRef);
		}

		// create the full shade box
		// create the patternkey from the shade pattern name
		// uses the bbox width instead of the total width.
		StringBuffer sb = new StringBuffer(128);
		String shadePatternName = computePatternName(raster.getRaster(), raster.getDpi());
		sb.append(shadePatternName);
		sb.append(".");
		sb.append(bboxWidth);
		sb.append(".");
		sb.append(fullShadeBoxHeight);
		String shadeKey = sb.toString();

		LazyReference shadeLazyRef = writer.addResource(shadeKey, PdfName.XOBJECT);
		PdfForm shadeForm = (PdfForm) shadeLazyRef.get();

		if (shadeForm == null)
		{
			shadeForm = new PdfForm(shadeKey, shadeLazyRef.getResolvedType(), null, writer, encoders, new Point(page.getPageId(), page.getPageSequence()));

			// scale the height to the full shade box, width to the full shade width
			if (fullShadings == 0)
				shadeFormHeight = 1;
			else
				shadeFormHeight = fullShadeBoxHeight / fullShadings;

			PdfMatrix cm = new PdfMatrix(new int[] { fullShadeBoxWidth, 0, 0, shadeFormHeight, 0, 0 });
			shadeForm.setDefaults(new PdfRectangle(0, 0, fullShadeBoxWidth, shadeFormHeight));

			PdfImage image = new PdfImage("", null,
					fullShadeRaster, null, /* no filter */
					0 /* no interpolation */
			);

			image.writeTo(cm, shadeForm);
			shadeLazyRef.setDelegate(shadeForm);
		}
		else
			shadeForm.prepareWrite(writer);
		// add the shading to the page resources
		resources.add(shadeLazyRef);

		//Write the shade into the page
		shadeY = 0;
		double shadeStepHeight;
		// The division is done in int before it is widened, so the step matches the integer form
		// height built above.
		if (fullShadings == 0)
			shadeStepHeight = 1.0;
		else
			shadeStepHeight = fullShadeBoxHeight / fullShadings;

		// Lets hard code the FUDGE_FACTOR to zero!
		final int FUDGE_FACTOR = 0;

		// Drawing starts at the bottom edge of the box and moves up by one step per tile.
		shadeY = fullShadeBoxY - fullShadeBoxHeight - FUDGE_FACTOR;
		if (log.isEnabled(9))
		{
			StringBuffer values = new StringBuffer(511);
			values.append("Misc. values: ");
			values.append("\n\t remainder       ");
			values.append(remainder);
			values.append("\n\t fullShades      ");
			values.append(fullShadings);
			values.append("\n\t percent         ");
			values.append(percent);
			values.append("\n\t shadeFormHeight ");
			values.append(shadeStepHeight);
			values.append("\n\t shadeY          ");
			values.append(shadeY);
			log.log(9, values.toString());
		}

		// Write the shade box into the page
		for (int shadeIdx = 0; shadeIdx < fullShadings; shadeIdx++)
		{
			contentStream.writeRaw(PdfObject.SPACE_BYTES);
			writeOperator(ContentOperator.SAVE_STATE);
			contentStream.writeRaw(PdfObject.SPACE_BYTES);
			writeOperand(new PdfMatrix(new int[] { 1000, 0, 0, 1000, fullShadeBoxX, shadeY }));
			contentStream.writeRaw(PdfObject.SPACE_BYTES);
			writeOperator(ContentOperator.CONCAT_MATRIX);
			contentStream.writeRaw(PdfObject.SPACE_BYTES);
			writeOperand(shadeForm.getShortName());
			contentStream.writeRaw(PdfObject.SPACE_BYTES);
			writeOperator(ContentOperator.INVOKE_XOBJECT);
			contentStream.writeRaw(PdfObject.SPACE_BYTES);
			writeOperator(ContentOperator.RESTORE_STATE);
			contentStream.writeRaw(PdfObject.NEWLINE_BYTES);
			// Adding the double step and truncating keeps y in whole units, matching the integer
			// matrix entries.
			shadeY = (int) (shadeY + shadeStepHeight);
		}

		// Write remaining shade piece within the remaining shade box
		// but not if the remaining space is too small!
		if (fullShadings == 0 && shadeRemainderForm != null)
		{
			shadeForm = shadeRemainderForm;

			writeOperator(ContentOperator.SAVE_STATE);
			contentStream.writeRaw(PdfObject.SPACE_BYTES);
			writeOperand(new PdfMatrix(new int[] { 1000, 0, 0, 1000, fullShadeBoxX, shadeY }));
			contentStream.writeRaw(PdfObject.SPACE_BYTES);
			writeOperator(ContentOperator.CONCAT_MATRIX);
			contentStream.writeRaw(PdfObject.SPACE_BYTES);
			writeOperand(shadeForm.getShortName());
			contentStream.writeRaw(PdfObject.SPACE_BYTES);
			writeOperator(ContentOperator.INVOKE_XOBJECT);
			contentStream.writeRaw(PdfObject.SPACE_BYTES);
			writeOperator(ContentOperator.RESTORE_STATE);
			contentStream.writeRaw(PdfObject.SPACE_BYTES);
		}
	}

	/**
	 * Fills the bbox with the selected pattern's color command instead of drawing images. Values
	 * are scaled with CoordSys.scale by 1000. The rectangle's y is flipped against the scaled
	 * origin y: page extent minus box height minus box y. Example: extent 792, height 50 and y 100
	 * give 642.
	 */
	private void writePatternShade() throws IOException
	{

		// Initialize bounding box values
		int bboxX = raster.getBboxX();
		int bboxY = raster.getBboxY();
		int bboxWidth = raster.getBboxWidth();
		int bboxHeight = raster.getBboxHeight();

		Point point = new Point(page.getPageId(), page.getPageSequence());
		Point2D.Float origin = CoordSys.scale(bboxX, bboxY, 1000);
		Point2D.Float bbox = CoordSys.scale(bboxWidth, bboxHeight, 1000);
		Point2D.Float sizePts = CoordSys.scale(this.origin.x, this.origin.y, 1000);

		// Save and restore state around the fill keep the pattern color from affecting later page
		// content.
		contentStream.writeOperator(ContentOperator.SAVE_STATE);
		contentStream.writeRaw(PdfObject.NEWLINE_BYTES);

		// pattern color command
		contentStream.writeRaw(((ShadeMapParmHandler) patternParm).getColorCmd().getBytes());
		contentStream.writeRaw(PdfObject.NEWLINE_BYTES);

		// The four operands are written in re order: x, flipped y, width, height.
		PdfNumberDouble.writeDouble(contentStream.getBuffer(), origin.x);
		contentStream.writeRaw(PdfObject.SPACE_BYTES);

		PdfNumberDouble.writeDouble(contentStream.getBuffer(), (sizePts.y - bbox.y - origin.y));
		contentStream.writeRaw(PdfObject.SPACE_BYTES);

		PdfNumberDouble.writeDouble(contentStream.getBuffer(), bbox.x);
		contentStream.writeRaw(PdfObject.SPACE_BYTES);

		PdfNumberDouble.writeDouble(contentStream.getBuffer(), bbox.y);
		contentStream.writeRaw(PdfObject.SPACE_BYTES);

		writeOperator(ContentOperator.RECTANGLE);
		contentStream.writeRaw(PdfObject.NEWLINE_BYTES);

		// Fills with the even-odd rule; a single rectangle looks the same under either rule.
		writeOperator(ContentOperator.FILL_EVEN_ODD);
		contentStream.writeRaw(PdfObject.NEWLINE_BYTES);

		contentStream.writeOperator(ContentOperator.RESTORE_STATE);
		contentStream.writeRaw(PdfObject.NEWLINE_BYTES);
	}

	/**
	 * Entry point. Only MAP mode with a matching or default shade map gives a flat pattern fill;
	 * every other case tiles the raster through processShadeMap.
	 */
	public void writeContent() throws IOException
	{
		DebugContext log = PdfShade.logger;
		log.entry();

		// determine common characteristics
		PdfGeneratorParmHandler parms = (PdfGeneratorParmHandler) generator.getParms();
		if (parms.getShadeMode().equals(ShadeModeEnum.MAP))
		{
			// selectPattern must run before writePatternShade, because that method reads
			// patternParm.
			this.patternParm = selectPattern();
			if (this.patternParm == null)
				processShadeMap();
			else
			{
				writePatternShade();
			}
		}
		else
			processShadeMap();

		if (log.isEnabled(9))
			log.log(9, this.toString());

		log.exit();
	}

	/**
	 * Outlines the bbox in black with close-and-stroke, using the same scaling and y flip as
	 * writePatternShade but one unit lower.
	 */
	private void writeSolidShade() throws IOException
	{
		// Initialize bounding box values
		int x = raster.getBboxX();
		int y = raster.getBboxY();
		int width = raster.getBboxWidth();
		int height = raster.getBboxHeight();

		Point point = new Point(page.getPageId(), page.getPageSequence());
		Point2D.Float origin = CoordSys.scale(x, y, 1000);
		Point2D.Float bbox = CoordSys.scale(width, height, 1000);
		Point2D.Float sizePts = CoordSys.scale(this.origin.x, this.origin.y, 1000);

		contentStream.writeOperator(ContentOperator.SAVE_STATE);
		contentStream.writeRaw(PdfObject.NEWLINE_BYTES);

		// black fill color
		contentStream.writeRaw("0 0 0 rg".getBytes());
		contentStream.writeRaw(PdfObject.NEWLINE_BYTES);

		PdfNumberDouble.writeDouble(contentStream.getBuffer(), origin.x);
		contentStream.writeRaw(PdfObject.SPACE_BYTES);

		// Subtracts one more unit than the pattern fill does, moving the outline down by one
		// scaled unit.
		PdfNumberDouble.writeDouble(contentStream.getBuffer(), (sizePts.y - bbox.y - origin.y) - 1);
		contentStream.writeRaw(PdfObject.SPACE_BYTES);

		PdfNumberDouble.writeDouble(contentStream.getBuffer(), bbox.x);
		contentStream.writeRaw(PdfObject.SPACE_BYTES);

		PdfNumberDouble.writeDouble(contentStream.getBuffer(), bbox.y);
		contentStream.writeRaw(PdfObject.SPACE_BYTES);

		writeOperator(ContentOperator.RECTANGLE);
		contentStream.writeRaw(PdfObject.NEWLINE_BYTES);

		writeOperator(ContentOperator.CLOSE_STROKE);
		contentStream.writeRaw(PdfObject.NEWLINE_BYTES);

		contentStream.writeOperator(ContentOperator.RESTORE_STATE);
		contentStream.writeRaw(PdfObject.NEWLINE_BYTES);
	}

	/**
	 * Writes directly into the content stream's buffer. Callers add the separating space or
	 * newline bytes themselves.
	 */
	private void writeOperator(ContentOperator op) throws IOException
	{
		op.writeTo(contentStream.getBuffer());
	}

	private void writeOperand(PdfObject obj) throws IOException
	{
		// Operands are written with writeTo8 into the same buffer as the operators, so callers
		// must write them in PDF operand-then-operator order.
		obj.writeTo8(contentStream.getBuffer());
	}

	private void writeString(String str) throws IOException
	{
		// Converts the string with the platform default charset before writing it.
		contentStream.writeRaw(str.getBytes());
	}

}
