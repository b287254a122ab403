/*
 * Declares a subclass of ColorTableParmHandler that adds no members, so all behaviour is inherited
 * unchanged.
 */
package com.selverix.d2e.transform.common.mfct.parm;

public class AfpFontParmHandlerSubtypeA extends ColorTableParmHandler {


}
