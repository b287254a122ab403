/*
 * Bounded queue that returns objects strictly in the order of their 1-based index values, whatever
 * order producers add them in. Each index maps to a fixed slot, (index - 1) modulo capacity. An
 * adder waits on that slot's add lock until the slot is empty and its index lies within capacity
 * of the count removed so far. The single remover reads slot totalRemoved modulo capacity, waiting
 * on that slot's remove lock. Each side notifies the other side's lock for the same slot, and the
 * finish calls and forceShutdown wake waiters on every slot.
 */
package com.selverix.d2e.util.queue;

import com.selverix.d2e.PausableThread;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

public class ManyToOneSequentialArrayQueue extends ObjectQueue
{
    private static final DebugContext debug =
      Debug.getDC("com.selverix.d2e.util.queue.ManyToOneSequentialArrayQueue");
    private static final DebugContext addDebug = 
      Debug.getDC("com.selverix.d2e.util.queue.ManyToOneSequentialArrayQueue.add");
    private static final DebugContext removeDebug = 
      Debug.getDC("com.selverix.d2e.util.queue.ManyToOneSequentialArrayQueue.removeNext");
    private Object[] slots;
    /**
     * One monitor per slot, for adders waiting for that slot to empty.
     */
    private SimpleLock[] addLocks;
    /**
     * One monitor per slot, for the remover waiting for that slot to fill.
     */
    private SimpleLock[] removeLocks;

    public ManyToOneSequentialArrayQueue(String name, int capacity)
    {
        debug.entry();

        this.name = name;
        this.typeDescription = "Many-to-one sequential array queue";
        this.capacity = capacity;
        this.slots = new Object[this.capacity];
        this.addLocks = new SimpleLock[this.capacity];
        this.removeLocks = new SimpleLock[this.capacity];
        for (int i = 0; i < this.capacity; i++)
        {
            this.addLocks[i] = new SimpleLock();
            this.removeLocks[i] = new SimpleLock(); 
        }

        debug.exit();
    }

    public boolean add(Object object, int indexValue) throws IllegalArgumentException
    {
        addDebug.entry();
        if (forceShutdownEnabled)
        {
            return false;
        }
        // Index values start at 1; zero or a negative value throws IllegalArgumentException.
        if (indexValue <= 0)
        {
            throw new IllegalArgumentException("Index value is <= zero!");
        }
        // With capacity 4, indexes 1 and 5 both map to slot 0, and index 6 maps to slot 1.
        int addSlot = (indexValue - 1) % slots.length;
        boolean addObject = true;
        boolean recordedWait = false;
        // This check runs without a lock, so the common case of a free, in-window slot adds
        // without waiting; the loop below re-checks under the slot's lock.
        if (slots[addSlot] != null || !fitsWindow(indexValue) || finishedRemoving)
        {
            synchronized(addLocks[addSlot])
            {
                Thread activeThread = Thread.currentThread();
                PausableThread pt = null;
                if (activeThread instanceof PausableThread)
                {
                    pt = (PausableThread) activeThread;
                }
                // Waits last at most defaultTimeoutMillis, one second, so a notify that lands
                // between the unlocked check and the wait delays the adder by no more than that.
                while((slots[addSlot] != null || !fitsWindow(indexValue)) && !forceShutdownEnabled)
                {
                    // Once finishedRemoving is set, an adder that would still have to wait returns
                    // false instead.
                    if (finishedRemoving)
                    {
                        addObject = false;
                        break;
                    }
                    try
                    {
                        long beforeWaitTime = System.currentTimeMillis();
                        addLocks[addSlot].wait(defaultTimeoutMillis);
                        addWaitTime += System.currentTimeMillis() - beforeWaitTime;
                        if (!recordedWait)
                        {
                            recordedWait = true;
                            addWaits++;
                        }
                    }
                    catch (InterruptedException e)
                    {
                       addDebug.exception(e);
                    }
                    finally
                    {
                        if (pt != null && !pt.checkState())
                        {
                            addObject = false;
                            break;
                        }
                    } 
                }
            }
        }
        if (addObject)
        { 
            // Storing and counting happen under the queue's monitor, the same one removeNext uses
            // to take the object and raise totalRemoved.
            countAdded(addSlot, object);
            if (addDebug.isEnabled(5))
            {
                addDebug.log(5, "[" + name + "] Added item " + totalAdded
                  + ", instance of <" + (object == null ? "null" : object.getClass().getName()) +  "> ");
                addDebug.log(5, "add position--->" + addSlot);
                addDebug.log(5, "add xifPage index--->" + indexValue);
            }
            synchronized (removeLocks[addSlot])
            {
                // notify is enough here because only removeNext waits on a remove lock.
                removeLocks[addSlot].notify();
            }
        }
        addDebug.exit(addObject);
        return addObject; 
    }

    private synchronized void countAdded(int addSlot, Object object)
    {
        slots[addSlot] = object;
        totalAdded++;
    }

