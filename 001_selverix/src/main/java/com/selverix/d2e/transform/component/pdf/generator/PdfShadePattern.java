package com.selverix.d2e.transform.component.pdf.generator;

import com.selverix.d2e.transform.common.xif.RasterObject;
import com.selverix.d2e.transform.component.pdf.common.ContentOperator;
import com.selverix.d2e.transform.component.pdf.common.PdfArray;
import com.selverix.d2e.transform.component.pdf.common.PdfName;
import com.selverix.d2e.transform.component.pdf.common.PdfObject;
import com.selverix.d2e.transform.component.pdf.common.PdfDictionary;
import com.selverix.d2e.transform.component.pdf.common.PdfNumberDouble;
import com.selverix.d2e.transform.component.pdf.common.PdfNumberInt;
import com.selverix.d2e.transform.component.pdf.common.PdfReal;
import com.selverix.d2e.transform.component.pdf.generator.parm.PdfGeneratorParmHandler;
import com.selverix.d2e.transform.component.pdf.generator.parm.RgColorParmHandler;
import com.selverix.d2e.util.D2eByteArrayOutputStream;
import com.selverix.d2e.util.color.RgbColor;
import com.selverix.util.raster.BaseRaster;

import java.io.IOException;

/**
 * Renders a one-bit raster as the tile of a tiling pattern, either by painting a stencil image in the raster's
 * colour or, when a shade map is configured for it, by filling the raster's rectangle with that
 * map's colour command.
 */
public class PdfShadePattern extends PdfForm implements PdfWritable {
	/**
	 * These shared instances are placed into many dictionaries and must not be changed.
	 */
	static PdfNumberInt numberOne  = new PdfNumberInt(1);
	static PdfNumberInt numberZero = new PdfNumberInt(0);

	static byte[] oneZeroArray = PdfObject.toLatin1Bytes("[1 0]");
	static PdfArray pageDefaults = new PdfArray();

	static {
		// The default ProcSet added by writeTo8 is [/PDF /ImageB].
		pageDefaults.addItem(PdfName.PDF);
		pageDefaults.addItem(PdfName.IMAGE_B);
	}

	PdfArray imageDictionary = new PdfArray();

	private RgColorParmHandler selectedResource = null;

