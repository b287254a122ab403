/*
 * Sits in a component chain, printing document, section, field and consumer details as events pass
 * through and forwarding each event unchanged to its consumers. processEvents sorts events by
 * kind. Binders go to handleBinderEvent, which passes page binders on to handleDataEvent, and
 * XftEvent objects go to handleDocumentEvent; every branch ends in sendEvent. A null event or an
 * end-of-file page is forwarded and then reported to the manager as finished. documentStart and
 * sectionName keep the last names seen across calls.
 */
package com.selverix.d2e.examples.usercomponents;

import com.selverix.jobs.SelverixJob;
import com.selverix.d2e.parm.ComponentParmHandler;
import com.selverix.d2e.transform.common.pagefilter.XftEvent;
import com.selverix.d2e.transform.common.xif.ConfigNode;
import com.selverix.d2e.transform.common.xif.EndOfDocumentBinder;
import com.selverix.d2e.transform.common.xif.XifBinder;
import com.selverix.d2e.transform.common.xif.XifDocument;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.xdc.common.BufferedComponent;
import com.selverix.d2e.xdc.common.Component;
import com.selverix.d2e.xdc.common.ComponentApi;
import com.selverix.d2e.xdc.common.ComponentKind;
import com.selverix.d2e.xdc.common.ApplicationParmHandler;
import com.selverix.d2e.xdc.common.ConnectableComponent;
import com.selverix.d2e.xdc.common.XdcApplication;

import java.util.ArrayList;

/**
 Prints document, section and field information from the events passed to
 processEvents and forwards every event to the consumers.
 */

public class ExampleComponent extends BufferedComponent
{
	/**
	 * Counts the records built by createRecord. It is incremented before use, so the first id is
	 * 00000001.
	 */
	private int recordCounter = 0;
	/**
	 * This one shared instance is sent after every record built by createRecord; no new binder is
	 * made each time.
	 */
	private EndOfDocumentBinder tempBuffer = new EndOfDocumentBinder() ;
	String documentStart = "" ;
	String sectionName = "" ;

	public String getDescription()
	{
		return "Component Example";
	}

	public String getTypeName()
	{
		return "ComponentExample";
	}

