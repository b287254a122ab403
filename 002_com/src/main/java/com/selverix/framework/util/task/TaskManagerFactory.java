package com.selverix.framework.util.task;

import com.selverix.framework.util.task.impl.TaskManager;

/**<br><br>
 * Factory for getting the task manager.
 * <br>
 */
public class TaskManagerFactory {
    /**
     * Created when the class is initialised, which starts the four worker threads right away.
     */
    private static ITaskManager m_instance = new TaskManager();
    
    
    /**
     * Returns a singleton instance of the task manager.
     * 
     * @return the single manager instance.
     */
    public static ITaskManager getManager() {
        return m_instance;
    }
}
