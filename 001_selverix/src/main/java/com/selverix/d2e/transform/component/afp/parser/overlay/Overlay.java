package com.selverix.d2e.transform.component.afp.parser.overlay;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.log.AbstractSelverixLogger;
import com.selverix.d2e.log.MessageLog;
import com.selverix.d2e.mail.messages.AfpMessages;
import com.selverix.d2e.resource.IResource;
import com.selverix.d2e.transform.common.xif.FormElement;
import com.selverix.d2e.transform.common.xif.FormType;
import com.selverix.d2e.transform.common.xif.NameValueElement;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.transform.component.afp.parser.PageState;
import com.selverix.d2e.transform.component.afp.parser.ScratchBuffer;
import com.selverix.d2e.transform.component.afp.parser.envgroup.ActiveEnvGroup;
import com.selverix.d2e.transform.component.afp.parser.goca.GocaDecoder;
import com.selverix.d2e.transform.component.afp.parser.image.ImageObject;
import com.selverix.d2e.transform.component.afp.parser.ioca.IocaParser;
import com.selverix.d2e.transform.component.afp.parser.pagedata.DrawItemVector;
import com.selverix.d2e.transform.component.afp.parser.pagedata.IncludePageSegment;
import com.selverix.d2e.transform.component.afp.parser.prestext.PresText;
import com.selverix.d2e.util.CoordSys;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Point;

/**
 * A parsed overlay (Begin Overlay to End Overlay) read from an AFP stream. Like a page it has an
 * active environment group and page content; it is turned into a FormElement once and reused
 * every time the overlay is placed.
 */
public class Overlay implements IResource {

    private static final DebugContext debugContext =
        Debug.getDC("com.selverix.d2e.transform.component.afp.parser.overlay.Overlay");

    private String name;
    private OverlayBmo header;
    private ActiveEnvGroup envGroup;
    private DrawItemVector pageData = new DrawItemVector();
    /**
     * Built by the first convertToXifWithFormdef call and then shared. The page state, name and
     * switch flag of later calls have no effect on it.
     */
    private FormElement cachedResource = null;

    /**
     * Reads an overlay; the next record read is expected to be its Begin Overlay. The record is
     * left on the End Overlay.
     *
     * @param in        the data stream
     * @param name      the name the overlay was asked for by
     * @param logWriter log for image problems
     */
    public Overlay(AfpRecord in, String name, AbstractSelverixLogger logWriter) throws UserNotifiableException {
        debugContext.entry();
        // Every entered level must be left through the finally block below, even when a content
        // parser throws. Otherwise the record's nesting depth would stay raised.
        int nestingLevel = in.enterLevel(debugContext.getAltLevelFor(name));
        this.name = name;
        // Caps the unexpected-record messages at five per overlay. Records past that cap are still
        // skipped, only without a message.
        int unexpectedCount = 0;
        try {
            // Moves onto the Begin Overlay; OverlayBmo rejects any other record.
            in.readNextRecord();
            header = new OverlayBmo(in);
            String headerName = header.getName();
            // A header name contained in the requested name counts as a match; a mismatch is only
            // reported.
            if (!headerName.equals("") && !headerName.equals(name) && name.indexOf(headerName) == -1) {
                in.postMessage(AfpMessages.RES_NAME_DOES_NOT_MATCH, new Object[] { "Overlay", headerName, name,
                    in.getInputLocation(), new Integer(in.getInputRecordCount()) });
            }
            in.readNextRecord();
            // The active environment group is optional. Without it envGroup stays null and the
            // current record is already the first content record.
            if (in.currentSfid == StructuredFieldId.BEGIN_ACTIVE_ENVIRONMENT_GROUP) {
                envGroup = new ActiveEnvGroup(in);
                in.readNextRecord();
            }
            // End of file and I/O error markers also stop the loop, so a truncated stream cannot
            // loop forever. The End Overlay check below then rejects them.
            while (in.currentSfid != StructuredFieldId.END_MEDIUM_OVERLAY
                && in.currentSfid != StructuredFieldId.END_OF_FILE_MARKER
                && in.currentSfid != StructuredFieldId.IO_ERROR_MARKER) {
                if (in.currentSfid == StructuredFieldId.BEGIN_PRESENTATION_TEXT) {
                    pageData.addItem(new PresText(in));
                } else if (in.currentSfid == StructuredFieldId.INCLUDE_PAGE_SEGMENT) {
                    pageData.addItem(new IncludePageSegment(in));
                } else if (in.currentSfid == StructuredFieldId.BEGIN_IMAGE_1) {
                    // The cast requires the logger to be a MessageLog whenever the overlay holds
                    // an image; any other logger throws ClassCastException here.
                    pageData.addItem(new ImageObject(in, (MessageLog) logWriter));
                } else if (in.currentSfid == StructuredFieldId.BEGIN_IOCA_2) {
                    pageData.addItem(new IocaParser(in));
                } else if (in.currentSfid == StructuredFieldId.BEGIN_GRAPHIC_OBJECT) {
                    pageData.addItem(new GocaDecoder(in));
                } else if (unexpectedCount < 5) {
                    debugContext.log(1, nestingLevel, "Overlay has unexpected sfid {0}", in.currentSfid.description);
                    in.postMessage(AfpMessages.UNEXPECTED_SFID_IGNORED, new Object[] { in.currentSfid.code, "Overlay",
                        in.getInputLocation(), "" + in.getInputRecordCount() });
                    unexpectedCount++;
                }
                // Every branch, including ignored records, advances exactly one record. Each
                // content parser is therefore expected to return positioned on its own last
                // record.
                in.readNextRecord();
            }
            in.validateSfid(StructuredFieldId.END_MEDIUM_OVERLAY);
        } finally {
            in.exitLevel();
        }
        debugContext.exit();
    }

