/*
 * Collects the elements placed on one page, filing each stored element into a master list and a
 * list for its kind, with text also split by print direction. Typed add methods all pass through
 * addElement, which shifts the element by the page position and, with joining on, may merge new
 * text, lines or shades into the last stored one of their kind. Each list has a cached array and a
 * built flag that writers clear, so getters rebuild on demand. Direction getters sort text and, in
 * deep mode, add the text of pages reached through form references, recursing through those pages.
 */
package com.selverix.d2e.transform.common.xif;

import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.transform.common.fontmap.MfctXifFont;
import com.selverix.d2e.transform.common.xif.index.GlobalIndex;
import com.selverix.d2e.transform.common.xif.vector.VectorPathList;
import com.selverix.d2e.util.StringUtil;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.util.raster.BaseRaster;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * A page is a binder created with the PAGE kind; besides its element lists it carries page
 * settings such as tray and plex mode, join options, a delta position and counters, and validate
 * checks that tray and plex mode were given.
 */
public class XifPage extends XifBinder
{
   /**
    * Each context is fetched once for the class under a name ending in the method it traces;
    * methods call entry and exit on it and test isEnabled before building log strings, so the
    * concatenation costs nothing when tracing is off.
    */
   private static final DebugContext toStringContext = Debug.getDC("com.selverix.d2e.transform.common.xif.XifPage.toString");
   private static final DebugContext addElementContext = Debug.getDC("com.selverix.d2e.transform.common.xif.XifPage.addElement");
   private static final DebugContext addLineContext = Debug.getDC("com.selverix.d2e.transform.common.xif.XifPage.addLine");
   private static final DebugContext addTextContext = Debug.getDC("com.selverix.d2e.transform.common.xif.XifPage.addText");
   private static final DebugContext addTextInternalContext = Debug.getDC("com.selverix.d2e.transform.common.xif.XifPage.addTextInternal");
   private static final DebugContext getElementsContext = Debug.getDC("com.selverix.d2e.transform.common.xif.XifPage.getElements");
   private static final DebugContext getTextElementsContext = Debug.getDC("com.selverix.d2e.transform.common.xif.XifPage.getTextElements");
   private static final DebugContext getLineElementsContext = Debug.getDC("com.selverix.d2e.transform.common.xif.XifPage.getLineElements");
   private static final DebugContext getSortedTextElementsContext = Debug.getDC("com.selverix.d2e.transform.common.xif.XifPage.getSortedTextElements");
   private static final DebugContext sortTextElementsContext = Debug.getDC("com.selverix.d2e.transform.common.xif.XifPage.sortTextElements");
   private static final DebugContext getTextElementsSortedByDirectionContext = Debug.getDC("com.selverix.d2e.transform.common.xif.XifPage.getTextElementsSortedByDirection");
   private static final DebugContext getSortedTextElementsByDirectionContext = Debug.getDC("com.selverix.d2e.transform.common.xif.XifPage.getTextElementsSortedByDirection");
   private static final DebugContext getFormTextElementsOfContext = Debug.getDC("com.selverix.d2e.transform.common.xif.XifPage.getFormTextElementsByDirection");
   private static final DebugContext getTextElementsByDirectionContext = Debug.getDC("com.selverix.d2e.transform.common.xif.XifPage.getTextElementsByDirection");
   private static final DebugContext getTextCharactersForDirectionContext = Debug.getDC("com.selverix.d2e.transform.common.xif.XifPage.getTextCharactersforDirection");
   private static final DebugContext addCommentContext = Debug.getDC("com.selverix.d2e.transform.common.xif.XifPage.addComment");
   private static final DebugContext getCommentElementsContext = Debug.getDC("com.selverix.d2e.transform.common.xif.XifPage.getCommentElements");
   private static final DebugContext addBookmarkContext = Debug.getDC("com.selverix.d2e.transform.common.xif.XifPage.addBookmark");
   private static final DebugContext getBookmarkElementsContext = Debug.getDC("com.selverix.d2e.transform.common.xif.XifPage.getBookmarkElements");
   private static final DebugContext addShadeContext = Debug.getDC("com.selverix.d2e.transform.common.xif.XifPage.addShade");
   private static final DebugContext getShadeElementsContext = Debug.getDC("com.selverix.d2e.transform.common.xif.XifPage.getShadeElements");
   private static final DebugContext addMetaContext = Debug.getDC("com.selverix.d2e.transform.common.xif.XifPage.addMeta");
   private static final DebugContext getMetaElementsContext = Debug.getDC("com.selverix.d2e.transform.common.xif.XifPage.getMetaElements");
   private static final DebugContext addFormRefContext = Debug.getDC("com.selverix.d2e.transform.common.xif.XifPage.addFormRef");
   private static final DebugContext getFormRefElementsContext = Debug.getDC("com.selverix.d2e.transform.common.xif.XifPage.getFormRefElements");
   private static final DebugContext addImageContext = Debug.getDC("com.selverix.d2e.transform.common.xif.XifPage.addImage");
   private static final DebugContext getImageElementsContext = Debug.getDC("com.selverix.d2e.transform.common.xif.XifPage.getImageElements");
   private static final DebugContext addPageGroupRefContext = Debug.getDC("com.selverix.d2e.transform.common.xif.XifPage.addPageGroupRef");
   private static final DebugContext getPageGroupRefElementsContext = Debug.getDC("com.selverix.d2e.transform.common.xif.XifPage.getPageGroupRefElements");
   private static final DebugContext addVectorContext = Debug.getDC("com.selverix.d2e.transform.common.xif.XifPage.addVector");
   private static final DebugContext getVectorElementsContext = Debug.getDC("com.selverix.d2e.transform.common.xif.XifPage.getVectorElements");
   private static final DebugContext setPageGroupContext = Debug.getDC("com.selverix.d2e.transform.common.xif.XifPage.setPageGroup");
   private static final DebugContext getPageGroupContext = Debug.getDC("com.selverix.d2e.transform.common.xif.XifPage.getPageGroup");
   private static final DebugContext addConstantFormRefContext = Debug.getDC("com.selverix.d2e.transform.common.xif.XifPage.addConstantFormRef");
   private static final DebugContext getConstantFormRefElementsContext = Debug.getDC("com.selverix.d2e.transform.common.xif.XifPage.getConstantFormRefElements");
   private static final DebugContext addBackgroundContext = Debug.getDC("com.selverix.d2e.transform.common.xif.XifPage.addBackground");
   private static final DebugContext getBackgroundElementsContext = Debug.getDC("com.selverix.d2e.transform.common.xif.XifPage.getBackgroundElements");
   private static final DebugContext replaceTextElementContext = Debug.getDC("com.selverix.d2e.transform.common.xif.XifPage.replaceTextElement");
   private static final DebugContext eraseContext = Debug.getDC("com.selverix.d2e.transform.common.xif.XifPage.erase");
   private static final DebugContext attemptToJoinTextContext = Debug.getDC("com.selverix.d2e.transform.common.xif.XifPage.attemptToJoinText");
   private static final DebugContext attemptToJoinLineContext = Debug.getDC("com.selverix.d2e.transform.common.xif.XifPage.attemptToJoinLine");
   private static final DebugContext attemptToJoinShadeContext = Debug.getDC("com.selverix.d2e.transform.common.xif.XifPage.attemptToJoinShade");

   private static final DebugContext getMetaLineDataElementsContext = Debug.getDC("com.selverix.d2e.transform.common.xif.XifPage.getMetaLineDataElements");
   private static final DebugContext setMetaLineDataElementsContext = Debug.getDC("com.selverix.d2e.transform.common.xif.XifPage.setMetaLineDataElements");
   private static final DebugContext joinTextElementsContext = Debug.getDC("com.selverix.d2e.transform.common.xif.XifPage.joinTextElements");
   
   /**
    * Shared zero-length arrays that the getters return when a kind was never added, so those
    * getters hand back an empty array rather than null.
    */
   private static final TextElement[] EMPTY_TEXT_ELEMENTS = new TextElement[0];
   private static final VectorItem[] EMPTY_ELEMENTS = new VectorItem[0];
   private static final RasterObject[] EMPTY_SHADES = new RasterObject[0];
   private static final Comment[] EMPTY_COMMENTS = new Comment[0];
   private static final VectorPathList[] EMPTY_VECTORS = new VectorPathList[0];
   private static final BoxRect[] EMPTY_LINES = new BoxRect[0];
   private static final NameValueElement[] EMPTY_META = new NameValueElement[0];
   private static final ScaledImage[] EMPTY_IMAGES = new ScaledImage[0];
   private static final BarcodeObject[] EMPTY_FORM_REFS = new BarcodeObject[0];
   private static final BackgroundElement[] EMPTY_BACKGROUNDS = new BackgroundElement[0];
   private static final ModalElement[] EMPTY_CONSTANT_FORM_REFS = new ModalElement[0];

   private static final Offsets[] EMPTY_META_LINE_DATA = new Offsets[0];

   /**
    * Identifier and timestamp are plain values set by the caller; clone copies both.
    */
   private long id;
   private long timestamp;
   
   /**
    * Initial capacity for each per-kind list, created on the first element of that kind; the
    * master list starts at 200 instead.
    */
   private static final int DEFAULT_CAPACITY = 100;
   
   /**
    * pageIndex comes from the constructor argument; pageCount is only set through its setter and
    * is printed before pageIndex in toString.
    */
   private int pageIndex = 0;
   private String label;
   /**
    * An end-of-file page must hold no stored elements; validate enforces this, and toString prints
    * only the end-of-file marker for such a page.
    */
   private boolean endOfFile = false;
   private int pageCount = 0;
   /**
    * Running counter stamped onto each stored element through setIndex and then incremented, so
    * indexes follow storage order; an element merged by joining is not stored and does not advance
    * it. clone copies the counter, so adds to the copy continue the same sequence.
    */
   private int breakIndex = 0;
   private int pageId = 0;
   private int pageSequence = 0;
   
   /**
    * trayMode and plexMode each pair with a flag that their setters raise even for a null value;
    * validate tests the flags, not the values.
    */
   private String trayMode; 
   private boolean trayModeSet = false;
   private DuplexMode plexMode;
   private boolean plexModeSet = false;
   /**
    * Only read back by isJoinLineEnabled; addElement decides line joining from joinLine instead.
    */
   private boolean joinLineEnabled = false;
   private boolean joinLineEnabledSet = false;
   private LayerOrder erasedArea;
   
   /**
    * Set true by a successful validate and cleared by addElement each time an element is stored,
    * so isValidated reports false after any later store until validate runs again.
    */
   private boolean validated;

   /**
    * Held for callers; nothing in this class reads it apart from getIndex.
    */
   private GlobalIndex index = null;

   /**
    * Fixed value handed out by getMaxHeight; the class itself does not compare element bounds with
    * it.
    */
   private final int MAX_HEIGHT = 72000;

   /**
    * Starts at 0 in the constructor even though the constructor takes a page number, which goes to
    * pageIndex; only setPageNumber changes it.
    */
   int pageNumber;


   //delta position
   //default is null which has same effect as Point(0,0)
   private Point position = null;

   /**
    * Master list of every stored element in storage order; element types without a case in
    * addElement's switch are kept only here.
    */
   private ArrayList elements;
   /**
    * Each list from here on follows one pattern: an ArrayList created on first use, a cached array
    * the getter builds from it on demand, and a built flag that writers clear so the next getter
    * call rebuilds the array.
    */
   private boolean elementsBuilt = false;
   private VectorItem[] elementsArray;

   private ArrayList lineElements;
   private boolean lineElementsBuilt = false;
   private BoxRect[] lineElementsArray;

   /**
    * All text elements in storage order whatever their direction; each text element added through
    * addTextInternal also goes into one of the five direction lists below.
    */
   private ArrayList textElements;
   private TextElement[] textElementsArray;
   private boolean textElementsBuilt = false;

