/*
 * Concrete rectangle parameter object; all behaviour comes from RectangleParmHandler.
 */
package com.selverix.framework.gui.workspace.parm;

public class RectangleParm extends RectangleParmHandler {

}
