package com.selverix.d2e.util.queue;

import com.selverix.d2e.PausableThread;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * This is a named simple array-based queue implementation which guarantees a
 * 'First In First Out' (FIFO) order of objects added to the queue.
 * 
 * 'One to One' queue is particularly efficient when only one thread is feeding
 * and one thread is draining the queue, as is often the case.
 * 
 * <br><br>
 * An Instance of the class allows objects to be appended to the back of the queue
 * by invoking the <i>add(Object, int)</i> method and retrieved from the front of the 
 * queue by invoking <i>removeNext()</i>.
 */
public class OneToOneFifoQueue extends ObjectQueue {

	private static final DebugContext queueDebug = Debug.getDC("com.selverix.d2e.util.queue.OneToOneFifoObjectQueue");
	private static final DebugContext addDebug = Debug.getDC("com.selverix.d2e.util.queue.OneToOneFifoObjectQueue.add");
	private static final DebugContext removeDebug = Debug.getDC("com.selverix.d2e.util.queue.OneToOneFifoObjectQueue.removeNext");
	
  // An object queue is always associated with a number of queued objects
	// which are to be removed. 
  private Object[] items;
  
  // Lock on which adding threads wait for free space.
	private SimpleLock addLock = new SimpleLock();

  // Lock on which removing threads wait for objects to be added.
  private SimpleLock removeLock = new SimpleLock();

  // Position at which the next object will be added to the queue.
  private int tail = 0;;
  
  // Current head of the queue, from which objects are currently being removed.
  private int head = 0;
  
  // The total number of items to be added to the queue. Used 
  // to determine if the tail of the queue has been reached.
  private int expectedTotal = 0;
  
  // True if the finishedAdding() method has been invoked, indicating that
  // no more objects will be added to the queue.
  private boolean addingFinished = false;
  
	/**
	 * Constructs an instance with the specified name and capacity
	 *
	 * @param name <i>String</i>
	 * @param capacity <i>int</i>. The total number of objects that the queue can maintain before 
	 * 	threads invoking the add method will block.
	 */	
	public OneToOneFifoQueue(String name, int capacity) {
		super.name = name;
		items = new Object[capacity];
		super.capacity = capacity;
	}

