package com.selverix.d2e.transform.component.ps.generator;

import com.selverix.d2e.transform.common.xif.ScaledImage;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.util.raster.BaseRaster;

import java.io.IOException;

/**
 * A PostScript image object.
 */
public class PsImage extends PsObject
{
   /**
    * Debug context for construction. The other contexts here are named after class and method, but
    * this one is not.
    */
   private static final DebugContext debugInit =
      Debug.getDC("com.selverix.d2e.transform.component.ps.generator.ec");
                                                                                                                            
   private static final DebugContext debugTranslate =
      Debug.getDC("com.selverix.d2e.transform.component.ps.generator."
         + "PsImage.translate");
                                                                                                                            
   private static final DebugContext debugWriteTo =
      Debug.getDC("com.selverix.d2e.transform.component.ps.generator."
         + "PsImage.writeTo");

   /**
    * Construct a new image with the specified name and contents.
    * @param name
    * @param img - the backing image for the image object
    */
   public PsImage(String name, ScaledImage img)
   {
      // img must not be null, because the raster is read from it before any other work.
      this(name, img.getRaster());
   }//end of ctor


   /**
    * Construct a new image with the specified name and contents.
    * @param name
    * @param raster - the backing raster for the image object
    */
   public PsImage(String name, BaseRaster raster)
   {
      // The raster argument is never stored. The object carries only its name, the type "Image"
      // and an empty short name.
      super(name, "Image", "");

      DebugContext dc = debugInit;
      dc.entry();

      if (dc.isEnabled(9))
         dc.log(9, this.toString());

      dc.exit();

   }//end of ctor

   /**
    * Inherit from Object.
    */
   public String toString()
   {
      // Always returns an empty string. The constructor's level-9 log therefore prints nothing
      // about the image.
      StringBuffer sb = new StringBuffer();




      return sb.toString();

   }//end of method toString

   /**
    * Translate the backing image into PostScript text form.
    * @exception IOException, for translation errors
    */
   void translate() throws IOException
   {
      // Only the debug entry and exit are recorded here. No PostScript is produced.
      DebugContext dc = debugTranslate;
      dc.entry();
                                                                                                                            
      dc.exit();
                                                                                                                            
   }//end of method translate
                                                                                                                            
   /**
    * Write the object.
    * @param stream - the output stream
    */
   public void writeTo(PsStreamWriter stream)
   {
      // Nothing is written to the stream. Only the debug entry and exit are recorded.
      DebugContext dc = debugWriteTo;
      dc.entry();
                                                                                                                            
      dc.exit();
                                                                                                                            
   }//end of method writeTo

}//end of class PsImage
