/*
 * Demo driver that puts fifty two-second tasks round-robin onto one queue of capacity fifty from
 * the shared manager, then drains it. signalNoRemainingTasks stops further adds so the queue can
 * finish once empty. helpFinish lets the main thread run waiting tasks itself, and
 * waitUntilFinished(0) blocks until the last running task ends.
 */
package com.selverix.framework.util.task;

import com.selverix.d2e.util.debug.Debug;

public class Main {
    
    public static void main(String[] args) {
        Main m = new Main();
        try {
            Debug.getInstance().readConfigFile("c:/bg/run/debug.config");
            m.doit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    void doit() throws Exception {
         
        ITaskManager man = TaskManagerFactory.getManager();
        
        ITaskQueue queues[] = new ITaskQueue[1];
        for (int i = 0; i < queues.length; i++) {
            queues[i] = man.newQueue("Queue_" + i, 50);
        }
        int q = 0;
        for (int i = 0; i < 50; i++) {
            Task task = new Task("Task_" + i, 2000);
            System.out.println("Adding task " + task.name);
            // With fifty tasks and capacity fifty the queue never fills, so runWhenFull never
            // makes this thread run a task here.
            queues[q].queueTaskToRun(task, true);
            q++;
            if (q == queues.length) q = 0;
        }    
        for (int i = 0; i < queues.length; i++) {
            queues[i].signalNoRemainingTasks();
        }
        for (int i = 0; i < queues.length; i++)
            queues[i].helpFinish();
        
        for (int i = 0; i < queues.length; i++)
            queues[i].waitUntilFinished(0L);
        
        System.out.println("shutting down");
        // Called last because worker threads exit on shutdown even while runs are still counted.
        man.shutdown();
    }
    
    public class Task implements ITask {
        
        int time;
        String name;
        
        Task(String n, int t) {
            time = t;
            name = n;
        }
        
        public void performTask() {
            
            try {  
                System.out.println("Running task " + name + " in thread " + Thread.currentThread().getName());
                Thread.currentThread();
                Thread.sleep(time);
            }
            catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }
}
