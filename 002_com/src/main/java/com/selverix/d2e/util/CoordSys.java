package com.selverix.d2e.util;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;

/**
 * CoordSys handles the input's coordinate system. The substance of this
 * class is the rotation/translation of input points to output points.
 * This class does no input validation.
 */
public class CoordSys implements Cloneable {

    /**
     * Base of internal units
     */
    public final int XifDPI = 72000;

    private static DebugContext logContext   =
        Debug.getDC("com.selverix.d2e.util.CoordSys");
    private static DebugContext cloneContext =
        Debug.getDC("com.selverix.d2e.util.CoordSys.clone");
    private static DebugContext
        convertRotationContext =
        Debug.getDC("com.selverix.d2e.util.CoordSys.convertRotation");

    private int inDpi = XifDPI;
    private int outDpi = XifDPI;
    private int originalOutDpi = XifDPI;
    private int rotation = 0;   // no rotation by default
    private int inputPageWidth = 0;     // number of inline units in input
                                        // page
    private int inputPageHeight = 0;    // number of baseline units in input
                                        // page
    private int originX = 0;    // upper left x-coordinate of rotated page
    private int originY = 0;    // upper left y-coordinate of rotated page
    private int rotatedOriginX = 0;     // x-coordinate of rotated page
    private int rotatedOriginY = 0;     // y-coordinate of rotated page
    private int inputShiftX = 0;
    private int inputShiftY = 0;
    private PageTransform rotator;
    private Scaler scaler;
    /**
     * Holds no state, so one instance is shared by every CoordSys with equal dpi.
     */
    private static final Scaler IDENTITY_SCALER =
        new IdentityScaler();

    /**
     * Establish initial input and output size and resolution parameters.
     * 
     * @param sizeX Initial input page width, in inline units.
     * @param sizeY Initial input page height, in baseline units.
     * @param inputDpi Initial input dots-per-inch.
     * @param outputDpi Initial output dots-per-inch.
     * @param rotation Rotation index (0,1,2,3) applied to input
     * coordinates.
     */
    public CoordSys(int sizeX, int sizeY, int inputDpi,
                    int outputDpi, int rotation) {
        inDpi = inputDpi;
        outDpi = outputDpi;
        originalOutDpi = outputDpi;
        inputPageWidth = sizeX;
        inputPageHeight = sizeY;
        // Only indices 0 to 3 pick a rotator in updateRotator(). A value of 5 becomes 1.
        this.rotation = rotation % 4;
        updateScaler();
        updateRotator();
        // The constructor starts the origin at the rotation pivot. The input shift is still zero
        // here, so no shift is added.
        originX = rotatedOriginX;
        originY = rotatedOriginY;
    }

    /**
     * Update rotation value and, thus, rotator, after CoordSys already
     * created.
     * 
     * @param s The rotation index.
     */
    public void resetRotation(int s) {
        this.rotation = s % 4;
        updateRotator();
        // The stored origin always includes the input shift, and the getters subtract it again.
        // Here the origin is the rotation pivot plus the current shift.
        originX = rotatedOriginX + inputShiftX;
        originY = rotatedOriginY + inputShiftY;
    }

    /**
     * Update rotation value and, thus, rotator, after CoordSys already
     * created. This overload allows the caller to set a new origin at the
     * same time.
     * 
     * @param x The new input space origin value in the x dimention.
     * @param y The new input space origin value in the y dimention.
     * @param s The rotation index.
     */
    public void setOriginAndRotation(int x, int y, int s) {
        this.rotation = s % 4;
        updateRotator();
        originX = x + inputShiftX;
        originY = y + inputShiftY;
    }

    /**
     * @return the rotation index, 0 to 3 quarter turns
     */
    public int getRotation() {
        return rotation;
    }

    /**
     * Same as {@link #setOriginAndRotation(int,int,int)} but using a
     * Point.
     * 
     * @param p The new rotation / traslation origin.
     * @param s The rotation index.
     */
    public void setOriginAndRotation(Point p, int s) {
        this.rotation = s % 4;
        updateRotator();
        originX = p.x + inputShiftX;
        originY = p.y + inputShiftY;
    }

