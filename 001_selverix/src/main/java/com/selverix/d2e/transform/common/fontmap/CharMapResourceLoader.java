/*
 * Builds a character mapping table from an XML file by acting as its own SAX handler. getResource
 * opens the stream for the configured location, creates a fresh IcuTable in the shared charMap
 * field and parses the file; startElement then fills that same table as elements arrive.
 * startElement therefore relies on charMap having been set by getResource first. If the stream
 * cannot be opened, null is returned; parse or conversion failures become a ResourceException.
 */
package com.selverix.d2e.transform.common.fontmap;

import com.selverix.d2e.io.D2EInputStream;
import com.selverix.d2e.io.IoUtility;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.resource.CacheType;
import com.selverix.d2e.resource.IResource;
import com.selverix.d2e.resource.ResourceException;
import com.selverix.d2e.resource.ResourceProvider;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.util.StringTokenizer;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CharMapResourceLoader extends DefaultHandler implements ResourceProvider {
	/** Default logging context for this class */
	private static final DebugContext LOG = Debug.getDC("com.selverix.d2e.transform.common.mfct.CharMapResourceLoader.load");
	/** XML element name of the root element */
	private static final String TAG_CHARACTER_MAPPING = "characterMapping";
	private static final String TAG_ASSIGNMENTS = "assignments";
	private static final String TAG_ENTRY = "a";
	private static final String ATTR_ID = "id";
	private static final String ATTR_VERSION = "version";
	private static final String ATTR_DESCRIPTION = "description";
	private static final String ATTR_SUB = "sub";
	private static final String ATTR_BYTES = "b";
	private static final String ATTR_UNICODE = "u";

	private IoUtility ioUtility;
	private FileDefList fileDefs;
	private String location;
	private CacheType cacheType;
	/** The character map created during the last invocation of {@link #getResource()}. */
	private IcuTable charMap = null;

	/**
	 * The cache type is always SYS; only the stream source is configurable.
	 */
	public CharMapResourceLoader(IoUtility ioUtility, FileDefList fileDefs, String location) {
		this.cacheType = CacheType.SYS;
		this.ioUtility = ioUtility;
		this.fileDefs = fileDefs;
		this.location = location;
	}

	public CacheType getCacheType2() {
		return cacheType;
	}

	/**
	 * Each call replaces charMap, so a table returned earlier is not touched by later loads.
	 */
	public IResource getResource() throws ResourceException {
		DebugContext logContext = LOG;
		logContext.entry();
		D2EInputStream stream = null;
		try {
			stream = ioUtility.createInputStream(fileDefs, location);
		} catch (Exception exc) {
			logContext.exception(exc);
		}
		// A failed or null stream open is only logged, so callers get null instead of an
		// exception.
		if (stream == null) {
			charMap = null;
		} else {
			try {
				if (logContext.isEnabled(5)) {
					logContext.log(5, "loaded file "+stream.getLocationName());
				}
				charMap = new IcuTable();
				((CharacterMap)charMap).setName("CharMap<"+stream.getLocationName()+">");

				SAXParserFactory spf = SAXParserFactory.newInstance();
				spf.setValidating(false);
				// Namespace awareness is needed because startElement matches on localName, which
				// SAX parsers may leave empty otherwise.
				spf.setNamespaceAware(true);
				// Resolve no external entities or DTDs
				spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				SAXParser saxParser = spf.newSAXParser();
				saxParser.parse(stream, this);
			} catch (Exception exc) {
				logContext.exception(exc);
				throw new ResourceException(exc);
			}
		}
		logContext.exit();
		return charMap;
	}

	/**
	 * The root element's id, version and description go to cacheKey, tableName and encodingName,
	 * and the assignments sub attribute goes to sourceName; other elements are ignored.
	 */
	public void startElement(String namespaceURI, String localName, String qName, Attributes attributes) throws SAXException {
		if (localName.equals(TAG_CHARACTER_MAPPING)) {
			charMap.cacheKey = attributes.getValue(ATTR_ID);
			charMap.tableName = attributes.getValue(ATTR_VERSION);
			charMap.encodingName = attributes.getValue(ATTR_DESCRIPTION);
		} else if (localName.equals(TAG_ASSIGNMENTS)) {
			charMap.sourceName = attributes.getValue(ATTR_SUB);
		} else if (localName.equals(TAG_ENTRY)) {
			// Mapping character definition
			String byteString = attributes.getValue(ATTR_BYTES);
			String uniString = attributes.getValue(ATTR_UNICODE);
			// The bytes are written as space-separated hex pairs and joined into one hex number.
			StringBuffer buf = new StringBuffer();
			StringTokenizer toks = new StringTokenizer(byteString, " ");
			while (toks.hasMoreTokens()) {
				buf.append(toks.nextToken());
			}
			// For example, b="41 42" joins to "4142", which gives 0x4142 (16706). The cast to char
			// keeps only the low 16 bits, and a missing or non-hex value throws, which getResource
			// turns into a ResourceException.
			int srcCode = Integer.parseInt(buf.toString(), 16);
			int dstCode = Integer.parseInt(uniString, 16);
			((CharacterMap)charMap).setMapping((char)srcCode, dstCode);
		}
	}
}
