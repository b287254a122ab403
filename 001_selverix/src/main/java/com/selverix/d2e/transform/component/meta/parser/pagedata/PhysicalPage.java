/*
 * Collects what was parsed for one physical output page and renders it into a Xif page on request.
 * That content is the form to paint, Djde text images and anchored texts, logos, form-field
 * images, raw, header and footer text, and a sequence of logical pages. Setters and add methods
 * fill this state during parsing; convertToXif then takes a page from the shared XifPageBuilder
 * and sets plex, tray, erased side, size and a front or back shift. It then paints the form and
 * places the content, with logical pages last. applyPageSize stores width in the page's id slot
 * and height in its sequence slot, and later placement math reads them back from there. Anchored
 * text is shared between pages through a CursorAnchor monitor, so placing it can block until the
 * anchor's own page publishes a position.
 */
package com.selverix.d2e.transform.component.meta.parser.pagedata;

import com.selverix.d2e.parm.PageSizeParm;
import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.d2e.transform.common.fontmap.MfctFontManager;
import com.selverix.d2e.transform.common.fontmap.ColorName;
import com.selverix.d2e.transform.common.xif.BoxRect;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.common.xif.XifPageBuilder;
import com.selverix.d2e.transform.common.xif.Comment;
import com.selverix.d2e.transform.common.xif.EndOfDocumentBinder;
import com.selverix.d2e.transform.common.xif.XifDocument;
import com.selverix.d2e.transform.common.xif.LayerOrder;
import com.selverix.d2e.transform.common.xif.DuplexMode;
import com.selverix.d2e.transform.component.meta.common.color.MetaColorHandler;
import com.selverix.d2e.transform.component.meta.common.frm.FormFontInkLogoList;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.CmeStatement;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.FormatStatement;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.value.IntValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.IdrIlistValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.DjdeLogoValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.OutputShiftValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.OutputPapersizeValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslPdeElement;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueString;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueDjdeImage;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueOutputForms;
import com.selverix.d2e.transform.component.meta.common.jsl.value.DjdeGraphicsValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.FontsArrayValue;
import com.selverix.d2e.transform.component.meta.parser.CursorAnchor;
import com.selverix.d2e.transform.component.meta.parser.parm.LineSpacingFont;
import com.selverix.d2e.transform.component.meta.parser.parm.LineDataMethodParmHandler;
import com.selverix.d2e.transform.component.meta.parser.parm.StockEntryParmHandler;
import com.selverix.d2e.transform.component.meta.parser.parm.PhysicalPageParmHandler2;
import com.selverix.d2e.transform.component.meta.parser.parm.LogicalPageParmHandler;
import com.selverix.d2e.transform.component.meta.parser.parm.PreviewParmInfoAlias;
import com.selverix.d2e.transform.component.meta.parser.parm.BaselinePositionFontEnum;
import com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler;
import com.selverix.d2e.transform.component.meta.parser.resource.ImgResource;
import com.selverix.d2e.transform.component.meta.parser.resource.LgoResource;
import com.selverix.d2e.transform.component.meta.parser.resource.MetaResourceHandler;
import com.selverix.d2e.transform.component.meta.parser.resource.FrmResource;
import com.selverix.d2e.transform.component.meta.parser.MetaParser;
import com.selverix.d2e.util.CoordSys;
import com.selverix.d2e.util.EnumerationValue;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

public class PhysicalPage {
  private static final DebugContext pageDebug = Debug.getDC(PhysicalPage.class, "PhysicalPage");
  private static final DebugContext convertToXifDebug = Debug.getDC(pageDebug, "convertToXif");
  private static final DebugContext calcPageSizeDebug = Debug.getDC(pageDebug, "calculateXifPageSize");
  private static final DebugContext logicalPagesDebug = Debug.getDC(pageDebug, "convertLogicalPagesToXif");
  private static final DebugContext djdeImagesDebug = Debug.getDC(pageDebug, "convertDjdeImagesToXif");
  /**
   * Fixed adjustment used in text, field and graphic placement; in landscape text placement it is
   * added and then subtracted, so it cancels out there.
   */
  private static final int PAGE_OFFSET = 240;

  private MetaParser parserContext;
  /**
   * Set only by the one-argument constructor and read back by isEnabled.
   */
  private boolean enabled = false;

  /**
   * Cache flag for getFormDefinition; setFormName clears it so the next lookup loads the form
   * again.
   */
  private boolean formLoaded = false;
  // my page properties
  private String formName;
  private CmeStatement formDefinition = null;
  /**
   * Form painted at the start of convertToXif; null or JslValueOutputForms.NONE means no form is
   * painted and the logical pages get no form options.
   */
  private JslValueOutputForms formSource;
  // lists of field objects and their image resources
  private ArrayList fieldList = null;
  /**
   * Parallel to fieldList: the image at index i belongs to the field at index i, so addFormField
   * and removeFilledFields change both lists together.
   */
  private ArrayList fieldForms = null;
  // list of Djde graphics
  private ArrayList graphics = null;
  // list of Djde text images
  private ArrayList textItems = null;
  // list of pending text anchors
  private ArrayList pendingItems = null;
  // raw byte fragments, added as page comments
  private ArrayList rawFragments = null;
  /**
   * Header and footer strings become page comments of their own comment types, added after the raw
   * fragments.
   */
  private ArrayList headerText = null;
  private ArrayList footerText = null;
  private FontsArrayValue layoutMode;
  private boolean skipped = false;

