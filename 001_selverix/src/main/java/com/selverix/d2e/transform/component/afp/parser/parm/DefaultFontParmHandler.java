/*
 * Holds a default-font setting as three text values (coded font, charset and codepage), each
 * starting as the empty string. setParmByName routes a name, ignoring case, to the matching parse
 * method, which hands the text unchanged to its setter. The stored values are read back by
 * getParmByName, reported by toReportString and compared by equals and isDefault. toWriter opens
 * an element, writes writePrimatives' attributes and then writeObjects' output, and closes the
 * element. Any name not handled here goes to ParmHandler, and the superclass's own values follow
 * these three in every output. The static PropertyInfo constants and PARM_INFO describe the three
 * properties to callers that inspect metadata.
 */
package com.selverix.d2e.transform.component.afp.parser.parm;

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

public abstract class DefaultFontParmHandler extends ParmHandler
{
   /**
    * The names given here are the ones setParmByName and getParmInfoByName test, ignoring case,
    * and the empty string passed here equals the value init() gives each field.
    */
   static final PropertyInfo CODED_FONT_PROPERTY = PropertyInfo.newString( "CodedFont", 0, "", "The coded font name. If definied then will overide the charset/codepage values.", StringTypeEnum.ANY );

   static final PropertyInfo CHARSET_PROPERTY = PropertyInfo.newString( "Charset", 0, "", "The charset name. Will be used if the coded font is not definied.", StringTypeEnum.ANY );

   static final PropertyInfo CODEPAGE_PROPERTY = PropertyInfo.newString( "Codepage", 0, "", "The codepage name. Will be used if the coded font is not definied.", StringTypeEnum.ANY );

   /**
    * Debug contexts are looked up once, when the class loads, by dotted name; a method copies its
    * own into a local d and brackets its work with entry() and exit().
    */
   private static final DebugContext initDebug = Debug.getDC( "com.selverix.d2e.transform.component.afp.parser.parm.DefaultFontParmHandler.init" );

   private static final DebugContext setParmByNameDebug = Debug.getDC( "com.selverix.d2e.transform.component.afp.parser.parm.DefaultFontParmHandler.setParmByName" );

   private static final DebugContext writeXmlDebug = Debug.getDC( "com.selverix.d2e.transform.component.afp.parser.parm.DefaultFontParmHandler.writeXml" );

   private static final DebugContext toStringDebug = Debug.getDC( "com.selverix.d2e.transform.component.afp.parser.parm.DefaultFontParmHandler.toString" );

   private static final DebugContext cloneDebug = Debug.getDC( "com.selverix.d2e.transform.component.afp.parser.parm.DefaultFontParmHandler.clone" );

   private static final DebugContext getCodedFontDebug = Debug.getDC( "com.selverix.d2e.transform.component.afp.parser.parm.DefaultFontParmHandler.getCodedFont" );

   private static final DebugContext setCodedFontDebug = Debug.getDC( "com.selverix.d2e.transform.component.afp.parser.parm.DefaultFontParmHandler.setCodedFont" );

   private static final DebugContext parseCodedFontDebug = Debug.getDC( "com.selverix.d2e.transform.component.afp.parser.parm.DefaultFontParmHandler.parseCodedFont" );

   private static final DebugContext getCharsetDebug = Debug.getDC( "com.selverix.d2e.transform.component.afp.parser.parm.DefaultFontParmHandler.getCharset" );

   private static final DebugContext setCharsetDebug = Debug.getDC( "com.selverix.d2e.transform.component.afp.parser.parm.DefaultFontParmHandler.setCharset" );

   private static final DebugContext parseCharsetDebug = Debug.getDC( "com.selverix.d2e.transform.component.afp.parser.parm.DefaultFontParmHandler.parseCharset" );

   private static final DebugContext getCodepageDebug = Debug.getDC( "com.selverix.d2e.transform.component.afp.parser.parm.DefaultFontParmHandler.getCodepage" );

   private static final DebugContext setCodepageDebug = Debug.getDC( "com.selverix.d2e.transform.component.afp.parser.parm.DefaultFontParmHandler.setCodepage" );

   private static final DebugContext parseCodepageDebug = Debug.getDC( "com.selverix.d2e.transform.component.afp.parser.parm.DefaultFontParmHandler.parseCodepage" );

   /**
    * Applied to the writer in toWriter before the element is opened.
    */
   private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

