/*
 * Describes the workspace parameter type by a fixed name, a one-line description, and its property
 * descriptors, frame rectangle first and then snapshot strings.
 */
package com.selverix.framework.gui.workspace.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class WorkspaceParmInfo implements IParmInfo {
    private static final String m_name = "com.selverix.framework.gui.workspace.parm.Workspace";

    private static final String m_description = "The notion of a workspace.";

    /**
     * Returns the same array on every call.
     */
    private static final PropertyInfo[] m_properties = { WorkspaceParm.PROPERTY_INFO_FrameRect,
            WorkspaceParm.PROPERTY_INFO_FileSystemSnapShot };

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
