package com.selverix.framework.gui.error;

/**
 * An error listener.
 */
public interface IErrorManagerListener
{
	/**
	 * Called from the ErrorManager when a new error is available.
	 * @param type the type of error.
	 * @param description a short description of the error.
	 */
	public void notifyError(int type, String description);
}
