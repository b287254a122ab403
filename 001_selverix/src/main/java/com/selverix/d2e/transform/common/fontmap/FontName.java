package com.selverix.d2e.transform.common.fontmap;

import com.selverix.d2e.transform.common.mfct.parm.HtmlFontParmHandler;
import com.selverix.d2e.transform.common.mfct.parm.PclMetaFontMapping;

/**
 * FontName holds the name of a font
 */
public class FontName {

  private String value;
  
  protected FontName(String value) {
    this.value = value;
  }
  
  /**
   * Returns a String with the name of this FontName
   * @return String the font name
   */
  public String getValue() {
    return value;
  }

  /**
   * Creates a FontName from the font attributes of the parameter file.
   * @param fontmanager the font manager
   * @param fontattrs represents font attributes
   */
  protected FontName(MfctFontManager fontmanager, PclMetaFontMapping fontattrs)
  {
    value = ((HtmlFontParmHandler) fontattrs).getFontName();
  }

}
