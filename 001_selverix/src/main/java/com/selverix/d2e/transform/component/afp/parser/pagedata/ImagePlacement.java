package com.selverix.d2e.transform.component.afp.parser.pagedata;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.transform.component.afp.parser.PageState;
import com.selverix.d2e.transform.component.afp.parser.ScratchBuffer;
import com.selverix.d2e.transform.component.afp.parser.resource.OverlayResource;
import com.selverix.d2e.util.CoordSys;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Point;

/**
 * Structured field Include Page Overlay: places an overlay on the current page at a position and
 * with a rotation of its own.
 */
public class ImagePlacement implements PageSegmentRenderer {

    private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.pagedata.ImagePlacement");
    private static final DebugContext renderDebugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.pagedata.ImagePlacement.render");

    private String name;
    private int x;
    private int y;
    private int rotation;

    /**
     * Parses the Include Page Overlay structured field: the 8-byte overlay name, the signed 3-byte
     * x and y origin in page units and, when present, the overlay orientation.
     */
    public ImagePlacement(AfpRecord rec) throws UserNotifiableException {
        debugContext.entry();
        rec.validateSfid(StructuredFieldId.INCLUDE_PAGE_OVERLAY);
        // Name, x and y take exactly 14 bytes; the orientation after them is optional.
        rec.verifyBytesLeft(14);
        name = rec.getEbcdicStringTrimmed(0, 8);
        // x and y are signed, so an overlay may start left of or above the page origin.
        x = rec.getMvsSInt3(8);
        y = rec.getMvsSInt3(11);
        rotation = 0;
        // The orientation needs bytes 14 and 15. Without them the overlay is placed unrotated.
        if (rec.getBytesLeft() >= 16) {
            switch (rec.getMvsUInt2(14)) {
                case 0x0000: rotation = 0; break;
                case 0x2d00: rotation = 90; break;
                case 0x5a00: rotation = 180; break;
                case 0x8700: rotation = 270; break;
                // Any other orientation value rejects the whole field rather than falling back to
                // 0.
                default:
                    throw new BadSfException(rec, "IPO: orientation is " + Integer.toHexString(rec.getMvsUInt2(14))
                        + ", should be 0x0000, 0x2d00, 0x5a00, or 0x8700");
            }
        }
        if (debugContext.isEnabled(9, rec.getDepth())) {
            debugContext.log(9, rec.getDepth(), "IPO: name={0}, x/y=({1},{2}), rot={3}",
                new Object[] { name, new Integer(x), new Integer(y), new Integer(rotation) });
        }
        debugContext.exit();
    }

    /**
     * Draws the overlay at its origin converted by the page's coordinate system; its rotation is
     * added to the page rotation.
     */
    public void render(XifPage page, PageState state, ScratchBuffer buff) {
        renderDebugContext.entry();
        // Resolved at render time against the page's current resource group, so that group decides
        // which overlay of this name is drawn.
        OverlayResource overlay = state.getJob().getResourceLoader().getOverlay(name, state.getResGroup());
        CoordSys coordSys = state.getCoordSys();
        Point pos = coordSys.convert(x, y);
        // The page rotation is in quarter turns, the overlay's in degrees. For example, rotation
        // 270 with page rotation 2 gives (270 + 180) % 360 = 90.
        int angle = (rotation + coordSys.getRotation() * 90) % 360;
        overlay.draw(page, pos, angle, state, buff);
        renderDebugContext.exit();
    }
}
