package com.selverix.d2e.resource;

/**
 * Defines the different types of resources that get mapped to rvcCharset names.
 * The list of valid types is defined here. Always check for OVERLAY being passed
 * in case a specific mapping is needed for chars.  In otherwords you may need
 * to ignore the different types and simply deal with character and OVERLAYS
 * or you may be able to map Util records and BIN Pointers differently.
 */
public class RvcType
{
  /**
   * The numeric codes run from 0 to 7 without gaps, one for each constant below.
   */
  public static final int OTHER_CODE = 0;
  public static final int OVERLAY_CODE = 1;
  public static final int PAGESEG_CODE = 2;
  public static final int FORMDEF_CODE = 3;
  public static final int PAGEDEF_CODE = 4;
  public static final int CHARSET_CODE = 5;
  public static final int CODEPAGE_CODE = 6;
  public static final int CODED_FONT_CODE = 7;
  
  /**
   * The constructor is private, so these eight instances are the only ones and can be compared
   * with ==.
   */
  public static final RvcType OTHER = new RvcType("Other", OTHER_CODE);
  public static final RvcType AFP_OVERLAY = new RvcType("AfpOverlay", OVERLAY_CODE);
  public static final RvcType AFP_PAGESEG = new RvcType("AfpPageseg", PAGESEG_CODE);
  public static final RvcType AFP_FORMDEF = new RvcType("AfpFormdef", FORMDEF_CODE);
  public static final RvcType AFP_PAGEDEF = new RvcType("AfpPagedef", PAGEDEF_CODE);
  public static final RvcType AFP_CHARSET = new RvcType("AfpCharset", CHARSET_CODE);
  public static final RvcType AFP_CODEPAGE = new RvcType("AfpCodepage", CODEPAGE_CODE);
  public static final RvcType AFP_CODED_FONT = new RvcType("AfpCodedFont", CODED_FONT_CODE);
  
  private final int code;
  private final String label;
  
  private RvcType(String label, int code)
  {
    this.code = code;
    this.label = label;
  }
  
  public int getCode()
  {
    return code;
  }
  
  public String getLabel()
  {
    return label;
  }
  
  public String toString()
  {
    // For example AFP_OVERLAY prints as "RvcType: AfpOverlay, id=1".
    return "RvcType: " + label + ", id=" + code;
  }
}
