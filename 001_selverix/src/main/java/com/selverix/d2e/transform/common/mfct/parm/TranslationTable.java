/*
 * Implements a parameter object with a string name and two ordered child lists, hexMaps and
 * rasters, held in Vectors that init clears in place. The name arrives as text through
 * setParmByName. List entries arrive in two steps: getParmObjectByName supplies a new blank entry
 * for a plural list name, and a caller passes the filled entry to applyParmObjectByName, which
 * appends it to the matching list. toWriter writes the name attribute, then each list as an array
 * of child elements, then inherited content. isDefault, equals, toReportString and clone cover the
 * name and both lists before deferring to ParmHandler, and clone also copies every entry.
 */
package com.selverix.d2e.transform.common.mfct.parm;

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

/**
 * Parameter handler for a named translation table that holds ordered lists of HtmlFontParm and MetaFontDefAlias entries.
 * It is serialized as a TranslationTable element with a name attribute and hexMap and raster child
 * elements.
 */
public abstract class TranslationTable extends ParmHandler
{
   /**
    * Descriptors returned by getParmInfoByName; each list descriptor names its entry class by full
    * class name and answers to both the singular and the plural property name.
    */
   static final PropertyInfo NAME_INFO = PropertyInfo.newString("Name", 0, "", "The table name", StringTypeEnum.ANY);
   static final PropertyInfo HEX_MAPS_INFO = PropertyInfo.newObject("HexMaps", 1, "com.selverix.d2e.transform.common.mfct.parm.HtmlFontParm",
         "");
   static final PropertyInfo RASTERS_INFO = PropertyInfo.newObject("Rasters", 1, "com.selverix.d2e.transform.common.mfct.parm.MetaFontDefAlias",
         "");

   /**
    * One debug context per traced method, used as entry and exit brackets, with level-5 text built
    * only when isEnabled(5) is true.
    */
   private static final DebugContext initDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.TranslationTableParmHandler.init");
   private static final DebugContext setParmByNameDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.TranslationTableParmHandler.setParmByName");
   private static final DebugContext writeXmlDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.TranslationTableParmHandler.writeXml");
   private static final DebugContext toStringDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.TranslationTableParmHandler.toString");
   private static final DebugContext cloneDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.TranslationTableParmHandler.clone");
   private static final DebugContext getNameDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.TranslationTableParmHandler.getName");
   private static final DebugContext setNameDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.TranslationTableParmHandler.setName");
   private static final DebugContext parseNameDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.TranslationTableParmHandler.parseName");
   private static final DebugContext getHexMapsCountDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.TranslationTableParmHandler.getHexMapsCount");
   private static final DebugContext getHexMapsDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.TranslationTableParmHandler.getHexMaps");
   private static final DebugContext addHexMapsDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.TranslationTableParmHandler.addHexMaps");
   private static final DebugContext removeHexMapsDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.TranslationTableParmHandler.removeHexMaps");
   private static final DebugContext removeAllHexMapsDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.TranslationTableParmHandler.removeAllHexMaps");
   private static final DebugContext getRastersCountDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.TranslationTableParmHandler.getRastersCount");
   private static final DebugContext getRastersDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.TranslationTableParmHandler.getRasters");
   private static final DebugContext addRastersDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.TranslationTableParmHandler.addRasters");
   private static final DebugContext removeRastersDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.TranslationTableParmHandler.removeRasters");
   private static final DebugContext removeAllRastersDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.TranslationTableParmHandler.removeAllRasters");

   
   public static final String TABLE_TYPE_NAME = "translationtable";

   /**
    * Set before the element starts and set again after each child is written, so the parent's tips
    * are back in place before the next element.
    */
   private static final WritingTips writingTips = WritingTips.ATTS_ON_ONE_LINE;

   /**
    * Table name; methods that take a parameter called name reach this field only through
    * this.name.
    */
   protected String name;

   /**
    * Created once per instance, cleared in place by init and replaced with new Vectors only in
    * clone; entries keep insertion order.
    */
   protected Vector hexMaps = new Vector();
   protected Vector rasters = new Vector();

   public static final TranslationTableParmInfo PARM_INFO = new TranslationTableParmInfo();

