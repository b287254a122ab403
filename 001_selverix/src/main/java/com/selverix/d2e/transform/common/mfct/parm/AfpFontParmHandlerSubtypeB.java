/*
 * Declares a subclass of AfpFamilyMappingParmHandler that adds no members, so all behaviour is
 * inherited unchanged.
 */
package com.selverix.d2e.transform.common.mfct.parm;

public class AfpFontParmHandlerSubtypeB extends AfpFamilyMappingParmHandler {


}
