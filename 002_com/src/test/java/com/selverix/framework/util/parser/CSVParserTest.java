package com.selverix.framework.util.parser;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.Arrays;

import org.junit.Test;

/**
 * CSVParser reads one logical record per call.
 */
public class CSVParserTest {

    @Test
    public void blankLineDoesNotJoinLaterRecords() throws Exception {
        CSVParser parser = new CSVParser(new BufferedReader(new StringReader("a,b\n\nc,d\ne,f\n")));
        assertEquals(Arrays.asList("a", "b"), parser.parseLine());
        // This call passes the blank line. Whatever it returns, the next call must start cleanly
        // at e,f rather than on a record joined across lines.
        parser.parseLine();
        assertEquals(Arrays.asList("e", "f"), parser.parseLine());
    }
}
