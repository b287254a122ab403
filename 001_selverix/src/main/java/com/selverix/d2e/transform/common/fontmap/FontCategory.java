package com.selverix.d2e.transform.common.fontmap;

import java.io.Serializable;

/**
 * Enumeration of the categories a font definition can belong to.
 */
public class FontCategory implements Serializable {

    /**
     * The constants are public non-final statics, so any code can reassign them and byIndex would
     * then disagree with the field.
     */
    public static FontCategory AFP_TYPEFACE = new FontCategory(0, "AFP Typeface");
    public static FontCategory AFP_CHARSET  = new FontCategory(1, "AFP Charset");
    public static FontCategory META_TYPEFACE= new FontCategory(2, "Meta Typeface");
    public static FontCategory META_FONT    = new FontCategory(3, "Meta Font");
    public static FontCategory PDF_FAMILY   = new FontCategory(4, "PDF Family");
    public static FontCategory PDF_FONT     = new FontCategory(5, "PDF Font");

    public static FontCategory DEFAULT_CATEGORY = new FontCategory(6, "DEFAULT");

    /** total count of elements */
    public static int COUNT = 7;

    private String label;
    private int code;

    /**
     * Order must match the codes: byIndex(n) returns the element at position n, so entry n has
     * code n, 0 to 6.
     */
    private static FontCategory[] VALUES = {
        AFP_TYPEFACE,
        AFP_CHARSET,
        META_TYPEFACE,
        META_FONT,
        PDF_FAMILY,
        PDF_FONT,
        DEFAULT_CATEGORY,
    };

	private FontCategory (int code, String helpString)  {
        this.code = code;
        this.label = helpString;
	}

    /**
     * Provides a string representation of the object.
     * @return String representing the enum value.
     */
    public String toString() {
        return this.label;
    }

    /**
     * Returns the String associated with this FontCategory.
     * @return String the label string
     */
	public String getLabel() {
		return this.label;
	}

    /**
     * Returns the code associated with this FontCategory.
     * @return int the numeric code
     */
	public int getCode() {
		return this.code;
	}

    /**
     *  accessor to return an instance of a font category
     *  through the associated index id.
     */
    public static FontCategory byIndex(int index) {
        return VALUES[index];
    }

    private Object readResolve() {
        return byIndex(this.code);
    }
}
