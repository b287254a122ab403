package com.selverix.d2e.transform.component.meta.parser.parm;

/**
 * Concrete subclass of LineDataMethodParmHandler.
 */
@SuppressWarnings("serial")
public class PreviewParmInfoAlias extends LineDataMethodParmHandler {
}
