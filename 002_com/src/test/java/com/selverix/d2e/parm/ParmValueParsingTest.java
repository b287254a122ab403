package com.selverix.d2e.parm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.selverix.d2e.system.parm.OutputCollectionParm;
import com.selverix.d2e.util.repositoryindex.parm.NumberParm;

import org.junit.Test;

public class ParmValueParsingTest
{
    @Test
    public void intParmTakesDecimalAndHexAndRejectsText() throws ParmException
    {
        OutputCollectionParm parm = new OutputCollectionParm();
        // 0x40 is read as hex: 4 × 16 = 64.
        parm.setParmByName("MaxBufferSize", "0x40");
        assertEquals(64, parm.getMaxBufferSize());
        // Blanks around the digits are accepted.
        parm.setParmByName("MaxBufferSize", " 12 ");
        assertEquals(12, parm.getMaxBufferSize());
        try
        {
            parm.setParmByName("MaxBufferSize", "lots");
            fail("text is no int");
        }
        catch (ParmException e)
        {
            // Bad text is reported as a ParmException carrying INVALID_INT, not as a bare
            // NumberFormatException.
            assertSame(ParmMessageID.INVALID_INT, e.getClassicMessage().getMessageID());
        }
    }

    @Test
    public void booleanParmTakesItsWordsAndRejectsOthers() throws ParmException
    {
        NumberParm parm = new NumberParm();
        // The boolean words are accepted in either case: "Yes" is true, "off" is false.
        parm.setParmByName("Multiply", "Yes");
        assertTrue(parm.getMultiply());
        parm.setParmByName("Multiply", "off");
        assertFalse(parm.getMultiply());
        try
        {
            parm.setParmByName("Multiply", "maybe");
            fail("maybe is no boolean");
        }
        catch (ParmException e)
        {
            assertSame(ParmMessageID.INVALID_BOOLEAN, e.getClassicMessage().getMessageID());
        }
    }

    @Test
    public void parsers()
    {
        assertEquals(-7, IntegerParser.parseInt("-7"));
        // The X'..' form is hex too: X'C1' is 193.
        assertEquals(0xC1, IntegerParser.parseInt("X'C1'"));
        // Eight hex digits fill 32 bits and wrap to -1, while nine digits are rejected below.
        assertEquals(-1, IntegerParser.parseInt("0xFFFFFFFF"));
        assertTrue(BooleanParser.parseBoolean(BooleanParser.toString(true)));
        assertFalse(BooleanParser.parseBoolean(BooleanParser.toString(false)));
        assertTrue(BooleanParser.parseBoolean("1"));
        // Each must throw: empty text, a prefix with no digits, an unclosed quote, more than 32
        // bits, a fraction.
        for (String bad : new String[] { "", "0x", "X'C1", "0x123456789", "1.5" })
        {
            try
            {
                IntegerParser.parseInt(bad);
                fail("accepted " + bad);
            }
            catch (NumberFormatException expected)
            {
            }
        }
        try
        {
            // Null throws rather than reading as false.
            BooleanParser.parseBoolean(null);
            fail("accepted null");
        }
        catch (NumberFormatException expected)
        {
        }
    }
}
