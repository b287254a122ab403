package com.selverix.d2e.transform.common.xif.vector;

import com.selverix.d2e.transform.common.xif.BackgroundElement;
import com.selverix.d2e.util.CoordSys;
import com.selverix.d2e.util.PJABufferedImageUtil;
import com.selverix.d2e.util.color.RgbColor;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.xdc.component.cprint.parm.StyleEnum;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

/**
 * Xif background area during raster scan conversion
 * 
 */
public class XifBackgroundRaster {

	private static final DebugContext debugContext = Debug.getDC(
			"com.selverix.d2e.transform.common.xif.vector.tm");

    /** debug context for the translate method */    
	private static final DebugContext translateDebugContext = Debug.getDC(
        "com.selverix.d2e.transform.common.xif.vector." +
        "XifBackgroundRaster.translate");
    
    private static final DebugContext gradientDebugContext = Debug.getDC(
            "com.selverix.d2e.transform.common.xif.vector." +
            "XifBackgroundRaster.buildGradient");

    private static final DebugContext luminanceDebugContext = Debug.getDC(
    "com.selverix.d2e.transform.common.xif.vector.XifBackgroundRaster.buildLumananceGradient");
    
    private static final DebugContext hueDebugContext = Debug.getDC(
	"com.selverix.d2e.transform.common.xif.vector.XifBackgroundRaster.buildHueGradient");
    
    // Instance variables   
    CoordSys coordSys; 
    ColorMapper colorMapper;
 	Rectangle bounds; //the converted bounding box (area)
 	
 	BufferedImage image;
    
    //Constructor
    public XifBackgroundRaster( CoordSys coordSys, ColorMapper colorMapper )
    {
      debugContext.entry();
      this.coordSys = coordSys;
      // A null mapper is replaced by VectorToRaster.noConversion, so colorMapper is never null
      // after construction.
      if (colorMapper == null)
      {
          this.colorMapper = VectorToRaster.noConversion;
      }
      else
      {
          this.colorMapper = colorMapper;
      }
      debugContext.exit();
    }
    
    public Rectangle getBounds()
    {
      return bounds;
    }
    
    public void buildImage( BackgroundElement be )
    {
        translateDebugContext.entry();    
        
    	Rectangle r = be.getBounds();
    	
    	// tx and ty hold the offset that would move the element's corner to the origin.
    	int tx = -r.x;
    	int ty = -r.y;
    	
    	// The image is sized from the converted bounds, so it is in output units, not element
    	// units.
    	bounds = coordSys.convert( r ); // compute bounding box    	
    	
    	// create the image
        final int imageFormat = BufferedImage.TYPE_INT_RGB;        
    	// The system property pjaEnabled, compared ignoring case with "yes", selects which way the
    	// image is created; any other value or no value uses a plain BufferedImage.
    	if("yes".equalsIgnoreCase(System.getProperty("pjaEnabled"))){        		
            PJABufferedImageUtil pjaImageutil = new PJABufferedImageUtil();            
            image = (BufferedImage) pjaImageutil.getPJABufferedImageObject(bounds.width, 
            		bounds.height, imageFormat); 
            
    	}        
    	else{    		
    		image = new BufferedImage( bounds.width, bounds.height, imageFormat );
    		
    	}               
    	    	
    	
    	Graphics2D g2 = image.createGraphics();
    	
    	fillGradient(be, g2);
        
    	translateDebugContext.exit();    	
    }
    
    private void fillGradient(BackgroundElement be, Graphics2D g2)
    {
    	gradientDebugContext.entry();

        // The element type is used as the number of gradient points; zero points makes
        // buildLinearGradient divide by zero.
        int numPoints = be.getType();

        int oX; // unconverted
        int oY; // unconverted
        int oZ;

        int eX; // unconverted
        int eY; // unconverted
        int eZ;
        
        oX = be.getOriginX();
        oY = be.getOriginY();
        oZ = be.getOriginZ();

        eX = be.getExtentX();
        eY = be.getExtentY();
        eZ = be.getExtentZ();
        
       
        // Only the LUM style gets a straight RGB gradient; every other style goes through HSL.
        if (be.getStyle() == StyleEnum.LUM) {
        	
        	buildLinearGradient(oX, oY, oZ, eX, eY, eZ, numPoints);
        
        }
        else {
        	
        	buildHueGradient(oX, oY, oZ, eX, eY, eZ, numPoints);
        	
        }

        gradientDebugContext.exit();

    }
    
