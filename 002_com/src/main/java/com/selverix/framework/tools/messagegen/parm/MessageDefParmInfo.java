package com.selverix.framework.tools.messagegen.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * This holds fixed metadata, with one shared instance per handler class in
 * MessageDefParmHandler.PARM_INFO.
 */
public class MessageDefParmInfo implements IParmInfo {
    // =============== BEGIN CUSTOMIZATION SECTION

    /**
     * This instance's parm name.
     */
    private static final String m_name = "com.selverix.framework.tools.messagegen.parm.MessageDef";

    /**
     * The description of this intance's parm object.
     */
    private static final String m_description = "";

    /**
     * The properties for this instance's nested parm object.
     */
    private static final PropertyInfo[] m_properties = {MessageDefParmHandler.PROPERTY_INFO_Messagegroup,};

    // =============== END CUSTOMIZATION SECTION

    /**
     * This instance's parm name.
     *
     * @return This parm object's String equivalent name.
     */
    @Override	
    public String getName() {
            // This is a fully qualified (package...class) value.
            return m_name;
        }

    /**
     * The description of this intance's parm object.
     *
     * @return This parm object's String equivalent description.
     */
    @Override	
    public String getDescription() {
            // The description is always an empty string.
            return m_description;
        }

    /**
     * Makes available to the caller all property info for the current parm object.
     *
     * @return set of property info attached to this parm object
     * @see com.selverix.d2e.parm.PropertyInfo
     */
    @Override	
    public PropertyInfo[] getProperties() {
            // The internal array itself is returned, so a caller that writes into it changes the
            // result for every later caller.
            return m_properties;
        }

    }
