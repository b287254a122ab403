package com.selverix.framework.tools.messagegen;

import static org.junit.Assert.assertEquals;

import com.selverix.framework.tools.messagegen.parm.EnumParm;
import com.selverix.framework.tools.messagegen.parm.ItemParm;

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
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.tools.ToolProvider;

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

    /**
     * Writes <name>.template in UTF-8 with one list element per line. MessageGen looks templates
     * up by that file name in the folder given as third argument.
     */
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

    /**
     * CRLF is normalised so the comparisons hold on any platform.
     */
    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).replace("\r", "");
    }

    @Test
    public void mainGeneratesMessageExceptionAndResourceFiles() throws Exception {
        File tpl = tmp.newFolder("tpl");
        // %%LOOP repeats its body once per item of the named list, up to %%END. {uMessageName}
        // upper-cases the first letter ("fileMissing" gives "FileMissing"), and {argList2}
        // lower-cases arg names ("Name" gives "String name").
        template(tpl, "XxxMessages", "package {packageName};", "%%LOOP allMessages",
                "{uMessageName} {level}({argList2}) {messageText}", "%%END");
        template(tpl, "IXxxRetriever", "interface I{baseClass}Retriever;");
        // {q:messageText} escapes quotes as well as newlines, whereas plain {messageText} escapes
        // only the newline. Compare the expected texts below.
        template(tpl, "XxxMessage", "%%LOOP allMessageClasses",
                "class {uMessageName}Message extends {uApacheLevel} {q:messageText}", "%%END");
        // {uRuntime} is empty unless the message is marked runtime. {extends} gives BaseException
        // for a checked exception.
        template(tpl, "XxxException", "%%LOOP allExceptionClasses",
                "class {uMessageName}{uRuntime}Exception extends {extends}", "%%END");
        template(tpl, "XxxEnum", "%%LOOP allEnums", "enum {uEnumName}", "%%END");
        // {localeOutputSuffix} is empty for the default locale and "_de" for German, which yields
        // one resource file per locale.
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
        // DEBUG messages appear in the Messages file, but they get no message class.
        group.addMessage(message("traceOpen", SeverityEnum.DEBUG, "trace"));
        // EXCEPTION messages have an empty {level}, and they get an exception class instead of a
        // message class.
        group.addMessage(message("badInput", SeverityEnum.EXCEPTION, "bad"));
        MessageDefParm def = new MessageDefParm();
        def.addMessagegroup(group);
        File input = tmp.newFile("demo.messagedef");
        try (OutputStream out = new FileOutputStream(input)) {
            ParmObjectWriter.export(def, out, false, false);
        }
        File outDir = tmp.newFolder("out");

        MessageGen.main(new String[] {input.getPath(), outDir.getPath(), tpl.getPath()});

        // The group package "p.q" becomes the directory p/q under the output folder.
        File pkg = new File(outDir, "p/q");
        assertEquals("package p.q;\n"
                + "FileMissing warning(String name) File \"{0}\"\\nis missing\n"
                + "TraceOpen debug() trace\n"
                + "BadInput () bad\n", read(new File(pkg, "DemoMessages.java")));
        assertEquals("interface IDemoRetriever;\n", read(new File(pkg, "i18n/IDemoRetriever.java")));
        // The class name is capitalised, but the file name keeps the message name as written
        // ("fileMissing").
        assertEquals("class FileMissingMessage extends Warn File \\\"{0}\\\"\\nis missing\n",
                read(new File(pkg, "messages/fileMissingMessage.java")));
        assertEquals(false, new File(pkg, "messages/traceOpenMessage.java").exists());
        assertEquals("class BadInputException extends BaseException\n",
                read(new File(pkg, "exceptions/badInputException.java")));
        assertEquals("resources\n", read(new File(pkg, "i18n/DemoMessageResources.java")));
        assertEquals("resources_de\n", read(new File(pkg, "i18n/DemoMessageResources_de.java")));
    }

    private static ArgParm arg(String name, String type) throws Exception {
        ArgParm a = new ArgParm();
        a.setName(name);
        a.setType(type);
        return a;
    }

    /**
     * Without a template folder the shipped templates are used: the classes they give compile,
     * and their messages and exceptions format the texts of the messagedef.
     */
    @Test(timeout = 120000)
    public void shippedTemplatesGiveCompilingMessageClasses() throws Exception {
        MessageGroupParm group = new MessageGroupParm();
        group.setPackage("p.r");
        group.setBaseClass("Demo");
        MessageParm missing = message("FileMissing", SeverityEnum.WARNING, "File \"{0}\" ({1})\nis missing");
        missing.addArg(arg("FileName", "String"));
        missing.addArg(arg("Kind", "KindEnum"));
        LocaleParm german = new LocaleParm();
        german.setLanguageCode("de");
        german.setText("Datei {0} fehlt");
        missing.addLocale(german);
        group.addMessage(missing);
        group.addMessage(message("Started", SeverityEnum.INFO, "started"));
        MessageParm trace = message("TraceOpen", SeverityEnum.DEBUG, "open {0}");
        trace.addArg(arg("count", "int"));
        group.addMessage(trace);
        MessageParm bad = message("BadInput", SeverityEnum.EXCEPTION, "bad value {0}");
        bad.addArg(arg("value", "int"));
        group.addMessage(bad);
        MessageParm failed = message("Failed", SeverityEnum.EXCEPTION, "failed");
        failed.setIsRuntime(true);
        group.addMessage(failed);
        EnumParm kind = new EnumParm();
        // Ref "Kind" becomes class KindEnum in the messages subpackage. This is the type the
        // FileMissing arg refers to as "KindEnum".
        kind.setRef("Kind");
        ItemParm file = new ItemParm();
        file.setName("FILE");
        LocaleParm fileText = new LocaleParm();
        fileText.setText("a file");
        file.addLocale(fileText);
        kind.addItem(file);
        group.addEnum(kind);
        MessageDefParm def = new MessageDefParm();
        def.addMessagegroup(group);
        File input = tmp.newFile("demo.messagedef");
        try (OutputStream out = new FileOutputStream(input)) {
            ParmObjectWriter.export(def, out, false, false);
        }
        File outDir = tmp.newFolder("gen");

        // With only two arguments the shipped templates are used.
        MessageGen.main(new String[] {input.getPath(), outDir.getPath()});

        // The test class path lets the generated code resolve framework types. With -d set to
        // outDir, the class files land where the URLClassLoader below looks for them.
        List<String> args = new ArrayList<String>(Arrays.asList("-nowarn", "-d", outDir.getPath(),
                "-cp", System.getProperty("java.class.path")));
        try (Stream<java.nio.file.Path> s = Files.walk(outDir.toPath())) {
            args.addAll(s.map(java.nio.file.Path::toString).filter(f -> f.endsWith(".java")).collect(Collectors.toList()));
        }
        // Messages, retriever, two resource bundles, two message classes, two exceptions, one enum
        assertEquals(5 + 9, args.size());
        // This needs a JDK; without a system compiler getSystemJavaCompiler returns null.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])));

        // The test's loader is the parent, so generated classes link against the same framework
        // classes the test uses.
        try (URLClassLoader loader = new URLClassLoader(new URL[] {outDir.toURI().toURL()}, getClass().getClassLoader())) {
            Class<?> kindEnum = loader.loadClass("p.r.messages.KindEnum");
            Object fileKind = kindEnum.getField("FILE").get(null);
            Class<?> messages = loader.loadClass("p.r.DemoMessages");
            Method format = messages.getMethod("formatFileMissing", String.class, kindEnum);
            // {0} is "a.txt" and {1} is the FILE item, which formats as its locale text "a file".
            assertEquals("File \"a.txt\" (a file)\nis missing", format.invoke(null, "a.txt", fileKind));
            // DEBUG messages get no class but still get a format method.
            assertEquals("open 3", messages.getMethod("formatTraceOpen", int.class).invoke(null, 3));
            Throwable e = (Throwable) loader.loadClass("p.r.exceptions.BadInputException")
                    .getConstructor(int.class).newInstance(7);
            assertEquals("bad value 7", e.getLocalizedMessage());
            // isRuntime adds the "Runtime" infix, and having no args gives a no-arg constructor.
            e = (Throwable) loader.loadClass("p.r.exceptions.FailedRuntimeException").getConstructor().newInstance();
            assertEquals("failed", e.getLocalizedMessage());
        }
    }

    @Test
    public void enumWithoutMessageClassesIsWritten() throws Exception {
        File tpl = tmp.newFolder("tpl");
        // These outputs are not checked here, so their templates are reduced to a single line.
        for (String name : new String[] {"XxxMessages", "IXxxRetriever", "XxxMessage", "XxxException", "XxxMessageResources"}) {
            template(tpl, name, "x");
        }
        template(tpl, "XxxEnum", "%%LOOP allEnums", "enum {uEnumName}", "%%END");
        MessageGroupParm group = new MessageGroupParm();
        group.setPackage("p.s");
        group.setBaseClass("Demo");
        // The only message is an exception, so no message class is written. The enum file must
        // still appear.
        group.addMessage(message("badInput", SeverityEnum.EXCEPTION, "bad"));
        EnumParm kind = new EnumParm();
        kind.setRef("Kind");
        ItemParm file = new ItemParm();
        file.setName("FILE");
        file.addLocale(new LocaleParm());
        kind.addItem(file);
        group.addEnum(kind);
        MessageDefParm def = new MessageDefParm();
        def.addMessagegroup(group);
        File input = tmp.newFile("enum.messagedef");
        try (OutputStream out = new FileOutputStream(input)) {
            ParmObjectWriter.export(def, out, false, false);
        }
        File outDir = tmp.newFolder("out");

        MessageGen.main(new String[] {input.getPath(), outDir.getPath(), tpl.getPath()});

        assertEquals("enum Kind\n", read(new File(outDir, "p/s/messages/KindEnum.java")));
    }
}
