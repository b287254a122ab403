/*
 * Command-line client that parses -key=value arguments, looks up an input monitor in an RMI
 * registry, submits one job to it and ends the JVM with an exit code. When waiting is on, this
 * object is registered as a JobControlRemote listener, and the constructor blocks on jobLock until
 * a call-back releases it. Call-backs that end the wait store a code in exitCode before unlocking,
 * so the constructor exits with that code. The other call-backs only print status lines. The
 * constructor never returns normally, since every path ends in System.exit.
 */
package com.selverix.jobs;

import com.selverix.d2e.inputmonitors.InputMonitorRemote;
import com.selverix.d2e.inputmonitors.JobControlRemote;
import com.selverix.d2e.util.Lock;

import java.rmi.ConnectException;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

/**
 * Submits a job through an RMI registry.
 *
 * When waiting is enabled, the utility registers itself as a listener, waits
 * until a call-back reports the end of the job and displays the elapsed time
 * since submission.
 *
 * The call-back methods report status from the server and set the exit code
 * when the job ends, fails or cannot run.
 */
public class RemoteJobSubmitter extends UnicastRemoteObject implements JobControlRemote
    {
    // exit codes for final result
    private final static int EXIT_OK            = 0;    
    /**
     * Negative codes report failure; EXIT_USAGE is used for every command-line problem found in
     * main.
     */
    private final static int EXIT_USAGE         = -1;    
    private final static int EXIT_PARSE_ERROR   = -2;    
    private final static int EXIT_FAILURE       = -3;
    private final static int EXIT_UNKNOWN       = -4;

    /**
     * Job-side results set by the call-backs, kept apart from the client-side codes above.
     */
    private final static int EXIT_JOB_ERROR		= -101;
    private final static int EXIT_JOB_EXCEPTION	= -102;

    /**
     * Used when no -port argument is given; the usage text names the same port.
     */
    private final static int DEFAULT_PORT   = 4612;
    
    /**
     * Stays 0 unless the catch or a call-back changes it, so a run with -wait=no that submits
     * without error exits with 0.
     */
    private int exitCode   = 0;
    private long submitTime;
    private Lock jobLock 	= new Lock();
    

    boolean finished        = false;

	// Service name.
	final private static String SERVICE_NAME = "com.selverix.d2e.inputmonitors.InputRMIListener";


 
 /**
  * Only main creates the instance. The implicit UnicastRemoteObject constructor exports this
  * object before the body runs, and a RemoteException from that export is what main catches.
  */
 private RemoteJobSubmitter(String appName,
				  String inputFile,
				  String outputFile,
				  String host,
				  int port,
				  boolean wait
				  ) throws RemoteException 
    {
    InputMonitorRemote monitor = null;
    Registry server = null;

        try 
            {

            // Create a security manager for the rmi environment.
            if (System.getSecurityManager() == null) {
				// Installed only when none is set, so an existing security manager is kept.
				System.setSecurityManager( new RMISecurityManager() );
            }

            // A null host means the registry on the local host at the given port.
            if (host != null)
                server = LocateRegistry.getRegistry(host, port);
            else
                server = LocateRegistry.getRegistry(port);
            
            if (server == null)
                {
                // Reports localhost in the message when no host was given, then ends with
                // EXIT_FAILURE.
                if (host==null) 
                    host = "localhost";
                
                System.out.println("Could not locate Rmi registry at " + host + ":" + port);
                System.exit(EXIT_FAILURE);
                }
            else 
                {
                // The listener is added before submitJob, so it is already in place when the job
                // starts sending events. A failure in the lookup, the registration or the
                // submission goes to the catch below.
                monitor = (InputMonitorRemote)server.lookup(SERVICE_NAME);

                // Attach to the job status events
                if (wait) 
                    monitor.addListener(this);
                
                // Submit the job.
                monitor.submitJob(appName, inputFile, outputFile);
                
                System.out.println("Job submitted successfully (application=" + appName + ")");
                
                if (wait) 
                    {
                    // The clock starts after submitJob returns, so the elapsed time does not
                    // include the submission call itself.
                    submitTime = System.currentTimeMillis();
                    // Blocks until a call-back releases the lock.
                    jobLock.lock();
                    long totalTime = System.currentTimeMillis() - submitTime;
                    System.out.println("Elapsed time since job submission was " + totalTime + " milliseconds.");
                    // Only reached when waiting; with -wait=no no listener was added, so there is
                    // nothing to remove.
                    monitor.removeListener(this);
                    }
                }
            }
        catch (Exception e)
            {
            // Any failure here overrides exitCode; a ConnectException also prints a hint naming
            // the host and port that were tried.
            exitCode = EXIT_FAILURE; 
            System.out.println("Could not submit job, an exception occurred.\n");
            System.out.println("Error message:");
            System.out.println("   " + e.getMessage());
            
            if (e instanceof ConnectException)
                {
                if (host==null) 
                    host = "localhost";
                System.out.println(""); // newline
                System.out.println("Please make sure that d2e Vision is running with the input monitor 'InputRMIListener'");
                System.out.println("listening on " + host + ":" + port + " in asynchronous mode.");
                }
            }    
        // Reached after success, after the wait or after the catch; the code is 0, the code set by
        // a call-back, or EXIT_FAILURE.
        System.exit(exitCode);
        }

    /**
     * Parses the arguments, checks that -app is present and builds the submitter, which exits the
     * JVM itself.
     */
    public static void main(String[] args) 
        {
    int      startIndex;
    int      endIndex;
    int      port = DEFAULT_PORT;
    String   key;
    String   value;
    String   host       = null;
    String   appName    = null;
    String   inputFile	= null;
    String   outputFile = null;    
    boolean  wait       = true;

        // Parse command line parameters
        try
            {
            // Each argument must look like -key=value. Keys are lowercased, but values, including
            // the wait value, are compared as given. Example: -Port=5000 gives key port and value
            // 5000.
            for (int i=0; i<args.length; i++)
                {
                if (!args[i].startsWith("-"))
                    {
                    printUsage();
                    System.exit(EXIT_USAGE);
                    }
                else
                    {
                    startIndex = 1;
                    // Without '=', indexOf returns -1 and substring(1, -1) throws, which the catch
                    // below turns into a usage error.
                    endIndex   = args[i].indexOf('=');
                    key        = args[i].substring(startIndex, endIndex);
                    key        = key.toLowerCase();
                    value      = args[i].substring(endIndex+1);
                    
                    // A non-numeric -port value makes parseInt throw NumberFormatException, which
                    // is also handled as a usage error.
                    if (key.equals("app"))
                        appName = value;
                    else if (key.equals("input"))
                        inputFile = value;
                    else if (key.equals("output"))
                        outputFile = value;
                    else if (key.equals("host"))
                        host = value;
                    else if (key.equals("port"))
                        port = Integer.parseInt(value);
                    else if (key.equals("wait"))
                        {
                        if (value.equals("yes") || value.equals("true"))
                            wait = true;
                        else if (value.equals("no") || value.equals("false"))
                            wait = false;
                        else
                            {
                            System.out.println("Invalid 'wait' command: <" + args[i] + ">");
                            printUsage();
                            System.exit(EXIT_USAGE);
                            }
                        }
                    else
                        {
                        System.out.println("Unrecognized command line parameter:");
                        System.out.println("   <" + args[i] + ">");
                        printUsage();
                        System.exit(EXIT_USAGE);
                        }    
                    }
                }
            }
        catch (Exception e)
            {
            System.out.println("An exception ocurred while parsing the command line parameters:");
            System.out.println("    " + e.getLocalizedMessage());
            System.out.println("");
            printUsage();
            System.exit(EXIT_USAGE);
            }
        
        // Input, output and host may stay null; only the application name is required.
        if (appName == null)
            {
            System.out.println("Missing required parameter '-app=<applicationName>'");
            printUsage();            
            System.exit(EXIT_USAGE);
            }
            
        try
            {
			// The constructor only returns by exception, so this catch covers a failed export of
			// the listener object.
			new RemoteJobSubmitter(appName, inputFile, outputFile, host, port, wait);
            }
        catch (RemoteException e)
            {
            System.out.println(e);
            }
        }
    
    /**
     * Call-backs that only print, like this one, leave exitCode and jobLock alone; those that
     * unlock end the wait and decide the exit code.
     */
    public void getJobStatus(String jobId) throws java.rmi.RemoteException
        {
        System.out.println("Job deleted");
        }

    /**
     * The only call-back that reports success: it marks finished, sets EXIT_OK and releases the
     * waiting constructor.
     */
    public void setJobTimeout(String jobId, long ts) throws java.rmi.RemoteException
        {
        System.out.println("Job finished");
        finished = true;
        exitCode = EXIT_OK;
        jobLock.unlock();
        }

    /**
     * Sets EXIT_JOB_ERROR before unlocking, so the code is in place when the constructor wakes and
     * exits.
     */
    public void setJobPriority(String strTnx, String status) throws java.rmi.RemoteException
        {
        System.out.println("Job errored");
        exitCode = EXIT_JOB_ERROR;
        jobLock.unlock();
        }

    /**
     * Prints the job id and error text, then ends the wait with EXIT_JOB_EXCEPTION.
     */
    public void renameJob(String jobId, String error) throws java.rmi.RemoteException
        {
        System.out.println("Job exception occurred.");
        System.out.println("    JobId = " + jobId);
        System.out.println("    Error = " + error);
        exitCode = EXIT_JOB_EXCEPTION;
        jobLock.unlock();
        }

    public void submitJobs(String[] in, String[] out, String[] err) throws java.rmi.RemoteException
        {
        System.out.println("Job manager status");
        }
		
    public void setJobName(String jobName, String strStatus) throws java.rmi.RemoteException
        {
        System.out.println("Job status : " + strStatus);
        }
		        
    /**
     * Ends the wait with EXIT_FAILURE, the same code the constructor uses for a client-side
     * failure.
     */
    public void stopJob(String strMsg) throws java.rmi.RemoteException
        {
        System.out.println("No more jobs allowed (reference = <" + strMsg + ">)");
        exitCode = EXIT_FAILURE;
        jobLock.unlock();
        }
		        
    public void pauseJob(String jobId) throws java.rmi.RemoteException
        {
        System.out.println("Job <" + jobId + "> paused");
        }
    	
    public void setJobOwner(String jobId, String strTnx) throws java.rmi.RemoteException
        {
        System.out.println("Job <" + jobId + "> queued (reference = <" + strTnx + ">)");
        }
		
    public void resumeJob(String jobId) throws java.rmi.RemoteException
        {
        System.out.println("Job <" + jobId + "> resumed");
        }
		        
    /**
     * Ends the wait with EXIT_JOB_ERROR.
     */
    public void clearJob(String toolkitId) throws java.rmi.RemoteException
        {
        System.out.println("Component shutdown : " + toolkitId);
        exitCode = EXIT_JOB_ERROR;
        jobLock.unlock();
        }		
		        
    /**
     * Either flag value ends the wait with EXIT_JOB_ERROR; ref only chooses the message.
     */
    public void setAutoRun(boolean ref) throws java.rmi.RemoteException
        {
        if (ref)
            System.out.println("System is shutting down");
        else
            System.out.println("System is busy");
        
        exitCode = EXIT_JOB_ERROR;
        jobLock.unlock();
        }		
    
    public void removeJob(String strMsg) throws java.rmi.RemoteException
        {
        System.out.println("Job <" + strMsg + "> started");
        }
    
	/**
	 * Ends the wait with EXIT_JOB_ERROR.
	 */
	public void cancelJob(String jobId) throws java.rmi.RemoteException
        {
        System.out.println("Job <" + jobId + "> stopped");
        exitCode = EXIT_JOB_ERROR;
        jobLock.unlock();
        }		
		        
    /**
     * Ends the wait with EXIT_JOB_ERROR.
     */
    public void listJobs(String jobId) throws java.rmi.RemoteException
        {
        System.out.println("Job <" + jobId + "> unknown");
        exitCode = EXIT_JOB_ERROR;
        jobLock.unlock();
        }
		        

    /**
     * Prints to standard output; every caller exits with EXIT_USAGE right after.
     */
    private static void printUsage()
        {
        System.out.println("");
        System.out.println("Usage: java com.selverix.d2e.RemoteJobSubmitter  -app=<application name>");
        System.out.println("                                             [-input=<input file>]");
        System.out.println("                                             [-output=<output file>]");
        System.out.println("                                             [-host=<host name>]");
        System.out.println("                                             [-port=<port name>]");
        System.out.println("                                             [-wait=<yes | no>");
        System.out.println("where :");
        System.out.println("  <application name> : application name - REQUIRED");
        System.out.println("  <input file>       : input file location (with I/O directives)");
        System.out.println("  <output file>      : output file (with I/O directives)");
        System.out.println("  <host>             : name of the server that hosts the Rmi registry");
        System.out.println("  <port>             : port number for the Rmi registy");
        System.out.println("  <wait>             : when 'yes' the program will wait for the job to end");
        System.out.println("\n  The default host/port are localhost:4612");
        }
    }