    /**
     * Reset the origin in input space.
     * 
     * @param p The Point to use as the new origin.
     */
    public void setOrigin(Point p) {
        originX = p.x + inputShiftX;
        originY = p.y + inputShiftY;
    }

    /**
     * Reset the origin in input space.
     * 
     * @param x The new origin in the x dimension.
     * @param y The new origin in the y dimension.
     */
    public void setOrigin(int x, int y) {
        originX = x + inputShiftX;
        originY = y + inputShiftY;
    }

    /**
     * @return A copy of the input coordinate translation point.
     */
    public Point getOrigin() {
        return new Point(originX - inputShiftX, originY - inputShiftY);
    }

    /**
     * @return The unrotated x-coordinate of the origin.
     */
    public int getOriginX() {
        return originX - inputShiftX;
    }

    /**
     * @return The unrotated y-coordinate of the origin.
     */
    public int getOriginY() {
        return originY - inputShiftY;
    }

    /**
     * Builds a coordinate system for the opposite conversion: the converted
     * page size, output dpi as input dpi, input dpi as output dpi and the
     * inverse rotation.
     * 
     * @return the inverse coordinate system.
     */
    public CoordSys getInverseTranslation() {
        // The page size is converted with the current scaler only, and the rotation is inverted:
        // index 1 becomes 3, 2 stays 2, and 0 stays 0.
        return new CoordSys(convert(inputPageWidth), convert(inputPageHeight),
                            outDpi, inDpi, rotation == 0 ? 0 : 4 - rotation);
    }

    /*
     * Choose the scaler from the input and output dpi
     */
    private void updateScaler() {
        // The scaler is chosen from the dpi ratio. With input 720 and output 240,
        // DivisionScaler(3) is used. With input 300 and output 600, MultiplicationScaler(2) is
        // used. With input 720 and output 300, RationalScaler computes (v*300+360)/720.
        if (inDpi == outDpi) {
            this.scaler = IDENTITY_SCALER;
        } else if (inDpi > outDpi) {
            if ((inDpi % outDpi) == 0) {
                this.scaler = new DivisionScaler(inDpi / outDpi);
            } else {
                // The multiplier is the output dpi and the divisor is the input dpi, whichever of
                // the two is larger.
                this.scaler = new RationalScaler(outDpi, inDpi);
            }
        } else if (inDpi < outDpi) {
            if ((outDpi % inDpi) == 0) {
                this.scaler = new MultiplicationScaler(outDpi / inDpi);
            } else {
                this.scaler = new RationalScaler(outDpi, inDpi);
            }
        }
    }

    /*
     * Update rotator based on given parameters
     */
    private void updateRotator() {
        if (rotation == 0) {
            rotator = new IdentityTransform();
            rotatedOriginX = 0;
            rotatedOriginY = 0;
        } else if (rotation == 1) {
            rotator = new Rotate90Transform();
            // The pivot for a quarter turn is the last baseline unit. With a height of 1000, input
            // (0,0) maps to (999,0) before scaling.
            rotatedOriginX = inputPageHeight - 1;
            rotatedOriginY = 0;
        } else if (rotation == 2) {
            rotator = new Rotate180Transform();
            // A half turn pivots on the far corner. For a 1000 x 800 page, (0,0) maps to
            // (999,799).
            rotatedOriginX = inputPageWidth - 1;
            rotatedOriginY = inputPageHeight - 1;
        } else if (rotation == 3) {
            rotator = new Rotate270Transform();
            rotatedOriginX = 0;
            rotatedOriginY = inputPageHeight - 1;
        }
    }

    /**
     * Convert a rotation index from the input coordinate space to the
     * rotated coordinates.
     * 
     * @param a The rotation index to be converted.
     * @return The rotation index in the converted (output) coordinate
     * space.
     */
    public int convertRotation(int a) {
        DebugContext dc = CoordSys.convertRotationContext;
        dc.entry();

        // Adds this system's rotation to the given index. An index of 3 with rotation 2 gives 1.
        a = (a + rotation) % 4;

        dc.exit(a);
        return a;
    }

