package com.selverix.d2e.transform.component.pdf.parser;

/**
 * Class for buffering bytes.
 */

public class ByteBuffer
{
	/**
	 * Starts with 16 bytes; both append methods grow it by copying into a larger array.
	 */
	byte[] data = new byte[16];
	public int count = 0;

	/**
	 * Appends a new byte to the buffer.
	 * @param newbyte byte to append.
	 */

	public void append( byte newbyte )
	{
		if( count == data.length )
		{
			// A full buffer grows by 32 bytes at a time, e.g. 16, then 48, then 80.
			byte[] newData = new byte[count + 32];
			System.arraycopy( data, 0, newData, 0, count );
			data = newData;
		}

		data[count++] = newbyte;
	}

	/**
	 * Appends a few bytes to the buffer.
	 * @param newData bytes to append.
	 */

	public void append( byte [] newData )
	{
		if( (newData.length + count) >= data.length )
		{
			// New capacity is the existing bytes plus the new ones plus 32 spare.
			byte[] bigData = new byte[count + newData.length + 32];
			System.arraycopy( data, 0, bigData, 0, count );
			data = bigData;
		}

		System.arraycopy( newData, 0, data, count, newData.length );
		count += newData.length;
	}

	public String toString()
	{
		// Decodes with the platform default charset.
		return new String( data, 0, count );
	}

	public byte [] toByteArray()
	{
		byte [] res = new byte[count];
		System.arraycopy( data, 0, res, 0, count );
		return res;
	}

	/**
	 * Checks if buffer`s content equals to some array of bytes
	 * @param keyword array which buffer is compared to
	 * @return true if equals
	 */

	public boolean contentEquals( byte[] keyword )
	{
		if( keyword.length != count )
		{
			return false;
		}

		for( int i = 0; i < count; i++ )
		{
			if( keyword[i] != data[i] )
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * Checks if buffer`s content is an integer.
	 * @return true if all bytes are decimal digits.
	 */

	public boolean isDigits()
	{
		for( int i = 0; i < count; i++ )
		{
			byte b = data[i];

			if( (b < '0') || (b > '9') )
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * Represents buffer`s content as a number
	 * @return integer value.
	 */

	public int toInt()
	{
		int result = 0;

		for( int i = 0; i < count; i++ )
		{
			// Assumes every byte is a decimal digit, so check isDigits first; e.g. "42" gives
			// 4*10+2 = 42. No sign is handled, and values past Integer.MAX_VALUE wrap.
			result = (result * 10) + (data[i] - '0');
		}

		return result;
	}

	public int toOctal()
	{
		int result = 0;

		for( int i = 0; i < count; i++ )
		{
			// Same as toInt in base 8, e.g. "17" gives 1*8+7 = 15.
			result = (result * 8) + (data[i] - '0');
		}

		return result;
	}

	/**
	 * Checks if buffer`s content is a number.
	 * @return true if all bytes are decimal digits or dots.
	 */

	public boolean isNumberLike()
	{
		for( int i = 0; i < count; i++ )
		{
			byte b = data[i];

			if( ((b < '0') || (b > '9')) && (b != '.') )
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * Represents buffer`s content as a number
	 * @return double value.
	 */

	public double toDouble()
	{
		// level stays 0 until the dot; after it each digit is divided by 10, 100, ... e.g. "3.25"
		// gives 3 + 2/10 + 5/100 = 3.25.
		double result = 0;
		int level = 0;
		for( int i = 0; i < count; i++ )
		{
			if( data[i] == '.' )
			{
				level = 10;
			}
			else if( level > 0 )
			{
				result = result + (1 * (data[i] - '0') / (double)level);
				level *= 10;
			}
			else
			{
				result = (result * 10) + data[i] - (double)'0';
			}
		}

		return result;
	}
}
