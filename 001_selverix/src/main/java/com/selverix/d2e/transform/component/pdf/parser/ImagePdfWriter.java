package com.selverix.d2e.transform.component.pdf.parser;

import com.selverix.d2e.transform.component.pdf.common.ContentOperator;
import com.selverix.d2e.transform.component.pdf.common.PdfArray;
import com.selverix.d2e.transform.component.pdf.common.PdfDictionary;
import com.selverix.d2e.transform.component.pdf.common.PdfMatrix;
import com.selverix.d2e.transform.component.pdf.common.PdfName;
import com.selverix.d2e.transform.component.pdf.common.PdfNumberInt;
import com.selverix.d2e.transform.component.pdf.common.PdfStream;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.DeflaterOutputStream;

/**
 * Builds an in-memory PDF document with one page per image added, each page as large as its
 * image at 72 dpi and turned clockwise by the given orientation (0, 90, 180 or 270 degrees).
 * JPEG data is kept as it is (DCTDecode); other formats ImageIO reads are stored as RGB
 * samples (FlateDecode).
 */
class ImagePdfWriter {

	/**
	 * Every page uses the name Im1, which cannot clash because each page has its own resources.
	 */
	private static final PdfName IMAGE_NAME = new PdfName("Im1");

	private final PdfFileReader reader = new PdfFileReader();

	void addImageFile(String imageFileName, int orientation) throws IOException, PdfParserException {
		addImage(Files.readAllBytes(new File(imageFileName).toPath()), orientation);
	}

	void addImage(byte[] imageBytes, int orientation) throws IOException, PdfParserException {
		// ImageIO returns null when no reader recognises the data.
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(imageBytes));
		if (image == null) {
			throw new IOException("Unsupported image format");
		}
		int width = image.getWidth();
		int height = image.getHeight();

		PdfStream imageStream = new PdfStream(PdfName.XOBJECT);
		PdfDictionary imageDict = imageStream.getDictionary();
		imageDict.put(PdfName.TYPE, PdfName.XOBJECT);
		imageDict.put(PdfName.SUBTYPE, PdfName.IMAGE);
		imageDict.put(PdfName.WIDTH, new PdfNumberInt(width));
		imageDict.put(PdfName.HEIGHT, new PdfNumberInt(height));
		imageDict.put(PdfName.BITS_PER_COMPONENT, new PdfNumberInt(8));
		// JPEG is detected by its FF D8 start marker and then embedded unchanged.
		if (imageBytes.length > 1 && (imageBytes[0] & 0xff) == 0xff && (imageBytes[1] & 0xff) == 0xd8) {
			int bands = image.getRaster().getNumBands();
			imageDict.put(PdfName.COLOR_SPACE, bands == 1 ? PdfName.DEVICE_GRAY
					: bands == 4 ? PdfName.DEVICE_CMYK : PdfName.DEVICE_RGB);
			imageDict.put(PdfName.FILTER, PdfName.DCT_DECODE);
			imageStream.setData(imageBytes);
		} else {
			ByteArrayOutputStream samples = new ByteArrayOutputStream();
			DeflaterOutputStream deflater = new DeflaterOutputStream(samples);
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					int rgb = image.getRGB(x, y);
					// write(int) keeps only the low 8 bits, so the shifts select red, green and
					// blue, and alpha is dropped. Example: 0xFF102030 gives 0x10 0x20 0x30.
					deflater.write(rgb >> 16);
					deflater.write(rgb >> 8);
					deflater.write(rgb);
				}
			}
			// Closing finishes the deflate stream; without it the compressed data would be
			// incomplete when toByteArray reads it.
			deflater.close();
			imageDict.put(PdfName.COLOR_SPACE, PdfName.DEVICE_RGB);
			imageDict.put(PdfName.FILTER, PdfName.FLATE_DECODE);
			imageStream.setData(samples.toByteArray());
		}

		// the image space unit square mapped onto the page, turned clockwise
		boolean sideways = orientation == 90 || orientation == 270;
		double[] matrix;
		switch (orientation) {
		case 90:
			// Example: a 200 by 100 image on a 100 by 200 page. Image corner (1,0) goes to (0,0)
			// and (0,1) goes to (100,200).
			matrix = new double[] { 0, -width, height, 0, 0, width };
			break;
		case 180:
			matrix = new double[] { -width, 0, 0, -height, width, height };
			break;
		case 270:
			matrix = new double[] { 0, width, -height, 0, height, 0 };
			break;
		default:
			// Any orientation other than 90, 180 or 270 is drawn upright, which matches the
			// unrotated media box.
			matrix = new double[] { width, 0, 0, height, 0, 0 };
		}
		PdfStream content = new PdfStream(PdfName.CONTENTS);
		// Save and restore keep the image matrix from affecting anything drawn after it.
		content.writeOperator(ContentOperator.SAVE_STATE);
		content.writeObject(new PdfMatrix(matrix));
		content.writeOperator(ContentOperator.CONCAT_MATRIX);
		content.writeObject(IMAGE_NAME);
		content.writeOperator(ContentOperator.INVOKE_XOBJECT);
		content.writeOperator(ContentOperator.RESTORE_STATE);

		PdfDictionary xObjects = new PdfDictionary();
		xObjects.put(IMAGE_NAME, reader.newObject(imageStream).getRef());
		PdfDictionary resources = new PdfDictionary();
		resources.put(PdfName.XOBJECT, xObjects);
		PdfArray mediaBox = new PdfArray();
		mediaBox.addItem(new PdfNumberInt(0));
		mediaBox.addItem(new PdfNumberInt(0));
		mediaBox.addItem(new PdfNumberInt(sideways ? height : width));
		mediaBox.addItem(new PdfNumberInt(sideways ? width : height));

		PdfDictionary page = new PdfDictionary();
		page.put(PdfName.TYPE, PdfName.PAGE);
		page.put(PdfName.MEDIA_BOX, mediaBox);
		page.put(PdfName.RESOURCES, resources);
		page.put(PdfName.CONTENTS, reader.newObject(content).getRef());
		reader.appendPage(page);
	}

	PdfFileReader getReader() {
		return reader;
	}
}
