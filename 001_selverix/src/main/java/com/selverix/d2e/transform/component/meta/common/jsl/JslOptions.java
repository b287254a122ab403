/*
 * Holds parsing options; its single flag, ignoreErrors, defaults to false.
 */
package com.selverix.d2e.transform.component.meta.common.jsl;

public class JslOptions
{
	private boolean ignoreErrors = false;

	public boolean getIgnoreErrors()
	{
		return ignoreErrors;
	}

	public void setIgnoreErrors(boolean ignoreErrors)
	{
		this.ignoreErrors = ignoreErrors;
	}
}
