/*
 * Reads a medium modification control record: a one-byte MMCid in 1..127 followed by a skipped
 * byte, then the remaining bytes, which are kept as keyword pairs. getKeywordBytes returns the
 * second byte of each pair in the first run of consecutive pairs whose first byte matches, and
 * toString prints each pair as one hex number.
 */
package com.selverix.d2e.transform.component.afp.parser.formdef;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class MediumMapComponent implements Serializable {

    private static final DebugContext debugContext =
            Debug.getDC("com.selverix.d2e.transform.component.afp.parser.formdef.oud");

    /** A default instance with MMCid 1 and fixed keywords */
    protected static final MediumMapComponent defaultInstance;

    static {
        defaultInstance = new MediumMapComponent();
    }

    private final int mmcId;
    private final byte[] keywords;

    public MediumMapComponent(AfpRecord input) throws UserNotifiableException {

        debugContext.entry();

        final int depth = input.getDepth();

        input.validateSfid(StructuredFieldId.MEDIUM_MODIFICATION_CONTROL);

        //validate MMCid
        input.verifyBytesLeft(2);
        mmcId = input.getUByte(0);
        if (mmcId < 1 || mmcId > 0x7f) {
            throw new BadSfException(input, "MMC: MMCid is " + mmcId + ", should be from 1 to 127");
        }
        input.incrementPosition(2);

        //read keywords
        if (input.getBytesLeft() >= 2) {
            keywords = input.exportToByteArray(0, input.getBytesLeft());
        } else {
            keywords = null;
        }

        // Log the results
        if (debugContext.isEnabled(9, depth)) {
            debugContext.log(9, depth, toString());
        }

        debugContext.exit();
    }

    private MediumMapComponent() {
        mmcId = 1;
        keywords = new byte[] {
            (byte) 0xd1, (byte) 0, (byte) 0xf4, (byte) 1
        };
    }

    public int getMmcId() {
        return mmcId;
    }

    /**
     * Only the low 8 bits of keywordId are compared. Pairs are scanned from the start; at the
     * first match, end advances over the following pairs with the same first byte, and the second
     * bytes of that run are copied. With pairs (A,1), (A,2), (B,3) and id A, end is 4 and the
     * result is {1, 2}. The result is null when nothing matches.
     */
    public byte[] getKeywordBytes(final int keywordId) {
        if (keywords != null) {
            final byte keywordHigh = (byte) (keywordId);

            int first;
            for (first = 0; first < keywords.length; first += 2) {
                if (keywords[first] == keywordHigh) {
                    int end = first + 2;
                    while (end < keywords.length && keywords[end] == keywordHigh) {
                        end += 2;
                    }
                    final byte[] target = new byte[(end - first) / 2];
                    int targetIndex = 0;
                    // The pre-increment moves first onto a pair's second byte before the copy, and
                    // the increment after it moves on to the next pair's first byte.
                    while (++first < end) {
                        target[targetIndex++] = keywords[first];
                        ++first;
                    }
                    return target;
                }
            }
        }
        return null;
    }

    public String toString() {

        final StringBuffer buffer = new StringBuffer();
        buffer.append("MMCid: ");
        buffer.append(mmcId);

        if (keywords != null) {
            buffer.append(", keywords: ");
            for (int i = 0; i < keywords.length; i += 2) {
                if (i > 0) {
                    buffer.append(", ");
                }
                // Each pair is combined as the high byte shifted left 8 plus the low byte, e.g.
                // bytes 0x12 and 0x34 print as 1234.
                buffer.append(Integer.toHexString(((keywords[i] & 0xff) << 8) | (keywords[i + 1] & 0xff)).toLowerCase());
            }
        }

        return buffer.toString();
    }
}
