/*
 * Turns character ranges into Strings and gives back the String it already holds when the same
 * characters were asked for before, so equal requests share one instance. Each call loads the
 * range into one shared probe key (m_modKey), which hashes and compares the characters in place
 * without making a String. The probe is then looked up in a Hashtable, or, when built with a
 * non-positive size, compared with a single remembered Key. Byte and int input arrive through the
 * inherited SharedStringFactory methods, which copy into a char buffer and call the char-array
 * newString here.
 */
package com.selverix.framework.util.stringBuilder;

import java.util.Hashtable;

public class CachedStringFactory extends SharedStringFactory
{
	private Hashtable	m_hash;
	/**
	 * One probe instance is reused and cleared by every call, so a lookup allocates nothing.
	 */
	private ModifiableKey m_modKey;
	/**
	 * Used only when there is no table; it holds the most recent string.
	 */
	private Key m_lastKey;
	private int		m_allocationCount;
	private int		m_reuseCount;
	
	public CachedStringFactory()
	{
		this(100);
	}
	
	/**
	 * A positive size creates the table; otherwise the factory runs in single-slot mode.
	 */
	public CachedStringFactory(int initialSize)
	{
		m_modKey = null;
		if( initialSize > 0 )
		{
			m_hash = new Hashtable(initialSize);
		}
		else
		{
			m_lastKey = new Key("",0);
		}
		m_modKey = new ModifiableKey();
	}

	/**
	 * Counts the request, points the probe at the range, then lets testAndSave find or store the
	 * String.
	 */
	public String newString(char [] buf, int offset, int length)
	{
		String rc = null;
		++m_allocationCount;
		m_modKey.setup(buf,offset,length);
		rc = testAndSave();
		return rc;
	}
	public String newString(String str, int offset, int length)
	{
		String rc = null;
		++m_allocationCount;
		m_modKey.setup(str,offset,length);
		rc = testAndSave();
		return rc;
	}

	/**
	 * The lookup relies on Key.equals accepting a ModifiableKey, because stored keys are compared
	 * against the probe.
	 */
	private String testAndSave()
	{
		String rc;
		if( m_hash != null )
		{
			rc = ((String)m_hash.get(m_modKey));
			if( rc == null )
			{
				// On a miss the range is copied into a real Key, and its String is also the value,
				// so later hits return that same instance.
				Key key = m_modKey.getKey();
				rc = key.m_value;
				m_hash.put(key,rc);
			}
			else
			{
				++m_reuseCount;
			}
		}
		else
		{
			// Without a hash table only the most recent string is remembered.
			if( m_lastKey.equals(m_modKey) )
			{
				++m_reuseCount;
			}
			else
			{
				// On a miss the single Key is overwritten in place with the new string.
				m_modKey.setKey(m_lastKey);
			}
			rc = m_lastKey.m_value;
		}
		
		// Drops the probe's reference to the caller's buffer or string.
		m_modKey.clear();
		
		return rc;
	}

	/**
	 * The reuse count and, in single-slot mode, the last Key are left as they are.
	 */
	public void clear()
	{
		if( m_hash != null )
		{
			m_hash.clear();
		}
		m_allocationCount = 0;
	}

	public String toString()
	{
		if( m_hash != null )
		{
			return "CachedStringBuilder: " + m_hash.size() + " Strings cached. "
				+ m_allocationCount + " Strings requested. "
				+ m_reuseCount + " Strings reused.";
		}
		return "CachedStringBuilder: " 
				+ m_allocationCount + " Strings requested. "
				+ m_reuseCount + " Strings reused.";
	}

	/**
	 * Its hash is the probe's multiply-by-37 value, not String.hashCode, so both key types hash
	 * alike.
	 */
	public class Key
	{
		private String m_value;
		private int m_hashcode;

		public Key(String value, int hashcode)
		{
			m_value = value;
			m_hashcode = hashcode;
		}
		
		public void reset( String s, int hashcode )
		{
			m_value = s;
			m_hashcode = hashcode;
		}

		public int hashCode()
		{
			return m_hashcode;
		}

		public boolean equals(Object o)
		{
			if( o == null )
			{
				return false;
			}
			else if( o instanceof ModifiableKey )
			{
				ModifiableKey modKey = (ModifiableKey)o;
				String value = m_value;
				int length = modKey.m_length;
				char [] buf = modKey.m_buf;
				String str = modKey.m_str;
				int offset = modKey.m_offset;
				// Length and hash are checked first; only then are characters compared from the
				// probe's offset.
				if( length == value.length() && m_hashcode == modKey.hashCode() )
				{
					if( str != null )
					{
						for( int i = 0; i < length; ++i )
						{
							if( str.charAt(offset) != value.charAt(i) )
							{
								return false;
							}
							++offset;
						}
					}
					else
					{
						for( int i = 0; i < length; ++i )
						{
							if( buf[offset] != value.charAt(i) )
							{
								return false;
							}
							++offset;
						}
					}
					return true;
				}
			}
			else if( o instanceof Key )
			{
				Key key = (Key)o;
				return m_value.equals(key.m_value);
			}
			return false;
		}
	}

	public class ModifiableKey
	{
		private char [] m_buf;
		private String m_str;
		private int m_offset;
		private int m_length;
		private int m_hashcode;

		public void clear()
		{
			m_buf = null;
			m_str = null;
		}
		/**
		 * For "ab" the hash is 0*37+97=97, then 97*37+98=3687; longer ranges wrap in int
		 * arithmetic.
		 */
		public void setup(char [] buf, int offset, int length)
		{
			m_buf = buf;
			m_str = null;
			m_offset = offset;
			m_length = length;
			int hash = 0;

			for( int i = 0; i < length; ++i )
			{
				hash = (hash*37) + (int)buf[offset];
				++offset;
			}

			m_hashcode = hash;
		}
		public void setup(String str, int offset, int length)
		{
			m_buf = null;
			m_str = str;
			m_offset = offset;
			m_length = length;
			int hash = 0;

			for( int i = 0; i < length; ++i )
			{
				hash = (hash*37) + (int)(str.charAt(offset));
				++offset;
			}

			m_hashcode = hash;
		}

		public int hashCode()
		{
			return m_hashcode;
		}

		/**
		 * Delegates to Key, so a probe never equals another probe.
		 */
		public boolean equals(Object o)
		{
			if( o == null )
			{
				return false;
			}
			else if( o instanceof Key )
			{
				Key key = (Key)o;
				return key.equals(this);
			}
			return false;
		}

		/**
		 * Copies the range so the stored key does not depend on the caller's buffer.
		 */
		public Key getKey()
		{
			if( m_str != null )
			{
				return new Key(m_str.substring(m_offset,m_offset+m_length),m_hashcode);
			}
			return new Key(new String(m_buf,m_offset,m_length),m_hashcode);
		}
		public void setKey(Key key)
		{

			if( m_str != null )
			{
				key.reset(m_str.substring(m_offset,m_offset+m_length),m_hashcode);
			}
			else
			{
				key.reset(new String(m_buf,m_offset,m_length),m_hashcode);
			}
		}
	}
}	// END -- class CachedStringFactory()
