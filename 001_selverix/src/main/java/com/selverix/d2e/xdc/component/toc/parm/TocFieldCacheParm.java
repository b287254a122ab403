package com.selverix.d2e.xdc.component.toc.parm;

/**
 * The TocXftBuilder component parameters; all behaviour comes from TocXftBuilderParmHandler.
 */
public class TocFieldCacheParm extends TocXftBuilderParmHandler {
}
