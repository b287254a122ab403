/*
 * Adds no members of its own; all behavior comes from FileSystemParmHandler.
 */
package com.selverix.framework.filesystem.parm;

public class FileSystemParm extends FileSystemParmHandler
{
}
