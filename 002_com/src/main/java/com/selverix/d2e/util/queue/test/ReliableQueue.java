/*
 * Bounded circular-buffer queue that coordinates threads with wait and notifyAll on its own
 * monitor. add blocks while the buffer is full, and removeNext blocks while it is empty until
 * finishedAdding is called. After that, removeNext returns null once the buffer drains. Items
 * leave in arrival order, and the indexValue argument is not used. Each method adds the
 * milliseconds it spends waiting to a running total.
 */
package com.selverix.d2e.util.queue.test;

import com.selverix.d2e.util.queue.ObjectQueue;

public class ReliableQueue extends ObjectQueue {
  private int addIndex = 0;
  private int removeIndex = 0;
  private int count;
  private int capacity2;

  private Object[] buffer;

  private boolean finishedAdding2 = false;

  private long addWaitTime = 0;
  private long removeWaitTime = 0;

  public ReliableQueue(int capacity) {
    capacity2 = capacity;

    buffer = new Object[capacity];
    count = 0;
    finishedAdding2 = false;
  }

  @Override
  public synchronized boolean add(Object o, int indexValue)
      throws IllegalArgumentException {
    // A loop rather than an if, because notifyAll wakes adders and removers alike, so a woken
    // adder must check again that a slot is free.
    while (capacity2 == count) {
      try {
        long beforeWait = System.currentTimeMillis();
        wait();
        addWaitTime += System.currentTimeMillis() - beforeWait;
      } catch (InterruptedException e) {}
    }

    if (buffer[addIndex] != null) {
      System.out.println("What?? why is it not null?");
    }
    buffer[addIndex] = o;
    count++;
    addIndex = nextIndex(addIndex);
    // notifyAll rather than notify, since adders and removers wait on the same monitor and a
    // single wake-up could reach the wrong kind of thread.
    notifyAll();

    return true;
  }

  @Override
  public synchronized Object removeNext() {
    Object removedObject = null;
    while (count == 0 && !finishedAdding2) {
      try {
        long beforeWait = System.currentTimeMillis();
        wait();
        removeWaitTime += System.currentTimeMillis() - beforeWait;
      } catch (InterruptedException e) {}

    }
    // Null is returned only when the buffer is empty and adding has finished, so items added
    // before finishedAdding still drain; with 3 items left, removers get 3 objects and then null.
    if (count == 0 && finishedAdding2) {
      System.out.println("Total wait() time for removeNext()'s = " + removeWaitTime);
      return null;
    }
    removedObject = buffer[removeIndex];
    // Clearing the slot drops the queue's reference to the removed object.
    buffer[removeIndex] = null;
    count--;
    removeIndex = nextIndex(removeIndex);

    notifyAll();
    return removedObject;
  }

  /**
   * Wraps to 0 at the end of the buffer; with capacity 4, position 3 advances to 0.
   */
  private int nextIndex(int position) {
    int incrementedPosition = position + 1;
    if (incrementedPosition >= buffer.length) {
      incrementedPosition = 0;
    }

    return incrementedPosition;
  }

  @Override
  public synchronized void finishedAdding(int totalObjectsAdded) {
    finishedAdding2 = true;
    notifyAll();
    System.out.println("Total wait() time for add()'s = " + addWaitTime);
  }

  @Override
  public void finishedRemoving() {};

  @Override
  public void forceShutdown() {};

}
