package com.selverix.d2e.transform.component.afp.parser.goca;

import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.d2e.transform.common.xif.vector.IntArrayTag;
import com.selverix.d2e.transform.common.xif.vector.VectorPathList;
import com.selverix.d2e.transform.common.xif.vector.XifVector;
import com.selverix.d2e.transform.common.xif.vector.XifVectorPath;
import com.selverix.d2e.transform.component.afp.common.AfpColor;
import com.selverix.d2e.transform.component.afp.parser.PageState;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.io.ByteArrayOutputStream;

/**
 * Holds parser state for Graphics Object Content Architecture decoders
 */

public class GocaParseState
{
  /**
   * Trace controls for standard debug
   */

  private static final DebugContext debugContext =
          Debug.getDC(
                  "com.selverix.d2e.transform.component.afp.parser.goca.qad");

  /**
   * Trace controls for line pattern lookup
   */

  private static final DebugContext xifLog =
          Debug.getDC(
                  "com.selverix.d2e.transform.component.afp.parser.goca.GocaState.getXifLinePattern");

  /**
   * Line patterns - each pattern is a list of line segment lengths
   */

  private static int[] emptySteps = {};
  /**
   * These step arrays are static and shared by every instance's pattern tags. Changing an element
   * would change the pattern for all parsers.
   */
  private static int[] pairSteps = {2, 2};
  private static int[] tripleSteps = {3, 3};
  private static int[] quadSteps = {6, 4, 2, 4};
  private static int[] septetSteps = {2, 3, 2, 7};
  private static int[] octetSteps = {8, 3};
  private static int[] sextetSteps = {6, 3, 2, 3, 2, 3};

  /**
   * Line pattern without segments
   */

  private final IntArrayTag emptyPattern = new IntArrayTag(emptySteps, 0);

  /**
   * Line pattern with segment lengths 2, 2
   */

  private final IntArrayTag pairPattern = new IntArrayTag(pairSteps, 0);

  /**
   * Line pattern with segment lengths 3, 3
   */

  private final IntArrayTag triplePattern = new IntArrayTag(tripleSteps, 0);

  /**
   * Line pattern with segment lengths 6, 4, 2, 4
   */

  private final IntArrayTag quadPattern = new IntArrayTag(quadSteps, 0);

  /**
   * Line pattern with segment lengths 2, 3, 2, 7
   */

  private final IntArrayTag septetPattern = new IntArrayTag(septetSteps, 0);

  /**
   * Line pattern with segment lengths 8, 3
   */

  private final IntArrayTag octetPattern = new IntArrayTag(octetSteps, 0);

  /**
   * Line pattern with segment lengths 6, 3, 2, 3, 2, 3
   */

  private final IntArrayTag sextetPattern = new IntArrayTag(sextetSteps, 0);

  /**
   * Supported line patterns indexed by line type code
   */

  private final IntArrayTag[] patterns =
          {emptyPattern, pairPattern, triplePattern, quadPattern,
           septetPattern, octetPattern, sextetPattern, emptyPattern};

  private Point position;
  private boolean visible;
  private boolean filled;
  private boolean outlined;
  private boolean inverted;
  private boolean transparent;
  private AffineTransform transform;
  private int bitWidth;
  private int height;
  private int segmentId;
  private int reserved;
  private int repeatCount;
  private int modifier;
  private PageState parser;
  private ByteArrayOutputStream buffer;
  private byte[] bitmap;
  private int extent;
  private Rectangle bounds;
  private Point[] points;
  private GocaAttributes defaults;
  private GocaAttributes current;
  private VectorPathList sink;
  private XifVectorPath reader;
  private XifVector cache;

  /**
   * Create object to hold GOCA data parsing state
   */

