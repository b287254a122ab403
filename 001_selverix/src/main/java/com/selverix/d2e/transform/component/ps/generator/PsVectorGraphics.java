/*
 * Turns a sequence of vector path lists into PostScript operators. writePages walks the
 * constructor's segment array, may set a clip from each list's current path, and hands every
 * subpath to writeSegment. writeSegment copies the subpath's colours and line settings, then
 * replays its vectors through the VectorPainter callbacks below, then strokes, fills or clips and
 * paints a raster pattern. The callbacks write through the PsPathWriter that writePages creates,
 * so writePages must run before any draw method is called.
 */
package com.selverix.d2e.transform.component.ps.generator;

import com.selverix.d2e.transform.common.StyleState;
import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.d2e.transform.common.xif.RasterObject;
import com.selverix.d2e.transform.common.xif.VectorItem;
import com.selverix.d2e.transform.common.xif.vector.VectorPainter;
import com.selverix.d2e.transform.common.xif.vector.VectorPathList;
import com.selverix.d2e.transform.common.xif.vector.XifVector;
import com.selverix.d2e.transform.common.xif.vector.XifVectorPath;
import com.selverix.d2e.transform.component.ps.common.PsOperator;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Point;
import java.io.IOException;
import java.util.Arrays;
import java.util.ListIterator;

public class PsVectorGraphics implements VectorPainter
{
  private final static DebugContext debug = Debug.getDC(PsVectorGraphics.class, "PsVectorGraphics");
  /**
   * Child contexts of debug, one per drawing callback; drawCurveTo logs through arcDebug and
   * drawQuadTo through filletDebug.
   */
  private final static DebugContext arcDebug = Debug.getDC(debug, "drawArc");
  private final static DebugContext filletDebug = Debug.getDC(debug, "drawFillet");
  private final static DebugContext lineDebug = Debug.getDC(debug, "drawLine");
  private final static DebugContext bezierDebug = Debug.getDC(debug, "drawBezier");
  private final static DebugContext moveDebug = Debug.getDC(debug, "drawMove");
  private final static DebugContext closeDebug = Debug.getDC(debug, "drawClose");
  private CoordTransform resources;
  private ListIterator segmentIterator;
  private PsStreamWriter codeWriter;
  private StyleState graphicsState;
  private PsPainter emitter;
  /**
   * The two colours are replaced by applyState for each path before writeSegment uses them; these
   * defaults last only until the first path is handled.
   */
  private MfctColor strokeColor = MfctColor.DEFAULT_STROKE;
  private MfctColor fillColor = MfctColor.DEFAULT_FILL;
  /**
   * Null until writePages creates it; every draw callback writes through it.
   */
  private PsPathWriter pathWriter;
  private final static int POINTS_PER_INCH = 72;

  public PsVectorGraphics(VectorItem[] segments, CoordTransform resources, StyleState graphicsState, PsPainter emitter, PsStreamWriter codeWriter)
  {
    this.segmentIterator = Arrays.asList(segments).listIterator();
    this.resources = resources;
    this.graphicsState = graphicsState;
    this.emitter = emitter;
    this.codeWriter = codeWriter;
  }

  void writePages() throws IOException
  {
    pathWriter = new PsPathWriter(resources, codeWriter);
    while(this.segmentIterator.hasNext())
    {
      // Every element of the segment array must be a VectorPathList, or this cast throws
      // ClassCastException.
      VectorPathList pathList = (VectorPathList)this.segmentIterator.next();
      // A current path is written between GSAVE and CLIP so the list's subpaths are drawn inside
      // it. The matching GRESTORE after them removes the clip before the next list.
      if(pathList.hasCurrentPath())
      {
        pathWriter.writeOperator(PsOperator.GSAVE);
        pathWriter.fill();
        applyState(pathList.getCurrentPath());
        writeSegment(pathList.getCurrentPath(), null);
        pathWriter.writeOperator(PsOperator.CLIP);
      }

      ListIterator iterator = Arrays.asList(pathList.getPathArray()).listIterator();
      if(iterator != null)
        writeSubpath(iterator);
      if(pathList.hasCurrentPath())
        pathWriter.writeOperator(PsOperator.GRESTORE);
    }
  }

