package com.selverix.d2e.transform.common.fontmap;

/**
 * A font mapping for a generator that writes its own fonts: besides the output font family and
 * colour it names the translation table the text is converted with and the font it is written in.
 */
public abstract class OutputStyle extends AbstractMapping {

    protected String transtab;
    protected FontRef font2;

    public String getTranstab() {
        return transtab;
    }

    public void setTranstab(String transtab) {
        this.transtab = transtab;
    }

    /**
     * There is no setter for font2 here, so subclasses assign it. Until then this returns null.
     */
    public FontRef getFontRef() {
        return font2;
    }
}
