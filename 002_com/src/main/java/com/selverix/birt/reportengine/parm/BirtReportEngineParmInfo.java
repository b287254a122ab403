/*
 * Describes the BIRT report engine parameter set to the parm framework through IParmInfo,
 * reporting a fixed name, a description and five property descriptors. The descriptors are taken
 * from BirtReportEngineParmHandler.
 */
package com.selverix.birt.reportengine.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * Class BirtReportEngineParmInfo describes the parameters in the BirtReportEngineParm.
 *
 */
public class BirtReportEngineParmInfo implements IParmInfo {
    private static final String m_name = "com.selverix.birt.reportengine.parm.BirtReportEngine";
    private static final String m_description = "Contains the BIRT Report Engine Config settings.";

    /**
     * getProperties reports the descriptors in this order. Every caller receives this same static
     * array, not a copy.
     */
    private static final PropertyInfo m_properties[] = {
        BirtReportEngineParmHandler.PROPERTY_INFO_Enabled,
        BirtReportEngineParmHandler.PROPERTY_INFO_EngineHome,
        BirtReportEngineParmHandler.PROPERTY_INFO_LogDirectory,
        BirtReportEngineParmHandler.PROPERTY_INFO_LogLevel,
        BirtReportEngineParmHandler.PROPERTY_INFO_AdditionalProps
    };

    public BirtReportEngineParmInfo() {

    }

    /**
     * @return java.lang.String
     */
    @Override
    public String getDescription() {
        return m_description;
    }

    /**
     * @return java.lang.String
     */
    @Override
    public String getName() {
        return m_name;
    }

    /**
     * @return com.selverix.d2e.parm.PropertyInfo[]
     */
    @Override
    public PropertyInfo[] getProperties() {
        return m_properties;
    }
}
