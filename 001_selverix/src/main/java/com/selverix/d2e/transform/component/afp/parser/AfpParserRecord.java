package com.selverix.d2e.transform.component.afp.parser;

import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;

/**
 * Record reader for the AFP parser's own input: NOP records found while reading are registered
 * with the parser, captured resources are written through it, and messages about the input go to
 * the parser's log.
 */
public class AfpParserRecord extends AfpRecord {

    private AfpParser parser;

    public AfpParserRecord(AfpParser parser) {
        this.parser = parser;
        // Captured resources are handed to the parser through resourceSink.
        this.resourceSink = parser;
    }

    /**
     * Goes to the parser's logger, so input problems appear in the same log as the rest of the
     * parse.
     */
    public void reportMessage(Message msg) {
        parser.getLogger().logMessage(msg);
    }
}
