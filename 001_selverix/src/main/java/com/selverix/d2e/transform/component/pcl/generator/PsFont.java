/*
 * Holds the attributes of one font and writes the PCL escapes that select it. The first two
 * constructors fill name, typeface, spacing, style, weight and size. The third sets only
 * description, path and code. writeFontSetup and matches read the fields the first two set, and
 * matches needs a non-null name and typeface on both fonts.
 */
package com.selverix.d2e.transform.component.pcl.generator;

import com.selverix.d2e.transform.common.fontmap.PclSymbolSet;
import com.selverix.d2e.transform.component.pcl.common.PclEscape;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * provide information about fonts for PCL font setup
 *
 */
public class PsFont
    {
    /**
     * fontPath, fontDescription and fontCode are set only by the three-argument constructor.
     */
    String fontPath;
    String fontDescription;
    String fontCode;
    String fontName;
    String typeface;
    boolean proportional;
    int style;
    int weight;
    float size;
    private static final DebugContext debug =
        Debug.getDC("com.selverix.d2e.transform.component.pcl.generator.PsFont");
    
    public PsFont(String name, String face, boolean prop, int phontStyle, int mWeight, float mSize)
	    {
	    this.fontName = name;
	    this.typeface = face;
	    this.proportional = prop;
	    this.style = phontStyle;
	    this.weight = mWeight;
	    this.size = mSize;
	    }
    /**
     * From the PCL output font: symbol set, typeface (family id), style and stroke weight.
     */
    public PsFont(PclSymbolSet fnode, boolean proportional, float mSize)
        {
        fontName = fnode.getCode();
      	typeface = fnode.getId();
      	this.proportional = proportional;
      	// Style comes from the symbol set's primary index and weight from its secondary index.
      	style = fnode.getPrimaryIndex();
      	weight = fnode.getSecondaryIndex();
      	size = mSize;
        }
    
    public PsFont(String description, String path, String ibmCode)
        {
        debug.entry();
        fontDescription = description;
        fontCode = ibmCode;
        fontPath = path;
        debug.exit();
        }
    /**
     * @return the ibm code for this font's keyboard
     */
    public String getFontCode()
        {
        return fontCode;
        }
		public String getFontName()
			{
			return fontName;
			}
		public String getTypeface()
			{
			return typeface;
			}
		public int getStyle()
			{
			return style;
			}
		public int getWeight()
			{
			return weight;
			}
		public boolean isProportional()
			{
			return proportional;
			}
		public float getSize()
			{
			return size;
			}
    /**
     * Proportional fonts send spacing 0 with height in points (V). Fixed fonts send spacing 1 with
     * pitch (H), and size fills either one.
     */
    public void writeFontSetup(PclOutputStream outStream)
    		{
    		// Typeface is sent first, then spacing and size, then style and weight, and the symbol
    		// set last. Float.toString writes a size of 12f as "12.0".
    		outStream.writeEscapeCommand(
    		 	new PclEscape("(", "s", typeface,"T").toString() );
    		if( proportional )
    			{
    			outStream.writeEscapeCommand(
    				new PclEscape("(", "s", "0","P").toString() );
    			outStream.writeEscapeCommand(
    				new PclEscape("(", "s", Float.toString(size),"V").toString() );
    			}
    		else
    			{
    			outStream.writeEscapeCommand(
    				new PclEscape("(", "s", "1","P").toString() );
    			outStream.writeEscapeCommand(
    				new PclEscape("(", "s", Float.toString(size),"H").toString() );
    			}
    		outStream.writeEscapeCommand(
    		 	new PclEscape("(", "s", Integer.toString(style),"S").toString() );
     		outStream.writeEscapeCommand(
     		 	new PclEscape("(", "s", Integer.toString(weight),"B").toString() );
     		 	// fontName is the symbol set, selected as "(" followed by its code, e.g. (19U.
     		 	if(fontName != null)
     		 		{
	     			outStream.writeEscapeCommand(
	    		 		new PclEscape("(", "", fontName).toString() );
	     		 	}
    		}
		public boolean matches(PsFont dFont)
			{
			// Name and typeface are compared ignoring case, but size uses exact float equality, so
			// 12.0 and 12.01 do not match.
			if(
				(fontName.compareToIgnoreCase(dFont.getFontName()) == 0) &&
				(typeface.compareToIgnoreCase(dFont.getTypeface()) == 0) &&
				(style == dFont.getStyle() ) &&
				(weight == dFont.getWeight() ) &&
				(proportional == dFont.isProportional() ) &&
				(size == dFont.getSize())
				)
				return true;
			return false;
			}
    }
