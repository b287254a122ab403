/*
 * Callback contract with one no-argument method, newLicenseDeployed, returning nothing.
 */
package com.selverix.framework.license;

public interface ILicenseListener
{
	public void newLicenseDeployed();
}
