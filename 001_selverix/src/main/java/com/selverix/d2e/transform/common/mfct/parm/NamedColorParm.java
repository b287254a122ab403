/*
 * Declares an AbstractMetaFontMapping subclass with no members of its own.
 */
package com.selverix.d2e.transform.common.mfct.parm;

public class NamedColorParm extends AbstractMetaFontMapping {
}
