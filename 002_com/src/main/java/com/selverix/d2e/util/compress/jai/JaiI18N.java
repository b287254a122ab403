/*
 * Resolves a message key to text by handing it straight to PropertyUtil.getString.
 */
package com.selverix.d2e.util.compress.jai;

class JaiI18N {
    public static String getString(String message) {
        return PropertyUtil.getString(message);
    }
}
