package com.selverix.d2e.transform.component.afp.common;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * Support for defining and retrieving page/line rotations 
 */
public final class AfpOrientation {

  /**
   * Logging context for this class; no method in this class uses it.
   */
  private static final DebugContext debugContext = Debug.getInstance().getContext("com.selverix.d2e.transform.component.afp.AfpOrientation");

  /** 
   * The four common page orientations 
   */
  public static final AfpOrientation 
    RIGHT,
    DOWN,
    LEFT,
    UP,

  /**
   * The four common line orientations
   */
    RIGHT_UP,
    DOWN_RIGHT,
    LEFT_DOWN,
    UP_LEFT;

  /**
   * Angles are in degrees and always one of 0, 90, 180 or 270 for the named constants;
   * non-standard instances may hold any value the shift produces.
   */
  private final int startAngle, endAngle;
  private final String label;
  private final boolean standard, primary;

  static {

    // Page orientations: the end angle is the start plus 90, modulo 360, e.g. UP runs from 270 to
    // 0.
    RIGHT  = new AfpOrientation(  0,  90, "Right", true, true);
    DOWN   = new AfpOrientation( 90, 180, "Down",  true, true);
    LEFT   = new AfpOrientation(180, 270, "Left",  true, true);
    UP     = new AfpOrientation(270,   0, "Up",    true, true);
    // Line orientations: the end angle is the start plus 270, modulo 360, e.g. RIGHT_UP runs from
    // 0 to 270.
    RIGHT_UP   = new AfpOrientation(   0, 270, "RightUp",   true, false);
    DOWN_RIGHT = new AfpOrientation(  90,   0, "DownRight", true, false);
    LEFT_DOWN  = new AfpOrientation( 180,  90, "LeftDown",  true, false);
    UP_LEFT    = new AfpOrientation( 270, 180, "UpLeft",    true, false);

  }

  private AfpOrientation(int startAngle, int endAngle, String label, boolean standard, boolean primary) {
    this.startAngle = startAngle;
    this.endAngle = endAngle;
    this.label = label;
    this.standard = standard;
    this.primary = primary;
  }

  /**
   * Get the starting angle for this rotation in degrees.
   */
  public int getStartAngle() {
    return startAngle;
  }

  /**
   * Get the starting angle for this rotation in AFP angular units.
   */
  public int getStartAngleFixed() {
    // Integer division drops odd degrees before scaling, e.g. 90 gives 45 * 256 = 11520 = 0x2D00
    // and 270 gives 0x8700, matching the codes in fromRotationCode; 91 would also give 0x2D00.
    return (startAngle / 2) * 256;
  }

  /**
   * Get the ending angle for this rotation in degrees.
   */
  public int getEndAngle() {
    return endAngle;
  }

  /**
   * Get the ending angle for this rotation in AFP angular units.
   */
  public int getEndAngleFixed() {
    return (endAngle / 2) * 256;
  }

  /**
   * Is this a standard rotation?
   */
  public boolean isStandard() {
    return standard;
  }

  /**
   * Is this a primary (as opposed to secondary) rotation? Only primary rotations are defined for page
   * orientations.
   */
  public boolean isPrimary() {
    return primary;
  }

  public String toString() {
    return new StringBuffer()
      .append("AfpOrientation: ")
      .append(label)
      .append(" (")
      .append(startAngle)
      .append(", ")
      .append(endAngle)
      .append(")")
      .toString();
  }

  /**
   * Identify a page orientation from a single rotation code.
   */
  public static AfpOrientation fromRotationCode(int rotationCode) {
 
    // A known code returns a shared constant; any other code returns a new instance, so callers
    // must not compare non-standard results by identity.
    AfpOrientation orientation;
 
    switch (rotationCode) {
        case 0x0000: orientation = RIGHT; break;
        case 0x2D00: orientation = DOWN; break;
        case 0x5A00: orientation = LEFT; break;
        case 0x8700: orientation = UP; break;
        // 0xFFFF is mapped to RIGHT, the same result as 0x0000.
        case 0xFFFF: orientation = RIGHT; break;
        default:
            // Shifting right by 7 is the inverse of the fixed encoding: 0x2D00 >>> 7 = 90. The end
            // angle follows the page rule of start plus 270, modulo 360.
            orientation = new AfpOrientation(rotationCode >>> 7, ((rotationCode >>> 7) + 270) % 360, "NonStandard", false, false);
            break;
    }

      return orientation;

  }

  /**
   * Identify an orientation from a pair of rotation codes. Only standard combinations are recognized;
   * any other pair yields a non-standard orientation.
   */
  public static AfpOrientation fromRotations(int xOffset, int yOffset) {

    AfpOrientation orientation;

    // x goes in the high 16 bits and y in the low 16, e.g. x = 0x0000 and y = 0x2D00 give
    // 0x00002D00, which is RIGHT. y must fit in 16 bits or it overlaps x.
    switch ((xOffset << 16) | yOffset) {

        // Only x = y = 0xFFFF reaches this case; it yields RIGHT.
        case 0xFFFFFFFF: /* fall through */
        case 0x00002D00: orientation = RIGHT; break;
        case 0x87000000: orientation = AfpOrientation.UP; break;
        case 0x5A008700: orientation = LEFT; break;
        case 0x2D005A00: orientation = DOWN; break;
        
        case 0x00008700: orientation = RIGHT_UP; break;
        case 0x87005A00: orientation = AfpOrientation.UP_LEFT; break;
        
        case 0x5A002D00: orientation = LEFT_DOWN; break;
        case 0x2D000000: orientation = DOWN_RIGHT; break;
        
        default:
          // Each axis is decoded on its own, so the end angle here is the y code in degrees, not a
          // value derived from the start angle.
          orientation = new AfpOrientation(xOffset >>> 7, yOffset >>> 7, "NonStandard", false, false);
          break;

    }

    return orientation;

  }
}
