package com.selverix.d2e.transform.common.pagefilter;

import com.selverix.d2e.log.AbstractSelverixLogger;

import java.util.Properties;

/**
 * Property names and values here match the keys and values XftSimpleFieldValidator parses; key
 * names there are compared case insensitive.
 */
public interface IXftValidateField
{
	/** datatype */
	String PROPERTY_DATATYPE = "DATATYPE";

	/** min value - only for numeric types*/
	String PROPERTY_MINVALUE = "MINVALUE";

	/** max value - only for numeric types*/
	String PROPERTY_MAXVALUE = "MAXVALUE";

	/** enumeration of allowed values			*/
	String PROPERTY_DISCREET = "DISCREET";

	/** format of a date									*/
	String PROPERTY_DATEFORMAT = "DATEFORMAT";

	/** format of a time (part of a date)	*/
	String PROPERTY_TIMEFORMAT = "TIMEFORMAT";

	/** language and country of a date/number	*/
	String PROPERTY_LANGUAGE = "LANGUAGE";

	/** language and country of a date/number	*/
	String PROPERTY_COUNTRY = "COUNTRY";

	/** number of chars to remove from start of string before validation*/
	String PROPERTY_IGNORESTARTCHARS = "IGNORESTARTCHARS";

	/** number of chars to remove from end of string before validation	*/
	String PROPERTY_IGNOREENDCHARS = "IGNOREENDCHARS";

	/** integer datatype	*/
	String VALUE_INTEGER = "INTEGER";

	/** floating datatype	*/
	String VALUE_FLOATING = "FLOATING";

	/** boolean datatype	*/
	String VALUE_BOOLEAN = "BOOLEAN";

	/** string datatype   */
	String VALUE_STRING = "STRING";

	/** date datatype			*/
	String VALUE_DATE = "DATE";

	/** constant for dateformat or timeformat if no format is used		*/
	String VALUE_NONE = "NONE";

	/** constant for dateformat or timeformat if the default format is used		*/
	String VALUE_DEFAULT = "DEFAULT";

	/** constant for dateformat or timeformat. 															*/
	String VALUE_FULL = "FULL";

	/** constant for dateformat or timeformat if the long format is used			*/
	String VALUE_LONG = "LONG";

	/** constant for dateformat or timeformat if the medium format is used		*/
	String VALUE_MEDIUM = "MEDIUM";

	/** constant for dateformat or timeformat if the short format is used			*/
	String VALUE_SHORT = "SHORT";
	
	/**
	 * Initializes the validator.
	 * @param logger The logger to write to.
	 * @param properties The properties which the field validator can supply setting
	 *                   for any of its validation operations.
	 */
	void initialize(
		AbstractSelverixLogger logger,
		Properties properties )
		throws XftFieldException;

	/**
	 * Validates the value and possibly stores the value in the textField.
	 * @param theField The text field that the value belongs to.
	 * @param source The object which encapsulated the value.
	 * @return true if the value validates.
	 */
	boolean validate(
		XftTextField theField,
		TextFragmentSource source );
}
