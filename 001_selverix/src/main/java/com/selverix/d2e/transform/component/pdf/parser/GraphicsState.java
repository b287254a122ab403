/*
 * Holds the current drawing and text state while a page is parsed: fill and stroke colors, line
 * width, cap and join styles, dash pattern, fill rule, text spacing, font and size, scale, and a
 * text rotation derived from the text matrix. Positions live in two frames: currentX/currentY in
 * page space with y upward, and textX/textY measured from the bounding box's left and top with y
 * downward. setBoundingBox has to set the box first, because every position method subtracts
 * bboxLeft, bboxTop or bboxBottom. A PagePathBuilder supplies offset, scale and matrix through
 * updatePosition, applyFontMatrix and the load methods, and saveScaleAndMatrix writes them back to
 * it. The copy constructor yields a separate state object from an existing one.
 */
package com.selverix.d2e.transform.component.pdf.parser;

import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.d2e.transform.common.xif.vector.IntArrayTag;
import com.selverix.d2e.transform.common.xif.vector.XifVectorPath;
import com.selverix.d2e.transform.component.pdf.common.PdfArray;
import com.selverix.d2e.transform.component.pdf.common.PdfNumber;
import com.selverix.d2e.transform.component.pdf.common.PdfOperation;
import com.selverix.d2e.transform.component.pdf.parser.font.PdfFont;

public class GraphicsState {
  /**
   * Both colors start black, and the default constructor sets the other non-null defaults.
   */
  MfctColor fillColor     = new MfctColor(0, 0, 0);
  MfctColor strokeColor   = new MfctColor(0, 0, 0);
  XifVectorPath.XifVectorFillMode fillMode = null;
  XifVectorPath.XifVectorFillType fillType = null;
  XifVectorPath.XifVectorJoinStyle joinStyle = null;
  XifVectorPath.XifVectorCapStyle capStyle = null;
  IntArrayTag dashPattern = null;

  /**
   * Single-bit values that can be OR-ed together, e.g. FLAG_FILL | FLAG_STROKE = 3.
   */
  final static int FLAG_FILL              = 0x0001;
  final static int FLAG_STROKE            = 0x0002;
  final static int FLAG_CLIP              = 0x0004;

  double charSpacing;
  double wordSpacing;
  double leading;
  double textRise;
  double horizontalOffset;
  double fontSize;
  double scaleX;
  double scaleY;
  /**
   * The scale after applying the font matrix's scale factors, or its off-diagonal ones when the
   * text is turned sideways. updatePosition resets it to plain scaleX/scaleY.
   */
  double effectiveScaleX;
  double effectiveScaleY;
  /**
   * Text position relative to the box: textX = currentX - bboxLeft and textY = bboxTop - currentY,
   * so textY grows downward.
   */
  double textX;
  double textY;
  /**
   * Current position in page coordinates, taken from the PagePathBuilder offset.
   */
  double currentX;
  double currentY;
  /**
   * Offset captured by loadFullState and handed back to the builder by saveScaleAndMatrix.
   */
  double originX;
  double originY;
  double lineWidth;
  double bboxWidth;
  double bboxHeight;
  double miterLimit;
  /**
   * Six-entry matrix, identity by default, replaced wholesale by the load methods.
   */
  double matrix[] = { 1, 0, 0, 1, 0, 0 };

  int renderMode;

  PdfFont font             = null;

  /**
   * After setBoundingBox these equal bboxLeft and bboxBottom, which makes getEndX and getEndY
   * return textX and textY unchanged.
   */
  double originOffsetX;
  double originOffsetY;
  double bboxRight;
  double bboxTop;
  double bboxLeft;
  double bboxBottom;

  int rotationDegrees = 0; // 0, 90, 180 or 270


  /**
   * Defaults: line width 1, scale 1, butt caps, bevel joins, nonzero winding fill, solid fill
   * type. The miter limit starts at 0.
   */
  public GraphicsState() {
    super();
    lineWidth = 1;
    scaleX = 1;
    scaleY = 1;
    effectiveScaleX = 1;
    effectiveScaleY = 1;
    capStyle = XifVectorPath.capStyleButt;
    joinStyle = XifVectorPath.joinStyleBevel;
    fillMode = XifVectorPath.fillModeWinding;
    fillType = XifVectorPath.fillSolid;
  }

