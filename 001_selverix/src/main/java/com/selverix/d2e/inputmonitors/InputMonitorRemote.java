package com.selverix.d2e.inputmonitors;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote control interface for an input monitor; every method can throw RemoteException when the
 * call over the network fails.
 */
public interface InputMonitorRemote extends Remote{
    /**
     * Shutdown the input monitor and all related resources.
     * 
     * @throws RemoteException
     */
    public void shutdown2() throws RemoteException;
    
    /**
     * Returns true, if the <code>InputMonitor</code> is running.
     * Otherwise false is returned. 
     * 
     * @return true, if input monitor is running.
	 * 			false, otherwise
     * @throws RemoteException
     */
    public boolean isRunning() throws RemoteException;
    
    /**
     * Resume the input monitor.
     * 
     * @throws RemoteException
     */
    public void resume() throws RemoteException;
    
    /**
     * Submit job. 
     * 
     * @param jobname	name of job to be submitted
     * @param user		owner of job to be submitted
     * @param params	system specific parameter of job to be submitted
     * @return String	the status of the job submit
     * @throws RemoteException
     */
    public String submitJob(String jobname, String user, String params) throws RemoteException;
    
    /**
     * Stop the job named by jobName (event driven).
     * 
     * @param jobName	job name of job to be stopped
     * @return true		stopping job was successful
     * 			false	job not found in system (already terminated)
     * @throws RemoteException
     */
    public boolean stopJob(String jobName) throws RemoteException;
    
    /**
     * Pause (suspend) the job named by jobName (event driven).
     * 
     * @param jobName	job name of job to be suspend
     * @return true		suspending job was successful
     * 			false	job not found in system (already terminated)
     * @throws RemoteException
     */
    public boolean pauseJob(String jobName) throws RemoteException;
    
    /**
     * Continue the job named by jobName (event driven).
     * 
     * @param jobName	job name of job to be resumed
     * @return true		resuming job was successful
     * 			false	job not found in system (already terminated)
     * @throws RemoteException
     */
    public boolean resumeJob(String jobName) throws RemoteException;
    
    /**
     * Flush the system. 
     * 
     * @throws RemoteException
     */
    public void flushSystem() throws RemoteException;
    
    /**
     * Returns an array of Strings describing the currently active sources of input to this input monitor.
     * 
     * @return String[]		Source Strings
     * @throws RemoteException
     */
    public String[] getListenerSources() throws RemoteException;
    
    /**
     * Returns the status of a job.
     * 
     * @param jobName	job of which status should be returned
     * @return String	status string
     * @throws RemoteException
     */
    public String getJobStatus(String jobName) throws RemoteException;
    
    /**
     * Returns true, if the job processor has no work.
     * 
     * @return true, if job processor has no work
     * 			false, otherwise	
     * @throws RemoteException
     */
    public boolean isIdle() throws RemoteException;
    
    /**
     * @return int	number of listeners
     * @throws RemoteException
     */
    public int getListenerCount()  throws RemoteException;

    /**
     * Adds a new listener
     * @param listener
     * @throws RemoteException
     */
    public void addListener(JobControlRemote listener) throws RemoteException;

    /**
     * Removes a listener
     * @param listener
     * @throws RemoteException
     */
    public void removeListener(JobControlRemote listener) throws RemoteException;

}
