package com.selverix.d2e.transform.component.meta.common.jsl;

import com.selverix.d2e.log.AbstractSelverixLogger;
import com.selverix.d2e.log.MatchSpec;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.MessageID;
import com.selverix.d2e.mail.messages.MetaMessages;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.FormatStatement;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.LineStatement;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.OnlineModeStatement;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.OperandTripleStatement;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.OutputFormatStatement;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.OverlayStatement;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.ParsedStatement;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.ValueStatement;
import com.selverix.d2e.transform.component.meta.common.jsl.value.CriteriaConstantValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueRef;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueString;
import com.selverix.d2e.api.adapters.formattemplate.JslGenerator;
import com.selverix.d2e.transform.component.meta.parser.parm.CommentParmHandler;
import org.junit.Test;

import java.io.ByteArrayInputStream;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Compiles small JSL sources through JslStream and JslDocument and checks the statements and
 * values they give, and what is reported for bad input.
 */
public class JslCompilerTest
{
    /** Keeps the messages the compiler reports. */
    static class Messages extends AbstractSelverixLogger
    {
        final List messages = new ArrayList();

        public void logMessage(Message message) { messages.add(message); }
        public void logMessage(Message message, Throwable e) { messages.add(message); }
        public void logMessageWithRule(Message message, MatchSpec spec) { messages.add(message); }
        public void logMessageById(MessageID messageId, Object[] args) { messages.add(new Message(messageId, args)); }
        public void logSimpleMessage(char messageLevel, String data) { }
        public boolean isSeverityEnabled(char severity) { return true; }
        public boolean isLoggingEnabled() { return true; }
        public void log(String message) { }
        public void log(BaseMessage message) { }
        public void log(Throwable t) { }

        Message find(MetaMessages id)
        {
            for (int i = 0; i < messages.size(); i++)
                if (((Message) messages.get(i)).getMessageID() == id)
                    return (Message) messages.get(i);
            return null;
        }
    }

    private static JslDocument compile(String source, Messages log)
    {
        JslStream stream = new JslStream(source.getBytes(), "TEST", "TEST.JSL", log);
        return new JslDocument(stream, new JslOptions());
    }

    private static final String JDL =
            "/* a small job */\n"
            + "DFLT: JDL;\n"
            + "  VOLUME HOST=IBMOS, CODE=EBCDIC;\n"
            + "  LINE DATA=(0,132), VFU=V1;\n"
            + "V1: VFU ASSIGN=((1,1),(12,60)), TOF=3, BOF=60;\n"
            + "T1: TABLE CONSTANT=('INVOICE');\n"
            + "C1: CRITERIA CONSTANT=(0,7,EQ,T1);\n"
            + "J1: JDE;\n"
            + "  OUTPUT COPIES=2;\n"
            + "END;\n";

    @Test
    public void compilesJdlIntoItsStatements()
    {
        Messages log = new Messages();
        JslDocument document = compile(JDL, log);

        assertTrue(log.messages.toString(), log.messages.isEmpty());
        FormatStatement jdl = document.getSection("dflt");
        assertNotNull(jdl);

        OperandTripleStatement vfu = jdl.getTrantabOperands("V1");
        assertEquals(60, vfu.getSlot1().getValue());
        assertEquals(3, vfu.getSlot2().getValue());
        assertEquals(60, ((com.selverix.d2e.transform.component.meta.common.jsl.value.IntValue)
                vfu.getSlot0().getChannel(12).getValues().get(0)).getValue());

        JslValueString constant = (JslValueString) jdl.getPair("T1").getConstantList().getConstants().get(0);
        assertEquals("INVOICE", constant.getString());
        CriteriaConstantValue criteria = jdl.getDataSource("C1").getCriteriaConstant();
        assertTrue(criteria.isEqual());
        assertEquals("T1", criteria.getCriteria().getText());

        ParsedStatement jde = jdl.getParsedStatement("J1");
        assertEquals(2, jde.getSlot7().getFirstAssignment().getValue());
        // the JDE has no LINE of its own: the JDL's is its default
        assertEquals("V1", ((JslValueRef) jde.getSlot5().getValue()).getText());
        // and it finds the JDL's table by label
        assertSame(jdl.getPair("T1"), jde.getPair("T1"));
    }

    @Test
    public void reportsValueOutOfRangeAndUsesDefault()
    {
        Messages log = new Messages();
        JslDocument document = compile("D: JDL;\nV1: VFU BOF=300, TOF=2;\nEND;\n", log);

        Message invalid = log.find(MetaMessages.JSL_INVALID_VALUE);
        assertNotNull(log.messages.toString(), invalid);
        // source, line, statement, assignment, value
        assertEquals("2", invalid.getObjectArray()[1]);
        assertEquals("VFU", invalid.getObjectArray()[2]);
        assertEquals("BOF", invalid.getObjectArray()[3]);
        assertEquals("300", invalid.getObjectArray()[4]);
        OperandTripleStatement vfu = document.getSection("D").getTrantabOperands("V1");
        assertEquals(66, vfu.getSlot1().getValue());
        // parsing goes on with the next assignment
        assertEquals(2, vfu.getSlot2().getValue());
    }

