/*
 * Builds a fresh String for every request, with no shared buffer or caching.
 */
package com.selverix.framework.util.stringBuilder;

public class SimpleStringFactory extends StringFactory
{
	public SimpleStringFactory()
	{
	}

	public String newString(byte [] buf, int offset, int length)
	{
		// Uses the platform default charset, unlike SharedStringFactory's one-char-per-byte
		// mapping.
		return new String(buf, offset, length);
	}

	public String newString(int [] intBuf, int offset, int length)
	{
		char [] buf = new char[length];
		for( int i = 0; i < length; ++i )
		{
			// The high 16 bits of each int are dropped.
			buf[i] = (char)intBuf[offset];
			++offset;
		}

		return new String(buf, 0, length);
	}

	public String newString(char [] buf, int offset, int length)
	{
		return new String(buf,offset,length);
	}
	public String newString(String str, int offset, int length)
	{
		return str.substring(offset,offset+length);
	}

	public void clear()
	{
	}
}
