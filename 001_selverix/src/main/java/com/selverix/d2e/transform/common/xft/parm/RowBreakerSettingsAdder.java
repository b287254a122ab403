/*
 * Wraps a key/value pair in a new qt and adds it through the inherited addValidationSettings.
 */
package com.selverix.d2e.transform.common.xft.parm;

import com.selverix.d2e.parm.ParmException;

public class RowBreakerSettingsAdder extends ColumnValidationSettingsHandler {

    public void addBreakerSetting(String key, String value)
            throws ParmException {
        qt cvs = new qt();
        cvs.setName(key);
        cvs.setValue(value);
        addValidationSettings(cvs);
    }
}
