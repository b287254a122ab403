package com.selverix.framework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/**
 * HashArray values, SplitHelper splitting and UUIDGenerator short ids.
 */
public class UtilClassesTest {

    @Test
    public void hashArrayValuesAreTheStoredObjects() {
        HashArray ha = new HashArray();
        ha.put("k1", "one");
        ha.put("k2", "two");
        assertEquals(Arrays.asList("one", "two"), new ArrayList(ha.values()));
    }

    @Test
    public void splitWithQuotesKeepsTrailingBlankToken() {
        SplitHelper helper = new SplitHelper();
        helper.respectQuotes(true);
        assertEquals(Arrays.asList("a", "b", " "), helper.split("a,\"b\", ", ','));
        assertEquals(Arrays.asList("a", " "), helper.split("a;; ", ";;"));
    }

    @Test
    public void shortIdsOfGeneratorsWithOtherSystemIdsDiffer() {
        String a = new UUIDGenerator("A").nextUUID();
        String b = new UUIDGenerator("B").nextUUID();
        assertTrue(a, a.startsWith("A_"));
        assertTrue(b, b.startsWith("B_"));
    }
}
