package com.selverix.d2e.xdc.component.cprint;

import com.selverix.jobs.SelverixJob;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.system.parm.ParameterParm;
import com.selverix.d2e.transform.common.xif.XifBinder;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.types.JobRecord;
import com.selverix.d2e.xdc.common.BufferedComponent;
import com.selverix.d2e.xdc.common.ComponentException;
import com.selverix.d2e.xdc.common.ComponentKind;
import com.selverix.d2e.xdc.common.ComponentManager;
import com.selverix.d2e.xdc.common.ConnectableComponent;

import java.util.ArrayList;

/**
 * XifPageReflector.java
 *
 * This component hands every Xif page it receives to the
 * CPrintCallback attached to the job record.
 */

////////////////////////////////////////////////////////////////////////////////

public class XifPageReflector
	extends BufferedComponent
	{

	/////  Class Constants  ///////////////////////////////////////////////////////

	/** Component Type Name */
	private static final String TYPE_NAME = "XifPageReflector";

	/** Component Type Name Key */
	private static final String DESCRIPTION = "XifPageReflector";

	////// Instance variables  ///////////////////////////////////////////////////

	private final int consumerCount = 0;

	/**
	 * A single producer feeds this component, the record whose output was redirected to it.
	 */
	private final int maxProducers = 1;

	private int producerCount = 0;

	private int maxConsumers = 1;

	private ParameterParm parameters;
	
	/**
	 * Configures the component, using empty parameters when none are given.
	 */
	public void configure(
		String componentName,
		ParmHandler parms,
		ComponentManager manager )
		throws ComponentException
		{

		if( parms == null )
			{
			// Empty parameters let the reflector be added to a project without a parameter
			// section.
			parms = new ParameterParm(  );
			}
		
		super.configure( componentName, parms, manager );

		} // end configure


	/**
	 * Returns the component type name.
	 */
	public String getTypeName(  )
		{

		return TYPE_NAME;

		} // end getTypeName


	/**
	 * Returns the component description.
	 */
	public String getDescription(  )
		{

		return DESCRIPTION;

		} // end getDescription


	/**
	 * Returns the number of consumers.
	 */
	public int getConsumerCount(  )
		{

		// Zero consumers: pages end here and are not forwarded.
		return consumerCount;

		} // end getConsumerCount


	/**
	 * Returns the maximum number of producers.
	 */
	public int getMaxProducers(  )
		{

		return maxProducers;

		} // end maxProducers


	/**
	 * Processes a batch of events; a null event finishes the component.
	 */
	public void processEvents(
		final ArrayList events,
		ConnectableComponent previous ) 
		{
		
		Object[] objects = events.toArray(  );
		for( int i = 0;  i < objects.length;  i++ ) 
			{
			ComponentKind _binder = (ComponentKind)objects[i];
			
			if(  _binder == null ) 
				{
				// A null event marks the end of input and finishes the component.
				manager.componentFinished( this );
				}
			else if( _binder.getKind(  ) == ComponentKind.BINDER_TYPE ) 
				{
				processBinder( _binder );
				}
			}
		} // end processEvents


	private void processBinder( ComponentKind _binder ) 
		{

		// select on binder type
		// if it is a page call processPage
		
		XifBinder  binder = (XifBinder)_binder;
		// Binders other than pages are ignored.
		if( binder.getBinderType(  ) == XifBinder.PAGE ) 
            {
			processPage( _binder );
            }
		
		} // end processBinder


	private void processPage( ComponentKind _binder ) 
		{
		
		XifPage page = (XifPage)_binder;
		
		if( page.isEndOfFile(  ) ) 
			{
			// The end of file page finishes the component and is not passed to the callback.
			manager.componentFinished( this );
			}
		else
            {
			// The manager is assumed to be the running job, whose record carries the callback
			// attachment.
			SelverixJob job = this.manager;
			JobRecord jobRecord = job.getJobRecord(  );
			Object o = jobRecord.getAttachment(  );
			// Without a CPrintCallback attachment the page is dropped silently.
			if( o instanceof CPrintCallback )
				{
				CPrintCallback cr = (CPrintCallback)o;
				cr.measure( page );
				}
		    }
		
		} // end processPage

	}
