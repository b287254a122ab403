package com.selverix.framework.util.xml.schema.xsd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;
import org.junit.Test;

/**
 * The template structure built from a schema names the built-in type of values and
 * attributes and lists the values of enumerated simple types.
 */
public class W3CSchemaTest {

    /**
     * Shade restricts Color without facets of its own. The attribute typed Shade therefore tests
     * that the built-in base and the enumeration are found through the chain.
     */
    private static final String XSD =
        "<xsd:schema xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:tns=\"urn:t\" targetNamespace=\"urn:t\">\n"
        + " <xsd:simpleType name=\"Color\"><xsd:restriction base=\"xsd:string\">\n"
        + "  <xsd:enumeration value=\"red\"/><xsd:enumeration value=\"blue\"/></xsd:restriction></xsd:simpleType>\n"
        + " <xsd:simpleType name=\"Shade\"><xsd:restriction base=\"tns:Color\"/></xsd:simpleType>\n"
        + " <xsd:element name=\"order\"><xsd:complexType><xsd:sequence>\n"
        + "  <xsd:element name=\"color\" type=\"tns:Color\"/>\n"
        + "  <xsd:element name=\"count\" type=\"xsd:int\"/>\n"
        + " </xsd:sequence><xsd:attribute name=\"shade\" type=\"tns:Shade\"/></xsd:complexType></xsd:element>\n"
        + "</xsd:schema>\n";

    /**
     * Collects the defaultValue of every child of each Enum child, in document order.
     */
    private static List<String> enumValues(Element parent) {
        List<String> values = new ArrayList<String>();
        for (Iterator it = parent.getChildren().iterator(); it.hasNext();) {
            Element child = (Element) it.next();
            if (child.getName().equals("Enum")) {
                for (Iterator v = child.getChildren().iterator(); v.hasNext();) {
                    Element value = (Element) v.next();
                    // The attribute is looked up in the value element's own namespace.
                    values.add(value.getAttributeValue("defaultValue", value.getNamespace()));
                }
            }
        }
        return values;
    }

    @Test
    public void structureNamesTypesAndEnumerations() throws Exception {
        File xsd = File.createTempFile("order", ".xsd");
        Files.write(xsd.toPath(), XSD.getBytes("UTF-8"));
        W3CSchema schema = new W3CSchema(false);
        schema.setSchema(xsd.getPath());
        // getTopLevel(true) lists the top-level element names; "order" is the only one.
        Element order = schema.getStructure((String) schema.getTopLevel(true).get(0));

        Element color = order.getChild("color", order.getNamespace());
        assertEquals("[red, blue]", enumValues(color).toString());
        // A simple-typed element's text holds its built-in type name.
        assertEquals("xsd:int", order.getChild("count", order.getNamespace()).getText());

        // a restriction of an enumerated type keeps its built-in base and its values
        assertEquals("xsd:string", order.getAttributeValue("shade"));
        // The shade attribute's values appear as an Enum child of order itself.
        assertEquals("[red, blue]", enumValues(order).toString());
        xsd.delete();
    }

    private static final String PLAIN_XSD =
        "<xsd:schema xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">\n"
        + " <xsd:element name=\"order\"><xsd:complexType><xsd:sequence>\n"
        + "  <xsd:element name=\"count\" type=\"xsd:int\"/>\n"
        + " </xsd:sequence></xsd:complexType></xsd:element>\n"
        + "</xsd:schema>\n";

    private static String verify(File dir, String name, String count) throws Exception {
        File xml = new File(dir, name);
        // The schema is named by a relative location. The instance is written next to plain.xsd in
        // the same directory.
        Files.write(xml.toPath(), ("<order xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
                + " xsi:noNamespaceSchemaLocation=\"plain.xsd\"><count>" + count + "</count></order>").getBytes("UTF-8"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream old = System.out;
        // main prints its result to System.out, so it is captured here and restored in finally.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            // "2" selects validate mode.
            W3CSchema.main(new String[] {"2", xml.getPath()});
        } finally {
            System.setOut(old);
        }
        return out.toString("UTF-8");
    }

    /** Validate mode (command 2) checks an instance against the schema it names and prints each error. */
    @Test(timeout = 30000)
    public void mainValidatesInstances() throws Exception {
        File dir = Files.createTempDirectory("w3c").toFile();
        Files.write(new File(dir, "plain.xsd").toPath(), PLAIN_XSD.getBytes("UTF-8"));

        String good = verify(dir, "good.xml", "12");
        // trim drops the line end that main prints.
        assertEquals("they are good!!!", good.trim());

        String bad = verify(dir, "bad.xml", "twelve");
        // The report must quote the rejected value and show a validation message, not an
        // exception.
        assertTrue(bad, bad.contains("twelve"));
        assertFalse(bad, bad.contains("Exception"));
    }
}
