package com.selverix.d2e.transform.common.pagefilter;

import com.selverix.d2e.log.AbstractSelverixLogger;

import java.util.Properties;

/**
 * A simple column validator that uses the simple field validator to check
 * column values.
 * 
 */
public class XftSimpleColumnValidator extends XftSimpleFieldValidator implements XftFieldMatcher {
    /**
     * Initializer for the validation class. This sets up the simple field
     * validator with the given settings.
     * 
     */
    public void initialize(AbstractSelverixLogger log, Properties settings) throws XftFieldException {
        // The names are set before setProperties, so the parent class reads them while it applies
        // the settings.
        validatorName = "XftSimpleColumnValidator";
        textFieldName = "XftColumn";
        super.setProperties(log, settings);
    } // end-initialize(AbstractSelverixLogger log, Properties settings)

    public boolean matches(XftTable table, XftColumn col, String value) {
        // The field argument is null because a column value is checked on its own, not as part of
        // a text field.
        return super.validateTextField(null, value);
    } // end-matches()

    public Object getValue() {
        return value;
    } // end-getValue()

} // end-XftSimpleColumnValidator