   public TranslationTable()
   {
      init();
   }

   /**
    * Clears the existing Vectors rather than allocating new ones, so the list objects stay the
    * same for the life of the instance.
    */
   public void init()
   {
      initDc.entry();
      super.init();
      name = "";
      hexMaps.clear();
      rasters.clear();
      initDc.exit();
   }

   public void setParmByName(String name, String value) throws ParmException
   {
      setParmByNameDc.entry();
      if (setParmByNameDc.isEnabled(5))
         setParmByNameDc.log(5, "name=" 
               + name + " : value=" + value);
      // Only the name is settable from text; list entries come in as objects through
      // applyParmObjectByName instead.
      if (name.equalsIgnoreCase("Name"))
         this.parseTableName(value);
      else
         super.setParmByName(name, value);
      setParmByNameDc.exit();
   }

   // write this object as an element, optionally with its class name as object header
   public void toWriter(IParmObjectWriter writer, boolean withObjHdr, String node) 
   				throws IOException
   {
      // A null or empty node name falls back to "TranslationTable".
      if (node == null || node.length() == 0)
         node = getParmDefaultNode();
      writer.setWritingTips(writingTips);
      if (withObjHdr)
         writer.startElement(node, getClass().getName());
      else
         writer.startElement(node);
      writePrimatives(writer);
      writeObjects(writer);
      writer.endElement(node);
   }

   // write the attributes
   protected void writePrimatives(IParmObjectWriter writer) throws IOException
   {
      boolean wantDefaults = writer.wantsDefaults();

      // The name attribute is skipped when it is empty, unless the writer asks for defaults.
      if (wantDefaults || !isTableNameEmpty())
         writer.writePrimativeAsAttribute("name", getTableName());

      super.writePrimatives(writer);
   }

   protected void writeObjects(IParmObjectWriter writer) throws IOException
   {
      writer.wantsDefaultObjects();
      Iterator it;
      // Each list is framed by beginArray with its size and endArray, so an empty list still
      // produces beginArray(0) followed by endArray.
      writer.beginArray(getHexMapsCount());
      for (it = hexMaps.iterator(); it.hasNext();)
      {
         // Entries are written without an object header, under the singular element name "hexMap".
         writeObject(writer, (HtmlFontParm)it.next(),
				   false, "hexMap");
         writer.setWritingTips(writingTips);
      }
      writer.endArray();
      writer.beginArray(getRastersCount());
      for (it = rasters.iterator(); it.hasNext();)
      {
         // Raster entries follow all hex map entries, each written under the element name
         // "raster".
         writeObject(writer, (MetaFontDefAlias)it.next(),
				   false, "raster");
         writer.setWritingTips(writingTips);
      }
      writer.endArray();
      super.writeObjects(writer);
   }

   /**
    * A non-empty name or a single entry in either list makes the table non-default.
    */
   public boolean isDefault()
   {
      if (!isTableNameEmpty())
         return false;
      if (getHexMapsCount() > 0)
         return false;
      if (getRastersCount() > 0)
         return false;
      return super.isDefault();
   }

   /*
    * For the purpose of parameter processing, we treat HexMaps and Rasters as ordered
    * collections. Therefore, current implementation of the equals() function requires
    * that for two TranslationTables to be equal, not only must they both contain the
    * same hexMaps and Rasters, they must also be in the same order.
    * 
    */
   public boolean equals(Object obj)
   {
      if (obj == null)
         return false;
      if (!(obj instanceof TranslationTable))
         return false;

      TranslationTable tt = (TranslationTable)obj;

      if (!name.equals(tt.name))
         return false;

      // Vector.equals compares entries pairwise in order using each entry's own equals.
      if (!hexMaps.equals(tt.hexMaps))
         return false;

      if (!rasters.equals(tt.rasters))
         return false;

      return super.equals(obj);
   }

   public String toReportString(int ind)
   {
      StringBuffer sb = new StringBuffer();
      return toReportString(ind, sb).toString();
   }

