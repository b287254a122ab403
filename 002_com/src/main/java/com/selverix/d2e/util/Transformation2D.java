package com.selverix.d2e.util;

import java.awt.Rectangle;

/**
 * Encapsulates a 2d affine transformation matrix.
 */
public class Transformation2D extends GeneralMatrix {
    // NOTE: The rotation matrix turns counter clockwise in a coordinate system where y points up.
    // In document coordinates y increases as you move downward, so the same positive angle
    // turns clockwise there.

    /** Construct the identity transform.
     * This transform has no effect on the input.
     */
    public static Transformation2D identity() {
        Transformation2D instance = new Transformation2D();
        instance.setIdentity();
        return instance;
    }

    /**
     * Construct a transformation that translates coordinates by the given x and y values.
     * @param x The number of units to translate in the x direction.
     * @param y The number of units to translate in the y direction.
     */
    public static Transformation2D translation(double x, double y) {
        Transformation2D instance = new Transformation2D();
        instance.setIdentity();
        // The translation goes in the third column, which only has an effect on points written as
        // homogeneous (x, y, 1).
        instance.entries[0][2] = x;
        instance.entries[1][2] = y;
        return instance;
    }

    /**
     * Constructs a transformation that reflects points about the y axis.
     * (Reflection -- maps point x into -x and y into y).
     * Kind of like holding up a mirror to the y-axis
     */
    public static Transformation2D reflectX() {
        return Transformation2D.scale(-1, 1);
    }

    /**
     * Constructs a transformation that reflects points about the x axis.
     * (Reflection -- maps point x into x and y into -y).
     * Kind of like holding up a mirror to the x-axis
     */
    public static Transformation2D reflectY() {
        return Transformation2D.scale(1, -1);
    }

    /**
     * Constructs a transformation that scales every point in 2D space by
     * the same distance from the origin (which is kept fixed).
     *
     * With a factor of 2 for example, points like (2, 4) go to (4, 8).
     */
    public static Transformation2D dilate(double factor) {
        return Transformation2D.scale(factor, factor);
    }

    /**
     * Constructs a transformation that maps every point in 2D space
     * x, y to an output value of factor_x * x, factor_y * y.
     *
     * The effect is to "stretch" the x and y axes non uniformly by factor_x and factor_y
     * respectively. This transformation keeps the origin fixed but maps every point (x,y)
     * to (factor_x x, factor_y y).
     *
     * With a factor of 2 in x for example, points like (2, 4) go to (4, 4).
     */
    public static Transformation2D scale(double xFactor, double yFactor) {
        Transformation2D instance = new Transformation2D();
        instance.setIdentity();
        instance.entries[0][0] = xFactor;
        instance.entries[1][1] = yFactor;
        return instance;
    }

    /**
     * Constructs a transformation that rotates points about the origin.
     *
     * @param theta The number of radians to rotate the input by.
     */
    public static Transformation2D rotation(double theta) {
        Transformation2D instance = new Transformation2D();
        instance.setIdentity();
        instance.entries[0][0] = Math.cos(theta);
        // The standard counter-clockwise rotation matrix. With theta = pi/2, the point (1, 0) maps
        // to (0, 1), which is up when y points up and down on a page.
        instance.entries[0][1] = -Math.sin(theta);
        instance.entries[1][0] = Math.sin(theta);
        instance.entries[1][1] = Math.cos(theta);
        return instance;
    }

    /**
     * Constructs a transformation that rotates points about the origin.
     *
     * @param degrees The number of degrees to rotate the input point by.
     */
    public static Transformation2D rotation(int degrees)
    {
        // 90 degrees gives pi/2. Integer degrees are the only input accepted by this overload.
        double radians = (Math.PI * degrees) / 180.0;
        return rotation(radians);
    }

