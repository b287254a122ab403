package com.selverix.d2e.transform.component.meta.parser;

import com.selverix.d2e.log.AbstractSelverixLogger;
import com.selverix.d2e.log.MatchSpec;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.MessageID;
import com.selverix.framework.util.message.BaseMessage;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * DJDE packets as the page creator reads them: data lines gathered into one DJDE statement, the
 * packet end, comment lines, and which clauses decide where the packet applies.
 */
public class DjdePacketTest
{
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
    }

    /** A packet of the given DJDE data lines, each also given as its PDE line. */
    private static DjdePacket packet(Messages log, String[] lines)
    {
        DjdePacket packet = new DjdePacket(log, 1L);
        for (int i = 0; i < lines.length; i++)
        {
            packet.addDataLine(lines[i].getBytes());
            packet.addPdeLine(lines[i].getBytes());
        }
        return packet;
    }

    @Test
    public void buildsStatementFromLinesSpanningRecords()
    {
        Messages log = new Messages();
        DjdePacket djde = packet(log, new String[] {"FEED=AUX, COPIES=3,", "jde=j2, END;"});

        assertTrue(djde.endsWithEnd());
        assertNotNull(djde.getStatement());
        assertTrue(log.messages.toString(), log.messages.isEmpty());
        // lower case in the record is read as upper case
        assertEquals("J2", djde.getStatement().getJde().getText());
        assertEquals(3, djde.getStatement().getCopies().getValue());
        // FEED and COPIES apply at the next sheet, JDE with the record
        assertTrue(djde.hasWpaClause());
        assertTrue(djde.hasSecondaryClause());
        assertFalse(djde.hasWzdClause());
        assertFalse(djde.hasOzdClause());
    }

    @Test
    public void packetIsOpenUntilEnd()
    {
        DjdePacket djde = packet(new Messages(), new String[] {"FEED=AUX,"});
        assertFalse(djde.endsWithEnd());
        djde.addDataLine("END,;".getBytes());
        assertTrue(djde.endsWithEnd());
    }

    @Test
    public void commentLinesAreKeptApart()
    {
        Messages log = new Messages();
        DjdePacket djde = packet(log, new String[] {"C HELLO ", "COPIES=2, END;"});

        assertTrue(djde.hasComments());
        assertEquals("HELLO", new String((byte[]) djde.getComments().get(0)));
        assertEquals(2, djde.getStatement().getCopies().getValue());
    }

    @Test
    public void graphicsAndFileClausesInterruptThePage()
    {
        DjdePacket graphic = packet(new Messages(), new String[] {"GRAPHICS=YES, END;"});
        assertTrue(graphic.hasWzdClause());
        assertFalse(graphic.hasWpaClause());

        DjdePacket file = packet(new Messages(), new String[] {"FILE=(LOGO1,LGO,L), END;"});
        assertTrue(file.hasOzdClause());
    }

    @Test
    public void graphicsWithAnEmptyInkListIsWrittenBack()
    {
        Messages log = new Messages();
        DjdePacket graphic = packet(log, new String[] {"GRAPHICS=(G1, 1, 1, ()), END;"});

        assertTrue(log.messages.toString(), log.messages.isEmpty());
        String jsl = graphic.getStatement().getGraphics().toJslString();
        assertTrue(jsl, jsl.startsWith("(G1,") && jsl.endsWith(", (INKS ))"));
    }

    @Test
    public void unknownKeywordIsReportedAndSkipped()
    {
        Messages log = new Messages();
        DjdePacket djde = packet(log, new String[] {"BOGUS=1, COPIES=4, END;"});

        assertEquals(4, djde.getStatement().getCopies().getValue());
        assertEquals(1, log.messages.size());
    }

    @Test
    public void semicolonAloneOnTheLastLineEndsThePacket()
    {
        Messages log = new Messages();
        DjdePacket djde = packet(log, new String[] {"COPIES=5,", ";"});

        assertNotNull(djde.getStatement());
        assertEquals(5, djde.getStatement().getCopies().getValue());
    }
}
