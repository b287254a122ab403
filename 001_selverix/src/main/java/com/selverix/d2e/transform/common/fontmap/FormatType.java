package com.selverix.d2e.transform.common.fontmap;

import java.io.Serializable;

/**
 * The font format a XIF font renders from.
 */
public class FormatType implements Serializable {

    public static final FormatType UNKNOWN = new FormatType(0, "UNKNOWN");

    public static final FormatType AFP = new FormatType(1, "AFP");

    public static final FormatType META = new FormatType(2, "META");

    /**
     * The code alone decides which constant a deserialized instance becomes; the label plays no
     * part.
     */
    private int code;
    private String label;

    private FormatType(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public int getCode() {
        return this.code;
    }

    /**
     * Maps a deserialized copy back to the shared constant so that == comparisons still hold. An
     * unknown code keeps the new instance.
     */
    private Object readResolve() {
        switch (code) {
            case 0: return UNKNOWN;
            case 1: return AFP;
            case 2: return META;
            default: return this;
        }
    }

    public String toString() {
        return this.label;
    }
}
