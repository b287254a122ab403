/*
 * Position handler that reuses ResGroupOptionParmHandler unchanged.
 */
package com.selverix.d2e.transform.component.afp.parser.parm;

public class PositionParmHandler extends ResGroupOptionParmHandler {

	public PositionParmHandler() {
		super();
	}

}
