package com.alravik;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ReadVersionInfoTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** main prints the version attributes of the manifest of the jar the class is loaded from. */
    @Test
    public void printsManifestVersions() throws Exception
    {
        Manifest manifest = new Manifest();
        Attributes main = manifest.getMainAttributes();
        main.put(Attributes.Name.MANIFEST_VERSION, "1.0");
        main.put(Attributes.Name.SPECIFICATION_VERSION, "2.4");
        main.put(Attributes.Name.IMPLEMENTATION_VERSION, "2.4.7");
        main.put(Attributes.Name.IMPLEMENTATION_VENDOR, "Acme");
        File jar = new File(tmp.getRoot(), "tool.jar");
        // The class bytes are copied from the test classpath into a jar, so the class can be
        // loaded from a jar carrying this manifest.
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar), manifest);
             InputStream in = ReadVersionInfo.class.getResourceAsStream("ReadVersionInfo.class"))
        {
            // The entry path must match the package and class name, or the loader cannot find the
            // class.
            out.putNextEntry(new JarEntry("com/alravik/ReadVersionInfo.class"));
            in.transferTo(out);
        }

        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream saved = System.out;
        // With a null parent, the loader does not delegate to the application class loader. The
        // class is then defined from this jar and reads this jar's manifest.
        try (URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, null))
        {
            // System.out is swapped only around the call and restored in finally, so later tests
            // print normally.
            System.setOut(new PrintStream(printed, true, "UTF-8"));
            // The class is called by reflection because it is a different Class from the test's
            // ReadVersionInfo. The cast makes the empty array the single argument rather than the
            // varargs list.
            loader.loadClass("com.alravik.ReadVersionInfo").getMethod("main", String[].class)
                    .invoke(null, (Object) new String[0]);
        }
        finally
        {
            System.setOut(saved);
        }
        String text = printed.toString("UTF-8");
        // The tabs in the expected text follow the label alignment that main prints.
        assertTrue(text, text.contains("Name:\t\t\tcom.alravik"));
        assertTrue(text, text.contains("Specification-Version:\t2.4"));
        assertTrue(text, text.contains("Implementation-Vendor:\tAcme"));
        assertTrue(text, text.contains("Implementation-Version:\t2.4.7"));
    }
}
