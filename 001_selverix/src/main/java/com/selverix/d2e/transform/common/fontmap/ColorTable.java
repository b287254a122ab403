package com.selverix.d2e.transform.common.fontmap;

import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.MfctMessages;
import com.selverix.d2e.transform.common.mfct.parm.AfpColor;
import com.selverix.d2e.transform.common.mfct.parm.AfpColorEntry;
import com.selverix.d2e.transform.common.mfct.parm.AfpColorTableParmHandler;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * A ColorTable is a named set of 18 colors, indexed by AFP color id.
 */
public class ColorTable implements Serializable{

    private static final DebugContext LOG = 
            Debug.getDC("com.selverix.d2e.transform.common.mfct.AfpColorTable.setParms");
    public static final String TABLE_DEFAULT = "DEFAULT";
    public static final String TABLE_IOCA = "IOCA";
    public static final String TABLE_GOCA = "GOCA";

    private String tableName;
    /**
     * A fixed 18 entries. setColor or getColor with an id outside 0 to 17 throws
     * ArrayIndexOutOfBoundsException.
     */
    private MfctColor[] colors=new MfctColor[18];

   /**
    * Constructor using an existing <code>AfpColorEntry</code>. The
    * default colors are set first, then the colors of the entry are
    * applied over them.
    * @param fontManager MfctFontManager
    * @param tableEntry The Table Entry
    * @param colorMap ColorMap of named colors
    */
   public ColorTable(MfctFontManager fontManager,
       AfpColorEntry tableEntry, ColorMap colorMap) {

       tableName = ((AfpColorTableParmHandler) tableEntry).getName11();
       // The built-in ColorMap supplies the base colors, not the colorMap argument. That argument
       // is used only for the overrides in applyParms.
       ColorMap iocaColors = new ColorMap();

       setColor( 0, iocaColors.getColor("BLACK"));
       setColor( 1, iocaColors.getColor("BLUE"));
       setColor( 2, iocaColors.getColor("RED"));
       setColor( 3, iocaColors.getColor("FUSCHIA"));
       setColor( 4, iocaColors.getColor("LIME"));
       setColor( 5, iocaColors.getColor("AQUA"));
       setColor( 6, iocaColors.getColor("YELLOW"));
       // Here index 7 is black, as in the DEFAULT table. The GOCA and IOCA tables put white at
       // index 7.
       setColor( 7, iocaColors.getColor("BLACK"));
       setColor( 8, iocaColors.getColor("BLACK"));
       setColor( 9, iocaColors.getColor("NAVY"));
       setColor(10, iocaColors.getColor("ORANGE"));
       setColor(11, iocaColors.getColor("PURPLE"));
       setColor(12, iocaColors.getColor("GREEN"));
       setColor(13, iocaColors.getColor("OLIVE"));
       setColor(14, iocaColors.getColor("MUSTARD"));

       setColor(15, iocaColors.getColor("GRAY"));  
       setColor(16, iocaColors.getColor("BROWN"));
       setColor(17, iocaColors.getColor("WHITE"));

       // apply the user table over the top of the defaults, thus replacing
       // the default colors if configured so.
       applyParms(fontManager, tableEntry, colorMap);
       
   }

   /**
    * Private default constructor for use in building
    * predefined tables.
    */
   private ColorTable() {}

   /**
    * sets colors from the AfpColorEntry
    * @param fontManager the font manager
    * @param tableEntry the table entry
    * @param colorMap the color map
    */
   protected void applyParms(MfctFontManager fontManager,
           AfpColorEntry tableEntry, ColorMap colorMap)
   {
       DebugContext log = ColorTable.LOG;
       log.entry();
       //
       // check the name in the parameter file against
       // the name established for this instance
       //
       if (!tableName.equalsIgnoreCase(((AfpColorTableParmHandler) tableEntry).getName11())) {
           if (log.isEnabled(1)) {
               log.log(1,
               "Table name from parameter file ("
               + ((AfpColorTableParmHandler) tableEntry).getName11()
               + ") does not match actual table name (" + tableName
               + ")");
           }
       } else {
       //
       // Match names between param file defined names
       // and ColorMap defined colors.
       //
           for (int j = 0; j < ((AfpColorTableParmHandler) tableEntry).getAfpcolorsCount(); j++) {
                   AfpColor color = ((AfpColorTableParmHandler) tableEntry).getAfpcolor(j);
                   //
                   // look up the rgb for the color name in the colorMap and
                   // store it under the color id from the table.
                   //
                   String colorName = color.getColorname();
                   MfctColor rgb = colorMap.getColor(colorName);
                   // An unknown name is logged and replaced by an MfctColor that carries only the
                   // AFP color id, so the slot is never left null by this path.
                   if (rgb == null) {
                       String tableName = getTableName();
                       fontManager.getMessageLog().logMessage(new Message(
                       MfctMessages.INVALID_COLORNAME, colorName, tableName));
                       rgb = new MfctColor();
                       rgb.putEntry(new IndexAttributes(color.getAfpcolorId()));
                   }
                   // A color id that appears twice keeps the last entry. An id outside 0 to 17
                   // throws.
                   setColor(color.getAfpcolorId(), rgb);
           }
       }
       //
       // exiting
       //
       log.exit();
   }

