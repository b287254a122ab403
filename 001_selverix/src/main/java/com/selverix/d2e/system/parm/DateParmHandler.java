package com.selverix.d2e.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.IntegerParser;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * Abstract base for a day/month/year parameter node, defaulting to 1/1/2002. Each field is
 * range-checked on its own, so combinations such as day 31 in month 2 are accepted.
 */
abstract public class DateParmHandler extends ParmHandler {
    // Primitives
    static final PropertyInfo dayProperty = PropertyInfo.newInt(
            "Day", 0, "1", "");
    static final PropertyInfo monthProperty = PropertyInfo.newInt(
            "Month", 0, "1", "");
    static final PropertyInfo yearProperty = PropertyInfo.newInt(
            "Year", 0, "2002", "");


    // Debug variables
    private static final DebugContext initDebug = Debug
            .getDC("com.selverix.d2e.system.parm.DateParmHandler.init");
    private static final DebugContext setParmByNameDebug = Debug
            .getDC("com.selverix.d2e.system.parm.DateParmHandler.setParmByName");
    private static final DebugContext writeXmlDebug = Debug
            .getDC("com.selverix.d2e.system.parm.DateParmHandler.writeXml");
    private static final DebugContext toStringDebug = Debug
            .getDC("com.selverix.d2e.system.parm.DateParmHandler.toString");
    private static final DebugContext cloneDebug = Debug
            .getDC("com.selverix.d2e.system.parm.DateParmHandler.clone");
    private static final DebugContext getDayDebug = Debug
            .getDC("com.selverix.d2e.system.parm.DateParmHandler.getDay");
    private static final DebugContext setDayDebug = Debug
            .getDC("com.selverix.d2e.system.parm.DateParmHandler.setDay");
    private static final DebugContext parseDayDebug = Debug
            .getDC("com.selverix.d2e.system.parm.DateParmHandler.parseDay");
    private static final DebugContext getMonthDebug = Debug
            .getDC("com.selverix.d2e.system.parm.DateParmHandler.getMonth");
    private static final DebugContext setMonthDebug = Debug
            .getDC("com.selverix.d2e.system.parm.DateParmHandler.setMonth");
    private static final DebugContext parseMonthDebug = Debug
            .getDC("com.selverix.d2e.system.parm.DateParmHandler.parseMonth");
    private static final DebugContext getYearDebug = Debug
            .getDC("com.selverix.d2e.system.parm.DateParmHandler.getYear");
    private static final DebugContext setYearDebug = Debug
            .getDC("com.selverix.d2e.system.parm.DateParmHandler.setYear");
    private static final DebugContext parseYearDebug = Debug
            .getDC("com.selverix.d2e.system.parm.DateParmHandler.parseYear");

    
    /**
     * Lower case here, while getParmDefaultNode() returns "Date", which is the name toWriter()
     * uses as its fallback.
     */
    public static final String DEFAULT_NODE_NAME = "date";

    private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

    // Status variables - Primatives
    protected int day;
    protected int month;
    protected int year;

    /**
     * ParmInfo describing this ParmHandler
     */
    public static final DateParmInfo parmInfo = new DateParmInfo();

    public DateParmHandler() {
        init();
    }

    public void init() {
        DebugContext dc = initDebug;
        dc.entry();
        super.init();

        // Initialize primatives
        this.day = 1;
        this.month = 1;
        this.year = 2002;

        dc.exit();
    }

    /**
     * Sets a parameter by name
     * 
     * @param name
     *            A String containing the parameter name.
     * @param value
     *            A String containing the parameter value.
     */
    public void setParmByName(String name, String value) throws ParmException {
        DebugContext dc = setParmByNameDebug;
        dc.entry();
        
        if (dc.isEnabled(5))
            dc.log(5, "name=" + name + " : value="
                    + value);        
        
        if (name.equalsIgnoreCase("Day")) {
            parseDay(value);
        } else if (name.equalsIgnoreCase("Month")) {
            parseMonth(value);
        } else if (name.equalsIgnoreCase("Year")) {
            parseYear(value);
        } else {
            super.setParmByName(name, value);
        }

        dc.exit();
    }

    /**
     * Writes this ParmHandler to an IParmObjectWriter output stream in the form
     * of a parmfile
     * 
     * @param out
     *            An implementation of interface IParmObjectWriter
     * @param withClassAtts
     *            Not used; class attributes are never written
     * @param nodeName
     *            The node text to be written. If this is null, the default for
     *            this class is used
     */
    public void toWriter(IParmObjectWriter out, boolean withClassAtts,
            String nodeName) throws IOException {
        String node = ((nodeName == null) || (nodeName.length() == 0) ? getParmDefaultNode()
                : nodeName);

        out.setWritingTips(writingTips);
        
        // withClassAtts is ignored, so no class attribute is ever written for a date.
        out.startElement(node);

        writePrimatives(out);
        writeObjects(out);

        out.endElement(node);
    }

