/*
 * Converts an AWT BufferedImage into a BaseRaster with byte row alignment. A TYPE_BYTE_BINARY
 * image's backing byte array is handed over as is. Any other type is first drawn into a new
 * TYPE_BYTE_BINARY image of the same size, and that image's array is used.
 */
package com.selverix.util.raster;

import com.selverix.d2e.util.PJABufferedImageUtil;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

/**
* Class to convert a BufferedImage to a BaseRaster.
*/
public class BufferedImageConverter
{
    private static final DebugContext debugContext=Debug.getDC("com.selverix.d2e.util.raster.BufferedImageConverter.getMonoColorRaster");
    private static int noValue=0xFFFFFFFF;
    private static int opaqueBlack=0xFF000000;
    
    public static BaseRaster fromBufferedImage(BufferedImage bufferedImage)
    {
        
        return createRaster(bufferedImage,"BufferedImage");
    }
    
    public static BaseRaster createRaster(BufferedImage bufferedImage,String edgeName)
    {
        debugContext.entry();

        int height=bufferedImage.getHeight();
        int width=bufferedImage.getWidth();
        
        byte[] data=null;
        BufferedImage newBufferedImage=null;
        BaseRaster raster;
        
        // In this branch the raster shares the image's backing array, so later writes to either
        // one show in both.
        if (bufferedImage.getType() == BufferedImage.TYPE_BYTE_BINARY)
            
            data = ((DataBufferByte) bufferedImage.getRaster().getDataBuffer()).getData();
        
          else
          {
              
              // The PJA helper is used only when the property equals "yes" in any case; an unset
              // property falls through to the plain constructor.
              if("yes".equalsIgnoreCase(System.getProperty("pjaEnabled")))
              {
                  PJABufferedImageUtil pjaBufferedImageUtil=new PJABufferedImageUtil();
                  newBufferedImage=(BufferedImage)pjaBufferedImageUtil.getPJABufferedImageObject(width,height,BufferedImage.TYPE_BYTE_BINARY);
                  
              }
              else
                  newBufferedImage=new BufferedImage(width, height, BufferedImage.TYPE_BYTE_BINARY);
              
              // Drawing makes AWT map the source colors onto the binary image's palette; without
              // this step the array would hold no image content.
              newBufferedImage.createGraphics().drawImage(bufferedImage, null, 0, 0);
              data = ((DataBufferByte) newBufferedImage.getRaster().getDataBuffer()).getData();
          }
        
          // Byte alignment fits the packed binary layout, where each row starts on a byte
          // boundary.
          raster=new BaseRaster( width, height,data,
        		  			  BaseRaster.ALIGN_BYTE,
        		  			  edgeName,
                              0,
                              false);
            
            debugContext.exit();        
            return raster;
    }
}
