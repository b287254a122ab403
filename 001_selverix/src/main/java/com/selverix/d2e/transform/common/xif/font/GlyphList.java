/*
 * Indexed sequence of character codes, each resolvable to a glyph, a space test or raw bytes.
 */
package com.selverix.d2e.transform.common.xif.font;

public interface GlyphList {
    int size();

    Glyph glyphAt( int pos );

    int codeAt( int pos );

    boolean isSpaceAt( int pos );

    byte[] bytesBetween( int from, int to );
}
