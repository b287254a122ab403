package com.selverix.d2e.transform.common.pagefilter;

import com.selverix.d2e.log.AbstractSelverixLogger;

import java.util.Properties;

/**
 * The fieldMatcher interface is used to provide a simple though flexible method of matching
 * a string with a variety of different matching pattern.
 */
public interface XftFieldMatcher
{
	/**
	 * Initializes the matching instance.
	 * @param logger The logger to write to.
	 * @param properties The properties which the field matcher can supply settings
	 *                   for any of its matching operations.
	 */
	void initialize(
		AbstractSelverixLogger logger,
		Properties properties )
		throws XftFieldException;

	/**
	 * Matches the value against this field's settings.
	 * @param table The table that the column belongs to.
	 * @param column The column that the value belongs to.
	 * @param value The value of the field.
	 * @return true if the value validates.
	 */
	boolean matches(
		XftTable table,
		XftColumn column,
		String value );

	/**
	 * @return The last typed matching value.
	 */
	Object getValue( );
}
