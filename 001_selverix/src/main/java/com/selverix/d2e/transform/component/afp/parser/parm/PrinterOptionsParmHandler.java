/*
 * Reads, stores, reports and writes a printer-mode parameter. setParmByName routes the name
 * "PrinterMode", ignoring case, to parsePrinterMode, which converts the text with
 * PrinterModeEnum.parseEnum before setPrinterMode stores it. toWriter opens an element and writes
 * the mode as an attribute unless it is NONE and the writer declines defaults. The superclass then
 * adds its attributes and objects before the element is closed. isDefault, equals and
 * getParmByName check the mode first and then the superclass state.
 */
package com.selverix.d2e.transform.component.afp.parser.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * Parameter handler holding one enumerated printer mode, stored as PrinterModeEnum and defaulting to PrinterModeEnum.NONE.
 */
public abstract class PrinterOptionsParmHandler extends ParmHandler
{
   /**
    * The property name is the text that setParmByName and getParmInfoByName match, ignoring case,
    * and the class-name string names the type of the printerMode field.
    */
   static final PropertyInfo PRINTER_MODE_PROPERTY =
      PropertyInfo.newEnum( "PrinterMode", 0,
                            new String[] { "None", "Sosi1", "Sosi2", "Sosi3" },
                            "com.selverix.d2e.transform.component.afp.parser.parm.PrinterModeEnum",
                            "None",
                            "Defines the printer mode, which is the equivalent to IBM's print services facility \"PRMODE\" parameter." );

   /**
    * Looked up once when the class loads; each method copies its own into a local d for entry,
    * exit and level-5 logging.
    */
   private static final DebugContext initDebug = Debug.getDC( "com.selverix.d2e.transform.component.afp.parser.parm.PrinterOptionsParmHandler.init" );

   private static final DebugContext setParmByNameDebug = Debug.getDC( "com.selverix.d2e.transform.component.afp.parser.parm.PrinterOptionsParmHandler.setParmByName" );

   private static final DebugContext writeXmlDebug = Debug.getDC( "com.selverix.d2e.transform.component.afp.parser.parm.PrinterOptionsParmHandler.writeXml" );

   private static final DebugContext toStringDebug = Debug.getDC( "com.selverix.d2e.transform.component.afp.parser.parm.PrinterOptionsParmHandler.toString" );

   private static final DebugContext cloneDebug = Debug.getDC( "com.selverix.d2e.transform.component.afp.parser.parm.PrinterOptionsParmHandler.clone" );

   private static final DebugContext getPrinterModeDebug = Debug.getDC( "com.selverix.d2e.transform.component.afp.parser.parm.PrinterOptionsParmHandler.getPrinterMode" );

   private static final DebugContext setPrinterModeDebug = Debug.getDC( "com.selverix.d2e.transform.component.afp.parser.parm.PrinterOptionsParmHandler.setPrinterMode" );

   private static final DebugContext parsePrinterModeDebug = Debug.getDC( "com.selverix.d2e.transform.component.afp.parser.parm.PrinterOptionsParmHandler.parsePrinterMode" );

   private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

   /**
    * Set to NONE by init(); writePrimatives, toReportString and getParmByName call toString() on
    * it, so it is expected to hold a non-null value.
    */
   protected PrinterModeEnum printerMode;

   public static final PrinterOptionsParmInfo PARM_INFO = new PrinterOptionsParmInfo();

   //------------------------------------------------------------------------

   public PrinterOptionsParmHandler()
   {
      super();

      init();
   }

   public void init()
   {
      final DebugContext d = initDebug;
      d.entry();

      super.init();

      // isPrinterModeDefault tests against this same NONE reference, so this line fixes what
      // counts as the default.
      printerMode = PrinterModeEnum.NONE;

      d.exit();
   }

   @Override
   public void setParmByName( String name, String value ) throws ParmException
   {
      final DebugContext d = setParmByNameDebug;
      d.entry();

      if ( d.isEnabled( 5 ) )
      {
         d.log( 5, "name=" + name + " : value=" + value );
      }

      // Only "PrinterMode", in any case, is handled here; every other name goes to the superclass.
      if ( name.equalsIgnoreCase( "PrinterMode" ) )
      {
         parsePrinterMode( value );
      }
      else
      {
         super.setParmByName( name, value );
      }

      d.exit();
   }

   @Override
   public void toWriter(IParmObjectWriter writer, boolean includeClass, String outerNode)
      throws IOException
   {
      String nodeName;

      // A null or empty outerNode falls back to "PrinterOptions"; when includeClass is true, the
      // runtime class name is passed to startElement as well.
      if (outerNode != null && outerNode.length() != 0)
      {
         nodeName = outerNode;
      }
      else
      {
         nodeName = getParmDefaultNode();
      }

      writer.setWritingTips(writingTips);

      if (includeClass)
      {
         writer.startElement(nodeName, this.getClass().getName());
      }
      else
      {
         writer.startElement(nodeName);
      }

      writePrimatives(writer);
      writeObjects(writer);

      writer.endElement(nodeName);
   }

