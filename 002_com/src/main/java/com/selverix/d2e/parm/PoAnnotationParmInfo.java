/*
 * Supplies the fixed description of the PoAnnotation parm: its qualified name, an empty
 * description, and the two property descriptors defined on PoAnnotationParmHandler.
 */
package com.selverix.d2e.parm;

public class PoAnnotationParmInfo implements IParmInfo
{
    private static final String m_name = "com.selverix.d2e.parm.PoAnnotation";
    private static final String m_description = "";
    /**
     * Listed in the order PoAnnotationType then Value; getProperties returns this same array
     * instance on each call.
     */
    private static final PropertyInfo [] m_properties =
    {
        PoAnnotationParmHandler.PROPERTY_INFO_PoAnnotationType,
        PoAnnotationParmHandler.PROPERTY_INFO_Value,
    };

    public String getDescription()
    {
        return PoAnnotationParmInfo.m_description;
    }

    public String getName()
    {
        return PoAnnotationParmInfo.m_name;
    }

    public PropertyInfo [] getProperties()
    {
        return PoAnnotationParmInfo.m_properties;
    }
}
