package com.selverix.jobs;

import com.selverix.d2e.dcom.parm.FontModeEnum;
import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.exceptions.SystemException;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 *
 * Main class: initialises the d2eProcess and passes it the command line parameters.
 *
 */
public class D2eMain
{

    private static final DebugContext classDebugContext = Debug.getDC("com.selverix.d2e.xsd");
    private static final DebugContext mainDebugContext = Debug.getDC("com.selverix.d2e.d2eMain.main");
    private static final DebugContext parseDebugContext = Debug.getDC("com.selverix.d2e.d2eMain.parseArguments");
    /**
     * The backslash path separator
     */
    public static final String BACKSLASH = "\\";
    /**
     * The prefix that precedes the value for a system command line parameter
     */
    private static final String CONFIG_ARG = "config";
    /**
     * The prefix that precedes the value for a debug config command line parameter
     */
    private static final String DEBUG_ARG = "debug";
    /**
     * The prefix that precedes the value for an application name command line parm
     */
    private static final String APP_ARG = "app";
    /**
     * The prefix that precedes a value for an input file name command line parm
     */
    private static final String INPUT_ARG = "input";
    /**
     * The prefix that precedes a value for an output file name command line parm
     */
    private static final String OUTPUT_ARG = "output";
    /**
     * The prefix that precedes a value for a font mode command line parm
     */
    private static final String FONT_MODE_ARG = "fontmode";
    /**
     * The prefix that precedes a job variable to set
     */
    private static final String JOB_VARIABLE_ARG = "jobvariable";
    /**
     * The prefix that precedes a value for an iores name command line parm
     */
    private static final String IORES_ARG = "iores";
    /**
     * The character that prefixes all command line parameters
     */
    private static final char OPTION_PREFIX = '-';
    /**
     * The character that delineates a command line prefix from its value
     */
    private static final char VALUE_SEPARATOR = '=';
    private static final int SUCCESS_CODE = 0;
    /**
     * Error if the configuration file is missing
     */
    private static final int ERROR_CONFIG_MISSING = -1;

    /**
     * Error if the application can't parse the arguments
     */
    private static final int ERROR_PARSE = -2;

    private static final int ERROR_CODE_3 = -3;

    private static final int ERROR_CODE_4 = -4;

    private static final int ERROR_CODE_101 = -101;

    private static final int ERROR_CODE_102 = -102;

    private static D2eProcess d2eProcess;

    private int exitCode = SUCCESS_CODE;
    private String workingDirectory;
    private String pendingName;

    /**
     * Entry point application for the d2eEngine
     */
    public static void main(String[] rgsArgs)
    {
      mainDebugContext.entry();

        try
        {
			// The process is a shared instance, and arguments are applied to it before it starts.
			d2eProcess = D2eProcess.getInstance();
			parseArguments ( rgsArgs );
			d2eProcess.start2();

        }

        catch (SystemException exc)
        {
            printLine(exc.getDetails());
            // The exit code comes from the exception: ERROR_PARSE for a parsing failure and
            // ERROR_CONFIG_MISSING when no config was given.
            System.exit(exc.getErrorCode());
        }
        mainDebugContext.exit();
    }

    protected D2eMain() {
    }

