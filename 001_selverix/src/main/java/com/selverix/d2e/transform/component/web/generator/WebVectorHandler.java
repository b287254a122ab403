/*
 * Turns vector paths from a page into JPEG images and records HTML that places each image on the
 * page. handleVectors rasterizes the paths and derives a key from the rendered bytes. It looks
 * that key up in the generator's cache, so identical graphics are written to disk only once and
 * later pages reuse the file name. Each call appends an absolutely positioned wrapper tag to an
 * in-memory buffer. writeTo later flushes that buffer to the page output and empties it.
 */
package com.selverix.d2e.transform.component.web.generator;

import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.exceptions.SelverixIOException;
import com.selverix.d2e.io.D2EOutputStream;
import com.selverix.d2e.io.IoUtility;
import com.selverix.d2e.transform.common.xif.vector.VectorPathList;
import com.selverix.d2e.transform.common.xif.vector.VectorToRaster;
import com.selverix.d2e.transform.component.web.common.HtmlDiv;
import com.selverix.d2e.transform.component.web.common.VectorHandler;
import com.selverix.d2e.transform.component.web.common.HtmlTag;
import com.selverix.d2e.transform.component.web.generator.parm.HtmlGeneratorParm;
import com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler;
import com.selverix.d2e.util.CoordSys;
import com.selverix.d2e.util.D2eByteArrayOutputStream;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.CRC32;

/**
 * A class to represent a Vector to output it in the form of JPEG.
 */
public class WebVectorHandler implements VectorHandler
{
  ////////////////////////////////////////////////////////////////////////////
  // Field:  Constants                                                      //

  private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.web.generator.ry");
  private static final DebugContext handleVectorsDebugContext = Debug.getDC("com.selverix.d2e.transform.component.web.generator.WebVectorHandler.handleVectors");
  private static final DebugContext writeToDebugContext = Debug.getDC("com.selverix.d2e.transform.component.web.generator.WebVectorHandler.writeTo");

  ////////////////////////////////////////////////////////////////////////////
  // Field:  Protected Fields                                               //

  private WebGenerator webGenerator;
  private WebPage webPage;
  private HtmlGeneratorParm generatorParm;
  /**
   * Collects the HTML for every image placed since the last writeTo; it is emptied only after a
   * successful flush.
   */
  protected D2eByteArrayOutputStream vectorStream
                  = new D2eByteArrayOutputStream(null);
  private CoordSys coordSys;

  /**
   * One checksum object is reused for every key, which is why computeKey resets it before each
   * update.
   */
  private CRC32 crc = new CRC32();

  ////////////////////////////////////////////////////////////////////////////
  //Method:  Constructors                                                   //
  /**
  * Constructor
  * @param webPage
  * @param parm
  * @param coordSys
  */
   public WebVectorHandler(WebPage webPage,
                           HtmlGeneratorParm parm,
                           CoordSys coordSys)
   {
     DebugContext dc = debugContext; dc.entry();

     this.generatorParm = parm;
     this.webPage = webPage;

     this.coordSys = coordSys;
     // The page's document is cast to the generator so that its cache can be reached. That cache
     // is what lets pages share image files.
     webGenerator = (WebGenerator)this.webPage.getDocument();
     int tuningWidth = this.webPage.getPageData().getMaxHeight();
     int dpi = ((WebGeneratorParmHandler) this.generatorParm).getOutputDpi();
     int actualImageWidth = (this.coordSys.getInputPageWidth() * dpi) / tuningWidth;
     int actualImageHeight = (this.coordSys.getInputPageHeight() * dpi) / tuningWidth;

     dc.exit();
   }

   /**
  * Forms a string unique to filled paths from a snapshot of the renderer.
  */
  private String computeKey(VectorToRaster r)
  {
    // The key is the byte count followed by the CRC32 in decimal. For example, 3000 bytes with a
    // checksum of 123456 give "3000123456". Renders with the same bytes map to the same key, and
    // so to one cached file.
    byte[] b = r.getImageBytes(12);
    crc.reset();
    crc.update(b);

    return new StringBuffer().append(b.length).append(Long.toString(crc.getValue())).toString();
  }

