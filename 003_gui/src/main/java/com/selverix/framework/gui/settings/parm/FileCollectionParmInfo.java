package com.selverix.framework.gui.settings.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * Parameter object information.
 */
public class FileCollectionParmInfo implements IParmInfo {

    /** fully qualified name of this parm object.. */
    private static final String m_name = "com.selverix.framework.gui.settings.parm.FileCollection";

    /** description of this parm object.. */
    private static final String m_description = "";

    /**
     * Collection of the Properties that can be set.
     */
     private static final PropertyInfo[] m_properties = {
        FileCollectionParm.PROPERTY_INFO_FileList ,
    };

    /** Returns a description of this parm object.
     * @return a description of this parm object.
     */
    public String getDescription() {
        return m_description;
    }

    /** Returns the fully qualified name of this parm object.
     * @return the fully qualified name of this parm object.
     */
    public String getName() {
        return m_name;
    }

    /** Returns the array of PropertyInfo for each property
     * (variable/primitive) part of the interface
     * to this object.
     * @return the array of PropertyInfo for each property.
     */
    public PropertyInfo[] getProperties() {
        return m_properties;
    }

}