    /**
     * Convert a point from the input coordinate space to the rotated
     * coordinate space, scaled appropriately by {@link #inDpi}.
     * 
     * @param p The point to be converted, which should be created new by
     * caller.
     * 
     * @return The converted point.
     */
    public Point convert(Point p) {
        // The rotator returns a new Point, and the scaler then changes that Point in place. The
        // caller's Point is left as it was.
        p = rotator.rotate(p);
        scaler.scale(p);
        return p;
    }

    /**
     * Convert a rectangle from the input coordinate space to the rotated
     * coordinate space, scaled appropriately by {@link #inDpi}.
     * 
     * @param r The rectangle to be converted.
     * @return The converted rectangle.
     */
    public Rectangle convert(Rectangle r) {
        r = rotator.rotate(r);
        scaler.scale(r);
        return r;
    }

    /**
     * Convert a single integer value from the input coordinate space to
     * the rotated coordinate space, scaled appropriately by {@link #inDpi}.
     * This method will be used mainly for quantities like line width.
     * 
     * @param i The input value to be converted.
     * @return The converted value.
     */
    public int convert(int i) {
        return scaler.scale(i);
    }

    /**
     * Scale the x dimension coordinate only. Note that this method ignores
     * local rotation settings, and assume that there are none. The method
     * is expected to be used when the caller already knows the (unrotated)
     * dimension of interest.
     * 
     * @param i The unrotated x-coordinate value.
     * @return The converted value.
     */
    public int convertPointX(int i) {
        // The input shift is added before scaling, and neither rotation nor origin is applied.
        // With shift 100 and a divisor of 10, 900 becomes (1000+5)/10=100.
        i = i + inputShiftX;
        return scaler.scale(i);
    }

    /**
     * Scale the y dimension coordinate only. Note that this method ignores
     * local rotation settings, and assume that there are none. The method
     * is expected to be used when the caller already knows the (unrotated)
     * dimension of interest.
     * 
     * @param i The unrotated y-coordinate value.
     * @return The converted value.
     */
    public int convertPointY(int i) {
        i = i + inputShiftY;
        return scaler.scale(i);
    }

    /**
     * Convert the <CODE>Point</CODE> with coordinates (inputPageWidth,
     * inputPageHeight).
     * 
     * @return A new Point with the converted value.
     */
    public Point getOutputPageFurthestPoint() {
        // Uses the full width and height, not the last unit, so for a rotated page a coordinate
        // can be negative or one past the pivot.
        Point p = rotator.rotate(new Point(inputPageWidth, inputPageHeight));
        scaler.scale(p);
        return p;
    }

    /**
     * Convert a rectangle from the input coordinate space to the rotated
     * coordinate space, scaled appropriately by {@link #inDpi}.
     * 
     * @param x The x-coordinate to be converted.
     * @param y The y-coordinate to be converted.
     * @param w The rectangle width to be converted.
     * @param h The rectangle height to be converted.
     * 
     * @return The converted rectangle.
     */
    public Rectangle convert(int x, int y, int w, int h) {
        Rectangle r = rotator.rotate(x, y, w, h);
        scaler.scale(r);
        return r;
    }

