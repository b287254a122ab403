/*
 * Describes the DjdeRecords parameter type to the parm framework: its qualified type name, an
 * empty description and two property descriptors defined on DjdeRecordsParmHandler. getProperties
 * returns the same array on every call.
 */
package com.selverix.d2e.transform.component.meta.parser.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class DjdeRecordsParmInfo implements IParmInfo
{

	private static final String
        typeName = "com.selverix.d2e.transform.component.meta.parser.parm.DjdeRecords",
        typeDescription = "";
    
    private static final PropertyInfo[] properties =
    {
        DjdeRecordsParmHandler.ignorePrintAndSpaceCcsInfo, DjdeRecordsParmHandler.alwaysUseFontIndexInfo
    };
    
	public String getDescription()
    {
        return(typeDescription);
    }
    public String getName()
    {
        return(typeName);
    }
    public PropertyInfo[] getProperties()
    {
        return(properties);
    }

}
