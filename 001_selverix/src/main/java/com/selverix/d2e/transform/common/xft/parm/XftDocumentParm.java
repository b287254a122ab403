/*
 * Adds nothing to FilterNameParmHandler; it only gives it another class name.
 */
package com.selverix.d2e.transform.common.xft.parm;

public class XftDocumentParm extends FilterNameParmHandler
	{
	}
