package com.selverix.d2e.transform.component.afp.common.nop;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.common.xif.Comment;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * This class is used to create an Intermediate Comment from an AfpRecord that is a NO-OP
 * <p>
 * 
 *
 */
public class NopReader {
    /**
     * Nop debug nesting.
     */
    private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.common.misc.Nop");

    /**
     * Check the record is a NO-OP and log its data.
     * 
     * @param aRecord Provided record to read data from.
     * @exception UserNotifiableException.
     */
    public NopReader(AfpRecord aRecord) throws UserNotifiableException {
        DebugContext debug = debugContext;

        // validateSfid is called before any data is read, so a record of the wrong type is
        // rejected first.
        aRecord.validateSfid(StructuredFieldId.NO_OPERATION);
        // The data is decoded only when level 9 debug is on, so no string is built otherwise.
        if (debug.isEnabled(9)) {
            String operandStr = aRecord.getEbcdicStringTrimmed(0, aRecord.getBytesLeft());
            debug.log(9, "Nop found in file '" + aRecord.getInputLocation() + "'");
            debug.log(9, "Nop data=<" + operandStr + ">");
        }
    }

    /**
     * Create a comment from the supplied AfpRecord.
     * 
     * @param aRecord Provided record to read data from. must supply.
     */
    public static Comment createComment(AfpRecord aRecord, boolean isPreviousPage) {
        // The full record text, marker included, becomes the comment text.
        String operandStr = aRecord.getEbcdicString(0, aRecord.getBytesLeft());
        Comment comment = new Comment(operandStr, isPreviousPage, Comment.AFP_NOP_COMMENT);
        return (comment);
    }
}
