package com.selverix.framework.util;

import static org.junit.Assert.assertEquals;

import java.util.Properties;

import org.junit.Test;

/**
 * Job variable resolution: ${pool:var;options} references in parameter values.
 */
public class JobVarResolverTest {

    /**
     * parse returns a JobVarResolvable only when the text holds references. Otherwise it returns
     * the text itself as a String, which this helper passes back unchanged.
     */
    private static String resolve(JobVarResolver resolver, String text) {
        Object parsed = JobVarResolver.parse(text);
        if (parsed instanceof JobVarResolvable) {
            return resolver.resolve((JobVarResolvable) parsed);
        }
        return (String) parsed;
    }

    private static JobVarResolver newResolver() {
        Properties jobVars = new Properties();
        jobVars.setProperty("x", "20");
        jobVars.setProperty("name", "this_is_X");
        // This value is itself a reference. The resolvesValuesThatHoldReferences test shows that
        // resolve leaves it as written and resolveRecursively expands it to "20".
        jobVars.setProperty("inner", "${job:x}");
        // put rather than setProperty stores an Integer, not a String, so the n: option below
        // formats a non-string value.
        jobVars.put("count", Integer.valueOf(7));
        return new JobVarResolver(jobVars);
    }

    @Test
    public void substitutesJobAndSystemVariablesInText() {
        JobVarResolver resolver = newResolver();
        assertEquals("in_20.afp", resolve(resolver, "in_${job:x}.afp"));
        // without a pool name every pool is searched
        assertEquals("20-20", resolve(resolver, "${x}-${job:x}"));
        // the job resolver is linked to the system properties
        assertEquals(System.getProperty("java.version"), resolve(resolver, "${system:java.version}"));
        // an unknown variable is left as written
        assertEquals("a${job:nosuch}b", resolve(resolver, "a${job:nosuch}b"));
    }

    @Test
    public void appliesSubstringAndNumberOptions() {
        JobVarResolver resolver = newResolver();
        // c:start,end takes characters start to end-1: "this_is_X" with 0,4 gives "this", and 5,99
        // gives "is_X".
        assertEquals("this", resolve(resolver, "${job:name;c:0,4}"));
        // an end past the value is clamped to its length
        assertEquals("is_X", resolve(resolver, "${job:name;c:5,99}"));
        // n:0000 pads the number to four digits: 7 becomes "0007".
        assertEquals("0007", resolve(resolver, "${job:count;n:0000}"));
    }

    @Test
    public void resolvesValuesThatHoldReferences() {
        JobVarResolver resolver = newResolver();
        JobVarResolvable parsed = (JobVarResolvable) JobVarResolver.parse("v=${job:inner}");
        assertEquals("v=${job:x}", resolver.resolve(parsed));
        assertEquals("v=20", resolver.resolveRecursively(parsed));
    }

    @Test
    public void unterminatedReferenceEndsAtEndOfText() {
        assertEquals("in_20", resolve(newResolver(), "in_${job:x"));
    }
}
