package com.selverix.d2e.parmdef.parm;

/**
 * This is the parm object class for objects of type
 * "com.selverix.d2e.parmdef.parm.Property".
 * 
 * <p>
 * The name of the default node name when writing to XML for this parm object
 * class is {@link #getParmDefaultNode()}. This method may be overridden by
 * subclasses or sub-typed objects.
 * </p>
 * 
 * @see com.selverix.d2e.parm.ParmHandler
 */
public class PropertyParm extends PropertyParmHandler
{
	/**
	 * Default constructor.
	 */
	public PropertyParm() 
	{
		// All behaviour comes from PropertyParmHandler; this class only supplies the concrete
		// type.
		super();
	}       

}
