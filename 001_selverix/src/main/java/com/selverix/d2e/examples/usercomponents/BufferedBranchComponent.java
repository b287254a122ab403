package com.selverix.d2e.examples.usercomponents;

import com.selverix.d2e.transform.common.xif.XifBinder;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.xdc.common.BufferedComponent;
import com.selverix.d2e.xdc.common.ComponentKind;
import com.selverix.d2e.xdc.common.ConnectableComponent;

import java.util.ArrayList;

/**
 Passes every incoming event on to the consumers and tells the manager that it is
 finished on a null event or at end of file.
 */
public class BufferedBranchComponent extends BufferedComponent
{
	/**
	 * Forwards each event to all consumers and asks the manager to finish this component on a null
	 * event or an end-of-file page.
	 */
	private static final DebugContext branchDebug = Debug.getDC("com.selverix.d2e.xdc.component.psg.BufferedSimpleBranch");
	private static final DebugContext processEventDebug2 = Debug.getDC("com.selverix.d2e.xdc.component.psg.BufferedSimpleBranch.processEvent");
	private static final DebugContext initDebug2 = Debug.getDC("com.selverix.d2e.xdc.component.psg.BufferedSimpleBranch.init");

	public void processEvents(ArrayList eventList, ConnectableComponent source)
	{
		consumers.toArray();
		DebugContext processEventDebug2 = BufferedBranchComponent.processEventDebug2;
		processEventDebug2.entry();
		Object eventArray[] = eventList.toArray();
		for (int i = 0; i < eventArray.length; i++)
		{
			System.out.println("event: " + i);
			// each event from eventlist is ComponentKind
			ComponentKind eventObject = (ComponentKind) eventArray[i];
			// A null event is logged as "null" here when this debug context is
			// enabled, before the null check below.
			if (processEventDebug2.isEnabled())
				processEventDebug2.log(9, String.valueOf(eventObject), source.toString());
			// The event is sent before the exit check, so the null or end-of-file event itself
			// still reaches the consumers.
			sendEvent( eventObject );
			if ( eventObject == null )
			{
				System.out.println("event is null") ;
				// exit condition
				manager.componentFinished( this );
			}
			else if ( eventObject.getKind() == ComponentKind.BINDER_TYPE )
			{
				XifBinder binder = (XifBinder)eventObject ;
				if ( binder.getBinderType() == XifBinder.PAGE )
				{
					XifPage pageBinder = (XifPage) binder ;
					if( pageBinder.isEndOfFile())
					{
						System.out.println("End of file") ;
						// exit condition
						manager.componentFinished( this );
					}
				}
			}
			
		}
		System.out.println("Component is finished...exiting") ;
		processEventDebug2.exit();
	}

	public String getDescription()
	{
		return "Allows a single source to be connected to multiple outputs" ;
	}

	public String getTypeName()
	{
		return "BufferedSimpleBranch";
	}

	public int getConsumerCount()
	{
		return 0;
	}

	public int getMaxProducers()
	{
		return 1 ;
	}
}