   /**
    * Direction lists filled by addTextInternal by print direction; each keeps insertion order,
    * while the getters sort a copy of it into the matching array and leave the list itself
    * unsorted.
    */
   private ArrayList zeroDegreeElements;
   private TextElement[] zeroDegreeArray;
   private boolean zeroDegreeBuilt = false;
   /**
    * Running sum of getLength over text added to this direction; only addTextInternal changes the
    * sums, so erase and replaceTextElement leave them as they were, and text merged by joining is
    * never counted.
    */
   private int zeroDegreeLength = 0;

   private ArrayList ninetyDegreeElements;
   private TextElement[] ninetyDegreeArray;
   private boolean ninetyDegreeBuilt = false;
   private int ninetyDegreeLength = 0;

   private ArrayList oneEightyElements;
   private TextElement[] oneEightyArray;
   private boolean oneEightyBuilt = false;
   private int oneEightyLength = 0;

   private ArrayList twoSeventyElements;
   private TextElement[] twoSeventyArray;
   private boolean twoSeventyBuilt = false;
   private int twoSeventyLength = 0;

   /**
    * Text whose print direction is none of the four PageOrientation constants, including a null
    * direction, collects here and shares a single length counter.
    */
   private ArrayList otherElements;
   private TextElement[] otherArray;
   private boolean otherBuilt = false;
   private int otherLength = 0;

   /**
    * Deep arrays hold the direction's own text together with form text, sorted; each flag is
    * cleared when text of that direction is added and, for all four, when a form reference is
    * added. The other-direction group has no deep cache.
    */
   private TextElement[] zeroDegreeCopy;
   private boolean zeroDegreeCopyBuilt = false;

   private TextElement[] ninetyDegreeCopy;
   private boolean ninetyDegreeCopyBuilt = false;

   private TextElement[] oneEightyCopy;
   private boolean oneEightyCopyBuilt = false;

   private TextElement[] twoSeventyCopy;
   private boolean twoSeventyCopyBuilt = false;

   private ArrayList commentElements;
   private boolean commentsBuilt = false;
   private Comment[] commentArray;

   private ArrayList metaElements;
   private boolean metaBuilt = false;
   private NameValueElement[] metaArray;

   private ArrayList shadeElements;
   private boolean shadeBuilt = false;
   private RasterObject[] shadeArray;

   private ArrayList formRefElements;
   private boolean formRefBuilt = false;
   private BarcodeObject[] formRefArray;

   private ArrayList imageElements;
   private boolean imageBuilt = false;
   private ScaledImage[] imageArray;
   
   /**
    * Filled only through setMetaLineDataElements, never by addElement, and not part of the master
    * list.
    */
   private ArrayList metaLineDataElements;
   private boolean metaLineDataBuilt = false;
   private Offsets[] metaLineDataArray;
   
   /**
    * Starts as ConfigNode.EMPTY and setPageGroup turns a null argument into EMPTY, so a page built
    * by the constructor hands out EMPTY rather than null until given a group.
    */
   private ConfigNode pageGroup = ConfigNode.EMPTY;

   private ArrayList vectorElements;
   private boolean vectorBuilt = false;
   private VectorPathList[] vectorArray;

   private ArrayList constantFormRefElements;
   private boolean constantFormRefBuilt = false;
   private ModalElement[] constantFormRefArray;

   private ArrayList backgroundElements;
   private boolean backgroundBuilt = false;
   private BackgroundElement[] backgroundArray;
  
   /**
    * Join switches and thresholds are read each time an element is added, so changing them affects
    * only later additions; a threshold is the largest gap, in element coordinates, still treated
    * as joinable.
    */
   protected boolean joinText = false;
   protected boolean joinLine = false;
   protected boolean joinShade = false;
   protected int joinThreshold = 0;
   protected int joinLineThreshold = 0;
   protected int joinShadeThreshold = 0;

   int spareA = 0;
   int spareB = 0;
   int spareC = 0;

   /**
    * Stored and returned by their accessors; nothing else in this class reads them.
    */
   private int metaLineX = 0;
   private int metaLineY = 0;
   
   //********************************************
   //
   // Now the methods
   //
   //********************************************

   public long getId()
   {
      return id;
   }

   public void setId(long id)
   {
      this.id = id;
   }

   public long getTimestamp()
   {
      return timestamp;
   }
   
   public void setTimestamp(long timestamp)
   {
      this.timestamp = timestamp;
   }

   /**
    * Returns the live Point held by the page, so changing its x or y changes the shift applied to
    * elements added afterwards.
    */
   public Point getPosition()
   {
      return position;
   }

   /**
    * A null argument turns shifting off; otherwise the values are copied into a Point owned by the
    * page, reused when one already exists, so later changes to the caller's Point do not move the
    * page.
    */
   public void setPosition(Point position)
   {
      if (position == null)
         this.position = null;
      else if (this.position == null)
         this.position = new Point(position);
      else
      {
         this.position.x = position.x;
         this.position.y = position.y;
      }
   }

   /**
    * The constructor argument becomes pageIndex; pageNumber is reset to 0 and every element list
    * stays null until the first element of its kind arrives.
    */
   public XifPage(final int pageNum)
   {
      super(XifBinder.PAGE);
      pageIndex = pageNum;
      pageNumber = 0;
   }

   public int getPageIndex()
   {
      return pageIndex;
   }
   
   public void setPageCount(int cnt){
	   pageCount = cnt;
   }
   
   public int getPageCount(){
	   return pageCount;
   }

   public boolean isEndOfFile()
   {
      return endOfFile;
   }
   
   public void setEndOfFile(boolean eof){
	   this.endOfFile = eof;
   }

   /**
    * Adds an element to the page, joining it with the previous element of the
    * same kind when text, line or shade joining is enabled.
    *
    * @param value VectorItem
    */
   public synchronized void addElement(VectorItem value)
   {
      // Stores one element or merges it into the previous one of its kind; the method is
      // synchronized on the page, so calls from several threads are serialized and breakIndex
      // stays in step with the lists. BaseElements are shifted by position first, and every join
      // check then uses the shifted coordinates.
      DebugContext dc = XifPage.addElementContext;
      dc.entry();
   
      // shift by the page's delta position
      if (this.position != null && value instanceof BaseElement)
         ((BaseElement)value).translate(this.position);
   
      // A text element merged into the last stored text returns here without being stored, indexed
      // or counted; lines and shades below behave the same way.
      if (value.getType() == 0 && isJoinText())
         if (attemptToJoinText((TextElement)value))
            return;

      if (value.getType() == 1 && isJoinLine())
      {
         boolean result = attemptToJoinLine((BoxRect)value);
         
         // The line is logged with the current breakIndex whether or not it was merged.
         if (dc.isEnabled(9))
            dc.log(9, "Adding Line: " + value.toString() + ", index=" + breakIndex);
         
         if (result)
            return;
      }
   
      if (value.getType() == 6 && isJoinShade())
      {
         boolean result = attemptToJoinShade((RasterObject)value);
   
         if (dc.isEnabled(9))
            dc.log(9, "Adding Shade: " + value.toString() + ", index=" + breakIndex);
   
         if (result)
            return;
      }


      if (dc.isEnabled(9))
         dc.log(9, "Adding Element: " + value.toString() + ", index=" + breakIndex);
   
      // Any stored element makes an earlier validation stale.
      validated = false;
   
      // Example: the first three stored elements get indexes 0, 1 and 2; if the fourth call merges
      // its text, the next stored element still gets 3.
      value.setIndex(breakIndex);
   
      // Created lazily with room for 200, so a page with no stored elements keeps a null list and
      // getElementCount reports 0.
      if (elements == null)
         elements = new ArrayList(200);
   
      elements.add(value);
   
      // Clearing the flag makes getElements rebuild its array; arrays handed out earlier keep
      // their old contents.
      elementsBuilt = false;
      
      // Routes by type code to the list each getter reads; each case clears that kind's built flag
      // before adding so the next getter call rebuilds.
      switch (value.getType())
      {
      case 0 :
      {
         // Text has its own path because it also feeds the direction lists and the length
         // counters.
         addTextInternal((TextElement)value);
         break;
      }
      case 1 :
      {
         lineElementsBuilt = false;
         if (lineElements == null)
            lineElements = new ArrayList(DEFAULT_CAPACITY);
         lineElements.add(value);
         break;
      }
      case 2 :
      {
         commentsBuilt = false;
         if (commentElements == null)
            commentElements = new ArrayList(DEFAULT_CAPACITY);
         commentElements.add(value);
         break;
      }
      case 3 :
      {
         metaBuilt = false;
         if (metaElements == null)
            metaElements = new ArrayList(DEFAULT_CAPACITY);
         metaElements.add(value);
         break;
      }
      case 6 :
      {
         shadeBuilt = false;
         if (shadeElements == null)
            shadeElements = new ArrayList(DEFAULT_CAPACITY);
         shadeElements.add(value);
         break;
      }
      case 7 :
      {
         imageBuilt = false;
         if (imageElements == null)
            imageElements = new ArrayList(DEFAULT_CAPACITY);
         imageElements.add(value);
         break;
      }
      case 8 :
      {
         formRefBuilt = false;
         if (formRefElements == null)
            formRefElements = new ArrayList(DEFAULT_CAPACITY);
         formRefElements.add(value);
         break;
      }
      case 13 :
      {
         vectorBuilt = false;
         if (vectorElements == null)
            vectorElements = new ArrayList(DEFAULT_CAPACITY);
         vectorElements.add(value);
         break;
      }
      case 14 :
      {
         constantFormRefBuilt = false;
         if (constantFormRefElements == null)
            constantFormRefElements = new ArrayList(DEFAULT_CAPACITY);
         constantFormRefElements.add(value);
         break;
      }
      case 15 :
      {
         backgroundBuilt = false;
         if (backgroundElements == null)
            backgroundElements = new ArrayList(DEFAULT_CAPACITY);
         backgroundElements.add(value);
         break;
      }
      } //end switch
   
      // Reached only for stored elements, so the indexes handed out are consecutive at the time of
      // storing.
      breakIndex++;
      dc.exit();
   }

   /**
    * addLine and the other typed add methods below only wrap addElement in tracing, so they get
    * the same shifting and joining; addElement picks the list from getType, not from the Java type
    * of the argument.
    */
   public void addLine(BoxRect value)
   {
      DebugContext dc = XifPage.addLineContext;
      dc.entry();
      addElement(value);
      dc.exit();
   }

   /**
    * Logs the path description after the element was stored or merged.
    */
   public void addVector(VectorPathList value)
   {
	   
	   DebugContext dc = XifPage.addVectorContext;
	   dc.entry();  
	      addElement(value);
	      if (dc.isEnabled(9))
	          dc.log(9,value.describe());
	      dc.exit();
      
   }

   public void addConstantFormRef(ModalElement value)
   {
      DebugContext dc = XifPage.addConstantFormRefContext;
      dc.entry();
      addElement(value);
      dc.exit();
   }

   public void addBackground(BackgroundElement value)
   {
      DebugContext dc = XifPage.addBackgroundContext;
      dc.entry();
      addElement(value);
      dc.exit();
   }

   /**
    * Keeps the group as given; a null argument is replaced by ConfigNode.EMPTY.
    */
   public void setPageGroup(ConfigNode attribute)
   {
      DebugContext dc = XifPage.setPageGroupContext;
      dc.entry();
      if (attribute == null)
      {
         this.pageGroup = ConfigNode.EMPTY;
      }
      else
      {
         this.pageGroup = attribute;
      }
      dc.exit();
   }

   public void addImage(ScaledImage value)
   {
      DebugContext dc = XifPage.addImageContext;
      dc.entry();
      addElement(value);
      dc.exit();
   }

