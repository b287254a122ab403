package com.selverix.d2e.transform.common.mfct.parm;

/**
 * this class wraps up MetaFamilyDef parms.
 */
public class MetaFamilyDefParmHandler2 extends MetaFamilyDefParmHandler {
   
}
