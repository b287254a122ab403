/*
 * Generates Java sources (a messages class, a retriever interface, per-message, per-exception and
 * per-enum classes, and per-locale resource classes) from message definition files by filling text
 * templates with nested hash maps of values. The main method or a caller sets optional paths and
 * calls process(String), which loads the six templates, expands the argument into input files,
 * parses each into a MessageDefParm and hands every group to processGroup. For each group,
 * prepareDirectories computes the output paths, buildGroupHashes fills mainHash and opens
 * in-memory writers, mergeTemplates renders into them, and writeOutputFiles saves only files whose
 * bytes changed. These steps share the path fields, the writer fields and three index-aligned
 * lists, so they must run in that order.
 */
package com.selverix.framework.tools.messagegen;

import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.util.StringUtil;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.framework.tools.messagegen.parm.ArgParm;
import com.selverix.framework.tools.messagegen.parm.EnumParm;
import com.selverix.framework.tools.messagegen.parm.ItemParm;
import com.selverix.framework.tools.messagegen.parm.LocaleParm;
import com.selverix.framework.tools.messagegen.parm.MessageDefParm;
import com.selverix.framework.tools.messagegen.parm.MessageGroupParm;
import com.selverix.framework.tools.messagegen.parm.MessageParm;
import com.selverix.framework.tools.messagegen.parm.SeverityEnum;
import com.selverix.framework.util.TemplateMerger;
import com.selverix.framework.util.parmobject.ParmObjectReader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class MessageGen
  {
  /**
   * Root under which the package directory tree is written; while null, process(String) derives it
   * from the input file's location.
   */
  private String baseOutputPath = null;
  /**
   * Folder holding the .template files; while null, process(String) points it at the templates
   * package next to this class.
   */
  private String baseTemplatePath = null; 
  /**
   * Chooses whether loadTemplate passes the template location as a String or as a File.
   */
  private boolean usingDefaultTemplates = false;

  /**
   * These three lists run in parallel: openWriter appends to all of them, so entry i of each
   * belongs to the same output file; processGroup clears them per group.
   */
  private ArrayList printWriters = new ArrayList(); 
  private ArrayList byteStreams = new ArrayList(); 
  private ArrayList outputFilenames = new ArrayList(); 

  /**
   * Output locations for the current group, set by prepareDirectories and read by buildGroupHashes
   * when it opens writers.
   */
  private String messagesFilePath = "";
  private String i18nDirPath = "";
  private String messagesDirPath = "";
  private String exceptionsDirPath = "";

  /**
   * Set by prepareDirectories to decide which subdirectories are created.
   */
  private boolean hasMessageClasses;
  private boolean hasExceptionClasses;

  /**
   * Writers for the current group, assigned in buildGroupHashes; mergeTemplates renders into them
   * and writeOutputFiles flushes them to disk.
   */
  private PrintWriter messagesWriter = null;
  private PrintWriter retrieverWriter = null;
  private PrintWriter [] messageClassWriters = null;
  private PrintWriter [] exceptionClassWriters = null;
  private PrintWriter [] enumClassWriters = null;
  private PrintWriter [] localeResourceWriters = null;

  /**
   * One merger per template, loaded once in process(String) and reused for every group of every
   * input file.
   */
  private TemplateMerger messagesMerger = new TemplateMerger();
  private TemplateMerger retrieverMerger = new TemplateMerger();
  private TemplateMerger messageMerger = new TemplateMerger();
  private TemplateMerger exceptionMerger = new TemplateMerger();
  private TemplateMerger enumMerger = new TemplateMerger();
  private TemplateMerger resourcesMerger = new TemplateMerger();
  /**
   * Root value map handed to every merger; rebuilt for each group by buildGroupHashes.
   */
  private HashMap mainHash = null;


//***********************************************************************************************
//                                GETTER/SETTER METHODS
//***********************************************************************************************

  public String getBaseTemplatePath()
    {
    return baseTemplatePath;
    }
  public void setBaseTemplatePath(String path)
    {
    // A trailing separator is added so file names can be appended directly, e.g. "gen" becomes
    // "gen/"; null is stored as is, leaving process to choose a default.
    if (path != null)
      if (!path.endsWith("/") && !path.endsWith("\\"))
        path += "/";
    this.baseTemplatePath = path;
    }

  public String getBaseOutputPath()
    {
    return baseOutputPath;
    }
  public void setBaseOutputPath(String path)
    {
    // Same normalization as the template path, e.g. "out\\" is kept and "out" becomes "out/".
    if (path != null)
      if (!path.endsWith("/") && !path.endsWith("\\"))
        path += "/";
    this.baseOutputPath = path;
    }

  
//***********************************************************************************************
//                                public methods
//***********************************************************************************************

  //*************************************************************************************************
  public void process(String filename)
    {
    // decide what to do, depending on the argument
    MessageDefParm messageDefParm = null;
    // if the baseoutputpath is null, default it
    if (baseOutputPath == null)
      {
      // Default output root is the parent of the input file's directory, e.g.
      // "/work/defs/a.messagedef" gives "/work/defs/../".
      File file = new File(filename);
      String base = file.getAbsolutePath();
      int lastPos = base.lastIndexOf(File.separatorChar);
      if (lastPos > -1)
        {
        base = base.substring(0, lastPos + 1);
        baseOutputPath = base + ".." + File.separator;
        }
      }
    // if the base path is null, default it
    if (baseTemplatePath == null)
      {
      // Stripping the simple class name leaves the package name, which the next lines turn into a
      // slash path.
      String packName = MessageGen.class.getName();
      packName = packName.substring(0, packName.lastIndexOf('.'));
      // The default templates are named by package path, for example
      // com/selverix/.../messagegen/templates/. loadTemplate passes this as a String rather than a
      // File, unlike the explicit path.
      baseTemplatePath = packName.replace('.', '/') + "/templates/";
      usingDefaultTemplates = true;;
      }
    else
      {
      usingDefaultTemplates = false;
      }

    // Templates are loaded before any input is read; if one fails to load, the call returns
    // without processing any file.
    try
      {
      // load all the templates
      loadTemplate(messagesMerger, "XxxMessages");
      loadTemplate(retrieverMerger, "IXxxRetriever");
      loadTemplate(messageMerger, "XxxMessage");
      loadTemplate(exceptionMerger, "XxxException");
      loadTemplate(enumMerger, "XxxEnum");
      loadTemplate(resourcesMerger, "XxxMessageResources");
      }
    catch (Exception e)
      {
      System.out.println("Exception caught loading templates");
      e.printStackTrace();
      return;
      } // catch

    try
      {
      String[] list = null;
      String endswith = "";
      String path = "";
      // A plain file name is processed alone; path and endswith stay empty, so the name is used
      // unchanged and always passes the suffix test.
      if (filename.indexOf('&') == -1)
        {
        list = new String[1];
        list[0] = filename;
        }
      else
        {
        // "dir/&suffix": process every file in dir whose name ends with suffix
        path = filename.substring(0, filename.lastIndexOf('/') + 1);
        // Example: "defs/&.messagedef" gives path "defs/" and endswith ".messagedef". Only '/' is
        // recognised as the directory separator, and File.list returns null when path is not a
        // readable directory.
        File file = new File(path);
        endswith = filename.substring(filename.indexOf('&') + 1);
        list = file.list();
        if (list == null)
          {
          list = new String[0]; 
          System.out.println("No files found to process");
          }
        }

      int filesProcessed = 0;
      for (int i = 0; i < list.length; i++)
        {
        // The loop variable overwrites filename so the catch block below reports the file that was
        // being processed.
        filename = path + list[i];
        if (filename.endsWith(endswith))
          {
          // parse the input
          messageDefParm = new MessageDefParm();
          // The parsed definition is processed and its files written before the next input file is
          // read.
          ParmObjectReader.importParmObject(filename, messageDefParm, null);
          if (messageDefParm != null)
            {
            // now, call the real process function!
            process(messageDefParm);
            filesProcessed++;
            }
          }
        }

      // output how many files we processed.
      System.out.println("Processed " + filesProcessed + " messagedef files");
      }
    catch (Exception e)
      { 
      // The loop is inside this try, so an exception in one input file stops processing of all the
      // remaining files.
      System.out.println("Exception caught processing " + filename);
      System.out.println(ExceptionUtil.getFullString(e));
      }
    }

  //*************************************************************************************************
  public void process(MessageDefParm messageDefParm)
    {
    // iterate all groups, process them
    int count = messageDefParm.getMessagegroupCount();
    // Groups are handled one after another, and each group's files are written before the next
    // group starts.
    for (int i = 0; i < count; i++)
      {
      MessageGroupParm group = messageDefParm.getMessagegroup(i);
      processGroup(group);
      } // for i
    }

  //*************************************************************************************************
  public void processGroup(MessageGroupParm group)
    {
    // Clearing first stops a later group from rewriting an earlier group's files.
    // prepareDirectories must run before buildGroupHashes because openWriter uses the paths it
    // sets, and merging must finish before the buffers are written.
    printWriters.clear();
    byteStreams.clear();
    outputFilenames.clear();
    prepareDirectories(group);
    buildGroupHashes(group);
    mergeTemplates();
    writeOutputFiles();
    } // process

  //*************************************************************************************************
  private void writeOutputFiles()
    {
    // loop over output files and check if contents were changed.
    for (int i = 0; i < printWriters.size(); i++)
      {
      PrintWriter pw = (PrintWriter)printWriters.get(i);
      String filename = (String)outputFilenames.get(i);
      ByteArrayOutputStream bos = (ByteArrayOutputStream)byteStreams.get(i);
      // Closing flushes the PrintWriter's buffered text into the byte stream; without it
      // toByteArray could return incomplete output.
      pw.close();

      // read file, and compare
      byte[] bytes = readFile(filename);
      byte[] bytesToWrite = bos.toByteArray();

      if (!java.util.Arrays.equals(bytes, bytesToWrite))
        writeFile(filename, bytesToWrite);
      } // for i
    }

  //*************************************************************************************************
  private void writeFile(String filename, byte[] bytes)
    {
    // An existing read-only file is deleted first so FileOutputStream can create it again.
    File file = new File(filename);
    boolean canWrite = true;
    if (file.canRead() && !file.canWrite())
      {
      try  
        {  
        file.delete();  
        }  
      catch(Exception e)  
        {  
        System.out.println("!!!Error: Cannot overwrite file " + filename);  
        canWrite = false;  
        }  
      }  

    if (canWrite) 
      { 
      try  
        {  
        // The stream is closed in finally even when the write fails; any failure is reported and
        // the remaining files are still processed.
        FileOutputStream fos = new FileOutputStream(file);  
        try  
          {  
          fos.write(bytes);  
          }  
        finally  
          {  
          fos.close();  
          }  
        System.out.println("Writing file: " + filename);  
        }  
      catch(Exception e)  
        {  
        System.out.println("Error while writing file " + filename);  
        e.printStackTrace();  
        }  
      } 
    }  
    
  // read the entire contents of a file
  private byte[] readFile(String filename)
    {
    // Returns null when the file cannot be read, such as a file that does not exist yet. Otherwise
    // the buffer is sized from available() and filled with a single read.
    FileInputStream fis = null;
    File file = new File(filename);
    byte[] bytes = null;
    int len = 0;
    if (file.canRead())
      {
      try
        {
        fis = new FileInputStream(new File(filename));
        len = fis.available();
        bytes = new byte[len];  
        fis.read(bytes);  
        }
      catch (Exception e)
        {
        e.printStackTrace();
        throw new RuntimeException("Error reading file " + filename);
        }
      finally
        {
        if (fis != null)
          {
          try
            {
            fis.close();
            }
          catch (IOException e) 
            {
            throw new RuntimeException("Error reading file " + filename);
            }
          }
        }
      }

    return bytes;
    }

  private void buildGroupHashes(MessageGroupParm group) 
    {
    // Stored in the field so mergeTemplates can use it. uniqueLocaleHash collects one map per
    // distinct locale suffix across messages and enum items and becomes allOutputLocales.
    HashMap mainHash = new HashMap();
    this.mainHash = mainHash;
    HashMap uniqueLocaleHash = new HashMap();
   
    mainHash.put("packageName", group.getPackage());
    mainHash.put("baseClass", group.getBaseClass());
   
    int messageCount = group.getMessageCount();
    int enumCount = group.getEnumCount();
  
    // Pre-filled empty maps, indexed like the group's messages and enums, that the loops below
    // fill with template values.
    HashMap[] messageHashArray = createHashArray(messageCount);
    HashMap[] enumHashArray = createHashArray(enumCount);
   
    mainHash.put("allMessages", messageHashArray);
    mainHash.put("allEnums", enumHashArray);
   
    // open the main messaged output writers
    messagesWriter = openWriter(messagesFilePath);
    // Example: base class "Foo" gives ".../i18n/IFooRetriever.java".
    retrieverWriter = openWriter(i18nDirPath + "/I" + group.getBaseClass() + "Retriever.java");

    // one output writer per enum class
    enumClassWriters = new PrintWriter[enumCount];
    // Hashes and writers are appended in pairs, so entry i of each hash list belongs to writer i
    // of the matching writer list.
    ArrayList nonDebugHashList = new ArrayList();
    ArrayList nonDebugPrintWriterList = new ArrayList();
    ArrayList exceptionPrintWriterList = new ArrayList();
    ArrayList exceptionHashList = new ArrayList();
    
    int nonDebugCount = 0;
    int exceptionCount = 0;
   
    // ###############################################################################################
    // loop over all messages to gather/calculate data
    // ###############################################################################################
    for (int i = 0; i < messageCount; i++)
      {
      MessageParm message = group.getMessage(i);
      HashMap hash = messageHashArray[i];
      hash.put("uMessageName", toUpperFirst(message.getName()));
      hash.put("messageName", toLowerFirst(message.getName()));
      SeverityEnum sev = message.getSeverity();
      hash.put("severity", sev.toString());
      String level = "";
      String uLevel = "";
      String apacheLevel = null;
      String uApacheLevel = null;
      // CONFIG and SUMMARY map to apache level "info", WARNING to "warn" and FATAL to
      // "fatalError"; other severities reuse their own level below. EXCEPTION matches no branch,
      // so its level and apacheLevel are empty strings.
      if (sev == SeverityEnum.CONFIG)
        {
        level = "config";
        uLevel = "Config";
        apacheLevel = "info";
        uApacheLevel = "Info";
        }
      else if (sev == SeverityEnum.SUMMARY)
        {
        level = "summary";
        uLevel = "Summary";
        apacheLevel = "info";
        uApacheLevel = "Info";
        }
      else if (sev == SeverityEnum.INFO)
        {
        level = "info";
        uLevel = "Info";
        }
      else if (sev == SeverityEnum.DEBUG)
        {
        level = "debug";
        uLevel = "Debug";
        }
      else if (sev == SeverityEnum.WARNING)
        {
        level = "warning";
        uLevel = "Warning";
        apacheLevel = "warn";
        uApacheLevel = "Warn";
        }
      else if (sev == SeverityEnum.ERROR)
        {
        level = "error";
        uLevel = "Error";
        }
      else if (sev == SeverityEnum.FATAL)
        {
        level = "fatal";
        uLevel = "Fatal";
        apacheLevel = "fatalError";
        uApacheLevel = "FatalError";
        }
      hash.put("level", level);
      hash.put("uLevel", uLevel);
      if (apacheLevel == null)
        {
        apacheLevel = level;
        uApacheLevel = uLevel;
        }
      hash.put("apacheLevel", apacheLevel);
      hash.put("uApacheLevel", uApacheLevel);

      int argCount = message.getArgCount();
      HashMap[] argHashArray = createHashArray(argCount);
      hash.put("allArgs", argHashArray); 

      String argList1 = ""; // lower first
      String argList2 = ""; // with datatype
      String argList3 = ""; // with toString()
      String argList4 = ""; // with m_ in front
      String sep = "";
      // With one argument sep starts empty; with more it is ", " until cleared at the last
      // argument. Example: "Count" int and "Name" String give argList1 "count, name", argList2
      // "int count, String name", argList3 "String.valueOf(count), name", argList4 "m_count,
      // m_name".
      if (argCount > 1)
        sep = ", ";

      for (int j = 0; j < argCount; j++)
        {
        ArgParm argParm = message.getArg(j);
        HashMap argHash = argHashArray[j];
        String argName = toLowerFirst(argParm.getName());
        String uArgName = toUpperFirst(argParm.getName());
        String argType = argParm.getType();    
        argHash.put("argName", argName);
        // The index is stored as a String, e.g. "0" for the first argument.
        argHash.put("argIndex", j + "");
        argHash.put("uArgName", uArgName);
        argHash.put("argType", argType);
        argHash.put("doc", argParm.getDoc());
        if (j + 1 == argCount)
          sep = "";    
        argList1 += argName + sep;    
        argList4 += "m_" + argName + sep;
        argList2 += argType + " " + argName + sep; 
        // Order matters: any dotted type, even "java.lang.String", uses toString(); then types
        // ending in "Enum" use their substitution text; plain String is used directly; anything
        // else goes through String.valueOf.
        if (argType.indexOf(".") > -1)
          argList3 += argName + ".toString()" + sep;    
        else if (argType.endsWith("Enum"))
          argList3 += argName + ".getLocalizedSubstitutionText()" + sep;    
        else if (argType.equals("String"))
          argList3 += argName + sep;    
        else
          argList3 += "String.valueOf(" + argName + ")" + sep;    
        }

      hash.put("argList1", argList1);
      hash.put("argList2", argList2);
      hash.put("argList3", argList3);
      hash.put("argList4", argList4);
    
      // Every locale's suffix is also registered in uniqueLocaleHash, so each language seen gets a
      // resource file.
      int localeCount = message.getLocaleCount();
      HashMap[] localeHashArray = createHashArray(localeCount);
      hash.put("allLocales", localeHashArray); 
      for (int j = 0; j < localeCount; j++)
        {
        LocaleParm localeParm = message.getLocale(j);
        HashMap localeHash = localeHashArray[j];
        String languageCode = localeParm.getLanguageCode();
        String countryCode = localeParm.getCountryCode();
        // generate the output suffix
        String localeSuffix = getLocaleSuffix(languageCode, countryCode, uniqueLocaleHash);
        localeHash.put("localeSuffix", localeSuffix);
        localeHash.put("text", normalizeText(localeParm.getText()));
        localeHash.put("help", localeParm.getHelp());  
        // getLocaleSuffix returns the literal "" only for the default locale, whose text and help
        // become messageText and messageHelp. If several default locales exist the last one wins,
        // and if there are none these keys are absent.
        if (localeSuffix == "")
          {
          // save default text and help
          hash.put("messageText", normalizeText(localeParm.getText()));
          hash.put("messageHelp", localeParm.getHelp());
          }
        } 

      // DEBUG messages get no class file. EXCEPTION messages go to the exceptions directory, e.g.
      // runtime message "Timeout" gives "TimeoutRuntimeException.java"; all others go to the
      // messages directory as name + "Message.java".
      if (sev != SeverityEnum.DEBUG) 
        {
        if (sev == SeverityEnum.EXCEPTION)
          {
          String uRuntime = "";
          if (message.getIsRuntime())
            uRuntime = "Runtime";
          hash.put("uRuntime", uRuntime);
          // An explicit extends value takes precedence; otherwise the base class depends on the
          // runtime flag.
          if (message.getExtends() != "")
            hash.put("extends", message.getExtends());
          else if (message.getIsRuntime())
            hash.put("extends", "BaseRuntimeException");
          else 
            hash.put("extends", "BaseException");
          // keep all exception messages together
          exceptionHashList.add(hash);
          exceptionPrintWriterList.add(openWriter(exceptionsDirPath + "/" + message.getName() + uRuntime + "Exception.java"));
          }
        else 
          {
          // keep all non debug messages together
          nonDebugHashList.add(hash);
          nonDebugPrintWriterList.add(openWriter(messagesDirPath + "/" + message.getName() + "Message.java"));
          }
        } 
      } // for all messages i

    // toArray keeps list order, so writer i of messageClassWriters matches entry i of
    // allMessageClasses; the same holds for exceptions below.
    nonDebugCount = nonDebugHashList.size();
    messageClassWriters = new PrintWriter[nonDebugCount];
    HashMap[] nonDebugHashArray = new HashMap[nonDebugCount];
    nonDebugHashList.toArray(nonDebugHashArray);
    nonDebugPrintWriterList.toArray(messageClassWriters);
    mainHash.put("allMessageClasses", nonDebugHashArray);
    
    exceptionCount = exceptionHashList.size();
    exceptionClassWriters = new PrintWriter[exceptionCount];
    HashMap[] exceptionHashArray = new HashMap[exceptionCount];
    exceptionHashList.toArray(exceptionHashArray);
    exceptionPrintWriterList.toArray(exceptionClassWriters);
    mainHash.put("allExceptionClasses", exceptionHashArray);

    for (int i = 0; i < enumCount; i++)
      {
      EnumParm enumObject = group.getEnum(i);
      HashMap hash = enumHashArray[i];
      String enumName = enumObject.getRef();
      hash.put("uEnumName", toUpperFirst(enumName));
      hash.put("enumName", toLowerFirst(enumName));
      // Enum classes go to the messages directory, e.g. ref "Color" gives "ColorEnum.java"; the
      // writer index matches allEnums.
      enumClassWriters[i] = openWriter(messagesDirPath + "/" + enumName + "Enum.java");
      
      int itemCount = enumObject.getItemCount();
      HashMap[] itemHashArray = createHashArray(itemCount);
      hash.put("allItems", itemHashArray);
      for (int j = 0; j < itemCount; j++)
        {
        ItemParm item = enumObject.getItem(j);
        HashMap itemHash = itemHashArray[j];
        itemHash.put("itemName", item.getName());
        // Find default text and help for this item, allowed for use in templates!
        String itemHelp = "<no help avaialble>";
        String itemText = "<no short description available>";
      
        int localeCount = item.getLocaleCount();
        HashMap[] localeHashArray = createHashArray(localeCount);
        itemHash.put("allLocales", localeHashArray); 
        for (int k = 0; k < localeCount; k++)
          {
          LocaleParm localeParm = item.getLocale(k);
          HashMap localeHash = localeHashArray[k];
          String languageCode = localeParm.getLanguageCode();
          String countryCode = localeParm.getCountryCode();
          // generate the output suffix
          String localeSuffix = getLocaleSuffix(languageCode, countryCode, uniqueLocaleHash);
          localeHash.put("localeSuffix", localeSuffix);
          localeHash.put("text", localeParm.getText());
          localeHash.put("help", localeParm.getHelp());  
        
          if (localeSuffix.equals(""))
            {
            itemHelp = localeParm.getHelp();
            itemText = localeParm.getText();
            }
          }
        
        itemHash.put("itemText", itemText);
        itemHash.put("itemHelp", itemHelp);
        }
      }
    
    // The order of allOutputLocales follows HashMap iteration, not input order. Each suffix gets
    // its own resource file, e.g. base class "Foo" with "_de_CH" gives
    // "FooMessageResources_de_CH.java", and "" gives "FooMessageResources.java".
    int uniqueLocaleCount = uniqueLocaleHash.size();
    HashMap[] localeHashArray = new HashMap[uniqueLocaleCount]; 
    uniqueLocaleHash.values().toArray(localeHashArray);
    mainHash.put("allOutputLocales", localeHashArray);
    localeResourceWriters = new PrintWriter[uniqueLocaleCount];
    for (int i = 0; i < uniqueLocaleCount; i++)
      {
      HashMap hash = localeHashArray[i];
      String localeSuffix = (String)hash.get("localeOutputSuffix");
      localeResourceWriters[i] = openWriter(i18nDirPath + "/" + group.getBaseClass() + "MessageResources" + localeSuffix + ".java");
      }
    }

  private String normalizeText(String text)
    {
    // Trims the text, then turns each newline into the two characters backslash and n so it fits
    // in a Java string literal, e.g. "a\nb\n" becomes "a\\nb".
    String tempString = text.trim();
    // replace returns with \n
    return StringUtil.replaceAll(tempString, "\n", "\\n", false);
    }

  private String getLocaleSuffix(String languageCode, String countryCode, HashMap uniqueLocaleHash)
    {
    // Example: ("","") gives "", ("de","") gives "_de" and ("de","CH") gives "_de_CH"; a country
    // without a language throws. The first use of a suffix registers a map holding it as
    // localeOutputSuffix, and repeated suffixes reuse that map.
    String localeSuffix;
    if (languageCode.equals(""))
      {
      if (!countryCode.equals(""))
        throw new RuntimeException("A countryCode cannot be specified without a LanguageCode");
      else
        localeSuffix = "";
      }
    else if (countryCode.equals(""))
      localeSuffix = "_" + languageCode;
    else 
      localeSuffix = "_" + languageCode + "_" + countryCode;
    
    HashMap map = (HashMap)uniqueLocaleHash.get(localeSuffix);
    
    if (map == null)
      {
      map = new HashMap();
      uniqueLocaleHash.put(localeSuffix, map);
      map.put("localeOutputSuffix", localeSuffix);
      }

    return localeSuffix;
    }

  private PrintWriter openWriter(String filename)
    {
    // Nothing is written to disk here; output is buffered in memory until writeOutputFiles
    // compares it with the existing file.
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    PrintWriter pw = new PrintWriter(bos);
    printWriters.add(pw);
    byteStreams.add(bos);
    outputFilenames.add(filename);
    return pw;
    } 
    
  private HashMap[] createHashArray(int count) 
    {
    // A count of zero yields an empty array, which templates see as an empty list.
    HashMap[] array = new HashMap[count];
      
    for (int i = 0; i < count; i++)
      {
      array[i] = new HashMap();
      }
     
    return array;
    }
    
  private void mergeTemplates()
    {
    TemplateMerger tm;
    // The messages and retriever files are rendered for every group, even an empty one; the other
    // four templates run only when they have at least one writer, and each gets all of its writers
    // plus the first one as the primary output.
    tm = messagesMerger;
    tm.setMainHash(mainHash);
    tm.process(messagesWriter);
    tm = retrieverMerger;
    tm.setMainHash(mainHash);
    tm.process(retrieverWriter);
    
    if (messageClassWriters.length > 0)
      {
      tm = messageMerger;
      tm.setMultiOutput(messageClassWriters);
      tm.setMainHash(mainHash);
      tm.process(messageClassWriters[0]);
      }
    if (exceptionClassWriters.length > 0)
      {
      tm = exceptionMerger;
      tm.setMultiOutput(exceptionClassWriters);
      tm.setMainHash(mainHash);
      tm.process(exceptionClassWriters[0]);
      }
    
    if (enumClassWriters.length > 0)
      {
      tm = enumMerger;
      tm.setMultiOutput(enumClassWriters);
      tm.setMainHash(mainHash);
      tm.process(enumClassWriters[0]);
      }
    
    if (localeResourceWriters.length > 0)
      {
      tm = resourcesMerger;
      tm.setMultiOutput(localeResourceWriters);
      tm.setMainHash(mainHash);
      tm.process(localeResourceWriters[0]);
      }
    }

  private void loadTemplate(TemplateMerger tm, String templateName)
    {
    // Example: explicit path "tpl/" with "XxxEnum" loads File "tpl/XxxEnum.template"; the default
    // package path is passed as a String instead.
    if (usingDefaultTemplates)
      tm.loadTemplate(baseTemplatePath + templateName + ".template");
    else
      tm.loadTemplate(new File(baseTemplatePath + templateName + ".template"));
    }

  private void closeWriters() 
    {
    int count = printWriters.size();
    for (int i = 0; i < count; i++)
      {
      PrintWriter pw = (PrintWriter)printWriters.get(i);
      pw.close();
      }
    printWriters.clear();
    }

  private void prepareDirectories(MessageGroupParm group)
    {
    // Any non-EXCEPTION message, DEBUG included, counts as a message class when deciding whether
    // to create the messages directory.
    hasMessageClasses = false;
    hasExceptionClasses = false;
    int messageCount = group.getMessageCount();
    for (int i = 0; i < messageCount; i++)
      {
      MessageParm message = group.getMessage(i);
      SeverityEnum sev = message.getSeverity();
      if (sev == SeverityEnum.EXCEPTION)
        hasExceptionClasses = true;
      else
        hasMessageClasses = true;
      }

    // build paths
    String packagePath = group.getPackage().replace('.','/');
    // Example: package "com.acme.msg" gives baseOutputPath + "com/acme/msg", with i18n, messages
    // and exceptions subfolders below it.
    String outputPath = baseOutputPath + packagePath;
    messagesFilePath = outputPath + "/" + group.getBaseClass() + "Messages.java";
    i18nDirPath = outputPath + "/i18n";
    messagesDirPath = outputPath + "/messages";  
    exceptionsDirPath = outputPath + "/exceptions";

    // now create directories
    File file = new File(outputPath);
    // mkdirs creates the whole package chain; the subfolders need only mkdir because their parent
    // now exists.
    file.mkdirs();
    file = new File(i18nDirPath);
    file.mkdir();

    // Enum classes are also written to the messages directory, so enums alone are enough to create
    // it.
    if (hasMessageClasses || group.getEnumCount() > 0)
      {
      file = new File(messagesDirPath);
      file.mkdir();
      }

    if (hasExceptionClasses)
      {
      file = new File(exceptionsDirPath);
      file.mkdir();
      }
    } // prepare directories

//***********************************************************************************************
//                              static methods
//***********************************************************************************************

  //*************************************************************************************************
  public static void main(String[] args)
    {
    // Arguments are echoed to help diagnose how the tool was invoked.
    args = Debug.handleDebugArg(args);
    for (int i = 0; i < args.length; i++)
      {
      System.out.println("Arg " + i + ":" + args[i]);
      } // for i

    System.out.println("usage: MessageGen.main filename.messagedef <outputPath/> <templatePath/>");

    // Exits with status 100 unless there are one to three arguments.
    if ((args.length < 1) || (args.length > 3))
      {
      System.out.println("arguments not correct - MessageGen aborting");
      System.exit(100);
      }

    try
      {
      MessageGen mgen = new MessageGen();
      // The optional second and third arguments are the output root and the template folder, in
      // that order.
      if (args.length > 1)
        mgen.setBaseOutputPath(args[1]);
      if (args.length > 2)
        mgen.setBaseTemplatePath(args[2]);
      mgen.process(args[0]);
      }
    catch (Throwable e)
      {
      System.out.println("MessageGen has an exception");
      System.out.println(ExceptionUtil.getFullString(e));
      } // catch

    System.out.println("MessageGen done!");
    }

	private final String toUpperFirst(String name)
		{
		// Only an ASCII lowercase first letter is changed, e.g. "fooBar" becomes "FooBar"; an
		// empty name makes charAt(0) throw.
		char ch = name.charAt(0);
		String rc = name;
		if (ch >= 'a' && ch <= 'z')
			{
			rc = name.substring(0,1).toUpperCase() + name.substring(1);
			}
		return rc;
		}

	private final String toLowerFirst(String name)
		{
		// Only an ASCII uppercase first letter is changed, e.g. "FooBar" becomes "fooBar"; an
		// empty name makes charAt(0) throw.
		char ch = name.charAt(0);
		String rc = name;
		if (ch >= 'A' && ch <= 'Z')
			{
			rc = name.substring(0,1).toLowerCase() + name.substring(1);
			}
		return rc;
		}
  }
