package com.selverix.d2e.transform.common.fontmap;

import java.io.Serializable;

/**
 * Class used to represent an enumeration of the output formats.
 */
public class OutputFormat implements Serializable {

    /** generate output to awt */
    public static OutputFormat FORMAT_AWT  = new OutputFormat(0, "AWT");

    /** generate output to PDF */
    public static OutputFormat FORMAT_PDF  = new OutputFormat(1, "PDF");

    /** generate output to PS */
    public static OutputFormat FORMAT_PS   = new OutputFormat(2, "PS");

    /** generate output to PCL */
    public static OutputFormat FORMAT_PCL  = new OutputFormat(3, "PCL");

    /** generate output to META */
    public static OutputFormat FORMAT_META = new OutputFormat(4, "META");

    /** generate output to AFP */
    public static OutputFormat FORMAT_AFP  = new OutputFormat(5, "AFP");

    /** generate output to HTML */
    public static OutputFormat FORMAT_HTML = new OutputFormat(6, "HTML");

    /**
     * The code and label are never changed after construction. Equality is by identity, since
     * equals is not overridden.
     */
    private int code;
	private String label;

    /**
     * Creates a new OutputFormat
     * @param code the id for the format (should be unique)
     * @param label the label for the format
     */
   	private OutputFormat (int code, String label) {
        this.code = code;
        this.label = label;
    }

    /**
     * Provides a string representation of the object.
     * @return String representing the enum value.
     */
    public String toString() {
        return this.label;
    }

    /**
     * Returns the code associated with this OutputFormat.
     * @return int the numeric code
     */
	public int getCode() {
		return this.code;
	}

	private Object readResolve() {
		switch (code) {
			case 0: return FORMAT_AWT;
			case 1: return FORMAT_PDF;
			case 2: return FORMAT_PS;
			case 3: return FORMAT_PCL;
			case 4: return FORMAT_META;
			case 5: return FORMAT_AFP;
			case 6: return FORMAT_HTML;
			default: return this;
		}
	}
}
