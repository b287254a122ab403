package com.selverix.d2e.transform.common.xif;

import com.selverix.d2e.transform.common.fontmap.MfctColor;

/**
 * A constant form placed on every page. Its mode tells when it is drawn: 1 behind the page
 * (background), 0 over it.
 */
public class ModalElement extends BarcodeObject
{
    /**
     * Kept as given; the constructor does not check it against 0 or 1.
     */
    private int mode;

    public ModalElement(int x, int y, int w, int h, MfctColor color, FormElement form,
                        short rotation, int mode)
    {
        super(x, y, w, h, color, form, rotation);
        this.mode = mode;
    }

    public int getType()
    {
        // Type 14 marks a constant form among the page items.
        return 14;
    }

    public int getMode()
    {
        return mode;
    }
}
