/*
 * Concrete, empty subclass that inherits all file-list handling from FileCollectionParmHandler.
 */
package com.selverix.framework.gui.settings.parm;

public class FileCollectionParm extends FileCollectionParmHandler {
}
