/*
 * SystemStopListener whose handler has an empty body, so every stop event it receives is
 * discarded.
 */
package com.selverix.d2e.dcom.callbacks;

import com.linar.jintegra.AutomationException;

import java.io.IOException;

public class NoOpSystemStopListener implements SystemStopListener {

	@Override
	public void onSystemStopped(SystemStopEvent theEvent) throws IOException, AutomationException {
	}

}
