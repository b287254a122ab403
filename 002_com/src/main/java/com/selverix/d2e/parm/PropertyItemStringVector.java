/*
 * Keeps a list of string parameter values, each wrapped in its own PropertyItemString built from
 * the same handler and property info. Because of this, every element gets the same
 * regular-expression check and password masking. add and modifyAsIs take text literally, while
 * parse and modify go through the element's parse and may keep a JobVarResolvable for later. get
 * and getValuesAsVector return resolved values.
 */
package com.selverix.d2e.parm;

import com.selverix.framework.util.RegularExpression;

import java.util.Vector;

public class PropertyItemStringVector extends PropertyItemPrimitiveVector
{
    PropertyInfoString m_info;
    
    public PropertyItemStringVector(ParmHandler handler, PropertyInfoString info)
    {
        super(handler, info);
        m_info = info;
    }

    public void init(boolean usePreferredDefault)
    {
        // The default here is always an empty list, which is exactly what isDefaultValue checks.
        m_values.clear();
    }

    public void init()
    {
        m_values.clear();
    }

    public String getValueAsString(int index)
    {
		return getItem(index).getValueAsString();
    }

    public void add(String value) throws ParmException
    {
        // The item is appended only after setValue succeeds, so an invalid regular expression
        // leaves the list unchanged.
        PropertyItemString item = newItem();
        item.setValue(value);
        m_values.add(item);
    }

    protected PropertyItemString getItem(int index)
    {
        return (PropertyItemString) m_values.get(index);
    }
    
    protected PropertyItemString newItem()
    {
        return new PropertyItemString(m_handler, m_info);
    }

    public final void parse(String s) throws ParmException
    {
        PropertyItemString item = newItem();
        item.parse(s);
        m_values.add(item);
    }

    public String get(int index)
    {
		return getItem(index).getValue();
    }

    public RegularExpression getRegEx(int index)
    {
		return getItem(index).getRegEx();
    }
    
    public void modify(int index, String value) throws ParmException
    {
        getItem(index).parse(value);
    }

    public void modifyAsIs(int index, String value) throws ParmException
    {
        getItem(index).setValue(value);
    }

    public boolean isDefaultValue()
    {
        return size() == 0;
    }

	public Vector getValuesAsVector()
	{
		int size = size();
		Vector rc = new Vector(size);
		for (int i=0; i<size; i++)
		{
			// Each get resolves its element, so this list can differ from
			// getUnresolvedValuesAsVector when resolvables are stored.
			rc.add(get(i));
		}
		
		return rc;
	}
	
    public boolean equals(Object o)
    {
        boolean rc = false;
        
        if (o instanceof PropertyItemStringVector)
        {
            PropertyItemStringVector item = (PropertyItemStringVector) o;
            int size = size();
            // Two lists are equal only when they have the same size and the same resolved value at
            // every index, so order counts.
            if (size == item.size())
            {
            	rc = true;
	            for (int i=0; i<size; i++)
	            {
	            	if (!getItem(i).equals(item.getItem(i)))
	            	{
	            		rc = false;
	            		break;
	            	}
	            }
            }
        }
        
		return rc;
    }
}