    /**
     * The overlay content as a form, placed at the form's own origin.
     */
    public FormElement convertToXif(PageState pageState, String name, ScratchBuffer scratchBuffer) {
        return convertToXifWithFormdef(pageState, name, scratchBuffer, false);
    }

    /**
     * Converts the overlay once into a FormElement and returns the same form on every later call.
     * The overlay's content is laid out in the units of its own page descriptor, at its origin and
     * unrotated; placing and turning it is left to whoever draws the form.
     *
     * @param pageState               the state of the page the overlay is first drawn on
     * @param name                    the overlay's name
     * @param scratchBuffer           buffer for scratch use
     * @param switchResourceSelection true when the overlay is called from the form definition;
     *                                its own coded fonts are then put in front of the page's
     */
    public FormElement convertToXifWithFormdef(PageState pageState, String name, ScratchBuffer scratchBuffer,
                                               boolean switchResourceSelection) {
        // Checked again under the lock so that two threads converting at once build the form only
        // once.
        if (cachedResource == null) {
            synchronized (this) {
                if (cachedResource == null) {
                    XifPage xifPage = pageState.getXifContext().toPage(0);
                    Point size = pageState.getShift();
                    // The page shift is stored in the id and sequence slots, x as the page id and
                    // y as the sequence.
                    xifPage.setPageId(size.x);
                    xifPage.setPageSequence(size.y);

                    // setCoordSys below then replaces the coordinate system on the clone, not on
                    // the caller's state object.
                    PageState state = (PageState) pageState.clone();
                    CoordSys coordSys = state.calculateCoordSys(envGroup, true);
                    coordSys.resetRotation(0);
                    state.setCoordSys(coordSys);
                    // With no active environment group the font selection is left as the page's.
                    if (switchResourceSelection && envGroup != null && envGroup.getMcfList() != null) {
                        state.addMcf(envGroup.getMcfList());
                    }

                    pageData.convertToXif(xifPage, state, scratchBuffer);
                    xifPage.addMeta(new NameValueElement("AfpFormName", name));
                    // The form id is "AfpOverlay:" plus the name, for example "AfpOverlay:O1LOGO".
                    cachedResource = new FormElement("AfpOverlay" + ":" + name, xifPage, false, FormType.AFP_OVERLAY);
                }
            }
        }
        return cachedResource;
    }
}
