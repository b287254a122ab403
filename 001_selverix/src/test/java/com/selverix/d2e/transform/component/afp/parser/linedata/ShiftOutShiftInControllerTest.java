package com.selverix.d2e.transform.component.afp.parser.linedata;

import com.selverix.d2e.transform.component.afp.parser.parm.PrinterModeEnum;
import com.selverix.d2e.util.ByteArrayRange;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * How a line's text is split into runs at its shift-out and shift-in bytes.
 */
public class ShiftOutShiftInControllerTest {

    @Test
    public void remainderOfAFieldEndsWithTheField() {
        // The field is bytes 2 to 5 of the record: "A", SO, "BB"; "XYZ" follows in the record.
        byte[] record = { 0x40, 0x40, (byte) 0xc1, 0x0e, 0x42, 0x42, (byte) 0xe7, (byte) 0xe8, (byte) 0xe9 };
        ShiftOutShiftInController shifter = ShiftOutShiftInController.forMode(PrinterModeEnum.SOSI2);

        ByteArrayRange first = shifter.extractText(new ByteArrayRange(record, 2, 4));

        assertEquals(1, first.m_length);
        ByteArrayRange second = shifter.processRemainder();
        assertEquals(4, second.m_offset);
        assertEquals(2, second.m_length);
    }
}
