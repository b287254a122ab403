/*
 * Holds the settings for an index builder: typed items for the section, file and document counts,
 * pages per section, a pages-per-document formula, an index name, a filename pattern, an output
 * path and a binary document file, plus two ordered lists of PropertyDefParm children for file and
 * document properties. Values come in by name through setParmByName or through the typed setters.
 * init and privateInit reset them, and toWriter writes them back out, scalar items as attributes
 * and then both lists as arrays of child elements. Reading a child element is a two-step protocol:
 * getParmObjectByName creates an empty PropertyDefParm, and applyParmObjectByName appends it once
 * filled. Every lookup by name matches this class's names case-insensitively and otherwise defers
 * to ParmHandler; the job-variable resolver is pushed down to each child when it is added and
 * again whenever it changes.
 */
package com.selverix.d2e.util.repositoryindex.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoInt;
import com.selverix.d2e.parm.PropertyInfoString;
import com.selverix.d2e.parm.PropertyItemInt;
import com.selverix.d2e.parm.PropertyItemString;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

/**
 * The IHasPreferredDefaults contract is met through init(boolean) and initPreferredDefaults. In
 * both, each item decides for itself, through handlesPreferredDefaults, whether the preferred flag
 * applies to it.
 */
public abstract class IndexBuilderParmHandler extends ParmHandler implements IHasPreferredDefaults
{
  /**
   * One debug context per traced method. The list count and element accessors also log the
   * returned size or element on exit, so tracing them is noisy inside the loops that call them on
   * every pass.
   */
  private static final DebugContext m_dcInit = Debug.getDC( "com.selverix.d2e.util.repositoryindex.parm.IndexBuilderParmHandler.init" );
  private static final DebugContext m_dcSetParmByName = Debug.getDC( "com.selverix.d2e.util.repositoryindex.parm.IndexBuilderParmHandler.setParmByName" );
  private static final DebugContext m_dcWriteXml = Debug.getDC( "com.selverix.d2e.util.repositoryindex.parm.IndexBuilderParmHandler.writeXml" );
  private static final DebugContext m_dcToString = Debug.getDC( "com.selverix.d2e.util.repositoryindex.parm.IndexBuilderParmHandler.toString" );
  private static final DebugContext m_dcClone = Debug.getDC( "com.selverix.d2e.util.repositoryindex.parm.IndexBuilderParmHandler.clone" );
  private static final DebugContext m_dcGetFilePropertiesCount = Debug.getDC( "com.selverix.d2e.util.repositoryindex.parm.IndexBuilderParmHandler.getFilePropertiesCount" );
  private static final DebugContext m_dcGetFileProperties = Debug.getDC( "com.selverix.d2e.util.repositoryindex.parm.IndexBuilderParmHandler.getFileProperties" );
  private static final DebugContext m_dcAddFileProperties = Debug.getDC( "com.selverix.d2e.util.repositoryindex.parm.IndexBuilderParmHandler.addFileProperties" );
  private static final DebugContext m_dcRemoveFileProperties = Debug.getDC( "com.selverix.d2e.util.repositoryindex.parm.IndexBuilderParmHandler.removeFileProperties" );
  private static final DebugContext m_dcRemoveAllFileProperties = Debug.getDC( "com.selverix.d2e.util.repositoryindex.parm.IndexBuilderParmHandler.removeAllFileProperties" );
  private static final DebugContext m_dcGetDocPropertiesCount = Debug.getDC( "com.selverix.d2e.util.repositoryindex.parm.IndexBuilderParmHandler.getDocPropertiesCount" );
  private static final DebugContext m_dcGetDocProperties = Debug.getDC( "com.selverix.d2e.util.repositoryindex.parm.IndexBuilderParmHandler.getDocProperties" );
  private static final DebugContext m_dcAddDocProperties = Debug.getDC( "com.selverix.d2e.util.repositoryindex.parm.IndexBuilderParmHandler.addDocProperties" );
  private static final DebugContext m_dcRemoveDocProperties = Debug.getDC( "com.selverix.d2e.util.repositoryindex.parm.IndexBuilderParmHandler.removeDocProperties" );
  private static final DebugContext m_dcRemoveAllDocProperties = Debug.getDC( "com.selverix.d2e.util.repositoryindex.parm.IndexBuilderParmHandler.removeAllDocProperties" );

  public static final String XML_ELEMENT = "indexbuilder";
  /**
   * Applied at the start of toWriter and applied again after each child object is written, so the
   * rest of this element keeps the many-lines attribute layout even if writing a child left other
   * tips on the shared writer.
   */
  private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

  public IndexBuilderParmHandler()
  {
    super();
    
    // Field initializers run right after super() returns, so every item and both vectors already
    // exist here. With false, each item is reset to its ordinary default and both lists start
    // empty.
    boolean usePreferredDefaults = false;
    privateInit( usePreferredDefaults );
  }

  /**
   * Resets this class's items and empties both lists before the parent resets its own state. The
   * parent call does not undo this class's reset.
   */
  public void init()
  {
    m_dcInit.entry();

    boolean usePreferredDefaults = false;
    privateInit( usePreferredDefaults );
    
    super.init();
    
    m_dcInit.exit();
  }
  
  /**
   * Preferred-default variant of init. The items and lists are reset first, then the parent is
   * asked to do the same with the flag.
   */
  public void init( boolean usePreferredDefaults )
  {
    m_dcInit.entry();
    
    privateInit( usePreferredDefaults );
    
    // Any exception from the parent's preferred init is caught and replaced by its plain init. A
    // parent that cannot do preferred defaults therefore degrades to ordinary defaults instead of
    // failing this call.
    try 
    {
      super.init( usePreferredDefaults );
    }
    catch( Exception e ) 
    {
      super.init();
    }
    
    if ( usePreferredDefaults )
    {
      privateInit( usePreferredDefaults ); // If super.init() overwrote our preferred defaults, restore them.
    }
    
    m_dcInit.exit();
  }

