package com.selverix.d2e.transform.component.pdf.generator.parm;

import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.FileDefListParmHandler;
import com.selverix.d2e.parm.FiledefInfo;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.IntegerParser;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parmdef.parm.ModeEnum;
import com.selverix.d2e.parmdef.parm.ResourceSubEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * Parameter block for streamed output of linearized PDF: a StreamedOutput flag, a BufferSize in
 * kilobytes and an FdTemp file definition, with defaults false, 128 and a fresh "FdTemp" list.
 * Subclasses must keep init, isDefault, equals, clone and the write methods in step when adding
 * fields.
 */
public abstract class StreamedOutputOptionsParmHandler extends ParmHandler
{

   // -----------------------------------------------------------------------
   // Static Variables
   // -----------------------------------------------------------------------
   static final PropertyInfo streamedOutputInfo;
   static
   {
      //-----------------------------------
      // Create the PropertyInfo objects
      //-----------------------------------
      streamedOutputInfo = PropertyInfo.newBoolean("StreamedOutput", 0, 
         "false", "Specifies whether to use streamed output options for linearization.");
   }
   static final PropertyInfo bufferSizeInfo;
   static
   {
      //-----------------------------------
      // Create the PropertyInfo objects
      //-----------------------------------
      bufferSizeInfo = PropertyInfo.newInt("BufferSize", 0, 
         "128", "Specifies the size of the buffer, in kilobytes, for streaming linearized PDF. If "
         +"the size of the output PDF exceeds this number, FdTemp will be used. Otherwise all "
         +"processing will be done in memory.");
   }
   static final FiledefInfo fdTempFiledefInfo
      = new FiledefInfo(ModeEnum.READ_WRITE, ResourceSubEnum.ALLOW, false, "", null);
   static final PropertyInfo fdTempInfo;
   static
   {
      //-----------------------------------
      // Create the PropertyInfo objects
      //-----------------------------------
      fdTempInfo = PropertyInfo.newFileDef("FdTemp", 0, 
         "Sets the path and filename of the temporary file to use for streaming linearized PDF.  "
         +"See \"Setting File Paths\" in the online help.", fdTempFiledefInfo);
   }

   // Trace contexts, one per traced method
   private static final DebugContext initDebug = Debug.getDC(
      "com.selverix.d2e.transform.component.pdf.generator.parm.StreamedOutputOptionsParmHandler.init");
   private static final DebugContext setParmByNameDebug = Debug.getDC(
      "com.selverix.d2e.transform.component.pdf.generator.parm.StreamedOutputOptionsParmHandler.setParmByName");
   private static final DebugContext writeXmlDebug = Debug.getDC(
      "com.selverix.d2e.transform.component.pdf.generator.parm.StreamedOutputOptionsParmHandler.writeXml");
   private static final DebugContext toStringDebug = Debug.getDC(
      "com.selverix.d2e.transform.component.pdf.generator.parm.StreamedOutputOptionsParmHandler.toString");
   private static final DebugContext cloneDebug = Debug.getDC(
      "com.selverix.d2e.transform.component.pdf.generator.parm.StreamedOutputOptionsParmHandler.clone");
   private static final DebugContext getStreamedOutputDebug = Debug.getDC(
      "com.selverix.d2e.transform.component.pdf.generator.parm.StreamedOutputOptionsParmHandler.getStreamedOutput");
   private static final DebugContext setStreamedOutputDebug = Debug.getDC(
      "com.selverix.d2e.transform.component.pdf.generator.parm.StreamedOutputOptionsParmHandler.setStreamedOutput");
   private static final DebugContext parseStreamedOutputDebug = Debug.getDC(
      "com.selverix.d2e.transform.component.pdf.generator.parm.StreamedOutputOptionsParmHandler.parseStreamedOutput");
   private static final DebugContext getBufferSizeDebug = Debug.getDC(
      "com.selverix.d2e.transform.component.pdf.generator.parm.StreamedOutputOptionsParmHandler.getBufferSize");
   private static final DebugContext setBufferSizeDebug = Debug.getDC(
      "com.selverix.d2e.transform.component.pdf.generator.parm.StreamedOutputOptionsParmHandler.setBufferSize");
   private static final DebugContext parseBufferSizeDebug = Debug.getDC(
      "com.selverix.d2e.transform.component.pdf.generator.parm.StreamedOutputOptionsParmHandler.parseBufferSize");
   private static final DebugContext getFdTempDebug = Debug.getDC(
      "com.selverix.d2e.transform.component.pdf.generator.parm.StreamedOutputOptionsParmHandler.getFdTemp");
   private static final DebugContext setFdTempDebug = Debug.getDC(
      "com.selverix.d2e.transform.component.pdf.generator.parm.StreamedOutputOptionsParmHandler.setFdTemp");
   // attsOnManyLinesTips is used throughout this class to set attributes to be written on many lines
   private static final WritingTips attsOnManyLinesTips = WritingTips.ATTS_ON_MANY_LINES;

