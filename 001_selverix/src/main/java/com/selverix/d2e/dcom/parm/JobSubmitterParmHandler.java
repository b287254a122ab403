package com.selverix.d2e.dcom.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * Parameter set for job submission: four file paths whose default is the empty string, and a font
 * mode whose default is MFCT.
 */
public abstract class JobSubmitterParmHandler extends ParmHandler
{
   static final PropertyInfo applicationFileProperty =
      PropertyInfo.newString("ApplicationFile", 0, "", "Location of application file", StringTypeEnum.ANY);
   static final PropertyInfo inputFileProperty =
      PropertyInfo.newString("InputFile", 0, "", "Location of input file", StringTypeEnum.ANY);
   static final PropertyInfo outputFileProperty =
      PropertyInfo.newString("OutputFile", 0, "", "Location of output file", StringTypeEnum.ANY);
   static final PropertyInfo debugConfigFileProperty =
   PropertyInfo.newString("DebugConfigFile", 0, "", "Location of a debug config file", StringTypeEnum.ANY);
    static final PropertyInfo fontModeProperty =
    PropertyInfo.newEnum("FontMode", 0,  new String[] {"Mfct", "Rasterize", "Map"}, "com.selverix.d2e.dcom.parm.FontModeEnum", "Mfct", "Specifes the perferred mode for font mapping, to force font rasterization or to force font mapping");
   //--------------------------------------------------------------------
   // Debug
   //--------------------------------------------------------------------
   private static final DebugContext initDebug =
      Debug.getDC("com.selverix.d2e.dcom.parm.JobSubmitterParmHandler.init");
   private static final DebugContext setParmByNameDebug =
      Debug.getDC("com.selverix.d2e.dcom.parm.JobSubmitterParmHandler.setParmByName");
   private static final DebugContext writeXmlDebug =
      Debug.getDC("com.selverix.d2e.dcom.parm.JobSubmitterParmHandler.writeXml");
   private static final DebugContext toStringDebug =
      Debug.getDC("com.selverix.d2e.dcom.parm.JobSubmitterParmHandler.toString");
   private static final DebugContext cloneDebug =
      Debug.getDC("com.selverix.d2e.dcom.parm.JobSubmitterParmHandler.clone");
   private static final DebugContext getApplicationFileDebug =
      Debug.getDC("com.selverix.d2e.dcom.parm.JobSubmitterParmHandler.getApplicationFile");
   private static final DebugContext setApplicationFileDebug =
      Debug.getDC("com.selverix.d2e.dcom.parm.JobSubmitterParmHandler.setApplicationFile");
   private static final DebugContext parseApplicationFileDebug =
      Debug.getDC("com.selverix.d2e.dcom.parm.JobSubmitterParmHandler.parseApplicationFile");
   private static final DebugContext getInputFileDebug =
      Debug.getDC("com.selverix.d2e.dcom.parm.JobSubmitterParmHandler.getInputFile");
   private static final DebugContext setInputFileDebug =
      Debug.getDC("com.selverix.d2e.dcom.parm.JobSubmitterParmHandler.setInputFile");
   private static final DebugContext parseInputFileDebug =
      Debug.getDC("com.selverix.d2e.dcom.parm.JobSubmitterParmHandler.parseInputFile");
   private static final DebugContext getOutputFileDebug =
      Debug.getDC("com.selverix.d2e.dcom.parm.JobSubmitterParmHandler.getOutputFile");
   private static final DebugContext setOutputFileDebug =
      Debug.getDC("com.selverix.d2e.dcom.parm.JobSubmitterParmHandler.setOutputFile");
   private static final DebugContext parseOutputFileDebug =
      Debug.getDC("com.selverix.d2e.dcom.parm.JobSubmitterParmHandler.parseOutputFile");
   private static final DebugContext getDebugConfigFileDebug =
      Debug.getDC("com.selverix.d2e.dcom.parm.JobSubmitterParmHandler.getDebugConfigFile");
   private static final DebugContext setDebugConfigFileDebug =
      Debug.getDC("com.selverix.d2e.dcom.parm.JobSubmitterParmHandler.setDebugConfigFile");
   private static final DebugContext parseDebugConfigFileDebug =
   Debug.getDC("com.selverix.d2e.dcom.parm.JobSubmitterParmHandler.parseDebugConfigFile");
   private static final DebugContext getFontModeDebug =
   Debug.getDC("com.selverix.d2e.dcom.parm.JobSubmitterParmHandler.getFontMode");
   private static final DebugContext setFontModeDebug =
   Debug.getDC("com.selverix.d2e.dcom.parm.JobSubmitterParmHandler.setFontMode");
   private static final DebugContext parseFontModeDebug =
   Debug.getDC("com.selverix.d2e.dcom.parm.JobSubmitterParmHandler.parseFontMode");
   //--------------------------------------------------------------------
   // Constants
   //--------------------------------------------------------------------
   public static final String componentName = "jobsubmitter";
   //--------------------------------------------------------------------
   // Members
   //--------------------------------------------------------------------
   private static final WritingTips writingTips =
      WritingTips.ATTS_ON_MANY_LINES;
   protected String applicationFile;
   protected String inputFile;
   protected String outputFile;
   protected String debugConfigFile;
   protected FontModeEnum fontMode;
   public static final JobSubmitterParmInfo parmInfo = new JobSubmitterParmInfo();
   