   public void addFormRef(BarcodeObject value)
   {
      DebugContext dc = XifPage.addFormRefContext;
      dc.entry();
      
      // form text is part of the deep copies, so they must be rebuilt
      zeroDegreeCopyBuilt = false;
      ninetyDegreeCopyBuilt = false;
      oneEightyCopyBuilt = false;
      twoSeventyCopyBuilt = false;
      
      // addElement itself clears only formRefBuilt for a form reference, so without the flags
      // above a deep direction getter would keep returning arrays built before this form was
      // referenced.
      addElement(value);
      dc.exit();
   }

   public void addMeta(NameValueElement value)
   {
      DebugContext dc = XifPage.addMetaContext;
      dc.entry();
      addElement(value);
      dc.exit();
   }

   public void addShade(RasterObject value)
   {
      DebugContext dc = XifPage.addShadeContext;
      dc.entry();
      addElement(value);
      dc.exit();
   }

   public void addComment(Comment value)
   {
      DebugContext dc = XifPage.addCommentContext;
      dc.entry();
      addElement(value);
      dc.exit();
   }

   /**
    * Logs the element at level 5 before handing it to addElement.
    */
   public void addText(TextElement value)
   {
      DebugContext dc = XifPage.addTextContext;
      dc.entry() ;
      
      if (dc.isEnabled(5))
         dc.log(5, value + "");
      
      addElement(value);
      
      dc.exit();
   }

   /**
    * A null array is ignored; each entry goes through addElement in order, so consecutive entries
    * may merge with each other when joining is on. Entries must not be null.
    */
   public void addElements(VectorItem[] values)
   {
      if (values != null)
      {
         int size = values.length;
         for (int i = 0; i < size; i++)
         {
            addElement(values[i]);
         }
      }
   }

   /**
    * Same as the array form for a List; each entry is cast to VectorItem, so any other object
    * raises ClassCastException.
    */
   public void addElements(List values)
   {
      if (values != null)
      {
         int size = values.size();
         for (int i = 0; i < size; i++)
         {
            addElement((VectorItem)values.get(i));
         }
      }
   }

   /**
    * Adds a stored text element to textElements and to one direction list by print direction,
    * adding its getLength to that direction's counter. Only addElement calls it, after the join
    * attempt failed or was off.
    */
   private void addTextInternal(TextElement value)
   {
      DebugContext dc = XifPage.addTextInternalContext;
      dc.entry();
   
      if (dc.isEnabled(9))
         dc.log(5, "Adding text " + StringUtil.leftPad("<" + value.getText() + ">", 25) + " at (x=" + value.getX() + ", y=" + value.getY() + ", width=" + value.getWidth() + ", x+width=" + (value.getX() + value.getWidth()) + ")");
   
      // Gives the stored element a back reference to this page.
      value.setPage(this);
   
      textElementsBuilt = false;
   
      if (textElements == null)
         textElements = new ArrayList(DEFAULT_CAPACITY);
   
      textElements.add(value);
   
      // Directions are matched by identity against the four PageOrientation constants; anything
      // else falls to the other group.
      PageOrientation pageOrientation = value.getPrintDirection();
       
      if (pageOrientation == PageOrientation.LEFT_TO_RIGHT)
      {
         zeroDegreeBuilt = false;
         // Clearing the copy flag too makes the deep array for this direction rebuild with the new
         // text.
         zeroDegreeCopyBuilt = false;
         if (zeroDegreeElements == null)
            zeroDegreeElements = new ArrayList(DEFAULT_CAPACITY);
         zeroDegreeElements.add(value);
         zeroDegreeLength +=  value.getLength();
      }
      else if (pageOrientation == PageOrientation.TOP_TO_BOTTOM)
      {
         ninetyDegreeBuilt = false;
         ninetyDegreeCopyBuilt = false;
         if (ninetyDegreeElements == null)
            ninetyDegreeElements = new ArrayList(DEFAULT_CAPACITY);
         ninetyDegreeElements.add(value);
         ninetyDegreeLength +=  value.getLength();
      }
      else if (pageOrientation == PageOrientation.RIGHT_TO_LEFT)
      {
         oneEightyBuilt = false;
         oneEightyCopyBuilt = false;
         if (oneEightyElements == null)
            oneEightyElements = new ArrayList(DEFAULT_CAPACITY);
         oneEightyElements.add(value);
         oneEightyLength +=  value.getLength();
      }
      else if (pageOrientation == PageOrientation.BOTTOM_TO_TOP)
      {
         twoSeventyBuilt = false;
         twoSeventyCopyBuilt = false;
         if (twoSeventyElements == null)
            twoSeventyElements = new ArrayList(DEFAULT_CAPACITY);
         twoSeventyElements.add(value);
         twoSeventyLength +=  value.getLength();
      }
      else
      {
         otherBuilt = false;
         if (otherElements == null)
            otherElements = new ArrayList(DEFAULT_CAPACITY);
         otherElements.add(value);
         otherLength +=  value.getLength();
      }
   
      dc.exit();
   }

   /**
    * Returns the stored element at a position in storage order; out-of-range positions raise
    * IndexOutOfBoundsException, and a page with no stored elements returns null for any index.
    */
   public VectorItem getElement(int index)
   {
      return elements == null ? null : (VectorItem)elements.get(index);
   }

   /**
    * Counts stored elements only; pieces merged by joining are not included.
    */
   public int getElementCount()
   {
      return elements == null ? 0 : elements.size();
   }

   /**
    * Counts the line list, the list that holds type 1 elements.
    */
   public int getVectorCount()
   {
      return lineElements == null ? 0 : lineElements.size();
   }

   /**
    * Builds the cached array on the first call after a change, checking the flag again inside the
    * lock on the list so two callers do not both build it. The same array object goes to every
    * caller until the next change, so writing into it alters what other callers see.
    */
   public VectorItem[] getElements()
   {
      DebugContext dc = XifPage.getElementsContext;
      dc.entry();
   
      if (!elementsBuilt && elements != null)
         synchronized (elements)
         {
            if (!elementsBuilt)
            {
               dc.log(9,"building array...");
   
               elementsArray = new VectorItem[elements.size()];
               elements.toArray(elementsArray);
               elementsBuilt = true;
            }
         }
   
      // Falling back to the shared empty array means this getter never returns null.
      if (elementsArray == null)
         elementsArray = EMPTY_ELEMENTS;
   
      dc.exit();
      return elementsArray;
   }

   /**
    * Same lazy pattern as getElements over all text in storage order; this array is not sorted,
    * unlike the direction getters.
    */
   public TextElement[] getTextElements()
   {
      DebugContext dc = XifPage.getTextElementsContext;
      dc.entry();
   
      if (!textElementsBuilt && textElements != null)
         synchronized (textElements)
         {
            if (!textElementsBuilt)
            {
               dc.log(9,"building array...");
   
               textElementsArray = new TextElement[textElements.size()];
               textElements.toArray(textElementsArray);
               textElementsBuilt = true;
            }
         }
   
      if (textElementsArray == null)
         textElementsArray = EMPTY_TEXT_ELEMENTS;
       
      dc.exit();
      return textElementsArray;
   }

   /**
    * The getters from here to getFormRefElements repeat the same build-on-demand pattern for their
    * own list, each returning a shared empty array when the kind was never added.
    */
   public BoxRect[] getLineElements()
   {
      DebugContext dc = XifPage.getLineElementsContext;
      dc.entry();
   
      if (!lineElementsBuilt && lineElements != null)
         synchronized (lineElements)
         {
            if (!lineElementsBuilt)
            {
               dc.log(9,"building array...");
   
               lineElementsArray = new BoxRect[lineElements.size()];
               lineElements.toArray(lineElementsArray);
               lineElementsBuilt = true;
            }
         }
   
      if (lineElementsArray == null)
         lineElementsArray = EMPTY_LINES;
   
      dc.exit();
      return lineElementsArray;
   }

   public Comment[] getCommentElements()
   {
      DebugContext dc = XifPage.getCommentElementsContext;
      dc.entry();
   
      if (!commentsBuilt && commentElements != null)
         synchronized (commentElements)
         {
            if (!commentsBuilt)
            {
               dc.log(9,"building array...");
   
               commentArray = new Comment[commentElements.size()];
               commentElements.toArray(commentArray);
               commentsBuilt = true;
            }
         }
   
      if (commentArray == null)
         commentArray = EMPTY_COMMENTS;
   
      dc.exit();
      return commentArray;
   }

   public RasterObject[] getShadeElements()
   {
      DebugContext dc = XifPage.getShadeElementsContext;
      dc.entry();
   
      if (!shadeBuilt && shadeElements != null)
         synchronized (shadeElements)
         {
            if (!shadeBuilt)
            {
               dc.log(9,"building array...");
   
               shadeArray = new RasterObject[shadeElements.size()];
               shadeElements.toArray(shadeArray);
               shadeBuilt = true;
            }
         }
   
      if (shadeArray == null)
         shadeArray = EMPTY_SHADES;
   
      dc.exit();
      return shadeArray;
   }

   /**
    * Scans the meta elements in storage order and returns the value of the first whose name equals
    * the argument, so with duplicate names the earliest wins; no match and a stored null value
    * both give null.
    */
   public Object getMetaValue(String name)
   {
      NameValueElement[] values = getMetaElements();
   
      for (int i = 0; i < values.length; i++)
         if (values[i].getName().equals(name))
            return values[i].getValue();
   
      return null;
   }

   public NameValueElement[] getMetaElements()
   {
      DebugContext dc = XifPage.getMetaElementsContext;
      dc.entry();
   
      if (!metaBuilt && metaElements != null)
         synchronized (metaElements)
         {
            if (!metaBuilt)
            {
               dc.log(9,"building array...");
   
               metaArray = new NameValueElement[metaElements.size()];
               metaElements.toArray(metaArray);
               metaBuilt = true;
            }
         }
   
      if (metaArray == null)
         metaArray = EMPTY_META;
   
      dc.exit();
      return metaArray;
   }

   public ScaledImage[] getImageElements()
   {
      DebugContext dc = XifPage.getImageElementsContext;
      dc.entry();
   
      if (!imageBuilt && imageElements != null)
         synchronized (imageElements)
         {
            if (!imageBuilt)
            {
               dc.log(9,"building array...");
   
               imageArray = new ScaledImage[imageElements.size()];
               imageElements.toArray(imageArray);
               imageBuilt = true;
            }
         }
   
      if (imageArray == null)
         imageArray = EMPTY_IMAGES;
   
      dc.exit();
      return imageArray;
   }

   public VectorPathList[] getVectorElements()
   {
      DebugContext dc = XifPage.getVectorElementsContext;
      dc.entry();
   
      if (!vectorBuilt && vectorElements != null)
         synchronized (vectorElements)
         {
            if (!vectorBuilt)
            {
               dc.log(9,"building array...");
   
               vectorArray = new VectorPathList[vectorElements.size()];
               vectorElements.toArray(vectorArray);
               vectorBuilt = true;
            }
         }
   
      if (vectorArray == null)
         vectorArray = EMPTY_VECTORS;
   
      dc.exit();
      return vectorArray;
   }

   public ModalElement[] getConstantFormRefElements()
   {
      DebugContext dc = XifPage.getConstantFormRefElementsContext;
      dc.entry();
   
      if (!constantFormRefBuilt && constantFormRefElements != null)
         synchronized (constantFormRefElements)
         {
            if (!constantFormRefBuilt)
            {
               dc.log(9,"building array...");
   
               constantFormRefArray = new ModalElement[constantFormRefElements.size()];
               constantFormRefElements.toArray(constantFormRefArray);
               constantFormRefBuilt = true;
            }
         }
   
      if (constantFormRefArray == null)
         constantFormRefArray = EMPTY_CONSTANT_FORM_REFS;
   
      dc.exit();
      return constantFormRefArray;
   }

