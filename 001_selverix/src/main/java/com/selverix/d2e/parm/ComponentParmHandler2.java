/*
 * Adds a BaseComponent string to ComponentParmHandler. setParmByName sends that name to a private
 * setter and passes every other name to the superclass, and init resets the value to "no".
 */
package com.selverix.d2e.parm;

public class ComponentParmHandler2 extends com.selverix.d2e.parm.ComponentParmHandler {
    
    // this method is  overridden to properly handle the  BaseComponent parameter
    public void setParmByName (String parmName, String value) throws ParmException {
            
        // The name matches in any case, and the value is stored as given, without checking it.
        if (parmName.equalsIgnoreCase("BaseComponent")) { 
            applyBaseComponent(value);
            this.baseComponent = value;
        }
        else {
            super.setParmByName(parmName, value);
        }

    }
    
    public String getBaseComponent () {
        return baseComponent;
    }

    public void setBaseComponent (String value) throws ParmException {
        baseComponent = value;
    }
    
    public void init() {
        super.init();
        this.baseComponent = "no";
    }
        
    private void applyBaseComponent(String value) throws ParmException {

        setBaseComponent(value);

    }

    private String baseComponent;  // defaults to "no"
}