   /**
    **********************************************************************
    *
    * JobSubmitterParmHandler default constructor
    */
   public JobSubmitterParmHandler() {
      // Fields are filled by init(), so a fresh handler is already at its default values.
      init();
   }

   /**
    **********************************************************************
    *
    * Initializes the JobSubmitterParmHandler to contain no values
    */
   public void init() {
      initDebug.entry();
      // The parent is reset first, and then this class's own defaults are applied.
      super.init();
      applicationFile = "";
      inputFile = "";
      outputFile = "";
      debugConfigFile = "";
      fontMode = FontModeEnum.MFCT;
      initDebug.exit();
   }

   /**
    **********************************************************************
    *
    * Sets a JobSubmitter parameter value based on its name.  This is
    * commonly used by parsers.
    *
    * @param parmName the parameter name.
    * @param parmValue the parameter value.
    */
   public void setParmByName(String parmName, String parmValue)
      throws ParmException
   {
      setParmByNameDebug.entry();
      if (setParmByNameDebug.isEnabled(5)) {
         setParmByNameDebug.log(5, "name=" + parmName + " : value=" + parmValue);
      }
      // Names match ignoring case; any name not listed here goes to the parent handler.
      if (parmName.equalsIgnoreCase("ApplicationFile")) {
         parseApplicationFile(parmValue);
      }
      else if (parmName.equalsIgnoreCase("InputFile")) {
         parseInputFile(parmValue);
      }
      else if (parmName.equalsIgnoreCase("OutputFile")) {
         parseOutputFile(parmValue);
      }
      else if (parmName.equalsIgnoreCase("DebugConfigFile")) {
         parseDebugConfigFile(parmValue);
      }
      else if (parmName.equalsIgnoreCase("FontMode")) {
         // Unknown font mode text makes FontModeEnum.fromString throw ParmException, and fontMode is left
         // unchanged.
         parseFontMode(parmValue);
      }
      else {
         super.setParmByName(parmName, parmValue);
      }
      setParmByNameDebug.exit();
   }

   public void toWriter(IParmObjectWriter iWriter, boolean onlyIfNonDefaultValuesSetFlag, String nodeName) throws IOException {
      if (nodeName == null || nodeName.length() == 0) {
         // A null or empty node name falls back to "JobSubmitter".
         nodeName = getParmDefaultNode();
      }
      iWriter.setWritingTips(writingTips);
      
      if (onlyIfNonDefaultValuesSetFlag) {
         // When only non-default values are wanted, the class name is written with the element so
         // a reader can rebuild the right type.
         iWriter.startElement(nodeName, this.getClass().getName());
      }
      else {
         iWriter.startElement(nodeName);
      }
      
      writePrimatives(iWriter);
      writeObjects(iWriter);
      iWriter.endElement(nodeName);
   }

