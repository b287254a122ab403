package com.selverix.d2e.mail.messages.locale;

import com.selverix.d2e.io.IoUtility;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.InputStream;
import java.util.StringTokenizer;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A SAX based implementation of the ILocaleFileReader interface.
 *
 */
public class LocaleFileSAXReader extends DefaultHandler
	implements ILocaleFileReader {
	private static final DebugContext m_dcParse =
		Debug.getDC("com.selverix.d2e.mail.messages.locale.LocaleFileSAXReader.parse");

	/**
	 * Platform line separator that every line feed in brief and verbose text is turned into before
	 * storing.
	 */
	private static final String LINE_SEPARATOR
		= System.getProperty("line.separator");

	/**
	 * A single line feed character, the delimiter searched for in collected message text.
	 */
	private static final String LINE_FEED
		= new String(new char[] {10});

	private static final String MESSAGE_ELEMENT = "message";
	private static final String BRIEF_ELEMENT = "brief";
	private static final String VERBOSE_ELEMENT = "verbose";
	private static final String ID_ATTIRBUTE = "id";

	/**
	 * Handler state for the message being read; one reader instance holds state for one parse at a
	 * time.
	 */
	private int m_messageId = 0;

	/**
	 * Both buffers are created only when their start tag is seen, so a message without brief or
	 * verbose fails in endElement.
	 */
	private StringBuffer m_messageBrief = null;
	private StringBuffer m_messageVerbose = null;
	/**
	 * Name of the innermost open element; characters are routed by it and it is set to "" after
	 * every end tag.
	 */
	private String m_currentElement = null;
	private MessageLocalizer m_localizer = null;
	private String m_localeFile = null;

	/**
	 * Constructor where the name of the file to be parsed is given
	 *
	 */
	public LocaleFileSAXReader(String fileName) {
		m_localeFile = fileName;
	}

	/**
	 * Reads from the local file and triggers the locale information being stored into the Hashtable object
	 * used by the MessageLocalizer class.
	 *
	 */
	public void parse(MessageLocalizer localizer, IoUtility ioUtility) throws LocaleFileException {
		m_dcParse.entry();

		if (m_dcParse.isEnabled(5)) {
			m_dcParse.log(5, "parse file " + m_localeFile);
		}

		m_localizer = localizer;
		try {
			SAXParserFactory saxParserFactory =
				SAXParserFactory.newInstance();
			saxParserFactory.setValidating(false);
			// Namespace awareness is needed so that localName is filled in; element matching uses
			// localName only.
			saxParserFactory.setNamespaceAware(true);
			// do not resolve external entities
			saxParserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxParserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			SAXParser saxParser =
				saxParserFactory.newSAXParser();

			InputStream inStream
				= ioUtility.createInputStream("{nocrlf}", m_localeFile, "");

			// The reader itself is the content handler, so the callbacks below fill the localizer
			// during this call.
			saxParser.parse(inStream, this);
			// The stream is closed only on success; when parsing fails the exception skips the
			// close.
			inStream.close();
		} catch (Exception e) {
			m_dcParse.exception(e);
			// Any failure, including a bad id or an error from the localizer wrapped in
			// SAXException, surfaces as LocaleFileException.
			throw new LocaleFileException("unable to parse locale file : " + e);
		}

		// Exit is logged only on success; the failure path leaves after the exception log.
		m_dcParse.exit();
	}

	/**
	 *	Callback when the parser hits an XML start tag.
	 *	This method set the appropriate mode for the stream or string buffers.
	 *
	 *	@param namespaceURI the Uniform Resource Identifier
	 *	@param localName the local name
	 *	@param rawName the XML 1.0 version of the element name : [ns-name ':'] Name
	 *	@param attributes the attributes attached to the element. If there are no attributes, it shall be an empty Attributes object.
	 *	@throws SAXException  any SAX exception, possibly wrapping another exception.
	 *
	 */
	public void startElement(String namespaceURI, String localName, String rawName, Attributes attributes)
		throws SAXException {

		m_currentElement = localName;

		if (m_currentElement.equals(MESSAGE_ELEMENT)) {
			String id = attributes.getValue(ID_ATTIRBUTE);

			// A missing or non-numeric id throws NumberFormatException, which parse turns into
			// LocaleFileException.
			m_messageId = Integer.parseInt(id);
		}
		else if (m_currentElement.equals(BRIEF_ELEMENT)) {
			m_messageBrief = new StringBuffer();
		}
		else if (m_currentElement.equals(VERBOSE_ELEMENT)) {
			m_messageVerbose = new StringBuffer();
		} // else, do nothing.
	}

	/**
	 *	Callback when the parser hits an XML end tag.
	 *	At the end of a message element, the collected message is passed to the localizer.
	 *
	 *	@param namespaceURI the Uniform Resource Identifier
	 *	@param localName the local name
	 *	@param rawName the XML 1.0 version of the element name : [ns-name ':'] Name
	 *	@throws SAXException wrapping a LocaleFileException
	 *
	 */
	public void endElement(String namespaceURI, String localName, String rawName)
		throws SAXException {

		// Uses the brief and verbose text last collected; if a message lacks one, the previous
		// message's buffer is reused or, with none before, this fails on null.
		if (localName.equals(MESSAGE_ELEMENT)) {
			String brief = replaceSubstring(
				m_messageBrief.toString(),
				LINE_FEED,
				LINE_SEPARATOR
			);

			String verbose = replaceSubstring(
				m_messageVerbose.toString(),
				LINE_FEED,
				LINE_SEPARATOR
			);

			try {
				m_localizer.setMessageId( m_messageId, brief, verbose );
			} catch (LocaleFileException e) {
				throw new SAXException(e);
			}
		}

		// Text after any end tag, such as whitespace between elements, is dropped because ""
		// matches no element.
		m_currentElement = "";
	}

	/**
	 *	Callback when characters are found inside element.
	 *	This method write down the chararcters to the appropriate string buffer.
	 *
	 *	@param ch the characters from the XML document
	 *	@param start the start position in the array
	 *	@param length the number of characters to read from the array
	 *	@throws SAXException any SAX exception
	 *
	 */
	public void characters(char ch[], int start, int length)
		throws SAXException {
			if (m_currentElement.equals(BRIEF_ELEMENT)) {
				m_messageBrief.append(ch, start, length);
			}
			else if (m_currentElement.equals(VERBOSE_ELEMENT)) {
				m_messageVerbose.append(ch, start, length);
			}
	}

	/**
	 * Replaces all occurences of a delimited substring of <code>str</code> with the
	 * string specified by <code>replacement</code>.
	 *
	 * @param str the string that may or may not contain delimited substrings
	 * @param org the substring delimiter contained in <code>str</code>
	 * @param replacement the string to replace any occurence of <code>org</code>
	 * @return the new string with all instances of <code>org</code> replaced by
	 * <code>replacement</code>
	 */
	private static String replaceSubstring(String str, String org, String replacement) {
		// Returning delimiters as tokens lets each line feed be replaced while other text is kept;
		// empty input gives an empty string.
		StringTokenizer st = new StringTokenizer(str, org, true);

		StringBuffer sb = new StringBuffer();

		while(st.hasMoreTokens()) {
			String t = st.nextToken();
			if(t.equals(org)) {
				sb.append(replacement);
			}
			else {
				sb.append(t);
			}
		}

		return sb.toString();
	}

}