   public BackgroundElement[] getBackgroundElements()
   {
      DebugContext dc = XifPage.getBackgroundElementsContext;
      dc.entry();
   
      if (!backgroundBuilt && backgroundElements != null)
         synchronized (backgroundElements)
         {
            if (!backgroundBuilt)
            {
               dc.log(9,"building array...");
   
               backgroundArray = new BackgroundElement[backgroundElements.size()];
               backgroundElements.toArray(backgroundArray);
               backgroundBuilt = true;
            }
         }
   
      if (backgroundArray == null)
         backgroundArray = EMPTY_BACKGROUNDS;
   
      dc.exit();
      return backgroundArray;
   }

   public ConfigNode getPageGroup()
   {
      DebugContext dc = XifPage.getPageGroupContext;
      dc.entry();
      dc.exit();
      return pageGroup;
   }

   public BarcodeObject[] getFormRefElements()
   {
      DebugContext dc = XifPage.getFormRefElementsContext;
      dc.entry();
   
      if (!formRefBuilt && formRefElements != null)
         synchronized (formRefElements)
         {
            if (!formRefBuilt)
            {
               dc.log(9,"building array...");
   
               formRefArray = new BarcodeObject[formRefElements.size()];
               formRefElements.toArray(formRefArray);
               formRefBuilt = true;
            }
         }
   
      if (formRefArray == null)
         formRefArray = EMPTY_FORM_REFS;
   
      dc.exit();
      return formRefArray;
   }

   /**
    * Concatenates the sorted arrays for 0, 90, 180 and 270 degrees in that order; text in the
    * other direction group is left out. Example: with 3, 0, 2 and 1 elements the result has 6
    * entries, the 180-degree ones at positions 3 and 4 and the 270-degree one at 5.
    */
   public TextElement[] getSortedTextElements(final boolean deep)
   {
      DebugContext dc = XifPage.getSortedTextElementsByDirectionContext;
      dc.entry();

      TextElement[] allOrientations  = null;

      TextElement[] zeroDegree = getTextElementsSortedByDirection(0, deep);
      TextElement[] ninetyDegree = getTextElementsSortedByDirection(90, deep);
      TextElement[] oneEightyDegree = getTextElementsSortedByDirection(180, deep);
      TextElement[] twoSeventyDegree = getTextElementsSortedByDirection(270, deep);

      // Each direction getter returns at least an empty array, so the lengths can be added without
      // null checks.
      int elementCount = 0 + zeroDegree.length + ninetyDegree.length + oneEightyDegree.length + twoSeventyDegree.length;
      allOrientations = new TextElement[elementCount];

      int offset = 0;

      if (zeroDegree.length > 0)
      {
         System.arraycopy(zeroDegree, 0, allOrientations, offset, zeroDegree.length);
         offset += zeroDegree.length;
      }
      if (ninetyDegree.length > 0)
      {
         System.arraycopy(ninetyDegree, 0, allOrientations, offset, ninetyDegree.length);
         offset += ninetyDegree.length;
      }
      if (oneEightyDegree.length > 0)
      {
         System.arraycopy(oneEightyDegree, 0, allOrientations, offset, oneEightyDegree.length);
         offset += oneEightyDegree.length;
      }
      if (twoSeventyDegree.length > 0)
         System.arraycopy(twoSeventyDegree, 0, allOrientations, offset, twoSeventyDegree.length);

      dc.exit(allOrientations.length);
      return allOrientations;
   }


   /**
    * Returns the text of one direction sorted with ElementOrderComparator. With deep false it
    * sorts the direction's own list into a cached array; with deep true it also gathers the text
    * of referenced forms, sorts the combined list and, for the four main directions, caches it as
    * the deep copy. A cached array is returned as is while its flag stays set.
    */
   public TextElement[] getTextElementsSortedByDirection(final int direction, final boolean deep)
   {
      DebugContext dc = XifPage.getTextElementsByDirectionContext;
      dc.entry();

      TextElement[] directionElements = null;
      ArrayList deepList = null; 
         
      switch (direction)
      {
      case 0:
         // In the deep case an unbuilt copy is collected into deepList here and finished after the
         // switch; when the copy is built, or the list does not exist, the cached copy, possibly
         // null, is taken instead.
         if (deep)
         {
            if (!zeroDegreeCopyBuilt&& zeroDegreeElements != null)
               synchronized (zeroDegreeElements)
               {
                  if (!zeroDegreeCopyBuilt)
                  {
                     deepList = new ArrayList(zeroDegreeElements.size());
                     deepList.addAll(zeroDegreeElements);
                  }
               }
            else
               directionElements = zeroDegreeCopy;               
         }
         else 
         {
            // The shallow array is a sorted copy, so the list keeps insertion order for
            // replaceTextElement and erase.
            if (!zeroDegreeBuilt&& zeroDegreeElements != null)
            {
               synchronized (zeroDegreeElements)
               {
                  if (!zeroDegreeBuilt)
                  {
                     zeroDegreeArray = new TextElement[zeroDegreeElements.size()];
                     zeroDegreeElements.toArray(zeroDegreeArray);

                     ElementOrderComparator comparator = new ElementOrderComparator();
                     java.util.Arrays.sort(zeroDegreeArray, comparator);
                  }
               }
               zeroDegreeBuilt = true; 
            }
            directionElements = zeroDegreeArray;
         }        
         break;
      case 90:
         if (deep)
         {
            if (!ninetyDegreeCopyBuilt&& ninetyDegreeElements != null)
               synchronized (ninetyDegreeElements)
               {
                  if (!ninetyDegreeCopyBuilt)
                  {
                     deepList = new ArrayList(ninetyDegreeElements.size());
                     deepList.addAll(ninetyDegreeElements);
                  }
               }
            else
               directionElements = ninetyDegreeCopy;
         }
         else
         {
            if (!ninetyDegreeBuilt && ninetyDegreeElements != null)
            {
               synchronized (ninetyDegreeElements)  
               {
                  if (!ninetyDegreeBuilt)
                  {
                     ninetyDegreeArray = new TextElement[ninetyDegreeElements.size()];
                     ninetyDegreeElements.toArray(ninetyDegreeArray);

                     ElementOrderComparator comparator = new ElementOrderComparator();
                     java.util.Arrays.sort(ninetyDegreeArray, comparator);
                  }
               }

               ninetyDegreeBuilt = true;
            }
            directionElements = ninetyDegreeArray;
         }

         break;
      case 180:
         if (deep)
         {
            if (!oneEightyCopyBuilt && oneEightyElements != null)
               synchronized (oneEightyElements)
               {
                  if (!oneEightyCopyBuilt)
                  {
                     deepList = new ArrayList(oneEightyElements.size());
                     deepList.addAll(oneEightyElements);
                  }
               }
            else
               directionElements = oneEightyCopy;
         }
         else
         {
            if (!oneEightyBuilt && oneEightyElements != null)
               synchronized (oneEightyElements)
               {
                  if (!oneEightyBuilt)
                  {
                     oneEightyArray = new TextElement[oneEightyElements.size()];
                     oneEightyElements.toArray(oneEightyArray);

                     ElementOrderComparator comparator = new ElementOrderComparator();
                     java.util.Arrays.sort(oneEightyArray, comparator);
                  }           
                  oneEightyBuilt = true;
               }
            directionElements = oneEightyArray;
         }
         break;
      case 270:
         if (deep)
         {
            if (!twoSeventyCopyBuilt && twoSeventyElements != null)
               synchronized (twoSeventyElements)
               {
                  if (!twoSeventyCopyBuilt)
                  {
                     deepList = new ArrayList(twoSeventyElements.size());
                     deepList.addAll(twoSeventyElements);
                  }
               }
            else
               directionElements = twoSeventyCopy;
         }
         else 
         {
            if (!twoSeventyBuilt && twoSeventyElements != null)
            {
               synchronized (twoSeventyElements)
               {
                  if (!twoSeventyBuilt)
                  {
                     twoSeventyArray = new TextElement[twoSeventyElements.size()];
                     twoSeventyElements.toArray(twoSeventyArray);

                     ElementOrderComparator comparator = new ElementOrderComparator();
                     java.util.Arrays.sort(twoSeventyArray, comparator);
                  }
               }
               twoSeventyBuilt = true;
            }
            directionElements = twoSeventyArray;
         }
         break;
      // Directions other than 0, 90, 180 and 270 read the shared other group, and in deep mode
      // gather that list again on every call because nothing caches it.
      default:
         if (deep)
         {
            if (otherElements != null)
               synchronized (otherElements)
               {
                  deepList = new ArrayList(otherElements.size()); 
                  deepList.addAll(otherElements);
               }
         }
         else
         {
            if (!otherBuilt && otherElements != null)
            synchronized (otherElements)
            {
               if (!otherBuilt)
               {  
                  otherArray = new TextElement[otherElements.size()];
                  otherElements.toArray(otherArray);

                  ElementOrderComparator comparator = new ElementOrderComparator();
                  java.util.Arrays.sort(otherArray, comparator);
               }
               otherBuilt = true;
            }
            directionElements = otherArray;
         }
         break;
      }
      

      // append formText
      if (deep && directionElements == null)
      {
         // Reached when the deep path has no cached copy; form text for this direction is gathered
         // without rotation adjustment and added after the page's own text.
         ArrayList formList = getFormTextElements(direction); 
               
         if (formList != null && formList.size() > 0)
         {
            if (deepList == null)
               deepList = new ArrayList(formList.size());
            deepList.addAll(getFormTextElements(direction));
         }
         // With no own text and no form text nothing is cached and the shared empty array is
         // returned, so such a direction is gathered again on every deep call.
         if (deepList != null && deepList.size() > 0)
         {
            directionElements = new TextElement[deepList.size()];
            deepList.toArray(directionElements);
            
            // Sorting after merging places form text among the page's own text by the comparator
            // rather than after it.
            java.util.Arrays.sort(directionElements, new ElementOrderComparator());
            
            // cache the deep copy for the main directions only
            switch (direction)
            {
            case 0:
               zeroDegreeCopyBuilt = true;
               zeroDegreeCopy = directionElements;
               break;
            case 90:
               ninetyDegreeCopyBuilt = true;
               ninetyDegreeCopy = directionElements;
               break;
            case 180:
               oneEightyCopyBuilt = true;
               oneEightyCopy = directionElements;
               break;
            case 270:
               twoSeventyCopyBuilt = true;
               twoSeventyCopy = directionElements;
               break;
            default:
               break;
            }
         }
      }
      
      // Ensures callers never receive null, including when a shallow direction has no list.
      if (directionElements == null )
         directionElements = EMPTY_TEXT_ELEMENTS;

      dc.exit(directionElements.length);
      return directionElements;
   }
   

   /**
    * Shorthand that leaves the rotation adjustment for forms off.
    */
   public ArrayList getFormTextElementsByDirection(final int direction, boolean deep)
   {
      return getFormTextElementsByDirection(direction,deep,false);
   }

   /**
    * Returns a new unsorted list of this page's text for a direction, plus, when deep, the text of
    * the forms it references, or null when both are absent. The list is always a fresh one, so
    * callers may add to it without changing the page's own lists.
    */
   public ArrayList getFormTextElementsByDirection(final int direction, boolean deep, boolean xworkarea)
   {
      DebugContext dc = XifPage.getTextElementsSortedByDirectionContext;
      dc.entry();

      ArrayList elements = null;
   
  	  switch (direction)
  	  {
  	  case 0:
         if (zeroDegreeElements != null)
            elements = new ArrayList(zeroDegreeElements);
         break;
   
      case 90:
         if (ninetyDegreeElements != null)
            elements = new ArrayList(ninetyDegreeElements);
         break;
   
      case 180:
         if (oneEightyElements != null)
            elements = new ArrayList(oneEightyElements);
         break;
   
      case 270:
         if (twoSeventyElements != null)
            elements = new ArrayList(twoSeventyElements);
         break;
   
      default:
         if (otherElements != null)
            elements = new ArrayList(otherElements);
         break;
  	  }
 	   
 	   // this loads the text elements of any forms 
       if (deep)
       {
         // Form text is appended after the page's own text, keeping each group's order.
         ArrayList formTextElements = getFormTextElementsOf(direction,xworkarea);

         if (formTextElements != null && formTextElements.size() > 0)
         {
            if (elements != null)
            {
               elements.addAll(formTextElements);
            }
            else
            {
               elements = formTextElements;
            }
         }
      }
   
      dc.exit();
      return elements;
   }
   
