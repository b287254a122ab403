package com.selverix.framework.component;

/**
 * Interface definition of a Component: that's an object with parameters, a
 * logger and able to notify changes of its status
 */
public interface IRunableComponent extends IComponent {

	/** New job ticket */
	public JobTicket newJobTicket();

	/** Runs the component. */
	public void runComponent ();


}