   /**
    * Builds an indented "Name = ..." line, then each hex map as an indented "HexMaps[i]..." header
    * followed by its own report at ind + 4, then rasters in the same way, and finally the
    * superclass's lines. For example, with one hex map and no rasters, the text is the name line,
    * "HexMaps[0]...", that entry's report, then "Rasters...0 items.".
    */
   public StringBuffer toReportString(int ind, StringBuffer sb)
   {
      toStringDc.entry();

      int i;

      fillWithIndentation(sb, ind);
      sb.append("Name = ");
      sb.append(getTableName());
      
      sb.append(ParmHandler.LINE_SEPARATOR);
      if (getHexMapsCount() != 0)
      {
         for (i = 0; i < getHexMapsCount(); i++)
         {
            // The first entry already follows the separator written after the name, so separators
            // go only between entries.
            if (i != 0)
               sb.append(ParmHandler.LINE_SEPARATOR);
            fillWithIndentation(sb, ind);
            sb.append("HexMaps[");
            sb.append(i);
            sb.append("]...");
            sb.append(ParmHandler.LINE_SEPARATOR);
            ((HexMapParmHandler)this.getHexMap(i)).toReportString(ind + 4, sb);
         }
      }
      else
      {
         // An empty list still gets a line, so the report always shows both lists.
         fillWithIndentation(sb, ind);
		   sb.append("HexMaps...0 items.");
      }
      sb.append(ParmHandler.LINE_SEPARATOR);
      if (getRastersCount() != 0)
      {
         for (i = 0; i < getRastersCount(); i++)
         {
            if (i != 0)
               sb.append(ParmHandler.LINE_SEPARATOR);
            fillWithIndentation(sb, ind);
            sb.append("Rasters[");
            sb.append(i);
            sb.append("]...");
            sb.append(ParmHandler.LINE_SEPARATOR);
            ((RasterParmHandler)this.getRaster(i)).toReportString(ind + 4, sb);
         }
      }
      else
      {
         fillWithIndentation(sb, ind);
		   sb.append("Rasters...0 items.");
      }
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
      // super.clone leaves both fields pointing at this object's Vectors; new Vectors filled with
      // cloned entries keep edits to the copy, or to its entries, from reaching the original.
      TranslationTable copy = (TranslationTable)super.clone();
      // Clone hexMap objects
      copy.hexMaps = new Vector();
      for (int i = 0; i < hexMaps.size(); i++)
         copy.hexMaps.addElement(
      				((HtmlFontParm)hexMaps.elementAt(i)).clone());
      // Clone raster objects
      copy.rasters = new Vector();
      for (int i = 0; i < rasters.size(); i++)
         copy.rasters.addElement(
      				((MetaFontDefAlias)rasters.elementAt(i)).clone());
      cloneDc.exit();
      return copy;
   }

   public String getTableName()
   {
      getNameDc.entry();
      String returnValue = this.name;
      getNameDc.exit(returnValue);
      return returnValue;
   }

   public void setTableName(String value) throws ParmException
   {
      setNameDc.entry();
      if (setNameDc.isEnabled(5))
         setNameDc.log(5, "value = " + value);
      this.name = value;
      setNameDc.exit();
   }

   /**
    * No validation: any string, including "", becomes the table name.
    */
   private void parseTableName(String value) throws ParmException
   {
      parseNameDc.entry();
      this.setTableName(value);
      parseNameDc.exit();
   }

   private boolean isTableNameEmpty()
   {
      // Empty means exactly "", the value init sets.
      return name.equals("");
   }

   // Collection methods
   public int getHexMapsCount()
   {
      getHexMapsCountDc.entry();
      int returnValue = hexMaps.size();
      getHexMapsCountDc.exit(returnValue);
      return returnValue;
   }

   public HtmlFontParm getHexMap(int ind)
   {
      getHexMapsDc.entry();
      // Vector.elementAt throws ArrayIndexOutOfBoundsException for an index outside 0..count-1.
      HtmlFontParm returnValue = (HtmlFontParm)hexMaps.elementAt(ind);
      getHexMapsDc.exit(returnValue);
      return returnValue;
   }

   public void addHexMap(HtmlFontParm value) throws ParmException
   {
      addHexMapsDc.entry();
      // Appends at the end with no check for duplicates, so the same entry can appear more than
      // once.
      hexMaps.addElement(value);
      addHexMapsDc.exit();
   }

