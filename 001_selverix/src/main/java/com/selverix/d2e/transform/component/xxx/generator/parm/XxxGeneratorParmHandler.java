/*
 * Holds the three XxxGenerator parameters: the FdOutput file definitions, the NoTranslate flag and
 * the Tuning sub-object. It exposes them to the generic parameter framework through
 * case-insensitive name lookup, and any name not matched here falls through to ParmHandler. The
 * same three fields feed default detection, equality, cloning, report text and element/attribute
 * serialisation; each of these handles its own fields first and then defers to the base class. A
 * field counts as default when NoTranslate is false and each sub-object reports isDefault, and
 * serialisation writes only non-default values unless the writer asks for defaults.
 */
package com.selverix.d2e.transform.component.xxx.generator.parm;

import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.FileDefListParmHandler;
import com.selverix.d2e.parm.FiledefInfo;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parmdef.parm.ModeEnum;
import com.selverix.d2e.parmdef.parm.ResourceSubEnum;
import com.selverix.d2e.transform.common.parm.DefaultingTuningParmHandler;
import com.selverix.d2e.transform.common.parm.TuningParmHandler;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * Contains the parameters for the XxxGenerator.
 * <P>
 * @see ParmHandler
 */

public abstract class XxxGeneratorParmHandler extends ParmHandler
{
    /**
     * Describes the FdOutput file definition for the framework; its only use is fdOutputProperty
     * below.
     */
    static final FiledefInfo fdOutputInfo =
    new FiledefInfo( ModeEnum.READ_WRITE, ResourceSubEnum.ALLOW, false, "", null );

    static final PropertyInfo fdOutputProperty =
    PropertyInfo.newFileDef("FdOutput", 0, "The destination for the generated document(s).", fdOutputInfo);
    /**
     * The default text "false" matches both init() and isNoTranslateDefault.
     */
    static final PropertyInfo noTranslateProperty =
    PropertyInfo.newBoolean("NoTranslate", 0, "false", "");
    /**
     * The tuning type is named by a fully qualified string, so renaming or moving
     * DefaultingTuningParmHandler requires updating this literal.
     */
    static final PropertyInfo tuningProperty =
    PropertyInfo.newObject("Tuning", 0,
                           "com.selverix.d2e.transform.common.parm.DefaultingTuningParmHandler", "Sets tuning parameters for the generator.");

    private static final DebugContext initDebug = Debug.getDC("com.selverix.d2e.transform.component.xxx.generator.parm.XxxGeneratorParmHandler.init");
    private static final DebugContext setParmByNameDebug = Debug.getDC("com.selverix.d2e.transform.component.xxx.generator.parm.XxxGeneratorParmHandler.setParmByName");
    private static final DebugContext writeXmlDebug = Debug.getDC("com.selverix.d2e.transform.component.xxx.generator.parm.XxxGeneratorParmHandler.writeXml");
    private static final DebugContext toStringDebug = Debug.getDC("com.selverix.d2e.transform.component.xxx.generator.parm.XxxGeneratorParmHandler.toString");
    private static final DebugContext cloneDebug = Debug.getDC("com.selverix.d2e.transform.component.xxx.generator.parm.XxxGeneratorParmHandler.clone");
    private static final DebugContext getFdOutputDebug =  Debug.getDC("com.selverix.d2e.transform.component.xxx.generator.parm.XxxGeneratorParmHandler.getFdOutput");
    private static final DebugContext setFdOutputDebug =  Debug.getDC("com.selverix.d2e.transform.component.xxx.generator.parm.XxxGeneratorParmHandler.setFdOutput");
    private static final DebugContext getNoTranslateDebug =  Debug.getDC("com.selverix.d2e.transform.component.xxx.generator.parm.XxxGeneratorParmHandler.getNoTranslate");
    private static final DebugContext setNoTranslateDebug =  Debug.getDC("com.selverix.d2e.transform.component.xxx.generator.parm.XxxGeneratorParmHandler.setNoTranslate");
    private static final DebugContext parseNoTranslateDebug =  Debug.getDC("com.selverix.d2e.transform.component.xxx.generator.parm.XxxGeneratorParmHandler.parseNoTranslate");
    private static final DebugContext getTuningDebug =  Debug.getDC("com.selverix.d2e.transform.component.xxx.generator.parm.XxxGeneratorParmHandler.getTuning");
    private static final DebugContext setTuningDebug =  Debug.getDC("com.selverix.d2e.transform.component.xxx.generator.parm.XxxGeneratorParmHandler.setTuning");

