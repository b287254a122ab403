/*
 * Rasterizes XIF vector path lists into a one-bit-per-pixel BufferedImage sized to the combined
 * area box of the paths, converted to output pixels by the CoordSys. A constructor fixes the
 * source, offsets, bounds and image, and render then paints a mapped white background and walks
 * every path through drawPath. Each XifVector calls back into the draw* methods, which append to
 * the shared GeneralPath held in the path field. drawPath then fills and optionally strokes that
 * path. After render, the image can be read back as a BaseRaster, as raw bytes in a chosen image
 * type, or as JPEG.
 */
package com.selverix.d2e.transform.common.xif.vector;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;
import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.d2e.transform.common.xif.RasterObject;
import com.selverix.d2e.util.CoordSys;
import com.selverix.d2e.util.PJABufferedImageUtil;
import com.selverix.d2e.util.color.RgbColor;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.util.raster.BitmapUtil;
import com.selverix.util.raster.BufferedImageConverter;
import com.selverix.util.raster.BaseRaster;
import com.selverix.util.raster.RasterScaler;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.TexturePaint;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.IndexColorModel;
import java.awt.image.MultiPixelPackedSampleModel;
import java.awt.image.Raster;
import java.awt.image.SampleModel;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.ListIterator;

/**
 * Translates the XIF vector objects to a BufferedImage.
 *
 * Use the ColorMapper to use a caller specified color converter in
 * place of the standard (RGB) void conversion.
 */
public class VectorToRaster implements VectorPainter {
    /**
     * Each later DebugContext is a child of this one, so the per-method traces below are grouped
     * under the class context.
     */
    private static final DebugContext debugContext = Debug.getDC(VectorToRaster.class,"XifVectorToRaster");  
    private static final DebugContext translateDebug = Debug.getDC(debugContext,"translate");  
    private static final DebugContext imageBytesDebug = Debug.getDC(debugContext,"getImageBytes");  
    private static final DebugContext bezierDebug = Debug.getDC(debugContext,"writeBezier");  
    private static final DebugContext arcDebug = Debug.getDC(debugContext,"drawArc"); 
    private static final DebugContext drawBezierDebug = Debug.getDC(debugContext,"drawBezier");  
    private static final DebugContext closeDebug = Debug.getDC(debugContext,"drawClose");  
    private static final DebugContext filletDebug = Debug.getDC(debugContext,"drawFillet");  
    private static final DebugContext lineDebug = Debug.getDC(debugContext,"DrawLine");  
    private static final DebugContext moveDebug = Debug.getDC(debugContext,"DrawMove");  


    /**
     * Supplies the output dpi, rotation and source-to-pixel conversion that transformPoint,
     * applyStroke and createPatternPaint use, so points, stroke widths and pattern tiles share one
     * scale.
     */
    private CoordSys coordSys;
    private BufferedImage image;
    /**
     * TYPE_BYTE_BINARY gives a black and white palette image; getImageBytes compares requested
     * types against this value to decide whether a copy is needed.
     */
    private int imageType = BufferedImage.TYPE_BYTE_BINARY;
    private Graphics2D graphics;
    private BasicStroke s;
    private Paint fillPaint;
    private Stroke outlineStroke;
    private Paint strokePaint;
    /**
     * Exactly one of source or sources is set by the constructors, and render checks source first.
     */
    private VectorPathList source = null;
    private Rectangle bounds;
    private int offsetX;
    private int offsetY;
    private ColorMapper colorConverter;
    private VectorPathList[] sources = null;
    /**
     * Rebuilt for every XifVectorPath by drawPath; the draw* callbacks append to whatever this
     * currently holds, so they must only run while drawPath is active.
     */
    private GeneralPath path = null;
    private boolean moved = false;

