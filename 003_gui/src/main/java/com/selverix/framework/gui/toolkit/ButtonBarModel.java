package com.selverix.framework.gui.toolkit;

import java.awt.Image;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * The model used to populate a ButtonBar instance.  Categories are added and for each
 * one and then its items are added.
 */
public class ButtonBarModel
{
	private Map m_data;

	/** 
	 * Creates a new Button Bar model instance.
	 */
	public ButtonBarModel()
	{
		// Keys are category Items and values are their item collections; Item does not override
		// equals, so lookup by name always goes through getCategory.
		m_data = new HashMap();
	}

	/** 
	 * Creates the category with an empty list of items.
	 * 
	 * @param name the name of the category
	 * @param title the title of the category
	 * @param image the image associated with the category
	 * @param tooltip the tool tip to associate with the category
	 */
	public void addCategory( String name, String title, Image image, String tooltip )
	{
		// Adding a second category with an existing name creates a separate key, and getCategory
		// returns whichever one iteration reaches first.
		Item category = new Item( name, title, image, tooltip );
		Collection items = new Vector();
		m_data.put( category, items );
	}

	/** 
	 * Add an item to the category.
	 * 
	 * @param categoryName the name of the category to which this item belongs
	 * @param name the name of the item
	 * @param title the title of the item
	 * @param image the image to use for this item
	 * @param tooltip the tool tip to associate with this item
	 */
	public void addItem( String categoryName, String name, String title, Image image, String tooltip )
	{
		Item item = new Item( name, title, image, tooltip );
		Collection items;

		// An unknown category name leads to a NullPointerException when the item is added.
		Item category = getCategory( categoryName );
		items = (Collection) m_data.get( category );
		items.add( item );
	}

	/** 
	 * Remove a category.
	 * 
	 * @param name the name of the category to remove
	 */
	public void removeCategory( String name )
	{
		Item result = getCategory( name );

		if ( result != null )
		{
			m_data.remove( result );
		}
	}

	/** 
	 * Retrieves a category from the mapping held by this model instance.
	 * 
	 * @param name the name of the category
	 * @return an instance of Item
	 */
	public Item getCategory( String name )
	{
		Item result = null;
		Iterator i;

		Set keys = m_data.keySet();

		if ( keys != null )
		{
			i = m_data.keySet().iterator();
			while ( i.hasNext() )
			{
				Item category = (Item) i.next();
				// A category whose name is null throws here when it is compared.
				if ( category.getName().equals( name ) )
				{
					result = category;
					break;
				}
			}
		}

		return result;
	}

	/** 
	 * Retrieves an iterator that contains the items associated with the
	 * specified category.
	 * 
	 * @param categoryName the name of the category to retrieve items from
	 * @return an iterator containing the items for the category
	 */
	public Iterator getItems( String categoryName )
	{
		// An unknown category name throws a NullPointerException instead of returning an empty
		// iterator.
		Item category = getCategory( categoryName );

		Collection items = (Collection) m_data.get( category );

		return items.iterator();
	}

	/**
	 * This class represents an item in a category, defined for the "ButtonbarModel".
	 */
	public class Item
	{
		private String m_name;
		private String m_title;
		private Image m_image;
		private String m_tooltip;

		/**
		 * The default constructor required for a bean.
		 */
		public Item()
		{
		}

		/**
		 * The constructor for this class.
		 */
		public Item( String name, String title, Image image, String tooltip )
		{
			setName( name );
			setTitle( title );
			setImage( image );
			setToolTip( tooltip );
		}

		/**
		 * To set the name of this object.
		 *
		 * @param   name    java.lang.String
		 */
		public void setName( String name )
		{
			m_name = name;
		}

		/**
		 * To get the name of this object.
		 *
		 * @return  java.lang.String
		 */
		public String getName()
		{
			return m_name;
		}

		/**
		 * To set the title of this object.
		 *
		 * @param   title   java.lang.String
		 */
		public void setTitle( String title )
		{
			m_title = title;
		}

		/**
		 * To get the title of this object.
		 *
		 * @return  java.lang.String
		 */
		public String getTitle()
		{
			return m_title;
		}

		/**
		 * To set the image of this object.
		 *
		 * @param   image   java.awt.Image
		 */
		public void setImage( Image image )
		{
			m_image = image;
		}

		/**
		 * To get the image of this object.
		 *
		 * @return  java.awt.Image
		 */
		public Image getImage()
		{
			return m_image;
		}

		/**
		 * To set the tooltip of this object.
		 *
		 * @param   tooltip         java.lang.String
		 */
		public void setToolTip( String tooltip )
		{
			m_tooltip = tooltip;
		}

		/**
		 * To get the tooltip of this object.
		 *
		 * @return  java.lang.String
		 */
		public String getToolTip()
		{
			return m_tooltip;
		}
	}
}