    private boolean fitsWindow(int indexValue)
    {
        // With capacity 4 and 2 objects removed, indexes up to 6 fit; index 7 must wait until
        // index 3 has been removed.
        return indexValue <= totalRemoved + slots.length;
    }

    public Object removeNext()
    {
        removeDebug.entry();
        if (forceShutdownEnabled)
        {
            return null;
        }
        boolean removeObject = true;
        // The slot comes from totalRemoved read outside any lock, so removeNext relies on being
        // called by one thread at a time. With capacity 4 and 5 objects removed, it reads slot 1,
        // where index 6 belongs.
        int removeSlot = totalRemoved % slots.length;
        if (slots[removeSlot] == null)
        {
            synchronized(removeLocks[removeSlot])
            {
                Thread activeThread = Thread.currentThread();
                PausableThread pt = null;
                if (activeThread instanceof PausableThread)
                {
                    pt = (PausableThread) activeThread;
                }
                boolean recordedWait = false;
                // Keeps waiting while the slot is empty, unless adding has finished and totalToAdd
                // objects have already been removed, or forceShutdown was called.
                while(slots[removeSlot] == null && ((finishedAdding && (totalRemoved < totalToAdd))
                  || !finishedAdding)
                  && !forceShutdownEnabled)
                {
                    try
                    {
                        long beforeWaitTime = System.currentTimeMillis();
                        removeLocks[removeSlot].wait(defaultTimeoutMillis);
                        removeWaitTime += System.currentTimeMillis() - beforeWaitTime;
                        if (!recordedWait)
                        {
                            recordedWait = true;
                            removeWaits++;
                        }
                    }
                    catch (InterruptedException e)
                    {
                        removeDebug.exception(e);   
                    }
                    finally
                    {
                        if (pt != null && !pt.checkState())
                        {
                            removeObject = false;
                            break;
                        }
                    } 
                }
            }
        }
        
        // After adding has finished and every added object has been removed, this returns null
        // instead of taking from a slot.
        if (finishedAdding && totalAdded == totalRemoved)
        {
            removeObject = false;
        } 
        Object removedObject = null;
        if (removeObject)
        {
            synchronized (this)
            {
                removedObject = slots[removeSlot];
                slots[removeSlot] = null;
                totalRemoved++;
            }
            if (removeDebug.isEnabled(5))
            {
                removeDebug.log(5, "[" + name + "] Removed item " + totalRemoved
                  + ", instance of <" + (removedObject == null ? "null" : removedObject.getClass().getName()) + "> ");
                removeDebug.log(5, "Removed position--->" + removeSlot);
            }
            synchronized(addLocks[removeSlot])
            {
                // notifyAll is used because several adders can wait on the same slot, such as
                // indexes 1 and 5 with capacity 4; only the one that now fits the window proceeds.
                addLocks[removeSlot].notifyAll();
            }
        }
        removeDebug.exit(removedObject);
        return removedObject; 
    }

    public synchronized void finishedAdding(int totalObjectsAdded)
    {
        // Later calls are ignored, so the first totalObjectsAdded value is kept.
        if (finishedAdding)
        {
            return;
        }
        finishedAdding = true;
        totalToAdd = totalObjectsAdded;
        for (int slot = 0; slot < removeLocks.length; slot++)
        {
            synchronized (removeLocks[slot])
            {
                // Wakes the remover on whichever slot it is waiting on, so it can see the new end
                // condition.
                removeLocks[slot].notify();
            }
        }
    }

    private boolean acceptIndex(int indexValue)
    {
        return true;
    }

    public void finishedRemoving()
    {
        // Wakes every adder so that those still waiting return false.
        finishedRemoving = true;
        for (int slot = 0; slot < addLocks.length; slot++)
        {
            synchronized(addLocks[slot])
            {
                addLocks[slot].notifyAll();   
            }
        }
    }

    private class SequencedItem implements Comparable
    {
        private Object value;
        private int index;

        private SequencedItem(Object object, int indexValue)
        {
            this.value = object;
            this.index = indexValue;
        }


        public int compareTo(Object other)
        {
            SequencedItem compareMe = (SequencedItem) other;
            return this.index - compareMe.index;
        }
    }

    private int nextPosition(int position)
    {
        int incrementedPosition = position + 1;
        if (incrementedPosition >= slots.length)
        {
            incrementedPosition = 0;
        }
        return incrementedPosition;
    }

    public void forceShutdown()
    {
        // Sets the flag, then wakes waiters on all add and remove locks so each loop sees it and
        // exits.
        forceShutdownEnabled = true;
        for (int slot = 0; slot < addLocks.length; slot++)
        {
            synchronized(addLocks[slot])
            {
                addLocks[slot].notifyAll();   
            }
        }
        for (int slot = 0; slot < removeLocks.length; slot++)
        {
            synchronized(removeLocks[slot])
            {
                removeLocks[slot].notifyAll();   
            }
        }
    }
}
