package com.selverix.framework.util.db.proxy;

import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Writes dates in the form MySQL reads: '2024-03-05 14:30:00', times as '14:30:00'.
 */
class MySqlRdbmsSpecifics extends RdbmsFormatSpecifics
{
    String formatDate(Date date)
    {
        // A java.sql.Time holds only a time of day, so it is written without a date part.
        if (date instanceof Time)
        {
            return "'" + new SimpleDateFormat("HH:mm:ss").format(date) + "'";
        }
        return "'" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date) + "'";
    }
}
