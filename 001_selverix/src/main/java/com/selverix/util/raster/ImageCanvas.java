package com.selverix.util.raster;

import com.selverix.d2e.transform.component.image.generator.parm.AdjustColumnsParmHandler;
import com.selverix.d2e.util.raster.test.AlphaOp;

import java.awt.BasicStroke;
import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ByteLookupTable;
import java.awt.image.ColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.LookupOp;
import java.awt.image.WritableRaster;
import java.awt.peer.ButtonPeer;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Map;

/**
 * ImageCanvas.java -- basic uniform management for an image.
 *
 * The ImageCanvas stores a BufferedImage, maintains the drawing attributes of
 * the image (stroke, color, transform, current pen position) and performs
 * drawing operations on it.
 */
public abstract class ImageCanvas {

  protected BufferedImage image;
  protected int type;
  protected int bitCount;
  protected ColorModel colorModel;
  protected Rectangle size;
  protected Rectangle bounds;
  protected BasicStroke stroke;
  protected Color color;
  protected AffineTransform transform;
  protected byte mode;
  protected int penX;
  protected int penY;
  
  /**
   * Null until first needed; drawing methods create it on demand while an image exists.
   */
  protected Graphics2D graphics = null;

  public static final String FORMAT_PNG = "PNG";
  public static final String FORMAT_JPG = "JPG";
  public static final String FORMAT_TIFF = "TIFF";
  public static final String FORMAT_BMP = "BMP";

  public static final byte TYPE_0 = 0;
  public static final byte TYPE_1 = 1;

  public static final byte ALIGN_0 = 0;
  public static final byte ALIGN_1 = 1;

  public static final byte ORIENT_0 = 0;
  public static final byte ORIENT_1 = 1;
  public static final byte ORIENT_2 = 2;
  public static final byte ORIENT_3 = 3;
  public static final byte ORIENT_4 = 4;
  public static final byte ORIENT_5 = 5;

  public static final byte DEPTH_1 = 1;
  public static final byte DEPTH_4 = 4;
  public static final byte DEPTH_8 = 8;
  public static final byte DEPTH_24 = 24;
  
  public static	int PRIORITY_HIGH = 3;
  public static	int PRIORITY_MEDIUM = 2;
  public static	int NO_VALUE = -1;
  public static	int STEP = 1;
  public static int LOG_LEVEL_TRACE = 9;
   
	/**
	 * Clears image, graphics and pen state; afterwards getWidth and getHeight return 0 until a new
	 * image is set.
	 */
	public void reset() {
		initState();
	}

	public BufferedImage getImage() {
		return image;
	}
	
	/**
	 * Returns the width of the Image, 0 if null.
	 *
	 * @return
	 */
	public int getWidth() {
		int w = 0;
		if (image != null) {
			w = image.getWidth();
		}
		return w;
	}

	/**
	 * Returns the height of the Image, 0 if <code>null</code>.
	 *
	 * @return
	 */
	public int getHeight() {
		int h = 0;
		if (image != null) {
			h = image.getHeight();
		}
		return h;
	}

	public ColorModel getColorModel() {
		return colorModel;
	}

	/**
	 * Returns a new data elements array representing a region of this image's raster.
	 *
	 * @param bounds A Rectangle indicating the portion of this image to return.
	 *
	 * @return
	 */
	public Object getDataElements(Rectangle bounds) {
		return getDataElements(bounds.x, bounds.y, bounds.width, bounds.height);
	}

	/**
	 * Returns a new data elements array representing a region of this image's raster.
	 *
	 * @see WritableRaster
	 *
	 * @param x The x origin of the rectangular region to return.
	 * @param y The y origin of the rectangular region to return.
	 * @param w The width of the rectangular region to return.
	 * @param h The height of the rectangular region to return.
	 *
	 * @return
	 */
	public Object getDataElements(int x, int y, int w, int h) {
			// Returns null rather than throwing when no image exists yet.
			if (this.image == null) {
					return null;
			}
			// The buffer is left null so the raster allocates an array of its own transfer type
			// and of the size the region needs.
			Object outData = null;
			return this.image.getRaster().getDataElements(x, y, w, h, outData);
	}

	public int getType() {
		return type;
	}

	public Rectangle getSize() {
		return size;
	}

	public Rectangle getBounds() {
		return bounds;
	}

	public AffineTransform getTransform() {
		return transform;
	}

