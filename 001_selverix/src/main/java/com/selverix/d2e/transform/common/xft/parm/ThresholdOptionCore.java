/*
 * Holds the nine threshold settings (a kind, several boolean joining flags, a distance mode and
 * two non-negative integer limits) and moves them between three forms: named string parameters,
 * parm XML attributes and an indented text report. Strings come in through setParmByName, which
 * matches the name without regard to case and hands the value to a private parse method. That
 * method converts the text, turns a conversion failure into a ParmException, and then calls the
 * public setter, where range checks live. Output goes through toWriter, which writes only
 * non-default attributes unless the writer asks for defaults. Names this class does not handle are
 * passed to the ParmHandler superclass in every lookup path.
 */
package com.selverix.d2e.transform.common.xft.parm;

import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.IntegerParser;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * Abstract, so a concrete subclass is instantiated. Every method here handles its own fields first
 * and then calls the superclass, so inherited parameters still take part in parsing, writing,
 * default checks and equality.
 */
public abstract class ThresholdOptionCore
   extends ParmHandler
{
   /**
    * Static descriptors returned by getParmInfoByName. Each default string given here must agree
    * with both init and the matching isXxxDefault method. A change to one default needs all three
    * updated, or written output and isDefault will disagree with a freshly built object.
    */
   static final PropertyInfo thresholdTypeInfo = PropertyInfo.newEnum("ThresholdType", 0, new String[] { "WORD", "PHRASE", "PARAGRAPH" }, "com.selverix.d2e.transform.common.xft.parm.OptionKind", "WORD", "");
   static final PropertyInfo enabledInfo = PropertyInfo.newBoolean("Enabled", 0, "false", "");
   static final PropertyInfo fontGrowthInfo = PropertyInfo.newBoolean("FontGrowth", 0, "false", "This option determines if text elements that grow in font\n\t\t  size can be joined.");
   static final PropertyInfo fontChangeInfo = PropertyInfo.newBoolean("FontChange", 0, "false", "This option determines if text elements that have different\n\t\t  fonts can be joined.");
   static final PropertyInfo sizeChangeInfo = PropertyInfo.newBoolean("SizeChange", 0, "false", "This option determines if text elements that have different\n\t\t  font sizes can be joined.");
   static final PropertyInfo oneSpaceInfo = PropertyInfo.newBoolean("OneSpace", 0, "false", "If set to true will make all joined words only have a single\n\t\t  space between them, otherwise they will have the number of spaces that was\n\t\t  calculated between the two words.");
   /**
    * The four listed names belong to RelativeDistanceOption, and "PointOnly" matches the
    * POINT_ONLY value that init assigns.
    */
   static final PropertyInfo relativeDistanceOptionInfo = PropertyInfo.newEnum("RelativeDistanceOption", 0, new String[] { "PointOnly", "PercentOnly", "PointOrPercent", "PointAndPercent" }, "com.selverix.d2e.transform.common.xft.parm.RelativeDistanceOption", "PointOnly", "Determines how the RelativePoints and RelativePercent\n\t\t  parameters will be used to determine if Text Elements join based on their\n\t\t  distance apart.");
   /**
    * The "0" default matches both init and isRelativePointsDefault. The setters reject anything
    * below 0, so the stored value stays in the range 0 to Integer.MAX_VALUE.
    */
   static final PropertyInfo relativePointsInfo = PropertyInfo.newInt("RelativePoints", 0, "0", "The maximum number of Xif Points that another element can be\n\t\t  away from another to be joined.");
   static final PropertyInfo relativePercentInfo = PropertyInfo.newInt("RelativePercent", 0, "0", "Like RelativePoints but the Xif Points values is calculated\n\t\t  from the given Percentage of the Space Character, therefore 150% is calculated\n\t\t  as 1.5 multiplied by the space characters width in Xif Points");

   /**
    * One DebugContext per method is looked up once when the class loads, so entry, exit and log
    * calls pay no lookup cost on each call.
    */
   private static final DebugContext initDebugContext = Debug
         .getDC("com.selverix.d2e.transform.common.xft.parm.XftThresholdOptionParmHandler.init");
   private static final DebugContext setParmByNameDebugContext = Debug
         .getDC("com.selverix.d2e.transform.common.xft.parm.XftThresholdOptionParmHandler.setParmByName");
   private static final DebugContext writeXmlDebugContext = Debug
         .getDC("com.selverix.d2e.transform.common.xft.parm.XftThresholdOptionParmHandler.writeXml");
   private static final DebugContext toStringDebugContext = Debug
         .getDC("com.selverix.d2e.transform.common.xft.parm.XftThresholdOptionParmHandler.toString");
   private static final DebugContext cloneDebugContext = Debug
         .getDC("com.selverix.d2e.transform.common.xft.parm.XftThresholdOptionParmHandler.clone");

   private static final DebugContext getThresholdTypeDebugContext = Debug
         .getDC("com.selverix.d2e.transform.common.xft.parm.XftThresholdOptionParmHandler.getThresholdType");
   private static final DebugContext setThresholdTypeDebugContext = Debug
         .getDC("com.selverix.d2e.transform.common.xft.parm.XftThresholdOptionParmHandler.setThresholdType");
   private static final DebugContext parseThresholdTypeDebugContext = Debug
         .getDC("com.selverix.d2e.transform.common.xft.parm.XftThresholdOptionParmHandler.parseThresholdType");
   private static final DebugContext getEnabledDebugContext = Debug
         .getDC("com.selverix.d2e.transform.common.xft.parm.XftThresholdOptionParmHandler.getEnabled");
   private static final DebugContext setEnabledDebugContext = Debug
         .getDC("com.selverix.d2e.transform.common.xft.parm.XftThresholdOptionParmHandler.setEnabled");
   private static final DebugContext parseEnabledDebugContext = Debug
         .getDC("com.selverix.d2e.transform.common.xft.parm.XftThresholdOptionParmHandler.parseEnabled");
   private static final DebugContext getFontGrowthDebugContext = Debug
         .getDC("com.selverix.d2e.transform.common.xft.parm.XftThresholdOptionParmHandler.getFontGrowth");
   private static final DebugContext setFontGrowthDebugContext = Debug
         .getDC("com.selverix.d2e.transform.common.xft.parm.XftThresholdOptionParmHandler.setFontGrowth");
   private static final DebugContext parseFontGrowthDebugContext = Debug
         .getDC("com.selverix.d2e.transform.common.xft.parm.XftThresholdOptionParmHandler.parseFontGrowth");
   private static final DebugContext getFontChangeDebugContext = Debug
         .getDC("com.selverix.d2e.transform.common.xft.parm.XftThresholdOptionParmHandler.getFontChange");
   private static final DebugContext setFontChangeDebugContext = Debug
         .getDC("com.selverix.d2e.transform.common.xft.parm.XftThresholdOptionParmHandler.setFontChange");
   private static final DebugContext parseFontChangeDebugContext = Debug
         .getDC("com.selverix.d2e.transform.common.xft.parm.XftThresholdOptionParmHandler.parseFontChange");
   private static final DebugContext getSizeChangeDebugContext = Debug
         .getDC("com.selverix.d2e.transform.common.xft.parm.XftThresholdOptionParmHandler.getSizeChange");
   private static final DebugContext setSizeChangeDebugContext = Debug
         .getDC("com.selverix.d2e.transform.common.xft.parm.XftThresholdOptionParmHandler.setSizeChange");
   private static final DebugContext parseSizeChangeDebugContext = Debug
         .getDC("com.selverix.d2e.transform.common.xft.parm.XftThresholdOptionParmHandler.parseSizeChange");
   private static final DebugContext getOneSpaceDebugContext = Debug
         .getDC("com.selverix.d2e.transform.common.xft.parm.XftThresholdOptionParmHandler.getOneSpace");
   private static final DebugContext setOneSpaceDebugContext = Debug
         .getDC("com.selverix.d2e.transform.common.xft.parm.XftThresholdOptionParmHandler.setOneSpace");
   private static final DebugContext parseOneSpaceDebugContext = Debug
         .getDC("com.selverix.d2e.transform.common.xft.parm.XftThresholdOptionParmHandler.parseOneSpace");
   private static final DebugContext getRelativeDistanceOptionDebugContext = Debug
         .getDC("com.selverix.d2e.transform.common.xft.parm.XftThresholdOptionParmHandler.getRelativeDistanceOption");
   private static final DebugContext setRelativeDistanceOptionDebugContext = Debug
         .getDC("com.selverix.d2e.transform.common.xft.parm.XftThresholdOptionParmHandler.setRelativeDistanceOption");
   private static final DebugContext parseRelativeDistanceOptionDebugContext = Debug
         .getDC("com.selverix.d2e.transform.common.xft.parm.XftThresholdOptionParmHandler.parseRelativeDistanceOption");
   private static final DebugContext getRelativePointsDebugContext = Debug
         .getDC("com.selverix.d2e.transform.common.xft.parm.XftThresholdOptionParmHandler.getRelativePoints");
   private static final DebugContext setRelativePointsDebugContext = Debug
         .getDC("com.selverix.d2e.transform.common.xft.parm.XftThresholdOptionParmHandler.setRelativePoints");
   private static final DebugContext parseRelativePointsDebugContext = Debug
         .getDC("com.selverix.d2e.transform.common.xft.parm.XftThresholdOptionParmHandler.parseRelativePoints");
   private static final DebugContext getRelativePercentDebugContext = Debug
         .getDC("com.selverix.d2e.transform.common.xft.parm.XftThresholdOptionParmHandler.getRelativePercent");
   private static final DebugContext setRelativePercentDebugContext = Debug
         .getDC("com.selverix.d2e.transform.common.xft.parm.XftThresholdOptionParmHandler.setRelativePercent");
   private static final DebugContext parseRelativePercentDebugContext = Debug
         .getDC("com.selverix.d2e.transform.common.xft.parm.XftThresholdOptionParmHandler.parseRelativePercent");

   /**
    * Set on the writer in toWriter before the element starts, so every attribute written by
    * writePrimatives uses this layout.
    */
   private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

   /**
    * Instance state starts unset and is filled by init, which the constructor runs. After that,
    * the setters are the only methods in this class that change these fields.
    */
   protected OptionKind thresholdType;
   protected boolean enabled;
   protected boolean fontGrowth;
   protected boolean fontChange;
   protected boolean sizeChange;
   protected boolean oneSpace;
   protected RelativeDistanceOption relativeDistanceOption;
   /**
    * Stays at 0 or above: setRelativePoints throws before storing a negative value, and parsing
    * goes through that setter.
    */
   protected int relativePoints;
   protected int relativePercent;

   /**
    * One shared, public descriptor object. getParmInfo returns this same instance for every
    * ThresholdOptionCore.
    */
   public static final XftThresholdOptionParmInfo parmInfo = new XftThresholdOptionParmInfo();

   /**
    * init is called from the constructor. If a subclass overrides init, its version runs before
    * that subclass's own field initializers, so it must not rely on them.
    */
   public ThresholdOptionCore()
   {
      super();
      init();
   }

   /**
    * Also serves as a reset: calling it again puts every field back to the defaults that the
    * isXxxDefault checks and the PropertyInfo descriptors expect.
    */
   public void init()
   {
      final DebugContext dc = initDebugContext;
      dc.entry();
      // The superclass resets its fields first, then this class sets its own, so the superclass's
      // work cannot overwrite a value assigned below.
      super.init();
      this.thresholdType = OptionKind.WORD;
      this.enabled = false;
      this.fontGrowth = false;
      this.fontChange = false;
      this.sizeChange = false;
      this.oneSpace = false;
      this.relativeDistanceOption = RelativeDistanceOption.POINT_ONLY;
      this.relativePoints = 0;
      this.relativePercent = 0;
      dc.exit();
   }

   /**
    * Entry point for string parameters. The name is matched without regard to case, so
    * "relativepoints" and "RelativePoints" reach the same parser. A name that matches none of the
    * nine goes to the superclass, which decides how to handle it. Any ParmException from a parser
    * or setter passes straight up to the caller.
    */
   public void setParmByName(String name, String value)
         throws ParmException
   {
      final DebugContext dc = setParmByNameDebugContext;
      dc.entry();
      // The level check comes before building the message, so the string concatenation costs
      // nothing when level 5 is off.
      if (dc.isEnabled(5))
      {
         dc.log(5, "name=" + name + " : value=" + value);
      }
      if (name.equalsIgnoreCase("ThresholdType"))
      {
         parseThresholdType(value);
      }
      else
         if (name.equalsIgnoreCase("Enabled"))
         {
            parseEnabled(value);
         }
         else
            if (name.equalsIgnoreCase("FontGrowth"))
            {
               parseFontGrowth(value);
            }
            else
               if (name.equalsIgnoreCase("FontChange"))
               {
                  parseFontChange(value);
               }
               else
                  if (name.equalsIgnoreCase("SizeChange"))
                  {
                     parseSizeChange(value);
                  }
                  else
                     if (name.equalsIgnoreCase("OneSpace"))
                     {
                        parseOneSpace(value);
                     }
                     else
                        if (name.equalsIgnoreCase("RelativeDistanceOption"))
                        {
                           parseRelativeDistanceOption(value);
                        }
                        else
                           if (name.equalsIgnoreCase("RelativePoints"))
                           {
                              parseRelativePoints(value);
                           }
                           else
                              if (name.equalsIgnoreCase("RelativePercent"))
                              {
                                 parseRelativePercent(value);
                              }
                              else
                              {
                                 // Fallback for every name this class does not own. The superclass
                                 // keeps its parameters reachable through the same call.
                                 super.setParmByName(name, value);
                              }
      dc.exit();
   }

   // Write object to parm xml stream.
   public void toWriter(IParmObjectWriter writer,
                        boolean withClass, String node)
         throws IOException
   {
      // A null or empty node name falls back to getParmDefaultNode, so the element is named
      // "XftThresholdOption" unless the caller chooses another name.
      String nodeName;
      if (node == null || node.length() == 0)
         nodeName = getParmDefaultNode();
      else
         nodeName = node;
      writer.setWritingTips(writingTips);
      // With withClass true, the element also records getClass().getName(). That is the runtime
      // class, so a subclass instance records the subclass name, not ThresholdOptionCore.
      if (withClass)
         writer.startElement(nodeName, getClass().getName());
      else
         writer.startElement(nodeName);
      // Attributes have to be written before any child objects, because writeObjects may start
      // nested elements inside this one.
      writePrimatives(writer);
      writeObjects(writer);
      writer.endElement(nodeName);
   }

   /**
    * Writes each field as an attribute named in lower camel case. setParmByName matches without
    * regard to case, so these names read back to the same fields. Example: with wantsDefaults
    * false and only relativePoints set to 12, just relativePoints="12" is written and the other
    * eight are skipped.
    */
   protected void writePrimatives(
         IParmObjectWriter writer)
         throws IOException
   {
      // Read once and reused for all nine checks, so every attribute follows the same writer
      // setting.
      boolean wantsDefaults = writer.wantsDefaults();
      // Enum fields are written with toString, while the parsers read text through
      // OptionKind.fromString and RelativeDistanceOption.parse. Round trips depend on those enums
      // accepting their own toString output.
      if (wantsDefaults || !isThresholdTypeDefault())
         writer.writePrimativeAsAttribute("thresholdType", getThresholdType().toString());
      if (wantsDefaults || !isEnabledDefault())
         writer.writePrimativeAsAttribute("enabled", getEnabled()+"");
      if (wantsDefaults || !isFontGrowthDefault())
         writer.writePrimativeAsAttribute("fontGrowth", getFontGrowth()+"");
      if (wantsDefaults || !isFontChangeDefault())
         writer.writePrimativeAsAttribute("fontChange", getFontChange()+"");
      if (wantsDefaults || !isSizeChangeDefault())
         writer.writePrimativeAsAttribute("sizeChange", getSizeChange()+"");
      if (wantsDefaults || !isOneSpaceDefault())
         writer.writePrimativeAsAttribute("oneSpace", getOneSpace()+"");
      if (wantsDefaults || !isRelativeDistanceOptionDefault())
         writer.writePrimativeAsAttribute("relativeDistanceOption", getRelativeDistanceOption().toString());
      if (wantsDefaults || !isRelativePointsDefault())
         writer.writePrimativeAsAttribute("relativePoints", Integer.toString(getRelativePoints()));
      if (wantsDefaults || !isRelativePercentDefault())
         writer.writePrimativeAsAttribute("relativePercent", Integer.toString(getRelativePercent()));
      // Superclass attributes come after this class's own, so they go inside the same element.
      super.writePrimatives(writer);
   }

   /**
    * This class has no child objects of its own, so the nested content comes from the superclass
    * alone.
    */
   protected void writeObjects(
            IParmObjectWriter writer)
            throws IOException
   {
      writer.wantsDefaultObjects();
      super.writeObjects(writer);
   }

   /**
    * Checks fields in declaration order and returns false at the first non-default one. True only
    * when all nine match their defaults and the superclass also reports defaults.
    */
   public boolean isDefault()
   {
      if(!isThresholdTypeDefault()) return false;
      if(!isEnabledDefault()) return false;
      if(!isFontGrowthDefault()) return false;
      if(!isFontChangeDefault()) return false;
      if(!isSizeChangeDefault()) return false;
      if(!isOneSpaceDefault()) return false;
      if(!isRelativeDistanceOptionDefault()) return false;
      if(!isRelativePointsDefault()) return false;
      if(!isRelativePercentDefault()) return false;
      return super.isDefault();
   }

   /**
    * Compares with instanceof, so an instance of any subclass can equal an instance of another, as
    * long as all nine fields and the superclass state match. Enum fields are compared by identity,
    * which is correct for Java enum constants.
    */
   public boolean equals(Object obj)
   {
      if (obj == null) return false;
      if (obj instanceof ThresholdOptionCore == false) return false;
      ThresholdOptionCore b = (ThresholdOptionCore)obj;
      if (thresholdType != b.thresholdType) return false;
      if (enabled != b.enabled) return false;
      if (fontGrowth != b.fontGrowth) return false;
      if (fontChange != b.fontChange) return false;
      if (sizeChange != b.sizeChange) return false;
      if (oneSpace != b.oneSpace) return false;
      if (relativeDistanceOption != b.relativeDistanceOption) return false;
      if (relativePoints != b.relativePoints) return false;
      if (relativePercent != b.relativePercent) return false;
      // Reached only when every field matches. The superclass then decides based on its own state.
      return super.equals(obj);
   }

   /**
    * Convenience form that starts with an empty buffer and returns the finished text.
    */
   public String toReportString(int indentAmount)
   {
      return toReportString(indentAmount, new StringBuffer()).toString();
   }

   /**
    * Appends one indented "Name = value" line per field to the caller's buffer and returns that
    * same buffer, so calls can be chained or nested. Booleans and ints are appended through the
    * StringBuffer overloads, and enums through toString.
    */
   public StringBuffer toReportString(int indentAmount, StringBuffer result)
   {
      final DebugContext dc = ThresholdOptionCore.toStringDebugContext;
      dc.entry();
      // fillWithIndentation is called before every label, so each field line gets the same
      // indentation set by indentAmount.
      fillWithIndentation(result, indentAmount);
      result.append("ThresholdType = ");
      result.append(getThresholdType().toString());
      result.append(LINE_SEPARATOR);
      fillWithIndentation(result, indentAmount);
      result.append("Enabled = ");
      result.append(getEnabled());
      result.append(LINE_SEPARATOR);
      fillWithIndentation(result, indentAmount);
      result.append("FontGrowth = ");
      result.append(getFontGrowth());
      result.append(LINE_SEPARATOR);
      fillWithIndentation(result, indentAmount);
      result.append("FontChange = ");
      result.append(getFontChange());
      result.append(LINE_SEPARATOR);
      fillWithIndentation(result, indentAmount);
      result.append("SizeChange = ");
      result.append(getSizeChange());
      result.append(LINE_SEPARATOR);
      fillWithIndentation(result, indentAmount);
      result.append("OneSpace = ");
      result.append(getOneSpace());
      result.append(LINE_SEPARATOR);
      fillWithIndentation(result, indentAmount);
      result.append("RelativeDistanceOption = ");
      result.append(getRelativeDistanceOption().toString());
      result.append(LINE_SEPARATOR);
      fillWithIndentation(result, indentAmount);
      result.append("RelativePoints = ");
      result.append(getRelativePoints());
      result.append(LINE_SEPARATOR);
      fillWithIndentation(result, indentAmount);
      result.append("RelativePercent = ");
      result.append(getRelativePercent());
 
      // The superclass's report is appended to the same buffer, directly after the RelativePercent
      // value.
      super.toReportString(indentAmount, result);
 
      dc.exit();
      return result;
   }

   /**
    * The object is produced by the superclass's clone, and the result is cast back to
    * ThresholdOptionCore. Every field declared here is a primitive or an enum reference.
    */
   public Object clone()
   throws CloneNotSupportedException
   {
      final DebugContext dc = cloneDebugContext;
      dc.entry();
      ThresholdOptionCore o = (ThresholdOptionCore)super.clone();
      dc.exit();
      return o;
   }

   //******************** ThresholdType Parm methods ********************
   // ThresholdType get method
   public OptionKind getThresholdType()
   {
      final DebugContext dc = getThresholdTypeDebugContext;
      dc.entry();
      OptionKind answer = this.thresholdType;
      dc.exit(answer);
      return answer;
   }

   // ThresholdType set method
   public void setThresholdType(OptionKind newValue)
   throws ParmException
   {
      // No validation is done: whatever OptionKind is passed, including one from
      // parseThresholdType, is stored directly.
      final DebugContext dc = setThresholdTypeDebugContext;
      dc.entry();
      if(dc.isEnabled(5))
      {
         dc.log(5, "value = " + newValue);
      }
      this.thresholdType = newValue;
      dc.exit();
   }
   // ThresholdType parm parser
   private void parseThresholdType(String parm)
   throws ParmException
   {
      // Unlike the boolean and integer parsers, this one has no catch block. Whatever
      // OptionKind.fromString does with unknown text decides the outcome.
      final DebugContext dc = parseThresholdTypeDebugContext;
      dc.entry();
      // Conversion is left entirely to OptionKind.fromString. Nothing in this class checks the result
      // before it is stored.
      setThresholdType(OptionKind.fromString(parm));
      dc.exit();
   }
   /**
    * WORD is the default, matching init and the PropertyInfo default string "WORD".
    */
   private boolean isThresholdTypeDefault()
   {
      return (thresholdType == OptionKind.WORD);
   }

   //******************** Enabled Parm methods ********************
   // Enabled get method
   public boolean getEnabled()
   {
      final DebugContext dc = getEnabledDebugContext;
      dc.entry();
      boolean answer = this.enabled;
      dc.exit(answer);
      return answer;
   }

   // Enabled set method
   public void setEnabled(boolean newValue)
   throws ParmException
   {
      final DebugContext dc = setEnabledDebugContext;
      dc.entry();
      if(dc.isEnabled(5))
      {
         dc.log(5, "value = " + newValue);
      }
      this.enabled = newValue;
      dc.exit();
   }
   // Enabled parm parser
   private void parseEnabled(String parm)
   throws ParmException
   {
      final DebugContext dc = parseEnabledDebugContext;
      dc.entry();
      try
      {
         setEnabled(BooleanParser.parseBoolean(parm));
      }
      catch(NumberFormatException nfe)
      {
         throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN, "Enabled", parm));
      }
      dc.exit();
   }
   /**
    * The default is false, so any true value makes the attribute appear in the written output.
    */
   private boolean isEnabledDefault()
   {
      return !enabled;
   }

   //******************** FontGrowth Parm methods ********************
   // FontGrowth get method
   public boolean getFontGrowth()
   {
      final DebugContext dc = getFontGrowthDebugContext;
      dc.entry();
      boolean answer = this.fontGrowth;
      dc.exit(answer);
      return answer;
   }

   // FontGrowth set method
   public void setFontGrowth(boolean newValue)
   throws ParmException
   {
      final DebugContext dc = setFontGrowthDebugContext;
      dc.entry();
      if(dc.isEnabled(5))
      {
         dc.log(5, "value = " + newValue);
      }
      this.fontGrowth = newValue;
      dc.exit();
   }
   // FontGrowth parm parser
   private void parseFontGrowth(String parm)
   throws ParmException
   {
      final DebugContext dc = parseFontGrowthDebugContext;
      dc.entry();
      try
      {
         setFontGrowth(BooleanParser.parseBoolean(parm));
      }
      catch(NumberFormatException nfe)
      {
         throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN, "FontGrowth", parm));
      }
      dc.exit();
   }
   private boolean isFontGrowthDefault()
   {
      return !fontGrowth;
   }

   //******************** FontChange Parm methods ********************
   // FontChange get method
   public boolean getFontChange()
   {
      final DebugContext dc = getFontChangeDebugContext;
      dc.entry();
      boolean answer = this.fontChange;
      dc.exit(answer);
      return answer;
   }

   // FontChange set method
   public void setFontChange(boolean newValue)
   throws ParmException
   {
      final DebugContext dc = setFontChangeDebugContext;
      dc.entry();
      if(dc.isEnabled(5))
      {
         dc.log(5, "value = " + newValue);
      }
      this.fontChange = newValue;
      dc.exit();
   }
   // FontChange parm parser
   private void parseFontChange(String parm)
   throws ParmException
   {
      final DebugContext dc = parseFontChangeDebugContext;
      dc.entry();
      try
      {
         setFontChange(BooleanParser.parseBoolean(parm));
      }
      catch(NumberFormatException nfe)
      {
         throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN, "FontChange", parm));
      }
      dc.exit();
   }
   private boolean isFontChangeDefault()
   {
      return !fontChange;
   }

   //******************** SizeChange Parm methods ********************
   // SizeChange get method
   public boolean getSizeChange()
   {
      final DebugContext dc = getSizeChangeDebugContext;
      dc.entry();
      boolean answer = this.sizeChange;
      dc.exit(answer);
      return answer;
   }

   // SizeChange set method
   public void setSizeChange(boolean newValue)
   throws ParmException
   {
      final DebugContext dc = setSizeChangeDebugContext;
      dc.entry();
      if(dc.isEnabled(5))
      {
         dc.log(5, "value = " + newValue);
      }
      this.sizeChange = newValue;
      dc.exit();
   }
   // SizeChange parm parser
   private void parseSizeChange(String parm)
   throws ParmException
   {
      final DebugContext dc = parseSizeChangeDebugContext;
      dc.entry();
      try
      {
         setSizeChange(BooleanParser.parseBoolean(parm));
      }
      catch(NumberFormatException nfe)
      {
         throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN, "SizeChange", parm));
      }
      dc.exit();
   }
   private boolean isSizeChangeDefault()
   {
      return !sizeChange;
   }

   //******************** OneSpace Parm methods ********************
   // OneSpace get method
   public boolean getOneSpace()
   {
      final DebugContext dc = getOneSpaceDebugContext;
      dc.entry();
      boolean answer = this.oneSpace;
      dc.exit(answer);
      return answer;
   }

   // OneSpace set method
   public void setOneSpace(boolean newValue)
   throws ParmException
   {
      final DebugContext dc = setOneSpaceDebugContext;
      dc.entry();
      if(dc.isEnabled(5))
      {
         dc.log(5, "value = " + newValue);
      }
      this.oneSpace = newValue;
      dc.exit();
   }
   // OneSpace parm parser
   private void parseOneSpace(String parm)
   throws ParmException
   {
      final DebugContext dc = parseOneSpaceDebugContext;
      dc.entry();
      try
      {
         setOneSpace(BooleanParser.parseBoolean(parm));
      }
      catch(NumberFormatException nfe)
      {
         throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN, "OneSpace", parm));
      }
      dc.exit();
   }
   private boolean isOneSpaceDefault()
   {
      return !oneSpace;
   }

   //******************** RelativeDistanceOption Parm methods ********************
   // RelativeDistanceOption get method
   public RelativeDistanceOption getRelativeDistanceOption()
   {
      final DebugContext dc = getRelativeDistanceOptionDebugContext;
      dc.entry();
      RelativeDistanceOption answer = this.relativeDistanceOption;
      dc.exit(answer);
      return answer;
   }

   // RelativeDistanceOption set method
   public void setRelativeDistanceOption(RelativeDistanceOption newValue)
   throws ParmException
   {
      final DebugContext dc = setRelativeDistanceOptionDebugContext;
      dc.entry();
      if(dc.isEnabled(5))
      {
         dc.log(5, "value = " + newValue);
      }
      this.relativeDistanceOption = newValue;
      dc.exit();
   }
   // RelativeDistanceOption parm parser
   private void parseRelativeDistanceOption(String parm)
   throws ParmException
   {
      final DebugContext dc = parseRelativeDistanceOptionDebugContext;
      dc.entry();
      // Conversion is left entirely to RelativeDistanceOption.parse. Nothing in this class checks the result before it
      // is stored.
      setRelativeDistanceOption(RelativeDistanceOption.parse(parm));
      dc.exit();
   }
   /**
    * POINT_ONLY is the default, matching init and the PropertyInfo default string "PointOnly".
    */
   private boolean isRelativeDistanceOptionDefault()
   {
      return (relativeDistanceOption == RelativeDistanceOption.POINT_ONLY);
   }

   //******************** RelativePoints Parm methods ********************
   // RelativePoints get method
   public int getRelativePoints()
   {
      final DebugContext dc = getRelativePointsDebugContext;
      dc.entry();
      int answer = this.relativePoints;
      dc.exit(answer);
      return answer;
   }

   // RelativePoints set method
   public void setRelativePoints(int newValue)
   throws ParmException
   {
      final DebugContext dc = setRelativePointsDebugContext;
      dc.entry();
      if(dc.isEnabled(5))
      {
         dc.log(5, "value = " + newValue);
      }
      // Zero is accepted. Only values below it are refused, and then nothing is stored.
      if (newValue >= 0)
      {
         this.relativePoints = newValue;
         dc.exit();
         return;
      }
      // Example: setRelativePoints(-5) stores nothing and throws INVALID_MIN carrying -5 and the
      // minimum 0.
      throw new ParmException(new ParmMessage(ParmMessageID.INVALID_MIN, "RelativePoints", new java.lang.Integer(newValue), new java.lang.Integer(0)));
   }
   // RelativePoints parm parser
   private void parseRelativePoints(String parm)
   throws ParmException
   {
      final DebugContext dc = parseRelativePointsDebugContext;
      dc.entry();
      try
      {
         setRelativePoints(IntegerParser.parseInt(parm));
      }
      catch(NumberFormatException nfe)
      {
         throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT, "RelativePoints", parm));
      }
      dc.exit();
   }
   /**
    * Any positive value counts as non-default and is written out. Zero is skipped unless the
    * writer wants defaults.
    */
   private boolean isRelativePointsDefault()
   {
      return relativePoints == 0;
   }

   //******************** RelativePercent Parm methods ********************
   // RelativePercent get method
   public int getRelativePercent()
   {
      final DebugContext dc = getRelativePercentDebugContext;
      dc.entry();
      int answer = this.relativePercent;
      dc.exit(answer);
      return answer;
   }

   // RelativePercent set method
   public void setRelativePercent(int newValue)
   throws ParmException
   {
      final DebugContext dc = setRelativePercentDebugContext;
      dc.entry();
      if(dc.isEnabled(5))
      {
         dc.log(5, "value = " + newValue);
      }
      if (newValue >= 0)
      {
         this.relativePercent = newValue;
         dc.exit();
         return;
      }
      throw new ParmException(new ParmMessage(ParmMessageID.INVALID_MIN, "RelativePercent", new java.lang.Integer(newValue), new java.lang.Integer(0)));
   }
   // RelativePercent parm parser
   private void parseRelativePercent(String parm)
   throws ParmException
   {
      final DebugContext dc = parseRelativePercentDebugContext;
      dc.entry();
      try
      {
         setRelativePercent(IntegerParser.parseInt(parm));
      }
      catch(NumberFormatException nfe)
      {
         throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT, "RelativePercent", parm));
      }
      dc.exit();
   }
   /**
    * Zero is the default, matching init and the descriptor.
    */
   private boolean isRelativePercentDefault()
   {
      return relativePercent == 0;
   }

   //********** Get Parm Object methods by Name **********
   public Object getParmByName(String name)
   {
      Object value = null;
      if(name.equalsIgnoreCase("thresholdType"))
      {
         value = thresholdType.toString();
      }
      else
         if(name.equalsIgnoreCase("enabled"))
         {
            value = enabled+"";
         }
         else
            if(name.equalsIgnoreCase("fontGrowth"))
            {
               value = fontGrowth+"";
            }
            else
               if(name.equalsIgnoreCase("fontChange"))
               {
                  value = fontChange+"";
               }
               else
                  if(name.equalsIgnoreCase("sizeChange"))
                  {
                     value = sizeChange+"";
                  }
                  else
                     if(name.equalsIgnoreCase("oneSpace"))
                     {
                        value = oneSpace+"";
                     }
                     else
                        if(name.equalsIgnoreCase("relativeDistanceOption"))
                        {
                           value = relativeDistanceOption.toString();
                        }
                        else
                           if(name.equalsIgnoreCase("relativePoints"))
                           {
                              value = relativePoints+"";
                           }
                           else
                              if(name.equalsIgnoreCase("relativePercent"))
                              {
                                 value = relativePercent+"";
                              }
      // A null here means no name matched, because every matched branch assigns a non-null String.
      // Only then is the superclass asked, so its names cannot hide this class's names.
      if(value == null)
      {
         value = super.getParmByName(name);
      }
      return value;
   }

   //********** Get Parm Info Object methods by Name **********
   public IParmInfo getParmInfo()
   {
      return parmInfo;
   }

   /**
    * Same case-insensitive name matching as getParmByName, but it returns the static descriptor
    * instead of the value. Unknown names fall through to the superclass.
    */
   public PropertyInfo getParmInfoByName(String name)
   {
      PropertyInfo info = null;
      if(name.equalsIgnoreCase("thresholdType"))
      {
         info = thresholdTypeInfo;
      }
      else
         if(name.equalsIgnoreCase("enabled"))
         {
            info = enabledInfo;
         }
         else
            if(name.equalsIgnoreCase("fontGrowth"))
            {
               info = fontGrowthInfo;
            }
            else
               if(name.equalsIgnoreCase("fontChange"))
               {
                  info = fontChangeInfo;
               }
               else
                  if(name.equalsIgnoreCase("sizeChange"))
                  {
                     info = sizeChangeInfo;
                  }
                  else
                     if(name.equalsIgnoreCase("oneSpace"))
                     {
                        info = oneSpaceInfo;
                     }
                     else
                        if(name.equalsIgnoreCase("relativeDistanceOption"))
                        {
                           info = relativeDistanceOptionInfo;
                        }
                        else
                           if(name.equalsIgnoreCase("relativePoints"))
                           {
                              info = relativePointsInfo;
                           }
                           else
                              if(name.equalsIgnoreCase("relativePercent"))
                              {
                                 info = relativePercentInfo;
                              }
      if(info == null)
      {
         info = super.getParmInfoByName(name);
      }
      return info;
   }

   //********** Check Parm Objects Style **********
   public boolean isStandardStyle()
   {
      return true;
   }

   //********** Get Parm Object By Name **********
   public ParmHandler getParmObjectByName(String name)
   {
      ParmHandler value = null;
      if(value == null)
      {
         value = super.getParmObjectByName(name);
      }
      return value;
   }

   //********** Apply Parm Object By Name **********
   public void applyParmObjectByName(String name, ParmHandler value)
   throws ParmException
   {
      super.applyParmObjectByName(name, value);
   }

   /**
    * Used by toWriter whenever the caller gives no node name, so this is the element name in
    * default output.
    */
   public String getParmDefaultNode()
   {
      return "XftThresholdOption";
   }
}
