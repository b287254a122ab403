/*
 * Records each range as a new qt in the inherited locator settings, with the start stored as the
 * name and the end as the value.
 */
package com.selverix.d2e.transform.common.xft.parm;

import com.selverix.d2e.parm.ParmException;

public class RangeParm
    extends ColumnLocatorSettingsHandler {

    public RangeParm() {
        super();
    }

    public void setRange(String start, String end) throws ParmException {
        qt value = new qt();
        value.setName(start);
        value.setValue(end);
        addLocatorSettings(value);
    }

}
