package com.selverix.d2e.transform.component.ps.generator;

import com.selverix.d2e.transform.component.ps.common.PsOperator;

import java.awt.Point;

/**
 * The PsPathWriter is used to generate the PostScript operators and
 * operands to define an object path. An object of this type can also
 * transform its coordinates into the PostScript coordinate system
 * to be emitted.
 */
public class PsPathWriter
{
   CoordTransform transform;
   boolean transforming;

   PsStreamWriter out;

   /**
    * Conctruct a 'transform-aware' PsPathWriter instance.
    */
   public PsPathWriter(CoordTransform xform,
                       PsStreamWriter stream)
   {
      this.transform = xform;
      // This constructor always transforms its coordinates; xform must not be null.
      this.transforming = true;

      this.out = stream;

   }//end of ctor


   /**
    * Construct a non-transforming instance.
    */
   public PsPathWriter(PsStreamWriter stream)
   {
      this.transform = null;
      this.transforming = false;

      this.out = stream;

   }//end of ctor


   /**
    * Create the PostScript 'moveto' operation from the current point
    * to the specified location (x, y).
    */
   public void moveTo(int x, int y)
   {
      // Every drawing call packs its coordinates into one array so they can be converted in one
      // step and written with the operator after them.
      int[] xy = { x, y };
      int[] xpXY = transformCoords(xy);
      out.writeIntArray(xpXY, PsOperator.MOVETO);
   }

   /**
    * Create the PostScript 'moveto' operation from the current point
    * to the specified location (x, y).
    */
   public void moveTo(double x, double y)
   {
      double[] xy = { x, y };
      double[] xpXY = transformCoords(xy);
      out.writeDoubleArray(xpXY, PsOperator.MOVETO);
   }

   /**
    * Create the PostScript 'moveto' operation from the current point
    * to the specified location given by 'pt'.
    */
   public void moveTo(Point pt)
   {
      // Point coordinates are widened to double for moveTo and lineTo. curveTo with Points keeps
      // them as ints.
      double[] xy = { pt.x, pt.y };
      double[] xpXY = transformCoords(xy);
      out.writeDoubleArray(xpXY, PsOperator.MOVETO);
   }

   /**
    * Create the PostScript 'lineto' operation from the current point
    * to the specified location (x, y).
    */
   public void lineTo(int x, int y)
   {
      int[] xy = { x, y };
      int[] xpXY = transformCoords(xy);
      out.writeIntArray(xpXY, PsOperator.LINETO);
   }

   /**
    * Create the PostScript 'lineto' operation from the current point
    * to the specified location (x, y).
    */
   public void lineTo(double x, double y)
   {
      double[] xy = { x, y };
      double[] xpXY = transformCoords(xy);
      out.writeDoubleArray(xpXY, PsOperator.LINETO);
   }

   /**
    * Create the PostScript 'lineto' operation from the current point
    * to the specified location given by 'pt'.
    */
   public void lineTo(Point pt)
   {
      double[] xy = { pt.x, pt.y };
      double[] xpXY = transformCoords(xy);
      out.writeDoubleArray(xpXY, PsOperator.LINETO);
   }


   public void curveTo(double x1, double y1,
                       double x2, double y2,
                       double x3, double y3)
   {
      double[] xy = { x1, y1, x2, y2, x3, y3 };
      double[] xpXY = transformCoords(xy);
      out.writeDoubleArray(xpXY, PsOperator.CURVETO);
   }

   public void curveTo(int x1, int y1,
                       int x2, int y2,
                       int x3, int y3)
   {
      int[] xy = { x1, y1, x2, y2, x3, y3 };
      int[] xpXY = transformCoords(xy);
      out.writeIntArray(xpXY, PsOperator.CURVETO);
   }

   public void curveTo(Point pt1, Point pt2, Point pt3)
   {
      int[] xy = { pt1.x, pt1.y, pt2.x, pt2.y, pt3.x, pt3.y };
      int[] xpXY = transformCoords(xy);
      out.writeIntArray(xpXY, PsOperator.CURVETO);
   }

   /**
    * Write the rectangle definition.
    */
   public void appendRectangle(int x, int y, int width, int height)
   {
      // width and height go through the same conversion as x and y. A converter that also shifts
      // its input would move the size values as well.
      int[] xywh = { x, y, width, height };
      int[] xpXYWH = transformCoords(xywh);
      out.writeIntArray(xpXYWH, PsOperator.RECTANGLE);
   }

   /**
    * Write the rectangle definition.
    */
   public void appendRectangle(double x, double y, 
                               double width, double height)
   {
      double[] xywh = { x, y, width, height };
      double[] xpXYWH = transformCoords(xywh);
      out.writeDoubleArray(xpXYWH, PsOperator.RECTANGLE);

   }

   /**
    * Emit the CLOSEPATH operator and end the line.
    */
   public void stroke()
   {
      // This writes CLOSEPATH, not a stroke operator.
      out.writeOperator(PsOperator.CLOSEPATH);
      out.writeNewline();
   }

   /**
    * Emit the NEWPATH operator and end the line.
    */
   public void fill()
   {
      // This writes NEWPATH, not a fill operator. Calling it clears the current path.
      out.writeOperator(PsOperator.NEWPATH);
      out.writeNewline();
   }

   /**
    * Write the first non-null string in the order given.
    */
   public void writeFirstNonNull(String s1, String s2, String s3)
   {
      // If all three strings are null, nothing is written.
      if (s1 != null)
         out.writeLine(s1);

      else
      if (s2 != null)
         out.writeLine(s2);

      else
      if (s3 != null)
         out.writeLine(s3);

   }//end of method write...

   /**
    * Write the specified PostScript operator.
    */
   public void writeOperator(PsOperator op)
   {
      out.writeOperator(op);
      out.writeNewline();
   }

   /**
    * Transform the coordinates, if required, into the
    * PostScript coordinate system.
    */
   private double[] transformCoords(double[] dsa)
   {
      // When not transforming, the caller's own array is returned unchanged.
      if (this.transforming)
         return transform.convertDoubleArray(dsa);
      else
         return dsa;

   }//end of method transformCoords

   /**
    * Transform the coordinates, if required, into the
    * PostScript coordinate system.
    */
   private int[] transformCoords(int[] isa)
   {
      if (this.transforming)
         return transform.convertIntArray(isa);
      else
         return isa;

   }//end of method transformCoords

}//end of class PsPathWriter
