/*
 * Concrete, instantiable FileNet index writer parm handler; all behaviour comes from
 * FileNetIndexWriterParmBase.
 */
package com.selverix.d2e.xdc.component.indexwriter.parm;

public class FileNetIndexWriterParmHandler
		 extends FileNetIndexWriterParmBase 
{
	/**
	 * The implicit super() call runs init(), setting every property default.
	 */
	public FileNetIndexWriterParmHandler() { }
}