  public GocaParseState(GocaDecoder decoder)
  {
    // Keeps a local handle so entry and exit are recorded on the same debug context.
    final DebugContext myDC = debugContext;
    myDC.entry();
    position = new Point();
    // Drawing starts visible, outlined, filled and transparent, and not inverted. These are the
    // starting modes before any order changes them.
    visible = true;
    outlined = true;
    filled = true;
    inverted = false;
    transparent = true;
    // The decoder must already have a data section whose descriptor supplies default attributes,
    // or construction fails.
    defaults = decoder.getDataSection().getSelfDefiningFields().getField21();
    // Works on a clone so that attribute setters change only current. The getDefault methods keep
    // reporting the descriptor's values.
    current = (GocaAttributes) defaults.clone();

    // A fixed pool of 200 points is created once and reused for every drawing order. Callers must
    // keep indices below 200.
    points = new Point[200];

    // Each slot is filled up front so callers can update points in place without null checks.
    for (int i = 0; i < 200; i++)
    {
      points[i] = new java.awt.Point(0, 0);
    }

    transform = new AffineTransform();
    buffer = new ByteArrayOutputStream();
    bounds = new Rectangle();
    myDC.exit();
  }

  /**
   * Set working graphics X position for graphics object
   *
   * @param pointX X-coordinate
   */

  public void setPointX(int pointX)
  {
    // Updates only the X coordinate and leaves Y unchanged.
    position.x = pointX;
  }

  /**
   * Get working graphics X position for graphics object
   *
   * @return X-coordinate
   */

  public int getPointX()
  {
    return position.x;
  }

  /**
   * Set working graphics position for graphics object
   *
   * @param p position
   */

  public void setPoint(Point p)
  {
    // Copies the coordinates into the existing position, so the caller's Point is not kept or
    // shared.
    position.setLocation(p);
  }

  /**
   * Get working graphics position for graphics object
   *
   * @return position
   */

  public Point getPoint()
  {
    // Returns the live position object, so changes made through it move the working position.
    return position;
  }

  /**
   * Set working graphics Y position for graphics object
   *
   * @param pointY Y-coordinate
   */

  public void setPointY(int pointY)
  {
    position.y = pointY;
  }

  /**
   * Get working graphics Y position for graphics object
   *
   * @return Y-coordinate
   */

  public int getPointY()
  {
    return position.y;
  }

  /**
   * Get current visibility for graphics object content
   *
   * @return true if objects appear on page; false otherwise
   */

  public boolean isVisible()
  {
    return visible;
  }

  /**
   * Set current visibility for graphics object content
   *
   * @param visible true if objects appear on page; false otherwise
   */

  public void setVisible(boolean visible)
  {
    this.visible = visible;
  }

  /**
   * Get current fill mode for graphics object content
   *
   * @return true if objects drawn closed show fill color; false otherwise
   */

  public boolean isFilled()
  {
    return filled;
  }

  /**
   * Set current fill mode for graphics object content
   *
   * @param filled true if objects drawn closed show fill color; false otherwise
   */

  public void setFilled(boolean filled)
  {
    this.filled = filled;
  }

  /**
   * Get current outline drawing mode for graphics object content
   *
   * @return true if objects are drawn with outline; false otherwise
   */

  public boolean isOutlined()
  {
    return outlined;
  }

  /**
   * Set current outline drawing mode for graphics object content
   *
   * @param outlined true if objects are drawn with outline; false otherwise
   */

  public void setOutlined(boolean outlined)
  {
    this.outlined = outlined;
  }

  /**
   * Get current inversion mode for graphics object content
   *
   * @return true if inverted; false otherwise
   */

  public boolean isInverted()
  {
    return inverted;
  }

  /**
   * Set current inversion mode for graphics object content
   *
   * @param inverted true if inverted; false otherwise
   */

  public void setInverted(boolean inverted)
  {
    this.inverted = inverted;
  }

  /**
   * Set current transparency mode for graphics object content
   *
   * @param transparent true if transparent; false otherwise
   */

  public void setTransparent(boolean transparent)
  {
    this.transparent = transparent;
  }

  /**
   * Get current transparency mode for graphics object content
   *
   * @return true if transparent; false otherwise
   */

  public boolean isTransparent()
  {
    return transparent;
  }

  /**
   * Get drawing transform in effect
   *
   * @return transform object
   */

  public AffineTransform getTransform()
  {
    // Returns the live transform, so changes made by callers apply to all later drawing through
    // this state.
    return transform;
  }