   protected void writePrimatives (IParmObjectWriter iWriter) throws IOException {
      // If the writer wants defaults, every attribute is written; otherwise only fields that
      // differ from their default are written.
      boolean nonDefaultValuesSetFlag = iWriter.wantsDefaults();
   
      if(nonDefaultValuesSetFlag || !isApplicationFileDefault())
         iWriter.writePrimativeAsAttribute("applicationFile", getApplicationFile());
      if(nonDefaultValuesSetFlag || !isInputFileDefault())
         iWriter.writePrimativeAsAttribute("inputFile", getInputFile());
      if(nonDefaultValuesSetFlag || !isOutputFileDefault())
         iWriter.writePrimativeAsAttribute("outputFile", getOutputFile());
      if(nonDefaultValuesSetFlag || !isDebugConfigFileDefault())
          iWriter.writePrimativeAsAttribute("debugConfigFile", getDebugConfigFile());
      if(nonDefaultValuesSetFlag || !isFontModeDefault())
          iWriter.writePrimativeAsAttribute("fontMode", getFontMode().toString());
      super.writePrimatives(iWriter);
   }

   protected void writeObjects(IParmObjectWriter iWriter) throws IOException{
       // The flag is unused here because this class has no object children, so only the parent's
       // objects are written.
       boolean nonDefaultValuesSetFlag = iWriter.wantsDefaultObjects();
       super.writeObjects(iWriter);
    }

   /**
    **********************************************************************
    *
    * Tests whether all parameters are set to there default values.
    *
    * @return TRUE if all parameters have their default value.
    * @return FALSE if any parameter does not have its default value.
    */
   public boolean isDefault()
   {
      // Each field is checked in turn and the method returns false at the first non-default one;
      // the parent is asked only if all five are default.
      if (!isApplicationFileDefault())  return false;
      if (!isInputFileDefault())        return false;
      if (!isOutputFileDefault())       return false;
      if (!isDebugConfigFileDefault())  return false;
      if (!isFontModeDefault())         return false;
      return (super.isDefault());
   }

   /**
    **********************************************************************
    *
    * Compares this object with another for equality.
    *
    * @return true if other is equal to this.
    * @return false if other is not equal to this.
    */
   public boolean equals(Object o)
   {
      if (o == null) return false;
      if (!(o instanceof JobSubmitterParmHandler)) return false;
      JobSubmitterParmHandler other = (JobSubmitterParmHandler) o;
      // These calls throw NullPointerException if a setter stored null in a field of this object.
      if (!applicationFile.equals(other.applicationFile))   return false;
      if (!inputFile.equals(other.inputFile))               return false;
      if (!outputFile.equals(other.outputFile))             return false;
      if (!debugConfigFile.equals(other.debugConfigFile))   return false;
      // Comparing by reference is enough because FontModeEnum instances exist only as the three constants.
      if (fontMode != other.fontMode)           return false;
      return (super.equals(o));
   }

   /**
    **********************************************************************
    *
    * Dump the contents of the JobSubmitterParmHandler to a String
    * in report format.
    *
    * @param numIndents the number of indents.
    * @return the report String.
    */
   public String toReportString(int numIndents){
      return (toReportString(numIndents, new StringBuffer())).toString();
   }

   /**
    **********************************************************************
    *
    * Dump the contents of the JobSubmitterParmHandler to a String
    * in report format.
    *
    * @param numIndents the number of indents.
    * @param buffer place to append output
    * @return the report String.
    */
   public StringBuffer toReportString(int numIndents, StringBuffer buffer){
      toStringDebug.entry();
      fillWithIndentation(buffer, numIndents);
      buffer.append("ApplicationFile = ");
      buffer.append(getApplicationFile());
      buffer.append(LINE_SEPARATOR);
      fillWithIndentation(buffer, numIndents);
      buffer.append("InputFile = ");
      buffer.append(getInputFile());
      buffer.append(LINE_SEPARATOR);
      fillWithIndentation(buffer, numIndents);
      buffer.append("OutputFile = ");
      buffer.append(getOutputFile());
      buffer.append(LINE_SEPARATOR);
      fillWithIndentation(buffer, numIndents);
      buffer.append("DebugConfigFile = ");
      buffer.append(getDebugConfigFile());
      buffer.append(LINE_SEPARATOR);
      fillWithIndentation(buffer, numIndents);
      buffer.append("FontMode = ");
      // No line separator follows FontMode, so the parent's first line of output continues on the
      // same line.
      buffer.append(getFontMode().toString());
      super.toReportString(numIndents, buffer);
      toStringDebug.exit();
      return (buffer);
   }