	public PdfShadePattern
	(
		String rasterID,
		PdfName pdfName,
		RasterObject rasterObject,
		PdfDocumentWriter pdfWriter,
		float pageHeight // used to align the image vertically
	)
	{
		super(rasterID, pdfName, null, pdfWriter);

		{
			// scale (set below) and translation to the shifted position
			imageDictionary.addItem(numberZero);
			imageDictionary.addItem(numberZero);
			imageDictionary.addItem(numberZero);
			imageDictionary.addItem(numberZero);
			// Offsets are divided by 1000, so 25400 becomes 25.4.
			imageDictionary.addItem(
    			new PdfNumberDouble(rasterObject.getLeftOffset() / 1000.0));

			// position the shifted image (bottom justification)
			imageDictionary.addItem(
				new PdfNumberDouble(pageHeight -
					(rasterObject.getBottomOffset() +
					 rasterObject.getTopOffset()) / 1000.0));

			// generic to all rasters
			dictionary.put(PdfName.BITS_PER_COMPONENT, numberOne);
			// With IMAGE_MASK set the one-bit samples act as a stencil, so the current fill colour
			// set below is what gets painted.
			dictionary.put(PdfName.IMAGE_MASK, numberOne);
			dictionary.put(PdfName.INTERPOLATE, numberOne);
			dictionary.put(PdfName.COLOR_SPACE, PdfName.DEVICE_GRAY);
			dictionary.remove(PdfName.FILTER);
			// The matrix ends up as [s 0 0 s left/1000 pageHeight-(bottom+top)/1000]. Example:
			// page height 792, bottom 25400 and top 50800 give a y offset of 715.8.
			dictionary.put(PdfName.MATRIX, imageDictionary);
			// The page fills the shade's rectangle with this tile as a coloured tiling pattern.
			dictionary.put(PdfName.TYPE, PdfName.PATTERN);
			dictionary.remove(PdfName.SUBTYPE);
			// PatternType 1 is a tiling pattern, PaintType 1 a coloured one that carries its own
			// colours, and TilingType 1 gives constant spacing.
			dictionary.put(PdfName.PATTERN_TYPE, numberOne);
			dictionary.put(PdfName.PAINT_TYPE, numberOne);
			dictionary.put(PdfName.TILING_TYPE, numberOne);
		}

		// pick a configured shade map for this raster, if any
		selectResource((PdfGenerator)pdfWriter.getGenerator(), rasterObject);

		// The shade map chosen by selectResource decides both whether an image resource is created
		// here and which content is written below.
		PdfName resourceName = null;
		PdfImage image = null;

		BaseRaster raster = rasterObject.getRaster();

		// A separate image XObject is created only when no shade map applies; with a shade map the
		// raster is drawn as a plain filled rectangle and its pixels are not written.
		if (selectedResource == null) {
			resourceName = pdfWriter.nextPdfName();

			image = new PdfImage
				(
				"",
				resourceName,
				raster,
				((PdfGenerator)pdfWriter.getGenerator()).getImageFilters(),
				0
				);

			this.childForms.add(image);
		}

		int width = raster.getWidth();
		int height = raster.getHeight();

		PdfNumberInt pdfNumber = new PdfNumberInt(width);
		dictionary.put(PdfName.WIDTH, pdfNumber);

		pdfNumber = new PdfNumberInt(height);
		dictionary.put(PdfName.HEIGHT, pdfNumber);

		{
			// bounding box
			PdfArray pdfBBoxArray = new PdfArray();
			pdfBBoxArray.addItem(numberZero);
			pdfBBoxArray.addItem(numberZero);
			pdfBBoxArray.addItem(new PdfNumberInt(width));
			pdfBBoxArray.addItem(new PdfNumberInt(height));
			dictionary.put(PdfName.BBOX, pdfBBoxArray);
			// XStep and YStep equal the BBox size, so the tiles touch without gaps or overlap.
			dictionary.put(PdfName.X_STEP, new PdfNumberInt(width));
			dictionary.put(PdfName.Y_STEP, new PdfNumberInt(height));
		}

		{
			// Converts pixels to points. Example: 300 dpi gives 0.24, so 300 pixels span 72
			// points.
			PdfReal scaleFactor = new PdfReal(72.0 / rasterObject.getDpi());

			// scale the matrix by the raster resolution
			imageDictionary.set(0, scaleFactor);
			imageDictionary.set(3, scaleFactor);
		}

		try {
			if (selectedResource == null) {
				image.writeImageDictionary();

				// Scales the unit image space up to width by height pixels before the image is
				// invoked.
				writeInt(width);
				writeObject(numberZero);
				writeObject(numberZero);
				writeInt(height);
				writeObject(numberZero);
				writeObject(numberZero);
				writeOperator(ContentOperator.CONCAT_MATRIX);

				// write the fill color
				RgbColor color = rasterObject.getColor();

				// The components go out in red, green, blue order, which becomes the r g b
				// operands of SET_RGB_FILL.
				writeReal(color.getRed()   / 255d);
				writeReal(color.getGreen() / 255d);
				writeReal(color.getBlue()  / 255d);

				// Each component from 0 to 255 becomes 0 to 1. For example, 255 gives 1.0 and 128
				// about 0.502.
				writeOperator(ContentOperator.SET_RGB_FILL);
				writeObject(resourceName);
				writeOperator(ContentOperator.INVOKE_XOBJECT);
			} else {
				// The shade map's colour command is written as raw bytes ahead of the rectangle it
				// colours.
				writeRaw(selectedResource.getColorCmd().getBytes());
				writeRaw(PdfObject.NEWLINE_BYTES);
				writeObject(numberZero);
				writeObject(numberZero);
				writeInt(width);
				writeInt(height);
				// The rectangle 0 0 width height covers the whole tile.
				writeOperator(ContentOperator.RECTANGLE);
				writeOperator(ContentOperator.FILL);
			}
		} catch (IOException io) {
			// write errors are ignored
		}
	}