	public void processEvents(ArrayList eventList, ConnectableComponent source)
	{
		Object eventArray[] = eventList.toArray();
		for (int i = 0; i < eventArray.length; i++)
		{
			System.out.println("event: " + i);
			ComponentKind eventObject = (ComponentKind) eventArray[i];
			// A null event is forwarded before componentFinished so consumers see the end too. The
			// loop still goes on over any later events in the same list.
			if(eventObject == null)
			{
				// exit condition
				sendEvent( eventObject );
				manager.componentFinished(this);
			}
			else if(eventObject.getKind() == ComponentKind.BINDER_TYPE)
			{
				handleBinderEvent(eventObject);
			}
			else if(eventObject.getKind() == ComponentKind.EVENT_TYPE)
			{
				handleDocumentEvent((XftEvent) eventObject);
			}
			else{
				// Events of any other kind pass through without being printed.
				sendEvent( eventObject );
			}
		}
		System.out.println("Component is finished...exiting") ;
	}
	private void handleBinderEvent(ComponentKind eventObject)
	{
		System.out.println("Have a binder event" );
		XifBinder binder = (XifBinder) eventObject;
		// Page binders are the only binder type not forwarded here; handleDataEvent forwards them
		// instead.
		if (binder.getBinderType() == XifBinder.DOCUMENT)
		{
			XifDocument documentBinder = (XifDocument) binder;
			String documentName = documentBinder.toString();
			System.out.println("Document: " + documentName) ;
			sendEvent( eventObject );
		}
		else if (binder.getBinderType() == XifBinder.END_OF_DOCUMENT)
		{
			sendEvent( eventObject );
		}
		else if (binder.getBinderType() == XifBinder.PAGE)
		{
			handleDataEvent(eventObject);
		}
		else
		{
			sendEvent( eventObject );
		}
	}
	private void handleDataEvent(ComponentKind eventObject)
	{
		XifPage pageBinder = (XifPage) eventObject;
		
		if (pageBinder.isEndOfFile())
		{
			// 		exit condition
			sendEvent( eventObject );
			// This runs after the end-of-file page has been forwarded and before
			// componentFinished, listing every consumer.
			printComponentNames();
			manager.componentFinished(this);			
		}
		else
		{
			ConfigNode pageGroup = pageBinder.getPageGroup();
			int pageindex = pageBinder.getPageIndex();
			// Climbs from the page's group toward the root while the group's level equals the page
			// index. It stops at null, at ConfigNode.EMPTY, or at the first level that differs.
			while((pageGroup != ConfigNode.EMPTY)&& (pageGroup != null)&&(pageGroup.getLevel() == pageindex))
			{
				pageGroup = pageGroup.getParent();
			}
			// just send off the page binder otherwise
			sendEvent( eventObject );
		}
	}
	private void handleDocumentEvent(XftEvent documentObject)
	{
		// Codes 2, 3, 4, 5 and 11 choose what is printed; any other code is only forwarded at the
		// end.
		if(documentObject.getKind2() == 2) {
		    documentStart = documentObject.getDocumentName();
		    System.out.println("Document start: " + documentStart) ;
		}
		else if(documentObject.getKind2() == 3) {
		    System.out.println("Document End") ;
		}
		else if(documentObject.getKind2() == 4) {
		    sectionName = documentObject.getSectionName();
		    System.out.println("Starting Section: " + sectionName) ;
		}
		else if(documentObject.getKind2() == 5) {
		    System.out.println("Section End") ;
		}
		else if (documentObject.getKind2() == 11) {
			String fieldName = documentObject.getFormName();
			String fieldContent = null;
			System.out.println("Field Processed: " + fieldName) ;
			if( fieldContent == null )
			{
				try
				{
					// A failure anywhere in this chain is printed and swallowed, so the event is
					// still forwarded below. An empty result string is not printed.
					fieldContent =  documentObject.getFormEntry().getResult().getResultString();
				    if( !"".equals(fieldContent))
					{
						System.out.println("Field: " + fieldName + "=" + fieldContent) ;
					}
				}
			    catch(Exception E)
				{
					E.printStackTrace();
				}
				}
			}
		// Reached for every code, so each XftEvent that gets this far is forwarded once.
		sendEvent( documentObject );
	}
	private void printComponentNames()
	{
		Object eventsArray[] = consumers.toArray();
		for(int i = 0; i < eventsArray.length; i++)
		{
			// Each consumer must be a Component whose parm set is a ComponentParmHandler, or the
			// casts throw ClassCastException.
			ComponentApi writerComponent = (Component) eventsArray[i];
			ComponentParmHandler xcParm = (ComponentParmHandler) writerComponent.getParmSet();
			String nameString = xcParm.toReportString(0);
			System.out.println("Component Name: " + writerComponent.getName3()) ;
			System.out.println( nameString) ;
		}
	}
	private void cloneApplication()
	{
		// Requires the manager to be a SelverixJob.
		SelverixJob selverixJob = (SelverixJob)manager ;
		XdcApplication originalApp = selverixJob.getJobRecord().getJobConfig() ;
		String originalAppString = originalApp.toString() ;
	
		System.out.println("Original application: ") ;
		System.out.println( originalAppString) ;
		try
		{
			// A CloneNotSupportedException is swallowed, so only the original application gets
			// printed.
			ApplicationParmHandler clonedApp = (ApplicationParmHandler)originalApp.clone() ;
	
			String clonedAppString = originalApp.toString() ;
	
			System.out.println("Cloned application: ") ;
			System.out.println( clonedAppString) ;
		}
		catch (CloneNotSupportedException noClone)
		{
		}
	}
	
	private String formatRecordId(int recordNumber)
		{
			// Seven zeros are prefixed and the last eight characters kept, so 42 gives 000000042
			// and then 00000042. Numbers over eight digits lose their leading digits, so 123456789
			// becomes 23456789.
			String recordId = "0000000"+recordNumber ;
			return recordId.substring(recordId.length()-8) ;
		}
	private void createRecord( XifPage page)
		{
			recordCounter++ ;
			String recordId = formatRecordId(recordCounter) ;
			XifDocument record = new XifDocument( recordId) ;
			// Each record holds exactly one page. The events go out in the order document binder,
			// page, then the shared end-of-document binder.
			page.setPageCount(1) ;
			sendEvent( record ) ;
			sendEvent( page ) ;
			sendEvent( tempBuffer ) ;
		}

	public int getConsumerCount()
	{
		return 0;
	}

	public int getMaxProducers()
	{
		return 1;
	}
}
