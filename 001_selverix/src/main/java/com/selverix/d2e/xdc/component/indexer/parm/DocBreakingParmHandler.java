/*
 * Holds the settings for splitting a print stream into documents: a breaking mode, a page count, a
 * field name and value, a document naming template, a list of page group expressions and a nested
 * index-entry matching handler. Text values arrive through setParmByName, which routes each name
 * to a private parse method; that method converts the text and calls the public setter, which may
 * reject it with a ParmException. toWriter serialises the settings, with writePrimatives emitting
 * scalar attributes and writeObjects emitting the expression array and the nested handler,
 * skipping defaults unless the writer asks for them. isDefault, equals, clone and toReportString
 * walk the same fields and then defer to the ParmHandler base. init resets every scalar to the
 * default named in its PropertyInfo descriptor.
 */
package com.selverix.d2e.xdc.component.indexer.parm;

import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.IntegerParser;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.transform.common.xif.index.parm.AbstractIndexEntriesToMatchParmHandler;
import com.selverix.d2e.transform.common.xif.index.parm.IndexEntriesToMatchParmHandler;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

/**
 * Abstract, so only a subclass can be created; every subclass shares the static descriptors and
 * parmInfo, and its construction runs init through this constructor.
 */
public abstract class DocBreakingParmHandler extends ParmHandler
{
   /**
    * Mode descriptor listing seven allowed strings with default "pagecount"; init mirrors that
    * default by setting ModeEnum2.pageCount, and isModePageCount is the matching default test.
    */
   static final PropertyInfo modeInfo = PropertyInfo.newEnum         ( "Mode", 0, new String[] {"pagecount","fieldchange","fieldequals",
                                                      "sectionchange","documentchange","indexentry","pagegroups"}, "com.selverix.d2e.xdc.component.indexer.parm.ModeEnum2", "pagecount", "The mode of document breaking to use." );
   static final PropertyInfo includeLogicalDocBreaksInfo = PropertyInfo.newBoolean      ( "IncludeLogicalDocBreaks", 0, "false",
                                                      "Determines if the logical document breaks in the source file will be preserved along with the document breaks added by this component. If this is false then the logical doc breaks will be filtered out." );
   /**
    * Default "1" agrees with setPageCount, which rejects any value below 1, and with
    * isPageCountDefault.
    */
   static final PropertyInfo pageCountInfo = PropertyInfo.newInt          ( "PageCount", 0, "1",
                                                      "The number of pages to split on. Required when using the 'pagecount' mode." );
   static final PropertyInfo fieldNameInfo = PropertyInfo.newString       ( "FieldName", 0, "",
                                                      "The name of an Xft Field. Required when using the 'fieldchange' or 'fieldequals' mode.", StringTypeEnum.ANY );
   static final PropertyInfo fieldValueInfo = PropertyInfo.newString       ( "FieldValue", 0, "",
                                                      "The value of an Xft Field. Required when using the 'fieldequals' mode.", StringTypeEnum.ANY );
   /**
    * Template default "{DOCNO}" is the value init assigns and isDocumentNameDefault compares
    * against, so only a changed template gets written out.
    */
   static final PropertyInfo documentNameInfo = PropertyInfo.newString       ( "DocumentName", 0, "{DOCNO}",
                                                      "Determines how the document will be named. You can mix text with any of the following variables: {PAGENO} - The page number within the printstream, {DOCNO} - The sequential document number, {SECTION} - The name of the current Xft section, {DOC} - The name of the current Xft document, {FLD:xxx} - The value of the Xft field 'xxx'. You must ensure that the document names generated will be unique for each document. If this is blank then {DOCNO} will be used by default.", StringTypeEnum.ANY );
   static final PropertyInfo pageGroupExpressionsInfo = PropertyInfo.newString       ( "PageGroupExpressions", 1, "",
                                                      "A list of regular expressions that the Named Page Groups must match when mode is set to 'pagegroups'. Leave the list empty to match all page groups.", StringTypeEnum.ANY );
   /**
    * Descriptor for the nested handler, returned by getParmInfoByName for "indexEntriesToMatch";
    * its value is set through applyParmObjectByName, not setParmByName.
    */
   static final PropertyInfo indexEntriesToMatchInfo = PropertyInfo.newObject       ( "IndexEntriesToMatch", 0, "com.selverix.d2e.transform.common.xif.index.parm.IndexEntriesToMatchParmHandler", "" );

