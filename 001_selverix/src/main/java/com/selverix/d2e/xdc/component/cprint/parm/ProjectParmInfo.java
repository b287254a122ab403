/*
 * Describes the project parameter set through IParmInfo. It has a fixed qualified name, an empty
 * description and the property descriptors in the array below, each taken from a static field of
 * ProjectParmHandler, covering enable, project, position, size, units and rotation.
 */
package com.selverix.d2e.xdc.component.cprint.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

    public class ProjectParmInfo implements IParmInfo
    {
		private static final String name = "com.selverix.d2e.xdc.component.cprint.parm.Project";
		private static final String description = "";
	
		/**
		 * getProperties returns this same array instance on every call.
		 */
		private static final PropertyInfo[] properties = 
		{
			ProjectParmHandler.enableInfo,
			ProjectParmHandler.fdProjectInfo,
			ProjectParmHandler.xposInfo,
			ProjectParmHandler.yposInfo,
			ProjectParmHandler.widthInfo,
			ProjectParmHandler.heightInfo,
			ProjectParmHandler.unitsInfo,
			ProjectParmHandler.rotationInfo
		};
	  
		public String getName()
		{
			return name;
		}
	
		public String getDescription()
		{
			return description;
		}

		public PropertyInfo[] getProperties()
		{
			return properties;
		}
    }