	/**
	 * Rebuilds the graphics so the new transform takes effect at once; if there is no image, it is
	 * applied when graphics are next created.
	 */
	public void setTransform(AffineTransform t) {
		transform = t;
		refreshGraphics();
	}

	public Color getColor() {
		return color;
	}

	/**
	 * May still return null when there is no image, because refreshGraphics creates nothing in
	 * that case.
	 */
	public Graphics2D getGraphics() {
			if (graphics == null) refreshGraphics();
			return graphics;
	}

	public BasicStroke getStroke() {
		return stroke;
	}

	/**
	 * When graphics are null the stroke is picked up by the next refreshGraphics, which copies
	 * stroke, color and transform.
	 */
	public void setStrokeWidth(int w) {
			stroke = new BasicStroke(w);
			if (graphics == null) refreshGraphics();
			else graphics.setStroke(stroke);
	}

			/**
			 * Updates the size rectangle in place, so every holder of the reference returned by
			 * getSize sees the change; the origin is always reset to 0,0.
			 */
			public void setSize(int w, int h) {
					size.setBounds(0, 0, w, h);
			}

			public void setSize(Rectangle r) {
					setSize(r.width, r.height);
			}

			public void setColor(Color newColor) {
					// A null color is ignored and the current color is kept.
					if (newColor == null) return;
					color = newColor;
					// Without an image the color is only stored and is applied when graphics are
					// next created.
					if (image != null) {
							if (graphics == null) refreshGraphics();
							graphics.setColor(this.color);
					}
			}

	public void setBlack() {
			setColor(Color.black);
	}

	public void setWhite() {
			setColor(Color.white);
	}

	public void fillRect(Rectangle r) {
	int x, y, w, h;
		// A null rectangle means the whole image; this branch needs a non-null image.
		if (r == null) {
			x = 0;
			y = 0;
			w = image.getWidth();
			h = image.getHeight();
		} else {
			x = r.x;
			y = r.y;
			w = r.width;
			h = r.height;
		}
		// Sets the canvas color explicitly, since other calls such as fillRectWithColor may have
		// left a different color on the graphics.
		if (graphics == null) refreshGraphics();
		graphics.setColor(color);
		graphics.fillRect(x, y, w, h);
	}

	/**
	 * Fills a Rectangle in the image with the given Color.
	 *
	 * If no Rectangle is passed, the entire image is filled.
	 * If the image is null, the method returns.
	 *
	 * @param r The Rectangle to fill.
	 * @param fillColor The Color to fill the Rectangle with.
	 */
	public void fillRectWithColor(Rectangle r, Color fillColor) {
	int x, y, w, h;
		if (image != null) {               //if we have an image to work with

			if(r == null) {              //if no Rectangle was passed, use the entire image
				x = 0;
				y = 0;
				w = image.getWidth();
				h = image.getHeight();
			} else {                           //otherwise use the passed Rectangle
				x = r.x;
				y = r.y;
				w = r.width;
				h = r.height;
			}
			if (graphics == null) refreshGraphics();
			// This color stays on the graphics afterwards, but the canvas color field is
			// unchanged; later fills and text reset it from that field, while lines and shapes
			// keep this one.
			graphics.setColor(fillColor);
			graphics.fillRect(x, y, w, h);
		}
	}

	/**
	 * Draws a string in the image at the given coordinates.
	 * The string is drawn with the current Color and the current Font.
	 *
	 * @param x The x origin of the string to draw.
	 * @param y The y origin of the string to draw.
	 * @param text The string to draw.
	 */
	public void drawString(int x, int y, String text) {
			// Needs an image: with none, graphics stay null and the draw call fails.
			if (graphics == null) refreshGraphics();
			graphics.setColor(color);
			graphics.drawString(text, x, y);
	}

	/**
	 * Draws a string in the image at the given coordinates, with the given font.
	 * The string is drawn with the current Color.
	 *
	 * @param x The x origin of the string to draw.
	 * @param y The y origin of the string to draw.
	 * @param font The Font to draw the string in.
	 * @param text The string to draw.
	 */
	public void drawStringWithFont(int x, int y, Font font, String text) {
			if (graphics == null) refreshGraphics();
			// The font stays set on the graphics for later text calls until replaced or until the
			// graphics are rebuilt.
			graphics.setFont(font);
			graphics.setColor(color);
			graphics.drawString(text, x, y);
	}

