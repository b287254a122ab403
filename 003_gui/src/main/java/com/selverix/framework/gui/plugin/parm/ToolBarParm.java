package com.selverix.framework.gui.plugin.parm;

/**
 * The concrete tool bar parm type; all behaviour is inherited.
 */
public class ToolBarParm extends ToolBarParmHandler {
}
