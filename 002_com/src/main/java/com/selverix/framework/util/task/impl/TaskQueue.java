package com.selverix.framework.util.task.impl;

import com.selverix.framework.util.task.ITask;
import com.selverix.framework.util.task.ITaskManager;
import com.selverix.framework.util.task.ITaskQueue;

import java.util.Arrays;

/**<br><br>
 * Queue of tasks, run by the threads of the task manager.
 * <br>
 */
public class TaskQueue implements ITaskQueue {
	
	final protected String    m_name;

	/**
	 * Circular buffer: m_queuePos is the write slot and m_runPos the read slot. m_numberQueued
	 * tells a full buffer from an empty one, because in both cases the two positions are equal.
	 */
	private final ITask []    m_queue;
	/**
	 * The number of runs left for the task in the same slot. The slot is freed only when its last
	 * run is pulled.
	 */
	private final int []      m_runCount;
	private int          m_numberQueued;
	private int          m_numberRunning;
	private int          m_numberCompleted;
	private int                m_queuePos = 0;
	private int                m_runPos = 0;
	private final TaskManager m_manager;
	private boolean            m_isShuttingDown;
	private boolean            m_isFinished;
	/**
	 * Runs the manager still believes are pending here; it is guarded by the manager's lock, not
	 * by m_queue.
	 */
	int                        counterForManager;
	
	/**
	 * Constructor
	 * 
	 * @param name
	 *            a name for the task queue. The names can be associated with
	 *            any running task, so they could be used to track down what
	 *            causes a certain deadlock etc.
	 * @param manager
	 *            the task manager managing the tasks.
	 * @param maxQueue
	 *            maximum number of tasks that can be put into the queue.
	 */
	TaskQueue(String name, ITaskManager manager, int maxQueue) {
		m_manager = (TaskManager) manager;
		m_name    = name;
		
		//  Assign queue to perform tasks of the given manager.
		m_manager.assignQueue(this);

		m_queue  = new ITask[maxQueue];
		m_runCount = new int[maxQueue];
	}

	/**
	 * @see ITaskQueue#cancelAllTasks()
	 */
	final public void cancelAllTasks() {
		// m_runCount, m_queuePos and m_runPos are not reset. Leftover positions are harmless,
		// because no new tasks can be added after this.
		boolean finished;
		synchronized (m_queue) {
			m_numberQueued = 0;
			Arrays.fill(m_queue, null);
			m_isShuttingDown = true;

			finished = m_numberRunning == 0;
		}
		if (finished) {
			markFinished();
		}
	}

	/**
	 * @see ITaskQueue#signalNoRemainingTasks()
	 */
	final public void signalNoRemainingTasks() {
		boolean finished;
		synchronized (m_queue) {
			m_isShuttingDown = true;

			finished = m_numberQueued == 0 && m_numberRunning == 0;
		}
		if (finished) {
			markFinished();
		}
	}

	/**
	 * @see ITaskQueue#getNumberQueued()
	 */
	public int getNumberQueued() {
		return m_numberQueued;
	}

	/**
	 * @see ITaskQueue#getNumberRunning()
	 */
	public int getNumberRunning() {
		return m_numberRunning;
	}

	/**
	 * @see ITaskQueue#getNumberCompleted()
	 */
	public int getNumberCompleted() {
		return m_numberCompleted;
	}

	/**
	 * @see ITaskQueue#isFinished()
	 */
	public boolean isFinished() {
		return m_isFinished;
	}

	/**
	 * @see ITaskQueue#helpFinish()
	 */
	public boolean helpFinish() {
		//
		//  Run tasks in the calling thread until finished.
		//
		while (true) {
			ITask task = null;
			synchronized (m_queue) {
				if (m_isFinished) {
					return true;
				}
				if (m_numberQueued == 0) {
					//
					//  No more tasks waiting to be run. It will soon be
					//  completed.
					//
					return false;
				}
				task = pullTask();
			}
			//
			//  Run task in non-synchronized block.
			//
			if (task != null) {
				runTask(task);
			}
		}
	}

	/**
	 * @see ITaskQueue#waitUntilFinished(long)
	 */
	public boolean waitUntilFinished(long timeout) throws InterruptedException {
		boolean isFinished;

		synchronized (m_queue) {
			if ( ! m_isFinished ) {
				m_queue.wait(timeout);
			}
			isFinished = m_isFinished;
		}
		return isFinished;
	}

