/*
 * Writes a vector path list as one graphics object into a structured-field record stream: begin
 * markers, an environment group with area size, position, mapping and a data descriptor, then a
 * single graphics-data record, then the end marker. It also implements VectorPainter, so while the
 * paths are written each XifVector calls back into drawMoveTo, drawLines, drawQuadTo, drawCurveTo
 * or drawClose. Those callbacks append drawing orders to a shared per-path SegmentData buffer.
 * They rely on coordSys and origin having been set by handleVector first. After each path the
 * buffer is copied out behind a segment header.
 */
package com.selverix.d2e.transform.component.afp.generator;

import com.selverix.d2e.transform.common.xif.vector.DashPatternTable;
import com.selverix.d2e.transform.common.xif.vector.IntArrayTag;
import com.selverix.d2e.transform.common.xif.vector.VectorPainter;
import com.selverix.d2e.transform.common.xif.vector.VectorPathList;
import com.selverix.d2e.transform.common.xif.vector.XifVector;
import com.selverix.d2e.transform.common.xif.vector.XifVectorPath;
import com.selverix.d2e.transform.component.afp.common.AfpRecordOutputStream;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.transform.component.afp.generator.parm.FeedMapFinder;
import com.selverix.d2e.util.CoordSys;
import com.selverix.d2e.util.D2EDataOutputStream;
import com.selverix.d2e.util.color.RgbColor;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Both the writer of the object's structured fields and the painter that turns path vectors into
 * drawing-order bytes; handleVector must run first so coordSys, origin and the stream buffer exist
 * when the draw callbacks fire.
 */
public class GocaHandler extends AbstractFormElement implements VectorPainter {
   private static final DebugContext logger = Debug.getDC(GocaHandler.class, "GocaHandler");
   private static final DebugContext handleVectorLog = Debug.getDC(logger, "handleVector");
   private static final DebugContext writeDrawingOrdersLog = Debug.getDC(logger, "writeDrawingOrders");
   private static final DebugContext drawArcLog = Debug.getDC(logger, "drawArc");
   private static final DebugContext drawFilletLog = Debug.getDC(logger, "drawFillet");
   private static final DebugContext drawLineLog = Debug.getDC(logger, "drawLine");
   private static final DebugContext drawBezierLog = Debug.getDC(logger, "drawBezier");
   private static final DebugContext drawMoveLog = Debug.getDC(logger, "drawMove");
   private static final DebugContext drawCloseLog = Debug.getDC(logger, "drawClose");
   private static final DebugContext writeBgrLog = Debug.getDC(logger, "writeBgr");
   private static final DebugContext writeBogLog = Debug.getDC(logger, "writeBog");
   private static final DebugContext writeBSegLog = Debug.getDC(logger, "writeBSeg");
   private static final DebugContext writeEgrLog = Debug.getDC(logger, "writeEgr");
   private static final DebugContext writeEogLog = Debug.getDC(logger, "writeEog");
   private static final DebugContext writeGddLog = Debug.getDC(logger, "writeGdd");
   private static final DebugContext writeMgoLog = Debug.getDC(logger, "writeMgo");
   private static final DebugContext writeObdLog = Debug.getDC(logger, "writeObd");
   private static final DebugContext writeObpLog = Debug.getDC(logger, "writeObp");
   private FeedMapFinder parm;
   /**
    * Top-left of the object area in output coordinates; each drawn point is made relative to it,
    * with the y axis flipped.
    */
   private Point origin;
   /**
    * Coordinate system of the current handleVector call, kept so the draw callbacks can convert
    * and scale points.
    */
   private CoordSys coordSys;
   /**
    * Last pen position in object coordinates, set by moves, lines, fillets and partial arcs;
    * drawLines stores a copy, while drawMoveTo and drawCurveTo store the caller's own point
    * object.
    */
   private Point lastPoint = new Point(0, 0);
   /**
    * Order buffer for the path being written; cleared at the start of each path and filled by the
    * draw callbacks.
    */
   private GocaHandler.SegmentData segments = new GocaHandler.SegmentData();

   public GocaHandler(FeedMapFinder parm) {
      super(parm);
      this.origin = new Point(0, 0);
   }

