/*
 * Supplies the English text and help strings for the parm object reader's error messages, both as
 * a ResourceBundle and through typed static getters. A static initializer copies every private
 * message constant into a Properties table under its public KEY_FOR_ name, and getKeys and
 * handleGetObject answer key lookups from that table. Each static getLocalized method asks the
 * shared ResourceBundleWrapper for its bundle, casts it to IPoRetriever and calls the matching
 * retrieve method, which on this class returns the private constant. Text strings carry indexed
 * placeholders such as {0} for the caller to fill.
 */
package com.selverix.framework.util.parmobject.i18n;

import com.selverix.framework.util.ResourceBundleWrapper;

import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Key lookup and the typed retrieve methods return the same strings, because the static block
 * pairs each KEY_FOR_ key with the constant that its retrieve method returns.
 */
public class PoMessageResources extends ResourceBundle implements IPoRetriever {
	/**
	 * Built from this class's own fully qualified name and class loader; every static getter goes
	 * through it, so the bundle it hands back must implement IPoRetriever or the cast throws
	 * ClassCastException.
	 */
	private static final ResourceBundleWrapper m_myResources =
		ResourceBundleWrapper.getBundleWrapper("com.selverix.framework.util.parmobject.i18n.PoMessageResources", PoMessageResources.class.getClassLoader());
	/**
	 * Filled only at the end of the static block; getKeys and handleGetObject read it on every
	 * call and never change it.
	 */
	private static final Properties m_properties;
	
	/**
	 * Exposes the shared wrapper so that messages can also be read by KEY_FOR_ key instead of
	 * through the typed getters.
	 */
	public static ResourceBundleWrapper getResources() {
		return m_myResources;
	}
	
	/**
	 * Lists the eighteen keys set in the static block, in no defined order, since Properties is a
	 * hashtable.
	 */
	@Override
	public Enumeration getKeys() {
		return m_properties.propertyNames();
	}

	/**
	 * Returns null for a key that is not in the table; ResourceBundle.getObject then tries the
	 * parent bundle and throws MissingResourceException if none has the key.
	 */
	@Override
	public Object handleGetObject(String key) {
		return m_properties.getProperty(key);
	}
	
	/**
	 * Each message has a public key pair ending in _text and _help, equal to the names of the
	 * private constants below; a new message also needs both keys set in the static block.
	 */
	public static final String KEY_FOR_InitMessage_text = "InitMessage_text";
	public static final String KEY_FOR_InitMessage_help = "InitMessage_help";

	private static final String InitMessage_text = "The SAXParser used by ParmObjectReader could not be initialized - see related exception.";
	private static final String InitMessage_help = "The related exception should be reviewed and fixed.";

	/**
	 * Delegates to whatever bundle the wrapper resolves rather than returning InitMessage_text
	 * directly; when that bundle is this class, the result is the constant below. Every
	 * getLocalized method follows the same pattern.
	 */
	public static String getLocalizedInitMessageText() {
		IPoRetriever retriever = (IPoRetriever) m_myResources.getBundle();
		return retriever.retrieveInitMessageText();
	}

	/**
	 * Final, so a subclass of this bundle cannot replace the string this method returns; every
	 * retrieve method here is final.
	 */
	@Override
	public final String retrieveInitMessageText() {
		return InitMessage_text;
	}

	public static String getLocalizedInitMessageHelp() {
		IPoRetriever retriever = (IPoRetriever) m_myResources.getBundle();
		return retriever.retrieveInitMessageHelp();
	}

	@Override
	public final String retrieveInitMessageHelp() {
		return InitMessage_help;
	}

	public static final String KEY_FOR_ParsingMessage_text = "ParsingMessage_text";
	public static final String KEY_FOR_ParsingMessage_help = "ParsingMessage_help";

	private static final String ParsingMessage_text = "A SAX or IO Exception occurred during parsing; see related exception.";
	private static final String ParsingMessage_help = "The related exception should be reviewed and fixed.";

	public static String getLocalizedParsingMessageText() {
		IPoRetriever retriever = (IPoRetriever) m_myResources.getBundle();
		return retriever.retrieveParsingMessageText();
	}

	@Override
	public final String retrieveParsingMessageText() {
		return ParsingMessage_text;
	}

	public static String getLocalizedParsingMessageHelp() {
		IPoRetriever retriever = (IPoRetriever) m_myResources.getBundle();
		return retriever.retrieveParsingMessageHelp();
	}

	@Override
	public final String retrieveParsingMessageHelp() {
		return ParsingMessage_help;
	}

	public static final String KEY_FOR_RootObjectMessage_text = "RootObjectMessage_text";
	public static final String KEY_FOR_RootObjectMessage_help = "RootObjectMessage_help";

	/**
	 * Per the text, {0} is the root class name and {1} the root node; filling them with Root and
	 * config gives "...class name is Root, root node is config."
	 */
	private static final String RootObjectMessage_text = "The root parm object could not be loaded or resolved, class name is {0}, root node is {1}.";
	private static final String RootObjectMessage_help = "The class name for the root parm object may not be in the class path, or the first node in the XML is not recognized as a known parm object type.";

