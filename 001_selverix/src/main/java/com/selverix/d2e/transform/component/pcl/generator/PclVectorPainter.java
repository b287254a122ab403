package com.selverix.d2e.transform.component.pcl.generator;

import com.selverix.d2e.transform.common.StyleListener;
import com.selverix.d2e.transform.common.StyleState;
import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.d2e.transform.common.xif.vector.IntArrayTag;
import com.selverix.d2e.transform.common.xif.vector.XifVectorPath;
import com.selverix.d2e.transform.component.pcl.generator.hpgl.HpglRecord;
import com.selverix.d2e.transform.component.pcl.generator.hpgl.LineAttributeRecord;
import com.selverix.d2e.transform.component.pcl.generator.hpgl.LineTypeRecord;
import com.selverix.d2e.transform.component.pcl.generator.hpgl.PointRecord;
import com.selverix.d2e.transform.component.pcl.generator.hpgl.RealRecord;
import com.selverix.d2e.transform.component.pcl.generator.hpgl.ColorTable;
import com.selverix.d2e.util.CoordSys;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Point;

/**
 * PclVectorPainter paints the xif vectors using HPGL commands.
 */

public class PclVectorPainter implements StyleListener {

  CoordSys coordSys;
  boolean convertCoords;
  boolean penDown;
  PclOutputStream output;
  StyleState callback;
  MfctColor startMarker = MfctColor.DEFAULT;
  MfctColor endMarker = MfctColor.DEFAULT;

  public static String ESC_PREFIX="%1B";
  public static String LINE_FEED="%0A";
  public static String BEZIER_CMD="BZ";
  public static String PLOT_ABSOLUTE_CMD="PA";
  public static String PEN_DOWN_CMD="PD";
  public static String PEN_UP_CMD="PU";
  public static String FILL_POLYGON_CMD="FP;";
  public static String EDIT_POLYGON_CMD="EP;";
  public static String SELECT_PEN_CMD="SP";
  public static String PLOT_RELATIVE_CMD="PR";
  public static String POLYGON_MODE_0="PM0;";
  public static String POLYGON_MODE_1="PM1;";
  public static String POLYGON_MODE_2="PM2;";

  /**
   * 25.4 / 72 gives about 0.35277778 millimetres per point.
   */
  private static float POINTS_TO_MM = (float)0.35277778;

  PclPolygonBuffer hpglBuffer = new PclPolygonBuffer();
    
  ColorTable colorMapper;

  private static final DebugContext debugContext = 
	Debug.getDC("com.selverix.d2e.transform.component.pcl.generator.lk");
  private static final DebugContext paintDebugContext = 
	Debug.getDC("com.selverix.d2e.transform.component.pcl.generator.PclPath.paint");

  /**
   * PclVectorPainter maintains state for metafile output, and emits various PCL commands for drawing
   * @param c The coordinate system to use
   * @param callback The style callback
   * @param colrMapper colorMapper which manages HPGL pen entries
   */

  public PclVectorPainter(CoordSys c, StyleState callback, ColorTable colrMapper, PclOutputStream output) {
   
    debugContext.entry();
    // The style state callback
    this.callback = callback;

    // The coordinate system being used - ignored if convertCoords is false
    this.coordSys = c;

    // The pen state
    this.convertCoords = true;
    this.output = output;
    // Starts with the pen down, so the first liftPen emits PU and a lowerPen before it emits
    // nothing.
    this.penDown = true;

    this.colorMapper = colrMapper;

    debugContext.exit();
  }

  /**
   * Move to a given point with the pen up 
   * @param p the point to move to
   */

  public void movePenUp(Point p) {
    hpglBuffer.addText(convertPoint(p), PEN_UP_CMD);
  }

  /**
   * Move to a given point with the pen down 
   * @param p the point to move to
   */

  public void movePenDown(Point p) {
    hpglBuffer.addText(convertPoint(p), PEN_DOWN_CMD);
  }

  /**
   * Draw a bezier curve
   * @param p The set of points defining the curve
   */

  public void drawBezier(Point[] p) {
    hpglBuffer.addPolyline(convertPoints(p), BEZIER_CMD);
  }

  /**
   * Close a path
   */

  public void closePath() {
    // Emits PM1, the HP-GL/2 command that closes the current subpolygon while polygon mode is
    // active.
    hpglBuffer.addRawRecord(POLYGON_MODE_1);
  }

  /**
   * Produce the actual output associated with a path
   * @param editable If true, the path is output with an Edit Polygon command
   * @param fill If true, the path is output with a Fill Polygon command
   * @param stroke If true, the path is output using the current stroke pen
   */

