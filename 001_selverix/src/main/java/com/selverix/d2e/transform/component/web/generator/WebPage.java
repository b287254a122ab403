package com.selverix.d2e.transform.component.web.generator;

import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.exceptions.SelverixIOException;
import com.selverix.d2e.transform.common.PlaceholderTransform;
import com.selverix.d2e.transform.common.TransformPage;
import com.selverix.d2e.transform.common.xif.BarcodeObject;
import com.selverix.d2e.transform.common.xif.BoxRect;
import com.selverix.d2e.transform.common.xif.ModalElement;
import com.selverix.d2e.transform.common.xif.RasterObject;
import com.selverix.d2e.transform.common.xif.ScaledImage;
import com.selverix.d2e.transform.common.xif.TextElement;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.common.xif.vector.VectorPathList;
import com.selverix.d2e.transform.component.web.common.HtmlDiv;
import com.selverix.d2e.transform.component.web.common.HtmlTag;
import com.selverix.d2e.transform.component.web.common.StreamWritable;
import com.selverix.d2e.transform.component.web.generator.parm.HtmlGeneratorParm;
import com.selverix.d2e.transform.component.web.generator.parm.OutputTypeEnum;
import com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler;
import com.selverix.d2e.util.CoordSys;
import com.selverix.d2e.util.D2eByteArrayOutputStream;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Point;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * This class represents an entire document page, and ultimately
 * writes the output file for the page.  It is used to handle the page
 * level generation, including processing for text, form, shade, line, and vector
 * elements in the page.
 *
 */
public class WebPage extends TransformPage implements StreamWritable
{
	private static final DebugContext debugLog =
		Debug.getDC("com.selverix.d2e.transform.component.web.generator.iz");
	private static final DebugContext translateLog =
		Debug.getDC("com.selverix.d2e.transform.component.web.generator.WebPage.translate");
	private static final DebugContext prepareHeaderLog =
		Debug.getDC("com.selverix.d2e.transform.component.web.generator.WebPage.prepareHeader");	
	private static final DebugContext processElementsLog =
		Debug.getDC("com.selverix.d2e.transform.component.web.generator.WebPage.processPageElements");	
	private static final DebugContext writeElementsLog =
		Debug.getDC("com.selverix.d2e.transform.component.web.generator.WebPage.writeElements");	
	private static final DebugContext writeToLog =
		Debug.getDC("com.selverix.d2e.transform.component.web.generator.WebPage.writeTo");

	/**
	 * Kept here so that translate and getPageData can reach it without going through the base
	 * class.
	 */
	private XifPage source;
	HtmlGeneratorParm params;
    protected D2eByteArrayOutputStream buffer = new D2eByteArrayOutputStream(null);
	private WebTextHandler textElements;
	private ImageWriter imageElements;
	private WebLineHandler lineElements;
	private WebVectorHandler shapeElements;
	private WebImageHandler pathElements;
    private FormHandler formElements;
	private int resolution;
    private HtmlTag styleTag;
    
    // Whether or not each type of XIF component is enabled
	private boolean textEnabled = true;
	private boolean imageEnabled = true;
	private boolean lineEnabled = true;
	private boolean shapeEnabled = true;
	private boolean pathEnabled = true;
    private boolean formEnabled = true;

	// Tracks if a given component type has any elements on the page 
    // We use this to turn off processing if we just have an empty array
	private boolean hasTextElements = false;
	private boolean hasImageElements = false;
	private boolean hasLineElements = false;
	private boolean hasShapeElements = false;
	private boolean hasPathElements = false;
	private boolean hasFormElements = false;
    
    int rotation = 0;
    private Point pageSize = null;
    
	/**
	 * This class is the constructor for this class.  This needs
	 * the parent document, the page data, and the main document writer.
	 */
	public WebPage(WebGenerator webGenerator, XifPage source,
		HtmlDocumentWriter writer, int max)
	{
        super(webGenerator, source, writer, max);
        
        DebugContext log = debugLog;
        log.entry();
        if (log.isEnabled(9))
           log.log(9, this.toString());
        
        super.document = webGenerator;
        this.source = source;
        this.params = webGenerator.getWebParm();
        
        // Get the output DPI
        this.resolution = ((WebGeneratorParmHandler)this.params).getOutputDpi();
        
        // Determine if this page is to be written to its own document.
        if (max == 1 || ((WebGeneratorParmHandler)this.params).getOutputType() == OutputTypeEnum.PAGE)
        	super.singlePage = true;
        
        log.exit();
	}
	
