package com.selverix.d2e.util.queue;

import com.selverix.d2e.util.EnumerationValue;

/**
 * This class can be used by multi-threaded applications
 * to obtain queues in which to place objects for exchanging 
 * data.
 */
public class QueueFactory {

	/** Access mode for several input threads and several output threads. */
	public static final AccessModeEnum MANY_TO_MANY = 
		new AccessModeEnum(1, "Many-to-Many");
		
	/** Access mode for several input threads and one output thread. */
	public static final AccessModeEnum MANY_TO_ONE = 
		new AccessModeEnum(2, "Many-to-One");

	/** Access mode for one input thread and several output threads. */
	public static final AccessModeEnum ONE_TO_MANY = 
		new AccessModeEnum(3, "One-to-Many");

	/** Access mode for one input thread and one output thread. */
	public static final AccessModeEnum ONE_TO_ONE = 
		new AccessModeEnum(4, "One-to-One");
		
	/**
	 * Determines and returns an appropriate queue object, depending on 
	 * the number of input and output threads that will use the queue.
	 *
	 * @param name <i>String</i>
	 * @param capacity <i>int</i>
	 * @param numInputThreads <i>int</i>
	 * @param numOutputThreads <i>int</i>
	 * @return <i>ObjectQueue</i>
	 */
	public static ObjectQueue getSequentialQueue(String name, int capacity, int numInputThreads, int numOutputThreads) {
		
		// Thread counts of 0 or less fall through to null.
		if((numInputThreads == 1) && (numOutputThreads == 1)) {
			return getFifoQueue(name, capacity, QueueFactory.ONE_TO_ONE);
		} else if((numInputThreads == 1) && (numOutputThreads > 1)) {
			// One-to-Many is routed to a FIFO queue even though a sequential queue was requested,
			// so ordering by index is not applied for it.
			return getFifoQueue(name, capacity, QueueFactory.ONE_TO_MANY);
		} else if((numInputThreads > 1) && (numOutputThreads == 1)) {
			return getSequentialQueue(name, capacity, QueueFactory.MANY_TO_ONE);
		} else if((numInputThreads > 1) && (numOutputThreads > 1)) {
			return getSequentialQueue(name, capacity, QueueFactory.MANY_TO_MANY);
		} else {
			return null;
		}
	}
	
	/**
	 * Returns an implementation of <i>ObjectQueue</i> with the specified access type.
	 *
	 * @param name <i>String</i>
	 * @param capacity <i>int</i>
	 * @param accessMode <i>AccessModeEnum</i>
	 * @return <i>ObjectQueue</i>
	 */
	public static ObjectQueue getSequentialQueue(String name, int capacity, AccessModeEnum accessMode) {
		
		// Every mode except Many-to-One, including One-to-One, gets the set-based sorted queue.
		if(accessMode == QueueFactory.MANY_TO_ONE) {
			return new ManyToOneSequentialArrayQueue(name, capacity);
		} else {
			return new SortedSequentialObjectQueue(name, capacity);
		}
	}
	
	/**
	 * Determines and returns an appropriate queue object, depending on 
	 * the number of input and output threads that will use the queue.
	 *
	 * @param name <i>String</i>
	 * @param capacity <i>int</i>
	 * @param numInputThreads <i>int</i>
	 * @param numOutputThreads <i>int</i>
	 * @return <i>ObjectQueue</i>
	 */
	public static ObjectQueue getFifoQueue(String name, int capacity, int numInputThreads, int numOutputThreads) {
		
		if((numInputThreads == 1) && (numOutputThreads == 1)) {
			return getFifoQueue(name, capacity, QueueFactory.ONE_TO_ONE);
		} else if((numInputThreads == 1) && (numOutputThreads > 1)) {
			return getFifoQueue(name, capacity, QueueFactory.ONE_TO_MANY);
		} else if((numInputThreads > 1) && (numOutputThreads == 1)) {
			return getFifoQueue(name, capacity, QueueFactory.MANY_TO_ONE);
		} else if((numInputThreads > 1) && (numOutputThreads > 1)) {
			return getFifoQueue(name, capacity, QueueFactory.MANY_TO_MANY);
		} else {
			return null;
		}
	}
	
	/**
	 * Returns an implementation of <i>ObjectQueue</i> with the specified access type.
	 *
	 * @param name <i>String</i>
	 * @param capacity <i>int</i>
	 * @param accessMode <i>AccessModeEnum</i>
	 * @return <i>ObjectQueue</i>
	 */
	public static ObjectQueue getFifoQueue(String name, int capacity, AccessModeEnum accessMode) {
		
		// Every mode except One-to-One gets the many-to-many FIFO queue.
		if(accessMode == QueueFactory.ONE_TO_ONE) {
			return new OneToOneFifoQueue(name, capacity);
		} else {
			return new ManyToManyFifoQueue(name, capacity);
		}
	}
	
	/**
	 * The constructor is private, so the four constants above are the only instances. This is why
	 * identity comparison with == works.
	 */
	public static class AccessModeEnum extends EnumerationValue {
		private AccessModeEnum(int constantId, String constantDesc) {
			super(constantId, constantDesc);
		}
	}
}
