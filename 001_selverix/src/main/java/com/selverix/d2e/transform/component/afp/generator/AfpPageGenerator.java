/*
 * Turns one XifPage into a buffered sequence of AFP structured-field records. translate must run
 * first: it pulls the resource loader and generator parameters from the owning document, builds
 * one writer per kind of page content and a coordinate system, then sends each page item by its
 * type code to a writer. writePage then emits the begin records, the envelope group and every
 * writer's buffered output in a fixed order, followed by the end record. writeTo copies the result
 * out afterwards. The open named page group is tracked on the shared AfpGenerator as postamble
 * data, so consecutive pages decide together when a group begins or ends.
 */
package com.selverix.d2e.transform.component.afp.generator;

import com.selverix.d2e.transform.common.PlaceholderTransform;
import com.selverix.d2e.transform.common.TransformPage;
import com.selverix.d2e.transform.common.fontmap.MfctFontManager;
import com.selverix.d2e.transform.common.xif.BoxRect;
import com.selverix.d2e.transform.common.xif.BarcodeObject;
import com.selverix.d2e.transform.common.xif.VectorItem;
import com.selverix.d2e.transform.common.xif.TextElement;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.common.xif.RasterObject;
import com.selverix.d2e.transform.common.xif.ModalElement;
import com.selverix.d2e.transform.common.xif.ScaledImage;
import com.selverix.d2e.transform.common.xif.vector.VectorPathList;
import com.selverix.d2e.transform.common.xif.LayerOrder;
import com.selverix.d2e.transform.common.xif.ConfigNode;
import com.selverix.d2e.transform.common.xif.DuplexMode;
import com.selverix.d2e.transform.component.afp.common.nop.PageSizeNop;
import com.selverix.d2e.transform.component.afp.common.nop.RvcMapNop;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.transform.component.afp.common.AfpRecordOutputStream;
import com.selverix.d2e.transform.component.afp.generator.envgroup.PageWriter;
import com.selverix.d2e.transform.component.afp.generator.parm.DefineFeedParmHandler;
import com.selverix.d2e.transform.component.afp.generator.parm.ExcludeOriginalFormdefParmHandler;
import com.selverix.d2e.transform.component.afp.generator.parm.FeedMapFinder;
import com.selverix.d2e.transform.component.afp.generator.parm.AfpGeneratorParmHandler;
import com.selverix.d2e.transform.component.afp.generator.resource.AfpResourceHandler;
import com.selverix.d2e.util.CoordSys;
import com.selverix.d2e.util.EnumerationValue;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Point;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Hashtable;

public class AfpPageGenerator extends TransformPage {

   /**
    * Used only by the constructor; TRANSLATE_DEBUG below covers translate.
    */
   private static final DebugContext DEBUG = 
      Debug.getDC("com.selverix.d2e.transform.component.afp.generator.hf");

   private static final DebugContext TRANSLATE_DEBUG = 
      Debug.getDC("com.selverix.d2e.transform.component.afp.generator.AfpPage.translate");

   /**
    * The page type picks which begin and end structured fields writePageBegin and writePageEnd
    * emit; only NORMAL_PAGE also gets resource references, page groups and medium map handling.
    */
   public static final EnumValue NORMAL_PAGE = new EnumValue(1, "Normal page");
   public static final EnumValue OVERLAY_PAGE = new EnumValue(2, "Ovelay");
   public static final EnumValue PAGESEG_PAGE = new EnumValue(3, "Pageseg");

   // Setable Fields
   private EnumValue pageType = NORMAL_PAGE;
   /**
    * translate overwrites this with "PAGE" plus the page count, so a name given to setNameAndType
    * before translate is replaced, while the type is kept.
    */
   private String pageName = "";

   /**
    * Loaded from the page meta value "afpResMap" in translate; while it is null, applyResource
    * always returns false and resourceRefs stays null.
    */
   private java.util.Hashtable resourceMap = null;
   private RvcMapNop resourceRefs = null;

   // Internal fields
   private AfpRecordOutputStream recordStream;

   /**
    * These writers are created in translate and kept as fields because writePage flushes them only
    * after every element has been dispatched.
    */
   private AfpResourceHandler resources;
   private FormHandler graphicWriter;
   private PtxHandler imageWriter;
   private IocaHandler lineWriter;
   private AfpShadeWriter boxWriter;
   private GocaHandler rectangleWriter;
   private PageWriter envelopeGroup;

