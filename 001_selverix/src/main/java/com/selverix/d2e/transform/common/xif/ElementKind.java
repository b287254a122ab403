/*
 * Holds the integer kind codes 0 through 16 for XIF elements as static constants; of these, only
 * 15 is tied to shown code, being the value BackgroundElement.getKind returns.
 */
package com.selverix.d2e.transform.common.xif;

/**
 * <code>elementKind</code>
 * <p>Numeric kind constants of XIF elements.</p>
 */
public class ElementKind {

  public static final int constantType0 = 0;

  public static final int constantType1 = 1;

  public static final int constantType2 = 2;

  public static final int constantType3 = 3;

  public static final int constantType4 = 4;

  public static final int constantType5 = 5;

  public static final int constantType6 = 6;

  public static final int constantType7 = 7;

  public static final int constantType8 = 8;

  public static final int constantType9 = 9;

  public static final int constantType10 = 10;

  public static final int constantType11 = 11;

  public static final int constantType12 = 12;

  public static final int constantType13 = 13;

  public static final int constantType14 = 14;

  /**
   * Kind reported by {@link BackgroundElement}.
   */
  public static final int constantType15 = 15;

  public static final int constantType16 = 16;

    /**
     * Instances carry no state, since every member is a static constant, so callers read the codes
     * through the class itself.
     */
    public ElementKind() {

    }
}
