package com.selverix.framework.system;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.framework.component.BaseComponent;
import com.selverix.framework.component.IComponent;
import com.selverix.framework.component.IRunableComponent;
import com.selverix.framework.component.IStartableComponent;
import com.selverix.framework.component.JobTicket;
import com.selverix.framework.system.parm.JobVariableParm;
import com.selverix.framework.system.parm.SystemParm;

/**
 * The system component of a system configuration (SystemParm): it loads the
 * components of its environment and runs or starts their jobs. The job
 * variables of the system configuration apply to every job whose ticket does
 * not set them itself.
 */
public class SelverixSystemV1 extends BaseComponent implements ISystem {

	/**
	 * Nothing to set up; the work of the system happens in runJob and startComponent.
	 */
	public void initialize() {
	}

	public IComponent loadComponent(String componentFile) {
		return getEnvironment().loadComponent(this, componentFile);
	}

	public IComponent loadComponent(ParmHandler parms) {
		return getEnvironment().loadComponent(this, parms);
	}

	/**
	 * Runs the job in the calling thread and returns when it is done.
	 */
	public void runJob(JobTicket jobTicket) {
		IRunableComponent component = prepare(jobTicket);
		component.runComponent();
	}

	/**
	 * Starts the component in a thread of its own, named after the job id or
	 * else the component class, and returns at once.
	 */
	public void startComponent(JobTicket jobTicket) {
		// prepare runs before the cast. When the component is not startable, the
		// ClassCastException comes after the ticket has already been set on it.
		final IStartableComponent component = (IStartableComponent) prepare(jobTicket);
		String name = jobTicket.getJobId();
		if (name == null || name.length() == 0) {
			name = component.getClass().getName();
		}
		// The thread is a daemon only if the calling thread is. An exception from startComponent
		// ends this thread alone; the caller never sees it.
		Thread thread = new Thread(new Runnable() {
			public void run() {
				component.startComponent();
			}
		}, name);
		thread.start();
	}

	/**
	 * Adds the system job variables the ticket lacks and hands the ticket to its component.
	 */
	private IRunableComponent prepare(JobTicket jobTicket) {
		ParmHandler parms = getComponentParameters();
		if (parms instanceof SystemParm) {
			SystemParm systemParm = (SystemParm) parms;
			for (int i = 0; i < systemParm.getJobVariablesCount(); i++) {
				JobVariableParm var = systemParm.getJobVariables(i);
				// A variable the ticket already sets wins; only a null value counts as unset.
				if (jobTicket.getJobVarAsString(var.getName()) == null) {
					jobTicket.setJobVar(var.getName(), var.getValue());
				}
			}
		}
		IRunableComponent component = jobTicket.getComponent();
		// Set after the merge, so the component sees the system's job variables in its ticket.
		component.setJobTicket(jobTicket);
		return component;
	}
}