  /**
   * Rendered in insertion order by convertLogicalPages, each paired by index with an entry of
   * beginValues.
   */
  private ArrayList logicalPages = new ArrayList();
  /**
   * Entry 0 is also read by the page-number post processor, so the list must be non-empty whenever
   * a post processor is set.
   */
  private ArrayList beginValues; // one begin value per logical page
  /**
   * Replaced from the metacode origin table in convertToXif when a table exists, otherwise keeps
   * its last value; it becomes each logical page's origin and shifts form-field positions.
   */
  private Point pageOffset = new Point(0, 0); // optional page offset adjustment

  private int pageNumber;
  private int rotation;
  private CoordSys coordSystem;
  private boolean outputFlag = false;
  private MetaResourceHandler formLibrary;
  private MetaColorHandler colorSpace;
  private FormatStatement formStore;
  private int dataIndex;
  private XifDocument watermark;
  private EndOfDocumentBinder background;
  /**
   * Compared by identity with SIMPLEX and DUPLEX; a null value gives simplex plex mode but fails
   * the SIMPLEX test, so the source-tray mapping decides the erased side.
   */
  private EnumValue duplexMode;
  private LayerOrder sourceTray;
  private Point offsetPoint;
  /**
   * Written to the page's tray mode and also used as the stock-definition key when choosing the
   * page size.
   */
  private String trayName;
  private OutputPapersizeValue paperSize;
  private JslKeyword pageMode;
  private PageNumber postProcessor;
  /**
   * Seeds handed to the first logical page as the previous font index (X) and cell height (Y),
   * unless the physical-page settings reset them.
   */
  private int startOffsetX;
  private int startOffsetY;
  // front/back page shift adjustments
  private OutputShiftValue pageShift;
  /**
   * Page builder taken from the job record; toPage creates the Xif page for this page number.
   */
  private XifPageBuilder xifDocument;
  private IdrIlistValue valueSource;
  /**
   * Line-data method section read once in the constructor; convertLogicalPages casts it to
   * LineDataMethodParmHandler to reach the spacing and baseline settings.
   */
  private PreviewParmInfoAlias configSection;

  /**
   * Records only the enabled flag; no parser, resource handler or page builder is attached.
   */
  public PhysicalPage(boolean enabled) {
    this.enabled = enabled;
  }

  /**
   * Captures the parser context, resources and start offsets, and reads the line-data method
   * section from the parser parameters. Any page mode other than PORTRAIT or LANDSCAPE, null
   * included, is replaced by PORTRAIT here.
   */
  public PhysicalPage(MetaParser parserContext, int pageNumber, MetaResourceHandler formLibrary,
      MetaColorHandler colorSpace, FormatStatement formStore, JslKeyword pageMode, int startOffsetX,
      int startOffsetY) {
    pageDebug.entry();
    this.parserContext = parserContext;
    MetaParserParmHandler mphandler = (MetaParserParmHandler) this.parserContext.getParameters();
    configSection = mphandler.getLineDataMethod();
    this.pageNumber = pageNumber;
    this.formLibrary = formLibrary;
    this.colorSpace = colorSpace;
    this.startOffsetX = startOffsetX;
    this.startOffsetY = startOffsetY;
    this.formStore = formStore;
    this.pageMode = pageMode;
    if ((this.pageMode != JslKeyword.PORTRAIT) && (this.pageMode != JslKeyword.LANDSCAPE)) {
      pageDebug.log(1, "No Pmode specified, using Portrait");
      this.pageMode = JslKeyword.PORTRAIT;
    }
    // get the Xif page builder from the parser's system
    xifDocument = this.parserContext.getSystem().getJobRecord().getTransformer();
    pageDebug.exit();
  }