    /**
     * Constructs a transformation that corresponds to a horizontal skew transformation
     * by the specified angle.
     *
     * @param angle The angle (in radians) to use to apply the skew. Must be > -pi / 2 and < pi / 2 or the transformation
     *              becomes undefined at the limits (infinity).
     */
    public static Transformation2D horizontalSkew(double angle) { return Transformation2D.skew(angle, 0); }

    /**
     * Constructs a transformation that corresponds to a vertical skew transformation
     * by the specified angle.
     *
     * @param angle The angle (in radians) to use to apply the skew. Must be > -pi / 2 and < pi / 2 or the transformation
     *              becomes undefined at the limits (infinity).
     */
    public static Transformation2D verticalSkew(double angle) { return Transformation2D.skew(0, angle); }

    /**
     * Constructs a transformation that corresponds to a combined horizontal and vertical skew
     * by the specified angles.
     *
     * @param xAngle the amount of horizontal skew to apply (units: radians)
     * @param yAngle the amount of vertical skew to apply (units: radians)
     */
    public static Transformation2D skew(double xAngle, double yAngle) {
        Transformation2D instance = new Transformation2D();
        instance.setIdentity();
        // The x skew sits above the diagonal, so x' = x + tan(xAngle)*y. For example, a 45 degree
        // angle moves (0, 1) to (1, 1).
        instance.entries[0][1] = Math.tan(xAngle);
        instance.entries[1][0] = Math.tan (yAngle);
        return instance;
    }

    /**
     * Construct a new transformation matrix from the specified basic transformation properties.
     *
     * @param scaleX Scale factor in the x direction.
     * @param scaleY Scale factor in the y direction.
     * @param translateX The distance to move in the x direction.
     * @param translateY The distance to move in the y direction.
     * @param rotationDegrees The angle (in degrees) by which the rectangle should be rotated.
     */
    public static Transformation2D transformation(double scaleX, double scaleY, double translateX, double translateY,
           int rotationDegrees)
    {
        // converts the angle to radians and applies no skew
        return transformationWithSkew(scaleX, scaleY, translateX, translateY, Math.toRadians(rotationDegrees), 0.0, 0.0);
    }

    /**
     * Construct a new transformation matrix from the specified basic transformation properties.
     *
     * @param scaleX Scale factor in the x direction.
     * @param scaleY Scale factor in the y direction.
     * @param translateX The distance to move in the x direction.
     * @param translateY The distance to move in the y direction.
     * @param rotationAngle The angle (in radians) by which the rectangle should be rotated around the origin.
     */
    public static Transformation2D transformation(double scaleX, double scaleY, double translateX, double translateY,
           double rotationAngle)
    {
        // scale first, then rotate, then translate
        Transformation2D scale = Transformation2D.scale(scaleX, scaleY);
        Transformation2D translate = Transformation2D.translation(translateX, translateY);
        Transformation2D rotate = Transformation2D.rotation(rotationAngle);

        // then() applies the left matrix first, so points are scaled, then rotated about the
        // origin, then translated. Swapping the order would rotate the translation offset as well.
        Transformation2D transform = scale.then(rotate).then(translate);

        return transform;
    }

    /**
     * Construct a new transformation matrix from the specified basic transformation properties.
     *
     * @param scaleX Scale factor in the x direction.
     * @param scaleY Scale factor in the y direction.
     * @param translateX The distance to move in the x direction.
     * @param translateY The distance to move in the y direction.
     * @param rotationDegrees The angle (in degrees) by which the rectangle should be rotated.
     * @param xSkewDegrees The horizontal skew angle in degrees (0 for no skew)
     * @param ySkewDegrees The vertical skew angle in degrees (0 for no skew)
     */
    public static Transformation2D transformationWithSkew(double scaleX, double scaleY, double translateX, double translateY,
           int rotationDegrees, int xSkewDegrees, int ySkewDegrees)
    {
        // converts all angles to radians
        return transformationWithSkew(scaleX, scaleY, translateX, translateY, Math.toRadians(rotationDegrees),
                                      Math.toRadians(xSkewDegrees), Math.toRadians(ySkewDegrees));
    }