	public static String getLocalizedRootObjectMessageText() {
		IPoRetriever retriever = (IPoRetriever) m_myResources.getBundle();
		return retriever.retrieveRootObjectMessageText();
	}

	@Override
	public final String retrieveRootObjectMessageText() {
		return RootObjectMessage_text;
	}

	public static String getLocalizedRootObjectMessageHelp() {
		IPoRetriever retriever = (IPoRetriever) m_myResources.getBundle();
		return retriever.retrieveRootObjectMessageHelp();
	}

	@Override
	public final String retrieveRootObjectMessageHelp() {
		return RootObjectMessage_help;
	}

	public static final String KEY_FOR_UnrecognizedParmMessage_text = "UnrecognizedParmMessage_text";
	public static final String KEY_FOR_UnrecognizedParmMessage_help = "UnrecognizedParmMessage_help";

	/**
	 * Uses the index order {0} parameter, {1} parm object, {2} line, the same order that the
	 * invalid value, invalid structure, unresolved and class-not-found texts use.
	 */
	private static final String UnrecognizedParmMessage_text = "The parameter {0} is not recognized for parm object {1} and will be ignored, line {2}.";
	private static final String UnrecognizedParmMessage_help = "The parameter is not known.  Check the spelling.";

	public static String getLocalizedUnrecognizedParmMessageText() {
		IPoRetriever retriever = (IPoRetriever) m_myResources.getBundle();
		return retriever.retrieveUnrecognizedParmMessageText();
	}

	@Override
	public final String retrieveUnrecognizedParmMessageText() {
		return UnrecognizedParmMessage_text;
	}

	public static String getLocalizedUnrecognizedParmMessageHelp() {
		IPoRetriever retriever = (IPoRetriever) m_myResources.getBundle();
		return retriever.retrieveUnrecognizedParmMessageHelp();
	}

	@Override
	public final String retrieveUnrecognizedParmMessageHelp() {
		return UnrecognizedParmMessage_help;
	}

	public static final String KEY_FOR_InvalidValueMessage_text = "InvalidValueMessage_text";
	public static final String KEY_FOR_InvalidValueMessage_help = "InvalidValueMessage_help";

	private static final String InvalidValueMessage_text = "The value \"{3}\" for parameter {0} is not recognized for parm object {1} and will be ignored, line {2}.";
	private static final String InvalidValueMessage_help = "The parameter value was rejected by the parm object.";

	public static String getLocalizedInvalidValueMessageText() {
		IPoRetriever retriever = (IPoRetriever) m_myResources.getBundle();
		return retriever.retrieveInvalidValueMessageText();
	}

	@Override
	public final String retrieveInvalidValueMessageText() {
		return InvalidValueMessage_text;
	}

	public static String getLocalizedInvalidValueMessageHelp() {
		IPoRetriever retriever = (IPoRetriever) m_myResources.getBundle();
		return retriever.retrieveInvalidValueMessageHelp();
	}

	@Override
	public final String retrieveInvalidValueMessageHelp() {
		return InvalidValueMessage_help;
	}

	public static final String KEY_FOR_InvalidStructureMessage_text = "InvalidStructureMessage_text";
	public static final String KEY_FOR_InvalidStructureMessage_help = "InvalidStructureMessage_help";

	/**
	 * The help text contrasts the expected single-value form with a nested element form.
	 */
	private static final String InvalidStructureMessage_text = "The parameter {0} is a primative yet its definition contains nested structure; for parm object {1}, line {2}.";
	private static final String InvalidStructureMessage_help = "There should be a single value for this parameter, <parm>value</parm> yet it contains a complex structure, <parm><abc>...</abc></parm>.";

	public static String getLocalizedInvalidStructureMessageText() {
		IPoRetriever retriever = (IPoRetriever) m_myResources.getBundle();
		return retriever.retrieveInvalidStructureMessageText();
	}

	@Override
	public final String retrieveInvalidStructureMessageText() {
		return InvalidStructureMessage_text;
	}

	public static String getLocalizedInvalidStructureMessageHelp() {
		IPoRetriever retriever = (IPoRetriever) m_myResources.getBundle();
		return retriever.retrieveInvalidStructureMessageHelp();
	}

	@Override
	public final String retrieveInvalidStructureMessageHelp() {
		return InvalidStructureMessage_help;
	}

	public static final String KEY_FOR_UnresolvedParmObjectMessage_text = "UnresolvedParmObjectMessage_text";
	public static final String KEY_FOR_UnresolvedParmObjectMessage_help = "UnresolvedParmObjectMessage_help";

	private static final String UnresolvedParmObjectMessage_text = "The abstract parameter {0} cannot be resolved for parm object {1} and will be ignored, line {2}.";
	private static final String UnresolvedParmObjectMessage_help = "";

	public static String getLocalizedUnresolvedParmObjectMessageText() {
		IPoRetriever retriever = (IPoRetriever) m_myResources.getBundle();
		return retriever.retrieveUnresolvedParmObjectMessageText();
	}

	@Override
	public final String retrieveUnresolvedParmObjectMessageText() {
		return UnresolvedParmObjectMessage_text;
	}