   // -----------------------------------------------------------------------
   // Member Variables
   // -----------------------------------------------------------------------
   protected boolean streamedOutput;
   protected int bufferSize;
   protected FileDefList fdTemp;

   public static final StreamedOutputOptionsInfo parmInfo = new StreamedOutputOptionsInfo();

   // -----------------------------------------------------------------------
   // Constructors
   // -----------------------------------------------------------------------

   /**
    * Class default constructor.
    */
   public StreamedOutputOptionsParmHandler()
   {
      init();
   }

   // -----------------------------------------------------------------------
   // Init Method
   // -----------------------------------------------------------------------
   /**
    * Initialize this object.
    * All member variables are given initial values.
    */
   public void init()
   {
      initDebug.entry();

      // Call the super class
      super.init();

      // Set up local data
      streamedOutput = false;
      // Must match the "128" default in bufferSizeInfo, the lower bound in setBufferSize and the
      // test in isBufferSizeDefault; changing one alone makes a default-valued object report
      // itself as non-default or fail range checks.
      bufferSize = 128;
      // A new list per instance, so two handlers never share the same FdTemp object; clone keeps
      // that rule by copying it.
      fdTemp = new FileDefList("FdTemp");

      initDebug.exit();
   }

   // -----------------------------------------------------------------------
   // Set parameter by name Method
   // -----------------------------------------------------------------------
   /**
    * Set a parameter using its name and string value.
    * This method converts the string to the appropriate data type
    * and performs range checks on the value.
    *
    * @param name the name of the property
    * @param value the string format value
    *
    * @throws ParmException if a parse or range error occurs
    */
   public void setParmByName(String name, String value) throws ParmException
   {
      setParmByNameDebug.entry();
      if (setParmByNameDebug.isEnabled(5))
         setParmByNameDebug.log(5, "name=" + name + " : value=" + value);

      // Names match case-insensitively, so "bufferSize" and "BUFFERSIZE" both reach
      // parseBufferSize. FdTemp is not handled here; it is an object property and is set through
      // applyParmObjectByName. Unknown names fall through to the super class, which decides how
      // they are reported.
      if (name.equalsIgnoreCase("StreamedOutput"))
         parseStreamedOutput(value);
      else if (name.equalsIgnoreCase("BufferSize"))
         parseBufferSize(value);
      else
         super.setParmByName(name, value);

      setParmByNameDebug.exit();
   }