   /**
    * One debug context per method; each method copies its own into a local and brackets its work
    * with entry and exit, logging argument values at level 5 only when that level is enabled.
    */
   private static final DebugContext initDebug = Debug.getDC ( "com.selverix.d2e.xdc.component.indexer.parm.DocBreakingParmHandler.init" );
   private static final DebugContext setParmByNameDebug = Debug.getDC ( "com.selverix.d2e.xdc.component.indexer.parm.DocBreakingParmHandler.setParmByName" );
   private static final DebugContext writeXmlDebug = Debug.getDC ( "com.selverix.d2e.xdc.component.indexer.parm.DocBreakingParmHandler.writeXml" );
   private static final DebugContext toStringDebug = Debug.getDC ( "com.selverix.d2e.xdc.component.indexer.parm.DocBreakingParmHandler.toString" );
   private static final DebugContext cloneDebug = Debug.getDC ( "com.selverix.d2e.xdc.component.indexer.parm.DocBreakingParmHandler.clone" );
   private static final DebugContext getModeDebug = Debug.getDC ( "com.selverix.d2e.xdc.component.indexer.parm.DocBreakingParmHandler.getMode" );
   private static final DebugContext setModeDebug = Debug.getDC ( "com.selverix.d2e.xdc.component.indexer.parm.DocBreakingParmHandler.setMode" );
   private static final DebugContext parseModeDebug = Debug.getDC ( "com.selverix.d2e.xdc.component.indexer.parm.DocBreakingParmHandler.parseMode" );
   private static final DebugContext getIncludeLogicalDocBreaksDebug = Debug.getDC ( "com.selverix.d2e.xdc.component.indexer.parm.DocBreakingParmHandler.getIncludeLogicalDocBreaks" );
   private static final DebugContext setIncludeLogicalDocBreaksDebug = Debug.getDC ( "com.selverix.d2e.xdc.component.indexer.parm.DocBreakingParmHandler.setIncludeLogicalDocBreaks" );
   private static final DebugContext parseIncludeLogicalDocBreaksDebug = Debug.getDC ( "com.selverix.d2e.xdc.component.indexer.parm.DocBreakingParmHandler.parseIncludeLogicalDocBreaks" );
   private static final DebugContext getPageCountDebug = Debug.getDC ( "com.selverix.d2e.xdc.component.indexer.parm.DocBreakingParmHandler.getPageCount" );
   private static final DebugContext setPageCountDebug = Debug.getDC ( "com.selverix.d2e.xdc.component.indexer.parm.DocBreakingParmHandler.setPageCount" );
   private static final DebugContext parsePageCountDebug = Debug.getDC ( "com.selverix.d2e.xdc.component.indexer.parm.DocBreakingParmHandler.parsePageCount" );
   private static final DebugContext getFieldNameDebug = Debug.getDC ( "com.selverix.d2e.xdc.component.indexer.parm.DocBreakingParmHandler.getFieldName" );
   private static final DebugContext setFieldNameDebug = Debug.getDC ( "com.selverix.d2e.xdc.component.indexer.parm.DocBreakingParmHandler.setFieldName" );
   private static final DebugContext parseFieldNameDebug = Debug.getDC ( "com.selverix.d2e.xdc.component.indexer.parm.DocBreakingParmHandler.parseFieldName" );
   private static final DebugContext getFieldValueDebug = Debug.getDC ( "com.selverix.d2e.xdc.component.indexer.parm.DocBreakingParmHandler.getFieldValue" );
   private static final DebugContext setFieldValueDebug = Debug.getDC ( "com.selverix.d2e.xdc.component.indexer.parm.DocBreakingParmHandler.setFieldValue" );
   private static final DebugContext parseFieldValueDebug = Debug.getDC ( "com.selverix.d2e.xdc.component.indexer.parm.DocBreakingParmHandler.parseFieldValue" );
   private static final DebugContext getDocumentNameDebug = Debug.getDC ( "com.selverix.d2e.xdc.component.indexer.parm.DocBreakingParmHandler.getDocumentName" );
   private static final DebugContext setDocumentNameDebug = Debug.getDC ( "com.selverix.d2e.xdc.component.indexer.parm.DocBreakingParmHandler.setDocumentName" );
   private static final DebugContext parseDocumentNameDebug = Debug.getDC ( "com.selverix.d2e.xdc.component.indexer.parm.DocBreakingParmHandler.parseDocumentName" );
   private static final DebugContext getPageGroupExpressionsCountDebug = Debug.getDC ( "com.selverix.d2e.xdc.component.indexer.parm.DocBreakingParmHandler.getPageGroupExpressionsCount" );
   private static final DebugContext getPageGroupExpressionsDebug = Debug.getDC ( "com.selverix.d2e.xdc.component.indexer.parm.DocBreakingParmHandler.getPageGroupExpressions" );
   private static final DebugContext addPageGroupExpressionsDebug = Debug.getDC ( "com.selverix.d2e.xdc.component.indexer.parm.DocBreakingParmHandler.addPageGroupExpressions" );
   private static final DebugContext modifyPageGroupExpressionsDebug = Debug.getDC ( "com.selverix.d2e.xdc.component.indexer.parm.DocBreakingParmHandler.modifyPageGroupExpressions" );
   private static final DebugContext removePageGroupExpressionsDebug = Debug.getDC ( "com.selverix.d2e.xdc.component.indexer.parm.DocBreakingParmHandler.removePageGroupExpressions" );
   private static final DebugContext removeAllPageGroupExpressionsDebug = Debug.getDC ( "com.selverix.d2e.xdc.component.indexer.parm.DocBreakingParmHandler.removeAllPageGroupExpressions" );
   private static final DebugContext parsePageGroupExpressionsDebug = Debug.getDC ( "com.selverix.d2e.xdc.component.indexer.parm.DocBreakingParmHandler.parsePageGroupExpressions" );
   private static final DebugContext getIndexEntriesToMatchDebug = Debug.getDC ( "com.selverix.d2e.xdc.component.indexer.parm.DocBreakingParmHandler.getIndexEntriesToMatch" );
   private static final DebugContext setIndexEntriesToMatchDebug = Debug.getDC ( "com.selverix.d2e.xdc.component.indexer.parm.DocBreakingParmHandler.setIndexEntriesToMatch" );

