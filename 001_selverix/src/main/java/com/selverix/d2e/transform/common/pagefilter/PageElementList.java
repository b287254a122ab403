package com.selverix.d2e.transform.common.pagefilter;

/**
	* This class is used to dynamically manage a list of elements in a
	* growable list.  
	*
	* WARNING!!!!!!!!!!!!!!!  This class not only keeps track of and 
	*  manages the XftPageList references it actually contains them!
	*  This means that you are not to assign these fields to a null
	*	value or point them to another object because this WILL cause you
	*	to loose this connection!!!!!!!!!!!!!!!!!!
	*/
public class PageElementList extends XftGrowableList
{
	/**	elements - XftPageLists[]
	*	This array is used to store the references to the List of Page
	*	Objects contained in this list (see above comment regarding changing array
	*	values!!!).
	*/
	private XftPageList[] elements;
	
	
	/**
	 *	Public constructor is used to set the size of the initial capacity and the
	 *	value that the capcity will grow when space is needed for new elements
	 *	to be added.
	 *
	 *	@param cap the initial size of the size of the array
	 *	@param grow the number of spaces that must be added to the array when 
	 *		the memory allocated for the array is no longer sufficient to hold 
	 *		the number of elements that have been added to the list.
	 */	
	public PageElementList(int cap, int grow)
	{
		// Initialize the super class field and then create a new array of 
		// XftPageList which will be used to store the XftPageList
		// objects that are at this level of the set.
		super(cap, grow);
		// The array length must track the capacity held by the super class, because addElement
		// calls grow when size equals capacity.
		elements = new XftPageList[cap];
		size = 0;
	}
	
	/**
	 * XftPageList getElement
	 *
	 *	This method is used to get the XftPageList reference from the array at
	 *	the index position that has been passed into this method.
	 *
	 *	@param i The position into the array whose reference is to be returned.
	 *	@return XftPAgeList that is at the indux value that has been passed into 
	 *		this method.
	 */	
	public XftPageList getElement(int i)
	{
		return elements[i];
	}
	
	/**
	 * XftPageList[] getElements
	 *
	 *	This method is used to get a copy of the XftPageList references that
	 *	are currently in this level of the set.
	 *
	 *	@return XftPageList[] a new array holding exactly the elements of
	 *		this list
	 */	
	public XftPageList[] getElements()
	{
		XftPageList[] results = new XftPageList[size];
		System.arraycopy(elements, 0, results, 0, size);
		return results;
	}
	
	/**
	 *	void setElement
	 *
	 *	This method is used to set a XftPageList object at the index position 
	 *	that has been passed into this method (not at all recommended!!!!!)
	 *
	 *	@param element the XftPageList reference that is to be placed at the index
	 *		position in the array.
	 *
	 *	@param i the index value where the element reference is to be placed.
	 */	
	public void setElement(XftPageList element, int i)
	{
		elements[i] = element;
	}
	
	/**
	 * void addElement
	 *
	 *	This method is used to add new XftPageList objects to the end of the
	 *	array.  If the array is full the array will grow and ensure that there
	 *	is room for this new element.
	 *
	 *	@param element the element to be added to the end of the list
	 */	
	public void addElement(XftPageList element)
	{
		// The array grows by the super class's growth value each time it fills. A growth of zero
		// would leave no room, and the write that follows would throw.
		if (size == capacity)
			grow();
		
		elements[size] = element;
		size++;
	}
	
	/**
	 * void insertElement
	 *
	 *	This method is used to add new XftPageList objects into the middle of
	 *	the array.  If the array is full the array will grow and ensure that there
	 *	is room for this new element.  The elements that follow the index position
	 *	will be copied down one so the new one may be inserted.
	 *
	 *	@param element the element to be added into the middle of the list.
	 *  @param i the index posision where the value is to be added.
	 */	
	public void insertElement(XftPageList element, int i)
	{
		// An index at or past size appends instead, so the element goes at position size and not
		// at i.
		if (i < size)
		{		
			if (size == capacity)
				grow();
			
			// Only slots i through size-1 of temp are used. They hold the tail so it can be
			// written back one place to the right after the new element is stored.
			XftPageList[] temp = new XftPageList[size];
			System.arraycopy(elements, i, temp, i, size - i);
			elements[i] = element;
			System.arraycopy(temp, i, elements, i + 1, size - i);
			size++;
		}
		else
			addElement(element);
	}
	
	/**
	 *	void grow
	 *  This method is called when more room is needed to be added to the array.
	 *	It will increase the capacity by the number of slots specified by the grow
	 *	field and copy all old values into this new instance.
	 */	
	private void grow()
	{
		// The new array copies only the slots below size; the old array is dropped.
		capacity = capacity + growth;
		XftPageList[] temp = new XftPageList[capacity];
		System.arraycopy(elements, 0, temp, 0, size);
		elements = temp;
	}
	
}