	private void addPageContainer(Point size)
	{
		// Create a background div
		HtmlDiv pageDiv = new HtmlDiv("page" + getPageNumber());

		// Add some styling to the div
		pageDiv.addProperty("position", "relative");
		// Sizes are in output pixels, taken from pageSize as computed in translate.
		pageDiv.addProperty("width", size.x + "px");
		pageDiv.addProperty("height", size.y + "px");

		HtmlDocumentWriter writer = (HtmlDocumentWriter)super.generator;
		writer.addContentWriter(pageDiv);
	}
	
	/**
	 * Returns the source data object.
	 *@return the XifPage for this object which contains the data to be rendered.
	 */
	public XifPage getPageData()
	{
		return this.source;
	}
	
	/**
	 * Writes to the buffer in a fixed order of text, images, lines, shapes, paths and forms; later
	 * output comes after earlier output in the page div.
	 */
	private void writeElements()
		throws SelverixException
	{
		DebugContext log = writeElementsLog;
		log.entry();
		
		try
		{
			HtmlTag pageElementNode;
        
        	// Create a background div
        	pageElementNode = new HtmlTag(HtmlTag.DIV);
        	pageElementNode.setAttribute("id", "page" + getPageNumber());
			// Only the open tag is written here; writeClose below must pair with it, including on
			// every path that adds content.
			pageElementNode.writeStartTag(this.buffer);
            
			// Add text
			if (this.textEnabled && this.hasTextElements)
				this.textElements.writeTo(this.buffer);
        
			// Add images
			if (this.imageEnabled && this.hasImageElements)
            	this.imageElements.writeTo(this.buffer);
			
			// Add lines
			if (this.lineEnabled && this.hasLineElements)
				this.lineElements.writeTo(this.buffer);

			// Add shapes
			if (this.shapeEnabled && this.hasShapeElements)
				this.shapeElements.writeTo(this.buffer);

			// Add paths
			if (this.pathEnabled && this.hasPathElements)
				this.pathElements.flushBuffer(this.buffer);
            
			// Add forms
			if (this.formEnabled && this.hasFormElements)
				this.formElements.writeTo(this.buffer);
 
            // Close the page container
            pageElementNode.writeEndTag(this.buffer);
		}
		catch (IOException ex)
		{
			// Turns the IO failure into the checked exception type that callers declare.
			throw new SelverixIOException(ex, "Error processing page");
		}
		
		log.exit();
 	}

	protected int getResolution()
	{
		return this.resolution;
	}
	
	/**
	 * Not called in this class; it would build a style tag holding an absolutely placed page div,
	 * followed by the shared style rules.
	 */
	private void writeStyle(Point size)
		throws IOException
	{
		DebugContext log = debugLog;
		log.entry();

		// Write out the style tag properties
		this.styleTag = new HtmlTag(HtmlTag.STYLE);
		this.styleTag.setAttribute("type", "text/css");

		// Create a background div
		HtmlDiv pageDiv = new HtmlDiv("page" + getPageNumber());

		// Add some styling to the div
		pageDiv.addProperty("position", "absolute");
		pageDiv.addProperty("top", "0px");
		pageDiv.addProperty("left", "0px");
		pageDiv.addProperty("width", size.x + "px");
		pageDiv.addProperty("height", size.y + "px");

		D2eByteArrayOutputStream output = this.styleTag.getBuffer();
		pageDiv.writeTo(output);
		
		// Now write out the actual style content
		getStyleWriter().writeRules(output);
        
		log.exit();
    }