   private FeedMapFinder parameters;
   private int resolution;
   private MfctFontManager factory;

/**
 * Looks the key up in resourceMap and, on a hit, records the mapped name once in resourceRefs and
 * returns true; it returns false when there is no map or the key is unknown. The references are
 * written in writePageBegin, which runs after translateElements, so calls made while elements are
 * translated still reach this page's output.
 */
public boolean applyResource(String resource)
{
  boolean retval = false;
  if (this.resourceMap != null) {
    String currResource = (String)this.resourceMap.get(resource);
    if (currResource != null) {
      this.resourceRefs.addUnique(currResource);
      retval = true;
    }
  } 
  return retval;
}
  
  public AfpResourceHandler getResources() { return this.resources; }

  /**
   * Only stores the font factory; the writers, record stream and coordinates are not built until
   * translate, so writeTo before translate has no stream to read.
   */
  public AfpPageGenerator(LicensedAfpGenerator doc, XifPage page, AfpGenerator root,
                          int pageNum, MfctFontManager fontFactory) {
    super(doc, page, root, pageNum);
    DebugContext dc = DEBUG;
    dc.entry();
    this.factory = fontFactory;
    if (dc.isEnabled(9)) {
      dc.log(9, toString());
    }
    dc.exit();
  }

  public void setNameAndType(String pageName, EnumValue pageType) {
    this.pageName = pageName;
    this.pageType = pageType;
  }

  public String toString() {
    return new StringBuffer().toString();
  }

  /**
   * The order matters: resources and parameters are fetched first because every writer takes them,
   * and envelopeGroup is set up before PtxHandler is built because PtxHandler receives its page
   * content.
   */
  public void translate(PlaceholderTransform parmHandler) throws Exception {
    DebugContext dc = TRANSLATE_DEBUG;
    dc.entry();
    resources = ((LicensedAfpGenerator)this.document).getResourceLoader();
    parameters = ((LicensedAfpGenerator)this.document).getGeneratorParms();

    this.envelopeGroup = new PageWriter(resources);

    this.recordStream = new AfpRecordOutputStream("AfpGeneratorPage-" + super.getPageNumber());
    this.boxWriter = new AfpShadeWriter(parameters);
    this.lineWriter = new IocaHandler(parameters);
    this.graphicWriter = new FormHandler(parameters, resources, this);

    this.rectangleWriter = new GocaHandler(parameters);

    this.pageName = "PAGE" + this.pageData.getPageCount();
    int pageId = this.pageData.getPageId();
    int seqId = this.pageData.getPageSequence();
    this.resolution = parameters.getResolutionDpi();
    // The coordinate system takes the page id, sequence, maximum height and the DPI from the
    // generator parameters; every element writer maps positions through it.
    CoordSys coords = new CoordSys(pageId, seqId, this.pageData.getMaxHeight(),
                                   this.resolution, 0);
    // When the parameters ask to exclude the formdef page position, the input is shifted back by
    // that position, but only if both meta values exist. For example, pos (300, 600), max height
    // 2400 and dpi 300 give xDiff 2400 and yDiff 4800, so the shift is (-2400, -4800); int
    // arithmetic multiplies before dividing and truncates.
    if (((ExcludeOriginalFormdefParmHandler)((AfpGeneratorParmHandler)parameters)
                                                   .getExcludeOriginalFormdef())
    		                                           .getExcludePagePosition()) {
      Point pos = (Point)this.pageData.getMetaValue("AfpFormdefPagePosition");
      Integer dpi = (Integer)this.pageData.getMetaValue("AfpFormdefPagePositionDpi");

      if ((pos != null) && (dpi != null)) {
        int xDiff = pos.x * this.pageData.getMaxHeight() / dpi.intValue();
        int yDiff = pos.y * this.pageData.getMaxHeight() / dpi.intValue();
        coords.setInputShift(new Point(-xDiff, -yDiff));
      }
    }
    this.envelopeGroup.setup(this.pageData, this.parameters, coords);
    this.imageWriter = new PtxHandler(this, this.parameters, 
                                      this.envelopeGroup.getPageContent(), pageId, 
                                      seqId, this.factory, this.resources);

    this.resourceMap = ((Hashtable)super.pageData.getMetaValue("afpResMap"));
    
    if (this.resourceMap != null) {
      this.resourceRefs = new RvcMapNop("");
    }
   
    translateElements(super.pageData, coords);
    writePage();
    dc.exit();
  }

