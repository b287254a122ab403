/*
 * Bounded queue that hands objects out in the order add was called, using a ring of Slot objects
 * guarded by the lock on the slots array. Each add takes the next entry number from addCount and
 * the next slot in round-robin order. It stores the object there only when the slot's sequence
 * equals that number and the slot is empty; otherwise it records a WaitingEntry and blocks.
 * removeNext empties slots in ring order and advances each emptied slot's sequence by the ring
 * length, then places the oldest waiting entry if it now matches. finishedAdding or
 * finishedRemoving ends all waiting.
 */
package com.selverix.d2e.util.queue;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.util.LinkedList;

public class CommonTranslatorQueue extends ObjectQueue
{
    private static final DebugContext debug =
      Debug.getDC("com.selverix.d2e.util.queue.CommonTranslatorQueue");
    private static final DebugContext addDebug = 
      Debug.getDC("com.selverix.d2e.util.queue.CommonTranslatorQueue.add");
    private static final DebugContext removeDebug = 
      Debug.getDC("com.selverix.d2e.util.queue.CommonTranslatorQueue");
    /**
     * Next entry number to hand to an add; numbers start at 0 and rise by one for each add made
     * before finished is set.
     */
    private int addCount = 0; 
    private int addIndex = 0;
    private int removeIndex = 0;
    private boolean finished = false;
    private Slot[] slots;
    /**
     * Adds whose slot was still taken. They are appended under the slots lock, so their entry
     * numbers increase along the list and removeNext only needs to check the first.
     */
    private LinkedList waitingEntries = new LinkedList();
    private int maxWaitTime;

    public CommonTranslatorQueue(String name, int capacity)
    {
        this(name, capacity, 100);
    }

    public CommonTranslatorQueue(String name, int capacity, int maxWaitTime)
    {
        debug.entry();
        this.name = name; 
        this.slots = new Slot[capacity];
        this.capacity = capacity;
        this.maxWaitTime = maxWaitTime;  
        for (int i = 0; i < capacity; i++)
        {
           // Slot i starts with sequence i, so entries 0 to capacity-1 fit directly on the first
           // lap.
           this.slots[i] = new Slot(i);
        }

        debug.exit();
    }

    /**
     * Order comes from addCount, and indexValue is used only in the log message; once finished is
     * set, the call returns false without adding.
     */
    public boolean add(Object object, int indexValue)
    {
        addDebug.entry();
        if (addDebug.isEnabled(5))
        {
            addDebug.log(5, "Queue " + getName() + ": Adding object=" + object.toString()
              + ",indexValue=" + indexValue 
              + ", addCount=" + addCount);
        }
        boolean result = false;
        WaitingEntry waitEntry = null;
        if (!finished)
        {
            result = true;
            synchronized (slots)
            {
                int entryToAdd = addCount++;
                Slot entry = slots[addIndex];
                addIndex = nextPosition(addIndex);
                // With capacity 2, entries 0 and 1 fill slots 0 and 1. Entry 2 maps to slot 0,
                // which still holds entry 0, so it becomes a waiting entry.
                if (!entry.tryItNow(object, entryToAdd))
                {
                    waitEntry = new WaitingEntry(object, entryToAdd, entry);
                    waitingEntries.add(waitEntry);
                }
                else if (addDebug.isEnabled(5))
                {
                    addDebug.log(5, "Queue " + getName() + ": Added item " + entryToAdd);
                }
                slots.notify();
            }
            // Blocking happens after leaving the slots lock so that removeNext can run. If
            // removeNext places the entry first, its added flag is already true and the wait loop
            // is skipped.
            if (waitEntry != null)
            {
                if (addDebug.isEnabled(5))
                {
                    addDebug.log(5, "Queue " + getName() + ": Waiting to add item "
                      + waitEntry.index);
                }
                waitEntry.waitUntilItsAdded();
            }
        }
        addDebug.exit(result);
        return result;
    }

