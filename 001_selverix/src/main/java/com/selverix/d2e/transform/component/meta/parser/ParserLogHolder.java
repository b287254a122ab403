package com.selverix.d2e.transform.component.meta.parser;

import com.selverix.d2e.log.MatchSpec;

/**
 * Holds the log match configuration used by the meta parser.
 */
public class ParserLogHolder {
    /**
     * One log match set up to match by message id.
     */
    private MatchSpec log = new MatchSpec(1,
        MatchSpec.MESSAGE_ID_MATCH);

    public MatchSpec getLog() {
        return this.log;
    }
}
