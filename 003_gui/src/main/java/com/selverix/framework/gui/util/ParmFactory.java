package com.selverix.framework.gui.util;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.framework.exceptions.GenericRuntimeException;
import com.selverix.framework.util.parmobject.ParmObjectReader;

/**
 * Creates parm objects from their XML files; the handler class is the one the file's root element
 * names.
 */
public class ParmFactory {

    private ParmFactory() {
    }

    /**
     * Reads the parm object in the file; a file that does not parse throws.
     */
    public static ParmHandler newParm(String file) {
        try {
            // Any exception, checked or unchecked, is wrapped in an unchecked one that names the
            // file and keeps the cause.
            return ParmObjectReader.importParmObject(file, null, null);
        } catch (Exception ex) {
            throw new GenericRuntimeException("Can't read parm object " + file, ex);
        }
    }
}
