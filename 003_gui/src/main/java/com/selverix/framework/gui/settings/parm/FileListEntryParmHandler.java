/*
 * Models one settings entry: an environment ID string plus an ordered list of file name strings,
 * layered on the generic ParmHandler. Values come in by name through setParmByName, and each
 * "FileList" value is appended, so repeated calls build the list rather than replacing it.
 * toWriter writes the entry as one element, with the ID as an attribute and each file as CDATA
 * inside an array, and the parent's data follows ours. equals, isDefault, clone and the report
 * string each handle these two fields first and then defer to the superclass. The environment ID
 * doubles as the entry's key.
 */
package com.selverix.framework.gui.settings.parm;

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
import java.util.Iterator;
import java.util.Vector;

public abstract class FileListEntryParmHandler extends ParmHandler
{
  // parm property info for all parms
  static final PropertyInfo PROPERTY_INFO_EnvironmentID = PropertyInfo.newString("EnvironmentID",0,"","",StringTypeEnum.ANY);
  /**
   * Descriptors returned by getParmInfoByName and listed by FileListEntryParmInfo; the second
   * argument places EnvironmentID at position 0 and FileList at 1, and FileList is typed as a file
   * name.
   */
  static final PropertyInfo PROPERTY_INFO_FileList = PropertyInfo.newString("FileList",1,"","",StringTypeEnum.FILENAME);


  /**
   * One debug context per method, used for entry/exit tracing and, at level 5, for logging
   * argument values.
   */
  private static final DebugContext m_dcInit              =                      Debug.getDC("com.selverix.framework.gui.settings.parm.FileListEntryParmHandler.init");
  private static final DebugContext m_dcSetParmByName     =             Debug.getDC("com.selverix.framework.gui.settings.parm.FileListEntryParmHandler.setParmByName");
  private static final DebugContext m_dcWriteXml          =                  Debug.getDC("com.selverix.framework.gui.settings.parm.FileListEntryParmHandler.writeXml");
  private static final DebugContext m_dcToString          =                  Debug.getDC("com.selverix.framework.gui.settings.parm.FileListEntryParmHandler.toString");
  private static final DebugContext m_dcClone             =                     Debug.getDC("com.selverix.framework.gui.settings.parm.FileListEntryParmHandler.clone");

  private static final DebugContext m_dcGetEnvironmentID   =           Debug.getDC("com.selverix.framework.gui.settings.parm.FileListEntryParmHandler.getEnvironmentID");
  private static final DebugContext m_dcSetEnvironmentID   =           Debug.getDC("com.selverix.framework.gui.settings.parm.FileListEntryParmHandler.setEnvironmentID");
  private static final DebugContext m_dcParseEnvironmentID =           Debug.getDC("com.selverix.framework.gui.settings.parm.FileListEntryParmHandler.parseEnvironmentID");
  private static final DebugContext m_dcGetKey                =                      Debug.getDC("com.selverix.framework.gui.settings.parm.FileListEntryParmHandler.getKey");
  private static final DebugContext m_dcSetKey                =                      Debug.getDC("com.selverix.framework.gui.settings.parm.FileListEntryParmHandler.setKey");

  private static final DebugContext m_dcGetFileListCount  =             Debug.getDC("com.selverix.framework.gui.settings.parm.FileListEntryParmHandler.getFileListCount");
  private static final DebugContext m_dcGetFileList       =                  Debug.getDC("com.selverix.framework.gui.settings.parm.FileListEntryParmHandler.getFileList");
  private static final DebugContext m_dcAddFileList       =                  Debug.getDC("com.selverix.framework.gui.settings.parm.FileListEntryParmHandler.addFileList");
  private static final DebugContext m_dcModifyFileList    =                  Debug.getDC("com.selverix.framework.gui.settings.parm.FileListEntryParmHandler.modifyFileList");
  private static final DebugContext m_dcRemoveFileList    =               Debug.getDC("com.selverix.framework.gui.settings.parm.FileListEntryParmHandler.removeFileList");
  private static final DebugContext m_dcRemoveAllFileList = Debug.getDC("com.selverix.framework.gui.settings.parm.FileListEntryParmHandler.removeAllFileList");
  private static final DebugContext m_dcParseFileList     =              Debug.getDC("com.selverix.framework.gui.settings.parm.FileListEntryParmHandler.parseFileList");