   /**
    * Applied at the start of toWriter and again right after the nested handler is written, so
    * later output keeps this handler's layout even if the nested write changed the writer's tips.
    */
   private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

   /**
    * Fields are protected so subclasses can read them directly; init gives each scalar its
    * default.
    */
   protected ModeEnum2 mode;
   protected boolean includeLogicalDocBreaks;
   protected int pageCount;
   protected String fieldName;
   protected String fieldValue;
   protected String documentName;
   /**
    * Raw Vector holding String expressions; it is created once here and then cleared by init or
    * rebuilt only inside clone, so other code may hold on to it.
    */
   protected Vector pageGroupExpressions = new Vector();
   /**
    * Created eagerly, but setIndexEntriesToMatch may store null, which is why every method tests
    * it for null before using it.
    */
   protected IndexEntriesToMatchParmHandler indexEntriesToMatch = new IndexEntriesToMatchParmHandler();

   /**
    * Shared by all instances and subclasses; getParmInfo returns this one object.
    */
   public static final DocBreakingParmInfo parmInfo = new DocBreakingParmInfo();

   /**
    * Field initialisers run before this body, so the Vector and nested handler already exist when
    * init clears and resets them.
    */
   public DocBreakingParmHandler()
   {
      init();
   }

   /**
    * Resets to defaults after the base class resets its own state. The expression Vector is
    * cleared in place and the nested handler is re-initialised in place rather than replaced, so
    * references obtained earlier through getParmByName stay attached to this handler.
    */
   public void init()
   {
      DebugContext dc = initDebug;
      dc.entry ( );

      super.init();

      mode = ModeEnum2.pageCount;
      includeLogicalDocBreaks = false;
      pageCount = 1;
      fieldName = "";
      fieldValue = "";
      documentName = "{DOCNO}";
      pageGroupExpressions.clear();

      if ( indexEntriesToMatch != null )
         ((AbstractIndexEntriesToMatchParmHandler)indexEntriesToMatch).init();

      dc.exit ( );
   }

   /**
    * Matches names case-insensitively, so "pagecount" and "PAGECOUNT" both reach parsePageCount.
    * Each "PageGroupExpressions" call appends one entry, so a list is built with one call per
    * expression. Names not matched here, including the nested handler's name, go to the base
    * class. Example: ("PageCount", "0") parses to 0 and setPageCount throws INVALID_MIN, leaving
    * pageCount unchanged.
    */
   public void setParmByName ( String name, String value ) throws ParmException
   {
      DebugContext dc = setParmByNameDebug;
      dc.entry ( );

      if ( dc.isEnabled ( 5 ) )
         dc.log ( 5, "name=" + name + " : value=" + value );

      if ( name.equalsIgnoreCase ( "Mode" ))
         parseMode ( value );
      else if ( name.equalsIgnoreCase ( "IncludeLogicalDocBreaks" ))
         parseIncludeLogicalDocBreaks ( value );
      else if ( name.equalsIgnoreCase ( "PageCount" ))
         parsePageCount ( value );
      else if ( name.equalsIgnoreCase ( "FieldName" ))
         parseFieldName ( value );
      else if ( name.equalsIgnoreCase ( "FieldValue" ))
         parseFieldValue ( value );
      else if ( name.equalsIgnoreCase ( "DocumentName" ))
         parseDocumentName ( value );
      else if ( name.equalsIgnoreCase ( "PageGroupExpressions" ))
         parsePageGroupExpressions ( value );

      else
         super.setParmByName ( name, value );

      dc.exit ( );
   }