	/**
	 * Appends the specified object to the back of the queue
	 *
	 * @param o <i>Object</i>. The object to be added.
	 * @param indexValue <i>int</i>. An integer that is included for compatibility with 
	 * 	other queue classes. It must be greater than zero to be considered valid. Any other value
	 *  will cause an <i>IllegalArgumentException</i> to be thrown.
	 * @throws IllegalArgumentException
	 * @return <i>boolean</i>. False if waiting for space was abandoned because the 
	 * 	thread was paused or removing has finished, true otherwise.
	 */
	@Override
	public boolean add(Object o, int indexValue) throws IllegalArgumentException {

		DebugContext dc = addDebug;
		dc.entry();

		// Do not allow add if forcing shutdown request has been received.
		if(forceShutdownEnabled) {
			return false;
		}

		// Ensure sequence is non-zero (used for consistency with other impls). 
		if(indexValue <= 0) {
			// Only the sign is checked here. The value has no effect on order in this queue.
			throw new IllegalArgumentException("Index value is <= zero!");
		}

		boolean addObject = true;

		// Verify if there is space in the queue (based on tail position)
		// to add the object.
		if(slot(tail) != null) {
			// Go into a wait until space is released
			// from the remove side.
			synchronized(addLock) {

				// Signal that there is a process waiting for space.
				addLock.setSignaled();

				PausableThread pt = null;
				Thread activeThread = Thread.currentThread();
				if(activeThread instanceof PausableThread) {
					pt = (PausableThread) activeThread;
				}

				// This wait loop will be escaped if the retrieving
				// process frees the tail position, the queue is shut
				// down, the thread is paused or removing has finished.
				boolean recordedWait = false;
				// A non-null slot at tail means the ring is full, since removeNext nulls each slot
				// it takes. The loop leaves early on shutdown, a pause or finishedRemoving.
				while((slot(tail) != null) && !forceShutdownEnabled) {
					try {
						long beforeWaitTime = System.currentTimeMillis();
						// The 100 ms timeout makes the loop poll again even if a notify is missed,
						// because setSignaled and isSignaled are not read under the same monitor.
						addLock.wait(100);
						addWaitTime += System.currentTimeMillis() - beforeWaitTime;
						if(!recordedWait) {
							recordedWait = true;
							addWaits += 1;
						}
					} catch(InterruptedException e) {
						dc.exception(e);
					} finally { // is the thread pausing?
						// A false checkState ends the wait even when the wait itself returned
						// normally, so a paused producer gives up instead of blocking.
						if(pt != null && !pt.checkState()) { 
							addObject = false;
							break;
						}
						// Check if we should also finish because ending has been signalled probably due to 
						// a pause of the removing process.
						if(super.finishedRemoving) {
							addObject = false;
							break;
						}
					}
				} // wait loop

				// Clear the signal that indicates that we are
				// waiting for space.
				addLock.clearSignaled();
			} // add lock
		}  // if space wait condition triggered

		// Check again if we can add, as the wait may have ended
		// without space having been released.
		if((slot(tail) == null)) {

			synchronized(this) {
				items[tail] = o;
				// Tail wraps to 0 at the array end. With capacity 3, the slots are filled in the order
				// 0, 1, 2, 0.
				tail = nextIndex(tail);
				totalAdded ++;
			}
			
			if(dc.isEnabled(5)) {
 				dc.log(5, "[" + super.name + "] Added item " + totalAdded + 
 					", instance of <" + (o == null ? "null" : o.getClass().getName()) + "> ");
				dc.log(5, "add position--->" + tail);
			}
		}

		// Notify if there is a process waiting to remove elements.
		if(removeLock.isSignaled()) {
			synchronized(removeLock) {
				removeLock.notify();
			}
		}

		dc.exit(addObject);
		return addObject;
	}
	
	/**
	 * Removes and returns the next object (if any) from the <b>front</b> of the queue. 
	 * If there is no object to return (and the finishedAdding method has not been invoked), the 
	 * threads will block until one becomes available.
	 *
	 * @return <i>Object</i>
	 */
	@Override
	public Object removeNext() {

		DebugContext dc = removeDebug;
		dc.entry();

		// Return null if a forced shutdown has been requested.
		if(forceShutdownEnabled) {
			return null;
		}

		Object nextObject = null;

		// Verify that there is an item to remove from the head position.
		if (slot(head) == null) {

			// Begin wait for objects to be added
			synchronized(removeLock) {
				
				// Indicate that we are waiting.
				removeLock.setSignaled();

				PausableThread pt = null;
				Thread activeThread = Thread.currentThread();
				if(activeThread instanceof PausableThread) {
					pt = (PausableThread) activeThread;
				}
				
				// This wait loop will be escaped if the add process
				// places an object at the head position, adding has
				// ended, the queue is shut down or the thread is paused.
				boolean recordedWait = false;
				// testForEnd is evaluated on every pass, so a finishedAdding call whose total has
				// now been reached releases the consumer.
				while((slot(head) == null) && !testForEnd() && !forceShutdownEnabled) {
					try {
						long beforeWaitTime = System.currentTimeMillis();
						removeLock.wait(100);
						removeWaitTime += System.currentTimeMillis() - beforeWaitTime;
						if(!recordedWait) {
							recordedWait = true;
							removeWaits += 1;
						}
					} catch(InterruptedException e) {
						dc.exception(e);
					} finally { // is the thread pausing?
						if(pt != null && !pt.checkState()) { 
							break;
						}
					}
				} // wait loop

				// Clear the signal that indicates that we are
				// waiting to remove objects.
				removeLock.clearSignaled();
				
			} // remove lock
		} // if objects wait condition triggered

		// We can carry on removing as long as there
		// is an object at the head pointer.
		nextObject = slot(head);
		if(nextObject != null) {
			// The slot is cleared before head moves because the producer treats a null slot as
			// free space.
			synchronized(this) {
				items[head] = null;
				head = nextIndex(head);
				totalRemoved ++;
			}
			
			if(dc.isEnabled(5)) {
 				dc.log(5, "[" + super.name + "] Removed item " + totalRemoved + 
 					", instance of <" + (nextObject == null ? "null" : nextObject.getClass().getName()) + "> ");
				// At the wrap point head is 0, so this logs -1 rather than the last index.
				dc.log(5, "Removed position--->" + (head-1));
			}
			
		}
		
		// The producer is woken even when nothing was removed, which lets it re-test its exit
		// conditions.
		if(this.addLock.isSignaled()) {
			synchronized(addLock) {
				addLock.notify();
			}
		}

		dc.exit(nextObject);
		return nextObject;
	}
	
