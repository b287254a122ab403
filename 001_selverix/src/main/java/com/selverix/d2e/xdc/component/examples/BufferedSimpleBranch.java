/*
 * Passes each event in an input batch to the inherited sendEvent, then tells the manager the
 * component has finished when the event is null or is an end-of-file page. Because sending comes
 * before that check, the terminating event still goes downstream.
 */
package com.selverix.d2e.xdc.component.examples;

import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.common.xif.XifBinder;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.xdc.common.ComponentKind;
import com.selverix.d2e.xdc.common.OneToManyComponent;
import com.selverix.d2e.xdc.common.ConnectableComponent;

import java.util.ArrayList;

/**
 * This is a simple component that takes one input and sends it to
 * multiple outputs.
 */
public class BufferedSimpleBranch extends OneToManyComponent {
	private static final DebugContext classDebug  = Debug.getDC("com.selverix.d2e.xdc.component.psg.BufferedSimpleBranch");
	private static final DebugContext processEventDebug = Debug.getDC("com.selverix.d2e.xdc.component.psg.BufferedSimpleBranch.processEvent");
	private static final DebugContext initDebug        = Debug.getDC("com.selverix.d2e.xdc.component.psg.BufferedSimpleBranch.init");
	
	/**
	 * This constructor is the typical one used by the component manager.
	 */
	public BufferedSimpleBranch() {
	   	super();
	}
	

	public void processEvents(ArrayList inputEvents, ConnectableComponent caller) {
		Object[] items = consumers.toArray();
		DebugContext dc = processEventDebug;
		dc.entry();

		Object[] events = inputEvents.toArray();
		for (int i = 0; i < events.length; i++) {
		    System.out.println("event: " + i);
			// Every element of inputEvents must be a ComponentKind or null, or this cast throws
			// ClassCastException.
			ComponentKind event = (ComponentKind) events[i];
			if (dc.isEnabled()) {
				// When logging is enabled, caller must not be null, because toString is called on
				// it.
				dc.log(9,String.valueOf(event), caller.toString());
			}
				sendEvent(event);
			if (event == null) {
				
				System.out.println("event is null");
				manager.componentFinished(this);
			} else if (event.getKind() == ComponentKind.BINDER_TYPE) {
				XifBinder eventContainer = (XifBinder) event;
				// The PAGE test short-circuits, so only page binders reach the XifPage cast.
				if (eventContainer.getBinderType() == XifBinder.PAGE && ((XifPage)eventContainer).isEndOfFile()) {
					System.out.println("End of file");
					manager.componentFinished(this);
				}
		}
	}
		// This prints after every batch, even when no terminating event was seen.
		System.out.println("Component is finished...exiting");

		dc.exit();
	}
	


	

	public String getDescription() {
		
	
		return "Allows a single source to be connected to multiple outputs";
	}

	public String getTypeName() {
		return "BufferedSimpleBranch";
	}
}