   /**
    * A null or empty nodeName falls back to getParmDefaultNode, giving a "DocBreaking" element.
    * When writeClassName is true the runtime class name, which is the concrete subclass, is
    * written on the start element. Scalars are written before objects, so the attributes precede
    * any child content.
    */
   public void toWriter ( IParmObjectWriter pow, boolean writeClassName, String nodeName ) throws IOException
   {
      String node_name ;

      if ((nodeName == null) || (nodeName.length() == 0))
         node_name = getParmDefaultNode();
      else
         node_name = nodeName;

      pow.setWritingTips(writingTips);

      if (writeClassName)
         pow.startElement ( node_name, this.getClass().getName() );
      else
         pow.startElement ( node_name );

      writePrimatives(pow);

      writeObjects(pow);

      pow.endElement ( node_name );
   }

   /**
    * Each attribute is written only when the writer wants defaults or the value differs from its
    * default. Example: with pageCount 5 the attribute pageCount="5" is written, while with
    * pageCount 1 it is skipped unless wantsDefaults is true. The base class writes its own
    * attributes last.
    */
   protected void writePrimatives ( IParmObjectWriter pow ) throws IOException
   {
      boolean wantsDefaults = pow.wantsDefaults ();

      if ( wantsDefaults || !isModePageCount())
         pow.writePrimativeAsAttribute( "mode", getMode().toString() );

      if ( wantsDefaults || !isIncludeLogicalDocBreaksDefault())
         pow.writePrimativeAsAttribute( "includeLogicalDocBreaks", getIncludeLogicalDocBreaks() + "" );

      if ( wantsDefaults || !isPageCountDefault())
         pow.writePrimativeAsAttribute( "pageCount", Integer.toString ( getPageCount() ));

      if ( wantsDefaults || !isFieldNameDefault())
         pow.writePrimativeAsAttribute( "fieldName", getFieldName() );

      if ( wantsDefaults || !isFieldValueDefault())
         pow.writePrimativeAsAttribute( "fieldValue", getFieldValue() );

      if ( wantsDefaults || !isDocumentNameDefault())
         pow.writePrimativeAsAttribute( "documentName", getDocumentName() );

      super.writePrimatives ( pow );
   }

   /**
    * The expression array is begun and ended even when it is empty, so an empty list still
    * produces beginArray(0) and endArray. Each expression is written as CDATA under the name
    * "pageGroupExpressions". The nested handler is written without its class name, and only when
    * it is non-null and either the writer wants default objects or the handler holds non-default
    * settings.
    */
   protected void writeObjects ( IParmObjectWriter pow ) throws IOException
   {
      boolean wantsDefaultRefs = pow.wantsDefaultObjects ( );
      ParmHandler poh ;

      String pstring;

      Iterator i = pageGroupExpressions.iterator ( );
      pow.beginArray ( getPageGroupExpressionsCount ( ));
      while ( i.hasNext ( ))
      {
         pstring = (String)i.next ( );
         pow.writePrimativeAsCData ( "pageGroupExpressions", pstring );
      }
      pow.endArray();

      if ((indexEntriesToMatch != null) && ( wantsDefaultRefs || !((AbstractIndexEntriesToMatchParmHandler)getIndexEntriesToMatch()).isDefault()))
      {
         poh = getIndexEntriesToMatch ( );
         writeObject ( pow, poh, false, "indexEntriesToMatch" );
         pow.setWritingTips(writingTips);
      }

      super.writeObjects ( pow );
   }

   /**
    * Applies the same default tests that decide what writePrimatives and writeObjects write, plus
    * an empty expression list and a default nested handler, and returns false at the first
    * difference. Only when every check passes does the base class decide.
    */
   public boolean isDefault()
   {
      if (!isModePageCount())
         return false;

      if (!isIncludeLogicalDocBreaksDefault())
         return false;

      if (!isPageCountDefault())
         return false;

      if (!isFieldNameDefault())
         return false;

      if (!isFieldValueDefault())
         return false;

      if (!isDocumentNameDefault())
         return false;

      if (getPageGroupExpressionsCount() > 0)
         return false;

      if ((indexEntriesToMatch != null) && !((AbstractIndexEntriesToMatchParmHandler)getIndexEntriesToMatch()).isDefault())
         return false;

      return super.isDefault();
   }

