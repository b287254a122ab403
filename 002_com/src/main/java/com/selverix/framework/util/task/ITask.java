/*
 * A unit of work run by a task queue; thrown errors are printed.
 */
package com.selverix.framework.util.task;

public interface ITask {
    void performTask() throws Exception;
}
