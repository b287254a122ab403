/*
 * Empty subclass that takes all its behavior unchanged from FileListEntryParmHandler.
 */
package com.selverix.framework.gui.settings.parm;

public class FileListEntryParm extends FileListEntryParmHandler {
}
