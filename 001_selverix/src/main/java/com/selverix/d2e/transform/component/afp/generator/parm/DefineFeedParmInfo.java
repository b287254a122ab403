/*
 * Publishes the metadata for DefineFeed entries, which map an input tray name, page size, jog and
 * plex to an output medium map name. The six property descriptors are owned by
 * DefineFeedParmHandler.
 */
package com.selverix.d2e.transform.component.afp.generator.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class DefineFeedParmInfo implements IParmInfo {

	private static final String className   = "com.selverix.d2e.transform.component.afp.generator.parm.DefineFeed";
	private static final String description = "Maps IntrayName/PageSize/Jog/Plex to output MediumMap name";

	/**
	 * The order here is the order in which the six properties are reported, ending with ignoreJog.
	 */
	private static final PropertyInfo[] properties =
	{
    DefineFeedParmHandler.intrayNameInfo,
     DefineFeedParmHandler.intraySizeInfo,
    DefineFeedParmHandler.jogInfo,
    DefineFeedParmHandler.plexInfo,
    DefineFeedParmHandler.outMediumMapInfo,
     DefineFeedParmHandler.ignoreJogInfo
	};


	public String getDescription() {
		return description;
	}


	public String getName() {
		return className;
	}


	public PropertyInfo[] getProperties() {
		return properties;
	}


} // class DefineFeedParmInfo
