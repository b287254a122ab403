package com.selverix.framework.util.db.proxy;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Writes the values bound to a statement as SQL literals, for the logged SQL.
 * This base class follows rules most databases accept; subclasses write dates
 * the way their database reads them.
 */
class RdbmsFormatSpecifics
{
    /**
     * @param object the bound value
     * @param booleanAsTrueFalse write booleans as true/false instead of 1/0
     * @return the value as a SQL literal: NULL, a number, or quoted text with
     *         inner quotes doubled
     */
    String formatParameterObject(Object object, boolean booleanAsTrueFalse)
    {
        if (object == null)
        {
            return "NULL";
        }
        // A Boolean becomes true/false or 1/0, depending on what the database reads.
        if (object instanceof Boolean)
        {
            boolean b = ((Boolean) object).booleanValue();
            if (booleanAsTrueFalse)
            {
                return b ? "true" : "false";
            }
            return b ? "1" : "0";
        }
        if (object instanceof Number)
        {
            // Numbers are written unquoted as their toString, so 2.5 gives 2.5.
            return object.toString();
        }
        if (object instanceof Date)
        {
            return formatDate((Date) object);
        }
        // Any other value is quoted text, with each quote doubled. For example, it's becomes
        // 'it''s'.
        return "'" + object.toString().replace("'", "''") + "'";
    }

    /**
     * @return the date as a quoted literal, e.g. '03/05/24 14:30:00.000'
     */
    String formatDate(Date date)
    {
        // A new formatter per call, because SimpleDateFormat keeps mutable state and cannot be
        // shared between threads. The year is written with two digits.
        return "'" + new SimpleDateFormat("MM/dd/yy HH:mm:ss.SSS").format(date) + "'";
    }
}