   /**
    * Because of the instanceof test, instances of different subclasses can be equal when these
    * fields and the base state match. Mode is compared by reference, which works for shared enum
    * constants. The Vector comparison is element by element and order-sensitive, so ["a","b"]
    * differs from ["b","a"]. Two null nested handlers count as equal; one null and one present do
    * not.
    */
   public boolean equals ( Object aparm )
   {
      if ( aparm == null )
         return false ;

      if (!(aparm instanceof DocBreakingParmHandler))
         return false;

      DocBreakingParmHandler tmp = (DocBreakingParmHandler)aparm;

      if ( mode != tmp.mode )
         return false ;

      if ( includeLogicalDocBreaks != tmp.includeLogicalDocBreaks )
         return false ;

      if ( pageCount != tmp.pageCount )
         return false ;

      if ( !fieldName.equals(tmp.fieldName) )
         return false ;

      if ( !fieldValue.equals(tmp.fieldValue) )
         return false ;

      if ( !documentName.equals(tmp.documentName) )
         return false ;

      if ( !pageGroupExpressions.equals(tmp.pageGroupExpressions) )
         return false ;

      if ( indexEntriesToMatch == null ? tmp.indexEntriesToMatch != null : !((AbstractIndexEntriesToMatchParmHandler)indexEntriesToMatch).equals(tmp.indexEntriesToMatch) )
         return false ;
      return super.equals ( aparm );
   }

   /**
    * Convenience form that starts a fresh buffer and returns its text.
    */
   public String toReportString ( int indent )
   {
      return toReportString ( indent, new StringBuffer() ).toString();
   }

   /**
    * Appends one indented "Name = value" line per scalar, then one indexed line per expression, or
    * a "0 items." line when the list is empty. The nested handler's report follows with its
    * indentation raised by 4. Example: indent 2 with two expressions gives
    * "PageGroupExpressions[0] = ..." and "PageGroupExpressions[1] = ..." on separate lines, each
    * preceded by 2 levels of indentation.
    */
   public StringBuffer toReportString ( int indent, StringBuffer theBuffer )
   {
      DebugContext dc = toStringDebug;
      dc.entry ( );

      fillWithIndentation ( theBuffer, indent );
      theBuffer.append ( "Mode = " );
      theBuffer.append ( getMode().toString() );
      theBuffer.append ( LINE_SEPARATOR );
      fillWithIndentation ( theBuffer, indent );
      theBuffer.append ( "IncludeLogicalDocBreaks = " );
      theBuffer.append ( getIncludeLogicalDocBreaks() );
      theBuffer.append ( LINE_SEPARATOR );
      fillWithIndentation ( theBuffer, indent );
      theBuffer.append ( "PageCount = " );
      theBuffer.append ( getPageCount() );
      theBuffer.append ( LINE_SEPARATOR );
      fillWithIndentation ( theBuffer, indent );
      theBuffer.append ( "FieldName = " );
      theBuffer.append ( getFieldName() );
      theBuffer.append ( LINE_SEPARATOR );
      fillWithIndentation ( theBuffer, indent );
      theBuffer.append ( "FieldValue = " );
      theBuffer.append ( getFieldValue() );
      theBuffer.append ( LINE_SEPARATOR );
      fillWithIndentation ( theBuffer, indent );
      theBuffer.append ( "DocumentName = " );
      theBuffer.append ( getDocumentName() );
      theBuffer.append ( LINE_SEPARATOR );

      int countPageGroupExpressions = getPageGroupExpressionsCount ( );
      if ( countPageGroupExpressions != 0 )
      {
         int i;

         for ( i = 0; i < countPageGroupExpressions; i++ )
         {
            if ( i != 0 )
               theBuffer.append ( LINE_SEPARATOR );
            fillWithIndentation ( theBuffer, indent );
            theBuffer.append ( "PageGroupExpressions[" );
            theBuffer.append ( i );
            theBuffer.append ( "] = " );
            theBuffer.append ( getPageGroupExpression ( i ));
         }
      }
      else
      {
         fillWithIndentation ( theBuffer, indent );
         theBuffer.append ( "PageGroupExpressions... 0 items." );
      }

      theBuffer.append ( LINE_SEPARATOR );
      fillWithIndentation ( theBuffer, indent );
      if ( indexEntriesToMatch != null )
      {
         theBuffer.append ( "IndexEntriesToMatch..." );
         theBuffer.append ( LINE_SEPARATOR );
         ((AbstractIndexEntriesToMatchParmHandler)getIndexEntriesToMatch()).toReportString ( indent + 4, theBuffer );
      }
      else
         theBuffer.append ( "IndexEntriesToMatch = null" );
      super.toReportString ( indent,  theBuffer );

      dc.exit ( );
      return theBuffer;
   }

