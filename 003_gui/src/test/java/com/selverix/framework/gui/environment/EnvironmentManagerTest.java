package com.selverix.framework.gui.environment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.selverix.framework.environment.parm.EnvironmentParm;
import com.selverix.framework.environment.parm.FileSystemParm;
import com.selverix.framework.environment.parm.TypeEnum;
import com.selverix.framework.gui.ApplicationManager;
import com.selverix.framework.util.parmobject.ParmObjectWriter;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The environments the manager loads from the environment folder at start, and their mounts.
 */
public class EnvironmentManagerTest {

    private static final String LOCATION = "selverix.framework.environment.location";

    private String m_userDir;

    private String m_location;

    private Field m_instance;

    private Object m_before;

    private File m_envDir;

    @Before
    public void setUp() throws Exception {
        File home = Files.createTempDirectory("envmgr").toFile().getCanonicalFile();
        m_userDir = System.getProperty("user.dir");
        m_location = System.getProperty(LOCATION);
        // the studio's managers are single instances: the one a test makes is dropped after it
        m_instance = ApplicationManager.class.getDeclaredField("m_instance");
        m_instance.setAccessible(true);
        m_before = m_instance.get(null);
        System.setProperty("user.dir", home.getPath());
        m_envDir = new File(ApplicationManager.getDefault().getEnvDir());
        m_envDir.mkdirs();
    }

    @After
    public void tearDown() throws Exception {
        System.setProperty("user.dir", m_userDir);
        m_instance.set(null, m_before);
        if (m_location == null) {
            System.clearProperty(LOCATION);
        }
    }

    private static EnvironmentManager newManager() throws Exception {
        Constructor c = EnvironmentManager.class.getDeclaredConstructor();
        c.setAccessible(true);
        return (EnvironmentManager) c.newInstance();
    }

    @Test
    public void fileThatCannotBeReadIsNotLoadedAsAnEnvironment() throws Exception {
        EnvironmentParm good = EnvironmentManager.newEnvironment("reports", "");
        ParmObjectWriter.export(good, new File(m_envDir, "reports.environment"), true, true);
        FileWriter bad = new FileWriter(new File(m_envDir, "broken.environment"));
        bad.write("not an environment");
        bad.close();

        EnvironmentManager manager = newManager();

        // only the environment that was read is listed, and no blank one is written back
        assertNotNull(manager.getEnvironmentForID("reports"));
        assertNull(manager.getEnvironmentForID(""));
        assertFalse(new File(m_envDir, ".environment").exists());
    }

    @Test
    public void databaseMountIsRemovedFromTheEnvironment() throws Exception {
        EnvironmentParm env = EnvironmentManager.newEnvironment("dbenv", "");
        FileSystemParm mount = new FileSystemParm();
        mount.setType(TypeEnum.DATABASE);
        mount.setMountPoint("jdbc:h2:mem:orders");
        env.addFileSystems(mount);
        EnvironmentManager manager = newManager();
        Field current = EnvironmentManager.class.getDeclaredField("m_currentEnvironment");
        current.setAccessible(true);
        current.set(manager, env);

        manager.removeFileSystem(mount);

        assertEquals(0, env.getFileSystemsCount());
    }
}