	private void markFinished() {
		// Called without m_queue held, so m_info is never taken while the queue lock is held,
		// matching the worker threads' order.
		m_manager.removeQueue(this);

		synchronized (m_queue) {
			m_isFinished = true;
			m_queue.notifyAll();
		}
	}

	public boolean equals(Object o) {
		return this == o;
	}

	/**
	 * @see ITaskQueue#queueTaskToRunManyTimes(ITask, int)
	 */
	public void queueTaskToRunManyTimes(ITask task, int timesToRun) {
		_queueTaskToRun(task, false, timesToRun);
	}

	/**
	 * @see ITaskQueue#queueTaskToRun(ITask,boolean)
	 */
	public void queueTaskToRun(ITask task, boolean runWhenFull) {
		_queueTaskToRun(task, runWhenFull, 1);
	}

	/**
	 * Throws once the queue is stopping. A timesToRun of 0 or less still takes a slot and runs
	 * once.
	 */
	public void _queueTaskToRun(ITask task, boolean runWhenFull,
			int timesToRun) {
		//
		//  Add task at the end of the queue. If the queue is full, then
		//  we will either wait until something is removed (runWhenFull
		//  = false) or offer to run the next task which should generate
		//  at least one free entry in the queue (runWhenFull = true).
		//
		ITask taskToRun = null;
		synchronized (m_queue) {
			if (m_isShuttingDown) {
				throw new RuntimeException(
						"Cannot queue task - queue is shutting down.");
			}
			while (m_numberQueued == m_queue.length) {
				// The caller runs a task itself only when the head task has exactly one run left;
				// only then does pulling it free a slot for the new task.
				if (!runWhenFull || m_runCount[m_runPos] != 1) {
					try {
						m_queue.wait();
					}
					catch (InterruptedException ex) {
						ex.printStackTrace();
					}
				} 
				else {
					taskToRun = pullTask();
					break;
				}
			}
			// After pulling the head task the while loop is left with a slot free, so this push
			// fits.
			pushTask(task, timesToRun);
		}
		if (taskToRun != null) {
			//
			//  Run task in non-synchronized block.
			//
			runTask(taskToRun);
		} 
		else {
			// When the caller has run a task itself, the manager is not told about the new task;
			// it is run later by helpFinish or runOneTask, or picked up when later work is
			// announced.
			m_manager.notifyOfWork(this, timesToRun);
		}
	}

	private void pushTask(ITask task, int timesToRun) {
		//
		//  Method is only to be called within the synchronization
		//  lock of the queue itself.
		//
		m_queue[m_queuePos] = task;
		m_runCount[m_queuePos] = timesToRun;
		m_queuePos++;

		if (m_queuePos == m_queue.length) {
			m_queuePos = 0;
		}
		++m_numberQueued;
	}

	/**
	 * Obtain the next task to run.
	 * 
	 * @return the top of the task queue - null if there
	 *         were no tasks to run.
	 */
	ITask obtainTask() {
		ITask task = null;
		synchronized (m_queue) {
			if (m_numberQueued > 0) {
				task = pullTask();
			}
		}
		return task;
	}

	private ITask pullTask() {
		//  Get first task.
		//  Method may only be called within the synchronization
		//  lock of the queue itself.
		final int count;
		ITask task = m_queue[m_runPos];
		// The run count is decremented after it is read, so a count of 1 empties the slot and a
		// count of 3 leaves 2 runs in place.
		count = m_runCount[m_runPos]--;
		
		if (count <= 1) {
			m_queue[m_runPos] = null;
			m_runPos++;

			if (m_runPos == m_queue.length) {
				m_runPos = 0;
			}
			--m_numberQueued;
		}
		// A multi-run task can be counted as running in several threads at once while its slot
		// stays queued.
		++m_numberRunning;
		return task;
	}

	void runTask(ITask task) {
		try {
			task.performTask();
		}
		catch (Throwable t) {
			t.printStackTrace();
		}
		
		boolean finished = false;
		synchronized (m_queue) {
			--m_numberRunning;
			++m_numberCompleted;

			// While the queue is still accepting tasks, completion wakes any producer blocked on a
			// full queue. While it is stopping, waiters are woken only by markFinished.
			if (m_isShuttingDown) {
				if (m_numberRunning == 0 && m_numberQueued == 0) {
					finished = true;
				}
			} 
			else 
			{
				m_queue.notifyAll();
			}
		}
		if (finished) {
			markFinished();
		}
	}

	/**
	 * Runs one queued task in the calling thread, if there is one.
	 */
	public void runOneTask() {
		ITask task = obtainTask();
		if (task != null) 
		{
			runTask(task);
		}
	}
}
