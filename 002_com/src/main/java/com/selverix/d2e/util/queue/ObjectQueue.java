package com.selverix.d2e.util.queue;

/**
 * Represents a first-in-first-out (FIFO) queue of objects.  Objects may have a sequential index
 * value associated with them which in some implementations helps to ensure that the sequential
 * order of the objects when added to the queue is maintained.
 *
 * <p>Different types of implementations may have different semantics regarding the ordering of
 * objects such as whether the order of objects when added is maintained.</p>
 *
 * <p>Thread-safe queue implementations are desirable in most if not all cases for this type of
 * object queue.</p>
 */
public abstract class ObjectQueue
{
    /** Define a default timeout of 1 second in milliseconds. */
    protected static final long defaultTimeoutMillis = 1000L;
    
    /** Descriptive name of queue; used for status and for debugging. */
    protected String name = "Unknown";
    /** Type description of queue. */
    protected String typeDescription = "Unknown";
    /** Indicates whether application has stopped removing objects. */
    protected boolean finishedRemoving = false;
    /** Indicates whether application has stopped adding objects. */ 
    protected boolean finishedAdding = false;
    /** Number of objects to be added. */
    protected int     totalToAdd = 0;
    /** Defines total wait time in milliseconds for adding objects. */
    protected long addWaitTime = 0;
    /** Defines total wait time in milliseconds for removing objects. */
    protected long removeWaitTime = 0;
    /** Total number of waits while adding objects. */
    protected int addWaits = 0;
    /** Total number of waits while removing objects. */
    protected int removeWaits = 0;
    /** Total number of objects added. */
    protected int totalAdded = 0;
    /** Total number of objects removed. */
    protected int totalRemoved = 0;
    /** Defines the capacity of the queue. */ 
    protected int capacity = 0;
    /** Defines whether force shutdown is enabled. */
    protected boolean forceShutdownEnabled = false;

    /**
     * Adds an object to the queue with an associated sequence index value.  If the queue is
     * at capacity the implementor may wait for space in the queue.
     *
     * @param object a <code>Object</code> value to be added 
     * @param indexValue an <code>int</code> value which represents
     *        the sequence value associated with the object.
     * @return a <code>boolean</code> value which indicates whether the object was added.
     * @throws IllegalArgumentException if the index is out of range.
     */
    public abstract boolean add(Object object, int indexValue) throws IllegalArgumentException;

    /**
     * Removes the next item in the receiver. Depending on the implementor, this method may block 
     * for a timeout value and time out if no objects have been removed (e.g. if the queue is empty 
     * and the producer publishing objects has finished).
     *
     * @return an <code>Object</code> value which was removed in the receiver.
     */  
    public abstract Object removeNext();

    /**
     * Called to notify the receiver that no more objects will be added.
     *
     * @param totalObjectsAdded an <code>int</code> value which specifies the total objects added
     * in the receiver.
     */
    public abstract void finishedAdding(int totalObjectsAdded);

    /**
     * Called to notify the receiver that no more objects will be removed.
     */
    public abstract void finishedRemoving();

    /**
     * Called to stop the queue as soon as possible.  This has the side-effect of preventing any
     * further adding or removal from the queue.  This naturally may cause object loss.
     */
    public abstract void forceShutdown();

    /**
     * Returns the status of the force shutdown.
     *
     * @return a <code>boolean</code> value which specifies whether force shutdown is enabled.
     */
    public boolean isForceShutdownEnabled()
    {
        return forceShutdownEnabled;
    }

    /**
     * Check if finished adding has been called.
     *
     * @return a <code>boolean</code> value which indicates whether finished adding has
     * been called
     */
    public boolean isFinishedAdding()
    {
        return finishedAdding;
    }

    /**
     * Gets the total number of objects added.
     *
     * @return an <code>int</code> value which returns the total objects added.
     */
    public int getTotalAdded()
    {
        return totalAdded;
    }

    /**
     * Gets the total number of objects removed.
     *
     * @return an <code>int</code> value which returns the total objects removed.
     */
    public int getTotalRemoved()
    {
        return totalRemoved;
    }

    /**
     * Returns the name of the receiver.
     *
     * @return a <code>String</code> which specifies the name.
     */
    public String getName()
    {
        return name;
    }

    /**
     * Return a description of the queue type.
     *
     * @return a <code>String</code> value which is a description of the type of queue
     */
    public String getTypeDescription()
    {
        return typeDescription;
    }

    /**
     * Returns the status of the receiver.
     *
     * @return a <code>String</code> value which specifies the status.
     */
    public String getStatus()
    {
        return "Status not yet defined";
    }

    /**
     * Returns the total number of add waits.
     *
     * @return a <code>int</code> value which specified the number of add waits.
     */
    public int getTotalAddWaits()
    {
        return addWaits;
    }

    /**
     * Returns the total number of remove waits.
     *
     * @return a <code>int</code> value which specified the number of remove waits.
     */
    public int getTotalRemoveWaits()
    {
        return removeWaits;
    }

    /**
     * Returns the total add wait time.
     *
     * @return a <code>long</code> value which specified the total add wait time.
     */
    public long getTotalAddWaitTime()
    {
        return addWaitTime;
    }

    /**
     * Returns the total remove wait time.
     *
     * @return a <code>long</code> value which specified the total remove wait time.
     */
    public long getTotalRemoveWaitTime()
    {
        return removeWaitTime;
    }

    /**
     * Returns the approximate current size of the queue.
     *
     * @return a <code>int</code> value which specified the approximate current size of the queue.
     */
    public int size()
    {
       // The two counters are read without a lock, so the result can be stale while other threads
       // are adding or removing.
       return totalAdded - totalRemoved;
    } 

    /**
     * Returns the capacity of the queue.
     *
     * @return a <code>int</code> value which specified the capacity of the queue.
     */
    public int getCapacity()
    {
       return capacity;
    } 

    /**
     * Returns the detailed information and status of the receiver. 
     * The default implementation provides information associated with the queue semantics and
     * status.  Subclasses may override to provide queue-specific information and status.
     *
     * @return a <code>String</code> value which specified the status.
     */
    public String getDetailedInfoAndStatus()
    {
        StringBuffer sb = new StringBuffer(150);

        sb.append("Name                        = ");
        sb.append(name);
        sb.append("\n");
        sb.append("Description                 = ");
        sb.append(typeDescription);
        sb.append("\n");
        sb.append("Capacity                    = ");
        sb.append(capacity);
        sb.append("\n");
        sb.append("Total objects added/removed = ");
        sb.append(totalAdded);
        sb.append("/");
        sb.append(totalRemoved);
        sb.append("\n");
        sb.append("Total add/remove waits      = ");
        sb.append(addWaits);
        sb.append("/");
        sb.append(removeWaits);
        sb.append("\n");
        sb.append("Total add/remove wait time  = ");
        sb.append(addWaitTime);
        sb.append("/");
        sb.append(removeWaitTime);
        sb.append("\n");
        sb.append("Finished adding/removing    = ");
        sb.append(finishedAdding ? "Yes" : "No");
        sb.append("/");
        sb.append(finishedRemoving ? "Yes" : "No");
        sb.append("\n");
        sb.append("Total obj added (if appl.)  = ");
        sb.append(totalToAdd);

        return sb.toString();          
    }
}