    @Test
    public void reportsWrongTokenAndUnknownAssignment()
    {
        Messages log = new Messages();
        JslDocument document = compile("D: JDL;\nV1: VFU NOSUCH=1, TOF=2;\nC1: CRITERIA CONSTANT=(0,'X',EQ,T1);\nEND;\n", log);

        assertNotNull(log.messages.toString(), log.find(MetaMessages.JSL_UNRECOGNIZED_ASSIGNMENT));
        // the unknown assignment is skipped, the next one is read
        assertEquals(2, document.getSection("D").getTrantabOperands("V1").getSlot2().getValue());
        Message wrong = log.find(MetaMessages.JSL_WRONG_TOKEN);
        assertNotNull(log.messages.toString(), wrong);
        assertEquals("3", wrong.getObjectArray()[1]);
        assertEquals("CRITERIA", wrong.getObjectArray()[2]);
    }

    @Test
    public void readsStringTypesAndRepeats()
    {
        Messages log = new Messages();
        JslStream stream = new JslStream("X'C1C2' (3)A'-' O'101' 'A'\n".getBytes(), "TEST", "TEST.JSL", log);

        assertArrayEquals(new byte[]{(byte) 0xC1, (byte) 0xC2}, stream.nextString().getResolvedBytes());
        assertArrayEquals("---".getBytes(), stream.nextString().getResolvedBytes());
        assertEquals(65, stream.nextChar().getCode());
        // no type letter: EBCDIC
        assertEquals(0xC1, stream.nextChar().getCode());
        assertTrue(stream.isEof());
    }

    @Test
    public void streamSkipsWholeTokensAndStopsAtTheEnd()
    {
        Messages log = new Messages();
        JslStream stream = new JslStream("12 /* n */ ((5) 6) (2)A'a''b' X Y\n".getBytes(), "TEST", "TEST.JSL", log);

        // the comment after the number is no divisor
        assertEquals("12/1", stream.nextScaleFactor().toJslString());
        stream.skipToken();
        assertEquals(5, stream.nextInt());
        assertEquals(6, stream.nextInt());
        // the list's own ")" stays for the list
        assertTrue(stream.isRightParen());
        stream.skipToken();
        assertArrayEquals("a'ba'b".getBytes(), stream.nextString().getResolvedBytes());
        // no semicolon before the end of data
        assertEquals("XY", new String(stream.readRawTokens()));
    }

    @Test
    public void tcodeTableTakesCodesAbove127()
    {
        Messages log = new Messages();
        JslDocument document = compile("D: JDL;\nT1: TCODE DEFAULT=1, TASSIGN=(2, X'C1');\nEND;\n", log);

        assertTrue(log.messages.toString(), log.messages.isEmpty());
        byte[] bits = document.getSection("D").getTcodeStatement("T1").getTable().getBits();
        // X'C1' has bit 2 as well as the default's bit 1
        assertTrue(bits[0xC1] != bits[0xC0]);
    }

    @Test
    public void documentWithoutSectionsHasNoFirstSection()
    {
        assertNull(new JslDocument().getFirstSection());
    }

    @Test
    public void keywordsMayBeAbbreviated()
    {
        Messages log = new Messages();
        JslDocument document = compile("D: JDL;\nV1: VFU BOF=60;\nJ1: JDE;\n  OUTP COP=4;\nEND;\n", log);

        assertTrue(log.messages.toString(), log.messages.isEmpty());
        assertEquals(4, document.getSection("D").getParsedStatement("J1").getSlot7().getFirstAssignment().getValue());
        assertNull(document.getSection("D").getParsedStatement("NONE"));
    }

    @Test
    public void rpageWhenGivesTheKeywordThePageCreatorActsOn()
    {
        Messages log = new Messages();
        JslDocument document = compile("D: JDL;\nJ1: JDE;\n  RPAGE WHEN=NOW;\nEND;\n", log);

        assertTrue(log.messages.toString(), log.messages.isEmpty());
        assertSame(JslKeyword.NOW, document.getSection("D").getParsedStatement("J1").getSlot14().getWhen());
    }

    @Test
    public void parenthesisedBformGivesFormAndLines()
    {
        Messages log = new Messages();
        JslDocument document = compile("D: JDL;\n  OUTPUT BFORM=(F1 2 3), COPIES=2;\nEND;\n", log);

        assertTrue(log.messages.toString(), log.messages.isEmpty());
        OutputFormatStatement output = (OutputFormatStatement) document.getSection("D").getSlot(7);
        assertEquals("F1", output.getOverrideCycle().getReference().getText());
        assertEquals(3, output.getOverrideCycle().getLineEnd().getValue());
        assertEquals(2, output.getFirstAssignment().getValue());
    }