    /**
     * Passes colors through unchanged; RgbColor components are copied into a new AWT Color.
     */
    private static class ColorNotConverted implements ColorMapper {
        public Color mapColor(Color colorIn) {
            return colorIn;
        }
        public Color mapColorSpace(RgbColor colorIn) {    
        	int red = colorIn.getRed();
        	int grn = colorIn.getGreen();
        	int blu = colorIn.getBlue();
            return new Color(red,grn,blu);
        }
    }
    /**
     * Flips each channel around 255; for example white (255,255,255) becomes black (0,0,0) and
     * (200,10,0) becomes (55,245,255).
     */
    private static class InvertColor implements ColorMapper {
        public Color mapColor(Color colorIn) {
        	int red = 255 - colorIn.getRed();
        	int grn = 255 - colorIn.getGreen();
        	int blu = 255 - colorIn.getBlue();
            return new Color(red,grn,blu);
        }
        public Color mapColorSpace(RgbColor colorIn) {    
        	int red = 255 - colorIn.getRed();
        	int grn = 255 - colorIn.getGreen();
        	int blu = 255 - colorIn.getBlue();
            return new Color(red,grn,blu);
        }
    }

    /**
     * Shared mapper instances; createPatternPaint checks for inverting by reference, so a separate
     * InvertColor instance would take the non-inverting palette branch.
     */
    public static ColorMapper noConversion = new ColorNotConverted();
    public static ColorMapper inverting = new InvertColor();

    /**
     * Builds one image covering every path list in the array; the offsets move the top-left of the
     * combined box to the image origin before transformPoint scales.
     */
    public VectorToRaster(VectorPathList[] sources, CoordSys coordSys,
        ColorMapper colorConverter) {
        debugContext.entry();
        this.sources = sources;

        // Combined area of all path lists
        Rectangle srcBox = new Rectangle();
        for (int i = 0; i < sources.length; i++) {
            srcBox = srcBox.union(sources[i].getAreaBox());
        }

        // Offsets are in source units and are negated, so a box starting at (1000, 500) shifts
        // every point by (-1000, -500).
        offsetX = -srcBox.x;
        offsetY = -srcBox.y;
        // bounds is in output pixels and sets the image size, while srcBox stays in source units.
        bounds = coordSys.convert(srcBox);
        // An unset pjaEnabled system property counts as not enabled.
        if ( "yes".equalsIgnoreCase(System.getProperty("pjaEnabled")) ) {
            image = (BufferedImage)(new PJABufferedImageUtil()).getPJABufferedImageObject(bounds.width,bounds.height,
                    imageType);
        } else {
            image = new BufferedImage(bounds.width,bounds.height,
                    imageType);
        }
        // A null mapper falls back to noConversion, so every later mapColor call has a mapper to
        // use.
        if (colorConverter == null) {
            this.colorConverter = noConversion;
        } else {
            this.colorConverter = colorConverter;
        }
        this.coordSys = coordSys;
        debugContext.exit();
    }

    /**
     * Single-list variant; when the converted bounds are empty, no image, mapper, source or
     * coordSys is stored, and render then returns without drawing.
     */
    public VectorToRaster(VectorPathList source, CoordSys coordSys,
        ColorMapper colorConverter) {
        debugContext.entry();
        
        Rectangle srcBox = source.getAreaBox();

        offsetX = -srcBox.x;
        offsetY = -srcBox.y;
        bounds = coordSys.convert(srcBox);
        // An empty width or height would make the BufferedImage constructor throw, which this
        // check avoids.
        if (!bounds.isEmpty()) {        	
        	if ( "yes".equalsIgnoreCase(System.getProperty("pjaEnabled")) ) {        	   
        	    image = (BufferedImage)(new PJABufferedImageUtil()).getPJABufferedImageObject(bounds.width,bounds.height,
						imageType);
        	} else {
        		    image = new BufferedImage(bounds.width,bounds.height,
						imageType);
        	}
            if (colorConverter == null) {
                this.colorConverter = noConversion;
            } else {
                this.colorConverter = colorConverter;
            }
            this.source = source;
            this.coordSys = coordSys;
    	}
        debugContext.exit();
    }