	public static String getLocalizedUnresolvedParmObjectMessageHelp() {
		IPoRetriever retriever = (IPoRetriever) m_myResources.getBundle();
		return retriever.retrieveUnresolvedParmObjectMessageHelp();
	}

	@Override
	public final String retrieveUnresolvedParmObjectMessageHelp() {
		return UnresolvedParmObjectMessage_help;
	}

	public static final String KEY_FOR_ClassNotFoundMessage_text = "ClassNotFoundMessage_text";
	public static final String KEY_FOR_ClassNotFoundMessage_help = "ClassNotFoundMessage_help";

	/**
	 * Here {3} is the name of the class that failed to load, not a value as in
	 * InvalidValueMessage_text.
	 */
	private static final String ClassNotFoundMessage_text = "The class {3} for abstract parameter {0} cannot be loaded; for parm object {1}, line {2}.";
	private static final String ClassNotFoundMessage_help = "";

	public static String getLocalizedClassNotFoundMessageText() {
		IPoRetriever retriever = (IPoRetriever) m_myResources.getBundle();
		return retriever.retrieveClassNotFoundMessageText();
	}

	@Override
	public final String retrieveClassNotFoundMessageText() {
		return ClassNotFoundMessage_text;
	}

	public static String getLocalizedClassNotFoundMessageHelp() {
		IPoRetriever retriever = (IPoRetriever) m_myResources.getBundle();
		return retriever.retrieveClassNotFoundMessageHelp();
	}

	@Override
	public final String retrieveClassNotFoundMessageHelp() {
		return ClassNotFoundMessage_help;
	}

	public static final String KEY_FOR_SAXParsingErrorMessage_text = "SAXParsingErrorMessage_text";
	public static final String KEY_FOR_SAXParsingErrorMessage_help = "SAXParsingErrorMessage_help";

	/**
	 * Uses only {0} for the line and {1} for the column, an order unlike that of the parm
	 * messages.
	 */
	private static final String SAXParsingErrorMessage_text = "A SAX Parsing Exception occurred at line {0}, column {1}";
	private static final String SAXParsingErrorMessage_help = "";

	public static String getLocalizedSAXParsingErrorMessageText() {
		IPoRetriever retriever = (IPoRetriever) m_myResources.getBundle();
		return retriever.retrieveSAXParsingErrorMessageText();
	}

	@Override
	public final String retrieveSAXParsingErrorMessageText() {
		return SAXParsingErrorMessage_text;
	}

	public static String getLocalizedSAXParsingErrorMessageHelp() {
		IPoRetriever retriever = (IPoRetriever) m_myResources.getBundle();
		return retriever.retrieveSAXParsingErrorMessageHelp();
	}

	@Override
	public final String retrieveSAXParsingErrorMessageHelp() {
		return SAXParsingErrorMessage_help;
	}

	static {
		// Static initializers run in textual order, so this block runs after m_myResources is
		// assigned; every message needs one text and one help setProperty call here for key lookup
		// to find it.
		Properties prop = new Properties();
		prop.setProperty(KEY_FOR_InitMessage_text, InitMessage_text);
		prop.setProperty(KEY_FOR_InitMessage_help, InitMessage_help);
		prop.setProperty(KEY_FOR_ParsingMessage_text, ParsingMessage_text);
		prop.setProperty(KEY_FOR_ParsingMessage_help, ParsingMessage_help);
		prop.setProperty(KEY_FOR_RootObjectMessage_text, RootObjectMessage_text);
		prop.setProperty(KEY_FOR_RootObjectMessage_help, RootObjectMessage_help);
		prop.setProperty(KEY_FOR_UnrecognizedParmMessage_text, UnrecognizedParmMessage_text);
		prop.setProperty(KEY_FOR_UnrecognizedParmMessage_help, UnrecognizedParmMessage_help);
		prop.setProperty(KEY_FOR_InvalidValueMessage_text, InvalidValueMessage_text);
		prop.setProperty(KEY_FOR_InvalidValueMessage_help, InvalidValueMessage_help);
		prop.setProperty(KEY_FOR_InvalidStructureMessage_text, InvalidStructureMessage_text);
		prop.setProperty(KEY_FOR_InvalidStructureMessage_help, InvalidStructureMessage_help);
		prop.setProperty(KEY_FOR_UnresolvedParmObjectMessage_text, UnresolvedParmObjectMessage_text);
		prop.setProperty(KEY_FOR_UnresolvedParmObjectMessage_help, UnresolvedParmObjectMessage_help);
		prop.setProperty(KEY_FOR_ClassNotFoundMessage_text, ClassNotFoundMessage_text);
		prop.setProperty(KEY_FOR_ClassNotFoundMessage_help, ClassNotFoundMessage_help);
		prop.setProperty(KEY_FOR_SAXParsingErrorMessage_text, SAXParsingErrorMessage_text);
		prop.setProperty(KEY_FOR_SAXParsingErrorMessage_help, SAXParsingErrorMessage_help);
		// Assigned once from the finished table, so the final field never refers to a half-filled
		// Properties.
		m_properties = prop;
	}

}