   /**
    * super.clone gives a shallow copy, so the Vector is replaced with a new one holding the same
    * String elements, which lets adds and removes on either copy leave the other alone. The nested
    * handler is cloned as well; when it is null the shallow copy already carries null.
    */
   public Object clone() throws CloneNotSupportedException
   {
      DebugContext dc = cloneDebug;
      dc.entry ( );

      DocBreakingParmHandler result = (DocBreakingParmHandler)super.clone();

      result.pageGroupExpressions = new Vector();

      for ( int i = 0; i < pageGroupExpressions.size(); i++ )
         result.pageGroupExpressions.addElement ( pageGroupExpressions.elementAt(i) );

      if ( indexEntriesToMatch != null )
         result.indexEntriesToMatch = (IndexEntriesToMatchParmHandler)((AbstractIndexEntriesToMatchParmHandler)this.indexEntriesToMatch).clone();

      dc.exit ( );
      return result;
   }

   public ModeEnum2 getMode ( )
   {
      DebugContext dc = getModeDebug;
      dc.entry ( );
      ModeEnum2 result = mode;
      dc.exit ( result );
      return result;
   }

   /**
    * No range check is done here; any ModeEnum2 value is stored as given.
    */
   public void setMode ( ModeEnum2 value ) throws ParmException
   {
      DebugContext dc = setModeDebug;
      dc.entry ( );

      if ( dc.isEnabled ( 5 ) )
         dc.log ( 5, "value = " + value );

      mode = value;
      dc.exit ( );
   }

   /**
    * Converts the text through ModeEnum2.parse before storing it; any ParmException from that
    * parse or from setMode reaches the caller.
    */
   private void parseMode ( String value ) throws ParmException
   {
      DebugContext dc = parseModeDebug;
      dc.entry ( );
      setMode ( ModeEnum2.parse ( value ));
      dc.exit ( );
   }

   private boolean isModePageCount()
   {
      return (mode == ModeEnum2.pageCount);
   }

   public boolean getIncludeLogicalDocBreaks ( )
   {
      DebugContext dc = getIncludeLogicalDocBreaksDebug;
      dc.entry ( );
      boolean result = includeLogicalDocBreaks;
      dc.exit ( result );
      return result;
   }

   public void setIncludeLogicalDocBreaks ( boolean value ) throws ParmException
   {
      DebugContext dc = setIncludeLogicalDocBreaksDebug;
      dc.entry ( );

      if ( dc.isEnabled ( 5 ) )
         dc.log ( 5, "value = " + value );

      includeLogicalDocBreaks = value;
      dc.exit ( );
   }

   /**
    * BooleanParser signals bad text with NumberFormatException, which is turned into an
    * INVALID_BOOLEAN ParmException carrying the parm name and the raw text; on that path the field
    * keeps its old value.
    */
   private void parseIncludeLogicalDocBreaks ( String value ) throws ParmException
   {
      DebugContext dc = parseIncludeLogicalDocBreaksDebug;
      dc.entry ( );
      try
      {
         setIncludeLogicalDocBreaks ( BooleanParser.parseBoolean ( value ));
      }
      catch (NumberFormatException nfe)
      {
         throw new ParmException ( new ParmMessage ( ParmMessageID.INVALID_BOOLEAN, "IncludeLogicalDocBreaks", value ));
      }

      dc.exit ( );
   }

   private boolean isIncludeLogicalDocBreaksDefault()
   {
      return (includeLogicalDocBreaks == false);
   }

   public int getPageCount ( )
   {
      DebugContext dc = getPageCountDebug;
      dc.entry ( );
      int result = pageCount;
      dc.exit ( result );
      return result;
   }

   /**
    * Accepts only values of 1 or more, storing them and returning early. Anything lower falls
    * through to an INVALID_MIN ParmException reporting the rejected value and the minimum 1.
    * Example: 3 is stored, while 0 or -2 throws and leaves the old count in place.
    */
   public void setPageCount ( int value ) throws ParmException
   {
      DebugContext dc = setPageCountDebug;
      dc.entry ( );

      if ( dc.isEnabled ( 5 ) )
         dc.log ( 5, "value = " + value );

      if ( value >= 1)
      {

         pageCount = value;
         dc.exit ( );
         return;
      }

      throw new ParmException ( new ParmMessage ( ParmMessageID.INVALID_MIN, "PageCount", new Integer(value), new Integer(1) ));
   }

   /**
    * Only NumberFormatException is caught, so non-numeric text becomes INVALID_INT, while a number
    * below 1 reaches the caller as the INVALID_MIN exception from setPageCount.
    */
   private void parsePageCount ( String value ) throws ParmException
   {
      DebugContext dc = parsePageCountDebug;
      dc.entry ( );
      try
      {
         setPageCount ( IntegerParser.parseInt ( value ));
      }
      catch (NumberFormatException nfe)
      {
         throw new ParmException ( new ParmMessage ( ParmMessageID.INVALID_INT, "PageCount", value ));
      }

      dc.exit ( );
   }

