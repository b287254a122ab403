/*
 * Writes a parameter entry through the inherited handler, except that toWriter emits nothing at
 * all when getIsRuntime() is true.
 */
package com.selverix.d2e.parm;

import com.selverix.framework.util.parmobject.IParmObjectWriter;

import java.io.IOException;

public class PoMetaEntryParm extends PoMetaEntryParmHandler
{
	public void toWriter(IParmObjectWriter theWriter, boolean forceWriteElement, String format) throws IOException
	{
		if(getIsRuntime())
			return;
		super.toWriter(theWriter, forceWriteElement, format); 
	}
}
