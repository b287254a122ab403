/*
 * Debug is a lazily created singleton. It hands out named DebugContext objects, configures each
 * one from a table of DebugConfig entries keyed by dotted names, and turns log calls into one
 * delimiter-separated line per message. A config reader is given this instance and parses into the
 * table, and refreshContexts then reapplies the table to every context already handed out. The log
 * method builds the columns (date/time, free memory, thread, shortened context name, type marker,
 * details) and sends the line to the console and/or writeToDisk, which can open one file per
 * thread. Static helpers also write byte dumps in blocks and name numbered external files in the
 * output directory.
 */
package com.selverix.d2e.util.debug;

import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.util.ModifiableInt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class Debug {
  public static final int LOW=1, MED=5, HI=9, DUMP=15, EXTERNAL=20;
  /**
   * These type codes select the formatting branch in log; INFO (0) is also the default level given
   * to unconfigured contexts.
   */
  protected static final int INFO=0, ENTRY=1, EXIT=2, EXCEPTION=3;
  /**
   * Single-character markers written in the type column of each log line.
   */
  private static final String ENTRY_MSG="\u003e", EXIT_MSG="\u003c",
      INFO_MSG="?", EXCEPTION_MSG="!";

  /**
   * Created on the first getInstance call and reused after that.
   */
  private static Debug m_instance=null;
  /**
   * The context table caches one DebugContext per full name. The config table holds DebugConfig
   * entries keyed by an exact context name or by an ancestor prefix.
   */
  private Hashtable m_contextTable=new Hashtable(), m_configTable=new Hashtable();
  private IDebugConfigReader m_configReader;
  private PrintWriter m_diskWriter=null;
  private PrintStream m_consoleStream=System.out;
  private String m_rootContext="";
  private boolean m_showMemory=true, m_showThread=true;
  private static boolean m_splitThread=false;
  /**
   * Static map from thread name to that thread's writer, filled lazily by writeToDisk while split
   * mode is on.
   */
  private static Hashtable m_printWritersPerThread=new Hashtable();
  private DateFormat m_dateFormat=DateFormat.getTimeInstance(DateFormat.MEDIUM);
  private int m_timeStyle=DateFormat.MEDIUM, m_dateStyle=-1;
  /**
   * A value of "off" suppresses the date or time column in log, and log switches a value back to
   * "off" when its pattern fails to format.
   */
  private String m_timeStyleStr="off", m_dateStyleStr="off";
  private String m_columnDelim="\t";
  /**
   * Number of bytes shown per block in a byte dump; it is also the divisor used to count blocks.
   */
  private static int m_byteDumpWidth=64;
  private boolean m_showExceptions=false;
  private String m_outputFile=null;
  private String m_outputDir="";
  /**
   * Counters keyed by file name plus extension, so repeated requests for the same name get
   * increasing numeric suffixes.
   */
  private Hashtable m_externalFilesUsed=new Hashtable();

  private Debug() {}

  public static Debug getInstance() {
    if (m_instance==null)
      m_instance=new Debug();
    return m_instance;
  }

  public static DebugContext getDC(String name) {
    return getInstance().getContext(name);
  }

  public static DebugContext getDC(DebugContext classDc, String name) {
    // The child name is the parent context's name, a dot, then name; for example "a.B" and "run"
    // give "a.B.run".
    return getInstance().getContext(classDc.getName()+'.'+name);
  }

  //so callers don't necessarily have to put the complete package name
  public static DebugContext getDC(Class theClass, String className) {
    Package pack=theClass.getPackage();
    String packName="";
    // When getPackage returns null, the package is cut from the class name up to its last dot, so
    // "x.y.Z" gives "x.y". A class name with no dot is kept whole, giving names like
    // "Z.className".
    if (pack!=null)
      packName=pack.getName();
    else {
      packName=theClass.getName();
      int lastPos=packName.lastIndexOf('.');
      if (lastPos>0)
	packName=packName.substring(0, lastPos);
    }
    return getInstance().getContext(packName+'.'+className);
  }

  //the following static methods are for the convenience of the programmer
  public static void dump(String description, long record, byte data[]) {
    dump(description, "", record, data, 0, data.length);
  }

  public static void dump(String description, long record, byte data[], int offset, int length) {
    dump(description, "", record, data, offset, length);
  }

  public static void dump(String description, long record, byte data[], int offset, int length, PrintWriter out) {
    dump(description, "", record, data, offset, length, out);
  }

  //description2 is appended after the line delimiter at the bottom of the dump
  public static void dump(String description, String description2, long record, byte data[], int offset, int length) {
    // A null writer makes dumpBytes send the dump to writeToDisk.
    Debug instance=getInstance();
    instance.dumpBytes(description, description2, record, data, offset, length, null);
  }

  public static void dump(String description, String description2, long record, byte data[], int offset, int length, PrintWriter out) {
    Debug instance=getInstance();
    instance.dumpBytes(description, description2, record, data, offset, length, out);
  }

  /**
   * On the first request the context is created, configured and cached. Later calls return the
   * cached object unchanged until refreshContexts reconfigures it.
   */
  public DebugContext getContext(String name) {
    DebugContext context=(DebugContext) m_contextTable.get(name);
    if (context==null) {
      context=new DebugContext(this, name);
      configureContext(context);
      m_contextTable.put(name, context);
    }
    return context;
  }

  /**
   * Exceptions are printed rather than thrown, so a failed refresh can leave some contexts with
   * their old settings.
   */
  public void refreshContexts() {
    try {
      Enumeration enumObject=m_contextTable.elements();
      while (enumObject.hasMoreElements()) {
	DebugContext context=(DebugContext) enumObject.nextElement();
	configureContext(context);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void readConfigFile(String configFile) throws Exception {
    readConfigFile(new File(configFile));
  }

  /**
   * Every "-debug=" argument is removed, whether or not its file was read. Read failures go to
   * stdout, and "-debug=" with nothing after it is dropped without reading. For example
   * {"-a","-debug=x.cfg","-b"} reads x.cfg and returns {"-a","-b"}.
   */
  public static String[] handleDebugArg(String[] args) {
    int i=0;
    while (i<args.length) {
      String arg=args[i];
      if (arg.startsWith("-debug=")) {
        String file=arg.substring(7);
        if (file.length()>0) {
          try {
            Debug.getInstance().readConfigFile(file);
          } catch (Exception e) {
            System.out.println(e.toString());
          }
        }
        //remove the arg so later code doesn't see it
        String[] newArgs=new String[args.length-1];
        System.arraycopy(args, 0, newArgs, 0, i);
        System.arraycopy(args, i+1, newArgs, i, newArgs.length-i);
        args=newArgs;
      } else
        i++;
    }
    return args;
  }

  public void readConfigFile(IDebugConfigReader reader) throws DebugConfigException {
    m_configReader=reader;
    // The table is cleared before parsing so that entries from an earlier read don't survive. The
    // refresh afterward lets contexts created earlier pick up the new settings.
    m_configTable.clear();
    reader.parse(this);
    refreshContexts();
  }

  public void readConfigFile(File configFile) throws DebugConfigException {
    m_configReader=new DebugConfigFileReader(configFile);
    readConfigFile(m_configReader);
  }

  /**
   * The exact name is tried first, then each ancestor in turn. backtrace ends as -1 for an exact
   * match, 0 for the parent and 1 for the grandparent. For example, context "a.b.c" with a config
   * only at "a" misses "a.b", then hits "a" with backtrace 1.
   */
  private void configureContext(DebugContext context) {
    try {
      DebugConfig config=(DebugConfig) m_configTable.get(context.getName());
      int backtrace=-1;
      if (config==null) {
	String name=getParent(context.getName());
	while (config==null && name!=null) {
	  config=(DebugConfig) m_configTable.get(name);
	  name=getParent(name);
	  backtrace++;
	}
      }
      if (config!=null) {
	//if backtrace goes beyond the specific configuration's
	//search depth setting, don't configure anything but the defaults
	int configDepth=config.getSearchDepth();
	// A search depth of -1 means no limit. With a depth of 0, the grandparent match from the
	// example above (backtrace 1) is rejected and the context gets the defaults.
	if (configDepth!=-1 && backtrace>configDepth) {
	  config=null;
	} else
	  context.copy(config);
      }
      //set defaults even if no configuration exists for this context
      if (config==null) {
	// Defaults are level INFO (0), console and disk output off, entry method 'N' and unlimited
	// search depth.
	context.setLevel(INFO);
	context.setConsoleEnabled(false);
	context.setDiskEnabled(false);
	context.setEntryMethod('N');
	context.setSearchDepth(-1);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * For example "a.b.c" gives "a.b". A name with no dot returns null, which ends the ancestor walk
   * in configureContext.
   */
  private String getParent(String name) {
    int pos=name.lastIndexOf(".");
    if (pos!=-1)
      return name.substring(0, pos);
    else
      return null;
  }

  protected IDebugConfigReader getReader() {
    return m_configReader;
  }

  /**
   * Contexts already handed out only see this change after refreshContexts.
   */
  public void putConfig(String name, DebugConfig config) {
    m_configTable.put(name, config);
  }

  public void removeConfig(String contextName) {
    m_configTable.remove(contextName);
  }

  public DebugConfig getConfig(String name) {
    return (DebugConfig) m_configTable.get(name);
  }

  public Enumeration getConfigNames() {
    return m_configTable.keys();
  }

  public Enumeration getContextNames() {
    return m_contextTable.keys();
  }

  public void setRootContext(String root) {
    m_rootContext=root;
  }

  public String getRootContext() {
    return m_rootContext;
  }

  public String getOutputFile() {
    return m_outputFile;
  }

  public void setDiskWriter(PrintWriter writer) {
    m_diskWriter=writer;
  }

  public void setDiskWriter(String outputFile) throws IOException {
    m_outputFile=outputFile;
    // The file is opened with append false, so an existing file is truncated.
    setDiskWriter(new PrintWriter(new FileWriter(outputFile, false)));
  }

  public void setOutputDir(String outputDir) throws IOException {
    m_outputDir=outputDir.trim();
    File f=new File(m_outputDir);
    if (f.exists() && f.isDirectory()) {
      // A trailing separator is added so that later code can join file names straight onto
      // m_outputDir.
      if (!m_outputDir.endsWith("\\") && !m_outputDir.endsWith("/"))
	m_outputDir+=System.getProperty("file.separator");
    } else
      throw new IOException("Directory does not exist or is a file");
  }

  /**
   * Returns a file writer that will generate a unique filename based on fileName and
   * extension that have been passed in. Uses m_outputDir plus the unique filename.
   * E.g., assume m_outputDir is "c:\temp\" and this is the first time that this method
   * is called for fileName jps.xml and extension xml; then the file
   * c:\temp\jps.xml-01.xml will be created.
   */
  public static synchronized PrintWriter getExternalFileWriter(String fileName, String extension) throws IOException {
    Debug debug=getInstance();
    // Unlike getExternalFileStream, the key here is neither lowercased nor cleaned, although both
    // methods share m_externalFilesUsed.
    ModifiableInt filesUsed=(ModifiableInt) debug.m_externalFilesUsed.get(fileName+extension);
    if (filesUsed==null) {
      filesUsed=new ModifiableInt(1);
      debug.m_externalFilesUsed.put(fileName+extension, filesUsed);
    } else {
      filesUsed.m_i++;
    }
    //single number doesn't correctly sort within directory so pad with
    //zeroes if below 10
    String count=filesUsed.m_i<10 ? "0"+filesUsed.m_i : ""+filesUsed.m_i;
    String fullPath=debug.m_outputDir+fileName+"-"+count+"."+extension;
    FileWriter fw=new FileWriter(fullPath);
    return new PrintWriter(fw, true);
  }

  public static synchronized OutputStream getExternalFileStream(String fileName, String extension) throws IOException {
    Debug debug=getInstance();
    //first need to remove any invalid chars from the filename
    fileName=inspectFileName(fileName);
    // Lowercasing the key makes names that differ only in case share one counter. For example
    // "Log"+"txt" followed by "log"+"txt" gives suffix 01 and then 02.
    String lowerCaseName=(fileName+extension).toLowerCase();
    ModifiableInt filesUsed=(ModifiableInt) debug.m_externalFilesUsed.get(lowerCaseName);
    if (filesUsed==null) {
      filesUsed=new ModifiableInt(1);
      debug.m_externalFilesUsed.put(lowerCaseName, filesUsed);
    } else {
      filesUsed.m_i++;
    }
    //single number doesn't correctly sort within directory so pad with
    //zeroes if below 10
    String count=filesUsed.m_i<10 ? "0"+filesUsed.m_i : ""+filesUsed.m_i;
    String fullPath=debug.m_outputDir+fileName+"-"+count+"."+extension;
    return new FileOutputStream(fullPath);
  }

  /**
   * Walks through fileName to make sure none of the invalid chars are in there.
   * If found, they are replaced with the underscore char.
   */
  private static String inspectFileName(String fileName) {
    char[] badChars={':', ';', '\'', '"', '\\', '/'};
    for (int i=0; i<badChars.length; i++)
      fileName=fileName.replace(badChars[i],'_');
    return fileName;
  }

  public void setConsoleStream(PrintStream ps) {
    m_consoleStream=ps;
  }

  public void setColumnDelimiter(String delim) {
    m_columnDelim=delim;
  }

  public String getColumnDelimiter() {
    return m_columnDelim;
  }

  public void setByteDumpWidth(int width) {
    m_byteDumpWidth=width;
  }

  public int getByteDumpWidth() {
    return m_byteDumpWidth;
  }

  public void setShowThreads(boolean showThreads) {
    m_showThread=showThreads;
  }

  public void setSplitThreads(boolean splitThreads) {
    m_splitThread=splitThreads;
  }

  public boolean isShowThreads() {
    return m_showThread;
  }

  public boolean isSplitThreads() {
    return m_splitThread;
  }

  public void setShowMemory(boolean showMemory) {
    m_showMemory=showMemory;
  }

  public boolean isShowMemory() {
    return m_showMemory;
  }

  public void setShowExceptions(boolean showExceptions) {
    m_showExceptions=showExceptions;
  }

  public boolean isShowExceptions() {
    return m_showExceptions;
  }

  //a style of -1 turns the date or time part off
  public void setDateFormat(int dateStyle, int timeStyle) {
    // Passing -1 for both styles sets m_dateFormat to null.
    if (dateStyle==-1) {
      if (timeStyle==-1)
	m_dateFormat=null;
      else
	m_dateFormat=DateFormat.getTimeInstance(timeStyle);
    } else if (timeStyle==-1)
      m_dateFormat=DateFormat.getDateInstance(dateStyle);
    else
      m_dateFormat=DateFormat.getDateTimeInstance(dateStyle, timeStyle);
    m_dateStyle=dateStyle;
    m_timeStyle=timeStyle;
  }

  //Strings so that the date & time styles can be MessageFormat patterns
  public void setDateFormat(String dateStyle, String timeStyle) {
    m_dateStyleStr=dateStyle;
    m_timeStyleStr=timeStyle;
  }
  
  public int getDateStyle() {
    return m_dateStyle;
  }
  
  public int getTimeStyle() {
    return m_timeStyle;
  }

  /**
   * Strips the root prefix from context names. With root "com.x", the context "com.x.db.Pool"
   * becomes "db.Pool", and a context equal to the root becomes its last segment, "x". A null or
   * empty root leaves names unchanged.
   */
  private String formatContext(String contextName) {
    if (m_rootContext==null) {
      //nothing
    } else if (m_rootContext.equals("")) {
      //nothing
    } else if (m_rootContext.equals(contextName)) {
      int lastDotIndex=m_rootContext.lastIndexOf(".");
      return contextName.substring(lastDotIndex+1);
    } else if (contextName.startsWith(m_rootContext))
      return contextName.substring(m_rootContext.length()+1);
    return contextName;
  }

  /**
   * Formats a message for the given context and writes it to disk and/or the console.
   */
  protected void log(DebugContext context, int type, int level, String msg, Object[] args) {
    try {
      StringBuffer text=new StringBuffer();
      boolean isDiskEnabled=context.isDiskEnabled();
      //MessageFormat is used so that the date & time styles can be patterns
      Object[] date={Calendar.getInstance().getTime()};
      try {
	if (m_dateStyleStr!="off")
	  text.append(MessageFormat.format("{0,date,"+m_dateStyleStr+"}", date));
      } catch (Exception e) {
	//invalid pattern: stop printing the date
	m_dateStyleStr="off";
      }
      try {
	if (m_timeStyleStr!="off") {
	  if (m_dateStyleStr!="off")
	    text.append(" ");
	  text.append(MessageFormat.format("{0,time,"+m_timeStyleStr+"}",date));
	}
      } catch (Exception e) {
	//invalid pattern: stop printing the time
	m_timeStyleStr="off";
      }
      date=null;
      // Delimiters are appended even when a column is empty, so the later columns keep the same
      // positions.
      text.append(m_columnDelim);
      if (m_showMemory)
	text.append(Runtime.getRuntime().freeMemory());
      text.append(m_columnDelim);
      if (m_showThread)
	text.append(Thread.currentThread().getName());
      text.append(m_columnDelim);
      text.append(formatContext(context.getName()));
      text.append(m_columnDelim);
      // INFO adds the level and, if a message is given, the message formatted with args. ENTRY
      // adds the context's entry count and args[0] shortened as a context name. EXIT adds args[0].
      // EXCEPTION expects args[0] to be a Throwable.
      switch (type) {
	case INFO:
	  text.append(INFO_MSG);
	  text.append(m_columnDelim);
          text.append(level);
	  if (msg!=null) {
	    text.append(m_columnDelim);
	    if (args!=null) {
	      text.append(MessageFormat.format(msg,args));
	    } else
	      text.append(msg);
	  }
	  break;
	case ENTRY:
	  text.append(ENTRY_MSG);
	  text.append(m_columnDelim);
	  text.append(context.getEntryCount());
	  if (args!=null) {
	    text.append(m_columnDelim);
	    text.append(formatContext((String) args[0]));
	  }
          break;
        case EXIT:
	  text.append(EXIT_MSG);
	  if (args!=null) {
	    text.append(m_columnDelim);
	    text.append( args[0]);
          }
	  break;
	case EXCEPTION:
          StringWriter sw=new StringWriter();
          sw.write(ExceptionUtil.getFullString((Throwable) args[0]));
          text.append(EXCEPTION_MSG);
	  text.append(m_columnDelim);
	  text.append(sw.toString());
	  // With m_showExceptions set, exceptions go to disk even for contexts whose disk output is
	  // off.
	  if (m_showExceptions)
	    isDiskEnabled=true;
	  break;
      }
      // Disk output needs both the context's disk flag and a disk writer. Console output needs
      // both the console flag and a stream.
      if (isDiskEnabled && m_diskWriter!=null)
        writeToDisk(text.toString());
      if (context.isConsoleEnabled() && m_consoleStream!=null)
        m_consoleStream.println(text.toString());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Synchronized so that lines from different threads don't interleave in one writer. In split
   * mode, thread "pool:1" writes to m_outputDir + "pool_1.out".
   */
  private synchronized void writeToDisk(String data) {
    PrintWriter pw=m_diskWriter;
    if (m_splitThread) {
      //a separate file for each thread is handled via the hashtable
      String threadName=Thread.currentThread().getName();
      pw=(PrintWriter) m_printWritersPerThread.get(threadName);
      if (pw==null) { //doesn't exist yet for this thread
        String filename=getInstance().m_outputDir+threadName.replace(':','_')+".out";
	try {
	  pw=new PrintWriter(new FileWriter(filename, false));
	} catch (IOException ioe) {
	  //if can't open, report it and use the disk writer
	  m_consoleStream.println("Couldn't open "+filename+" for thread "+threadName);
	  m_consoleStream.println(ioe.toString());
	  // If the file can't be opened, the shared disk writer is cached for this thread, so the open
	  // isn't retried. If that writer is null, the thread's output is dropped.
	  pw=m_diskWriter;
	}
	m_printWritersPerThread.put(threadName, pw);
      }
    }
    if (pw!=null)
      writeTo(data, pw);
  }

  private synchronized void writeTo(String data, PrintWriter out) {
    // Each newline-separated piece is printed with println, so the platform line ending is used.
    // StringTokenizer skips empty pieces, so blank lines are dropped. The flush makes each call's
    // output visible at once.
    StringTokenizer tokens=new StringTokenizer(data, "\n");
    while (tokens.hasMoreTokens())
      out.println(tokens.nextToken());
    out.flush();
  }

  public void dumpBytes(String description, long record, byte data[]) {
    dumpBytes(description, "", record, data, 0, data.length);
  }

  //description2 is appended after the line delimiter at the bottom of the dump
  public void dumpBytes(String description, String description2, long record, byte data[]) {
    dumpBytes(description, description2, record, data, 0, data.length);
  }

  public void dumpBytes(String description, long record, byte data[], int offset, int length) {
    dumpBytes(description, "", record, data, offset, length);
  }

  public void dumpBytes(String description, String description2, long record, byte data[], int offset, int length) {
    dumpBytes(description, description2, record, data, offset, length, null);
  }

  public void dumpBytes(String description, String description2, long record, byte data[], int offset, int length, PrintWriter out) {
    try {
      String dumpString=buildDumpBytesString(description, description2, record, data, offset, length, m_byteDumpWidth);
      if (out==null)
	writeToDisk(dumpString);
      else
	writeTo(dumpString, out);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Each block prints four rows: decimal start offset with ASCII text, decimal end offset with
   * EBCDIC text, then hex start and end offsets with the high and low hex characters of each byte.
   * Any exception is printed and an empty string is returned.
   */
  public static String buildDumpBytesString(String descr, String descr2, long record, byte data[], int offset, int length, int byteDumpWidth) {
    String rc="";
    try {
      //allow passed in offset and length parameters to exceed the actual limits in order to make dumping easier
      if (offset>data.length) {
	offset=data.length;
      } else if (offset<0)
	offset=0;
      if (length<0)
	length=0;
      // From here on, length holds the end index rather than a count. For example, data of 10
      // bytes with offset 4 and length 100 gives end 10 and shows 6 bytes.
      length+=offset;
      if (length>data.length)
	length=data.length;
      // This rounds the block count up. With 6 bytes and width 4, 6/4 is 1, and the leftover bytes
      // make it 2. Zero bytes give no blocks, so only the header line is written.
      int noBlocks=(length-offset)/byteDumpWidth;

      if (noBlocks*byteDumpWidth<length-offset)
	noBlocks++;

      StringBuffer byteDump=new StringBuffer(byteDumpWidth*5*noBlocks);
      byteDump.append("@"+descr+": rec="+record+", bytes="+(length-offset)+" ------------------------\n");

      // For each line
      for (int i=0;i<noBlocks;i++) {

	int startOffset=i*byteDumpWidth+offset;
	// endOffset assumes a full block, so the last, partial block shows an end offset past the
	// data.
	int endOffset=startOffset+byteDumpWidth-1;

	StringBuffer asciiLine=new StringBuffer(byteDumpWidth);
	StringBuffer ebcdicLine=new StringBuffer(byteDumpWidth);
	StringBuffer hexTopLine=new StringBuffer(byteDumpWidth);
	StringBuffer hexBottomLine=new StringBuffer(byteDumpWidth);

	// For each byte in the line
	for (int b=0;b<byteDumpWidth;b++) {

	  if (startOffset+b < length) {
	    // get character at startOffset+b
	    char ch=(char) data[startOffset+b];
            // Control characters and values above 0x7f print as '.'. A negative byte cast to char
            // becomes a value near 0xFFFF, so it also prints as '.'.
            if (ch<' ' || ch>'\u007f') ch='.';
	    asciiLine.append(ch);
	    ch=(char) AsciiEbcdic.ebcdicToAscii(data[startOffset+b]);
	    if (ch<' ' || ch>'\u007f') ch='.';
	    ebcdicLine.append(ch);
	    String hex=ByteFormat.toHexString(data[startOffset+b]);
	    // The first hex character goes on the top row and the second on the bottom row, so each
	    // byte reads vertically across the two rows.
	    hexTopLine.append(hex.charAt(0));
	    hexBottomLine.append(hex.charAt(1));

	  }

	}

	// Show starting offset and line
	byteDump.append("@"+padString(Integer.toString(startOffset), 5, '0')+"-"+"   ");
	byteDump.append(asciiLine.toString());
	byteDump.append("\n");
	byteDump.append("@"+padString(Integer.toString(endOffset), 5, '0')+"-"+"   ");
	byteDump.append(ebcdicLine.toString());
	byteDump.append("\n");
	// Show offsets as hex values and hex representation of line bytes
	byteDump.append("@"+padString(Integer.toHexString(startOffset), 5, '0')+"x-"+"  ");
	byteDump.append(hexTopLine.toString());
	byteDump.append("\n");
	byteDump.append("@"+padString(Integer.toHexString(endOffset), 5, '0')+"x-"+"  ");
	byteDump.append(hexBottomLine.toString());
	byteDump.append("\n");
	if (i<noBlocks-1)
	  byteDump.append("@-\n");
	else {
	  // A null or "" descr2 gives a plain dashed closing line instead.
	  if (descr2!=null && descr2!="") {
	    byteDump.append("@----- ");
	    byteDump.append(descr2);
	    byteDump.append(" -----\n");
	  } else
	    byteDump.append("@--------------------------------------------\n");
	}

      }

      rc=byteDump.toString();

    } catch (Exception e) {
      e.printStackTrace();
    }
    return rc;
  }

  /**
   * Left-pads value to the given length; for example ("42", 5, '0') gives "00042". Values that are
   * already long enough are returned unchanged.
   */
  private static String padString(String value, int length, char padding) {
    StringBuffer sb=new StringBuffer(length);
    for (int i=value.length(); i<length; i++)
      sb.append(padding);
    sb.append(value);
    return sb.toString();
  }
}
