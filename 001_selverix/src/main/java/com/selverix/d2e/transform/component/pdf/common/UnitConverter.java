package com.selverix.d2e.transform.component.pdf.common;

/**
 * Fonts in old-style Type 1 and True Type format are stored with glyph coordinates
 * in one of three forms - UPM - units per em - typically 1000, 2048, other powers of 2.
 * Various codepoints inside the font use other scales.  Images are specified in pixels
 * printed at some number of dpi.  It is very convenient to convert these values to
 * positions in a Pdf document in one of the standard scales require by the Pdf specification.
 * This service class performs these conversions.
 */
public class UnitConverter {
    private int origin;
    private static final double UNITS_PER_EM = 1000.0;
    private static final int POINTS_PER_INCH = 72;

    public UnitConverter(int origin) {
        this.origin = origin;

    }

    /**
     * Measures the distance down from origin, which flips the y axis: with origin 1000, position
     * 200 gives 800.
     */
    public int distanceFrom(int position) {
        return origin - position;
    }

    /**
     * Convert width in image pixels of an image printed at dpi to
     *             points suitable for inclusion in a Pdf document
     * @param pixels int
     * @param dpi int
     * @return double
     */
    public final static double toPointsAtDpi(int pixels, int dpi) {
        // For example, 300 pixels at 150 dpi gives 300 / (150/72) = 144 points; a dpi of 0 gives
        // infinity instead of an exception.
        return pixels / (dpi / (double) POINTS_PER_INCH);
    }

    /**
     * Convert x or y given in the 1000 em scale used for type 1 fonts to
     *             points suitable for inclusion in a Pdf document
     * @param dimension int
     * @return double
     */
    public final static double fromGlyphSpace(int dimension) {
        // A glyph-space value of 500 becomes 0.5 text-space units.
        return dimension / UNITS_PER_EM;
    }

    /**
     * Convert x or y values measured in pixels at dpi to
     *             points suitable for inclusion in a Pdf document
     * @param value int
     * @param dpi int
     * @return double
     */
    public final static double toPoints(int value, int dpi) {
        return scaleRounded(value, dpi, POINTS_PER_INCH);
    }

    /**
     * Scale and round from one scale, probably dpi, to another
     * @param value int
     * @param fromScale int
     * @param toScale int
     * @return double
     */

    public final static double scaleRounded(int value, int fromScale, int toScale) {
        double result;

        if (fromScale == toScale) {
            result = value;
        } else if (fromScale > toScale) {
            if ( (fromScale % toScale == 0)) {
                // This is integer division before widening, and it is exact here only because of
                // the modulus check above.
                double dscale = fromScale / toScale;

                // Adding half the divisor rounds the value, though the double result is not
                // truncated: 150 at 300 to 72 dpi takes the branch below, 150*72 + 150 = 10950,
                // and 10950/300 gives 36.5.
                result = (value + (dscale / 2)) / dscale;
            } else {
                // value * toScale is int arithmetic, so a large value overflows before it is
                // widened.
                result = ( (double) (value * toScale) + (fromScale / 2)) /
                        fromScale;
            }
        } else {
            if ( (toScale % fromScale == 0)) {
                double dscale = toScale / fromScale;

                result = (value * dscale);
            } else {
                // When scaling up by a non-multiple, this multiplies by toScale and divides by
                // fromScale, so the result is value*toScale/fromScale.
                result = ( (double) (value * toScale) + (fromScale / 2)) /
                        fromScale;
            }
        }
        return result;
    }

    /**
     * Due to differences in the way align the two coordinate systems,
     *             we need to adjust y coordinate pairs contained in the dynamic fonts
     * @param giantYList int[]
     * @return int[]
     */
    public int[] adjustYCoordinates(int[] giantYList) {
        // The array is changed in place and returned; a null input returns null.
        int[] result = null;

        if (giantYList != null) {
            int size = giantYList.length;
            // odd elements are y's

            for (int n = 1; n < size; n += 2) {
                giantYList[n] = distanceFrom(giantYList[n]);
            }
            result = giantYList;
        }
        return result;
    }
}