    /**
     * Construct a new transformation matrix from the specified basic transformation properties.
     *
     * @param scaleX Scale factor in the x direction.
     * @param scaleY Scale factor in the y direction.
     * @param translateX The distance to move in the x direction.
     * @param translateY The distance to move in the y direction.
     * @param rotationAngle The angle (in radians) by which the rectangle should be rotated around the origin.
     * @param xSkew The horizontal skew angle in radians
     * @param ySkew The vertical skew angle in radians
     */
    public static Transformation2D transformationWithSkew(double scaleX, double scaleY, double translateX, double translateY,
           double rotationAngle, double xSkew, double ySkew)
    {
        // scale first, then skew, then rotate; translation is last
        Transformation2D scale = Transformation2D.scale(scaleX, scaleY);
        Transformation2D translate = Transformation2D.translation(translateX, translateY);
        Transformation2D rotate = Transformation2D.rotation(rotationAngle);
        Transformation2D skew = Transformation2D.skew(xSkew, ySkew);

        // Skew comes after scale and before rotation, so the skew angles act on the axes before
        // they are rotated.
        Transformation2D transform = scale.then(skew).then(rotate).then(translate);

        return transform;
    }

    /**
     * Creates an empty instance of transformation.
     */
    public Transformation2D() {
       super(3, 3);
    }

    /**
     * Get the matrix as an 6 element array (used in conjunction with AffineTransform
     * to apply transformations to Java graphics.
     */
    public double[] get6() {
       // Column-major order (m00, m10, m01, m11, m02, m12), which matches the flat-matrix order
       // expected by java.awt.geom.AffineTransform.
       return new double[] { entries[0][0], entries[1][0], entries[0][1],
                             entries[1][1], entries[0][2], entries[1][2] };
    }

    /**
     * Used to apply this transformation to a point in 2D space.
     */
    public DoublePoint apply(DoublePoint point) {
        if (point == null) return null;

        double[] transformed = apply(point.asArray3());
        return new DoublePoint(transformed);
    }

    /**
     * Used to apply this transformation to a point in 2D space.
     */
    public DoublePoint apply(double x, double y) {
        return apply(new DoublePoint(x, y));
    }

    /**
     * Used to apply this transformation to a point in 2D space.
     */
    public DoublePoint apply(int x, int y) {
        return apply(new DoublePoint(x, y));
    }

