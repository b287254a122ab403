package com.selverix.d2e.exceptions;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionUtil {

    /**
     * Selverix exceptions print their own nested details; any other throwable gets a prefix line plus
     * its stack trace.
     */
    public static String getFullString(Throwable t) {
        if (t instanceof SelverixException) {
            SelverixException xe = (SelverixException) t;
            return xe.getDetails();
        }
        if (t instanceof  SelverixRuntimeException) {
            SelverixRuntimeException xre = (SelverixRuntimeException) t;
            return xre.getDetails();
        }
        StringWriter sw = new StringWriter();
        sw.write("Exception:" + t.toString());
        sw.write(",Stack:");
        t.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    public static String getStackTrace(Throwable t) {
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    /**
     * Falls back from localized message to plain message to class name, so the result is never
     * null or empty for a non-null throwable; null input gives an empty string.
     */
    public static String getLocalizedMessage(Throwable t)
    {
        String exceptionMsg = "";
        if (t != null)
        {
            exceptionMsg = t.getLocalizedMessage();
            if (exceptionMsg == null || exceptionMsg.equals(""))
                exceptionMsg = t.getMessage();
            if (exceptionMsg == null || exceptionMsg.equals(""))
                exceptionMsg = t.getClass().getName();
        }
        return exceptionMsg;
    }

    
    
    /**
     * Return the root cause exception type only
     * ie. use this as a java.lang.Exception descriminator
     * @return the class name of the root cause of the provided exception, or "???" if none.
     */
    public static String getRootExceptionType(Throwable t) {
        // Follows the Selverix cause chain to its root; a Selverix exception with no cause is its own
        // root. Null input yields "???".
        String type = "???";
        Throwable rootThrowable = t;
        while (rootThrowable != null) {
            if (rootThrowable instanceof SelverixException) {
                SelverixException be = (SelverixException) rootThrowable;
                Throwable e = be.getRootThrowableCause();
                // Stopping when the cause is the exception itself prevents an endless loop.
                if (e != null && e != rootThrowable) {
                    rootThrowable = e;
                    continue;
                }
            } else if (rootThrowable instanceof SelverixRuntimeException) {
                SelverixRuntimeException be = (SelverixRuntimeException) rootThrowable;
                Throwable e = be.getRootThrowableCause();
                if (e != null && e != rootThrowable) {
                    rootThrowable = e;
                    continue;
                }
            }
            // root reached
            Class c = rootThrowable.getClass();
            if (c != null) {
                type = c.getName();
            }
            break;
        }
        return type;
    }



    
    /**
     * Fully traverses through a tree of nested Selverix exceptions to its
     * Root cause (fully) and builds a concurrent message to that root cause
     * of <Exception><msg>
     *
     * @return the description of the cause of the provided exception, or null if none.
     */
    public static String getRootCauseDescription(Throwable t) {
        // Null input yields null; otherwise the result reads like "java.io.IOException: disk
        // full".
        String rootCause = null;
        Throwable rootThrowable = t;
        while (rootThrowable != null) {
            if (rootThrowable instanceof SelverixException) {
                SelverixException be = (SelverixException) rootThrowable;
                Throwable e = be.getRootThrowableCause();
                if (e != null && e != rootThrowable) {
                    rootThrowable = e;
                    continue;
                }
            } else if (rootThrowable instanceof SelverixRuntimeException) {
                SelverixRuntimeException be = (SelverixRuntimeException) rootThrowable;
                Throwable e = be.getRootThrowableCause();
                if (e != null && e != rootThrowable) {
                    rootThrowable = e;
                    continue;
                }
            }
            // root reached
            Class c = rootThrowable.getClass();
            String exceptionClass = "";
            if (c != null) {
                rootCause = c.getName() + ": ";
            }
            rootCause += getLocalizedMessage(rootThrowable);
            break;
        }
        return rootCause;
    }


    /**
     * Flattens out all the caught exceptions of the
     * provided exception and returns their messages.
     *
     * @param e  the caught SelverixException or SelverixRuntimeException
     * @return the localized messages of the exception and its causes
     */
    public static String getBriefDetails(Throwable e) {
        // Walks only the Selverix cause fields; a plain Java exception ends the list without its own
        // causes.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        pw.println("<<<Exception!!!>>>...");
        while (e != null) {
            pw.println(e.getLocalizedMessage());
            if (e instanceof SelverixException) {
                SelverixException be = (SelverixException) e;
                e = be.m_cause;
                pw.println("<<<previously caught>>>...");
            } else if (e instanceof SelverixRuntimeException) {
                SelverixRuntimeException be = (SelverixRuntimeException) e;
                e = be.m_cause;
                pw.println("<<<previously caught>>>...");
            } else {
                // we're good (to out of the loop)
                e = null;
            }
        }
        pw.flush();
        return sw.toString();
    }


}
