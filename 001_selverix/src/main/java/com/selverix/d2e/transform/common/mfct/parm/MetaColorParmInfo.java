/*
 * Describes the MetaColor parameter for the parm framework, which its description says maps a
 * Metacode ink name to a color. The name, the description and two properties borrowed from
 * MetaColorParmHandler are static constants, and getProperties hands out the shared array itself.
 */
package com.selverix.d2e.transform.common.mfct.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class MetaColorParmInfo implements IParmInfo {

    private static final String infoName = "com.selverix.d2e.transform.common.mfct.parm.MetaColor";
    private static final String infoDescription = "Maps a Metacode InkName, to a Color";
    private static final PropertyInfo[] properties = {
        MetaColorParmHandler.inkNameProperty,
        MetaColorParmHandler.colorNameProperty };

	public String getDescription()
	{
		return infoDescription;
	}
	public String getName()
	{
		return infoName;
	}
	public PropertyInfo[] getProperties()
	{
		return properties;
	}
}