   private boolean isPageCountDefault()
   {
      return (pageCount == 1);
   }

   public String getFieldName ( )
   {
      DebugContext dc = getFieldNameDebug;
      dc.entry ( );
      String result = fieldName;
      dc.exit ( result );
      return result;
   }

   public void setFieldName ( String value ) throws ParmException
   {
      DebugContext dc = setFieldNameDebug;
      dc.entry ( );

      if ( dc.isEnabled ( 5 ) )
         dc.log ( 5, "value = " + value );

      fieldName = value;
      dc.exit ( );
   }

   private void parseFieldName ( String value ) throws ParmException
   {
      DebugContext dc = parseFieldNameDebug;
      dc.entry ( );
      setFieldName ( value );
      dc.exit ( );
   }

   /**
    * An empty string is the default, so only a non-empty field name is written out.
    */
   private boolean isFieldNameDefault()
   {
      return (fieldName.equals(""));
   }

   public String getFieldValue ( )
   {
      DebugContext dc = getFieldValueDebug;
      dc.entry ( );
      String result = fieldValue;
      dc.exit ( result );
      return result;
   }

   public void setFieldValue ( String value ) throws ParmException
   {
      DebugContext dc = setFieldValueDebug;
      dc.entry ( );

      if ( dc.isEnabled ( 5 ) )
         dc.log ( 5, "value = " + value );

      fieldValue = value;
      dc.exit ( );
   }

   private void parseFieldValue ( String value ) throws ParmException
   {
      DebugContext dc = parseFieldValueDebug;
      dc.entry ( );
      setFieldValue ( value );
      dc.exit ( );
   }

   /**
    * An empty string is the default, so only a non-empty field value is written out.
    */
   private boolean isFieldValueDefault()
   {
      return (fieldValue.equals(""));
   }

   public String getDocumentName ( )
   {
      DebugContext dc = getDocumentNameDebug;
      dc.entry ( );
      String result = documentName;
      dc.exit ( result );
      return result;
   }

   public void setDocumentName ( String value ) throws ParmException
   {
      DebugContext dc = setDocumentNameDebug;
      dc.entry ( );

      if ( dc.isEnabled ( 5 ) )
         dc.log ( 5, "value = " + value );

      documentName = value;
      dc.exit ( );
   }

   private void parseDocumentName ( String value ) throws ParmException
   {
      DebugContext dc = parseDocumentNameDebug;
      dc.entry ( );
      setDocumentName ( value );
      dc.exit ( );
   }

   /**
    * Only the exact text "{DOCNO}" counts as default, so an empty template is treated as a change
    * and gets written out.
    */
   private boolean isDocumentNameDefault()
   {
      return (documentName.equals("{DOCNO}"));
   }

   public int getPageGroupExpressionsCount ( )
   {
      DebugContext dc = getPageGroupExpressionsCountDebug;
      dc.entry ( );
      int result = pageGroupExpressions.size();
      dc.exit ( result );
      return result;
   }

   /**
    * Valid indexes run from 0 to getPageGroupExpressionsCount() - 1; Vector.elementAt throws
    * ArrayIndexOutOfBoundsException outside that range.
    */
   public String getPageGroupExpression ( int index )
   {
      DebugContext dc = getPageGroupExpressionsDebug;
      dc.entry ( );
      String result = (String)(pageGroupExpressions.elementAt ( index ));
      dc.exit ( result );
      return result;
   }

   /**
    * Appends at the end of the list; duplicates are kept, so the same expression can appear more
    * than once.
    */
   public void addPageGroupExpression ( String value ) throws ParmException
   {
         DebugContext dc = addPageGroupExpressionsDebug;
         dc.entry ( );
         pageGroupExpressions.addElement ( value );
         dc.exit ( );
   }

   /**
    * Replaces the entry in place without changing the list size; Vector.set throws
    * ArrayIndexOutOfBoundsException for an index outside the list.
    */
   public void modifyPageGroupExpression ( int index, String value ) throws ParmException
   {
         DebugContext dc = modifyPageGroupExpressionsDebug;
         dc.entry ( );
         pageGroupExpressions.set ( index, value );
         dc.exit ( );
   }

   /**
    * Later entries shift down by one, so after removing index 0 of ["a","b"] the list is ["b"].
    */
   public void removePageGroupExpression ( int index )
   {
      DebugContext dc = removePageGroupExpressionsDebug;
      dc.entry ( );
      pageGroupExpressions.removeElementAt ( index );
      dc.exit ( );
   }

   public void removeAllPageGroupExpressions ( )
   {
      DebugContext dc = removeAllPageGroupExpressionsDebug;
      dc.entry ( );
      pageGroupExpressions.removeAllElements ( );
      dc.exit ( );
   }

