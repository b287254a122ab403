/*
 * Concrete subclass of WorkspaceParmHandler adding no members of its own.
 */
package com.selverix.framework.gui.workspace.parm;

public class WorkspaceParm extends WorkspaceParmHandler {
}
