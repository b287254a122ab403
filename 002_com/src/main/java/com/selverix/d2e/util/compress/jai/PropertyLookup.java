package com.selverix.d2e.util.compress.jai;

/**
 * Delegates property lookups to PropertyUtil.
 */
class PropertyLookup {

    /**
     * Same result and exceptions as PropertyUtil.getString.
     */
    public static String getString (String key){

        return PropertyUtil.getString (key);
    }

}
