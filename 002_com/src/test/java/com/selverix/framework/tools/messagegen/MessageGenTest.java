package com.selverix.framework.tools.messagegen;

import static org.junit.Assert.assertEquals;

import com.selverix.framework.tools.messagegen.parm.ArgParm;
import com.selverix.framework.tools.messagegen.parm.LocaleParm;
import com.selverix.framework.tools.messagegen.parm.MessageDefParm;
import com.selverix.framework.tools.messagegen.parm.MessageGroupParm;
import com.selverix.framework.tools.messagegen.parm.MessageParm;
import com.selverix.framework.tools.messagegen.parm.SeverityEnum;
import com.selverix.framework.util.parmobject.ParmObjectWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * MessageGen reads a messagedef file and writes, through its templates, the Messages file, one
 * class per message (debug messages get none), one per exception and one resource file per locale.
 */
public class MessageGenTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private void template(File dir, String name, String... lines) throws Exception {
        Files.write(new File(dir, name + ".template").toPath(), Arrays.asList(lines), StandardCharsets.UTF_8);
    }

    private static MessageParm message(String name, SeverityEnum sev, String text) throws Exception {
        MessageParm m = new MessageParm();
        m.setName(name);
        m.setSeverity(sev);
        LocaleParm locale = new LocaleParm();
        locale.setText(text);
        m.addLocale(locale);
        return m;
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).replace("\r", "");
    }

    @Test
    public void mainGeneratesMessageExceptionAndResourceFiles() throws Exception {
        File tpl = tmp.newFolder("tpl");
        template(tpl, "XxxMessages", "package {packageName};", "%%LOOP allMessages",
                "{uMessageName} {level}({argList2}) {messageText}", "%%END");
        template(tpl, "IXxxRetriever", "interface I{baseClass}Retriever;");
        template(tpl, "XxxMessage", "%%LOOP allMessageClasses",
                "class {uMessageName}Message extends {uApacheLevel} {q:messageText}", "%%END");
        template(tpl, "XxxException", "%%LOOP allExceptionClasses",
                "class {uMessageName}{uRuntime}Exception extends {extends}", "%%END");
        template(tpl, "XxxEnum", "%%LOOP allEnums", "enum {uEnumName}", "%%END");
        template(tpl, "XxxMessageResources", "%%LOOP allOutputLocales", "resources{localeOutputSuffix}", "%%END");

        MessageGroupParm group = new MessageGroupParm();
        group.setPackage("p.q");
        group.setBaseClass("Demo");
        MessageParm missing = message("fileMissing", SeverityEnum.WARNING, "File \"{0}\"\nis missing");
        ArgParm arg = new ArgParm();
        arg.setName("Name");
        arg.setType("String");
        missing.addArg(arg);
        LocaleParm german = new LocaleParm();
        german.setLanguageCode("de");
        german.setText("Datei fehlt");
        missing.addLocale(german);
        group.addMessage(missing);
        group.addMessage(message("traceOpen", SeverityEnum.DEBUG, "trace"));
        group.addMessage(message("badInput", SeverityEnum.EXCEPTION, "bad"));
        MessageDefParm def = new MessageDefParm();
        def.addMessagegroup(group);
        File input = tmp.newFile("demo.messagedef");
        try (OutputStream out = new FileOutputStream(input)) {
            ParmObjectWriter.export(def, out, false, false);
        }
        File outDir = tmp.newFolder("out");

        MessageGen.main(new String[] {input.getPath(), outDir.getPath(), tpl.getPath()});

        File pkg = new File(outDir, "p/q");
        assertEquals("package p.q;\n"
                + "FileMissing warning(String name) File \"{0}\"\\nis missing\n"
                + "TraceOpen debug() trace\n"
                + "BadInput () bad\n", read(new File(pkg, "DemoMessages.java")));
        assertEquals("interface IDemoRetriever;\n", read(new File(pkg, "i18n/IDemoRetriever.java")));
        assertEquals("class FileMissingMessage extends Warn File \\\"{0}\\\"\\nis missing\n",
                read(new File(pkg, "messages/fileMissingMessage.java")));
        assertEquals(false, new File(pkg, "messages/traceOpenMessage.java").exists());
        assertEquals("class BadInputException extends BaseException\n",
                read(new File(pkg, "exceptions/badInputException.java")));
        assertEquals("resources\n", read(new File(pkg, "i18n/DemoMessageResources.java")));
        assertEquals("resources_de\n", read(new File(pkg, "i18n/DemoMessageResources_de.java")));
    }
}
