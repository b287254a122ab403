/*
 * Keeps an ordered list of element items for one property and writes them into a report, one
 * indented line per element in the form name[index] = text. Each line uses the element's
 * unresolved text, so a stored JobVarResolvable appears as written rather than resolved.
 * Subclasses fill m_values, and the index-based accessors cast every element to
 * PropertyItemPrimitive, so only such items may be stored. Cloning gives the copy its own list,
 * but the element items themselves stay shared with the original.
 */
package com.selverix.d2e.parm;

import java.util.Vector;

// Base class for property items that hold a vector of primitive items.
public abstract class PropertyItemPrimitiveVector extends PropertyItem
{
    public Vector m_values = new Vector();
    protected PropertyInfo m_info;
	
    PropertyItemPrimitiveVector(ParmHandler handler, PropertyInfo info)
    {
        super(handler, info);
        m_info = info;
    }

    public int size()
    {
        return m_values.size();
    }

    public void remove(int index)
    {
        m_values.remove(index);
    }

    public void removeAll()
    {
        m_values.clear();
    }

    public void fillReportBuffer(StringBuffer buf, int indent)
    {
    	// An empty list still produces one line, the name followed by "... 0 items.", so the
    	// property never drops out of the report.
    	int size = size();
        if (size == 0)
        {
            // Show an empty vector in the report as well.
            m_handler.fillWithIndentation(buf, indent);
            buf.append(m_info.getName()); 
            buf.append("... 0 items.");
        }
        else
        {
            for (int i = 0; i < size; i++)
            {
                // The separator goes only between elements: two elements under the name dirs give
                // "dirs[0] = a", a line break, then "dirs[1] = b", with nothing trailing.
                if (i != 0)
                {
                    buf.append(ParmHandler.LINE_SEPARATOR);
                }

                m_handler.fillWithIndentation(buf, indent);
                buf.append(m_info.getName());
                buf.append("[");
                buf.append(i);
                buf.append("] = ");
                buf.append(getUnresolvedValue(i));
            }
        }
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        fillReportBuffer(sb, 0);
		return sb.toString();
    }

    public void init(boolean usePrefferedDefault)
    {
        init();
    }

    public abstract void init();

    public String getUnresolvedValue(int index)
    {
        // An index outside 0..size()-1 makes Vector.get throw ArrayIndexOutOfBoundsException.
        PropertyItemPrimitive item = (PropertyItemPrimitive) m_values.get(index);
		return item.getUnresolvedValue();
    }

    public boolean isResolvable(int index)
    {
        PropertyItemPrimitive item = (PropertyItemPrimitive) m_values.get(index);
		return item.isResolvable();
    }

    public Vector getUnresolvedValuesAsVector()
    {
        int size = size();
        Vector rc = new Vector(size);
        
        for (int i=0; i<size; i++)
        {
        	rc.add(getUnresolvedValue(i));	
        }
        
        return rc;
    }
	
	public Object clone() throws CloneNotSupportedException 
	{
		PropertyItemPrimitiveVector rc = (PropertyItemPrimitiveVector)super.clone();
		rc.m_values = (Vector)m_values.clone();
		return rc;
	}
}
