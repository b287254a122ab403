package com.selverix.d2e.xdc.component.indexwriter.parm;

import static org.junit.Assert.assertSame;

import com.selverix.d2e.parm.PropertyInfo;

import org.junit.Test;

/**
 * The index writer's parm infos name the classes its handler holds, which the studio loads by
 * those names to create the type and the option objects of each writer kind.
 */
public class IndexWriterParmInfoTest {

    private static void assertNames(Class<?> handler, String getter, PropertyInfo info) throws Exception {
        // getclassName must name exactly the getter's return type, not a subtype or a supertype.
        // Class.forName throws if the name does not load.
        assertSame(handler.getMethod(getter).getReturnType(), Class.forName(info.getclassName()));
    }

    @Test
    public void typeAndOptionObjectsAreNamedByTheirClasses() throws Exception {
        assertNames(IndexWriterParmHandler.class, "getIndexWriterType", IndexWriterParmHandler.indexWriterTypeProperty);
        assertNames(IndexWriterParmHandler.class, "getOnDemandOptions", IndexWriterParmHandler.onDemandOptionsProperty);
        assertNames(IndexWriterParmHandler.class, "getXmlOptions", IndexWriterParmHandler.xmlOptionsProperty);
        assertNames(IndexWriterParmHandler.class, "getFileNetOptions", IndexWriterParmHandler.fileNetOptionsProperty);
        assertNames(IndexWriterParmHandler.class, "getCustomWriterSetting", IndexWriterParmHandler.customWriterSettingProperty);
        // The writer settings entry is checked against its class directly, not through a getter.
        assertSame(WriterSettingsEntry.class, Class.forName(WriterSettingsParmHandler.writerSettingsProperty.getclassName()));
    }
}
