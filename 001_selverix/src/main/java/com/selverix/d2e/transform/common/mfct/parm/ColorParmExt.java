/*
 * Declares an AfpFontParmHandler subclass with no members of its own.
 */
package com.selverix.d2e.transform.common.mfct.parm;

public class ColorParmExt extends AfpFontParmHandler {
}
