package com.selverix.d2e.transform.common.xft.parm;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 *
 * Extension of XftTableFieldParmHandler that adds utility methods.
 *
 */
public class TableFieldParm
    extends XftTableFieldParmHandler {

    private static final DebugContext startIdentifierContext =
        Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTableFieldParm.getStartIdentifier");

    private static final DebugContext endIdentifierContext =
        Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTableFieldParm.getEndIdentifier");

    private static final DebugContext thresholdUsageContext =
        Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTableFieldParm.getThresholdUsage");

    private static final DebugContext locatorUsageContext =
        Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTableFieldParm.getLocatorUsage");

    public TableFieldParm() {
        super();
    }

    /**
     * Get the start identifier for this table region.
     *
     * @return the start identifier.
     */
    public XftIdentifierList getStartIdentifier() {
        startIdentifierContext.entry();

        // Returns the first START list found; later START lists are ignored, and null means none.
        for (int jj = 0; jj < getTableIdentifiersCount(); jj++) {
            XftIdentifierList identifier = getTableIdentifiers(jj);
            if (identifier.getIdentifierType().equals(IdentifierType.START)) {
                startIdentifierContext.exit(identifier);
                return identifier;
            }
        }
        startIdentifierContext.exit(null);
        return null;
    }

    /**
     * Get the end identifier for this table region.
     *
     * @return the end identifier.
     */
    public XftIdentifierList getEndIdentifier() {
        endIdentifierContext.entry();

        // Returns the first END list found, or null when there is none.
        for (int jj = 0; jj < getTableIdentifiersCount(); jj++) {
            XftIdentifierList identifier = getTableIdentifiers(jj);
            if (identifier.getIdentifierType().equals(IdentifierType.END)) {
                endIdentifierContext.exit(identifier);
                return identifier;
            }
        }
        endIdentifierContext.exit(null);
        return null;
    }

    /**
     * Get a readable list of columns in this table that use the specified threshold.
     *
     * @param thresholdName name of the threshold that is of interest
     *
     * @return the diagnostic string that describes usage.
     */
    public String describeIdentifierColumns(String thresholdName) {
        thresholdUsageContext.entry();

        StringBuffer returnValue = new StringBuffer();
        boolean found = false;
        java.util.Enumeration columnNames = getColumnsKeys();
        while (columnNames.hasMoreElements()) {
            XftColumnParmHandler ch = getColumnByKey(
                (java.lang.String) columnNames.nextElement());
            // Each column must have a non-null threshold name, otherwise this throws.
            if (ch.getColumnThresholdName().equals(thresholdName)) {
                returnValue.append("\t\t\tColumn: ");
                returnValue.append(ch.getName18());
                returnValue.append("\n");
                found = true;
            }
        }

        // The table header is prepended only when a column matched, so no match yields an empty
        // string.
        if (found) {
            returnValue.insert(0,
                "\t\tTable:" + this.getName() + "\n");
        }

        thresholdUsageContext.exit();
        return returnValue.toString();
    }

    /**
     * Get a readable list of locations in this table that use the specified identifier.
     *
     * @param identifierName name of the identifier that is of interest
     *
     * @return the diagnostic string that describes usage.
     */
    public String describeUsage(String identifierName) {
        locatorUsageContext.entry();

        StringBuffer returnValue = new StringBuffer();
        XftFieldProperties field;

        // A table lacking a start or end list skips the check for that list.
        XftIdentifierList startIdentifier = getStartIdentifier();
        if (startIdentifier != null && startIdentifier.hasLocatorName(identifierName)) {
            returnValue.append("(StartIdentifier)");
        }

        XftIdentifierList endIdentifier = getEndIdentifier();
        if (endIdentifier != null && endIdentifier.hasLocatorName(identifierName)) {
            returnValue.append("(EndIdentifier)");
        }

        field = (XftFieldProperties) this.getField();
        if (field.getFieldPositioner().hasEntryNamed(identifierName)) {
            returnValue.append("(Positioner)");
        }

        // Output such as "\t\tTable:T (StartIdentifier)(Positioner)\n" appears only when something
        // matched.
        if (returnValue.length() > 0) {
            returnValue.insert(0,
                "\t\tTable:" + getName() + " ");
            returnValue.append("\n");
        }

        locatorUsageContext.exit();
        return returnValue.toString();
    }

}
