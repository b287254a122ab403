package com.selverix.d2e.transform.component.txt.generator.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * Static description of the TextGenerator parameters. The list order decides the order in which
 * the three properties are reported.
 */
public class TextGeneratorParmInfo implements IParmInfo {
    //-------------------------------------------------------------------------
    // C O N S T A N T S
    //-------------------------------------------------------------------------

	// The full name of the parameter class
    private static final String parmClassName =
        "com.selverix.d2e.transform.component.txt.generator.parm.TextGenerator";

	// The description of the parameter class
    private static final String description = "";

	// The list of parameter properties
    private static final PropertyInfo[] properties = new PropertyInfo[]
        {
        	// Parameter: FdOutput
            TextGeneratorParmHandler.fdOutputProperty,

        	// Parameter: NoTranslate
            TextGeneratorParmHandler.noTranslateProperty,

        	// Parameter: Tuning
            TextGeneratorParmHandler.tuningProperty
        };



    //-------------------------------------------------------------------------
    // A C C E S S O R   M E T H O D S
    //-------------------------------------------------------------------------

    /**
     * Get the full name of the parameter class
     */
    public String getName() {

        return TextGeneratorParmInfo.parmClassName;

    } // getName()



    /**
     * Get the parameter class description
     */
    public String getDescription() {

        return TextGeneratorParmInfo.description;

    } // getDescription()



    /**
     * Get the list of parameter properties
     */
    public PropertyInfo[] getProperties() {

        // Returns the shared static array itself, so a caller that changes it changes it for every
        // instance.
        return TextGeneratorParmInfo.properties;

    } // getProperties()



} // TextGeneratorParmInfo