    /**
     * Builds a rectangle of the given size around a point. The size is
     * rotated and scaled like an input rectangle at the origin; the result
     * is then moved by the given point. Negative width or height are turned
     * into positive ones.
     *  
     * @param x the x coordinate by which the built rectangle is moved.
     * @param y the y coordinate by which the built rectangle is moved.
     * @param w the width (horizontal size) of the rect to be built.
     * @param h the height (vertical size) of the rect to be built.
     *
     * @return the rectangle built around the given point.
     */
    public Rectangle buildRectAroundPoint(int x, int y, int w, int h) {
        // Only the size is rotated here. For rotation 1 the rotator returns (originX - h, originY,
        // h, w); subtracting the origin below leaves (-h, 0, h, w). That is the rectangle's offset
        // from the point, before scaling.
        Rectangle r = rotator.rotate(0, 0, w, h);

        // Now, translate rect relative to the new origin point

        r.x -= originX;
        // Removes the origin the rotator added, so the stored origin and input shift never reach
        // the result.
        r.y -= originY;

        // Apply the scale conversion.

        scaler.scale(r);

        // Now, translate rect so that the origin point is moved to
        // the point given by caller.

        r.x += x;
        r.y += y;

        // Build a valid rectangle if width or height is negative. That is
        // to say: a rectangle cannot have negative width or height, because
        // later, say, methods contains(), or intersect() won't work.

        if (r.height < 0) {
            // Turns a negative height into a positive one without moving the covered area. y=10,
            // height=-4 becomes y=6, height=4.
            r.y += r.height;
            r.height = -1 * r.height;
        }
        if (r.width < 0) {
            r.x += r.width;
            r.width = -1 * r.width;
        }

        return r;
    }

    /**
     * Convert a point from the input coordinate space to the rotated
     * coordinate space, scaled appropriately by {@link #inDpi}.
     * 
     * @param x The x-coordinate of the point to be converted.
     * @param y The y-coordinate of the point to be converted.
     * 
     * @return The converted point.
     */
    public Point convert(int x, int y) {
        Point p = rotator.rotate(x, y);
        scaler.scale(p);
        return p;
    }

    /**
     * Divide both coordinates of a point by a divisor, keeping one decimal
     * place of the remainder.
     * 
     * @param x the x-coordinate to divide.
     * @param y the y-coordinate to divide.
     * @param div the divisor.
     *
     * @return a point holding the divided coordinates.
     */
    public static Point2D.Float scale(int x, int y, int div) {
        // Both quotients are integers, but they are stored as floats, so the next lines use float
        // arithmetic. For x=1234 and div=100: xLeft=12, div becomes 10,
        // xScaled=(1234-1200)/10=3.4, and the result is 12+0.34=12.34.
        final float xLeft = x / div;    // integer part of the quotient
        final float yLeft = y / div;
        // For a divisor below 10 this makes the divisor zero, and the float division below then
        // gives an infinite or NaN value.
        div /= 10;
        final float xScaled = (x - xLeft * div * 10) / div;
        final float yScaled = (y - yLeft * div * 10) / div;
        return new Point2D.Float(xLeft + xScaled / 10, yLeft
                                    + yScaled / 10);
    }

    private int outputShiftX = 0;
    private int outputShiftY = 0;

    /**
     * Set the output shift in the X direction.
     */
    public void setOutputShiftX(int x) {
        outputShiftX = x;
    }

    /**
     * Return the output shift in the X direction.
     */
    public int getOutputShiftX() {
        return (outputShiftX);
    }

    /**
     * Set the output shift in the Y direction.
     */
    public void setOutputShiftY(int y) {
        outputShiftY = y;

    }

    /**
     * Return the output shift in the Y direction.
     */
    public int getOutputShiftY() {
        return (outputShiftY);
    }

    /**
     * Return the input dpi.
     */
    public int getInputDpi() {
        return (inDpi);
    }

    /**
     * Return the input shift.
     */
    public Point getInputShift() {
        return (new Point(inputShiftX, inputShiftY));

    }

    /**
     * Set the input shift.
     */
    public void setInputShift(Point inputShift) {
        DebugContext dc = CoordSys.logContext;

        if (dc.isEnabled(9))
            dc.log(9, 
                "Input shift/Origin was {0}x{1} / {2}x{3}", 
                new Object[] {new Integer(inputShiftX), 
                        new Integer(inputShiftY), new Integer(originX), 
                        new Integer(originY)});

        // The stored origin includes the old shift. Removing it first and then adding the new
        // shift keeps the caller's unshifted origin, which is what getOrigin() returns.
        originX -= inputShiftX;
        originY -= inputShiftY;

        inputShiftX = inputShift.x;
        inputShiftY = inputShift.y;

        originX += inputShiftX;
        originY += inputShiftY;

        if (dc.isEnabled(9))
            dc.log(9, 
                "Input shift/Origin now {0}x{1} / {2}x{3}", 
                new Object[] {new Integer(inputShiftX), 
                        new Integer(inputShiftY), new Integer(originX),
                        new Integer(originY)});
    }

