/*
 * Declares a public class with no fields, constructors or methods.
 */
package com.selverix.d2e.parm;

public class XmlParmReader
{
}
