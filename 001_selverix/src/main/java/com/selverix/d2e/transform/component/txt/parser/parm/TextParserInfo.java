/*
 * Static descriptor for the text parser parameter object, reporting its class name, an empty
 * description and the two property definitions declared in TextParserParmHandler.
 */
package com.selverix.d2e.transform.component.txt.parser.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class TextParserInfo implements IParmInfo
{
    private static final String TEXT_PARSER_NAME = "com.selverix.d2e.transform.component.txt.parser.parm.TextParser";
    private static final String DESCRIPTION = "";
    /**
     * These are the same PropertyInfo instances that the handler returns from getParmInfoByName,
     * so both sides describe FdInput and Tuning identically.
     */
    private static final PropertyInfo[] PROPERTIES = 
     {
        TextParserParmHandler.FD_INPUT_INFO,
        TextParserParmHandler.TUNING_INFO,
    };
    
    public String getDescription()
    {
        return DESCRIPTION;
    }

    public String getName()
    {
        return TEXT_PARSER_NAME;
    }

    public PropertyInfo[] getProperties()
    {
        // Returns the shared static array itself, so a caller that writes into it changes it for
        // every instance.
        return PROPERTIES;
    }

}
