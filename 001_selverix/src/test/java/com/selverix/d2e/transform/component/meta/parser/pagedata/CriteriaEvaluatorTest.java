package com.selverix.d2e.transform.component.meta.parser.pagedata;

import com.selverix.d2e.log.AbstractSelverixLogger;
import com.selverix.d2e.log.MatchSpec;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.MessageID;
import com.selverix.d2e.transform.component.meta.common.jsl.JslDocument;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.ParsedStatement;
import com.selverix.d2e.transform.component.meta.common.jsl.value.Condition;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueRef;
import com.selverix.d2e.transform.component.meta.parser.RecordReader;
import com.selverix.framework.util.message.BaseMessage;
import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Record tests of the logical processing commands: a CRITERIA CONSTANT against a TABLE of
 * constants.
 */
public class CriteriaEvaluatorTest
{
    static class Quiet extends AbstractSelverixLogger
    {
        public void logMessage(Message message) { }
        public void logMessage(Message message, Throwable e) { }
        public void logMessageWithRule(Message message, MatchSpec spec) { }
        public void logMessageById(MessageID messageId, Object[] args) { }
        public void logSimpleMessage(char messageLevel, String data) { }
        public boolean isSeverityEnabled(char severity) { return true; }
        public boolean isLoggingEnabled() { return true; }
        public void log(String message) { }
        public void log(BaseMessage message) { }
        public void log(Throwable t) { }
    }

    private static CriteriaEvaluator criteria(String op) throws Exception
    {
        Quiet log = new Quiet();
        String jsl = "D: JDL;\nT1: TABLE CONSTANT=(A'AB',A'CD');\nC1: CRITERIA CONSTANT=(0,2," + op
                + ",T1);\nJ1: JDE;\nEND;\n";
        JslDocument document = new JslDocument(new JslStream(jsl.getBytes(), "TEST", "TEST.JSL", log),
                new JslOptions());
        ParsedStatement jde = document.getSection("D").getParsedStatement("J1");
        return new CriteriaEvaluator(log, jde, new Condition(new JslValueRef("C1")), null);
    }

    private static RecordReader record(String text)
    {
        byte[] bytes = text.getBytes();
        return new RecordReader("in", bytes, 0, bytes.length);
    }

    @Test
    public void notEqualHoldsOnlyWhenTheFieldMatchesNoConstant() throws Exception
    {
        CriteriaEvaluator eq = criteria("EQ");
        assertTrue(eq.evaluate(record("CD LINE"), 1));
        assertFalse(eq.evaluate(record("XY LINE"), 1));

        CriteriaEvaluator ne = criteria("NE");
        assertTrue(ne.evaluate(record("XY LINE"), 1));
        assertFalse(ne.evaluate(record("AB LINE"), 1));
        assertFalse(ne.evaluate(record("CD LINE"), 1));
    }
}
