package com.selverix.d2e.transform.common.xft.parm;

import com.selverix.d2e.parm.ParmException;

/**
 * <p>
 * A list of one or more <code>XftIdentifier</code>s.
 * </p>
 * 
 */
public class XftIdentifierList extends com.selverix.d2e.transform.common.xft.parm.IdentificationProcessParmHandler {

    /**
     * Sets the identifier type to {@link IdentifierType#END}.
     */
    public void setLogAction() throws ParmException {
        // The log action maps to IdentifierType.END here, not to a separate value.
        super.setIdentifierType(IdentifierType.END);
    }

    /**
     * Sets the identifier type to {@link IdentifierType#START}.
     */
    public void setIgnoreAction() throws ParmException {
        // The ignore action maps to IdentifierType.START.
        super.setIdentifierType(IdentifierType.START);
    }

    /**
     * This method will search through this IdentifierList of XftIdentifiers and
     * return true if any of these Identifiers have a locatorName that corresponds
     * to the parameter passed in.
     * 
     * @param locatorName String - the locatorName to search for.
     * @return true if any of these Identifiers match the passed in parameter
     */
    public boolean hasLocatorName(String locatorName) {
        boolean foundLocatorName = false;

        for (int j = 0; j < getIdentifiersCount(); j++) {
            // Every identifier must be an IdentifierBase with a non-null locatorName, or this
            // throws; the match is case-sensitive, and a null argument never matches.
            if (((IdentifierBase) getIdentifier(j)).getLocatorName().equals(locatorName)) {
                foundLocatorName = true;
                break;
            }
        }

        return foundLocatorName;
    }

}
