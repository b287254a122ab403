package com.selverix.d2e.transform.component.afp.common.triplet;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.translate.Translate;

/**
 * AFP Fully Qualified Name (Triplet 0x02).
 *
 * <pre>
 * Byte 2:   FQN type
 * Type 0x84: GRID, four two-byte GIDs from byte 4
 * Other:     EBCDIC name from byte 4 to the end of the triplet
 * </pre>
 *
 */
public class FullyQualifiedName extends TripletBase {


  private static final DebugContext debugContext =
    Debug.getDC("com.selverix.d2e.transform.component.afp.common.triplet.jin");


  public static final int TYPE_SEVEN = 0x07;
  public static final int TYPE_EIGHT = 0x08;

  private final int fqnType;         // 0x84 for a GRID, otherwise a name
  private       String fqName;       // set unless the type is 0x84
  private       Grid grid;           // set when the type is 0x84

  public FullyQualifiedName(final AfpRecord afpRecord)throws UserNotifiableException {
    super (afpRecord);
    debugContext.entry();
    final int nestingDepth= afpRecord.getDepth();

    // Only the ID is checked here, because the length depends on the FQN type.
    super.verifyId(afpRecord, 2);

    this.fqnType = afpRecord.getUByte(2);

    // Type 0x84 reads four two-byte GIDs at bytes 4, 6, 8 and 10. In that case fqName stays null.
    if (fqnType == 0x84) {
      this.grid = new Grid();
      this.grid.graphicCharsetGid = afpRecord.getMvsUInt2(4);
      this.grid.codepageGid = afpRecord.getMvsUInt2(6);
      this.grid.fontTypefaceGid = afpRecord.getMvsUInt2(8);
      this.grid.fontWidth = afpRecord.getMvsUInt2(10);
    }
    else {
      // The name covers length-4 bytes from byte 4. For example, a length of 12 yields 8 bytes
      // before trimming. In this case grid stays null.
      this.fqName = afpRecord.getEbcdicStringTrimmed(4, length-4);
    }

    if (debugContext.isEnabled(9, nestingDepth)) {
      debugContext.log(9, nestingDepth, this.toString());
    }

    debugContext.exit();
  }

  /**
   * Returns the FQN type.
   *
   * @return the FQN type.
   */
  public int getFqnType() {
    return this.fqnType;
  }

  /**
   * Returns the FQ name, or null for a GRID.
   *
   * @return the FQ name, or null for a GRID.
   */
  public String getFqName() {
    return this.fqName;
  }

  public String toString() {
    final StringBuffer sb = new StringBuffer();
    sb.append("fqnType=");
    sb.append(Translate.intToHexString(this.fqnType));
    sb.append(" : ");

    // Prints whichever of grid or fqName the type selected in the constructor.
    if (this.fqnType == 0x84) {
      sb.append("Grid=(");
      sb.append(this.grid);
      sb.append(")");
    }
    else {
      sb.append("fqName=<");
      sb.append(this.fqName);
      sb.append(">");
    }

    return sb.toString();
  }

  /**
   * Returns the Grid type FQN.
   *
   * @return the Grid type FQN.
   */
  public Grid getGrid() {
    // Returns null unless the FQN type is 0x84.
    return this.grid;
  }

  /**
   * AFP Grid.
   */
  public class Grid {
    private int graphicCharsetGid;
    private int codepageGid;
    private int fontTypefaceGid;
    private int fontWidth;

    /**
     * All four GIDs are 0 until they are set, here or through the setters.
     */
    public Grid() {
      this.graphicCharsetGid = 0;
      this.codepageGid = 0;
      this.fontTypefaceGid = 0;
      this.fontWidth = 0;
    }
    public int getFontTypefaceGid() {
      return this.fontTypefaceGid;
    }

    public void setFontTypefaceGid(final int fontTypefaceGid) {
      this.fontTypefaceGid = fontTypefaceGid;
    }

    public int getFontWidth() {
      return this.fontWidth;
    }

    public void setFontWidth(final int fontWidth) {
      this.fontWidth = fontWidth;
    }

    public int getCodepageGid() {
      return this.codepageGid;
    }

    public void setCodepageGid(final int codepageGid) {
      this.codepageGid = codepageGid;
    }

    public int getGraphicCharsetGid() {
      return this.graphicCharsetGid;
    }

    public void setGraphicCharsetGid(final int graphicCharsetGid) {
      this.graphicCharsetGid = graphicCharsetGid;
    }

    public String toString() {
      final StringBuffer sb = new StringBuffer();

      sb.append("GraphicCharsetGid=");
      sb.append(this.graphicCharsetGid);
      sb.append(", CodepageGid=");
      sb.append(this.codepageGid);
      sb.append(", FontTypefaceGid=");
      sb.append(this.fontTypefaceGid);
      sb.append(", FontWidth=");
      sb.append(this.fontWidth);

      return sb.toString();
    }
  }
}