  /**
   * Unlike privateInit, this touches only items that handle preferred defaults, and only with
   * true. Items that don't handle them keep their current values instead of being reset, and the
   * lists are not cleared: each existing child that supports it gets init(true) in place.
   */
  protected void initPreferredDefaults()
  {
    if ( m_numberOfSections.handlesPreferredDefaults() )
    {
      m_numberOfSections.init( true );
    }

    if ( m_numberOfFilesPerSection.handlesPreferredDefaults() )
    {
      m_numberOfFilesPerSection.init( true );
    }

    if ( m_numberOfDocPerFile.handlesPreferredDefaults() )
    {
      m_numberOfDocPerFile.init( true );
    }

    if ( m_pagesPerSection.handlesPreferredDefaults() )
    {
      m_pagesPerSection.init( true );
    }

    if ( m_pageCountIndexName.handlesPreferredDefaults() )
    {
      m_pageCountIndexName.init( true );
    }

    if ( m_pagesPerDoc.handlesPreferredDefaults() )
    {
      m_pagesPerDoc.init( true );
    }

    if ( m_filenamePattern.handlesPreferredDefaults() )
    {
      m_filenamePattern.init( true );
    }

    if ( m_outputPath.handlesPreferredDefaults() )
    {
      m_outputPath.init( true );
    }

    // The count is read again on every loop pass. Since init(true) on a child does not add or
    // remove list entries, the bound stays the same throughout.
    if ( getFilePropertiesCount() != 0 )
    {
      for ( int i = 0; i < getFilePropertiesCount(); i++ )
      {
        if ( getFileProperties( i ).handlesPreferredDefaults() )
        {
          getFileProperties( i ).init( true );
        }
      }
    }

    if ( getDocPropertiesCount() != 0 )
    {
      for ( int i = 0; i < getDocPropertiesCount(); i++ )
      {
        if ( getDocProperties( i ).handlesPreferredDefaults() )
        {
          getDocProperties( i ).init( true );
        }
      }
    }

    if ( m_binaryDocFile.handlesPreferredDefaults() )
    {
      m_binaryDocFile.init( true );
    }

    // The parent's preferred init runs last, and any exception from it is discarded. Items already
    // updated above keep their preferred values either way.
    try {
      super.init( true );
    }
    catch( Exception e ) {}
  }

  /**
   * Shared by the constructor and both init methods. An item that handles preferred defaults gets
   * init(flag), so with false it still gets its ordinary default; any other item gets plain init()
   * whatever the flag.
   */
  private void privateInit( boolean usePreferredDefaults )
  {
    if ( m_numberOfSections.handlesPreferredDefaults() )
    {
      m_numberOfSections.init( usePreferredDefaults );
    }
    else
    {
      m_numberOfSections.init();
    }

    if ( m_numberOfFilesPerSection.handlesPreferredDefaults() )
    {
      m_numberOfFilesPerSection.init( usePreferredDefaults );
    }
    else
    {
      m_numberOfFilesPerSection.init();
    }

    if ( m_numberOfDocPerFile.handlesPreferredDefaults() )
    {
      m_numberOfDocPerFile.init( usePreferredDefaults );
    }
    else
    {
      m_numberOfDocPerFile.init();
    }

    if ( m_pagesPerSection.handlesPreferredDefaults() )
    {
      m_pagesPerSection.init( usePreferredDefaults );
    }
    else
    {
      m_pagesPerSection.init();
    }

    if ( m_pageCountIndexName.handlesPreferredDefaults() )
    {
      m_pageCountIndexName.init( usePreferredDefaults );
    }
    else
    {
      m_pageCountIndexName.init();
    }

    if ( m_pagesPerDoc.handlesPreferredDefaults() )
    {
      m_pagesPerDoc.init( usePreferredDefaults );
    }
    else
    {
      m_pagesPerDoc.init();
    }

    if ( m_filenamePattern.handlesPreferredDefaults() )
    {
      m_filenamePattern.init( usePreferredDefaults );
    }
    else
    {
      m_filenamePattern.init();
    }

    if ( m_outputPath.handlesPreferredDefaults() )
    {
      m_outputPath.init( usePreferredDefaults );
    }
    else
    {
      m_outputPath.init();
    }

    // Both lists are emptied, not reinitialized. After any init, the handler holds no file or
    // document property children until they are added again.
    m_filePropertiesVector.clear();
    m_docPropertiesVector.clear();

    if ( m_binaryDocFile.handlesPreferredDefaults() )
    {
      m_binaryDocFile.init( usePreferredDefaults );
    }
    else
    {
      m_binaryDocFile.init();
    }

  }

  /**
   * Names match case-insensitively, so "pagesperdoc" and "PagesPerDoc" both reach
   * parsePagesPerDoc. Each scalar item parses the text itself and may throw ParmException on bad
   * input. The two list names are not handled here, so they and any unknown name go to the parent.
   */
  public void setParmByName( String name, String value ) throws ParmException
  {
    m_dcSetParmByName.entry();

    // The level check keeps the name/value string from being built when level-5 logging is off.
    if ( m_dcSetParmByName.isEnabled( 5 ) )
    {
      m_dcSetParmByName.log( 5, "name=" + name + " : value=" + value );
    }

    if ( name.equalsIgnoreCase( "NumberOfSections" ) )
    {
      parseNumberOfSections( value );
    }
    else if ( name.equalsIgnoreCase( "NumberOfFilesPerSection" ) )
    {
      parseNumberOfFilesPerSection( value );
    }
    else if ( name.equalsIgnoreCase( "NumberOfDocPerFile" ) )
    {
      parseNumberOfDocPerFile( value );
    }
    else if ( name.equalsIgnoreCase( "PagesPerSection" ) )
    {
      parsePagesPerSection( value );
    }
    else if ( name.equalsIgnoreCase( "PageCountIndexName" ) )
    {
      parsePageCountIndexName( value );
    }
    else if ( name.equalsIgnoreCase( "PagesPerDoc" ) )
    {
      parsePagesPerDoc( value );
    }
    else if ( name.equalsIgnoreCase( "FilenamePattern" ) )
    {
      parseFilenamePattern( value );
    }
    else if ( name.equalsIgnoreCase( "OutputPath" ) )
    {
      parseOutputPath( value );
    }
    else if ( name.equalsIgnoreCase( "BinaryDocFile" ) )
    {
      parseBinaryDocFile( value );
    }
    else
    {
      super.setParmByName( name, value );
    }

    m_dcSetParmByName.exit();
  }