    /**
     * Reapplied after each child object is written, because a child's own toWriter may change the
     * writer's tips, just as this class's toWriter sets them.
     */
    private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

    protected FileDefList fdOutput;
    protected boolean noTranslate;
    /**
     * Field initialisers run after super() and before the constructor body calls init(), so init()
     * finds tuning non-null and resets it.
     */
    protected DefaultingTuningParmHandler tuning = new DefaultingTuningParmHandler();

   /**
    * Constructs a XxxGeneratorParmHandler with defaults.
    */
   public XxxGeneratorParmHandler()
   {
      super();
      init();
   }

   //---------------------------------------------

   public void init()
   {
      initDebug.entry();

      super.init();
      // A fresh FileDefList replaces the old one instead of clearing it, so a list obtained
      // earlier through getFdOutput is no longer the one held here.
      fdOutput = new FileDefList("FdOutput");
      noTranslate = false;

      // Tuning can be null after setTuning(null); otherwise it is reset in place rather than
      // replaced.
      if (tuning != null)
         tuning.init();

      initDebug.exit();
    }

   //---------------------------------------------

   public void setParmByName(String parmName, String value) throws ParmException
   {
      setParmByNameDebug.entry();

      if (setParmByNameDebug.isEnabled(5))
         setParmByNameDebug.log(5, new StringBuffer().append("name=").append(parmName).append(" : value=").append(value).toString());

      // NoTranslate is the only name parsed from text here. FdOutput and Tuning are objects, set
      // through applyParmObjectByName, and every other name goes to the base class.
      if ( parmName.equalsIgnoreCase( "NoTranslate" ) )
         // "NoTranslate" has a default value.
         parseNoTranslate ( value );
      else
         super.setParmByName(parmName, value);

      setParmByNameDebug.exit();
   }

   //---------------------------------------------

   /**
    * Writes the parms to a writer.
    * @throws IOException 
    */
   
   public void toWriter(IParmObjectWriter writer, boolean writeClassName, String name)
           throws IOException
   {
       // Set the node name for this parmhandler.
       String nodeName =  (name == null || name.length() == 0) ? getParmDefaultNode() : name;

       // Tips are set before the start element so that this element's attributes are laid out with
       // them.
       writer.setWritingTips(writingTips);

       // Open the tag for this parmhandler.
       if (writeClassName)
           writer.startElement( nodeName,  this.getClass().getName() );
       else
           writer.startElement( nodeName );

       // Write the child elements for this object.
	   writePrimatives(writer);
	   // Primitives, which are written as attributes, go out before child objects, matching the
	   // start-element, children, end-element sequence.
	   writeObjects(writer);

       writer.endElement( nodeName );
   }
   
   /**
    * Writes the primatives to a writer.
    * @throws IOException 
    */
   
   protected void writePrimatives(IParmObjectWriter writer) throws IOException
   {
       // NoTranslate is written only when it is true or the writer wants defaults, as the string
       // "true" or "false".
       if ((writer.wantsDefaults()) ||  (isNoTranslateDefault() == false))
           writer.writePrimativeAsAttribute("noTranslate", "" + isNoTranslate());

	   super.writePrimatives(writer);
   }

   /**
    * Writes the objects to a writer.
    * @throws IOException 
    */
   
   protected void writeObjects(IParmObjectWriter writer) throws IOException
   {
       boolean wantsDefaults = writer.wantsDefaultObjects();
       
       // Object defaults use wantsDefaultObjects, a separate switch from the wantsDefaults used
       // for primitives. The cast requires fdOutput to be a FileDefListParmHandler.
       if (wantsDefaults || (! ((FileDefListParmHandler)getFdOutput()).isDefault()) )
       {
           getFdOutput().toWriter(writer, false, "fdOutput");
           writer.setWritingTips(writingTips);
       }
       // A null tuning is skipped entirely, with no element written.
       if ( tuning != null )
       {
           if (wantsDefaults || (! ((TuningParmHandler)getTuning()).isDefault()) )
           {
               writeObject(writer, getTuning(), false, "tuning");
               writer.setWritingTips(writingTips);
           }
       }
	   // Base-class objects are written after this class's own children.
	   super.writeObjects(writer);
   }
   
