package com.selverix.d2e.transform.common.fontmap;

/**
 * A generator's text writer: the draw target the fonts of a page are rendered onto.
 */
public interface TextRenderer extends DrawTarget {
}
