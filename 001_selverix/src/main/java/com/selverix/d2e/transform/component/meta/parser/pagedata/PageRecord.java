/*
 * Holds a text, a one-byte code and a number, either given directly or parsed from a fixed-layout
 * byte record. Parsing needs at least 49 bytes, a '%' at offset 0 and a blank at offset 37;
 * otherwise isValid stays false and the fields keep their defaults. The text comes from offsets 1
 * to 31 with trailing blanks trimmed, and the code is the byte at offset 38.
 */
package com.selverix.d2e.transform.component.meta.parser.pagedata;

public class PageRecord
{
	private String  text;
	private byte [] bytes;
	private byte    code;
	private int     number;

	boolean valid = false;

	public PageRecord ( byte [] byteArray )
	{
		valid = false;

		if ( byteArray.length < 49 ||
				byteArray[ 0  ] != "%".getBytes()[0] ||
				byteArray[ 37 ] != 32 )
			return;


		int startPosition = 31;
		int i = 1;

		// Trim trailing blanks from the text field
		while (byteArray [ startPosition ] == 32)
			startPosition--;

		// A non-blank offset 31 yields 31 text bytes; if offsets 1 to 31 are all blank, the scan
		// stops on the '%' at offset 0 and the text is empty.
		bytes = new byte [ startPosition ];
		int index = 0;

		for ( i = 1; i <= startPosition; i++ )
			bytes[ index++ ] = byteArray[ i ];

		text = new String(bytes);

		// Five ASCII digits at positions 32..36
		number = 0;
		for (i = 32; i <= 36; i++)
		{
			// Example: digits 00042 accumulate to 42.
			number *= 10;
			number += byteArray[ i ] - 48;
		}

		code = byteArray[38];

		valid = true;
	}

	public  PageRecord ( String text, byte code, int number )
	{
		setText ( text );
		setCode ( code );
		setNumber (number );

		valid = true;
	}

	public  PageRecord ( byte [] bytes, byte code, int num )
	{
		setBytes ( bytes );
		setCode ( code );
		setNumber ( num );

		valid = true;
	}

	public String getText()
	{
		return text;
	}

	public void setText (String text )
	{
		this.text = text;
		bytes = text.getBytes();
	}

	public byte [] getBytes()
	{
		return bytes;
	}

	public void setBytes( byte [] bytes )
	{
		this.bytes = bytes;
		text = new String ( bytes );
	}

	public byte getCode()
	{
		return code;
	}

	public void setCode ( byte code )
	{
		this.code = code;
	}

	public int getNumber()
	{
		return number;
	}

	public void setNumber ( int number )
	{
		this.number = number;
	}

	public boolean isValid()
	{
		return ( valid );
	}
}
