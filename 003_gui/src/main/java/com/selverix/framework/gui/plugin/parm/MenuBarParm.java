/*
 * Concrete menu bar parm; all behaviour is inherited from MenuBarParmHandler.
 */
package com.selverix.framework.gui.plugin.parm;

public class MenuBarParm extends MenuBarParmHandler {
}
