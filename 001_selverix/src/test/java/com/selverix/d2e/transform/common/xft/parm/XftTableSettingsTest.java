package com.selverix.d2e.transform.common.xft.parm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.framework.util.parmobject.ParmObjectReader;

import java.io.ByteArrayInputStream;

import org.junit.Test;

/**
 * An XFT table rule read from its parm file keeps its row and column settings, and each of these
 * settings is of the class its property names (the class the parm editor builds when one is added).
 */
public class XftTableSettingsTest {

    /**
     * Empty elements still create their setting objects. Columns are keyed by their Name
     * attribute, and a column with no child elements, such as Price, still counts.
     */
    @Test
    public void tableRuleReadsItsRowAndColumnSettings() throws Exception {
        String xml = "<TableFields Name=\"Items\" RowBreakerClass=\"com.selverix.d2e.transform.common.pagefilter.XftSimpleRowBreaker\">\n"
                + "  <RowValidationSettings/>\n"
                + "  <RowBreakerSettings/>\n"
                + "  <Columns Name=\"Qty\">\n"
                + "    <ColumnLocatorSettings/>\n"
                + "    <CellValidationSettings/>\n"
                + "    <ColumnValidationSettings/>\n"
                + "  </Columns>\n"
                + "  <Columns Name=\"Price\"/>\n"
                + "</TableFields>\n";
        TableFieldParm table = new TableFieldParm();
        ParmObjectReader.importParmObject(new ByteArrayInputStream(xml.getBytes("UTF-8")), table, null);

        assertEquals("Items", table.getName());
        assertEquals(2, table.getColumnsCount());
        // Each setting's class is the one its property declares. The asserts below pin that class
        // per property, whatever the property's name suggests.
        XftColumnParmHandler qty = (XftColumnParmHandler) table.getColumnByKey("Qty");
        assertTrue(qty.getColumnLocatorSettings() instanceof RangeParm);
        assertTrue(qty.getCellValidationSettings() instanceof XftDocumentParmBase);
        assertTrue(qty.getColumnValidationSettings() instanceof RowBreakerSettingsAdder);
        assertTrue(table.getRowValidationSettings() instanceof XftNameValueParmHandler);
        assertTrue(table.getRowBreakerSettings() instanceof NameValueListParm);

        assertNamedClass(table, "Columns", qty);
        assertNamedClass(table, "RowValidationSettings", table.getRowValidationSettings());
        assertNamedClass(table, "RowBreakerSettings", table.getRowBreakerSettings());
        assertNamedClass(qty, "ColumnLocatorSettings", qty.getColumnLocatorSettings());
        assertNamedClass(qty, "CellValidationSettings", qty.getCellValidationSettings());
        assertNamedClass(qty, "ColumnValidationSettings", qty.getColumnValidationSettings());
    }

    /**
     * Compares the runtime class with the class name held in the owner's parm info for that
     * property. The property name is the failure message.
     */
    private static void assertNamedClass(ParmHandler owner, String property, Object setting) throws Exception {
        assertSame(property, setting.getClass(), Class.forName(owner.getParmInfoByName(property).getclassName()));
    }
}