   // -----------------------------------------------------------------------
   // Write Method
   // -----------------------------------------------------------------------
   /**
    * Write this object in XML format
    *
    * @param writer this is the Parm Object Writer where plug in properties 
    *               are written
    *
    * @param withClass true to write the class name
    * @param node  the name to write for this object. Passing in an empty string
    *              means use getParmDefaultNode().
    */
   public void toWriter(IParmObjectWriter writer, boolean withClass, String node) throws IOException
   {
      // Null and empty node both mean the default element name "StreamedOutputOptions".
      node = ((node != null) && (node.length() != 0)) ? node : getParmDefaultNode();
      writer.setWritingTips(attsOnManyLinesTips);

   //-----------------------------------
   // Write this element to the writer
   //-----------------------------------
   // Write the "start tag" to the writer
   if (withClass)
      writer.startElement(node, getClass().getName());
   else
      writer.startElement(node);

   // Primitives go before objects because they are written as attributes of the start tag; once a
   // child element is written, attributes can no longer be added.
   writePrimatives(writer);
   writeObjects(writer);

   // write the "end tag" to the writer
   writer.endElement(node);
}
   
   // -----------------------------------------------------------------------
   // Write Primatives Method
   // -----------------------------------------------------------------------
   /**
    * Write out the primative items for the object.
    * 
    * @param writer the Parm Object Writer interface.
    *
    */
   protected void writePrimatives(IParmObjectWriter writer) throws IOException
   {
      boolean writeDefaults = writer.wantsDefaults();
      //-----------------------------------
      // Write each parameter to the writer
      //-----------------------------------
      // Write StreamedOutput
      if (writeDefaults || !isStreamedOutputDefault())
      {
         // Concatenation gives the text "true" or "false", the same form getParmByName returns.
         String strStreamedOutput = getStreamedOutput() + "";
         writer.writePrimativeAsAttribute("streamedOutput", strStreamedOutput);
      }
      // Write BufferSize
      if (writeDefaults || !isBufferSizeDefault())
      {
         String strBufferSize = Integer.toString(getBufferSize());
         writer.writePrimativeAsAttribute("bufferSize", strBufferSize);
      }

      // Super's primitives are written after this class's own, so they appear later in the
      // attribute list.
      super.writePrimatives(writer);
   }

   // -----------------------------------------------------------------------
   // Write Objects Method
   // -----------------------------------------------------------------------
   /**
    * Write out the object properties
    * 
    * @param writer the Parm Object Writer interface.
    *
    */
   protected void writeObjects(IParmObjectWriter writer) throws IOException
   {
      //-----------------------------------
      // Write each parameter to the writer
      //-----------------------------------
      // Write FdTemp
      boolean writeDefaultObjects = writer.wantsDefaultObjects();
      // The cast assumes the FileDefList held in fdTemp is also a FileDefListParmHandler; a null
      // fdTemp, possible after setFdTemp(null), throws here.
      if (writeDefaultObjects || !((FileDefListParmHandler)getFdTemp()).isDefault())
      {
         getFdTemp().toWriter(writer, false, "fdTemp");
         // Writing fdTemp can change the writer's tips, so they are restored before the super
         // class writes its objects.
         writer.setWritingTips(attsOnManyLinesTips);
      }

      super.writeObjects(writer);
   }

   // -----------------------------------------------------------------------
   // Is Default Method
   // -----------------------------------------------------------------------
   /**
    * @return true if all data members have default values, otherwise false
    */
   public boolean isDefault()
   {
      // Each check mirrors the condition that suppresses writing the field, so a default object
      // writes no attributes or children unless the writer asks for defaults.
      if (!isStreamedOutputDefault())
         return false;
      if (!isBufferSizeDefault())
         return false;
      if (!((FileDefListParmHandler)getFdTemp()).isDefault())
         return false;
      return super.isDefault();
   } // End of isDefault method

   // -----------------------------------------------------------------------
   // Equals Method
   // -----------------------------------------------------------------------
   /**
    * Indicate whether some other object is "equal to" this one.
    * 
    * @param obj the Object to compare this to
    * @return true if the objects are the same, false otherwise
    */
   public boolean equals(Object obj)
   {
      if (obj == null)
         return false;
      if (!(obj instanceof StreamedOutputOptionsParmHandler))
         return false;
      StreamedOutputOptionsParmHandler other = (StreamedOutputOptionsParmHandler)obj;
      // Any subclass instance can compare equal to this class when these three fields and the
      // super fields match.
      if (streamedOutput != other.streamedOutput)
         return false;
      if (bufferSize != other.bufferSize)
         return false;
      // Depends on fdTemp being non-null; the other side's fdTemp may be null and is passed to
      // that equals.
      if (!((FileDefListParmHandler)fdTemp).equals(other.fdTemp))
         return false;
      return super.equals(obj);
   } // End of equals method

