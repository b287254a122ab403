/*
 * Wraps a one-byte drawing command code and gives it a name; two commands count as the same when
 * their codes are equal, whatever the instances.
 */
package com.selverix.d2e.transform.common.xif.vector;

public class PathCommand
{
	//These are the commands used when drawing a vector object.
	byte code;
	/**
	 * Codes 0 to 7 name path operations; END (-1) also has a name in toString.
	 */
	public static final byte MOVE_TO = 0;
	public static final byte LINE_TO = 1;
	public static final byte CUBE_TO = 2;
	public static final byte QUAD_TO = 3;
	public static final byte CLOSE = 4;
	public static final byte ARC_TO = 5;
	public static final byte FILLET_TO = 6;
	public static final byte MARKER_TO = 7;
	public static final byte END = -1;

	public PathCommand(byte c)
	{
		code = c;
	}
	
	public byte getCode()
	{
		return code;
	}
	
	/**
	 * Compares this command against a raw code, such as MOVE_TO.
	 */
	public boolean matchesCode(byte c)
	{
		if (c == code)
			return true;
		return false;
	}

	/**
	 * Equal codes match even for distinct instances; a null argument throws.
	 */
	public boolean isSameCommand(PathCommand pathCommand)
	{
		if (pathCommand.getCode() == code)
			return true;
		return false;
	}
	
	/**
	 * Any code without a case, such as 8, yields "Unknown".
	 */
	public String toString()
	{
		String retVal = "Unknown";
		switch (code)
		{
			case MOVE_TO:
				retVal =  "Move-to";
				break;
			case LINE_TO:
				retVal =  "Line-to";
				break;
			case CUBE_TO:
				retVal =  "Cube-to";
				break;	
			case QUAD_TO:
				retVal =  "Quad-to";
				break;		
			case ARC_TO:
				retVal =  "Arc-to";
				break;
			case CLOSE:
				retVal =  "Close";
				break;
			case FILLET_TO:
				retVal =  "Fillet-to";
				break;
			case MARKER_TO:
				retVal =  "Marker-to";
				break;
			case END:
				retVal = "End";
				break;
		}
		return retVal;
	}	

}