  /**
   * Copies styles, colors, font, spacing, scale, rotation and box. The current and text positions,
   * origin, matrix, dash pattern and render mode are not copied and start at their field defaults
   * (zero, identity, null). Colors and font are shared by reference; the color setters here
   * replace the reference rather than change the object.
   */
  public GraphicsState(GraphicsState original) {
    super();
    capStyle = original.getCapStyle();
    joinStyle = original.getJoinStyle();
    fillMode = original.getFillMode();
    fillType = original.getFillType();
    font = original.getFont();
    fillColor = original.getFillColor();
    strokeColor = original.getStrokeColor();
    lineWidth = original.lineWidth;
    miterLimit = original.miterLimit;

    scaleX = original.scaleX;
    scaleY = original.scaleY;
    effectiveScaleX = original.effectiveScaleX;
    effectiveScaleY = original.effectiveScaleY;

    rotationDegrees = original.rotationDegrees;
    charSpacing = original.charSpacing;
    wordSpacing = original.wordSpacing;
    leading = original.leading;
    textRise = original.textRise;
    horizontalOffset = original.horizontalOffset;

    fontSize = original.fontSize;
    bboxRight = original.bboxRight;
    bboxTop = original.bboxTop;
    bboxLeft = original.bboxLeft;
    bboxBottom = original.bboxBottom;
    bboxWidth = original.bboxWidth;
    bboxHeight = original.bboxHeight;
    originOffsetX = original.originOffsetX;
    originOffsetY = original.originOffsetY;
  }

  /**
   * Reads a four-number box [left bottom right top]. For [10 20 610 800]: height 780, width 600,
   * textX -10, textY 800, originOffsetX 10, originOffsetY 20.
   */
  public void setBoundingBox(PdfArray box) {
    bboxLeft =  ((PdfNumber)box.getItem(0)).getDouble();
    bboxBottom = ((PdfNumber)box.getItem(1)).getDouble();
    bboxRight = ((PdfNumber)box.getItem(2)).getDouble();
    bboxTop = ((PdfNumber)box.getItem(3)).getDouble();

    bboxHeight = bboxTop - bboxBottom;
    bboxWidth = bboxRight - bboxLeft;

    textX = 0 - bboxLeft;
    textY = bboxHeight + bboxBottom;
    originOffsetX = bboxRight - bboxWidth;
    originOffsetY = bboxTop - bboxHeight;
  }

  /**
   * Takes the position from the builder and drops any font-matrix scaling. With bboxTop 792 and
   * offsetY 700, textY becomes 92.
   */
  public void updatePosition(PagePathBuilder pathBuilder) {
    currentX = pathBuilder.getOffsetX();
    currentY = pathBuilder.getOffsetY();

    textX = currentX - bboxLeft;
    textY = bboxHeight - currentY + bboxBottom;

    effectiveScaleX = scaleX;
    effectiveScaleY = scaleY;
  }  
  
  /**
   * Uses the six operands as a matrix [a b c d e f]: e and f move the position, scaled by
   * scaleX/scaleY, and a and d set the effective scale. Rotation is reset to 0 on each call.
   */
  public void applyFontMatrix(PdfOperation operation, PagePathBuilder pathBuilder) {
    currentX = pathBuilder.getOffsetX() + (scaleX * ((PdfNumber)operation.getOperand(4)).getDouble());
    currentY = pathBuilder.getOffsetY() + (scaleY * ((PdfNumber)operation.getOperand(5)).getDouble());

    effectiveScaleX = (scaleX * ((PdfNumber)operation.getOperand(0)).getDouble());
    effectiveScaleY = (scaleY * ((PdfNumber)operation.getOperand(3)).getDouble());

    rotationDegrees = 0;
    
    // a and d both negative means upside-down text (180). Both zero means sideways, so b and c
    // become the effective scale. b < 0 with c > 0 gives 270, and b > 0 with c < 0 gives 90; e.g.
    // [0 1 -1 0 ...] at scale 1 gives 90. Other sign mixes keep 0.
    if (effectiveScaleX < 0 && effectiveScaleY < 0) {
      // upside-down
      rotationDegrees = 180;
    } else if (effectiveScaleX == 0 && effectiveScaleY == 0) {
      // sideways
      effectiveScaleX = (scaleX * ((PdfNumber)operation.getOperand(1)).getDouble());
      effectiveScaleY = (scaleY * ((PdfNumber)operation.getOperand(2)).getDouble());
      if (effectiveScaleX < 0 && effectiveScaleY > 0) {
         // reading up
        rotationDegrees = 270;
      } else if (effectiveScaleX > 0 && effectiveScaleY < 0) {
        // reading down
        rotationDegrees = 90;
      } 
    }

    // The text position is recomputed from the moved current position.
    textX = currentX - bboxLeft;
    textY = bboxTop - currentY;

  }
  
