package com.selverix.d2e.transform.common.mfct.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.HashArray;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Parameter handler for a table of CodepageIcu entries kept by key.
 */
public abstract class CodepageIcuTableParmHandler extends ParmHandler
{
  /** The information for the CodepageIcu property. */
  static final PropertyInfo codepageIcuInfo = PropertyInfo.newObject("CodepageIcu", 2,
      "com.selverix.d2e.transform.common.mfct.parm.CodepageMappingParmHandler", "");

  /** DebugContext for init. */
  private static final DebugContext debugInit = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.CodepageIcuTableParmHandler.init");

  /** DebugContext for setParmByName. */
  private static final DebugContext debugSetParmByName = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.CodepageIcuTableParmHandler.setParmByName");

  /** DebugContext for writing. */
  private static final DebugContext debugWriteXml = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.CodepageIcuTableParmHandler.writeXml");

  /** DebugContext for toReportString. */
  private static final DebugContext debugToString = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.CodepageIcuTableParmHandler.toString");

  /** DebugContext for clone. */
  private static final DebugContext debugClone = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.CodepageIcuTableParmHandler.clone");

  /** DebugContext for getCodepageIcuCount. */
  private static final DebugContext debugGetCodepageIcuSize = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.CodepageIcuTableParmHandler.getCodepageIcuSize");

  /** DebugContext for getCodepageIcuKeys. */
  private static final DebugContext debugGetCodepageIcuKeys = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.CodepageIcuTableParmHandler.getCodepageIcuKeys");

  /** DebugContext for the CodepageIcu getters. */
  private static final DebugContext debugGetCodepageIcu = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.CodepageIcuTableParmHandler.getCodepageIcu");

  /** DebugContext for the CodepageIcu put methods. */
  private static final DebugContext debugPutCodepageIcu = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.CodepageIcuTableParmHandler.putCodepageIcu");

  /** DebugContext for the CodepageIcu remove methods. */
  private static final DebugContext debugRemoveCodepageIcu = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.CodepageIcuTableParmHandler.removeCodepageIcu");

  /** DebugContext for clearCodepageIcu. */
  private static final DebugContext debugClearCodepageIcu = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.CodepageIcuTableParmHandler.clearCodepageIcu");

  /** The shared parameter information for this class. */
  public static final CodepageIcuTableInfo parmInfo = new CodepageIcuTableInfo();

  /**
   * Element tag for a codepage ICU table; the writers here use getParmDefaultNode() instead when
   * no tag name is given.
   */
  public static final String CODEPAGE_ICU_TABLE_TAG = "codepageicutable";

  /** All CodepageIcuTableParmHandlers write their contents in this manner. */
  private static final WritingTips writingTips = WritingTips.ATTS_ON_ONE_LINE;

  /** This member represents the "CodepageIcu" property.*/
  protected HashArray codepageIcuMap;

  /** This is the constructor for this class. */
  public CodepageIcuTableParmHandler()
  {
    super();

    // The map must exist before init() runs, because init() clears it.
    this.codepageIcuMap = new HashArray();

    init();
  }

  /**
   * This method has a default implementation provided in this class.  It
   * may be overridden by the child classes or, more likely, augmented.
   */
  public void init()
  {
    debugInit.entry();    

    /* Let our super do the first part of the init. */
    super.init();
    this.codepageIcuMap.clear();
    
    debugInit.exit();
  }

  /** This method has a default implementation provided in this class. */
  public void setParmByName(String name, String value) throws ParmException
  {
    debugSetParmByName.entry();
    if (debugSetParmByName.isEnabled(5))
    {
      debugSetParmByName.log(5, "name=" + name + " : value=" + value);
    }

    // This class has no string properties of its own, so every name goes to the parent.
    super.setParmByName(name, value);
    
    debugSetParmByName.exit();    
  }

  /**
   * This method should pass the writer onto other things that can be written 
   * by the writer so that they write themselves out using the writer. 
   */
  public void toWriter(IParmObjectWriter writer, boolean tagOnly, 
      String tagName) throws IOException 
  {
    // look for another tag to apply, if the tag is null then let the classes
    // default node be provided instead
    if (tagName == null || tagName.length() == 0) 
    {
      tagName = this.getParmDefaultNode();
    }

    writer.setWritingTips(writingTips);

    // when requested, the element also carries the class name
    if (tagOnly) 
    { 
      writer.startElement(tagName, this.getClass().getName());
    } 
    else 
    {
      writer.startElement(tagName);
    }

    // write out all the information, this will be for fields first and
    // then other objects
    this.writePrimatives(writer);
    this.writeObjects(writer);

    // we're done with writing
    writer.endElement(tagName); 
  }

