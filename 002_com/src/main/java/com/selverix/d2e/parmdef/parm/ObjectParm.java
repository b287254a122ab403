/*
 * Concrete subclass that adds nothing to ObjectParmHandler.
 */
package com.selverix.d2e.parmdef.parm;

public class ObjectParm extends ObjectParmHandler
	{
	
	
	}