  public void toWriter( IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull ) throws IOException
  {
    // A null or empty node name falls back to getParmDefaultNode, so the element is written as
    // "IndexBuilder" by default.
    String nodeName = (nodeNameOrNull == null || nodeNameOrNull.length() == 0) ? getParmDefaultNode() : nodeNameOrNull;

    writer.setWritingTips( WRITING_TIPS );

    if (includeClass)
    {
      // Writes the runtime class name with the element. Because this class is abstract, that name
      // is always that of a concrete subclass.
      writer.startElement( nodeName, getClass().getName() );
    }
    else
    {
      writer.startElement( nodeName );
    }

    // Attributes are written before child arrays, which the writer needs because attributes belong
    // to the start of the element. The element is closed only after both.
    writePrimatives( writer );
    writeObjects( writer );
    
    writer.endElement( nodeName );
  }

  /**
   * An item is written when the writer asks for defaults, when the item is resolvable, or when it
   * differs from its default. For example, numberOfSections left at its default and not resolvable
   * is left out unless wantsDefaults is true. The unresolved value is written, not the resolved
   * one, so what was read in is what comes back out. Parent attributes follow this class's.
   */
  protected void writePrimatives( IParmObjectWriter writer ) throws IOException
  {
    boolean wantsDefaults = writer.wantsDefaults();

    if ( wantsDefaults || m_numberOfSections.isResolvable() || !isNumberOfSectionsDefaultValue() )
    {
      writer.writePrimativeAsAttribute( "numberOfSections", m_numberOfSections.getUnresolvedValue() );
    }

    if ( wantsDefaults || m_numberOfFilesPerSection.isResolvable() || !isNumberOfFilesPerSectionDefaultValue() )
    {
      writer.writePrimativeAsAttribute( "numberOfFilesPerSection", m_numberOfFilesPerSection.getUnresolvedValue() );
    }

    if ( wantsDefaults || m_numberOfDocPerFile.isResolvable() || !isNumberOfDocPerFileDefaultValue() )
    {
      writer.writePrimativeAsAttribute( "numberOfDocPerFile", m_numberOfDocPerFile.getUnresolvedValue() );
    }

    if ( wantsDefaults || m_pagesPerSection.isResolvable() || !isPagesPerSectionDefaultValue() )
    {
      writer.writePrimativeAsAttribute( "pagesPerSection", m_pagesPerSection.getUnresolvedValue() );
    }

    if ( wantsDefaults || m_pageCountIndexName.isResolvable() || !isPageCountIndexNameDefaultValue() )
    {
      writer.writePrimativeAsAttribute( "pageCountIndexName", m_pageCountIndexName.getUnresolvedValue() );
    }

    if ( wantsDefaults || m_pagesPerDoc.isResolvable() || !isPagesPerDocDefaultValue() )
    {
      writer.writePrimativeAsAttribute( "pagesPerDoc", m_pagesPerDoc.getUnresolvedValue() );
    }

    if ( wantsDefaults || m_filenamePattern.isResolvable() || !isFilenamePatternDefaultValue() )
    {
      writer.writePrimativeAsAttribute( "filenamePattern", m_filenamePattern.getUnresolvedValue() );
    }

    if ( wantsDefaults || m_outputPath.isResolvable() || !isOutputPathDefaultValue() )
    {
      writer.writePrimativeAsAttribute( "outputPath", m_outputPath.getUnresolvedValue() );
    }

    if ( wantsDefaults || m_binaryDocFile.isResolvable() || !isBinaryDocFileDefaultValue() )
    {
      writer.writePrimativeAsAttribute( "binaryDocFile", m_binaryDocFile.getUnresolvedValue() );
    }

    super.writePrimatives( writer );
  }

  protected void writeObjects( IParmObjectWriter writer ) throws IOException
  {
    Iterator iter = null;
    boolean writePoClass = false;
    writer.wantsDefaultObjects();

    iter = m_filePropertiesVector.iterator();
    // When PropertyDefParm has registered sub-types, each child is written with its class name.
    // This matches getParmObjectByName, which in that case leaves it to the reader to create the
    // named sub-type.
    writePoClass = resolveSubTypes( "com.selverix.d2e.util.repositoryindex.parm.PropertyDefParm" ) != null;
    // Both arrays are always opened and closed, so an empty list is written as an array of size 0,
    // not omitted.
    writer.beginArray( getFilePropertiesCount() );
    while ( iter.hasNext() )
    {
      writeObject( writer, (PropertyDefParm)iter.next(), writePoClass, "fileProperties" );
      // Tips are reset after each child so the next child, and the rest of the output, start from
      // this element's layout.
      writer.setWritingTips( WRITING_TIPS );
    }
    writer.endArray();

    iter = m_docPropertiesVector.iterator();
    writePoClass = resolveSubTypes( "com.selverix.d2e.util.repositoryindex.parm.PropertyDefParm" ) != null;
    writer.beginArray( getDocPropertiesCount() );
    while ( iter.hasNext() )
    {
      writeObject( writer, (PropertyDefParm)iter.next(), writePoClass, "docProperties" );
      writer.setWritingTips( WRITING_TIPS );
    }
    writer.endArray();

    super.writeObjects( writer );
  }

  /**
   * True as soon as any scalar item or any child in either list is resolvable. The checks stop at
   * the first hit, scalar items first, then file properties, then document properties. The
   * parent's state is not consulted.
   */
  public boolean isResolvable()
  {
    boolean myResult = false;

    if ( m_numberOfSections.isResolvable() )
    {
      return true;
    }

    if ( m_numberOfFilesPerSection.isResolvable() )
    {
      return true;
    }

    if ( m_numberOfDocPerFile.isResolvable() )
    {
      return true;
    }

    if ( m_pagesPerSection.isResolvable() )
    {
      return true;
    }

    if ( m_pageCountIndexName.isResolvable() )
    {
      return true;
    }

    if ( m_pagesPerDoc.isResolvable() )
    {
      return true;
    }

    if ( m_filenamePattern.isResolvable() )
    {
      return true;
    }

    if ( m_outputPath.isResolvable() )
    {
      return true;
    }

    if ( m_binaryDocFile.isResolvable() )
    {
      return true;
    }

    Iterator iter = null;

    // myResult is still false on entry to each loop, because any earlier true already returned.
    // The break ends the scan at the first resolvable child.
    iter = m_filePropertiesVector.iterator();
    while ( iter.hasNext() )
    {
      myResult = myResult || ((PropertyDefParm)iter.next()).isResolvable();
      if ( myResult )
      {
        break;
      }
    }
    if ( myResult )
    {
      return myResult;
    }

    iter = m_docPropertiesVector.iterator();
    while ( iter.hasNext() )
    {
      myResult = myResult || ((PropertyDefParm)iter.next()).isResolvable();
      if ( myResult )
      {
        break;
      }
    }
    if ( myResult )
    {
      return myResult;
    }

    return false;
  }

