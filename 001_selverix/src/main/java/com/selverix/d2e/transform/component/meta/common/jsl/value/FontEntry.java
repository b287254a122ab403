/*
 * Pairs a font reference with an optional size and flags whether the font name matches one of
 * three fixed names, ignoring case. Both constructors set the fields before calling updateSpecial,
 * which reads the font text, so that order matters. toJslString writes "(font,size)" when there is
 * a size and the bare font text otherwise.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.value;

public class FontEntry implements JslValue {

	/**
	 * The shared default reference, which DEFAULT also wraps without a size.
	 */
	public static final JslValueRef DEFAULT_FONT = new JslValueRef("L0112B");

	public static final FontEntry DEFAULT = new FontEntry(
			FontEntry.DEFAULT_FONT);

	private JslValueRef font; // font face
	private boolean hasSize;
	private JslValueSize size;

	private boolean special = false; 

    public FontEntry(JslValueRef font, JslValueSize size) {
        this.font = font;
        this.size = size;
        // hasSize mirrors whether size was non-null, so passing null here behaves like the
        // one-argument constructor.
        this.hasSize = (size != null);
        
		this.updateSpecial();
    }

    public FontEntry(JslValueRef font) {
        this.font = font;
        this.size = null;
        this.hasSize = false;

		this.updateSpecial();
    }

    public JslValueRef getFont() {
        return this.font;
    }
    
    public boolean hasSize(){
        return this.hasSize;
    }

    public JslValueSize getSize() {
        return this.size;
    }

    @Override
    public String toString() {
        return "JslValuePdeFonts: " + this.toJslString();
    }

    @Override
	public String toJslString() {
		if (hasSize){
			return "(" + font.toJslString() + "," + size.toJslString() + ")";
		} else {
			return font.toJslString();
		}
	}
	
	/**
	 * @return the special
	 */
	public boolean isSpecial() {
		return special;
	}
	/**
	 * Marks the font as special when its name is one of the forms fonts.
	 */
	private void updateSpecial() {
		// With a null font, the flag keeps its false initial value. The text is lowercased first,
		// so "FORMSX" also matches.
		if (font != null){
			String compare = this.getFont().getText().toLowerCase();
			if (compare.equals("formsx") 
					|| (compare.equals("forms$"))
					|| (compare.equals("isiptx"))) {
				special = true;
			} else {
				special = false;
			}
		}
	}
}
