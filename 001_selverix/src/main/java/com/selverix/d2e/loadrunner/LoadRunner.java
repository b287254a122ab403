/*
 * Runs configured applications repeatedly as jobs through the runtime engine and reports how long
 * they took and whether they succeeded. Settings come either from a parameter file or from
 * command-line options, which main gathers into one LoadRunnerBaseParmHandler. The constructor
 * queues every iteration of every app, and while doing so preloads streamed input files into
 * memory and records the expected sizes of output reference files. execute then builds a JobRecord
 * and ParmBinding for each queued entry and splits the array across threads that each take every
 * Nth job. The preloaded inputs, the record-to-context map and the error and result counters are
 * shared by the I/O handler factory, the job threads and the final report.
 */
package com.selverix.d2e.loadrunner;

import com.selverix.jobs.D2eProcess;
import com.selverix.jobs.JobManager;
import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.exceptions.SystemException;
import com.selverix.d2e.loadrunner.parm.LoadRunnerAppInputParmHandler;
import com.selverix.d2e.loadrunner.parm.LoadRunnerAppOutputFileHandler;
import com.selverix.d2e.loadrunner.parm.LoadRunnerAppParmHandler;
import com.selverix.d2e.loadrunner.parm.LoadRunnerAppParmHandler2;
import com.selverix.d2e.loadrunner.parm.LoadRunnerBaseParmHandler;
import com.selverix.d2e.loadrunner.parm.LoadRunnerReportParmHandler;
import com.selverix.d2e.loadrunner.parm.RunMethodEnum;
import com.selverix.d2e.parm.FileDef;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.types.JobRecord;
import com.selverix.framework.util.parmobject.ParmObjectReader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Map;
import java.util.Random;

/**
 * LoadRunner is a utility that will run D2e applications repeatedly based
 * on a specification and report on the success/failure of the jobs.
 */
public class LoadRunner {

    private static final int STATUS_OK = 0;
    private static final int STATUS_FAILED = -1;
    private static final int STATUS_ABORTED = -2;
    private static final int STATUS_NOT_RUN = -3;
    private static final int STATUS_PENDING = -4;
    private static final int STATUS_SKIPPED = -101;
    private static final int STATUS_TIMEOUT = -102;

    /** Expected output sizes, used for verification. */
    private Map outputSizes = new HashMap();

    /** Preloaded application input. */
    private Map preloadedInputs = new HashMap();

    /** Map to lookup Job contexts by their JobRecord object. */
    private Map jobsByContext = new Hashtable();

    /** Number of errors reported during processing. */
    private int errorCount = 0;

    /** Runtime system engine. */
    private D2eProcess runtime = null;

    /** Jobs to be run. */
    private LinkedList jobQueue;

    /** Total jobs in this LoadRunner. */
    private int totalJobs;

    /** Number of jobs that have completed. */
    private int completedJobs;

    /** Job Thread report object. */
    private JobTimeReport report;

    /** Parameters. */
    private LoadRunnerBaseParmHandler params;

    /** Total # jobs completed successfully. */
    private int successCount = 0;

    /** Total # jobs completed with an error. */
    private int erroredCount = 0;

    /** Output print stream. */
    private PrintStream out = System.out;


    /**
     * The queue is filled during construction, so preloading and output-size recording use the
     * parameters as they are at this point. The queue holds references to the same app handler
     * objects, so later setters that change those handlers are still seen by execute.
     */
    public LoadRunner(LoadRunnerBaseParmHandler params) {
        jobQueue = new LinkedList();

        this.params = params;

        loadApplications();
    }


    /**
     * Enqueues each configured app in index order; when randomizing is on, later apps are inserted
     * at random positions among the jobs already queued.
     */
    private void loadApplications() {
        LoadRunnerReportParmHandler rptParm = params.getReport();
        int cnt = params.getAppToRunCount();
        for (int i = 0; i < cnt; ++i) {
            LoadRunnerAppParmHandler appParm = params.getAppToRun(i);
            int jobCount = appParm.getTotalJobIterations();
            String application = appParm.getApplication();
            LoadRunnerAppInputParmHandler input = appParm.getInput();
            LoadRunnerAppOutputFileHandler output = appParm.getOutput();

            enqueueJob(appParm);
        }
    }


