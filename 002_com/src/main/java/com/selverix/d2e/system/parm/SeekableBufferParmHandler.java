package com.selverix.d2e.system.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoBoolean;
import com.selverix.d2e.parm.PropertyInfoInt;
import com.selverix.d2e.parm.PropertyItemBoolean;
import com.selverix.d2e.parm.PropertyItemInt;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * Parameter handler for the seekable input buffer, with three properties: Enabled, InitBufferSize
 * and MaxBufferSize. The property items are instance fields with initializers, so they already
 * exist when the constructor body calls privateInit.
 */
public abstract class SeekableBufferParmHandler extends ParmHandler
   implements IHasPreferredDefaults
{
   private static final DebugContext m_dcInit = Debug.getDC("com.selverix.d2e.system.parm.SeekableBufferParmHandler.init");
   private static final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.d2e.system.parm.SeekableBufferParmHandler.setParmByName");
   private static final DebugContext m_dcWriteXml = Debug.getDC("com.selverix.d2e.system.parm.SeekableBufferParmHandler.writeXml");
   private static final DebugContext m_dcToString = Debug.getDC("com.selverix.d2e.system.parm.SeekableBufferParmHandler.toString");
   private static final DebugContext m_dcClone = Debug.getDC("com.selverix.d2e.system.parm.SeekableBufferParmHandler.clone");

   public static final String XML_ELEMENT = "seekablebuffer";

   private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

   /*
   ================================================================================
    * Constructors
    * 
    ================================================================================
    */
   public SeekableBufferParmHandler()
   {
      // A new handler always starts from the ordinary defaults; preferred defaults are applied
      // only through init(true) or initPreferredDefaults.
      boolean usePreferredDefaults = false;
      privateInit( usePreferredDefaults );
   }

   public void init()
   {
      DebugContext dc = m_dcInit;
      dc.entry();

      // The three properties are reset here before the superclass resets its own state.
      boolean usePreferredDefaults = false;
      privateInit( usePreferredDefaults );
      super.init();

      dc.exit();
   }

   public void init( boolean usePreferredDefaults )
   {
      DebugContext dc = m_dcInit;
      dc.entry();

      // The properties are reset before the superclass step, so they hold a consistent state even
      // if that step fails.
      privateInit( usePreferredDefaults );
      try
      {
         // Any exception from the preferred-defaults form falls back to the plain superclass init,
         // so this method never throws from the superclass step.
         super.init( usePreferredDefaults );
      }
      catch ( Exception e )
      {
         super.init();
      }

      // This runs a second time after the superclass step, so preferred values for this class's
      // properties are what remain after init returns.
      if ( usePreferredDefaults == true )
         privateInit( usePreferredDefaults );

      dc.exit();
   }

   /**
    * Unlike privateInit, a property that does not handle preferred defaults is left untouched here
    * rather than reset. Failures in the superclass step are ignored.
    */
   protected void initPreferredDefaults()
   {
      if ( m_enabled.handlesPreferredDefaults() )
         m_enabled.init( true );

      if ( m_initBufferSize.handlesPreferredDefaults() )
         m_initBufferSize.init( true );

      if ( m_maxBufferSize.handlesPreferredDefaults() )
         m_maxBufferSize.init( true );

      try
      {
         super.init( true );
      }
      catch ( Exception ignore )
      {}
   }

   private void privateInit( boolean usePreferredDefaults )
   {
      if ( m_enabled.handlesPreferredDefaults() )
         m_enabled.init( usePreferredDefaults );
      else
         m_enabled.init();

      if ( m_initBufferSize.handlesPreferredDefaults() )
         m_initBufferSize.init( usePreferredDefaults );
      else
         m_initBufferSize.init();

      if ( m_maxBufferSize.handlesPreferredDefaults() )
         m_maxBufferSize.init( usePreferredDefaults );
      else
         m_maxBufferSize.init();

   }

   /*
   ================================================================================
    * Methods
    * 
    ================================================================================
    */
   public void setParmByName( String name, String value )
      throws ParmException
   {
      DebugContext dc = m_dcSetParmByName;
      dc.entry();
      // The value is logged only at level 5, so the string concatenation is skipped when that
      // level is off.
      if ( dc.isEnabled( 5 ) )
         dc.log( 5, "name=" + name + " : value=" + value );
      // Matching is case-insensitive, and any name not listed is passed to the superclass, whose
      // ParmException propagates.
      if ( name.equalsIgnoreCase( "Enabled" ) )
         parseEnabled( value );
      else if ( name.equalsIgnoreCase( "InitBufferSize" ) )
         parseInitBufferSize( value );
      else if ( name.equalsIgnoreCase( "MaxBufferSize" ) )
         parseMaxBufferSize( value );
      else
         super.setParmByName( name, value );
      dc.exit();
   }

   /*
   ====================================================================================================
    * Writing Methods
    * 
    ====================================================================================================
    */
   public void toWriter( IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull )
      throws IOException
   {
      String nodeName;
      // An empty node name is treated the same as null and replaced by "SeekableBuffer".
      if ( nodeNameOrNull == null || nodeNameOrNull.length() == 0 )
         nodeName = getParmDefaultNode();
      else
         nodeName = nodeNameOrNull;

      writer.setWritingTips( WRITING_TIPS );

      if ( includeClass )
         writer.startElement( nodeName, getClass().getName() );
      else
         writer.startElement( nodeName );

      // Primitives are written before objects because the writer tips put them as attributes of
      // the start element.
      writePrimatives( writer );
      writeObjects( writer );

      writer.endElement( nodeName );
   }

   protected void writePrimatives( IParmObjectWriter writer )
      throws IOException
   {
      boolean wantsDefaults = writer.wantsDefaults();

      // An attribute is written if defaults are wanted, if the value is resolvable (it holds an
      // unresolved expression), or if it differs from its default. The unresolved form is written
      // so that expressions survive a write and re-read.
      if ( wantsDefaults || m_enabled.isResolvable() ||
         isEnabledDefaultValue() == false )
         writer.writePrimativeAsAttribute( "enabled", m_enabled.getUnresolvedValue() );

      if ( wantsDefaults || m_initBufferSize.isResolvable() ||
         isInitBufferSizeDefaultValue() == false )
         writer.writePrimativeAsAttribute( "initBufferSize", m_initBufferSize.getUnresolvedValue() );

      if ( wantsDefaults || m_maxBufferSize.isResolvable() ||
         isMaxBufferSizeDefaultValue() == false )
         writer.writePrimativeAsAttribute( "maxBufferSize", m_maxBufferSize.getUnresolvedValue() );

      // The superclass attributes follow this class's own three attributes.
      super.writePrimatives( writer );
   }

   protected void writeObjects( IParmObjectWriter writer )
      throws IOException
   {
      boolean wantsDefaults = writer.wantsDefaultObjects();

      super.writeObjects( writer );
   }

   /*
   ================================================================================
    * Object Overrides
    * 
    ================================================================================
    */
   /**
    * Checks if this handler is resolvable.  This could be because this
    * handler, or one if it's sub handlers is resolvable.
    */
   public boolean isResolvable()
   {
      boolean myResult = false;
      do
      {
         if ( m_enabled.isResolvable() )
         {
            myResult = true;
            break;
         }
         if ( m_initBufferSize.isResolvable() )
         {
            myResult = true;
            break;
         }
         if ( m_maxBufferSize.isResolvable() )
         {
            myResult = true;
            break;
         }
      }
      while ( false );
      return myResult;
   }

   /**
    * Checks if this handler contains all default values.
    */
   public boolean isDefault()
   {
      // The do/while(false) lets any non-default property break out to return false;
      // super.isDefault is reached only when all three are default.
      do
      {
         if ( isEnabledDefaultValue() == false )
         {
            break;
         }
         if ( isInitBufferSizeDefaultValue() == false )
         {
            break;
         }
         if ( isMaxBufferSizeDefaultValue() == false )
         {
            break;
         }
         return super.isDefault();
      }
      while ( false );
      return false;
   }

   /**
    * Compares this object to another object for equality
    */
   public boolean equals( Object anotherObject )
   {
      // Any SeekableBufferParmHandler subclass passes this check, and the superclass comparison
      // runs only after all three properties match.
      if ( anotherObject == null )
         return false;

      if ( !( anotherObject instanceof SeekableBufferParmHandler ) )
         return false;

      SeekableBufferParmHandler obj = (SeekableBufferParmHandler) anotherObject;

      if ( m_enabled.equals( obj.m_enabled ) == false )
         return false;

      if ( m_initBufferSize.equals( obj.m_initBufferSize ) == false )
         return false;

      if ( m_maxBufferSize.equals( obj.m_maxBufferSize ) == false )
         return false;

      return super.equals( anotherObject );
   }

   /**
    * Returns a string representation of this object for reporting
    */
   public String toReportString( int indent )
   {
      StringBuffer sb = toReportString( indent, new StringBuffer() );
      return sb.toString();
   }

   /**
    * Returns a string representation of this object for reporting
    */
   public StringBuffer toReportString( int indent, StringBuffer sb )
   {
      DebugContext dc = m_dcToString;
      dc.entry();
      // The superclass report is appended directly after the last property, with no separator
      // between them.
      m_enabled.fillReportBuffer( sb, indent );
      sb.append( LINE_SEPARATOR );
      m_initBufferSize.fillReportBuffer( sb, indent );
      sb.append( LINE_SEPARATOR );
      m_maxBufferSize.fillReportBuffer( sb, indent );
      super.toReportString( indent, sb );
      dc.exit();
      return sb;
   }

   /**
    * Returns a deep clone of this object.
    */
   public Object clone()
      throws CloneNotSupportedException
   {
      DebugContext dc = m_dcClone;
      dc.entry();
      // super.clone copies the field references, so each item is cloned against the new owner;
      // otherwise the clone would share and mutate this handler's items.
      SeekableBufferParmHandler clone = (SeekableBufferParmHandler) super.clone();
      clone.m_enabled = (PropertyItemBoolean) m_enabled.clone( clone );
      clone.m_initBufferSize = (PropertyItemInt) m_initBufferSize.clone( clone );
      clone.m_maxBufferSize = (PropertyItemInt) m_maxBufferSize.clone( clone );

      dc.exit();
      return clone;
   }

   /*
   ================================================================================
    * PROPERTY_INFO_Enabled
    * 
    ================================================================================
    */
   static final PropertyInfoBoolean PROPERTY_INFO_Enabled = new PropertyInfoBoolean("Enabled",
      0, "false",
      "Enables an optional seekable buffer for input streams.  This may be required for some " +
      "specific processes such as parsing PDF or TIFF files over a network stream.  This " +
      "feature uses an in memory buffer and/or a temporary local file to buffer the incoming " +
      "data.",
      false,
      "false",
      false);

   /**
    * This item is bound to this handler as its owner; clone rebinds it.
    */
   protected PropertyItemBoolean m_enabled =
      new PropertyItemBoolean(this, PROPERTY_INFO_Enabled);

   /**
    * Enables an optional seekable buffer for input streams.  This may be 
    * required for some specific processes such as parsing PDF or TIFF files
    *  over a network stream.  This feature uses an in memory buffer and/or a
    *  temporary local file to buffer the incoming data.
    */
   public boolean getEnabled()
   {
      boolean value = m_enabled.getValue();
      return value;
   }

   /**
    * Enables an optional seekable buffer for input streams.  This may be 
    * required for some specific processes such as parsing PDF or TIFF files
    *  over a network stream.  This feature uses an in memory buffer and/or a
    *  temporary local file to buffer the incoming data.
    */
   public void setEnabled( boolean value )
      throws ParmException
   {
      m_enabled.setValue( value );
   }

   protected void parseEnabled( String value )
      throws ParmException
   {
      m_enabled.parse( value );
   }

   /**
    * Indicates if the current value of the PropertyItemBoolean is
    * the default value associated with the PropertyItemBoolean.
    */
   public boolean isEnabledDefaultValue()
   {
      return m_enabled.isDefaultValue();
   }

   /*
   ================================================================================
    * PROPERTY_INFO_InitBufferSize
    * 
    ================================================================================
    */
   static final PropertyInfoInt PROPERTY_INFO_InitBufferSize = new PropertyInfoInt("InitBufferSize",
      0, "10",
      "The initial size (in kilobytes) of the buffer that used to hold data read from the " +
      "input stream.  Setting the value to zero means no memory buffer will be used, and all " +
      "data will be written to a temporary local file.",
      10,
      0, 
      Integer.MAX_VALUE,
      "10",
      10);

   protected PropertyItemInt m_initBufferSize =
      new PropertyItemInt(this, PROPERTY_INFO_InitBufferSize);

   /**
    * The initial size (in kilobytes) of the buffer that used to hold data 
    * read from the input stream.  Setting the value to zero means no memory
    *  buffer will be used, and all data will be written to a temporary local
    *  file.
    */
   public int getInitBufferSize()
   {
      int value = m_initBufferSize.getValue();
      return value;
   }

   /**
    * The initial size (in kilobytes) of the buffer that used to hold data 
    * read from the input stream.  Setting the value to zero means no memory
    *  buffer will be used, and all data will be written to a temporary local
    *  file.
    */
   public void setInitBufferSize( int value )
      throws ParmException
   {
      m_initBufferSize.setValue( value );
   }

   protected void parseInitBufferSize( String value )
      throws ParmException
   {
      m_initBufferSize.parse( value );
   }

   /**
    * Indicates if the current value of the PropertyItemInt is
    * the default value associated with the PropertyItemInt.
    */
   public boolean isInitBufferSizeDefaultValue()
   {
      return m_initBufferSize.isDefaultValue();
   }

   /*
   ================================================================================
    * PROPERTY_INFO_MaxBufferSize
    * 
    ================================================================================
    */
   static final PropertyInfoInt PROPERTY_INFO_MaxBufferSize = new PropertyInfoInt("MaxBufferSize",
      0, "1024",
      "The maximum number of kilobytes that can be buffered in memory.  If the incoming stream " +
      "exceeds the size of this buffer, a temporary file will then be created to store the data.",
      1024,
      0, 
      Integer.MAX_VALUE,
      "1024",
      1024);

   protected PropertyItemInt m_maxBufferSize =
      new PropertyItemInt(this, PROPERTY_INFO_MaxBufferSize);

   /**
    * The maximum number of kilobytes that can be buffered in memory.  If the 
    * incoming stream exceeds the size of this buffer, a temporary file will
    *  then be created to store the data.
    */
   public int getMaxBufferSize()
   {
      int value = m_maxBufferSize.getValue();
      return value;
   }

   /**
    * The maximum number of kilobytes that can be buffered in memory.  If the 
    * incoming stream exceeds the size of this buffer, a temporary file will
    *  then be created to store the data.
    */
   public void setMaxBufferSize( int value )
      throws ParmException
   {
      m_maxBufferSize.setValue( value );
   }

   protected void parseMaxBufferSize( String value )
      throws ParmException
   {
      m_maxBufferSize.parse( value );
   }

   /**
    * Indicates if the current value of the PropertyItemInt is
    * the default value associated with the PropertyItemInt.
    */
   public boolean isMaxBufferSizeDefaultValue()
   {
      return m_maxBufferSize.isDefaultValue();
   }

   /*
   ================================================================================
    * Resolve Methods
    * 
    ================================================================================
    */
   public Object getParmByName( String name )
   {
      // The value is returned as a string. Names are case-insensitive, and for unknown names the
      // superclass lookup is used.
      Object rc = null;
      if ( name.equalsIgnoreCase( "enabled" ) )
         rc = m_enabled.getValueAsString();
      else if ( name.equalsIgnoreCase( "initBufferSize" ) )
         rc = m_initBufferSize.getValueAsString();
      else if ( name.equalsIgnoreCase( "maxBufferSize" ) )
         rc = m_maxBufferSize.getValueAsString();
      if ( rc == null )
         rc = super.getParmByName( name );
      return rc;
   }

   public Object getUnresolvedValueByName( String name )
   {
      // Unlike getParmByName, an unknown name returns null without asking the superclass.
      Object rc = null;
      if ( name.equalsIgnoreCase( "enabled" ) )
         rc = m_enabled.getUnresolvedValue();
      else if ( name.equalsIgnoreCase( "initBufferSize" ) )
         rc = m_initBufferSize.getUnresolvedValue();
      else if ( name.equalsIgnoreCase( "maxBufferSize" ) )
         rc = m_maxBufferSize.getUnresolvedValue();
      return rc;
   }

   /*
   ================================================================================
    * ParmInfo Methods
    * 
    ================================================================================
    */
   public static final SeekableBufferParmInfo PARM_INFO = new SeekableBufferParmInfo();

   public IParmInfo getParmInfo()
   {
      return PARM_INFO;
   }

   /**
    * Names are case-insensitive, and an unknown name falls back to the superclass metadata.
    */
   public PropertyInfo getParmInfoByName( String name )
   {
      PropertyInfo info = null;

      if ( name.equalsIgnoreCase( "enabled" ) )
         info = PROPERTY_INFO_Enabled;
      else if ( name.equalsIgnoreCase( "initBufferSize" ) )
         info = PROPERTY_INFO_InitBufferSize;
      else if ( name.equalsIgnoreCase( "maxBufferSize" ) )
         info = PROPERTY_INFO_MaxBufferSize;
      if ( info == null )
         info = super.getParmInfoByName( name );
      return info;
   }

   /**
    * Reports this handler as not standard style; callers in the parameter framework may use this
    * flag to handle it differently.
    */
   public boolean isStandardStyle()
   {
      return false;
   }

   /*
   ================================================================================
    * Sub-Object Methods
    * 
    ================================================================================
    */
   public ParmHandler getParmObjectByName( String name )
   {
      // There are no child handlers here, so every lookup goes to the superclass.
      ParmHandler parmObject = null;
      do
      {
         // No parmHandlers nor parmHandlerArrays to resolve
         if ( parmObject == null )
            parmObject = super.getParmObjectByName( name );
      }
      while ( false );
      return parmObject;
   }

   public void applyParmObjectByName( String name, ParmHandler parmObject )
      throws ParmException
   {
      // There are no child handlers, so the object is always applied by the superclass.
      do
      {
         // No parmHandlers nor parmHandlerArrays to resolve
         super.applyParmObjectByName( name, parmObject );
      }
      while ( false );
   }

   /*
   ================================================================================
    * Default Node Methods
    * 
    ================================================================================
    */
   public String getParmDefaultNode()
   {
      // This is used by toWriter as the element name when none is given. It differs in case from
      // XML_ELEMENT.
      return "SeekableBuffer";
   }

   // PoJobVarResolver

   /**
    * Provides the JobVarResolver; this handler has no child objects of its
    * own, so it is only passed on to the superclass.
    */
   public void setPoJobVarResolver( JobVarResolver jvr )
   {
      super.setPoJobVarResolver( jvr );
   }
}