   public ArrayList getFormTextElements(final int direction)
   {
	   return getFormTextElementsOf(direction,false);
   }

   
   /**
    * Walks the form references in storage order and, for each, asks the referenced form's page for
    * its deep text in the chosen direction, so nested forms are collected too. The results are
    * chained into one list, or null when no form yields any text. The recursion keeps no record of
    * visited pages, so it stops only at pages without form references.
    */
   public ArrayList getFormTextElementsOf(int direction,boolean xworkarea)
   {
      DebugContext dc = getFormTextElementsOfContext;
      dc.entry();

      ArrayList results = null;
      
      // collect the text elements of all forms referenced by this page
      int formcount = (formRefElements == null)?0:formRefElements.size();
      // A page with no form references skips the loop and returns null.
      for(int ii=0;ii<formcount;++ii)
      {
    	  BarcodeObject bo = (BarcodeObject) formRefElements.get(ii);
    	  
    	  // get the form of this reference
    	  FormElement formel = bo.getForm();
    	
    	  int formdir=direction;
          
    	  if(xworkarea)
          {
             // direction relative to the form's angle
             short angle=bo.getRotation();
             // Example: direction 270 with rotation 90 gives 180, and direction 0 with rotation
             // 270 gives 270, since the larger value minus the smaller never wraps around 360.
             formdir = Math.max(direction,angle)-Math.min(direction,angle);
          }
    	  
    	  // get all the text elements for this form
    	  XifPage formpg = formel.getPage();
    	  // The nested call uses the adjusted direction but passes no rotation flag, so deeper
    	  // forms are read in that direction unadjusted.
    	  ArrayList subTextElements = formpg.getFormTextElementsByDirection(formdir,true);
    	  
    	  if (subTextElements != null)
          {
    		  if (dc.isEnabled(9))
    		  {
                  dc.log(9,">>>>>>>>>>>>> Form " + formel.getName());

                  for(int jj=0;jj<subTextElements.size();++jj)
                  {
                     dc.log(9,"element [" + jj + "]=" + subTextElements.get(jj).toString());
                  }

                  dc.log(9,"<<<<<<<<<<<<< Form " + formel.getName());
    		  }
              
              // The first non-null list becomes the result and later ones are added to it; adding
              // to it leaves the form pages unchanged because each nested call builds a new list.
              if(results==null)
              	results=subTextElements;
              else
            	  results.addAll(subTextElements);
          }
      }
      
      dc.exit((results == null ? 0 : results.size()));
      return results;
   }
   
   public int getPageId() {
 	return pageId;
 }

 public void setPageId(int pageId) {
 	this.pageId = pageId;
 }

 public int getPageSequence() {
	return pageSequence;
 }

 public void setPageSequence(int pageSequence) {
 	this.pageSequence = pageSequence;
 }

   public String getLabel()
   {
      return label;
   }

   public void setLabel(String text)
   {
      label = text;
   }



   /**
    * Trims the element lists to their current size to save memory.
    */
   public void trimToSize()
   {
      // Releases spare capacity in the lists named here without touching their contents or cached
      // arrays; later adds simply grow them again.
      if (this.elements != null )
         this.elements.trimToSize();

      if (this.lineElements != null )
         this.lineElements.trimToSize();

      if (this.zeroDegreeElements != null )
         this.zeroDegreeElements.trimToSize();

      if (this.ninetyDegreeElements != null )
         this.ninetyDegreeElements.trimToSize();

      if (this.oneEightyElements != null )
         this.oneEightyElements.trimToSize();

      if (this.twoSeventyElements != null )
         this.twoSeventyElements.trimToSize();

      if (this.otherElements != null )
         this.otherElements.trimToSize();

      if (this.commentElements != null )
         this.commentElements.trimToSize();

      if (this.metaElements != null )
         this.metaElements.trimToSize();

      if (this.shadeElements != null )
         this.shadeElements.trimToSize();

      if (this.formRefElements != null )
         this.formRefElements.trimToSize();

      if (this.imageElements != null )
         this.imageElements.trimToSize();

   }

   public boolean isValidated()
   {
      return this.validated;
   }

   public void setValidated(boolean b)
   {
      this.validated = b;
   }

   public DuplexMode getPlexMode()
   {
      return plexMode;
   }

   /**
    * Marks plex mode as given even for null, which is what validate checks.
    */
   public void setPlexMode(DuplexMode mode)
   {
      plexMode = mode;
      plexModeSet = true;
   }
   
   /**
    * @return joinLineEnabled value
    */
   public boolean isJoinLineEnabled()
   {
      return joinLineEnabled;
   }
   
   /**
    * @param joinLineEnabled value
    */
   public void setJoinLineEnabled(boolean joinLineEnabled)
   {
      this.joinLineEnabled = joinLineEnabled;
      this.joinLineEnabledSet = true;
   }

   /**
    * @return trayMode
    */
   public String getTrayMode()
   {
      return trayMode;
   }

   /**
    * @param trayMode value
    */
   public void setTrayMode(String trayMode)
   {
      // Like setPlexMode, any value including null satisfies validate.
      this.trayMode = trayMode;
      trayModeSet = true;
   }

   public GlobalIndex getIndex()
   {
      return index;
   }

   public void setIndex(GlobalIndex index)
   {
      this.index = index;
   }

   public LayerOrder getErasedArea()
   {
      return erasedArea;
   }

   public void setErasedArea(LayerOrder value)
   {
      this.erasedArea = value;
   }

   /**
    * Returns the running character count for one direction; any direction value other than 0, 90,
    * 180 and 270, such as 45, reads the shared other counter.
    */
   public int getTextLengthForDirection (final int direction)
   {
      DebugContext dc = XifPage.getTextCharactersForDirectionContext;
      dc.entry();

      int length =0;

      switch (direction)
      {
      case 0:
    	  length= this.zeroDegreeLength;
    	  break;
      case 90:
    	  length= this.ninetyDegreeLength;
    	  break;
      case 180:
    	  length= this.oneEightyLength;
    	  break;
      case 270:
    	  length= this.twoSeventyLength;
    	  break;
      default:
    	  length= this.otherLength;
    	  break;
      }

      dc.exit(length);
      return length;
     
   }
   
   public int getTextCharactersForDirection (final int direction, boolean includeForms)
   {
      return getTextCharactersForDirectionInternal(direction,includeForms,false);
   }
   
   /**
    * Starts from the page's own counter and, when includeForms is set, adds the length of each
    * form text string found through getFormTextElementsOf. Example: a counter of 120 and two form
    * strings of 10 and 15 characters give 145. The form part is measured with getText().length()
    * rather than getLength.
    */
   public int getTextCharactersForDirectionInternal (final int direction, boolean includeForms, boolean xworkarea)
   {
      DebugContext dc = XifPage.getTextCharactersForDirectionContext;
      dc.entry();

      int length = 0;
      
      length = getTextLengthForDirection(direction);
      
      if(includeForms)
      {
    	  ArrayList formlist = getFormTextElementsOf(direction,xworkarea);
    	  if(formlist!=null)
    	  {
    		  Iterator<TextElement> iter = formlist.iterator();
    		  while(iter.hasNext())
    		  {
    			  TextElement formElement = iter.next();
    			  length += formElement.getText().length();
    		  }
    	  }
      }

      dc.exit(length);
      return length;
   }
   
   /**
    * Check to see that the elements added to this page are valid and not EOF
    */
   public void validate() throws XifException
   {
      // Checks run in this order and the first failure throws: an end-of-file page with any stored
      // element, then a missing tray mode, then a missing plex mode. Only when all three pass is
      // the page marked validated.
      if (endOfFile && getElementCount() > 0)
         throw new XifException("Page can not be EOF and contain Xif Elements");

      if (!trayModeSet)
         throw new XifException("Traymode not defined");

      if (!plexModeSet)
         throw new XifException("Plexmode not defined");

      validated = true;
   }

   public int getMaxHeight()
   {
      return MAX_HEIGHT;
   }

   public int getPageNumber(){
	   return pageNumber;
   }
   
   public void setPageNumber(int num){
	   this.pageNumber = num;
   }

   /**
    * This method returns the state of the Objects Elements as a formatted string.
    */
   public String toString()
   {
      // Builds a one-line summary: the end-of-file marker, or page count and page index followed
      // by the stored element count; any exception while building is appended as text instead of
      // thrown.
      DebugContext dc = XifPage.toStringContext;
      dc.entry();
      StringBuffer result = new StringBuffer();

      try
      {
         result.append("XifPage:");
         if (endOfFile)
            result.append("EndOfFile");
         else
         {
            result.append("(DocPage/FilePage)=(");
            result.append(pageCount);
            result.append("/");
            result.append(pageIndex);
            result.append("), ");

            result.append("ElementCount=");
            result.append(getElementCount());
         }
      }
      catch (Exception e)
      {
         // Whatever was appended before the exception stays in front of its text.
         result.append(ExceptionUtil.getFullString(e));
      }
      finally
      {
         dc.exit();
      }

      return result.toString();
   }
   
      /**
       * Returns a list mixing the distinct fonts used by text and the distinct forms referenced,
       * gathered from this page and, through collectForms, from every form page reachable from it.
       */
      public ArrayList getAllFormElements()
     {
        ArrayList forms = new ArrayList();
        collectForms(forms, this);
        
        return forms;
     }
 
      /**
       * Adds to forms first the fonts of the page's text in storage order, then each referenced
       * form not yet present, descending into that form's page. A form is added before its page is
       * searched, so a form reached again is skipped and cycles through forms end.
       */
      public void collectForms(ArrayList forms, XifPage childPage)
      	{
    	  	// get all the text fonts on the page
	  	  	TextElement[] resultElements  = childPage.getTextElements();
	  	  	MfctXifFont lastFont = null;
	  	  	MfctXifFont currentFont = null;
	  	  	
	  	  	for (int ii = 0; ii < resultElements.length; ++ii){
	  	  		currentFont = resultElements[ii].getFont();
	  	  		
	  	  		// Comparing with the previous font by identity skips the contains scan for runs of
	  	  		// text in the same font; contains itself compares with equals.
	  	  		if (currentFont != lastFont) {
	  	  			lastFont = currentFont;
	  	  			
	  	  			if(!forms.contains(currentFont))
	  	  			{
	  	  				forms.add(currentFont);
	  	  			}
	  	  		}
	  	  	}

	  	  	
	  	  	// let's get the form elements on the page
	  		BarcodeObject[] formElements = childPage.getFormRefElements();
	  		FormElement lastForm = null;
	  		FormElement form = null;
	  		
	  		for (int ii = 0; ii < formElements.length; ++ii)
	  		{
	  			BarcodeObject barc = formElements[ii];
	  			form = barc.getForm();
	  			if (form != lastForm)
	  			{
	  				lastForm = form;
	  				
	  				if(!forms.contains(form))
	  				{
	  					forms.add(form);
	  					
	  					// descend into the form's own page
		  				collectForms(forms,form.getPage());
	  				}
	  			}
	  		}
      	}

