package com.selverix.d2e.xdc.component.tleindexer.parm;

import java.util.Iterator;
import java.util.Vector;

/**
 * A convienence class for agregating all members of FieldNames Parm object
 */
public class TleIndexerFieldNamesHandler extends TleIndexerParmHandler {
	
	/**
	 * Returns the field names in list order, which is the order the TLEs are written; an empty
	 * list gives an empty Vector, never null.
	 */
	public Vector collectFieldNames() {
		Vector rc = new Vector();
		Iterator it = fieldNames.iterator();
		while ( it.hasNext() ) {
			// The cast throws ClassCastException if anything other than an fnd was added to
			// fieldNames.
			fnd fni = (fnd) it.next();
			rc.add(fni.getFieldName());			
		}
		return rc;
	}
}
