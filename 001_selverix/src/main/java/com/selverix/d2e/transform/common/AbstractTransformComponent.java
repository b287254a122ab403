package com.selverix.d2e.transform.common;

import com.selverix.d2e.log.JobLogEntry;
import com.selverix.d2e.log.AbstractSelverixLogger;
import com.selverix.d2e.log.LogMessageHandler;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ComponentParmHandler;
import com.selverix.d2e.parm.ComponentParmHandler2;
import com.selverix.d2e.report.Report;
import com.selverix.d2e.report.ReportFactory;
import com.selverix.d2e.report.Resettable;
import com.selverix.jobs.SelverixJob;
import com.selverix.d2e.transform.common.xif.XifBinder;
import com.selverix.d2e.types.ParserStatus;
import com.selverix.d2e.util.queue.ObjectQueue;
import com.selverix.d2e.xdc.common.ComponentApi;

/**
 * An abstract transform component.
 * 
 * @see ObjectQueue
 */
public abstract class AbstractTransformComponent implements Resettable
{
	protected ParserStatus        handlerContext;

	/* the job this component belongs to */
	protected SelverixJob            system;

	/* The name for this particular instance */
	protected String              name;

	/* The handler's queue, if any. */
	protected ObjectQueue         queue;

	/* number of instances of this handler for this job */
	protected int                 instanceCount = 1;

	/* The component's parameters. */
	protected ComponentParmHandler2  parms;
	
	/*
	 * The context in which this component executes.
	 */
	protected ComponentApi xdcContext;
	
	/*
	 * The logger for this component.
	 */
	protected AbstractSelverixLogger logger;
	
	/**
	 * Constructs a component instance and its logger.
	 * 
	 * @param xdcContext
	 *        the context the component runs in.
	 * @param name
	 *        the component's name.
	 * @param system
	 *        the job instance.
	 * @param handlerContext
	 *        the parent parm handler; not used here.
	 * @param parms
	 *        the component's parameters.
	 */
	public AbstractTransformComponent(ComponentApi xdcContext, String name, SelverixJob system,
	                          final ParmHandler handlerContext, final ComponentParmHandler2 parms)
	{
		this.xdcContext = xdcContext;
		this.name = name;
		this.system = system;
		// A new ParserStatus for this component is created, so the handlerContext argument is not
		// kept.
		this.handlerContext = new ParserStatus(this);
		this.parms = parms; 
		
		// parms must also be a ComponentParmHandler, since the cast here fails otherwise; the job
		// record must already exist on system.
		JobLogEntry jobLogEntry = new JobLogEntry(system.getJobRecord(), ((ComponentParmHandler) parms).getName(), name);
		// The report is looked up by job name, so components of the same job share it through
		// ReportFactory.
		Report report = ReportFactory.getReport(system.getJobRecord().getJobName());
		LogMessageHandler messageHandler = new LogMessageHandler(jobLogEntry, report);
		this.logger = messageHandler;
	}

	/**
	 * Creates the XIF binder for this component.
	 * 
	 * @return the binder.
	 */
	public abstract XifBinder createTransformer();

	public void onStart()
	{
	}

	/**
	 * Returns the number of threads for this component type.
	 * 
	 * @return the number of threads.
	 */
	public abstract int getThreadCount();
	
	/**
	 * Runs the component's work.
	 */
	public abstract void execute();

	/* forces the queue, if any, to shut down */
	public void shutdown()
	{
		if (null != queue)
			queue.forceShutdown();
	}

	public void onStop()
	{
	}

	public void onPause()
	{
	}

	public ParserStatus getHandlerContext()
	{
		return handlerContext;
	}

	public String getComponentName()
	{
		return name;
	}

	public SelverixJob getSystem()
	{
		return system;
	}

	public ObjectQueue getQueue()
	{
		return queue;
	}

	public ComponentParmHandler2 getParms()
	{
		return parms;
	}

	/**
	 * Returns this component's logger.
	 */
	public AbstractSelverixLogger getLogger() {
		return logger;
	}
	
	/**
	 * Returns this component's context.
	 */
	public ComponentApi getXdcContext() {
		return xdcContext;
	}

	/**
	 * Resets all stateful objects.
	 */
	public abstract void reset();
}