	/**
	 * Draws a string in the image at the given coordinates, using the given font name
	 * with the given size and style.
	 * The string is drawn with the current Color.
	 * The Font is applied to the ImageCanvas's graphics in this method, which sets the font attribute.
	 *
	 * @param x The x origin of the string to draw.
	 * @param y The y origin of the string to draw.
	 * @param fontName The name of the Font to use, by name.
	 * @param fontStyle The style (plain, bold, italic, etc.) to draw the font in.
	 * @param fontSize The size to draw the font in.
	 * @param text The string to draw.
	 */
	public void drawStringStyled(int x, int y, String fontName, int fontStyle, int fontSize, String text) {
			if (graphics == null) refreshGraphics();
			Font toDraw = new Font(fontName, fontStyle, fontSize);
			graphics.setFont(toDraw);
			graphics.setColor(color);
			graphics.drawString(text, x, y);
	}

	/**
	 * Draws a string in the image at the given coordinates, using the given font attributes.
	 * The string is drawn with the current Color.
	 * The Font is applied to the ImageCanvas's graphics in this method, which sets the font attribute.
	 *
	 * @param x The x origin of the string to draw.
	 * @param y The y origin of the string to draw.
	 * @param attributes A Map specifying the Font characteristics.
	 * @param text The string to draw.
	 */
	public void drawStringWithAttributes(int x, int y, Map attributes, String text) {
			if (graphics == null) refreshGraphics();
			Font toDraw = new Font(attributes);
			graphics.setFont(toDraw);
			graphics.setColor(color);
			graphics.drawString(text, x, y);
	}

	/**
	 * Moves the current drawing point to the passed coordinate.
	 *
	 * @param x The x coordinate of the point to move to.
	 * @param y The y coordinate of the point to move to.
	 *
	 * @return The point moved from.
	 */
	public Point moveTo(int x, int y) {
	// Only moves the pen; nothing is drawn and no image is needed.
	Point b;
		b	= new Point(penX, penY);
		penX	= x;
		penY	= y;
		return b;
	}

	/**
	 * Moves the current drawing point to the passed coordinate.
	 *
	 * @param p The point to move to.
	 *
	 * @return The point moved from.
	 */
	public Point moveTo(Point p) {
		return moveTo(p.x, p.y);
	}

	/**
	 * Draw a line from the current cursor to the given coordinates.
	 * The current draw color and stroke are used to draw the line.
	 * The cursor is moved to the endpoint.
	 *
	 * @param x The x coordinate of the end of the line.
	 * @param y The y coordinate of the end of the line.
	 *
	 * @return A Point indicating the starting point of the drawn line.
	 */
	public Point lineTo(int x, int y) {
	Point b;
		// Returns null and leaves the pen unmoved when there is no image.
		if (image == null) return null;
			if (graphics == null) refreshGraphics();
		// Uses whatever color and stroke are on the graphics, which may differ from the canvas
		// color after fillRectWithColor.
		graphics.drawLine(penX, penY, x, y);
		b = new Point(penX, penY);
		penX = x;
		penY = y;
		return b;
	}

	/**
	 * Draw a line from the current cursor to the given coordinates.
	 * The current draw color and stroke are used to draw the line.
	 * The cursor is moved to the endpoint.
	 *
	 * @param p A point indicating the end of the line.
	 *
	 * @return A Point indicating the starting point of the drawn line.
	 */
	public Point lineTo(Point p) {
		return lineTo(p.x, p.y);
	}

	/**
	 * Draw a line in the image from (x1, y1) to (x2, y2).
	 * The line is drawn with the current Stroke and Color.
	 *
	 * @param x1 The x origin of the line segment.
	 * @param y1 The y origin of the line segment.
	 * @param x2 The x endpoint of the line segment.
	 * @param y2 The y endpoint of the line segment.
	 */
	public void drawLine(int x1, int y1, int x2, int y2) {
			// Like lineTo, these shape methods create graphics when needed, and draw nothing only
			// when there is no image.
			if (graphics == null && !refreshGraphics()) return;
			graphics.drawLine(x1, y1, x2, y2);
	}

	/**
	 * Draw an oval in the image with the bounding box (x, y, w, h).
	 * The shape is drawn with the current Stroke and Color and is empty (not filled).
	 *
	 * @param x The x origin of the bounding box of the oval.
	 * @param y The y origin of the bounding box of the oval.
	 * @param w The width of the bounding box of the oval.
	 * @param h The height of the bounding box of the oval.
	 */
	public void drawOval(int x, int y, int w, int h) {
			if (graphics == null && !refreshGraphics()) return;
			graphics.drawOval(x, y, w, h);
	}

