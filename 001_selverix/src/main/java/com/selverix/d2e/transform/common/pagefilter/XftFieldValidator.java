package com.selverix.d2e.transform.common.pagefilter;

import com.selverix.d2e.log.AbstractSelverixLogger;

import java.util.Properties;

/**
 * A validator of the text found for a field: it is set up from the field's validation settings
 * and then checks each value.
 */
public interface XftFieldValidator {

	/**
	 * Takes the validation settings.
	 * 
	 * @param logger the log for validation errors.
	 * @param parameterSettings the settings as properties.
	 */
	public void setProperties(AbstractSelverixLogger logger, Properties parameterSettings) throws XftFieldException;

	/**
	 * @return true if the value is valid for the field.
	 */
	public boolean validateTextField(XftTextField theField, String textColumnValue);
}