  public void finishPath(boolean editable, boolean fill, boolean stroke) {
    // Writes the buffered path and leaves the buffer empty for the next path. Without fill or
    // stroke, the records are written with no polygon mode around them.
    boolean fixedModeOmission = false;
    paintDebugContext.entry();

    // The stroke paint is switched to endMarker before any path records are written.
    if (editable)
      callback.setStrokePaint(endMarker, this);

    if( fill || stroke ) {
    	// the first point is written before polygon mode is entered
    	for( int i = 0; !fixedModeOmission; i++ ) {
   			HpglRecord record = hpglBuffer.getRecord(i);
	    	if( record == null ) break;
    		if( record instanceof PointRecord ) {
    			record.setCommand(PointRecord.penUpCommand);
			    record.write(output);
    			hpglBuffer.removeRecord(i);
			    fixedModeOmission = true;
    		}
		}
	    output.writeAsciiString(POLYGON_MODE_0);
    }
    hpglBuffer.writeRecords(output);
    hpglBuffer.clear();
    // PM2 ends polygon mode. EP and FP have to come after it so they act on the finished polygon.
    if( fill || stroke )
	   output.writeAsciiString(POLYGON_MODE_2);

    if (editable)
      output.writeAsciiString(EDIT_POLYGON_CMD);
    
    // startMarker is restored before FP, so the fill uses it.
    if( fill || stroke )
	    callback.setStrokePaint(startMarker, this);

    if (fill)
      output.writeAsciiString(FILL_POLYGON_CMD);
    paintDebugContext.exit();
  }

  /**
   * Lift the pen
   */

  public void liftPen() {
    if (penDown) {
      hpglBuffer.addRawRecord(PEN_UP_CMD);
      penDown = false;
    }
  }

  /**
   * Lower the pen
   */

  public void lowerPen() {
    if (!penDown) {
      hpglBuffer.addRawRecord(PEN_DOWN_CMD);
      penDown = true;
    }
  }

  /**
   * Write a raw command to the stream
   * @param command A PCL command string
   */

  public void writeCommand(String command) {
    hpglBuffer.addRawRecord(command);
  }

  private Point[] convertPoints(Point[] p) {
      Point[] returnArray = new Point[p.length];
      for (int i=0; i<returnArray.length; i++)
  	      returnArray[i] = convertPoint(p[i]);
      return returnArray;
  }

  private Point convertPoint(Point p) {
    if (convertCoords)
      return coordSys.convert(p.x, p.y);
    return p;
  }

  public PclPolygonBuffer getBuffer()
  {
	  return(hpglBuffer);
  }
  
  public void setStartMarker(MfctColor c) {
    startMarker = c;
  }

  public void setEndMarker(MfctColor c) {
    endMarker = c;
  }
  /**
   * Implement StyleListener interface
   */

  public void strokePaintChanged(MfctColor color) {
	// Stroke and fill both select a pen from the same ColorTable.
	output.writeCommand(colorMapper.selectColor(color));
  }

  public void fillPaintChanged(MfctColor color) {
	output.writeCommand(colorMapper.selectColor(color));
  }

  public void opacityChanged(double opacity) {
    // opacity is ignored
  }

  public void joinStyleChanged(com.selverix.d2e.transform.common.xif.vector.XifVectorPath.XifVectorJoinStyle style) {
    // A join style other than these three writes nothing.
    if (style.equals(XifVectorPath.joinStyleBevel)) 
    	output.writeCommand(new LineAttributeRecord(LineAttributeRecord.attrType2Width5));    
    else if (style.equals(XifVectorPath.joinStyleMiter)) 
    	output.writeCommand(new LineAttributeRecord(LineAttributeRecord.attrType2Width1));    
    else if (style.equals(XifVectorPath.joinStyleRound)) 
    	output.writeCommand(new LineAttributeRecord(LineAttributeRecord.attrType2Width4));    
  }

  public void capStyleChanged(com.selverix.d2e.transform.common.xif.vector.XifVectorPath.XifVectorCapStyle style) {
    if (style.equals(XifVectorPath.capStyleButt)) 
    	output.writeCommand(new LineAttributeRecord(LineAttributeRecord.attrType1Width1));    
    else if (style.equals(XifVectorPath.capStyleProjecting)) 
    	output.writeCommand(new LineAttributeRecord(LineAttributeRecord.attrType1Width2));    
    else if (style.equals(XifVectorPath.capStyleRound)) 
    	output.writeCommand(new LineAttributeRecord(LineAttributeRecord.attrType1Width4));    
  }

  public void miterLimitChanged(double limit) {
  }

  public void dashArrayChanged(IntArrayTag val) {
	output.writeCommand(new LineTypeRecord(val, 8, 1));    
  }

  public void strokeWidthChanged(double width) {
	// Converts the width to millimetres and divides by 1000. For example 2000 becomes 2000 ×
	// 0.35277778 / 1000 ≈ 0.706.
	output.writeCommand(new RealRecord("PW",(float)(width*POINTS_TO_MM)/(float)1000));    
  }

}