  private void writeSubpath(ListIterator iterator) throws IOException
  {
    XifVectorPath previousPath = null;
    this.pathWriter.fill();
    while(iterator.hasNext())
    {
      XifVectorPath subpath = (XifVectorPath)iterator.next();
      Arrays.asList(subpath.getVectors()).listIterator();
      this.pathWriter.fill();
      applyState(subpath);
      writeSegment(subpath, previousPath);
      previousPath = subpath;
    }
  }

  /**
   * Vectors are replayed by calling draw(this) on each, which calls back into drawMoveTo,
   * drawLines, drawBezier and the others to build the current path. Solid fills pick FILL for the
   * winding mode and EOFILL otherwise. Pattern fills are bracketed by GSAVE and GRESTORE on the
   * code writer. Any other fill type gets no fill, only the optional stroke.
   */
  private void writeSegment(XifVectorPath subpath, XifVectorPath previousPath) throws IOException
  {
    PsOperator fillOperator = null;
    ListIterator iterator = Arrays.asList(subpath.getVectors()).listIterator();
    if(iterator != null)
    {
      boolean drawing = subpath.isAntiAlias();
      if(subpath.getFillType() == XifVectorPath.fillSolid)
        if(subpath.getFillMode() == XifVectorPath.fillModeWinding)
          fillOperator = PsOperator.FILL;
        else
          fillOperator = PsOperator.EOFILL;
      else
      if(subpath.getFillType() == XifVectorPath.fillPattern)
      {
        this.codeWriter.writeOperator(PsOperator.GSAVE);
        this.codeWriter.writeNewline();
      }
      while(iterator.hasNext()) 
        ((XifVector)iterator.next()).draw(this);

      if(drawing)
      {
        // STROKE consumes the PostScript current path, so it is wrapped in GSAVE/GRESTORE to keep
        // the path for the fill or clip that follows.
        applyColor(strokeColor);
        pathWriter.writeOperator(PsOperator.GSAVE);
        pathWriter.writeOperator(PsOperator.STROKE);
        pathWriter.writeOperator(PsOperator.GRESTORE);
      }

      if(subpath.getFillType() == XifVectorPath.fillPattern)
        pathWriter.writeOperator(PsOperator.CLIP);
      else if (fillOperator != null)
      {
        applyColor(fillColor);
        pathWriter.writeOperator(fillOperator);
      }

      // The path has just become a clip, so the emitter paints the raster through it. The closing
      // GRESTORE drops that clip together with the state saved before drawing.
      if(subpath.getFillType() == XifVectorPath.fillPattern)
      {
        RasterObject pattern = subpath.getPattern();
        emitter.writeSurface(pattern, resources, codeWriter);
        this.codeWriter.writeOperator(PsOperator.GRESTORE);
        this.codeWriter.writeNewline();
      }
    }
  }

  /**
   * Copies the subpath's two colours into the fields that writeSegment passes to applyColor, and
   * its line settings into the StyleState shared with the caller. The stroke width goes through
   * resources.convertLength first.
   */
  private void applyState(XifVectorPath subpath)
  {
    fillColor = subpath.getPaintColor();
    strokeColor = subpath.getLinePaint();
    this.graphicsState.setCapStyle(subpath.getCapStyle());
    this.graphicsState.setDashArray(subpath.getDashPattern());
    this.graphicsState.setOpacity(subpath.getLineWidth());
    this.graphicsState.setJoinStyle(subpath.getJoinStyle());
    this.graphicsState.setStrokeWidth(this.resources.convertLength(subpath.getStrokeMargin()));
    this.graphicsState.setMiterLimit(subpath.getScale());
  }

