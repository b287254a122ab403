package com.selverix.d2e.util;

/**
 ** This literally is exactly what its name states...a byte-array that
 ** can be reused.  It will automatically resize as more space is needed, however
 ** it doesn't provide shrinking functionality. Calling reset() lets it be reused.
 **/
public class ReusableByteArray
{
	/**
	 * The array may be longer than the used length; only the first getBytesUsed() bytes are valid.
	 */
	private byte[] bytes = null;
	private int bytesUsed;

	public byte[] getBytes()
	{
		return bytes;
	}

	public int getBytesUsed()
	{
		return bytesUsed;
	}

	public ReusableByteArray(int initialSize)
	{
		bytes = new byte[initialSize];
	}

	/**
	 * This also reserves the bytes by advancing bytesUsed, so callers write at the old bytesUsed.
	 * With length 8 and 6 used, asking for 10 grows it to 16 and sets used to 16.
	 */
	public void makeRoom(int bytesNeeded)
	{
		if((bytesNeeded + bytesUsed) > bytes.length)
		{
			// With an initial size of 0 the doubling never grows past 0 and this loop never ends.
			int newSize = bytes.length * 2; //double every time
			while((bytesNeeded + bytesUsed) > newSize)
			{
				newSize *= 2;
			}

			byte[] newBytes = new byte[newSize];
			System.arraycopy(bytes, 0, newBytes, 0, bytesUsed);
			bytes = newBytes;
		}

		bytesUsed += bytesNeeded;
	}

	public void reset()
	{
		bytesUsed = 0;
	}

	public void reset(int newMinimumSize)
	{
		reset();
		makeRoom(newMinimumSize);
		// Reset again so the capacity is reserved but the used count returns to zero.
		reset();
	}
}
