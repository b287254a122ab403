package com.selverix.framework.util.db.proxy;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Writes dates through Oracle's to_date and to_timestamp functions.
 */
class OracleRdbmsSpecifics extends RdbmsFormatSpecifics
{
    String formatDate(Date date)
    {
        // A Timestamp keeps milliseconds through the ff3 mask, while other dates are written to
        // the second. Each Java pattern must match its Oracle mask, so HH pairs with hh24.
        if (date instanceof Timestamp)
        {
            return "to_timestamp('" + new SimpleDateFormat("MM/dd/yyyy HH:mm:ss.SSS").format(date)
                    + "', 'mm/dd/yyyy hh24:mi:ss.ff3')";
        }
        return "to_date('" + new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(date)
                + "', 'mm/dd/yyyy hh24:mi:ss')";
    }
}