   public void removeHexMap(int ind)
   {
      removeHexMapsDc.entry();
      // Later entries shift down by one, so the indexes after ind each drop by one.
      hexMaps.removeElementAt(ind);
      removeHexMapsDc.exit();
   }

   public void removeAllHexMaps()
   {
      removeAllHexMapsDc.entry();
      hexMaps.removeAllElements();
      removeAllHexMapsDc.exit();
   }

   public int getRastersCount()
   {
      getRastersCountDc.entry();
      int returnValue = rasters.size();
      getRastersCountDc.exit(returnValue);
      return returnValue;
   }

   public MetaFontDefAlias getRaster(int ind)
   {
      getRastersDc.entry();
      // Same index rule as getHexMap: an index outside 0..count-1 throws.
      MetaFontDefAlias returnValue = (MetaFontDefAlias)rasters.elementAt(ind);
      getRastersDc.exit(returnValue);
      return returnValue;
   }

   public void addRaster(MetaFontDefAlias value) throws ParmException
   {
      addRastersDc.entry();
      // Appends at the end, keeping order for writing and equality.
      rasters.addElement(value);
      addRastersDc.exit();
   }

   public void removeRaster(int ind)
   {
      removeRastersDc.entry();
      // Later entries shift down by one.
      rasters.removeElementAt(ind);
      removeRastersDc.exit();
   }

   public void removeAllRasters()
   {
      removeAllRastersDc.entry();
      rasters.removeAllElements();
      removeAllRastersDc.exit();
   }

   // ParmHandler methods

   public Object getParmByName(String name)
   {
      Object val = null;
      // Case-insensitive match on the parameter; the list names return the live Vectors
      // themselves, so changes made through the result change this table.
      if (name.equalsIgnoreCase("name"))
         val = this.name;
      else if (name.equalsIgnoreCase("hexMaps"))
         val = hexMaps;
      else if (name.equalsIgnoreCase("rasters"))
         val = rasters;
      if (val == null)
         val = super.getParmByName(name);
      return val;
   }

   public IParmInfo getParmInfo()
   {
      return PARM_INFO;
   }

   public PropertyInfo getParmInfoByName(String name)
   {
      PropertyInfo pi = null;

      // Singular and plural forms in any letter case map to the same list descriptor; names
      // matching none of them go to the superclass.
      if (name.equalsIgnoreCase("name"))
         pi = NAME_INFO;
      else if (name.equalsIgnoreCase("hexMap"))
         pi = HEX_MAPS_INFO;
      else if (name.equalsIgnoreCase("hexMaps"))
         pi = HEX_MAPS_INFO;
      else if (name.equalsIgnoreCase("raster"))
         pi = RASTERS_INFO;
      else if (name.equalsIgnoreCase("rasters"))
         pi = RASTERS_INFO;
      else if (name.equalsIgnoreCase("hexmap"))
         pi = HEX_MAPS_INFO;
      else if (name.equalsIgnoreCase("raster"))
         pi = RASTERS_INFO;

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
      ParmHandler ph = null;

      // Only the plural names create a fresh, default entry; this object does not hold it, so it
      // joins a list only through applyParmObjectByName.
      if (name.equalsIgnoreCase("hexMaps"))
         ph = new HtmlFontParm();
      else if (name.equalsIgnoreCase("rasters"))
         ph = new MetaFontDefAlias();

      if (ph == null)
         ph = super.getParmObjectByName(name);

      return ph;
   }

   public void applyParmObjectByName(String name, ParmHandler value) 
   						throws ParmException
   {
      // The value is cast to the list's entry class, so an object of another class under one of
      // these names throws ClassCastException.
      if (name.equalsIgnoreCase("hexMaps"))
         this.addHexMap((HtmlFontParm)value);
      else if (name.equalsIgnoreCase("rasters"))
         this.addRaster((MetaFontDefAlias)value);
      else
         super.applyParmObjectByName(name, value);
   }

   public String getParmDefaultNode()
   {
      // Used by toWriter when no node name is given.
      return "TranslationTable";
   }

}