  /**
   * Requires every scalar item to be at its default and both lists to be empty, and only then asks
   * the parent. A single child, even one at its own defaults, makes this false.
   */
  public boolean isDefault()
  {
    if (!isNumberOfSectionsDefaultValue() )
    {
      return false;
    }

    if (!isNumberOfFilesPerSectionDefaultValue() )
    {
      return false;
    }

    if (!isNumberOfDocPerFileDefaultValue() )
    {
      return false;
    }

    if (!isPagesPerSectionDefaultValue() )
    {
      return false;
    }

    if (!isPageCountIndexNameDefaultValue() )
    {
      return false;
    }

    if (!isPagesPerDocDefaultValue() )
    {
      return false;
    }

    if (!isFilenamePatternDefaultValue() )
    {
      return false;
    }

    if (!isOutputPathDefaultValue() )
    {
      return false;
    }

    if (!isBinaryDocFileDefaultValue() )
    {
      return false;
    }

    if ( getFilePropertiesCount() > 0 )
    {
      return false;
    }

    if ( getDocPropertiesCount() > 0 )
    {
      return false;
    }

    return super.isDefault();
  }

  public boolean equals( Object anotherObject )
  {
    if ( anotherObject == null )
    {
      return false;
    }

    // The check is against this abstract type, so two different subclasses compare equal when all
    // the state checked here, and the parent's, matches.
    if ( !(anotherObject instanceof IndexBuilderParmHandler) )
    {
      return false;
    }

    IndexBuilderParmHandler obj = (IndexBuilderParmHandler)anotherObject;
    
    if ( !m_numberOfSections.equals( obj.m_numberOfSections ) )
    {
      return false;
    }

    if ( !m_numberOfFilesPerSection.equals( obj.m_numberOfFilesPerSection ) )
    {
      return false;
    }

    if ( !m_numberOfDocPerFile.equals( obj.m_numberOfDocPerFile ) )
    {
      return false;
    }

    if ( !m_pagesPerSection.equals( obj.m_pagesPerSection ) )
    {
      return false;
    }

    if ( !m_pageCountIndexName.equals( obj.m_pageCountIndexName ) )
    {
      return false;
    }

    if ( !m_pagesPerDoc.equals( obj.m_pagesPerDoc ) )
    {
      return false;
    }

    if ( !m_filenamePattern.equals( obj.m_filenamePattern ) )
    {
      return false;
    }

    if ( !m_outputPath.equals( obj.m_outputPath ) )
    {
      return false;
    }

    // Vector.equals compares the lists element by element in order, using PropertyDefParm.equals.
    // The same children in a different order make the handlers unequal.
    if ( !m_filePropertiesVector.equals( obj.m_filePropertiesVector ) )
    {
      return false;
    }

    if ( !m_docPropertiesVector.equals( obj.m_docPropertiesVector ) )
    {
      return false;
    }

    if ( !m_binaryDocFile.equals( obj.m_binaryDocFile ) )
    {
      return false;
    }

    return super.equals( anotherObject );
  }

  public String toReportString( int indent )
  {
    return toReportString( indent, new StringBuffer() ).toString();
  }

  /**
   * Each scalar item writes its own report line at the given indent, with a line separator after
   * each. An empty list prints a single "...0 items." line. Otherwise each child gets an
   * "Xxx[i]..." header at the indent, and the child's own report follows at indent plus 4. The
   * parent's report is appended last, right after the binary document file line, with no separator
   * in between.
   */
  public StringBuffer toReportString( int indent, StringBuffer sb )
  {
    m_dcToString.entry();

    m_numberOfSections.fillReportBuffer( sb, indent );
    sb.append( LINE_SEPARATOR );
    m_numberOfFilesPerSection.fillReportBuffer( sb, indent );
    sb.append( LINE_SEPARATOR );
    m_numberOfDocPerFile.fillReportBuffer( sb, indent );
    sb.append( LINE_SEPARATOR );
    m_pagesPerSection.fillReportBuffer( sb, indent );
    sb.append( LINE_SEPARATOR );
    m_pageCountIndexName.fillReportBuffer( sb, indent );
    sb.append( LINE_SEPARATOR );
    m_pagesPerDoc.fillReportBuffer( sb, indent );
    sb.append( LINE_SEPARATOR );
    m_filenamePattern.fillReportBuffer( sb, indent );
    sb.append( LINE_SEPARATOR );
    m_outputPath.fillReportBuffer( sb, indent );
    sb.append( LINE_SEPARATOR );

    if ( getFilePropertiesCount() == 0 )
    {
      fillWithIndentation( sb, indent );
      sb.append( "FileProperties...0 items." );
    }
    else 
{
      // A separator goes before every header except the first, so consecutive children are split
      // by one break without a leading blank line. With indent 2, "FileProperties[0]..." starts at
      // indent 2 and that child's fields at indent 6.
      for ( int i = 0; i < getFilePropertiesCount(); i++ )
{	        if ( i != 0 )
	{
	  sb.append(LINE_SEPARATOR );
	}
	fillWithIndentation( sb, indent );
	sb.append( "FileProperties[" );
	sb.append( i );
	sb.append("]..." );
	sb.append(LINE_SEPARATOR );

	getFileProperties( i ).toReportString( indent + 4, sb );
      }
    }
        // Ends the file-properties block on every path, empty or not, so the document block starts
        // on a new line.
        sb.append( LINE_SEPARATOR);

    if ( getDocPropertiesCount() == 0 )
    {
      fillWithIndentation( sb, indent);
      sb.append( "DocProperties...0 items." );
    }
    else 
{
      for ( int i = 0; i < getDocPropertiesCount(); i++ )
{	        if ( i != 0 )
	{
	  sb.append(LINE_SEPARATOR );
	}
	fillWithIndentation( sb, indent );
	sb.append( "DocProperties[" );
	sb.append( i );
	sb.append("]..." );
	sb.append(LINE_SEPARATOR );

	getDocProperties( i ).toReportString( indent + 4, sb );
      }
    }
        sb.append( LINE_SEPARATOR);

    m_binaryDocFile.fillReportBuffer( sb, indent );

    super.toReportString( indent, sb );

    m_dcToString.exit();

    return sb;
  }

