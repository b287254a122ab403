package com.selverix.d2e.transform.component.pdf.generator;

import com.selverix.d2e.transform.common.xif.BackgroundElement;
import com.selverix.d2e.transform.common.xif.XifIndexedGradient;
import com.selverix.d2e.transform.component.pdf.common.IndirectReference;
import com.selverix.d2e.transform.component.pdf.common.PdfArray;
import com.selverix.d2e.transform.component.pdf.common.PdfBoolean;
import com.selverix.d2e.transform.component.pdf.common.PdfDictionary;
import com.selverix.d2e.transform.component.pdf.common.PdfIndirectObject;
import com.selverix.d2e.transform.component.pdf.common.PdfName;
import com.selverix.d2e.transform.component.pdf.common.PdfNumberInt;
import com.selverix.d2e.transform.component.pdf.common.PdfObject;
import com.selverix.d2e.transform.component.pdf.common.PdfRectangle;
import com.selverix.d2e.transform.component.pdf.common.PdfReal;
import com.selverix.d2e.transform.component.pdf.common.PdfStream;
import com.selverix.d2e.util.color.RgbColor;

import java.awt.Rectangle;
import java.io.IOException;
import java.util.Hashtable;

/**
 * PdfImageXObject.java <br/>
 * A dictionary built from a gradient element, written together with a
 * separate color function object.
 */

public class PdfImageXObject extends PdfDictionary implements PdfWritable
{
    static PdfArray defaultDecode;
    static PdfArray defaultInterpolate;

    static
    {
	// [0 1] is used as the function Domain.
	defaultDecode = new PdfArray();
	defaultDecode.addItem(new PdfNumberInt(0));
	defaultDecode.addItem(new PdfNumberInt(1));

	defaultInterpolate = new PdfArray();
	// [true true] is used as Extend, so the shading continues past both ends.
	defaultInterpolate.addItem(new PdfBoolean(true));
	defaultInterpolate.addItem(new PdfBoolean(true));
    }

    PdfName shortName;
    PdfObject imageData;
    Hashtable resourceRefs = null;  // lazy-created.

