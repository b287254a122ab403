package com.selverix.d2e.transform.common.xif;

import com.selverix.util.raster.WritableMonoColorRaster;

/**
 * <code>transparencyMode</code> <p>Enumeration type of the transparency
 * modes, convertible to raster copy modes.</p>
 */
public class TransparencyMode {

    /**
     * Zero is the default, but only 1 and 2 are ever assigned, through the two shared instances.
     */
    private int value = 0;
    private String label;

    /**
     * <b>Transparent</b> mode.
     */
    public static final TransparencyMode transparent =
            new TransparencyMode(1, "Transparent");

    /**
     * <b>Opaque</b> mode.
     */
    public static final TransparencyMode opaque =
            new TransparencyMode(2, "Opaque");

    /**
     * <p>Private constructor for initializing transparency mode object with
     * given value and label.</p>
     */
    private TransparencyMode(int value, String label) {
        this.value = value;
        this.label = label;
    }

    /**
     * <p>Return the numerical value of this transparency mode object.</p>
     */
    public int getValue() {
        return value;
    }

    /**
     * <p>Return a copy mode object corresponding to this transparency mode
     * object, or null if there is none.</p>
     */
    public WritableMonoColorRaster.CopyMode toCopyMode() {
        // equals is identity here, and that works only because the private constructor limits
        // instances to the two constants.
        if (equals(opaque)) {
            return WritableMonoColorRaster.opaqueCopyMode;
        } else if (equals(transparent)) {
            return WritableMonoColorRaster.transparentCopyMode;
        } else {
            // This is reachable only if another instance exists, because both constants are
            // matched above.
            return null;
        }
    }

    /**
     * <p>Return a string representation of this transparency mode object.</p>
     */
    public String toString() {
        return new StringBuffer().append(label).append("#").append(value).
                toString();
    }
}