   /**
    * Emits the structured fields in a fixed nesting: begin object, begin environment group, area
    * descriptor, area position, map, data descriptor, end group, drawing orders, end object; the
    * same generated name opens and closes both pairs.
    */
   public void handleVector(VectorPathList vectorList, CoordSys coordSys) {
      handleVectorLog.entry();
      this.coordSys = coordSys;
      // The stream is created on the first call and reused afterwards, so several vector objects
      // go into one buffer.
      if (super.buffer == null) {
         super.buffer = new AfpRecordOutputStream("AfpGeneratorGocaHandlerStream");
      }

      String objectName = this.nextUniqueName("Vect");
      coordSys.getRotation();
      // The area box is converted as a location for the origin, and its width and height are
      // converted as a point to give the object area size.
      this.origin = coordSys.convert(vectorList.getAreaBox().getLocation());
      Point objectAreaSize = coordSys.convert(new Point((int)vectorList.getAreaBox().getWidth(), (int)vectorList.getAreaBox().getHeight()));
      int outputDpi = coordSys.getOutputDpi();
      this.writeBeginGraphicsObject(objectName);
      this.writeBeginObjectEnvironment(objectName);
      this.writeObjectAreaDescriptor(outputDpi, objectAreaSize);
      this.writeObjectAreaPosition(this.origin);
      this.writeMapGraphicsObject();
      this.writeGraphicsDataDescriptor(outputDpi, vectorList.getWindowBox());
      this.writeEndObjectEnvironment(objectName);
      this.writeDrawingOrderRecords(vectorList, coordSys);
      this.writeEndGraphicsObject(objectName);
      handleVectorLog.exit();
   }

   public boolean canDrawLine() {
      return true;
   }

   public boolean canDrawClose() {
      return true;
   }

   public boolean canDrawBezier() {
      return false;
   }

   /**
    * CurveCoords[0] is the center, [1] holds start angle in x and end angle in y, [2] and [3] are
    * arc parameters in 1/72000 inch, and [4] is a multiplier as integer and fractional byte; the
    * array's points are changed in place.
    */
   public void drawCurveTo(Point[] CurveCoords) {
      drawArcLog.entry();
      ArrayList pointList = new ArrayList();
      byte fillCurve = 0;
      Point[] center = new Point[1];
      int closeCurve = 1;
      byte[] data = new byte[20];
      int outputDpi = this.coordSys.getOutputDpi();
      pointList.clear();
      CurveCoords[0] = this.coordSys.convert(CurveCoords[0]);
      // Shifting by the origin and negating y puts the point in object space; with origin
      // (100,500) a converted point (150,420) becomes (50,80).
      CurveCoords[0].x -= this.origin.x;
      CurveCoords[0].y = -1 * (CurveCoords[0].y - this.origin.y);
      // scale the arc parameters from 1/72000 inch to output resolution
      this.coordSys.getInverseTranslation();
      // At 300 dpi a value of 72000 becomes 300 and 36000 becomes 150; the cast drops any
      // fraction.
      CurveCoords[2].x = (int)((double)CurveCoords[2].x * (double)outputDpi / 72000.0);
      this.coordSys.getInverseTranslation();
      CurveCoords[2].y = (int)((double)CurveCoords[2].y * (double)outputDpi / 72000.0);
      pointList.add((Point)CurveCoords[2].clone());
      this.coordSys.getInverseTranslation();
      CurveCoords[3].x = (int)((double)CurveCoords[3].x * (double)outputDpi / 72000.0);
      this.coordSys.getInverseTranslation();
      CurveCoords[3].y = (int)((double)CurveCoords[3].y * (double)outputDpi / 72000.0);
      pointList.add((Point)CurveCoords[3].clone());
      // Writes opcode 0x22 with no data, then the two scaled points as a count byte (8) followed
      // by 16-bit big-endian x,y pairs, logged as GSAP.
      this.segments.writeRecord(SegmentData.OPCODE_22, null, 0);
      this.segments.writePointList(pointList);
      if (drawArcLog.isEnabled(9)) {
         drawArcLog.log(9, "write goca: GSAP (set Arc Parm)");
         drawArcLog.log(9, "ARC_TO: ");
         drawArcLog.log(9, "( P, Q) = (" + ((Point)pointList.get(0)).x + "," + ((Point)pointList.get(0)).y + ")");
         drawArcLog.log(9, "( R, S) = ( " + ((Point)pointList.get(1)).x + "," + ((Point)pointList.get(1)).y + ")");
      }

      pointList.clear();
      int start;
      int sweep;
      int corr;
      // Only the exact pair start 0, end 360 takes the full-circle order; any other pair,
      // including 0 to 720, is written as a partial arc.
      if (CurveCoords[1].x != 0 || CurveCoords[1].y != 360) {
         // data[0] holds the number of bytes that follow it, here 14; the center is written as two
         // 16-bit big-endian values and the multiplier as two single bytes.
         data[0] = 14;
         data[1] = (byte)(CurveCoords[0].x >> 8);
         data[2] = (byte)(CurveCoords[0].x & 255);
         data[3] = (byte)(CurveCoords[0].y >> 8);
         data[4] = (byte)(CurveCoords[0].y & 255);
         data[5] = (byte)CurveCoords[4].x;
         data[6] = (byte)CurveCoords[4].y;
         corr = 0;
         // On a page taller than wide the start angle is turned by 90 degrees; the sweep is not.
         if (this.coordSys.getInputPageHeight() > this.coordSys.getInputPageWidth()) {
            corr = 90;
         }

         // reduce both angles to at most 360 degrees
         for(sweep = CurveCoords[1].y - CurveCoords[1].x; sweep > 360; sweep -= 360) {
         }

         for(start = CurveCoords[1].x + corr; start > 360; start -= 360) {
         }

         // Each angle goes out as two big-endian bytes followed by two zero bytes.
         data[7] = (byte)(start >> 8);
         data[8] = (byte)(start & 255);
         data[9] = 0;
         data[10] = 0;
         data[11] = (byte)(sweep >> 8);
         data[12] = (byte)(sweep & 255);
         data[13] = 0;
         data[14] = 0;
         this.segments.writeRecord(SegmentData.OPCODE_A3, data, 15);
         if (drawArcLog.isEnabled(9)) {
            drawArcLog.log(9, "write goca: GCPARC (Arc to)");
            drawArcLog.log(9, "center point: (" + CurveCoords[0].x + "," + CurveCoords[0].y + ")");
            drawArcLog.log(9, "multiplier<integer/fractional>: (" + CurveCoords[4].x + "," + CurveCoords[4].y + ")");
            drawArcLog.log(9, "start/sweep angle : (" + start + "," + sweep + ")");
         }

         if (closeCurve != 0) {
            fillCurve = 0;
            center[fillCurve] = (Point)CurveCoords[fillCurve].clone();
         }

         this.lastPoint = CurveCoords[0];
      } else {
         // Full circle: six bytes follow data[0] (center and multiplier), written under opcode
         // 0xC7; lastPoint is not changed on this path.
         data[0] = 6;
         data[1] = (byte)(CurveCoords[0].x >> 8);
         data[2] = (byte)(CurveCoords[0].x & 255);
         data[3] = (byte)(CurveCoords[0].y >> 8);
         data[4] = (byte)(CurveCoords[0].y & 255);
         data[5] = (byte)CurveCoords[4].x;
         data[6] = (byte)CurveCoords[4].y;
         this.segments.writeRecord(SegmentData.OPCODE_C7, data, 7);
         if (drawArcLog.isEnabled(9)) {
            drawArcLog.log(9, "write goca: GFARC (Full Arc to");
            drawArcLog.log(9, "center point: (" + CurveCoords[0].x + CurveCoords[0].y + ")");
            drawArcLog.log(9, "multiplier<integer/fractional>: (" + CurveCoords[4].x + "," + CurveCoords[4].y + ")");
         }
      }

   }