   /**
    * Each call appends rather than replaces, which is how repeated "PageGroupExpressions" settings
    * accumulate into a list.
    */
   private void parsePageGroupExpressions ( String value ) throws ParmException
   {
      DebugContext dc = parsePageGroupExpressionsDebug;
      dc.entry ( );
      addPageGroupExpression ( value );
      dc.exit ( );
   }

   public IndexEntriesToMatchParmHandler getIndexEntriesToMatch ( )
   {
      DebugContext dc = getIndexEntriesToMatchDebug;
      dc.entry ( );
      IndexEntriesToMatchParmHandler result = indexEntriesToMatch;
      dc.exit ( result );
      return result;
   }

   /**
    * Accepts null; after that isDefault, equals, clone, toReportString and the writers all skip
    * the nested handler.
    */
   public void setIndexEntriesToMatch ( IndexEntriesToMatchParmHandler value )
   {
      DebugContext dc = setIndexEntriesToMatchDebug;
      dc.entry ( );
      indexEntriesToMatch = value;
      dc.exit ( value );
   }

   /**
    * Scalars come back as strings, for example pageCount 3 as "3", while the expression list and
    * nested handler come back as the live objects, so a caller changing them changes this handler.
    * A null result, from an unknown name or a null field, is passed to the base class.
    */
   public Object getParmByName ( String name )
   {
      Object result = null;

      if (name.equalsIgnoreCase ( "mode" ))
         result = mode.toString();
      else if (name.equalsIgnoreCase ( "includeLogicalDocBreaks" ))
         result = includeLogicalDocBreaks + "";
      else if (name.equalsIgnoreCase ( "pageCount" ))
         result = pageCount + "";
      else if (name.equalsIgnoreCase ( "fieldName" ))
         result = fieldName;
      else if (name.equalsIgnoreCase ( "fieldValue" ))
         result = fieldValue;
      else if (name.equalsIgnoreCase ( "documentName" ))
         result = documentName;
      else if (name.equalsIgnoreCase ( "pageGroupExpressions" ))
         result = pageGroupExpressions;
      else if (name.equalsIgnoreCase ( "indexEntriesToMatch" ))
         result = indexEntriesToMatch;
      if (result == null)
         result = super.getParmByName ( name );

      return result;
   }
   public IParmInfo getParmInfo ( )
   {
      return parmInfo;
   }

   /**
    * Returns the static descriptor for a property name, matched case-insensitively; unmatched
    * names are resolved by the base class.
    */
   public PropertyInfo getParmInfoByName ( String name )
   {
      PropertyInfo result = null;

      if (name.equalsIgnoreCase ( "mode" ))
         result = modeInfo;
      else if (name.equalsIgnoreCase ( "includeLogicalDocBreaks" ))
         result = includeLogicalDocBreaksInfo;
      else if (name.equalsIgnoreCase ( "pageCount" ))
         result = pageCountInfo;
      else if (name.equalsIgnoreCase ( "fieldName" ))
         result = fieldNameInfo;
      else if (name.equalsIgnoreCase ( "fieldValue" ))
         result = fieldValueInfo;
      else if (name.equalsIgnoreCase ( "documentName" ))
         result = documentNameInfo;
      else if (name.equalsIgnoreCase ( "pageGroupExpressions" ))
         result = pageGroupExpressionsInfo;
      else if (name.equalsIgnoreCase ( "indexEntriesToMatch" ))
         result = indexEntriesToMatchInfo;
      if (result == null)
         result = super.getParmInfoByName ( name );

      return result;
   }
   public boolean isStandardStyle()
   {
      return true ;
   }

   /**
    * Only the nested handler is exposed as an object here; every other name, and a null nested
    * handler, is resolved by the base class.
    */
   public ParmHandler getParmObjectByName ( String name )
   {
      ParmHandler result = null;

      if (name.equalsIgnoreCase ( "indexEntriesToMatch" ))
         result = indexEntriesToMatch;
      if (result == null)
         result = super.getParmObjectByName ( name );

      return result;
   }
   /**
    * The object is cast to IndexEntriesToMatchParmHandler, so passing a handler of another type
    * for this name throws ClassCastException before anything is stored.
    */
   public void applyParmObjectByName ( String name, ParmHandler obj ) throws ParmException
   {
      if (name.equalsIgnoreCase ( "indexEntriesToMatch" ))
         setIndexEntriesToMatch ( (IndexEntriesToMatchParmHandler)obj );
      else
         super.applyParmObjectByName ( name, obj );
   }
   /**
    * Element name toWriter uses when the caller gives no node name.
    */
   public String getParmDefaultNode()
   {
      return "DocBreaking";
   }

}
