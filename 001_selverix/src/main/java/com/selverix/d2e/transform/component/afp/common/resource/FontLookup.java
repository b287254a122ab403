/*
 * Declares one lookup that resolves a font from a library name and a local font name, throwing
 * ResourceException when it fails.
 */
package com.selverix.d2e.transform.component.afp.common.resource;

import com.selverix.d2e.resource.ResourceException;
import com.selverix.d2e.transform.component.afp.common.font.AfpXifFont2;

public interface FontLookup {

	AfpXifFont2 lookupFont(String libraryName, String fontLocalName)
		throws ResourceException;
}
