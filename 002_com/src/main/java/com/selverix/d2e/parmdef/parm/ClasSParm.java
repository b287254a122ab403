package com.selverix.d2e.parmdef.parm;

/**
 * This describes all the parms for a given class
 */
public class ClasSParm extends ClasSParmHandler
{
}
