/*
 * Turns path drawing calls into XIF vector path data while tracking a transform of offset, scale
 * and a six-value matrix against a bounding box. moveTo, lineTo and the curve methods map each
 * point through offset and scale, flip y against the box height, shift by left and bottom, and
 * pass the result to an inner VectorPath. VectorPath groups subpaths as VectorPathSegment objects,
 * each an XifVectorBezier with coordinates scaled by 1000. setBoundingBox should run before
 * drawing, because it sets the box height used by the y flip and resets the offsets. endPath or
 * closeFillPath finish a path, and buildPath copies GraphicsState styling onto the output and then
 * resets the path and the stroke and fill flags.
 */
package com.selverix.d2e.transform.component.pdf.parser;

import com.selverix.d2e.transform.common.xif.vector.IntArrayTag;
import com.selverix.d2e.transform.common.xif.vector.VectorPathList;
import com.selverix.d2e.transform.common.xif.vector.XifVectorBezier;
import com.selverix.d2e.transform.common.xif.vector.XifVectorPath;
import com.selverix.d2e.transform.component.pdf.common.PdfArray;
import com.selverix.d2e.transform.component.pdf.common.PdfNumber;
import com.selverix.d2e.transform.component.pdf.common.PdfOperation;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Point;
import java.util.ArrayList;
import java.util.ListIterator;

/** PagePathBuilder collects info about a vector path from a list of operators
 */
public class PagePathBuilder {
    /**
     * Edges read by setBoundingBox; left and bottom shift transformed positions into the local
     * coordinates handed to the path.
     */
    double left;
    double bottom;
    double right;
    double top;
    double boxWidth;
    double boxHeight;
    /**
     * currentPath receives drawing calls; pendingPath is a finished path with content that
     * buildPath attaches once; savedPath is the last path moved aside by stashCurrentPath, reused
     * by buildSavedPath.
     */
    VectorPath currentPath;
    VectorPath pendingPath;
    VectorPath savedPath;
    /**
     * strokeOn becomes the anti-alias flag in buildPath, fillOn decides whether fill attributes
     * are copied, and closed records the flag last passed to endPath.
     */
    boolean strokeOn;
    boolean fillOn;
    boolean closed;

    /**
     * Current position after transform, with y measured down from the box top; offsets and scales
     * come from setters or applyMatrix.
     */
    double currentX;
    double currentY;
    double offsetX;
    double offsetY;
    double scaleX;
    double scaleY;

    /**
     * Derived by applyMatrix from the signs of the matrix terms; matrix is the accumulated affine
     * [a b c d e f], starting as identity.
     */
    boolean mirroredY = false;
    boolean mirroredX = false;
    int rotation = 0;
    double[] matrix = { 1, 0, 0, 1, 0, 0 };

    /**
     * One subpath stored as a single bezier. Each coordinate is multiplied by 1000 and cast to
     * int, so 12.3456 becomes 12345. start stays at the first point, while end follows the last
     * point added.
     */
    class VectorPathSegment {
        double startX;
        double startY;
        double endX;
        double endY;
        XifVectorBezier path = null;

        /**
         * Emits the initial move command (byte 0), so every segment's bezier begins with a move.
         */
        VectorPathSegment(double x, double y) {
            startX = x;
            endX = x;

            startY = y;
            endY = y;

            path = new XifVectorBezier();
            Point points[] = new Point[1];
            // The int cast truncates toward zero, so -0.0019 gives -1, and it saturates at the int
            // limits for values beyond about 2147483.
            points[0] = new Point( (int) ( startX * 1000 ),
                                   (int) ( startY * 1000 ) );

            path.addCommand(
                    (byte) 0, // move
                    points,
                    0,
                    1 );
        }

        /**
         * Adds another move inside the same bezier; startX/startY are untouched, so closeSegment
         * still returns to the very first point.
         */
        public void moveTo( double x, double y ) {
            Point points[] = new Point[1];
            points[0] = new Point( (int) ( x * 1000 ),
                                   (int) ( y * 1000 ) );

            path.addCommand(
                    (byte) 0, // move
                    points,
                    0,
                    1 );

            endX = x;
            endY = y;
        }