  /**
   * Builds the Xif page in a fixed order: attributes, size, shift position, origin, form, post
   * processor, comments, text images, logos, form fields, logical pages. applyPageSize must run
   * before the origin lookup, form selection and placement, because they read width and height
   * back through getPageId and getPageSequence. Content is added while the shift position is set,
   * and the position is cleared at the end.
   */
  public XifPage convertToXif(MfctFontManager fontmgr) {
    convertToXifDebug.entry();
    if (convertToXifDebug.isEnabled(5)) {
      convertToXifDebug.log(5,
          "Converting page " + pageNumber + " of the input file to Xif format.");
    }
    Point position = new Point();
    // create the Xif page for this page number
    XifPage page = xifDocument.toPage(pageNumber);
    // The rotation value is stored through setPageCount.
    page.setPageCount(this.rotation);
    if (duplexMode == DUPLEX) {
      page.setPlexMode(DuplexMode.DUPLEX);
    } else {
      page.setPlexMode(DuplexMode.SIMPLEX);
    }
    if (trayName == null) {
      // Without a tray name the tray mode defaults to "OPR".
      page.setTrayMode("OPR");
    } else {
      page.setTrayMode(trayName);
    }
    page.setJoinLineEnabled(this.outputFlag);

    // Simplex pages always erase the FRONT side; otherwise NEW_BACK maps to BACK, NORMAL to FRONT,
    // and any other source tray, null included, is passed through unchanged.
    if (duplexMode == SIMPLEX) {
      page.setErasedArea(LayerOrder.FRONT);
    } else {
      if (sourceTray == LayerOrder.NEW_BACK) {
        page.setErasedArea(LayerOrder.BACK);
      } else if (sourceTray == LayerOrder.NORMAL) {
        page.setErasedArea(LayerOrder.FRONT);
      } else {
        page.setErasedArea(sourceTray);
      }
    }
    applyPageSize(page);
    // adjust the position based on whether it is a front or back page
    if (pageShift == null) {
      // Example: with a page shift of (100, 300), a BACK or NEW_BACK page gets x = 300 and any
      // other page x = 100; with no shift x is 0, and y is always 0.
      position.x = 0;
    } else if ((sourceTray == LayerOrder.BACK) || (sourceTray == LayerOrder.NEW_BACK)) {
      position.x = pageShift.getSecond().resolveDefault();
      if (convertToXifDebug.isEnabled(9)) {
        convertToXifDebug.log(9, "set back page shift=" + position.x);
      }
    } else {
      position.x = pageShift.getFirst().resolveDefault();
      if (convertToXifDebug.isEnabled(9)) {
        convertToXifDebug.log(9, "set front page shift=" + position.x);
      }
    }

    position.y = 0;
    // set the page position to be used for all content added to the page
    page.setPosition(position);
    // adjust x/y using the MetacodeOriginTable if exists
    if (((MetaParserParmHandler) parserContext.getParameters()).getMetacodeOriginTable() != null) {
      // The origin table is keyed by page width and height, which applyPageSize has just stored in
      // pageId and pageSequence.
      pageOffset = ((MetaParserParmHandler) parserContext.getParameters()).getMetacodeOriginTable()
          .getMetacodeOrigin(page.getPageId(), page.getPageSequence());
    }
    FormFontInkLogoList options = null;
    // The form is fetched by name with its inks and the page size as selector; if it fails only a
    // log entry is written and options stays null.
    if ((formSource != null) && (formSource != JslValueOutputForms.NONE)) {
      String formName = formSource.getReference().getText();
      Point formSelect = new Point(page.getPageId(), page.getPageSequence());
      FrmResource formResource = formLibrary.getInklistResource(formName, formSource.getInks(),
          formSelect);
      if (formResource.isFailed()) {
        convertToXifDebug.log(1,
            "Could not access required form {0} to put on this page", formName);
      } else {
        formResource.paintTo(page);
        // retrieve the options that should be used with this form
        options = formResource.getFrmOptions();
      }
    }
    // run the page number post processor
    runPostProcessor(page, fontmgr);
    // add the text fragments as page comments
    addTextFragments(page);

    // place the text images
    placeTextItems(page);
    // now draw the graphics
    placeGraphics(page);
    // now place the form fields as images
    placeFormFields(page);
    // add all the logical pages to the page
    convertLogicalPages(page, fontmgr, options);

    // clear the page position
    page.setPosition(null);
    convertToXifDebug.exit(page);
    return page;
  }

  /**
   * Renders each logical page with its matching begin value, carrying the last font index and cell
   * height from one logical page into the next. Physical-page settings pick the seeds:
   * currentPageInitial spacing seeds -1 instead of startOffsetX, and CURRENT_PAGE_INITIAL baseline
   * seeds 0 instead of startOffsetY. The logical-page settings apply the same resets between
   * pages.
   */
  private void convertLogicalPages(XifPage page, MfctFontManager fontmgr,
      FormFontInkLogoList options) {
    DebugContext debug = logicalPagesDebug;
    int count = logicalPages.size();
    CmeStatement form = getFormDefinition();
    // retrieve the current logical page line spacing font setting
    LineSpacingFont lpSpacing = ((LogicalPageParmHandler) ((LineDataMethodParmHandler) configSection)
        .getLogicalPage()).getLineSpacingFont();
    // retrieve the current logical page baseline position setting
    BaselinePositionFontEnum lpBaseline = ((LogicalPageParmHandler) ((LineDataMethodParmHandler) configSection)
        .getLogicalPage()).getBaselinePositionFont();
    // retrieve the current physical page line spacing font setting
    LineSpacingFont spppSpacing = ((PhysicalPageParmHandler2) ((LineDataMethodParmHandler) configSection)
        .getPhysicalPage()).getLineSpacingFont();
    // retrieve the current physical page baseline position setting
    BaselinePositionFontEnum spppBaseline = ((PhysicalPageParmHandler2) ((LineDataMethodParmHandler) configSection)
        .getPhysicalPage()).getBaselinePositionFont();
    int lastOffset = this.startOffsetX;
    int lastCell = this.startOffsetY;

    if (spppSpacing == LineSpacingFont.currentPageInitial) {
      lastOffset = -1;
    }
    if (spppBaseline == BaselinePositionFontEnum.CURRENT_PAGE_INITIAL) {
      lastCell = 0;
    }
    for (int i = 0; i < count; i++) {
      LogicalPage lp = (LogicalPage) logicalPages.get(i);
      // Throws if beginValues is shorter than logicalPages, since the two are paired strictly by
      // index.
      JslPdeElement begin = (JslPdeElement) beginValues.get(i);
      if (debug.isEnabled(5)) {
        debug.log(5, "Converting logical page <<< " + (i + 1)
            + " of " + logicalPages.size() + " >>> with begin value of " + begin);
      }
      // set form statement info if available
      if (form != null) {
        // The form definition is loaded once through getFormDefinition and shared by every logical
        // page; when it is null each page keeps its own statement.
        lp.setStatement(form);
      }
      // physical page offset adjustment
      lp.setOrigin(pageOffset);
      // Example: if logical page 1 ends with font index 3 and spacing is not reset, page 2 is
      // printed with 3; with currentPageInitial every page is printed with -1.
      lp.printLines(page, begin, pageMode, fontmgr, options, lastOffset, lastCell);
      // save baseline, offset for the next iteration
      if (lpSpacing == LineSpacingFont.currentPageInitial) {
        lastOffset = -1;
      } else {
        lastOffset = lp.findLastFontIndex();
      }
      if (lpBaseline == BaselinePositionFontEnum.CURRENT_PAGE_INITIAL) {
        lastCell = 0;
      } else {
        lastCell = lp.findLastFontCellHeight();
      }
    }
  }

