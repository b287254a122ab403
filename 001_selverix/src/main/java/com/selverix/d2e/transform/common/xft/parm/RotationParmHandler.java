/*
 * Turns the inherited text print direction into a rotation angle, for callers that need a number
 * rather than an Orientation value.
 */
package com.selverix.d2e.transform.common.xft.parm;

public class RotationParmHandler
        extends XftFieldProperties {

    public short getRotationDegrees() {
        // Maps the text print direction to its rotation in degrees; -1 if unknown.
        if (super.getTextPrintDirection().equals( Orientation.ZERO )) {
            return 0;
        } else if (super.getTextPrintDirection().equals( Orientation.NINETY )) {
            return 90;

        } else if (super.getTextPrintDirection().equals( Orientation.ONE_EIGHTY )) {
            return 180;
        } else if (super.getTextPrintDirection().equals( Orientation.TWO_SEVENTY )) {
            return 270;
        } else {
            // Any direction other than the four orientations tested above ends up here.
            return -1;
        }
    }
}
