/*
 * Holds two settings that govern joining word fragments: an on/off flag and a non-negative
 * distance threshold. It moves them between text parameters, writer output, reports and
 * comparison. Values arrive as strings through setParmByName, which routes by name to a parse
 * method; that method converts the text and calls the typed setter, where the range check lives.
 * Output runs the other way: toWriter opens a node, writePrimatives emits the two values as
 * attributes, and getParmByName hands them back as strings. Each by-name override handles its own
 * two names first and passes any other name to ParmHandler.
 */
package com.selverix.d2e.transform.common.xif.parm;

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
 * Options to control the joining of word fragments as they are added to a XifPage.  Fragments are only joined if they are the same typeface and point size.
 */
public abstract class XifFragmentJoinParmHandler extends ParmHandler
{
          /**
           * Descriptor for the flag. Its declared default "false" matches what init assigns and
           * what isEnabledDefault tests, so all three must change together.
           */
          static final PropertyInfo enabledProperty = PropertyInfo.newBoolean(
                    "Enabled",
                    0,
                    "false",
                    "If true, enables the joining of two word fragments into a single XifTextElement");
          /**
           * Descriptor for the threshold, whose default "0" must agree with init and
           * isThresholdDefault. At 72000 units per inch, a value of 720 stands for one hundredth
           * of an inch.
           */
          static final PropertyInfo thresholdProperty = PropertyInfo.newInt(
                    "Threshold",
                    0,
                    "0",
                    "The number of Xif Units (72000 dpi) below which word fragments are joined.  If set to 0, then word fragments are joined when the end point of one fragment is the beginning point of the next fragment.");
          /**
           * Debug contexts are looked up once for the class by dotted name. Each method brackets
           * its work with entry and exit calls on its own context.
           */
          private static final DebugContext initContext = Debug
                    .getDC("com.selverix.d2e.transform.common.xif.parm.XifFragmentJoinParmHandler.init");
          private static final DebugContext setParmByNameContext = Debug
                    .getDC("com.selverix.d2e.transform.common.xif.parm.XifFragmentJoinParmHandler.setParmByName");
          private static final DebugContext writeXmlContext = Debug
                    .getDC("com.selverix.d2e.transform.common.xif.parm.XifFragmentJoinParmHandler.writeXml");
          private static final DebugContext toStringContext = Debug
                    .getDC("com.selverix.d2e.transform.common.xif.parm.XifFragmentJoinParmHandler.toString");
          private static final DebugContext cloneContext = Debug
                    .getDC("com.selverix.d2e.transform.common.xif.parm.XifFragmentJoinParmHandler.clone");
          private static final DebugContext getEnabledContext = Debug
                    .getDC("com.selverix.d2e.transform.common.xif.parm.XifFragmentJoinParmHandler.getEnabled");
          private static final DebugContext setEnabledContext = Debug
                    .getDC("com.selverix.d2e.transform.common.xif.parm.XifFragmentJoinParmHandler.setEnabled");
          private static final DebugContext parseEnabledContext = Debug
                    .getDC("com.selverix.d2e.transform.common.xif.parm.XifFragmentJoinParmHandler.parseEnabled");
          private static final DebugContext getThresholdContext = Debug
                    .getDC("com.selverix.d2e.transform.common.xif.parm.XifFragmentJoinParmHandler.getThreshold");
          private static final DebugContext setThresholdContext = Debug
                    .getDC("com.selverix.d2e.transform.common.xif.parm.XifFragmentJoinParmHandler.setThreshold");
          private static final DebugContext parseThresholdContext = Debug
                    .getDC("com.selverix.d2e.transform.common.xif.parm.XifFragmentJoinParmHandler.parseThreshold");
          /**
           * Applied to the writer at the start of every toWriter call, before the element is
           * opened.
           */
          private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;
          protected boolean enabled;
          /**
           * Measured in Xif units. setThreshold keeps it at zero or above, but subclasses can
           * still assign this protected field directly.
           */
          protected int threshold;
          /**
           * Must stay declared after enabledProperty and thresholdProperty. If this class
           * initializes first, creating the instance here initializes XifFragmentJoinInfo, whose
           * array reads those two fields. Any field not yet assigned at that moment would be
           * captured as null.
           */
          public static final XifFragmentJoinInfo info = new XifFragmentJoinInfo();

          public XifFragmentJoinParmHandler()
          {
                    super();
                    // Leaves a new handler with both values at their defaults once the superclass
                    // constructor has run.
                    init();
          }

          /**
           * Runs the superclass init first, then sets both local fields to their defaults. It can
           * be called again later to put the two values back to their defaults.
           */
          public void init()
          {
                    initContext.entry();
                    super.init();
                    enabled = false;
                    threshold = 0;
                    initContext.exit();
          }