    /**
     * Return the input shift in the x direction.
     */
    public int getInputShiftX() {
        return (inputShiftX);
    }

    /**
     * Return the input shift in the y direction.
     */
    public int getInputShiftY() {
        return (inputShiftY);
    }

    /**
     * 
     * Sets a new input dots per inch. CoordSys immediately updates the
     * scaling parameters and converts subsequent point conversions
     * accordingly.
     * 
     * @param dpi the new input dpi
     */
    public void setInputDpi(int dpi) {
        // Only the scaler is rebuilt when the dpi changes. The rotator and origin are not touched.
        inDpi = dpi;
        updateScaler();
    }

    /**
     * Returns the actual output dots per inch.
     * 
     * @return the actual output dots per inch.
     */
    public int getOutputDpi() {
        return outDpi;
    }

    /**
     * Returns the original output dots per inch.
     * 
     * @return the original output dots per inch.
     */
    public int getOriginalOutputDpi() {
        return originalOutDpi;
    }

    /**
     * Sets a new output dots per inch. CoordSys immediately updates the
     * scaling parameters and converts subsequent point conversions
     * accordingly.
     * 
     * @param dpi the new output dpi
     */
    public void setOutputDpi(int dpi) {
        outDpi = dpi;
        updateScaler();
    }

    /**
     * Returns the current input page width.
     * 
     * @return the current page width.
     */
    public int getInputPageWidth() {
        return inputPageWidth;
    }

    /**
     * Returns the current input page height.
     * 
     * @return the current input page height.
     */
    public int getInputPageHeight() {
        return inputPageHeight;
    }

    /**
     * Sets a new input page width.
     * 
     * @param w the new input page width.
     *  
     */
    public void setInputPageWidth(int w) {
        // Changing the page size does not move the rotation pivot. The pivot is recomputed only by
        // a later rotation reset, which also resets the origin.
        inputPageWidth = w;
    }

    /**
     * Sets a new input page height.
     * 
     * @param h the new input page height.
     *  
     */
    public void setInputPageHeight(int h) {
        inputPageHeight = h;
    }

    /**
     * Increment a point along the inline dimension.
     *
     * @param p point to be incremented.
     * @param i value of the increment.
     */
    public void incrementInline(Point p, int i) {
        rotator.incrementInline(p, i);
    }

    /**
     * Increment a point along the baseline dimension.
     *
     * @param p point to be incremented.
     * @param i value of the increment.
     */
    public void incrementBaseline(Point p, int i) {
        rotator.incrementBaseline(p, i);
    }

    /**
     * Set the inline coordinate of a point.
     *
     * @param p point whose inline is to be set.
     * @param i desired value of the coordinate.
     */
    public void setInline(Point p, int i) {
        rotator.setInline(p, i);
    }

    /**
     * Set the baseline coordinate of a point.
     *
     * @param p point whose baseline is to be set.
     * @param i desired value of the coordinate.
     */
    public void setBaseline(Point p, int i) {
        rotator.setBaseline(p, i);
    }

    public Object clone() {
        DebugContext dc = CoordSys.cloneContext;
        dc.entry();

        CoordSys myClone = null;

        try {
            // The shallow copy shares the scaler object with this instance. The rotator is rebuilt
            // on the clone.
            myClone = (CoordSys) super.clone();
            /*
             * The fields are copied by super.clone(), but the rotator
             * must be rebuilt so that it works on the clone.
             */
            myClone.updateRotator();
        } catch (CloneNotSupportedException e) {
            dc.log(1, "Error cloning CoordSys: "
                                                 + e.getMessage());
            dc.exception(e);
        } finally {
            dc.exit(myClone);
        }
        return (myClone);
    }

    /*
     * Rotation and translation of input coordinates for one rotation
     * index.
     */
    interface PageTransform {
        Point rotate(Point p);

        Point rotate(int x, int y);

        void incrementInline(Point p, int o);

