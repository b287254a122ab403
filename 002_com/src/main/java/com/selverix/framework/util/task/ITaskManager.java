package com.selverix.framework.util.task;

/**
 * Manager for task queues - maintains all the threads etc.<br>
 * Queues created by a manager compete for the manager's threads.
 */
public interface ITaskManager {
	
	/**
	 * Create a new task queue.
	 * 
	 * @parameter name - a name for the task queue. The names can be associated
	 * with any running task, so they could be used to track down what causes a
	 * certain deadlock etc.
	 * @parameter maxQueue - the maximum number of tasks that can be queued
	 * before the task queue is blocked.
	 * @return ITaskQueue - a new (empty) queue.
	 */
	public ITaskQueue newQueue(String name, int maxQueue);

	/**
	 * Shuts down the manager and its threads.
	 */
	public void shutdown();
}