   // -----------------------------------------------------------------------
   // toString Method
   // -----------------------------------------------------------------------
   /**
    * Build a report of this object.
    * 
    * @param indentLevel the indent level (number of spaces to add)
    * @return the report as a string
    */
   public String toReportString(int indentLevel)
   {
      StringBuffer out = new StringBuffer();
      toReportString(indentLevel, out);
      return out.toString();
   } // End of toReportString method

   /**
    * Build a report of this object and append it to the specified StringBuffer
    * 
    * @param indentLevel the indent level (number of spaces to add)
    * @param out the buffer to append the report to
    * @return the modified buffer
    */
   public StringBuffer toReportString(int indentLevel, StringBuffer out)
   {
      toStringDebug.entry();
      // StreamedOutput
      fillWithIndentation(out, indentLevel);
      out.append("StreamedOutput = ");
      out.append(getStreamedOutput());
      out.append(LINE_SEPARATOR);
      // BufferSize
      fillWithIndentation(out, indentLevel);
      out.append("BufferSize = ");
      out.append(getBufferSize());
      out.append(LINE_SEPARATOR);
      // FdTemp
      fillWithIndentation(out, indentLevel);
      out.append("FdTemp...");
      out.append(LINE_SEPARATOR);
      ((FileDefListParmHandler)getFdTemp()).toReportString(indentLevel+4, out);
      // Call supers toReportString method
      super.toReportString(indentLevel, out);
      toStringDebug.exit();
      return out;
   } // End of toReportString method

   // -----------------------------------------------------------------------
   // Clone Method
   // -----------------------------------------------------------------------
   /**
    * Create a clone (or deep copy) of this object.
    * 
    * @return the clone of this object
    * @throws CloneNotSupportedException if clones are not supported
    */
   public Object clone() throws CloneNotSupportedException
   {
      cloneDebug.entry();

      //-----------------------------------
      // Create the new object
      //-----------------------------------
      StreamedOutputOptionsParmHandler newObj = (StreamedOutputOptionsParmHandler)super.clone();

      //-----------------------------------
      // Fix up our object references
      //-----------------------------------
      newObj.fdTemp = (FileDefList)((FileDefListParmHandler)fdTemp).clone();
      cloneDebug.exit();
      return newObj;
      } // End of clone method

   // -----------------------------------------------------------------------
   // StreamedOutput property methods
   // -----------------------------------------------------------------------
   /**
    * Get the StreamedOutput.
    * @return the value of the StreamedOutput
    */
   public boolean getStreamedOutput()
   {
      getStreamedOutputDebug.entry();
      boolean tmpStreamedOutput = streamedOutput;
      getStreamedOutputDebug.exit(tmpStreamedOutput);
      return tmpStreamedOutput;
   } // End of getStreamedOutput method

   /**
    * Set the StreamedOutput.
    * @param value the value to set for streamedOutput
    * 
    * @throws ParmException if the value is invalid
    */
   public void setStreamedOutput(boolean value) throws ParmException
   {
      setStreamedOutputDebug.entry();
      if (setStreamedOutputDebug.isEnabled(5))
         setStreamedOutputDebug.log(5, "value = " + value);
      streamedOutput = value;
      setStreamedOutputDebug.exit();
   } // End of setStreamedOutput method

