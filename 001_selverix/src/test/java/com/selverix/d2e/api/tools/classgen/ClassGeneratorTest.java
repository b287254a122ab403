package com.selverix.d2e.api.tools.classgen;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ClassGeneratorTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The command line merges a template from a folder into <output>/<package path>/<class>.java. */
    @Test
    public void writesMergedClassUnderPackageFolder() throws Exception
    {
        File templates = tmp.newFolder("templates");
        File out = tmp.newFolder("out");
        Files.write(new File(templates, "Plain.template").toPath(), (
                "package {packageName};\n"
                + "/** {description} ({companyName}) */\n"
                + "public class {className} {\n"
                + "    public static final String AUTHOR = \"{author}\";\n"
                + "}\n").getBytes(StandardCharsets.US_ASCII));

        // Arguments in order: template name, package, class, description, company, author, output
        // folder and template folder.
        ClassGenerator.main(new String[] { "Plain", "com.acme.gen", "Widget", "A widget", "Acme", "jo",
                out.getPath(), templates.getPath() });

        String source = new String(Files.readAllBytes(new File(out, "com/acme/gen/Widget.java").toPath()),
                StandardCharsets.US_ASCII);
        // Line ends are compared as "\n", whichever ones the generator wrote.
        assertEquals("package com.acme.gen;\n"
                + "/** A widget (Acme) */\n"
                + "public class Widget {\n"
                + "    public static final String AUTHOR = \"jo\";\n"
                + "}\n", source.replace("\r\n", "\n"));
    }
}