          /**
           * Names are matched ignoring case, so "enabled", "ENABLED" and "Enabled" all reach
           * parseEnabled, and any other name is handed to ParmHandler. A null name throws
           * NullPointerException from equalsIgnoreCase. When parsing or the range check fails, the
           * field keeps its old value.
           */
          public void setParmByName(String name, final String value) throws ParmException
          {
                    setParmByNameContext.entry();
                    // The level check skips building the concatenated log string when level-5
                    // logging is off.
                    if (setParmByNameContext.isEnabled(5))
                    {
                              setParmByNameContext.log(5,"name=" + name + " : value=" + value);
                    }
                    if (name.equalsIgnoreCase("Enabled"))
                    {
                              parseEnabled(value);
                    }
                    else
                              if (name.equalsIgnoreCase("Threshold"))
                              {
                                        parseThreshold(value);
                              }
                              else
                              {
                                        super.setParmByName(name, value);
                              }
                    setParmByNameContext.exit();
          }

          /**
           * Writes this handler as one node. A null or empty node name falls back to
           * getParmDefaultNode, giving "XifFragmentJoin". With writeClass true, the node also
           * records getClass().getName(), which is the runtime subclass name rather than this
           * abstract class.
           */
          public void toWriter(final IParmObjectWriter writer, boolean writeClass, final String node) throws IOException
          {
                    String nodeName;
                    if (node == null || node.length() == 0)
                    {
                              nodeName = getParmDefaultNode();
                    }
                    else
                    {
                              nodeName = node;
                    }
                    writer.setWritingTips(writingTips);
                    if (writeClass)
                    {
                              writer.startElement(nodeName, getClass().getName());
                    }
                    else
                    {
                              writer.startElement(nodeName);
                    }
                    // Attributes are written first, then nested objects, both between startElement
                    // and endElement so they belong to this node.
                    writePrimatives(writer);
                    writeObjects(writer);
                    writer.endElement(nodeName);
          }

          protected void writePrimatives(final IParmObjectWriter writer) throws IOException
          {
                    final boolean wantsDefaults = writer.wantsDefaults();
                    // A value is emitted only when it differs from its default, unless the writer
                    // asks for defaults. Example: with enabled true, threshold 0 and no defaults
                    // wanted, only enabled="true" is written. The lower-case attribute names still
                    // parse back, because setParmByName ignores case.
                    if (wantsDefaults || !isEnabledDefault())
                    {
                              writer.writePrimativeAsAttribute("enabled", getEnabled()+"");
                    }
                    if (wantsDefaults || !isThresholdDefault())
                    {
                              writer.writePrimativeAsAttribute("threshold", Integer.toString(getThreshold()));
                    }
                    // Superclass attributes follow the two local ones.
                    super.writePrimatives(writer);
          }

          /**
           * Has no nested objects of its own and leaves any to ParmHandler.
           */
          protected void writeObjects(final IParmObjectWriter writer) throws IOException
          {
                    writer.wantsDefaultObjects();
                    super.writeObjects(writer);
          }

          /**
           * True only when both local values are at their defaults and the superclass also reports
           * default. It returns false at the first local value that differs.
           */
          public boolean isDefault()
          {
                    if (!isEnabledDefault())
                    {
                              return false;
                    }
                    if (!isThresholdDefault())
                    {
                              return false;
                    }
                    return super.isDefault();
          }

          /**
           * Compares both fields and then defers to the superclass comparison. This method's own
           * type test accepts an instance of any subclass of this handler.
           */
          public boolean equals(Object obj)
          {
                    if (obj == null)
                    {
                              return false;
                    }
                    if (!(obj instanceof XifFragmentJoinParmHandler))
                    {
                              return false;
                    }
                    XifFragmentJoinParmHandler that = (XifFragmentJoinParmHandler) obj;
                    if (this.enabled != that.enabled)
                    {
                              return false;
                    }
                    if (this.threshold != that.threshold)
                    {
                              return false;
                    }
                    return super.equals(obj);
          }

          public String toReportString(int level)
          {
                    // Reports into a fresh buffer and returns its text.
                    return this.toReportString(level, new StringBuffer()).toString();
          }

          /**
           * Appends an indented "Enabled = x" line, then an indented "Threshold = y" with no
           * separator after it, so whatever the superclass appends follows the threshold value
           * directly. Returns the buffer it was given.
           */
          public StringBuffer toReportString(int level, StringBuffer buffer)
          {
                    toStringContext.entry();
                    fillWithIndentation(buffer, level);
                    buffer.append("Enabled = ");
                    buffer.append(getEnabled());
                    buffer.append(LINE_SEPARATOR);
                    fillWithIndentation(buffer, level);
                    buffer.append("Threshold = ");
                    buffer.append(getThreshold());
                    super.toReportString(level,buffer);
                    toStringContext.exit();
                    return buffer;
          }