   /**
    * Splits the points into line orders of at most 63 points, converting each point to object
    * space in place; the array must hold at least one point because the last one becomes
    * lastPoint.
    */
   public void drawLines(Point[] points) {
      drawLineLog.entry();
      // each line order carries at most 63 points
      int fullBlockOfLines = points.length / 63;
      int points_drawn = 0;
      int i = 0;

      // With 130 points fullBlockOfLines is 2, so orders cover indexes 0 to 62 and 63 to 125, each
      // with a count byte of 252.
      for(int j = fullBlockOfLines; i < j; ++i) {
         this.segments.writeRecord(SegmentData.OPCODE_81, null, 0);
         if (drawLineLog.isEnabled(9)) {
            drawLineLog.log(9, "write goca: GCLINE");
         }

         points_drawn = 63;
         int k = i * points_drawn;

         for(int l = 0; l < points_drawn; ++l) {
            points[k + l] = this.coordSys.convert(points[k + l]);
            points[k + l].x -= this.origin.x;
            points[k + l].y = -1 * (points[k + l].y - this.origin.y);
            if (drawLineLog.isEnabled(9)) {
               drawLineLog.log(9, "LINE_TO: (" + points[k + l].x + "," + points[k + l].y + ")");
            }
         }

         this.segments.writePointRange(points, k, points_drawn);
      }

      // Turns the per-block count into the number already written: 63 times 2 is 126 in the
      // example, leaving indexes 126 to 129 for one more order; with fewer than 63 points this is
      // 0 times 0, so every point goes into that order.
      points_drawn *= fullBlockOfLines;
      // When the length is an exact multiple of 63 no remainder order is written.
      if (points_drawn < points.length) {
         this.segments.writeRecord(SegmentData.OPCODE_81, null, 0);
         if (drawLineLog.isEnabled(9)) {
            drawLineLog.log(9, "write goca: GCLINE");
         }

         for(i = points_drawn; i < points.length; ++i) {
            points[i] = this.coordSys.convert(points[i]);
            points[i].x -= this.origin.x;
            points[i].y = -1 * (points[i].y - this.origin.y);
            if (drawLineLog.isEnabled(9)) {
               drawLineLog.log(9, "LINE_TO: (" + points[i].x + "," + points[i].y + ")");
            }
         }

         this.segments.writePointRange(points, points_drawn, points.length - points_drawn);
      }

      this.lastPoint = (Point)points[points.length - 1].clone();
      drawLineLog.exit();
   }