  public void setValueSource(IdrIlistValue valueSrc) {
    this.valueSource = valueSrc;
  }

  /**
   * Places immediate text images first and anchored ones after them in one loop over both counts,
   * returning early only when both lists are null or empty.
   */
  private void placeTextItems(XifPage page) {
    DebugContext debug = djdeImagesDebug;
    if ((textItems == null) || (textItems.size() <= 0)) {
      if ((pendingItems == null) || (pendingItems.size() <= 0)) {
        return;
      }
    }
    int immediateCount = 0;
    int pendingCount = 0;
    if ((pendingItems != null) && (pendingItems.size() > 0)) {
      pendingCount = pendingItems.size();
    }
    if ((textItems != null) && (textItems.size() > 0)) {
      immediateCount = textItems.size();
    }
    // first process immediate texts, then the pending ones
    for (int sequence = 0; sequence < (immediateCount + pendingCount); sequence++) {
      JslValueDjdeImage text;
      // Example: 2 immediate and 3 pending items give sequence 0 to 4; 0 and 1 read textItems, and
      // 2 to 4 read pendingItems at sequence - 2.
      boolean pending = sequence >= immediateCount; // determines whether
      //this text is deferred
      CursorAnchor anchor = null;
      if (pending) {
        anchor = (CursorAnchor) pendingItems.get(sequence - immediateCount);
        text = anchor.getSource();
      } else {
        text = (JslValueDjdeImage) textItems.get(sequence);
      }
      String key = text.getName();
      String[] args = null;
      // Secondary ink names are copied as strings and take precedence; otherwise each primary ink
      // code is resolved to a color name through valueSource. With no ink set, args stays null.
      if ((text.getInkSet() != null) && text.getInkSet().hasSecondaryInks()) {
        int count = text.getInkSet().getSecondaryInks().size();
        args = new String[count];
        for (int i = 0; i < count; i++) {
          JslValueString arg = (JslValueString) text.getInkSet().getSecondaryInks().get(i);
          String color = arg.getString();
          args[i] = color;
        }
      } else if ((text.getInkSet() != null) && text.getInkSet().hasPrimaryInks()) {
        int count = text.getInkSet().getPrimaryInks().size();
        args = new String[count];
        for (int i = 0; i < count; i++) {
          int colorCode = ((IntValue) text.getInkSet().getPrimaryInks().get(i)).getValue();
          String color = text.getInkSet().getStringAt(colorCode, valueSource).getString();
          args[i] = color;
        }
      }
      ImgResource image = null;
      // A transparent text uses the image resource it carries, while any other is looked up in the
      // form library by name; both receive the ink arguments before drawing.
      if (text.isTransparent()) {
        image = text.getResource();
        image.setArguments(args);
      } else {
        image = formLibrary.getImageResource(key, args);
        image.setArguments(args);
      }
      // A failed image is skipped without a log entry.
      if ((image != null) && !image.isFailed()) {
        // determine final position point
        Point location;
        if (pending) {
          // the anchor's own page computes and publishes the position;
          // other pages wait until the anchor has been set
          if (pageNumber == anchor.getLine()) {
            // Only the page whose number equals the anchor's line computes the position; it
            // publishes it under the anchor's monitor and wakes every waiting page, so any other
            // page placing the same anchored text reuses that location.
            synchronized (anchor) {
              location = computeTextPoint(text, page, image);
              anchor.setAnchor(location);
              anchor.notifyAll();
            }
          } else {
            // Other pages check the anchor before and again inside the monitor, and wait only if
            // no position has been published yet. If the wait is interrupted the exception is
            // logged and the anchor is read as it stands.
            if (!anchor.isAnchorSet()) {
              try {
                synchronized (anchor) {
                  if (!anchor.isAnchorSet()) {
                    anchor.wait();
                  }
                }
              } catch (InterruptedException ex) {
                debug.exception(ex);
              }
            }
            location = anchor.getAnchor();
          }
        } else {
          // Immediate texts always compute their own position.
          location = computeTextPoint(text, page, image);
        }
        text.getPattern();
        // now draw it
        image.draw(page, location, colorSpace);
      }
    }
  }