    @Test
    public void cycleformsInkListIsNotCarriedToALaterForm()
    {
        Messages log = new Messages();
        JslDocument document = compile("D: JDL;\n  OUTPUT CYCLEFORMS=(F1,(INK RED),F2), COPIES=2;\nEND;\n", log);

        assertTrue(log.messages.toString(), log.messages.isEmpty());
        OutputFormatStatement output = (OutputFormatStatement) document.getSection("D").getSlot(7);
        assertEquals(1, output.getNumberSet().getCycleFormAt(2).getInks().size());
        assertEquals("F2", output.getNumberSet().getCycleFormAt(3).getReference().getText());
        assertNull(output.getNumberSet().getCycleFormAt(3).getInks());
    }

    @Test
    public void singleShiftInParenthesesIsTheVerticalShift()
    {
        Messages log = new Messages();
        JslDocument document = compile("D: JDL;\n  OUTPUT SHIFT=(10), COPIES=2;\nEND;\n", log);

        assertTrue(log.messages.toString(), log.messages.isEmpty());
        OutputFormatStatement output = (OutputFormatStatement) document.getSection("D").getSlot(7);
        assertEquals(10, output.getBorderFormat().getSecond().getIntValue());
    }

    @Test
    public void rpageSideMayFollowTheDepth()
    {
        Messages log = new Messages();
        JslDocument document = compile("D: JDL;\n  RPAGE SIDE=(OFFSET,BACK);\nEND;\n", log);

        assertTrue(log.messages.toString(), log.messages.isEmpty());
        OverlayStatement rpage = (OverlayStatement) document.getSection("D").getSlot(14);
        assertSame(JslKeyword.BACK, rpage.getPageSide().getLeft());
        assertSame(JslKeyword.OFFSET, rpage.getPageSide().getRight());
    }

    @Test
    public void routeFontNameLeavesTheNextAssignment()
    {
        Messages log = new Messages();
        JslDocument document = compile("D: JDL;\n  ROUTE RTEXT=F1, RFORM=R1;\nEND;\n", log);

        assertTrue(log.messages.toString(), log.messages.isEmpty());
        ValueStatement route = (ValueStatement) document.getSection("D").getSlot(13);
        assertEquals("F1", route.getFont().toJslString());
        assertEquals("R1", ((JslValueRef) route.getAssignedValue()).getText());
    }

    @Test
    public void volumeEovKeywordsNeedNoComma()
    {
        Messages log = new Messages();
        JslDocument document = compile("D: JDL;\n  VOLUME EOV=(PAUSE EOF), CODE=EBCDIC;\nEND;\n", log);

        assertTrue(log.messages.toString(), log.messages.isEmpty());
        OnlineModeStatement volume = (OnlineModeStatement) document.getSection("D").getSlot(19);
        assertSame(JslKeyword.PAUSE, volume.getArguments().getFirst());
        assertSame(JslKeyword.EOF, volume.getArguments().getSecond());
        assertSame(JslKeyword.EBCDIC, volume.getVolumeCode());
    }

    @Test
    public void lineOverprintKeywordsNeedNoComma()
    {
        Messages log = new Messages();
        JslDocument document = compile("D: JDL;\n  LINE OVERPRINT=(BYLINE ALLOW), VFU=V1;\nEND;\n", log);

        assertTrue(log.messages.toString(), log.messages.isEmpty());
        LineStatement line = (LineStatement) document.getSection("D").getSlot(5);
        assertTrue(line.getWidth().isOverprint());
        assertEquals("V1", ((JslValueRef) line.getValue()).getText());
    }

    @Test
    public void jslThatJslGeneratorWritesCompilesWithItsTables() throws Exception
    {
        String template = "FORMAT_NAME=RPT\nCHARSET=ASCII\nFORMFEED=31\nLINEFEED=20\nPAGELEN=60\n";
        Messages log = new Messages();
        JslGenerator generator = new JslGenerator(new ByteArrayInputStream(template.getBytes()), "FONT01", 0,
                new CommentParmHandler(), log);
        // the generator writes the tables after the JDE's END;
        JslDocument document = compile(new String(generator.buildJslBytes(), "US-ASCII"), log);

        assertTrue(log.messages.toString(), log.messages.isEmpty());
        FormatStatement jdl = document.getSection("RPT");
        assertNotNull(jdl.getParsedStatement("JDE1"));
        assertNotNull(jdl.getPccStatement("PCC1"));
        assertNotNull(jdl.getPageSetup("PDE1"));
        assertEquals(60, jdl.getTrantabOperands("VFU1").getSlot1().getValue());
        assertEquals("PCC1", ((JslValueRef) jdl.getParsedStatement("JDE1").getSlot5().getPccType()).getText());
    }
}
