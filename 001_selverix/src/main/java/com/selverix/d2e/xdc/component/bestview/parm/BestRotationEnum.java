/*
 * Defines the fixed set of page-rotation choices as shared constants, each pairing an integer code
 * with a text label. parseString turns a label into its constant, ignoring case, and throws
 * ParmException for any other text. toString returns the label, which parseString accepts again,
 * so a value written out as text reads back as the same constant.
 */
package com.selverix.d2e.xdc.component.bestview.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class BestRotationEnum 
	implements Serializable
{
	private static final DebugContext parseStringDebug 
		= Debug.getDC(
			"com.selverix.d2e.xdc.component.bestview.parm.BestRotationEnum.parseString");
	private static final DebugContext equalsDebug
		= Debug.getDC(
			"com.selverix.d2e.xdc.component.bestview.parm.BestRotationEnum.equals");

	/****************************************************************************
	*** Return the integer(encoded) value of this rotation.
	****************************************************************************/
	public final int getCode()
	{
		return this.code;
	}
	
	public static BestRotationEnum parseString(
		String val)
		throws ParmException
	{
		parseStringDebug.entry();
		// A null val throws NullPointerException here, because equalsIgnoreCase is called on val
		// itself.
		if(val.equalsIgnoreCase("none"))
			return NONE;
			
		if(val.equalsIgnoreCase("Right90"))
			return RIGHT_90;
			
		if(val.equalsIgnoreCase("Right180"))
			return RIGHT_180;
			
		if(val.equalsIgnoreCase("Right270"))
			return RIGHT_270;

        if(val.equalsIgnoreCase("AsPerTextElement"))
            return AS_PER_TEXT_ELEMENT;
        
        if(val.equalsIgnoreCase("AsPerCharacterCount"))
            return AS_PER_CHARACTER_COUNT;
            
		// Only text that matches none of the six labels gets here, for example "Right45"; the
		// exception is logged to the debug context before it is thrown.
		ParmException e = new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM,
				"BestRotation", val));
		parseStringDebug.exception(e);
		throw e;
	}

	public boolean matchesName(
		String name)
	{
		equalsDebug.entry();
		// Unlike parseString, this match is case-sensitive, so "right90" does not match RIGHT_90
		// even though parseString accepts it.
		boolean rval = name.equals(this.label);	
		equalsDebug.exit(rval);
		return rval;
	}
	
	public String toString()
	{
		return this.label;
	}
	
    /****************************************************************************
    ***                    P R I V A T E 
    *********************************************************************S******/

	private int code;
	private String label;

	private BestRotationEnum(
		int code,
		String label)
	{
		this.label = label;
		this.code = code;
	}

	/***************************************************************************
	*** The enumerated values are here.  Notice the datatype encoding starts at
	***	one and works up.
	***************************************************************************/
	public static final BestRotationEnum NONE
		= new BestRotationEnum(1,"none");
	/**
	 * Codes run from 1 to 6 in declaration order, so RIGHT_90 is 2 and AS_PER_CHARACTER_COUNT is
	 * 6.
	 */
	public static final BestRotationEnum RIGHT_90
		= new BestRotationEnum(2,"Right90");
	public static final BestRotationEnum RIGHT_180
		= new BestRotationEnum(3,"Right180");
	public static final BestRotationEnum RIGHT_270
		= new BestRotationEnum(4,"Right270");
    public static final BestRotationEnum AS_PER_TEXT_ELEMENT
        = new BestRotationEnum(5,"AsPerTextElement");
    public static final BestRotationEnum AS_PER_CHARACTER_COUNT
        = new BestRotationEnum(6,"AsPerCharacterCount");
	}
