/*
 * Parses an Include Page Segment structured field into a segment name and x/y offsets, then later
 * places that segment on a page. The constructor checks the field id, requires 14 fixed bytes,
 * reads the name and both coordinates, and then walks the trailing triplets, only logging them.
 * render looks the segment up through the job's resource loader in the state's resource group and
 * converts the coordinates through the state's coordinate system. It then substitutes per-axis
 * fallbacks, draws the segment with the page rotation, and writes the final position back into the
 * shared PageState for later placements.
 */
package com.selverix.d2e.transform.component.afp.parser.pagedata;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.triplet.TripletBase;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.transform.component.afp.parser.PageState;
import com.selverix.d2e.transform.component.afp.parser.resource.PagesegResource;
import com.selverix.d2e.transform.component.afp.parser.ScratchBuffer;
import com.selverix.d2e.util.CoordSys;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Point;

/**
 * Structured field Include Page Segment; contains information used to position a page segment on the current page.
 */
public class IncludePageSegment implements PageSegmentRenderer {

    private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.pagedata.wr");
    private static final DebugContext convertDebugContext = Debug
            .getDC("com.selverix.d2e.transform.component.afp.parser.pagedata.Ips.convertToXif");

    private String name;

    private int x;

    private int y;

    /**
     * Parses the Include Page Segment structured field.
     * 
     * @param rec the AFP data stream record to parse
     */
    public IncludePageSegment(AfpRecord rec) throws UserNotifiableException {

        debugContext.entry();

        final int currentLevel = rec.getDepth();

        rec.validateSfid(StructuredFieldId.INCLUDE_PAGE_SEGMENT);

        // The fixed part is 14 bytes: an 8-byte name, then x at offset 9 and y at offset 12, each
        // read as a signed 2-byte value; bytes 8 and 11 are not read.
        rec.verifyBytesLeft(14);

        name = rec.getEbcdicStringTrimmed(0, 8);

        x = rec.getMvsSInt2(9);
        y = rec.getMvsSInt2(12);

        if (debugContext.isEnabled(9, currentLevel)) {
            debugContext.log(9, currentLevel, "IPS: name={0}, x/y=({1},{2})", new Object[] { name, new Integer(x), new Integer(y) });
        }

        // Moves past the fixed part so that parseTriplet starts at the first triplet.
        rec.incrementPosition(14);

        while (rec.getBytesLeft() > 0) {
            final TripletBase trip = rec.parseTriplet();
            switch (trip.getId()) {
                case 0x01:
                    debugContext.log(1, currentLevel, "Ignoring triplet {0}", trip.getId());
                    break;
                default:
                    debugContext.log(1, currentLevel, "Unexpected triplet {0}", trip.getId());
                    break;
            }
            // Advances by the triplet's own length so the next iteration parses the following
            // triplet.
            rec.incrementPosition(trip.getLength());
        }

        debugContext.exit();
    }

    /*-------------------------------------------------------------------------
     * ACCESSORS
     *-----------------------------------------------------------------------*/

    /**
     * Gets the name of the page segment referenced.
     * 
     * @return the page segment name
     */
    public String getName() {
        return name;
    }

    /**
     * 
     * @return The x coordinate of the page segment.
     */
    public int getX() {
        return x;
    }

    /**
     * 
     * @return The y coordinate of the page segment.
     */
    public int getY() {
        return y;
    }
    /*-------------------------------------------------------------------------
     * IMPLEMENTATION
     *-----------------------------------------------------------------------*/

    /*
     * (non-Javadoc)
     * @see PageSegmentRenderer#render(XifPage, PageState, ScratchBuffer)
     */

    public void render(XifPage page, PageState state, ScratchBuffer buff) {
        convertDebugContext.entry();

        // With no data map in the state, a negative coordinate on either axis skips placement; for
        // example, x=-1 with y=100 draws nothing.
        if ((x > -1 && y > -1) || (state.getDatamap() != null)) {
            PagesegResource psObj = state.getJob().getResourceLoader().getPageseg(name, state.getResGroup());

            CoordSys coordSys = state.getCoordSys();

            // Conversion happens first, so the fallback values set below replace already converted
            // coordinates and are not converted themselves.
            Point pos = coordSys.convert(x, y);

            // -1 keeps the last known position, anything below -1 uses 0
            if (x == -1) {
                pos.x = state.getLastKnownPosition().x;
            } else if (x < -1) {
                pos.x = 0;
            }

            if (y == -1) {
                pos.y = state.getLastKnownPosition().y;
            } else if (y < -1) {
                pos.y = 0;
            }

            // getRotation is scaled by 90 before being passed on, so a value of 3 is passed as
            // 270.
            psObj.callXifForm(page, pos, coordSys.getRotation() * 90, state, buff);
            // Saving the final position lets a later segment with a -1 coordinate reuse this one's
            // placement.
            state.setLastKnownPosition(pos.x, pos.y);
        }
        convertDebugContext.exit();
    }

}