  public Object clone() throws CloneNotSupportedException
  {
    m_dcClone.entry();
    // super.clone copies fields shallowly, so each item is cloned with the copy as its new owner.
    // Without this, the copy would share, and change, the original's items.
    IndexBuilderParmHandler clone = (IndexBuilderParmHandler)super.clone();
    clone.m_numberOfSections = (PropertyItemInt)m_numberOfSections.clone( clone );
    clone.m_numberOfFilesPerSection = (PropertyItemInt)m_numberOfFilesPerSection.clone( clone );
    clone.m_numberOfDocPerFile = (PropertyItemInt)m_numberOfDocPerFile.clone( clone );
    clone.m_pagesPerSection = (PropertyItemInt)m_pagesPerSection.clone( clone );
    clone.m_pageCountIndexName = (PropertyItemString)m_pageCountIndexName.clone( clone );
    clone.m_pagesPerDoc = (PropertyItemString)m_pagesPerDoc.clone( clone );
    clone.m_filenamePattern = (PropertyItemString)m_filenamePattern.clone( clone );
    clone.m_outputPath = (PropertyItemString)m_outputPath.clone( clone );
    // Fresh vectors with cloned children keep the copy's lists independent of the original.
    // Adding, removing or editing a child in one does not affect the other.
    clone.m_filePropertiesVector = new Vector();
    for ( int i = 0; i < m_filePropertiesVector.size(); i++ )
{
      clone.m_filePropertiesVector.addElement( ((PropertyDefParm)m_filePropertiesVector.elementAt( i )).clone() );
    }
    clone.m_docPropertiesVector = new Vector();
    for ( int i = 0; i < m_docPropertiesVector.size(); i++ )
{
      clone.m_docPropertiesVector.addElement( ((PropertyDefParm)m_docPropertiesVector.elementAt( i )).clone() );
    }
    clone.m_binaryDocFile = (PropertyItemString)m_binaryDocFile.clone( clone );

    m_dcClone.exit();

    return clone;
  }

  static final PropertyInfoInt PROPERTY_INFO_NumberOfSections = new PropertyInfoInt( "NumberOfSections", 0, "1", "How many sets of data will be generated?", 
            1, Integer.MIN_VALUE, Integer.MAX_VALUE, "1", 1 );

  /**
   * Each item is bound to this handler as owner and to the shared static PropertyInfo. The getter
   * returns getValue, while writePrimatives writes getUnresolvedValue, so the two can differ for a
   * resolvable value.
   */
  protected PropertyItemInt m_numberOfSections = new PropertyItemInt( this, PROPERTY_INFO_NumberOfSections );

  public int getNumberOfSections()
  {
    int value = m_numberOfSections.getValue();

    return value;
  }

  /**
   * Validation is left to the item, which may reject the value with ParmException. The same holds
   * for every setter and parse method below.
   */
  public void setNumberOfSections( int value ) throws ParmException
  {
    m_numberOfSections.setValue( value );
  }

  protected void parseNumberOfSections( String value ) throws ParmException
  {
    m_numberOfSections.parse( value );
  }

  public boolean isNumberOfSectionsDefaultValue()
  {
    return m_numberOfSections.isDefaultValue();
  }

  static final PropertyInfoInt PROPERTY_INFO_NumberOfFilesPerSection = new PropertyInfoInt( "NumberOfFilesPerSection", 0, "1", "How many files per sections will be generated.", 
            1, Integer.MIN_VALUE, Integer.MAX_VALUE, "1", 1 );

  protected PropertyItemInt m_numberOfFilesPerSection = new PropertyItemInt( this, PROPERTY_INFO_NumberOfFilesPerSection );

  public int getNumberOfFilesPerSection()
  {
    int value = m_numberOfFilesPerSection.getValue();

    return value;
  }

  public void setNumberOfFilesPerSection( int value ) throws ParmException
  {
    m_numberOfFilesPerSection.setValue( value );
  }

  protected void parseNumberOfFilesPerSection( String value ) throws ParmException
  {
    m_numberOfFilesPerSection.parse( value );
  }

  public boolean isNumberOfFilesPerSectionDefaultValue()
  {
    return m_numberOfFilesPerSection.isDefaultValue();
  }

  /**
   * Built with the same arguments as the two counts above, except that the sixth argument is 1
   * where they pass Integer.MIN_VALUE.
   */
  static final PropertyInfoInt PROPERTY_INFO_NumberOfDocPerFile = new PropertyInfoInt( "NumberOfDocPerFile", 0, "1", "How many documents per file will be generated.", 
            1, 1, Integer.MAX_VALUE, "1", 1 );

  protected PropertyItemInt m_numberOfDocPerFile = new PropertyItemInt( this, PROPERTY_INFO_NumberOfDocPerFile );

  public int getNumberOfDocPerFile()
  {
    int value = m_numberOfDocPerFile.getValue();

    return value;
  }

  public void setNumberOfDocPerFile( int value ) throws ParmException
  {
    m_numberOfDocPerFile.setValue( value );
  }

  protected void parseNumberOfDocPerFile( String value ) throws ParmException
  {
    m_numberOfDocPerFile.parse( value );
  }

  public boolean isNumberOfDocPerFileDefaultValue()
  {
    return m_numberOfDocPerFile.isDefaultValue();
  }

  /**
   * Passes 100 in each position where the counts above pass 1 (the default texts and the fifth and
   * last numbers), and 1 as the sixth argument.
   */
  static final PropertyInfoInt PROPERTY_INFO_PagesPerSection = new PropertyInfoInt( "PagesPerSection", 0, "100", "How many pages can fit into a section.", 
            100, 1, Integer.MAX_VALUE, "100", 100 );

  protected PropertyItemInt m_pagesPerSection = new PropertyItemInt( this, PROPERTY_INFO_PagesPerSection );

