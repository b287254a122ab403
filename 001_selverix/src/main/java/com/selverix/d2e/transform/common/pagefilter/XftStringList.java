package com.selverix.d2e.transform.common.pagefilter;

/**
 * <p Title: XftStringList</p>
 * <p Description: Slow growing array suitable for holding
 * String objects</p>
 *
 */

public class XftStringList extends XftGrowableList
{
	/** String Array */
	private String[] items;
	/**
	 * <p>Constructor</p>
	 */
	public XftStringList(int initialSize,int growthSize)
	{
		// The base class holds capacity and growth, while this class owns the typed array.
		super(initialSize,growthSize);
		items=new String[initialSize];
		size=0;
	}
	/**
	 * <p>Retrieves the value stored at a specific index</p>
	 * @param i
	 * @return String
	 */
	public String get(int i)
	{
		// The index is checked only against the backing array, not size, so slots between size and
		// capacity return null.
		return items[i];
	}
	/**
	 * <p>Sets the value stored at a specific index</p>
	 *
	 * @param i
	 */
	public void set(String s,int i)
	{
		items[i]=s;
	}
	/**
	 * <p>Return array</p>
	 * @return
	 */
	public String[] toArray()
	{
		// This returns a copy trimmed to size, so later changes to the list do not affect the
		// returned array.
		String[] ret=new String[size];
		System.arraycopy(items,0,ret,0,size);
		return ret;
	}
	
	public void add(String s)
	{
		// Growth is linear by growth, not doubling. A growth of zero would leave capacity
		// unchanged, and the write below would overflow the array.
		if(size==capacity)
		{
			grow();
		}
		items[size]=s;
		size+=1;
	}
	
	/**
	 * <p>Increase the length of the array</p>
	 */
	private void grow()
	{
		capacity+=growth;
		String[] temp= new String[capacity];
		System.arraycopy(items,0,temp,0,size);
		items=temp;
	}
}
