package com.selverix.d2e.util.xml;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;

public class PrintStreamXmlWriterTest
{
    @Test
    public void anAttributeWithLessThanAndTextWithASurrogatePairParseBack() throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The stream writes UTF-8, which the parser reads by default when no declaration says
        // otherwise.
        PrintStreamXmlWriter writer = new PrintStreamXmlWriter(new PrintStream(out, true, "UTF-8"));
        writer.startDocument();
        // '<' in an attribute has to be escaped to parse, and the surrogate pair must be written
        // as one character, not as two halves.
        writer.startElement("a", new Attribute[] {new Attribute("if", "x<1 \uD83D\uDE00")});
        writer.characters("smile \uD83D\uDE00");
        writer.endElement("a");

        Element a = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new ByteArrayInputStream(out.toByteArray())).getDocumentElement();
        // Both values must come back exactly as given.
        assertEquals("x<1 \uD83D\uDE00", a.getAttribute("if"));
        assertEquals("smile \uD83D\uDE00", a.getTextContent());
    }
}