   /**
    **********************************************************************
    *
    * The inherited Clone method.
    *
    * @return The cloned object
    */
   public Object clone() throws CloneNotSupportedException {
      cloneDebug.entry();
      // The copy is shallow; the fields hold Strings and FontModeEnum constants, which are shared by both
      // objects.
      JobSubmitterParmHandler clone = (JobSubmitterParmHandler)super.clone();
      cloneDebug.exit();
      return clone;
   }

   /**
    **********************************************************************
    *
    * Returns the value of the ApplicationFile parameter.
    *
    * @return the value of the ApplicationFile parameter.
    */
   public String getApplicationFile() {
      getApplicationFileDebug.entry();
      String value = applicationFile;
      getApplicationFileDebug.exit(value);
      return value;
   }

   /**
    **********************************************************************
    *
    * Sets the value of the ApplicationFile parameter.
    *
    * @param applicationFileObject the new value of the ApplicationFile parameter.
    */
   public void setApplicationFile(String applicationFileObject) throws ParmException
   {
      setApplicationFileDebug.entry();
      if (setApplicationFileDebug.isEnabled(5)) {
         setApplicationFileDebug.log(5, "value = " + applicationFileObject);
      }
      // The value is stored as given; a null value later breaks isApplicationFileDefault and
      // equals.
      this.applicationFile = applicationFileObject;
      setApplicationFileDebug.exit();
   }

   /**
    **********************************************************************
    *
    * Parses and sets the ApplicationFile parameter.
    *
    * @param str the string value of the ApplicationFile parameter.
    */
   private void parseApplicationFile(String str) throws ParmException
   {
      parseApplicationFileDebug.entry();
      setApplicationFile(str);
      parseApplicationFileDebug.exit();
   }

   /**
    **********************************************************************
    *
    * Returns true if  parameter have its default value.
    *
    * @return true if parameter have its default value.
    * @return false if parameter does not have its default value.
    */
   private boolean isApplicationFileDefault()
   {
      // Default means exactly the empty string; a value of only spaces counts as set.
      return (applicationFile.equals(""));
   }
   
   /**
    **********************************************************************
    *
    * Returns the value of the InputFile parameter.
    *
    * @return the value of the InputFile parameter.
    */
   public String getInputFile() {
      getInputFileDebug.entry();
      String value = inputFile;
      getInputFileDebug.exit(value);
      return value;
   }

   /**
    **********************************************************************
    *
    * Sets the value of the InputFile parameter.
    *
    * @param inputFileObject the new value of the InputFile parameter.
    */
   public void setInputFile(String inputFileObject) throws ParmException
   {
      setInputFileDebug.entry();
      if (setInputFileDebug.isEnabled(5)) {
         setInputFileDebug.log(5, "value = " + inputFileObject);
      }
      this.inputFile = inputFileObject;
      setInputFileDebug.exit();
   }

   /**
    **********************************************************************
    *
    * Parses and sets the InputFile parameter.
    *
    * @param str the string value of the InputFile parameter.
    */
   private void parseInputFile(String str) throws ParmException
   {
      parseInputFileDebug.entry();
      setInputFile(str);
      parseInputFileDebug.exit();
   }

   /**
    **********************************************************************
    *
    * Returns true if  parameter have its default value.
    *
    * @return true if parameter have its default value.
    * @return false if parameter does not have its default value.
    */
   private boolean isInputFileDefault()
   {
      return (inputFile.equals(""));
   }
   
