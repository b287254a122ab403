/*
 * Turns lists of vector paths into PDF path-construction and painting operators and appends them
 * to one content stream. writePaths walks each path list and builds a new ContentStreamWriter for
 * it. It writes the list's optional clipping path first, then every path in the list. For each
 * path, writePath writes the line and color settings through a private copy of the graphics state
 * and chooses the painting operators from the path's fill type. Each XifVector is then asked to
 * draw itself, and it calls back into the drawLines, drawMoveTo, drawBezier and drawClose methods
 * here, which add segments to the current writer. These callbacks depend on pdfPath and pathOpen,
 * which writePaths and writePath set up, so they only work while a write is in progress.
 */
package com.selverix.d2e.transform.component.pdf.generator;

import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.d2e.transform.common.xif.BackgroundElement;
import com.selverix.d2e.transform.common.xif.RasterObject;
import com.selverix.d2e.transform.common.xif.vector.VectorPainter;
import com.selverix.d2e.transform.common.xif.vector.VectorPathList;
import com.selverix.d2e.transform.common.xif.vector.XifVector;
import com.selverix.d2e.transform.common.xif.vector.XifVectorPath;
import com.selverix.d2e.transform.component.pdf.common.ContentOperator;
import com.selverix.d2e.transform.component.pdf.common.PdfObject;
import com.selverix.d2e.transform.component.pdf.common.UnitConverter;
import com.selverix.d2e.util.D2eByteArrayOutputStream;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Point;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * Writes vector paths to a PDF content stream as path, fill, stroke and
 * clipping operators. This includes
 * <ul>
 *   <li>Fills and Strokes</li>
 *   <li>Color, Line Endings and Joins</li>
 * </ul>
 */
public class PdfVectorGraphics implements VectorPainter {

  /*------------------------------------------------------------*
   | Debug Context Variables:
   *------------------------------------------------------------*/
  /**
   * Debug Context for the LOG 
   */
  private static final DebugContext LOG = Debug
      .getDC(PdfVectorGraphics.class, "PdfVectorGraphics");

  private static final DebugContext WRITE_PATH_LOG = Debug
      .getDC(LOG, "writeXifPath");

  private static final DebugContext WRITE_BEZIER_LOG = Debug
      .getDC(LOG, "writeBezier");

  private static final DebugContext DRAW_ARC_LOG = Debug
      .getDC(LOG, "drawArc");

  private static final DebugContext DRAW_FILLET_LOG = Debug
      .getDC(LOG, "drawFillet");

  private static final DebugContext DRAW_LINE_LOG = Debug
      .getDC(LOG, "drawLine");

  private static final DebugContext DRAW_BEZIER_LOG = Debug
      .getDC(LOG, "drawBezier");

  private static final DebugContext DRAW_MOVE_LOG = Debug
      .getDC(LOG, "drawMove");

  private static final DebugContext DRAW_CLOSE_LOG = Debug
      .getDC(LOG, "drawClose");

  private static final DebugContext TRANSLATE_LOG = Debug
      .getDC(LOG, "translate");

  /*============================================================*
   | <code>INSTANCE Variables
   *============================================================*/
  private UnitConverter resources;

  /**
   * Replaced for each path list inside writePaths; every draw callback writes through whichever
   * writer is current.
   */
  private ContentStreamWriter pdfPath;

  /**
   * Tells drawLines whether a current point exists. writePath clears it at the start of each path,
   * drawMoveTo and the first drawLines call set it, and drawClose clears it.
   */
  private boolean pathOpen = false;

  private VectorPathList[] paths;

  private PdfGraphicsState graphicsState;

  private ResourceWriter resourceHandler;

  /*============================================================*
   | <code>STATIC Constants</code>
   *============================================================*/
  private static final int POINTS_PER_INCH = 72;

  public PdfVectorGraphics(VectorPathList[] paths, UnitConverter resources,
      PdfGraphicsState graphicsState, ResourceWriter resourceHandler) {
    this.paths = paths;
    this.resources = resources;
    // The instance works on its own clone of the given state, and the save and restore calls in
    // writePaths are made on that clone.
    this.graphicsState = (PdfGraphicsState) graphicsState.clone();
    this.resourceHandler = resourceHandler;
    // the resource writer has to be an error handler as well
    ErrorHandler errorHandler = (ErrorHandler) resourceHandler;
  }