  /**
   * Set repeating image count for graphics object
   *
   * @param repeatCount repeating drawing count
   */

  public void setRepeatCount(int repeatCount)
  {
    // Stored as given, with no range check; zero and negative counts are kept unchanged.
    this.repeatCount = repeatCount;
  }

  /**
   * Get repeating image count for graphics object
   *
   * @return repeating drawing count
   */

  public int getRepeatCount()
  {
    return repeatCount;
  }

  /**
   * Set modifier for graphics object
   *
   * @param modifier modifier for operator
   */

  public void setModifier(int modifier)
  {
    this.modifier = modifier;
  }

  /**
   * Get modifier for graphics object
   *
   * @return modifier value
   */

  public int getModifier()
  {
    return modifier;
  }

  /**
   * Set bit width for raster image segment and allocate a row bitmap of
   * matching byte length
   *
   * @param bitWidth bit width for raster
   */

  public void setBitWidth(int bitWidth)
  {
    this.bitWidth = bitWidth;
    // Rounds the bit count up to whole bytes, so 13 bits give (13 + 7) / 8 = 2 bytes, 16 bits give
    // 2 and 0 bits give an empty array. A new array is made on every call, so a reference obtained
    // earlier from getBitmap no longer refers to this state's row buffer.
    bitmap = new byte[(bitWidth + 7) / 8];
  }

  /**
   * Get bit width for raster image segment
   *
   * @return bit width for raster
   */

  public int getBitWidth()
  {
    return bitWidth;
  }

  /**
   * Set height for raster image segment
   *
   * @param height height for raster
   */

  public void setHeight(int height)
  {
    // Stored as given; it does not resize the bitmap, which only setBitWidth allocates.
    this.height = height;
  }

  /**
   * Get height for raster image segment
   *
   * @return height for raster
   */

  public int getHeight()
  {
    return height;
  }

  /**
   * Start reading new segment
   *
   * @param segmentId segment ID
   */

  public void startSegment(int segmentId)
  {
    this.segmentId = segmentId;
    // Clears bytes buffered for the previous segment and keeps the same stream object. Data from
    // one segment therefore never carries into the next.
    buffer.reset();
  }

  /**
   * Get segment ID
   *
   * @return segment ID
   */

  public int getSegmentId()
  {
    return segmentId;
  }

  /**
   * Get number of buffered bytes
   *
   * @return buffered length
   */

  public int getBufferedLength()
  {
    // Reflects only bytes written since the last startSegment call.
    return buffer.size();
  }

  /**
   * Get holding buffer before decoding
   *
   * @return holding buffer
   */

  public ByteArrayOutputStream getBuffer()
  {
    // Returns the live stream, so writes through it go straight into this state's buffer.
    return buffer;
  }

  /**
   * Get holding buffer for decoded bitmap
   *
   * @return holding buffer
   */

  public byte[] getBitmap()
  {
    return bitmap;
  }

  /**
   * Get points array
   *
   * @return points array
   */

  public Point[] getPoints()
  {
    // Returns the shared pool itself, so point values written by one order stay there until they
    // are overwritten.
    return points;
  }

  /**
   * Set destination
   *
   * @param sink destination for vector paths
   */

  public void setSink(VectorPathList sink)
  {
    // Stored as given; this state does not create a destination, so it stays null until set.
    this.sink = sink;
  }

  /**
   * Get destination
   *
   * @return destination for vector paths
   */

  public VectorPathList getSink()
  {
    return sink;
  }

  /**
   * Set reader
   *
   * @param reader reader
   */

  public void setReader(XifVectorPath reader)
  {
    // Stored as given; the reader stays null until set.
    this.reader = reader;
  }

  /**
   * Get reader
   *
   * @return reader
   */

  public XifVectorPath getReader()
  {
    return reader;
  }

  /**
   * Set cache
   *
   * @param cache cache
   */

  public void setCache(XifVector cache)
  {
    // Stored as given; the cache stays null until set.
    this.cache = cache;
  }