      	/**
      	 * Swaps oldElement for newElement at the same position in the direction list named by
      	 * direction and in textElements, clearing their built flags. Only those two lists change,
      	 * and only where oldElement is found by equals; passing a direction other than the
      	 * element's own leaves its direction list as it was.
      	 */
      	public void replaceTextElement(TextElement oldElement, TextElement newElement, int direction) 
      	{
      		DebugContext dc = replaceTextElementContext;
      		dc.entry();

      		// replace the element in the list of its direction
      		switch(direction)
      		{
      		case 0:
      			if (this.zeroDegreeElements != null) {
      				// indexOf finds the first equal entry, so with duplicates only the first one
      				// is replaced.
      				if (this.zeroDegreeElements.contains(oldElement)) {
      					int oldidx = this.zeroDegreeElements.indexOf(oldElement);
      					this.zeroDegreeElements.remove(oldidx);
      					this.zeroDegreeElements.add(oldidx,newElement);
      					this.zeroDegreeBuilt = false;
      				}
      			}
      			break;

      		case 90:
      			if (this.ninetyDegreeElements != null) {
      				if (this.ninetyDegreeElements.contains(oldElement)) {
      					int oldidx = this.ninetyDegreeElements.indexOf(oldElement);
      					this.ninetyDegreeElements.remove(oldidx);
      					this.ninetyDegreeElements.add(oldidx,newElement);
      					this.ninetyDegreeBuilt = false;
      				}
      			}
      			break;

      		case 180:

      			if (this.oneEightyElements != null) {
      				if (this.oneEightyElements.contains(oldElement)) {
      					int oldidx = this.oneEightyElements.indexOf(oldElement);
      					this.oneEightyElements.remove(oldidx);
      					this.oneEightyElements.add(oldidx,newElement);
      					this.oneEightyBuilt = false;
      				}
      			}
      			break;

      		case 270:

      			if (this.twoSeventyElements != null) {
      				if (this.twoSeventyElements.contains(oldElement)) {
      					int oldidx = this.twoSeventyElements.indexOf(oldElement);
      					this.twoSeventyElements.remove(oldidx);
      					this.twoSeventyElements.add(oldidx,newElement);
      					this.twoSeventyBuilt = false;
      				}
      			}
      			break;

      		default:	      			      		

      			if (this.otherElements != null) {
      				if (this.otherElements.contains(oldElement)) {
      					int oldidx = this.otherElements.indexOf(oldElement);
      					this.otherElements.remove(oldidx);
      					this.otherElements.add(oldidx,newElement);
      					this.otherBuilt = false;
      				}
      			}

      		}

      		// textElements is searched independently of the direction, so it is updated even when
      		// the direction did not match.
      		if (this.textElements != null) {
      			if (this.textElements.contains(oldElement)) {
      				int oldidx = this.textElements.indexOf(oldElement);
      				this.textElements.remove(oldidx);
      				this.textElements.add(oldidx,newElement);
      				this.textElementsBuilt = false;
      			}
      		}	      		

      		dc.exit();
      	}

   // Lines, text and shades are joined as they are being stored.
   
     	  private boolean attemptToJoinShade(RasterObject nextShadeElement)
     	  {
     	    // Tries to grow the last stored shade to cover the new one and returns true when
     	    // merged, in which case the new shade is dropped. Only the most recent shade is
     	    // considered.
     	    DebugContext dc = attemptToJoinShadeContext;
     	    dc.entry();
     	    
     	    boolean result = false;
     	    
     	    if (shadeElements != null && shadeElements.size() > 0)
     	    {
     	        RasterObject previousShadeElement = (RasterObject) shadeElements.get(shadeElements.size() - 1);

     	        // Shades that differ in colour, resolution, fill, draw mode or raster settings are
     	        // never merged.
     	        if (!canJoinShades(previousShadeElement, nextShadeElement))
     	         	return false;
     	         
     	        int x2 = ((BaseElement)nextShadeElement).x;
     	        int y2 = ((BaseElement)nextShadeElement).y;
     	        int width2    = ((BaseElement)nextShadeElement).width;
     	        int height2   = ((BaseElement)nextShadeElement).height;

     	        int x1 = ((BaseElement)previousShadeElement).x;
     	        int y1 = ((BaseElement)previousShadeElement).y;
     	        int width1    = ((BaseElement)previousShadeElement).width;
     	        int height1   = ((BaseElement)previousShadeElement).height;

     	        // Same row and height leads to a horizontal merge, but only when the new shade
     	        // starts left of the previous one. Example with threshold 10: previous x=100 width
     	        // 50, new x=60 width 30; 60+30+10=100 reaches 100, so they merge into x=60 width
     	        // 80.
     	        if (y1==y2 && height1==height2)
     	        {
     	        	if (x1 > x2)
     	        	{
     	        		if (x2 + width2 + joinShadeThreshold >= x1 || (x1 + width1 + joinShadeThreshold) == x2) //overlapped or adjacent
     	        		{
     	        			 if (dc.isEnabled(9))
     	        					dc.log(9, "Joining shade elements: Previous: " + previousShadeElement.toString() + "\n" + "Next: " + nextShadeElement.toString());

     	        			 joinShadesHorizontally(previousShadeElement, nextShadeElement);
     	        			 result = true;	
     	        		}
     	        		
     	        	}
     	        }
     	        else
     	        {
     	          	// Otherwise a vertical merge needs equal x and width; this branch is also
     	          	// taken when y matches but the heights differ.
     	          	if (x1 != x2 || width1 != width2)
     	          		return result;

     	          	// Example with threshold 0: previous y=200 height 40, new y=150 height 50;
     	          	// 150+50+0=200 reaches 200, so the merged shade gets y=150 and height 90.
     	          	if (y1 > y2)
     	          	{
     	           		if (y2 + height2 + joinShadeThreshold >= y1 || (y1 + height2 + joinShadeThreshold) >= y2) // overlapped
     	          		{
     	           			 if (dc.isEnabled(9))
      	        					dc.log(9, "Joining shade elements: Previous: " + previousShadeElement.toString() + "\n" + "Next: " + nextShadeElement.toString());

     	           			 joinShadesVertically(previousShadeElement, nextShadeElement);
     	          			 result = true;
     	          		}
     	           			
     	          	}
     	        }
     	        
     	    }

     	    dc.exit();
     	    return result;

     	  }
    
     	 /**
     	  * Two shades may merge only when colour, dpi, fill direction, draw mode and the raster
     	  * values from getCkX, getCkY and getZoomX match and their colour tables have the same
     	  * length and equal entries in order.
     	  */
     	 private boolean canJoinShades(RasterObject source, RasterObject target)
         {
     		 boolean result = false;

     		 BaseRaster srcRaster = source.getRaster();
     		 BaseRaster tgtRaster = target.getRaster();

     		 int srcckx = srcRaster.getCkX();
     		 int tgtckx = tgtRaster.getCkX();
     		 int srccky = srcRaster.getCkY();
     		 int tgtcky = tgtRaster.getCkY();
     		 int srczoomx = srcRaster.getZoomX();
     		 int tgtzoomx = tgtRaster.getZoomX();

     		 int[] srccolors = srcRaster.getColors(BaseRaster.COLOR_TABLE);
     		 int[] tgtcolors = tgtRaster.getColors(BaseRaster.COLOR_TABLE);

     		 if((source.getColor() == target.getColor())
     				 && (source.getDpi() == target.getDpi())
     				 && (source.getFillDirection() == target.getFillDirection())
     				 && source.getDrawMode() == target.getDrawMode()
     				 && (srccolors.length == tgtcolors.length)
     				 && (srcckx == tgtckx)
     				 && (srccky == tgtcky)
     				 && (srczoomx == tgtzoomx)
     				 )
     		 {
     			 // the colour tables must match entry by entry
     			 result = true;

     			 for(int xx=0; xx < srccolors.length; ++xx)
     			 {
     				 if(srccolors[xx] != tgtcolors[xx])
     				 {
     					 result = false;
     					 break;
     				 }
     			 }
     		 }

     		 return result;
     	 }
   
     	  /**
     	   * Tries to merge the new line into the last stored line of the same colour, returning
     	   * true when it did. Both must be vertical, taller than wide, or both not; a square line
     	   * counts as horizontal, and a vertical line never merges with a horizontal one.
     	   */
     	  private boolean attemptToJoinLine(BoxRect nextLineElement)
     	  {
     	    DebugContext dc = attemptToJoinLineContext;
     	    dc.entry();
     	    
     	    boolean result = false;
     	    if (lineElements != null && lineElements.size() > 0)
     	    {
     	      BoxRect previousLineElement = (BoxRect) lineElements.get(lineElements.size() - 1);
     	      
     	      if (previousLineElement.getColor() != nextLineElement.getColor())
     	         return false;
     	         
     	      int x2 = nextLineElement.x;
     	      int y2 = nextLineElement.y;
     	      int width2    = nextLineElement.width;
     	      int height2   = nextLineElement.height;
     	      int x1 = previousLineElement.x;
     	      int y1 = previousLineElement.y;
     	      int width1    = previousLineElement.width;
     	      int height1   = previousLineElement.height;

     	      if (height2 > width2 && height1 > width1)
     	      { //vertical
     	        // Vertical lines must share x and width; the test then depends on which of the two
     	        // starts higher.
     	        if (x1 == x2 && width1 == width2)
     	        {
     	          if (y1 > y2)
     	          {
     	            // Example with threshold 5: previous y=100, new y=40 height 55; 40+55+5=100
     	            // reaches 100, so they merge.
     	            if (y2 + height2 + joinLineThreshold >= y1)
     	            {
     	              joinLinesVertically(previousLineElement, nextLineElement);
     	              result = true;

     	            }
     	          }
     	          else
     	          {
     	            // With the new line at or below the previous top, it merges when it starts no
     	            // further than the threshold past the previous end, which includes any
     	            // overlap.
     	            if (y1 + height1 + joinLineThreshold >= y2)
     	            {
     	              joinLinesVertically(previousLineElement, nextLineElement);
     	              result = true;
     	            }
     	          }
     	        }
     	      }
     	      else if (height2 > width2 || height1 > width1)
     	      {
     	        return result;
     	      }
     	      else
     	      { //horizontal
     	        // Horizontal lines must share y and height.
     	        if (y1 == y2 && height1 == height2)
     	        {
     	          if (x1 > x2)
     	          {
     	            if (x2 + width2 + joinLineThreshold >= x1)
     	            {
     	              joinLinesHorizontally(previousLineElement,
     	                                    nextLineElement);
     	              result = true;

     	            }
     	          }
     	          else
     	          {
     	            // Example with threshold 5: previous x=10 width 40, new x=55 width 20;
     	            // 10+40+5=55 reaches 55, so the merged line gets x=10 and width 60.
     	            if (x1 + width1 + joinLineThreshold >= x2)
     	            {
     	              joinLinesHorizontally(previousLineElement,
     	                                    nextLineElement);
     	              result = true;
     	            }
     	          }
     	        }
     	      }

     	    }

     	    return result;
     	  }

     	  /**
     	   * Grows shade1 in place; the new width is the sum of both widths and x the smaller x,
     	   * while y and height stay those of shade1.
     	   */
     	  private void joinShadesHorizontally(RasterObject shade1, RasterObject shade2)
     	  {
     	    // x,y = min(x or x2), width = width + width
     	    int x = shade1.getX();
     	    int y = shade1.getY();
     	    int width = shade1.getWidth();
     	    int height = shade1.getHeight();

     	    width = width + shade2.getWidth();
     	    if (x > shade2.getX())
     	      x = shade2.getX();

     	    shade1.setBounds(x, y, width, height);

     	  }

     	  /**
     	   * Vertical counterpart: the height becomes the sum of both heights and y the smaller y;
     	   * x and width stay those of shade1.
     	   */
     	  private void joinShadesVertically(RasterObject shade1, RasterObject shade2)
     	  {
     	    //  x,y = min(y or y2), width = width, height = height + height
     	    int x   = shade1.getX();
     	    int y   = shade1.getY();
     	    int w = shade1.getWidth();
     	    int h = shade1.getHeight();

     	    h = h + shade2.getHeight();
     	    if (y > shade2.getY())
     	      y = shade2.getY();

     	    shade1.setBounds(x, y, w, h);
     	  }