  /**
   * Turns a text's primary and secondary axis values into a page point. Portrait: x = primary and
   * y = secondary - PAGE_OFFSET, so (1000, 5000) gives (1000, 4760). Landscape: x = secondary and
   * y = page height - primary - image width, because PAGE_OFFSET is added and then subtracted. For
   * example, height 792000, primary 100000 and image width 20000 give y = 672000.
   */
  private Point computeTextPoint(JslValueDjdeImage text, XifPage page, ImgResource image) {
    Point location;
    Point coordinates = new Point();
    // grab the individual axes
    int primAxis = text.getPrimary().intValue();
    int secAxis = text.getSecondary().intValue();
    if (pageMode == JslKeyword.PORTRAIT) {
      coordinates.x = primAxis;
      coordinates.y = secAxis;
    } else {
      coordinates.x = secAxis;
      coordinates.y = page.getPageSequence() - primAxis + PAGE_OFFSET - image.getWidth();
    }
    location = coordinates;
    location.y -= PAGE_OFFSET;

    return location;
  }

  /**
   * Draws each form field with its paired image from fieldForms, taking x from the field's extent
   * and y from its position before the orientation step. Ink arguments are built as for text
   * images, except that primary inks fall back to ColorName.DEFAULT when no valueSource is set.
   */
  private void placeFormFields(XifPage page) {
    if ((fieldList == null) || (fieldList.size() <= 0)) {
      return;
    }
    int dataCount = fieldList.size();
    for (int index = 0; index < dataCount; index++) {
      DjdeGraphicsValue target = (DjdeGraphicsValue) fieldList.get(index);
      ImgResource image = (ImgResource) fieldForms.get(index);
      String[] argList = null;
      int ndx = 0;

      if ((target.getInkSet() != null) && target.getInkSet().hasSecondaryInks()) {
        int count = target.getInkSet().getSecondaryInks().size();
        argList = new String[count];
        for (int i = 0; i < count; i++) {
          JslValueString arg = (JslValueString) target.getInkSet().getSecondaryInks().get(i);
          String color = arg.getString();
          argList[ndx++] = color;
        }
      } else if ((target.getInkSet() != null) && target.getInkSet().hasPrimaryInks()) {
        int count = target.getInkSet().getPrimaryInks().size();
        argList = new String[count];
        for (int i = 0; i < count; i++) {
          int colorCode = ((IntValue) target.getInkSet().getPrimaryInks().get(i)).getValue();

          if (valueSource != null) {
            String color = target.getInkSet().getStringAt(colorCode, valueSource).getString();
            argList[ndx++] = color;
          } else {
            argList[ndx++] = ColorName.DEFAULT.getFullName();
          }
        }
      }
      // set up the arguments list for this field
      image.setArguments(argList);

      //  note - if image is failed, no need to draw anything
      if (!image.isFailed()) {
        Point pos = new Point(target.getExtent().resolveDefault(), target.getPosition().resolveDefault());
        // figure out orientation so we can properly position
        if (pageMode.getText().equalsIgnoreCase("PORTRAIT")) {
          // A y of 0 counts as not given and places the field from the far side: height 792000,
          // pageOffset.y 0 and image width 20000 give y = 772240. Any other y is reduced by
          // PAGE_OFFSET.
          if (pos.y == 0) {
            // establish distance from far side if not specified
            pos.y = page.getPageSequence() + pageOffset.y - image.getWidth()
                + PAGE_OFFSET;
          } else {
            pos.y -= PAGE_OFFSET;
          }
        } else // landscape
        {
          // Landscape swaps the axes: the original y plus pageOffset.y and PAGE_OFFSET becomes x,
          // the extent-based x is dropped, and y is measured back from the page height. For
          // example, height 792000, y 50000, pageOffset (0, 0) and image width 20000 give (50240,
          // 722240).
          int value = pos.y;
          // landscape orientation needs position value adjusted by page height
          pos.y = page.getPageSequence() - pos.y + pageOffset.x - image.getWidth()
              + PAGE_OFFSET;
          pos.x = value + pageOffset.y + PAGE_OFFSET;
        }
        target.getExtra();
        image.draw(page, pos, colorSpace);
      }
    }
  }

  /**
   * Adds raw fragments, then header text, then footer text as page comments, each kind with its
   * own comment type. Raw bytes become text through new String(byte[]), which uses the platform
   * default charset.
   */
  private void addTextFragments(XifPage page) {
    int rlen = (this.rawFragments == null) ? 0 : this.rawFragments.size();
    int hlen = (this.headerText == null) ? 0 : this.headerText.size();
    int flen = (this.footerText == null) ? 0 : this.footerText.size();
    // for all of the raw fragments for this page
    for (int i = 0; i < rlen; i++) {
      byte[] data = (byte[]) this.rawFragments.get(i);
      String convert = new String(data);
      page.addComment(new Comment(convert, false, Comment.METACODE_DJDE_COMMENT));
    }
    // for all of the header text stuff for this page
    for (int i = 0; i < hlen; i++) {
      String convert = (String) this.headerText.get(i);
      page.addComment(new Comment(convert, false, Comment.METACODE_OTEXT_COMMENT));
    }
    // for all of the footer text stuff for this page
    for (int i = 0; i < flen; i++) {
      String convert = (String) this.footerText.get(i);
      page.addComment(new Comment(convert, false, Comment.METACODE_0X03_COMMENT));
    }
  }