    public Object removeNext()
    {
        removeDebug.entry();

        Object removedObject = null;
        if (removeDebug.isEnabled(5))
        {
            removeDebug.log(5, "Queue " + getName() + ": Removing next item");
        }
        synchronized (slots)
        {
            while (true)
            {
                Slot entry = slots[removeIndex];
                if (entry.hasObject())
                {
                    if (removeDebug.isEnabled(5))
                    {
                        removeDebug.log(5, "Queue " + getName() + ": Removed item "
                          + entry.sequence);
                    }
                    // removeObject raises the slot's sequence by the ring length, so slot 0 of a
                    // 2-slot ring next expects entry 2.
                    removedObject = entry.removeObject();
                    removeIndex = nextPosition(removeIndex); 
                }
                if (waitingEntries.size() > 0)
                {
                    WaitingEntry waitEntry 
                      = (WaitingEntry) waitingEntries.getFirst();
                    // Compares against the slot just emptied, which now expects its next lap's
                    // entry. In the capacity 2 example, entry 2 is placed into slot 0 here and its
                    // adder is woken.
                    if (waitEntry.index == entry.sequence)
                    {
                        synchronized (waitEntry)
                        {
                            waitEntry.tryItNow();
                            waitingEntries.removeFirst();
                            waitEntry.notify();
                            if (removeDebug.isEnabled(5))
                            {
                                removeDebug.log(5, "Queue " + getName() + ": Added waiting item "
                                  + waitEntry.index);
                            }
                        }
                        // Covers a slot that was empty when checked and has just been filled from
                        // the waiting list, so the call returns that object instead of waiting.
                        if (removedObject == null && entry.hasObject())
                        {
                            if (removeDebug.isEnabled(5))
                            {
                                removeDebug.log(5, "Queue " + getName() + ": Removed item "
                                  + entry.sequence);
                            }
                            removedObject = entry.removeObject();
                            removeIndex = nextPosition(removeIndex); 
                        }   
                    }
                }
                // Loops with timed waits of maxWaitTime milliseconds, so removeNext returns null
                // only after finished has been set.
                if (removedObject == null && !finished)
                {
                    try
                    {
                        removeDebug.log(5, "Queue " + getName() + ": Waiting to removed item "
                          + entry.sequence);   
                        slots.wait(maxWaitTime);
                    }
                    catch (InterruptedException e)
                    {
                        removeDebug.exception(e);
                    }
                }
                else
                {
                    break;
                }
            }
            slots.notify();
        }
        removeDebug.exit();
        return removedObject;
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

    public void finishedAdding(int totalObjectsAdded)
    {
        synchronized (slots)
        {
            // Both finish calls set the same flag, which stops new adds, lets removeNext return
            // null when nothing is ready, and ends each blocked adder's wait.
            finished = true;
            releaseWaitingEntries();
            slots.notifyAll();
        }
    }

    public void finishedRemoving()
    {
        synchronized (slots)
        {
            finished = true;
            releaseWaitingEntries();
            slots.notifyAll();
        }
    }

    private void releaseWaitingEntries()
    {
        // Only wakes the blocked adders; the entries stay in the list and their objects are not
        // placed.
        for (int i = 0; i < waitingEntries.size(); i++)
        {
            WaitingEntry waitEntry = (WaitingEntry) waitingEntries.get(i);
            synchronized (waitEntry)
            {
                waitEntry.notify();
            }
        }
    }

    public void forceShutdown()
    {
    }

    private class Slot
    {
        int sequence;
        Object value;

        public Slot(int sequence)
        {
            this.sequence = sequence;
        }

        public boolean tryItNow(Object object, int entryToAdd)
        {
            boolean didIt = false;
            synchronized (slots)
            {   
                // Stores the object only when this slot is due for exactly this entry number and
                // is empty; notifyAll wakes removers waiting on slots.
                if (sequence == entryToAdd && value == null)
                {
                    this.value = object;
                    slots.notifyAll();
                    didIt = true;   
                }
            }
            return didIt;
        }

        public boolean hasObject()
        {
            return this.value != null;
        }

        public Object removeObject()
        {
            Object removed = this.value;
            if (removed != null)
            {
                // Advancing by slots.length makes slot i serve entries i, i+capacity, i+2*capacity
                // and so on.
                this.sequence += slots.length;
                this.value = null;
            }
            return removed;   
        }
    }

    private class WaitingEntry
    {
        Object object;
        int index;
        Slot slot;
        boolean added = false;

        public WaitingEntry(Object object, int index, Slot slot)
        {
            this.object = object;
            this.index = index;
            this.slot = slot;
        }

        /**
         * removeNext sets added and notifies while holding this entry's monitor, and this check
         * holds the same monitor, so no wake-up is lost.
         */
        public synchronized void waitUntilItsAdded()
        {
            while (!added && !finished)
            {
                try
                {
                    // Interrupts are ignored; the way out is added or finished becoming true.
                    wait();
                }
                catch (InterruptedException e)
                {

                }
            }
        }

        public boolean tryItNow()
        {
            if (!added)
            {
                added = slot.tryItNow(object, index);
            }
            return added;
        }
    }
}