    /**
     * The size in output pixels; in the empty-bounds case of the single-list constructor, this is
     * still set although no image exists.
     */
    public Rectangle getBounds() {
        return bounds;
    }
    /**
     * Render the image and rasterize the vectors into the specified rect
     */
    public void render(boolean bDrawSmooth) {
        translateDebug.entry();
        // Only the single-list constructor can leave image null, when its bounds are empty.
        if (image == null) { return; }
        graphics = image.createGraphics();
    	RenderingHints renderingHints = graphics.getRenderingHints();
    	
    	// speed rendering...
    	if(bDrawSmooth == false){
    		renderingHints.put(RenderingHints.KEY_ANTIALIASING,
    			  RenderingHints.VALUE_ANTIALIAS_OFF);
    	}else{
    		renderingHints.put(RenderingHints.KEY_ANTIALIASING,
    			  RenderingHints.VALUE_ANTIALIAS_ON);
    	}

    	// Use fastest color rendering
    	renderingHints.put(RenderingHints.KEY_COLOR_RENDERING,
     	   RenderingHints.VALUE_COLOR_RENDER_SPEED);    		    	    	

    	// Text anti-aliasing is always off
    	renderingHints.put(RenderingHints.KEY_TEXT_ANTIALIASING,
    		  RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);     
    	    	
    	graphics.setRenderingHints(renderingHints);        
    	// The background is painted through the mapper, so with inverting it becomes black and the
    	// default ink below becomes white.
    	graphics.setColor(colorConverter.mapColor(Color.white));
    	graphics.fillRect(0,0,bounds.width,bounds.height);
        graphics.setColor(colorConverter.mapColor(Color.black));

         
        // Paths are drawn in array order, so later paths paint over earlier ones.
        if(source != null){        
        	for (ListIterator li = Arrays.asList(source.getPathArray()).listIterator(); li.hasNext();) {
        		drawPath((XifVectorPath)li.next());
        	}        	
        }else if(sources != null){
        	for (int i=0; i<sources.length; i++) {
        		for (ListIterator li = Arrays.asList(sources[i].getPathArray()).listIterator(); li.hasNext();) {
        			drawPath((XifVectorPath)li.next());
    			}        		
        	}
        }
        
        translateDebug.exit();
    }

    /**
     * Builds one GeneralPath from the path's vectors and then fills it and/or strokes it with the
     * current stroke.
     */
    private void drawPath(XifVectorPath source){
    	path = null;
    	// The alternate fill mode maps to even-odd winding, so overlapping subpaths leave holes;
    	// any other mode fills by non-zero winding.
    	if(source.getFillMode() == XifVectorPath.fillModeAlternate){
    		path = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
    	}else{
    		path = new GeneralPath(GeneralPath.WIND_NON_ZERO);
    	}
    	  
    	// The stroke is set before the vectors are walked, but it only matters for the
    	// graphics.draw call at the end.
    	applyStroke(source);
    	
    	// Each vector calls back into drawMoveTo, drawLines, drawBezier or drawClose on this
    	// painter, and these append to the path field.
    	for (ListIterator li = Arrays.asList(source.getVectors()).listIterator(); li.hasNext();) {        		
    		((XifVector)li.next()).draw(this);
    	}
    	
    	// A fill type other than solid or pattern leaves the path unfilled.
    	if(source.getFillType() == XifVectorPath.fillSolid){    	    	
    		RgbColor col = source.getPaintColor();
    		// Pure white or black is painted as a flat mapped color; any other color becomes an 8
    		// by 8 texture, since the binary image can only hold two colors.
    		if(!col.isSameAs(RgbColor.WHITE) && !col.isSameAs(RgbColor.BLACK)){
    			graphics.setPaint(createTexturePaint(source.getPaintColor()));
    		}else{
    			graphics.setPaint(colorConverter.mapColorSpace(source.getPaintColor()));    			
    		}    		    		
    		graphics.fill(path);
    	}else if(source.getFillType() == XifVectorPath.fillPattern){    	    	
   			graphics.setPaint(createPatternPaint(source.getPattern()));    			
   			graphics.fill(path);
    	}
    	// The outline is stroked only when isAntiAlias reports true; the line color follows the
    	// same white/black versus texture rule as the fill.
    	if(source.isAntiAlias()){
    		MfctColor col = source.getLinePaint();
    		if(!col.isSameAs(MfctColor.WHITE) && !col.isSameAs(MfctColor.BLACK)){
    			graphics.setPaint(createTexturePaint(col));    			    			
    		}else{
    			graphics.setColor(colorConverter.mapColorSpace(col));
    		}
    		graphics.draw(path);
    	}
    }
    /**
     * Builds a BasicStroke from the path's margin, scale, cap, join and dash settings and installs
     * it on the graphics.
     */
    private void applyStroke(XifVectorPath source){
        // The stroke width is converted by coordSys into output pixels, the same space the
        // transformed points use.
        float width = (float)coordSys.convert(source.getStrokeMargin());
        // The path scale is used as the miter limit.
        float miterlimit = (float)source.getScale();     
        int cap = 0;
        float dash_phase = 0f;
    	if(source.getCapStyle() == XifVectorPath.capStyleButt){
    		cap = BasicStroke.CAP_BUTT;
    	}else if(source.getCapStyle() == XifVectorPath.capStyleProjecting){
    		cap = BasicStroke.CAP_SQUARE;
    	}else{
    		cap = BasicStroke.CAP_ROUND;
    	}

        int join = 0;
    	if(source.getJoinStyle() == XifVectorPath.joinStyleBevel){
    		join = BasicStroke.JOIN_BEVEL;
    	}else if(source.getJoinStyle() == XifVectorPath.joinStyleMiter){
    		join = BasicStroke.JOIN_MITER;
    	}else{
    		join = BasicStroke.JOIN_ROUND;
    	}
        IntArrayTag tag = source.getDashPattern();
        // The dash pattern's count becomes the dash phase.
        dash_phase = (float)tag.getCount();
        int[] phases = tag.getValues();
        int len = phases.length;
        float[] dash = null;
        if(len !=0){
            dash = new float[len];
	        for(int i=0; i<len; i++){
	        	// Each dash length is multiplied by 300 and divided by 72 in integer arithmetic
	        	// before widening, so a value of 6 gives 1800/72 = 25 and a value of 5 gives 20
	        	// (20.83 truncated).
	        	dash[i] = (300 * phases[i])/72;
	        }
        }else{
        	dash = null;
        	// With no dash array, the line is solid and this phase plays no part in the stroke.
        	dash_phase = -1.0f;
        }          
        s = new BasicStroke(width,cap,join,miterlimit,dash,dash_phase);                
        
        graphics.setStroke(s);        
    }

