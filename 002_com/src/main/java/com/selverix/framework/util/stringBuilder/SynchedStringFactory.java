/*
 * Wraps another factory and runs each newString call while holding this wrapper's monitor, passing
 * the arguments through unchanged. clear and toString are forwarded without that lock.
 */
package com.selverix.framework.util.stringBuilder;

public class SynchedStringFactory extends StringFactory
{
	/**
	 * Code that calls this delegate directly does not take the wrapper's lock.
	 */
	StringFactory m_sb;

	public SynchedStringFactory( StringFactory sb )
	{
		m_sb = sb;
	}

	public synchronized String newString(byte [] buf, int offset, int length)
	{
		return m_sb.newString(buf, offset, length);
	}

	public synchronized String newString(int [] buf, int offset, int length)
	{
		return m_sb.newString(buf, offset, length);
	}

	public synchronized String newString(char [] buf, int offset, int length)
	{
		return m_sb.newString(buf, offset, length);
	}
	public synchronized String newString(String str, int offset, int length)
	{
		return m_sb.newString(str, offset, length);
	}
	/**
	 * The delegate's own forwarding to its range form runs inside this lock too.
	 */
	public synchronized String newString(byte [] buf)
	{
		return m_sb.newString(buf);
	}
	
	public synchronized String newString(int [] buf)
	{
		return m_sb.newString(buf);
	}
	
	public synchronized String newString(char [] buf)
	{
		return m_sb.newString(buf);
	}
	
	public void clear()
	{
		m_sb.clear();
	}

	public String toString()
	{
		return "Synchronized: "+m_sb.toString();
	}
}