  /*------------------------------------------------------------*
   | 
   | This method takes a PDF output stream and translates the paths into
   | several graphics operators; then writes the data to the stream.
   | 
   | @param out
   | the PDF stream to be written to.
   | 
   | @throws
   | IOException
   *------------------------------------------------------------*/
  public void writePaths(D2eByteArrayOutputStream out) throws IOException {
    TRANSLATE_LOG.entry();

    // The state is saved once before all lists and restored once at the end, so the settings
    // written by one writePaths call are undone before it returns.
    graphicsState.saveState();

    if (TRANSLATE_LOG.isEnabled(9)) {
      TRANSLATE_LOG.log(9, "start to translate:");

      TRANSLATE_LOG.log(9,
          "save graphicsState " + graphicsState);
    }
    for (int k = 0; k < paths.length; k++) {
      VectorPathList pl = paths[k];
      List pathElements = Arrays.asList(pl.getPathArray());
      // A new writer is opened on the same output stream for each list; all lists still go into
      // one content stream, in order.
      pdfPath = new ContentStreamWriter(resources, out);

      if (TRANSLATE_LOG.isEnabled(9)) {
        TRANSLATE_LOG.log(9, "Create new pdfPath-->"
            + pdfPath);
      }
      // The clipping path is written before the list's visible paths, so its W* n applies to
      // everything drawn after it in this list.
      if (pl.hasCurrentPath()) {
        if (TRANSLATE_LOG.isEnabled(9)) {
          TRANSLATE_LOG.log(9, "hasClippingRegion");
        }
        writePath(pl.getCurrentPath(), true, out);
      }
      if (pathElements != null) {
        if (TRANSLATE_LOG.isEnabled()) {
          TRANSLATE_LOG.log(9, "pathElements != null");
        }
        // A newline separates the clip, or the earlier list, from the first visible path's
        // operators.
        out.write(PdfObject.NEWLINE_BYTES);
        for (int j = 0; j < pathElements.size(); j++) {
          writePath((XifVectorPath) pathElements.get(j),
              false, out);
        }
      }
      // After a list that set a clip, the state is restored to the saved snapshot and saved again,
      // so the next list starts from that snapshot. Lists without a clip keep the state as it
      // stands.
      if (pl.hasCurrentPath()) {
        graphicsState.restoreState();
        graphicsState.saveState();
      }
    }
    graphicsState.restoreState();
    TRANSLATE_LOG.exit();
  }

  /*------------------------------------------------------------*
   | 
   | Writes the graphics state, the fill and stroke of one path;
   | a clipping path is finished with W* n.
   | 
   | @throws
   | IOException
   *------------------------------------------------------------*/
  private void writePath(XifVectorPath path, boolean isClip,
      D2eByteArrayOutputStream out) throws IOException {
    WRITE_PATH_LOG.entry();
    List vectors = Arrays.asList(path.getVectors());
    // Resetting pathOpen means the first drawLines call of each path becomes a move, even if the
    // previous path ended without drawClose.
    pathOpen = false;
    writeGraphicsState(path, out);

    // For visible paths, writeFillAndStroke draws the vectors itself, between its opening and
    // closing operators. Only the clip branch below draws them directly.
    if (!isClip)
      writeFillAndStroke(path, out);
    if (isClip) {
      if (WRITE_PATH_LOG.isEnabled())
      {
        WRITE_PATH_LOG.log(9, "isClip");
        WRITE_PATH_LOG.log(9,
            "pdfPath.addOperator(PdfOperator.Wstar)");
        WRITE_PATH_LOG.log(9,
            "pdfPath.addOperator(PdfOperator.n)");
      }
      for (int j = 0; j < vectors.size(); j++)
        ((XifVector) vectors.get(j)).draw(this);
      // The clip is ended with the even-odd clip operator followed by the end-path operator, so
      // the clip outline itself is never painted.
      pdfPath.writeOperator(ContentOperator.CLIP_EVEN_ODD);
      pdfPath.writeOperator(ContentOperator.END_PATH);
    }
    out.write(PdfObject.NEWLINE_BYTES);
    WRITE_PATH_LOG.exit();
  }