  /**
   * Get cache
   *
   * @return cache
   */

  public XifVector getCache()
  {
    return cache;
  }

  /**
   * Set parser state
   *
   * @param parser parser state
   */

  public void setParser(PageState parser)
  {
    // Must be called before either colour resource lookup can succeed.
    this.parser = parser;
  }

  /**
   * Get parser state
   *
   * @return parser state
   */

  public PageState getParser()
  {
    return parser;
  }

  /**
   * Set extent
   *
   * @param extent extent
   */

  public void setExtent(int extent)
  {
    this.extent = extent;
  }

  /**
   * Get extent
   *
   * @return extent
   */

  public int getExtent()
  {
    return extent;
  }

  /**
   * Get bounds for working vector path
   *
   * @return bounds for working vector path
   */

  public Rectangle getBounds()
  {
    // Returns the live rectangle, so callers extend or reset the working bounds in place.
    return bounds;
  }

  /**
   * Get resource color matching current color
   *
   * @return resource color
   */

  public MfctColor getGocaResource()
  {
    // The parser must be set through setParser first, otherwise the lookup fails with a
    // NullPointerException. The colour looked up is the one in the current attributes, not the
    // default.
    return parser.getMfct().getFont("GOCA", getColor());
  }

  /**
   * Get resource color matching color code
   *
   * @param code color code
   * @return resource color
   */

  public MfctColor getResourceForColor(int code)
  {
    // Converts the raw code to an AfpColor before the lookup, under the same "GOCA" key as
    // getGocaResource.
    final AfpColor color = AfpColor.forCode(code);
    return parser.getMfct().getFont("GOCA", color);
  }

  /**
   * Get array of line segment lengths for pattern; unsupported line types
   * fall back to the first pattern
   *
   * @return array of line segment lengths for pattern
   */

  public IntArrayTag getLinePattern()
  {
    final DebugContext myDC = xifLog;
    myDC.entry();
    int code = getLineAttributes().getCode();

    // Codes outside 0..patterns.length-1 would index past the table. They are logged and mapped to
    // code 0, which gives the pattern without segments.
    if ((code < 0) || (code >= patterns.length))
    {
      if (myDC.isEnabled(1))
      {
        myDC.log(1,
                 "Unsupported line type: " + code);
      }

      code = 0;
    }

    myDC.exit();
    // Returns the shared instance held by this state, not a copy. Code 7 also maps to the pattern
    // without segments.
    return patterns[code];
  }

  /**
   * Set current color
   *
   * @param color current color
   */

  public void setColor(AfpColor color)
  {
    // Changes only the current attributes; the defaults are left untouched.
    current.setColor(color);
  }

  /**
   * Get current color
   *
   * @return current color
   */

  public AfpColor getColor()
  {
    return current.getColor();
  }

  /**
   * Set current line attributes
   *
   * @param lineAttributes current attributes
   */

  public void setLineAttributes(LineType lineAttributes)
  {
    // Later calls to getLinePattern take their code from this line type.
    current.setLineType(lineAttributes);
  }

  /**
   * Get current line attributes
   *
   * @return current line attributes
   */

  public LineType getLineAttributes()
  {
    return current.getLineType();
  }

  /**
   * Set current line width attribute
   *
   * @param charSpacing line width
   */

  public void setCharSpacing(int charSpacing)
  {
    // Stores the value as the line width of the current attributes.
    current.setLineWidth(charSpacing);
  }

  /**
   * Get current line width attribute
   *
   * @return line width
   */

  public int getCharSpacing()
  {
    return current.getLineWidth();
  }

  /**
   * Set current start offset attribute
   *
   * @param charIncrement start offset
   */

  public void setCharIncrement(int charIncrement)
  {
    // Stores the value as the start offset of the current attributes.
    current.setStartOffset(charIncrement);
  }

  /**
   * Get current start offset attribute
   *
   * @return start offset
   */

  public int getCharIncrement()
  {
    return current.getStartOffset();
  }

  /**
   * Set current character angle attribute
   *
   * @param lineSpacing character angle
   */

