/*
 * Reads an XML file with a SAX parser and prints the id, filter and critical settings of each
 * message element to standard output. parse2 configures a non-validating, namespace-aware factory
 * and parses the file given to the constructor, with this object as handler. startElement stores
 * the three attribute values in fields, and endElement prints them when a message element closes.
 */
package com.selverix.d2e.mail.messages;

import java.io.File;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MessageConfigParser extends DefaultHandler
{
	private static final String MESSAGE_TAG="message";
	private static final String ID_ATTR="id";
	private static final String FILTER_ATTR="filter";
	private static final String CRITICAL_ATTR="critical";
	private static final String YES="yes";
	private static final String NO="no";

	private int messageId=0;
	private boolean filtered=false;
	private boolean critical=false;
	private File file=null;


	public MessageConfigParser(File paramFile)
	{
		file=paramFile;
	}

	public void parse2() throws Exception
	{
		SAXParserFactory factory = null;
		SAXParser parser = null;

		try
		{
			factory = SAXParserFactory.newInstance();
			factory.setValidating(false);
			// Namespace awareness makes localName the unprefixed tag name, which the message
			// comparisons in startElement and endElement rely on.
			factory.setNamespaceAware(true);
			// do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parser = factory.newSAXParser();
			parser.parse(file,this);
		}
		catch(Exception x)
		{
			throw x;
		}

	}



	public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException
    {
		if(localName.equals(MESSAGE_TAG))
		{
			// id must parse as an int, or NumberFormatException is thrown.
			messageId=Integer.parseInt(atts.getValue(ID_ATTR));
			// filter and critical must both be present, because a missing attribute gives null and
			// equals then throws. Only the exact value yes sets a flag, and any other value clears
			// it.
			filtered=(atts.getValue(FILTER_ATTR).equals(YES))?true : false;
			critical=(atts.getValue(CRITICAL_ATTR).equals(YES))?true : false;

		}
	}

    public void endElement(String uri, String localName, String qName) throws SAXException
    {
        if(localName.equals(MESSAGE_TAG))
		{
			// The fields hold only the latest start tag, so a nested message element would cause
			// the inner values to be printed twice.
			System.out.println("message "+messageId+" "+filtered+" "+critical);
		}
	}






}
