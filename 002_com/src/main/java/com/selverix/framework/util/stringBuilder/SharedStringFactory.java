/*
 * Converts byte and int arrays by narrowing each element into one reusable char buffer, then
 * passes it to newString(char[],...), which subclasses may override; char and String input are
 * copied directly.
 */
package com.selverix.framework.util.stringBuilder;

public class SharedStringFactory extends StringFactory
{
	protected char [] m_charBuf = new char[100];

	public SharedStringFactory()
	{
	}

	public String newString(byte [] buf, int offset, int length)
	{
		makeRoom(length);
		for( int i = 0; i < length; ++i )
		{
			m_charBuf[i] = (char)(buf[offset]&0xff );
			++offset;
		}

		return newString(m_charBuf,0,length);
	}

	public String newString(int [] buf, int offset, int length)
	{
		makeRoom(length);
		for( int i = 0; i < length; ++i )
		{
			m_charBuf[i] = (char)buf[offset];
			++offset;
		}

		return newString(m_charBuf,0,length);
	}

	public String newString(char [] buf, int offset, int length)
	{
		return new String(buf, offset, length);
	}

	/**
	 * Grows only; old contents are not kept.
	 */
	protected void makeRoom(int length)
	{
		if( m_charBuf.length < length )
		{
			m_charBuf = new char[length];
		}
	}
	public String newString(String str, int offset, int length)
	{
		return str.substring(offset,offset+length);
	}

	public void clear()
	{
	}
}
