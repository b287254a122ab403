package com.selverix.d2e.transform.common.xif.vector;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;

/**
 *  Bezier is an arbitrary set of lines and cubic curves. The element begins with
 *  a base point, each segment continues from the ending point of the last segment,
 *  and the total is the total line described from each segment plus the base point.
 *  Each of the segments of a bezier can be specified as a line, a cubic curve, or
 *  other type of segment that is a subclass of XifVectorSegment.
 *  Lines are described as one point, cubic curves are described as three points.
 *  The first two points are control points, and the last point is the final position.
 *  The control points are not on the curve; they constrain the shape of the curve,
 *  but do not appear as points on the curve.
 */
public class XifVectorBezier extends XifVector {

  private static final DebugContext logContext = Debug.getDC( XifVectorBezier.class, "XifVectorBezier" );
  private static final DebugContext addSegmentContext = Debug.getDC( logContext, "addSegment" );
  private static final DebugContext drawContext = Debug.getDC( logContext, "draw" );
  //Public.
  public static final PathCommand moveCommand = new PathCommand((byte) 0);
  public static final PathCommand lineCommand = new PathCommand((byte) 1);
  public static final PathCommand cubeCommand = new PathCommand((byte) 2);
  public static final PathCommand closeCommand = new PathCommand((byte) 4);
  /**
   * Holds XifVectorSegment objects in insertion order; draw replays them in this order.
   */
  ArrayList segments = new ArrayList();

  /**
   * Override of XifVector.
   */
  public int getType() {
    return 11;
  }

  /**
   * Segment that moves to a new point.
   */
  protected class MoveSegment extends XifVectorSegment {

    /**
     * Constructor for the MoveSegment object
     *
     * @param points Points that represent the move
     * @param start  index of the start point of the first move point
     * @param count  amount of the move points
     */
    public MoveSegment(Point[] points, int start, int count) {
      super(moveCommand, points, start, count);
    }

  }//end-MoveSegment

  /**
   * Segment that draws lines.
   */
  protected class LineSegment extends XifVectorSegment {

    /**
     * Constructor for the LineSegment object
     *
     * @param points Points that represent the target point of the line
     * @param start  index of the start point of the first line point
     * @param count  amount of the points that represent the target point of
     *      the line
     */
    public LineSegment(Point[] points, int start, int count) {
      super(lineCommand, points, start, count);

    }

  }//end-LineSegment

  /**
   * Class used to store cubic segment information. Three base points.
   */
  protected class CubeSegment extends XifVectorSegment {

    /**
     * Constructor for the CubeSegment object
     *
     * @param points Points that represent the cube
     * @param start  index of the start point of the first cube point
     * @param count  amount of the cube points
     */
    public CubeSegment(Point[] points, int start, int count) {
      super(cubeCommand, points, start, count);

    }

  }//end-CubeSegment

  /**
   * Segment that closes the current path.
   */
  protected class CloseToSegment extends XifVectorSegment {

    /**
     * Constructor for the CloseToSegment object
     *
     * @param points Points of the command, may be null
     * @param start  index of the start point of the first point
     * @param count  amount of the points
     */
    public CloseToSegment(Point[] points, int start, int count) {
      super(closeCommand, points, start, count);
    }
  }//end-CloseToSegment

  /**
   * Appends a segment.
   *
   * @param segment The segment to append
   */
  public void addSegment(XifVectorSegment segment) {
    segments.add(segment);
  }//end-addSegment

  /**
   *  Adds a segment for the given command code and extends the bounding box.
   *
   * @param command The command being added
   * @param points  Array of point coordinates
   * @param start   The starting index in the array
   * @param count   The number of points in the curve
   */
  public void addCommand(byte command, Point[] points, int start, int count) {
    addSegmentContext.entry();
    switch(command)
    {
      case 0: // move to
           	// The box is extended with points[start], the same point the segment begins with.
           	extendBoundingBox(points[start]);
            if(addSegmentContext.isEnabled())
            {
               addSegmentContext.log(9,"add MOVE_TO:"+points[0]);
            }
            // The segment copies count points from start, so changing the caller's array
            // afterwards does not affect it.
            segments.add(new MoveSegment(points, start, count));
			break;
   	  case 1: // line to
    		if(addSegmentContext.isEnabled())
      		{
         		addSegmentContext.log(9,"add LINE_TO:");
         		for(int i=start;i<count+start;i++)
         		{
             		addSegmentContext.log(9,"line ["+i+"]= (" + points[i].x+"," + points[i].y+")");
         		}//for
      		}//if
      		// Only the count points from start are added to the box.
      		for(int i=start;i<count+start;i++) extendBoundingBox(points[i]);
       		segments.add(new LineSegment(points, start, count));
			break;
   
      case 2: // cubic curve
            if(addSegmentContext.isEnabled())
            {
            	addSegmentContext.log(9,"add CUBE_TO:");
            	addSegmentContext.log(9,"point [0]:(" + points[0]);
            	addSegmentContext.log(9,"point [1]:(" + points[1]);
            	addSegmentContext.log(9,"point [2]:(" + points[2]);
            }//if
            // Only the count points from start are added to the box.
            for(int i=start;i<count+start;i++) extendBoundingBox(points[i]);
            segments.add(new CubeSegment(points, start, count));
			break;
      case 4: // close
            if (addSegmentContext.isEnabled())
            {
               addSegmentContext.log(9,"add CLOSE:");
               // Close may be given null points; the segment then has no points and a count of 0.
               if (points != null)
               {
                 addSegmentContext.log(9,"pts[0]= " + points[0]);
               }//if
            }//if
            segments.add(new CloseToSegment(points, start, count));
            break;
      // Unknown codes add no segment and leave the box unchanged.
      default:
   	}//switch
    addSegmentContext.exit();
  }//end addCommand