  public void setLineSpacing(int lineSpacing)
  {
    // Stores the value as the character angle of the current attributes.
    current.setCharacterAngle(lineSpacing);
  }

  /**
   * Get current character angle attribute
   *
   * @return character angle
   */

  public int getLineSpacing()
  {
    return current.getCharacterAngle();
  }

  /**
   * Set current cell width attribute
   *
   * @param boxWidth cell width
   */

  public void setBoxWidth(int boxWidth)
  {
    // Stores the value as the cell width of the current attributes.
    current.setCellWidth(boxWidth);
  }

  /**
   * Get current cell width attribute
   *
   * @return cell width
   */

  public int getBoxWidth()
  {
    return current.getCellWidth();
  }

  /**
   * Set current cell height attribute
   *
   * @param boxHeight cell height
   */

  public void setBoxHeight(int boxHeight)
  {
    // Stores the value as the cell height of the current attributes.
    current.setCellHeight(boxHeight);
  }

  /**
   * Get current cell height attribute
   *
   * @return cell height
   */

  public int getBoxHeight()
  {
    return current.getCellHeight();
  }

  /**
   * Set current character direction attribute
   *
   * @param rotation character direction
   */

  public void setRotation(int rotation)
  {
    // Stores the value as the character direction of the current attributes.
    current.setCharacterDirection(rotation);
  }

  /**
   * Get current character direction attribute
   *
   * @return character direction
   */

  public int getRotation()
  {
    return current.getCharacterDirection();
  }

  /**
   * Set current character precision attribute
   *
   * @param orientation character precision
   */

  public void setOrientation(GocaAttributes.EnumValue orientation)
  {
    // Stores the value as the character precision of the current attributes.
    current.setCharacterPrecision(orientation);
  }

  /**
   * Get current character precision attribute
   *
   * @return character precision
   */

  public GocaAttributes.EnumValue getOrientation()
  {
    return current.getCharacterPrecision();
  }

  /**
   * Set current character set attribute
   *
   * @param startAngle character set
   */

  public void setStartAngle(int startAngle)
  {
    // Stores the value as the character set of the current attributes.
    current.setCharacterSet(startAngle);
  }

  /**
   * Get current character set attribute
   *
   * @return character set
   */

  public int getStartAngle()
  {
    return current.getCharacterSet();
  }

  /**
   * Set current marker precision attribute
   *
   * @param fillMode marker precision
   */

  public void setFillMode(GocaAttributes.EnumValue fillMode)
  {
    // Stores the value as the marker precision of the current attributes.
    current.setMarkerPrecision(fillMode);
  }

  /**
   * Get current marker precision attribute
   *
   * @return marker precision
   */

  public GocaAttributes.EnumValue getFillMode()
  {
    return current.getMarkerPrecision();
  }

  /**
   * Set current marker symbol
   *
   * @param pattern current marker symbol
   */

  public void setPattern(MarkerSymbol pattern)
  {
    // Stores the value as the marker symbol of the current attributes.
    current.setMarkerSymbol(pattern);
  }

  /**
   * Get current marker symbol
   *
   * @return current marker symbol
   */

  public MarkerSymbol getPattern()
  {
    return current.getMarkerSymbol();
  }

  /**
   * Set current pattern symbol
   *
   * @param font current pattern symbol
   */

  public void setFont(PatternSymbol font)
  {
    // Stores the value as the pattern symbol of the current attributes.
    current.setPatternSymbol(font);
  }

  /**
   * Get current pattern symbol
   *
   * @return current pattern symbol
   */

  public PatternSymbol getFont()
  {
    return current.getPatternSymbol();
  }

  /**
   * Set current arc parameter P
   *
   * @param charX arc parameter P
   */

  public void setCharX(int charX)
  {
    // Stores the value as arc parameter P of the current attributes.
    current.setArcP(charX);
  }

  /**
   * Get current arc parameter P
   *
   * @return arc parameter P
   */

  public int getCharX()
  {
    return current.getArcP();
  }

  /**
   * Set current arc parameter Q
   *
   * @param charY arc parameter Q
   */

