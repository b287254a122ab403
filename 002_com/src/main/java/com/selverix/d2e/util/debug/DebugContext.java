package com.selverix.d2e.util.debug;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Per-context logging front end; level and output flags (m_level, m_consoleEnabled, m_diskEnabled,
 * m_entryMethod, m_callerEnabled) are inherited from DebugConfig, and every message is forwarded
 * to the shared Debug engine with this context as its source.
 */
public class DebugContext extends DebugConfig
  {
    /**
     * Message of the RuntimeException thrown by entry() when the entry setting is 'X'; callers can
     * match on it to tell a deliberate failure from a real one.
     */
    private static String EXCEPTION_MESSAGE = "This error has been purposely triggered by the Selverix DebugUtil.";

    /**
     * Marker that opens each frame line in a printed stack trace; parseCallingMethod counts these
     * to find the caller's frame.
     */
    private static final String THROWABLE_DELIM = "at ";
    /**
     * Number of frame markers skipped before reading the caller: the Throwable is made inside
     * entry(), so the first frame is entry() itself and only a later one belongs to the code being
     * traced.
     */
    private static final int THROWABLE_LINE = 2;
    private Debug m_debug;
    private String m_name;
    /**
     * Entry and exit counts only grow while entry tracing is not 'N', and exits only grow while
     * some output is enabled, so the two can drift apart when output is switched off.
     */
    private int m_entryCount = 0;
    private int m_exitCount = 0;
    private String m_callingMethod;

   /**
    * Create the Debug context.
    * 
    * @param debug The Debug engine.
    * @param name The Debug context identifier.
    */
    protected DebugContext(Debug debug, String name)
      {
        m_debug = debug;
        m_name = name;
      }

   /**
    * Get the name of this context.
    * 
    * @return The context name.
    */
    public String getName()
      {
        return m_name;
      }

   /**
    * Get the number of entries recorded.
    * 
    * @return The entry count.
    */
    public int getEntryCount()
      {
        return m_entryCount;
      }

   /**
    * Get the number of exits recorded.
    * 
    * @return The exit count.
    */
    public int getExitCount()
      {
        return m_exitCount;
      }

   /**
    * Has an entry into a method occurred.
    * 
    * @return 'true' when an entry has occurred, otherwise 'false'.
    */
    public boolean entryHasOccured()
      {
        return m_entryCount > 0;
      }

   /**
    * Has an exit from a method occurred.
    * 
    * @return 'true' when an exit has occurred, otherwise 'false'.
    */
    public boolean exitHasOccured()
      {
        return m_exitCount > 0;
      }

   /**
    * Is the number of entry calls equal to the number of exit calls.
    * 
    * @return 'true' when the counts are equal, otherwise 'false'.
    */
    public boolean entryAndExitCountsAreBalanced()
      {
        return m_entryCount == m_exitCount;
      }

   /**
    * Has more entry calls occured than exit calls.
    * 
    * @return 'true' when more entry calls have occured, otherwise 'false'.
    */
    public boolean hasMoreEntriesThanExits()
      {
        return m_entryCount > m_exitCount;
      }

   /**
    * Reset the entry and exit counts to 0.
    */
    public void resetEntryAndExitCounts()
      {
        m_entryCount = 0;
        m_exitCount = 0;
      }

   /**
    * Get the name of the calling method and save to a member variable.
    * 
    * @param caller The exception thrown so we can track where we were called from.
    */
    private void parseCallingMethod(Throwable caller)
      {
        // Get stack trace and find where the call came from
        StringWriter sw = new StringWriter();
        // The trace is rendered as text and searched as a string, so the result depends on the
        // JVM's printStackTrace layout of one "at " frame per line.
        caller.printStackTrace(new PrintWriter(sw));
        String callStack = sw.toString();

        int startPos = 0;
        int delimLength = THROWABLE_DELIM.length();

        // Go two calls into the stack trace since we are only interested in the original caller
        for (int i = 0; i < THROWABLE_LINE; i++)
          {
            // If a marker is missing, indexOf returns -1 and adding the delimiter length gives 2,
            // so the next search restarts near the top of the text rather than failing; with fewer
            // than two frames the substring taken may not be a caller name.
            startPos = callStack.indexOf(THROWABLE_DELIM, startPos);
            // Step past the "at " so the next search finds the following frame, not the same one.
            startPos += delimLength;
          }
        // Get method name from the stack trace string
        int endPos = callStack.indexOf(THROWABLE_DELIM, startPos);
        // The last frame has no later marker, so the text runs to the end of the trace.
        if (endPos == -1)
          endPos = callStack.length();
        // trim() removes the newline and indentation that lie between this frame and the next "at
        // ".
        m_callingMethod = callStack.substring(startPos, endPos).trim();
      }

   /**
    * Is this context enabled.
    */
    public boolean isEnabled()
      {
        // True when either output is on; unlike isEnabled(int), the level is not checked.
        return m_consoleEnabled || m_diskEnabled;
      }

   /**
    * Is this context enabled at the specified logging level.
    * This is a convenience method for high-volume logging.  It allows the caller
    * to determine if the Debug engine is enabled for the context at the specified
    * level.  If the message being sent to the log method requires much processing,
    * it may be worth preceeding the call with a call to "isEnabled".  This prevents
    * the processing from occurring if the engine is turned off.  If the Debug engine
    * is enabled, the additional processing time isn't saved.
    * 
    * This method should not be used with the "entry" and "exit" "log" levels.
    * 
    * @param logLevel The logging level for the requested call.
    */
    public boolean isEnabled(int logLevel)
      {
        /* NOTE: This method is designed to be used in conjunction with the
         *       "isEnabled" logic in the "log" methods.  The main difference
         *       is that this method can be used by core code to determine if
         *       it is valid to build the log message.  This prevents unnecessary
         *       processing when the call to the Debug engine is going to be
         *       ignored anyway.
         */

        if (logLevel > m_level)
          return false;

        // Even a level that passes produces nothing when both console and disk output are off.
        if (!m_consoleEnabled && !m_diskEnabled)
          return false;

        return true;
      }

   /**
    * Is this context enabled at the alternate level for the specified logging level.
    * This is a convenience method for high-volume logging.  It allows the caller
    * to determine if the Debug engine is enabled for the context at the specified
    * level.  If the message being sent to the log method requires much processing,
    * it may be worth preceeding the call with a call to "isEnabled".  This prevents
    * the processing from occurring if the engine is turned off.  If the Debug engine
    * is enabled, the additional processing time isn't saved.
    * 
    * This method should not be used with the "entry" and "exit" "log" levels.
    * 
    * @param logLevel The logging level for the requested call.
    */
    public boolean isEnabled(int logLevel, int alternateLevel)
      {
        /* Note: This method is designed to be used in conjunction with the
         *       "isEnabled" logic in the "log" methods.  The main difference
         *       is that this method can be used by core code to determine if
         *       it is valid to build the log message.  This prevents unnecessary
         *       processing when the call to the Debug engine is going to be
         *       ignored anyway.
         */

        if (logLevel > m_level && logLevel > alternateLevel)
          return false;

        // Same output check as isEnabled(int), applied after the combined level test.
        if (!m_consoleEnabled && !m_diskEnabled)
          return false;

        return true;
      }

   /**
    * Log a message.
    *
    * @param logLevel The logging level for the log message.
    * @param message Text message to get into the log.
    */
    public void log(int logLevel, String message)
      {
        // Higher numbers are more detailed; a message passes only when its level is at or below
        // the context level, e.g. level 3 is dropped when m_level is 2.
        if (logLevel > m_level)
          return;

        if (!m_consoleEnabled && !m_diskEnabled)
          return;

        // The second argument 0 marks an ordinary message; entry, exit and exception records use
        // 1, 2 and 3 on this same call.
        m_debug.log(this, 0, logLevel, message, null);
      }

   /**
    * Log a message that includes a "boolean" variable.
    *
    * @param logLevel The logging level for the log message.
    * @param message Text message to get into the log.
    * @param arg Boolean argument to be formatted.
    */
    public void log(int logLevel, String message, boolean arg)
      {
        if (logLevel > m_level)
          return;

        if (!m_consoleEnabled && !m_diskEnabled)
          return;

        // Primitive arguments are boxed into a one-element array, the form the engine takes for
        // arguments to format.
        m_debug.log(this, 0, logLevel, message, new Object[] {new Boolean(arg)});
      }

   /**
    * Log a message that includes a "char" variable.
    *
    * @param logLevel The logging level for the log message.
    * @param message Text message to get into the log.
    * @param arg Char argument to be formatted.
    */
    public void log(int logLevel, String message, char arg)
      {
        if (logLevel > m_level)
          return;

        if (!m_consoleEnabled && !m_diskEnabled)
          return;

        m_debug.log(this, 0, logLevel, message, new Object[] {new Character(arg)});
      }

   /**
    * Log a message that includes a "byte" variable.
    *
    * @param logLevel The logging level for the log message.
    * @param message Text message to get into the log.
    * @param arg Byte argument to be formatted.
    */
    public void log(int logLevel, String message, byte arg)
      {
        if (logLevel > m_level)
          return;

        if (!m_consoleEnabled && !m_diskEnabled)
          return;

        m_debug.log(this, 0, logLevel, message, new Object[] {new Byte(arg)});
      }

   /**
    * Log a message that includes a "short" variable.
    *
    * @param logLevel The logging level for the log message.
    * @param message Text message to get into the log.
    * @param arg Short argument to be formatted.
    */
    public void log(int logLevel, String message, short arg)
      {
        if (logLevel > m_level)
          return;

        if (!m_consoleEnabled && !m_diskEnabled)
          return;

        m_debug.log(this, 0, logLevel, message, new Object[] {new Short(arg)});
      }

   /**
    * Log a message that includes an "integer" variable.
    *
    * @param logLevel The logging level for the log message.
    * @param message Text message to get into the log.
    * @param arg Integer argument to be formatted.
    */
    public void log(int logLevel, String message, int arg)
      {
        if (logLevel > m_level)
          return;

        if (!m_consoleEnabled && !m_diskEnabled)
          return;

        m_debug.log(this, 0, logLevel, message, new Object[] {new Integer(arg)});
      }

   /**
    * Log a message that includes a "long" variable.
    *
    * @param logLevel The logging level for the log message.
    * @param message Text message to get into the log.
    * @param arg Long argument to be formatted.
    */
    public void log(int logLevel, String message, long arg)
      {
        if (logLevel > m_level)
          return;

        if (!m_consoleEnabled && !m_diskEnabled)
          return;

        m_debug.log(this, 0, logLevel, message, new Object[] {new Long(arg)});
      }

   /**
    * Log a message that includes a "float" variable.
    *
    * @param logLevel The logging level for the log message.
    * @param message Text message to get into the log.
    * @param arg Float argument to be formatted.
    */
    public void log(int logLevel, String message, float arg)
      {
        if (logLevel > m_level)
          return;

        if (!m_consoleEnabled && !m_diskEnabled)
          return;

        m_debug.log(this, 0, logLevel, message, new Object[] {new Float(arg)});
      }

   /**
    * Log a message that includes a "double" variable.
    *
    * @param logLevel The logging level for the log message.
    * @param message Text message to get into the log.
    * @param arg Double argument to be formatted.
    */
    public void log(int logLevel, String message, double arg)
      {
        if (logLevel > m_level)
          return;

        if (!m_consoleEnabled && !m_diskEnabled)
          return;

        m_debug.log(this, 0, logLevel, message, new Object[] {new Double(arg)});
      }

   /**
    * Log a message that includes a "String" variable.
    *
    * @param logLevel The logging level for the log message.
    * @param message Text message to get into the log.
    * @param arg String argument to be formatted.
    */
    public void log(int logLevel, String message, String arg)
      {
        if (logLevel > m_level)
          return;

        if (!m_consoleEnabled && !m_diskEnabled)
          return;

        // A null string argument is passed on as a one-element array holding null, not as a null
        // array.
        m_debug.log(this, 0, logLevel, message, new Object[] {arg});
      }

   /**
    * Log a message that includes an object array.
    *
    * @param logLevel The logging level for the log message.
    * @param message Text message to get into the log.
    * @param args Object array containing arguments to be formatted.
    */
    public void log(int logLevel, String message, Object[] args)
      {
        if (logLevel > m_level)
          return;

        if (!m_consoleEnabled && !m_diskEnabled)
          return;

        // The caller's array is passed on as given, so null means no arguments.
        m_debug.log(this, 0, logLevel, message, args);
      }

   /**
    * Log message at the specified level with a message message at the alternate level.
    *
    * @param logLevel The logging level for the log message.
    * @param altLevel The alternate logging level for the log message.
    * @param message Text message to get into the log.
    */
    public void log(int logLevel, int altLevel, String message)
      {
        // A message is dropped only when its level is above both the context level and the
        // alternate level, so meeting either one is enough; e.g. level 4 with m_level 2 and
        // altLevel 5 is logged.
        if (logLevel > m_level && logLevel > altLevel)
          return;

        if (!m_consoleEnabled && !m_diskEnabled)
          return;

        // Only logLevel goes to the engine; altLevel affects the filter alone.
        m_debug.log(this, 0, logLevel, message, null);
      }

   /**
    * Log message at the specified level with a message message at the alternate level that includes a "boolean" variable.
    *
    * @param logLevel The logging level for the log message.
    * @param altLevel The alternate logging level for the log message.
    * @param message Text message to get into the log.
    * @param arg Boolean argument to be formatted.
    */
    public void log(int logLevel, int altLevel, String message, boolean arg)
      {
        if (logLevel > m_level && logLevel > altLevel)
          return;

        if (!m_consoleEnabled && !m_diskEnabled)
          return;

        m_debug.log(this, 0, logLevel, message, new Object[] {new Boolean(arg)});
      }

   /**
    * Log message at the specified level with a message message at the alternate level that includes a "char" variable.
    *
    * @param logLevel The logging level for the log message.
    * @param altLevel The alternate logging level for the log message.
    * @param message Text message to get into the log.
    * @param arg Char argument to be formatted.
    */
    public void log(int logLevel, int altLevel, String message, char arg)
      {
        if (logLevel > m_level && logLevel > altLevel)
          return;

        if (!m_consoleEnabled && !m_diskEnabled)
          return;

        m_debug.log(this, 0, logLevel, message, new Object[] {new Character(arg)});
      }

   /**
    * Log message at the specified level with a message message at the alternate level that includes a "byte" variable.
    *
    * @param logLevel The logging level for the log message.
    * @param altLevel The alternate logging level for the log message.
    * @param message Text message to get into the log.
    * @param arg Byte argument to be formatted.
    */
    public void log(int logLevel, int altLevel, String message, byte arg)
      {
        if (logLevel > m_level && logLevel > altLevel)
          return;

        if (!m_consoleEnabled && !m_diskEnabled)
          return;

        m_debug.log(this, 0, logLevel, message, new Object[] {new Byte(arg)});
      }

   /**
    * Log message at the specified level with a message message at the alternate level that includes a "short" variable.
    *
    * @param logLevel The logging level for the log message.
    * @param altLevel The alternate logging level for the log message.
    * @param message Text message to get into the log.
    * @param arg Short argument to be formatted.
    */
    public void log(int logLevel, int altLevel, String message, short arg)
      {
        if (logLevel > m_level && logLevel > altLevel)
          return;

        if (!m_consoleEnabled && !m_diskEnabled)
          return;

        m_debug.log(this, 0, logLevel, message, new Object[] {new Short(arg)});
      }

   /**
    * Log message at the specified level with a message message at the alternate level that includes an "integer" variable.
    *
    * @param logLevel The logging level for the log message.
    * @param altLevel The alternate logging level for the log message.
    * @param message Text message to get into the log.
    * @param arg Integer argument to be formatted.
    */
    public void log(int logLevel, int altLevel, String message, int arg)
      {
        if (logLevel > m_level && logLevel > altLevel)
          return;

        if (!m_consoleEnabled && !m_diskEnabled)
          return;

        m_debug.log(this, 0, logLevel, message, new Object[] {new Integer(arg)});
      }

   /**
    * Log message at the specified level with a message message at the alternate level that includes a "long" variable.
    *
    * @param logLevel The logging level for the log message.
    * @param altLevel The alternate logging level for the log message.
    * @param message Text message to get into the log.
    * @param arg Long argument to be formatted.
    */
    public void log(int logLevel, int altLevel, String message, long arg)
      {
        if (logLevel > m_level && logLevel > altLevel)
          return;

        if (!m_consoleEnabled && !m_diskEnabled)
          return;

        m_debug.log(this, 0, logLevel, message, new Object[] {new Long(arg)});
      }

   /**
    * Log message at the specified level with a message message at the alternate level that includes a "float" variable.
    *
    * @param logLevel The logging level for the log message.
    * @param altLevel The alternate logging level for the log message.
    * @param message Text message to get into the log.
    * @param arg Float argument to be formatted.
    */
    public void log(int logLevel, int altLevel, String message, float arg)
      {
        if (logLevel > m_level && logLevel > altLevel)
          return;

        if (!m_consoleEnabled && !m_diskEnabled)
          return;

        m_debug.log(this, 0, logLevel, message, new Object[] {new Float(arg)});
      }

   /**
    * Log message at the specified level with a message message at the alternate level that includes a "double" variable.
    *
    * @param logLevel The logging level for the log message.
    * @param altLevel The alternate logging level for the log message.
    * @param message Text message to get into the log.
    * @param arg Double argument to be formatted.
    */
    public void log(int logLevel, int altLevel, String message, double arg)
      {
        if (logLevel > m_level && logLevel > altLevel)
          return;

        if (!m_consoleEnabled && !m_diskEnabled)
          return;

        m_debug.log(this, 0, logLevel, message, new Object[] {new Double(arg)});
      }

   /**
    * Log message at the specified level with a message message at the alternate level that includes a "String" variable.
    *
    * @param logLevel The logging level for the log message.
    * @param altLevel The alternate logging level for the log message.
    * @param message Text message to get into the log.
    * @param arg String argument to be formatted.
    */
    public void log(int logLevel, int altLevel, String message, String arg)
      {
        if (logLevel > m_level && logLevel > altLevel)
          return;

        if (!m_consoleEnabled && !m_diskEnabled)
          return;

        m_debug.log(this, 0, logLevel, message, new Object[] {arg});
      }

   /**
    * Log message at the specified level with a message message at the alternate level that includes an object array.
    *
    * @param logLevel The logging level for the log message.
    * @param altLevel The alternate logging level for the log message.
    * @param message Text message to get into the log.
    * @param args Object array containing arguments to be formatted.
    */
    public void log(int logLevel, int altLevel, String message, Object[] args)
      {
        if (logLevel > m_level && logLevel > altLevel)
          return;

        if (!m_consoleEnabled && !m_diskEnabled)
          return;

        m_debug.log(this, 0, logLevel, message, args);
      }

   /**
    * Log an exception.
    *
    * @param thrown Exception to log
    */
    public void exception(Throwable thrown)
      {
        // Exceptions are governed by the engine's global show-exceptions switch, not by this
        // context's level or output flags.
        if (!Debug.getInstance().isShowExceptions())
          return;

        // Record kind 3 with level 0, so once the global switch is on the engine gets the
        // exception whatever level this context has.
        m_debug.log(this, 3, 0, null, new Object[] {thrown});
      }

   /**
    * Log an entry into a method.
    */
    public void entry()
      {
        // 'N' turns entry tracing off completely, including the entry count.
        if (m_entryMethod == 'N')
          return;

        // Keep a running count of entry calls to match with exit calls
        m_entryCount++;

        // The count is raised before the throw, so the forced failure still counts as an entry
        // that has no matching exit.
        if (m_entryMethod == 'X')
          throw new RuntimeException(EXCEPTION_MESSAGE);

        if (!m_consoleEnabled && !m_diskEnabled)
          return;

        // Caller lookup builds and prints a full stack trace on each call, so it only runs when
        // caller display is on.
        if (m_callerEnabled)
          {
            parseCallingMethod(new Throwable());
            // The parsed caller is kept in m_callingMethod, so concurrent entry() calls on one
            // context may log each other's caller.
            m_debug.log(this, 1, 0, null, new Object[] {m_callingMethod});
          }
        else
          m_debug.log(this, 1, 0, null, null);
      }

   /**
    * Log an exit from a method.
    */
    public void exit()
      {
        // Each exit overload uses the same 'N' check as entry(), so entry and exit counts stop
        // together.
        if (m_entryMethod == 'N')
          return;

        if (!m_consoleEnabled && !m_diskEnabled)
          return;

        // Unlike entry(), the exit count is raised only after the output check, so with output off
        // entries are counted and exits are not, and the counts stop balancing.
        m_exitCount++;
        // Record kind 2 marks an exit; this overload sends no return value.
        m_debug.log(this, 2, 0, null, null);
      }

   /**
    * Log an exit from a method.
    *
    * @param returnCode Return code from method as a Boolean.
    */
    public void exit(boolean returnCode)
      {
        if (m_entryMethod == 'N')
          return;

        if (!m_consoleEnabled && !m_diskEnabled)
          return;

        m_exitCount++;
        m_debug.log(this, 2, 0, null, new Object[] {new Boolean(returnCode)});
      }

   /**
    * Log an exit from a method.
    *
    * @param returnCode Return code from method as a Char.
    */
    public void exit(char returnCode)
      {
        if (m_entryMethod == 'N')
          return;

        if (!m_consoleEnabled && !m_diskEnabled)
          return;

        m_exitCount++;
        m_debug.log(this, 2, 0, null, new Object[] {new Character(returnCode)});
      }

   /**
    * Log an exit from a method.
    *
    * @param returnCode Return code from method as a Byte.
    */
    public void exit(byte returnCode)
      {
        if (m_entryMethod == 'N')
          return;

        if (!m_consoleEnabled && !m_diskEnabled)
          return;

        m_exitCount++;
        m_debug.log(this, 2, 0, null, new Object[] {new Byte(returnCode)});
      }

   /**
    * Log an exit from a method.
    *
    * @param returnCode Return code from method as a Short.
    */
    public void exit(short returnCode)
      {
        if (m_entryMethod == 'N')
          return;

        if (!m_consoleEnabled && !m_diskEnabled)
          return;

        m_exitCount++;
        m_debug.log(this, 2, 0, null, new Object[] {new Short(returnCode)});
      }

   /**
    * Log an exit from a method.
    *
    * @param returnCode Return code from method as an Integer.
    */
    public void exit(int returnCode)
      {
        if (m_entryMethod == 'N')
          return;

        if (!m_consoleEnabled && !m_diskEnabled)
          return;

        m_exitCount++;
        m_debug.log(this, 2, 0, null, new Object[] {new Integer(returnCode)});
      }

   /**
    * Log an exit from a method.
    *
    * @param returnCode Return code from method as a Long.
    */
    public void exit(long returnCode)
      {
        if (m_entryMethod == 'N')
          return;

        if (!m_consoleEnabled && !m_diskEnabled)
          return;

        m_exitCount++;
        m_debug.log(this, 2, 0, null, new Object[] {new Long(returnCode)});
      }

   /**
    * Log an exit from a method.
    *
    * @param returnCode Return code from method as a Float.
    */
    public void exit(float returnCode)
      {
        if (m_entryMethod == 'N')
          return;

        if (!m_consoleEnabled && !m_diskEnabled)
          return;

        m_exitCount++;
        m_debug.log(this, 2, 0, null, new Object[] {new Float(returnCode)});
      }

   /**
    * Log an exit from a method.
    *
    * @param returnCode Return code from method as a Double.
    */
    public void exit(double returnCode)
      {
        if (m_entryMethod == 'N')
          return;

        if (!m_consoleEnabled && !m_diskEnabled)
          return;

        m_exitCount++;
        m_debug.log(this, 2, 0, null, new Object[] {new Double(returnCode)});
      }

   /**
    * Log an exit from a method.
    *
    * @param returnCode Return code from method as a String.
    */
    public void exit(String returnCode)
      {
        if (m_entryMethod == 'N')
          return;

        if (!m_consoleEnabled && !m_diskEnabled)
          return;

        m_exitCount++;
        m_debug.log(this, 2, 0, null, new Object[] {returnCode});
      }

   /**
    * Log an exit from a method.
    *
    * @param returnCode Object containing the return code from the method.
    */
    public void exit(Object returnCode)
      {
        if (m_entryMethod == 'N')
          return;

        if (!m_consoleEnabled && !m_diskEnabled)
          return;

        m_exitCount++;
        // Overload resolution sends String and boxed values to their own overloads; this one takes
        // any other object, including one whose static type is Object.
        m_debug.log(this, 2, 0, null, new Object[] {returnCode});
      }
  }