  public int getPagesPerSection()
  {
    int value = m_pagesPerSection.getValue();

    return value;
  }

  public void setPagesPerSection( int value ) throws ParmException
  {
    m_pagesPerSection.setValue( value );
  }

  protected void parsePagesPerSection( String value ) throws ParmException
  {
    m_pagesPerSection.parse( value );
  }

  public boolean isPagesPerSectionDefaultValue()
  {
    return m_pagesPerSection.isDefaultValue();
  }

  static final PropertyInfoString PROPERTY_INFO_PageCountIndexName = new PropertyInfoString( "PageCountIndexName", 0, "", "If non-blank, PagesPerDoc value is included in the DocIndex as this given name.", StringTypeEnum.ANY, "" );

  protected PropertyItemString m_pageCountIndexName = new PropertyItemString( this, PROPERTY_INFO_PageCountIndexName );

  public String getPageCountIndexName()
  {
    String value = m_pageCountIndexName.getValue();

    return value;
  }

  public void setPageCountIndexName( String value ) throws ParmException
  {
    m_pageCountIndexName.setValue( value );
  }

  protected void parsePageCountIndexName( String value ) throws ParmException
  {
    m_pageCountIndexName.parse( value );
  }

  public boolean isPageCountIndexNameDefaultValue()
  {
    return m_pageCountIndexName.isDefaultValue();
  }

  /**
   * Stored as free text (StringTypeEnum.ANY) because it holds a formula and not a plain number.
   * This class only stores, reports and writes the text; nothing here evaluates it.
   */
  static final PropertyInfoString PROPERTY_INFO_PagesPerDoc = new PropertyInfoString( "PagesPerDoc", 0, "1", "How many pages are in each document, default 1.  To simulate weighted variances, syntax is complicated. formula,weight;formula,weight... weight: is some integer default is 1.  Example: f1,40;f2,60 means formula f1 is used 40% of the time, f2 used 60% of the time (since 40+60 is 100). formula: n1[+|*]n1-n2[+|*]n3.  when n1 without -n2, random number between 1 an n1 is used, which is either added or multiplied by the next n1-n2 until the formula ends.", StringTypeEnum.ANY, "1" );

  protected PropertyItemString m_pagesPerDoc = new PropertyItemString( this, PROPERTY_INFO_PagesPerDoc );

  public String getPagesPerDoc()
  {
    String value = m_pagesPerDoc.getValue();

    return value;
  }

  public void setPagesPerDoc( String value ) throws ParmException
  {
    m_pagesPerDoc.setValue( value );
  }

  protected void parsePagesPerDoc( String value ) throws ParmException
  {
    m_pagesPerDoc.parse( value );
  }

  public boolean isPagesPerDocDefaultValue()
  {
    return m_pagesPerDoc.isDefaultValue();
  }

  static final PropertyInfoString PROPERTY_INFO_FilenamePattern = new PropertyInfoString( "FilenamePattern", 0, "", "Using file index values as variables, build out the naming scheme for the files.", StringTypeEnum.ANY, "" );

  protected PropertyItemString m_filenamePattern = new PropertyItemString( this, PROPERTY_INFO_FilenamePattern );

  public String getFilenamePattern()
  {
    String value = m_filenamePattern.getValue();

    return value;
  }

  public void setFilenamePattern( String value ) throws ParmException
  {
    m_filenamePattern.setValue( value );
  }

  protected void parseFilenamePattern( String value ) throws ParmException
  {
    m_filenamePattern.parse( value );
  }

  public boolean isFilenamePatternDefaultValue()
  {
    return m_filenamePattern.isDefaultValue();
  }

  static final PropertyInfoString PROPERTY_INFO_OutputPath = new PropertyInfoString( "OutputPath", 0, "", "Absolute or relative from the parm object of where to place the generated files.", StringTypeEnum.ANY, "" );

  protected PropertyItemString m_outputPath = new PropertyItemString( this, PROPERTY_INFO_OutputPath );

  public String getOutputPath()
  {
    String value = m_outputPath.getValue();

    return value;
  }

  public void setOutputPath( String value ) throws ParmException
  {
    m_outputPath.setValue( value );
  }

  protected void parseOutputPath( String value ) throws ParmException
  {
    m_outputPath.parse( value );
  }

  public boolean isOutputPathDefaultValue()
  {
    return m_outputPath.isDefaultValue();
  }

  /**
   * resolveSubTypes is evaluated once, when the class is initialized. writeObjects and
   * getParmObjectByName call it again at each use.
   */
  static final PropertyInfo PROPERTY_INFO_FileProperties = PropertyInfo.newObject( "FileProperties", 1, "com.selverix.d2e.util.repositoryindex.parm.PropertyDefParm", resolveSubTypes( "com.selverix.d2e.util.repositoryindex.parm.PropertyDefParm" ), "What file properties to use?" );

  /**
   * A raw Vector whose elements are always cast to PropertyDefParm on read. getParmByName and
   * getUnresolvedValueByName return this live vector, not a copy, so changes made through it
   * appear here.
   */
  protected Vector m_filePropertiesVector = new Vector();
  
  public int getFilePropertiesCount()
  {
    m_dcGetFilePropertiesCount.entry();

    int size = m_filePropertiesVector.size();

    m_dcGetFilePropertiesCount.exit( size );

    return size;
  }

  /**
   * Vector.elementAt throws ArrayIndexOutOfBoundsException for an index outside 0..count-1.
   */
  public PropertyDefParm getFileProperties( int index )
  {
    m_dcGetFileProperties.entry();

    PropertyDefParm value = (PropertyDefParm)m_filePropertiesVector.elementAt( index );

    m_dcGetFileProperties.exit( value );

    return value;
  }

  /**
   * The child gets this handler's current resolver before it is appended, so its values resolve
   * the same way as the parent's. A null element throws at that call, before the list changes. The
   * same object may be added more than once.
   */
  public void addFileProperties( PropertyDefParm newElement ) throws ParmException
  {
    m_dcAddFileProperties.entry();
    
    newElement.setPoJobVarResolver( getPoJobVarResolver() );
    
    m_filePropertiesVector.addElement( newElement );

    m_dcAddFileProperties.exit();
  }