  /**
   * true selects even-odd (alternate) filling, false the nonzero winding rule.
   */
  public void setEvenOddFill(boolean evenOdd) {
    this.fillMode = evenOdd ? XifVectorPath.fillModeAlternate : XifVectorPath.fillModeWinding;        
  }

  /**
   * 0 miter, 1 round, and any other value, 2 or out of range, bevel.
   */
  public void setJoinStyle(int operandValue) {
    this.joinStyle = operandValue == 0 ? XifVectorPath.joinStyleMiter :
                     operandValue == 1 ? XifVectorPath.joinStyleRound :
                                         XifVectorPath.joinStyleBevel;
  }

  /**
   * 0 butt, 1 round, and any other value projecting square.
   */
  public void setCapStyle(int operandValue) {
    this.capStyle  = operandValue == 0 ? XifVectorPath.capStyleButt : 
                     operandValue == 1 ? XifVectorPath.capStyleRound : 
                                         XifVectorPath.capStyleProjecting;
  }
  
  public void setDashPattern(int[] dashArray, int dashPhase) {
    // An empty array with phase 0 stores null for a solid line. An empty array with a nonzero
    // phase still builds a tag, and a null array throws NullPointerException.
    if (dashArray.length == 0 && dashPhase == 0) {
      dashPattern = null;
    } else {
      dashPattern = new IntArrayTag(dashArray, dashPhase);
    }
  }
  
  public void setLineWidth(double lineWidth) {
    // Negative widths are kept as their size, so -2 becomes 2.
    this.lineWidth = Math.abs(lineWidth);   
  }
  
  public void setMiterLimit(double miterLimit) {
    this.miterLimit = miterLimit;
  }

  public MfctColor getFillColor() {
    return fillColor;
  }

  public MfctColor getStrokeColor() {
    return strokeColor;
  }

  public void setFillColor(MfctColor asciiColorId) {
    fillColor = asciiColorId;
  }
  
  public void setStrokeColor(MfctColor asciiColorId) {
    strokeColor = asciiColorId;
  }

  public void setFillGray(double gray) {
    fillColor = new MfctColor(gray, gray, gray);
  }
  
  public void setFillRGB(double red, double green, double blue) {
    fillColor = new MfctColor(red, green, blue);
  }
  
  public void setFillCMYK(double cyan, double magenta, double yellow, double black) {
    fillColor = new MfctColor(cyan, magenta, yellow, black);
  }
  
  public void setStrokeGray(double gray) {
    strokeColor = new MfctColor(gray, gray, gray);
  }
  
  public void setStrokeRGB(double red, double green, double blue) {
    strokeColor = new MfctColor(red, green, blue);
  }
  
  public void setStrokeCMYK(double cyan, double magenta, double yellow, double black) {
    strokeColor = new MfctColor(cyan, magenta, yellow, black);
  }

  public void setCharSpacing(double value) {
    charSpacing = value;
  }

  public void setWordSpacing(double value) {
    wordSpacing = value;
  }

  public void setFont(PdfFont value) {
    font = value;
  }

  public PdfFont getFont() {
    return font;
  }

  public void setFontSize(double value) {
    fontSize = value;
  }