   /**
    * Converts every point to object space and writes them all under one 0xC5 order, logged as a
    * fillet; unlike drawLines the points are not split into blocks.
    */
   public void drawQuadTo(Point[] pointsIn) {
      drawFilletLog.entry();
      ArrayList pointList = new ArrayList();

      for(int i = 0; i < pointsIn.length; ++i) {
         pointsIn[i] = this.coordSys.convert(pointsIn[i]);
         pointsIn[i].x -= this.origin.x;
         pointsIn[i].y = -1 * (pointsIn[i].y - this.origin.y);
         pointList.add((Point)pointsIn[i].clone());
      }

      this.segments.writeRecord(SegmentData.OPCODE_C5, null, 0);
      this.segments.writePointList(pointList);
      if (drawFilletLog.isEnabled(9)) {
         drawFilletLog.log(9, "write goca: GFLT");
         drawFilletLog.log(9, "FILLET_TO: ");
         drawFilletLog.log(9, "Num of points (" + pointsIn.length + "," + 0 + ")");

         for(int i = 0; i < pointsIn.length; ++i) {
            drawFilletLog.log(9, "points(" + i + ") = (" + pointsIn[i].x + "," + pointsIn[i].y + ")");
         }
      }

      this.lastPoint = pointsIn[pointsIn.length - 1];
      pointList.clear();
      drawFilletLog.exit();
   }

