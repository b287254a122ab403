package com.selverix.d2e.transform.component.pdf.generator.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 *  Describes the Compress parameter object, which controls the compression
 *  used for various pdf elements.
 */
public class CompressParmInfo implements IParmInfo
{
	// Metadata for this parameter handler, and for the parameter handler object it
	// is describing.  This object may be queried for the entire parameter handler.
	// The child PropertyInfo objects may be queried for detailed metadata about the
	// primitive types.
	private static final String name = "com.selverix.d2e.transform.component.pdf.generator.parm.Compress";
	private static final String description = "Controlls the compression used for various pdf elements";
	/**
	 * The order here sets the order in which the properties are listed; it matches the field order
	 * in CompressParmHandler.
	 */
	private static final PropertyInfo[] properties = new PropertyInfo[] {
			com.selverix.d2e.transform.component.pdf.generator.parm.CompressParmHandler.levelInfo
			,com.selverix.d2e.transform.component.pdf.generator.parm.CompressParmHandler.textInfo
			,com.selverix.d2e.transform.component.pdf.generator.parm.CompressParmHandler.imageInfo
			,com.selverix.d2e.transform.component.pdf.generator.parm.CompressParmHandler.fontInfo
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
