package com.selverix.framework.tools.parmgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parmdef.parm.BooleanParm;
import com.selverix.d2e.parmdef.parm.FiledefParm;
import com.selverix.d2e.parmdef.parm.FloatParm;
import com.selverix.d2e.parmdef.parm.MultipleEnum;
import com.selverix.d2e.parmdef.parm.ObjectParm;
import com.selverix.d2e.parmdef.parm.StringParm;
import com.selverix.framework.util.parmobject.ParmObjectReader;

import com.selverix.d2e.parmdef.parm.ClasSParm;
import com.selverix.d2e.parmdef.parm.EnumParm;
import com.selverix.d2e.parmdef.parm.IntParm;
import com.selverix.d2e.parmdef.parm.ItemParm;
import com.selverix.d2e.parmdef.parm.ParmDefParm;
import com.selverix.d2e.parmdef.parm.PropertyParm;
import com.selverix.framework.util.parmobject.ParmObjectWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * ParmGen reads a parmdef file and writes, through its templates, the Parm, ParmHandler and
 * ParmInfo classes of each defined class and one Enum class per enum property.
 */
public class ParmGenTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private void template(File dir, String name, String... lines) throws Exception {
        Files.write(new File(dir, name + ".template").toPath(), Arrays.asList(lines), StandardCharsets.UTF_8);
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).replace("\r", "");
    }

    @Test
    public void mainGeneratesParmClassesAndEnums() throws Exception {
        File tpl = tmp.newFolder("tpl");
        // {uClassName} is the simple class name with its first letter upper-cased.
        template(tpl, "XxxParm", "package {packageName};", "class {uClassName}Parm extends {uClassName}ParmHandler");
        // Expected output: {xmlElementName} lower-cases the first letter ("widget"),
        // {attributeNum} counts from 0, and {comma} is empty after the last property.
        template(tpl, "XxxParmHandler", "<{xmlElementName}> {numSimpleTypes}", "%%LOOP allProperties",
                "{type} {propertyName} {attributeNum}{comma}", "%%END");
        // As in message generation, the q: form escapes quotes and newlines.
        template(tpl, "XxxParmInfo", "{q:classDescription}");
        // Enum item names are upper-cased. A value starting with a digit gets a VALUE_ prefix and
        // '-' becomes '_', so "1-slow" gives VALUE_1_SLOW. The default "fast" is rendered as FAST.
        template(tpl, "XxxEnum", "enum {uPropertyName}Enum in {packageName} default {default}", "%%LOOP allItems",
                "{valueName}={value}", "%%END");

        ParmDefParm def = new ParmDefParm();
        ClasSParm cls = new ClasSParm();
        // The qualified name is split: "p.q" is the package and directory, and "Widget" is the
        // class.
        cls.setName("p.q.Widget");
        cls.setDescription("A \"small\"\nwidget");
        PropertyParm size = new PropertyParm();
        size.setName("size");
        IntParm sizeInt = new IntParm();
        // An empty int default must not stop the property from being generated.
        sizeInt.setDefault("");
        size.addInt(sizeInt);
        cls.addProperty(size);
        PropertyParm mode = new PropertyParm();
        mode.setName("mode");
        EnumParm modeEnum = new EnumParm();
        for (String v : new String[] {"fast", "1-slow"}) {
            ItemParm item = new ItemParm();
            item.setValue(v);
            modeEnum.addItem(item);
        }
        modeEnum.setDefault("fast");
        mode.addEnum(modeEnum);
        cls.addProperty(mode);
        def.addClass(cls);
        File input = tmp.newFile("widget.parmdef");
        try (OutputStream out = new FileOutputStream(input)) {
            ParmObjectWriter.export(def, out, false, false);
        }
        File outDir = tmp.newFolder("out");

        ParmGen.main(new String[] {input.getPath(), outDir.getPath(), tpl.getPath()});

        File pkg = new File(outDir, "p/q");
        assertEquals("package p.q;\nclass WidgetParm extends WidgetParmHandler\n", read(new File(pkg, "WidgetParm.java")));
        assertEquals("<widget> 2\nint size 0,\nenum mode 1\n",
                read(new File(pkg, "WidgetParmHandler.java")));
        assertEquals("A \\\"small\\\"\\nwidget\n", read(new File(pkg, "WidgetParmInfo.java")));
        assertEquals("enum ModeEnum in p.q default FAST\nFAST=fast\nVALUE_1_SLOW=1-slow\n",
                read(new File(pkg, "ModeEnum.java")));
    }

    /**
     * Every description contains double quotes, so the compile step below also covers how the
     * shipped templates embed them.
     */
    private static PropertyParm property(String name) throws Exception {
        PropertyParm p = new PropertyParm();
        p.setName(name);
        p.setDescription("The \"" + name + "\"");
        return p;
    }

    private static ObjectParm object(String cls) throws Exception {
        ObjectParm o = new ObjectParm();
        o.setClasS(cls);
        return o;
    }

    /**
     * Without a template folder the shipped templates are used: the classes they give compile,
     * and the generated parm class reads a parm file of its own.
     */
    @Test(timeout = 120000)
    public void shippedTemplatesGiveCompilingParmClasses() throws Exception {
        ClasSParm part = new ClasSParm();
        part.setName("p.q.Part");
        PropertyParm name = property("name");
        name.addString(new StringParm());
        part.addProperty(name);
        ClasSParm widget = new ClasSParm();
        widget.setName("p.q.Widget");
        PropertyParm size = property("size");
        IntParm sizeInt = new IntParm();
        sizeInt.setDefault("3");
        size.addInt(sizeInt);
        widget.addProperty(size);
        PropertyParm visible = property("visible");
        visible.addBoolean(new BooleanParm());
        widget.addProperty(visible);
        PropertyParm scale = property("scale");
        FloatParm scaleFloat = new FloatParm();
        scaleFloat.setDefault("1.5");
        scale.addFloat(scaleFloat);
        widget.addProperty(scale);
        PropertyParm mode = property("mode");
        EnumParm modeEnum = new EnumParm();
        for (String v : new String[] {"fast", "1-slow"}) {
            ItemParm item = new ItemParm();
            item.setValue(v);
            modeEnum.addItem(item);
        }
        modeEnum.setDefault("fast");
        mode.addEnum(modeEnum);
        widget.addProperty(mode);
        PropertyParm main = property("main");
        main.addObject(object("p.q.Part"));
        widget.addProperty(main);
        PropertyParm parts = property("part");
        // VECTOR makes "part" a repeatable element, read back as a Vector in document order.
        parts.setMultiple(MultipleEnum.VECTOR);
        parts.addObject(object("p.q.Part"));
        widget.addProperty(parts);
        PropertyParm in = property("input");
        in.addFiledef(new FiledefParm());
        widget.addProperty(in);
        ParmDefParm def = new ParmDefParm();
        def.addClass(part);
        def.addClass(widget);
        File input = tmp.newFile("widget.parmdef");
        try (OutputStream out = new FileOutputStream(input)) {
            ParmObjectWriter.export(def, out, false, false);
        }
        File outDir = tmp.newFolder("gen");

        ParmGen.main(new String[] {input.getPath(), outDir.getPath()});

        List<String> args = new ArrayList<String>(Arrays.asList("-nowarn", "-d", outDir.getPath(),
                "-cp", System.getProperty("java.class.path")));
        try (Stream<java.nio.file.Path> s = Files.walk(outDir.toPath())) {
            args.addAll(s.map(java.nio.file.Path::toString).filter(f -> f.endsWith(".java")).collect(Collectors.toList()));
        }
        // Five compiler options plus seven sources: Parm, ParmHandler and ParmInfo for both Part
        // and Widget, and ModeEnum.
        assertEquals(5 + 7, args.size());
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])));

        File parms = tmp.newFile("widget.xml");
        // Simple properties are attributes. Objects are child elements named after the property,
        // and the filedef is nested inside its property element.
        Files.write(parms.toPath(), ("<Widget size=\"7\" mode=\"1-slow\" scale=\"2.5\">"
                + "<main name=\"m\"/><part name=\"a\"/><part name=\"b\"/><input><filedef location=\"a.txt\"/></input></Widget>").getBytes(StandardCharsets.UTF_8));
        try (URLClassLoader loader = new URLClassLoader(new URL[] {outDir.toURI().toURL()}, getClass().getClassLoader())) {
            // The cast works only because the generated class is loaded under the test's loader,
            // which supplies ParmHandler.
            ParmHandler w = (ParmHandler) loader.loadClass("p.q.WidgetParm").getDeclaredConstructor().newInstance();
            ParmObjectReader.importParmObject(parms, w, null);
            // Values come back as strings, whatever the declared type.
            assertEquals("7", w.getParmByName("size"));
            assertEquals("1-slow", w.getParmByName("mode"));
            assertEquals("2.5", w.getParmByName("scale"));
            // "visible" is absent from the XML, so this checks the boolean's default rather than a
            // parsed value.
            assertEquals("true", w.getParmByName("visible"));
            assertEquals("m", ((ParmHandler) w.getParmByName("main")).getParmByName("name"));
            Vector all = (Vector) w.getParmByName("part");
            // Index 1 holds the second <part>, so the Vector keeps document order.
            assertEquals("b", ((ParmHandler) all.get(1)).getParmByName("name"));
            assertEquals(1, ((FileDefList) w.getParmByName("input")).getEntryCount());
            // A clone must compare equal to its source.
            assertTrue(w.equals(w.clone()));
        }
    }
}