  /**
   * Later children shift down one index. For example, removing index 0 from three children leaves
   * the old index 2 at index 1.
   */
  public void removeFileProperties( int index )
  {
    m_dcRemoveFileProperties.entry();

    m_filePropertiesVector.removeElementAt( index );

    m_dcRemoveFileProperties.exit();
  }

  public void removeAllFileProperties()
  {
    m_dcRemoveAllFileProperties.entry();

    m_filePropertiesVector.removeAllElements();

    m_dcRemoveAllFileProperties.exit();
  }

  static final PropertyInfo PROPERTY_INFO_DocProperties = PropertyInfo.newObject( "DocProperties", 1, "com.selverix.d2e.util.repositoryindex.parm.PropertyDefParm", resolveSubTypes( "com.selverix.d2e.util.repositoryindex.parm.PropertyDefParm" ), "What doc properties to use?" );

  /**
   * Same rules as m_filePropertiesVector: raw elements cast to PropertyDefParm on read, handed out
   * live by the name lookups, and filled at read time through applyParmObjectByName.
   */
  protected Vector m_docPropertiesVector = new Vector();
  
  public int getDocPropertiesCount()
  {
    m_dcGetDocPropertiesCount.entry();

    int size = m_docPropertiesVector.size();

    m_dcGetDocPropertiesCount.exit( size );

    return size;
  }

  public PropertyDefParm getDocProperties( int index )
  {
    m_dcGetDocProperties.entry();

    PropertyDefParm value = (PropertyDefParm)m_docPropertiesVector.elementAt( index );

    m_dcGetDocProperties.exit( value );

    return value;
  }

  /**
   * As addFileProperties: the resolver is set first, a null element fails before the list changes,
   * and duplicates are kept.
   */
  public void addDocProperties( PropertyDefParm newElement ) throws ParmException
  {
    m_dcAddDocProperties.entry();
    
    newElement.setPoJobVarResolver( getPoJobVarResolver() );
    
    m_docPropertiesVector.addElement( newElement );

    m_dcAddDocProperties.exit();
  }

  /**
   * As removeFileProperties: later children shift down one index, and an out-of-range index
   * throws.
   */
  public void removeDocProperties( int index )
  {
    m_dcRemoveDocProperties.entry();

    m_docPropertiesVector.removeElementAt( index );

    m_dcRemoveDocProperties.exit();
  }

  public void removeAllDocProperties()
  {
    m_dcRemoveAllDocProperties.entry();

    m_docPropertiesVector.removeAllElements();

    m_dcRemoveAllDocProperties.exit();
  }

  static final PropertyInfoString PROPERTY_INFO_BinaryDocFile = new PropertyInfoString( "BinaryDocFile", 0, "", "If present, this file will be used for the document instead of generating linedata", StringTypeEnum.ANY, "" );

  protected PropertyItemString m_binaryDocFile = new PropertyItemString( this, PROPERTY_INFO_BinaryDocFile );

  public String getBinaryDocFile()
  {
    String value = m_binaryDocFile.getValue();

    return value;
  }

  public void setBinaryDocFile( String value ) throws ParmException
  {
    m_binaryDocFile.setValue( value );
  }

  protected void parseBinaryDocFile( String value ) throws ParmException
  {
    m_binaryDocFile.parse( value );
  }

  public boolean isBinaryDocFileDefaultValue()
  {
    return m_binaryDocFile.isDefaultValue();
  }

  /**
   * Scalar items are returned as strings through getValueAsString, and the two list names return
   * the live vectors. The parent is asked whenever the result is still null, which includes every
   * name not matched here.
   */
  public Object getParmByName( String name )
  {
    Object rc = null;

    if ( name.equalsIgnoreCase( "numberOfSections" ) )
    {
      rc = m_numberOfSections.getValueAsString();
    }

    else if ( name.equalsIgnoreCase( "numberOfFilesPerSection" ) )
    {
      rc = m_numberOfFilesPerSection.getValueAsString();
    }

    else if ( name.equalsIgnoreCase( "numberOfDocPerFile" ) )
    {
      rc = m_numberOfDocPerFile.getValueAsString();
    }

    else if ( name.equalsIgnoreCase( "pagesPerSection" ) )
    {
      rc = m_pagesPerSection.getValueAsString();
    }

    else if ( name.equalsIgnoreCase( "pageCountIndexName" ) )
    {
      rc = m_pageCountIndexName.getValueAsString();
    }

    else if ( name.equalsIgnoreCase( "pagesPerDoc" ) )
    {
      rc = m_pagesPerDoc.getValueAsString();
    }

    else if ( name.equalsIgnoreCase( "filenamePattern" ) )
    {
      rc = m_filenamePattern.getValueAsString();
    }

    else if ( name.equalsIgnoreCase( "outputPath" ) )
    {
      rc = m_outputPath.getValueAsString();
    }

    else if ( name.equalsIgnoreCase( "fileProperties" ) )
    {
      rc = m_filePropertiesVector;
    }

    else if ( name.equalsIgnoreCase( "docProperties" ) )
    {
      rc = m_docPropertiesVector;
    }

    else if ( name.equalsIgnoreCase( "binaryDocFile" ) )
    {
      rc = m_binaryDocFile.getValueAsString();
    }

    // The fallback depends on the result being null, not on whether a branch matched above.
    if ( rc == null )
    {
      rc = super.getParmByName( name );
    }

    return rc;
  }

