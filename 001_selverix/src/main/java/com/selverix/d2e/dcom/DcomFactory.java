/*
 * Gives a remote client one object through which it drives the shared DcomApplication and the
 * server's file system. Starting and stopping go through the DcomApplication singleton, and a
 * failed start is kept for getLastException. Most other methods are thin factories that build job
 * records, components, parameter handlers, report listeners, streams and writers for the client.
 * Directory browsing works against a per-instance current directory, which setCurrentDir sets and
 * which the listing methods and makeDir read. Files move whole or in pieces: writeFile or
 * writeTempFile creates a file, appendFile extends it, readFileChunk reads at an offset, and
 * updateJobVariables edits an application XML file in place.
 */
package com.selverix.d2e.dcom;

import com.selverix.jobs.D2eProcess;
import com.selverix.jobs.JobManager;
import com.selverix.d2e.dcom.callbacks.SystemStopProxy;
import com.selverix.d2e.exceptions.SystemException;
import com.selverix.d2e.inputmonitors.InputFileListener2;
import com.selverix.d2e.inputmonitors.InputListenerAppDir;
import com.selverix.d2e.inputmonitors.InputMonitor;
import com.selverix.d2e.io.D2EInputStream;
import com.selverix.d2e.io.IoUtility;
import com.selverix.d2e.mail.messages.locale.LocaleFileSAXReader;
import com.selverix.d2e.mail.messages.locale.MessageLocalizer;
import com.selverix.d2e.parm.ComponentIdParmHandler;
import com.selverix.d2e.parm.FileDef;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.report.Report;
import com.selverix.d2e.report.ReportListener;
import com.selverix.d2e.report.ReportListenerFactory;
import com.selverix.d2e.resource.CacheType;
import com.selverix.d2e.resource.ResourceManager;
import com.selverix.d2e.system.PropertyFormat;
import com.selverix.d2e.system.VectorProperties;
import com.selverix.d2e.system.parm.JobManagerParmHandler;
import com.selverix.d2e.system.parm.SimpleParmHandler;
import com.selverix.d2e.types.JobRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.xml.PrintStreamXmlWriter;
import com.selverix.d2e.util.xml.XmlDom;
import com.selverix.d2e.xdc.common.ComponentApi;
import com.selverix.d2e.xdc.common.ComponentFactory;
import com.selverix.d2e.xdc.common.ComponentRecord;
import com.selverix.d2e.xdc.common.XdcApplication;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Each instance keeps its own current directory, last start error and status callback, so two
 * clients never share them; only the DcomApplication behind them is common.
 */
public class DcomFactory {

  /**
   * Each operation below traces its entry, exit and exceptions through one of these named
   * contexts; this one is used only by the constructor.
   */
  private static final DebugContext debug = Debug.getDC("com.selverix.d2e.dcom.ipa");

  private static final DebugContext applicationNamesDebug = Debug.getDC("com.selverix.d2e.dcom.DcomFactory.GetApplicationNames");
  private static final DebugContext rootsDebug = Debug.getDC("com.selverix.d2e.dcom.DcomFactory.GetRoots");
  private static final DebugContext dirContentsDebug = Debug.getDC("com.selverix.d2e.dcom.DcomFactory.GetDirContents");
  private static final DebugContext filteredDirContentsDebug = Debug.getDC("com.selverix.d2e.dcom.DcomFactory.GetDirContents");
  private static final DebugContext addStatusListenerDebug = Debug.getDC("com.selverix.d2e.dcom.DcomFactory.addSystemStatusListener");
  private static final DebugContext removeStatusListenerDebug = Debug.getDC("com.selverix.d2e.dcom.DcomFactory.removeSystemStatusListener");
  private static final DebugContext systemStoppedDebug = Debug.getDC("com.selverix.d2e.dcom.DcomFactory.systemStopped");
  private static final DebugContext uploadFileDebug = Debug.getDC("com.selverix.d2e.dcom.DcomFactory.uploadFile");
  private static final DebugContext uploadTempFileDebug = Debug.getDC("com.selverix.d2e.dcom.DcomFactory.uploadFiletoTemp");
  private static final DebugContext uploadChunkDebug = Debug.getDC("com.selverix.d2e.dcom.DcomFactory.uploadChunk");
  private static final DebugContext downloadChunkDebug = Debug.getDC("com.selverix.d2e.dcom.DcomFactory.downloadChunk");
  private static final DebugContext ensureVarsDebug = Debug.getDC("com.selverix.d2e.dcom.DcomFactory.ensureVarsInApp");


