package com.selverix.d2e.transform.common.xft.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * This is a fixed set of three instances compared by identity. The constructor is private, so no
 * other instances can be created.
 */
public class OptionKind implements Serializable {

	private static final DebugContext parseStringDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.ThresholdTypeEnum.parseString");
	private static final DebugContext equalsDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.ThresholdTypeEnum.equals");

	/**
	 * The numeric values 1 to 3 are what getValue returns. The labels are what toString returns
	 * and what matchesLabel compares against.
	 */
	public static final OptionKind WORD = new OptionKind(1, "WORD");
	public static final OptionKind PHRASE = new OptionKind(2, "PHRASE");
	public static final OptionKind PARAGRAPH = new OptionKind(3, "PARAGRAPH");

	private int    value;
	private String label;

	private OptionKind(int value, String label){
		this.value = value;
		this.label = label;
	}

	public final int getValue() {
		return value;
	}

	private Object readResolve() {
		switch ( value ) {
			case 1: return WORD;
			case 2: return PHRASE;
			case 3: return PARAGRAPH;
			default: return this;
		}
	}

	/**
	 * The fromString () static method converts a String representation
	 * of a OptionKind to a OptionKind.
	 * This needs to be updated each time an enumerated value is added,
	 * removed, or modified.
	 * @param value String
	 * @throws com.selverix.d2e.parm.ParmException
	 * @return OptionKind
	 */
	public static OptionKind fromString( String value )
	throws com.selverix.d2e.parm.ParmException {
		parseStringDebug.entry();

		// Matching here ignores case, but matchesLabel is case sensitive. A null value throws
		// NullPointerException.
		if ( value.equalsIgnoreCase( "WORD") ) {
			return WORD;
		} else if ( value.equalsIgnoreCase( "PHRASE") ) {
			return PHRASE;
		} else if ( value.equalsIgnoreCase( "PARAGRAPH") ) {
			return PARAGRAPH;
		}

		// The error message names "ThresholdType" as the parameter.
		ParmException e = new ParmException( new ParmMessage( ParmMessageID.INVALID_ENUM, "ThresholdType", value ) );
		parseStringDebug.exception( e );
		throw e;
	}

	public boolean matchesLabel( String value ) {
		equalsDebug.entry();
		// The comparison is exact and case sensitive. "word" does not match WORD, and a null value
		// throws NullPointerException.
		boolean isEqual = value.equals( label );
		equalsDebug.exit( isEqual );
		return isEqual;
	}

	/**
	 Returns a string representation of the OptionKind.
	 @return The string representation of the OptionKind.
	 */
	public String toString() {
		return this.label;
	} // end toString().
}
