/*
 * Describes the StockEntry parameter type to the parm framework. Its description gives an example
 * entry, and its two properties, the stock name and page size descriptors, come from
 * StockEntryParmHandler.
 */
package com.selverix.d2e.transform.component.meta.parser.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class StockEntryParmInfo implements IParmInfo
{
	private static final String
        typeName = "com.selverix.d2e.transform.component.meta.parser.parm.StockEntry",
        typeDescription = "Used to describe a single stock entry. Ex: MAIN = LETTER";
    
    private static final PropertyInfo[] properties =
    {
    	StockEntryParmHandler.stockNameInfo, StockEntryParmHandler.pageSizeInfo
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
