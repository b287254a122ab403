/*
 * Concrete action item parm; its fields and behaviour all come from ActionItemParmHandler.
 */
package com.selverix.framework.gui.plugin.parm;

public class ActionItemParm extends ActionItemParmHandler {
}
