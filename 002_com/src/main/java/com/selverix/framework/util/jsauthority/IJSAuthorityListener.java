package com.selverix.framework.util.jsauthority;

/**
 * This interface is fired when it is determined a script cannot be run.  This is passed
 * the package, class and parm.   It must implement this interface, AND add itself to JSAuthority
 * in order to be notified.
 */

public interface IJSAuthorityListener
{

	/**
	 * The parm cannot run scripts with the given package, class and parmName.  It is currently not
	 * allowed to run. 
	 * 
	 * @param packageName package of the class
	 * @param className class responsible
	 * @param parmName parm, or variable, responsible
	 * @param isFile true if it is a file running; else inline
	 * @param resolvableString the unresolved string (including variable values) of the text to run. It has not yet been resolved.
	 * 
	 * @return a return code to decide what to do next, one of the RESULT_ constants of JSAuthority.
	 * 
	 * @see JSAuthority#RESULT_ALLOW_THIS_SESSION
	 * @see JSAuthority#RESULT_ALLOW_GOING_FORWARD
	 * @see JSAuthority#RESULT_DENY_OR_NO_ACTION
	 */

	public int scriptCannotRun(String packageName, String className, String parmName, boolean isFile, String resolvableString);
}
