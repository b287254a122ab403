package com.selverix.d2e.transform.common.mfct.parm;

/**
 * Concrete handler of one AFP family definition, named in MfctParmHandler.
 */
public class sqd extends AfpFamilyDefParmHandler {
}