    protected void writePrimatives(IParmObjectWriter out) throws IOException {
        boolean wd = out.wantsDefaults();

        // Day
        if (wd || (!isDayDefault())) {
            out.writePrimativeAsAttribute("day", Integer.toString(getDay()));
        }
        // Month
        if (wd || (!isMonthDefault())) {
            out.writePrimativeAsAttribute("month", Integer.toString(getMonth()));
        }
        // Year
        if (wd || (!isYearDefault())) {
            out.writePrimativeAsAttribute("year", Integer.toString(getYear()));
        }
        super.writePrimatives(out);
    }

    protected void writeObjects(IParmObjectWriter out) throws IOException {
        // The result is discarded, so this call does not change what the parent writes.
        out.wantsDefaultObjects();
        super.writeObjects(out); // write out the sub-objects
    }

    /**
     * Tests whether or not this ParmHandler is in the default state.
     * 
     * @return A boolean indicating whether or not this ParmHandler is in the
     *         default state.
     */
    public boolean isDefault() {
        if (!isDayDefault())
            return false;
        if (!isMonthDefault())
            return false;
        if (!isYearDefault())
            return false;
        return super.isDefault();
    }

    /**
     * Returns a boolean indicating whether or not the two objects are
     * equivalent.
     * 
     * @param o
     *            The object to compare to this one.
     * @return A boolean indicating whether or not the supplied Object is
     *         equivalent to this Object.
     */
    public boolean equals(Object o) {
        if (o == null)
            return false;
        if (!(o instanceof DateParmHandler))
            return false;
        DateParmHandler target = (DateParmHandler) o;
        if (this.day != target.day)
            return false;
        if (this.month != target.month)
            return false;
        if (this.year != target.year)
            return false;
        return super.equals(o);
    }

    /**
     * Returns this ParmHandler written into a String as a report.
     * 
     * @return A String containing this ParmHandler written into a String as a
     *         report.
     */
    public String toReportString(int indLevel) {
        return (toReportString(indLevel, new StringBuffer()).toString());
    }

    public StringBuffer toReportString(int indLevel, StringBuffer out) {
        DebugContext dc = toStringDebug;
        dc.entry();
        fillWithIndentation(out, indLevel);
        out.append("Day = ");
        out.append(getDay());
        out.append(LINE_SEPARATOR);
        fillWithIndentation(out, indLevel);
        out.append("Month = ");
        out.append(getMonth());
        out.append(LINE_SEPARATOR);
        fillWithIndentation(out, indLevel);
        out.append("Year = ");
        // Like the cache report, nothing separates the year from what the parent appends next.
        out.append(getYear());
        super.toReportString(indLevel, out);        
        dc.exit();
        return out;
    }

    /**
     * Creates and returns a copy of this Object.
     * 
     * @return A copy of this Object
     */
    public Object clone() throws CloneNotSupportedException {
        DebugContext dc = cloneDebug;
        dc.entry();

        DateParmHandler clone = null;

        clone = (DateParmHandler) super.clone();

        dc.exit();
        return clone;
    }

    /**
     * Returns the day.
     * 
     * @return The day of the month
     */
    public int getDay() {
        DebugContext dc = getDayDebug;
        dc.entry();

        int value = this.day;

        dc.exit(value);
        return value;
    }

    public void setDay(int value) throws ParmException {
        DebugContext dc = setDayDebug;
        dc.entry();

        if (dc.isEnabled(5))
            dc.log(5, "value = " + value);
        
        // Validate the value here first and throw an exception
        if (value < 1 || value > 31)
            throw new ParmException(new ParmMessage(
                    ParmMessageID.INVALID_MINMAX, "Day", new Integer(value),
                    new Integer(1), new Integer(31)));
        this.day = value;

        dc.exit();
    }

    private void parseDay(String value) throws ParmException {
        DebugContext dc = parseDayDebug;
        dc.entry();

        try {
            setDay(IntegerParser.parseInt(value));
        } catch (NumberFormatException ex) {
            throw new ParmException(new ParmMessage(
                    ParmMessageID.INVALID_INT, "Day", value));
        }
        dc.exit();
    }

    private boolean isDayDefault() {
        boolean def = (this.day == 1);
        return def;
    }

    /**
     * Returns the month.
     * 
     * @return The month of the year
     */
    public int getMonth() {
        DebugContext dc = getMonthDebug;
        dc.entry();

        int value = this.month;

        dc.exit(value);
        return value;
    }

