package com.selverix.d2e.transform.common.fontmap;

import com.selverix.d2e.resource.IResource;

/**
 * A cacheable ICU table object.
 */
public class IcuTable extends CharacterMap implements IResource {
  protected String cacheKey;
  protected String tableName;
  protected String encodingName;
  protected String sourceName;
  protected int    fontIndex;


  public IcuTable () {
    // The table starts with the arguments false and -1. setFontIndex is called after a successful
    // load through MfctFontManager.loadIcuTable.
    super(false, -1);
  }


  /**
   * Gets the cacheKey.
   */
  public String getCacheKey() {

    return cacheKey;
  }

  /**
   * Recover the font index.
   */
  public int getFontIndex() {

    return(fontIndex);
  }

  /**
   * Record the font index in this object.
   */
  public void setFontIndex(int fontIndex) {

    this.fontIndex = fontIndex;
  }

  public String getTableName() {
    return tableName;
  }

  /**
   * Obtain the encoding name for this object.
   */
  public  String    getEncodingName() { return encodingName; }
}
