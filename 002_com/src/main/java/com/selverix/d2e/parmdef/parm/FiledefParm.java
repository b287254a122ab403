/*
 * Concrete subclass that inherits all behaviour from FiledefParmHandler unchanged.
 */
package com.selverix.d2e.parmdef.parm;

public class FiledefParm extends FiledefParmHandler {
}
