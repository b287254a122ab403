/*
 * Defines the string-creation contract: the whole-array overloads forward to the range overloads
 * with offset 0 and the full length. Subclasses therefore implement only the range forms and
 * clear.
 */
package com.selverix.framework.util.stringBuilder;

public abstract class StringFactory
{
	public String newString(byte [] buf)
	{
		return newString(buf,0,buf.length);
	}

	abstract public String newString(byte [] buf, int offset, int length);
	
	public String newString(int [] buf)
	{
		return newString(buf,0,buf.length);
	}

	abstract public String newString(int [] buf, int offset, int length);
	
	public String newString(char [] buf)
	{
		return newString(buf,0,buf.length);
	}

	abstract public String newString(char [] buf, int offset, int length);
	
	abstract public String newString(String str, int offset, int length);

	abstract public void clear();
}
