package com.selverix.d2e.transform.component.meta.parser.pagedata;

import com.selverix.d2e.transform.component.meta.parser.RecordReader;
import org.junit.Test;

import static org.junit.Assert.assertFalse;

/**
 * The DMG index block reader the page creator asks about every text record when DMG tag
 * processing is on.
 */
public class IndexBlockReaderTest
{
    @Test
    public void recordShorterThanAMarkerIsNoIndexBlock() throws Exception
    {
        byte[] text = {(byte) 0xC1, (byte) 0xC2, (byte) 0xC3};

        assertFalse(new IndexBlockReader(false).readIndex(new RecordReader("in", text, 0, text.length)));
    }
}