        public void lineTo( double x, double y ) {
            Point points[] = new Point[1];
            points[0] = new Point( (int) ( x * 1000 ),
                                   (int) ( y * 1000 ) );

            path.addCommand(
                    (byte) 1, // line
                    points,
                    0,
                    1 );

            endX = x;
            endY = y;
        }

        /**
         * Emits command 4 carrying the start point; endX/endY are not updated.
         */
        public void closeSegment() {
            Point[] points = new Point[1];
            points[0] = new Point( (int)(startX * 1000 ),
                                   (int)(startY * 1000 ) );

            path.addCommand( (byte) 4, // close segment
                             points, 0, 1 );
        }

        /**
         * Emits command 2 with three points: the first control, the second control and the end,
         * which becomes the new end position.
         */
        public void curveTo( double c1x, double c1y, double c2x, double c2y,
                              double ex, double ey ) {
            Point points[] = new Point[3];
            points[0] = new Point( (int) ( c1x * 1000 ),
                                   (int) ( c1y * 1000 ) );

            points[1] = new Point( (int) ( c2x * 1000 ),
                                   (int) ( c2y * 1000 ) );

            points[2] = new Point( (int) ( ex * 1000 ),
                                   (int) ( ey * 1000 ) );

            path.addCommand(
                    (byte) 2, // curve
                    points,
                    0,
                    3 );

            endX = ex;
            endY = ey;
        }

        /** control point 1 == start point */
        public void curveToFromStart( double c2x, double c2y,
                                      double ex, double ey ) {
            // The current end point is used as the first control point.
            curveTo( endX, endY, c2x, c2y, ex, ey );
        }

        /** control point 2 == end point */
        public void curveToFromEnd( double c1x, double c1y,
                                      double ex, double ey ) {
            // The end point is repeated as the second control point.
            curveTo( c1x, c1y, ex, ey, ex, ey );
        }

        public void appendTo( XifVectorPath vector ) {
            vector.addVector( path );
        }
    }

    /** Implement functionality similar to Java's GeneralPath */
    class VectorPath {
        ArrayList segments;
        VectorPathSegment currentSegment;

        VectorPath() {
            segments = new ArrayList();
            currentSegment = null;
        }

        /**
         * With no open segment this does nothing. Otherwise it closes the segment, moves it to the
         * list and clears currentSegment, so the next moveTo starts a fresh segment.
         */
        public void closePath() {
            final DebugContext dc = getDebugContext();

            dc.entry();
            if ( currentSegment == null ) {
                return;
            }
            currentSegment.closeSegment();
            segments.add( currentSegment );

            //print information
            if ( dc.isEnabled( 9 ) ) {
                // The logged start is the end of the first closed segment in the list.
                double startX = ((VectorPathSegment)segments.get(0)).endX;
                double startY = ((VectorPathSegment)segments.get(0)).endY;
                dc.log( 9, "close subpath from (" +
                                      currentSegment.endX + ", " + currentSegment.endY + " )" +
                                      " to start:(" + startX + "," + startY + ")" );
            }

            currentSegment = null;
            dc.exit();
        }

        public void moveTo( double x, double y ) {
            final DebugContext dc = getDebugContext();
            dc.entry();
            // Only the first moveTo creates a segment; later moves while a segment is open go into
            // the same bezier rather than a new one.
            if ( currentSegment == null ) {
                currentSegment = new VectorPathSegment( x, y );
                dc.log( 9, "creat new VectorPathSegment at ( " + x + ", " + y + " )" );
            } else {
                currentSegment.moveTo( x, y );
                dc.log( 9, "From current( "+currentSegment+"Move to (" +
                                      x + ", " + y + " )" );
            }
            dc.exit();
        }

        public void lineTo( double x, double y ) {
            final DebugContext dc = getDebugContext();

            dc.entry();
            // With no open segment, a segment is started at the target, so the first line runs
            // from that point to itself.
            if ( currentSegment == null ) {
                moveTo( x, y );
            }
            currentSegment.lineTo( x, y );
            if ( dc.isEnabled( 9 ) ) {
                dc.log( 9, "From current( " + currentSegment.endX + ", " + currentSegment.endY + " )" +
                                      " Line to (" + x + ", " + y + " )" );
            }
            dc.exit();
        }

