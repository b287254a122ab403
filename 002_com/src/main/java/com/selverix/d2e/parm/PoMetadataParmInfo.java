/*
 * Describes the PoMetadata parameter type to IParmInfo callers: a fixed name, an empty
 * description, and the annotation and meta-entry descriptors from PoMetadataParmHandler, with
 * getProperties returning the shared array.
 */
package com.selverix.d2e.parm;

public class PoMetadataParmInfo implements IParmInfo {

    private static final String m_name
            = "com.selverix.d2e.parm.PoMetadata";
    private static final String m_description = "";

    private static final PropertyInfo[] m_properties = new PropertyInfo[]{
            PoMetadataParmHandler.PROPERTY_INFO_Annotation
            , PoMetadataParmHandler.PROPERTY_INFO_MetaEntry};

    public String getDescription() {
        return m_description;
    }

    public String getName() {
        return m_name;
    }

    public PropertyInfo[] getProperties() {
        return m_properties;
    }
}