    /**
     * This method returns an array that represents
     * a linear color gradient from a start color to an end color.
     * Color components are given on a 0 to 1000 scale and stored
     * in the result scaled to 0 to 255, three entries per point.
     *
     * <p>
     * If any of the distances for the red, green or blue values exceed 255 due
     * to the number of points specified in numPoints the distance values will
     * <b>NOT</b> be clipped at the 255 boundrary but continue to increase in
     * value for that dimension.
     * </p>
     *
     * @param numPoints the number of points in the gradient
     */
    private int[] buildLinearGradient
    (
			    		int redS, 
						int greenS, 
						int blueS,
    					int redE, 
						int greenE, 
						int blueE,
    					int numPoints
    )
    {
        int arrayIdx=0;
        int gradientIdx=0;
        int redDistance;
        int greenDistance;
        int blueDistance;
        int red;
        int green;
        int blue;
        final int rgbColorMax = 1000;

        luminanceDebugContext.entry();

        // Integer division gives a fixed step per point; from 0 to 1000 over 3 points the step is
        // 333.
        redDistance = (redE - redS) / numPoints;
        greenDistance = (greenE - greenS) / numPoints;
        blueDistance = (blueE - blueS) / numPoints;
        
        red = redS;
        green = greenS;
        blue = blueS;
        
       
        // Three entries per point, one each for red, green and blue.
        int[] gradientArray = new int[numPoints*3];

        //First point (sort of index 0) start color, just load it up
        //and skip usual initialization at start of loop.
        gradientArray[gradientIdx++] = 
                        (byte)((0xff & ((255 * red) + (rgbColorMax/2)) / rgbColorMax));
        
        gradientArray[gradientIdx++] = 
                        (byte)((0xff & ((255 * green) + (rgbColorMax/2)) / rgbColorMax));
        
        gradientArray[gradientIdx++] = 
                        (byte)((0xff & ((255 * blue) + (rgbColorMax/2)) / rgbColorMax));

        //Now load intermediate points
        for(int i=1; i < numPoints - 1; i++)
        {
            
            //Setup the next color's values.
            red += redDistance;
            green += greenDistance;
            blue += blueDistance;
          
            
            gradientArray[gradientIdx++] = 
                (byte)((0xff & ((255 * red) + (rgbColorMax/2)) / rgbColorMax));
        
            
            gradientArray[gradientIdx++] = 
                (byte)((0xff & ((255 * green) + (rgbColorMax/2)) / rgbColorMax));
        
            
            gradientArray[gradientIdx++] = 
                (byte)((0xff & ((255 * blue) + (rgbColorMax/2)) / rgbColorMax));        
        } //end of loop through all gradient points except last
        
        // last point going to the full end color
        if (numPoints>1)
        {
	        gradientArray[gradientIdx++] = 
	            (byte)((0xff & ((255 * redE) + (rgbColorMax/2)) / rgbColorMax));
	    
	        
	        gradientArray[gradientIdx++] = 
	            (byte)((0xff & ((255 * greenE) + (rgbColorMax/2)) / rgbColorMax));
	    
	        
	        gradientArray[gradientIdx++] = 
	                (byte)((0xff & ((255 * blueE) + (rgbColorMax/2)) / rgbColorMax));
        
        }
    
        luminanceDebugContext.exit();

        return gradientArray;        

    } //end of buildLinearGradient(...)
    

    /**
     * This method returns an array that represents
     * a hue color gradient from a start color to an end color.
     * Both RGB colors are converted to HSL, a linear gradient is built
     * between them and each point is converted back to RGB.
     *
     * @param points the number of points in the gradient
     */
    private int[] buildHueGradient
    (
    		int redS, 
    		int greenS, 
    		int blueS, //startColor RGB
    	    int redE, 
            int greenE, 
            int blueE,  //endColor RBG
    		int points)
    
    {
        int[] hslBegin = new int[3];
    	int[] hslEnd = new int[3];
        

        hueDebugContext.entry(); 
        
        // The start and end colors are read on a 0 to 1000 scale.
        RgbColor.rgbToHsl(redS, greenS, blueS, 1000, hslBegin);
        RgbColor.rgbToHsl(redE, greenE, blueE, 1000, hslEnd);

        //array of HSL values.
    	int[] results = buildLinearGradient(
                hslBegin[0], hslBegin[1], hslBegin[2], 
                hslEnd[0], hslEnd[1], hslEnd[2], points);

        
        /*
         * Convert H,S,L back to rgb, three entries per point.
         * hslBegin is reused as the conversion buffer.
         */
        for (int a = 0; a < results.length; a = a + 3) {
        	
        	//takes HSL values, converts back to RGBvalues for a straight linear gradient
        	RgbColor.hslToRgb(results[a] & 0xff , results[a + 1]  & 0xff, results[a + 2] & 0xff, 255 , hslBegin);
        	
        	
        	//place new R value
        	results[a] = (byte)(0xff & hslBegin[0]);
        	
        	//place new G value
        	results[a + 1] = (byte)(0xff & hslBegin[1]);
           
        	//place new B value
        	results[a + 2] = (byte)(0xff & hslBegin[2]);
        }
           

        hueDebugContext.exit();

    	return results;
        
    }//end of buildHueGradient()
    
     public byte [] getImageBytes(int converType){
    	
    	
    	BufferedImage conv = null;
      	if("yes".equalsIgnoreCase(System.getProperty("pjaEnabled"))){        		
              PJABufferedImageUtil pjaImageutil = new PJABufferedImageUtil();            
              conv = (BufferedImage) pjaImageutil.getPJABufferedImageObject(bounds.width, 
              		bounds.height, converType); 
              
      	}        
      	else{    		
      		conv = new BufferedImage( bounds.width, bounds.height, converType);
      		
      	}               
    	
    	// The image is redrawn into a new image of the requested type, so the pixels come out in
    	// that type's layout.
    	conv.createGraphics().drawImage(image, null, 0, 0);
    	
    	
    	// The cast works only for image types backed by bytes; an int-backed type throws
    	// ClassCastException here.
    	byte[] targetData = ( ( DataBufferByte ) conv.getData().getDataBuffer() ).getData();
    	
    	return(targetData);
    	
    	
    }
}
