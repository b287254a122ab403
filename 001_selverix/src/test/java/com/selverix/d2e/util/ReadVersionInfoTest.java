package com.selverix.d2e.util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ReadVersionInfoTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** main prints the version info serialized in the BuildInfo resource its class loader finds. */
    @Test
    public void printsTheVersionItIsGiven() throws Exception
    {
        File root = tmp.newFolder("res");
        File info = new File(root, "com/selverix/d2e/install/BuildInfo.class");
        info.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(info)))
        {
            out.writeObject(new VersionInfo(new String[] { "5.1", "2026-12-12", "R5_1", "release" }));
        }

        // A loader of its own so that ReadVersionInfo finds this resource.
        URL classes = ReadVersionInfo.class.getProtectionDomain().getCodeSource().getLocation();
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream saved = System.out;
        try (URLClassLoader loader = new URLClassLoader(new URL[] { root.toURI().toURL(), classes }, null))
        {
            System.setOut(new PrintStream(printed, true, "UTF-8"));
            loader.loadClass(ReadVersionInfo.class.getName())
                    .getMethod("main", String[].class).invoke(null, (Object) new String[0]);
        }
        finally
        {
            System.setOut(saved);
        }
        assertEquals("Version     = R5_1\nDate        = 2026-12-12\nDescription = release\n",
                printed.toString("UTF-8").replace("\r\n", "\n"));
    }
}
