package com.selverix.d2e.log;

import com.selverix.d2e.mail.messages.MessageID;
import com.selverix.d2e.mail.messages.SystemMessageID;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A repeated message is recorded only up to the repeat count of its MatchSpec, counted by id or by
 * id and arguments.
 */
public class MessageOccurrenceCounterTest {

    private static final MessageID ID = SystemMessageID.GENERIC_WARNING;

    @Test
    public void thresholdIsMetAfterTheRepeatCount() {
        MessageOccurrenceCounter counter = new MessageOccurrenceCounter();
        MatchSpec twice = new MatchSpec(2, MatchSpec.MESSAGE_ID_MATCH);

        // With MESSAGE_ID_MATCH the arguments do not matter. "a" and "b" count toward the same id,
        // so after two any arguments meet 2.
        counter.recordOccurrence(ID, new Object[] { "a" }, twice);
        assertFalse(counter.meetsThreshold(ID, new Object[] { "b" }, twice));
        counter.recordOccurrence(ID, new Object[] { "b" }, twice);
        assertTrue(counter.meetsThreshold(ID, new Object[] { "c" }, twice));
    }

    @Test
    public void argumentMatchCountsEachArgumentSetApart() {
        MessageOccurrenceCounter counter = new MessageOccurrenceCounter();
        MatchSpec once = new MatchSpec(1, MatchSpec.MESSAGE_ID_AND_ARGS_MATCH);

        counter.recordOccurrence(ID, new Object[] { "a" }, once);

        // With arguments in the match, only "a" has reached the count of 1.
        assertTrue(counter.meetsThreshold(ID, new Object[] { "a" }, once));
        assertFalse(counter.meetsThreshold(ID, new Object[] { "b" }, once));
    }
}
