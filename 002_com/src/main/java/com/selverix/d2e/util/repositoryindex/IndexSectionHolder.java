/*
 * Stores a growable list of sections, each made of a low address, a high address and a page count,
 * in three arrays that share one size counter. Sections are added directly or parsed from a line:
 * fromString reads hexadecimal addresses separated by '-', fromReString reads decimal addresses
 * separated by ';' or a given delimiter, and both accept an optional third field as the page
 * count.
 */
package com.selverix.d2e.util.repositoryindex;

/**
 * This object is a small utility used by the index for holding section data.
 * Address ranges and page counts are kept in parallel arrays.
 */
public class IndexSectionHolder implements Cloneable
{
	private long[] loAddresses;
	private long[] hiAddresses;
  private int[] pageCounts;
  private int size;
	
	public IndexSectionHolder(int initialSize)
	{
		// Forces a capacity of at least 1, because checkSize doubles the capacity and doubling 0
		// would leave no room.
		if (initialSize <= 0) initialSize = 1;
		loAddresses = new long[initialSize];
		hiAddresses = new long[initialSize];
		pageCounts = new int[initialSize];
	}
	
	public void addSection(long loAddress,long hiAddress)
	{
		addSection(loAddress,hiAddress,0);
	}
	
	public void addSection(long loAddress,long hiAddress,int pages)
	{
		checkSize();
		loAddresses[size] = loAddress;
		hiAddresses[size] = hiAddress;
		pageCounts[size] = pages;
		size++;
	}
	
	public void clear()
	{
		// Only the counter is reset; the arrays keep their capacity and old contents.
		size = 0;
	}
	
	public void checkSize()
	{
		// Called before every add. When full, all three arrays double together, so they always
		// keep the same length.
		if (size == loAddresses.length)
		{
			int newCount = size * 2;
			loAddresses = realloc(loAddresses,newCount);
			hiAddresses = realloc(hiAddresses,newCount);
			pageCounts = realloc(pageCounts,newCount);
		}
	}
	
	public long[] realloc(long[] in,int newSize)
	{
		long[] rc = new long[newSize];
		System.arraycopy(in,0,rc,0,in.length);
		return rc;
	}

	public int[] realloc(int[] in,int newSize)
	{
		int[] rc = new int[newSize];
		System.arraycopy(in,0,rc,0,in.length);
		return rc;
	}
	
	public int size()
	{
		return size;
	}
	
	public long getLo(int index)
	{
		return loAddresses[index];
	}
	
	public long getHi(int index)
	{
		return hiAddresses[index];
	}
	
	public int getPages(int index)
	{
		return pageCounts[index];
	}

  public void fromString(String line) throws Exception
  {
	  int pages = 0;
  	// The line must contain at least one '-'. A second '-' introduces the page count, which is
  	// decimal, while both addresses are parsed as hexadecimal: "1A-FF-3" gives 26, 255 and 3
  	// pages.
  	int pos = line.indexOf('-');
  	int pos2 = line.indexOf('-',pos+1);
  	if (pos2 == -1) pos2 = line.length();
  	else 
  	{
  		pages = Integer.parseInt(line.substring(pos2+1));
  	}
  	String loAdd = line.substring(0,pos);
  	String hiAdd = line.substring(pos+1,pos2);
  	addSection(Long.parseLong(loAdd,16),Long.parseLong(hiAdd,16),pages);
  }
  
	public void fromReString(String line) throws Exception
  {
		fromReString(line,';');
  }
  
	
	/**
	 * Same layout as fromString, but the addresses are decimal and the delimiter is a parameter:
	 * "1;100;2" gives 1 to 100 with 2 pages.
	 */
	public void fromReString(String line,char delim) throws Exception
  {
		int pages = 0;
  	int pos = line.indexOf(delim);
  	int pos2 = line.indexOf(delim,pos+1);
  	if (pos2 == -1) pos2 = line.length();
  	else 
  	{
  		pages = Integer.parseInt(line.substring(pos2+1));
  	}
  	String loAdd = line.substring(0,pos);
    String hiAdd = line.substring(pos+1,pos2);
  	addSection(Long.parseLong(loAdd),Long.parseLong(hiAdd),pages);
  }
	
	public String toString()
	{
		return "Index50SectionHolder;size=" + size;
	}
	
	public Object clone() throws CloneNotSupportedException
	{
		// super.clone() would share the arrays, so each array is copied; sections added to the
		// clone then do not reach the original.
		IndexSectionHolder result = (IndexSectionHolder) super.clone();
		if (pageCounts != null)
		{
			result.pageCounts = new int[pageCounts.length];
			System.arraycopy(pageCounts,0,result.pageCounts,0,pageCounts.length);
		}
		if (hiAddresses != null)
		{
			result.hiAddresses = new long[hiAddresses.length];
			System.arraycopy(hiAddresses,0,result.hiAddresses,0,hiAddresses.length);
		}
		if (loAddresses != null)
		{
			result.loAddresses = new long[loAddresses.length];
			System.arraycopy(loAddresses,0,result.loAddresses,0,loAddresses.length);
		}
		return result;
	}
	
	
}
