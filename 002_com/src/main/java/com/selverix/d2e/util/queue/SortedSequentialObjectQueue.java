package com.selverix.d2e.util.queue;

import com.selverix.d2e.PausableThread;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.util.SortedSet;
import java.util.TreeSet;

/**
 * This is a named queue implementation based on the SortedSet data structure with 
 * an explicit capacity which controls when threads block as objects are being 
 * added.<br>
 * 
 * When using this class, objects are ordered using an integer index value.
 * Objects are removed strictly in the order of their index values, starting at one.
 * <br><br>
 * An Instance of the class allows objects to be appended to the back of the queue
 * by invoking the <i>add(Object, int)</i> and retrieved from the front of the 
 * queue by invoking <i>removeNext()</i>.
 */
public class SortedSequentialObjectQueue extends ObjectQueue {

	private static final DebugContext queueDebug = Debug.getDC("com.selverix.d2e.util.queue.SortedSequentialObjectQueue");
	private static final DebugContext addDebug = Debug.getDC("com.selverix.d2e.util.queue.SortedSequentialObjectQueue.add");
	private static final DebugContext removeDebug = Debug.getDC("com.selverix.d2e.util.queue.SortedSequentialObjectQueue.removeNext");
	
  // An object queue is always associated with a number of queued objects
	// which are to be removed. 
  private SortedSet pending = new TreeSet();
  
  private int nextSequence = 1;

  private int waitTime;
  
  public SortedSequentialObjectQueue(String name, int capacity) {
		DebugContext dc = queueDebug;
		dc.entry();

		super.name = name;
		super.capacity = capacity;
		
		waitTime = 100;
		
		dc.exit();
	}

  public SortedSequentialObjectQueue(String name, int capacity, int maxWaitTime) {
		super.name = name;
		super.capacity = capacity;
		
		waitTime = maxWaitTime;
	}

	@Override
	public synchronized boolean add(Object o, int indexValue) throws IllegalArgumentException {
		
		DebugContext dc = addDebug;
		dc.entry();

		if(forceShutdownEnabled) {
			return false;
		}

		if(indexValue <= 0) {
			throw new IllegalArgumentException("Index value is <= zero!");
		}

		PausableThread pt = null;
		Thread activeThread = Thread.currentThread();
		if(activeThread instanceof PausableThread) {
			pt = (PausableThread) activeThread;
		}

		// The definitive answer to our question whether
		// we can continue with adding the incoming object.
		boolean addObject = true;

		// Go into wait state until space is released
		// from the remove side (depending on the sequence index).
		boolean recordedWait = false;
		// An index of totalRemoved + 1 bypasses the capacity limit. Without this, a full set could
		// block the very entry that the consumer needs next, and both sides would deadlock.
		while((pending.size() >= capacity) && !forceShutdownEnabled && indexValue != totalRemoved + 1) {

			// If the finishRemoving method is invoked while we are 
			// waiting, we must escape by indicating that no object
			// can be added again.
			if(super.finishedRemoving) {
				addObject = false;
				break;
			} else {
				try {
					long beforeWaitTime = System.currentTimeMillis();
					// This waits on this object's monitor, which the add and remove sides share.
					// That is why notifyAll is used rather than notify.
					wait(waitTime);
					addWaitTime += System.currentTimeMillis() - beforeWaitTime;
					if(!recordedWait) {
						recordedWait = true;
						addWaits += 1;
					}
				} catch(InterruptedException e) {
					dc.exception(e);
				} finally { // is the thread pausing?
					if(pt != null && !pt.checkState()) { 
						addObject = false;
						break;
					}
				}
			}
		} // wait loop

		// If the decision flag to add the object is still true,
		// proceed to add the object.
		if(addObject) {

			OrderedEntry cw = new OrderedEntry(o, indexValue);
			// TreeSet treats entries with an equal sequence as duplicates, so a second add with
			// the same index is silently dropped while totalAdded is still incremented.
			pending.add(cw);
			totalAdded ++;
		}

		// Notify in case the remove process is currently waiting
		// for the item to be added.
		notifyAll();

		dc.exit(addObject);
		return addObject;
	}