   @Override
   protected void writePrimatives(IParmObjectWriter writer) throws IOException
   {
      // Example: a mode other than NONE is written as the attribute "printerMode" with its
      // toString text; NONE is skipped unless the writer wants defaults.
      if (writer.wantsDefaults() || ! isPrinterModeDefault())
      {
         writer.writePrimativeAsAttribute( "printerMode", getPrinterMode().toString() );
      }

      super.writePrimatives(writer);
   }

   @Override
   protected void writeObjects(IParmObjectWriter writer) throws IOException
   {
      writer.wantsDefaultObjects();

      super.writeObjects(writer);
   }

   @Override
   public boolean isDefault()
   {
      // The mode is checked first; the superclass is asked only when the mode is NONE.
      if ( ! isPrinterModeDefault() ) return false;

      return super.isDefault();
   }

   @Override
   public boolean equals( Object other )
   {
      if ( other == null )
         return false;

      // Because of instanceof, a subclass instance with the same mode and superclass state
      // compares equal.
      if ( !( other instanceof PrinterOptionsParmHandler ) )
         return false;

      PrinterOptionsParmHandler o = (PrinterOptionsParmHandler)other;

      // Compared by reference, which assumes PrinterModeEnum values are shared constants.
      if ( printerMode != o.printerMode )
         return false;

      return super.equals( other );
   }

   @Override
   public String toReportString( int indent )
   {
      return toReportString( indent, new StringBuffer() ).toString();
   }

   @Override
   public StringBuffer toReportString( int indent, StringBuffer buf )
   {
      final DebugContext d = toStringDebug;
      d.entry();

      fillWithIndentation( buf, indent );
      buf.append( "PrinterMode = " );
      // The mode text follows the indentation, and the superclass then appends to the same buffer.
      buf.append( getPrinterMode().toString() );

      super.toReportString( indent, buf );

      d.exit();
      return buf;
   }

   public Object clone() throws CloneNotSupportedException
   {
      final DebugContext d = cloneDebug;
      d.entry();

      // Nothing here goes beyond super.clone(); the result is only cast.
      PrinterOptionsParmHandler rtn = (PrinterOptionsParmHandler)super.clone();

      d.exit();
      return rtn;
   }

   public PrinterModeEnum getPrinterMode()
   {
      final DebugContext d = getPrinterModeDebug;
      d.entry();

      PrinterModeEnum rtn = this.printerMode;

      d.exit( rtn );
      return rtn;
   }

   public void setPrinterMode( PrinterModeEnum value )
      throws ParmException
   {
      final DebugContext d = setPrinterModeDebug;
      d.entry();

      if ( d.isEnabled( 5 ) )
      {
         d.log( 5, "value = " + value );
      }

      // Stored as given, with no check against NONE or null.
      this.printerMode = value;

      d.exit();
   }

   private void parsePrinterMode( String value )
      throws ParmException
   {
      final DebugContext d = parsePrinterModeDebug;
      d.entry();

      // Parsing is left to PrinterModeEnum.parseEnum; whatever it throws for unknown text propagates as the
      // setter's result.
      setPrinterMode( PrinterModeEnum.parseEnum( value ) );

      d.exit();
   }

   private boolean isPrinterModeDefault()
   {
      // A reference comparison, matching the one equals makes.
      if ( printerMode != PrinterModeEnum.NONE ) return false;

      return true;
   }

   public Object getParmByName( String name )
   {
      Object rtn = null;

      if ( name.equalsIgnoreCase( "printerMode" ) )
      {
         // Returned as its text, not as the PrinterModeEnum value; the superclass is asked only when the name
         // does not match.
         rtn = printerMode.toString();
      }

      if ( rtn == null )
      {
         rtn = super.getParmByName( name );
      }

      return rtn;
   }

   public IParmInfo getParmInfo()
   {
      return PARM_INFO;
   }

   public PropertyInfo getParmInfoByName( String name )
   {
      PropertyInfo rtn = null;

      // Returns the shared static constant for the one name handled here.
      if ( name.equalsIgnoreCase( "printerMode" ) )
      {
         rtn = PRINTER_MODE_PROPERTY;
      }

      if ( rtn == null )
      {
         rtn = super.getParmInfoByName( name );
      }

      return rtn;
   }

   public boolean isStandardStyle()
   {
      return true;
   }

   public ParmHandler getParmObjectByName( String name )
   {
      ParmHandler rtn = null;

      // rtn starts null and is never set here, so the superclass always answers.
      if ( rtn == null )
      {
         rtn = super.getParmObjectByName( name );
      }

      return rtn;
   }

   public void applyParmObjectByName( String name, ParmHandler value )
         throws ParmException
   {
      super.applyParmObjectByName( name, value );
   }

   /**
    * The element name toWriter uses when no outer node name is given.
    */
   public String getParmDefaultNode()
   {
      return "PrinterOptions";
   }
}
