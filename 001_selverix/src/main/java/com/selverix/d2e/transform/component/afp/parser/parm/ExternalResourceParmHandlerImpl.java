/*
 * Instantiable ExternalResourceParmHandler that adds nothing, so externalResource starts empty.
 */
package com.selverix.d2e.transform.component.afp.parser.parm;

public class ExternalResourceParmHandlerImpl extends ExternalResourceParmHandler {

	public ExternalResourceParmHandlerImpl() {
		super();
	}

}