     	  /**
     	   * The merged width is the sum of the widths, not the span they cover: previous x=10
     	   * width 40 and new x=30 width 40 give x=10 width 80.
     	   */
     	  private void joinLinesHorizontally(BoxRect line1, BoxRect line2)
     	  {

     	    // x,y = min(x or x2), width = width + width
     	    int x1 = line1.getX();
     	    int y1 = line1.getY();
     	    int width1 = line1.getWidth();
     	    int height1 = line1.getHeight();

     	    int width2 = line2.getWidth();

     	    int width = width1 + width2;
     	    if (x1 > line2.getX())
     	      x1 = line2.getX();

     	    line1.setBounds(x1, y1, width, height1);
     	  }

     	  /**
     	   * The height becomes the sum of both heights and y the smaller of the two; x and width
     	   * come from line1.
     	   */
     	  private void joinLinesVertically(BoxRect line1, BoxRect line2)
     	  {
     	    // x,y = min(y or y2), width = width, height = height + height
     	    int x       = line1.getX();
     	    int y       = line1.getY();
     	    int width   = line1.getWidth();
     	    int height1 = line1.getHeight();
     	    int height2 = line2.getHeight();
     	    int height  = height1 + height2;
     	    if (y > line2.getY())
     	      y = line2.getY();

     	    line1.setBounds(x, y, width, height);
     	  }

     	  // look at previous text element linked to this text element, and if the font and
     	  // direction match, see if they're close together enough to combine
     	  private boolean attemptToJoinText(TextElement nextTextElement)
     	  {
     	    // Merges the new text into the last stored text when the font keys are equal and both
     	    // print directions report the same degrees, using the geometry test for that angle;
     	    // angles other than 0, 90, 180 and 270 use the 0-degree test.
     	    DebugContext dc = attemptToJoinTextContext;
     	    dc.entry();

     	    boolean result = false;
     	    if (this.textElements != null && this.textElements.size() > 0)
     	    {
     	      // The previous element is the last entry of textElements, whatever its direction.
     	      TextElement previousTextElement = (TextElement)this.textElements.get(this.textElements.size() - 1);
    	      
    	      // Elements join only when the font keys match and the orientations match in
    	      // degrees.
    	      if (!nextTextElement.getFont().getFontKey().equals(previousTextElement.getFont().getFontKey()))
    	         {
    	         dc.exit();
    	         return false;
    	        }

    	      PageOrientation pageOrientation = nextTextElement.getPrintDirection();

    	      // Degrees are compared rather than the orientation objects, so two directions
    	      // reporting the same degrees are treated as one.
    	      if (pageOrientation.getDegrees() != previousTextElement.getPrintDirection().getDegrees())
    	      {
    	        dc.exit();
    	        return false;
    	      }
    	 
    	      if (dc.isEnabled(5))
    	      {
    	         dc.log(5, "Attemping to join text (threshold=" + this.joinThreshold + ")...");
    	         dc.log(5, "   previousTextElement: " + StringUtil.leftPad("<" + previousTextElement.getText() + ">",25) + " at (x=" + previousTextElement.getX() + ", y=" + previousTextElement.getY() + ", width=" + previousTextElement.getWidth() + ", x+width=" + (previousTextElement.getX() + previousTextElement.getWidth()) + ")");
    	         dc.log(5, "   nextTextElement    : " + StringUtil.leftPad("<" + nextTextElement.getText() + ">", 25) + " at (x=" + nextTextElement.getX() + ", y=" + nextTextElement.getY() + ", width=" + nextTextElement.getWidth() + ", x+width=" + (nextTextElement.getX() + nextTextElement.getWidth()) + ")");
    	      }

    	      switch (nextTextElement.getPrintDirection().getDegrees())
    	      {
    	        case 0:
    	          result = joinTextZero(nextTextElement, previousTextElement);
    	          break;
    	        case 180:
    	          result = joinTextOneEighty(nextTextElement, previousTextElement);
    	          break;
    	        case 90:
    	          result = joinTextNinety(nextTextElement, previousTextElement);
    	          break;
    	        case 270:
    	          result = joinTextTwoSeventy(nextTextElement, previousTextElement);
    	          break;
    	        default:
    	          result = joinTextZero(nextTextElement, previousTextElement);
    	      }
    	      if (result)
    	         dc.log(5, "   ...text JOINED!");
    	      else
    	         dc.log(5, "   ...text not joined.");
    	    }
    	    
    	    dc.exit();
    	    
    	    return result;
    	  }

    	  /**
    	   * Horizontal text on one baseline merges when the new piece starts at most joinThreshold
    	   * past the end of the previous one, or anywhere before that end. Example with threshold
    	   * 4 and previous x=100 width 60: x=163 merges (gap 3), x=170 does not (gap 10), x=150
    	   * merges.
    	   */
    	  private boolean joinTextZero(TextElement nextTextElement, TextElement previousTextElement)
    	  {
    	    boolean result = false;

    	    if (previousTextElement.getBaselineY() == nextTextElement.getBaselineY())
    	    {
    	      int x = nextTextElement.getX();
    	      int previousX = previousTextElement.getX() + previousTextElement.getWidth();
    	      boolean smallerGap = (previousX<=x&&x-previousX<=this.joinThreshold)? true:false;
    	      boolean contiguity = (smallerGap)||(!smallerGap&&previousX>x)? true:false;
    	      if (contiguity)
    	      {
    	        joinTextElements(previousTextElement, nextTextElement);
    	         
    	         // The grown box keeps the previous x and takes the sum of the widths, the smaller
    	         // top and the larger height; widths 60 and 30 give 90.
    	         int x1 = previousTextElement.getX();
    	         int y1 = Math.min(previousTextElement.getY(), nextTextElement.getY());
    	         int w1 = previousTextElement.getWidth()+nextTextElement.getWidth();
    	         int h1 = Math.max(previousTextElement.getHeight(), nextTextElement.getHeight());
    	         
    	         previousTextElement.setBounds(x1, y1, w1, h1);
    	         result = true;
    	      }
    	    }

    	    return result;
    	  }

    	  /**
    	   * Downward text on one baseline x merges when the new piece starts within joinThreshold
    	   * below the previous bottom; otherwise the pieces merge when the previous x is not
    	   * greater than the new x.
    	   */
    	  private boolean joinTextNinety(TextElement nextTextElement, TextElement previousTextElement)
    	  {
    	    boolean result = false;

    	    if (previousTextElement.getBaselineX() == nextTextElement.getBaselineX())
    	    {
    	      int y = nextTextElement.getY();
    	      int previousY = previousTextElement.getY() + previousTextElement.getHeight();
    	      boolean smallerGap = (previousY<=y&&y-previousY<=this.joinThreshold)? true:false;
    	      boolean overLap = !smallerGap&&previousTextElement.getX()<=nextTextElement.getX() ? true:false;
    	      boolean contiguity = (smallerGap||overLap)? true:false;
    	      if (contiguity)
    	      {
    	          joinTextElements(previousTextElement, nextTextElement);
    	          // The grown box takes the smaller x and larger width, keeps the previous top and
    	          // sums the heights.
    	          int x1 = Math.min(previousTextElement.getX(), nextTextElement.getX());
    	          int y1 = previousTextElement.getY();
    	          int w1 = Math.max(previousTextElement.getWidth(), nextTextElement.getWidth());
    	          int h1 = previousTextElement.getHeight()+nextTextElement.getHeight();
    	          previousTextElement.setBounds(x1, y1, w1, h1);
    	          	result = true;
    	          }
    	      }

    	    return result;
    	  }

    	  /**
    	   * Right-to-left text grows leftwards: the new piece's right edge is compared with the
    	   * previous piece's left edge, and they merge when that gap is at most joinThreshold or
    	   * the new right edge reaches past the previous left edge.
    	   */
    	  private boolean joinTextOneEighty(TextElement nextTextElement, TextElement previousTextElement)
    	  {
    	    boolean result = false;
    	    if (previousTextElement.getBaselineY() == nextTextElement.getBaselineY())
    	    {
    	     int previousX = nextTextElement.getX() + nextTextElement.getWidth();
    	      int x         = previousTextElement.getX();
    	      boolean smallerGap = (previousX<=x&&x-previousX<=this.joinThreshold)? true:false;
    	      boolean contiguity = (smallerGap||(!smallerGap&&x<=previousX))? true:false;
    	      if (contiguity)
    	      {
           	   	  joinTextElements(previousTextElement, nextTextElement);
	     	      // Example: previous x=200, new x=150 width 45 with threshold 5; the gap from 195
	     	      // to 200 is 5, so they merge, and the box moves to x=155 with its width grown by
	     	      // 45.
	     	      int x1 = previousTextElement.getX()-nextTextElement.getWidth();
	     	      int y1 = Math.min(previousTextElement.getY(), nextTextElement.getY());
	     	      int w1 = previousTextElement.getWidth()+nextTextElement.getWidth();
	     	      int h1 = Math.max(previousTextElement.getHeight(), nextTextElement.getHeight());
	     	      previousTextElement.setBounds(x1, y1, w1, h1);
    	         result = true;
    	      }
    	    }

    	    return result;
    	  }

    	  /**
    	   * Upward text on one baseline x; the box grows upwards by the new piece's height.
    	   */
    	  private boolean joinTextTwoSeventy(TextElement nextTextElement, TextElement previousTextElement)
    	  {
    	    boolean result = false;
    	    if (previousTextElement.getBaselineX() == nextTextElement.getBaselineX())
    	    {
    	      int nextY = nextTextElement.getY();
    	      int previousY = nextTextElement.getY()+nextTextElement.getHeight();
    	      boolean smallerGap = (nextY >= previousY&&nextY-previousY<=this.joinThreshold)? true:false;
    	      boolean contiguity = (smallerGap||nextY<=previousY)? true:false;
    	     
    	      if (contiguity)
    	      {
    	    	  joinTextElements(previousTextElement, nextTextElement);
    	    	 
	     	      int x1 = Math.min(previousTextElement.getX(), nextTextElement.getX());
	     	      // Example: previous y=300 height 40 and new height 25 give y=275 and height 65,
	     	      // together with the smaller x and larger width.
	     	      int y1 = previousTextElement.getY()-nextTextElement.getHeight();
	     	      int w1 = Math.max(previousTextElement.getWidth(), nextTextElement.getWidth());
	     	      int h1 = previousTextElement.getHeight()+nextTextElement.getHeight();
	     	      previousTextElement.setBounds(x1, y1, w1, h1);
    	         result = true;
    	      } 
    	   }

    	    return result;
    	  }

    	 // appends the text (or text bytes) of the target element to the source element
       	 private void joinTextElements(TextElement srcTextElement, TextElement targetTextElement)
       	  {
       	    // Appends the new piece's content to the kept element; the calling join method changes
       	    // the bounds only after this.
       	    DebugContext dc = joinTextElementsContext;
       	    dc.entry();
       	    
       	    if (dc.isEnabled(5))
       	       dc.log(5, "Joining text <" + srcTextElement.getText() + "> to <" + targetTextElement.getText() +">"); 

       	    // When the kept element holds bytes, both byte arrays are concatenated, for example 3
       	    // and 4 bytes giving 7, and its text is set to null so only the bytes remain; if
       	    // either array is null the bytes stay as they were but the text is still cleared.
       	    if (srcTextElement.hasBytes()) 
       	    {
       	        int srcLength = -1; 
       	        int tgtLength = -1;
       	        byte[] srcBytes = null;
       	        byte[] tgtBytes = null;
       	        
       	    	srcBytes = srcTextElement.getBytes();
       	    	tgtBytes = targetTextElement.getBytes();
       	    	byte[] fullBytes = null;
       	    	
       	    	if (srcBytes != null && tgtBytes != null) 
       	    	{
       	    		srcLength = srcBytes.length;
       	    		tgtLength = tgtBytes.length;

       	    		fullBytes = new byte[srcLength + tgtLength];
       	    		
       	    		System.arraycopy(srcBytes,0,fullBytes,0,srcLength);
       	    		System.arraycopy(tgtBytes,0,fullBytes,srcLength,tgtLength);
       	    		
       	    		srcTextElement.setBytes(fullBytes);
       	    	}
       	    	srcTextElement.setText(null);
       	    }
       	    else 
       	    {
       	    	// Without bytes the strings are concatenated in order, the kept element's text
       	    	// first.
       	    	String srcString = srcTextElement.getText();
       	    	String fullString = srcString + targetTextElement.getText();
       	    
       	    	srcTextElement.setText(fullString);
       	    }
       	  }

