/*
 * Gives the concrete XifOptions type an equals that reads the three joining settings through their
 * getters and compares each one's enabled flag and threshold.
 */
package com.selverix.d2e.transform.common.xif.parm;

public class XifOptions extends XifOptionsParmHandler {
    public static final String NODE_NAME = "xifoptions";

    // Two option sets are equal when the enabled flags and thresholds of all three joining options match.
    public boolean equals(Object obj) {
        // Starts at true, and any of the six mismatches clears it; every check runs even after a
        // mismatch. An argument that is not a XifOptions gives false, and so does null, since
        // instanceof is false for null.
        boolean result = true;
        if (obj instanceof XifOptions) {
            XifOptions that = (XifOptions) obj;
            XifFragmentJoinParmHandler thatFragment = that.getFragmentJoining();
            XifFragmentJoinParmHandler thisFragment = this.getFragmentJoining();

            XifLineSegmentJoinParmHandler thatLine = that.getLineJoining();
            XifLineSegmentJoinParmHandler thisLine = this.getLineJoining();

            XifShadeFragmentJoinParmHandler thatShade = that.getShadeJoining();
            XifShadeFragmentJoinParmHandler thisShade = this.getShadeJoining();

            // Only these six values take part, and super.equals is not called. Each getter's
            // result is dereferenced, so all three settings must be non-null here.
            if (thatFragment.getEnabled() != thisFragment.getEnabled())
                result = false;
            if (thatFragment.getThreshold() != thisFragment.getThreshold())
                result = false;

            if (thatShade.getEnabled() != thisShade.getEnabled())
                result = false;
            if (thatShade.getThreshold() != thisShade.getThreshold())
                result = false;

            if (thatLine.getEnabled() != thisLine.getEnabled())
                result = false;
            if (thatLine.getThreshold() != thisLine.getThreshold())
                result = false;
        } else {
            result = false;
        }
        return result;
    }
}
