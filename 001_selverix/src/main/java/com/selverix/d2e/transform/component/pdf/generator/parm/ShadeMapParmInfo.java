package com.selverix.d2e.transform.component.pdf.generator.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 *  Describes the ShadeMap parameter object, a table of named shade maps.
 */
public class ShadeMapParmInfo implements IParmInfo
{
	// Metadata for this parameter handler, and for the parameter handler object it
	// is describing.  This object may be queried for the entire parameter handler.
	// The child PropertyInfo objects may be queried for detailed metadata about the
	// primitive types.
	private static final String name = "com.selverix.d2e.transform.component.pdf.generator.parm.ShadeMap";
	private static final String description = "A table of named shade maps.  When shadeMode = map, shade names are printed to the report file when a project is executed.";
	/**
	 * Lists the two properties of each shade map entry, pattern name and then color command.
	 */
	private static final PropertyInfo[] properties = new PropertyInfo[] {
			com.selverix.d2e.transform.component.pdf.generator.parm.ShadeMapParmHandler.patternNameInfo
			,com.selverix.d2e.transform.component.pdf.generator.parm.ShadeMapParmHandler.colorCmdInfo
			};

	/**
	 *  Returns the description of the parameter object.
	 *
	 *@returns   Returns the description of the parameter object.
	 */
	public String getDescription()
	{
		return this.description;
	}
	/**
	 *  Returns the name of the parameter object.
	 *
	 *@returns   Returns the name of the parameter object.
	 */
	public String getName()
	{
		return this.name;
	}
	/**
	 *  Returns the PropertyInfo array containing the property names and descriptions.
	 *
	 *@returns   Returns the PropertyInfo array containing the property names and descriptions.
	 */
	public PropertyInfo[] getProperties(){
		return this.properties;
	}
}
