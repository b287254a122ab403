/*
 * Extends AfpXifFont2 with a drawChar that leaves the destination raster untouched and a
 * getCharacterInfos that returns null.
 */
package com.selverix.d2e.transform.component.afp.common.font;

import com.selverix.d2e.transform.common.xif.PageOrientation;
import com.selverix.d2e.transform.common.xif.TextElement;
import com.selverix.util.raster.WritableMonoColorRaster;

public class RasterCharset extends AfpXifFont2 {
    public void drawChar(WritableMonoColorRaster dest, byte[] data, int charOffset, int length,
                         PageOrientation orientation) {
    }

    public TextElement[] getCharacterInfos() {
        return null;
    }
}
