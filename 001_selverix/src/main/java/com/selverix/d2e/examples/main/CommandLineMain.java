/*
 * Runs a job process from command-line arguments of the form -name=value. run fetches the shared
 * D2eProcess, hands the arguments to parseArguments, which copies each recognised option into that
 * process, and then starts it. parseArguments depends on run having set the static application
 * field first. A SystemException from parsing or starting ends the program after its details are
 * printed, with the exception's error code as exit status; that is how the negative codes declared
 * here reach the shell.
 */
package com.selverix.d2e.examples.main;

import com.selverix.jobs.D2eProcess;
import com.selverix.d2e.dcom.parm.FontModeEnum;
import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.exceptions.SystemException;
import com.selverix.d2e.exceptions.SelverixException;

public class CommandLineMain 
{
	private static final String configKey        = "config";     
    private static final String debugKey         = "debug";        
    private static final String appKey           = "app";        
    private static final String inputKey         = "input";        
    private static final String outputKey        = "output";        
    private static final String fontModeKey      = "fontmode";
    private static final String jobVariableKey   = "jobvariable";

    private static final char prefixChar    = '-' ;
    private static final char separatorChar = '=' ;

    // Error codes
    private static final int successCode       =  0;
    /**
     * parseArguments throws with missingConfigCode and parseErrorCode, and run passes the code of
     * any caught SystemException to System.exit.
     */
    private static final int missingConfigCode = -1;
    private static final int parseErrorCode    = -2;
    private static final int ioErrorCode       = -3;
    private static final int configErrorCode   = -4;
    private static final int internalErrorCode = -101;
    private static final int fatalErrorCode    = -102;
    
    private int currentIndex = 0;
    private String lastName;
    /**
     * This field is static and shared by run and parseArguments. It is null until run assigns it,
     * so calling parseArguments directly first throws NullPointerException at setRunFlag.
     */
    private static D2eProcess application;

    public static void run(String args[]) {
        SystemException anySystemExc;
        try
        {
            application = D2eProcess.getInstance();
            parseArguments(args);
            // Parsing must finish before start2, because parseArguments is what fills in the
            // config file, job and variables the process starts with.
            application.start2();
        }
        catch (SystemException anySystemException)
        {
            anySystemExc = anySystemException ;
            String fullStackTrace = ExceptionUtil.getFullString(anySystemExc) ;
            String stackTrace = ExceptionUtil.getStackTrace(anySystemExc) ;
            String rootType = ExceptionUtil.getRootExceptionType(anySystemExc) ;
            String localizedMsg = ExceptionUtil.getLocalizedMessage(anySystemExc) ;
            // Assumes every SystemException is also a SelverixException; otherwise this cast throws
            // and the exit call is skipped.
            System.out.println(((SelverixException)anySystemExc).getDetails()) ;
            // The program exits only for a SystemException; any other runtime exception propagates
            // out of run.
            System.exit(anySystemExc.getErrorCode()) ;
        }
    }

