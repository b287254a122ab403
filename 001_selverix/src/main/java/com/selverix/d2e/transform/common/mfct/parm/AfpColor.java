/*
 * Holds a parameter object with two properties: an integer id limited to 0 through 16, and a
 * free-text color name, which init resets to 0 and "". Text input arrives through setParmByName,
 * which matches property names case-insensitively and sends the value through a parse method to
 * the setter that checks it; any other name goes on to ParmHandler. For output, toWriter opens an
 * element, writes each property as an attribute only when it differs from its default or the
 * writer asks for defaults, and then lets the superclass add its own attributes and child objects.
 * isDefault, equals, toReportString and clone each handle the two fields first and then defer to
 * ParmHandler for inherited state.
 */
package com.selverix.d2e.transform.common.mfct.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.IntegerParser;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

public abstract class AfpColor extends ParmHandler
{

   /**
    * Property descriptors that getParmInfoByName returns for the two properties, matched
    * case-insensitively.
    */
   static final PropertyInfo AFPCOLORID_INFO = PropertyInfo.newInt("Afpcolorid", 0, "0", "The afp color id");
   static final PropertyInfo COLORNAME_INFO = PropertyInfo.newString("Colorname", 0, "", "The color name defined in ColorTable", StringTypeEnum.ANY);

   /**
    * One debug context per traced method; each method brackets its work with entry and exit, and
    * builds its level-5 log text only after isEnabled(5) confirms the text will be used, so the
    * string concatenation is skipped when tracing is off.
    */
   private static final DebugContext initDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpColorParmHandler.init");
   private static final DebugContext setParmByNameDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpColorParmHandler.setParmByName");
   private static final DebugContext writeXmlDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpColorParmHandler.writeXml");
   private static final DebugContext toStringDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpColorParmHandler.toString");
   private static final DebugContext cloneDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpColorParmHandler.clone");
   private static final DebugContext getAfpcolorIdDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpColorParmHandler.getAfpcolorid");
   private static final DebugContext setAfpcolorIdDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpColorParmHandler.setAfpcolorid");
   private static final DebugContext parseAfpcolorIdDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpColorParmHandler.parseAfpcolorid");
   private static final DebugContext getColornameDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpColorParmHandler.getColorname");
   private static final DebugContext setColornameDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpColorParmHandler.setColorname");
   private static final DebugContext parseColornameDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpColorParmHandler.parseColorname");

   
   public static final String TYPE_NAME = "afpcolor";

   /**
    * Applied to the writer in toWriter before the element is started.
    */
   private static final WritingTips writingTips = WritingTips.ATTS_ON_ONE_LINE;

   /**
    * Within 0..16 whenever it is set through setAfpcolorId; init resets it to 0, which is also the
    * value treated as the default.
    */
   protected int afpcolorId;
   /**
    * Set to "" by init; the empty string is the default that writePrimatives and isDefault test
    * for.
    */
   protected String colorname;

   /**
    * Single shared descriptor that getParmInfo returns for every instance.
    */
   public static final AfpColorParmInfo PARM_INFO = new AfpColorParmInfo();

   public AfpColor()
   {
      // Runs init so both fields hold their defaults before any setter is used.
      init();
   }

   /**
    * Resets inherited state through super.init first, then this class's two fields; calling it
    * again later returns an instance to its defaults.
    */
   public void init()
   {
      initDc.entry();
      super.init();
      afpcolorId = 0;
      colorname = "";
      initDc.exit();
   }

   public void setParmByName(String name, String value) throws ParmException
   {
      setParmByNameDc.entry();
      if (setParmByNameDc.isEnabled(5))
         setParmByNameDc.log(5, "name=" + name + " : value=" + value);
      // Names match case-insensitively, so "AFPCOLORID" and "afpcolorid" both reach
      // parseAfpcolorId; unknown names go to ParmHandler, which decides how to treat them.
      if (name.equalsIgnoreCase("Afpcolorid"))
         this.parseAfpcolorId(value);
      else if (name.equalsIgnoreCase("Colorname"))
         this.parseColorname(value);
      else
         super.setParmByName(name, value);
      setParmByNameDc.exit();
   }