  public static final String XML_ELEMENT = "filelistentry";

  /**
   * Applied to the writer at the start of every toWriter call, before the element is opened.
   */
  private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

  // data members
  protected String m_environmentID;
  /**
   * Holds String elements only, since getFileList and writeObjects cast each element to String. It
   * is created once and then cleared or edited in place, except in clone.
   */
  protected Vector m_fileListVector;


  public FileListEntryParmHandler()
  {
    // The vector must exist before init runs, because init clears it rather than creating it.
    m_fileListVector = new Vector();
    init();
  }

    /**
     * Resets to defaults (empty environment ID, empty file list) after the parent resets its own
     * state. The constructor calls it, and it can be called again to reuse an instance.
     */
    public void init() 
    {
		  DebugContext dc = m_dcInit;
		  dc.entry();
      super.init();

      m_environmentID = "" ;
      m_fileListVector.clear();
	    dc.exit();
    }

    public void setParmByName(String name,String value
    ) throws ParmException
    {
      DebugContext dc = m_dcSetParmByName;
      dc.entry();
      if (dc.isEnabled(5))
        {
        dc.log(5
          ,"name=" + name 
          + " : value=" + value 
          );
        }
      // Names match case-insensitively. A "FileList" value is appended, so to replace the list
      // call removeAllFileList or init first. Any other name is passed to the superclass, which
      // decides whether it is valid.
      if (name.equalsIgnoreCase("EnvironmentID"))        parseEnvironmentID(value);
      else if (name.equalsIgnoreCase("FileList"))        parseFileList(value);
      else
        {
        super.setParmByName(name,value);
        }
      dc.exit();
     }

  public void toWriter(
    IParmObjectWriter writer,
    boolean includeClass,
    String nodeNameOrNull)
    throws IOException
  {
    String nodeName;
    // A null or empty node name falls back to getParmDefaultNode, giving "FileListEntry".
    if (nodeNameOrNull == null || nodeNameOrNull.length() == 0)
      nodeName = getParmDefaultNode();
    else
      nodeName = nodeNameOrNull;

    // assign the tips to use when writing
    writer.setWritingTips( WRITING_TIPS );
    // With includeClass, the runtime class name is recorded alongside the element name.
    if ( includeClass )
      writer.startElement( nodeName, getClass().getName() );
    else
      writer.startElement( nodeName );

    // Attributes are written before nested content, and our values come before the parent's in
    // each step; the element is closed only after both.
    writePrimatives( writer );
    writeObjects( writer );

    writer.endElement( nodeName );
  }

  protected void writePrimatives( IParmObjectWriter writer )
    throws IOException
  {
    boolean wantsDefaults = writer.wantsDefaults();
    // The environmentID attribute is skipped when the ID is "" unless the writer asks for
    // defaults. For example, an ID of "dev" is always written.
    if ( wantsDefaults || !isEnvironmentIDDefaultValue() )
      writer.writePrimativeAsAttribute(
        "environmentID",
        getEnvironmentID() );
        
    super.writePrimatives( writer );        
  }

  protected void writeObjects( IParmObjectWriter writer )
    throws IOException
  {
    writer.wantsDefaultObjects();

    Iterator iter = m_fileListVector.iterator();
    // The array is written even when empty, as beginArray(0) followed by endArray, unlike the
    // optional environmentID attribute.
    writer.beginArray( getFileListCount() );
    while ( iter.hasNext() )
      writer.writePrimativeAsCData( "fileList",
        (String)iter.next());
    writer.endArray();

    super.writeObjects( writer );        
  }