    public static void parseArguments(String args[]) throws SystemException
    {
        // The flag is set before any argument is read, so it stays set even when parsing throws.
        application.setRunFlag(true) ;
        try
        {
            String option;
            String name;
            String value;
            int prefixIndex;
            int equalsIndex;
            for(int i = 0; i < args.length; i++)
            {
                option = args[i];
                // indexOf finds the first '-' and '=' anywhere in the argument, not only at its
                // start. For -config=sys.xml, prefixIndex is 0 and equalsIndex is 7, giving name
                // config and value sys.xml.
                prefixIndex = option.indexOf('-');
                equalsIndex = option.indexOf('=');
                // An argument with no '-' is reported and skipped; it does not stop parsing or
                // change the exit status.
                if(prefixIndex == -1)
                {
                    String invalidText = (new StringBuffer()).append("Invalid argument '").append(option).append("'").toString();
                    printLine(invalidText);
                } else
                {
                    // Without '=', the name runs to the end and the value is empty, so -debug
                    // gives name debug and value "". If '=' comes before the first '-', as in
                    // a=-b, substring gets a start past its end and throws, and the outer catch
                    // turns that into a parse error.
                    name = option.substring(prefixIndex + 1, equalsIndex > -1 ? equalsIndex : option.length());
                    if(equalsIndex > -1)
                        value = option.substring(equalsIndex + 1);
                    else
                        value = "";
                    // Names match regardless of case, and a name matching none of these branches
                    // is ignored without any message. Each repeat of an option calls its setter
                    // again.
                    if(name.equalsIgnoreCase(configKey))
                        application.setSystemFile(value);
                    else
                    if(name.equalsIgnoreCase(debugKey))
                        application.setDebugConfigFile(value);
                    else
                    if(name.equalsIgnoreCase(inputKey))
                        application.setJobName(value);
                    else
                    if(name.equalsIgnoreCase(outputKey))
                        application.setJobOptions(value);
                    else
                    if(name.equalsIgnoreCase(appKey))
                        application.addJob(value);
                    else
                    if(name.equalsIgnoreCase(fontModeKey))
                    {
                        try
                        {
                            // Any exception from fromString falls back to FontModeEnum.MFCT
                            // instead of failing the whole parse.
                            application.setLogLevel(FontModeEnum.fromString(value));
                        }
                        catch(Exception anyExc2)
                        {
                            printLine("Invalid value for fontMode, using MFCT");
                            application.setLogLevel(FontModeEnum.MFCT);
                        }
                    }
                    else
                    if(name.equalsIgnoreCase(jobVariableKey))
                    {
                        String variableName = "";
                        String variableValue = "";
                        // use first equals sign
                        int firstEqualsIndex  = value.indexOf('=');
                        // value has already lost the option's own '=', so -jobvariable=name=a=b
                        // gives value name=a=b, variable name "name" and variable value "a=b".
                        // With no further '=', the whole value is the name and the variable value
                        // stays empty.
                        variableName = firstEqualsIndex > -1 ? value.substring(0,firstEqualsIndex) : value;
                        if( firstEqualsIndex > -1 )
                        {
                            variableValue = value.substring(firstEqualsIndex + 1) ;
                        }
                        application.setJobVariable(variableName, variableValue) ;
                    }
                }
            }

        }
        catch(Exception anyExc)
        {
            // Any exception inside the loop is printed and rethrown as a SystemException with
            // parseErrorCode, so run exits with -2.
            printLine("Error parsing command line");
            printLine(ExceptionUtil.getFullString(anyExc));
            throw new SystemException(parseErrorCode, "d2eMain", "Error parsing command line", anyExc);
        }
        // This check runs after the loop, so -config may appear anywhere among the arguments.
        // Without it, the usage text is printed and run exits with missingConfigCode, -1.
        if(application.getSystemFile() == null)
        {
            printLine("The 'config' argument is required.");
            printLine("");
            printUsage();
            throw new SystemException(missingConfigCode, "d2eMain", "The 'config' argument is required.");
        }
    }

    public static void printUsage()
    {
        printLine("Usage: java com.selverix.d2e.examples.SampleMain -config=<system config file> [-app=<application name>] [-input=<input file>] [-output=<output file>] [-debug=<debug config file>] [-jobvariable=<variable name>=<variable value>]");
        printLine("where :");
        printLine("<system config file> : system configuration xml file");
        printLine("<debug config file>  : debug configuration file");
        printLine("<application name>   : application name (Run single job mode)");
        printLine("<input file>         : input file (Run single job mode)");
        printLine("<output file>        : output file (Run single job mode)");
        printLine("<FontModeEnum>       : MFCT, RASTERIZE, MAP (Run single job mode)");
        printLine("<variable name>      : name of the variable to set");
        printLine("<variable value>     : value of the variable to set");
    }

    /**
     * All console output of this class goes through here.
     */
    public static void printLine(String text)
    {
        System.out.println(text);
    }
}