   /**
    **********************************************************************
    *
    * Returns the value of the OutputFile parameter.
    *
    * @return the value of the OutputFile parameter.
    */
   public String getOutputFile() {
      getOutputFileDebug.entry();
      String value = outputFile;
      getOutputFileDebug.exit(value);
      return value;
   }

   /**
    **********************************************************************
    *
    * Sets the value of the OutputFile parameter.
    *
    * @param outputFileObject the new value of the OutputFile parameter.
    */
   public void setOutputFile(String outputFileObject) throws ParmException
   {
      setOutputFileDebug.entry();
      if (setOutputFileDebug.isEnabled(5)) {
         setOutputFileDebug.log(5, "value = " + outputFileObject);
      }
      this.outputFile = outputFileObject;
      setOutputFileDebug.exit();
   }

   /**
    **********************************************************************
    *
    * Parses and sets the OutputFile parameter.
    *
    * @param str the string value of the OutputFile parameter.
    */
   private void parseOutputFile(String str) throws ParmException
   {
      parseOutputFileDebug.entry();
      setOutputFile(str);
      parseOutputFileDebug.exit();
   }

   /**
    **********************************************************************
    *
    * Returns true if  parameter have its default value.
    *
    * @return true if parameter have its default value.
    * @return false if parameter does not have its default value.
    */
   private boolean isOutputFileDefault()
   {
      return (outputFile.equals(""));
   }

   /**
    **********************************************************************
    *
    * Returns the value of the DebugConfigFile parameter.
    *
    * @return the value of the DebugConfigFile parameter.
    */
   public String getDebugConfigFile() {
      getDebugConfigFileDebug.entry();
      String value = debugConfigFile;
      getDebugConfigFileDebug.exit(value);
      return value;
   }

   /**
    **********************************************************************
    *
    * Sets the value of the DebugConfigFile parameter.
    *
    * @param debugConfigFileObject the new value of the DebugConfigFile parameter.
    */
   public void setDebugConfigFile(String debugConfigFileObject) throws ParmException
   {
      setDebugConfigFileDebug.entry();
      if (setDebugConfigFileDebug.isEnabled(5)) {
         setDebugConfigFileDebug.log(5, "value = " + debugConfigFileObject);
      }
      this.debugConfigFile = debugConfigFileObject;
      setDebugConfigFileDebug.exit();
   }

   /**
    **********************************************************************
    *
    * Parses and sets the DebugConfigFile parameter.
    *
    * @param str the string value of the DebugConfigFile parameter.
    */
   private void parseDebugConfigFile(String str) throws ParmException
   {
      parseDebugConfigFileDebug.entry();
      setDebugConfigFile(str);
      parseDebugConfigFileDebug.exit();
   }

   /**
    **********************************************************************
    *
    * Returns true if  parameter have its default value.
    *
    * @return true if parameter have its default value.
    * @return false if parameter does not have its default value.
    */
   private boolean isDebugConfigFileDefault()
   {
      return (debugConfigFile.equals(""));
   }
   
   /**
    **********************************************************************
    *
    * Returns the value of the FontMode parameter.
    *
    * @return the value of the FontMode parameter.
    */
   public FontModeEnum getFontMode() {
       getFontModeDebug.entry();
       FontModeEnum value = fontMode;
       getFontModeDebug.exit(value);
       return value;
    }

    /**
    **********************************************************************
    *
    * Sets the value of the FontMode parameter.
    *
    * @param fontModeObject the new value of the FontMode parameter.
    */
   public void setFontMode(FontModeEnum fontModeObject) throws ParmException
   {
      setFontModeDebug.entry();
      if (setFontModeDebug.isEnabled(5)) {
         setFontModeDebug.log(5, "value = " + fontModeObject);
      }
      this.fontMode = fontModeObject;
      setFontModeDebug.exit();
   }

   /**
    **********************************************************************
    *
    * Parses and sets the FontMode parameter.
    *
    * @param str the string value of the FontMode parameter.
    */
   private void parseFontMode(String str) throws ParmException
   {
      parseFontModeDebug.entry();
      // Matching ignores case, so "map" selects MAP.
      setFontMode(FontModeEnum.fromString(str));
      parseFontModeDebug.exit();
   }

