package com.selverix.d2e.parmdef.parm;

/** 
 * This represents the ParmObject enabled version of the ParmDef class
 */

public class ParmDefParm extends ParmDefParmHandler 
    {}
