package com.selverix.d2e.transform.component.afp.parser;

import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;

/**
 * A record that holds the data of one structured field given as bytes, without the field's
 * introducer, so the parsing classes can be run on data built in memory.
 */
public class AfpParserBytesRecord extends AfpRecord {

    /**
     * @param sfid the structured field the data belongs to
     * @param data the field's data, starting after the introducer
     */
    public AfpParserBytesRecord(StructuredFieldId sfid, byte[] data) {
        // The whole array is the record's data, starting at offset 0.
        super.setBytes(data, 0, data.length);
        // Set directly because the data carries no introducer to read it from; parsing classes
        // that check the field id see this value.
        this.currentSfid = sfid;
    }
}