   /**
    **********************************************************************
    *
    * Returns true if  parameter have its default value.
    *
    * @return true if parameter have its default value.
    * @return false if parameter does not have its default value.
    */
   private boolean isFontModeDefault()
   {
       // The default, MFCT, must stay the same as the default in init() and in fontModeProperty.
       return (fontMode == FontModeEnum.MFCT);
   }
   
   
   
   /**
    **********************************************************************
    *
    * Returns the value of the named parameter.
    *
    * @param name the name of the parameter.
    * @return the value of the parameter as an Object.
    */
   public Object getParmByName(String name)
   {
      Object returnValue = null;
      // Returns fontMode as its label text; a null field value falls through to the parent lookup.
      if (name.equalsIgnoreCase("applicationFile")) {
         returnValue = applicationFile;
      }
      else if (name.equalsIgnoreCase("inputFile")) {
         returnValue = inputFile;
      }
      else if (name.equalsIgnoreCase("outputFile")) {
         returnValue = outputFile;
      }
      else if (name.equalsIgnoreCase("debugConfigFile")) {
         returnValue = debugConfigFile;
      }
      else if (name.equalsIgnoreCase("fontMode")) {
         // Throws NullPointerException if fontMode was set to null.
         returnValue = fontMode.toString();
      }
      if (returnValue == null) {
         returnValue = super.getParmByName(name);
      }
      return returnValue; 
   }

   
   /**
    **********************************************************************
    *
    * Returns parm info for this class.
    *
    * @return parm info for this class.
    */
   public IParmInfo getParmInfo()
   {
      return (parmInfo);
   }

   /**
    **********************************************************************
    *
    * Returns parm info for the named parameter.
    *
    * @param name the name of the parameter.
    * @return parm info for the parameter.
    */
   public PropertyInfo getParmInfoByName(String name)
   {
      PropertyInfo returnValue = null;
      if (name.equalsIgnoreCase("applicationFile")) {
         returnValue = applicationFileProperty;
      }
      else if (name.equalsIgnoreCase("inputFile")) {
         returnValue = inputFileProperty;
      }
      else if (name.equalsIgnoreCase("outputFile")) {
         returnValue = outputFileProperty;
      }
      else if (name.equalsIgnoreCase("debugConfigFile")) {
         returnValue = debugConfigFileProperty;
      }
      else if (name.equalsIgnoreCase("fontMode")) {
          returnValue = fontModeProperty;
       }
      if (returnValue == null) {
         returnValue = super.getParmInfoByName(name);
      }
      return returnValue;
   }

   /**
    **********************************************************************
    *
    * Tests whether this is a standard parameter set.
    *
    * @return true if this is a standard parameter set.
    * @return false if this is not a standard parameter set.
    */
   public boolean isStandardStyle()
   {
      return (false);
   }

   /**
    **********************************************************************
    *
    * Gets a subStyle parameter value based on its name.
    * <p>This class has no subStyles of its own, so the lookup
    * is passed up to the super class.
    *
    * @param name The name of the subStyle parameter.
    * @return the value of the subStyle parameter.
    */
   public ParmHandler getParmObjectByName(String name)
   {
      ParmHandler returnValue = null;
      // This is always true, so every lookup goes to the parent.
      if (returnValue == null) {
         returnValue = super.getParmObjectByName(name);
      }
      return (returnValue);
   }

   public String getParmDefaultNode() {
      return "JobSubmitter";
   }
   
   /**
    **********************************************************************
    *
    * Applies a subStyle parameter value based on its name.
    * <p>This class has no subStyles of its own, so this method
    * just passes it up to the super class.
    *
    * @param name The name of the subStyle parameter.
    * @param parmObject the value of the subStyle parameter.
    */
   public void applyParmObjectByName(String name, ParmHandler parmObject)
      throws ParmException
   {
      super.applyParmObjectByName(name, parmObject);
   }
}