  public void setTextRise(double value) {
    textRise = value;
  }

  /**
   * Shifts the position by textRise * effectiveScaleY each time it is called, so a second call
   * shifts again. At 0 and 180 degrees currentY and textY move by opposite signs, e.g. rise 2 at
   * scale 1.5 gives currentY -3 and textY +3. At 90 and 270 degrees currentX moves and both text
   * coordinates are recomputed.
   */
  public void applyTextRise() {
    switch (rotationDegrees) {
      case 0:
        textX = currentX - bboxLeft;
        currentY -= textRise * effectiveScaleY;
        textY += textRise * effectiveScaleY;
        break;
      case 180:
        textX = currentX - bboxLeft;
        currentY -= textRise * effectiveScaleY;
        textY += textRise * effectiveScaleY;
        break;
      case 90:
        currentX -= textRise * effectiveScaleY;
        textX = currentX - bboxLeft; 
        textY = bboxTop - currentY;
        break;
      case 270:
        currentX -= textRise * effectiveScaleY;
        textX = currentX - bboxLeft; 
        textY = bboxTop - currentY;
        break;
    }
  }

  /**
   * 
   * Moves the text position based on the font's mapping between
   * the specified glyph (character) position, and the measurements implicit in the
   * font's glyph width (glyph unit, scaled by the font size and current transformation
   * matrix).
   * 
   */
  public void advanceByGlyphUnits(double tx) {

    // Widths are in thousandths of the font size, so tx = 500 at effective scale 12 advances 6
    // units. Only the absolute scale is used, so the direction comes from the rotation alone:
    // right at 0, left at 180, up (textY smaller) at 90, down at 270.
    double glyphUnit = (tx / 1000.0d) * Math.abs(effectiveScaleX);
    switch (rotationDegrees) {
      case 0:
        textX += glyphUnit;
        break;
      case 180:
        textX -= glyphUnit;
        break;
      case 90:
        textY -= glyphUnit;
        break;
      case 270:
        textY += glyphUnit;
        break;
    }
  }
  
  
  /**
   * 
   * Moves the text position based on the specified length
   * (scaled by the current transformation matrix).
   * 
   * @param length the unscaled distance to move
   */
  public void advanceByLength(double length) {
    // Same direction rules as advanceByGlyphUnits, without the division by 1000.
    double genericUnit = length * Math.abs(effectiveScaleX);
    switch (rotationDegrees) {
      case 0:
        textX += genericUnit;
        break;
      case 180:
        textX -= genericUnit;
        break;
      case 90:
        textY -= genericUnit;
        break;
      case 270:
        textY += genericUnit;
        break;
    }
  }

  /**
   * 
   * Returns the total character and word spacing that applies to the given text.
   * 
   */
  public double measureTextWidth(String text) {
    
    // Counts only the ASCII space character as a word break. For "a b c" with charSpacing 1 and
    // wordSpacing 2 the result is 5 * 1 + 2 * 2 = 9, unscaled and without any glyph widths.
    int wordSpaceCount = 0;
    int pos = text.indexOf(' ');
    while (pos >= 0) {
      wordSpaceCount++;
      pos = text.indexOf(' ', pos + 1);
    }

    return ((double)text.length() * charSpacing) + ((double)wordSpaceCount * wordSpacing);
  }  
  
  /**
   * 
   * Move the text and graphics position by the specified offsets. No net line
   * leading is applied vertically, eg the current x and y offsets will be the
   * current _actual_ offsets after moving. (c.f. moveTextLine)
   * 
   * @param tx The offset for the text and graphic position along the (scaled) x-axis
   * @param ty The offset for the text and graphic position along the (scaled) y-axis
   */
  public void moveText(double tx, double ty) {
    
    // Both offsets are scaled first. At 90 and 270 degrees they are swapped, so ty moves currentX
    // and tx moves currentY.
    double scaledX = tx * effectiveScaleX;
    double scaledY = ty * effectiveScaleY;
    switch (rotationDegrees) {
    case 0:
      currentX += scaledX;
      currentY += scaledY;
      break;
    case 180:
      currentX += scaledX;
      currentY += scaledY;
      break;
    case 90:
      currentX += scaledY;
      currentY += scaledX;
      break;
    case 270:
      currentX += scaledY;
      currentY += scaledX;
      break;
    }
    // The text position is recomputed from the new current position.
    textX = currentX - bboxLeft;
    textY = bboxTop - currentY;

  }