  /**
   * Renders the vectorPathList and stores it
   *
   */
   public void handleVectors(VectorPathList[] vectorPathList)
                  throws SelverixException
   {
     DebugContext dc = handleVectorsDebugContext; dc.entry();

     boolean forceGray = false;
     VectorToRaster vtr = new VectorToRaster(vectorPathList, coordSys, VectorToRaster.noConversion);
     // Rendering must happen before computeKey and getBounds, because both read the rendered
     // image.
     vtr.render(forceGray);

     String key = computeKey(vtr);
     String outputFileName = "";     // Name of file with vector graphics.
     PageElement pe = (PageElement)webGenerator.getCached(key);
     Rectangle r = vtr.getBounds();
     // The image is placed at the top-left corner of the rendered bounds, in pixels.
     Point loc = new Point(r.x, r.y);

     // On a cache miss the JPEG is written and its bare file name is cached with the bounds. On a
     // hit the stored name in pe.text is reused, and nothing is written to disk.
     if (pe == null)
     {
       outputFileName = writeVectorFile(vtr, key);

       // Cache the filename.
       pe = new PageElement(0, outputFileName, r);
       webGenerator.putCached(key, pe);


     }
     else
     {
       // Use a cached graphics.
       outputFileName = pe.text;
     }

     writeVectorImage(loc, outputFileName);
     dc.exit();

   }



   private void writeVectorImage(Point location, String fileName)
           throws SelverixException
   {
     HtmlTag img = new HtmlTag(HtmlTag.DIV);
     HtmlDiv div = new HtmlDiv();

     // Absolute left/top place the image at the vector's own position. A font-size of zero keeps
     // text metrics from adding space around it, and z-index 0 sets its stacking level.
     div.addProperty("position", "absolute");
     div.addProperty("left", location.x + "px");
     div.addProperty("top", location.y + "px");
     div.addProperty("font-size", "0px");
     div.addProperty("z-index", "0");

     // Add style to wrapper div for  absolute positioning.
     img.setAttribute("style", div.getDeclarations());

     HtmlTag bimg = new HtmlTag(HtmlTag.IMG);

     bimg.setAttribute("src", fileName);
     try
     {
       bimg.copyFrom(img);
       img.writeTo(vectorStream);
     }

     catch (IOException e)
     {
       throw new SelverixIOException(e , "Error processing vector");
     }

   }

   private String writeVectorFile(VectorToRaster vtr, String base)
           throws SelverixException
   {
    // Write the vector graphics to a file and return the file name.
    String fileLocation = "";
     IoUtility ioUtility = webPage.getDocument().getIoUtility();
     WebGeneratorParmHandler wgph = (WebGeneratorParmHandler)generatorParm;


     try
     {
       // The output stream is opened from the vector output file definitions, with the cache key
       // passed as the name argument.
       D2EOutputStream os = ioUtility.createOutputStream(wgph.getFdVectorOutput(), base);

       try
       {
         vtr.writeJpeg(os);

         fileLocation = os.getLocationName();
       }
       finally
       {
         // Closing in finally releases the stream even when writeJpeg throws.
         os.close();
       }
     }

     catch(IOException e)
     {
       throw new SelverixIOException(e , "Error processing vector");
     }
     //return the file name to insert as the src of the image
     int slashIndex = Math.max(fileLocation.lastIndexOf("/") + 1, 
                                 fileLocation.lastIndexOf("\\") + 1);
     if (slashIndex != -1)
       fileLocation = fileLocation.substring(slashIndex);
     return fileLocation;


   }

   public void writeTo(OutputStream stream) throws SelverixException
   {
     DebugContext dc = writeToDebugContext; dc.entry();

       try
       {
         // Reset runs only after the write succeeds. If writing throws, the buffered HTML stays
         // for a later call, and each successful call emits only the images added since the
         // previous one.
         vectorStream.writeTo(stream);
       vectorStream.reset();
       }
       catch (IOException e)
       {
             throw new SelverixIOException(e , "Error processing vector");
       }

       dc.exit();
   }


}
