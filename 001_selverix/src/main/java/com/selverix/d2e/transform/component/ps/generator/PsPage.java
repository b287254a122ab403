/*
 * Turns one XIF page into PostScript text, kept in a setup buffer (page header, tray, plex, page
 * size and the page transform) and a content buffer (everything drawn). translate is the driver:
 * it writes the setup, then paints forms, backgrounds, shading, vector paths, lines, images and
 * text in back-to-front order, flushes pending form resources and closes the page with a trailer.
 * The page is also the StyleListener of its StyleState, and its ...Changed methods write the
 * matching operators into the content buffer. appendTo or writeTo must run after translate; they
 * emit setup before content. Pages built with the first constructor set useSetupBuffer, have no
 * setup buffer, and skip setup and trailer.
 */
package com.selverix.d2e.transform.component.ps.generator;

import com.selverix.d2e.transform.common.PlaceholderTransform;
import com.selverix.d2e.transform.common.StyleState;
import com.selverix.d2e.transform.common.TransformPage;
import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.d2e.transform.common.StyleListener;
import com.selverix.d2e.transform.common.xif.BoxRect;
import com.selverix.d2e.transform.common.xif.BarcodeObject;
import com.selverix.d2e.transform.common.xif.TextElement;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.common.xif.RasterObject;
import com.selverix.d2e.transform.common.xif.ModalElement;
import com.selverix.d2e.transform.common.xif.ScaledImage;
import com.selverix.d2e.transform.common.xif.BackgroundElement;
import com.selverix.d2e.transform.common.xif.vector.XifVectorPath;
import com.selverix.d2e.transform.common.xif.vector.VectorPathList;
import com.selverix.d2e.transform.common.xif.vector.IntArrayTag;
import com.selverix.d2e.transform.common.xif.DuplexMode;
import com.selverix.d2e.transform.component.ps.common.PsOperator;
import com.selverix.d2e.transform.component.ps.generator.parm.PsGeneratorParmHandler;
import com.selverix.d2e.transform.component.ps.generator.parm.ShiftByParmHandler;
import com.selverix.d2e.transform.component.ps.generator.parm.ShadeMapParmHandler;
import com.selverix.d2e.transform.component.ps.generator.parm.PsGeneratorParm;
import com.selverix.d2e.transform.component.ps.generator.parm.CompressParmHandler;
import com.selverix.d2e.transform.component.ps.generator.parm.ShadeModeParmHandler;
import com.selverix.d2e.transform.component.ps.generator.parm.ShadeMode;
import com.selverix.d2e.util.Ascii85;
import com.selverix.d2e.util.CoordSys;
import com.selverix.d2e.util.Matrix;
import com.selverix.d2e.util.compress.BitReader;
import com.selverix.d2e.util.compress.BitWriter;
import com.selverix.d2e.util.compress.Group4;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.util.raster.WritableMonoColorRaster;
import com.selverix.util.raster.BaseRaster;
import com.selverix.d2e.xdc.component.cprint.parm.DirEnum;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * This class converts an XDC XIF page object into the PostScript
 * statements that represent that page.
 *
 */
