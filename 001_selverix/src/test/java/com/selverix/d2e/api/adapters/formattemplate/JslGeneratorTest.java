package com.selverix.d2e.api.adapters.formattemplate;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JslGeneratorTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The standalone tool turns each .fmt template of a folder into <FORMAT_NAME>.jsl holding the statements it implies. */
    @Test
    public void formatTemplateBecomesJsl() throws Exception
    {
        File in = tmp.newFolder("in");
        File out = tmp.newFolder("out");
        // The last line has no '=' and must not stop the generator.
        String template = "FORMAT_NAME = rep1\n"
                + "CHARSET=EBCDIC\n"
                + "FORMFEED=0C\n"
                + "LINEFEED=40\n"
                + "PRINTSKIPLINES=09:2\n"
                + "PAGELEN=60\n"
                + "TOPMARGIN=2\n"
                + "PAGEHEADER=INVOICE,5\n"
                + "a line without a value\n";
        Files.write(new File(in, "rep1.fmt").toPath(), template.getBytes(StandardCharsets.US_ASCII));

        JslGenerator.main(new String[] { in.getPath(), out.getPath(), "FONTX" });

        // The output name is FORMAT_NAME trimmed and upper-cased: rep1 becomes REP1.
        String jsl = new String(Files.readAllBytes(new File(out, "REP1.jsl").toPath()), StandardCharsets.US_ASCII);
        // Derived values: TOPMARGIN 2 gives TOF=3, PAGELEN 60 gives BOF=60, and PRINTSKIPLINES
        // 09:2 gives PSP2 for X'09'. PAGEHEADER INVOICE,5 gives the criteria constant (5,7,...),
        // where 5 is the given number and 7 is the length of INVOICE. The third argument becomes
        // the FONTS list.
        String[] expected = {
            "REP1:JDL;", "JDE1:JDE;", "PCCTYPE=PCC1", "VFU=VFU1", "FORMAT=PDE1", "CODE=EBCDIC",
            "ASSIGN=(X'0C', SK1P)", "ASSIGN=(X'40', SP1P)", "ASSIGN=(X'09', PSP2)",
            "VFU1:VFU", "ASSIGN=((1,1))", "BOF=60", "TOF=3",
            "FONTS=(FONTX)", "PMODE=PORTRAIT",
            "THEADER:TABLE", "CONSTANT=(E'INVOICE')",
            "CHEADER:CRITERIA", "CONSTANT=(5,7,EQ,THEADER)", "LINENUM=1", "TEST=CHEADER" };
        for (String statement : expected)
            assertTrue(statement + " missing in:\n" + jsl, jsl.contains(statement));
        // An .mpp file is written beside the JSL.
        assertTrue(new File(out, "REP1.mpp").isFile());
    }

    /** RECENDISCMD=YES with no input file definition adds no directive; its JSL and the next template's are written. */
    @Test
    public void recEndIsCmdTemplateBecomesJsl() throws Exception
    {
        File in = tmp.newFolder("in");
        File out = tmp.newFolder("out");
        Files.write(new File(in, "a.fmt").toPath(),
                "FORMAT_NAME = reca\nFORMFEED=0C\nRECENDISCMD=YES\n".getBytes(StandardCharsets.US_ASCII));
        Files.write(new File(in, "b.fmt").toPath(),
                "FORMAT_NAME = recb\nFORMFEED=0C\n".getBytes(StandardCharsets.US_ASCII));

        JslGenerator.main(new String[] { in.getPath(), out.getPath(), "FONTX" });

        // The names come from FORMAT_NAME, not from the .fmt file names a and b.
        for (String name : new String[] { "RECA", "RECB" }) {
            String jsl = new String(Files.readAllBytes(new File(out, name + ".jsl").toPath()), StandardCharsets.US_ASCII);
            assertTrue(jsl, jsl.contains(name + ":JDL;") && jsl.contains("ASSIGN=(X'0C', SK1P)"));
        }
    }

    /** RECENDISCMD=YES in a template without channel commands still gives its JSL. */
    @Test
    public void recEndIsCmdWithoutChannelCommandsBecomesJsl() throws Exception
    {
        File in = tmp.newFolder("in");
        File out = tmp.newFolder("out");
        Files.write(new File(in, "c.fmt").toPath(),
                "FORMAT_NAME = recc\nRECENDISCMD=YES\n".getBytes(StandardCharsets.US_ASCII));

        JslGenerator.main(new String[] { in.getPath(), out.getPath(), "FONTX" });

        String jsl = new String(Files.readAllBytes(new File(out, "RECC.jsl").toPath()), StandardCharsets.US_ASCII);
        assertTrue(jsl, jsl.contains("RECC:JDL;"));
    }
}
