package com.selverix.d2e.transform.component.meta.parser;

import com.selverix.d2e.transform.common.cc.CcRule;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The carriage control tables the page creator moves lines by: the ANSI and machine (IBM) tables
 * picked by the PCC type, and user-defined control code strings.
 */
public class MetaCcTableTest
{
    @Test
    public void ansiTableSpacesAndSkipsToChannels() throws Exception
    {
        MetaCcTable ansi = MetaCcTable.forPccType(JslKeyword.ANSI, false);

        CcRule channel = ansi.getRule((byte) '1');
        assertTrue(channel.beforeSkipChannels);
        assertEquals(1, channel.beforeAmt);
        CcRule overprint = ansi.getRule((byte) '+');
        assertFalse(overprint.beforeSkipChannels);
        assertEquals(0, overprint.beforeAmt);
        assertEquals(2, ansi.getRule((byte) '0').beforeAmt);
        // a byte with no rule of its own spaces one line and prints
        CcRule other = ansi.getRule((byte) 'Z');
        assertEquals(1, other.beforeAmt);
        assertTrue(other.print);
    }

    @Test
    public void machineTableHasImmediateChannelSkips() throws Exception
    {
        MetaCcTable ibm = MetaCcTable.forPccType(JslKeyword.IBM, false);

        CcRule skip = ibm.getRule((byte) 0xE3);
        assertTrue(skip.beforeSkipChannels);
        assertEquals(12, skip.beforeAmt);
        assertFalse(skip.print);
    }

    @Test
    public void userDefinedCodeStringGivesRuleAndKind() throws Exception
    {
        MetaCcTable table = MetaCcTable.fromString("TOFSK02PSL3");

        CcRule rule = table.getRule((byte) 0x40);
        assertTrue(rule.beforeSkipChannels);
        assertEquals(2, rule.beforeAmt);
        assertTrue(rule.print);
        assertFalse(rule.afterSkipChannels);
        assertEquals(3, rule.afterAmt);
        assertEquals(MetaCcTable.KIND_TOF, table.getKind(3));

        table.setEntry(3, "IGNSL1N");
        assertEquals(MetaCcTable.KIND_IGNORE, table.getKind(3));
        assertFalse(table.getRule((byte) 3).print);
    }

    @Test
    public void prefixAloneGivesTheDefaultRuleAndABadEntryIsSkipped() throws Exception
    {
        // nothing after the prefix: the default rule, of the prefix's kind
        MetaCcTable table = MetaCcTable.fromString("IGNORE");
        assertEquals(MetaCcTable.KIND_IGNORE, table.getKind(0x40));
        assertFalse(table.getRule((byte) 0x40).beforeSkipChannels);

        // a malformed entry is logged and leaves the code as it was
        CcRule before = table.getRule((byte) 5);
        table.setEntry(5, "SKX");
        assertSame(before, table.getRule((byte) 5));
        assertEquals(MetaCcTable.KIND_IGNORE, table.getKind(5));
    }
}
