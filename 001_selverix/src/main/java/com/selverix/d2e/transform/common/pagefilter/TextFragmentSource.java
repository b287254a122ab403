package com.selverix.d2e.transform.common.pagefilter;

import java.awt.Rectangle;

/**
 * <p>
 *  Wrapper class needed to obtain text from a table cell in different configurations.
 * </p>
 */
public class TextFragmentSource
{
	/** Process used to manage text inside the cell */
	private ThresholdProcessor processor;
	
	/** Bounds defining the cell */
	private Rectangle bounds;
	
	/** String represnet data in the cell */
	private String resultString="";
	
	/**
	 * <p>
	 *  Constructor.
	 * </p>
	 * @param tspIn Threshold processor used to manage cell
	 * content.
	 * @param rectIn Bounds defining the cell.
	 */
	public TextFragmentSource(ThresholdProcessor tspIn,Rectangle rectIn)
	{
		processor=tspIn;
		bounds=rectIn;
	}
	
	public TextElementInfo[] getFragments() throws PageLocatorException
	{
		return processor.getFragments();
	}
	
	public Rectangle getBounds()
	{
		return bounds;
	}
	
	/**
	 * <p>
	 *  Return the cell text, computing it on first use.
	 * </p>
	 * @return
	 * @throws PageLocatorException
	 */
	public String getResultString() throws PageLocatorException
	{
		// The comparison is by identity, so the cached value is recomputed only while it is still
		// the initial empty literal or null. A result that is a different empty string is
		// recomputed on every call.
		if ((resultString == "") || (resultString == null))
		{
			resultString = processor.getResultString();
		}
		return resultString;
	}
	
	/**
	 * This always asks the processor again and leaves the cached value untouched.
	 */
	public String computeResultString() throws PageLocatorException
	{
	    return processor.getResultString();
	}
	
    public void setResultString(String s)
    {
        // This overrides the value that getResultString returns. Setting it to null or to the
        // empty literal makes the next read recompute it.
        resultString = s;
    }	
    
	public TextElementInfo getFragmentElementAt(int position)
		throws PageLocatorException
	{
		return processor.getFragmentElementAt(position);
	}    
}
