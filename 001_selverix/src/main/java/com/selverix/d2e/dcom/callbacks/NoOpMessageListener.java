/*
 * MessageListener whose handler does nothing, for callers that need a listener but ignore message
 * events.
 */
package com.selverix.d2e.dcom.callbacks;

import com.linar.jintegra.AutomationException;

import java.io.IOException;

public class NoOpMessageListener implements MessageListener {

	@Override
	public void onMessageReceived(MessageEvent event) throws IOException, AutomationException {
		;
	}

}