    /**
     * Creates a new PdfImageXObject from the given gradient element.
     *
     * @param shortName  The name this object is written with.
     * @param element    The gradient element.
     * @param gcBrig     Not used.
     * @param gcCont     Not used.
     */
    public PdfImageXObject(PdfName shortName, BackgroundElement element, int gcBrig, int gcCont)
    {
	this.shortName = shortName;


	// kind 16 carries an indexed color table
	if (element.getKind() == 16)
	{
	    PdfStream colorSpaceArray = new PdfStream();
            PdfDictionary labDict = colorSpaceArray.getDictionary();
	    labDict.put(PdfName.FUNCTION_TYPE, new PdfNumberInt(0));
	    labDict.put(PdfName.DOMAIN, defaultDecode);
	    labDict.put(PdfName.BITS_PER_SAMPLE, new PdfNumberInt(8));
	    PdfArray baseColorSpaceArray = new PdfArray(
				new PdfNumberInt(element.getType()));
	    labDict.put(PdfName.SIZE, baseColorSpaceArray);
	    int numColors = ((XifIndexedGradient)element).getType();
	    PdfArray highVal = new PdfArray();
	    highVal.addItem(new PdfNumberInt(0));
	    highVal.addItem(new PdfNumberInt(numColors - 1));
	    labDict.put(PdfName.ENCODE, highVal);

	    PdfArray rangeVal = new PdfArray();
	    rangeVal.addItem(new PdfNumberInt(0));
	    rangeVal.addItem(new PdfNumberInt(1));
	    rangeVal.addItem(new PdfNumberInt(0));
	    rangeVal.addItem(new PdfNumberInt(1));
	    rangeVal.addItem(new PdfNumberInt(0));
	    rangeVal.addItem(new PdfNumberInt(1));
	    labDict.put(PdfName.RANGE, rangeVal);
	    // The same array is used for both Range and Decode, so it must not be changed for one
	    // alone.
	    labDict.put(PdfName.DECODE, rangeVal);

            // The color table goes into the stream contents.
	    for (int i = 0; i < numColors; i++)
	    {
		 RgbColor color =
		    ((XifIndexedGradient)element).getColor(i);
                 try
                 {
                   colorSpaceArray.writeRaw(new byte[]{(byte)color.getRed(),
				   (byte)color.getGreen(), (byte)color.getBlue()});
                 }
                 catch (IOException ioe)
                 {
                 }
	    }
	    imageData = colorSpaceArray;
	}
	else
	{
	    PdfDictionary colorSpaceArray = new PdfDictionary();
	    colorSpaceArray.put(PdfName.FUNCTION_TYPE, new PdfNumberInt(2));
	    colorSpaceArray.put(PdfName.DOMAIN, defaultDecode);

	    PdfArray whitePoint = new PdfArray();
	    // Coordinates are divided by 1000, so an origin of 500 becomes 0.5.
	    whitePoint.addItem(new PdfReal(element.getOriginX()/1000.));
	    whitePoint.addItem(new PdfReal(element.getOriginY()/1000.));
	    whitePoint.addItem(new PdfReal(element.getOriginZ()/1000.));

	    PdfArray blackPoint = new PdfArray();
	    blackPoint.addItem(new PdfReal(element.getExtentX()/1000.));
	    blackPoint.addItem(new PdfReal(element.getExtentY()/1000.));
	    blackPoint.addItem(new PdfReal(element.getExtentZ()/1000.));

	    colorSpaceArray.put(new PdfName("C0"), whitePoint);
	    colorSpaceArray.put(new PdfName("C1"), blackPoint);
	    colorSpaceArray.put(PdfName.N, new PdfNumberInt(1));

	    imageData = colorSpaceArray;
	}

	this.put(PdfName.SHADING_TYPE, new PdfNumberInt(2));
	this.put(PdfName.COLOR_SPACE, PdfName.DEVICE_RGB);

	this.put(PdfName.EXTEND, defaultInterpolate);
	// Flip the bounds vertically
	java.awt.Rectangle bnd = element.getBounds();
	// Moves y to the bottom edge and makes the height negative. For example, y=10 with height=20
	// becomes y=30 with height=-20.
	bnd.y += bnd.height;
	bnd.height = -bnd.height;
	this.put(PdfName.COORDS, new PdfRectangle(bnd));
    }

    /**
     * Assigns an object number to the color function object, which may be
     * written out later.
     */
    public int adjustOffset(int offset, PdfDocumentWriter writer)
    {
	if (resourceRefs == null)
	    resourceRefs = new Hashtable();

	// Update the offset, and put it in our dictionary immediately...
	IndirectReference ref = new IndirectReference(++offset, writer);
	resourceRefs.put(writer.toString(), ref);
	this.put(PdfName.FUNCTION, ref);
	return offset;
    }

    /**
     * Drops the references kept for writing.
     */
    public void afterWrite(PdfDocumentWriter writer)
    {
	// Requires adjustOffset to have been called first, because resourceRefs is null otherwise.
	resourceRefs.clear();
	resourceRefs = null;
    }

    /**
     * Returns the name that this object is written with.
     */
    public PdfName getShortName()
    {
	return shortName;
    }

    public void prepareWrite(PdfDocumentWriter writer)
    {
	// Nothing to do here.
    }

    /**
     * Writes the color function object under the number assigned earlier.
     */
    public void beforeWrite(PdfDocumentWriter writer) throws IOException
    {
	// Uses the number assigned in adjustOffset for this writer. Without that call, ref is null.
	IndirectReference ref =
	    (IndirectReference)resourceRefs.get(writer.toString());
	writer.writeObject(new PdfIndirectObject(ref.getObjectNumber(),
					    imageData));
    }

    /**
     * Writes the color function object under a new object number.
     *
     * @param writer  The writer with which this object should be written.
     */
    public void finishWrite(PdfDocumentWriter writer) throws IOException
    {
	// Replaces the Function reference with a newly allocated object number, independent of
	// adjustOffset.
	IndirectReference ref = new IndirectReference(writer.nextObjectNumber());
	this.put(PdfName.FUNCTION, ref);

	writer.writeObject(new PdfIndirectObject(ref.getObjectNumber(),
					    imageData));
    }

}
