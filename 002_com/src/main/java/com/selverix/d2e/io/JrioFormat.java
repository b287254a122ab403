/*
 * Maps numeric record-format codes to format strings. getFormatString gives the blocked form that
 * the record I/O layer is said to support: 1 and 2 give "FB", 3 and 4 give "VB", and any other
 * code gives null, with a level-9 debug note when a code is converted. ConvertFormatIntToString
 * gives the plain name for each code instead.
 */
package com.selverix.d2e.io;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

public class JrioFormat
{
    private static final DebugContext m_dc =  Debug.getDC("com.selverix.d2e.io.JrioFormat");
    private static final DebugContext m_dcGetFormatString =  Debug.getDC(m_dc, "getFormatString");

    public JrioFormat()
    {}

    /**
     * Callers must handle null for any code outside 1 to 4; codes 1 and 2 both give "FB", so the
     * result cannot tell F from FB.
     */
    public static String getFormatString(int format)
    {
        m_dcGetFormatString.entry();
        switch (format)
        {
            case 1:
                if (m_dcGetFormatString.isEnabled(9))
                {
                    m_dcGetFormatString.log(9,"the real block size may not equal to the size passed in project file !");
                }
                return "FB";
            case 2:
                if (m_dcGetFormatString.isEnabled(9))
                {
                    m_dcGetFormatString.log(9,"jrio only support FB format, so convert F to FB");
                }
                return "FB";
            case 3:
                if (m_dcGetFormatString.isEnabled(9))
                {
                    m_dcGetFormatString.log(9,"jrio only support V format, so convert V to VB");
                }
                return "VB";
            case 4:
                return "VB";
            default:
                return null;
        }
    }

    /**
     * Converts an IO format integer to its corresponding string representation.
     * <br><br>
     * 1 :  FB<br>
     * 2 :  F<br>
     * 3 :  V<br>
     * 4 :  VB
     *
     * @param  format  the "int" value of the format.
     * @return the "String" value of the format.
     */

    public static String ConvertFormatIntToString(int format) {

        m_dcGetFormatString.entry();

        switch (format) {
            case 1:
                return "FB";
            case 2:
                return "F";
            case 3:
                return "V";
            case 4:
                return "VB";
            // Unlike getFormatString, an unknown code gives readable text rather than null, so
            // this method never returns null.
            default:
                return "Undefined format";
        }

    }



}
