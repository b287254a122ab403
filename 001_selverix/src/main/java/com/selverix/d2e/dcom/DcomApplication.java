/*
 * Runs the DCOM-hosted system as a singleton. main creates the instance, turns -key=value
 * arguments into its settings and calls start2. It then registers the JVM with J-Integra under a
 * name taken from system properties and adds unreferenced and connection listeners. Later,
 * startSystem and stopSystem drive the same instance and share the running and stopping flags with
 * exit. stopSystem sends SHUTDOWN_SYSTEM and polls until exit clears running; exit pings each
 * client registered through addClient, waits for stopSystem to return, and ends the JVM only when
 * JVM_EXIT is YES.
 */
package com.selverix.d2e.dcom;

import com.linar.jintegra.AuthInfo;
import com.linar.jintegra.Cleaner;
import com.linar.jintegra.Jvm;
import com.linar.jintegra.Log;
import com.selverix.jobs.D2eProcess;
import com.selverix.d2e.dcom.parm.FontModeEnum;
import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.exceptions.SystemException;
import com.selverix.d2e.mail.messages.CommandMessages;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.MailServer;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.util.Vector;

/**
 * Main D2E DCOM application
 */
public class DcomApplication extends D2eProcess
{
    /**
     * Argument keys, matched case-insensitively in parseArgs against the text between the '-' and
     * the first '='.
     */
    private static final String    CONFIG_KEY = "config";
    private static final String     DEBUG_KEY = "debug";
    private static final String       APP_KEY = "app";
    private static final String     INPUT_KEY = "input";
    private static final String    OUTPUT_KEY = "output";
    private static final String  FONT_MODE_KEY = "fontmode";

    /**
     * Only the first occurrence of each character in an argument counts, so -input=a=b gives key
     * input and value a=b.
     */
    private static final char    ARG_PREFIX = '-';
    private static final char VALUE_SEPARATOR = '=';

    private static final DebugContext MAIN_DEBUG = Debug.getDC("com.selverix.d2e.dcom.DcomD2EMain.main");
    private static final DebugContext START_DEBUG = Debug.getDC("com.selverix.d2e.dcom.DcomD2EMain.startSystem");
    private static final DebugContext STOP_DEBUG = Debug.getDC("com.selverix.d2e.dcom.DcomD2EMain.stopSystem");
    private static final DebugContext STOPPED_DEBUG = Debug.getDC("com.selverix.d2e.dcom.DcomD2EMain.systemStopped");

    /**
     * Set only after start2 returns inside startSystem and cleared in exit, so a start that throws
     * leaves it false.
     */
    private boolean running = false;

    // Active DCOM clients
    private Vector clients = new Vector();

    /**
     * True while stopSystem runs; exit spins until it drops, so System.exit cannot run before
     * stopSystem has returned.
     */
    private boolean stopping = false;

    private static DcomApplication instance = null;

    /**
     * Lazily creates the singleton without synchronization; parseArgs and startSystem write
     * through the instance field directly, so this must have run first.
     */
    public static D2eProcess getInstance() {
        if(instance == null) instance = new DcomApplication();
        return instance;
    }

    /**
     * @param args String[]
     */
    public static void main(String[] args)
    {
        DebugContext ic = MAIN_DEBUG;
        ic.entry();

        DcomApplication ins = (DcomApplication)getInstance();
        // Parse command-line
        try{
            parseArgs(args);

            // Start the system
            ins.start2();
        }catch(SystemException e){
            // The JVM ends with the exception's code: -1 for a missing config argument, -2 for a
            // parse failure.
            System.exit(e.getErrorCode());
        }

        ic.log(9, "starting Jintegra...");
        String logFile = System.getProperty("JINTEGRA_LOG");
        if(logFile != null && logFile.length() > 0){
            Log.logImmediately(3, logFile);
        }

        // Register JVM
        String jvmName = System.getProperty("JVMNAME");
        // An unset or empty JVMNAME falls back to d2eJava, the name given to Jvm.register below.
        if(jvmName==null || jvmName.length()==0)
            jvmName = "d2eJava";

        // Set (optional) NT identity
        String domainName = System.getProperty("NTDOMAIN");
        String user = System.getProperty("NTUSER");
        String password = System.getProperty("NTPASSWORD");
        // A default NT identity is set only when NTDOMAIN, NTUSER and NTPASSWORD are all
        // non-empty.
        if(domainName!=null && domainName.length()>0 && user!=null && user.length()>0 && password!=null && password.length()>0)
            AuthInfo.setDefault(domainName, user, password);

        // Register the JVM, set up connection and unreferenced listeners
        Jvm.register(jvmName);
        Cleaner.addUnreferencedListener(new UnreferencedListener());
        Cleaner.addConnectionListener(new MyConnectionListener());

        ic.log(9, "Jintegra started");

        ic.exit();
        return;
    }