        void incrementBaseline(Point p, int o);

        void setInline(Point p, int o);

        void setBaseline(Point p, int o);

        /**
         * Rotate a rectangle.
         *
         * @param r the rectangle to be rotated. It is not modified.
         *
         * @return the rotated rectangle.
         */
        Rectangle rotate(Rectangle r);

        Rectangle rotate(int x, int y, int w, int h);
    }

    /**
     * Identity transform for points (no rotation).
     */
    class IdentityTransform implements PageTransform {
        public void setInline(Point p, int o) {
            // The setters take a value in input units, add the origin and then scale it, so the
            // result is in output units. The increments below add their value to the point
            // unchanged.
            p.x = scaler.scale(originX + o);
        }

        public void setBaseline(Point p, int o) {
            p.y = scaler.scale(originY + o);
        }

        public void incrementInline(Point p, int i) {
            // the increment is added as is, without scaling
            p.x = p.x + i;
        }

        public void incrementBaseline(Point p, int i) {
            p.y = p.y + i;
        }

        public Point rotate(Point p) {
            return new Point(originX + p.x, originY + p.y);
        }

        public Point rotate(int x, int y) {
            return new Point(originX + x, originY + y);
        }

        public Rectangle rotate(Rectangle r) {
            return new Rectangle(originX + r.x, originY + r.y, r.width,
                                 r.height);
        }

        public Rectangle rotate(int x, int y, int w, int h) {
            return new Rectangle(originX + x, originY + y, w, h);
        }
    }

    /**
     * Rotate 90 degree transform for points. Rotation is clockwise since
     * Y coordinate goes from top to bottom.
     */
    class Rotate90Transform implements PageTransform {
        public void setInline(Point p, int o) {
            // For a quarter turn, inline runs along output y and baseline runs backwards along
            // output x.
            p.y = scaler.scale(originY + o);
        }

        public void setBaseline(Point p, int o) {
            p.x = scaler.scale(originX - o);
        }

        public void incrementInline(Point p, int i) {
            p.y = p.y + i;
        }

        public void incrementBaseline(Point p, int i) {
            p.x = p.x - i;
        }

        public Point rotate(Point p) {
            return new Point(originX - p.y, originY + p.x);
        }

        public Point rotate(int x, int y) {
            return new Point(originX - y, originY + x);
        }

        public Rectangle rotate(Rectangle r) {
            // The rectangle's far edge in y becomes its near edge in x. Input (10,20,30,40) maps
            // to (originX-60, originY+10, 40, 30).
            return new Rectangle(originX - r.y - r.height, originY + r.x,
                                 r.height, r.width);
        }

        public Rectangle rotate(int x, int y, int w, int h) {
            return new Rectangle(originX - y - h, originY + x, h, w);
        }
    }

    /**
     * Rotate 180 degree transform for points.
     */
    class Rotate180Transform implements PageTransform {
        public void setInline(Point p, int o) {
            p.x = scaler.scale(originX - o);
        }

        public void setBaseline(Point p, int o) {
            p.y = scaler.scale(originY - o);
        }

        public void incrementInline(Point p, int i) {
            p.x = p.x - i;
        }

        public void incrementBaseline(Point p, int i) {
            p.y = p.y - i;
        }

        public Point rotate(Point p) {
            return new Point(originX - p.x, originY - p.y);
        }

        public Point rotate(int x, int y) {
            return new Point(originX - x, originY - y);
        }

        public Rectangle rotate(Rectangle r) {
            // Both far edges become near edges, so the width and height stay positive.
            return new Rectangle(originX - r.x - r.width, originY - r.y
                                                              - r.height,
                                 r.width, r.height);
        }

        public Rectangle rotate(int x, int y, int w, int h) {
            return new Rectangle(originX - x - w, originY - y - h, w, h);
        }
    }

    /**
     * Rotate 270 degree (or -90) transform for points.
     */
    class Rotate270Transform implements PageTransform {
        public void setInline(Point p, int o) {
            p.y = scaler.scale(originY - o);
        }

