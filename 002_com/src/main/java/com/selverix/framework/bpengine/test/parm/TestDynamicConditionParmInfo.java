/*
 * Static metadata for the dynamic test condition: its qualified name, a description and its list
 * of properties. The list is built once in the static block, with the test value property first
 * and BPConditionParm's properties after it.
 */
package com.selverix.framework.bpengine.test.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.framework.bpengine.parm.BPConditionParm;

public class TestDynamicConditionParmInfo implements IParmInfo {
    private static final String m_name =
        "com.selverix.framework.bpengine.test.parm.TestDynamicCondition";
        
    private static final String m_description =
        "The condition is true when the value of the 'jobvar' is equal to the test value";

	private static final PropertyInfo[] m_properties;
	
	static {
		// With two base properties, for example, the combined array has length 3 and TestValue
		// sits at index 0.
		PropertyInfo[] properties = { TestDynamicConditionParm.PROPERTY_INFO_TestValue };

		PropertyInfo[] baseProperties = BPConditionParm.PARM_INFO.getProperties();

		m_properties = new PropertyInfo[properties.length + baseProperties.length];

		java.lang.System.arraycopy(properties, 0, m_properties, 0, properties.length);
		java.lang.System.arraycopy(baseProperties, 0, m_properties, properties.length , baseProperties.length);

	}
	

    /**
     * Gets the description of the condition
     *
     *@return    The description value
     */
    public String getDescription() {
        return m_description;
    }


    /**
     * Gets the name attribute of the IParmInfo object
     *
     *@return    The name value
     */
    public String getName() {
        return m_name;
    }


	public PropertyInfo[] getProperties() {
		// Returns the shared static array itself, so a caller that changes an element changes it
		// for every user.
		return m_properties;
	}
}
