package com.selverix.d2e.xdc.component.splitter.parm;

/**
 * ParmHandler class for the splitter component.
 */
public class SplitterParm extends SplitterParmHandler {}