   /**
    * Opens one graphics-data record that holds every path; each path becomes a segment header
    * followed by the order bytes collected in segments.
    */
   private void writeDrawingOrderRecords(VectorPathList vectorList, CoordSys coordSys) {
      super.buffer.beginRecord(StructuredFieldId.GRAPHICS_DATA);

      for(int l = 0; l < vectorList.getPathCount(); ++l) {
         XifVectorPath fillPath = vectorList.getPath(l);
         XifVectorPath.XifVectorStyle vectorPaintType = fillPath.getFillType();
         // Resetting here keeps each path's orders separate, since the draw callbacks append to
         // this buffer.
         this.segments.clear();
         byte[] rgb = new byte[3];
         byte[] data = new byte[20];
         RgbColor color;
         // non-zero for filled paths
         int warningCount;
         // Paths without fill use the line paint and take the stroke-only branch; filled paths use
         // the paint color and also get the 0x28, 0x68 and 0x60 orders.
         if (vectorPaintType.equals(XifVectorPath.fillNone)) {
            color = fillPath.getLinePaint();
            warningCount = 0;
         } else {
            color = fillPath.getPaintColor();
            warningCount = 1;
         }

         color.toByteArray(rgb);
         // Fourteen bytes follow data[0]; the three color components are placed at indexes 11 to
         // 13 and the whole block goes out under 0xB2.
         data[0] = 14;
         data[1] = 0;
         data[2] = 1;
         data[3] = 0;
         data[4] = 0;
         data[5] = 0;
         data[6] = 0;
         data[7] = 8;
         data[8] = 8;
         data[9] = 8;
         data[10] = 0;
         data[11] = (byte)(rgb[0] & 255);
         data[12] = (byte)(rgb[1] & 255);
         data[13] = (byte)(rgb[2] & 255);
         data[14] = 0;
         this.segments.writeRecord(SegmentData.OPCODE_B2, data, 15);
         IntArrayTag dashPattern = fillPath.getDashPattern();
         DashPatternTable patternTable = new DashPatternTable();
         // The path's dash values are reduced to a single byte by DashPatternTable and written
         // under 0x18.
         data[0] = patternTable.classifyDashPattern(dashPattern.getValues());
         this.segments.writeRecord(SegmentData.OPCODE_18, data, 1);
         int integerPart = 0;
         int fractionalPart = 0;
         int strokeWidth = fillPath.getStrokeMargin();
         // split the line width into an integer part and a 1/256 fraction
         coordSys.getInverseTranslation();
         // Example: a stroke of 1080 gives integerPart 1; the remainder 360 times 25600 plus 36000
         // is 9252000, divided by 72000 gives 128, so 0x11 is written with 1 and 128; a stroke of
         // 720 gives fraction 0 and only 0x19 with 1.
         integerPart = strokeWidth * 100 / 72000;
         coordSys.getInverseTranslation();
         coordSys.getInverseTranslation();
         // Adding half of 72000 before the integer division rounds the 1/256 fraction to nearest
         // instead of down.
         int scaledFraction = (int)(((double)strokeWidth - (double)integerPart * 0.01 * 72000.0) * 100.0 * 256.0 + (double)(72000 / 2));
         coordSys.getInverseTranslation();
         fractionalPart = scaledFraction / 72000;
         // Zero fraction takes the short one-byte form; otherwise two bytes follow data[0].
         if (fractionalPart == 0) {
            data[0] = (byte)(integerPart & 255);
            this.segments.writeRecord(SegmentData.OPCODE_19, data, 1);
         } else {
            data[0] = 2;
            data[1] = (byte)(integerPart & 255);
            data[2] = (byte)(fractionalPart & 255);
            this.segments.writeRecord(SegmentData.OPCODE_11, data, 3);
         }

         if (warningCount != 0) {
            data[0] = (byte)(fillPath.getPatternOffset() & 255);
            // Only the low byte of the offset is used, and a low byte of 0 is written as 16.
            if (data[0] == 0) {
               data[0] = 16;
            }

            this.segments.writeRecord(SegmentData.OPCODE_28, data, 1);
         }

         if (warningCount != 0) {
            data[0] = -64;
            this.segments.writeRecord(SegmentData.OPCODE_68, data, 1);
         }

         List vectors = Arrays.asList(fillPath.getVectors());

         for(int vectorListIndex = 0; vectorListIndex < vectors.size(); ++vectorListIndex) {
            XifVector vector = (XifVector)vectors.get(vectorListIndex);
            // Each vector calls back the matching draw method of this painter, which appends its
            // orders to segments.
            vector.draw(this);
         }

         if (warningCount != 0) {
            data[0] = 0;
            this.segments.writeRecord(SegmentData.OPCODE_60, data, 1);
         }

         data[0] = 0;
         this.segments.writeRecord(SegmentData.OPCODE_71, data, 1);
         // The segment name is the path index in base 4, upper-cased and written into four bytes:
         // index 5 gives "11".
         this.writeBeginSegment(Integer.toString(l, 4).toUpperCase(), this.segments.getLength());
         ((D2EDataOutputStream)super.buffer).write(this.segments.getBytes(), 0, this.segments.getLength());
      }

      super.buffer.recordComplete();
   }

   /**
    * Only logs at level 9 and writes no order, so a cubic curve adds nothing to the segment;
    * canDrawBezier reports false for this painter.
    */
   public void drawBezier(Point[] pointsIn) {
      drawBezierLog.entry();
      if (drawBezierLog.isEnabled(9)) {
         drawBezierLog.log(9, "CODING ERROR !!! SHOULD NEVER BE HERE!!!");
         drawBezierLog.log(9, this.getClass().toString() + "cannot draw cubic bezier curve !");
      }

      drawBezierLog.exit();
   }

   /**
    * Only points[0] is used: it is converted and shifted into object space, stored as lastPoint
    * and written as one point under 0x21.
    */
   public void drawMoveTo(Point[] points) {
      drawMoveLog.entry();
      points[0] = this.coordSys.convert(points[0]);
      points[0].x -= this.origin.x;
      points[0].y = -1 * (points[0].y - this.origin.y);
      this.lastPoint = points[0];
      this.segments.writeRecord(SegmentData.OPCODE_21, null, 0);
      this.segments.writePoints(points, 1);
      if (drawMoveLog.isEnabled(9)) {
         drawMoveLog.log(9, "drawMove: GSCP");
         drawMoveLog.log(9, "MOVE_TO: (" + points[0].x + "," + points[0].y + ")");
      }

      drawMoveLog.exit();
   }

   /**
    * Opens the object with its name as an 8-byte EBCDIC string; writeEndGraphicsObject must later
    * close it with the same name.
    */
   private void writeBeginGraphicsObject(String name) {
      writeBgrLog.entry();
      if (writeBgrLog.isEnabled(9)) {
         writeBgrLog.log(9, " write  >>>>> Begin Graphics Object  : name" + name);
      }

      super.buffer.beginRecord(StructuredFieldId.BEGIN_GRAPHIC_OBJECT);
      ((D2EDataOutputStream)super.buffer).writeEbcdicString(name, 8);
      super.buffer.recordComplete();
      writeBgrLog.exit();
   }