   // write this object as an element, optionally with its class name as object header
   public void toWriter(IParmObjectWriter writer, boolean withObjHdr, String node)
         throws IOException
   {
      // A null or empty node name falls back to "AfpColor" from getParmDefaultNode.
      if (node == null || node.length() == 0)
         node = getParmDefaultNode();
      writer.setWritingTips(writingTips);
      if (withObjHdr)
         writer.startElement(node, getClass().getName());
      else
         writer.startElement(node);
      // Attributes are written before child objects, and both sit between startElement and
      // endElement for the same node.
      writePrimatives(writer);
      writeObjects(writer);
      writer.endElement(node);
   }

   // write the attributes
   protected void writePrimatives(IParmObjectWriter writer) throws IOException
   {
      boolean wantDefaults = writer.wantsDefaults();

      // Each attribute is skipped when it holds its default unless the writer asks for defaults;
      // e.g. id 0 with name "Red" writes only colorname="Red".
      if (wantDefaults || !isAfpcolorIdZero())
         writer.writePrimativeAsAttribute("afpcolorid", Integer
               .toString(getAfpcolorId()));
      if (wantDefaults || !isColornameEmpty())
         writer.writePrimativeAsAttribute("colorname", getColorname());
      super.writePrimatives(writer);
   }

   protected void writeObjects(IParmObjectWriter writer) throws IOException
   {
      writer.wantsDefaultObjects();
      super.writeObjects(writer);
   }

   /**
    * Uses the same default tests as writePrimatives, so a default instance writes none of its own
    * attributes when defaults are not requested.
    */
   public boolean isDefault()
   {
      if (!isAfpcolorIdZero())
         return false;
      if (!isColornameEmpty())
         return false;
      return super.isDefault();
   }

   public boolean equals(Object obj)
   {
      if (obj == null)
         return false;
      // instanceof accepts any subclass, so instances of two different concrete subclasses with
      // equal fields compare equal whenever ParmHandler.equals also agrees.
      if (!(obj instanceof AfpColor))
         return false;

      AfpColor acc = (AfpColor)obj;

      if (afpcolorId != acc.afpcolorId)
         return false;
      // Compared by content; init guarantees a string to call equals on.
      if (!colorname.equals(acc.colorname))
         return false;

      return super.equals(obj);
   }

   public String toReportString(int ind)
   {
      StringBuffer sb = new StringBuffer();
      return toReportString(ind, sb).toString();
   }

   /**
    * Appends into the caller's buffer and returns it. With id 5 and name Red it adds an indented
    * "Afpcolorid = 5", a line separator, then an indented "Colorname = Red" with no trailing
    * separator, and then whatever ParmHandler appends.
    */
   public StringBuffer toReportString(int ind, StringBuffer sb)
   {
      toStringDc.entry();

      fillWithIndentation(sb, ind);
      sb.append("Afpcolorid = ");
      sb.append(getAfpcolorId());
      sb.append(ParmHandler.LINE_SEPARATOR);
      fillWithIndentation(sb, ind);
      sb.append("Colorname = ");
      sb.append(getColorname());

      super.toReportString(ind, sb);

      toStringDc.exit();
      return sb;

   }

   /*
    * Copy this object and return the copy
    */
   public Object clone() throws java.lang.CloneNotSupportedException
   {
      cloneDc.entry();
      // The superclass copy is enough for this class's fields: the int is copied by value and
      // String is immutable.
      AfpColor copy = (AfpColor)super.clone();
      cloneDc.exit();
      return copy;
   }

   /*
    * getter and setter for afpcolorId
    */

   public int getAfpcolorId()
   {
      getAfpcolorIdDc.entry();
      int returnValue = this.afpcolorId;
      getAfpcolorIdDc.exit(returnValue);
      return returnValue;
   }

