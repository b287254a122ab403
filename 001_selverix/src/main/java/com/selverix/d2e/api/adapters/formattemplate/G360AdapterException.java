/*
 * Checked exception that G360Adapter throws when a template, input or project cannot be opened or
 * processed.
 */
package com.selverix.d2e.api.adapters.formattemplate;

import com.selverix.d2e.exceptions.SelverixException;

public class G360AdapterException extends SelverixException {
	public G360AdapterException ( String message ) {
	    super(null, message);
	}
	
	public G360AdapterException ( String message, Exception cause ) {
	    // The superclass takes the cause first and the message second.
	    super(cause, message);
	}
}
