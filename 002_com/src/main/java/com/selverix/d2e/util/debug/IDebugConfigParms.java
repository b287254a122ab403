/*
 * Holds the shared vocabulary of the debug configuration: the token separator, the comment marker,
 * the parameter keywords and the accepted values. IDebugConfigReader and IDebugConfigWriter both
 * extend it, so their implementations use these exact strings unqualified and stay in step.
 */
package com.selverix.d2e.util.debug;

public interface IDebugConfigParms
  {
    /**
     * A single space; any class using this constant gets the new separator if it changes.
     */
    public static final String DELIM = " ";

    /**
     * Comment marker text; the reader interface returns comment lines through getComments.
     */
    public static final String PARM_COMMENT = "//";

    public static final String PARM_EXCEPTIONS = "exceptions";
    public static final String PARM_COLUMNDELIM = "columndelim";
    public static final String PARM_DUMPWIDTH = "bytedumpwidth";
    /**
     * Keywords mix camel case with all-lowercase names, so keep each spelling exactly as it is
     * here.
     */
    public static final String PARM_SHOWEXCEPTIONS = "showExceptions";
    public static final String PARM_SHOWTHREADS = "showThreads";
    public static final String PARM_SPLITTHREADS = "splitThreads";
    public static final String PARM_SHOWMEMORY = "showMemory";
    public static final String PARM_OUTPUTFILE = "outputFile";
    public static final String PARM_OUTPUT_DIR = "outputDir";
    public static final String PARM_ROOTCONTEXT = "rootContext";
    public static final String PARM_DATEFORMAT = "dateFormat";
    public static final String PARM_CONTEXT = "context";
    public static final String PARM_LEVEL = "level";
    public static final String PARM_ALTLEVEL = "altlevel";
    public static final String PARM_ALTLEVEL_START = "altlevelstart";
    public static final String PARM_ALTLEVEL_STOP = "altlevelstop";
    public static final String PARM_ALTLEVEL_NAME = "altlevelname";
    public static final String PARM_DISK = "disk";
    public static final String PARM_CONSOLE = "console";
    public static final String PARM_ENTRY = "entry";
    public static final String PARM_CALLER = "caller";
    public static final String PARM_DEPTH = "depth";

    /**
     * DebugContext checks its entry setting against the characters 'N' (skip entry and exit
     * tracking) and 'X' (throw on entry).
     */
    public static final String VALUE_YES = "y";
    public static final String VALUE_NO = "n";
    public static final String VALUE_X = "x";
    public static final String VALUE_OFF = "off";
    public static final String VALUE_DEFAULT = "default";
    public static final String VALUE_FULL = "full";
    public static final String VALUE_LONG = "long";
    public static final String VALUE_MEDIUM = "medium";
    public static final String VALUE_SHORT = "short";
    public static final String VALUE_LOW = "low";
    public static final String VALUE_MED = "med";
    public static final String VALUE_HI = "hi";
    public static final String VALUE_DUMP = "dump";
    public static final String VALUE_EXTERNAL = "external";
    public static final String VALUE_MILLIS = "millis";
    /**
     * Date-pattern text for 24-hour time with milliseconds, for example 09:05:07.042.
     */
    public static final String MILLIS_PATTERN = "HH:mm:ss.SSS";
  }