  protected void writePrimatives(IParmObjectWriter writer) throws IOException
  {
    // This flag is read but not used; there are no primitive fields, so only the parent writes
    // attributes.
    boolean assignDefaults = writer.wantsDefaults();


    super.writePrimatives(writer);
  }

  protected void writeObjects(IParmObjectWriter writer) throws IOException
  {
    boolean assignDefaults = writer.wantsDefaultObjects();
    Iterator obj = this.codepageIcuMap.iterator();
    CodepageMappingParmHandler tmp;

    // all items are written, even those set to defaults

    // write out the array size and get it started
    writer.beginArray(getCodepageIcuCount());

    
    // write out each item of this array
    while (obj.hasNext()) 
    {    
      tmp = (CodepageMappingParmHandler)obj.next();

      // Entries are written in the map's iteration order under the tag "codepageIcu".
      this.writeObject(writer, tmp, false, "codepageIcu");

      // set the writing tips in case the transition was from attributes on
      // one line to something else
      writer.setWritingTips(writingTips);
    }

    // we're done with writing this array
    writer.endArray();
    
    // write out the objects that may be part of private info or are defined
    // in the sub-classes.
    super.writeObjects(writer);
  }

  /** This method has a default implementation provided in this class. */
  public boolean isDefault()
  {
    /* If any of these parms are not default return false right away! */
    if (getCodepageIcuCount() > 0)
    {
      return false;
    }

    /* If the parent parms are not default return false */
    if (!super.isDefault())
    {
      return false;
    }

    // at this point, we know that all our parameters are default.
    return true;
  }

  /** This method has a default implementation provided in this class. */
  public boolean equals(Object obj)
  {
    /* If the object is null then they are not equal.  */
    if (obj == null)
    {
      return false;
    }

    /* If the object is of the wrong type then they are not equal.  */
    if (!(obj instanceof CodepageIcuTableParmHandler))
    {
      return false;
    }

    /* Let's compare each data member and make sure it is the same... */
    CodepageIcuTableParmHandler oobj = (CodepageIcuTableParmHandler)obj;
    // Equality is decided by HashArray's equals, which may or may not take entry order into
    // account.
    if (!this.codepageIcuMap.equals(oobj.codepageIcuMap))
    {
      return false;
    }

    /* Now call our super to make sure it returns true also. */
    return super.equals(obj);
  }

  /** This method has a default implementation provided in this class. */
  public String toReportString(int indent)
  {
    return toReportString(indent, new StringBuffer()).toString();
  }

  /**
   * This method has a default implementation provided in this class.
   * It appends this object's entries at the given indentation, then lets
   * the super class append its own.
   */
  public StringBuffer toReportString(int indent, StringBuffer sb)
  {
    debugToString.entry();    

    if (getCodepageIcuCount() != 0)
    {
      for (int i = 0; i < this.getCodepageIcuCount(); i++)
      {
        if (i != 0)
        {
          sb.append(LINE_SEPARATOR);
        }
        this.fillWithIndentation(sb, indent);
        sb.append("CodepageIcu[");
        // The report labels each entry by its key rather than by its position.
        sb.append(this.codepageIcuMap.getKeyFor(i));
        sb.append("]...");
        sb.append(LINE_SEPARATOR);
        ((CodepageIcuParmHandler)this.getCodepageIcuAt(i)).toReportString(indent + 4, sb);
      }
    } 
    else 
    {
      this.fillWithIndentation(sb, indent);
      sb.append("CodepageIcu... 0 items.");
    }

    /* This time call our super after we do our indentation. */
    super.toReportString(indent, sb);

    debugToString.exit();

    return sb;
  }

  public Object clone() throws CloneNotSupportedException
  {
    debugClone.entry();

    CodepageIcuTableParmHandler tmp = (CodepageIcuTableParmHandler)super.clone();

    // A new map is filled below so the copy does not share the original's storage.
    tmp.codepageIcuMap = new HashArray();
    Enumeration keys2 = this.codepageIcuMap.keys();
    String key2;

    while (keys2.hasMoreElements()) 
    {
      key2 = (String)keys2.nextElement();
      // Entries are re-put under their existing keys, not the clone's getPoKey(), and each value
      // is cloned too.
      tmp.codepageIcuMap.put(key2, ((CodepageMappingParmHandler)this.codepageIcuMap.get(key2)).clone());
    }
    
    debugClone.exit();
    return tmp;
  }

  public int getCodepageIcuCount()
  {
    debugGetCodepageIcuSize.entry();

    int returnVal = this.codepageIcuMap.size();
    debugGetCodepageIcuSize.exit(returnVal);

    return returnVal;
  }

