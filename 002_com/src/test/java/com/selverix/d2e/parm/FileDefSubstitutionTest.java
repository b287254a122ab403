package com.selverix.d2e.parm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.selverix.d2e.io.D2EOutputStream;
import com.selverix.d2e.io.IoUtility;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * A FileDef whose Location is read from XML (the reader sets it by name, as the attribute) takes
 * the output's substitution in place of {0}, as one made in code does.
 */
public class FileDefSubstitutionTest
{
    @Test
    public void locationReadFromXmlTakesItsSubstitution() throws Exception
    {
        File dir = Files.createTempDirectory("filedef").toFile();
        FileDef fileDef = new FileDef();
        // Set by name, as the XML reader does, so the path reaches FileDef through the same setter
        // as an attribute would; {0} stays in the stored name.
        fileDef.setParmByName("Location", new File(dir, "page{0}.png").getPath());
        FileDefList list = new FileDefList("FdOutput");
        list.addEntry(fileDef);

        D2EOutputStream out = new IoUtility().createOutputStream(list, "7");
        out.write(1);
        out.close();

        // The "7" passed to createOutputStream replaces {0}, so the directory holds only page7.png
        // and nothing named with a literal {0}.
        assertEquals("[page7.png]", java.util.Arrays.toString(dir.list()));
        assertFalse(new File(dir, "page{0}.png").exists());
        new File(dir, "page7.png").delete();
        dir.delete();
    }
}