	/**
	 * Returns the next index which follows the specified index in 
	 * the underlying array. Returns the first index if the end of the 
	 * array has been reached.
	 *
	 * @param position <i>int</i>. Position to determine the next location for
	 * @return <i>int</i>
	 */
	private int nextIndex(int position) {
		int incrementedPosition = position + 1;
		// Capacity 0 would make items[tail] throw on the first add, so capacity must be at least
		// 1.
		if(incrementedPosition >= items.length) {
			incrementedPosition = 0;
		}
		return incrementedPosition;
	}

	/**
	 * Returns the object held at the specified position of the underlying array.
	 *
	 * @param position <i>int</i>
	 * @return <i>Object</i>
	 */
	private synchronized Object slot(int position) {
		return items[position];
	}
	
	/**
	 * Indicates to the 'remove' side of the queue (if any) that no
	 * further objects will be added. If the specified total has already
	 * been added, a thread waiting for items to be added is released.
	 * 
	 * @param totalObjectsAdded <i>int</i>. The total number of objects that 
	 * have been added to the queue. 
	 */
	@Override
	public void finishedAdding(int totalObjectsAdded) {
		// These fields are not synchronized. The consumer sees them through testForEnd, and its
		// 100 ms polling limits how long a stale value can last.
		expectedTotal = totalObjectsAdded;
		addingFinished = true;

		testForEnd();
	}
	
	/**
	 * Indicates whether the queue has finished adding objects and
	 * the number of objects added has reached the expected total.
	 *
	 * @return <i>boolean</i>. True if no further objects will be added 
	 * to the queue (<i>finishedAdding</i>) and the number of objects added 
	 * is at least the expected total.
	 */
	public boolean testForEnd() {
		// The end is reached only after finishedAdding has been called and totalAdded has reached
		// the promised total. If the total is higher than what was added, the consumer keeps
		// waiting.
		if(addingFinished && (expectedTotal <= totalAdded)) {
			super.finishedAdding = true;
			
			// This notify releases a consumer that is blocked in the wait loop of removeNext.
			synchronized (removeLock) {
				removeLock.notify();
			}
		}
		return super.finishedAdding;
	}
	
	/**
	 * Indicates to the 'add' side of the queue (if any) that no
	 * further objects will be removed. This method will release a
	 * thread which is waiting to add objects.
	 */
	@Override
	public void finishedRemoving() {
		super.finishedRemoving = true;
		
		synchronized (addLock) {
			addLock.notify();
		}
	}
	
	/**
	 * Instructs all processes accessing the queue 
	 * (including any waiting processes) that the 
	 * queue is no longer usable and operations 
	 * should return.
	 */
	@Override
	public void forceShutdown() {
		// notifyAll is used instead of notify so that every waiter on both sides sees the flag and
		// returns.
		super.forceShutdownEnabled = true;
		synchronized (addLock) {
			addLock.notifyAll();
		}
		synchronized (removeLock) {
			removeLock.notifyAll();
		}
	}
}