    public void setMonth(int value) throws ParmException {
        DebugContext dc = setMonthDebug;
        dc.entry();

        if (dc.isEnabled(5))
            dc.log(5, "value = " + value);
        
        // Validate the value here first and throw an exception
        if (value < 1 || value > 12)
            throw new ParmException(new ParmMessage(
                    ParmMessageID.INVALID_MINMAX, "Month", new Integer(value),
                    new Integer(1), new Integer(12)));
        this.month = value;

        dc.exit();
    }

    private void parseMonth(String value) throws ParmException {
        DebugContext dc = parseMonthDebug;
        dc.entry();

        try {
            setMonth(IntegerParser.parseInt(value));
        } catch (NumberFormatException ex) {
            throw new ParmException(new ParmMessage(
                    ParmMessageID.INVALID_INT, "Month", value));
        }
        dc.exit();
    }

    private boolean isMonthDefault() {
        boolean def = (this.month == 1);
        return def;
    }

    /**
     * Returns the year.
     * 
     * @return The year
     */
    public int getYear() {
        DebugContext dc = getYearDebug;
        dc.entry();

        int value = this.year;

        dc.exit(value);
        return value;
    }

    public void setYear(int value) throws ParmException {
        DebugContext dc = setYearDebug;
        dc.entry();

        if (dc.isEnabled(5))
            dc.log(5, "value = " + value);
        
        // Validate the value here first and throw an exception
        if (value > 9999)
            throw new ParmException(new ParmMessage(
                    ParmMessageID.INVALID_MAX, "Year", new Integer(value),
                    new Integer(9999)));
        this.year = value;

        dc.exit();
    }

    private void parseYear(String value) throws ParmException {
        DebugContext dc = parseYearDebug;
        dc.entry();

        try {
            // Parse failures become INVALID_INT, while range failures from setYear keep their own
            // MIN, MAX or MINMAX message.
            setYear(IntegerParser.parseInt(value));
        } catch (NumberFormatException ex) {
            throw new ParmException(new ParmMessage(
                    ParmMessageID.INVALID_INT, "Year", value));
        }
        dc.exit();
    }

    private boolean isYearDefault() {
        boolean def = (this.year == 2002);
        return def;
    }

    /**
     * Returns the value for the parameter with the supplied name as a String.
     * 
     * @param name
     *            A String containing the parameter name.
     * @return A String containing the parameter value.
     */
    public Object getParmByName(String name) {
        Object value = null;

        // Values come back as decimal strings. For example, year 2002 is returned as "2002".
        if (name.equalsIgnoreCase("day")) {
            value = (this.day + "");
        } else if (name.equalsIgnoreCase("month")) {
            value = (this.month + "");
        } else if (name.equalsIgnoreCase("year")) {
            value = (this.year + "");
        }

        if (value == null) {
            value = super.getParmByName(name);
        }
        return value;
    }

    /**
     * Returns the IParmInfo object for this ParmHandler.
     * 
     * @return The IParmInfo object for this ParmHandler.
     */
    public IParmInfo getParmInfo() {
        return parmInfo;
    }

    /**
     * Returns the IParmInfo object for the property with the supplied name.
     * 
     * @param name
     *            A String containing the name of the parm
     * @return IParmInfo The PropertyInfo object for the property with the
     *         supplied name
     */
    public PropertyInfo getParmInfoByName(String name) {
        PropertyInfo info = null;

        if (name.equalsIgnoreCase("day")) {
            info = dayProperty;
        } else if (name.equalsIgnoreCase("month")) {
            info = monthProperty;
        } else if (name.equalsIgnoreCase("year")) {
            info = yearProperty;
        }
        if (info == null) {
            info = super.getParmInfoByName(name);
        }
        return info;
    }

    /**
     * Indicates whether a parm handler is using standard parm handler style.
     */
    public boolean isStandardStyle() {
        return false;
    }

    /**
     * Returns the ParmHandler by the specified name. If the name is not for
     * the extending class it delegates the request to the parent.
     * 
     * @param name
     *            The name of the parm to get
     */
    public ParmHandler getParmObjectByName(String name) {
        ParmHandler parm = null;

        // parm is always null here, so the lookup is wholly delegated to the parent.
        if (parm == null) {
            parm = super.getParmObjectByName(name);
        }
        return parm;
    }

    /**
     * Sets the known objects onto the ParmHandler with the specified name.
     * 
     * @param name
     *            The name of the parm to set
     * @param child
     *            The ParmHandler to set
     */
    public void applyParmObjectByName(String name, ParmHandler child)
            throws ParmException {
        super.applyParmObjectByName(name, child);
    }

    /**
     * Returns the default node text to be used for creating parm nodes.
     * 
     * @return The default node text to be used in a parm file.
     */
    public String getParmDefaultNode() {
        return "Date";
    }
    
}
