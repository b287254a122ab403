/*
 * Holds an int array together with a count kept apart from the array's length; isSameAs compares
 * both, and clone gives a copy with its own array.
 */
package com.selverix.d2e.transform.common.xif.vector;

import java.io.Serializable;
import java.util.Arrays;

/**
 * IntArrayTag is a structure which stores an integer array along with a
 * count of values.
 * 
 */
public class IntArrayTag implements Serializable
{
    
    int[] values;
	int count;
    
    // Constructors

    public IntArrayTag( int[] anArray, int aCount )
    {
    	this.values = anArray;
    	this.count = aCount;
    }
        
    //Methods
    
    public int getCount()
    {
    	return this.count;
    }
    
    public int[] getValues()
    {
    	return this.values;
    }
        
    /**
     * Arrays.equals compares every element, including any past count, and a null otherObj throws
     * NullPointerException.
     */
    public boolean isSameAs (IntArrayTag otherObj)
    {
    	boolean result = false;
    	if 
    	(
    			(Arrays.equals(this.values, otherObj.getValues()) )
    	 && 	(this.count == otherObj.getCount() )
    	)
    	{
    		result = true;
    	}
    	return result;
    }

    public Object clone()
    {
    	// The copy covers the whole array, not just count entries, so changes to either array
    	// leave the other alone.
    	int[] newArray = new int[this.values.length];
        System.arraycopy( this.values, 0, newArray, 0, this.values.length );
    	return new IntArrayTag(newArray, this.count);
    }
    
}
