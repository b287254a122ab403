/*
 * Builds a lookup key holding a point size and a normalized font name, taken from an output-font
 * parm read through MetaFontParmHandler. The two-string constructor sets nothing, so its keys keep
 * size 0 and a null name.
 */
package com.selverix.d2e.transform.common.fontmap;

import com.selverix.d2e.transform.common.mfct.parm.AfpOutputFontParm;
import com.selverix.d2e.transform.common.mfct.parm.MetaFontParmHandler;

public class FontNameKey
{
    private float size = 0;
    private String name;
    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789$";

    protected FontNameKey(String object, String group)
    {
    }

    public float getSize()
    {
        return this.size;
    }

    public String getName()
    {
        return this.name;
    }

    protected FontNameKey(MfctFontManager manager,
                          AfpOutputFontParm parm)
    {
        this.size = ((MetaFontParmHandler)parm).getPointSize();

        this.name = ((MetaFontParmHandler)parm).getFontName();

        // Only the first six characters are kept, then uppercased; for example "Helvetica" becomes
        // "HELVET".
        if  (this.name.length() > 6)
            this.name = this.name.substring(0, 6);

        this.name = this.name.toUpperCase();

        int i;

        for (i = this.name.length() - 1; i >= 0; i--)
        {
            if  (ALPHABET.indexOf(this.name.charAt(i)) == -1)
                break;
        }
    }
}
