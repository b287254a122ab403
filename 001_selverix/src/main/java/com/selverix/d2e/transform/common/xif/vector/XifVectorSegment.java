package com.selverix.d2e.transform.common.xif.vector;

import java.awt.Point;

/**
 *  Curve segment base class. Specifies the type of segment. Continuous line segments may be
 *  specified on vectors.
 */
public class XifVectorSegment {

//Private.
  private PathCommand command;
  //Private.
  private Point[] points;
  //Private.
  private int count = 0;

  /**
   * Fetcher.
   * @return The points of the line, cube or other type of points.
   */
  public Point[] getPoints()
  {
      return points;
  }
  
  

  /**
   * Construct a default segment
   *
   * @param command The commading verb.
   * @param points Points to be connected by the command.
   * @param start  index of the start point of the first command point
   * @param count  amount of the command points
   */
  public XifVectorSegment(PathCommand command, Point[] points,
          int start, int count) {
    this.command = command;
    // With null points the segment keeps a null array and a count of 0, as used by close segments.
    if (points == null) {
    } else {
      this.points = new Point[count];
      for (int i = 0; i < count; i++) {
        // Each point is cloned so later changes to the caller's array do not alter the segment;
        // start+count must not exceed points.length.
        this.points[i] = (Point) points[start + i].clone();
      }
      this.count = count;
    }
  }//end-XifVectorSegment

  /**
   * Fetcher.
   * @return The commanding verb.
   */
  public PathCommand getCommand() {
    return command;
  }

  /**
   * Fetch the number of connection points. Depending on command, some connection points may not be used.
   * @return Amount of points.
   */
  public int getCount() {
    return this.count;
  }

}//end-XifVectorSegment
