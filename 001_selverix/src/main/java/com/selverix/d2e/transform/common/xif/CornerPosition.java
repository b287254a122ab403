package com.selverix.d2e.transform.common.xif;

import com.selverix.util.raster.WritableMonoColorRaster;

/**
 * <code>cornerPosition</code> <p>Enumeration type representing a corner of
 * a page.</p>
 */
public class CornerPosition {

    /**
     * Zero is the default, but every shown constant sets a value from 1 to 4, so zero marks no
     * corner.
     */
    private int value = 0;
    private String label;

    /**
     * <b>Top-left</b> corner.
     */
    public static final CornerPosition topLeft =
            new CornerPosition(1, "Top-left");

    /**
     * <b>Bottom-left</b> corner.
     */
    public static final CornerPosition bottomLeft =
            new CornerPosition(2, "Bottom-left");

    /**
     * <b>Top-right</b> corner.
     */
    public static final CornerPosition topRight =
            new CornerPosition(3, "Top-right");

    /**
     * <b>Bottom-right</b> corner.
     */
    public static final CornerPosition bottomRight =
            new CornerPosition(4, "Bottom-right");

    /**
     * <p>Construct a corner position type with the given value and label.</p>
     */
    private CornerPosition(int value, String label) {
        this.value = value;
        this.label = label;
    }

    /**
     * <p>Return the numerical value of this corner.</p>
     */
    public int getValue() {
        return value;
    }

    /**
     * <p>Return a fill mode object that corresponds to this corner
     * position, or null if there is none.</p>
     */
    public WritableMonoColorRaster.FillMode toFillMode() {
        // equals is not overridden, so this compares identity, which is enough because the private
        // constructor allows only the four shared instances.
        if (equals(bottomLeft)) {
            return WritableMonoColorRaster.bottomLeftFillMode;
        } else if (equals(topLeft)) {
            return WritableMonoColorRaster.topLeftFillMode;
        } else {
            return null;
        }
    }

    /**
     * <p>Return a string representation of this corner.</p>
     */
    public String toString() {
        // The result takes the form label#value, for example "Top-left#1".
        return new StringBuffer().append(label).append("#").append(value).
                toString();
    }
}