  /**
   * @return Number of segments in this Bezier object
   */
  public int getSegmentCount() {
    return segments.size();
  }

  /**
   * Gets the segment attribute of the XifVectorBezier object
   *
   * @param n The index of the desired segment
   * @return The segment value
   */
  public XifVectorSegment getSegment(int n) {
    return (XifVectorSegment) segments.get(n);
  }

  /**
   * Override of XifVector. Draw this XifVectorBezier on the output device.
   * @param painter Who is painting
   */
  public void draw(VectorPainter painter) {
    drawContext.entry();
    int max = segments.size();
    Point lastmove = null;
    Point lastpoint = null;
    PathCommand command;
    Point[] points;
    XifVectorSegment segment;
    for (int i = 0; i < max; i++)
    {
        segment= (XifVectorSegment)segments.get(i);
        command = segment.getCommand();
        points = segment.getPoints();
        // Commands are compared by identity, so only segments built with these exact static
        // instances are recognised; equal codes from other instances fall through to the unknown
        // branch.
        if (command == cubeCommand)
        {
          if (painter.canDrawBezier())
          {
           if (drawContext.isEnabled(9))
           {
             drawContext.log(9,"draw Bezier by " +
               this.getClass().toString());
           }
           // The end point of the curve becomes the start of the next flattened curve.
           painter.drawBezier(points);
           lastpoint = points[points.length-1];
          } else
          {
           if (drawContext.isEnabled(9))
           {
             drawContext.log(9," can not drawBezier by " +
               this.getClass().toString());
           }
           // lastpoint must be set by an earlier move, line or cube; a cube right after a close or
           // at the start leaves it null and flattenCubic throws.
           Point[] flattenpoints = flattenCubic(lastpoint,points);
           lastpoint = points[points.length-1];
           painter.drawLines(flattenpoints);
          }
        } else
          if (command == closeCommand)
          {
            if (drawContext.isEnabled(9))
            {
              drawContext.log(9," COMMAND_CLOSE_TO !");
            }
            // Passes the start of the subpath, which is null if no move came since the last close.
            painter.drawClose(new Point[]{lastmove});
            // Both are cleared so the next subpath must begin with its own move.
            lastmove = null;
            lastpoint = null;
          } else
            if (command == lineCommand)
            {
              lastpoint = points[points.length-1];
              painter.drawLines(points);
            }
            else
              if (command == moveCommand)
              {
                // Remembered so a later close can return to the start of this subpath.
                lastmove = points[0];
                lastpoint = points[points.length-1];
                painter.drawMoveTo(points);
              } else
                if (drawContext.isEnabled(9))
                {
                  drawContext.log(9, "command " +
                    this.getClass().toString() + "unknown !");
                }
        
    }//for
    drawContext.exit();
  }//draw
  
  
   /**
    * Approximates the cubic curve that starts at beg by 100 line segments.
    * @param beg Start point of the curve
    * @param points The two control points and the end point
    * @return The 101 points of the approximation, beginning with beg
    */
   public Point[] flattenCubic(Point beg,Point[] points)

    {

        // Fixed sampling: t steps by 0.01, so each curve becomes 100 line segments regardless of
        // its size.
        int   dmax  = 100;
        Point[] pts =new Point[dmax+1];
        double xprev = beg.getX();
        double yprev = beg.getY();
        pts[0] = new Point((int)xprev, (int)yprev);
        for (int outerIter = 1; outerIter <= dmax; outerIter++) {
            double t = outerIter *1.0 / dmax;

            // Cubic Bernstein form with beg as P0 and points[0..2] as P1..P3; e.g. at t = 0.5 the
            // weights are 0.125, 0.375, 0.375, 0.125.
            double x = (1.0-t)*(1.0-t)*(1.0-t)*xprev;
            x += 3.0*t * (1.0-t)*(1.0-t)*points[0].x;
            x += 3.0*t*t*(1.0-t)*points[1].x;
            x += t*t*t*points[2].x;
            double y = (1.0-t)*(1.0-t)*(1.0-t)*yprev;
            y += 3.0*t * (1.0-t)*(1.0-t)*points[0].y;
            y += 3.0*t*t*(1.0-t)*points[1].y;
            y += t*t*t*points[2].y;
            // Coordinates are truncated toward zero, not rounded, so 2.9 becomes 2 and -2.9
            // becomes -2.
            pts[outerIter] = new Point((int)x, (int)y);

        }
        return pts;
    }

  /**
   * Internal library utility method for adding new points to calculate the bounding box.
   * @param p new vector point
   */
  protected void extendBoundingBox(Point p)
  {
    Rectangle b;
    b=this.getBoundingBox();
    if(b==null)
    {
        // The first point starts the box, so it does not stretch to the origin.
        b=new Rectangle(p.x, p.y, 0, 0);
    }
    // Rectangle.add grows the box to include the point; e.g. (0,0,0,0) plus (5,3) gives (0,0,5,3).
    b.add(p);
    this.setBoundingBox(b);
  }

  /**
   * Internal library utility method for adding new points to calculate the bounding box.
   * @param pts new vector points
   * @param c Number of points to add.
   */
  protected void extendBoundingBox(Point[] pts, int c)
  {
    int i;
    for(i=0;i<c;i++)
    {
        // Throws if c exceeds pts.length.
        this.extendBoundingBox(pts[i]);
    }
  }

}//end-XifVectorBezier
