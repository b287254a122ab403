/*
 * Declares an empty public class with no fields or methods.
 */
package com.selverix.framework.gui.license;

public class LicenseManager
{

}
