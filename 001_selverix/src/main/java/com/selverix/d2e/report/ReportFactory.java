package com.selverix.d2e.report;

import com.selverix.jobs.D2eProcess;
import com.selverix.d2e.system.parm.JobManagerParmHandler;
import com.selverix.d2e.system.parm.SystemParmHandler;
import com.selverix.d2e.system.parm.ReportManagerParmHandler;
import com.selverix.d2e.util.ModifiableInt;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * Used to access the report subsystems.
 * Keeps one Report per job name and runs as a thread that periodically
 * flushes all registered reports to their listeners.
 */
public class ReportFactory extends Thread {
	// Member Variables
	private static HashMap reportsByName = new HashMap();
	/**
	 * Holds the same reports as reportsByName in insertion order; the flush thread copies it under
	 * its own lock instead of the class lock.
	 */
	private static LinkedList reportList = new LinkedList();
	private static ReportFactory instance = null;
	/**
	 * Replaced by configuration when the singleton is built.
	 */
	private static long sleepInterval = 200;	// milliseconds
	private static boolean running = true;
	private static boolean systemReportEnabled;
	private static boolean reportingEnabled;

	/**
	 * Private constructor for the singleton ReportFactory object.
	 */
	private ReportFactory() {
		this.setName("ReportFactory");
		// Load configuration
		sleepInterval = ((ReportManagerParmHandler) ((SystemParmHandler) D2eProcess.getInstance().getSystemConfig()).
			getReportManager()).getSleepInterval();
		systemReportEnabled = ((ReportManagerParmHandler) ((SystemParmHandler) D2eProcess.getInstance().getSystemConfig()).
			getReportManager()).getEnableSystemReport();
		reportingEnabled = ((JobManagerParmHandler) ((SystemParmHandler) D2eProcess.getInstance().getSystemConfig()).
			getJobManager()).getEnableJobReport();
	}

	/**
	 * Access (and create if necessary) the singleton object
	 */
	public static synchronized ReportFactory getInstance() {
		if (instance == null) {
			instance = new ReportFactory();
			instance.start();
		}
		return instance;
	}

	/**
	 * Get or create a report for a job.
	 * <br>By default, even if job reporting is not enabled there is
	 * going to be a report for this job.  If job reporting is enabled
	 * then a normal {@link Report} will be returned, other wise
	 * a {@link NullReport} will be returned.
	 */
	public static synchronized Report getReport(String jobName) {
		Report rvalue = null;

		// The constructor reads the enable flags, so it must run before they are tested below.
		if (instance == null) { // just in case the class wan't initialized
			instance = new ReportFactory();
			instance.start();
		}

		if (reportsByName.containsKey(jobName)) {
			rvalue = (Report) reportsByName.get(jobName);
		} else {
			boolean reportEnbld = false;
			boolean verbose = false;
			if (jobName.equalsIgnoreCase("system_report")) {
				reportEnbld = systemReportEnabled;
			}
			else {
				reportEnbld = reportingEnabled;
			}

			if (reportEnbld) {
				rvalue = new Report(jobName, 0);
				// Override verbose flag from parms
				verbose = ((JobManagerParmHandler) ((SystemParmHandler) D2eProcess.getInstance().getSystemConfig()).
					getJobManager()).getVerboseJobReport();
			}
			else {
				rvalue = new NullReport(jobName, 0);
			}

			// Verbose stays false for a NullReport; enabled mirrors the reporting switch that
			// applies to this job name.
			rvalue.verbose = verbose;
			rvalue.enabled = reportEnbld;

			// When neither kind of reporting is on, a fresh report is returned on every call and
			// never registered, so the same name can yield different objects.
			if (systemReportEnabled || reportingEnabled) {
				// Don't save the report if neither of the reporting types are enabled.
				reportsByName.put(jobName, rvalue);
				synchronized(reportList) {
					reportList.addLast(rvalue);
				}
			}
		}

		return rvalue;
	}