   protected void writeBeginObjectEnvironment(String name) {
      writeBogLog.entry();
      if (writeBogLog.isEnabled(9)) {
         writeBogLog.log(9, "write >>>>> Begin Object Environment Group: image name" + name);
      }

      super.buffer.beginRecord(StructuredFieldId.BEGIN_OBJECT_ENVIRONMENT_GROUP);
      ((D2EDataOutputStream)super.buffer).writeEbcdicString(name, 8);
      super.buffer.recordComplete();
      writeBogLog.exit();
   }

   /**
    * Writes the segment header straight into the open graphics-data record, between its
    * beginRecord and recordComplete: a 4-byte EBCDIC name and the order length as a 16-bit value,
    * which must match the bytes copied right after it.
    */
   private void writeBeginSegment(String name, int length) {
      writeBSegLog.entry();
      if (writeBSegLog.isEnabled(9)) {
         writeBSegLog.log(9, " Begin Segment: name=" + name + " length=" + length);
      }

      ((D2EDataOutputStream)super.buffer).writeByte(112);
      ((D2EDataOutputStream)super.buffer).writeByte(12);
      ((D2EDataOutputStream)super.buffer).writeEbcdicString(name, 4);
      ((D2EDataOutputStream)super.buffer).writeByte(0);
      ((D2EDataOutputStream)super.buffer).writeByte(1);
      ((D2EDataOutputStream)super.buffer).writeMvsInt2(length);
      ((D2EDataOutputStream)super.buffer).writeMvsInt4(0);
      writeBSegLog.exit();
   }

   private void writeEndGraphicsObject(String name) {
      writeEgrLog.entry();
      if (writeEgrLog.isEnabled(9)) {
         writeEgrLog.log(9, " write <<<<< End Graphics Object" + name);
      }

      super.buffer.beginRecord(StructuredFieldId.END_GRAPHIC_OBJECT);
      ((D2EDataOutputStream)super.buffer).writeEbcdicString(name, 8);
      super.buffer.recordComplete();
      writeEgrLog.exit();
   }

   protected void writeEndObjectEnvironment(String name) {
      writeEogLog.entry();
      if (writeEogLog.isEnabled(9)) {
         writeEogLog.log(9, "write >>>>> End Object Environment Group: image name" + name);
      }

      super.buffer.beginRecord(StructuredFieldId.END_OBJECT_ENVIRONMENT_GROUP);
      ((D2EDataOutputStream)super.buffer).writeEbcdicString(name, 8);
      super.buffer.recordComplete();
      writeEogLog.exit();
   }

   /**
    * Describes the drawing space: resolution as outputDpi times 10 on both axes and a window whose
    * height is written negated, matching the flipped y of the drawn points.
    */
   private void writeGraphicsDataDescriptor(int outputDpi, Rectangle windowBox) {
      int j = 0;
      int k = 0;
      writeGddLog.entry();
      if (writeGddLog.isEnabled(9)) {
         writeGddLog.log(9, "write Graphics Data Descriptor :");
         writeGddLog.log(9, "outputDpi : " + outputDpi);
         writeGddLog.log(9, "windowBox : " + windowBox);
      }

      // Units of 1/72000 inch per output pixel: at 300 dpi this is 240, so a window 144000 wide
      // gives 600 and a height of 72000 gives -300; outputDpi must be positive.
      int pointSize = 72000 / outputDpi;
      super.buffer.beginRecord(StructuredFieldId.GRAPHICS_DATA_DESCRIPTOR);
      ((D2EDataOutputStream)super.buffer).writeByte(246);
      ((D2EDataOutputStream)super.buffer).writeByte(18);
      ((D2EDataOutputStream)super.buffer).writeByte(0);
      ((D2EDataOutputStream)super.buffer).writeByte(j);
      ((D2EDataOutputStream)super.buffer).writeByte(0);
      ((D2EDataOutputStream)super.buffer).writeByte(k);
      ((D2EDataOutputStream)super.buffer).writeMvsInt2(outputDpi * 10);
      ((D2EDataOutputStream)super.buffer).writeMvsInt2(outputDpi * 10);
      ((D2EDataOutputStream)super.buffer).writeMvsInt2(0);
      ((D2EDataOutputStream)super.buffer).writeMvsInt2(0);
      ((D2EDataOutputStream)super.buffer).writeMvsInt2((int)windowBox.getWidth() / pointSize);
      ((D2EDataOutputStream)super.buffer).writeMvsInt2((int)((double)-1.0F * windowBox.getHeight() / (double)pointSize));
      ((D2EDataOutputStream)super.buffer).writeMvsInt2(0);
      ((D2EDataOutputStream)super.buffer).writeByte(247);
      ((D2EDataOutputStream)super.buffer).writeByte(7);
      ((D2EDataOutputStream)super.buffer).writeByte(176);
      ((D2EDataOutputStream)super.buffer).writeMvsInt2(0);
      ((D2EDataOutputStream)super.buffer).writeByte(2);
      ((D2EDataOutputStream)super.buffer).writeByte(0);
      ((D2EDataOutputStream)super.buffer).writeByte(1);
      ((D2EDataOutputStream)super.buffer).writeByte(0);
      super.buffer.recordComplete();
      writeGddLog.exit();
   }