	/**
	 * An exact key match wins and is recorded; a later match replaces an earlier one unless the
	 * earlier one's colour command is "Raster", which ends the search. With no match, the usage is
	 * recorded as "Raster" and the "Default" entry, or null if there is none, is used.
	 */
	private void selectResource(
		PdfGenerator generator, RasterObject rasterObject)
	{
		PdfGeneratorParmHandler parms = generator.getParms();

		int count = parms.getShadeMapCount();

		RgColorParmHandler parm = null;
		RgColorParmHandler defaultParm = null;

		String rasterKey = computeRasterKey(rasterObject);
		String rasterNameOption = "Raster";

		// The "Default" entry is saved only if it comes before a break, but a break means a match
		// was already selected.
		for (int x = 0; x < count; x++) {
			parm = parms.getShadeMap(x);
			String label = parm.getPatternName();

			if (rasterKey.equals(label)) {
				// shade map configured for this raster
				selectedResource = parm;
				// Every matching entry is recorded, so duplicate labels record the usage more than
				// once.
				generator.recordUsage(
					rasterKey,
					parm.getColorCmd());

				// stop at a match that forces raster output
				if (rasterNameOption.equals(
					parm.getColorCmd()))
				{
					break;
				}
			}

			// check for default case
			if (label.equals("Default")) {
				// save this off
				defaultParm = parm;
			}
		}

		if (selectedResource == null) {
			// "Raster" is recorded even when a "Default" entry is then used.
			generator.recordUsage(rasterKey, rasterNameOption);
			// If no "Default" entry exists this stays null and the raster is drawn as an image.
			selectedResource = defaultParm;
		}
	}

	private String computeRasterKey(RasterObject rasterObject) {
		BaseRaster raster = rasterObject.getRaster();

		int height = raster.getHeight();
		int width = raster.getWidth();
		int depth = raster.getBytesPerLine();
		byte[] raw = raster.getBytes(null);

		int checkSum = 0;

		// Only the first height times depth bytes are read, indexed as x times depth plus y, with
		// x xored into each unsigned byte value.
		for (int x = 0; x < height; x++) {
			for (int y = 0; y < depth; y++) {
				// Each unsigned byte is XORed with its row number. Example: byte 0xFF in row 1
				// adds 254.
				checkSum += (x ^ (raw[x * depth + y] & 0xff));
			}
		}

		// The remainder is taken before abs, so the checksum stays in 0 to 9999 even when the sum
		// has overflowed.
		checkSum = Math.abs(checkSum % 10000);

		// The key is "height.width.dpi.checksum", for example "100.200.300.4567". It must equal a
		// shade map's pattern name exactly.
		return new String
			(
     		new StringBuffer()
      			.append(height)
      			.append(".")
      			.append(width)
      			.append(".")
      			.append(rasterObject.getDpi())
      			.append(".")
      			.append(checkSum)
      			.toString()
			);
	}

	/*
	 * @param stream a pdf object output stream
	 * @return length of pdf object text
	 */
	public int writeTo8(D2eByteArrayOutputStream stream)
		throws IOException
	{
		// Adds an empty resources dictionary and the default ProcSet only when none are present,
		// so existing entries are kept.
		if (!dictionary.containsKey(PdfName.RESOURCES)) {
			dictionary.put(PdfName.RESOURCES, new PdfDictionary());
		}

		PdfDictionary pdfResources = (PdfDictionary) dictionary.get(PdfName.RESOURCES);

		if (!pdfResources.containsKey(PdfName.PROC_SET)) {
			// The same shared static array goes into every pattern's resources, so it must not be
			// changed.
			pdfResources.put(PdfName.PROC_SET, pageDefaults);
		}

		return super.writeTo8(stream);
	}
}
