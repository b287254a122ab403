/*
 * Bounded first-in-first-out ring buffer in which any number of threads add and remove, all under
 * the queue's own monitor. add stores at addIndex and removeNext takes from removeIndex. Each side
 * waits in steps of maxWaitTime while the ring is full or empty, and wakes the other side with
 * notifyAll. The finish calls and forceShutdown set flags from ObjectQueue that end those waits. A
 * PausableThread caller can also abandon a wait through checkState.
 */
package com.selverix.d2e.util.queue;

import com.selverix.d2e.PausableThread;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

public class ManyToManyFifoQueue extends ObjectQueue
{
    private static final DebugContext debug =
      Debug.getDC("com.selverix.d2e.util.queue.ManyToManyFifoQueue");
    private static final DebugContext addDebug = 
      Debug.getDC("com.selverix.d2e.util.queue.ManyToManyFifoQueue.add");
    private static final DebugContext removeDebug = 
      Debug.getDC("com.selverix.d2e.util.queue.ManyToManyFifoQueue");
    private int addIndex = 0;
    private int removeIndex = 0; 
    /**
     * Number of occupied slots; removeNext waits while it is zero.
     */
    private int count;
    private Object[] items;
    private int maxWaitTime;

    public ManyToManyFifoQueue(String name, int capacity)
    {
        debug.entry();
        this.name = name; 
        this.items = new Object[capacity];
        this.count = 0;
        this.capacity = capacity;
        // Default wait step of 100 milliseconds between rechecks.
        this.maxWaitTime = 100;   
        debug.exit();
    }

    public ManyToManyFifoQueue(String name, int capacity, int maxWaitTime)
    {
        debug.entry();
        this.name = name; 
        this.items = new Object[capacity];
        this.count = 0;
        this.capacity = capacity;
        this.maxWaitTime = maxWaitTime;
        debug.exit();
    }

    public synchronized boolean add(Object object, int indexValue)
    {
        addDebug.entry();
        // Once forceShutdown has run, this returns false at once without storing anything.
        if (forceShutdownEnabled)
        {
            return false;
        }

        Thread activeThread = Thread.currentThread();
        PausableThread pt = null;
        if (activeThread instanceof PausableThread)
        {
            pt = (PausableThread) activeThread;
        }
        boolean addObject = true;
        boolean recordedWait = false;
        // A non-null item at addIndex means the ring is full, because removal nulls each slot it
        // takes and both indexes advance in the same order.
        while( items[addIndex] != null && !finishedRemoving && !forceShutdownEnabled)
        {
            // addWaits counts calls that had to wait, not individual waits; addWaitTime adds up
            // the time of every timed wait.
            if (!recordedWait)
            {
                addWaits++;
                recordedWait = true;
            }
            try
            {
                long beforeWait = System.currentTimeMillis();
                wait(maxWaitTime);
                addWaitTime += System.currentTimeMillis() - beforeWait;
            }
            catch (InterruptedException e)
            {
                addDebug.exception(e);
            }
            finally
            {
                // Runs after every wait, interrupted or not. For a PausableThread whose checkState
                // returns false, the object is not stored and add returns false.
                if (pt != null && !pt.checkState())
                {
                    addObject = false;
                    break;
                }
            }
        }
        if (addObject)
        {
            items[addIndex] = object;
            count++;
            addIndex = nextPosition(addIndex);
            totalAdded++;
            if (addDebug.isEnabled(5))
            {
                addDebug.log(5, "[" + name + "] Added item " + totalAdded
                  + ", instance of <" + (object == null ? "null" : object.getClass().getName()) +  "> ");
                addDebug.log(5, "add position--->" + addIndex);
                addDebug.log(5, "add index--->" + indexValue);
            }
        } 
        // Wakes removers waiting for an item as well as other adders, since they all share this
        // one monitor.
        notifyAll();
        addDebug.exit(addObject);
        return addObject;
    }

    public synchronized Object removeNext()
    {
        removeDebug.entry();
        if (forceShutdownEnabled)
        {
            return null;
        }

        Object removedObject = null;
        PausableThread pt = null;
        Thread activeThread = Thread.currentThread();
        if (activeThread instanceof PausableThread)
        {
            pt = (PausableThread) activeThread;
        }
        boolean isRemoveObject = true;
        boolean recordedWait = false;
        // The wait ends once finishedAdding is set, so an empty queue then yields the null held at
        // removeIndex.
        while (count == 0 && !finishedAdding && !forceShutdownEnabled)
        {
            if (!recordedWait)
            {
                removeWaits++;
                recordedWait = true;
            }
            try
            {
                long beforeWait = System.currentTimeMillis();
                wait(maxWaitTime);
                removeWaitTime += System.currentTimeMillis() - beforeWait; 
            }
            catch (InterruptedException e)
            {
                removeDebug.exception(e);
            }
            finally
            {
                // Same PausableThread rule as in add: a false checkState makes removeNext return
                // null.
                if (pt != null && !pt.checkState())
                {
                    isRemoveObject = false;
                    break;
                }
            }
        }
       
        if (isRemoveObject)
        {
            removedObject = items[removeIndex];
            // Clearing the slot is what lets a waiting add see that the ring has room.
            items[removeIndex] = null;
            count--;
            removeIndex = nextPosition(removeIndex);
            totalRemoved++;
            if (removeDebug.isEnabled(5))
            {
                removeDebug.log(5, "[" + name + "] Removed item " + totalRemoved
                  + ", instance of <" + (removedObject == null ? "null" : removedObject.getClass().getName()) + "> ");
                removeDebug.log(5, "Removed position--->" + removeIndex);
            }
        }
        notifyAll();
        removeDebug.exit(removedObject);
        return removedObject;    
    }

    private int nextPosition(int position)
    {
        // With capacity 3, positions run 0, 1, 2, 0.
        int incrementedPosition = position + 1;
        if (incrementedPosition >= items.length)
        {
            incrementedPosition = 0;
        }
        return incrementedPosition;
    }

    public synchronized void finishedAdding(int totalObjectsAdded)
    {
        finishedAdding = true;
        notifyAll();
    }

    public synchronized void finishedRemoving()
    {
        finishedRemoving = true;
        notifyAll();
    }

    public void forceShutdown()
    {
        // The flag is set before taking the monitor; notifyAll then wakes every waiter, so each
        // loop sees the flag and stops waiting.
        forceShutdownEnabled = true; 
        synchronized(this)
        {
            notifyAll();
        }
    }
}