   /**
    * Parse the String to the StreamedOutput value type and call
    * the corresponding set method.
    * @param strVal the value as String from which to parse
    * 
    * @throws ParmException if the value is invalid
    */
   private void parseStreamedOutput(String strVal) throws ParmException
   {
      parseStreamedOutputDebug.entry();
      try
      {
         setStreamedOutput(BooleanParser.parseBoolean(strVal));
      }
      catch (NumberFormatException nfe)
      {
         // Only a NumberFormatException from BooleanParser is turned into an INVALID_BOOLEAN
         // message naming the raw text; a ParmException from setStreamedOutput passes through
         // unchanged.
         throw new ParmException (new ParmMessage(ParmMessageID.INVALID_BOOLEAN,
               "StreamedOutput", strVal));
      }
      parseStreamedOutputDebug.exit();
   } // End of parseStreamedOutput method

   /**
    * Is this item set with its default value?
    */
   private boolean isStreamedOutputDefault()
   {
      return !streamedOutput;
   } // End of isStreamedOutputDefault method

   // -----------------------------------------------------------------------
   // BufferSize property methods
   // -----------------------------------------------------------------------
   /**
    * Get the BufferSize.
    * @return the value of the BufferSize
    */
   public int getBufferSize()
   {
      getBufferSizeDebug.entry();
      int tmpBufferSize = bufferSize;
      getBufferSizeDebug.exit(tmpBufferSize);
      return tmpBufferSize;
   } // End of getBufferSize method

   /**
    * Set the BufferSize.
    * @param value the value to set for bufferSize
    * 
    * @throws ParmException if the value is invalid
    */
   public void setBufferSize(int value) throws ParmException
   {
      setBufferSizeDebug.entry();
      if (setBufferSizeDebug.isEnabled(5))
         setBufferSizeDebug.log(5, "value = " + value);
      // Range check 128 and 1048576
      if ((value < 128) || (value > 1048576))
      {
         throw new ParmException(new ParmMessage(ParmMessageID.INVALID_MINMAX, "BufferSize", 
                                                 new Integer(value), new Integer(128), new Integer(1048576)));
      }
      bufferSize = value;
      setBufferSizeDebug.exit();
   } // End of setBufferSize method

   /**
    * Parse the String to the BufferSize value type and call
    * the corresponding set method.
    * @param strVal the value as String from which to parse
    * 
    * @throws ParmException if the value is invalid
    */
   private void parseBufferSize(String strVal) throws ParmException
   {
      parseBufferSizeDebug.entry();
      try
      {
         // A non-numeric string becomes INVALID_INT, while a number out of range becomes
         // INVALID_MINMAX from setBufferSize; e.g. "abc" gives the first, "64" the second.
         setBufferSize(IntegerParser.parseInt(strVal));
      }
      catch (NumberFormatException nfe)
      {
         throw new ParmException (new ParmMessage(ParmMessageID.INVALID_INT,
               "BufferSize", strVal));
      }
      parseBufferSizeDebug.exit();
   } // End of parseBufferSize method

   /**
    * Is this item set with its default value?
    */
   private boolean isBufferSizeDefault()
   {
      return (bufferSize == 128);
   } // End of isBufferSizeDefault method

   // -----------------------------------------------------------------------
   // FdTemp property methods
   // -----------------------------------------------------------------------
   /**
    * Get the FdTemp.
    * @return the value of the FdTemp
    */
   public FileDefList getFdTemp()
   {
      getFdTempDebug.entry();
      FileDefList tmpFdTemp = fdTemp;
      getFdTempDebug.exit(tmpFdTemp);
      return tmpFdTemp;
   } // End of getFdTemp method

   /**
    * Set the FdTemp.
    * @param value the value to set for fdTemp
    * 
    * @throws ParmException if the value is invalid
    */
   public void setFdTemp(FileDefList value) throws ParmException
   {
      setFdTempDebug.entry();
      if (setFdTempDebug.isEnabled(5))
         setFdTempDebug.log(5, "value = " + value);
      // No check is made, so null can be stored; later calls that cast or query fdTemp would then
      // throw.
      fdTemp = value;
      setFdTempDebug.exit();
   } // End of setFdTemp method