    protected  DcomApplication()
    {
        super(null);
    }

    public boolean isRunning()
    {
        return running;
    }

    /**
     * Starts at most once: a call while running only logs and changes no settings. appName is
     * added as a job only when non-null, but jobName and jobOptions are set even when null.
     */
    public void startSystem(
        String systemFile, String debugConfigFile,
        String appName, String jobName, String jobOptions)
        throws SystemException
    {
        DebugContext ic = START_DEBUG;
        ic.entry();

        if(!running){
            ic.log(9, "starting system...");

            // Set values
            instance.setSystemFile(systemFile);
            instance.setDebugConfigFile(debugConfigFile);
            if (appName != null)
            {
                instance.addJob(appName);
            }
            instance.setJobName(jobName);
            instance.setJobOptions(jobOptions);

            // Start the system
            super.start2();
            // Reached only if start2 returns normally, so after a failure a later call can try
            // again.
            running = true;
            ic.log(9, "system started");
        }else{
            ic.log(9, "already running");
        }
        ic.exit();
    }

    public void stopSystem()
    {
        DebugContext ic = STOP_DEBUG;
        ic.entry();

        if(running){
            ic.log(9, "stopping system...");
            // Mark as stopping
            stopping = true;
            // Stop the server
            MailServer.send(new Message(CommandMessages.SHUTDOWN_SYSTEM), getClass());
            // Wait until the system reports that it has stopped
            while(running){
                try{
                    Thread.sleep(100);
                }catch(Exception e){}
            }
            ic.log(9, "system stopped");
       }else{
            ic.log(9, "not running");
        }
        // Mark as not stopping
        stopping = false;
        ic.exit();
    }

    public void exit(int status)
    {
        DebugContext ic = STOPPED_DEBUG;
        ic.entry();

        // Notify the DCOM clients
        if(ic.isEnabled(9)) ic.log(9, "number of clients="+clients.size());
        // The size is read once, so a client added during the loop is not pinged; a ping that
        // throws, including an elementAt past a shrunk list, is logged and the rest continue.
        int nbrOfClients = clients.size();
        for(int i=0; i<nbrOfClients; i++)
        {
            try
            {
                // Reads each registered client in turn, so every client is pinged once.
                DcomFactory client = (DcomFactory)clients.elementAt(i);
                client.sendPing(status);
            }catch(Exception e){
                ic.exception(e);
            }
        }

        // Mark as stopped
        running = false;

        // Wait for stopSystem to finish
        while(stopping)
        {
            try
            {
                // When no stopSystem call is active, stopping is already false and this loop is
                // skipped.
                Thread.sleep(100);
            }catch(InterruptedException e){}
        }

        // Give the callers some time to handle the notifications
        try
        {
            Thread.sleep(100);
        }catch(InterruptedException e){}

        // Terminate
        if (System.getProperty("JVM_EXIT") != null && System.getProperty("JVM_EXIT").equalsIgnoreCase("YES"))
        {
            // Only JVM_EXIT equal to YES in any letter case ends the JVM with the given status;
            // otherwise exit returns and the JVM stays up.
            System.exit(status);
        }

        ic.exit();
    }

    protected void addClient(DcomFactory client)
    {
        // Duplicates are kept, so a client added twice is pinged twice in exit.
        clients.addElement(client);
    }