  /**
   * Builds a page not tied to any PhysicalPage instance, with the same 612000 by 792000 size that
   * applyPageSize falls back to and fourteen fixed boxes in the border color.
   */
  public static XifPage createLetterPage(int number) {
    XifPage page = new XifPage(number);
    int adj = 8000;

    page.setPageId(612000);
    page.setPageSequence(792000);
    // outline boxes drawn on the letter-sized page
    page.addLine(new BoxRect(36000, 288000, adj, 108000 + adj, MfctColor.BORDER_COLOR));
    page.addLine(new BoxRect(36000, 288000, 108000, adj, MfctColor.BORDER_COLOR));
    page.addLine(new BoxRect(90000, 288000, adj, 72000, MfctColor.BORDER_COLOR));
    page.addLine(new BoxRect(144000, 288000, adj, 108000 + adj, MfctColor.BORDER_COLOR));
    page.addLine(new BoxRect(180000, 288000, adj, 108000 + adj, MfctColor.BORDER_COLOR));
    page.addLine(new BoxRect(180000, 288000, 108000, adj, MfctColor.BORDER_COLOR));
    page.addLine(new BoxRect(180000, 342000, 54000, adj, MfctColor.BORDER_COLOR));
    page.addLine(new BoxRect(180000, 396000, 108000, adj, MfctColor.BORDER_COLOR));
    page.addLine(new BoxRect(324000, 288000, 108000, adj, MfctColor.BORDER_COLOR));
    page.addLine(new BoxRect(378000, 288000, adj, 108000 + adj, MfctColor.BORDER_COLOR));
    page.addLine(new BoxRect(468000, 288000, 108000, adj, MfctColor.BORDER_COLOR));
    page.addLine(new BoxRect(468000, 288000, adj, 108000 + adj, MfctColor.BORDER_COLOR));
    page.addLine(new BoxRect(576000, 288000, adj, 108000 + adj, MfctColor.BORDER_COLOR));
    page.addLine(new BoxRect(468000, 360000, 108000, adj, MfctColor.BORDER_COLOR));
    return page;
  }

  /**
   * Each entry must be a byte array, since addTextFragments casts every raw fragment to byte[].
   */
  public void addRawFragments(List fragments) {
    // create the list lazily
    if (rawFragments == null) {
      rawFragments = new ArrayList();
    }
    rawFragments.addAll(fragments);
  }

  public void addHeaderText(String text) {
    // create the list lazily
    if (headerText == null) {
      headerText = new ArrayList();
    }
    headerText.add(text);
  }

  public void addFooterText(String text) {
    // create the list lazily
    if (footerText == null) {
      footerText = new ArrayList();
    }
    footerText.add(text);
  }

  public int getPageNumber() {
    return pageNumber;
  }

  public void setStartOffsetY(int startOffsetY) {
    this.startOffsetY = startOffsetY;
  }

  public int getDataIndex() {
    return dataIndex;
  }

  public void setDataIndex(int index) {
    this.dataIndex = index;
  }

  /**
   * Typed values for duplexMode; only SIMPLEX and DUPLEX are defined here, and the package-private
   * constructor keeps new instances within this package.
   */
  public static class EnumValue extends EnumerationValue {
    EnumValue(int code, String label) {
      super(code, label);
    }
  }

  public static final EnumValue SIMPLEX = new EnumValue(1, "Simplex");
  public static final EnumValue DUPLEX = new EnumValue(2, "Duplex");

  public XifDocument getWatermark() {
    return watermark;
  }

  public EndOfDocumentBinder getBackground() {
    return background;
  }

  /**
   * Creates the watermark document only on the first call; later calls keep the first emulation
   * and ignore the argument.
   */
  public void setWatermark(String watermarkEmulation) {
    if (watermark == null) {
      watermark = new XifDocument(watermarkEmulation);
    }
  }

  /**
   * Later calls leave an existing background untouched.
   */
  public void initBackground() {
    if (background == null) {
      background = new EndOfDocumentBinder();
    }
  }

  /**
   * Counts the base layer plus one for a watermark and one for a background, so the result is 1 to
   * 3.
   */
  public int countLayers() {
    int count = 1;
    if (watermark != null) {
      count++;
    }
    if (background != null) {
      count++;
    }
    return count;
  }

  public void setOutputFlag(boolean f) {
    this.outputFlag = f;
  }

  public int getLogicalPageCount() {
    return logicalPages.size();
  }

  /**
   * True when any field or text item is not highlighted, or when any logical page has printable
   * records; pending anchored items are not checked, and an empty page gives false. The field and
   * text loops stop at the first non-highlighted entry.
   */
  public boolean hasPendingChanges() {
    int fieldCount = fieldList == null ? 0 : fieldList.size();
    int textCount = textItems == null ? 0 : textItems.size();
    boolean fieldHighlighted = false;
    boolean textHighlighted = false;

    for (int i = 0; i < fieldCount; ++i) {
      DjdeGraphicsValue field = (DjdeGraphicsValue) fieldList.get(i);
      if (!(field.isHighlight())) {
        fieldHighlighted = true;
        break;
      }
    }
    for (int i = 0; i < textCount; ++i) {
      JslValueDjdeImage text = (JslValueDjdeImage) textItems.get(i);
      if (!(text.isHighlighted())) {
        textHighlighted = true;
        break;
      }
    }
    boolean printableRecords = false;
    if (logicalPages.size() > 0) {
      int liCount = logicalPages.size();
      for (int i = 0; i < liCount; i++) {
        if (((LogicalPage) logicalPages.get(i)).hasPrintableRecords()) {
          printableRecords = true;
        }
      }
    }

    return textHighlighted || fieldHighlighted || printableRecords;
  }