  /**
   * Read once at class load, so getLineSeparator reports the separator of the server's platform
   * rather than the client's.
   */
  private static String lineSeparator = System.getProperty("line.separator");
  /**
   * Starts at the JVM's user.dir and is the base for listCurrentDir, listFilesBySuffix,
   * listFilesMatching and makeDir; setCurrentDir replaces it without checking that the path
   * exists.
   */
  private File currentDir;
  /**
   * Null whenever no client callback is registered; sendPing and stopStatusListener both check for
   * that.
   */
  private SystemStopProxy statusListener = null;
  /**
   * Holds the error from the most recent failed startSystem; a later successful start leaves it in
   * place.
   */
  private SystemException lastException = null;

  /**
   * Registers this instance with the DcomApplication singleton; unregisterFromSystem is the
   * matching removal.
   */
  public DcomFactory() {
    debug.entry();
    currentDir = new File(System.getProperty("user.dir"));
    DcomApplication app = (DcomApplication)DcomApplication.getInstance();
    app.addClient(this);
    debug.exit();
  }

  //string parms needed to give us the option of empty strings
  public boolean startSystem(String applicationPath, String reportPath) {

      //calling code should check result and give warnings if needed.
      //calling code should access the error object in order to explain errors

    boolean started = false;
    // If the system is already running, nothing is started, the two paths are ignored and the
    // result is still true. A SystemException gives false and is kept for getLastException.
    try {
      DcomApplication app = (DcomApplication)DcomApplication.getInstance();
      if (!app.isRunning()) {
        app.startSystem(applicationPath, reportPath, null, null, null);
      }
      started = true;

    } catch (SystemException e) {

      setLastException(e);

    }
    return started;

  }

  public SystemException getLastException(){
    return this.lastException;
  }

  public void setLastException(SystemException e){
    this.lastException = e;
  }

  /**
   * Does nothing when the system is not running.
   */
  public void stopSystem() {
    DcomApplication app = (DcomApplication)DcomApplication.getInstance();
    if (app.isRunning()) {
      app.stopSystem();
    }
  }

  /**
   * Collects the system configuration's factory properties and then the application's properties.
   * It then sets JobInputFile and JobOutputFile to empty strings, so both keys are present before
   * any job fills them.
   */
  public Properties createJobProperties(XdcApplication application) {
    VectorProperties props = new VectorProperties();
    DcomApplication.getInstance();
    props.append(D2eProcess.getSystemConfig().getFactory());
    props.append(application.getProperties());
    props.setProperty("JobInputFile", "");
    props.setProperty("JobOutputFile", "");
    return props;
  }

  public String formatProperties(Properties props, String format) {
    return PropertyFormat.format(props, format);
  }

  public String getLineSeparator() {
    return lineSeparator;
  }

  /**
   * Wraps the bytes in a TypedDataRecord and returns only its type name; the rest of the record is
   * dropped.
   */
  public String decodeBytes(byte[] bytes) {
    TypedDataRecord data = new TypedDataRecord(bytes);
    return data.getTypeName();
  }

  /**
   * Builds a one-entry FileDefList that pairs the application with the file, with no third value,
   * and lets IoUtility open the stream over it.
   */
  public D2EInputStream openInputStream(String file, String application) throws Exception {
    IoUtility io = new IoUtility();
    FileDefList inputs = new FileDefList();
    inputs.addEntry(new FileDef(application, file, null));
    return io.createInputStream(inputs);
  }

  /**
   * Returns the system configuration, which serves as the system-wide parameter handler.
   */
  public ParmHandler getParmHandler() {
    D2eProcess.getInstance();
    return D2eProcess.getSystemConfig();
  }

  public ParmHandler getDefaultParmHandler() {
    return ComponentIdParmHandler.getInstance();
  }

  public File getFile(String name) {
    return new File(name);
  }

  public File getChildFile(File file, String name) {
    return new File(file, name);
  }

  /**
   * Asks ComponentFactory for a parameter handler that fits the job class and bundles it with the
   * class and name; factory errors reach the caller.
   */
  public ComponentRecord createDcomJob(String jobClass, String jobName) throws Exception {
    ParmHandler parmHandler = ComponentFactory.newComponentParm(jobClass);
    return new ComponentRecord(jobClass, jobName, parmHandler);
  }