    /**
     * Passes the command line arguments to the d2e process; the config argument is required.
     */
	public static void parseArguments(String args[])
		throws SystemException
	{
		parseDebugContext.entry();

		// The run flag is set before any argument is read, so it holds even when parsing later
		// fails.
		d2eProcess.setRunFlag(true);

		try
		{

			for(int i = 0; i < args.length; i++)
			{
				String arg = args[i];
				// The prefix may appear anywhere in the argument; text before the first '-' is
				// ignored. An argument with no '-' at all is reported and skipped.
				int argPtr = arg.indexOf(OPTION_PREFIX);
				// Only the first '=' splits tag from value, so "-jobvariable=a=b" gives the tag
				// "jobvariable" and the value "a=b".
				int valPtr = arg.indexOf(VALUE_SEPARATOR);
				if(argPtr == -1)
				{
					printLine("Invalid argument '" + arg + "'");
					continue;
				}

				String tag;
				if(valPtr > -1)
					tag = arg.substring(argPtr + 1, valPtr);
				else
					tag = arg.substring(argPtr + 1);
				String val;
				if(valPtr > -1)
					val = arg.substring(valPtr + 1);
				else
					val = "";
				// Tags are matched without regard to case. An unknown tag falls through every test
				// and is silently ignored; a repeated tag is applied again.
				if(tag.equalsIgnoreCase("config")) {
					d2eProcess.setSystemFile(val);
					continue;
				}
				if(tag.equalsIgnoreCase("debug")) {
					d2eProcess.setDebugConfigFile(val);
					continue;
				}
				if(tag.equalsIgnoreCase("input")) {
					d2eProcess.setJobName(val);
					continue;
				}
				if(tag.equalsIgnoreCase("output")) {
					d2eProcess.setJobOptions(val);
					continue;
				}
				if(tag.equalsIgnoreCase("app")) {
					d2eProcess.addJob(val);
					continue;
				}
				if(tag.equalsIgnoreCase("iores")) {
					d2eProcess.addJobArg(val);
					continue;
				}
				if(tag.equalsIgnoreCase("fontmode")) {
					FontModeEnum fontMode;

					try
					{
						fontMode = FontModeEnum.fromString(val);
						d2eProcess.setLogLevel(fontMode);
					}
					catch(Exception e)
					{
						// Any value that FontModeEnum.fromString rejects falls back to MFCT
						// instead of stopping the parse.
						printLine("Invalid value for fontMode, using MFCT");
						d2eProcess.setLogLevel(FontModeEnum.MFCT);
					}
					continue;
				}
				//the value has the form <variable name>=<variable value>
				if(tag.equalsIgnoreCase("jobvariable")) {
					// The value is split at its first '=': "a=b=c" gives the name "a" and the
					// value "b=c". Without an '=', the whole value is the name and the value is
					// empty.
					int splitPos = val.indexOf ( "=" );
					String name;
					if (splitPos > -1) {
						name = val.substring ( 0, splitPos );
					} else {
						name = val;
					}
					String value = "";
					if (splitPos > -1) {
						value = val.substring ( splitPos + 1 );
					}
					d2eProcess.setJobVariable ( name, value );
					continue;
				}
			}

		}
		catch(Exception exc)
		{
			printLine("Error parsing command line");
			printLine(ExceptionUtil.getFullString(exc));
			throw new SystemException(ERROR_PARSE, "d2eMain", "Error parsing command line", exc);
		}


		// Checked after the loop, so the config argument may appear in any position; a missing
		// config stops the run with ERROR_CONFIG_MISSING.
		if(d2eProcess.getSystemFile() == null)
		{
			printLine("The 'config' argument is required.");
			printLine("");
			printUsage();
			throw new SystemException(ERROR_CONFIG_MISSING, "d2eMain", "The 'config' argument is required.");
		}
		parseDebugContext.exit();
	}

    /**
     * Outputs information about how to use this application to stdout
     */
	public static void printUsage()
    {
        printLine("Usage: java d2eMain -config=<system config file> "
                + "[-app=<application name>] [-input=<input file>] [-output=<output file>]"
                + " [-iores=<iores file>] {fontmode=<FontModeEnum>] [-debug=<debug config file>] [-jobvariable=<variable name>=<variable value>]");
        printLine("where :");
        printLine("<system config file> : system configuration xml file");
        printLine("<debug config file>  : debug configuration file");
        printLine("<application name>   : application name (Run single job mode)");
        printLine("<input file>         : input file (Run single job mode)");
        printLine("<output file>        : output file (Run single job mode)");
        printLine("<iores file>         : iores file (Run single job mode)");
        printLine("<FontModeEnum>       : MFCT, RASTERIZE (Run single job mode)");
        printLine("<variable name>      : name of the variable to set");
        printLine("<variable value>     : value of the variable to set");
    }

    public static void printLine(String text)
    {
        System.out.println(text);
    }
}