public class PsPage extends TransformPage
  implements StyleListener, PsPainter {
  /**
   * Debug context used for entry and exit tracing by both constructors.
   */
  private static final DebugContext LOG =
      Debug.getDC("com.selverix.d2e.transform.component.ps.generator.ic");
  /**
   * Also used by writePageTrailer, so page setup and trailer share one trace context.
   */
  private static final DebugContext beginPageLog =
      Debug.getDC("com.selverix.d2e.transform.component.ps.generator.PsPage.beginPage");
  private static final DebugContext endPageLog =
      Debug.getDC("com.selverix.d2e.transform.component.ps.generator.PsPage.endPage");
  private static final DebugContext translateLog =
      Debug.getDC("com.selverix.d2e.transform.component.ps.generator.PsPage.translate");
  /**
   * Shared by appendTo and writeTo.
   */
  private static final DebugContext writeToLog =
      Debug.getDC("com.selverix.d2e.transform.component.ps.generator.PsPage.writeTo");

  /**
   * Cast to PsGeneratorParmHandler wherever compression, shade mode, shift, scale or two-up
   * settings are read.
   */
  private PsGeneratorParm params;
  /**
   * Source of form resources in addForm; both constructors also pass it to the superclass.
   */
  private PsPageContext resources;
  /**
   * Supplies plex mode, input tray and page size to writePageSetup; only the second constructor
   * sets it, and only pages from that constructor run writePageSetup.
   */
  private PageState pageSetup;
  /**
   * Set from pageData.getPageCount(), not from the constructor's pageIndex argument. Its parity
   * drives two-up placement, it is the output id for form lookups, and it is compared with
   * resource priority when resources are flushed.
   */
  private int pageIndex = 0;
  /**
   * Written twice into the %%Page comment.
   */
  private int pageNumber = 0;
  /**
   * Kept by translate so that addForm can hand it to PsForm.writeForm.
   */
  private PlaceholderTransform placeholder;
  /**
   * True only for pages from the first constructor. It suppresses page setup and trailer and form
   * matrices. It sends flushed resources to contentBuffer, and image and shade colours are then
   * written directly through strokePaintChanged instead of through graphicsState.
   */
  private boolean useSetupBuffer = false;
  /**
   * Stays null when useSetupBuffer is true; every use of it is guarded by that flag.
   */
  private PsStreamWriter setupBuffer = null;
  /**
   * writeImageRegion temporarily points this field at another writer and restores it in a finally
   * block.
   */
  private PsStreamWriter contentBuffer =
    new PsStreamWriter("PsPage contents", 256);
  /**
   * Created on first compressed image and reused for later images on this page.
   */
  private Group4 group4Encoder = null;
  private Ascii85 ascii85Encoder = null;
  private ArrayList pageItems = new ArrayList();

  /**
   * Built with this page as its listener; drawLine and the image and shade methods set stroke and
   * fill through it.
   */
  private StyleState graphicsState;

  /**
   * Maps XIF coordinates into output space for images, shading, paths and text; its output width
   * and height size the page in writePageSetup.
   */
  CoordTransform transform;
  /**
   * Page size from CoordSys.scale(..., 1000); drawLine uses scale.y as the page height when
   * flipping y.
   */
  private Point2D.Float scale;
  /**
   * In the second constructor x comes from getPageId() and y from getPageSequence().
   */
  private Point pageSize;

  /**
   * Taken from the getTwoUp parameter; when true, pages are scaled and rotated in pairs onto one
   * sheet.
   */
  private boolean isDuplex = false;

  //----------------------------------------------------------------------------
  // Constructor that uses a given transform and page size; the page content
  // is written without a separate setup buffer.
  //----------------------------------------------------------------------------
  public PsPage(PsGenerator generator, XifPage pageData, PsPageContext resources,
  CoordTransform transform, Point pSize) {
    // The superclass receives page index 0 for this kind of page.
    super(generator, pageData, resources, 0);

    DebugContext log = LOG;
    log.entry();

    this.resources = resources;
    this.params = generator.getParms();
    this.graphicsState = new StyleState(this);
    this.transform = transform;
    this.pageSize = pSize;
    // With this set, no setup buffer is created, and translate writes neither page setup nor
    // trailer.
    this.useSetupBuffer = true;
    scale = CoordSys.scale(pageSize.x, pageSize.y, 1000);

    if (log.isEnabled(9)) {
      log.log(9, toString());
    }

    log.exit();
  }

  //----------------------------------------------------------------------------
  // Main constructor, where the "pageData" parameter contains the XIF data
  // that represents an entire page.
  //----------------------------------------------------------------------------
public PsPage(PsGenerator generator, XifPage pageData, PsPageContext resources,
    int pageIndex, int inpTrayPageIndex, PageState pageSetup) {
    super(generator, pageData, resources, pageIndex);

    DebugContext log = LOG;
    log.entry();

    this.resources = resources;
    this.params = generator.getParms();
    this.pageNumber = inpTrayPageIndex;
    this.pageSetup = pageSetup;
    // Overrides the index passed in; the pageIndex argument only reaches the superclass.
    this.pageIndex = pageData.getPageCount();
    this.graphicsState = new StyleState(this);
    this.pageSize = new Point(super.pageData.getPageId(), super.pageData.getPageSequence());

    // A fresh transform sized to the page, unlike the first constructor, which takes one from the
    // caller.
    this.transform = new CoordTransform(pageSize.x, pageSize.y, 0);
    this.scale = CoordSys.scale(pageSize.x, pageSize.y, 1000);

    isDuplex = ((PsGeneratorParmHandler) params).getTwoUp();
    // Only this constructor creates a setup buffer, which writePageSetup and writePageTrailer
    // need.
    setupBuffer = new PsStreamWriter("PsPage setup", 256);

    if (log.isEnabled(9)) {
      log.log(9, toString());
    }

    log.exit();
  }

  /**
   * Items added here are written in the resource flush at the end of translate, once each, because
   * of the cached flag.
   */
  public void addPageItem(PsResource pageItem) {
    pageItems.add(pageItem);
  }

  public PsStreamWriter getContentBuffer() {
    return contentBuffer;
  }

  public int getPageNumber() {
    return pageNumber;
  }

  public PsStreamWriter getSetupBuffer() {
    return setupBuffer;
  }

  public XifPage getPageData() {
    return super.pageData;
  }

  public void writeImage(final ScaledImage scaledImage, final CoordTransform transform,
                         PsStreamWriter targetBuffer)
               throws IOException {
        // Passes the image's own units as the resolution of the region.
        BaseRaster srcRaster= scaledImage.getRaster();
        writeImageRegion(srcRaster, scaledImage.getX(),
                         scaledImage.getY(), scaledImage.getWidth(), scaledImage.getHeight(),
                         scaledImage.getUnits(), scaledImage.getColor(), transform,     targetBuffer);
  }

  public void writeSurface(RasterObject rasterObj, final CoordTransform transform,
                         PsStreamWriter targetBuffer)
               throws IOException
  {
        // Local page size shadowing the field, rebuilt from the page data.
        Point pageSize = new Point(super.pageData.getPageId(), super.pageData.getPageSequence());
        BaseRaster patternRaster= rasterObj.getPattern();
        // Converts the raster object's bounds at its own resolution into a device-pixel rectangle
        // of the tiled raster.
        CoordSys coordSys = new CoordSys(pageSize.x, pageSize.y, super.pageData.getMaxHeight(), rasterObj.getResolution(), 0);
        Rectangle rasterBBox = coordSys.convert(rasterObj.getX(), rasterObj.getY(),
                                                            rasterObj.getWidth(), rasterObj.getHeight());
        // A zero-sized box writes nothing, so no empty raster is ever built.
        if (rasterBBox.width == 0 || rasterBBox.height == 0) {
                 return;
        }
        WritableMonoColorRaster wrasterObj = new WritableMonoColorRaster(
                                                            rasterBBox.width,
                                                            rasterBBox.height,
                                                            patternRaster.toString());
        // Fills the whole new raster by repeating the pattern raster, so the result is written as
        // one ordinary image mask.
        wrasterObj.fillPattern(null, patternRaster, null, null, null, null);

        writeImageRegion(wrasterObj, rasterObj.getX(), rasterObj.getY(),
                          rasterObj.getWidth(), rasterObj.getHeight(),
                          rasterObj.getResolution(), rasterObj.getColor(), transform,    targetBuffer);
  }

  //----------------------------------------------------------------------------
  // Writes an image to the contentBuffer
  //----------------------------------------------------------------------------
  public void writeImageRegion(BaseRaster image, int xOrig, int yOrig, int width,
                                int height, int units, MfctColor color,
                                final CoordTransform transform,
                                PsStreamWriter targetBuffer)
               throws IOException {
    // A null target means the page's own content buffer.
    if (targetBuffer == null)
      targetBuffer = contentBuffer;
    // The helpers called below all write to contentBuffer, so the field is pointed at the target
    // for the duration and restored in the finally block even if encoding throws.
    PsStreamWriter savedBuffer = contentBuffer;
    contentBuffer = targetBuffer;
    try {

    // Passes the region's far y edge (yOrig + height) to convertRect.
    Rectangle2D.Double imageArea = transform.convertRect(xOrig, yOrig + height, width, height);
    // Maps the unit square onto the image area; an area of 100 by 50 at (10, 20) gives [100 0 0 50
    // 10 20].
    double[] mm = {imageArea.getWidth(), 0.0, 0.0, imageArea.getHeight(),
                   imageArea.getX(), imageArea.getY()};

    int imgWidth = image.getWidth();
    int imgHeight = image.getHeight();

    // Image matrix that flips rows so row 0 lands at the top; an 8 by 4 raster gives [8 0 0 -4 0
    // 4].
    double[] subMatrix = {imgWidth, 0.0, 0.0, -imgHeight, 0.0, imgHeight};

    CompressParmHandler compression = ((PsGeneratorParmHandler) params).getCompress();
    boolean compress = compression.getCompress();
    // The maximum record length becomes the line-length limit in writeEncodedData, where 0 or
    // anything above 256 is treated as 256.
    int lineLength = compression.getMaxRecordLength();

    // Save the graphics state.
    contentBuffer.writeOperator(PsOperator.GSAVE);
    contentBuffer.writeNewline();

    // Set the paint color.
    if (!useSetupBuffer) {
      // Pages with a setup buffer go through graphicsState; others get a setrgbcolor written
      // directly.
      graphicsState.setFillPaint(color);
    }
    else {
      this.strokePaintChanged(color);
    }

    contentBuffer.writeArray(mm, PsOperator.CONCAT);

    // The string array that defines the image.
    contentBuffer.writeLine("/stringarray [");
    // Fills the array with Ascii85 or hex strings depending on compression and platform.
    writeImageData(image, compress, lineLength);
    contentBuffer.writeLine("] def");

    // The boolean operand is false for compressed data and true for plain data; the operands
    // otherwise match.
    if (compress) {
      contentBuffer.writeString("0 " + imgWidth + " " + imgHeight + " false ");
    } else {
      contentBuffer.writeString("0 " + imgWidth + " " + imgHeight + " true ");
    }
    contentBuffer.writeArray(subMatrix, null, false);
    contentBuffer.writeString("/RI load ");

    // Compressed data is read through a CCITT fax decode filter.
    if (compress) {
      // K -1 selects pure two-dimensional (Group 4) CCITT decoding, matching the Group4 encoder
      // used in writeEncodedData; Columns and Rows must equal the raster size.
      contentBuffer.writeString("<</K -1/Columns " + imgWidth + " /Rows " + imgHeight
          + ">>/CCITTFaxDecode filter ");
    }

    contentBuffer.writeOperator(PsOperator.IMAGEMASK);
    contentBuffer.writeOperator(PsOperator.POP);
    contentBuffer.writeNewline();

    // Restore the graphics state.
    contentBuffer.writeOperator(PsOperator.GRESTORE);
    contentBuffer.writeNewline();
    } finally {
      contentBuffer = savedBuffer;
    }
  }

  //----------------------------------------------------------------------------
  /// Writes the the page buffer to the target PsStreamWriter
  //----------------------------------------------------------------------------
  public void appendTo(PsStreamWriter targetBuffer) {

    // Setup must precede content: it holds the %%Page header, the resources and the GS and concat
    // that the content's trailer closes.
    DebugContext log = writeToLog;
    log.entry();
    if (!useSetupBuffer)
      this.setupBuffer.copyTo(targetBuffer);

    this.contentBuffer.copyTo(targetBuffer);

    log.exit();
  }

  //----------------------------------------------------------------------------
  /// Writes the the page buffer to the target OutputStream
  //----------------------------------------------------------------------------
  public void writeTo(OutputStream target)
                        throws IOException {

    // Same ordering as appendTo, but streamed straight to an OutputStream.
    DebugContext log = writeToLog;
    log.entry();
    if (!useSetupBuffer)
      this.setupBuffer.writeTo(target);

    this.contentBuffer.writeTo(target);

    log.exit();
  }

  public void capStyleChanged(XifVectorPath.XifVectorCapStyle capStyle)
  {
     // Writes the cap style code followed by SLC.
     this.contentBuffer.writeLine(Integer.toString(capStyle.getCode()) + " SLC");
  }

  public void dashArrayChanged(IntArrayTag dashArraySize)
  {
     // Builds "[d1 d2 ...] n SD" with n from getCount(); values {3, 2} with count 2 give "[3 2] 2
     // SD", and an empty array gives "[] n SD".
     int[] dashes = null;
     String stremSLD = "[";
     dashes = dashArraySize.getValues();
     for (int i = 0; i < dashes.length; ++i) {
       stremSLD = stremSLD + Integer.toString(dashes[i]);
       if (i != dashes.length - 1)
       stremSLD = stremSLD + " ";
     }
     stremSLD = stremSLD + "] " + Integer.toString(dashArraySize.getCount()) + " ";
     stremSLD = stremSLD + "SD";
     this.contentBuffer.writeLine(stremSLD);
  }

  public void strokePaintChanged(MfctColor color) {
     // Each component is scaled to the 0 to 1 range that setrgbcolor expects.
     double[] doubleColor = new double[3];

     doubleColor[0] = color.getRedScaled(1);
     doubleColor[1] = color.getGreenScaled(1);
     doubleColor[2] = color.getBlueScaled(1);
     this.contentBuffer.writeDoubleArray(doubleColor, PsOperator.SETRGBCOLOR);
  }

  public void opacityChanged(double opacity) {
     // Opacity is written with three decimals before SETOPACITY.
     this.contentBuffer.writeDouble(opacity, 3);
     this.contentBuffer.writeSpace();
     this.contentBuffer.writeOperator(PsOperator.SETOPACITY);
     this.contentBuffer.writeNewline();
  }

  public void joinStyleChanged(XifVectorPath.XifVectorJoinStyle joinStyle)
  {
     this.contentBuffer.writeString(Integer.toString(joinStyle.getCode()));
     this.contentBuffer.writeSpace();
     this.contentBuffer.writeOperator(PsOperator.SETLINEJOIN);
     this.contentBuffer.writeNewline();
  }

  public void strokeWidthChanged(double width)
  {
     // Unlike the other listeners, no newline follows the operator.
     this.contentBuffer.writeDouble(width, 3);
     this.contentBuffer.writeSpace();
     this.contentBuffer.writeOperator(PsOperator.SETLINEWIDTH);
  }

  public void miterLimitChanged(double limit)
  {
     this.contentBuffer.writeDouble(limit, 3);
     this.contentBuffer.writeSpace();
     this.contentBuffer.writeOperator(PsOperator.SETMITERLIMIT);
  }

  public void fillPaintChanged(MfctColor color) {
     // Writes the same setrgbcolor as strokePaintChanged, so whichever was called last sets the
     // colour.
     double[] doubleColor = new double[3];

     doubleColor[0] = color.getRedScaled(1);
     doubleColor[1] = color.getGreenScaled(1);
     doubleColor[2] = color.getBlueScaled(1);
     this.contentBuffer.writeDoubleArray(doubleColor, PsOperator.SETRGBCOLOR);
  };

  public String toString() {
    StringBuffer buffer = new StringBuffer();

    buffer.append("pageSize=");
    buffer.append(pageSize.toString());

    return buffer.toString();
  }

  public void translate(PlaceholderTransform placeholder) throws Exception {

    DebugContext log = translateLog;
    log.entry();

    // addForm reads this later when a form is first written.
    this.placeholder = placeholder;

    // Pages without a setup buffer skip the header entirely.
    if (!useSetupBuffer)
       writePageSetup();


    // This section will put overlays and forms with mode 1 onto the page
    // before the page content.
    ModalElement[] constantFormRefElements = super.pageData.getConstantFormRefElements();
    // Later output paints over earlier output, so mode 1 forms are placed first and sit beneath
    // all page content.
    for (int i = 0; i < constantFormRefElements.length; i++) {
       if (constantFormRefElements[i].getMode() == 1) {
         addForm(constantFormRefElements[i]);
       }
    }


    BarcodeObject barcodeObjs[]= null;
    // Each of these elements is placed as a form through addForm.
    barcodeObjs= super.pageData.getFormRefElements();
    for (int i = 0; i < barcodeObjs.length; i++) {
         addForm(barcodeObjs[i]);
	}

    // This will generate code to draw background elements.
    BackgroundElement[] bkgElements = super.pageData.getBackgroundElements();
    for (int i = 0; i < bkgElements.length; i++) {
      drawLabel(bkgElements[i]);
    }

    // This will generate code to track and draw shading.
    RasterObject[] shadeElements = super.pageData.getShadeElements();
    // In MAP mode a shade with a matching shade-map entry becomes a solid fill in the mapped
    // colour; unmatched shades, and all shades in other modes, are drawn as tiled pattern images.
    if (shadeElements.length > 0) {
      PsGenerator generator = (PsGenerator) super.document;
      ShadeMode currentShadeMode = ((PsGeneratorParmHandler) this.params).getShadeMode();
      for (int imgIndex = 0; imgIndex < shadeElements.length; imgIndex++) {
        RasterObject shadeElement = shadeElements[imgIndex];
        if (currentShadeMode.equals(ShadeMode.MAP)) {
          ShadeModeParmHandler shadeMode = findMatchingPattern(generator, shadeElement);
          if (shadeMode != null)
            this.setPatternFill(shadeElement, shadeMode);
          else {
            drawPatternImage(shadeElement);
          }
        } else {
          drawPatternImage(shadeElement);
        }
      }
    }

    // This will generate code to draw vector elements.
    VectorPathList[] vectorElements = super.pageData.getVectorElements();
    if (vectorElements.length > 0) {
      drawPaths(vectorElements);
    }

    // This section generates code to draw lines.
    BoxRect[] lineElements = super.pageData.getLineElements();
    for (int i = 0; i < lineElements.length; i++) {
      drawLine(lineElements[i]);
    }

    ScaledImage[] images = super.pageData.getImageElements();
    for (int i = 0; i < images.length; i++) {
      // Null target sends each image to contentBuffer.
      writeImage(images[i], transform, null /*targetBuffer*/);
    }

    // This will generate code to draw the text elements. The TextWriter
    // stores the state of the current style and writes out PostScript
    // statements to reflect the state as needed each time a new style is
    // encountered.
    TextElement[] textElements = super.pageData.getTextElements();
    if (textElements.length > 0) {
      // One translator handles all text elements so that style state carries from one element to
      // the next.
      PsTextTranslator textWriter = new PsTextTranslator( (PsPageContext) super.generator,
          this, transform, graphicsState);
      textWriter.translate(textElements);
    }

    // This section will put overlays and forms with mode 0 onto the page
    // after the page content.
    for (int i = 0; i < constantFormRefElements.length; i++) {
       if (constantFormRefElements[i].getMode() == 0) {
         addForm(constantFormRefElements[i]);
       }
    }

    // Write out the forms used by this page that have not been written yet.
    for (int i=0; i<pageItems.size(); i++) {
      PsResource pageItem = (PsResource)pageItems.get(i);

      if (!pageItem.isCached() && pageIndex <= pageItem.getPriority()) {

        // With a setup buffer, resources go there and so end up before the page content.
        if (useSetupBuffer)
          pageItem.writeTo(contentBuffer);
        else
          pageItem.writeTo(setupBuffer);
        pageItem.setCached(true);
      }
    }

    // The trailer closes the GS opened in writePageSetup.
    if (!useSetupBuffer)
      writePageTrailer();
    log.exit();
  }

private void writePageSetup() {

    // This is used to write out the PS statements needed at the beginning
    // of a page.

    DebugContext log = beginPageLog;
    log.entry();

    // Output size of the transform, used for page size and rotation offsets.
    int w = transform.getOutputWidth();
    int h = transform.getOutputHeight();

    // In two-up mode the page header is only written for odd page indexes.
    if (!isDuplex || pageIndex %2 != 0) {
      setupBuffer.writeLine("%%Page: " + pageNumber + " " + pageNumber);
      setupBuffer.writeLine("%%BeginPageSetup");

      // Emit input tray and duplex mode
      PageState ps = pageSetup;
      DuplexMode pgDplxMode = ps.getPlexMode();

      // duplex statements
      if (pgDplxMode != null) {
        // SIMPLEX writes SPL, DUPLEX writes DPL, any other non-null mode writes TPL, and null
        // writes nothing.
        if (pgDplxMode == DuplexMode.SIMPLEX) //SPL
          setupBuffer.writeLine("SPL");

        else if (pgDplxMode == DuplexMode.DUPLEX) //DPL
          setupBuffer.writeLine("DPL");

        else setupBuffer.writeLine("TPL"); //tumble

      }
      String psInpTray = ps.getInputTray();
      // input tray selector statement
      if (psInpTray != null) {
        PsGenerator g = (PsGenerator) super.document;
        // The generator maps the tray name to a selector line; a null result writes nothing.
        String traySelectorValue = g.findSelectorValue(psInpTray);
        if (traySelectorValue != null)
          setupBuffer.writeLine(traySelectorValue);
      }

      // Page size, swapped for rotated pages.
      if (ps.getPageSizeX() > 0 || ps.getPageSizeY() > 0) {
      int rotation2 = super.pageData.getPageNumber();
      int width = (rotation2 == 0 || rotation2 == 180) ?
                  w : h;
      int height = (rotation2 == 0 || rotation2 == 180) ?
                   h : w;
      setupBuffer.writeIntArray(new int[] {width, height},
		     PsOperator.DPS);
      }
    }
    // code duplicated for both page types
    setupBuffer.writeLine("GS");

    ShiftByParmHandler p = ((PsGeneratorParmHandler) params).getShiftBy();
    double scale = 1;

    double disX = p.getHShift();
    double disY = p.getVShift();

    int rotate = 0;
    double x = 0, y = 0;
    // Two-up pages are shrunk to 0.70 and rotated 270. With h=792 and no shift, an even index gets
    // y=405 (lower half) and an odd index gets y=783. h/2 is integer division.
    if (isDuplex) {
      scale = 0.70;
      rotate = 270;
      x = disY + 18.0;
      if (pageIndex % 2 == 0)
        y = h / 2 + 9 + disX / 2.0;
      else
        y = h - 9 - disX / 2.0;
    }

    else {
      double getScale = ((PsGeneratorParmHandler) params).getScaleBy();
      // The scale parameter is a percentage; 85 gives 0.85, and zero or less leaves 1.
      if (getScale > 0)
        scale = getScale * 0.01;

      rotate = super.pageData.getPageNumber();

      // Each rotation moves the origin so the rotated page stays on the sheet. For rotation 0 and
      // other values x and y stay 0, so the shift values are not applied.
      switch (rotate) {
        case 90:
          x = h - disY;
          y = disX;
          break;
        case 180:
          x = w - disX;
          y = h - disY;
          break;
        case 270:
          x = disY;
          y = w - disX;
          break;
        default:
          break;
      }
    }

    Matrix m = new Matrix(scale, scale, x, y, rotate);
    // The combined scale, rotation and translation is written as one concat.
    setupBuffer.writeArray(m.getResult(), PsOperator.CONCAT);

    log.exit();
  }
 /**
  * Looks up the shade-map entry for a shading raster by key and colour, falling back to an entry
  * named "Default", or null if neither exists.
  */
 private ShadeModeParmHandler findMatchingPattern(PsGenerator generator,
      RasterObject image) {
    ShadeModeParmHandler pattern=null;
    PsGeneratorParmHandler parms = generator.getParms();
    int patternCount = parms.getShadeMapCount();
    ShadeModeParmHandler match=null;
    ShadeModeParmHandler innershade=null;

    String imageName = computeImageKey(image.getPattern(), image.getResolution());
    MfctColor color = image.getColor();
    // Usage is recorded before matching, whether or not a match is found.
    generator.recordUsage(imageName, color);

    for (int i = 0; i < patternCount; i++) {
      pattern = parms.getShadeMap(i);
      String patName =  ((ShadeMapParmHandler) pattern).getPatternName();
      // A name match becomes the candidate, and the loop stops at the first one whose colour also
      // matches. Without a colour match the last name match wins.
      if (imageName.equals(patName)) {
        match = pattern;
        if (color.isSameAs(super.document.getContext().getTransform().getFontForKey(
            ((ShadeMapParmHandler) pattern).getColor().toUpperCase())))
          break; // this is the match we are lookng for
      }
      if ("Default".equals(patName)) {
        innershade=pattern;
      }
    }
    // Only when no name matched is the "Default" entry used.
    if(match==null){
        match=innershade;
    }
    return match;
  }

  /**
   * Builds "height.width.scale.checksum" for a raster, so equal patterns at equal resolution get
   * the same key.
   */
  private String computeImageKey(BaseRaster image, int scale) {
    int imgHeight = image.getHeight();
    int imgWidth = image.getWidth();
    int bpr = image.getBytesPerLine();
    byte[] data = image.getData(null);

    int checksum = 0;
    for (int i=0; i<imgHeight; i++) {
      for (int j=0; j<bpr; j++)
	 checksum += i ^ (data[i * bpr + j]) & 0xFF;
    }

    // Reduces the sum to 0 through 9999; abs covers a negative remainder after int wrap-around.
    checksum = Math.abs(checksum % 10000);

    StringBuffer key = new StringBuffer();
    key.append(imgHeight);
    key.append(".");
    key.append(imgWidth);
    key.append(".");
    key.append(scale);
    key.append(".");
    key.append(checksum);
    return new String(key);
  }

private void writePageTrailer() {

    // This is used to write out the PS statements needed at the end
    // of a page.

    DebugContext log = beginPageLog;
    log.entry();
    // True for odd indexes, the first half of a two-up sheet.
    boolean duplex_even = pageIndex % 2 != 0;
    // Every page that wrote a %%Page header ends its setup here.
    if (!isDuplex || duplex_even)
      setupBuffer.writeLine("%%EndPageSetup");

    // The first half of a two-up sheet only restores state, so the second half draws on the same
    // sheet.
    if (isDuplex && duplex_even)
      contentBuffer.writeLine("GR");

    // Pages that end a sheet, and every page outside two-up mode, restore state and emit showpage.
    if (!isDuplex || !duplex_even) {
      contentBuffer.writeLine("%%PageTrailer");
      contentBuffer.writeLine("GR showpage");
    }

    log.exit();

  }

  private void drawLabel(BackgroundElement bkgElement) throws IOException {

    PsGradientImage bkgRaster = new PsGradientImage(bkgElement);

    Rectangle bkgBBox = bkgElement.getBounds();
    // Bounds are scaled down by 1000 to page units.
    double viewX = bkgBBox.x/1000.0;
    double viewY = bkgBBox.y/1000.0;
    double viewHeight = bkgBBox.height/1000.0;
    double viewWidth = bkgBBox.width/1000.0;
    double pageWidth = (double) pageSize.x/1000.0;
    double pageHeight = (double) pageSize.y/1000.0;

    double xOffSet = viewX;
    double yOffSet = viewY;
    // Bounds width and height are treated as far edges, so extents are found by subtraction;
    // "width" holds the vertical extent and "height" the horizontal one. Bounds x=1000, y=2000,
    // w=5000, h=9000 give width 7 and height 4.
    double width = viewHeight - yOffSet;
    double height = viewWidth - xOffSet;

    double scaleX = height;
    double scaleY = width;
    double rotation=0;

    // The following calculations are used to size and place the
    // raster object as it was in the original raster data.
    DirEnum dir = bkgElement.getSettings();
    // Horizontal gradients turn a quarter turn and swap the scales. The x offset moves by the
    // horizontal extent so the rotated image covers the same box; in the example above, x goes
    // from 1 to 5.
    if(dir.equals(DirEnum.HORIZONTAL)){
      // need to rotate the rectangle and flop the raster.
      rotation = Math.PI/2;
      scaleX = width;
      scaleY = height;
      xOffSet += height;
    } else if (dir.equals(DirEnum.LEFT_DIAG)){
      // need to rotate the rectangle and flop the raster.
      rotation = Math.atan(height / width);
      scaleY = (int) Math.sqrt(Math.pow(height, 2)+ Math.pow(width, 2));
      xOffSet -= height * Math.cos(rotation) - height;
      yOffSet -= scaleY * Math.cos(rotation) + height * Math.sin(rotation) - width;
      scaleX = height * 2;
    } else if (dir.equals(DirEnum.RIGHT_DIAG)){
      // need to rotate the rectangle and flop the raster.
      rotation = -Math.atan(height / width);
      scaleY = (int) Math.sqrt(Math.pow(height, 2)+ Math.pow(width, 2));
      xOffSet -= height * Math.cos(rotation) - scaleY * Math.sin(rotation) - height;
      yOffSet -= height * Math.sin(rotation);
      scaleX = height * 2;
    }

    double[] mm = new Matrix(scaleX, scaleY, xOffSet, yOffSet, rotation).getResult();
    // Image geometry is read from the gradient raster's accessors as they stand; bits per
    // component is bits per pixel divided by the component count.
    int imgWidth = bkgRaster.getType();
    int imgHeight = bkgRaster.getChannels();
    int dataBytes = bkgRaster.getBitsPerPixel();
    int colors = bkgRaster.getComponentCount();
    int bpc = dataBytes / colors;

    // Set the image.
    this.contentBuffer.writeOperator(PsOperator.GSAVE);
    this.contentBuffer.writeNewline();

    this.contentBuffer.writeArray(mm, PsOperator.CONCAT);
    this.contentBuffer.writeLine("/stringarray [");
    // Written uncompressed as hex strings, with the raster width as the bytes per row.
    writeEncodedData(bkgRaster.getData(), imgHeight, imgWidth, imgWidth, false, 0);
    this.contentBuffer.writeLine("] def");

    //setimagematrix
    this.contentBuffer.writeString("0 "+ imgWidth + " " + imgHeight + " " + bpc +" ");
    double[] m = {imgWidth, 0.0, 0.0, -imgHeight, 0.0, imgHeight};
    this.contentBuffer.writeArray(m, null, false);

    // Refer to the obect in the PS Image Dictionary by
    // its name (in this case RI).
    this.contentBuffer.writeString("/RI load ");

    // false selects a single data source; colors gives the component count for colorimage.
    String str = "false " + Integer.toString(colors) +" colorimage pop";
    this.contentBuffer.writeLine(str);
    this.contentBuffer.writeLine("GR");

  }

  //----------------------------------------------------------------------------
  /// Generates the PostScript statements for adding an Form.
  //----------------------------------------------------------------------------
  private void addForm(BarcodeObject overlayBarcode) throws Exception {

    // The resource is keyed by form name plus "Form" and by this page's index.
    String formName = overlayBarcode.getForm().getName();
    String resourceName = formName + "Form";
    String resourceType = "Form";
    int outputId = this.pageIndex;

    // Determine if the form resource already exists in this document or
    // needs to be created.
    PsResource poRes = resources.getResource(resourceName, formName,
                                      resourceType, outputId);

    // A null object means the form is not built yet; it is then built, written and stored on the
    // resource for later lookups.
    PsForm form = (PsForm) poRes.awaitObject();
    if (form == null) {
      form = new PsForm(poRes.getType(), overlayBarcode, resources, pageSize);
      form.writeForm(this.placeholder, useSetupBuffer);
      poRes.setObject(form);
    }

    // Added on every call; the cached flag in translate keeps a repeated resource from being
    // written twice.
    pageItems.add(poRes);
    //Output PS statements needed to use the content of the Form.
    if (!useSetupBuffer) {
      form.writeMatrix(contentBuffer);
    }
  }

  private void drawLine(BoxRect line)
                        throws IOException  {

    int x = line.getX();
    int y = line.getY();
    int w = line.getWidth();
    int h = line.getHeight();

    float originX, originY, lineWidth, startY;
    float x2, y2;

    // Both position and size are scaled by 1000 into page units.
    Point2D.Float start = CoordSys.scale(x, y, 1000);
    Point2D.Float end = CoordSys.scale(w, h, 1000);

    originX = start.x;
    originY = start.y;
    x2 = (end.x+originX);
    y2 = end.y+originY;
    startY  = scale.y;

    // Wider than tall is a horizontal line stroked along its vertical middle. With scale.y=792,
    // start (10,100) and size (200,2), it runs from (10,690) to (210,690) with width 2. Equal
    // sides count as vertical.
    if (end.x>end.y) { //horizontal line case
      startY = startY - (originY+1) - end.y/2;
      lineWidth=end.y;
      y2=startY;
    }
    else { //vertical line case
      // Vertical lines run down the horizontal middle from the flipped top to the flipped bottom,
      // with the box width as stroke width.
      originX+=end.x/2 + 0;
      x2 = originX;
      lineWidth=end.x;
      startY = startY - (originY+1);
      y2 = scale.y - (y2+1);
    }

    // Width and colour go through graphicsState before the coordinates are written.
    graphicsState.setStrokeWidth(lineWidth);

    graphicsState.setStrokePaint(line.getColor());
    contentBuffer.writeFloat(originX, 3);
    contentBuffer.writeSpace();
    contentBuffer.writeFloat(startY, 3);
    contentBuffer.writeString(" M ");
    contentBuffer.writeFloat(x2, 3);
    contentBuffer.writeSpace();
    contentBuffer.writeFloat(y2, 3);
    contentBuffer.writeSpace();
    contentBuffer.writeOperator(PsOperator.LINETO);
    contentBuffer.writeOperator(PsOperator.STROKE);
    contentBuffer.writeNewline();

  }


  private void drawPatternImage(RasterObject image) throws IOException  {

    BaseRaster sourceRaster = image.getPattern();
    int xOrig = image.getX();
    int yOrig = image.getY();
    int width = image.getWidth();
    int height = image.getHeight();

    // Same area conversion as writeImageRegion.
    Rectangle2D.Double imageArea = transform.convertRect(xOrig, yOrig + height, width, height);

    double imgWidth = imageArea.getWidth();
    double imgHeight = imageArea.getHeight();

    // The origin is lowered by one unit.
    double origX = imageArea.getX();
    // The fill rectangle and the pattern origin both start one unit lower.
    double origY = imageArea.getY() - 1;

    int w = sourceRaster.getWidth();
    int h = sourceRaster.getHeight();

    double[] mm = {w, 0.0, 0.0, -h, 0.0, h};
    // Pattern matrix: one pattern cell becomes w by h units at the image origin, so raster pixels
    // map one to one.
    double[] metrics = {w, 0.0, 0.0, h, origX, origY};
    double[] fillRect = {origX, origY, imgWidth, imgHeight };

    if (!useSetupBuffer) {
      graphicsState.setFillPaint(image.getColor());
    } else {
      this.strokePaintChanged(image.getColor());
    }

    this.contentBuffer.writeLine("<<");
    this.contentBuffer.writeLine("/PatternType 1");
    // PaintType 2 is an uncolored pattern; its colour comes from setpattern's operands.
    this.contentBuffer.writeLine("/PaintType 2");
    this.contentBuffer.writeLine("/TilingType 1");
    this.contentBuffer.writeLine("/BBox [0 0 1 1]");
    this.contentBuffer.writeLine("/XStep 1");
    this.contentBuffer.writeLine("/YStep 1");

    // The string array that defines the image.
    this.contentBuffer.writeLine("/stringarray [");
    writeImageData(sourceRaster, false, 0);
    this.contentBuffer.writeLine("] def");

    // The method that defines the image behavior.
    this.contentBuffer.writeLine("/PaintProc { begin");
    this.contentBuffer.writeString("0 "+ w + " " + h + " true ");
    this.contentBuffer.writeArray(mm, null, false);
    this.contentBuffer.writeLine(" /RI load imagemask pop");
    this.contentBuffer.writeLine("end } >>");
    this.contentBuffer.writeArray(metrics, PsOperator.MAKEPATTERN);
    // XENPAT takes the pattern dictionary left by makepattern; when run it pushes the current RGB
    // components and then the pattern, which setpattern needs.
    this.contentBuffer.writeLine("/XENPAT [/currentcolor load 4 -1 roll] cvx def");
    this.contentBuffer.writeString("GS XENPAT setpattern ");
    // Tiles the pattern over the converted image area.
    this.contentBuffer.writeDoubleArray(fillRect);
    this.contentBuffer.writeOperator(PsOperator.RECTFILL);

    //Output the PS statements to read the stored image.
    this.contentBuffer.writeOperator(PsOperator.GRESTORE);
    this.contentBuffer.writeNewline();

  }


  private void setPatternFill(RasterObject image, ShadeModeParmHandler pattern) throws IOException {

    // The colour is looked up by the shade-map entry's upper-cased colour name.
    MfctColor color = super.document.getContext().getTransform().getFontForKey(
        ((ShadeMapParmHandler) pattern).getColor().toUpperCase());

    if (!useSetupBuffer) {
      graphicsState.setFillPaint(color);
    } else {
      this.strokePaintChanged(color);
    }

    int xOrig = image.getX();
    int yOrig = image.getY();
    int width = image.getWidth();
    int height = image.getHeight();

    Rectangle2D.Double imageArea = transform.convertRect(xOrig, yOrig + height, width, height);

    double imgWidth = imageArea.getWidth();
    double imgHeight = imageArea.getHeight();
    double origX = imageArea.getX();
    double origY = imageArea.getY();

    double[] args = { origX, origY, imgWidth, imgHeight};
    // A plain rectangle fill in the mapped colour replaces the raster pattern.
    contentBuffer.writeDoubleArray(args, PsOperator.RECTFILL);
  }


private void drawPaths(VectorPathList[] vpl) throws IOException {

    // Paths share this page's transform, graphics state and content buffer, so style changes still
    // reach the ...Changed listeners.
    PsVectorGraphics vg = new PsVectorGraphics(vpl, transform, graphicsState, this, contentBuffer);
    vg.writePages();
  }

  //----------------------------------------------------------------------------
  /// Used for the writing the raw image data to the string array.
  //----------------------------------------------------------------------------
  private void writeImageData (BaseRaster sourceRaster, boolean compress, int ht) throws IOException {
    int imgHeight = sourceRaster.getHeight();
    int imgWidth = sourceRaster.getWidth();
    int bpr = sourceRaster.getBytesPerLine();
    byte[] data = sourceRaster.getData(null);
    // The row stride comes from the raster, so any row padding is encoded too.
    writeEncodedData(data, imgHeight, imgWidth, bpr, compress, ht);
  }

    //----------------------------------------------------------------------------
  /// Used for writing the image data, optionally compressed, into PsStreamWriter.
  //----------------------------------------------------------------------------
  private void writeEncodedData (byte[] data, int imgHeight, int imgWidth,
                                  int bpr, boolean compress, int ht) throws IOException {
    // ht is the output line length; 0 or anything above 256 becomes 256.
    if (ht == 0 || ht > 256)
      ht = 256;
    int srcLength = data.length;

    if ( compress ) {

      // COMPRESSED IMAGE
      //---------------------------------------------------
      // STEP 1: Group 4 compression
      //---------------------------------------------------

      if (group4Encoder == null) {
        group4Encoder = new Group4();
      }
      // The output buffer starts at the source length.
      BitWriter bOut = new BitWriter(srcLength);

      try {
        group4Encoder.compress(new BitReader(data, 0, srcLength), bOut,
            imgWidth, imgHeight, bpr /* bytes per row */);
      } catch (Exception e) {
        throw new IOException(e.getMessage(), e);
      }
      data = bOut.getBufferReference();
      srcLength = bOut.getBytesUsed();

      //---------------------------------------------------
      // STEP 2: Ascii85 encoding, not on OS/390
      //---------------------------------------------------
      if(!System.getProperty("os.name").equals("OS/390") ) {
        if (ascii85Encoder == null) {
          ascii85Encoder = new Ascii85();
        }

        ascii85Encoder.encode(data, 0, srcLength);

        byte[] encoded = ascii85Encoder.getBufferReference();
        int encodedLength = ascii85Encoder.getBytesUsed();

        //---------------------------------------------------
        // STEP 3: break the data into lines of length ht
        //---------------------------------------------------
        int count;
        int pos;
        int endPos;
        char c;
        int endCount;

        // Chunks are ht - 4 characters, 252 for the default 256.
        ht = (ht-4);
        int writeLength;

        for (pos=0; pos != encodedLength; ) {
          endPos = Math.min(pos+ht, encodedLength);
          // Ensure that the target does not end in five consecutive characters
          for (count=0,endCount=pos; endCount != endPos; endCount++) {
            c = (char)((int)encoded[ endCount ]&0x00ff);
            if ( c == 'z') count = 0;// special special
            else if (count == 5) count = 1;
            else count += 1;
          }
          // A chunk is kept whole if it ends on a group boundary or at the end of the data.
          // Otherwise the partial group is held back; 252 characters without 'z' end 2 into a
          // group, so 250 are written.
          if ((count >= 5 ) || (endCount == encodedLength) ) {
            writeLength = endPos   - pos;
          } else { // back up to after previous z
            writeLength = endPos - pos - count;
          }

          contentBuffer.writeAscii85(encoded, pos, writeLength);

          pos += writeLength;
        }
        // Ascii85 output is complete, so the hex path is skipped.
        return;
      }
    }

    // Plain data is written as hex strings in chunks of (ht - 2) / 2 bytes.
    int arrayPos=0;
    // Each hex string holds (ht - 2) / 2 bytes, so two hex digits per byte plus the two delimiters
    // fit in ht; 256 gives 127 bytes.
    int fillLength = (ht - 2) / 2;

    // 300 bytes give two full strings of 127 and a remainder of 46; empty data writes nothing.
    int wordCount = srcLength / fillLength;
    for (int i = 0; i < wordCount; i++,
      arrayPos += fillLength) {
      contentBuffer.writeHexString(data, arrayPos, fillLength);
    }
    int leftOver = srcLength % fillLength;

    // if few bytes at end then write them
    if (leftOver > 0) {
      contentBuffer.writeHexString(data, arrayPos, leftOver);
    }
  }


}
