/*
 * Monitor-based gate: lock sets a flag and blocks the caller until unlock or unlockAll wakes it,
 * or until the timeout passes.
 */
package com.selverix.d2e.util;

/**
 * Simple wait/notify based lock.
 */

public class Lock {
	
	private boolean locked = false;
	
	public synchronized void lock() 
		throws InterruptedException
	{
		locked = true;
		wait();
	}
	
	public synchronized void lock(long waitForMs)
		throws InterruptedException
	{
		locked = true;
		this.wait(waitForMs);
	}
	
	/**
	 * Only a set flag triggers a notify, so after one unlock further calls wake no other waiter
	 * until lock runs again.
	 */
	public synchronized void unlock() {
		if (this.locked) {
			this.locked = false;
			this.notify();
		}
	}
	
	public synchronized void unlockAll() {
		if (this.locked) {
			this.locked = false;
			this.notifyAll();
		}
	}
	
	public synchronized boolean isLocked() {
		return this.locked;
	}

}