   /**
    * Writes one 16-bit value, then a single byte inside a length-bracketed group.
    */
   private void writeMapGraphicsObject() {
      writeMgoLog.entry();
      if (writeMgoLog.isEnabled(9)) {
         writeMgoLog.log(9, "write Map Graphics Object ");
      }

      super.buffer.beginRecord(StructuredFieldId.MAP_GRAPHIC_OBJECT);
      ((D2EDataOutputStream)super.buffer).writeMvsInt2(5);
      super.buffer.beginLengthField(4);
      ((D2EDataOutputStream)super.buffer).writeByte(16);
      super.buffer.completeLengthField();
      super.buffer.recordComplete();
      writeMgoLog.exit();
   }

   /**
    * Writes three bracketed groups opened with codes 67, 75 and 76; the second carries the
    * resolution as outputDpi times 10 (3000 at 300 dpi), the third the area width and height as
    * 3-byte values.
    */
   protected void writeObjectAreaDescriptor(int outputDpi, Point imageSize) {
      int k = 0;
      int m = 0;
      writeObdLog.entry();
      if (writeObdLog.isEnabled(9)) {
         writeObdLog.log(9, "write Object Area Descriptor ");
         writeObdLog.log(9, "outputDpi : " + outputDpi);
         writeObdLog.log(9, "imageSize : " + imageSize);
      }

      int ptsDpi = outputDpi * 10;
      super.buffer.beginRecord(StructuredFieldId.OBJECT_AREA_DESCRIPTOR);
      super.buffer.beginLengthField(67);
      ((D2EDataOutputStream)super.buffer).writeByte(1);
      super.buffer.completeLengthField();
      super.buffer.beginLengthField(75);
      ((D2EDataOutputStream)super.buffer).writeByte(k);
      ((D2EDataOutputStream)super.buffer).writeByte(0);
      ((D2EDataOutputStream)super.buffer).writeMvsInt2(ptsDpi);
      ((D2EDataOutputStream)super.buffer).writeMvsInt2(ptsDpi);
      super.buffer.completeLengthField();
      super.buffer.beginLengthField(76);
      ((D2EDataOutputStream)super.buffer).writeByte(2);
      ((D2EDataOutputStream)super.buffer).writeMvsInt3(imageSize.x);
      ((D2EDataOutputStream)super.buffer).writeMvsInt3(imageSize.y);
      super.buffer.completeLengthField();
      super.buffer.recordComplete();
      writeObdLog.exit();
   }

   /**
    * Places the object at pagePosition, written as two 3-byte values; all other fields are fixed
    * constants.
    */
   protected void writeObjectAreaPosition(Point pagePosition) {
      byte j = 0;
      writeObpLog.entry();
      if (writeObpLog.isEnabled(9)) {
         writeObpLog.log(9, "write Object Area Position ");
         writeObpLog.log(9, "pagePosition : " + pagePosition);
      }

      super.buffer.beginRecord(StructuredFieldId.OBJECT_AREA_POSITION);
      ((D2EDataOutputStream)super.buffer).writeByte(1);
      ((D2EDataOutputStream)super.buffer).writeByte(23);
      ((D2EDataOutputStream)super.buffer).writeMvsInt3(pagePosition.x);
      ((D2EDataOutputStream)super.buffer).writeMvsInt3(pagePosition.y);
      ((D2EDataOutputStream)super.buffer).writeMvsInt2(j);
      ((D2EDataOutputStream)super.buffer).writeMvsInt2(11520);
      ((D2EDataOutputStream)super.buffer).writeByte(0);
      ((D2EDataOutputStream)super.buffer).writeMvsInt3(0);
      ((D2EDataOutputStream)super.buffer).writeMvsInt3(0);
      ((D2EDataOutputStream)super.buffer).writeMvsInt2(0);
      ((D2EDataOutputStream)super.buffer).writeMvsInt2(11520);
      ((D2EDataOutputStream)super.buffer).writeByte(0);
      super.buffer.recordComplete();
      writeObpLog.exit();
   }

