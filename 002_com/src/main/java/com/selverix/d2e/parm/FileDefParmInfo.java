/*
 * Lists, under one fixed name and an empty description, the six property descriptions held as
 * static fields of FileDefParmHandler, in the order directives, location, factory instance, cache,
 * createDirs, ioCache.
 */
package com.selverix.d2e.parm;

public class FileDefParmInfo
    implements IParmInfo {
    private final static String m_name = "com.selverix.d2e.parm.FileDef";
    private final static String m_description = "";

    private final static PropertyInfo[] m_properties = {
            FileDefParmHandler.PROPERTY_INFO_Directives,
            FileDefParmHandler.PROPERTY_INFO_Location,
            FileDefParmHandler.PROPERTY_INFO_IoHandlerFactoryInstance,
            FileDefParmHandler.PROPERTY_INFO_Cache,
            FileDefParmHandler.PROPERTY_INFO_CreateDirs,
            FileDefParmHandler.PROPERTY_INFO_IoCache,
            };

    public String getDescription() {
        return m_description;
    }

    public String getName() {
        return m_name;
    }

    /**
     * Returns the shared static array itself, so a caller that changes an entry changes it for
     * every caller.
     */
    public PropertyInfo[] getProperties() {
        return m_properties;
    }
}