	/** Copies the current report list into the given array, allocating a larger one when it is too small. */
    private Report[]  snapshotReports(ModifiableInt modInt, Report[] reports ) {
		Report sRpts[];
        
		synchronized (reportList) {
            modInt.m_i = reportList.size();
			// Grows with 100 slots of headroom, e.g. 25 reports and a null or 20-slot array give a
			// new 125-slot array; otherwise the caller's array is reused and entries past the
			// count are left as they were.
			if( reports == null || reports.length < modInt.m_i ) {
				sRpts = new Report[modInt.m_i + 100];
			} else {
				sRpts = reports;
			}
			for( int i=0; i<modInt.m_i; i++ ) {
				sRpts[i] = (Report) reportList.get(i);
			}
            
		}
		return sRpts;
    }// end snapshotReports

	/**
	 * Removes a report from the name lookup list.
	 */
	public static synchronized void removeReport(String jobName) {
		if (instance != null) {
			Report r = (Report) reportsByName.remove(jobName);
			if (r != null) {
				synchronized(reportList) {
					reportList.remove(r);
				}
			}
		}
	}

	//===========================================================================
	//Implementation of the Thread interface follows.
	//===========================================================================
	/**
	 * The method called when this class is run as a separate thread.
	 * Walks a snapshot of all reports, and allows them to
	 * flush messages out to the listeners.  The report list is copied each
	 * time around so it is not locked while the reports are flushed.
	 * Only runs when system or job reporting is enabled.
	 */
	public void run() {
		Report[] localReports = null;
		ModifiableInt sz = new ModifiableInt(0);

		// With both switches off the thread ends at once, so nothing registered is ever flushed by
		// it.
		if (!reportingEnabled && !systemReportEnabled) {
			return;
		}

		try {
			localReports = snapshotReports( sz, null );

			// Keeps going while reports remain even after stopRunning, so each report is flushed
			// until it closes and removes itself.
			while(sz.m_i > 0 || running) {
				for( int i=0; i<sz.m_i; i++ ) {
					localReports[i].flush();
				}

				// Clears the slots so removed reports are not kept alive by the reused array.
				Arrays.fill(localReports, null); //send to GC 
				Thread.sleep(sleepInterval);
				localReports = snapshotReports( sz, localReports );
			}
			flushAll();

		} catch (Exception e) {
			System.out.println("ReportFactory Failed!:  " + e.getLocalizedMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Stops the flush loop once no reports remain.
	 */
	public static void stopRunning() {
		running = false;
	}

	/**
	 * Shuts down the ReportFactory.
	 * <br>Waits for all reports to be removed and for the thread to end,
	 * then resets the factory.
	 */
	public static void shutdown() {
		// Waits until every report has been removed, which depends on each one being closed; only
		// then is the static state reset for a restart.
		// the job manager and a restart may shut down at once: both wait on the same factory
		ReportFactory factory = instance;
		if( factory == null ) return;

		// Wait for the execution of the thread to stop.
		stopRunning(); // note: this sets running, not instance, to false
		if(factory.waitForIdle()) {
			try {
				while( factory.isAlive() ) {
					Thread.sleep(sleepInterval);
				}
			}
			catch (InterruptedException e) {}
			// reset the factory incase we start up again...
			reportsByName.clear();
			reportList.clear();
			running = true;
			systemReportEnabled = false;
			reportingEnabled = false;
			instance = null;
		}
	}

	/**
	 * Flush all reports.
	 * <br>This is usually done when the server is shutting down to ensure that
	 * everything is written, but it can be called before the server shuts down.
	 */
	public static void flushAll() {
		LinkedList rptList = reportList;
		ModifiableInt sz = new ModifiableInt(0);
		// Throws NullPointerException when called before the factory exists or after shutdown.
		Report reports[] = instance.snapshotReports( sz, null );
		for( int i=0; i<sz.m_i; i++ ) {
			reports[i].flush();
		}
	}

	/**
	 * Waits for this factory to become idle, i.e. until no reports are registered.
	 * The assumption being that this is called while shutting down and
	 * stopRunning has been called.
	 * @return always true.
	 */
	public boolean waitForIdle() {
		boolean rvalue = true;
		long logSleepInterval = 500;	// milliseconds

        Report localReports[] = null;
		ModifiableInt sz = new ModifiableInt(0);
		// The snapshot is used only for its count; polling every 500 ms continues until the list
		// is empty, and an interrupt ends the wait early.
		localReports = snapshotReports( sz, localReports );

		try {
			while (sz.m_i > 0) {
				Thread.sleep(logSleepInterval);
				localReports = snapshotReports( sz, null );
			}
		}
		catch (InterruptedException e) {}

		return rvalue;
	}
}
