/*
 * Mutable int box whose equals and hashCode follow the public field, so changing it while used as
 * a hash key breaks lookup.
 */
package com.selverix.d2e.util;

public class ModifiableInt
{
	public int m_i;

	public ModifiableInt(int i)
	{
		m_i = i;
	}

	@Override
	public String toString()
	{
		return m_i + "";
	}

	@Override
	public int hashCode()
	{
		return m_i;
	}

	@Override
	public boolean equals(Object o)
	{
		if(o == null || !(o instanceof ModifiableInt))
		{
			return false;
		}
		ModifiableInt other = (ModifiableInt)o;
		return m_i == other.m_i;
	}
}
