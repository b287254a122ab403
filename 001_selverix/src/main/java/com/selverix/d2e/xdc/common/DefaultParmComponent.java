/*
 * Parameter handler whose lookups by name fall back to the inherited fdMfct handler and the
 * fdMfctProperty info when the parent finds nothing, so a lookup returns null only if that
 * fallback is null.
 */
package com.selverix.d2e.xdc.common;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;

public class DefaultParmComponent extends XdcMfctParmHandler {
    public ParmHandler getParmObjectByName(String propName) {
        ParmHandler result = null;
        result = super.getParmObjectByName(propName);
        if (result == null) {
            result = (ParmHandler) super.fdMfct;
        }
        return result;
    }

    public final PropertyInfo getParmInfoByName(String propName) {
        PropertyInfo temp = null;
        temp = super.getParmInfoByName(propName);
        if (temp == null) {
            temp = XdcMfctParmHandler.fdMfctProperty;
        }
        return temp;
    }
}