	@Override
	public synchronized Object removeNext() {
		
		DebugContext dc = removeDebug;
		dc.entry();

		if(forceShutdownEnabled) {
			return null;
		}

		PausableThread pt = null;
		Thread activeThread = Thread.currentThread();
		if(activeThread instanceof PausableThread) {
			pt = (PausableThread) activeThread;
		}

		Object removedObject = null;	

		boolean recordedWait = false;
		// The loop continues while adding is unfinished or entries remain. If an index is never
		// added, leftover entries keep the consumer waiting until shutdown or a pause.
		while((!super.finishedAdding || !pending.isEmpty()) && !forceShutdownEnabled) {

			// Ask for the next object in the queue which is to be
			// expected to have a sequence number matching the
			// next one required. Return a null value if it was
			// not present.
			removedObject = pollNext();

			// The appropriate object was present and has been returned.
			if(removedObject != null) {
				totalRemoved += 1;
				break;
			}

			// No matching object present. Enter a wait state until
			// an object arrives from the 'add' side.
			try {
				long beforeWaitTime = System.currentTimeMillis();
				wait(waitTime);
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

		// Notify in case the add process currently waiting
		// for space to become available.
		notifyAll();

		dc.exit(removedObject);
		return removedObject;
	}

	/**
	 * Retrieves and returns the next object (if any) in the queue which
	 * has a sequence index matching the next one.
	 *
	 * @return <i>Object</i>
	 */
	private Object pollNext() {

		Object internalObject = null;
	
		if(!pending.isEmpty()) {

			// Find the lowest entry. This object should match
			// the required sequence - if the required one was
			// present in the first place.
			OrderedEntry first = (OrderedEntry) pending.first();
		
			// Only an exact match with nextSequence is taken. Gaps wait here, and an index below
			// nextSequence stays at the front and blocks every later entry.
			if((first != null) && (first.sequence == nextSequence)) {
		
				pending.remove(first);

				// Update the queue information.
				nextSequence ++;

				// Return the underlying object to the remove side.
				internalObject = first.item;
			}
		}
		
		return internalObject;
	}
	
	/**
	 * Completes an add session by indicating that no more objects will be 
	 * added to the queue.
	 * 
	 * @param totalObjectsAdded <i>int</i>. This value is not used in this 
	 * implementation.
	 */
	@Override
	public synchronized void finishedAdding(int totalObjectsAdded) {
		// The total is ignored here. Ending relies on pending draining rather than on a count.
		super.finishedAdding = true;
		notifyAll();
	}

	/**
	 * Determines whether the specified index value
	 * will be accepted. Every index value is accepted.
	 *
	 * @param indexValue <i>int</i>
	 * @return <i>boolean</i>
	 */
	private boolean acceptsIndex(int indexValue) {
		return true;
	}

	/**
	 * Indicates to the 'add' side of the queue (if any) that no
	 * further objects will be removed.
	 */
	@Override
	public synchronized void finishedRemoving() {
		super.finishedRemoving = true;
		notifyAll();
	}

	/**
	 * Instructs all processes accessing the queue 
	 * (including any waiting processes) that the 
	 * queue is no longer usable and operations 
	 * should return.
	 */
	@Override
	public void forceShutdown() {
		super.forceShutdownEnabled = true;
		
		// Release any waiting threads.
		synchronized (this) {
			notifyAll();
		}
	}
	
	/**
	 * Internal class which combines an object with the index value
	 * by which it is ordered in the queue.
	 */
	private class OrderedEntry implements Comparable {
		
		private Object item;
		private int sequence;
		
		private OrderedEntry(Object o, int indexValue) {
			item = o;
			sequence = indexValue;
		}
		
		@Override
		public int compareTo(Object o) {
			OrderedEntry compareMe = (OrderedEntry) o;
			// Subtraction can overflow for values of opposite sign that are far apart. Because add
			// accepts only positive indexes, the difference always fits in an int.
			return sequence - compareMe.sequence;
		}
	}
}
