package com.selverix.d2e.transform.component.pdf.generator.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 *  This parameter object controls the precision that PDFGenerator element 
 *  placements.
 */
public class ElementPlacementPrecisionParmInfo implements IParmInfo
{
	// Metadata for this parameter handler, and for the parameter handler object it
	// is describing.  This object may be queried for the entire parameter handler.
	// The child PropertyInfo objects may be queried for detailed metadata about the
	// primitive types.
	private static final String name = "com.selverix.d2e.transform.component.pdf.generator.parm.ElementPlacementPrecision";
	/**
	 * Returned by getDescription and shown to users describing this parameter object.
	 */
	private static final String description = "Sets the precision of the placement for types of elements on the page. By increasing the precision of elements, you will be increasing the size of the PDF file generated.";
	/**
	 * Order follows the handler's properties: text, line and then image precision; the array is
	 * returned as is, not copied.
	 */
	private static final PropertyInfo[] properties = new PropertyInfo[] {
			ElementPlacementPrecisionParmHandler.textPrecisionInfo
			,ElementPlacementPrecisionParmHandler.linePrecisionInfo
			,ElementPlacementPrecisionParmHandler.imagePrecisionInfo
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