    /**
     * Asks the color for 64 pattern values and tiles the resulting bitmap every 8 pixels from the
     * image origin, so neighbouring areas in the same color line up.
     */
    private TexturePaint createTexturePaint(MfctColor col){
    	
    	// This local image shadows the field, so the rendered output image is not replaced.
    	BufferedImage image = BitmapUtil.createImage(col.getPatternData(64));    	
    	TexturePaint paint = new TexturePaint(image,
    			new Rectangle(0,0,8,8));
        
    	
    	return paint;
    	
    }
    /**
     * Turns a raster pattern into a tiling paint: it rescales the pattern to the output dpi,
     * rotates it to match the page rotation, wraps its bits in a two-color image and tiles that
     * image.
     */
    private TexturePaint createPatternPaint(RasterObject patternIn){
    	// A local that shadows the output image field; only the pattern tile is built here.
    	BufferedImage image = null;
    	BaseRaster raster = null;

        BaseRaster imageToScale = null;
        int inDpi = patternIn.getDpi();
        int outDpi = coordSys.getOutputDpi();
        if(inDpi != outDpi)
        {
        	// Resolution differs; scale the pattern
        	RasterScaler rasterScaler = new RasterScaler();
        	// The 240 to 300 dpi case has its own scaler; any other pair of different resolutions
        	// goes through the general ratio scaler.
        	if (inDpi == 240 && outDpi == 300) {
        		imageToScale = rasterScaler.scale240to300Writer(patternIn.getRaster(),
        				"scaled pattern",
        				(patternIn.getRaster()).getAlignType());
        	} else { 
        		imageToScale = 
        			rasterScaler.scaleByRatio(patternIn.getRaster(), 
        									patternIn.getDpi(), 
        									coordSys.getOutputDpi(),
        									"scaled pattern", 
        									1);
        	}
    	}
    	else
    	{
    		// Resolution matched; no scaling needed
    		imageToScale = patternIn.getRaster();
    	}
    	
    	
    	// The rotation is turned in quarter turns, the same count that transformPoint applies to
    	// coordinates, so the pattern tile and the geometry stay aligned.
    	BaseRaster rotatedOut = 
    		imageToScale.rotate(coordSys.getRotation() * 90);   
    	
    	int width = rotatedOut.getWidth();
    	int height = rotatedOut.getHeight();
    	byte[]outImageData = rotatedOut.getBytes(null);
    	int outImageDataLen = outImageData.length;
    	
    	// Two-entry palette: index 0 is the background, index 1 the pattern color
    	byte r[] = {(byte)0x00,(byte)0x01};
    	byte g[] = {(byte)0x00,(byte)0x01};
    	byte b[] = {(byte)0x00,(byte)0x01};
    	Color tmp = colorConverter.mapColorSpace(patternIn.getRgbColor());
    	
    	// Under inverting, index 0 stays at 0,0,0 so the background of the tile is black;
    	// otherwise index 0 becomes white. In both cases index 1 is the mapped pattern color.
    	if(colorConverter == inverting){
    		r[1] = (byte)tmp.getRed();
    		g[1] = (byte)tmp.getGreen();
    		b[1] = (byte)tmp.getBlue();    		
    	}else{
    		r[1] = (byte)tmp.getRed();
    		g[1] = (byte)tmp.getGreen();
    		b[1] = (byte)tmp.getBlue();; 
    		r[0] = (byte)0xff;
    		g[0] = (byte)0xff;
    		b[0] = (byte)0xff;
    	}
    	// One bit per pixel with two palette entries, matching the TYPE_BYTE_BINARY image built
    	// next.
    	IndexColorModel model = new IndexColorModel(1,2,r,g,b);
        
    	if ( "yes".equalsIgnoreCase(System.getProperty("pjaEnabled")) ) {        	 
    		image = (BufferedImage)(new PJABufferedImageUtil()).getPJABufferedImageObject(rotatedOut.getWidth(),rotatedOut.getHeight(),BufferedImage.TYPE_BYTE_BINARY,model);
    	} else {
    		image = new BufferedImage(rotatedOut.getWidth(),rotatedOut.getHeight(),BufferedImage.TYPE_BYTE_BINARY,model);
    	}
		
		// Create raster
		SampleModel sm = new MultiPixelPackedSampleModel(DataBuffer.TYPE_BYTE, 
														rotatedOut.getWidth(), 
														rotatedOut.getHeight(),
														1); 
		// The raw bytes from the rotated raster are used directly as one-bit packed rows, so their
		// layout must match this sample model: rows of (width+7)/8 bytes each.
		Raster wRaster = Raster.createRaster(sm,new DataBufferByte(outImageData,outImageDataLen),new Point(0,0));
				
		// Update image		
		image.setData(wRaster);
    	
        // The anchor covers the whole tile at the origin, so the pattern repeats at its own size
        // from the image's top-left corner.
        TexturePaint tex = new TexturePaint(image,new Rectangle(0,0,image.getWidth(),image.getHeight()));
        
        
    	return tex;
    	
    }
    
