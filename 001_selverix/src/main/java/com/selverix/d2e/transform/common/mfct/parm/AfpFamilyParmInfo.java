/*
 * Describes the parameter object whose class name is held in className: it gives a fixed
 * description, that class name as its name, and a property table built from
 * AfpFamilyDefParmHandler's name and afpFonts entries.
 */
package com.selverix.d2e.transform.common.mfct.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class AfpFamilyParmInfo implements IParmInfo {

   private static final String className = "com.selverix.d2e.transform.common.mfct.parm.AfpFamilyDef";
   private static final String description = "Lists afp fonts that have similiar attributes together for easier mapping of output fonts";
   private static final PropertyInfo properties[] = {
		AfpFamilyDefParmHandler.nameInfo,
		AfpFamilyDefParmHandler.afpFontsInfo
	 };
    
  public String getDescription () {return description;}
		
  public String getName () {return className;}
	
  public PropertyInfo[] getProperties () {return properties;}

}
