package com.selverix.framework.gui.environment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.selverix.framework.environment.parm.EnvironmentParm;
import com.selverix.framework.gui.ApplicationManager;
import com.selverix.framework.util.parmobject.ParmObjectWriter;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The environments the manager loads from the environment folder at start.
 */
public class EnvironmentManagerTest {

    private static final String LOCATION = "selverix.framework.environment.location";

    @Test
    public void fileThatCannotBeReadIsNotLoadedAsAnEnvironment() throws Exception {
        File home = Files.createTempDirectory("envmgr").toFile().getCanonicalFile();
        String userDir = System.getProperty("user.dir");
        // the studio's managers are single instances: the one the test makes is dropped after it
        Field instance = ApplicationManager.class.getDeclaredField("m_instance");
        instance.setAccessible(true);
        Object before = instance.get(null);
        String location = System.getProperty(LOCATION);
        System.setProperty("user.dir", home.getPath());
        try {
            File envDir = new File(ApplicationManager.getDefault().getEnvDir());
            envDir.mkdirs();
            EnvironmentParm good = EnvironmentManager.newEnvironment("reports", "");
            ParmObjectWriter.export(good, new File(envDir, "reports.environment"), true, true);
            FileWriter bad = new FileWriter(new File(envDir, "broken.environment"));
            bad.write("not an environment");
            bad.close();

            Constructor c = EnvironmentManager.class.getDeclaredConstructor();
            c.setAccessible(true);
            EnvironmentManager manager = (EnvironmentManager) c.newInstance();

            // only the environment that was read is listed, and no blank one is written back
            assertNotNull(manager.getEnvironmentForID("reports"));
            assertNull(manager.getEnvironmentForID(""));
            assertFalse(new File(envDir, ".environment").exists());
        } finally {
            System.setProperty("user.dir", userDir);
            instance.set(null, before);
            if (location == null) {
                System.clearProperty(LOCATION);
            }
        }
    }
}
