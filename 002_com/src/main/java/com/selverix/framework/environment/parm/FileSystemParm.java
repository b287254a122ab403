package com.selverix.framework.environment.parm;

/**
 * A FileSystem Parm.
 *
 */
public class FileSystemParm extends FileSystemParmHandler {
}
