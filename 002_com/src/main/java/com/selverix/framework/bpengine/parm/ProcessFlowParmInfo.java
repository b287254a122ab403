package com.selverix.framework.bpengine.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 *  The Parm Info for a ProcessFlowParm.
 * 
 */
public class ProcessFlowParmInfo implements IParmInfo {
    /**
     *  ParmProperty info structures.
     */
    private static final PropertyInfo[] m_properties = {
            ProcessFlowParm.PROPERTY_INFO_StartingProcessName,
            ProcessFlowParm.PROPERTY_INFO_ErrorProcessName,
            ProcessFlowParm.PROPERTY_INFO_ProcessList};

    private static final String m_description =
                "Contains 1 or more processes for execution.";

    /**
     * Fully qualified name reported for this parm type. It is not the name of any Java class shown
     * here.
     */
    private static final String m_name = "com.selverix.framework.bpengine.parm.ProcessFlow";

    /**
     *  See IParmInfo.getDescription.
     *
     * @return    The description value
     */
    public String getDescription() {

        return m_description;
    }


    /**
     *  See IParmInfo.getName.
     *
     * @return    The name value
     */
    public String getName() {
        return m_name;
    }


    /**
     *  See IParmInfo.getProperties.
     *
     * @return    The properties value
     */
    public PropertyInfo[] getProperties() {

        return m_properties;
    }
}