   // -----------------------------------------------------------------------
   // Get parameter by name Method
   // -----------------------------------------------------------------------
   /**
    * Get a parameter using its name.
    *
    * @param name the name of the property
    *
    */
   public Object getParmByName(String name)
   {
      // Get local string to return
      Object returnVal = null;

      // Values are returned as strings; fdTemp is reached through getParmObjectByName and gives
      // null here unless the super class handles the name.
      if (name.equalsIgnoreCase("streamedOutput"))
         returnVal = streamedOutput + "";
      else if (name.equalsIgnoreCase("bufferSize"))
         returnVal = bufferSize + "";
      //---------------------------------
      // Call super class to get return string from base class
      //---------------------------------
      if (returnVal == null)
         returnVal = super.getParmByName(name);
      return returnVal;
   } // End of getParmByName method

   // -----------------------------------------------------------------------
   // GetParmInfo Method
   // -----------------------------------------------------------------------
   /**
    * Get the ParmInfo block for this object.
    * @return a ParmInfo object reference
    */
   public IParmInfo getParmInfo()
   {
      return parmInfo;
   } // End of getParmInfo method

   // -----------------------------------------------------------------------
   // GetParmInfo by name Method
   // -----------------------------------------------------------------------
   /**
    * Get the PropertyInfo block for a parm specified by name.
    * @param name the name of the property
    * @return a PropertyInfo object reference
    */
   public PropertyInfo getParmInfoByName(String name)
   {
      // Get local PropertyInfo to return
      PropertyInfo returnVal = null;

      // Returns null only when neither this class nor the super class knows the name.
      if (name.equalsIgnoreCase("streamedOutput"))
         returnVal = streamedOutputInfo;
      else if (name.equalsIgnoreCase("bufferSize"))
         returnVal = bufferSizeInfo;
      else if (name.equalsIgnoreCase("fdTemp"))
         returnVal = fdTempInfo;
      //---------------------------------
      // Call super class to get return string from base class
      //---------------------------------
      if (returnVal == null)
         returnVal = super.getParmInfoByName(name);
      return returnVal;
   } // End of getParmInfoByName method

   // -----------------------------------------------------------------------
   // isStandardStyle method
   // -----------------------------------------------------------------------
   public boolean isStandardStyle()
   {
      return true;
   } // End of isStandardStyle method

   // -----------------------------------------------------------------------
   // getParmObject by name Method
   // -----------------------------------------------------------------------
   /**
    * Get the ParmHandler block for a parm specified by name.
    * @param name the name of the property
    * @return a ParmHandler object reference
    */
   public ParmHandler getParmObjectByName(String name)
   {
      // Get local ParmHandler to return
      ParmHandler returnVal = null;

      // Cast relies on the stored FileDefList also being a ParmHandler.
      if (name.equalsIgnoreCase("fdTemp"))
         returnVal = (ParmHandler)fdTemp;
      //---------------------------------
      // Call super class to get return string from base class
      //---------------------------------
      if (returnVal == null)
         returnVal = super.getParmObjectByName(name);
      return returnVal;
   } // End of getParmObjectByName method

   // -----------------------------------------------------------------------
   // applyParmObjectByName Method
   // -----------------------------------------------------------------------
   /**
    * Apply the ParmHandler block for a parm specified by name.
    * @param name the name of the property
    * @param parm the ParmHandler object to apply
    * 
    * @throws ParmException if the setting of the value fails
    */
   public void applyParmObjectByName(String name, ParmHandler parm) throws ParmException
   {
      // A parm that is not a FileDefList causes a ClassCastException here, not a ParmException.
      if (name.equalsIgnoreCase("fdTemp"))
         setFdTemp((FileDefList)parm);
   else
      super.applyParmObjectByName(name, parm);

}
   // -----------------------------------------------------------------------
   // Utility Methods
   // -----------------------------------------------------------------------
   /**
    * Return the default name to use when writing this element
    *
    * @return "StreamedOutputOptions"
    */
   public String getParmDefaultNode()
   {
      return "StreamedOutputOptions";
   } // End of getParmDefaultNode method
   
} // End of class