         /**
          * Builds the copy with the constructor: scalars and the element lists are copied, and
          * cached arrays are dropped. Because the new page's built flags start false, its getters
          * rebuild arrays from the cloned lists on first use.
          */
         public Object clone() throws CloneNotSupportedException
         {
        	 
        	XifPage copy = new XifPage(pageIndex);
        	
        	// set the scalars
        	copy.plexModeSet = this.plexModeSet;
        	// Join settings, position, index and meta line data are not copied, so the copy starts
        	// with the constructor's values for them.
        	copy.endOfFile = this.endOfFile;
        	copy.validated = this.validated;
        	copy.trayModeSet = this.trayModeSet;
        	
        	copy.pageNumber = this.pageNumber;
        	copy.breakIndex = this.breakIndex;
        	copy.pageCount = this.pageCount;
        	copy.pageIndex = this.pageIndex;
        	copy.pageId = this.pageId;
        	copy.pageSequence = this.pageSequence;
        	
        	
        	copy.zeroDegreeLength = this.zeroDegreeLength;
        	copy.oneEightyLength = this.oneEightyLength;
        	copy.twoSeventyLength = this.twoSeventyLength;
        	copy.otherLength = this.otherLength;
        	copy.ninetyDegreeLength = this.ninetyDegreeLength;
        	copy.timestamp = this.timestamp;
        	copy.id = this.id;

        	copy.label = this.label;
        	copy.trayMode = this.trayMode;
        	
        	// set the references
        	copy.backgroundArray = null;
        	copy.commentArray = null;
        	copy.constantFormRefArray = null;
        	copy.elementsArray = null;
        	copy.erasedArea = null;
        	copy.formRefArray = null;
        	copy.imageArray = null;
        	copy.lineElementsArray = null;
        	copy.metaArray = null;
        	// After clone the copy's page group is null rather than ConfigNode.EMPTY until
        	// setPageGroup is called.
        	copy.pageGroup = null;
        	copy.plexMode = null;
        	copy.shadeArray = null;
        	
        	copy.zeroDegreeCopy = null;
        	copy.oneEightyCopy = null;
        	copy.twoSeventyCopy = null;
        	copy.ninetyDegreeCopy = null;
        	copy.otherArray = null;
        	
        	copy.zeroDegreeArray = null;
        	copy.ninetyDegreeArray = null;
        	copy.oneEightyArray = null;
        	copy.twoSeventyArray = null;
        	copy.textElementsArray = null;
        	
        	copy.vectorArray = null;
        	
        	// now some ArrayList's
        	if(this.backgroundElements != null)
        		copy.backgroundElements = (ArrayList) this.backgroundElements.clone();

        	if(this.commentElements != null)
        		copy.commentElements = (ArrayList) this.commentElements.clone();

        	if(this.constantFormRefElements != null)
        		copy.constantFormRefElements = (ArrayList) this.constantFormRefElements.clone();

        	// ArrayList.clone copies the list but not its elements, so merging or shifting an
        	// element through one page changes the same object seen by the other.
        	if(this.elements != null)
        		copy.elements = (ArrayList) this.elements.clone();

        	if(this.formRefElements != null)
        		copy.formRefElements = (ArrayList) this.formRefElements.clone();

        	if(this.imageElements != null)
        		copy.imageElements = (ArrayList) this.imageElements.clone();

        	if(this.lineElements != null)
        		copy.lineElements = (ArrayList) this.lineElements.clone();

        	if(this.metaElements != null)
        		copy.metaElements = (ArrayList) this.metaElements.clone();

        	if(this.shadeElements != null)
        		copy.shadeElements = (ArrayList) this.shadeElements.clone();
        	
        	if(this.zeroDegreeElements != null)
        		copy.zeroDegreeElements = (ArrayList) this.zeroDegreeElements.clone();

        	if(this.oneEightyElements != null)
        		copy.oneEightyElements = (ArrayList) this.oneEightyElements.clone();

        	if(this.twoSeventyElements != null)
        		copy.twoSeventyElements = (ArrayList) this.twoSeventyElements.clone();

        	if(this.otherElements != null)
        		copy.otherElements = (ArrayList) this.otherElements.clone();

        	if(this.ninetyDegreeElements != null)
        		copy.ninetyDegreeElements = (ArrayList) this.ninetyDegreeElements.clone();

        	if(this.textElements != null)
        		copy.textElements = (ArrayList) this.textElements.clone();

        	if(this.vectorElements != null)
        		copy.vectorElements = (ArrayList) this.vectorElements.clone();

        	return copy;
         }



         /**
          * Removes every stored element lying wholly inside area, except form references and
          * anything that is not a BaseElement. Example: with area (0,0,100,100), an element at
          * (10,10) sized 50 by 50 is removed, while one at (80,80) sized 30 by 30 reaches outside
          * and stays.
          */
         public void erase(Rectangle area)
         {
        	 DebugContext dc = eraseContext;
        	 dc.entry();
        	 
        	 // first clean up all of the elements
        	 if(this.elements != null)
        	 {
        		 Iterator iter = this.elements.iterator();
        		 
        		 // Matches are collected first and removed afterwards so the iterator over
        		 // elements is not disturbed.
        		 ArrayList tempList = new ArrayList();
        		 while(iter.hasNext())
        		 {
        			 VectorItem element = (VectorItem)iter.next();
        			 if(element instanceof BaseElement)
        			 {	 
        				 BaseElement base = (BaseElement)element;
        				 
        				 // form references are never erased
        				 if (base instanceof BarcodeObject) {
        					 continue;
        				 }
        				 
        				 // see if the object is contained in the cleanup region
        				 if(area.contains(base.getX(),base.getY(),base.getWidth(),base.getHeight()))
        				 {
        					 // belongs in our list to delete
        					 tempList.add(base);
        					 
        					 if (dc.isEnabled(9))
        						 dc.log(9, "Erasing Element:" + base.toString());
        				 }
        			 }
        		 }
        		 
        		 // now let's remove that list from our lists of data
        		 this.elements.removeAll(tempList);
        		 
        		 // The same matches are removed from each kind list below by equals, and each
        		 // touched list's built flag is cleared so its getter rebuilds.
        		 if(this.lineElements != null)
        		 {
        			 // remove the subset from the lines elements (if any)
        			 this.lineElements.removeAll(tempList);
        			 this.lineElementsBuilt = false;
        		 }
        		 
        		 if(this.textElements != null)
        		 {
        			 // remove this subset from the text elements (if any)
        			 this.textElements.removeAll(tempList);
        			 this.textElementsBuilt = false;	        			 
        		 }
        		 
        		 if(this.zeroDegreeElements != null)
        		 {
        			 this.zeroDegreeElements.removeAll(tempList);
        			 this.zeroDegreeBuilt = false;	        			 
        		 }
        		 
        		 if(this.twoSeventyElements != null)
        		 {
        			 this.twoSeventyElements.removeAll(tempList);
        			 this.twoSeventyBuilt = false;	        			 
        		 }
        		 
        		 if(this.oneEightyElements != null)
        		 {
        			 this.oneEightyElements.removeAll(tempList);
        			 this.oneEightyBuilt = false;	        			 
        		 }
        		 
        		 if(this.ninetyDegreeElements != null)
        		 {
        			 this.ninetyDegreeElements.removeAll(tempList);
        			 this.ninetyDegreeBuilt = false;	        			 
        		 }
        		 
        		 if(this.otherElements != null)
        		 {
        			 this.otherElements.removeAll(tempList);
        			 this.otherBuilt = false;	        			 
        		 }
        		 
        		 if(this.shadeElements != null)
        		 {
        			 this.shadeElements.removeAll(tempList);
        			 this.shadeBuilt = false;
        		 }

        		 if(this.imageElements != null)
        		 {
        			 this.imageElements.removeAll(tempList);
        			 this.imageBuilt = false;
        		 }

        		 if(this.vectorElements != null)
        		 {
        			 this.vectorElements.removeAll(tempList);
        			 this.vectorBuilt = false;
        		 }
        	 }
        	 
        	 dc.exit();
         }

         /**
          * The join flags and thresholds behind these accessors are read by addElement and the
          * join methods on every add.
          */
         public boolean isJoinText()
         {
            return joinText;
         }

         public void setJoinText(boolean b)
         {
            this.joinText = b;
         }

         public int getJoinThreshold()
         {
            return this.joinThreshold;
         }

         public void setJoinThreshold(int n)
         {
            this.joinThreshold = n;
         }

         public boolean isJoinLine()
         {
            return joinLine;
         }

         public void setJoinLine(boolean b)
         {
            this.joinLine = b;
         }

        public boolean isJoinShade()
        {
          return joinShade;
        }

        public void setJoinShade(boolean b)
        {
          this.joinShade = b;
        }

        public int getJoinLineThreshold()
        {
          return this.joinLineThreshold;
        }

        public void setJoinLineThreshold(int n)
        {
          this.joinLineThreshold = n;
        }

        public int getJoinShadeThreshold()
        {
          return this.joinShadeThreshold;
        }

        public void setJoinShadeThreshold(int n)
        {
          this.joinShadeThreshold = n;
        }

        public void setMetaLineX(int metaLineX)
        {
        	this.metaLineX = metaLineX;
        }

        public void setMetaLineY(int metaLineY)
        {
        	this.metaLineY = metaLineY;
        }

        public int getMetaLineX()
        {
        	return this.metaLineX;
        }

        public int getMetaLineY()
        {
        	return this.metaLineY;
        }

   		/**
   		 * Same build-on-demand pattern as the other getters, over the list filled by
   		 * setMetaLineDataElements.
   		 */
   		public Offsets[] getMetaLineDataElements()
   		{
   		  {
   		    DebugContext dc = XifPage.getMetaLineDataElementsContext;
   		    dc.entry();
   		    if (!metaLineDataBuilt && metaLineDataElements != null)
   		      synchronized (metaLineDataElements)
   		      {
   		        if (!metaLineDataBuilt)
   		        {
   		          dc.log(9, "building array...");
   		          metaLineDataArray = new Offsets[metaLineDataElements.size()];
   		          metaLineDataElements.toArray(metaLineDataArray);
   		          metaLineDataBuilt = true;
   		        }
   		      }

   		    if (metaLineDataArray == null)
   		      metaLineDataArray = EMPTY_META_LINE_DATA;

   		    dc.exit();
   		    return metaLineDataArray;
   		  }

   		}
   		
   		/**
   		 * Appends the given entries to any already held rather than replacing them, creating the
   		 * list on first use; the array is reset to the empty one and its flag cleared so the next
   		 * getter call rebuilds it from the whole list.
   		 */
   		public void setMetaLineDataElements(ArrayList elements)
   		{
   		  DebugContext dc = XifPage.setMetaLineDataElementsContext;
   		  if (metaLineDataElements == null)
	        metaLineDataElements = new ArrayList(DEFAULT_CAPACITY);
   		  
	      synchronized (metaLineDataElements)
	      {
	         dc.log(9,"setting metaLineDataArrayList...");
	         metaLineDataElements.addAll(elements);
	         metaLineDataBuilt = false;
	         metaLineDataArray = EMPTY_META_LINE_DATA;
	      }
   		  dc.exit();
   		}

}
