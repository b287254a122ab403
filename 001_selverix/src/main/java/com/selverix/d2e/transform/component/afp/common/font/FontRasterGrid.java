/*
 * Parses a CODED_FONT_CONTROL record into a raster grid length plus an optional unit-base triplet.
 * The record needs at least two fixed bytes. Any bytes left after them are read as a single
 * UnitBaseTriplet, and a flag records whether one was present.
 */
package com.selverix.d2e.transform.component.afp.common.font;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.transform.component.afp.common.triplet.UnitBaseTriplet;
import com.selverix.d2e.util.DataRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class FontRasterGrid
        implements Serializable {
    private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.common.font.rza");
    private final int rasterGridLength;
    private final UnitBaseTriplet metricAdjustment;
    private final boolean hasMetricAdjustment;

    public FontRasterGrid(AfpRecord r) throws UserNotifiableException {
        debugContext.entry();
        int depth = r.getDepth();
        r.validateSfid(StructuredFieldId.CODED_FONT_CONTROL);
        r.verifyBytesLeft(2);
        // Only the first of the two verified bytes is kept, as an unsigned value from 0 to 255.
        // Advancing by 2 places the position where the optional triplet would start.
        this.rasterGridLength = r.getUByte(0);
        r.incrementPosition(2);
        // Any leftover byte count above zero is taken as one triplet. hasMetricAdjustment is true
        // exactly when metricAdjustment is non-null.
        if (((DataRecord) r).getBytesLeft() > 0) {
            this.metricAdjustment = new UnitBaseTriplet(r);
            this.hasMetricAdjustment = true;
        } else {
            this.metricAdjustment = null;
            this.hasMetricAdjustment = false;
        }
        if (debugContext.isEnabled(9, depth)) {
            debugContext.log(9, depth, this.toString());
        }
        debugContext.exit();
    }

    public int getRasterGridLength() {
        return this.rasterGridLength;
    }

    public UnitBaseTriplet getMetricAdjustment() {
        return this.metricAdjustment;
    }

    public boolean hasMetricAdjustment() {
        return this.hasMetricAdjustment;
    }

    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("cfiRGLength=");
        buf.append(this.rasterGridLength);
        // The adjustment is printed only when a triplet was read, so a record with just the fixed
        // bytes prints the grid length alone.
        if (this.hasMetricAdjustment) {
            buf.append(" : Metric Adjustment=");
            buf.append(this.metricAdjustment);
        }
        return buf.toString();
    }
}