    /**
     * Wraps the current image, so it reflects drawing only after render has been called.
     */
    public BaseRaster getRasterImage() {
    	return BufferedImageConverter.createRaster(image,"XifVector");
    }
    /**
     * Convert the image to another type and return the image bytes.
     */
    public byte[] getImageBytes(int destImageType) {
        // When the requested type equals the image type, the backing array of the image itself is
        // returned, so writes to it change the image. Any other type is produced by drawing the
        // image into a new image of that type.
        imageBytesDebug.entry();
        if (destImageType == imageType) {
            DataBufferByte dbb = (DataBufferByte)image.getRaster()
                .getDataBuffer();
            return dbb.getData();
        }

        BufferedImage destImage = null;
        
        if ( "yes".equalsIgnoreCase(System.getProperty("pjaEnabled")) ) {        	     
        	destImage = (BufferedImage)(new PJABufferedImageUtil()).getPJABufferedImageObject(bounds.width,
            bounds.height,destImageType);
        } else {
        	destImage = new BufferedImage(bounds.width,
                bounds.height,destImageType);
        }

        Graphics2D g2 = destImage.createGraphics();
        g2.drawImage(image,null,0,0);
        // The cast requires the destination type to be backed by bytes, as the byte-oriented image
        // types are.
        DataBufferByte dbb = (DataBufferByte)destImage.getRaster()
            .getDataBuffer();
        imageBytesDebug.exit();
        return dbb.getData();
    }

