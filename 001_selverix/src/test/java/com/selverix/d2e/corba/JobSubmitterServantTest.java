package com.selverix.d2e.corba;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;

/**
 * The submit string a CORBA client sends: split at the delimiter the servant locator hands on,
 * "-key=value" pairs for appl, input, output and report, anything else skipped.
 */
public class JobSubmitterServantTest {

    private static JobSubmitterServant servantFor(String delimiters) throws Exception {
        PoaServantLocator locator = new PoaServantLocator();
        locator.setDelimiters(delimiters);
        // An empty object id and the operation "submitJob" give a servant that carries the
        // locator's delimiters.
        return (JobSubmitterServant) locator.preinvoke(new byte[0], null, "submitJob", null);
    }

    private static void parse(JobSubmitterServant servant, String commandLine) throws Exception {
        // parseCommandLine is private, so it is reached by reflection.
        Method parse = JobSubmitterServant.class.getDeclaredMethod("parseCommandLine", String.class);
        parse.setAccessible(true);
        parse.invoke(servant, commandLine);
    }

    private static String field(JobSubmitterServant servant, String name) throws Exception {
        Field field = JobSubmitterServant.class.getDeclaredField(name);
        field.setAccessible(true);
        return (String) field.get(servant);
    }

    @Test
    public void clientCommandLineIsSplitAtTheLocatorsDelimiter() throws Exception {
        JobSubmitterServant servant = servantFor("|");
        // the form VisionJobClient sends
        parse(servant, "-appl=apps/a b.d2eapp|-input=in/a.afp|-output=out/a.pdf|-report=");

        assertEquals("apps/a b.d2eapp", field(servant, "applName"));
        assertEquals("in/a.afp", field(servant, "inputFile"));
        assertEquals("out/a.pdf", field(servant, "outputFile"));
        // "-report=" gives an empty value.
        assertEquals("", field(servant, "reportFile"));
    }

    @Test
    public void unknownAndMalformedArgumentsAreSkipped() throws Exception {
        JobSubmitterServant servant = servantFor(" ");
        // "-verbose" and "-mode" are unknown, and "input=x.afp" lacks the leading '-'; all three
        // are skipped.
        parse(servant, "-verbose input=x.afp -input=a=b.afp -appl=app.d2eapp -mode=fast");

        assertEquals("app.d2eapp", field(servant, "applName"));
        // only the first '=' splits key from value
        assertEquals("a=b.afp", field(servant, "inputFile"));
        // An option that is never given stays "".
        assertEquals("", field(servant, "outputFile"));
    }

    @Test
    public void knownOptionWithoutValueIsTakenAsEmpty() throws Exception {
        JobSubmitterServant servant = servantFor(" ");
        parse(servant, "-report -appl=app.d2eapp");

        assertEquals("", field(servant, "reportFile"));
        assertEquals("app.d2eapp", field(servant, "applName"));
    }
}
