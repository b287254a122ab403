package com.selverix.d2e.parm;

import java.util.Vector;

/**
 * This class is a helper for getting byte arrays from the Parm document
 * 
 */
public class ByteArray
{
	/**
	 * Function to parse escaped hex values into a byte array. Each backslash must be
	 * followed by two characters that are interpreted as a hex value; all other
	 * characters are taken as they are.
	 * 
	 * @param value	A hex escaped String to convert to a byte array
	 * @return byte[] An array of bytes represented by the value String
	 */
	public static byte[] parseByteArray(String value) throws NumberFormatException
	{
		// Bytes are gathered in a Vector because the output length is only known after scanning.
		Vector tmpVector = new Vector();
		byte tmpByte;

		// For each character in the value String...
		for(int i = 0; i < value.length(); i++)
		{
			// If the character is a backslash...
			if(value.charAt(i) == '\\')
			{
				// If there aren't enough characters remaining...
				if (i + 3 > value.length())
				{
					// Throw and exception
					throw new NumberFormatException(value);
				}

				// Parse the next two characters treating them as hex values
				tmpByte = (byte) Integer.parseInt(value.substring(i + 1, i + 3), 16);
				// Add the byte to the list of bytes
				tmpVector.addElement(new Byte(tmpByte));
				// Skip the next two characters to continue on the next unencoded character.
				i = i + 2;
			}	// If character is not a backslash
			else
			{
				// Plain characters are truncated to their low byte; characters above 255 lose
				// their high bits.
				tmpByte = (byte) value.charAt(i);
				tmpVector.addElement(new Byte(tmpByte));
			}
		}
		// Create the byte array
		byte[] tmpReturnValue = new byte[tmpVector.size()];
		for(int i = 0; i < tmpVector.size(); i++)
		{
			tmpReturnValue[i] = ((Byte)tmpVector.elementAt(i)).byteValue();
		}
		return tmpReturnValue;
	}

	/**
	 * Test method.
	 */
	public static void main(String[] args)
	{
		byte[] thebytes;

		try
		{
			// Expected output: 9, 13, 10, then the byte values of D, J, D, E.
			thebytes = ByteArray.parseByteArray("\\09\\0D\\0ADJDE");
			for(int i = 0; i < thebytes.length; i++)
			{
				System.out.println(i + " = " + thebytes[i]);
			}
		}
		catch(NumberFormatException nfe)
		{
			nfe.printStackTrace();
		}
	}
}
