package com.selverix.d2e.parm;

/**
 * Base class for a property value bound to a handler and its metadata.
 */
public abstract class PropertyItem implements Cloneable
{
	protected ParmHandler     m_handler;
	protected PropertyInfo   m_info;
	
	
	
	/**
	 * The copy is shallow: it shares m_info and field values with the original and is bound only
	 * to the new handler.
	 */
	public Object clone(final ParmHandler newHandler)
	{
		PropertyItem item;
		
		try 
		{
			item = (PropertyItem)this.clone();
		}
		catch (CloneNotSupportedException e) 
		{
			// Only reached if a subclass's clone refuses to copy.
			throw new RuntimeException(e); // should never happen
		}
		
		item.m_handler = newHandler;
		
	return item;
	}
	
	
	protected PropertyItem(ParmHandler handler, PropertyInfo info)
	{
		m_handler = handler;
		m_info = info;
	}
	
	
	
	/**
	 * Preferred defaults are honoured only when the owning handler implements
	 * IHasPreferredDefaults.
	 */
	public boolean handlesPreferredDefaults()
	{
		boolean result;
		
		result = (m_handler instanceof IHasPreferredDefaults);
		
		return result;
	}
	
}
