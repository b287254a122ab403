/*
 * Lists the ResourceManager parm's name, an empty description and its five property descriptors,
 * reading the same static PropertyInfo constants that the handler's name lookups return.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * The Parm-Info for the Parm <b>ResourceManagerParm</b>.
 */
public class ResourceManagerParmInfo implements IParmInfo
{
    private static final String m_name = "com.selverix.framework.system.parm.ResourceManager";
    private static final String m_description = "";

    /**
     * Callers of getProperties() see the properties in this order.
     */
    private static final PropertyInfo[] m_properties =
    {
        ResourceManagerParm.PROPERTY_INFO_ResourceFile,
        ResourceManagerParm.PROPERTY_INFO_ResourceVersionController,
        ResourceManagerParm.PROPERTY_INFO_RvcAttributes,
        ResourceManagerParm.PROPERTY_INFO_CacheOptions,
        ResourceManagerParm.PROPERTY_INFO_CacheOverrideMethod,
    };

    @Override
    public String getDescription() { return m_description; }

    @Override
    public String getName() { return m_name; }

    /**
     * Hands back the shared static array itself rather than a copy.
     */
    @Override
    public PropertyInfo[] getProperties() { return m_properties; }
}