        /**
         * Needs an open segment from an earlier moveTo or lineTo; currentSegment is used without a
         * null check, as in both curveTo variants below.
         */
        public void curveTo( double cp1x, double cp1y, double cp2x, double cp2y,
                              double ex, double ey ) {
            final DebugContext dc = getDebugContext();

            dc.entry();
            //print information
            if ( dc.isEnabled( 9 ) ) {
                dc.log( 9, "CurveTo:" );
                dc.log( 9, "start point (" + currentSegment.endX + "," + currentSegment.endY + ")" );
                dc.log( 9, "control points (" + cp1x + "," + cp1y + "), (" + cp2x + ", " + cp2y + ")" );
                dc.log( 9, "end point (" + ex + "," + ey + ")" );
            }
            currentSegment.curveTo( cp1x, cp1y, cp2x, cp2y, ex, ey );
            dc.exit();
        }

        /** control point 1 == start point */
        public void curveToFromStart( double cp2x, double cp2y,
                                       double ex, double ey ) {
            final DebugContext dc = getDebugContext();

            dc.entry();
            //print information
            if ( dc.isEnabled( 9 ) ) {
                dc.log( 9, "CurveTo:" );
                dc.log( 9, "start point (" + currentSegment.endX + "," + currentSegment.endY + ")" );
                dc.log( 9, "control points (" + currentSegment.endX +
                                    "," + currentSegment.endY + "), (" + cp2x + ", " + cp2y + ")" );
                dc.log( 9, "end point (" + ex + "," + ey + ")" );
            }
            currentSegment.curveToFromStart( cp2x, cp2y, ex, ey );
            dc.exit();
        }

        /** control point 2 == end point */
        public void curveToFromEnd( double cp1x, double cp1y,
                                     double ex, double ey ) {
            final DebugContext dc = getDebugContext();
            dc.entry();
            //print information
            if ( dc.isEnabled( 9 ) ) {
                dc.log( 9, "CurveTo:" );
                dc.log( 9, "start point (" + currentSegment.endX + "," + currentSegment.endY + ")" );
                dc.log( 9, "control points (" + cp1x + "," + cp1y + "), (" + ex + ", " + ey + ")" );
                dc.log( 9, "end point (" + ex + "," + ey + ")" );
            }
            currentSegment.curveToFromEnd( cp1x, cp1y, ex, ey );
            dc.exit();
        }

        /** Convert to an XifVectorPaths data */
        public VectorPathList toPathData() {
            final VectorPathList pathList = new VectorPathList();
            final ListIterator   it        = segments.listIterator();
            XifVectorPath        vector    = new XifVectorPath( null );

            while ( it.hasNext() ) {
                ((VectorPathSegment) it.next()).appendTo( vector );
            }

            if ( currentSegment != null ) {
                currentSegment.appendTo( vector );
            }

            pathList.addPath( vector );

            return pathList;
        }

        /**
         * Drops every segment, so the same VectorPath object can be filled again.
         */
        public void reset() {
            segments.clear();
            currentSegment = null;
        }
    }

    /**
     * Scales start at 1, and the other numeric fields start at zero, so boxHeight is 0 until
     * setBoundingBox runs.
     */
    public PagePathBuilder()
    {
        scaleX = 1.0;
        scaleY = 1.0;
    }

    /**
     * Items 0 to 3 are cast to PdfNumber as left, bottom, right and top. For [10 20 110 220] the
     * width is 100 and the height 200, and the current position becomes (0, 200), the top-left
     * corner in y-down terms; offsets are cleared.
     */
    public void setBoundingBox( PdfArray bBox )
    {
        left = ((PdfNumber)bBox.getItem(0)).getDouble();
        bottom = ((PdfNumber)bBox.getItem(1)).getDouble();
        right = ((PdfNumber)bBox.getItem(2)).getDouble();
        top = ((PdfNumber)bBox.getItem(3)).getDouble();

        boxHeight = top-bottom;
        boxWidth = right-left;

        currentX = 0;
        currentY = boxHeight;
        offsetX = 0;
        offsetY = 0;
    }