  public JobRecord createJobInfo(String jobName, String appName, String jobId, String inputFile, String outputFile) {
    return new JobRecord(jobName, appName, jobId, inputFile, outputFile);
  }

  public ComponentApi loadJob(String jobClass) throws Exception {
    return ComponentFactory.newComponent(jobClass);
  }

  public InputListenerAppDir createInputMonitor(InputFileListener2 listener) {
    return new InputListenerAppDir(listener);
  }

  public LocaleFileSAXReader createLocaleReader(String fileName) {
    return new LocaleFileSAXReader(fileName);
  }

  public ReportListener createReport(Report report, String jobId) throws Exception {
    return ReportListenerFactory.createListener(report, jobId, null);
  }

  /**
   * The file is created, or truncated if it exists, as soon as this runs; FileNotFoundException is
   * thrown if it cannot be opened for writing.
   */
  public PrintStreamXmlWriter createXmlWriter(String fileName) throws FileNotFoundException {
    File file = new File(fileName);
    PrintStream ps = new PrintStream(new FileOutputStream(fileName));
    return new PrintStreamXmlWriter(ps);
  }

  /**
   * Finds the info class by naming rule: the handler's fully qualified class name plus "Info", so
   * a handler of class com.x.FooParm yields an instance of com.x.FooParmInfo. The class needs a
   * public no-argument constructor and must implement IParmInfo, or the lookup, creation or cast
   * fails with an exception.
   */
  public IParmInfo createParmInfo(ParmHandler parms) throws Exception {
    String parmName = parms.getClass().getName() + "Info";
    return (IParmInfo)Class.forName(parmName).newInstance();
  }

  /**
   * Lists the file system roots as absolute path strings, for example a single "/" on Unix or one
   * entry per drive on Windows.
   */
  public String[] getRootPaths() {
    DebugContext dc = rootsDebug;
    dc.entry();
    File[] roots = File.listRoots();
    String[] rootPaths = new String[roots.length];
    for (int i = 0; i < roots.length; i++) {
      rootPaths[i] = roots[i].getAbsolutePath();
    }
    dc.exit(rootPaths);
    return rootPaths;
  }

  public void setCurrentDir(String dir) {
    currentDir = new File(dir);
  }

  public String getUserDir(){
    return System.getProperty("user.dir");
  }


  /**
   * listFiles returns null when currentDir is not a readable directory; that case becomes an empty
   * Vector of File objects.
   */
  public Vector listCurrentDir() {
    File[] files = currentDir.listFiles();
    return files == null ? new Vector() : new Vector(Arrays.asList(files));
  }

  /**
   * A suffix of ".*" accepts every name; any other suffix is a case-sensitive endsWith test, so
   * ".xml" matches "a.xml" but not "a.XML". With getDirs true, only directories with a matching
   * name are kept; with false, files and directories alike are kept.
   */
  public Vector listFilesBySuffix(final String suffix, final boolean getDirs) {
    DebugContext dc = dirContentsDebug;
    dc.entry();
    FilenameFilter filter = new FilenameFilter() {
      public boolean accept(File dir, String name) {
        File file = new File(dir, name);
        if (getDirs) {
          return file.isDirectory() && matchesSuffix(name);
        } else {
          return matchesSuffix(name);
        }
      }
      private boolean matchesSuffix(String name) {
        if (suffix.equals(".*")) {
          return true;
        } else {
          return name.endsWith(suffix);
        }
      }
    };
    Vector contents = null;
    // A null result, for example when currentDir does not exist, becomes an empty Vector rather
    // than null.
    File[] files = currentDir.listFiles(filter);
    if (files == null) {
      contents = new Vector();
    } else {
      contents = new Vector(Arrays.asList(files));
    }

    dc.exit(contents);
    return contents;
  }

  /**
   * Matches names against a base and extension pattern through ExtendedFilter, each side allowing
   * one '*'.
   */
  public Vector listFilesMatching(String match, boolean getDirs) {
    DebugContext dc = filteredDirContentsDebug;
    dc.entry();
    ExtendedFilter filter = new ExtendedFilter(match, getDirs);
    Vector contents = null;
    File[] files = currentDir.listFiles(filter);
    if (files == null) {
      contents = new Vector();
    } else {
      contents = new Vector(Arrays.asList(files));
    }
    dc.exit(contents);
    return contents;
  }

