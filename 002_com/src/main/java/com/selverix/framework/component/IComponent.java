package com.selverix.framework.component;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.framework.environment.IEnvironment;
import com.selverix.framework.system.ISystem;
import com.selverix.framework.util.message.ISelverixLogger;

/**
 * Root of a component.
 */
public interface IComponent {

	// Loadable / configuration interface
	public void configureParameters ( ParmHandler parm );

	/**
	 * Returns whatever configureParameters stored, or null before configuration.
	 */
	public ParmHandler getComponentParameters();

	public void configureLogger ( ISelverixLogger logger );

	public ISelverixLogger getLogger();

	/**
	 * The environment passed here is the one that loaded the component.
	 */
	public void configureSystem ( ISystem system, IEnvironment env );

	public ISystem getSystem();

	public IEnvironment getEnvironment();

	// Jobs
	public JobTicket getJobTicket();

	/**
	 * Replaces any earlier ticket; a component holds one ticket at a time.
	 */
	public void setJobTicket ( JobTicket t );

	// Methods implemented by actual sub-classes
	public void initialize();

	/**
	 * Add an observer object to the list of objects that followup the <b>status</b> of this
	 * component, but not its definition.
	 *
	 * @param object an observer of this Component
	 */
	public void addObserver ( IComponentObserver object );

	/**
	 * Removing an observer that was never added is allowed and has no effect.
	 */
	public void removeObserver ( IComponentObserver object );

	public void clearObservers();

}