    public void setOffset( double x, double y )
    {
        offsetX = x;
        offsetY = y;
    }

    public double getOffsetX()
    {
        return offsetX;
    }

    public double getOffsetY()
    {
        return offsetY;
    }

    /**
     * With left 10 and currentX 20, the local x is 10.
     */
    public double getLocalX()
    {
        return currentX-left;
    }

    /**
     * Adds bottom rather than subtracting it; with bottom 20 and currentY 150, the local y is 170.
     */
    public double getLocalY()
    {
        return currentY+bottom;
    }

    public double getCurrentX()
    {
        return currentX;
    }

    public double getCurrentY()
    {
        return currentY;
    }

    public double getScaleX()
    {
        return scaleX;
    }

    public double getScaleY()
    {
        return scaleY;
    }

    public void setScaleX( double x )
    {
        scaleX = x;
    }

    public void setScaleY( double y )
    {
        scaleY = y;
    }

    public double getBoxHeight()
    {
        return boxHeight;
    }

    /**
     * Creates a VectorPath lazily; an existing one is kept.
     */
    public void ensureCurrentPath()
    {
        final DebugContext dc = getDebugContext();

        dc.entry();

        if (currentPath == null) {
            currentPath = new VectorPath();
            if ( dc.isEnabled( 9 ) ) {
                dc.log( 9, "CREATE new sub VectorPath >>>>>>>>>>" + currentPath.toString() );
            }
        }

        dc.exit();
    }

    /**
     * A null currentPath leaves the previous savedPath in place. The stroke mark is cleared in
     * every case.
     */
    public void stashCurrentPath() {
        if ( currentPath != null ) {
            savedPath = currentPath;
        }
        currentPath = null;
        strokeOn = false;
    }

    public void closeCurrentPath() {
        final DebugContext dc = getDebugContext();

        dc.entry();
        if ( currentPath != null ) {
            currentPath.closePath();
            if ( dc.isEnabled( 9 ) ) {
                dc.log( 9, "CLOSE sub VectorPath <<<<<<<" + currentPath.toString());
            }
        }
        dc.exit();
    }

    public boolean hasCurrentPath() {
        return ( currentPath != null );
    }

    /**
     * Maps (x, y) to offsetX + x*scaleX and boxHeight - offsetY - y*scaleY. With height 200, zero
     * offset and scale 1, the point (30, 50) becomes (30, 150), and with left 10 and bottom 20 the
     * path receives (20, 170).
     */
    public void moveTo(double x, double y)
    {
        if (currentPath == null) {
            ensureCurrentPath();
        }
        currentX = offsetX+x*scaleX;
        currentY = boxHeight-offsetY-y*scaleY;

        currentPath.moveTo( getLocalX(), getLocalY() );
    }

    /**
     * Same mapping as moveTo, but currentPath must already exist, created by moveTo or
     * ensureCurrentPath.
     */
    public void lineTo(double x, double y)
    {
        currentX = offsetX+x*scaleX;
        currentY = boxHeight-offsetY-y*scaleY;
        currentPath.lineTo( getLocalX(), getLocalY() );
    }

    /**
     * Expects six values: control 1, control 2 and the end. The array is overwritten in place with
     * transformed values, and then only the left/bottom shift is applied when passing them on.
     */
    public void cubicTo(double[] points)
    {
        // first we convert from shape-local coordinates to the current local coordinate variable/points
        for (int x=0; x<points.length/2; x++) {
            points[x*2] = offsetX+(points[x*2]*scaleX);
            points[x*2+1] = boxHeight-offsetY-(points[x*2+1]*scaleY);
        }
        // the last point becomes the current position
        currentX = points[points.length-2];
        currentY = points[points.length-1];
        currentPath.curveTo( points[0]-left, points[1]+bottom,
                             points[2]-left, points[3]+bottom,
                             points[4]-left, points[5]+bottom );
    }

