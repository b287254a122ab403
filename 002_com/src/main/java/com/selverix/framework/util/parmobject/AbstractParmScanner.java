package com.selverix.framework.util.parmobject;

import java.lang.reflect.Method;

public abstract class AbstractParmScanner
{
	public static final String TOK = ".";
	public static final Class[] EMPTY_CLASS_ARRAY = new Class[0];
	public static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];

	
	/**
	 * <p>Invoke a method.</p>
	 * @param method
	 * @param parm
	 * @param parms
	 * @return the value returned by the method
	 */
	public static Object invokeMethod(Method method, Object parm, Object[] parms)
	{
		// Any exception from the reflective call is printed and swallowed, so a null result can
		// mean either a null return or a failed invocation.
		Object o = null;
		try
		{
			o = method.invoke(parm, parms);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return o;
	}
}
