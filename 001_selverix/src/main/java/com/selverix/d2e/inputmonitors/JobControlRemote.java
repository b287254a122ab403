/*
 * Declares a Java RMI remote interface for job control operations, each keyed by job identifier
 * strings. Every method returns void and declares RemoteException, as RMI requires of remote
 * methods, so calls such as getJobStatus and listJobs return no result through this interface.
 */
package com.selverix.d2e.inputmonitors;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote interface for job control. Definition only.
 */
public interface JobControlRemote extends Remote {
	public void setJobName(String jobid, String newname)
			throws java.rmi.RemoteException;

	/**
	 * Takes three separate string arrays; the interface itself does not fix how their elements
	 * correspond.
	 */
	public void submitJobs(String[] priorities, String[] methods,
			String[] jobids) throws RemoteException;

	public void removeJob(String jobid) throws RemoteException;

	public void setJobTimeout(String jobIdentifier, long timeout)
			throws RemoteException;

	public void setJobOwner(String jobIdentifier, String newowner)
			throws RemoteException;

	public void cancelJob(String jobIdentifier) throws RemoteException;

	public void pauseJob(String jobIdentifier) throws RemoteException;

	public void resumeJob(String jobIdentifier) throws RemoteException;

	public void setJobPriority(String jobIdentifier, String priority)
			throws RemoteException;

	public void renameJob(String jobIdentifier, String newname)
			throws RemoteException;

	public void getJobStatus(String jobIdentifier) throws RemoteException;

	public void listJobs(String jobIdentifier) throws RemoteException;

	public void stopJob(String jobIdentifier) throws RemoteException;

	public void setAutoRun(boolean newruncheck) throws RemoteException;

	public void clearJob(String jobIdentifier) throws RemoteException;
}
