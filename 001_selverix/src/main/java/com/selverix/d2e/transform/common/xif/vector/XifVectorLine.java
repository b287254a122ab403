package com.selverix.d2e.transform.common.xif.vector;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * Simple line. Both endpoints are included.
 */
public class XifVectorLine extends XifVector {

  private static final DebugContext logContext = Debug.getDC( XifVectorLine.class, "XifVectorLine" );
  private static final DebugContext drawContext = Debug.getDC( logContext, "Draw" );
  private static PathCommand moveCommand = new PathCommand((byte) 0);
  private static PathCommand lineCommand = new PathCommand((byte) 1);
  private static PathCommand closeCommand = new PathCommand((byte) -1);
  private static PathCommand[] commands = {
    moveCommand, lineCommand, closeCommand
  };
  //Private.
  private Point[] points;
  //Private.
  private int count;

  /**
   * Constructor with bounding box.
   * @param boundngBox A bounding rectangle for these set of XifVectors
   * @param x1 Starting x coordinate of the line.
   * @param y1 Starting y coordinate of the line.
   * @param x2 Ending x coordinate of the line.
   * @param y2 Ending y coordinate of the line.
   */
  public XifVectorLine(Rectangle boundngBox, int x1, int y1, int x2, int y2) {
    // The two points start at the origin and are overwritten with the given coordinates below, so
    // points[0] is always the start and points[1] the end.
    points = new Point[]{
              new Point(0, 0),
              new Point(0, 0)
            };
    count = 0;
    // The box is copied by XifVector.setBoundingBox, so later changes to the caller's rectangle do
    // not affect this line.
    this.setBoundingBox(boundngBox);
    points[0].x = x1;
    points[0].y = y1;
    points[1].x = x2;
    points[1].y = y2;
  }

  /**
   * Simple constructor without bounding box.
   * @param x1 Endpoint x coordinate of the line.
   * @param y1 Endpoint y coordinate of the line.
   * @param x2 Endpoint x coordinate of the line.
   * @param y2 Endpoint y coordinate of the line.
   */
  public XifVectorLine(int x1, int y1, int x2, int y2) {
    // Unlike the other constructor, no bounding box is set here, so getBoundingBox returns null
    // until one is set and a containing path logs it as missing.
    points = new Point[]{
              new Point(0, 0),
              new Point(0, 0)
            };
    count = 0;
    points[0].x = x1;
    points[0].y = y1;
    points[1].x = x2;
    points[1].y = y2;
  }

  /**
   * Override of XifVector.
   */
  public int getType() {
    // Same type code as the XifVector default, so a line cannot be told apart from a bezier by
    // getType alone.
    return 11;
  }

  /**
   * Override of XifVector. Drawing is not implemented; only a message is logged.
   */
  public void draw(VectorPainter painter) {
    // Only logs at level 1; a painter passed in receives no calls, so lines are never drawn by
    // this method.
    drawContext.entry();
    if (drawContext.isEnabled(1)) {
      drawContext.log(1,
              "draw method not implementing yet ! ");
    }
    drawContext.exit();
  }//end-draw

  /**
   * Does nothing; points and count keep their values.
   */
  void reset() {
  }

}//end-XifVectorLine