   public void setAfpcolorId(int value) throws ParmException
   {
      setAfpcolorIdDc.entry();
      if (setAfpcolorIdDc.isEnabled(5))
         setAfpcolorIdDc.log(5, "value = " + value);

      // Inclusive range: 0 and 16 are stored, while 17 or -1 throws INVALID_MINMAX carrying the
      // value and the bounds 0 and 16, leaving the field unchanged.
      if(value >= 0 && value <= 16){
        this.afpcolorId = value;
        setAfpcolorIdDc.exit();
      }
      else
        throw new ParmException(new ParmMessage(ParmMessageID.INVALID_MINMAX,"Afpcolorid",new Integer(value), new Integer(0), new Integer(16)));
   }

   private void parseAfpcolorId(String value) throws ParmException
   {
      parseAfpcolorIdDc.entry();
      // Report an invalid integer message if the IntegerParser
      // throws a NumberFormatException
      try
      {
         // A non-numeric value becomes INVALID_INT naming Afpcolorid; a number outside 0..16 is
         // rejected inside setAfpcolorId with its range message instead.
         this.setAfpcolorId(IntegerParser.parseInt(value));
      }
      catch (NumberFormatException e)
      {
         throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT, "Afpcolorid", value));
      }
      parseAfpcolorIdDc.exit();
   }

   private boolean isAfpcolorIdZero()
   {
      return (this.afpcolorId == 0);
   }

   /*
    * getter and setter for colorname
    */

   public String getColorname()
   {
      getColornameDc.entry();
      String returnValue = this.colorname;
      getColornameDc.exit(returnValue);
      return returnValue;
   }

   public void setColorname(String value) throws ParmException
   {
      setColornameDc.entry();
      if (setColornameDc.isEnabled(5))
         setColornameDc.log(5, "value = " + value);
      // Any string is stored without checks; parseColorname passes setParmByName input here
      // unchanged.
      this.colorname = value;
      setColornameDc.exit();
   }

   private void parseColorname(String value) throws ParmException
   {
      parseColornameDc.entry();
      this.setColorname(value);
      parseColornameDc.exit();
   }

   private boolean isColornameEmpty()
   {
      return (this.colorname.equals(""));
   }

   // ParmHandler methods

   public Object getParmByName(String name)
   {
      // Returns the id as a decimal String (e.g. 7 gives "7"), so callers see both properties as
      // strings; names matching neither property leave val null and go to the superclass.
      Object val = null;
      if (name.equalsIgnoreCase("afpcolorid"))
         val = "" + this.afpcolorId;
      else if (name.equalsIgnoreCase("colorname"))
         val = this.colorname;
      if (val == null)
         val = super.getParmByName(name);
      return val;
   }

   public IParmInfo getParmInfo()
   {
      return PARM_INFO;
   }

   /**
    * Same case-insensitive matching as getParmByName, with unknown names delegated to ParmHandler.
    */
   public PropertyInfo getParmInfoByName(String name)
   {
      PropertyInfo pi = null;

      if (name.equalsIgnoreCase("afpcolorid"))
         pi = AFPCOLORID_INFO;
      else if (name.equalsIgnoreCase("colorname"))
         pi = COLORNAME_INFO;

      if (pi == null)
         pi = super.getParmInfoByName(name);

      return pi;
   }

   public boolean isStandardStyle()
   {
      return false;
   }

   public ParmHandler getParmObjectByName(String name)
   {
      // This class has no child objects of its own, so every lookup is answered by the superclass.
      ParmHandler ph = null;
      
      if (ph == null)
         ph = super.getParmObjectByName(name);
      
      return ph;
   }

   public void applyParmObjectByName(String name, ParmHandler value) 
   throws ParmException
   {
         // Delegates directly, since this class holds no object-valued properties.
         super.applyParmObjectByName(name, value);
   }

   public String getParmDefaultNode()
   {
      return "AfpColor";
   }
}