  /**
   * Dispatches each item by its type code: 0, 1, 6, 7, 8, 13 and 14 go to a writer, while 2 to 5
   * and any other code are skipped. The writers only buffer here, and nothing reaches recordStream
   * until writePage.
   */
  public void translateElements(XifPage page, CoordSys coords) {
    ResourceIterator i = new ResourceIterator(page);
    int lastType = -1;
    while (i.hasMore()) {
      VectorItem item = i.next();
      switch (item.getType()) {
      case 2:
      case 3:
      case 4:
      case 5:
      default:
        break;
      case 1:
        writeImageElement((BoxRect)item, coords);
        break;
      case 0:
        writeDataElement((TextElement)item, coords);
        break;
      case 6:
        writeLineElement((RasterObject)item, coords);
        break;
      case 7:
        writeRectangleElement((ScaledImage)item, coords);
        break;
      case 8:
        writeGraphicElement((BarcodeObject)item, coords);
        break;
      case 13:
        writeVectorElement((VectorPathList)item, coords);
        break;
      case 14:
        // modal elements are handled by the graphic writer
        writeGraphicElement((ModalElement)item, coords); 
      }
      int type = item.getType();
      lastType = type;
    }
  }

  protected int getResolution() { return this.resolution; }

  /**
   * Each writer flushes into the same stream, so this sequence fixes the record order inside the
   * page: envelope group, shading, IOCA, GOCA, form handler output, then the PTX text.
   */
  private void writePage()
  {
    writePageBegin();
    this.envelopeGroup.writePage(this.recordStream);
    this.boxWriter.flushTo(this.recordStream);
    this.lineWriter.flushTo(this.recordStream);
    this.rectangleWriter.flushTo(this.recordStream);
    this.graphicWriter.writeTo(this.recordStream);
    this.imageWriter.finishOutput(this.recordStream);
    writePageEnd();
  }

  /**
   * For a normal page, the previously open named page group stored on the generator is compared
   * with this page's group by case-insensitive name. Same name: nothing is written. Different
   * name: the old group is ended and the new one begun. A group with none open: it is begun. No
   * group but one open: it is ended and cleared.
   */
  private void writePageBegin() {
    StructuredFieldId bpr = StructuredFieldId.BEGIN_PAGE;
    if (this.pageType == OVERLAY_PAGE)
      bpr = StructuredFieldId.BEGIN_MEDIUM_OVERLAY;
    else if (this.pageType == PAGESEG_PAGE) {
      bpr = StructuredFieldId.BEGIN_PAGE_SEGMENT;
    } else {
    	if(this.resourceRefs != null) {
    		this.resourceRefs.writeTo(this.recordStream);
    	}
      new PageSizeNop(super.pageData.getPageId(), super.pageData.getPageSequence())
        .writeTo(this.recordStream);

      AfpGenerator generator = (AfpGenerator)super.generator;
      ConfigNode pageGroup = super.pageData.getPageGroup();
      ConfigNode postambleData = generator.getPostambleData();
      if (pageGroup != null) {
        if (postambleData != null) {
          if (!pageGroup.getName().equalsIgnoreCase(postambleData.getName())) {
            writeResourceRemoval(postambleData);
            writeResourceMap(pageGroup);
            generator.setPostambleData(pageGroup);
          }
        } else {
          writeResourceMap(pageGroup);
          generator.setPostambleData(pageGroup);
        }
      } else if (postambleData != null) {
        writeResourceRemoval(postambleData);
        generator.setPostambleData(null);
      }

    }

    // Only normal pages reach this, since the other types changed bpr above.
    if (bpr == StructuredFieldId.BEGIN_PAGE) {
      FeedMapFinder generatorHandler = this.parameters;
      DefineFeedParmHandler feedHandler = generatorHandler.findMatchingMediumMap(this.pageData);
      boolean needFeedMap = feedHandler != null;
      String outputMedium = null;
      if (needFeedMap) {
        outputMedium = feedHandler.getOutMediumMap();
      }
      LayerOrder erasedArea = this.pageData.getErasedArea();
      DuplexMode plexMode = this.pageData.getPlexMode();
      boolean isEvenPage = false;
      boolean isBackPage = super.pageBuffer == LayerOrder.FRONT;
      boolean isFrontPage = !isBackPage;
      boolean frontErased = erasedArea == LayerOrder.FRONT;
      boolean backErased = erasedArea == LayerOrder.BACK;
      // With a feed map, a medium map is invoked when the page is simplex, the front is erased, or
      // this is a duplex front page with the back erased. In the last case, for example duplex
      // plus isFrontPage plus back erased, both flags are true, so a begin/end page pair named id
      // is also written before the real page.
      boolean printDuplexPage = plexMode != DuplexMode.SIMPLEX && isFrontPage && backErased;
      boolean printSimplexPage = (plexMode == DuplexMode.SIMPLEX) || frontErased || (backErased && printDuplexPage);

      if ((needFeedMap) && (printSimplexPage)) {
        String id = "DUMMY678";
        this.recordStream.beginRecord(StructuredFieldId.INVOKE_MEDIUM_MAP);
        this.recordStream.writeEbcdicString(outputMedium, 8);
        this.recordStream.recordComplete();
        if (printDuplexPage) {
          this.recordStream.beginRecord(StructuredFieldId.BEGIN_PAGE);
          this.recordStream.writeEbcdicString(id, 8);
          this.recordStream.recordComplete();
          this.recordStream.beginRecord(StructuredFieldId.END_PAGE);
          this.recordStream.writeEbcdicString(id, 8);
          this.recordStream.recordComplete();
        }
      }
    }
    // The page name goes out with a length of 8 in both the begin and the matching end record.
    this.recordStream.beginRecord(bpr);
    this.recordStream.writeEbcdicString(this.pageName, 8);
    this.recordStream.recordComplete(); }

