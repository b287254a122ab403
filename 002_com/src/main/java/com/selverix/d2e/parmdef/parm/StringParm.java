package com.selverix.d2e.parmdef.parm;

/**
 * Storage class for PARM.String.
 */
public class StringParm extends StringParmHandler { }