   /**
    * Creates the DEFAULT color table.
    * @return <code>ColorTable</code> the DEFAULT color table
    */
   protected static ColorTable createDefaultTable() 
   {
       ColorTable colorTable = new ColorTable();
       colorTable.tableName = TABLE_DEFAULT;
       ColorMap iocaColors = new ColorMap();
       colorTable.setColor(0, iocaColors.getColor("BLACK"));
       colorTable.setColor(1, iocaColors.getColor("BLUE"));
       colorTable.setColor(2, iocaColors.getColor("RED"));
       colorTable.setColor(3, iocaColors.getColor("FUSCHIA"));
       colorTable.setColor(4, iocaColors.getColor("LIME"));
       colorTable.setColor(5, iocaColors.getColor("AQUA"));
       colorTable.setColor(6, iocaColors.getColor("YELLOW"));
       colorTable.setColor(7, iocaColors.getColor("BLACK"));
       colorTable.setColor(8, iocaColors.getColor("BLACK"));
       colorTable.setColor(9, iocaColors.getColor("NAVY"));
       colorTable.setColor(10, iocaColors.getColor("ORANGE"));
       colorTable.setColor(11, iocaColors.getColor("PURPLE"));
       colorTable.setColor(12, iocaColors.getColor("GREEN"));
       colorTable.setColor(13, iocaColors.getColor("OLIVE"));
       colorTable.setColor(14, iocaColors.getColor("MUSTARD"));
       colorTable.setColor(15, iocaColors.getColor("GRAY"));  
       colorTable.setColor(16, iocaColors.getColor("BROWN"));
       colorTable.setColor(17, iocaColors.getColor("WHITE"));
       return colorTable;
   }
  
   /**
    * Creates the GOCA color table, which has white at index 7.
    * @return <code>ColorTable</code> the GOCA color table
    */
   protected static ColorTable createGocaTable() 
   {
       ColorTable colorTable = new ColorTable();
       colorTable.tableName = TABLE_GOCA;
       ColorMap iocaColors = new ColorMap();
       colorTable.setColor(0, iocaColors.getColor("BLACK"));
       colorTable.setColor(1, iocaColors.getColor("BLUE"));
       colorTable.setColor(2, iocaColors.getColor("RED"));
       colorTable.setColor(3, iocaColors.getColor("FUSCHIA"));
       colorTable.setColor(4, iocaColors.getColor("LIME"));
       colorTable.setColor(5, iocaColors.getColor("AQUA"));
       colorTable.setColor(6, iocaColors.getColor("YELLOW"));
       colorTable.setColor(7, iocaColors.getColor("WHITE"));
       colorTable.setColor(8, iocaColors.getColor("BLACK"));
       colorTable.setColor(9, iocaColors.getColor("NAVY"));
       colorTable.setColor(10, iocaColors.getColor("ORANGE"));
       colorTable.setColor(11, iocaColors.getColor("PURPLE"));
       colorTable.setColor(12, iocaColors.getColor("GREEN"));
       colorTable.setColor(13, iocaColors.getColor("OLIVE"));
       colorTable.setColor(14, iocaColors.getColor("MUSTARD"));
       colorTable.setColor(15, iocaColors.getColor("GRAY"));  
       colorTable.setColor(16, iocaColors.getColor("BROWN"));
       colorTable.setColor(17, iocaColors.getColor("WHITE"));
       return colorTable;
   }

   /**
    * Creates the IOCA color table, which has white at index 7.
    * @return <code>ColorTable</code> the IOCA color table
    */
   protected static ColorTable createIocaTable() 
   {
       ColorTable colorTable = new ColorTable();
       colorTable.tableName = TABLE_IOCA;
       ColorMap iocaColors = new ColorMap();
       colorTable.setColor(0, iocaColors.getColor("BLACK"));
       colorTable.setColor(1, iocaColors.getColor("BLUE"));
       colorTable.setColor(2, iocaColors.getColor("RED"));
       colorTable.setColor(3, iocaColors.getColor("FUSCHIA"));
       colorTable.setColor(4, iocaColors.getColor("LIME"));
       colorTable.setColor(5, iocaColors.getColor("AQUA"));
       colorTable.setColor(6, iocaColors.getColor("YELLOW"));
       colorTable.setColor(7, iocaColors.getColor("WHITE"));
       colorTable.setColor(8, iocaColors.getColor("BLACK"));
       colorTable.setColor(9, iocaColors.getColor("NAVY"));
       colorTable.setColor(10, iocaColors.getColor("ORANGE"));
       colorTable.setColor(11, iocaColors.getColor("PURPLE"));
       colorTable.setColor(12, iocaColors.getColor("GREEN"));
       colorTable.setColor(13, iocaColors.getColor("OLIVE"));
       colorTable.setColor(14, iocaColors.getColor("MUSTARD"));
       colorTable.setColor(15, iocaColors.getColor("GRAY"));  
       colorTable.setColor(16, iocaColors.getColor("BROWN"));
       colorTable.setColor(17, iocaColors.getColor("WHITE"));
       return colorTable;
   }
   
   /**
    * Returns the name of this color table.
    * @return String The name of this color table.
    */
   public String getTableName() {
       return tableName;
   }

   /**
    * Method to retrieve a color by its id
    * @param colorId The AfpColorId (index) of the color
    * @return MfctColor The color at that index, or null
    */
   public MfctColor getColor(int colorId){
       return colors[colorId];
   }

   /**
    * Method to apply a color to this collection of colors
    *
    * @param colorId The AfpColorId (Color Identifier) of the color
    * @param color The color to add
    */
   public void setColor(int colorId, MfctColor color) {
       colors[colorId]= color;
   }
}