          public Object clone() throws CloneNotSupportedException
          {
                    cloneContext.entry();
                    // Copying is left to super.clone, and the result is cast to this type. Both
                    // local fields are primitives, so they hold no nested state that would need a
                    // deep copy.
                    XifFragmentJoinParmHandler result = (XifFragmentJoinParmHandler)super.clone();
                    cloneContext.exit();
                    return result;
          }

          public boolean getEnabled()
          {
                    getEnabledContext.entry();
                    // The value is handed to the debug context on exit before it is returned.
                    getEnabledContext.exit(this.enabled);
                    return this.enabled;
          }

          public void setEnabled(boolean value) throws ParmException
          {
                    setEnabledContext.entry();
                    if (setEnabledContext.isEnabled(5))
                    {
                              setEnabledContext.log(5, "value = " + value);
                    }
                    this.enabled = value;
                    setEnabledContext.exit();
          }

          /**
           * Converts the text with BooleanParser. A NumberFormatException from it becomes a
           * ParmException with INVALID_BOOLEAN, carrying the property name and the raw text. The
           * flag changes only when parsing succeeds.
           */
          private void parseEnabled(final String expression) throws ParmException
          {
                    parseEnabledContext.entry();
                    try
                    {
                              this.setEnabled(BooleanParser.parseBoolean(expression));
                    }
                    catch (NumberFormatException e)
                    {
                              throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN, "Enabled",expression));
                    }
                    parseEnabledContext.exit();
          }

          /**
           * This test and isThresholdDefault drive both writePrimatives and isDefault, so they
           * must agree with the descriptor defaults and with init.
           */
          private boolean isEnabledDefault()
          {
                    return (this.enabled == false);
          }

          public int getThreshold()
          {
                    getThresholdContext.entry();
                    getThresholdContext.exit(this.threshold);
                    return this.threshold;
          }

          public void setThreshold(int value) throws ParmException
          {
                    setThresholdContext.entry();
                    if (setThresholdContext.isEnabled(5))
                    {
                              setThresholdContext.log(5, "value = " + value);
                    }
                    // Zero and above are stored. For example, -5 throws a ParmException with
                    // INVALID_MIN, the value -5 and the minimum 0, and the old threshold is kept.
                    if (value >= 0)
                    {
                              this.threshold = value;
                    }
                    else
                    {
                              throw new ParmException(new ParmMessage(ParmMessageID.INVALID_MIN, "Threshold", new Integer(value), new Integer(0)));
                    }
                    setThresholdContext.exit();
          }

          /**
           * Text that IntegerParser cannot parse is reported as INVALID_INT. A parsed negative
           * number goes on to setThreshold and is rejected there by the minimum check.
           */
          private void parseThreshold(final String expression) throws ParmException
          {
                    parseThresholdContext.entry();
                    try
                    {
                              this.setThreshold(IntegerParser.parseInt(expression));
                    }
                    catch (NumberFormatException e)
                    {
                              throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT, "Threshold",expression));
                    }
                    parseThresholdContext.exit();
          }

          private boolean isThresholdDefault()
          {
                    return (this.threshold == 0);
          }

          /**
           * For the two local names, in any case, returns the current value as text: "true" or
           * "false", or the decimal threshold such as "0". Any other name falls through to the
           * superclass, so an unknown name yields whatever it returns.
           */
          public Object getParmByName(String name)
          {
                    Object result = null;
                    if (name.equalsIgnoreCase("enabled"))
                    {
                              result = this.enabled + "";
                    }
                    else
                              if (name.equalsIgnoreCase("threshold"))
                              {
                                        result = this.threshold + "";
                              }
                    if (result == null)
                    {
                              result = super.getParmByName(name);
                    }
                    return result;
          }

          public IParmInfo getParmInfo()
          {
                    return info;
          }

          /**
           * Finds the descriptor for a name ignoring case and falls back to the superclass for any
           * other name.
           */
          public PropertyInfo getParmInfoByName(String name)
          {
                    PropertyInfo property = null;
                    if (name.equalsIgnoreCase("enabled"))
                    {
                              property = enabledProperty;
                    }
                    else
                              if (name.equalsIgnoreCase("threshold"))
                              {
                                        property = thresholdProperty;
                              }
                    if (property == null)
                    {
                              property = super.getParmInfoByName(name);
                    }
                    return property;
          }

          public boolean isStandardStyle()
          {
                    return true;
          }

          /**
           * Has no named child objects here. Result starts null, so every name goes to the
           * superclass.
           */
          public ParmHandler getParmObjectByName(String name)
          {
                    ParmHandler result = null;
                    if (result == null)
                    {
                              result = super.getParmObjectByName(name);
                    }
                    return result;
          }

          public void applyParmObjectByName(final String name, final ParmHandler value) throws ParmException
          {
                    super.applyParmObjectByName(name, value);
          }

          /**
           * Node name toWriter uses when no explicit node is given.
           */
          public String getParmDefaultNode()
          {
                    return "XifFragmentJoin";
          }
}