  private void writeFillAndStroke(XifVectorPath path,
      D2eByteArrayOutputStream out) throws IOException {
    WRITE_PATH_LOG.entry();
    List vectors = Arrays.asList(path.getVectors());
    ContentOperator strokeOperator = null;
    ContentOperator fillOperator = null;
    if (vectors != null)
    {

      // Whether the path is stroked is read from isAntiAlias, and that flag selects the stroking
      // variant of each operator below.
      boolean isStroked = path.isAntiAlias();

      // Solid fills pick one operator from fill mode and stroking: winding gives FILL_STROKE or
      // FILL, and any other mode gives FILL_STROKE_EVEN_ODD or FILL_EVEN_ODD. fillOperator stays
      // null.
      if (path.getFillType() == XifVectorPath.fillSolid)
      {
        XifVectorPath.XifVectorFillMode switchFillMode = path
            .getFillMode();

        if (WRITE_PATH_LOG.isEnabled(9))
          WRITE_PATH_LOG
              .log(9, "XifVectorPath Fill Style == FILL_STYLE_SOLID ");

        if (switchFillMode == XifVectorPath.fillModeWinding)
        {
          if (WRITE_PATH_LOG.isEnabled(9))
            WRITE_PATH_LOG
                .log(9, "XifVectorPath Fill Mode == FILL_MODE_WINDING ");
          if (isStroked)
          {
            if (WRITE_PATH_LOG.isEnabled(9))
              WRITE_PATH_LOG
                  .log(9, "isStroked: strokeFill = PdfOperator.B  ");
            strokeOperator = ContentOperator.FILL_STROKE;
          }
          else
          {
            if (WRITE_PATH_LOG.isEnabled(9))
              WRITE_PATH_LOG
                  .log(9, " not Stroked: strokeFill = PdfOperator.f  ");
            strokeOperator = ContentOperator.FILL;
          }
        }
        else
        {
          if (WRITE_PATH_LOG.isEnabled(9))
            WRITE_PATH_LOG
                .log(9,
                    "XifVectorPath Fill Mode != FILL_MODE_WINDING ");
          if (isStroked)
          {
            if (WRITE_PATH_LOG.isEnabled(9))
              WRITE_PATH_LOG.log(9,
                  "isStroked: strokeFill = PdfOperator.Bstar  ");
            strokeOperator = ContentOperator.FILL_STROKE_EVEN_ODD;
          }
          else
          {
            if (WRITE_PATH_LOG.isEnabled(9))
              WRITE_PATH_LOG.log(9,
                  "not Stroked: strokeFill = PdfOperator.fstar  ");
            strokeOperator = ContentOperator.FILL_EVEN_ODD;
          }
        }
      }
      else if (path.getFillType() == XifVectorPath.fillPattern)
      {
        if (WRITE_PATH_LOG.isEnabled(9))
        {
          WRITE_PATH_LOG
              .log(9, "XifVectorPath Fill Style == FILL_STYLE_PATTERN ");
          WRITE_PATH_LOG.log(9,
              " pdfPath.addOperator(PdfOperator.q, PdfObject.NL) ");
        }
        // Pattern fills open a save-state before the outline so that the even-odd clip set below
        // can be undone by the RESTORE_STATE written after the pattern.
        pdfPath.writeOperatorWithData(ContentOperator.SAVE_STATE,
            PdfObject.NEWLINE_BYTES);
        fillOperator = ContentOperator.CLIP_EVEN_ODD;
        if (isStroked)
        {
          if (WRITE_PATH_LOG.isEnabled(9))
            WRITE_PATH_LOG
                .log(9, "isStroked: strokeFill = PdfOperator.S  ");
          strokeOperator = ContentOperator.STROKE;
        }
        else
        {
          if (WRITE_PATH_LOG.isEnabled(9))
            WRITE_PATH_LOG.log(9,
                "not Stroked: strokeFill = PdfOperator.n  ");
          strokeOperator = ContentOperator.END_PATH;
        }
      }
      else if (path.getFillType() == XifVectorPath.fillGradient)
      {
        // Gradient fills only hand the gradient to the resource writer before the outline is
        // drawn. Both operators stay null here.
        BackgroundElement gradient = path.getGradient();
        resourceHandler.writeShading(gradient, resources);
      }
      else
      {
        if (WRITE_PATH_LOG.isEnabled(9))
          WRITE_PATH_LOG.log(9,
              "XifVectorPath Fill Style n == ", path.getFillType().toString());
        // Fill types that are neither solid, pattern nor gradient are only stroked. When the path
        // is not stroked, both operators stay null.
        if (isStroked)
        {
          if (WRITE_PATH_LOG.isEnabled(9))
            WRITE_PATH_LOG
                .log(9, "isStroked: strokeFill = PdfOperator.n  ");
          strokeOperator = ContentOperator.STROKE;
        }
        else
        {
          if (WRITE_PATH_LOG.isEnabled(9))
            WRITE_PATH_LOG
                .log(9,
                    "no Stroked: strokeFill doesn't SET !!!  ");
        }
      }

      // The vectors are drawn only after the save-state and any shading call above, and before the
      // painting operators, so the segments sit between them in the stream.
      for (int j = 0; j < vectors.size(); j++)
      {
        ((XifVector) vectors.get(j)).draw(this);

      }
      if (WRITE_PATH_LOG.isEnabled(9))
        WRITE_PATH_LOG
            .log(9, "pdfPath.setFillClip(strokeFill, clip) ");

      // Receives the stroke or fill operator followed by the clip operator. Both can be null, in
      // the gradient branch and for the unstroked fallback.
      pdfPath.writeOperators(strokeOperator, fillOperator);
      if (path.getFillType() == XifVectorPath.fillPattern)
      {
        out.write(PdfObject.NEWLINE_BYTES);
        RasterObject pattern = path.getPattern();
        // The pattern raster is written, when present, after the clip is set and before
        // RESTORE_STATE, so it is confined to the path outline.
        if (pattern != null)
          resourceHandler.writeFont(pattern, resources);
        if (WRITE_PATH_LOG.isEnabled(9))
          WRITE_PATH_LOG.log(9,
              "pdfPath.addOperator(PdfOperator.Q) ");
        pdfPath.writeOperator(ContentOperator.RESTORE_STATE);
      }
    }
  }