    /**
     * The points are changed in place, so the caller's array holds pixel coordinates afterwards.
     */
    private void transformPoints(Point[] points) {
        for(int i=0;i<points.length;i++) {
            transformPoint(points[i]);
        }
    }
    // Moves the point to the image origin, applies the rotation and
    // scales it to output pixels, rounding to the nearest pixel.
    private void transformPoint(Point point) {
        if (point == null) { return; }
        // The translation is done in source units before scaling, so the top-left of the area box
        // becomes (0,0).
        point.translate(offsetX,offsetY);
        int x = point.x;
        int y = point.y;
        // The number of source units per output pixel assumes 72000 units per inch; at 300 dpi
        // this is 240 units, and adj is 120, so the division below rounds to the nearest pixel.
        int offset = 72000/coordSys.getOutputDpi();
        int adj = offset / 2;
        // Rotation is a count of quarter turns; bounds is in pixels, so width*offset converts it
        // back to source units for the mirror. Any value outside 0 to 3 leaves the point
        // unrotated.
        switch(coordSys.getRotation()) {
            case 0:
                break;
            case 1:
                // A quarter turn maps (x, y) to (W - y, x), where W is the width in source units;
                // for example, with W = 2400 the point (240, 480) becomes (1920, 240), which
                // rounds to pixel (8, 1).
                x = -point.y + bounds.width*offset;
                y = point.x;
                break;
            case 2:
                x = - point.x + bounds.width*offset;
                y = - point.y + bounds.height*offset;
                break;
            case 3:
                x = point.y;
                y = -point.x + bounds.height*offset;
                break;
        }
        // Worked example at 300 dpi with rotation 0: the point (360, 100) becomes ((480)/240,
        // (220)/240) = (2, 0).
        point.setLocation((x + adj)/offset,(y + adj)/offset);
    }

    /**
     * Encodes the rendered image as JPEG at quality 1.0 with the com.sun JPEG codec and closes the
     * file.
     */
    public void writeJpegFile(String fileName) throws IOException {
        File file = new File(fileName);
        FileOutputStream out = new FileOutputStream(file);
        BufferedOutputStream bos = new BufferedOutputStream(out);
        JPEGImageEncoder encoder =
            JPEGCodec.createJPEGEncoder(bos);
        JPEGEncodeParam param =
            encoder.getDefaultJPEGEncodeParam(image);
        param.setQuality(1.0f,false);
        encoder.setJPEGEncodeParam(param);
        encoder.encode(image);
        bos.close();
    }
    /**
     * Closing the buffered wrapper also closes the caller's stream, so the stream cannot be
     * written to after this call.
     */
    public void writeJpeg(OutputStream out) throws IOException {
    	BufferedOutputStream bos = new BufferedOutputStream(out);
		JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(bos);
        JPEGEncodeParam param =
            encoder.getDefaultJPEGEncodeParam(image);
        param.setQuality(1.0f,false);
        encoder.setJPEGEncodeParam(param);
        encoder.encode(image);
        bos.close();    	
    }
    /**
     * Capability flags for the vector callers: of the three, only Bezier drawing is reported as
     * supported.
     */
    public boolean canDrawLine() {
        return false;
    }           
    public boolean canDrawBezier() {
        return true;
    }
    public boolean canDrawClose() {
        return false;
    }

    /**
     * Only enters and exits its debug context and logs at level 9; nothing is added to the path.
     */
    public void drawCurveTo(Point[] point){
        arcDebug.entry();
        if (arcDebug.isEnabled(9)) {
            arcDebug.log(9,"CODING ERROR!!!, SHOULD NEVER BE HERE!!");
        }
        arcDebug.exit();
    }

