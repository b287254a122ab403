package com.selverix.framework.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * TemplateMerger's command line merges a template file with its sample maps: substitutions,
 * a loop over the message maps, an %%IF on a loop value and a multi-line substitution.
 */
public class TemplateMergerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void mainMergesTemplateWithLoopIfAndMultiLine() throws Exception {
        File template = tmp.newFile("x.template");
        // The keys packageName, MainClassName, messages, javadoc, severity and MessageName are not
        // defined in this file. They come from the sample maps TemplateMerger supplies when run
        // from its command line.
        Files.write(template.toPath(), Arrays.asList(
                "package {packageName};",
                "class {MainClassName} {{",
                "%%LOOP messages",
                " * {ml:javadoc}",
                "%%IF severity==\"warning\"",
                "  warn(\"{MessageName}\");",
                "%%END",
                "  {severity} {MessageName};",
                "%%END",
                "}"), StandardCharsets.UTF_8);
        File out = new File(tmp.getRoot(), "out.java");

        // Arguments: the template path, then the output file path.
        TemplateMerger.main(new String[] {template.getPath(), out.getPath()});

        List<String> lines = Files.readAllLines(out.toPath(), StandardCharsets.UTF_8);
        // "{{" comes out as a single brace. Each line of the multi-line javadoc value, blank lines
        // included, repeats the " * " prefix. The %%IF body appears only for the message whose
        // severity is warning.
        assertEquals(Arrays.asList(
                "package com.selverix.d2e;",
                "class MyClass {",
                " * ", " * ", " * ", " * ResourceNotFound", " * ", " * ",
                " * line1", " * line2", " * line3", " * ", " * ", " * ",
                "  warn(\"ResourceNotFound\");",
                "  warning ResourceNotFound;",
                " * TraceFileOpen", " * line1", " * line2", " * line3",
                "  debug TraceFileOpen;",
                "}"), lines);
    }
}
