/*
 * Describes the codepage-to-ICU table parameter by returning its fixed class name, its description
 * and a one-element property array whose descriptor comes from CodepageIcuTableParmHandler.
 */
package com.selverix.d2e.transform.common.mfct.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class CodepageIcuTableInfo
implements IParmInfo
{
    /**
     * getName reports this string, not the name of this Info class itself.
     */
    private static final String CLASS_NAME = "com.selverix.d2e.transform.common.mfct.parm.CodepageIcuTable";
    private static final String DESCRIPTION = "A table mapping a codepage name to an ICU table, thus definining how fonts using the codepage are translated into Unicode";
    private static final PropertyInfo[] PROPERTIES = {CodepageIcuTableParmHandler.codepageIcuInfo};
    
    public String getDescription()
    {
        return DESCRIPTION;
    }
    
    public String getName()
    {
        return CLASS_NAME;
    }

    public PropertyInfo[] getProperties()
    {
        return PROPERTIES;
    }
}
