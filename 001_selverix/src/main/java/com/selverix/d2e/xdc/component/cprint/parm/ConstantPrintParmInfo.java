package com.selverix.d2e.xdc.component.cprint.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/** 
 * This class implements the IParmInfo interface which contains the inforation for 
 * the static properties of the parameter object identified by the property's name.
 */
public class ConstantPrintParmInfo implements IParmInfo {
	
    /** This is the name of the parameter object. */
    private static final String NAME = "com.selverix.d2e.xdc.component.cprint.parm.ConstantPrint";
    
    /** This is the description of the parameter object. */
    private static final String DESCRIPTION = "";
    
    /** This is the array of objects which contain property information for the parameter object. */
    private static final PropertyInfo [] properties =
    {ConstantPrintParmHandler.conditionInfo,
     ConstantPrintParmHandler.fdImageInfo, };

    /**
     * This method returns the constant description of the ConstantPrint parameter object.
     * 
     * @return The constant description of the ConstantPrint parameter object.
     */
    public String getDescription() {
        return DESCRIPTION;
    }

    /**
     * This method returns the constant name of the ConstantPrint parameter object.
     * 
     * @return The constant name of the ConstantPrint parameter object.
     */
    public String getName() {
        return NAME;
    }

    /**
     * This method returns the object which contains all of the property information
     * for a particular ConstantPrint parameter object. 
     * 
     * @return The object which contains property information for the parameter object.
     */
    public PropertyInfo [] getProperties() {
        // The same static array goes to every caller, so a change made to it by any caller is seen
        // by all.
        return properties;
    }
}
