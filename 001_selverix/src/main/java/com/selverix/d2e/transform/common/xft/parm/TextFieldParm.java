package com.selverix.d2e.transform.common.xft.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

public class TextFieldParm
    extends TextFieldBase {

    private static final DebugContext thresholdUsageContext =
        Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTextFieldParm.getThresholdUsage");

    private static final DebugContext locatorUsageContext =
        Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTextFieldParm.getLocatorUsage");

    public TextFieldParm() {
        super();
    }

    /**
     * The key becomes the pair name and the value the pair value of a new qt setting.
     */
    public void addField(String key, String value) throws ParmException {
        qt added = new qt();
        added.setName(key);
        added.setValue(value);
        putValidationSettings(added);
    }

    /**
     * If this field uses the specified threshold, return a line naming
     * the field. Otherwise, return an empty string.
     *
     * @param thresholdName name of the threshold that is of interest
     *
     * @return the line naming this field, if it uses the threshold, or empty string.
     */
    public String describeIfMatching(String thresholdName) {
        thresholdUsageContext.entry();

        // The exit is logged before the comparison, so it records no result.
        thresholdUsageContext.exit();
        // A null threshold name on this field throws rather than returning an empty string.
        if (getThresholdName().equals(thresholdName))
            return "\t\tField: " + getName() + "\n";
        return "";
    }

    /**
     * Get a readable list of locations in this field that use the specified identifier.
     *
     * @param identifierName name of the identifier that is of interest
     *
     * @return the diagnostic string that describes usage.
     */
    public String describeUsage(String identifierName) {
        locatorUsageContext.entry();

        StringBuffer returnValue = new StringBuffer();
        XftFieldProperties field;

        if (getFieldIdentifier().hasLocatorName(identifierName)) {
            returnValue.append("(Identifier)");
        }

        field = (XftFieldProperties) this.getField();
        if (field.getFieldPositioner().hasEntryNamed(identifierName)) {
            returnValue.append("(Positioner)");
        }

        // Example output "\t\tField:F (Identifier)\n"; an unused identifier yields an empty
        // string.
        if (returnValue.length() > 0) {
            returnValue.insert(0,
                "\t\tField:" + getName() + " ");
            returnValue.append("\n");
        }

        locatorUsageContext.exit();

        return returnValue.toString();
    }

}