  /**
   * Unlike getParmByName, there is no fallback to the parent: any name not listed here returns
   * null. The list names return the same live vectors as getParmByName.
   */
  public Object getUnresolvedValueByName( String name )
  {
    Object rc = null;

    if ( name.equalsIgnoreCase( "numberOfSections" ) )
    {
      rc = m_numberOfSections.getUnresolvedValue();
    }

    else if ( name.equalsIgnoreCase( "numberOfFilesPerSection" ) )
    {
      rc = m_numberOfFilesPerSection.getUnresolvedValue();
    }

    else if ( name.equalsIgnoreCase( "numberOfDocPerFile" ) )
    {
      rc = m_numberOfDocPerFile.getUnresolvedValue();
    }

    else if ( name.equalsIgnoreCase( "pagesPerSection" ) )
    {
      rc = m_pagesPerSection.getUnresolvedValue();
    }

    else if ( name.equalsIgnoreCase( "pageCountIndexName" ) )
    {
      rc = m_pageCountIndexName.getUnresolvedValue();
    }

    else if ( name.equalsIgnoreCase( "pagesPerDoc" ) )
    {
      rc = m_pagesPerDoc.getUnresolvedValue();
    }

    else if ( name.equalsIgnoreCase( "filenamePattern" ) )
    {
      rc = m_filenamePattern.getUnresolvedValue();
    }

    else if ( name.equalsIgnoreCase( "outputPath" ) )
    {
      rc = m_outputPath.getUnresolvedValue();
    }

    else if ( name.equalsIgnoreCase( "fileProperties" ) )
    {
      rc = m_filePropertiesVector;
    }

    else if ( name.equalsIgnoreCase( "docProperties" ) )
    {
      rc = m_docPropertiesVector;
    }

    else if ( name.equalsIgnoreCase( "binaryDocFile" ) )
    {
      rc = m_binaryDocFile.getUnresolvedValue();
    }

    return rc;
  }

  /**
   * One info object, created once and shared by all instances through getParmInfo.
   */
  public final static IndexBuilderParmInfo PARM_INFO = new IndexBuilderParmInfo();

  public IParmInfo getParmInfo()
  {
    return PARM_INFO;
  }

  public PropertyInfo getParmInfoByName( String name )
  {
    PropertyInfo info = null;

    if ( name.equalsIgnoreCase( "numberOfSections" ) )
    {
      info = PROPERTY_INFO_NumberOfSections;
    }

    else if ( name.equalsIgnoreCase( "numberOfFilesPerSection" ) )
    {
      info = PROPERTY_INFO_NumberOfFilesPerSection;
    }

    else if ( name.equalsIgnoreCase( "numberOfDocPerFile" ) )
    {
      info = PROPERTY_INFO_NumberOfDocPerFile;
    }

    else if ( name.equalsIgnoreCase( "pagesPerSection" ) )
    {
      info = PROPERTY_INFO_PagesPerSection;
    }

    else if ( name.equalsIgnoreCase( "pageCountIndexName" ) )
    {
      info = PROPERTY_INFO_PageCountIndexName;
    }

    else if ( name.equalsIgnoreCase( "pagesPerDoc" ) )
    {
      info = PROPERTY_INFO_PagesPerDoc;
    }

    else if ( name.equalsIgnoreCase( "filenamePattern" ) )
    {
      info = PROPERTY_INFO_FilenamePattern;
    }

    else if ( name.equalsIgnoreCase( "outputPath" ) )
    {
      info = PROPERTY_INFO_OutputPath;
    }

    else if ( name.equalsIgnoreCase( "fileProperties" ) )
    {
      info = PROPERTY_INFO_FileProperties;
    }

    else if ( name.equalsIgnoreCase( "docProperties" ) )
    {
      info = PROPERTY_INFO_DocProperties;
    }

    else if ( name.equalsIgnoreCase( "binaryDocFile" ) )
    {
      info = PROPERTY_INFO_BinaryDocFile;
    }

    else if ( name.equalsIgnoreCase( "propertydef" ) )
    {
      info = PROPERTY_INFO_FileProperties;
    }

    else if ( name.equalsIgnoreCase( "propertydef" ) )
    {
      info = PROPERTY_INFO_DocProperties;
    }

    // The parent is asked only when no name above matched.
    if ( info == null )
    {
      info = super.getParmInfoByName( name );
    }

    return info;
  }

  public boolean isStandardStyle()
  {
    return false;
  }

  /**
   * Creates an empty child for the named list and gives it this handler's resolver before it is
   * filled. The child is not added to the list; that happens in applyParmObjectByName. When
   * PropertyDefParm has sub-types, none is created here: the reader then creates the sub-type that
   * the element's po-class names, as toWriter writes it.
   */
  public ParmHandler getParmObjectByName( String name )
  {
    ParmHandler parmObject = null;
    boolean hasSubTypes = resolveSubTypes( "com.selverix.d2e.util.repositoryindex.parm.PropertyDefParm" ) != null;

    if ( name.equalsIgnoreCase( "fileProperties" ) )
    {
      if ( hasSubTypes )
        return null;
      parmObject = new PropertyDefParm();
      parmObject.setPoJobVarResolver( getPoJobVarResolver() );
    }

    else if ( name.equalsIgnoreCase( "docProperties" ) )
    {
      if ( hasSubTypes )
        return null;
      parmObject = new PropertyDefParm();
      parmObject.setPoJobVarResolver( getPoJobVarResolver() );
    }

    // The two list names never reach the parent: they either return early or have already set
    // parmObject.
    if ( parmObject == null )
    {
      parmObject = super.getParmObjectByName( name );
    }

    return parmObject;
  }

  /**
   * Final step of reading a child: the object filled after getParmObjectByName is appended through
   * the add methods, so it gets the resolver again. That covers sub-type children the reader
   * created itself. An object that is not a PropertyDefParm fails the cast with ClassCastException
   * before anything is added.
   */
  public void applyParmObjectByName( String name, ParmHandler parmObject ) throws ParmException
  {
    if ( name.equalsIgnoreCase( "fileProperties" ) )
    {
      addFileProperties( (PropertyDefParm)parmObject );
    }

    else if ( name.equalsIgnoreCase( "docProperties" ) )
    {
      addDocProperties( (PropertyDefParm)parmObject );
    }

    else
    {
      super.applyParmObjectByName( name, parmObject );
    }
  }

  /**
   * The node name toWriter uses when the caller passes no name.
   */
  public String getParmDefaultNode()
  {
    return "IndexBuilder";
  }

  /**
   * Keeps the resolver the same across the tree: the parent's is set first, then every child
   * currently in either list gets the same one. Children added later get it from addFileProperties
   * or addDocProperties.
   */
  public void setPoJobVarResolver( JobVarResolver jvr )
  {
    super.setPoJobVarResolver( jvr );

    for ( int i = 0; i < m_filePropertiesVector.size(); i++ )
{
      getFileProperties( i ).setPoJobVarResolver( jvr );
    }

    for ( int i = 0; i < m_docPropertiesVector.size(); i++ )
{
      getDocProperties( i ).setPoJobVarResolver( jvr );
    }
  }
}
