/*
 * Static description of the rectangle parameter type: a fixed name, a description text and the
 * four PropertyInfo constants in X, Y, Width, Height order.
 */
package com.selverix.framework.gui.workspace.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class RectangleParmInfo implements IParmInfo {

	private static final String m_name =
	    "com.selverix.framework.gui.workspace.parm.Rectangle";
	private static final String m_description =
	    "To store  x, y, widht and hight.";
	
	/**
	 * Shares the handler's constants rather than copying them; getProperties returns this same
	 * array to every caller.
	 */
	private static final PropertyInfo[] m_properties =
	    new PropertyInfo[] {
	        RectangleParm.PROPERTY_INFO_X,
	        RectangleParm.PROPERTY_INFO_Y,
	        RectangleParm.PROPERTY_INFO_Width,
	        RectangleParm.PROPERTY_INFO_Height
	    };
	
	public String getDescription() {
		return m_description;
	}

	public String getName() {
		return m_name;
	}
	
	public PropertyInfo[] getProperties() {
		return m_properties;
	}

}
