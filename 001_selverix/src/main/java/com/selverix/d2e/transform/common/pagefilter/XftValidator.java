package com.selverix.d2e.transform.common.pagefilter;

import com.selverix.d2e.log.AbstractSelverixLogger;

import java.util.Properties;

/**
 * Interface for validators of column values in an Xft table.
 * 
 */
public interface XftValidator {
    /**
     * Called before validate, with the settings configured for the column.
     */
    public void initialize(AbstractSelverixLogger log, Properties settings) throws XftFieldException;

    /**
     * Returns true if the value is valid.
     */
    public boolean validate(XftTable table, XftColumn col, String value);

    /**
     * The value is left by the validator, presumably from its last validate call.
     */
    public Object getValue();


	/** property for the data type for this field */
	public static final String DATA_TYPE = "DATATYPE";

	/** property to test the minimum value for this field */
	public static final String MIN_VALUE = "MINVALUE";

	/** property to test the maximum value for this field */
	public static final String MAX_VALUE = "MAXVALUE";

	/** property for the discreet setting of this field. */
	public static final String DISCREET = "DISCREET";

	/** property used to format a date field, if defined */
	public static final String DATE_FORMAT = "DATEFORMAT";

	/** property used to format a time field, if defined */
	public static final String TIME_FORMAT = "TIMEFORMAT";

	/** property that defines the language for this field. */
	public static final String LANGUAGE = "LANGUAGE";

	/** property that defines the country for this field. */
	public static final String COUNTRY = "COUNTRY";

	/**
	 * Property to test if there are any characters that should be removed from the start of the
	 * value.
	 */
	public static final String IGNORE_START_CHARS = "IGNORESTARTCHARS";

	/** Property to test if there are any characters to be removed from the end of the value. */
	public static final String IGNORE_END_CHARS = "IGNOREENDCHARS";

	/** value indicating that the data type is a integer. */
	public static final String INTEGER = "INTEGER";

	/** value indicating that the data type is a float. */
	public static final String FLOATING = "FLOATING";

	/** value indicating that the data type is a boolean. */
	public static final String BOOLEAN = "BOOLEAN";

	/** value indicating that the data type is a string. */
	public static final String STRING = "STRING";

	/** value indicating that the data type is a date. */
	public static final String DATE = "DATE";

	// the possible formatters.

	/** value indicating no predefined format. */
	public static final String NONE = "NONE";

	/** value indicating the default format style. */
	public static final String DEFAULT = "DEFAULT";

	/** value indicating the full format style. */
	public static final String FULL = "FULL";

	/** value indicating the long format style. */
	public static final String LONG = "LONG";

	/**
	 * This value selects the medium format style.
	 */
	public static final String MEDIUM = "MEDIUM";

	/** value indicating the short format style. */
	public static final String SHORT = "SHORT";

	/**
	 * This method transfers the properties to this XftValidator object.
	 *@param log	the log manager for issuing validation error information.
	 *@param properties	the properties expressed as a java properties object.
	 */
	public void setProperties(AbstractSelverixLogger log, Properties properties) throws XftFieldException;

	/**
	 * Validate the value to be sure that its in the correct format for this field.
	 * 
	 * @param field	the field on which this is being validated.
	 * @param value	the value extracted from the input stream that needs to be validated.
	 *@return boolean true if the value is correct for this field and false if it is not.
	 */
	public boolean validateTextField(XftTextField field, String value);
} // end-XftValidator
