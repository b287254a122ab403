package com.selverix.d2e.transform.component.afp.parser.image;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.log.MatchSpec;
import com.selverix.d2e.log.MessageLog;
import com.selverix.d2e.mail.messages.AfpMessages;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.DataRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class ImageData implements Serializable
{
    private static final DebugContext LOG = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.image.Ird");

    /** Raw uncompressed data. */
    private final byte[] data;

    /**
     * Constructor passes responsibility for parsing all associated data records and creating a correct state in to
     * another object.
     * 
     * @param r an AfpRecord containing a sequence of image raster data records to process.
     * @param iid the image descriptor.
     * @param area the cell whose size limits the data read.
     * @param messages a <code>MessageLog</code> receiving a warning when the data is short.
     * @throw BadSfException if the structural contents of this object cause structural parsing anomalies, or are
     *        illegal in and of themselves.
     */
    public ImageData(AfpRecord r, ImagePictureDescriptor iid, ImageCellArea area, MessageLog messages) throws UserNotifiableException
    {
        r.validateSfid(StructuredFieldId.IMAGE_RASTER_DATA);
        // The byte count is the bit count rounded up: a cell 10 wide and 3 high needs 30 bits, so
        // 4 bytes.
        int limit = area.getCellWidth() * area.getCellHeight();
        limit = (limit + 7) / 8;
        this.data = new byte[limit];
        int dcub = 0;
        // The data may span several consecutive raster records; each copy is capped by the bytes
        // still needed, and anything beyond is dropped.
        while (r.currentSfid == StructuredFieldId.IMAGE_RASTER_DATA)
            {
                int avail = ((DataRecord) r).getBytesLeft();
                if (avail > limit)
                    {
                        avail = limit;
                    }
                ((DataRecord) r).exportToByteArray(0, avail, this.data, dcub);
                dcub += avail;
                limit -= avail;
                r.readNextRecord();
            }
        // The loop stops on the first record that is not raster data; requestSkip leaves that
        // record for the caller.
        r.requestSkip();
        // When the records supply fewer bytes than the cell needs, the remaining bytes of the
        // array stay zero and a short-data warning is logged.
        if (limit > 0)
            {
                Object[] args = new Object[] {
                        new Integer(dcub),
                        new Integer(dcub + limit)
                };
                // The warning is logged only when isMessageIdEnabled returns false for this
                // message and these arguments.
                if (!messages.isMessageIdEnabled(AfpMessages.SHORT_IRD, args, MatchSpec.MESSAGE_ID_MATCH_SPEC))
                    messages.logMessageWithRule(new Message(AfpMessages.SHORT_IRD, args), MatchSpec.MESSAGE_ID_MATCH_SPEC);
            }
    }

    public byte[] getData()
    {
        return this.data;
    }
}