    /** control point 1 == start point */
    public void curveToFromStart(double[] points)
    {
        // first we convert from shape-local coordinates to the current local coordinate variable/points
        for (int x=0; x<points.length/2; x++) {
            points[x*2] = offsetX+(points[x*2]*scaleX);
            points[x*2+1] = boxHeight-offsetY-(points[x*2+1]*scaleY);
        }
        // the last point becomes the current position
        currentX = points[points.length-2];
        currentY = points[points.length-1];

        currentPath.curveToFromStart( points[0]-left, points[1]+bottom,
                                       points[2]-left, points[3]+bottom );
    }

    /** control point 2 == end point */
    public void curveToFromEnd(double[] points)
    {
        // first we convert from shape-local coordinates to the current local coordinate variable/points
        for (int x=0; x<points.length/2; x++) {
            points[x*2] = offsetX+(points[x*2]*scaleX);
            points[x*2+1] = boxHeight-offsetY-(points[x*2+1]*scaleY);
        }
        // the last point becomes the current position
        currentX = points[points.length-2];
        currentY = points[points.length-1];

        currentPath.curveToFromEnd( points[0]-left, points[1]+bottom,
                                     points[2]-left, points[3]+bottom );
    }

    /** mark that we need to stroke this path */
    public void markStroke()
    {
        strokeOn = true;
    }

    /** keeps the path as pending if it has any content */
    public void setPendingPath( VectorPath path ) {
        // Builds the full vector data just to count paths.
        if ( path.toPathData().getPathCount() > 0 ) {
            pendingPath = path;
        }
    }

    public VectorPath getPendingPath() {
        return pendingPath;
    }

    public void setCurrentPath( VectorPath path ) {
        currentPath = path;
    }

    public VectorPath getCurrentPath() {
        return currentPath;
    }

    /** closes the current path, keeps it as pending path if it has content and stashes it as saved path */
    public void endPath( boolean closeO )
    {
        // Closes the open subpath and keeps the path as pending if it has data. stashCurrentPath
        // then moves it to savedPath and nulls currentPath, so later drawing starts a new
        // VectorPath.
        if ( currentPath == null ) {
            return;
        }
        currentPath.closePath();
        closed = closeO;
        if ( currentPath.toPathData().getPathCount() > 0 ) {
            pendingPath = currentPath;
        }
        stashCurrentPath();
    }

    public void closeFillPath() {
        // Unlike endPath, the path stays current so buildPath can use it; fill is set and stroke
        // is cleared.
        if ( currentPath == null ) {
            return;
        }
        strokeOn = false;
        fillOn = true;
        currentPath.closePath();
    }

    public VectorPathList buildPath( GraphicsState currentState )
    {
        // With no current path, as right after endPath, the result is an empty list.
        if ( currentPath == null ) {
            return new VectorPathList();
        }

        final VectorPathList pathList = currentPath.toPathData();
        final XifVectorPath[] paths    = pathList.getPathArray();

        for ( int i = 0; i < paths.length; i ++ ) {
            final XifVectorPath path = paths[ i ];

            // Cap, join, dash, line width and stroke color are always copied; fill type, mode and
            // color are copied only after closeFillPath.
            path.setCapStyle( currentState.getCapStyle() );
            path.setJoinStyle( currentState.getJoinStyle() );
            if ( fillOn ) {
                path.setFillType( currentState.getFillType() );
                path.setFillMode( currentState.getFillMode() );
                path.setPaintColor( currentState.getFillColor() );
            }
			IntArrayTag dashPattern = currentState.getDashPattern();
            if ( dashPattern != null ) {
            	path.setDashPattern( dashPattern );
            }
            path.setStrokeMargin( currentState.getLineWidthThousandths() );
            path.setLinePaint( currentState.getStrokeColor() );
            path.setAntiAlias( strokeOn );
        }

        // The pending path's first vector is attached with no fill and anti-alias off, then
        // cleared so it is attached only once.
        if ( pendingPath != null ) {
            VectorPath pp = pendingPath;
            final VectorPathList segPathList = pp.toPathData();

            XifVectorPath segment = segPathList.getPath( 0 );
            segment.setAntiAlias( false );

            segment.setFillType( XifVectorPath.fillNone );
            pathList.setCurrentPath( segment );

            pendingPath = null;
        }

        // Clears the VectorPath in place. When it is savedPath, because buildSavedPath was used, a
        // second buildSavedPath yields an empty path.
        currentPath.reset();
        strokeOn = false;
        fillOn = false;

        return pathList;
    }