  /**
   * Splits the pattern at its last dot into a base pattern and an extension pattern, which are
   * matched separately. For example, "rep*.x*" gives base "rep*" and extension "x*": "report.xml"
   * matches, but "report" does not, because its extension is empty. A pattern with no dot, such as
   * "*", gets an empty extension, so it matches only names that contain no dot.
   */
  class ExtendedFilter implements FilenameFilter {
    private String baseName;
    private String extension;
    private boolean includeDirs;

    public ExtendedFilter(String filter, boolean includeDirs) {
      int index = filter.lastIndexOf('.');
      if (index > -1) {
        this.extension = filter.substring(index + 1);
        this.baseName = filter.substring(0, index);
      } else {
        this.extension = "";
        this.baseName = filter;
      }
      this.includeDirs = includeDirs;
    }

    /**
     * Unlike listFilesBySuffix, the flag here widens the result: true accepts both files and
     * directories, while false keeps only regular files.
     */
    public boolean accept(File dir, String name) {

      File file = new File(dir, name);
      if (includeDirs) {
        return matchesName(name);
      } else {
        return file.isFile() && matchesName(name);
      }
    }

    private boolean matchesName(String name) {
      String baseName, extension;
      // The name is split at its last dot, as the pattern is, so "a.b.c" has base "a.b" and
      // extension "c".
      int index = name.lastIndexOf('.');
      if (index > -1) {
        baseName = name.substring(0, index);
        extension = name.substring(index + 1);
      } else {
        baseName = name;
        extension = "";
      }
      return matchesPattern(this.baseName, baseName)
          && matchesPattern(this.extension, extension);
    }

    // a single '*' wildcard is supported at the start, the end or inside the pattern
    private boolean matchesPattern(String match, String name) {
      boolean matches;
      int index = match.indexOf('*');
      if (index == -1) {
        matches = name.equals(match);
      } else if (index == 0) {
        matches = name.endsWith(match.substring(1));
      } else if (index == match.length() - 1) {
        matches = name.startsWith(match.substring(0, index));
      } else {
        matches = name.startsWith(match.substring(0, index))
            && name.endsWith(match.substring(index + 1));
      }
      return matches;
    }
  }

  /**
   * A relative path resolves against the JVM's working directory, not currentDir. Missing parents
   * are created. The result is false if the directory already exists or could not be made.
   */
  public boolean makeDirs(String path) {
    File file = new File(path);
    return file.mkdirs();
  }

  /**
   * Resolves against currentDir and creates only the last level, so the parent must already exist.
   */
  public boolean makeDir(String name) {
    File file = new File(currentDir, name);
    return file.mkdir();
  }

  /**
   * Reads the application configuration directory from the job manager's system parameters and
   * keeps names that end in ".xml" in any case. Each name is cut at its last dot, so "Invoice.Xml"
   * becomes "Invoice".
   */
  public Vector listApplicationNames() {
    DebugContext dc = applicationNamesDebug;
    dc.entry();
    D2eProcess.getInstance();
    File dir = new File(((JobManagerParmHandler)D2eProcess.getJobManager().getSystemParm()).getApplicationConfigPath());
    String[] list = dir.list(new FilenameFilter() {
      public boolean accept(File file, String name) {
        name = name.toUpperCase();
        return name.endsWith(".XML");
      }
    });
    Vector names = new Vector();
    for (int i = 0; i < list.length; i++) {
      names.addElement(list[i].substring(0, list[i].lastIndexOf(".")));
    }
    dc.exit(names);
    return names;
  }

  public JobManager getSettings() {
    D2eProcess.getInstance();
    return D2eProcess.getJobManager();
  }

  public ResourceManager getResourceCache() {

    D2eProcess app = DcomApplication.getInstance();
    return app.getResourceManager();
  }

  public InputMonitor getInputMonitors() {
    D2eProcess app = DcomApplication.getInstance();
    return app.getInputMonitor();
  }

  public MessageLocalizer getMessageLocalizer() {
    return MessageLocalizer.getInstance();
  }

  public D2eProcess getSystem() {
    return DcomApplication.getInstance();
  }

  public Debug getDebug() {
    return Debug.getInstance();
  }

  /**
   * Sends a fixed text through the same callback that reports a system stop. Exceptions from the
   * callback are logged rather than thrown, and nothing happens when no listener is set.
   */
  public void sendPing(int debugMask) {
    DebugContext dc = systemStoppedDebug;
    dc.entry();
    if (statusListener != null) {
      try {
        statusListener.onSystemStopped("Hello");
      } catch (Exception ex) {
        dc.exception(ex);
      }
    }
    dc.exit();

  }

