/*
 * Walks a Document Index in the record stream: it requires a Begin Document Index record to be
 * current, then reads and discards records, logging each field ID at level 5, until an End
 * Document Index record is current.
 */
package com.selverix.d2e.transform.component.afp.parser.docindex;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * Reads a Document Index from its BDI record up to its EDI record.
 */
public class DocIndexReader {
    private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.docindex.bhn");

    public DocIndexReader(AfpRecord parentRecord) throws UserNotifiableException {
        debugContext.entry();
        int depth = parentRecord.getDepth();

        // Begin Document Index.
        if(parentRecord.currentSfid != StructuredFieldId.BEGIN_DOCUMENT_INDEX) {
            // Thrown before any record is read, so the stream position is unchanged on this error.
            throw new BadSfException(
                    parentRecord, "Cannot read DocIndex records, no BDI structured field was found.");
        }

        // read until Parent record is EDI
        while (parentRecord.currentSfid!=StructuredFieldId.END_DOCUMENT_INDEX) {
            // The isEnabled check keeps the log message from being built when level 5 is off.
            if (debugContext.isEnabled(5,depth)) {
                debugContext.log(5,depth,"Sfid "+parentRecord.currentSfid.code+" found in DocIndex");
            }
            // The loop stops with the EDI record current, so the caller must read past it.
            parentRecord.readNextRecord();
        }
        debugContext.exit();
    }
}