    public VectorPathList buildSavedPath( GraphicsState currentState ) {
        // currentPath keeps pointing at savedPath afterwards, so further drawing calls extend it.
        currentPath = savedPath;
        return buildPath( currentState );
    }

    public XifVectorPath getPendingSegment() {
        // Builds fresh data on each call; null when nothing is pending.
        if ( pendingPath != null ) {
            VectorPathList pl = pendingPath.toPathData();
            return pl.getPath( 0 );
        }
        return null;
    }

    public void clearPendingPath() {
        pendingPath = null;
    }

    public boolean isMirroredY()
    {
        return mirroredY;
    }

    public boolean isMirroredX()
    {
        return mirroredX;
    }

    /**
     * Reads six operands and left-multiplies them onto the stored matrix. From identity, m = [2 0
     * 0 2 10 20] gives [2 0 0 2 10 20]. A following m = [1 0 0 1 5 5] gives newM[4] = 5*2 + 10 =
     * 20 and newM[5] = 5*2 + 20 = 30.
     */
    public void applyMatrix(PdfOperation op)
    {
        double newM[] = new double[6];
        double m[] = new double[6];
        for (int x=0; x<6; x++) {
            m[x] = ((PdfNumber) op.getOperand(x)).getDouble();
        }
        // do matrix multiplication so that the matrix values that aren't scaling, rotation, or mirroring aren't thrown away
        newM[0] = m[0]*matrix[0]+m[1]*matrix[2];
        newM[1] = m[0]*matrix[1]+m[1]*matrix[3];
        newM[2] = m[2]*matrix[0]+m[3]*matrix[2];
        newM[3] = m[2]*matrix[1]+m[3]*matrix[3];
        newM[4] = m[4]*matrix[0]+m[5]*matrix[2]+matrix[4];
        newM[5] = m[4]*matrix[1]+m[5]*matrix[3]+matrix[5];

        // set the offsets; this translates the coordinates of the current position
        // and must be done before the new matrix is stored.
        offsetX = newM[4];
        offsetY = newM[5];
        // get the local position, which is reset by a matrix operation
        moveTo( 0, 0 );

        // now set the new matrix
        matrix = newM;
        // Diagonal terms become the scales, and their signs pick rotation and mirroring; for
        // example, a negative scaleY alone gives mirroredY and 180.
        scaleX = matrix[0];
        scaleY = matrix[3];
        mirroredY = false;
        mirroredX = false;

        if (scaleX>0 && scaleY>0) {
            rotation = 0;
        } else if (scaleX>0 && scaleY<0) {
            mirroredY = true;
            rotation = 180;
        } else if (scaleX<0 && scaleY>0) {
            rotation = 270;
        } else if (scaleX<0 && scaleY<0) {
            mirroredX = true;
            rotation = 270;
        } else {
            // fall back to the rotation terms of the matrix
            scaleX = matrix[1];
            scaleY = matrix[2];
            if (scaleX>0 && scaleY>0) {
                rotation = 0;
                mirroredY = true;
            } else if (scaleX>0 && scaleY<0) {
                rotation = 270;
            } else if (scaleX<0 && scaleY>0) {
                rotation = 90;
            } else {
                rotation = 0;
                mirroredX = true;
            }
        }
    }

    /**
     * Returns the stored array itself; setMatrix likewise keeps the caller's array reference.
     */
    public double[] getMatrix() {
        return matrix;
    }

    public void setMatrix( double[] matrix ) {
        this.matrix = matrix;
    }

    public int getRotation()
    {
        return rotation;
    }

    // Debug support

    /** debug Logger */
    private static final DebugContext debugContext;

    static {
        // One static context is shared by all instances and by the inner path classes through
        // getDebugContext.
        debugContext = Debug.getDC(PagePathBuilder.class,"PagePathBuilder");
    }

    /** Get the DebugContext (used by the inner path classes) */
    static DebugContext getDebugContext() {
        return debugContext;
    }
}