  /**
   * Wraps the client's callback object in a SystemStopProxy. If the proxy cannot be built, the
   * IOException is logged and the listener stays null, so sendPing does nothing.
   */
  public void startStatusListener(Object released) {
    DebugContext dc = addStatusListenerDebug;
    dc.entry();
    try {
      statusListener = new SystemStopProxy(released);
    } catch (IOException ex) {
      dc.exception(ex);
      statusListener = null;
    }
    dc.exit();
  }

  /**
   * Releases the proxy and clears the field; a second call finds null and does nothing.
   */
  public void stopStatusListener() {
    DebugContext dc = removeStatusListenerDebug;
    dc.entry();

    if (statusListener != null) {
      statusListener.release();
      statusListener = null;
    }
    dc.exit();
  }

  public void unregisterFromSystem() {
    DcomApplication app = (DcomApplication)DcomApplication.getInstance();
    app.removeClient(this);
  }

  /**
   * Calendar months are zero-based, so month 0 is January. Only the date fields are set, so the
   * time of day stays at the moment of the call.
   */
  public Calendar createCalendar(int day, int month, int year) {
    Calendar date = Calendar.getInstance();
    date.set(year, month, day);
    return date;
  }

  /**
   * Uses the default locale's date-time format. A missing file has a lastModified of 0, which
   * shows as the epoch.
   */
  public String formatLastModified(File file) {
    DateFormat format = DateFormat.getDateTimeInstance();
    Date date = new Date(file.lastModified());
    return format.format(date);
  }

  /**
   * Each step divides by 1000 in integer arithmetic before rounding, so the value is truncated.
   * For example, 1999 bytes gives "1 KB", exactly 1000 stays "1000 bytes", and 2,500,000 bytes
   * gives 2500 KB and then "2 MB".
   */
  public String formatFileSize(File file) {
    String qualifier = "bytes";
    long size = file.length();
    if (size > 1000) {
      size = Math.round(size / 1000);
      qualifier = "KB";
    }
    if (size > 1000) {
      size = Math.round(size / 1000);
      qualifier = "MB";
    }
    if (size > 1000) {
      size = Math.round(size / 1000);
      qualifier = "GB";
    }
    return Long.toString(size) + " " + qualifier;
  }

  public CacheType getAppCacheType() {
    return CacheType.APP;
  }

  public CacheType getSysCacheType() {
    return CacheType.SYS;
  }

/**
 *  Writes the data to a new temporary file on the server, marked for deletion on exit,
 *  and returns its path.
 */
  public String writeTempFile(byte[] data, String extension) throws IOException {
    DebugContext dc = uploadTempFileDebug;
    dc.entry();

      // generate random prefix
      int length = (int)Math.floor(Math.random() * 4) + 3;
      String prefix = "";
      for (int i = 0; i < length; i++) {
        // Each character falls in 'a' to 'z'.
        char next = (char)(((int)Math.floor(Math.random() * 26) % 26) + 97);
        prefix += next;
      }

      // The extension is used as the suffix exactly as given, so it needs its own leading dot; a
      // null extension makes createTempFile use ".tmp".
      File tempFile = File.createTempFile(prefix, extension);
      // The file is removed only when the JVM exits normally.
      tempFile.deleteOnExit();
      BufferedOutputStream out
          = new BufferedOutputStream(new FileOutputStream(tempFile));
      out.write(data);
      out.close();
    dc.exit(tempFile.getAbsolutePath());
    return tempFile.getAbsolutePath();
  }

/**
 *    Creates and writes a File on the server.
 */
  public void writeFile(byte[] data, String fileName) throws IOException {
    DebugContext dc = uploadFileDebug;
    dc.entry();
    BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(fileName));
    out.write(data);
    out.close();
    dc.exit();
  }

  /**
 *    Appends data to an existing file on the server
 */
  public void appendFile(String fileName, byte[] data) throws IOException {
    DebugContext dc = uploadChunkDebug;
    dc.entry();

    // Append mode adds to the end of the file and creates the file if it is missing.
    BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(fileName, true));

    out.write(data);
    out.close();

    dc.exit();
  }
