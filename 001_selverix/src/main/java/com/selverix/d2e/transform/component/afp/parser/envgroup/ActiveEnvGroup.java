package com.selverix.d2e.transform.component.afp.parser.envgroup;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.transform.component.afp.parser.mcflist.McfList;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * Active environment group of a page or of a data map: from its begin record up to and including
 * its end record. The coded font maps become the group's MCF list and the page descriptor gives
 * the page size and units; the other records of the group are read past.
 */
public class ActiveEnvGroup implements Serializable {

    private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.envgroup.ActiveEnvGroup");

    private McfList mcfList = null;
    private PageDescriptor pageGroup = null;

    /**
     * Reads the group starting with the current record. The record is left on the end record.
     */
    public ActiveEnvGroup(AfpRecord record) throws UserNotifiableException {
        debugContext.entry();
        // Depth is used only for debug logging.
        int depth = record.getDepth();

        // The begin record is optional in some older line data page definitions.
        if (record.currentSfid == StructuredFieldId.BEGIN_ACTIVE_ENVIRONMENT_GROUP) {
            record.readNextRecord();
        }
        // The record is left on the end record, which ByteFlagRecord then reads.
        while (record.currentSfid != StructuredFieldId.END_ACTIVE_ENVIRONMENT_GROUP) {
            if (record.currentSfid == StructuredFieldId.END_OF_FILE_MARKER
                    || record.currentSfid == StructuredFieldId.IO_ERROR_MARKER) {
                // Reaching end of file or an I/O error inside the group fails the record instead
                // of looping forever.
                record.throwValidationException(this);
            }
            if (record.currentSfid == StructuredFieldId.MAP_CODED_FONT_1
                    || record.currentSfid == StructuredFieldId.MAP_CODED_FONT_2) {
                // McfList reads every consecutive MCF and hands back the record after them.
                mcfList = new McfList(record);
            } else if (record.currentSfid == StructuredFieldId.PAGE_DESCRIPTOR) {
                // If a group has more than one page descriptor, or more than one MCF run, the last
                // one wins.
                pageGroup = new PageDescriptor(record);
            } else if (debugContext.isEnabled(9, depth)) {
                debugContext.log(9, depth, "AEG: reading past " + record.currentSfid.code);
            }
            record.readNextRecord();
        }
        new ByteFlagRecord(record);
        debugContext.exit();
    }

    /**
     * The coded fonts mapped by this group, or null if it maps none.
     */
    public McfList getMcfList() {
        return mcfList;
    }

    /**
     * The page descriptor of this group, or null if it has none.
     */
    public PageDescriptor getPageGroup() {
        return pageGroup;
    }

    /**
     * Page Descriptor: units of measure and page extents.
     */
    public static class PageDescriptor implements Serializable {

        private final int xBase;
        private final int xUnits;
        private final int yUnits;
        private final int xSize;
        private final int ySize;

        PageDescriptor(AfpRecord record) throws UserNotifiableException {
            record.validateSfid(StructuredFieldId.PAGE_DESCRIPTOR);
            // The 12 bytes hold the unit base at offset 0, the x and y units at 2 and 4, and the
            // 3-byte x and y extents at 6 and 9.
            record.verifyBytesLeft(12);
            xBase = record.getUByte(0);
            xUnits = record.getMvsUInt2(2);
            yUnits = record.getMvsUInt2(4);
            xSize = record.getMvsUInt3(6);
            ySize = record.getMvsUInt3(9);
        }

        /**
         * Units per inch in the x direction.
         */
        public int getXDpi() {
            return toDpi(xUnits);
        }

        /**
         * Units per inch in the y direction.
         */
        public int getYDpi() {
            return toDpi(yUnits);
        }

        /**
         * Page width in units of 1/dpi inch, or 0 if the descriptor gives no units.
         */
        public int getWidth(int dpi) {
            return scale(xSize, xUnits, dpi);
        }

        /**
         * Page height in units of 1/dpi inch, or 0 if the descriptor gives no units.
         */
        public int getHeight(int dpi) {
            return scale(ySize, yUnits, dpi);
        }

        /**
         * Units are given per 10 inches (base 0) or per 10 centimetres (base 1).
         */
        private int toDpi(int units) {
            // Both axes use the base of the x direction. For example, base 0 with 2400 units gives
            // 240 dpi. Base 1 with 1200 units gives round(304.8) = 305.
            return (xBase == 0) ? units / 10 : (int) Math.round(units * 2.54 / 10);
        }

        private int scale(int size, int units, int dpi) {
            if (units == 0) {
                return 0;
            }
            // For example, with base 0, 2400 units and a size of 2040 (8.5 inches) at dpi 1440,
            // tenInches is 14400 and the result is 12240. With base 1, 1000 units, size 2100 and
            // dpi 300, tenInches is 1181 and the result is 2480.
            long tenInches = (xBase == 0) ? 10L * dpi : Math.round(10L * dpi / 2.54);
            // Long arithmetic keeps a 3-byte size times tenInches from overflowing. The division
            // truncates.
            return (int) (size * tenInches / units);
        }
    }
}