        public void setBaseline(Point p, int o) {
            p.x = scaler.scale(originX + o);
        }

        public void incrementInline(Point p, int i) {
            p.y = p.y - i;
        }

        public void incrementBaseline(Point p, int i) {
            p.x = p.x + i;
        }

        public Point rotate(Point p) {
            return new Point(originX + p.y, originY - p.x);
        }

        public Point rotate(int x, int y) {
            return new Point(originX + y, originY - x);
        }

        public Rectangle rotate(Rectangle r) {
            // Input (10,20,30,40) maps to (originX+20, originY-40, 40, 30).
            return new Rectangle(originX + r.y, originY - r.x - r.width,
                                 r.height, r.width);
        }

        public Rectangle rotate(int x, int y, int w, int h) {
            return new Rectangle(originX + y, originY - x - w, h, w);
        }
    }

    /**
     * Scaling is implemented using a strategy pattern. CoordSys sets the
     * correct scaler when setting or resetting the input dpi or the
     * output dpi.
     */
    interface Scaler {
        void scale(Point p);

        void scale(Rectangle r);

        int scale(int i);
    }

    static class IdentityScaler implements Scaler {
        IdentityScaler() {
        }

        public void scale(Point p) {
        }

        public void scale(Rectangle r) {
        }

        public int scale(int i) {
            return i;
        }
    }

    /**
     * Scaling is done by integer division with rounding. The divisor is
     * inDpi / outDpi, used when the input dpi is a multiple of the output
     * dpi.
     */
    class DivisionScaler implements Scaler {
        int roundingOffset;
        int divisor;

        DivisionScaler(int d) {
            // Adding half the divisor rounds to the nearest value. With d=3 the offset is 1, so 7
            // becomes (7+1)/3=2 and 8 becomes 3. Negative values round toward zero.
            roundingOffset = d / 2;
            this.divisor = d;
        }

        /**
         * Scale a point.
         *
         * @param p point to scale.
         */
        public void scale(Point p) {
            p.x = (p.x + roundingOffset) / divisor;
            p.y = (p.y + roundingOffset) / divisor;
        }

        /**
         * Scale a rectangle.
         *
         * @param r rectangle to scale.
         */
        public void scale(Rectangle r) {
            r.x = (r.x + roundingOffset) / divisor;
            r.y = (r.y + roundingOffset) / divisor;
            // The width and height are rounded on their own, not from their edges, so adjacent
            // scaled rectangles can gap or overlap by one unit.
            r.width = (r.width + roundingOffset) / divisor;
            r.height = (r.height + roundingOffset) / divisor;
        }

        /**
         * Scale a value.
         *
         * @param i value to scale
         *
         * @return scaled value.
         */
        public int scale(int i) {
            return ((i + roundingOffset) / divisor);
        }
    }

    /**
     * Scaling is done by integer multiplication. The factor is
     * outDpi / inDpi, used when the output dpi is a multiple of the input
     * dpi.
     */
    class MultiplicationScaler implements Scaler {
        int multiplier;

        MultiplicationScaler(int d) {
            this.multiplier = d;
        }

        /**
         * Scale a point.
         *
         * @param p point to scale.
         */
        public void scale(Point p) {
            // The point is exact, with no rounding. A factor of 2 turns 150 into 300.
            p.x *= multiplier;
            p.y *= multiplier;
        }

        /**
         * Scale a rectangle.
         *
         * @param r rectangle to scale.
         */
        public void scale(Rectangle r) {
            r.x *= multiplier;
            r.y *= multiplier;
            r.width *= multiplier;
            r.height *= multiplier;
        }

        /**
         * Scale a value.
         *
         * @param i value to scale
         *
         * @return scaled value.
         */
        public int scale(int i) {
            return (i * multiplier);
        }
    }

    /**
     * Scaling is done by integer multiplication followed by integer
     * division.
     */
    class RationalScaler implements Scaler {
        int roundingOffset;
        int divisor;
        int multiplier;

        RationalScaler(int n, int d) {
            // The rounding offset is half of the divisor. With n=300 and d=720, 100 becomes
            // (30000+360)/720=42.
            roundingOffset = d / 2;
            this.divisor = d;
            this.multiplier = n;
        }

