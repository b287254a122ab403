package com.selverix.d2e.transform.common.fontmap;

import com.selverix.d2e.transform.common.mfct.parm.AfpFontParmHandlerSubtypeA;
import com.selverix.d2e.transform.common.mfct.parm.ColorParmHandler;
import com.selverix.d2e.transform.common.mfct.parm.ColorTableParmHandler;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * A ColorMap is the collection of named colors used to create the
 * color tables. Names are stored in upper case.
 */
public class ColorMap implements Serializable{
    private Hashtable colors;

    /**
     * Default constructor.
     */
    public ColorMap() {
        colors = new Hashtable();
        addColor(new MfctColor("BLACK",  0x00,0x00,0x00));
        addColor(new MfctColor("BLUE",   0x00,0x00,0xFF));
        addColor(new MfctColor("RED",    0xFF,0x00,0x00));
        addColor(new MfctColor("FUSCHIA",0xFF,0x00,0xFF));
        addColor(new MfctColor("LIME",   0x00,0xFF,0x00));
        addColor(new MfctColor("AQUA",   0x00,0xFF,0xFF));
        addColor(new MfctColor("YELLOW", 0xFF,0xFF,0x00));
        addColor(new MfctColor("WHITE",  0xFF,0xFF,0xFF));    
        addColor(new MfctColor("NAVY",   0x00,0x00,0x80));
        addColor(new MfctColor("ORANGE", 0xFF,0x80,0x00));
        addColor(new MfctColor("PURPLE", 0x80,0x00,0x80));
        addColor(new MfctColor("GREEN",  0x00,0x80,0x00));
        addColor(new MfctColor("OLIVE",  0x80,0x80,0x00));
        addColor(new MfctColor("MUSTARD",0xFF,0xCC,0x00));
        addColor(new MfctColor("GRAY",   0xBE,0xBE,0xBE));
        addColor(new MfctColor("BROWN",  0xFF,0x80,0x40));
    }

    /**
     * Constructor created by parsing a color map parameter
     * @param fontDef AfpFontParmHandlerSubtypeA the parse tree
     */
    public ColorMap(AfpFontParmHandlerSubtypeA fontDef) {
        colors = new Hashtable();
        for (int i = 0; i < ((ColorTableParmHandler) fontDef).getColorsCount(); i++) {
            ColorParmHandler parm = ((ColorTableParmHandler) fontDef).getColor(i);
            String name = parm.getName10();
            MfctColor color = new MfctColor(name,
                parm.getRed(), parm.getGreen(), parm.getBlue());
            addColor(color);
        }
    }

    /**
     * Method to get a color by name
     * @param name String name of the color
     * @return MfctColor The named color
     */
    public MfctColor getColor(String name) {
        return (MfctColor)colors.get(name.toUpperCase());
    }

    /**
     * Method to add a color to the color map
     * @param color MfctColor The color to add
     */
    public void addColor(MfctColor color) {
        // A null color name throws NullPointerException, and so does adding a null value, since
        // Hashtable rejects null.
        colors.put(color.getName().toUpperCase(), color);
    }

    /**
     * Method to clear all colors from the map.
     */
    public void clearColors() {
        colors.clear();
    }
}
