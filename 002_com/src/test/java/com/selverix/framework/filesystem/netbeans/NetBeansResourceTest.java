package com.selverix.framework.filesystem.netbeans;

import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.FileOutputStream;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.junit.Test;
import org.openide.filesystems.JarFileSystem;

public class NetBeansResourceTest
{
    @Test
    public void twoEntriesOfOneJarAreNotEqual() throws Exception
    {
        File jar = File.createTempFile("entries", ".jar");
        jar.deleteOnExit();
        JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
        out.putNextEntry(new ZipEntry("a.txt"));
        out.write('a');
        out.putNextEntry(new ZipEntry("b.txt"));
        out.write('b');
        out.close();
        JarFileSystem jfs = new JarFileSystem();
        jfs.setJarFile(jar);
        NetBeansResource a = new NetBeansResource();
        a.setDelegate(jfs.findResource("a.txt"));
        NetBeansResource b = new NetBeansResource();
        b.setDelegate(jfs.findResource("b.txt"));
        assertFalse(a.equals(b));
    }
}
