package com.selverix.framework.tools.parmgen;

import static org.junit.Assert.assertEquals;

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
import java.util.Arrays;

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
        template(tpl, "XxxParm", "package {packageName};", "class {uClassName}Parm extends {uClassName}ParmHandler");
        template(tpl, "XxxParmHandler", "<{xmlElementName}> {numSimpleTypes}", "%%LOOP allProperties",
                "{type} {propertyName} {attributeNum}{comma}", "%%END");
        template(tpl, "XxxParmInfo", "{q:classDescription}");
        template(tpl, "XxxEnum", "enum {uPropertyName}Enum in {packageName} default {default}", "%%LOOP allItems",
                "{valueName}={value}", "%%END");

        ParmDefParm def = new ParmDefParm();
        ClasSParm cls = new ClasSParm();
        cls.setName("p.q.Widget");
        cls.setDescription("A \"small\"\nwidget");
        PropertyParm size = new PropertyParm();
        size.setName("size");
        IntParm sizeInt = new IntParm();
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
}
