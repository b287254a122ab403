package com.selverix.framework.util;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/**
 * HashArray values and SplitHelper splitting.
 */
public class UtilClassesTest {

    @Test
    public void hashArrayValuesAreTheStoredObjects() {
        HashArray ha = new HashArray();
        ha.put("k1", "one");
        ha.put("k2", "two");
        // Values come back as the stored objects, in insertion order.
        assertEquals(Arrays.asList("one", "two"), new ArrayList(ha.values()));
    }

    @Test
    public void splitWithQuotesKeepsTrailingBlankToken() {
        SplitHelper helper = new SplitHelper();
        helper.respectQuotes(true);
        // Quotes are stripped from "b", and the blank after the last separator survives as a token
        // " ".
        assertEquals(Arrays.asList("a", "b", " "), helper.split("a,\"b\", ", ','));
        // A two-character separator behaves the same way, keeping the trailing " " token.
        assertEquals(Arrays.asList("a", " "), helper.split("a;; ", ";;"));
    }
}
