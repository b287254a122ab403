package com.selverix.d2e.xdc.component.indexer.parm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.selverix.d2e.parm.ParmException;

import gnu.regexp.RE;

import org.junit.Test;

/**
 * The indexer's field rules (which Xft fields and tables go into the index) and its group rules
 * (which page groups break documents, and the document breaking mode) as the parms give them.
 */
public class IndexerRulesTest {

    @Test
    public void onlyFieldsNamedInTheParmsAreIndexed() throws Exception {
        WildcardNameList fields = new WildcardNameList();
        // Setting FieldNames a second time adds a name instead of replacing the first.
        fields.setParmByName("FieldNames", "ACCOUNT");
        fields.setParmByName("FieldNames", "Acc*");

        assertTrue(fields.matches("ACCOUNT"));
        assertFalse(fields.matches("AMOUNT"));
        // The star is a wildcard only on its own, not inside a name.
        assertTrue(fields.matches("Acc*"));
        // "Acc*" matches only itself, not names that begin with Acc.
        assertFalse(fields.matches("AccountNumber"));
    }

    @Test
    public void aStarIndexesEveryField() throws Exception {
        WildcardNameList fields = new WildcardNameList();
        fields.addFieldName("ACCOUNT");
        assertFalse(fields.matches("INVOICE_TABLE"));
        // A star on its own matches every name.
        fields.addFieldName("*");
        assertTrue(fields.matches("INVOICE_TABLE"));
    }

    @Test
    public void changedFieldListsChangeWhatIsIndexed() throws Exception {
        WildcardNameList fields = new WildcardNameList();
        fields.addFieldName("ACCOUNT");
        fields.addFieldName("NAME");

        // Replaces by index, here ACCOUNT.
        fields.modifyFieldName(0, "AMOUNT");
        assertFalse(fields.matches("ACCOUNT"));
        assertTrue(fields.matches("AMOUNT"));

        // Index 1 is NAME, the second name added.
        fields.removeFieldName(1);
        assertFalse(fields.matches("NAME"));
        assertTrue(fields.matches("AMOUNT"));

        fields.removeAllFieldNames();
        assertFalse(fields.matches("AMOUNT"));
    }

    @Test
    public void aClonedFieldListKeepsItsOwnRules() throws Exception {
        WildcardNameList fields = new WildcardNameList();
        fields.addFieldName("ACCOUNT");
        // The clone's later additions do not reach the original.
        WildcardNameList copy = (WildcardNameList) fields.clone();
        copy.addFieldName("NAME");

        assertTrue(copy.matches("ACCOUNT"));
        assertTrue(copy.matches("NAME"));
        assertFalse(fields.matches("NAME"));
    }

    @Test
    public void pageGroupExpressionsSelectTheGroupsThatBreakDocuments() throws Exception {
        DocBreakingPatternsParmHandler breaking = new DocBreakingPatternsParmHandler();
        // Null until a PageGroupExpressions value is set.
        assertNull(breaking.getPatterns());

        // Each value appends a pattern, and order is kept.
        breaking.setParmByName("PageGroupExpressions", "INV[0-9]+");
        breaking.setParmByName("PageGroupExpressions", "STATEMENT");
        RE[] patterns = breaking.getPatterns();

        assertEquals(2, patterns.length);
        assertTrue(patterns[0].isMatch("INV042"));
        // INVOICE fails because the name as a whole must match, and "OICE" is not digits.
        assertFalse(patterns[0].isMatch("INVOICE"));
        assertTrue(patterns[1].isMatch("STATEMENT"));
    }

    @Test
    public void aPageGroupExpressionThatDoesNotCompileLosesOnlyItself() throws Exception {
        DocBreakingPatternsParmHandler breaking = new DocBreakingPatternsParmHandler();
        // An expression that fails to compile keeps its slot as null, so the later patterns keep
        // their indexes.
        breaking.setParmByName("PageGroupExpressions", "INV[0-9");
        breaking.setParmByName("PageGroupExpressions", "STATEMENT");
        RE[] patterns = breaking.getPatterns();

        assertEquals(2, patterns.length);
        assertNull(patterns[0]);
        assertTrue(patterns[1].isMatch("STATEMENT"));
    }

    @Test
    public void breakingModeIsReadFromItsNameInAnyCase() throws Exception {
        DocBreakingPatternsParmHandler breaking = new DocBreakingPatternsParmHandler();
        // Without a Mode parm the mode is pageCount.
        assertSame(ModeEnum2.pageCount, breaking.getMode());

        breaking.setParmByName("Mode", "PageGroups");
        assertSame(ModeEnum2.pageGroups, breaking.getMode());
        // The parm name may be in any case too.
        breaking.setParmByName("mode", "indexentry");
        assertSame(ModeEnum2.indexEntry, breaking.getMode());
        breaking.setParmByName("Mode", "fieldequals");
        assertSame(ModeEnum2.fieldEquals, breaking.getMode());
    }

    @Test
    public void anUnknownBreakingModeIsRejected() throws Exception {
        DocBreakingPatternsParmHandler breaking = new DocBreakingPatternsParmHandler();
        breaking.setParmByName("Mode", "sectionchange");
        try {
            breaking.setParmByName("Mode", "everypage");
            fail("unknown mode accepted");
        } catch (ParmException expected) {
        }
        // A rejected value leaves the mode set before it.
        assertSame(ModeEnum2.sectionChange, breaking.getMode());
    }
}
