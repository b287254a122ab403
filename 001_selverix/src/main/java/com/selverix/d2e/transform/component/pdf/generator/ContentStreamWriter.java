/*
 * Serializes PDF path and graphics operators into a byte buffer as text, each operand and each
 * operator followed by a space. Coordinate operations all go through writeNumbersAndOp, which
 * first passes the whole operand array through the UnitConverter's adjustYCoordinates when one was
 * given to the constructor. Bare operators go through writeOp or writeDataAndOp. I/O errors from
 * the buffer are caught and dropped, so a failed call reports nothing and may leave partial output
 * behind.
 */
package com.selverix.d2e.transform.component.pdf.generator;

import com.selverix.d2e.transform.component.pdf.common.ContentOperator;
import com.selverix.d2e.transform.component.pdf.common.PdfObject;
import com.selverix.d2e.transform.component.pdf.common.UnitConverter;
import com.selverix.d2e.util.D2eByteArrayOutputStream;

import java.awt.Point;
import java.io.IOException;

public class ContentStreamWriter {
   /**
    * Converter applied to every operand array when hasParentForm is set; the one-argument
    * constructor leaves it null.
    */
   UnitConverter parentForm;
   private D2eByteArrayOutputStream stream;
   boolean hasParentForm;

   public ContentStreamWriter (D2eByteArrayOutputStream stream) {
      this.stream = stream;
      parentForm = null;
      hasParentForm = false;
   }

   public ContentStreamWriter (UnitConverter parentForm, D2eByteArrayOutputStream stream) {
      this.stream = stream;
      this.parentForm = parentForm;
      hasParentForm = true;
   }

   public void moveTo (int x, int y) {
      writeNumbersAndOp(new int[] { x, y }, ContentOperator.MOVE_TO);
   }

   public void moveToPoint (Point pt) {
      writeNumbersAndOp(new int[] { pt.x, pt.y }, ContentOperator.MOVE_TO);
   }

   public void lineTo (int x, int y) {
      writeNumbersAndOp(new int[] { x, y }, ContentOperator.LINE_TO);
   }

   public void lineToPoint (Point pt) {
      writeNumbersAndOp(new int[] { pt.x, pt.y }, ContentOperator.LINE_TO);
   }

   public void curveTo (int x1, int y1, int x2, int y2, int x3, int y3) {
      writeNumbersAndOp(new int[] { x1, y1, x2, y2, x3, y3 },
         ContentOperator.CURVE_TO);
   }

   public void curveToPoints (Point pt1, Point pt2, Point pt3) {
      writeNumbersAndOp(
         new int[] { pt1.x, pt1.y, pt2.x, pt2.y, pt3.x, pt3.y },
         ContentOperator.CURVE_TO);
   }

   /**
    * Writes the four rectangle operands followed by the caller's operator instead of RECTANGLE; a
    * null op writes only the numbers.
    */
   public void appendRectOp (int x, int y, int w, int h, ContentOperator op) {
      writeNumbersAndOp(new int[] { x, y, w, h }, op);
   }

   public void appendRect (int x, int y, int w, int h) {
      writeNumbersAndOp(new int[] { x, y, w, h }, ContentOperator.RECTANGLE);
   }
   public void closePath() {
      writeOp(ContentOperator.CLOSE_PATH);
   }
   /**
    * op2 is written before op1, with a space passed as its data. So for (A, B) the stream gets B's
    * text, two spaces, then A's text and one space. A null operator is skipped.
    */
   public void writeOperators(ContentOperator op1, ContentOperator op2) {
      if (op2 != null) {
         writeDataAndOp(op2, PdfObject.SPACE_BYTES);
      }
      if (op1 != null) {
         writeOp(op1);
      }
   }
   public void writeOperator(ContentOperator op) {
      writeOp(op);
   }

   /**
    * The data goes directly after the operator and its space, with no separator after it; a null
    * op writes nothing, not even the data.
    */
   public void writeOperatorWithData (ContentOperator op, byte[] data) {
      writeDataAndOp(op, data);
   }

   private int[] transformPoints(int[] values) {
      return parentForm.adjustYCoordinates(values);
   }

   private void writeOp(ContentOperator op) {
      try {
         op.writeTo(stream);
         stream.write(PdfObject.SPACE_BYTES);
      } catch (IOException _ex) {
      }
   }

   private void writeNumbersAndOp(int values[], ContentOperator op)
   {
      // A null array writes nothing, not even the operator.
      if(values == null) return;
      // The converted array replaces the local reference, so every value written is the adjusted
      // one.
      if(hasParentForm)
         values = parentForm.adjustYCoordinates(values);
      try {
         for(int i = 0; i < values.length; i++)
         {
            // Each operand is written by writeAsciiReal with 3 as its second argument, then a
            // space.
            stream.writeAsciiReal(values[i], 3);
            stream.write(PdfObject.SPACE_BYTES);
         }

         // A null op leaves the operands in the stream without an operator.
         if(op != null)
         {
            op.writeTo(stream);
            stream.write(PdfObject.SPACE_BYTES);
         }
      } catch(IOException _ex) { }
   }

   private void writeDataAndOp(ContentOperator op, byte data[])
   {
      try {
         if(op != null)
         {
            op.writeTo(stream);
            stream.write(PdfObject.SPACE_BYTES);
            stream.write(data);
         }
      } catch(IOException _ex) { }
   }

}
