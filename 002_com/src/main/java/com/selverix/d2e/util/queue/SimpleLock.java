package com.selverix.d2e.util.queue;

/**
 * This class is a simple synchronized lock used for 
 * blocking and signalling threads when conditional access
 * is required.
 */
public class SimpleLock {

	/*
	 * Instance variables
	 */

	private boolean signaled = false;

	void setSignaled() {
		signaled = true;
	}
	
	void clearSignaled() {
		signaled = false;
	}
	
	
	/*
	 * Tools
	 */
	 
	synchronized boolean isSignaled() {
		return signaled;
	}
	
	/**
	 * This takes this object's own monitor, which is the same one the queues wait on.
	 */
	synchronized void notifyIfSignaled() {
		if(signaled) {
			notify();
		}
	}
	
}
