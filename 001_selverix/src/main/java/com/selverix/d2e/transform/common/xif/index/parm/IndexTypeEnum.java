package com.selverix.d2e.transform.common.xif.index.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * Defines a single enumeration value for the index type (Document or Page).
 */
public class IndexTypeEnum implements Serializable
{
	//===========================================================
	/*          S T A T I C    M E M B E R    F I E L D S
	 * ===========================================================*/
	
	//===========================================================
	// Standard Debug Contexts
	//===========================================================
	
	private static final DebugContext parseStringDebug = 
		Debug.getDC ("com.selverix.d2e.transform.common.xif.index.parm.IndexTypeEnum.parseString");
	/**
	 * This context is also used by matchesLabel.
	 */
	private static final DebugContext equalsDebug = 
		Debug.getDC ("com.selverix.d2e.transform.common.xif.index.parm.IndexTypeEnum.equals");

	//===========================================================
	// Public Constants
	//===========================================================

	// Valid values for the enumeration type.
	public static final IndexTypeEnum DOCUMENT = new IndexTypeEnum (1, "Document");
	/**
	 * Codes 1 and 2 are what getCode returns for Document and Page.
	 */
	public static final IndexTypeEnum PAGE = new IndexTypeEnum (2, "Page");


	//===========================================================
	/*          M E M B E R    V A R I A B L E S
	 * ===========================================================*/
	
	// The integer code and text label of this enumeration value.
	private int code;
	private String label;


	//===========================================================
	/*          C O N S T R U C T O R S
	 * ===========================================================*/

	/**
	 * Construct one of the enumeration values.  The constructor is private
	 * so that only the constants above exist.
	 * @param Code The code for this value.
	 * @param label The label for this value.
	 */
	private IndexTypeEnum (int Code, String label)
	{
		this.code = Code;
		this.label = label;
	}

	//===========================================================
	/*          M E T H O D S -- Public
	 * ===========================================================*/
	
	/**
	 * Gets the code value for this enumeration value.
	 * @return The code value.
	 */
	public final int getCode()
		{ return (code); }

	/**
	 * Parse a String as an enumeration value.
	 * @param text The text to parse for the enumeration.
	 * @return The corresponding enumeration value.
	 */
	public static IndexTypeEnum parseString (String text) throws ParmException
	{
		DebugContext dc = parseStringDebug; dc.entry();

		// Parsing ignores case, so "page" and "PAGE" both yield PAGE.
		if (text.equalsIgnoreCase("Document"))
			return (IndexTypeEnum.DOCUMENT);
		else if (text.equalsIgnoreCase("Page"))
			return (IndexTypeEnum.PAGE);
			
		// Any other text, including an empty string, raises INVALID_ENUM naming IndexType and the
		// rejected text.
		ParmException e = new ParmException 
			(new ParmMessage (ParmMessageID.INVALID_ENUM, "IndexType", text));
		dc.exception (e);
		throw (e);
	}

	/**
	 * Checks whether the given label equals the label of this value.
	 * @param label The label to which this value is to be compared.
	 * @return Returns true when the labels are equal.
	 */
	public boolean matchesLabel (String label)
	{
		DebugContext dc = equalsDebug; dc.entry();
		// Unlike parseString, this comparison is case-sensitive: "page" parses to PAGE, but
		// PAGE.matchesLabel("page") is false.
		boolean isEqual = label.equals (this.label);
		dc.exit (isEqual);
		return (isEqual);
	}


	/**
	 * Return a String representation of the object's value.
	 * @return Returns the object as a string.
	 */
	public String toString()
		{ return label; }

}
