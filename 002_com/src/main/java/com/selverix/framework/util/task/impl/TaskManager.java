package com.selverix.framework.util.task.impl;

import com.selverix.framework.util.task.ITask;
import com.selverix.framework.util.task.ITaskManager;
import com.selverix.framework.util.task.ITaskQueue;

import java.util.ArrayList;

/**<br><br>
 * Task manager.
 * <br>
 */
public class TaskManager implements ITaskManager {
	
	/**
	 * The worker threads are started once, in the constructor; changing this value afterwards has
	 * no effect.
	 */
	private int                 m_threadCount;
	private ArrayList           m_allThreads;
	private KeyInfo             m_info;
	
	
	/**
	 * Constructor.
	 */
	public TaskManager() {
		m_threadCount = 4;
		m_allThreads  = new ArrayList(20);
		m_info        = new KeyInfo();
		
		startThreads();
	}

	/**
	 * Added queue to all queues.
	 * 
	 * @param queue
	 *            the queue to add.
	 */
	void assignQueue(TaskQueue queue) {
		// m_info is the single lock for the queue list and all work counters, and it is also what
		// idle workers wait on.
		synchronized (m_info) {
			m_info.allQueues.add(queue);
		}
	}

	/**
	 * Removes a queue from all the queues.
	 * 
	 * @param queue
	 *            the queue to remove.
	 */
	void removeQueue(TaskQueue queue) {
		synchronized (m_info) {
			// A queue is removed only once. Its remaining counterForManager runs are subtracted
			// from totalCount so that workers do not wake for work that is gone.
			if (m_info.allQueues.remove(queue)) {
				m_info.totalCount -= queue.counterForManager;
				queue.counterForManager = 0;
			}
		}
	}

	/**
	 * Starts the threads.
	 */
	private void startThreads() {
		for (int i = 0; i < m_threadCount; i++) {
			TaskThread tt = new TaskThread("Task_" + i);
			tt.start();
			m_allThreads.add(tt);
		}
	}

	/**
	 * Shuts down the manager and its threads.
	 */
	public void shutdown() {
		// Only sets the flag and wakes the threads; it neither joins them nor finishes queued
		// tasks. Each thread leaves its loop the next time it takes the lock.
		synchronized (m_info) {
			//  Set flag for managers.
			m_info.shutdownAllThreads = true;

			//  Notify all to wake up.
			m_info.notifyAll();

		}
	}

	/**
	 * Use: Called whenever the queue has work.
	 * 
	 * @param queue
	 *            The queue that now has work.
	 * @param runCount
	 *            specifies how many runs are in that queue now.
	 */
	void notifyOfWork(TaskQueue queue, int runCount) {
		// Both counters rise by runCount, so a task queued to run 3 times adds 3 runs. notify()
		// wakes only one idle worker; the others stay asleep until more work arrives.
		synchronized (m_info) {
			m_info.totalCount += runCount;
			queue.counterForManager += runCount;

			m_info.notify();
		}
	}

	/**
	 * @see ITaskManager#newQueue(String, int)
	 */
	public ITaskQueue newQueue(String name, int maxQueued) {
		return new TaskQueue(name, this, maxQueued);
	}

	/**
	 * Holds all shared state of the manager; every field is read and written only while its
	 * monitor is held.
	 */
	private class KeyInfo {
		
		private ArrayList<TaskQueue>  allQueues;
		private int                 totalCount;
		/**
		 * Round-robin cursor, so each search for work starts after the last queue served and
		 * queues get fair turns at the threads.
		 */
		private int                 nextQueue;
		private boolean             shutdownAllThreads;
		
		KeyInfo() {
			allQueues = new ArrayList<TaskQueue>();
			shutdownAllThreads = false;
		}
	}
	
	private class TaskThread extends Thread {
		
		TaskThread(String name) {
			super(name);
		}

		/**
		 * @see java.lang.Runnable#run()
		 */
		public void run() {
			//  Run forever unless shutdown requested.
			while (true) {
				//  Try to get a task to run.
				ITask task  = null;
				TaskQueue queue = null;
				synchronized (m_info) {
					//  If no tasks to run wait until something happens.
					if (m_info.totalCount == 0
					&&  m_info.shutdownAllThreads == false) {
						try {
							m_info.wait();
						}
						catch (InterruptedException ex) {
							ex.printStackTrace();
						}
					}
					//
					//  Exit the loop and terminate this thread if shutdown
					//  has been initiated.
					//
					if (m_info.shutdownAllThreads) {
						break;
					}
					//
					//  Find a queue with work on it.
					//
					int size = m_info.allQueues.size();
					if (m_info.nextQueue >= size) 
					{
						m_info.nextQueue = 0;
					}
					int pos = m_info.nextQueue;
					for (int x = 0; x < size; x++) 
					{
						queue = m_info.allQueues.get(pos);
						// counterForManager can exceed the real number of queued runs, for example
						// after cancelAllTasks or after helpFinish takes tasks. A null result
						// therefore clears the queue's stale count instead of treating it as an
						// error.
						if (queue.counterForManager > 0) {
							// Lock order is always m_info first, then the queue lock. Code holding
							// a queue lock must not try to take m_info, or the two could deadlock.
							task = queue.obtainTask();
							if (task == null) 
							{
								m_info.totalCount -= queue.counterForManager;
								queue.counterForManager = 0;
							} 
							else 
							{
								--queue.counterForManager;
								--m_info.totalCount;
							}
						}
						//
						// Move pos to the next queue. Make sure we don't run
						// off the end of the list.
						//
						if (++pos == size) {
							pos = 0;
						}
						if (task != null) {
							break;
						}
					}
					m_info.nextQueue = pos;
				}
				//
				//  Run task in non-synchronized block.
				//
				if (task != null) {
					// Runs outside m_info so that other workers can pull tasks while this one
					// runs.
					queue.runTask(task);
				}
			}
		}
	}
}
