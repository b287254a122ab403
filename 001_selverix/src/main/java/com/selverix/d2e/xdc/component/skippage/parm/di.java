package com.selverix.d2e.xdc.component.skippage.parm;

/**
 * Parm implementation of the CommentValue.
 */

public class di extends CommentValueParmHandler2 {
}
