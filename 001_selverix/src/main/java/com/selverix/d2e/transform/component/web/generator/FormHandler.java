package com.selverix.d2e.transform.component.web.generator;

import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.exceptions.SelverixIOException;
import com.selverix.d2e.transform.common.xif.BarcodeObject;
import com.selverix.d2e.transform.common.xif.BaseElement;
import com.selverix.d2e.transform.common.xif.BoxRect;
import com.selverix.d2e.transform.common.xif.RasterObject;
import com.selverix.d2e.transform.common.xif.ScaledImage;
import com.selverix.d2e.transform.common.xif.TextElement;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.common.xif.vector.VectorPathList;
import com.selverix.d2e.transform.component.web.generator.parm.HtmlGeneratorParm;
import com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler;
import com.selverix.d2e.util.CoordSys;
import com.selverix.d2e.util.D2eByteArrayOutputStream;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Renders the forms referenced from a page, including forms nested inside them, into its own
 * buffer, placing each form's content at the form's position.
 */
public class FormHandler
{
	private static final DebugContext log =
		Debug.getDC("com.selverix.d2e.transform.component.web.generator.lz");
	private static final DebugContext handleFormsLog =
		Debug.getDC("com.selverix.d2e.transform.component.web.generator.WebFormHandler.handleForms");
	private static final DebugContext processFormLog =	
		Debug.getDC("com.selverix.d2e.transform.component.web.generator.WebFormHandler.processFormElements");
	private static final DebugContext writeFormLog =
		Debug.getDC("com.selverix.d2e.transform.component.web.generator.WebFormHandler.writeFormElements");
	private static final DebugContext writeToLog =
		Debug.getDC("com.selverix.d2e.transform.component.web.generator.WebFormHandler.writeTo");

	private WebPage page;
	private HtmlGeneratorParm params;
    protected D2eByteArrayOutputStream buffer = new D2eByteArrayOutputStream(null);
    private CoordSys coords;
	private int resolution;
	private WebTextHandler textElements;
	private ImageWriter imageElements;
	private WebLineHandler lineElements;
	private WebVectorHandler shapeElements;
	private WebImageHandler pathElements;
	/**
	 * Sub-handlers are kept across forms and are never reset, so a form with no text still writes
	 * the text handler left by an earlier form.
	 */
	private FormHandler nestedForms;
	
	public FormHandler(WebPage page, HtmlGeneratorParm params, CoordSys coords)
	{
		DebugContext log = FormHandler.log;
		log.entry();
		
		this.params = params;
		this.page = page;
		this.coords = coords;
		this.resolution = ((WebGeneratorParmHandler)this.params).getOutputDpi();
		
		log.exit();
	}
	
	/**
	 * Process form elements from the page level
	 *
	 *@param formElements the form elements of the page to process
	 *@param offset the offset of the forms
	 *@exception SelverixException if drawing the form instance fails.
	 */
	public void handleForms(BarcodeObject formElements[], Point offset)
		throws SelverixException
	{
		DebugContext log = FormHandler.handleFormsLog;
		log.entry();
		
		// Just in case they didn't give us an offset
		if (offset == null)
			offset = new Point(0, 0);
					
		// Calculate the bounds for the document
		Rectangle bounds = new Rectangle(0, 0, 0, 0);
    
		// Builds the union of all the form boxes. The starting rectangle (0,0,0,0) always includes
		// the origin.
		for (int count = 0; count < formElements.length; count++)
		{
			BaseElement element = formElements[count];
            
			int x = element.getX();
			int y = element.getY();

			int right = x + element.getWidth();
			int bottom = y + element.getHeight();
            
			bounds.add(x, y);
			bounds.add(right, bottom);
		}                    
            
		// Calculate the coordinate system to use for this element
		CoordSys coords = new CoordSys(bounds.width, bounds.height,
			72000, this.resolution, this.coords.getRotation());

		Point point = new Point();
		int leftX = bounds.x;
		int topY = bounds.y;
            
		// Process the element
		for (int count = 0; count < formElements.length; count++)
		{
			BarcodeObject element = formElements[count];
			int bottom = element.getY();
			point.setLocation(coords.convert(element.getX() - leftX, bottom - topY));
                                
			// The position is converted with the page coordinate system held in this.coords, not
			// the local one.
			Point location = this.coords.convert(element.getX(), element.getY());

			// Process the element's page level data
			this.processFormElements(element.getForm().getPage(),
				(short)((element.getRotation() / 90) + this.coords.getRotation()), location);

			// Write the form's elements out
			this.writeFormElements();
		}

		log.exit();
	}