   /**
    * Closing reuses drawLines, so it draws only to the points given and adds no line back to the
    * path's start.
    */
   public void drawClose(Point[] pointsIn) {
      drawCloseLog.entry();
      if (drawCloseLog.isEnabled(9)) {
         drawCloseLog.log(9, "draw close : call drawLine()");
      }

      this.drawLines(pointsIn);
      drawCloseLog.exit();
   }

   /**
    * Growing buffer of drawing orders for one path; each order is an opcode byte followed by its
    * data, and point lists are a count byte of four times the points followed by 16-bit big-endian
    * x,y pairs.
    */
   private class SegmentData {
      private byte[] bytes;
      private int length;
      public static final int OPCODE_08 = 8;
      public static final int OPCODE_0A = 10;
      public static final int OPCODE_11 = 17;
      public static final int OPCODE_18 = 24;
      public static final int OPCODE_19 = 25;
      public static final int OPCODE_21 = 33;
      public static final int OPCODE_22 = 34;
      public static final int OPCODE_28 = 40;
      public static final int OPCODE_60 = 96;
      public static final int OPCODE_68 = 104;
      public static final int OPCODE_70 = 112;
      public static final int OPCODE_71 = 113;
      public static final int OPCODE_81 = 129;
      public static final int OPCODE_85 = 133;
      public static final int OPCODE_87 = 135;
      public static final int OPCODE_A1 = 161;
      public static final int OPCODE_A3 = 163;
      public static final int OPCODE_B2 = 178;
      public static final int OPCODE_C1 = 193;
      public static final int OPCODE_C5 = 197;
      public static final int OPCODE_C7 = 199;
      public static final int OPCODE_E1 = 225;
      public static final int OPCODE_E3 = 227;

      public SegmentData() {
         // Fixed capacity of 32767 bytes with no bounds check, so a path whose orders exceed it
         // fails with ArrayIndexOutOfBoundsException.
         this.bytes = new byte[32767];
         this.length = 0;
      }

      /**
       * Writes the opcode, then the first dataSize bytes of data; with null data only the opcode
       * byte is written.
       */
      public void writeRecord(int opcode, byte[] data, int dataSize) {
         this.bytes[this.length++] = (byte)opcode;
         if (data != null) {
            for(int i = 0; i < dataSize; ++i) {
               this.bytes[this.length++] = data[i];
            }
         }

      }

      /**
       * The count byte is one unsigned byte, so 63 points (252) is the most it can describe;
       * coordinates outside the 16-bit range keep only their low 16 bits.
       */
      public void writePointList(ArrayList pointList) {
         int numPoints = pointList.size();
         this.bytes[this.length++] = (byte)(4 * numPoints);

         for(int i = 0; i < numPoints; ++i) {
            Point p1 = (Point)pointList.get(i);
            this.bytes[this.length++] = (byte)(p1.x >> 8);
            this.bytes[this.length++] = (byte)(p1.x & 255);
            this.bytes[this.length++] = (byte)(p1.y >> 8);
            this.bytes[this.length++] = (byte)(p1.y & 255);
         }

      }

      /**
       * Zeroes the whole array, not just the used part, and resets the write position.
       */
      private void clear() {
         for(int i = 0; i < this.bytes.length; ++i) {
            this.bytes[i] = 0;
         }

         this.length = 0;
      }

      public void writePoints(Point[] p, int cnt) {
         this.bytes[this.length++] = (byte)(4 * cnt);

         for(int i = 0; i < cnt; ++i) {
            Point p1 = p[i];
            this.bytes[this.length++] = (byte)(p1.x >> 8);
            this.bytes[this.length++] = (byte)(p1.x & 255);
            this.bytes[this.length++] = (byte)(p1.y >> 8);
            this.bytes[this.length++] = (byte)(p1.y & 255);
         }

      }

      /**
       * Writes length points starting at offset, with the same count byte and 16-bit big-endian
       * layout as writePoints.
       */
      public void writePointRange(Point[] pointsIn, int offset, int length) {
         this.bytes[this.length++] = (byte)(4 * length);

         for(int i = offset; i < length + offset; ++i) {
            Point p1 = pointsIn[i];
            this.bytes[this.length++] = (byte)(p1.x >> 8);
            this.bytes[this.length++] = (byte)(p1.x & 255);
            this.bytes[this.length++] = (byte)(p1.y >> 8);
            this.bytes[this.length++] = (byte)(p1.y & 255);
         }

      }

      /**
       * Returns the backing array itself; only the first getLength() bytes belong to the current
       * path.
       */
      public byte[] getBytes() {
         return this.bytes;
      }

      public int getLength() {
         return this.length;
      }
   }
}
