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
} // end-XftValidator