	/**
	 * This processes and writes the actual form element data (a XifPage).
	 *
	 *@param element the XifPage containing the component element objects.
	 *@param rotation the rotation for the form
	 *@param location the form's location on the page
	 *@exception SelverixException if a failure occurs drawing the element.
	 */
	private void processFormElements(XifPage element, short rotation, Point location)
		throws SelverixException
	{
		// Swaps in a coordinate system for the form for as long as it is processed; if an
		// exception is thrown, the page system is not put back.
		DebugContext log = FormHandler.processFormLog;
		log.entry();
		
		// Save this pages coordinate system, and create a new one for the element
		CoordSys coords = this.coords;
		this.coords = new CoordSys(element.getPageId(), element.getPageSequence(), element.getMaxHeight(),
			this.resolution, rotation);

		// Converts output pixels back to 1/72000 units with rounding; at 96 DPI, 10 px becomes
		// (720000 + 48) / 96 = 7500.
		location.x = (location.x * 72000 + this.resolution / 2) / this.resolution;
		location.y = (location.y * 72000 + this.resolution / 2) / this.resolution;
		
		// The form's content is then placed relative to this origin in page units. The location
		// object is changed in place and is also handed to any nested forms.
		this.coords.setOrigin(location);

		TextElement textElements[] = element.getSortedTextElements(false);
		if (textElements != null && textElements.length > 0)
		{
			this.textElements = new WebTextHandler(this.page, this.params,
				this.coords, this.page.getPageSize());
			this.textElements.handleTexts(textElements);
		}

		RasterObject shadeElements[] = element.getShadeElements();
		if (shadeElements != null && shadeElements.length > 0)
		{
			this.imageElements = new ImageWriter(this.page, this.params, this.coords);
			this.imageElements.handleShades(shadeElements);
		}
        
		BoxRect lineElements[] = element.getLineElements();
		if (lineElements != null && lineElements.length > 0)
		{
			this.lineElements = new WebLineHandler(this.page, this.params, this.coords);
			this.lineElements.handleLines(lineElements);
		}
        
		VectorPathList vectorElements[] = element.getVectorElements();
		if (vectorElements != null && vectorElements.length > 0)
		{
			this.shapeElements = new WebVectorHandler(this.page, this.params, this.coords);
			this.shapeElements.handleVectors(vectorElements);
		}
        
		ScaledImage imageElements[] = element.getImageElements();
		if (imageElements != null && imageElements.length > 0)
		{
			this.pathElements = new WebImageHandler(this.page, this.params, this.coords);
			this.pathElements.processImages(imageElements);
		}        

		// Process nested form elements
		BarcodeObject formElements[] = element.getFormRefElements();
		if (formElements != null && formElements.length > 0)
		{
			// The nested handler shares the form's coordinate system and writes into its own
			// buffer, which is merged in by writeFormElements.
			this.nestedForms = new FormHandler(this.page, this.params, this.coords);
			this.nestedForms.handleForms(formElements, location);
		}        

             	
		// Reset the Coordinate system
		this.coords = coords;
		
		log.exit();
	}
    
	/**
	 * Writes the processed form elements into the buffer.
	 */
	private void writeFormElements()
		throws SelverixException
	{
		DebugContext log = FormHandler.writeFormLog;
		log.entry();

		try
		{
			// Each function checks to see if the specified data exists, and processes if needed
			if (this.textElements != null)
				this.textElements.writeTo(this.buffer);
            
			if (this.imageElements != null)
				this.imageElements.writeTo(this.buffer);
            
			if (this.lineElements != null)
				this.lineElements.writeTo(this.buffer);
            
			if (this.shapeElements != null)
				this.shapeElements.writeTo(this.buffer);
            
			if (this.pathElements != null)
				this.pathElements.flushBuffer(this.buffer);
            
			// Writing the nested handler empties its buffer, so its content is not output twice.
			if (this.nestedForms != null)
				this.nestedForms.writeTo(this.buffer);
		}
		catch (IOException ex)
		{
			throw new SelverixIOException(ex, "Error processing form");
		}
        
		log.exit();
	}
    
	public void writeTo(OutputStream output)
		throws IOException
	{
		DebugContext log = FormHandler.writeToLog;
		log.entry();

		((ByteArrayOutputStream)this.buffer).writeTo(output);
		// Emptied after the copy, so each call writes only what was added since the last one.
		this.buffer.reset();

		log.exit();
	}
}