/**
 *  Reads 1 chunk from the file starting at the given pointer
 */
  public byte[] readFileChunk(String fileName, int pointer, int chunkSize) throws IOException {

    DebugContext dc = downloadChunkDebug;
    dc.entry();

    RandomAccessFile raf = new RandomAccessFile(fileName, "r");

    raf.seek(pointer);
    byte[] octets = new byte[chunkSize];
    int count = raf.read(octets);
    raf.close();
    if (count < chunkSize) {
      byte[] trimmed = new byte[Math.max(count, 0)];
      System.arraycopy(octets, 0, trimmed, 0, trimmed.length);
      octets = trimmed;
    }

    dc.exit(octets);

    return octets;
  }

  /**
 *  Creates variables in the application if they do not exist already, if they do exist they are overwritten
 */
  public boolean updateJobVariables(String applicationPath, String[] varNames, String[] defaultValues){

    DebugContext dc = ensureVarsDebug;
    dc.entry();
    Document applicationDoc;
    XmlDom dom = new XmlDom();
    Node applicationNode;

    try {
      applicationDoc = dom.load(applicationPath);
    } catch (ParserConfigurationException e) {
      dc.exception(e);
      return false;
    } catch (SAXException e) {
      dc.exception(e);
      return false;
    } catch (IOException e) {
      dc.exception(e);
      return false;
    }

    // Requires exactly one application element, which is the parent of any new variables.
    NodeList applicationTag = applicationDoc.getElementsByTagName("application");

    if (applicationTag.getLength() != 1) {
      if (dc.isEnabled(9)) {
        dc.log(9, "Application file " + applicationPath + " is not valid. There must be exactly 1 application node");
      }
      return false;
    } else {
      applicationNode = applicationTag.item(0);
    }

    // Go through list of varnames
    NodeList variableTag;
    // getElementsByTagName returns a live NodeList, so an element inserted for one name is found
    // for later names. A name repeated in varNames therefore overwrites the element created for
    // its first occurrence.
    variableTag  = applicationDoc.getElementsByTagName("jobvariable");
    for (int i = 0; i < varNames.length; i++) {
      boolean varPresent = false;
      // Does this variable exist?
      int index = -1;
      for (int j = 0; j < variableTag.getLength(); j++) {
        // Compares against the name attribute of every jobvariable element in the document, not
        // only those under application; the first match wins.
        if (variableTag.item(j).getAttributes().getNamedItem("name").getNodeValue().equals(varNames[i])) {
          varPresent = true;
          index = j;
          break;
        }
      }

      if (varPresent) {
          // overwrite existing var
          Node varNode = variableTag.item(index);
          varNode.getAttributes().getNamedItem("value").setNodeValue(defaultValues[i]);
      } else {
          // no such var - create a new one
          Node varNode = applicationDoc.createElement("jobvariable");
          // The new element goes before the second child node of application. If there are fewer
          // than two children, item(1) is null and insertBefore appends it at the end.
          Node dummyNode = applicationNode.getChildNodes().item(1);
          applicationNode.insertBefore(varNode, dummyNode);

          Node nameAttr = applicationDoc.createAttribute("name");
          nameAttr.setNodeValue(varNames[i]);
          varNode.getAttributes().setNamedItem(nameAttr);

          Node defaultValAttr = applicationDoc.createAttribute("value");
          defaultValAttr.setNodeValue(defaultValues[i]);
          varNode.getAttributes().setNamedItem(defaultValAttr);

      }
    }

    // Dom changed - save
    try {
      // The whole document is written back over the original file.
      dom.save(applicationDoc, applicationPath);
    } catch (TransformerConfigurationException e) {
      dc.exception(e);
      return false;
    } catch (TransformerException e) {
      dc.exception(e);
      return false;
    } catch (IOException e) {
      dc.exception(e);
      return false;
    }

    dc.exit(true);
    return true;
  }

  /**
   * Returns the license handler from the process information.
   */
  public SimpleParmHandler getSystemParameters(){

    DcomApplication.getInstance();
    return(D2eProcess.getProcessInfo().getLicense());

  }

  /**
   * Both memory figures are byte counts from the JVM runtime, returned as decimal strings.
   */
  public String getTotalMemory(){

    Long mem = new Long(Runtime.getRuntime().totalMemory());
    return String.valueOf(mem);
  }

  public String getFreeMemory(){

    Long mem = new Long(Runtime.getRuntime().freeMemory());
    return String.valueOf(mem);
  }

  public String getJavaVersion(){

    return System.getProperty("java.version");
  }
}
