package com.selverix.utilities;

import com.selverix.d2e.transform.component.afp.common.AfpRecord;

/**
 * A reader that fills an AFP record from a source of its own, in place of the record's input
 * stream (see AfpRecord.setUtilityReader).
 */
public interface IOUtilityReader {

    /** Reads the next record into <code>record</code>; false when there is none. */
    boolean read(AfpRecord record);
}
