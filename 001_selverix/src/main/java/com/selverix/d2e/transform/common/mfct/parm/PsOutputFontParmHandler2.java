/*
 * A subclass of CharsetWidthOverrideTableParmHandler that adds no members of its own.
 */
package com.selverix.d2e.transform.common.mfct.parm;

public class PsOutputFontParmHandler2 extends CharsetWidthOverrideTableParmHandler {
   
}
