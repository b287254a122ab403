/*
 * Turns one XifPage into PCL for this writer. translate takes the page and raster coordinate
 * systems from the transform and records setup commands. It then sends the page's elements, in a
 * fixed layering order, into the in-memory contentStream: mode-1 modal elements, form refs,
 * backgrounds, shade fills, vector paths, rectangles, text, and finally mode-0 modal elements. The
 * position and size escape objects are shared fields, so each writer sets their parameters just
 * before writing them. Later, PclWriter.writePage calls writeContent, which copies the buffered
 * bytes out and ejects the page.
 */
package com.selverix.d2e.transform.component.pcl.generator;

import com.selverix.d2e.transform.common.PlaceholderTransform;
import com.selverix.d2e.transform.common.StyleListener;
import com.selverix.d2e.transform.common.StyleState;
import com.selverix.d2e.transform.common.TransformPage;
import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.d2e.transform.common.xif.BackgroundElement;
import com.selverix.d2e.transform.common.xif.BarcodeObject;
import com.selverix.d2e.transform.common.xif.BoxRect;
import com.selverix.d2e.transform.common.xif.ModalElement;
import com.selverix.d2e.transform.common.xif.RasterObject;
import com.selverix.d2e.transform.common.xif.ScaledImage;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.common.xif.vector.IntArrayTag;
import com.selverix.d2e.transform.common.xif.vector.VectorPathList;
import com.selverix.d2e.transform.common.xif.vector.XifVectorPath;
import com.selverix.d2e.transform.component.pcl.common.PclEscape;
import com.selverix.d2e.util.CoordSys;
import com.selverix.d2e.util.D2EDataOutputStream;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.util.raster.BaseRaster;
import com.selverix.util.raster.RasterScaler;

import java.awt.Rectangle;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * A TransformPage that also serves as the StyleListener of its own StyleState, which it passes to
 * the text and vector writers.
 */