  private void writeGraphicsState(XifVectorPath path,
      D2eByteArrayOutputStream out) {
    MfctColor color = path.getPaintColor();

    // Each setting is handed to graphicsState together with the output stream, before any path
    // operator for this path. The line width is first converted from glyph space, and the stroke
    // color comes from getLinePaint, not the paint color.
    graphicsState.writeCapStyle(path.getCapStyle(), out);
    graphicsState.writeDashPattern(path.getDashPattern(), out);
    graphicsState.writeFillColor(color, out);
    graphicsState.writeFlatness(path.getLineWidth(), out);
    graphicsState.writeJoinStyle(path.getJoinStyle(), out);
    graphicsState.writeLineWidth(UnitConverter
        .fromGlyphSpace(path.getStrokeMargin()), out);
    graphicsState.writeMiterLimit(path.getScale(), out);
    graphicsState.writeStrokeColor(path.getLinePaint(), out);
  }

  /**
   * These flags report which primitives this painter supports: only Bezier returns true, and lines
   * and close return false.
   */
  public boolean canDrawLine() {
    return false;
  }

  public boolean canDrawBezier() {
    return true;
  }

  public boolean canDrawClose() {
    return false;
  }

  /**
   * Arcs produce no output here; the call only logs at level 1 and leaves the path unchanged.
   */
  public void drawCurveTo(Point[] p) {
    DRAW_ARC_LOG.entry();
    if (DRAW_ARC_LOG.isEnabled(1))
    {
      DRAW_ARC_LOG
          .log(1, " CODING ERROR !!!");
      DRAW_ARC_LOG.log(1,this.getClass().toString()
          + "can not draw Arc !!!");
    }
    DRAW_ARC_LOG.exit();
  }

