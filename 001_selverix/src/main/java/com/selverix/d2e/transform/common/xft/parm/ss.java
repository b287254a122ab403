package com.selverix.d2e.transform.common.xft.parm;

/**
 * Identifier parm handler.
 */
 
public class ss extends IdentifierBase {
}
