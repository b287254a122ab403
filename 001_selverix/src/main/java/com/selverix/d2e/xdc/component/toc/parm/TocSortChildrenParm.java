package com.selverix.d2e.xdc.component.toc.parm;

/**
 * A table of contents entry; all behaviour comes from TocXftEntryParmHandler.
 */
public class TocSortChildrenParm extends TocXftEntryParmHandler {
}