  /**
   * 
   * Works like moveText, and additionally sets the text rise to the negated
   * y offset.
   * 
   * @param tx The offset for the text and graphic position along the (scaled) x-axis
   * @param ty The offset for the text and graphic position along the (scaled) y-axis
   */
  public void moveTextLine(double tx, double ty) {
    moveText(tx, ty);     
    // The new rise changes positions only on a later applyTextRise call.
    textRise = 0 - ty;
  }
  
  public double getFontSize() {
    return fontSize;
  }

  public double getCharSpacing() {
    return charSpacing;
  }
  
  public double getWordSpacing() {
    return wordSpacing;
  }  
  
  /**
   * The scaled getters multiply by the effective scale: spacing by the x scale, font size by the y
   * scale.
   */
  public double getScaledCharSpacing() {
    return charSpacing * effectiveScaleX;
  }

  public double getScaledWordSpacing() {
    return wordSpacing * effectiveScaleX;
  }  
  
  public double getScaledFontSize() {
    return fontSize * effectiveScaleY;
  }  

  /**
   * Undoes the bboxLeft subtraction and adds the origin offset; with the offsets from
   * setBoundingBox the result equals textX.
   */
  public double getEndX() {
    return textX - bboxLeft + originOffsetX;
  }

  public double getEndY() {
    return textY + bboxBottom - originOffsetY;
  }

  public double getScaleX() {
    return scaleX;
  }

  public double getScaleY() {
    return scaleY;
  }
  
  /**
   * Absolute values, so mirrored or upside-down matrices still give positive sizes.
   */
  public double getAbsScaleX() {
    return Math.abs(effectiveScaleX);
  }

  public double getAbsScaleY() {
    return Math.abs(effectiveScaleY);
  }


  public XifVectorPath.XifVectorCapStyle getCapStyle() {
    return capStyle;
  }

  public XifVectorPath.XifVectorJoinStyle getJoinStyle() {
    return joinStyle;
  }

  public XifVectorPath.XifVectorFillMode getFillMode() {
    return fillMode;
  }

  public XifVectorPath.XifVectorFillType getFillType() {
    return fillType;
  }

  public IntArrayTag getDashPattern() {
    return dashPattern;
  }
  
  /**
   * Converts to an integer in thousandths, truncating toward zero, e.g. 1.9999 gives 1999.
   */
  public int getMiterLimitThousandths() {
    return (int)(miterLimit * 1000.0d);
  }

  /**
   * Same conversion for the line width, e.g. 0.75 gives 750.
   */
  public int getLineWidthThousandths() {
    return (int)(lineWidth * 1000.0d);
  }

  /**
   * Takes scale and matrix from the builder but leaves originX/originY as they were.
   */
  public void loadScaleAndMatrix(PagePathBuilder pathBuilder) {
    scaleX = pathBuilder.getScaleX();
    scaleY = pathBuilder.getScaleY();
    matrix = pathBuilder.getMatrix();
  }

  public void saveScaleAndMatrix(PagePathBuilder pathBuilder) {
    pathBuilder.setScaleX(scaleX);
    pathBuilder.setScaleY(scaleY);
    // Writes back the origin recorded by the last loadFullState, which moves the builder's offset
    // there.
    pathBuilder.setOffset(originX, originY);
    pathBuilder.setMatrix(matrix);
  }

  public void loadFullState(PagePathBuilder pathBuilder) {
    scaleX = pathBuilder.getScaleX();
    scaleY = pathBuilder.getScaleY();
    // Unlike loadScaleAndMatrix, also records the builder's current offset as the origin.
    originX = pathBuilder.getOffsetX();
    originY = pathBuilder.getOffsetY();
    matrix = pathBuilder.getMatrix();
  }

  public int getRotation() {
    return rotationDegrees;
  }

}
