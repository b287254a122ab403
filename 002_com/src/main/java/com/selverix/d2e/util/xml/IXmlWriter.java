package com.selverix.d2e.util.xml;

/**
 * Writes an XML document element by element.
 */
public interface IXmlWriter
{
    void startDocument();

    void endDocument();

    void startElement(String sName);

    void startElement(String sName, Attribute[] attributes);

    void endElement(String sName);

    void characters(String sBuf);

    /**
     * target and data form an XML processing instruction, as in <?target data?>.
     */
    void processingInstruction(String target, String data);

    void comment(String sStuff);
}
