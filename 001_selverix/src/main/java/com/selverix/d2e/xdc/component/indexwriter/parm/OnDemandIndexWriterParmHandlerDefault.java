/*
 * Concrete subclass of IndexWriterParmHandler that adds nothing beyond a no-argument constructor.
 */
package com.selverix.d2e.xdc.component.indexwriter.parm;

public class OnDemandIndexWriterParmHandlerDefault extends IndexWriterParmHandler{
	public OnDemandIndexWriterParmHandlerDefault(){
		super();
	}
}
