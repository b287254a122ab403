package com.selverix.d2e.transform.common.mfct.parm;

/**
 * Concrete handler of one HTML family definition, named in MfctParmHandler.
 */
public class smd extends HtmlFamilyDefParmHandler {
}
