/*
 * Font error carrying a description and, optionally, its cause; the description-only form passes a
 * null cause.
 */
package com.selverix.d2e.transform.component.afp.common.font;

import com.selverix.d2e.exceptions.SelverixException;

public class FontException
        extends SelverixException {
    public FontException(Exception ex, String desc) {
        super(ex, desc);
    }

    public FontException(String desc) {
        super(null, desc);
    }
}