   /**
    * Returns whether this object is using all default values.
    * @return true if this object is using all default values,
    *  otherwise false
    */
   public boolean isDefault()
   {
      // Returns false at the first non-default field. A null tuning counts as default for that
      // field.
      if ( ! isNoTranslateDefault() )
         return false;
      if (! ((FileDefListParmHandler)getFdOutput()).isDefault() )
         return false;
      if (tuning != null)
         if (!((TuningParmHandler)getTuning()).isDefault())
            return false;
      return super.isDefault();
   }

   public boolean equals(Object otherObj)
   {
      if (otherObj == null)
         return false;

      // instanceof lets subclasses such as XxxGeneratorParameters compare against this type.
      if (!(otherObj instanceof XxxGeneratorParmHandler))
         return false;

      XxxGeneratorParmHandler otherParmHandler =
         (XxxGeneratorParmHandler) otherObj;

      // Unlike isDefault, equals does not guard for null fdOutput; it is assumed
      // non-null here. A null tuning equals only another null tuning.
      if (!((FileDefListParmHandler)fdOutput).equals(otherParmHandler.fdOutput))
         return false;
      if (noTranslate != otherParmHandler.noTranslate)
         return false;
      if (tuning == null ? otherParmHandler.tuning != null
                         : !((TuningParmHandler)tuning).equals(otherParmHandler.tuning))
         return false;

      // Base-class fields are compared only after every field here matches.
      return super.equals(otherObj);
   }

   public String toReportString(int startColumn)
   {
      // Convenience form that starts a new buffer and returns its text.
      return toReportString(startColumn, new StringBuffer()).toString();
   }

   public StringBuffer toReportString(int startColumn, StringBuffer sb)
   {
      toStringDebug.entry();

      // At startColumn 2, the output has a "  FdOutput..." heading with its report indented to
      // column 6, then "  NoTranslate = false", then "  Tuning..." with the tuning report at
      // column 6. Nested reports sit 4 columns deeper than their heading.
      fillWithIndentation(sb, startColumn);
      sb.append("FdOutput...").append(LINE_SEPARATOR);
         ((FileDefListParmHandler)getFdOutput()).toReportString(startColumn + 4, sb);
      sb.append(LINE_SEPARATOR);

      fillWithIndentation(sb, startColumn);
      sb.append("NoTranslate = ").append(isNoTranslate());

      sb.append(LINE_SEPARATOR);

      fillWithIndentation(sb, startColumn);
      if (tuning != null) {
         sb.append("Tuning...").append(LINE_SEPARATOR);
            ((TuningParmHandler)getTuning()).toReportString(startColumn + 4, sb);
      }
      else
         sb.append("Tuning = null");
      // The base report continues in the same buffer directly after the tuning section.
      super.toReportString(startColumn, sb);

      toStringDebug.exit();
      return sb;
   }

   public Object clone() throws CloneNotSupportedException
   {
      cloneDebug.entry();

      // fdOutput and tuning are then replaced with clones of the sub-objects, so the copy does not
      // carry the references super.clone would leave. A null tuning stays null in the copy.
      XxxGeneratorParmHandler copy = (XxxGeneratorParmHandler) super.clone();

      copy.fdOutput = (FileDefList)
                      ((FileDefListParmHandler)fdOutput).clone();

      if ( tuning != null )
         copy.tuning = (DefaultingTuningParmHandler) ((TuningParmHandler)tuning).clone();

      cloneDebug.exit();
      return copy;
   }

   // Getters and Setters
   //---------------------------------------------

   public FileDefList getFdOutput()
   {
      getFdOutputDebug.entry();
      // Returns the live list, so a caller's changes alter this handler.
      FileDefList rc = fdOutput;
      getFdOutputDebug.exit(rc);
      return rc;
   }

   public void setFdOutput(FileDefList value) throws ParmException
   {
      setFdOutputDebug.entry();

      if (setFdOutputDebug.isEnabled(5))
         setFdOutputDebug.log(5, new StringBuffer().append("value = ").append(value).toString());

      // Stores the reference as given, with no copy or validation, and null is accepted.
      fdOutput = value;

      setFdOutputDebug.exit();
   }