    protected void removeClient(DcomFactory client)
    {
        // Removes only the first entry equal to client; an absent client leaves the list
        // unchanged.
        clients.removeElement(client);
    }

    /**
     * @param args String[]
     */
    public static void parseArgs(String args[])
        throws SystemException {
        // Any exception while walking the arguments, such as one where '=' comes before '-' so
        // substring's end is below its start, is logged and rethrown with code -2.
        try {
            for (int i =0; i < args.length; i++)
            {
                String key= null;
                String value= null;
                int prefixPos = -1;
                int sepaPos = -1;
                String arg = args[i];

                // The '-' may appear anywhere, so x-app=a still yields key app; an argument with
                // no '-' is logged and skipped.
                prefixPos = arg.indexOf(ARG_PREFIX);
                sepaPos = arg.indexOf(VALUE_SEPARATOR);
                if (prefixPos == -1) {

                    // Invalid arg prefix
                    getInstance().log("Invalid argument '" + arg + "'");
                } else {

                    // Extract the key and optional value
                    if (sepaPos > -1)
                    {
                        // Example: -config=sys.xml gives prefixPos 0 and sepaPos 7, so key is
                        // config and value sys.xml.
                        key = arg.substring(prefixPos + 1, sepaPos);
                    } else {
                        key = arg.substring(prefixPos + 1);
                    }
                    if (sepaPos > -1)
                    {
                        value = arg.substring(sepaPos + 1);
                    } else {
                        // A bare flag such as -config gets the empty string, not null, which still
                        // passes the config check below.
                        value = "";
                    }

                    // Apply the setting named by the key
                    if (key.equalsIgnoreCase(CONFIG_KEY))
                    {
                        instance.setSystemFile(value);
                    }else if (key.equalsIgnoreCase(DEBUG_KEY))
                    {
                        instance.setDebugConfigFile(value);
                    }else if(key.equalsIgnoreCase(INPUT_KEY))
                    {
                        instance.setJobName(value);
                    }else if (key.equalsIgnoreCase(OUTPUT_KEY)){
                        instance.setJobOptions(value);
                    }else if (key.equalsIgnoreCase(APP_KEY)){
                        instance.addJob(value);
                    }else if(key.equalsIgnoreCase(FONT_MODE_KEY)){
                        // throws Exception
                        try{
                            // Any failure converting the value falls back to FontModeEnum.MFCT
                            // instead of aborting the parse.
                            instance.setLogLevel(FontModeEnum.fromString(value));
                        }catch(Exception e){
                            getInstance().log("Invalid value for fontMode, using MFCT");
                            instance.setLogLevel(FontModeEnum.MFCT);
                        }
                    }else{
                        getInstance().log("Unknown argument '" + key + "'");
                    }
                }
            }
        } catch (Exception e) {
            getInstance().log("Error parsing command line");
            getInstance().log( ExceptionUtil.getFullString(e));
            throw new SystemException(-2, "DcomD2EMain", "Error parsing command line", e);
        }

        // Check required arguments
        if (instance.getSystemFile() == null) {
            // Within parseArgs only the config key sets the system file, so this is reached when
            // it never appeared; usage is printed before failing with -1.
            getInstance().log("The 'config' argument is required.");
            getInstance().log("");
            printUsage();
            throw new SystemException(-1, "DcomD2EMain", "The 'config' argument is required.");
        }
    }

    public static void printUsage()
    {
        getInstance().log("Usage: java d2eMain -config=<system config file> [-app=<application name>] [-input=<input file>] [-output=<output file>] [-debug=<debug config file>]");
        getInstance().log("where :");
        getInstance().log("<system config file> : system configuration xml file");
        getInstance().log("<debug config file>  : debug configuration file");
        getInstance().log("<application name>   : application name (Run single job mode)");
        getInstance().log("<input file>         : input file (Run single job mode)");
        getInstance().log("<output file>        : output file (Run single job mode)");
        getInstance().log("<FontModeEnum>       : MFCT, RASTERIZE, MAP (Run single job mode)");
    }
}