  /**
   * Mirrors the type selection in writePageBegin so each begin field is closed by its matching end
   * field.
   */
  private void writePageEnd() {
    StructuredFieldId epr = StructuredFieldId.END_PAGE;
    if (this.pageType == OVERLAY_PAGE) {
      epr = StructuredFieldId.END_MEDIUM_OVERLAY;
    } else if (this.pageType == PAGESEG_PAGE)
      epr = StructuredFieldId.END_PAGE_SEGMENT;
    this.recordStream.beginRecord(epr);
    this.recordStream.writeEbcdicString(this.pageName, 8);
    this.recordStream.recordComplete();
  }

  /**
   * Valid only after translate, which creates recordStream.
   */
  public void writeTo(OutputStream target) throws IOException {
    this.recordStream.writeTo(target);
  }

  private void writeDataElement(TextElement data, CoordSys coords) {
    this.imageWriter.writeText(data, coords);
  }

  private void writeImageElement(BoxRect image, CoordSys coords)
  {
    this.imageWriter.beginImageArea(image, coords);
  }

  private void writeRectangleElement(ScaledImage rect, CoordSys coords)
  {
    this.lineWriter.handleImage(rect, coords);
  }

  private void writeLineElement(RasterObject line, CoordSys coords) {
    this.boxWriter.writeImage(line, coords);
  }

  private void writeGraphicElement(BarcodeObject graphic, CoordSys coords) {
    this.graphicWriter.writeElement(graphic, coords, this.envelopeGroup);
  }

  private void writeVectorElement(VectorPathList path, CoordSys coords) {
    this.rectangleWriter.handleVector(path, coords);
  }

  /**
   * Opens a named page group with the node's name, then writes one tag logical element record per
   * key/value entry, each part preceded by a length byte equal to the string length plus 4; for
   * example, key "FORM" gives 8. An empty node produces only the begin record.
   */
  private void writeResourceMap(ConfigNode resources) {
    this.recordStream.beginRecord(StructuredFieldId.BEGIN_NAMED_PAGE_GROUP);
    this.recordStream.writeEbcdicString(resources.getName(), 8);
    this.recordStream.recordComplete();
    int entryCount = resources.size();
    for (int current = 0; current < entryCount; current++) {
      String key = resources.getKeyAt(current);
      String value = resources.getValueAt(current);
      this.recordStream.beginRecord(StructuredFieldId.TAG_LOGICAL_ELEMENT);
      this.recordStream.writeByte(key.length() + 4);
      this.recordStream.writeByte(2);
      this.recordStream.writeByte(11);
      this.recordStream.writeByte(0);
      this.recordStream.writeEbcdicString(key);
      this.recordStream.writeByte(value.length() + 4);
      this.recordStream.writeByte(54);
      this.recordStream.writeByte(0);
      this.recordStream.writeByte(0);
      this.recordStream.writeEbcdicString(value);
      this.recordStream.recordComplete();
    }
  }

  /**
   * Closes the group by the name of the node the generator stored when that group was opened.
   */
  private void writeResourceRemoval(ConfigNode resources) {
    this.recordStream.beginRecord(StructuredFieldId.END_NAMED_PAGE_GROUP);
    this.recordStream.writeEbcdicString(resources.getName(), 8);
    this.recordStream.recordComplete();
  }

  /**
   * The constructor has package access, so only classes in this package can create new page type
   * values.
   */
  public static class EnumValue extends EnumerationValue {
    EnumValue(int value, String name) {
      super(value, name);
    }
  }
}