        /**
         * Scale a point.
         *
         * @param p point to scale.
         */
        public void scale(Point p) {
            // The multiplication happens before the division, so large coordinates times the
            // multiplier can overflow int.
            p.x = (p.x * multiplier + roundingOffset) / divisor;
            p.y = (p.y * multiplier + roundingOffset) / divisor;
        }

        /**
         * Scale a rectangle.
         *
         * @param r rectangle to scale.
         */
        public void scale(Rectangle r) {
            r.x = (r.x * multiplier + roundingOffset) / divisor;
            r.y = (r.y * multiplier + roundingOffset) / divisor;
            r.width = (r.width * multiplier + roundingOffset) / divisor;
            r.height = (r.height * multiplier + roundingOffset) / divisor;
        }

        /**
         * Scale a value.
         *
         * @param i value to scale
         *
         * @return scaled value.
         */
        public int scale(int i) {
            return ((i * multiplier + roundingOffset) / divisor);
        }
    }

    /*
     * Debug methods
     */

    /**
     * format a point in hundredths of the unit given by base (e.g.
     * hundredths of an inch if base is a dpi)
     */
    public static String debugPoint(Point p, int base) {
        return debugPoint(p.x, p.y, base);
    }

    /**
     * format a point in hundredths of the unit given by base (e.g.
     * hundredths of an inch if base is a dpi)
     */
    public static String debugPoint(int x, int y, int base) {
        // The value is shown in hundredths of the base unit, rounded. x=7200 with base 720 prints
        // 1000, which is 10.00 inches.
        return new String("x=" + ((x * 100 + base / 2) / base) + ", y="
                              + ((y * 100 + base / 2) / base));
    }

    /**
     * format a Rectangle in hundredths of the unit given by base (e.g.
     * hundredths of an inch if base is a dpi)
     */
    public static String debugRect(Rectangle r, int base) {
        return new String("x=" + ((r.x * 100 + base / 2) / base) + ", y="
                              + ((r.y * 100 + base / 2) / base) + ", w="
                              + ((r.width * 100 + base / 2) / base)
                              + ", h="
                              + ((r.height * 100 + base / 2) / base));
    }

    /**
     * format a point given in input dpi
     */
    public String debugPointInDpi(Point p) {
        return CoordSys.debugPoint(p, inDpi);
    }

    /**
     * format a point given in output dpi
     */
    public String debugPointOutDpi(Point p) {
        return CoordSys.debugPoint(p, outDpi);
    }

    /**
     * format a rect given in input dpi
     */
    public String debugRectInDpi(Rectangle r) {
        return CoordSys.debugRect(r, inDpi);
    }

    /**
     * format a rect given in output dpi
     */
    public String debugRectOutDpi(Rectangle r) {
        return CoordSys.debugRect(r, outDpi);
    }

    public String toString() {
        return new String("CoordSys: inDpi=" + inDpi + ", outDpi="
                              + outDpi + 
                              ", rotate=" + rotation + ", size=("
                              + inputPageWidth + ", "
                              + inputPageHeight + ")" + ", origin=("
                              + originX + ", " + originY + ")"
                              + ", shift=(" + inputShiftX + ", "
                              + inputShiftY + ")");
    }

    public boolean equals(Object o) {
        CoordSys cs = (CoordSys) o;
        // Compares the stored origins, which include the shift. Output shifts and the original
        // output dpi are not compared.
        return ((rotatedOriginX == cs.rotatedOriginX)
                    && (rotatedOriginY == cs.rotatedOriginY)
                    && (inDpi == cs.inDpi) 
                    && (originX == cs.originX)
                    && (originY == cs.originY) 
                    && (outDpi == cs.outDpi)
                    && (rotation == cs.rotation)
                    && (inputPageWidth == cs.inputPageWidth)
                    && (inputPageHeight == cs.inputPageHeight)
                    && (inputShiftX == cs.inputShiftX)
                    && (inputShiftY == cs.inputShiftY));
    }
}
