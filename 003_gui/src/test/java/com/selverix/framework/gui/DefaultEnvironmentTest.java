package com.selverix.framework.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selverix.framework.component.IComponent;
import com.selverix.framework.environment.EnvironmentFactory;
import com.selverix.framework.environment.IEnvironment;
import com.selverix.framework.gui.editor.core.SystemConfigEditorDescriptor;
import com.selverix.framework.system.ISystem;
import com.selverix.framework.system.parm.ComponentDefParm;
import com.selverix.framework.util.message.NullLogger;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The studio's start: the application manager writes the default environment and copies the
 * shipped system files into its system mount, and that environment loads its system config.
 */
public class DefaultEnvironmentTest {

    private static final String LOCATION = "selverix.framework.environment.location";

    @Test
    public void defaultEnvironmentLoadsItsSystemConfig() throws Exception {
        // A fresh temp directory serves as the studio's home, so files from earlier runs are not
        // found.
        File home = Files.createTempDirectory("studio").toFile().getCanonicalFile();
        String userDir = System.getProperty("user.dir");
        // Cleared so the location is not taken from an earlier setting and the default under
        // user.dir is used.
        System.clearProperty(LOCATION);
        System.setProperty("user.dir", home.getPath());
        try {
            // Called for its side effect: it writes the default environment and copies the system
            // files that the load below reads.
            ApplicationManager.getDefault();
            IEnvironment env = EnvironmentFactory.newEnvironment("default", new NullLogger());
            IComponent system = env.loadComponent(null, "default.xSystemConfig");
            assertTrue(system instanceof ISystem);

            // the system config type names the studio's editor for it
            ComponentDefParm[] defs = env.getComponentDefsOfInstance(ISystem.class.getName());
            assertEquals(1, defs.length);
            assertEquals(SystemConfigEditorDescriptor.class.getName(), defs[0].getEditorDescriptor());
        } finally {
            // Both properties are restored so later tests in the same JVM see the original working
            // directory and no location.
            System.setProperty("user.dir", userDir);
            System.clearProperty(LOCATION);
            delete(home);
        }
    }

    /**
     * Children are deleted first because File.delete fails on a non-empty directory; failures are
     * ignored.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (int i = 0; i < children.length; i++) {
                delete(children[i]);
            }
        }
        file.delete();
    }
}