  public Enumeration getCodepageIcuKeys()
  {
    debugGetCodepageIcuKeys.entry();

    debugGetCodepageIcuKeys.exit();


    // The keys are looked up after the exit trace has been logged.
    return this.codepageIcuMap.keys();
  }

  public Iterator getCodepageIcuValues()
  {
    return codepageIcuMap.elements();
  }

  public Object getCodepageIcuKeyAt(int index) {
    return this.codepageIcuMap.getKeyFor(index);
  }

  public int getCodepageIcuIndex(Object codepageIcuKey) {
    return this.codepageIcuMap.getIndexFor(codepageIcuKey);
  }

  public CodepageMappingParmHandler getCodepageIcuAt(int i)
  {
    debugGetCodepageIcu.entry();

    CodepageMappingParmHandler returnVal = (CodepageMappingParmHandler)this.codepageIcuMap.get(i);
    debugGetCodepageIcu.exit(returnVal);

    return returnVal;
  }

  public void putCodepageIcuAt(CodepageMappingParmHandler value, int i) throws 
      ParmException
  {
    debugPutCodepageIcu.entry();

    // The key comes from the value itself, so value must be a CodepageIcuParmHandler or a
    // ClassCastException is thrown.
    this.codepageIcuMap.put(((CodepageIcuParmHandler)value).getPoKey(), value, i);
    debugPutCodepageIcu.exit();
  }

  public void removeCodepageIcuAt(int i)
  {
    debugRemoveCodepageIcu.entry();

    this.codepageIcuMap.remove(i);
    debugRemoveCodepageIcu.exit();
  }

  public CodepageMappingParmHandler getCodepageIcu(String key)
  {
    debugGetCodepageIcu.entry();

    CodepageMappingParmHandler returnVal = (CodepageMappingParmHandler)this.codepageIcuMap.get(key);
    debugGetCodepageIcu.exit(returnVal);

    return returnVal;
  }

  public void putCodepageIcu(CodepageMappingParmHandler value) throws 
      ParmException
  {
    debugPutCodepageIcu.entry();

    // The key is taken from getPoKey(); putting a second entry with the same key goes to the rules
    // of HashArray.put.
    this.codepageIcuMap.put(((CodepageIcuParmHandler)value).getPoKey(), value);
    debugPutCodepageIcu.exit();
  }

  public void removeCodepageIcu(String key)
  {
    debugRemoveCodepageIcu.entry();

    this.codepageIcuMap.remove(key);
    debugRemoveCodepageIcu.exit();
  }

  public void clearCodepageIcu()
  {
    debugClearCodepageIcu.entry();

    this.codepageIcuMap.clear();
    debugClearCodepageIcu.exit();
  }

  public Object getParmByName(String name)
  {
    Object returnValue = null;

    // This returns the live map, not a copy, so callers that change it change this table.
    if (name.equalsIgnoreCase("codepageIcu"))
    {
      returnValue = this.codepageIcuMap;
    }

    if (returnValue == null)
    {
      returnValue = super.getParmByName(name);
    }

    return returnValue;
  }

  public IParmInfo getParmInfo()
  {
    return parmInfo;
  }
  
  public PropertyInfo getParmInfoByName(String name)
  {
    PropertyInfo returnValue = null;

    // The second test below matches the same strings as this one, since the comparison ignores
    // case.
    if (name.equalsIgnoreCase("codepageIcu"))
    {
      returnValue = codepageIcuInfo;
    }
    else if (name.equalsIgnoreCase("codepageicu"))
    {
      returnValue = codepageIcuInfo;
    }

    if (returnValue == null)
    {
      returnValue = super.getParmInfoByName(name);
    }

    return returnValue;
  }

  public boolean isStandardStyle()
  {
    return false;
  }

  public ParmHandler getParmObjectByName(String name)
  {
    ParmHandler returnValue = null;
    
    if (name.equalsIgnoreCase("codepageIcu"))
    {
      returnValue = new CodepageMappingParmHandler();
    }

    if (returnValue == null)
    {
      returnValue = super.getParmObjectByName(name);
    }

    return returnValue;
  }

  public void applyParmObjectByName(String name, ParmHandler parmObject)
      throws ParmException
  {
    if (name.equalsIgnoreCase("codepageIcu"))
    {
      // Objects are stored by their own key, so the last one applied with a given key is what put
      // keeps.
      this.putCodepageIcu((CodepageMappingParmHandler)parmObject);
    }
    else
    {
      super.applyParmObjectByName(name, parmObject);
    }
  }

  public String getParmDefaultNode()
  {
    return "CodepageIcuTable";
  }
}
