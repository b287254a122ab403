/*
 * Describes a parameter set by name, description and its property descriptions.
 */
package com.selverix.d2e.parm;

public interface IParmInfo {

    public String getName();

    public PropertyInfo[] getProperties();

    public String getDescription();
}