   /**
    * init() leaves each field as the empty string, which the is...Default checks treat as unset;
    * equals and those checks call equals() on the field itself, so each must hold a non-null
    * String.
    */
   protected String codedFont;

   protected String charset;

   protected String codepage;

   /**
    * Declared after the three PropertyInfo constants because DefaultFontParmInfo copies them into
    * its array when it loads; if this line came first, creating the info object during this
    * class's own static setup would read those constants while still null.
    */
   public static final DefaultFontParmInfo PARM_INFO = new DefaultFontParmInfo();

   //------------------------------------------------------------------------

   public DefaultFontParmHandler()
   {
      super();

      // Runs after the superclass constructor; init is public, so it can also be called later to
      // return an instance to its defaults.
      init();
   }

   public void init()
   {
      final DebugContext d = initDebug;
      d.entry();

      // The superclass is reset first, then this class's three fields.
      super.init();

      codedFont = "";
      charset = "";
      codepage = "";

      d.exit();
   }

   @Override
   public void setParmByName( String name, String value ) throws ParmException
   {
      final DebugContext d = setParmByNameDebug;
      d.entry();

      // The level check keeps the log string from being built when level 5 is off.
      if ( d.isEnabled( 5 ) )
      {
         d.log( 5, "name=" + name + " : value=" + value );
      }

      // Matching ignores case, so "codedfont" and "CODEDFONT" both reach parseCodedFont; any other
      // name goes to the superclass.
      if ( name.equalsIgnoreCase( "CodedFont" ) )
      {
         parseCodedFont( value );
      }
      else if ( name.equalsIgnoreCase( "Charset" ) )
      {
         parseCharset( value );
      }
      else if ( name.equalsIgnoreCase( "Codepage" ) )
      {
         parseCodepage( value );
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

      // A null or empty outerNode falls back to getParmDefaultNode(), so toWriter(w, false, null)
      // opens an element named "DefaultFont" without the class name.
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

      // Attributes come before child objects, and endElement receives the same nodeName that
      // startElement did.
      writePrimatives(writer);
      writeObjects(writer);

      writer.endElement(nodeName);
   }

   @Override
   protected void writePrimatives(IParmObjectWriter writer) throws IOException
   {
      // Read once for all three checks. Example: with wantsDefaults() false, codedFont "F1" and
      // the other two empty, only the codedFont attribute is written; with it true, all three are
      // written, empty ones included.
      boolean wantsDefaults = writer.wantsDefaults();

      if (wantsDefaults || ! isCodedFontDefault())
      {
         // These attribute names differ from the property names only in case, which setParmByName
         // ignores.
         writer.writePrimativeAsAttribute( "codedFont", getCodedFont() );
      }

      if (wantsDefaults || ! isCharsetDefault())
      {
         writer.writePrimativeAsAttribute( "charset", getCharset() );
      }

      if (wantsDefaults || ! isCodepageDefault())
      {
         writer.writePrimativeAsAttribute( "codepage", getCodepage() );
      }

      // This class's attributes are written before the superclass's.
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
      // Returns false at the first non-empty field; the superclass is consulted only when all
      // three are empty.
      if ( ! isCodedFontDefault() ) return false;
      if ( ! isCharsetDefault() ) return false;
      if ( ! isCodepageDefault() ) return false;

      return super.isDefault();
   }

   @Override
   public boolean equals( Object other )
   {
      if ( other == null )
         return false;

      // Because of instanceof, an instance of any subclass can compare equal when the three
      // strings and the superclass state match.
      if ( !( other instanceof DefaultFontParmHandler ) )
         return false;

      DefaultFontParmHandler o = (DefaultFontParmHandler)other;

      if ( ! codedFont.equals( o.codedFont ) )
         return false;

      if ( ! charset.equals( o.charset ) )
         return false;

      if ( ! codepage.equals( o.codepage ) )
         return false;

      return super.equals( other );
   }

   @Override
   public String toReportString( int indent )
   {
      // Builds the report in a fresh StringBuffer through the two-argument form and returns its
      // text.
      return toReportString( indent, new StringBuffer() ).toString();
   }

   @Override
   public StringBuffer toReportString( int indent, StringBuffer buf )
   {
      final DebugContext d = toStringDebug;
      d.entry();

      // Each value follows the indentation and is read through its getter; the superclass then
      // appends its own lines to the same buffer.
      fillWithIndentation( buf, indent );
      buf.append( "CodedFont = " );
      buf.append( getCodedFont() );
      buf.append( ParmHandler.LINE_SEPARATOR );

      fillWithIndentation( buf, indent );
      buf.append( "Charset = " );
      buf.append( getCharset() );
      buf.append( ParmHandler.LINE_SEPARATOR );

      fillWithIndentation( buf, indent );
      buf.append( "Codepage = " );
      buf.append( getCodepage() );

      super.toReportString( indent, buf );

      d.exit();
      return buf;
   }

   public Object clone() throws CloneNotSupportedException
   {
      final DebugContext d = cloneDebug;
      d.entry();

      // Returns whatever super.clone() produces, cast to this type; no field is copied or reset
      // here.
      DefaultFontParmHandler rtn = (DefaultFontParmHandler)super.clone();

      d.exit();
      return rtn;
   }

   public String getCodedFont()
   {
      final DebugContext d = getCodedFontDebug;
      d.entry();

      String rtn = this.codedFont;

      d.exit( rtn );
      return rtn;
   }

   public void setCodedFont( String value )
      throws ParmException
   {
      final DebugContext d = setCodedFontDebug;
      d.entry();

      if ( d.isEnabled( 5 ) )
      {
         d.log( 5, "value = " + value );
      }

      // Stored as given, with no trimming, case change or checks.
      this.codedFont = value;

      d.exit();
   }

   private void parseCodedFont( String value )
      throws ParmException
   {
      final DebugContext d = parseCodedFontDebug;
      d.entry();

      // setParmByName reaches the setter only through this method, which adds a debug bracket and
      // no conversion.
      setCodedFont( value );

      d.exit();
   }

   private boolean isCodedFontDefault()
   {
      // Only the exact empty string counts as the default; a single space makes the field
      // non-default, so writePrimatives writes it.
      if ( ! codedFont.equals( "" ) ) return false;

      return true;
   }

   public String getCharset()
   {
      final DebugContext d = getCharsetDebug;
      d.entry();

      String rtn = this.charset;

      d.exit( rtn );
      return rtn;
   }

   public void setCharset( String value )
      throws ParmException
   {
      final DebugContext d = setCharsetDebug;
      d.entry();

      if ( d.isEnabled( 5 ) )
      {
         d.log( 5, "value = " + value );
      }

      this.charset = value;

      d.exit();
   }

   private void parseCharset( String value )
      throws ParmException
   {
      final DebugContext d = parseCharsetDebug;
      d.entry();

      setCharset( value );

      d.exit();
   }

   private boolean isCharsetDefault()
   {
      if ( ! charset.equals( "" ) ) return false;

      return true;
   }

   public String getCodepage()
   {
      final DebugContext d = getCodepageDebug;
      d.entry();

      String rtn = this.codepage;

      d.exit( rtn );
      return rtn;
   }

   public void setCodepage( String value )
      throws ParmException
   {
      final DebugContext d = setCodepageDebug;
      d.entry();

      if ( d.isEnabled( 5 ) )
      {
         d.log( 5, "value = " + value );
      }

      this.codepage = value;

      d.exit();
   }

   private void parseCodepage( String value )
      throws ParmException
   {
      final DebugContext d = parseCodepageDebug;
      d.entry();

      setCodepage( value );

      d.exit();
   }

   private boolean isCodepageDefault()
   {
      if ( ! codepage.equals( "" ) ) return false;

      return true;
   }

   public Object getParmByName( String name )
   {
      // rtn stays null when no name matches, or when the matched field is itself null, and in
      // either case the superclass is asked; a field holding "" is returned without consulting it.
      Object rtn = null;

      if ( name.equalsIgnoreCase( "codedFont" ) )
      {
         rtn = codedFont;
      }
      else if ( name.equalsIgnoreCase( "charset" ) )
      {
         rtn = charset;
      }
      else if ( name.equalsIgnoreCase( "codepage" ) )
      {
         rtn = codepage;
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

      // Returns the shared static constants, not copies, so every handler instance hands out the
      // same PropertyInfo objects.
      if ( name.equalsIgnoreCase( "codedFont" ) )
      {
         rtn = CODED_FONT_PROPERTY;
      }
      else if ( name.equalsIgnoreCase( "charset" ) )
      {
         rtn = CHARSET_PROPERTY;
      }
      else if ( name.equalsIgnoreCase( "codepage" ) )
      {
         rtn = CODEPAGE_PROPERTY;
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
      // rtn starts null and nothing here changes it, so the superclass always answers; this class
      // adds no child objects of its own.
      ParmHandler rtn = null;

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
      return "DefaultFont";
   }
}