  public void drawBezier(Point[] p) {
    DRAW_BEZIER_LOG.entry();
    // Points are taken in groups of three as control, control and end point. Any one or two
    // leftover points are ignored; for example, 7 points give 2 curves from points 0 to 5.
    int bound = p.length / 3;
    for (int i = 0; i < bound; i++) {
      pdfPath.curveToPoints(p[i * 3], p[i * 3 + 1], p[i * 3 + 2]);
      if (DRAW_BEZIER_LOG.isEnabled(9))
      {
        DRAW_BEZIER_LOG.log(9, "Cube TO:");
        DRAW_BEZIER_LOG.log(9, " (" + p[i * 3].x + ","
            + p[i * 3].y + ")");
        DRAW_BEZIER_LOG.log(9, " (" + p[i * 3 + 1].x + ","
            + p[i * 3 + 1].y + ")");
        DRAW_BEZIER_LOG.log(9, " (" + p[i * 3 + 2].x + ","
            + p[i * 3 + 2].y + ")");
      }
    }
    DRAW_BEZIER_LOG.exit();
  }

  /**
   * Quad curves, like arcs, only log at level 1 and add nothing to the path.
   */
  public void drawQuadTo(Point[] p) {
    DRAW_FILLET_LOG.entry();
    if (DRAW_FILLET_LOG.isEnabled(1))
    {
      DRAW_FILLET_LOG.log(1,
          " CODING ERROR !!!");
      DRAW_FILLET_LOG.log(1, this.getClass().toString()
          + "can not draw Fillet !!!");
    }
    DRAW_FILLET_LOG.exit();
  }

  /**
   * The first call only moves to the first point; later calls draw lines
   * through all given points.
   */
  public void drawLines(Point[] p) {
    DRAW_LINE_LOG.entry();
    // pathOpen is cleared by drawClose and at the start of each path, so a path's first call
    // moves instead of drawing lines.
    if (pathOpen)
    {
      pdfPath.lineToPoint(p[0]);
      if (DRAW_LINE_LOG.isEnabled(9))
        DRAW_LINE_LOG.log(9, "Draw LineTo (" + p[0].x
            + "," + p[0].y + ")");
      for (int i = 1; i < p.length; i++)
      {
        pdfPath.lineToPoint(p[i]);
        if (DRAW_LINE_LOG.isEnabled(9))
          DRAW_LINE_LOG.log(9, "Draw LineTo (" + p[i].x
              + "," + p[i].y + ")");
      }
    }
    else
    {
      // On the first call only p[0] is used and the other points are dropped. For example,
      // drawLines([a, b]) followed by drawLines([c]) emits a move to a and then a line to c.
      pdfPath.moveToPoint(p[0]);
      if (DRAW_LINE_LOG.isEnabled(9))
        DRAW_LINE_LOG.log(9, "Draw MoveTo (" + p[0].x
            + "," + p[0].y + ")");
      pathOpen = true;
    }
    DRAW_LINE_LOG.exit();
  }

  public void drawMoveTo(Point[] p) {
    DRAW_MOVE_LOG.entry();
    if (DRAW_MOVE_LOG.isEnabled(9))
      DRAW_MOVE_LOG.log(9, "Draw MoveTo (" + p[0].x
          + "," + p[0].y + ")");
    // Only p[0] is used. This sets pathOpen, so the next drawLines call draws lines from this
    // point instead of moving again.
    pdfPath.moveToPoint(p[0]);
    pathOpen = true;
    DRAW_MOVE_LOG.exit();
  }

  public void drawClose(Point[] p) {
    DRAW_CLOSE_LOG.entry();
    if (DRAW_CLOSE_LOG.isEnabled(9))
      DRAW_CLOSE_LOG.log(9, "Draw close path ");
    // After the close, pathOpen is false, so a following drawLines call starts a new subpath with
    // a move.
    pdfPath.closePath();
    pathOpen = false;
    DRAW_CLOSE_LOG.exit();
  }

} // PdfVectorGraphics