    /** Accepts a parameter and ignores it. */
    public void ignoreParameter(String param, int paramCount) {
        // do nothing
    }


    /** Checks if there are any errors. */
    private boolean hasErrors() {
        // errorCount grows on every reportError call, from setup and from job threads alike;
        // preloadFile checks it to stop reading files once any error has been seen.
        if (errorCount > 0) return true;
        else return false;
    }


    /** Process commandline . */
    public static void main(String[] arg) {

        String applicationName = null;
        String infileName = null;
        String outfileName = null;
        String d2eSysFile = null;
        String debugConfigFile = null;
        String parmFile = null;
        String runMethodStr = null;
        boolean flushSystemWhenFinished = false;
        int loadLimit = 1;
        int totalJobs = 1;
        String reportFile = null;
        int jobIterations = 1;
        boolean showJobTimes = false;
        String parmStr = "";
        String paramValue = "";
        // Each argument must have the form -name=value; anything else prints usage and exits with
        // -1.
        for (int idx = 0; idx < arg.length; ++ idx) {
            try {
                if (arg[idx].startsWith("-")) {
                    // The option name is lower-cased but the value is not, so "-TotalJobs=5" gives
                    // parmStr "totaljobs" and value "5". With no '=', indexOf returns -1,
                    // substring(1, -1) throws, and the catch below reports the argument.
                    int eqPos = arg[idx].indexOf('=');
                    parmStr = arg[idx].substring(1, eqPos).toLowerCase();
                    paramValue = arg[idx].substring(eqPos + 1);

                    if (parmStr.equals("app")) {
                        applicationName = paramValue;
                    } else if (parmStr.equals("config")) {
                        d2eSysFile = paramValue;
                    } else if (parmStr.equals("totaljobs")) {
                        // A non-numeric value throws NumberFormatException, which the catch turns
                        // into a usage message and exit -1.
                        totalJobs = Integer.parseInt(paramValue);
                    } else if (parmStr.equals("loadlimit")) {
                        loadLimit = Integer.parseInt(paramValue);
                    } else if (parmStr.equals("debug")) {
                        debugConfigFile = paramValue;
                    } else if (parmStr.equals("input")) {
                        infileName = paramValue;
                    } else if (parmStr.equals("output")) {
                        outfileName = paramValue;
                    } else if (parmStr.equals("parameters")) {
                        parmFile = paramValue;
                    } else if (parmStr.equals("flush")) {
                        // Values other than yes or no leave the flag unchanged, so it stays false
                        // unless set earlier.
                        if (paramValue.equalsIgnoreCase("yes")) {
                            flushSystemWhenFinished = true;
                        } else if (paramValue.equalsIgnoreCase("no")) {
                            flushSystemWhenFinished = false;
                        }
                    } else if (parmStr.equals("runmethod")) {
                        // Unlike flush and showjobtimes, this value is later compared
                        // case-sensitively, so "RunJob" fails validation.
                        runMethodStr = paramValue;
                    } else if (parmStr.equals("reportfile")) {
                        reportFile = paramValue;
                    } else if (parmStr.equals("showjobtimes")) {
                        if (paramValue.equalsIgnoreCase("yes")) {
                            showJobTimes = true;
                        } else if (paramValue.equalsIgnoreCase("no")) {
                            showJobTimes = false;
                        }
                    } else {
                        System.out.println("Unrecognized command line parameter:");
                        System.out.println("   <" + arg[idx] + ">");
                        printUsage();
                        System.exit(-1);
                    }
                } else {
                    // A bare argument without a leading dash is not accepted.
                    printUsage();
                    System.exit(-1);
                }
            } catch (Exception e) {
                // parmStr holds the name parsed most recently, which may come from an earlier
                // argument if this one failed before its name was parsed.
                System.out.println("An exception ocurred while parsing command line parameter <" + parmStr + ">");
                System.out.println("    " + e.getLocalizedMessage());
                System.out.println("");
                printUsage();
                System.exit(-1);
            }
        }

        int numErrors = 0;

        // config and app are required only when no parameter file is given, because with a file
        // every setting is read from it.
        if (parmFile == null) {
            if (d2eSysFile == null) {
                System.out.println("Missing required parameter '-config=<d2eSys file>'");
                numErrors++;
            }

            if (applicationName == null) {
                System.out.println("Missing required parameter '-app=<d2eProj name or file>'");
                numErrors++;
            }
        }

        RunMethodEnum runMethod = null;
        // A null or empty run method leaves runMethod null, so the params object keeps its own
        // default (see the null check before setRunMethod).
        if (runMethodStr == null || runMethodStr.equalsIgnoreCase("")) {
            // default runmethod
        } else if (runMethodStr.equals("runjob")) {
            runMethod = RunMethodEnum.RUN_JOB;
        } else if (runMethodStr.equals("submit")) {
            runMethod = RunMethodEnum.SUBMIT;
        } else {
            System.out.println("Runmethod parameter must either be 'runjob' or 'submit'");
            numErrors++;
        }

        if (totalJobs < 1) {
            System.out.println("Total jobs must 1 or more.");
            numErrors++;
        }

        if (loadLimit < 1) {
            System.out.println("Load limit must be 1 or more concurrent jobs.");
            numErrors++;
        }

        // totaljobs, loadlimit and runmethod are still validated when a parameter file is used,
        // but only the file's contents reach params.
        if (parmFile != null) {
            boolean parmFileFound = false;
            try {
                File f = new File(parmFile);
                // The file must exist and be a regular file; a directory path counts as not found.
                if (f.exists() && f.isFile()) {
                    parmFileFound = true;
                }
            } catch (Exception e) {
            }

            if (parmFileFound == false) {
                System.out.println("Parameter file <" + parmFile + "> could not be found.");
                numErrors++;
            }
        }

        // Every validation problem above is printed before this single exit, so the user sees all
        // of them at once.
        if (numErrors > 0) {
            printUsage();
            System.exit(-1);
        }

        LoadRunnerBaseParmHandler params = new LoadRunnerBaseParmHandler();
        if (parmFile != null) {
            try {
                // A read failure exits with -4, unlike the -1 used for argument errors.
                ParmObjectReader.importParmObject(parmFile, params, null);
            } catch (Exception e) {
                System.out.println("An exception occurred while parsing the LoadRunner parameters...");
                e.printStackTrace();
                System.exit(-4);
            }
        } else {
            // the parameters come from the command line
            try {
                params.setFdSystemConfig(d2eSysFile);
                if (debugConfigFile != null) {
                    params.setFdDebugConfig(debugConfigFile);
                }
                params.setLoadLimit(loadLimit);
                params.setFlushSystemWhenFinished(flushSystemWhenFinished);
                if (runMethod != null) {
                    params.setRunMethod(runMethod);
                }
                LoadRunnerAppParmHandler app = new LoadRunnerAppParmHandler();
                app.setApplication(applicationName);
                // On the command line, totaljobs becomes the iteration count of the single app.
                app.setTotalJobIterations(totalJobs);
                if (infileName != null) {
                    FileDefList inputs = new FileDefList("FdInput");
                    inputs.addEntry(new FileDef(infileName));
                    app.getInput().setFdInput(inputs);
                } else {
                    // the projects read their own input
                    app.setInput(null);
                }
                if (outfileName != null) {
                    FileDefList outputs = new FileDefList("FdOutput");
                    outputs.addEntry(new FileDef(outfileName));
                    app.getOutput().setFdOutput(outputs);
                }
                params.addAppToRun(app);
                if (reportFile != null) {
                    FileDefList report = new FileDefList("FdReport");
                    report.addEntry(new FileDef(reportFile));
                    params.getReport().setFdReport(report);
                }
                params.getReport().setShowJobTimes(showJobTimes);
            } catch (ParmException e) {
                System.out.println("An exception occurred while setting the LoadRunner parameters...");
                e.printStackTrace();
                System.exit(-4);
            }
        }

        // Construction already queues the jobs; failures from execute are printed, and main
        // returns without calling System.exit.
        LoadRunner runner = new LoadRunner(params);

        try {
            runner.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setConfigFile(String fileName) throws ParmException {
        params.setFdSystemConfig(fileName);
    }


    /**
     * Sets the same application name on every configured app, which also renames every entry
     * already queued, since the queue holds those handler objects.
     */
    public void setApplicationName(String applicationName) throws ParmException {
        for (int i = 0; i < params.getAppToRunCount(); ++i) {
            params.getAppToRun(i).setApplication(applicationName);
        }
    }


    public void setLoadLimit(int loadLimit) throws ParmException {
        params.setLoadLimit(loadLimit);
    }


    /**
     * Appends one FileDef, built with two empty extra arguments, to the input list of every
     * configured app.
     */
    public void addInputFile(String inputFile) throws ParmException {
        for (int i = 0; i < params.getAppToRunCount(); ++i) {
            LoadRunnerAppInputParmHandler input = params.getAppToRun(i).getInput();
            input.getFdInput().addEntry(new FileDef(inputFile, "", ""));
        }
    }


    public void setFlush(boolean flag) throws ParmException {
        params.setFlushSystemWhenFinished(flag);
    }


    public void setShowJobTimes(boolean flag) throws ParmException {
        params.getReport().setShowJobTimes(flag);
    }


    public void setRunMethod(RunMethodEnum runMethod) throws ParmException {
        params.setRunMethod(runMethod);
    }


    /** Adds a job to the queue to be processed. */
    public void enqueueJob(LoadRunnerAppParmHandler appParm) {
        // Output verification is prepared once per app, not once per iteration, and the file-keyed
        // maps skip files already handled for another app.
        Random rnd = null;
        int ndx = 0;
        preloadInput(appParm);
        prepareOutputVerify(appParm);

        if (params.getRandomizeJobs()) {
            // A new Random seeded from the clock is created on each call.
            rnd = new Random(System.currentTimeMillis());
        }

        boolean firstPass = true;

        int jobCount;
        // A positive forced iteration count overrides each app's own count; zero or a negative
        // result queues nothing.
        if (params.getForcedJobIterationsPerApp() > 0) {
            jobCount = (params.getForcedJobIterationsPerApp());
        } else {
            jobCount = appParm.getTotalJobIterations();
        }

        if (jobCount > 0) {

            for (int i = 0; i < jobCount; ++i) {
                if (rnd != null) {
                    // nextInt(size + 1) can return size, so the entry can also land at the end;
                    // with three queued entries the index is 0 to 3.
                    ndx = rnd.nextInt(this.jobQueue.size() + 1);
                    this.jobQueue.add(ndx, appParm);
                } else {
                    this.jobQueue.addLast(appParm);
                }
            }
        }
    }


    private void preloadInput(LoadRunnerAppParmHandler appParm) {
        String application = appParm.getApplication();
        boolean willPreload = false;
        LoadRunnerAppInputParmHandler input = appParm.getInput();

        // When both streaming and preloading are forced, the app's own flags are ignored, and a
        // missing input handler is counted as an error rather than skipped.
        if (params.getForceIoStreaming() && params.getForcePreloadInput()) {

            // appParms trump everything (the overrideall case)
            // EVEN IF THE APP DOES NOT SPECIFY INPUT
            if (input == null) {
                reportError("No input to preload for application <" + application + ">");
            } else {
                willPreload = true;
            }

        } else if (input != null) {
            boolean streaming = false;
            boolean buffered = false;

            // Preloading happens only when input is streamed and buffered, each either forced or
            // requested by the app. For example, forced streaming with neither preload flag set
            // gives streaming true and buffered false, so nothing is loaded.
            if (params.getForceIoStreaming() || input.getStreamInput()) {
                streaming = true;
            }

            if (params.getForcePreloadInput() || input.getPreloadInput()) {
                buffered = true;
            }

            if (streaming && buffered) {
                willPreload = true;
            }


        }


        if (willPreload) {
            String fileName = input.getInputLocation(false);
            // Inputs are keyed by file name, so two apps reading the same file share one buffer.
            if (preloadedInputs.containsKey(fileName) == false) {
                preloadFile(application, fileName);
            }
        }
    }


    /**
     * Reads the file into memory so the batch I/O handler can use it.
     * A map of preloaded input is maintained in memory.
     */
    private void preloadFile(String application, String filename) {
        try {
            RandomAccessFile raf = new RandomAccessFile(filename, "r");

            // After any error has been counted, the file is still opened and closed but no longer
            // read, so later inputs stay out of the map.
            if (!hasErrors()) {
                // The whole file is read into one array sized from its current length and stored
                // under the same name that preloadInput checks.
                byte[] buffer = new byte[(int)raf.length()];
                raf.readFully(buffer);
                preloadedInputs.put(filename, buffer);
            }
            raf.close();
        } catch (FileNotFoundException fne) {
            reportError("Error while preloading input for application <" + application
                            + ">, file <" + filename + "> does not exist.");
        } catch (Exception e) {
            reportError("Error while preloading input for application <" + application
                            + ">, filename <" + filename + ">, Error <" + e.getLocalizedMessage() + ">");
        }
    }


    private void prepareOutputVerify(LoadRunnerAppParmHandler appParm) {
        String application = appParm.getApplication();
        boolean verifyOutput = false;
        LoadRunnerAppOutputFileHandler output = appParm.getOutput();

        // Forced verification overrides each app's flag. A missing output handler only prints a
        // warning and does not count as an error.
        if (params.getForceVerifyOutput()) {

            // appParms trump everything (the overrideAll case)
            // EVEN IF THE APPLICATION DOES NOT SPECIFY OUTPUT
            if (output == null) {
                printWarning("No output to verify for application <" + application + ">");
            } else {
                verifyOutput = true;
            }

        } else if (output != null) {

            if (output.getVerifyOutput()) {

                if (output.getFdVerifyOutput() == null) {
                    printWarning("No output to verify for application <" + application + ">");
                } else {
                    verifyOutput = true;
                }
            }
        }


        if (verifyOutput) {

            // Verification needs at least one FdVerifyOutput entry; its location is the key that
            // verifyOutputSize looks up later.
            if (output.getFdVerifyOutput() != null
                    && output.getFdVerifyOutput().getEntryCount() > 0) {
                String fileName = output.getFdVerifyOutputLocation();
                if (outputSizes.containsKey(fileName) == false) {
                    recordOutputSize(application, fileName);
                }
            } else {
                printWarning("Output verification requested for app <" + application + "> but no FdVerifyOutput was specified.");
            }
        }
    }


    /**
     * Gets the output file size.
     */
    private void recordOutputSize(String application, String filename) {
        // Only the reference file's length is stored, as a Long keyed by its name; the file's
        // content is not read.
        try {
            RandomAccessFile raf = new RandomAccessFile(filename, "r");

            long fileLength = raf.length();
            raf.close();
            outputSizes.put(filename, new Long(fileLength));

        } catch (FileNotFoundException fne) {
            reportError("Error while accessing FdVerifyOutput for application <" + application
                            + ">, file <" + filename + "> does not exist.");
        } catch (Exception e) {
            reportError("Error while accessing FdVerifyOutput for application <" + application
                            + ">, filename <" + filename + ">, Error <" + e.getLocalizedMessage() + ">");
        }
    }


    /**
     * Verifies the output of the job against the expected output.
     */
    private void verifyOutputSize(ParmBinding context) {
        LoadRunnerAppParmHandler2 appParm = context.getParm();
        String application = appParm.getApplication();
        // A job whose app has no output handler is never checked.
        if (appParm.getOutput() == null) {
            return;
        }
        String fileName = appParm.getOutput().getFdVerifyOutputLocation();

        try {
            boolean verifyOutput = false;
            boolean outputFileDefined = false;

            // Verification runs when it is forced or the app asks for it, and only when a
            // non-empty reference file name is configured.
            if (!params.getForceVerifyOutput() && !appParm.getOutput().getVerifyOutput()) {
                verifyOutput = false;
            } else {
                verifyOutput = true;
            }

            if (fileName == null || fileName.equals("")) {
                outputFileDefined = false;
            } else {
                outputFileDefined = true;
            }

            if (verifyOutput && outputFileDefined) {
                // The expected size is compared with the context's sequence, which
                // CountingOutputStream sets to its byte count on close. If no size was recorded
                // for this name, the lookup is null and the comparison throws, which the catch
                // reports as an error.
                Long expectedSize = (Long)outputSizes.get(fileName);
                long actualSize = context.getSequence();

                if (expectedSize.longValue() != actualSize) {
                    // For example, a 1024-byte reference file and 1000 counted bytes produce this
                    // message with both numbers.
                    reportError("File size does not match for application <" + application
                                    + ">, expected size: " + expectedSize + ", actual size: " + actualSize);
                } else {
                    String jobName = context.getType().getJobName();
                    printMessage("File size ok for job " + jobName);
                }
            }

        } catch (Exception e) {
            reportError("Error occurred while verifying output for application <" + application
                            + ">, " + e.getLocalizedMessage());
        }
    }


    /**
     * Only errors increase the count; messages and warnings below are printed to the same stream
     * without affecting hasErrors.
     */
    private void reportError(String errorMessage) {
        ++errorCount;
        out.println(errorMessage);
    }


    private void printMessage(String message) {
        out.println(message);
    }


    private void printWarning(String warning) {
        out.println(warning);
    }


    /** Executes the loadRunner. */
    public void execute() throws SystemException {
        // getInstance the d2eProcess
        runtime = D2eProcess.getInstance();

        // set the config file and debug config file
        runtime.setSystemFile(params.getFdSystemConfig());
        // The debug config is passed to the runtime only when it is non-empty.
        if (!params.getFdDebugConfig().equals("")) {
            runtime.setDebugConfigFile(params.getFdDebugConfig());
        }
        // start the d2eProcess
        runtime.start2();

        D2eProcess d2ep = D2eProcess.getInstance();
        JobManager manager = d2ep.getJobManager();
        manager.setMaxRunningJobs(params.getLoadLimit());
        // The factory receives the same map instances, so it sees contexts added below and stops
        // seeing those the job threads remove.
        MapIoHandlerFactory mapFactory = new MapIoHandlerFactory(preloadedInputs, jobsByContext);
        String factoryName = "LoadRunner.IoFactory";
        // Records set up for streaming name this factory, which routes their I/O through the
        // preloaded buffers and the registered contexts.
        manager.addIoHandlerFactory(mapFactory, factoryName);

        // totalJobs is set here, before any thread starts, because recordJobResult uses it for
        // progress output. The queue itself is copied and not emptied.
        totalJobs = jobQueue.size();

        if (totalJobs > 0) {

            Object[] al = jobQueue.toArray();
            ParmBinding[] jobs = new ParmBinding[al.length];

            for (int i = 0; i < al.length; ++i) {
                String application;
                JobRecord record;
                LoadRunnerAppParmHandler appParm = (LoadRunnerAppParmHandler)al[i];
                application = appParm.getApplication();
                LoadRunnerAppInputParmHandler input = appParm.getInput();
                LoadRunnerAppOutputFileHandler outputFile = appParm.getOutput();
                String inputLocation = "";
                String outputLocation = "";

                // Every queued entry gets its own JobRecord before any job runs, so all records
                // and contexts exist before the threads start.
                record = runtime.runJob(application, "", "");

                if (input != null) {
                    inputLocation = input.getInputLocation(true);

                    // Streaming, either forced or requested by the app, attaches the factory name
                    // to the location; otherwise the record gets the plain location.
                    boolean streamInput = params.getForceIoStreaming() || input.getStreamInput();

                    if (streamInput) {
                        record.setInput(inputLocation, factoryName);
                    } else {
                        record.setInput(inputLocation);
                    }
                }

                if (outputFile != null) {
                    outputLocation = outputFile.getFdOutputLocation(true);

                    boolean streamOutput = params.getForceIoStreaming() || outputFile.getStreamOutput();
                    if (streamOutput) {
                        record.setOutput(outputLocation, factoryName);
                    } else {
                        record.setOutput(outputLocation);
                    }
                }

                ParmBinding context = new ParmBinding(appParm, record);
                jobs[i] = context;

                // The record is the key, so the I/O factory and the job threads can find the
                // context from the record alone.
                jobsByContext.put(record, context);
            }

            report = new JobTimeReport(jobs.length, params.getLoadLimit());

            // start the jobs
            int threadCount = params.getLoadLimit() * 2;
            JobThread[] jobThreads = new JobThread[threadCount];

            for (int i = 0; i < jobThreads.length; ++i) {
                jobThreads[i] = new JobThread(jobs, manager, i, threadCount, report);
            }

            // Record the starting time for the process.
            long startTime = System.currentTimeMillis();

            // Kick off the processes.
            for (int i = 0; i < jobThreads.length; ++i) {
                jobThreads[i].start();
            }

            // Wait for the threads to complete.
            for (int i = 0; i < jobThreads.length; ++i) {
                try {
                    // An interrupted join moves on to the next thread without waiting again.
                    jobThreads[i].join();
                } catch (InterruptedException e) {
                    // Do nothing on an interrupt.
                }
            }

            // Get the end time of the loadrunner process.
            long endTime = System.currentTimeMillis();
            // Elapsed time is wall-clock time from the first thread start to the last join, so it
            // covers all jobs together.
            long elapsedTime = endTime - startTime;

            report.setElapsedTime(elapsedTime);
            report.setShowAllJobTimes(params.getReport().getShowJobTimes());

            // If the report is supposed to go to file, then print to file.
            if (params.getReport().hasReportFile() && params.getReport().getEnabled()) {
                FileOutputStream outStream = null;
                PrintStream stream = null;
                try {
                    outStream = new FileOutputStream(params.getReport().getReportFileLocation());
                    stream = new PrintStream(outStream);
                    report.printReport(stream);
                    stream.close();
                    outStream.close();
                } catch (Exception e) {
                    out.println("ERROR PRINTING REPORT...");
                    out.println(ExceptionUtil.getFullString(e));
                } finally {
                    try {
                        if (outStream != null) {
                            outStream.close();
                        }
                        if (stream != null) {
                            stream.close();
                        }
                    } catch (Exception e) {
                    }
                }
            } else {
                try {
                    Thread.sleep(2500);
                } catch (Exception e) {
                }

                report.printReport(out);
            }
        }

        // The flush is requested only after the report has been written.
        if (params.getFlushSystemWhenFinished()) {
            manager.requestFlush();
        }

    } // end method execute()


    /**
     * Synchronized because every JobThread calls it; the three counters must change together for
     * the percentages to be consistent.
     */
    private synchronized void recordJobResult(boolean success) {
        if (success) {
            ++successCount;
        } else {
            ++erroredCount;
        }

        ++completedJobs;

        // Progress is printed only for more than 20 jobs, every totalJobs/20 completions. With 100
        // jobs the step is 5, and the header appears at 5% just before the first row. With 30 jobs
        // the step is 1 and the percentages go 3, 6 and so on, so 5% is never hit and no header is
        // printed.
        if (totalJobs > 20) {
            int modulo = totalJobs / 20;
            int completedPct;
            int successPct;
            int erroredPct;
            int modResult = completedJobs % modulo;

            if (modResult == 0) {
                completedPct = (completedJobs * 100) / totalJobs;
                if (completedPct == 5) {
                    out.println("LoadRunner [ # Jobs Completed |     Success      |      Errored     ]");
                }
                successPct = (successCount * 100) / completedJobs;
                erroredPct = (erroredCount * 100) / completedJobs;

                out.println("LoadRunner [ " + padLeft((completedJobs + ""), 9) + " - " + padLeft((completedPct + ""), 3) + "% | "
                                + padLeft((successCount + ""), 9) + " - " + padLeft((successPct + ""), 3) + "% | "
                                + padLeft((erroredCount + ""), 9) + " - " + padLeft((erroredPct + ""), 3) + "% ]");
            }

            // The completion line is also limited to runs of more than 20 jobs.
            if (completedJobs == totalJobs) {
                out.println("LoadRunner [ All jobs completed. ]");
            }
        }
    }


    /**
     * Prepends spaces until the string reaches the width; longer strings come back unchanged, so
     * ("42", 5) gives "   42".
     */
    String padLeft(String val, int width) {
        String result = val;

        int x = width - val.length();

        for (int i = 0; i < x; ++i) {
            result = " " + result;
        }

        return result;
    }


    /**
     * The usage text lists only the command-line options; parameter-file settings are not
     * described here.
     */
    private static void printUsage() {
        System.out.println("");
        System.out.println("Usage: java com.selverix.d2e.LoadRunner  -config=<d2esys file>");
        System.out.println("                                         -app=<application name>");
        System.out.println("                                         [-debug=<debug config file>]");
        System.out.println("                                         [-input=<input file>]");
        System.out.println("                                         [-output=<output file>]");
        System.out.println("                                         [-totaljobs=<# of times to run app>]");
        System.out.println("                                         [-loadlimit=<# max concurrent jobs>]");
        System.out.println("                                         [-runmethod=<runjob | submit>]");
        System.out.println("                                         [-reportfile=<report filename>]");
        System.out.println("                                         [-showjobtimes=<yes | no>");
        System.out.println("                                         [-flush=<yes | no>");
        System.out.println("where :");
        System.out.println("  <application name> : application name - REQUIRED");
        System.out.println("  <input file>       : input file location (with I/O directives)");
        System.out.println("  <output file>      : output file (with I/O directives)\n");
    }


    /**
     * All later messages, warnings, errors and the console report go to this stream, while main's
     * argument checks still print to System.out.
     */
    public void setOutput(PrintStream out) {
        this.out = out;
    }


    public PrintStream getOutput() {
        return out;
    }


    /**
     * Each thread owns a fixed slice of the shared jobs array: its start index plus multiples of
     * the stride. Every index is handled by exactly one thread, so no locking is needed to pick
     * jobs.
     */
    class JobThread extends Thread {

        ParmBinding[] jobs;
        JobManager context;
        int stride;
        int threadIndex;
        JobTimeReport report;


        JobThread(ParmBinding[] jobs, JobManager manager, int startingIndex, int stride, JobTimeReport report) {
            this.jobs = jobs;
            this.context = manager;
            this.threadIndex = startingIndex;
            this.stride = stride;
            this.report = report;

            // Thread names are 1-based, so index 0 becomes JobThread1.
            setName("JobThread" + (startingIndex + 1));
        }

        public void run() {
            JobRecord record;
            RunMethodEnum runMethod;
            boolean success;
            long processingTime;


            // The run method is read once per thread; any value other than RUN_JOB, including
            // null, takes the submit-and-wait path.
            runMethod = params.getRunMethod();

            for (int i = this.threadIndex; i < jobs.length; i = i + stride) {

                record = jobs[i].getType();

                success = false;

                try {

                    if (runMethod == RunMethodEnum.RUN_JOB) {
                        this.context.runJob(record);
                    } else {
                        this.context.doSubmitJob(record);
                        record.waitForCompletion();
                    }


                    // Time is recorded at the job's own index in the report, and output is
                    // verified before the status is checked, so failed jobs are verified too.
                    processingTime = record.getProcessingTime();
                    this.report.recordJobTime(i, processingTime);
                    verifyOutputSize(jobs[i]);

                    // Only status 'E' counts as failure; any other status counts as success.
                    if (record.getStatus() == 'E') {
                        success = false;
                    } else {
                        success = true;
                    }

                } catch (Throwable e) {
                    // Catching Throwable keeps one failing job from ending the thread, so the rest
                    // of its slice still runs and the failure is counted.
                    success = false;
                    reportError("Exception caught while running application <"
                                    + jobs[i].getParmLabel() + ">, Job " + (i + 1) + ", " + e.getLocalizedMessage());
                }

                // Every job is counted exactly once, pass or fail, so completedJobs reaches
                // totalJobs and the completion line can be printed.
                recordJobResult(success);

                // The record's context is removed once the job is finished, so the I/O factory no
                // longer finds it.
                jobsByContext.remove(record);

                record = null;
                jobs[i].resolveCode();

            }

        }



    } // end class JobThread

} // end class LoadRunner
