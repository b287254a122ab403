package com.selverix.d2e.transform.component.pdf.generator.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 *  A simple enumeration class.  Use the constants below, and do not 
 *  attempt to construct a number of these objects.
 */
public class ChangesAllowedEnum  implements Serializable
{
	private static final DebugContext parseStringContext = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.ChangesAllowedEnum.parseString");
	private static final DebugContext equalsContext = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.ChangesAllowedEnum.equals");
	/**
	 * Codes run from 1 to 5 and are exposed through getCode; keep them unique when adding
	 * constants.
	 */
	public static final ChangesAllowedEnum GENERAL_EDITING = new ChangesAllowedEnum(1, "GeneralEditing");
	public static final ChangesAllowedEnum COMMENT_AUTHORING = new ChangesAllowedEnum(2, "CommentAuthoring");
	public static final ChangesAllowedEnum FORM_FIELD_FILL = new ChangesAllowedEnum(3, "FormFieldFill");
	public static final ChangesAllowedEnum DOCUMENT_ASSEMBLY = new ChangesAllowedEnum(4, "DocumentAssembly");
	public static final ChangesAllowedEnum NONE = new ChangesAllowedEnum(5, "None");

	private int code;
	private String label;
	
	/**
	 *  Private constructor for this enumerated type.
	 *  Only constants are to be generated.
	 *
	 *@param  code   Unique identifying code for this enumeration
	 *@param  label  The internal name of this enumeration
	 */
	private ChangesAllowedEnum(int code, String label)
	{
		this.code = code;
		this.label = label;
	}

	/**
	 * Returns the code for this constant.
	 * 
	 * @returns The code for this constant.
	 */
	public final int getCode() {
		return code;
	}

	/**
	 *  Parses a string into one of the constants.
	 *
	 *@param  string         The string representation of the desired constant
	 *@returns               A constant of this enumeration class
	 */
	public static ChangesAllowedEnum parse(String string)
		throws ParmException
	{
		parseStringContext.entry();

		// Matching ignores case; a null string throws NullPointerException before any constant is
		// checked.
		if (string.equalsIgnoreCase("GeneralEditing"))
		{
			return ChangesAllowedEnum.GENERAL_EDITING;
		}

		if (string.equalsIgnoreCase("CommentAuthoring"))
		{
			return ChangesAllowedEnum.COMMENT_AUTHORING;
		}

		if (string.equalsIgnoreCase("FormFieldFill"))
		{
			return ChangesAllowedEnum.FORM_FIELD_FILL;
		}

		if (string.equalsIgnoreCase("DocumentAssembly"))
		{
			return ChangesAllowedEnum.DOCUMENT_ASSEMBLY;
		}

		if (string.equalsIgnoreCase("None"))
		{
			return ChangesAllowedEnum.NONE;
		}

		// Every unmatched label ends here, reported under the parameter name "ChangesAllowed"
		// along with the rejected text.
		ParmException e = new ParmException( new ParmMessage( ParmMessageID.INVALID_ENUM, "ChangesAllowed", string ) );
		parseStringContext.exception( e );
		throw e;
	}

	/**
	 *  Compares a string with the internal label of this constant.
	 *
	 *@param  string    The string to compare
	 *@returns          true, iff the strings are an exact match
	 */
	public boolean matchesString(String string)
	{
		equalsContext.entry();
		// This check is case sensitive, unlike parse: "none" does not match NONE, whose label is
		// "None".
		boolean result = string.equals(label);
		equalsContext.exit(result);
		return result;
	}

	/**
	 *  Returns the string representation of this class instance.
	 *
	 *@returns  The string representation of this class instance.
	 */
	public String toString()
	{
		return label;
	}
}