    public void drawClose(Point[] point){
    	closeDebug.entry();
    	// Closes the current subpath of the path being built by drawPath; the path field must be
    	// non-null here.
    	path.closePath();
    	if (closeDebug.isEnabled(9)) {
	    	closeDebug.log(9,"CLOSE : ");
    	}
    	closeDebug.exit();
    }

    /**
     * Like drawCurveTo, this only logs and adds nothing to the path.
     */
    public void drawQuadTo(Point[] point){
        moveDebug.entry();
        if (moveDebug.isEnabled(9)) {
            moveDebug.log(9,"CODING ERROR!!!, SHOULD NEVER BE HERE!!");
        }
        moveDebug.exit();
    }

    /**
     * Appends straight segments to every point in order; the array must hold at least one point,
     * and the path needs an earlier move, or GeneralPath throws IllegalPathStateException.
     */
    public void drawLines(Point[] point){
        moveDebug.entry();
        transformPoints(point);
        path.lineTo(point[0].x,point[0].y);    	
        if (moveDebug.isEnabled(9)) {
        	moveDebug.log(9,"LINE_TO (" + point[0].x +  ", " + 
        			point[0].y + ")");    		
        }
        for(int i=1; i<point.length; i++){
        	path.lineTo(point[i].x,point[i].y);
            if (moveDebug.isEnabled(9)) {
            	moveDebug.log(9,"Draw LineTo (" 
                		+ point[i].x + "," + point[i].y + ")");

            }
        }
    	
        moveDebug.exit();
    }

    /**
     * Only the first point is used as the new subpath start, but the whole array is transformed.
     */
    public void drawMoveTo(Point[] point){
    	moveDebug.entry();
        transformPoints(point);
    	path.moveTo(point[0].x, point[0].y);
    	
    	if (moveDebug.isEnabled(9)) {
    		moveDebug.log(9,"MOVE_TO (" + point[0].x +  ", " + 
    				point[0].y + ")");
    	}
    	moved = true;
    	moveDebug.exit();
    }

    public void drawBezier(Point[] point){
    	// Bezier points - 3 points define a curve to a new point.
    	// A leading extra point is the start point of the curve.
    	
    	drawBezierDebug.entry();
        // The array length picks the layout: each group of three points is control, control, end,
        // and any leftover marks a leading start point.
        transformPoints(point);
        int start = 0;
        int num = point.length / 3;
        
        // Example: with 7 points num is 2, so start is 1, point 0 becomes a moveTo, and the curves
        // use points 1 to 3 and 4 to 6; with 6 points there is no moveTo, and the curves continue
        // from the current point. With 5 points only points 0 to 3 are used.
        if(num * 3 < point.length){	        	
        	start = 1;
        	path.moveTo(point[0].x,point[0].y);
            if (drawBezierDebug.isEnabled(9)) {
            	drawBezierDebug.log(9,"Draw MoveTo (" 
                		+ point[0].x + "," + point[0].y + ")");	        		
            }
            moved = true;
        }
        if (drawBezierDebug.isEnabled(9)) {
        	drawBezierDebug.log(9,"Draw curveTo: ");
        }
    	// Each pass reads three consecutive points from start + 3i, so the indexes stay within the
    	// array for every num computed above.
    	for(int i=0; i<num; i++){
    		path.curveTo(point[(i*3) + start].x, 
    				point[(i*3) + start].y, 
    				point[(i*3) + 1 + start].x, 
    				point[(i*3) + 1 + start].y, 
    				point[(i*3) + 2 + start].x, 
    				point[(i*3) + 2 + start].y);	        		    			
	        if (drawBezierDebug.isEnabled(9)) {
	        	drawBezierDebug.log(9," (" 
	            		+ point[(i*3) + start].x + "," + point[(i*3) + start].y + ")");
	        	drawBezierDebug.log(9," (" 
	            		+ point[(i*3) + 1 + start].x + "," + point[(i*3) + 1 + start].y + ")");
	        	drawBezierDebug.log(9," (" 
	             		+ point[(i*3) + 2 + start].x + "," + point[(i*3) + 2 + start].y + ")");
	        }
    	}
    	drawBezierDebug.exit();
    }
}
