package com.selverix.d2e.util.xml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Loads an XML file into a DOM document and writes a document back to a file.
 */
public class XmlDom
{
    /**
     * Parses the file at the given path.
     */
    public Document load(String path) throws ParserConfigurationException, SAXException, IOException
    {
        // A relative path resolves against the process's working directory.
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path));
    }

    /**
     * Writes the document to the file at the given path, replacing its content.
     */
    public void save(Document document, String path) throws TransformerException, IOException
    {
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        // The XML is written and declared as UTF-8.
        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        // An existing file is truncated before anything is written.
        OutputStream out = new FileOutputStream(path);
        try
        {
            transformer.transform(new DOMSource(document), new StreamResult(out));
        }
        finally
        {
            // Closing in finally releases the file even when transform fails, which can leave it
            // partly written.
            out.close();
        }
    }
}