  public void clearLogicalPages() {
    logicalPages.clear();
  }

  /**
   * Removes highlighted fields with their paired images, removes highlighted text items, then
   * drops all pending items. After each removal the index and count step back so the element that
   * shifted into the slot is checked as well; for example fields [H, H, N] leave [N].
   */
  public void removeFilledFields() {
    int fieldCount = fieldList == null ? 0 : fieldList.size();
    int textCount = textItems == null ? 0 : textItems.size();

    for (int i = 0; i < fieldCount; ++i) {
      DjdeGraphicsValue field = (DjdeGraphicsValue) fieldList.get(i);
      if (field.isHighlight()) {
        fieldList.remove(i);
        fieldForms.remove(i);
        --fieldCount;
        --i;
      }
    }
    for (int i = 0; i < textCount; ++i) {
      JslValueDjdeImage text = (JslValueDjdeImage) textItems.get(i);
      if (text.isHighlighted()) {
        textItems.remove(i);
        --textCount;
        --i;
      }
    }
    clearPendingItems();
  }

  /**
   * Returns the same value as getLogicalPageCount.
   */
  public int getPageCount() {
    return logicalPages.size();
  }

  public void setSkipped(boolean skipped) {
    this.skipped = skipped;
  }

  public boolean isSkipped() {
    return this.skipped;
  }

  public void setFormSource(JslValueOutputForms source) {
    this.formSource = source;
  }

  /**
   * Changing the name drops the cached form so that getFormDefinition looks it up again.
   */
  public void setFormName(String name) {
    this.formName = name;
    this.formLoaded = false;
    this.formDefinition = null;
  }

  public void setSourceTray(LayerOrder source) {
    this.sourceTray = source;
  }

  public void setTrayName(String trayName) {
    this.trayName = trayName;
  }

  public String getTrayName() {
    return this.trayName;
  }

  public void setLayoutMode(FontsArrayValue mode) {
    this.layoutMode = mode;
  }

  /**
   * Must be indexed in parallel with logicalPages; see convertLogicalPages.
   */
  public void setBeginValues(ArrayList values) {
    this.beginValues = values;
  }

  public void addLogicalPage(LogicalPage offpage) {
    logicalPages.add(offpage);
  }

  public boolean isEnabled() {
    return this.enabled;
  }

  public void setStartOffsetX(int startOffsetX) {
    this.startOffsetX = startOffsetX;
  }

  public void setPageShift(OutputShiftValue pageShift) {
    this.pageShift = pageShift;
  }

  /**
   * Null is ignored; unlike the constructor, any non-null keyword is kept, and placeGraphics and
   * placeFormFields treat any mode whose text is not PORTRAIT as landscape.
   */
  public void setPageMode(JslKeyword mode) {
    if (mode != null) {
      this.pageMode = mode;
    }
  }

  public void setRotation(int rotation) {
    this.rotation = rotation;
  }

  public void setPostProcessor(PageNumber postProc) {
    this.postProcessor = postProc;
  }

  public void addTextItem(JslValueDjdeImage text) {
    // create the list lazily
    if (textItems == null) {
      textItems = new ArrayList();
    }
    textItems.add(text);
  }

  /**
   * Pending anchors are placed after immediate texts in placeTextItems and are dropped by
   * clearPendingItems.
   */
  public void addPendingItem(CursorAnchor anchor) {
    // create the list lazily
    if (pendingItems == null) {
      pendingItems = new ArrayList();
    }
    pendingItems.add(anchor);
  }

  public void addGraphic(DjdeLogoValue graphic) {
    if (graphics == null) {
      graphics = new ArrayList();
    }
    graphics.add(graphic);
  }

  /**
   * Keeps fieldList and fieldForms the same length so index i pairs a field with its image.
   */
  public void addFormField(DjdeGraphicsValue field, ImgResource image) {
    if (fieldList == null) {
      fieldList = new ArrayList();
    }
    if (fieldForms == null) {
      fieldForms = new ArrayList();
    }
    fieldList.add(field);
    fieldForms.add(image);
  }

  public void setPaperSize(OutputPapersizeValue size) {
    this.paperSize = size;
  }

  public void setDuplexMode(EnumValue mode) {
    this.duplexMode = mode;
  }