	/**
	 * Draw a filled oval in the image with the bounding box (x, y, w, h).
	 * The shape is drawn with the current Stroke and Color.
	 *
	 * @param x The x origin of the bounding box of the oval.
	 * @param y The y origin of the bounding box of the oval.
	 * @param w The width of the bounding box of the oval.
	 * @param h The height of the bounding box of the oval.
	 */
	public void fillOval(int x, int y, int w, int h) {
			if (graphics == null && !refreshGraphics()) return;
			graphics.fillOval(x, y, w, h);
	}

	/**
	 * Draw a series of connected lines based on the given arrays of x and y points.
	 * The polyline is drawn with the current Stroke and Color.
	 *
	 * @param xCoords An array of x coordinates.
	 * @param yCoords A corresponding array of the y coordinates of the polyline.
	 * @param length The number of coordinates to use from the arrays.
	 */
	public void drawPolyline(int[] xCoords, int yCoords[], int length) {
			if (graphics == null && !refreshGraphics()) return;
			graphics.drawPolyline(xCoords, yCoords, length);
	}

	/**
	 * Draw a series of connected lines and close the shape based on the given arrays of x and y points.
	 * The polygon is drawn with the current Stroke and Color.
	 * The boundary is drawn but not filled.
	 *
	 * @param xCoords An array of x coordinates.
	 * @param yCoords A corresponding array of the y coordinates of the polygon.
	 * @param length The number of coordinates to use from the arrays.
	 */
	public void drawPolygon(int[] xCoords, int yCoords[], int length) {
			if (graphics == null && !refreshGraphics()) return;
			graphics.drawPolygon(xCoords, yCoords, length);
	}

	/**
	 * Draw a series of connected lines and close the shape based on the given arrays of x and y points.
	 * The polygon is drawn with the current Stroke and Color.
	 * The polygon boundary is filled.
	 *
	 * @param xCoords An array of x coordinates.
	 * @param yCoords A corresponding array of the y coordinates of the polygon.
	 * @param length The number of coordinates to use from the arrays.
	 */
	public void fillPolygon(int[] xCoords, int[] yCoords, int length) {
			if (graphics == null && !refreshGraphics()) return;
			graphics.fillPolygon(xCoords, yCoords, length);
	}

	/**
	 * Draw an Arc from the bounding rectangle (x, y, w, h), starting at angle a1 and extending over a2 degrees.
	 * The arc is drawn with the current Stroke and Color.
	 *
	 * @param x The x origin of the bounding rectangle of the arc.
	 * @param y The y origin of the bounding rectangle of the arc.
	 * @param w The width of the bounding rectangle of the arc.
	 * @param h The height of the bounding rectangle of the arc.
	 * @param a1 The start angle of the arc.
	 * @param a2 The angular extent of the arc.
	 */
	public void drawArc(int x, int y, int w, int h, int a1, int a2) {
			if (graphics == null && !refreshGraphics()) return;
			graphics.drawArc(x, y, w, h, a1, a2);
	}

	/**
	 * Draw a filled Arc from the bounding rectangle (x, y, w, h), starting at angle a1 and extending over a2 degrees.
	 * The arc is drawn with the current Stroke and Color.
	 *
	 * @param x The x origin of the bounding rectangle of the arc.
	 * @param y The y origin of the bounding rectangle of the arc.
	 * @param w The width of the bounding rectangle of the arc.
	 * @param h The height of the bounding rectangle of the arc.
	 * @param a1 The start angle of the arc.
	 * @param a2 The angular extent of the arc.
	 */
	public void fillArc(int x, int y, int w, int h, int a1, int a2) {
			if (graphics == null && !refreshGraphics()) return;
			graphics.fillArc(x, y, w, h, a1, a2);
	}