public class PclPage extends TransformPage implements StyleListener
	{
	/**
	 * Gives access to the shared pattern registry and is handed to the text translator.
	 */
	private PclWriter pclWriter;
	private PlaceholderTransform placeholderTransform = null;
	/**
	 * Stays null until translate runs with a non-null transform.
	 */
	private PclOutputStream setupStream = null;
	/**
	 * Collects every drawing command for this page until writeContent copies it out; 4096 is only
	 * the starting capacity.
	 */
	private PclOutputStream contentStream = new PclOutputStream("PclPage contents", 4096); 
	private ArrayList pendingElements = new ArrayList();
	/**
	 * Created in the constructor with this page as listener, and shared by the text and vector
	 * writers so they see one style state.
	 */
	private StyleState styleTracker;
	/**
	 * page coordinate system
	 */
	private CoordSys pageCoords = null;
	/**
	 * device raster coordinate system
	 */
	private CoordSys outputCoords = null;
	
	/**
	 * Null until initSetup runs during translate, so getSetupCommands returns null before that.
	 */
	private PclSetup setupCommands;

	/**these can be copied to an outputStream to display a pattern*/
	private static PclEscape patternFillCommand = new PclEscape("*","c", "4", "P");
	/**
	 * Static and shared by all pages; writeRectangle ends each box with it, while writePatternFill
	 * uses patternFillCommand after selecting a pattern id.
	 */
	private static PclEscape emptyFillCommand = new PclEscape("*", "c", "5", "P");
	/**
	 * Reused for every element; its parameter is rebuilt as "XxY", so page point (120, 340) gives
	 * "120x340".
	 */
	private PclEscape positionCommand = new PclEscape("*", "p","Y"); 
	/**
	 * Parameter is "WaH", so a 300 by 6 box gives "300a6".
	 */
	private PclEscape sizeCommand = new PclEscape("*", "c", "B"); //box size command...
	/**
	 * The 300 matches the resolution writeRasterImage rescales bitmaps to.
	 */
	private static PclEscape resolutionCommand = new PclEscape("*", "t", "300", "R");
	private static PclEscape rasterStartCommand = new PclEscape("*", "r", "0", "F");
	private static PclEscape rasterBeginCommand = new PclEscape("*", "r", "1", "A");
	private static PclEscape rasterEndCommand = new PclEscape("*", "r", "A");
	
	/**
	 * Numeric parameters are set for each image before being written, so these are per-page
	 * instances.
	 */
	private PclEscape rasterHeightCommand = new PclEscape("*", "r", "S");
	private PclEscape rasterWidthCommand = new PclEscape("*", "r", "T");
	private PclEscape rowDataCommand= new PclEscape("*", "b", "W");
	
	private static final DebugContext debug =
	 	Debug.getDC("com.selverix.d2e.transform.component.pcl.generator.dk");
	private static final DebugContext translateDebug = 
		Debug.getDC("com.selverix.d2e.transform.component.pcl.generator.PclPage.translate");
	private static final DebugContext 
		writeDebug = Debug.getDC("com.selverix.d2e.transform.component.pcl.generator.PclPage.writeTo");
	
	/**
	 * The writer must be the same PclWriter whose pattern registry later emits the patterns
	 * selected on this page.
	 */
	public PclPage(PclGenerator detail, XifPage xifPage, PclWriter writer, int queueIndex)
		{
		super(detail,xifPage,writer,queueIndex);
		debug.entry();
		this.pclWriter = writer;
		this.styleTracker = new StyleState( this );
		if(debug.isEnabled(9))
			debug.log(9, this.toString());
		debug.exit();
		}
	
	/**
	 * @return the setup commands of this page
	 */
	public PclSetup getSetupCommands()
		{
		return this.setupCommands;
		}
	
	public void writeContent(OutputStream out) throws IOException
		{
		DebugContext dc = PclPage.writeDebug;
		dc.entry();
		((D2EDataOutputStream)this.contentStream).writeTo(out);
		// Every page ends with this form feed, including a page with no elements.
		out.write( 0x0C ); //eject page
		dc.exit();
		}
	/**
	* @return the pageContentStream
	*/
	public PclOutputStream getContents()
		{
		return this.contentStream;
		}
	/**
	* @return the setup stream object associated with this page
	*/
	public PclOutputStream getSetup()
		{
		return this.setupStream;
		}
	
	public String toString()
		{	    
		StringBuffer strbuf = new StringBuffer();
		return(strbuf.toString());
		}
	/**
	 * called by PclGenerator to convert this object.
	 */
	public void translate( PlaceholderTransform tformer ) throws Exception
		{
	    // Must run before writeRasterImage, writeRectangle or writePatternFill, since they all
	    // convert through pageCoords, which this method sets.
	    DebugContext debug = PclPage.translateDebug;
	    debug.entry();
	    // An empty page still gets its setup, so it is written as a page (a form feed).
	    if (super.pageData.getElementCount() == 0)
	        {
	        if(debug.isEnabled(5))
	            debug.log(5,"PsPageTranslator: no elements in page " + 
	                this.pageData.getPageIndex());
	        }
	    // The transform must be a PclCoordinateSpaces, which supplies both coordinate systems.
	    PclCoordinateSpaces tformSource = (PclCoordinateSpaces)tformer;
			pageCoords = tformSource.getPageCoords();
	    outputCoords = tformSource.getRasterCoords();
			this.placeholderTransform = tformer;
	    XifPage srcPage;
	    if( tformer != null )
	    	{
	    	srcPage = getPageData();
				// Input page width is taken from getPageId and height from getPageSequence, and
				// both coordinate systems get the same size.
				pageCoords.setInputPageWidth( srcPage.getPageId() );
				pageCoords.setInputPageHeight( srcPage.getPageSequence() );
				// the origin offset depends on the page orientation
				if(srcPage.getPageId() > srcPage.getPageSequence())
					{
					// A page 1100 wide and 850 high takes origin (50, 0); an 850 by 1100 page, or
					// one with equal sides, takes (75, 0).
					pageCoords.setOrigin( 50, 0 );
					}
				else
					{
					pageCoords.setOrigin( 75, 0 );
					}
				outputCoords.setInputPageWidth( srcPage.getPageId() );
				outputCoords.setInputPageHeight( srcPage.getPageSequence() );
				// A fresh setup stream is created on each translate.
				setupStream = new PclOutputStream("PclPage setup");
				initSetup();  //write out initial setup cmds
			}
	    
	    // Fetched once and scanned twice: mode 1 goes before everything else and mode 0 after the
	    // text. Elements of any other mode go to neither loop.
	    ModalElement[] modalObjects =
	        super.pageData.getConstantFormRefElements();
	    int loopCount = 0;
	    for (; loopCount < modalObjects.length; loopCount ++)
	        //write stuff which must be under everything else
	        {
	        if (modalObjects[loopCount].getMode() == 1)
	            {
	            writeTextElement(modalObjects[loopCount]);
	            }
	        }
	    
		BarcodeObject[] formRefObjects = super.pageData.getFormRefElements();
		for(int i = 0; i < formRefObjects.length; i++)
			{
			writeTextElement(formRefObjects[i]);
			}	
	    BackgroundElement[] bgElements = (super.pageData.getBackgroundElements());
	    for (int i = 0; i < bgElements.length; i++)
	        {
				writeImageElement(bgElements[i]);
	        }
	    RasterObject[] shadeArray =super.pageData.getShadeElements();
	    
	    for (int i= 0; i < shadeArray.length; i++)
	        {
	        writePatternFill( shadeArray[i]);
	        }
	    VectorPathList[] vectorList = super.pageData.getVectorElements();
	    // One PclVectorGraphics handles all the lists together, so it is created only when there
	    // are some.
	    if (vectorList.length > 0)
	        {
	        writeVectorPaths( vectorList);
	        }
	    BoxRect[] lineList = super.pageData.getLineElements();
	    for (int i = 0; i < lineList.length; i++)
	        {
	         writeRectangle( lineList[ i] );
	        }
	    
	    //scaled images are not written here
	    ScaledImage[] imageList = super.pageData.getImageElements();
	    for (int i = 0; i < imageList.length; i++)
	        {
	        }
	    // Text comes after all the graphics, so it is drawn over them in the output order.
	    if (super.pageData.getTextElements().length > 0 )
	        {
	        writeStrokes(super.pageData);
	        }
			// loopCount is reset to 0 and reused for the second scan of the same array.
			for (loopCount = 0; loopCount < modalObjects.length; loopCount ++)
			//write attributes which must be over everything else
				{
				if (modalObjects[loopCount].getMode() == 0)
					{
					writeTextElement(modalObjects[loopCount]);
					}
				}
			if(this.placeholderTransform != null)
				{
				for(int i = 0; i < this.pendingElements.size(); i++)
					{
					}
				}
			finishPage();
	    debug.exit();
		}

	/**
	 * Only fills a PclSetup object. Nothing is written to a stream here; PclWriter.writePage later
	 * passes these commands to its device state tracker. The bottom margin is 66 (60+6).
	 */
	private void initSetup() throws IOException
		{
		this.setupCommands = new PclSetup();
		this.setupCommands.setManualFeed(0);
		this.setupCommands.setLeftMargin(0);
		this.setupCommands.setLinesPerInch(6);
		this.setupCommands.setBottomMargin( 60+6 );
		this.setupCommands.setOrientation(0);
		this.setupCommands.setPaperSize(2);
		this.setupCommands.setPaperSource(0);
		this.setupCommands.setLineSpacing(1);
		this.setupCommands.setCursorX(0);
		this.setupCommands.setRightMargin(0);
		this.setupCommands.setTopMargin(0);
		this.setupCommands.setPerforationSkip(0);
		}

	private void finishPage() throws IOException
		{
		}

	private void writeImageElement(BackgroundElement bitmap) throws IOException 
		{
		}

	private void writeTextElement(BarcodeObject txtObject) throws Exception
		{
		}
	
	/**
	* write text elements to the content stream
	* @param pageInfo
	* @throws IOException if error writing to output
	*/	
	private void writeStrokes(XifPage pageInfo) throws IOException
		{
		// A new translator per call, sharing this page's coordinate systems and style tracker.
		PclTextTranslator txtStrokes = 
			new PclTextTranslator( pclWriter , this, pageCoords, outputCoords, styleTracker );
		DebugContext dc = translateDebug;
		dc.entry();
		txtStrokes.translateText( pageInfo.getTextElements() );
		}

	/**
	 * write a raster image to the content stream
	* @param element
	 * @throws IOException if error writing to output
	 */
	public void writeRasterImage(ScaledImage element) throws IOException
		{
		BaseRaster data = null;
		// Converts the image box into page coordinates; only x and y are used, for the cursor
		// position.
		Rectangle pageSpace = pageCoords.convert(
			element.getX(),
			element.getY(),
			element.getWidth(),
			element.getHeight() );
		
		positionCommand.setParameter( 
			Integer.toString(pageSpace.x) + "x" +
			Integer.toString(pageSpace.y));
		int bitmapRes = element.getDpi();
		// At any resolution other than 300 dpi, the raster is rescaled by passing its dpi and 300
		// to RasterScaler.scaleByRatio.
		if(bitmapRes != 300)	
			{
			BaseRaster inputBitmap = element.getRaster();
			//rescale the image to 300 dpi
			RasterScaler scaler = new RasterScaler();
			BaseRaster outputBitmap = scaler.scaleByRatio( 
				inputBitmap,
				bitmapRes, 
				300, 
				"outputRaster", 
				1);
			data = outputBitmap;
			rasterHeightCommand.setParameterNumber( outputBitmap.getWidth() );
			rasterWidthCommand.setParameterNumber( outputBitmap.getHeight() );
			} //end if bitmapRes
		else
			{
			data = element.getRaster();
			rasterHeightCommand.setParameterNumber( data.getWidth() );
			rasterWidthCommand.setParameterNumber( data.getHeight() );
			}
		// The raster is read as one array of rows, each getBytesPerLine bytes long, so row y
		// starts at y*dataWidth. With 13 bytes per line, row 2 starts at byte 26.
		byte[] dataArray = data.getData(null);
		// Order sent: position, resolution, raster setup, raster begin, the two dimension
		// commands, then one data command plus its bytes for each row, then raster end.
		this.positionCommand.writeTo( contentStream );
		resolutionCommand.writeTo( contentStream);
		rasterStartCommand.writeTo( contentStream);
		rasterBeginCommand.writeTo( contentStream );
		rasterHeightCommand.writeTo( contentStream );
		rasterWidthCommand.writeTo( contentStream );
		int dataWidth = data.getBytesPerLine();
		byte[] rowStart = new byte[dataWidth];
		// The row length is the same for all rows, so the data command's parameter is set once
		// before the loop.
		rowDataCommand.setParameterNumber(dataWidth);
		for(int y = 0; y < data.getHeight(); y++)
			{
			// The reused row buffer requires the array to hold at least height*dataWidth bytes.
			System.arraycopy( dataArray, y*dataWidth, rowStart, 0, dataWidth);
			rowDataCommand.writeTo( contentStream );
			contentStream.write( rowStart );
			}
		rasterEndCommand.writeTo( contentStream );
		}
	/**
	 * write a solid rectangular area
	 * @param lineObject
	 * @throws IOException if error writing to stream
	 */
	private void writeRectangle(BoxRect lineObject) throws IOException
		{
		// Sends position, then size, then the fill escape, with nothing else in between.
		Rectangle pageSpace = pageCoords.convert(
			lineObject.getX() ,
			lineObject.getY(),
			lineObject.getWidth(),
			lineObject.getHeight() );
		this.positionCommand.setParameter( 
			Integer.toString( pageSpace.x) + "x" + 
			Integer.toString( pageSpace.y ) );
		this.sizeCommand.setParameter( Integer.toString(pageSpace.width ) + "a" +
			Integer.toString( pageSpace.height ) );
		this.positionCommand.writeTo( this.contentStream );
		this.sizeCommand.writeTo( this.contentStream );
		this.emptyFillCommand.writeTo( this.contentStream );
		}
	/**
	* send out a rectangular shading element
	* @param shadeObject
	* @throws IOException if error writing to stream
	*/
	private void writePatternFill( RasterObject shadeObject ) throws IOException	
		{
		Rectangle pageSpace = pageCoords.convert(
			shadeObject.getX() ,
			shadeObject.getY(),
			shadeObject.getWidth(),
			shadeObject.getHeight() );
		this.positionCommand.setParameter( Integer.toString( pageSpace.x) + 
			"x" + 
			Integer.toString( pageSpace.y ) );
		this.sizeCommand.setParameter( Integer.toString(pageSpace.width ) + "a" +
			Integer.toString( pageSpace.height ) );
		// Registers the raster if its key is new and returns the registry's single shared escape
		// with the id set. It is written before any other selectPattern call can change it.
		// PclWriter.writePage writes registered patterns ahead of the page content.
		PclEscape patternId =
			pclWriter.getPatternRegistry().selectPattern( shadeObject );
		this.positionCommand.writeTo( this.contentStream );
		this.sizeCommand.writeTo( this.contentStream );
		patternId.writeTo( this.contentStream );
		this.patternFillCommand.writeTo( this.contentStream );
		}
	/**
	* write vector paths out to the content stream
	* @param elementArray list of vector path elements to be written
	* @throws IOException if error writing to stream
	*/
	private void writeVectorPaths(VectorPathList[] elementArray) throws IOException
		{
		// Writes straight into contentStream, so vector output lands between the shade fills and
		// the rectangles.
		PclVectorGraphics vectorOut = 
			new PclVectorGraphics( elementArray,pageCoords, styleTracker, pclWriter.getPatternRegistry(), this.contentStream );
		vectorOut.writeDocument();
		}

	//////////////////////////////////////////////////////
	//STYLE LISTENER METHODS
	//////////////////////////////////////////////////////
	
	public void opacityChanged(double value)
		{
		}
		
	/**
	 * Like every StyleListener method here, it has an empty body, so style changes reported by
	 * styleTracker produce no output from this class.
	 */
	public void joinStyleChanged(XifVectorPath.XifVectorJoinStyle value)
		{
		}
		
	public void capStyleChanged(XifVectorPath.XifVectorCapStyle value)
		{
		}
		
	public void strokePaintChanged(MfctColor value)
		{
		}
		
	public void fillPaintChanged(MfctColor value)
		{
		}
		
	public void miterLimitChanged(double value)
		{
		}
		
	public void dashArrayChanged(IntArrayTag value)
		{
		}
		
	public void strokeWidthChanged(double width)
		{
		}
	}