  /**
   * Picks the page size in priority order: explicit paper size, then the stock entry for trayName,
   * then the MAIN stock entry when no tray is named, then the 612000 by 792000 default. A tray
   * name without a matching stock entry goes straight to the default and skips MAIN; an empty name
   * counts as no name.
   */
  private void applyPageSize(XifPage page) {
    DebugContext debug = calcPageSizeDebug;
    debug.entry();
    boolean setFlag = false;
    int width = 0;
    int height = 0;

    MetaParserParmHandler pphandler = this.parserContext.getParameters();
    // need to check for a declared papersize value and use that
    if (this.paperSize != null)
    {
      if (debug.isEnabled(5)) {
        debug.log(5, "Using active papersize value [{0}]",
            paperSize.toString());
      }
      width = paperSize.getWidth().resolveDefault();
      height = paperSize.getHeight().resolveDefault();
      setFlag = true;
    } else if ((trayName != null) && !trayName.equals("")) {
      // lookup the active tray name in the stock definitions table
      StockEntryParmHandler stock = pphandler.getStockDefinitionByKey(this.trayName);
      if (stock != null) {
        PageSizeParm sizep = stock.getPageSize();
        // Stock sizes are read through get72000DpiPageSize.
        Point pt = sizep.get72000DpiPageSize();
        width = pt.x;
        height = pt.y;
        setFlag = true;
        if (debug.isEnabled(5)) {
          debug.log(5, "Using tray feed " + this.trayName
              + ", that has size " + sizep.toString());
        }
      }
    } else {
      // use the default tray and its dimensions
      StockEntryParmHandler stock = pphandler
          .getStockDefinitionByKey("MAIN");
      if (stock != null) {
        PageSizeParm sizep = stock.getPageSize();
        Point pt = sizep.get72000DpiPageSize();
        width = pt.x;
        height = pt.y;
        setFlag = true;
        if (debug.isEnabled(5)) {
          debug.log(5,
              "No tray or paper size specified for this page, using default tray feed MAIN, that has size "
                  + sizep.toString());
        }
      }
    }
    if (!setFlag) { // default sizes otherwise
      // The log message below names this default as 8.5 x 11 inches.
      width = 612 * 1000;
      height = 792 * 1000;
      debug.log(1,
          "Could not find an appropriate page size to use, so defaulting to 8.5 x. 11 inches");
    }
    page.setPageId(width);
    page.setPageSequence(height);
    debug.exit();
  }

  /**
   * Searches the logical pages from last to first and returns the first non-negative font index,
   * or -1 when none has one or there are no logical pages.
   */
  public int findLastOffset() {
    int offset = -1;
    int count = logicalPages != null ? logicalPages.size() : 0;
    // search backwards for the last logical page with a font index
    int i = count - 1;
    for (; i >= 0; i--) {
      LogicalPage page = (LogicalPage) logicalPages.get(i);
      offset = page.findLastFontIndex();
      if (offset >= 0) {
        break;
      }
    }
    return offset;
  }

  /**
   * Returns null when the index is at or beyond the number of logical pages.
   */
  public LogicalPage getLogicalPage(int index) {
    LogicalPage lpage = null;
    if ((logicalPages != null) && (logicalPages.size() > index)) {
      lpage = (LogicalPage) logicalPages.get(index);
    }
    return lpage;
  }

  /**
   * The format store is tried first, then the resource handler's parameter resource. The result,
   * even null, is cached until setFormName resets it, and with no form name it stays null.
   */
  public CmeStatement getFormDefinition() {
    if (!formLoaded) {
      if (formName != null) {
        formDefinition = formStore.findForm(formName);
        if (formDefinition == null) {
          // fall back to the meta resource handler
          formDefinition = formLibrary.getParamResource(formName).getStatement();
        }
      }
      formLoaded = true;
    }
    return formDefinition;
  }

  /**
   * Draws each logo found in the form library by name and silently skips missing or failed ones.
   * The logo's second value gives x and its first gives y. Portrait lowers y by PAGE_OFFSET for
   * the draw; landscape raises y by PAGE_OFFSET and x by 480, and the point is restored after
   * drawing.
   */
  public void placeGraphics(XifPage page) {
    if ((graphics == null) || (graphics.size() <= 0)) {
      return;
    }
    int count = graphics.size();
    for (int i = 0; i < count; i++) {
      DjdeLogoValue target = (DjdeLogoValue) graphics.get(i);
      String key = target.getName();
      LgoResource logo = formLibrary.getTypeNResource(key);
      if ((logo != null) && !logo.isFailed()) {
        Point location = new Point(target.getSecond().resolveDefault(), target.getFirst().resolveDefault());
        // figure out orientation so we can properly position
        if (pageMode.getText().equalsIgnoreCase("PORTRAIT")) {
          location.y -= PAGE_OFFSET;
          logo.draw(page, location, (short) 0, colorSpace, null, false);
          location.y += PAGE_OFFSET;
        } else // landscape
        {
          location.y += PAGE_OFFSET;
          location.x += 480;
          logo.draw(page, location, (short) 0, colorSpace, null, false);
          location.y -= PAGE_OFFSET;
          location.x -= 480;
        }
      }
    }
  }

  /**
   * Reads beginValues entry 0, so a set post processor needs at least one begin value;
   * convertToXif runs it before any comments or content are added.
   */
  private void runPostProcessor(XifPage page, MfctFontManager fontmgr) {
    if (this.postProcessor != null) {
      // use the first begin value
      JslPdeElement begin = (JslPdeElement) beginValues.get(0);
      postProcessor.addPageNumber(page, begin, this.pageMode, fontmgr);
    }
  }

  /**
   * Empties and then releases the list, so the next addPendingItem starts a new one.
   */
  public void clearPendingItems() {
    if (this.pendingItems != null) {
      this.pendingItems.clear();
    }
    pendingItems = null;
  }
}

// vim:sw=2:et:
