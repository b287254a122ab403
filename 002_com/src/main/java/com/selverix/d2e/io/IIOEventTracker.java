package com.selverix.d2e.io;

/**
 * Receives I/O events such as stream creation for tracking.
 */
public interface IIOEventTracker {
	
	/**
	 * called whenever there is an I/O event that  needs to be tracked. <P>
	 * currently, these events occur whenever a job stream is opened or closed
	 * @param event
	 */
	public void trackEvent(IoEvent event);
}
