package com.selverix.d2e.transform.common.xif.vector;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Point;

/**
 *  Marker is similar to Bezier curves, but it describes a marker glyph.
 */
public class XifVectorMarker extends XifVectorBezier {
  private static final DebugContext logContext = Debug.getDC( XifVectorMarker.class, "XifVectorMarker" );
  private static final DebugContext addContext = Debug.getDC( logContext, "Add" );
  private static final DebugContext drawContext = Debug.getDC( logContext, "Draw" );
  //Public.
  public static PathCommand markerCommand = new PathCommand((byte) 7);
  /**
   * Marker Segment for curve information.
   */
  public static class MarkerSegment extends XifVectorSegment {

    /**
     * Constructor for the MarkerSegment object
     *
     * @param points Points that represent the marker
     * @param start  index of the start point of the first marker point
     * @param count  amount of the marker points
     */
    public MarkerSegment(Point[] points, int start, int count) {
      // Every marker segment carries the shared markerCommand, which addCommand compares against
      // to recognise markers.
      super(markerCommand, points, start, count);
    }

  }//end-MarkerSegment

  /**
   * Override of XifVector. Drawing is not implemented; only a message is logged.
   * @param painter Who is painting
   */
  public void draw(VectorPainter painter) {
    // Overrides the bezier drawing, so marker segments and any other segments added here are never
    // sent to the painter.
    drawContext.entry();
    if (drawContext.isEnabled(1)) {
      drawContext.log(1,
              "draw method not implementing in " + this.getClass().toString());
    }
    drawContext.exit();
  }//end-draw

  /**
   *  Adds a marker segment for the marker command; any other command is
   *  passed on by its code.
   *
   @param command The command being added
   @param points Array of point coordinates
   @param start   The starting index in the array
   @param count   The number of points in the curve
   */
  public void addCommand(PathCommand command, Point[] points, int start,
          int count) {
    addContext.entry();

    // Markers are stored without extending the bounding box, unlike the commands handled by the
    // byte overload.
    if (command.isSameCommand(markerCommand)) {
      MarkerSegment marker = new MarkerSegment(points, start, count);
      if (addContext.isEnabled(9)) {
        addContext.log(9,
                "add COMMAND_MARKER_TO :");
        // Logs only points start to start+count-1, the same range the segment copies.
        for (int i = start; i < start + count; i++) {
          addContext.log(9,
                  "fillet [" + (i - start) + "] == (" + points[i].x + "," + points[i].y + ")");
        }//for
      }//if
      addSegment(marker);
    } else {
      // Other commands are routed by their code to XifVectorBezier.addCommand, which ignores codes
      // other than 0, 1, 2 and 4.
      addCommand(command.getCode(), points, start, count);
    }
    addContext.exit();
  }//end-addCommand

}//XifVectorMarker