  /**
   * If the colour differs from the StyleState's stroke paint, it is only stored there and nothing
   * is written here. If it equals that paint and also equals the strokeColor field, SETRGBCOLOR is
   * written directly. Otherwise nothing is written.
   */
  private void applyColor(MfctColor fillColor)
  {
    if(!fillColor.isSameAs(this.graphicsState.getStrokePaint()) || fillColor.isSameAs(this.strokeColor))
    {
      double[] codeVector = {
        fillColor.getRedScaled(1), 
        fillColor.getGreenScaled(1), 
        fillColor.getBlueScaled(1) };

      if(!fillColor.isSameAs(this.graphicsState.getStrokePaint()))
        this.graphicsState.setStrokePaint(fillColor);
      else
        this.codeWriter.writeDoubleArray(codeVector, PsOperator.SETRGBCOLOR);
    }
  }

  public boolean canDrawLine()
  {
    return false;
  }

  public boolean canDrawBezier()
  {
    return true;
  }

  public boolean canDrawClose()
  {
    return false;
  }

  /**
   * Adds nothing to the path; it only logs at level 1 that this painter cannot draw the shape.
   */
  public void drawCurveTo(Point[] points)
  {
    DebugContext dc = arcDebug;
    dc.entry();
    if(dc.isEnabled(1))
    {
      dc.log(1, " CODING ERROR !!!");
      dc.log(1, getClass().toString() + "can not draw Arc !!!");
    }
    dc.exit();
  }

  /**
   * points[0] is not written; the rest go to curveTo in threes. With 7 points bezierCount is
   * (7-1)/3 = 2, using indices 1-3 and 4-6. With 8 points it is still 2 and the last point is
   * dropped.
   */
  public void drawBezier(Point[] points)
  {
    DebugContext dc = bezierDebug;
    dc.entry();
    int bezierCount = (points.length - 1) / 3;
    if(dc.isEnabled(9))
      dc.log(9, "Draw curveTo: ");
    for (int i = 0; i < bezierCount; i++)
    {
      this.pathWriter.curveTo(points[i * 3 + 1], points[i * 3 + 2], points[i * 3 + 3]);
      if(dc.isEnabled(9))
      {
        dc.log(9, " (" + points[i * 3 + 1].x + "," + points[i * 3 + 1].y + ")");
        dc.log(9, " (" + points[i * 3 + 2].x + "," + points[i * 3 + 2].y + ")");
        dc.log(9, " (" + points[i * 3 + 3].x + "," + points[i * 3 + 3].y + ")");
      }
    }

    dc.exit();
  }

  /**
   * Ignores its points and ends the path by calling stroke() on the path writer.
   */
  public void drawClose(Point[] points)
  {
    DebugContext dc = closeDebug;
    dc.entry();
    if(dc.isEnabled(9))
      dc.log(9, "Draw path ");
    this.pathWriter.stroke();
    dc.exit();
  }

  /**
   * Like drawCurveTo, adds nothing to the path and only logs at level 1.
   */
  public void drawQuadTo(Point[] points)
  {
    DebugContext dc = filletDebug;
    dc.entry();
    if(dc.isEnabled(1))
    {
      dc.log(1, " CODING ERROR !!!");
      dc.log(1, getClass().toString() + "can not draw Fillet !!!");
    }
    dc.exit();
  }

  /**
   * Only points[0] is used and further points are ignored; an empty array throws
   * ArrayIndexOutOfBoundsException.
   */
  public void drawLines(Point[] points)
  {
    DebugContext dc = lineDebug;
    dc.entry();
    if(dc.isEnabled(9))
      dc.log(9, "Draw LineTo (" + points[0].x + "," + points[0].y + ")");
    this.pathWriter.lineTo(points[0]);
    dc.exit();
  }

  public void drawMoveTo(Point[] points)
  {
    DebugContext dc = moveDebug;
    dc.entry();
    if(dc.isEnabled(9))
      dc.log(9, "Draw MoveTo (" + points[0].x + "," + points[0].y + ")");
    this.pathWriter.moveTo(points[0]);
    dc.exit();
  }
}