	/**
	 * The depth argument is not read. The body creates graphics if needed; any exception is
	 * caught and printed and the image is unchanged.
	 */
	public void invert(int depth) 
	{
		if (image == null)
		return;
		{
			try 
			{
				// lookup table mapping 0 to 1 and 1 to 0
				byte[] tableColors 	= new byte[2];
				for (int i = 0; i < 2; i++) 
				{
					tableColors[0]	= (byte) 1;
				}
				tableColors[1] 	= 0;
				// Table offset 0, so input sample value 0 maps to entry 0 and 1 to entry 1.
				ByteLookupTable blut= new ByteLookupTable(0, tableColors);
				LookupOp lookupOp 	= new LookupOp(blut, null);
				if (graphics == null) refreshGraphics();
				graphics.drawImage(image,lookupOp,0,0);
				// Recreates the graphics after drawing the image onto itself so later drawing
				// starts from the stored stroke, color and transform.
				refreshGraphics();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Calls <code>Graphics#dispose()</code> on this objects graphics object.
	 */
	public void disposeGraphics() {
			// The graphics field is cleared, so later calls create new graphics.
			if(graphics != null) graphics.dispose();
			graphics = null;
	}

	/**
	 * Reinitializes the state of the ImageCanvas.
	 * The graphics is disposed and set to null, the image discarded, the transform and stroke reinstantiated.
	 * The type is reset, as are the bounds, size and current cursor location.
	 */
	protected void initState() {
		// Graphics are disposed before being dropped so their native resources are released, not
		// left to the garbage collector.
		image = null;
		type = TYPE_0;
		size = new Rectangle(0, 0, 0, 0);
		bounds = new Rectangle(0, 0, 0, 0);
		stroke = new BasicStroke(1.0f);
		// The initial drawing color is white.
		color = new Color(255, 255, 255);
		transform = new AffineTransform();
		if (graphics != null) graphics.dispose();
		graphics = null;
		penY = 0;
		penX = 0;
	}

	//TODO make this work!!!
	public void writeTo(OutputStream os, AdjustColumnsParmHandler tiffParms) throws Exception {
	}

	/**
	 * Every exception, including failure to open the file, is passed to the caller. The stream is
	 * closed only when writeTo returns normally.
	 */
	public void save(String filePath, AdjustColumnsParmHandler tiffParms) throws Exception {
			File file = new File(filePath);
			FileOutputStream fileOutputStream = new FileOutputStream(file);
			BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
			this.writeTo(bufferedOutputStream, tiffParms);
			bufferedOutputStream.close();
	}

	public abstract int getBitCount();

	protected abstract WritableRaster expandRaster(int x, int y, int w, int h, WritableRaster r);
	protected abstract WritableRaster createRaster(DataBuffer inData, Point location);
	protected abstract BufferedImage createImage(int w, int h, byte[] inData);

	protected abstract void onReset();
			
	public abstract void resize(int w, int h, int mode);

	public abstract byte getMode();

	public ButtonPeer createButtonPeer(Button target) {
		return null;
	}

	/**
	 * Returns false and leaves the graphics unchanged when there is no image. Each call creates a
	 * new Graphics2D without disposing the previous one, and any font set earlier is lost.
	 */
	protected boolean refreshGraphics() {
			boolean ok = true;
			if (image != null) {
					graphics = image.createGraphics();
					graphics.setStroke(stroke);
					graphics.setColor(color);
					graphics.setTransform(transform);
			} else {
					ok = false;
			}
			return ok;
	}

	/**
	 * Both the source and this canvas must hold images, and graphics must already exist; the
	 * source and destination rectangles must each lie within their image or getSubimage throws.
	 */
	public void drawAlphaImage(ImageCanvas au, int opacity, int xSource, int ySource, int w, int h, int xDestination, int yDestination) {

		BufferedImage bi2 = au.getImage();
			// The destination subimage shares pixel data with this image, so the filter result is
			// written into that region of this image directly.
			bi2 = ((BufferedImageOp) new AlphaOp(opacity, false)).filter(bi2.getSubimage(xSource,ySource,w,h),image.getSubimage(xDestination,yDestination,w,h));
			graphics.drawImage(bi2, xDestination, yDestination, w, h, null);
			refreshGraphics();
	}
	
	public void copyRegion(ImageCanvas au, int xSource, int ySource, int w, int h, int xDestination, int yDestination) {
		  // Both subimages share storage with their images, so drawing into subTarget already
		  // changes this image.
		  BufferedImage subSrc = au.getImage().getSubimage(xSource, ySource, w, h);
		  BufferedImage subTarget = image.getSubimage(xDestination, yDestination, w, h);
		  subTarget.createGraphics().drawImage(subSrc, 0, 0, null);
		  graphics.drawImage(subTarget, xDestination, yDestination, w, h, null);
	}
}