    /**
     * Used to apply this transformation to a rectangle. This actually applies the transformation to
     * all 4 points and then ends up with a new rectangle that is a bounding box of the 4 transformed points.
     * This means that the Transformation may make the rectangle grow in size even though it started as an upright
     * rectangle (application of rotation for example to an upright rectangle).
     *
     * Rounding to the nearest int is performed for all points.
     */
    public Rectangle apply(Rectangle rectangle) {
        if (rectangle == null) return null;

        // x + width can overflow int when the rectangle is near Integer.MAX_VALUE.
        int originalX1 = rectangle.x;
        int originalX2 = rectangle.x + rectangle.width;
        int originalY1 = rectangle.y;
        int originalY2 = rectangle.y + rectangle.height;

        // The sentinel values guarantee that the first corner sets all four bounds.
        int transformedXMin = Integer.MAX_VALUE;
        int transformedXMax = Integer.MIN_VALUE;
        int transformedYMin = Integer.MAX_VALUE;
        int transformedYMax = Integer.MIN_VALUE;

        // transform all four corners (note: this could of course leave a bit of extra space inside the newly constructed rectangle
        // some points may actually be inside the newly computed rectangle that aren't inside the original rectangle
        // (for example, transformations of skew or rotation that move a vertex out past the boundary of the bounding rectangle).
        // top left
        DoublePoint originalPoint = new DoublePoint(originalX1, originalY1);
        DoublePoint transformedPoint = this.apply(originalPoint);
        double transformedX = transformedPoint.getX();
        double transformedY = transformedPoint.getY();
        // The comparison uses the unrounded value, but the bound stores the rounded one. Two
        // corners that round to the same int give the same result whichever comes first.
        if (transformedX < transformedXMin) transformedXMin = (int)Math.round(transformedX);
        if (transformedX > transformedXMax) transformedXMax = (int)Math.round(transformedX);
        if (transformedY < transformedYMin) transformedYMin = (int)Math.round(transformedY);
        if (transformedY > transformedYMax) transformedYMax = (int)Math.round(transformedY);

        // bottom left
        originalPoint = new DoublePoint(originalX1, originalY2);
        transformedPoint = this.apply(originalPoint);
        transformedX = transformedPoint.getX();
        transformedY = transformedPoint.getY();
        if (transformedX < transformedXMin) transformedXMin = (int)Math.round(transformedX);
        if (transformedX > transformedXMax) transformedXMax = (int)Math.round(transformedX);
        if (transformedY < transformedYMin) transformedYMin = (int)Math.round(transformedY);
        if (transformedY > transformedYMax) transformedYMax = (int)Math.round(transformedY);

        // top right
        originalPoint = new DoublePoint(originalX2, originalY1);
        transformedPoint = this.apply(originalPoint);
        transformedX = transformedPoint.getX();
        transformedY = transformedPoint.getY();
        if (transformedX < transformedXMin) transformedXMin = (int)Math.round(transformedX);
        if (transformedX > transformedXMax) transformedXMax = (int)Math.round(transformedX);
        if (transformedY < transformedYMin) transformedYMin = (int)Math.round(transformedY);
        if (transformedY > transformedYMax) transformedYMax = (int)Math.round(transformedY);

        // bottom right
        originalPoint = new DoublePoint(originalX2, originalY2);
        transformedPoint = this.apply(originalPoint);
        transformedX = transformedPoint.getX();
        transformedY = transformedPoint.getY();
        if (transformedX < transformedXMin) transformedXMin = (int)Math.round(transformedX);
        if (transformedX > transformedXMax) transformedXMax = (int)Math.round(transformedX);
        if (transformedY < transformedYMin) transformedYMin = (int)Math.round(transformedY);
        if (transformedY > transformedYMax) transformedYMax = (int)Math.round(transformedY);

        // create a new rectangle with these dimensions
        int width = transformedXMax - transformedXMin;
        int height = transformedYMax - transformedYMin;
        Rectangle transformed = new Rectangle(transformedXMin, transformedYMin, width, height);

        return transformed;
    }

    /**
     * Computes the multiplicative inverse of this transformation.
     *
     * @return A multiplicative inverse of this matrix.
     */
    @Override
    public Transformation2D inverse() {
       Transformation2D inverse = new Transformation2D();
       GeneralMatrix.invertInto(this, inverse);
       return inverse;
    }

    /**
     * Multiplies this matrix by another matrix to produce a matrix product.
     *
     * @param other Other matrix
     *
     * @return A product matrix
     */
    public Transformation2D times(Transformation2D other) {
       Transformation2D product = new Transformation2D();
       GeneralMatrix.multiplyInto(this, other, product);
       return product;
    }

    /**
     * Multiplies other matrix by this matrix to produce a matrix product.
     * The effect is to create a transform that when applied
     * will do this -> other. This also can be thought of as
     * "this then other".
     *
     * @param other Other matrix
     *
     * @return A product matrix
     */
    public Transformation2D then(Transformation2D other) {
       Transformation2D product = new Transformation2D();
       // The arguments are reversed compared with times(). a.then(b) equals b.times(a), so for
       // column vectors a is applied first.
       GeneralMatrix.multiplyInto(other, this, product);
       return product;
    }

    /**
     * Scalar multiplication operator.
     *
     * @param scalar Scalar input
     *
     * @return A product matrix
     */
    @Override
    public Transformation2D times(double scalar) {
       Transformation2D product = new Transformation2D();
       GeneralMatrix.scaleInto(scalar, this, product);
       return product;
    }
}