  public boolean isDefault()
  {
    // Default only when the ID is "", the list is empty and the parent is also at its defaults.
    if (!isEnvironmentIDDefaultValue()) return false;
    if (getFileListCount() > 0) return false;
    return super.isDefault();
  }

  public boolean equals(Object anotherObject)
  {
    if (anotherObject == null) return false; //cannot be equal if the other is null
    if (!(anotherObject instanceof FileListEntryParmHandler)) return false; //cannot be equal if the other is not the same clas
    FileListEntryParmHandler obj = (FileListEntryParmHandler) anotherObject;    

    //start with ourselves
    if (!m_environmentID.equals(obj.m_environmentID)) return false;
    // Vector.equals compares elements in order, so the same files in a different order are not
    // equal.
    if (!m_fileListVector.equals(obj.m_fileListVector)) return false;

    // now check our parent for inequality
    return super.equals(anotherObject);
  }

  //==================================================================
  //  Support for toString method
  //==================================================================
  public String toReportString(int indent)
  {
    // Convenience form that starts a fresh buffer and returns its text.
    return toReportString(indent,new StringBuffer()).toString();
    
  }
  
  public StringBuffer toReportString(int indent,StringBuffer sb)
  {
    DebugContext dc = m_dcToString;
    dc.entry();
    // start off with *our* data members
    fillWithIndentation(sb,indent);
    sb.append("EnvironmentID = ");
    sb.append(getEnvironmentID());
    sb.append(LINE_SEPARATOR);

    // An empty list prints a single "0 items." line. Two files a and b print "FileList[0] = a", a
    // line separator, then "FileList[1] = b".
    if (getFileListCount() == 0)
      {
      fillWithIndentation(sb,indent);
      sb.append("FileList... 0 items.");
      }
    else
      {
      for (int i=0;i<getFileListCount();i++)
        {
        if (i != 0) sb.append(LINE_SEPARATOR);
        fillWithIndentation(sb,indent);
        sb.append("FileList[");
        sb.append(i);
        sb.append("] = ");
        sb.append(getFileList(i));
        }
      }
        
    super.toReportString(indent,sb);
    dc.exit();
    return sb;
  }
 

  public Object clone() throws CloneNotSupportedException
  {
    DebugContext dc = m_dcClone;
    dc.entry();
    // super.clone would leave both objects sharing one vector, so the clone gets its own vector;
    // the String elements themselves are shared.
    FileListEntryParmHandler clone = (FileListEntryParmHandler) super.clone();
      
    // give the copy its own list of entries
    clone.m_fileListVector = new Vector();
    for (int i=0;i<m_fileListVector.size();i++)
      {
        clone.m_fileListVector.addElement(m_fileListVector.elementAt(i));
      }
		
    dc.exit();
    return clone;
  }


  public String getEnvironmentID()
  {
    DebugContext dc = m_dcGetEnvironmentID;
    dc.entry();
    String value = m_environmentID;
    dc.exit(value);
    return value ;
  }

  public void setEnvironmentID(String value
  ) throws ParmException
  {
    DebugContext dc = m_dcSetEnvironmentID;
    dc.entry();
    if (dc.isEnabled(5))
    {
      dc.log(5
             , "value = " + value);
    }

    m_environmentID = value;
    dc.exit();
  }

  private void parseEnvironmentID(String value
  ) throws ParmException
  {
    DebugContext dc = m_dcParseEnvironmentID;
    dc.entry();
    setEnvironmentID(value);
    dc.exit();
  }


  private boolean isEnvironmentIDDefaultValue()
	{
		// "" is the default because init sets the ID to it.
		return m_environmentID.equals("");
	}


  public String getKey()
  {
    DebugContext dc = m_dcGetKey;
    dc.entry();
    // only support single strings as keys now!
    String key = getEnvironmentID();
    dc.exit(key);
    return key;
  }

  public void setKey(String key
  ) throws ParmException
  {
    DebugContext dc = m_dcSetKey;
    dc.entry();
    setEnvironmentID(key);
    dc.exit(key);
  }