  public void setCharY(int charY)
  {
    // Stores the value as arc parameter Q of the current attributes.
    current.setArcQ(charY);
  }

  /**
   * Get current arc parameter Q
   *
   * @return arc parameter Q
   */

  public int getCharY()
  {
    return current.getArcQ();
  }

  /**
   * Set current arc parameter R
   *
   * @param codePage arc parameter R
   */

  public void setCodePage(int codePage)
  {
    // Stores the value as arc parameter R of the current attributes.
    current.setArcR(codePage);
  }

  /**
   * Get current arc parameter R
   *
   * @return arc parameter R
   */

  public int getCodePage()
  {
    return current.getArcR();
  }

  /**
   * Set current arc parameter S
   *
   * @param mixMode arc parameter S
   */

  public void setMixMode(int mixMode)
  {
    // Stores the value as arc parameter S of the current attributes.
    current.setArcS(mixMode);
  }

  /**
   * Get current arc parameter S
   *
   * @return arc parameter S
   */

  public int getMixMode()
  {
    return current.getArcS();
  }

  /**
   * Get default color
   *
   * @return default color
   */

  public AfpColor getDefaultColor()
  {
    // Reads the descriptor defaults, which the setters above never change. Use these methods to
    // restore a current attribute to its starting value.
    return defaults.getColor();
  }

  /**
   * Get default line attributes
   *
   * @return default line attributes
   */

  public LineType getDefaultLineAttributes()
  {
    return defaults.getLineType();
  }

  /**
   * Get default line width attribute
   *
   * @return default line width
   */

  public int getDefaultCharSpacing()
  {
    return defaults.getLineWidth();
  }

  /**
   * Get default start offset attribute
   *
   * @return default start offset
   */

  public int getDefaultCharIncrement()
  {
    return defaults.getStartOffset();
  }

  /**
   * Get default character angle attribute
   *
   * @return default character angle
   */

  public int getDefaultLineSpacing()
  {
    return defaults.getCharacterAngle();
  }

  /**
   * Get default cell width attribute
   *
   * @return default cell width
   */

  public int getDefaultBoxWidth()
  {
    return defaults.getCellWidth();
  }

  /**
   * Get default cell height attribute
   *
   * @return default cell height
   */

  public int getDefaultBoxHeight()
  {
    return defaults.getCellHeight();
  }

  /**
   * Get default character direction attribute
   *
   * @return default character direction
   */

  public int getDefaultRotation()
  {
    return defaults.getCharacterDirection();
  }

  /**
   * Get default character precision attribute
   *
   * @return default character precision
   */

  public GocaAttributes.EnumValue getDefaultOrientation()
  {
    return defaults.getCharacterPrecision();
  }

  /**
   * Get default character set attribute
   *
   * @return default character set
   */

  public int getDefaultStartAngle()
  {
    return defaults.getCharacterSet();
  }

  /**
   * Get default marker precision attribute
   *
   * @return default marker precision
   */

  public GocaAttributes.EnumValue getDefaultFillMode()
  {
    return defaults.getMarkerPrecision();
  }

  /**
   * Get default marker symbol
   *
   * @return default marker symbol
   */

  public MarkerSymbol getDefaultPattern()
  {
    return defaults.getMarkerSymbol();
  }

  /**
   * Get default pattern symbol
   *
   * @return default pattern symbol
   */

  public PatternSymbol getDefaultFont()
  {
    return defaults.getPatternSymbol();
  }

  /**
   * Get default arc parameter P
   *
   * @return default arc parameter P
   */

  public int getDefaultCharX()
  {
    return defaults.getArcP();
  }

  /**
   * Get default arc parameter Q
   *
   * @return default arc parameter Q
   */

  public int getDefaultCharY()
  {
    return defaults.getArcQ();
  }

  /**
   * Get default arc parameter R
   *
   * @return default arc parameter R
   */

  public int getDefaultCodePage()
  {
    return defaults.getArcR();
  }

  /**
   * Get default arc parameter S
   *
   * @return default arc parameter S
   */

  public int getDefaultMixMode()
  {
    return defaults.getArcS();
  }
}
