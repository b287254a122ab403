/*
 * Exercises JSAuthority by starting it on a fixed directory and registering a listener that always
 * answers RESULT_ALLOW_GOING_FORWARD. It then asks twice about the same inline parameter.
 */
package com.selverix.framework.util.jsauthority;

public class Main
	implements IJSAuthorityListener
{
	public static void main(String[] args)
	{
		JSAuthority jsa = JSAuthority.getInstance();

		try
		{
			jsa.start("c:/bg/run");
			jsa.addListener(new Main());

			boolean rc = jsa.canRunJs("com.selverix", "MyParm", "someVar2", false, "the script");
			System.out.println("rc=" + rc);
			// If the first call reached the listener, that place is now in the session allow list,
			// so this call returns true without asking again.
			rc = jsa.canRunJs("com.selverix", "MyParm", "someVar2", false, "the script");
			System.out.println("rc=" + rc);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * If something cannot run, this is called.  It always allows it going forward.
	 */
	
	@Override
	public int scriptCannotRun(String packageName, String className, String parmName, boolean isFile, String resolvableString)
	{
		System.out.println(packageName+","+className+","+parmName+" cannot run");
		return JSAuthority.RESULT_ALLOW_GOING_FORWARD;
	}
}
