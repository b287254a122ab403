package com.selverix.d2e.parm;

/**
 * Adds nothing to FileDefListParmHandler; all behaviour comes from the superclass.
 */
public class FileDefListParm extends FileDefListParmHandler
{
}
