package com.selverix.framework.util.task;

/**
 * Queue of tasks. One or more queues belong to a task manager.<br>
 * 
 */
public interface ITaskQueue {
	/**
	 * Adds the task to the queue. The task will be removed from the queue once
	 * completed.
	 * 
	 * @param task
	 *            the task
	 * @param runWhenFull
	 *            flags whether to run the next queued task in this thread if
	 *            the queue is full (and that task has only one run left).
	 */
	public void queueTaskToRun(ITask task, boolean runWhenFull );

	/**
	 * Adds the task to the queue to run in the threads managed by the manager
	 * several times. The task will remain in the queue until it has been
	 * executed timesToRun number of times.
	 * 
	 * @param task
	 *            the task
	 * @param timesToRun
	 *            total number of times to run the task
	 */
	public void queueTaskToRunManyTimes(ITask task, int timesToRun);

	/**
	 * Cancels all waiting tasks and marks the queue as stopping (no more tasks
	 * will be accepted). If there are no running tasks the queue is marked as
	 * finished immediately.
	 * 
	 * @see #signalNoRemainingTasks
	 */
	public void cancelAllTasks();

	/**
	 * Marks the queue as stopping. No more tasks will be accepted but tasks in
	 * the queue are still executed. When the number of running tasks also
	 * reaches zero, then the queue is marked as finished.
	 * 
	 * @see #cancelAllTasks
	 */
	public void signalNoRemainingTasks();

	/**
	 * Returns the number of tasks that have not yet run.
	 */
	public int getNumberQueued();

	/**
	 * Returns the number of tasks that are currently running.
	 */
	public int getNumberRunning();

	/**
	 * Returns the total number of tasks that have been executed by the queue
	 * (during its entire lifetime).
	 */
	public int getNumberCompleted();

	/**
	 * Marks whether the queue is finished. Once finished it cannot <i>start</i>
	 * executing tasks again.
	 */
	public boolean isFinished();

	/**
	 * Runs one queued task in the calling thread, if there is one. Method is
	 * non-blocking.
	 */
	public void runOneTask();

	/**
	 * Run queued tasks in the current thread until none are left waiting.
	 * 
	 * @return true if the queue is finished, false if no tasks are left
	 *         waiting but the queue is not finished yet.
	 * @see ITaskQueue#isFinished()
	 */
	public boolean helpFinish();

	/**
	 * Waits until the queue is finished or the timeout expires.
	 * 
	 * @param timeout
	 *            the timeout in millis, 0 = until queue is finished
	 * @return true if the queue is finished, else false.
	 */
	public boolean waitUntilFinished(long timeout) throws InterruptedException;
}