   public boolean isNoTranslate()
   {
      getNoTranslateDebug.entry();
      boolean rc = noTranslate;
      getNoTranslateDebug.exit(rc);
      return rc;
   }

   public void setNoTranslate(boolean value) throws ParmException
   {
      setNoTranslateDebug.entry();

      if (setNoTranslateDebug.isEnabled(5))
         setNoTranslateDebug.log(5, new StringBuffer().append("value = ").append(value).toString());

      noTranslate = value;

      setNoTranslateDebug.exit();
   }

   
   private void parseNoTranslate(String value) throws ParmException
   {
      parseNoTranslateDebug.entry();

      try
      {
         // A NumberFormatException from BooleanParser becomes a ParmException with
         // INVALID_BOOLEAN, naming the parameter and the rejected text. On that path noTranslate
         // keeps its previous value.
         setNoTranslate(BooleanParser.parseBoolean(value));
      }
      catch (NumberFormatException e)
      {
         throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN, "NoTranslate", value));
      }
      parseNoTranslateDebug.exit();
   }

   /**
    * The default is false, so only true counts as non-default.
    */
   private boolean isNoTranslateDefault()
   {
      // Does this boolean have the default value?
      return ! noTranslate;
   }

   public DefaultingTuningParmHandler getTuning()
   {
      getTuningDebug.entry();
      DefaultingTuningParmHandler rc = tuning;
      getTuningDebug.exit(rc);
      return rc;
   }

   public void setTuning(DefaultingTuningParmHandler value)
   {
      setTuningDebug.entry();

      tuning = value;

      setTuningDebug.exit(tuning);
   }

   public Object getParmByName(String name)
   {
      Object value = null;
      // For "NOTRANSLATE" or "noTranslate" this returns the string "false" by default. FdOutput is
      // not handled here and falls to the base lookup.
      if ( name.equalsIgnoreCase("noTranslate") )
         value = noTranslate + "";   // Convert boolean to String
      else if ( name.equalsIgnoreCase("tuning") )
         value = tuning;

      // A null tuning also falls through to the base lookup, as does any unmatched name.
      if ( value == null )
         value = super.getParmByName(name);

      return value;
   }

   public IParmInfo getParmInfo()
   {
      // Every handler returns the same static descriptor object.
      return parmInfo;
   }

   public PropertyInfo getParmInfoByName(String name)
   {
      PropertyInfo info = null;
      // Matching ignores case, so "FdOutput" and "fdoutput" both find fdOutputProperty.
      if ( name.equalsIgnoreCase("fdOutput") )
         info = fdOutputProperty;
      else if ( name.equalsIgnoreCase("noTranslate") )
         info = noTranslateProperty;
      else if ( name.equalsIgnoreCase("tuning") )
         info = tuningProperty;

      if ( info == null )
         info = super.getParmInfoByName(name);

      return info;
   }

   public boolean isStandardStyle()
   {
      return true;
   }

   public ParmHandler getParmObjectByName(String name)
   {
      // fdOutput and tuning are returned live, not copied. The final cast covers whatever the base
      // lookup returns.
      Object value = null;
      if ( name.equalsIgnoreCase("fdOutput") )
         value = fdOutput;
      else if ( name.equalsIgnoreCase("tuning") )
         value = tuning;

      if ( value == null )
         value = super.getParmObjectByName(name);

      return (ParmHandler) value;
   }

   public void applyParmObjectByName(String name, ParmHandler value)
   throws ParmException
   {
     // The casts throw ClassCastException if the value is not the expected handler type for that
     // name.
     if ( name.equalsIgnoreCase("fdOutput") )
         setFdOutput((FileDefList) value);
      else if ( name.equalsIgnoreCase("tuning") )
         setTuning((DefaultingTuningParmHandler) value);
      else
         super.applyParmObjectByName(name, value);
   }

    //--------------------------------------------------------------------

    /** Returns the default node name specific to this object.
     *   @return the default node name
    */

    public String getParmDefaultNode()
    {
        // toWriter uses this node name when it is given a null or empty name.
        return "XxxGenerator";
    }

   /**
    * It uses fdOutputProperty, noTranslateProperty and tuningProperty, which are declared and
    * initialised earlier in this class.
    */
   public static final XxxGeneratorParmInfo parmInfo = new XxxGeneratorParmInfo();
}