  public int getFileListCount()
  {
    DebugContext dc = m_dcGetFileListCount;
    dc.entry();
    int size = m_fileListVector.size();
    dc.exit(size);
    return size;
  }

  public String getFileList(int index)
  {
    DebugContext dc = m_dcGetFileList;
    dc.entry();
    // An index outside 0..size-1 makes Vector.elementAt throw ArrayIndexOutOfBoundsException.
    String value = (String)m_fileListVector.elementAt(index);
    dc.exit(value);
    return value ;
  }

  public void addFileList(String newElement
  ) throws ParmException
  {
    DebugContext dc = m_dcAddFileList;
    dc.entry();
    // Appends at the end and does not check for duplicates, so the same name added twice appears
    // twice.
    m_fileListVector.addElement(newElement); // using java string so no need for new'ing
    dc.exit();
  }

  public void modifyFileList(int index,String newElement
  ) throws ParmException
  {
    DebugContext dc = m_dcModifyFileList;
    dc.entry();
    // Replaces the element in place; the index must be within 0..size-1 or Vector.set throws.
    m_fileListVector.set(index,newElement); // using java string so no need for new'ing
    dc.exit();
  }

  public void removeFileList(int index
  )
  {
    DebugContext dc = m_dcRemoveFileList;
    dc.entry();
    // Later elements shift down one place, so indexes held by callers past this point move.
    m_fileListVector.removeElementAt(index);
    dc.exit();
  }

  public void removeAllFileList(
  )
  {
    DebugContext dc = m_dcRemoveAllFileList;
    dc.entry();
    m_fileListVector.removeAllElements();
    dc.exit();
  }

  private void parseFileList(String value
  ) throws ParmException
  {
    DebugContext dc = m_dcParseFileList;
    dc.entry();
    addFileList(value);
    dc.exit();
  }

  public Object getParmByName(String name)
  {
    Object rc = null;
    // Returns the live vector, not a copy, so a caller that changes it changes this entry. If the
    // matched field is null, the lookup still falls through to the superclass.
    if (name.equalsIgnoreCase("environmentID"))
        rc = m_environmentID;
    else if (name.equalsIgnoreCase("fileList"))
        rc = m_fileListVector;
    if (rc == null)
    {
        rc = super.getParmByName(name);
    }
    return rc;
  }



  /**
   * One shared description instance, returned by every getParmInfo call.
   */
  public static final FileListEntryParmInfo PARM_INFO = new FileListEntryParmInfo();
  public IParmInfo getParmInfo()
  {
    return PARM_INFO;
  }

  public PropertyInfo getParmInfoByName(String name)
  {
    PropertyInfo info = null;
    // Names match case-insensitively; names other than these two are resolved by the superclass,
    // which may return null.
    if (name.equalsIgnoreCase("environmentID"))
        info = PROPERTY_INFO_EnvironmentID;
    else if (name.equalsIgnoreCase("fileList"))
        info = PROPERTY_INFO_FileList;
    if (info == null)
      {
      info = super.getParmInfoByName(name);
      }
    return info;
  }

  public boolean isStandardStyle()
  {
    return false;
  }

  /**
   * Gets the child parm with the specified name of our parent.
   * returns null if there is no child PARM with that name
   */
  public ParmHandler getParmObjectByName(String name)
  {
    // This entry has no child parm objects of its own, so every lookup ends in the superclass.
    ParmHandler parmObject = null;
    if (parmObject == null)
      {
      // then check parent
      parmObject = super.getParmObjectByName(name);
      }
    return parmObject;
  }

  public void applyParmObjectByName(String name, ParmHandler parmObject) throws ParmException 
  {
    // No child parms of its own are handled here, so all of them are applied by the superclass.
    super.applyParmObjectByName(name,parmObject);
  }

  

  public String getParmDefaultNode()
  {
    return "FileListEntry";
  }  

}