	/** 
	 * This is one of the main routines in this class.  This one manages the
	 * processing for all the individual components on a page.
	 *
	 *@param source the XifPage instance containing all of the page elements.
	 *@exception SelverixException if drawing the page object fails.
	 */		
	public void processElements(XifPage source)
		throws SelverixException
	{
		DebugContext log = processElementsLog;
		log.entry();
               
		TextElement textElements[] = source.getSortedTextElements(false);
		if (textElements != null && textElements.length > 0 && this.textEnabled)
		{
			this.textElements.handleTexts(textElements);
			this.hasTextElements = true;
		}

		RasterObject shadeElements[] = source.getShadeElements();
		if (shadeElements != null && shadeElements.length > 0 && this.imageEnabled)
		{
			this.imageElements.handleShades(shadeElements);
			this.hasImageElements = true;
		}
        
		BoxRect lineElements[] = source.getLineElements();
		if (lineElements != null && lineElements.length > 0 && this.lineEnabled)
		{
			this.lineElements.handleLines(lineElements);
			this.hasLineElements = true;
		}
        
		VectorPathList vectorElements[] = source.getVectorElements();
		if (vectorElements != null && vectorElements.length > 0 && this.shapeEnabled)
		{
			this.shapeElements.handleVectors(vectorElements);
			this.hasShapeElements = true;
		}
    
		ScaledImage imageElements[] = source.getImageElements();
		// Scaled images are sent to the path handler and governed by the path flags, not the image
		// ones.
		if (imageElements != null && imageElements.length > 0 && this.pathEnabled)
		{
			this.pathElements.processImages(imageElements);
			this.hasPathElements = true;
		}
       
		BarcodeObject formElements[] = source.getFormRefElements();
		if (formElements != null && formElements.length > 0 && this.formEnabled)
		{
			// No offset is passed, so handleForms places the forms from (0, 0).
			this.formElements.handleForms(formElements, null);
			this.hasFormElements = true;
		}
        
		ModalElement constFormElements[] = source.getConstantFormRefElements();
		if (constFormElements != null && constFormElements.length > 0 && this.formEnabled)
		{
			this.formElements.handleForms(constFormElements, null);
			this.hasFormElements = true;
		}
		
		log.exit();
	}

	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		
		return buf.toString();
	}
	
	/**
	 * This is the main method for this class.  This method methodically visits each
	 * component type to manage the processing, and ultimately writes the web page file.
	 * This method proceeds in steps by handling generation for a particular XIF component
	 * then responds as needed to write the output using the current web output parameters.
	 * This is managed for text, image, line, shape, and form XIF components.
	 *@param parent the placeholder transform; not used here.
	 *@exception Exception if the processing fails.
	 */
	public void translate(PlaceholderTransform parent)
		throws Exception
	{
		DebugContext log = translateLog;
		log.entry();
        
		// Refresh the parameters from the document
		this.params = ((WebGenerator)super.document).getWebParm();
        
		// Get the raw page size from the page handler
		int pageWidth = this.source.getPageId();
		int pageHeight = this.source.getPageSequence();
        
		// Get the page rotation, and swap width and height if need be.
		this.rotation = this.source.getPageNumber();
		// At quarter turns the page lies sideways, so width and height are swapped before the
		// coordinate system and the pixel size are built.
		if (this.rotation == 90 || this.rotation == 270)
		{
			int temp = pageWidth;
			pageWidth = pageHeight;
			pageHeight = temp;
		}
    
		// Now set up the coordinate system
		CoordSys coords = new CoordSys(pageWidth, pageHeight,
			this.source.getMaxHeight(), this.resolution, this.rotation/90);
		// Integer division: 72000 / 96 = 750, so a 612000-unit width becomes 816 px. A DPI above
		// 72000 gives 0, and the divide below then throws.
		int resolutionRatio = 72000 / ((WebGeneratorParmHandler)this.params).getOutputDpi();
            
		// Compute the actual page size as an XY Point
		this.pageSize = new Point(pageWidth / resolutionRatio, pageHeight / resolutionRatio);		
		((WebGenerator)super.document).setPageSize(this.pageSize);
         		
        // Set up the element handlers for this page
		this.textElements = new WebTextHandler(this, this.params, coords, this.pageSize);
		// Handlers are created fresh on each translate, so state from an earlier run is not kept.
		this.imageElements = new ImageWriter(this, this.params, coords);
		this.lineElements = new WebLineHandler(this, this.params, coords);
		this.shapeElements = new WebVectorHandler(this, this.params, coords);
		this.pathElements = new WebImageHandler(this, this.params, coords);
		this.formElements = new FormHandler(this, this.params, coords);
		
		// Add all the elements from page to the document
		this.processElements(this.source);

		// Add the background div tag
		this.addPageContainer(this.pageSize);
		
		// Render the elements into the HtmlPage
		this.writeElements();
        
		log.exit();
	}

	/**
	 * Writes the stream contents into the supplied output stream.
	 * @param output the stream to write to.
	 */
	public void write(OutputStream output)
		throws IOException
	{
		DebugContext log = writeToLog;
		log.entry();
        
		// Copy the buffered content to the output
		((ByteArrayOutputStream)this.buffer).writeTo(output);
                      
		log.exit();
	}
	
	public FontRulesTable getStyleWriter()
	{
		return ((HtmlDocumentWriter)super.generator).getStyleWriter();
	}
	
	public int getRotation()
	{
		return this.rotation;
	}

	public Point getPageSize()
	{
		return this.pageSize;
	}
}
