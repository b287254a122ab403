package com.selverix.jobs;

import com.selverix.d2e.dcom.parm.FontModeEnum;
import com.selverix.d2e.exceptions.SystemException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

/**
 * The engine's command line: tags and values go to the process, job variables are split at their
 * first '=', and a run without a system config is refused.
 */
public class D2eMainTest {

    private String userHome;
    private File emptyHome;

    @Before
    public void freshProcess() throws Exception {
        // no default.d2esys may be found in the home folder
        userHome = System.getProperty("user.home");
        emptyHome = Files.createTempDirectory("d2ehome").toFile();
        // user.home points at an empty temp folder for the whole test and is restored in @After.
        System.setProperty("user.home", emptyHome.getPath());
        // A new D2eProcess singleton is made, and D2eMain's static reference is pointed at it.
        // Without this, parseArguments would write into the process left by an earlier test.
        setStatic(D2eProcess.class, "instance", null);
        setStatic(D2eMain.class, "d2eProcess", D2eProcess.getInstance());
    }

    @After
    public void restoreHome() {
        System.setProperty("user.home", userHome);
        emptyHome.delete();
    }

    private static void setStatic(Class type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    @Test
    public void tagsAndValuesReachTheProcess() throws Exception {
        // "-CONFIG" is matched without regard to case. "-debug=" has an empty value and leaves the
        // debug config null, and "skipped" has no leading dash and is ignored.
        D2eMain.parseArguments(new String[] {
                "-CONFIG=sys.d2esys", "-app=apps/a.d2eapp", "-input=in.afp", "-output=out.pdf",
                "-iores=res.iores", "-fontmode=rasterize", "-debug=", "skipped" });

        D2eProcess process = D2eProcess.getInstance();
        assertEquals("sys.d2esys", process.getSystemFile());
        assertEquals("apps/a.d2eapp", process.getJob());
        assertEquals("in.afp", process.getJobName());
        assertEquals("out.pdf", process.getJobOptions());
        assertArrayEquals(new String[] { "res.iores" }, process.getJobArgs());
        assertSame(FontModeEnum.RASTERIZE, process.getLogLevel());
        assertNull(process.getDebugConfigFile());
    }

    @Test
    public void unknownFontModeFallsBackToMfct() throws Exception {
        // A font mode that is not in the enum falls back to MFCT instead of failing the parse.
        D2eMain.parseArguments(new String[] { "-config=sys.d2esys", "-fontmode=bitmap" });

        assertSame(FontModeEnum.MFCT, D2eProcess.getInstance().getLogLevel());
    }

    @Test
    public void jobVariableIsSplitAtItsFirstEquals() throws Exception {
        D2eMain.parseArguments(new String[] {
                "-jobvariable=outDir=/tmp/a=b", "-jobvariable=flag", "-config=sys.d2esys" });

        assertEquals("/tmp/a=b", D2eProcess.getInstance().getProperties().getProperty("outDir"));
        assertEquals("", D2eProcess.getInstance().getProperties().getProperty("flag"));
    }

    @Test
    public void missingConfigIsRefusedWithItsExitCode() {
        try {
            // "config=..." has no leading dash, so it is not taken as the config, and the run is
            // refused with error code -1.
            D2eMain.parseArguments(new String[] { "-app=apps/a.d2eapp", "config=sys.d2esys" });
            fail("a run without -config must be refused");
        } catch (SystemException e) {
            assertEquals(-1, e.getErrorCode());
        }
    }
}
