package com.selverix.d2e.util.compress;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BitWriterTest
{
    @Test
    public void bitsWrittenAfterACloneAreAddedToTheEarlierOnes()
    {
        BitWriter writer = new BitWriter(1000);
        // The bits are taken from the top of the int: 0xF0000000 with 4 writes 1111.
        writer.write(0xF0000000, 4);
        // Cloning must not flush or reset, so the next four bits complete the same byte, giving
        // 0xFF.
        writer.getBufferClone();
        writer.write(0xF0000000, 4);
        assertArrayEquals(new byte[] {(byte) 0xFF}, writer.getBufferClone());
    }

    @Test
    public void aGrowthBeyondTwiceTheBufferLeavesRoomForTheLastWord()
    {
        BitWriter writer = new BitWriter(1000);
        // 20000 bits is 2500 bytes, more than twice 1000; the 3 bits then land in byte 2500.
        writer.writeOn(20000);
        writer.write(0xE0000000, 3);
        byte[] bytes = writer.getBufferClone();
        assertEquals(2501, bytes.length);
        assertEquals((byte) 0xE0, bytes[2500]);
    }
}
