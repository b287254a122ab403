/*
 * Supplies the English message patterns and help strings for errors found while parsing and
 * checking Application XML parameters, and offers two ways to reach them. The static initializer
 * loads every key and text pair into one Properties table. getKeys and handleGetObject expose that
 * table, so the class works as an ordinary ResourceBundle through getString. Each message also has
 * a static getLocalized accessor that asks the shared wrapper for its current bundle, casts it to
 * IPoRetriever and calls the matching retrieve method, which in this class returns a literal. The
 * two ways hold separate copies of each string, and the texts are patterns with numbered
 * placeholders that callers fill in.
 */
package com.selverix.d2e.parm.i18n;

import com.selverix.framework.util.ResourceBundleWrapper;

import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Both roles are served by one instance: extending ResourceBundle routes key lookups through
 * handleGetObject, and implementing IPoRetriever lets the accessors use a bundle from the wrapper
 * as a source of the retrieve methods.
 */
public class PoMessageResources extends ResourceBundle
		implements IPoRetriever {

		/**
		 * Built once, at class initialization, from this class's own fully qualified name and its
		 * class loader. Every getLocalized accessor goes through it, so all of them see whichever
		 * bundle it returns at the time of the call.
		 */
		private final static ResourceBundleWrapper m_myResources =
			ResourceBundleWrapper.getBundleWrapper(
				"com.selverix.d2e.parm.i18n.PoMessageResources",
				PoMessageResources.class.getClassLoader());

		/**
		 * The key-to-text table behind the ResourceBundle side. It is assigned only in the static
		 * initializer, and nothing in the class adds to it or removes from it afterwards, so
		 * getKeys and handleGetObject always see the same entries.
		 */
		private final static Properties m_properties;

		/** The key for the UnknownParmMessage_text msgid  */
		public final static String KEY_FOR_UnknownParmMessage_text =
			"UnknownParmMessage_text";

		/** The key for the UnknownParmMessage_help msgid  */
		public final static String KEY_FOR_UnknownParmMessage_help =
			"UnknownParmMessage_help";

		private final static String UnknownParmMessage_text =
			"Unknown parameter {0} on line {1}";

		/**
		 * Help strings carry no placeholders, so they can be shown as they stand without a
		 * formatting step.
		 */
		private final static String UnknownParmMessage_help =
			"An unknown parameter was encountered while parsing an Application XML file";

		/** The key for the UnknownObjectMessage_text msgid  */
		public final static String KEY_FOR_UnknownObjectMessage_text =
			"UnknownObjectMessage_text";

		/** The key for the UnknownObjectMessage_help msgid  */
		public final static String KEY_FOR_UnknownObjectMessage_help =
			"UnknownObjectMessage_help";

		private final static String UnknownObjectMessage_text =
			"Test";

		private final static String UnknownObjectMessage_help =
			"An unknown object was encountered while parsing an Application XML file";

		/** The key for the UnknownElementMessage_text msgid  */
		public final static String KEY_FOR_UnknownElementMessage_text =
			"UnknownElementMessage_text";

		/** The key for the UnknownElementMessage_help msgid  */
		public final static String KEY_FOR_UnknownElementMessage_help =
			"UnknownElementMessage_help";

		/**
		 * Same argument order as the unknown-parameter text: the element name is {0} and the line
		 * is {1}.
		 */
		private final static String UnknownElementMessage_text =
			"Unknown element {0} on line {1}";

		private final static String UnknownElementMessage_help =
			"An unknown element was encountered while parsing the Application XML";

		/** The key for the InvalidBooleanMessage_text msgid  */
		public final static String KEY_FOR_InvalidBooleanMessage_text =
			"InvalidBooleanMessage_text";

		/** The key for the InvalidBooleanMessage_help msgid  */
		public final static String KEY_FOR_InvalidBooleanMessage_help =
			"InvalidBooleanMessage_help";

		private final static String InvalidBooleanMessage_text =
			"Parameter {0}, invalid boolean value {1} on line {2}";

		private final static String InvalidBooleanMessage_help =
			"An invalid boolean value was encountered while parsing the Application XML";

		/** The key for the InvalidIntMessage_text msgid  */
		public final static String KEY_FOR_InvalidIntMessage_text =
			"InvalidIntMessage_text";

		/** The key for the InvalidIntMessage_help msgid  */
		public final static String KEY_FOR_InvalidIntMessage_help =
			"InvalidIntMessage_help";

		/**
		 * Keeps the boolean pattern's argument order, so a caller can pass the same three
		 * arguments whichever type message it picks.
		 */
		private final static String InvalidIntMessage_text =
			"Parameter {0}, invalid int value {1} on line {2}";

		private final static String InvalidIntMessage_help =
			"An invalid integer number was encountered while parsing the Application XML";

		/** The key for the InvalidFloatMessage_text msgid  */
		public final static String KEY_FOR_InvalidFloatMessage_text =
			"InvalidFloatMessage_text";

		/** The key for the InvalidFloatMessage_help msgid  */
		public final static String KEY_FOR_InvalidFloatMessage_help =
			"InvalidFloatMessage_help";

		/**
		 * The float and enum texts use the same name, value and line order as the int text.
		 */
		private final static String InvalidFloatMessage_text =
			"Parameter {0}, invalid float value {1} on line {2}";

		private final static String InvalidFloatMessage_help =
			"An invalid float value was encountered while parsing the Application XML";

		/** The key for the InvalidEnumMessage_text msgid  */
		public final static String KEY_FOR_InvalidEnumMessage_text =
			"InvalidEnumMessage_text";

		/** The key for the InvalidEnumMessage_help msgid  */
		public final static String KEY_FOR_InvalidEnumMessage_help =
			"InvalidEnumMessage_help";

		private final static String InvalidEnumMessage_text =
			"Parameter {0}, invalid enum value {1} on line {2}";

		private final static String InvalidEnumMessage_help =
			"An invalid enum value was encountered while parsing the Application XML";

		/** The key for the InvalidFileDefMessage_text msgid  */
		public final static String KEY_FOR_InvalidFileDefMessage_text =
			"InvalidFileDefMessage_text";

		/** The key for the InvalidFileDefMessage_help msgid  */
		public final static String KEY_FOR_InvalidFileDefMessage_help =
			"InvalidFileDefMessage_help";

		private final static String InvalidFileDefMessage_text =
			"Parameter {0}, invalid filedef on line {2}, {1}";

		private final static String InvalidFileDefMessage_help =
			"An invalid filedef was encountered while parsing the Application XML";

		/** The key for the InvalidMinMessage_text msgid  */
		public final static String KEY_FOR_InvalidMinMessage_text =
			"InvalidMinMessage_text";

		/** The key for the InvalidMinMessage_help msgid  */
		public final static String KEY_FOR_InvalidMinMessage_help =
			"InvalidMinMessage_help";

		private final static String InvalidMinMessage_text =
			"Parameter {0} value {1} must be a minimum of {2} on line {3}";

		private final static String InvalidMinMessage_help =
			"A value was encountered that was smaller than the minimum allowable value";

		/** The key for the InvalidMaxMessage_text msgid  */
		public final static String KEY_FOR_InvalidMaxMessage_text =
			"InvalidMaxMessage_text";

		/** The key for the InvalidMaxMessage_help msgid  */
		public final static String KEY_FOR_InvalidMaxMessage_help =
			"InvalidMaxMessage_help";

		/**
		 * Same four-argument order as the minimum text, with the maximum as {2}.
		 */
		private final static String InvalidMaxMessage_text =
			"Parameter {0}, value {1} is greater than the maximum of {2} on line {3}";

		private final static String InvalidMaxMessage_help =
			"A value was encountered that was greater than the maximum allowable value";

		/** The key for the InvalidMinMaxMessage_text msgid  */
		public final static String KEY_FOR_InvalidMinMaxMessage_text =
			"InvalidMinMaxMessage_text";

		/** The key for the InvalidMinMaxMessage_help msgid  */
		public final static String KEY_FOR_InvalidMinMaxMessage_help =
			"InvalidMinMaxMessage_help";

		private final static String InvalidMinMaxMessage_text =
			"Parameter {0}, value {1} must be in the range {2} to {3} on line {4}";

		private final static String InvalidMinMaxMessage_help =
			"A value was encountered that was greater or smaller than the maximum/minimum allowable values";

		/** The key for the InvalidParserMessage_text msgid  */
		public final static String KEY_FOR_InvalidParserMessage_text =
			"InvalidParserMessage_text";

		/** The key for the InvalidParserMessage_help msgid  */
		public final static String KEY_FOR_InvalidParserMessage_help =
			"InvalidParserMessage_help";

		/**
		 * Takes the type name and the line, as the generator and component texts also do.
		 */
		private final static String InvalidParserMessage_text =
			"Invalid parser type {0} on line {1}";

		private final static String InvalidParserMessage_help =
			"An invalid parser type was encountered while parsing the Application XML";

		/** The key for the InvalidGeneratorMessage_text msgid  */
		public final static String KEY_FOR_InvalidGeneratorMessage_text =
			"InvalidGeneratorMessage_text";

		/** The key for the InvalidGeneratorMessage_help msgid  */
		public final static String KEY_FOR_InvalidGeneratorMessage_help =
			"InvalidGeneratorMessage_help";

		private final static String InvalidGeneratorMessage_text =
			"Invalid generator type {0} on line {1}";

		private final static String InvalidGeneratorMessage_help =
			"An invalid generator type was encountered while parsing the Application XML";

		/** The key for the MissingRequiredParmMessage_text msgid  */
		public final static String KEY_FOR_MissingRequiredParmMessage_text =
			"MissingRequiredParmMessage_text";

		/** The key for the MissingRequiredParmMessage_help msgid  */
		public final static String KEY_FOR_MissingRequiredParmMessage_help =
			"MissingRequiredParmMessage_help";

		/**
		 * The only text with a single placeholder and no line number, so callers pass just the
		 * parameter name.
		 */
		private final static String MissingRequiredParmMessage_text =
			"A value is required for the parameter {0}";

		private final static String MissingRequiredParmMessage_help =
			"A required parameter was not set while parsing the Application XML";

		/** The key for the InvalidComponentMessage_text msgid  */
		public final static String KEY_FOR_InvalidComponentMessage_text =
			"InvalidComponentMessage_text";

		/** The key for the InvalidComponentMessage_help msgid  */
		public final static String KEY_FOR_InvalidComponentMessage_help =
			"InvalidComponentMessage_help";

		private final static String InvalidComponentMessage_text =
			"Invalid component type {0} on line {1}";

		private final static String InvalidComponentMessage_help =
			"An invalid component type was encountered while parsing the Application XML";

		/** The key for the InvalidREMessage_text msgid  */
		public final static String KEY_FOR_InvalidREMessage_text =
			"InvalidREMessage_text";

		/** The key for the InvalidREMessage_help msgid  */
		public final static String KEY_FOR_InvalidREMessage_help =
			"InvalidREMessage_help";

		/**
		 * The expression comes first and the parameter name second, the reverse of the name-first
		 * order used by the parsing messages.
		 */
		private final static String InvalidREMessage_text =
			"Invalid regular expression {0} for parameter {1}";

		private final static String InvalidREMessage_help =
			"An invalid regular expression was defined";

		/** The key for the ValueOutOfRangeMessage_text msgid  */
		public final static String KEY_FOR_ValueOutOfRangeMessage_text =
			"ValueOutOfRangeMessage_text";

		/** The key for the ValueOutOfRangeMessage_help msgid  */
		public final static String KEY_FOR_ValueOutOfRangeMessage_help =
			"ValueOutOfRangeMessage_help";

		/**
		 * Carries no line number. Its four arguments are the value, the property name, the lower
		 * bound and the upper bound.
		 */
		private final static String ValueOutOfRangeMessage_text =
			"The value {0} for property {1} is not within the value range: {2} - {3}";

		private final static String ValueOutOfRangeMessage_help =
			"The value is not within the valid min/max range for this property";

		/** The key for the InvalidResolvedValueMessage_text msgid  */
		public final static String KEY_FOR_InvalidResolvedValueMessage_text =
			"InvalidResolvedValueMessage_text";

		/** The key for the InvalidResolvedValueMessage_help msgid  */
		public final static String KEY_FOR_InvalidResolvedValueMessage_help =
			"InvalidResolvedValueMessage_help";

		/**
		 * If formatted with java.text.MessageFormat, each doubled single quote prints as one
		 * quote, so value a, property b and resolved c read "The value 'a' for property 'b'
		 * resolved to a runtime value of 'c' ...".
		 */
		private final static String InvalidResolvedValueMessage_text =
			"The value ''{0}'' for property ''{1}'' resolved to a runtime value of ''{2}'' which was invalid or out of range.  See related exception.";

		private final static String InvalidResolvedValueMessage_help =
			"Runtime value for the property could not be resolved.  If the runtime value still contains a ${xxx} reference, then likely the job variable does not exist.";


		static {
			// Built in a local and only published to the final field once every entry is in; a
			// static final field must be assigned exactly once.
			Properties prop;

			prop = new Properties();
			// Each message adds two entries, its _text key and its _help key, so getKeys lists
			// both for every message. Properties replaces on setProperty, so a key set twice keeps
			// only its later value.
			prop.setProperty(KEY_FOR_UnknownParmMessage_text,
				UnknownParmMessage_text);
			prop.setProperty(KEY_FOR_UnknownParmMessage_help,
				UnknownParmMessage_help);
			prop.setProperty(KEY_FOR_UnknownObjectMessage_text,
				UnknownObjectMessage_text);
			prop.setProperty(KEY_FOR_UnknownObjectMessage_help,
				UnknownObjectMessage_help);
			prop.setProperty(KEY_FOR_UnknownElementMessage_text,
				UnknownElementMessage_text);
			prop.setProperty(KEY_FOR_UnknownElementMessage_help,
				UnknownElementMessage_help);
			prop.setProperty(KEY_FOR_InvalidBooleanMessage_text,
				InvalidBooleanMessage_text);
			prop.setProperty(KEY_FOR_InvalidBooleanMessage_help,
				InvalidBooleanMessage_help);
			prop.setProperty(KEY_FOR_InvalidIntMessage_text,
				InvalidIntMessage_text);
			prop.setProperty(KEY_FOR_InvalidIntMessage_help,
				InvalidIntMessage_help);
			prop.setProperty(KEY_FOR_InvalidFloatMessage_text,
				InvalidFloatMessage_text);
			prop.setProperty(KEY_FOR_InvalidFloatMessage_help,
				InvalidFloatMessage_help);
			prop.setProperty(KEY_FOR_InvalidEnumMessage_text,
				InvalidEnumMessage_text);
			prop.setProperty(KEY_FOR_InvalidEnumMessage_help,
				InvalidEnumMessage_help);
			prop.setProperty(KEY_FOR_InvalidFileDefMessage_text,
				InvalidFileDefMessage_text);
			prop.setProperty(KEY_FOR_InvalidFileDefMessage_help,
				InvalidFileDefMessage_help);
			prop.setProperty(KEY_FOR_InvalidMinMessage_text,
				InvalidMinMessage_text);
			prop.setProperty(KEY_FOR_InvalidMinMessage_help,
				InvalidMinMessage_help);
			prop.setProperty(KEY_FOR_InvalidMaxMessage_text,
				InvalidMaxMessage_text);
			prop.setProperty(KEY_FOR_InvalidMaxMessage_help,
				InvalidMaxMessage_help);
			prop.setProperty(KEY_FOR_InvalidMinMaxMessage_text,
				InvalidMinMaxMessage_text);
			prop.setProperty(KEY_FOR_InvalidMinMaxMessage_help,
				InvalidMinMaxMessage_help);
			prop.setProperty(KEY_FOR_InvalidParserMessage_text,
				InvalidParserMessage_text);
			prop.setProperty(KEY_FOR_InvalidParserMessage_help,
				InvalidParserMessage_help);
			prop.setProperty(KEY_FOR_InvalidGeneratorMessage_text,
				InvalidGeneratorMessage_text);
			prop.setProperty(KEY_FOR_InvalidGeneratorMessage_help,
				InvalidGeneratorMessage_help);
			prop.setProperty(KEY_FOR_MissingRequiredParmMessage_text,
				MissingRequiredParmMessage_text);
			prop.setProperty(KEY_FOR_MissingRequiredParmMessage_help,
				MissingRequiredParmMessage_help);
			prop.setProperty(KEY_FOR_InvalidComponentMessage_text,
				InvalidComponentMessage_text);
			prop.setProperty(KEY_FOR_InvalidComponentMessage_help,
				InvalidComponentMessage_help);
			prop.setProperty(KEY_FOR_InvalidREMessage_text,
				InvalidREMessage_text);
			prop.setProperty(KEY_FOR_InvalidREMessage_help,
				InvalidREMessage_help);
			prop.setProperty(KEY_FOR_ValueOutOfRangeMessage_text,
				ValueOutOfRangeMessage_text);
			prop.setProperty(KEY_FOR_ValueOutOfRangeMessage_help,
				ValueOutOfRangeMessage_help);
			// Adding a message takes a key and text pair above, two setProperty calls here, and a
			// getLocalized and retrieve method pair below. Each retrieve method must also be
			// declared by IPoRetriever, because the accessors call it through that type.
			prop.setProperty(KEY_FOR_InvalidResolvedValueMessage_text,
				InvalidResolvedValueMessage_text);
			prop.setProperty(KEY_FOR_InvalidResolvedValueMessage_help,
				InvalidResolvedValueMessage_help);
			// Assigned last so the field never refers to a partly filled table.
			m_properties = prop;
		}


		/**
		 * Returns the same wrapper instance that every getLocalized accessor reads from.
		 */
		public static ResourceBundleWrapper getResources() {
			return m_myResources;
		}


		/**
		 * Lists the keys of the table, which are exactly the KEY_FOR values loaded in the static
		 * initializer. No parent bundle's keys are added here.
		 */
		public Enumeration getKeys() {
			return m_properties.propertyNames();
		}


		/**
		 * ResourceBundle.getObject calls this first. For a key not in the table, getProperty
		 * returns null, which makes getObject try a parent bundle and throw
		 * MissingResourceException if none has it. Every stored value is a String, so getString
		 * works on every key.
		 */
		public Object handleGetObject(String key) {
			return m_properties.getProperty(key);
		}


		/**
		 * Fetches the bundle from the wrapper on every call rather than caching it, then
		 * dispatches to the retrieve method. The cast throws ClassCastException if the wrapper
		 * returns a bundle that does not implement IPoRetriever.
		 */
		public static String getLocalizedUnknownParmMessageText() {
			IPoRetriever retriever = (IPoRetriever)m_myResources.getBundle();
			return retriever.retrieveUnknownParmMessageText();
		}


		/**
		 * Final, so a subclass cannot change this text. The literal repeats
		 * UnknownParmMessage_text rather than reading it, so an edit to one must be copied to the
		 * other for getString and this accessor to agree.
		 */
		public final String retrieveUnknownParmMessageText() {
			return "Unknown parameter {0} on line {1}";
		}


		/**
		 * Same lookup and dispatch steps as the text accessor, ending in the help method instead.
		 */
		public static String getLocalizedUnknownParmMessageHelp() {
			IPoRetriever retriever = (IPoRetriever)m_myResources.getBundle();
			return retriever.retrieveUnknownParmMessageHelp();
		}


		/**
		 * Returns finished text with nothing to substitute, unlike the paired text method.
		 */
		public final String retrieveUnknownParmMessageHelp() {
			return "An unknown parameter was encountered while parsing an Application XML file";
		}


		public static String getLocalizedUnknownObjectMessageText() {
			IPoRetriever retriever = (IPoRetriever)m_myResources.getBundle();
			return retriever.retrieveUnknownObjectMessageText();
		}


		public final String retrieveUnknownObjectMessageText() {
			return "Test";
		}


		public static String getLocalizedUnknownObjectMessageHelp() {
			IPoRetriever retriever = (IPoRetriever)m_myResources.getBundle();
			return retriever.retrieveUnknownObjectMessageHelp();
		}


		public final String retrieveUnknownObjectMessageHelp() {
			return "An unknown object was encountered while parsing an Application XML file";
		}


		public static String getLocalizedUnknownElementMessageText() {
			IPoRetriever retriever = (IPoRetriever)m_myResources.getBundle();
			return retriever.retrieveUnknownElementMessageText();
		}


		/**
		 * A pattern, not finished text: fill {0} with the element name and {1} with the line
		 * before showing it.
		 */
		public final String retrieveUnknownElementMessageText() {
			return "Unknown element {0} on line {1}";
		}


		public static String getLocalizedUnknownElementMessageHelp() {
			IPoRetriever retriever = (IPoRetriever)m_myResources.getBundle();
			return retriever.retrieveUnknownElementMessageHelp();
		}


		public final String retrieveUnknownElementMessageHelp() {
			return "An unknown element was encountered while parsing the Application XML";
		}


		public static String getLocalizedInvalidBooleanMessageText() {
			IPoRetriever retriever = (IPoRetriever)m_myResources.getBundle();
			return retriever.retrieveInvalidBooleanMessageText();
		}


		/**
		 * Must match InvalidBooleanMessage_text character for character, or the two paths return
		 * different strings for the same message.
		 */
		public final String retrieveInvalidBooleanMessageText() {
			return "Parameter {0}, invalid boolean value {1} on line {2}";
		}


		public static String getLocalizedInvalidBooleanMessageHelp() {
			IPoRetriever retriever = (IPoRetriever)m_myResources.getBundle();
			return retriever.retrieveInvalidBooleanMessageHelp();
		}


		public final String retrieveInvalidBooleanMessageHelp() {
			return "An invalid boolean value was encountered while parsing the Application XML";
		}


		/**
		 * Which retrieve method runs depends on the bundle object the wrapper returns, not
		 * necessarily on this class's own copy.
		 */
		public static String getLocalizedInvalidIntMessageText() {
			IPoRetriever retriever = (IPoRetriever)m_myResources.getBundle();
			return retriever.retrieveInvalidIntMessageText();
		}


		/**
		 * Expects the parameter name, the text that failed to parse as an int, and the line.
		 */
		public final String retrieveInvalidIntMessageText() {
			return "Parameter {0}, invalid int value {1} on line {2}";
		}


		public static String getLocalizedInvalidIntMessageHelp() {
			IPoRetriever retriever = (IPoRetriever)m_myResources.getBundle();
			return retriever.retrieveInvalidIntMessageHelp();
		}


		public final String retrieveInvalidIntMessageHelp() {
			return "An invalid integer number was encountered while parsing the Application XML";
		}


		public static String getLocalizedInvalidFloatMessageText() {
			IPoRetriever retriever = (IPoRetriever)m_myResources.getBundle();
			return retriever.retrieveInvalidFloatMessageText();
		}


		/**
		 * Same three-argument order as the int and boolean patterns.
		 */
		public final String retrieveInvalidFloatMessageText() {
			return "Parameter {0}, invalid float value {1} on line {2}";
		}


		public static String getLocalizedInvalidFloatMessageHelp() {
			IPoRetriever retriever = (IPoRetriever)m_myResources.getBundle();
			return retriever.retrieveInvalidFloatMessageHelp();
		}


		public final String retrieveInvalidFloatMessageHelp() {
			return "An invalid float value was encountered while parsing the Application XML";
		}


		public static String getLocalizedInvalidEnumMessageText() {
			IPoRetriever retriever = (IPoRetriever)m_myResources.getBundle();
			return retriever.retrieveInvalidEnumMessageText();
		}


		public final String retrieveInvalidEnumMessageText() {
			// {1} is the value that was not among the allowed ones; {0} and {2} are the parameter
			// and the line.
			return "Parameter {0}, invalid enum value {1} on line {2}";
		}


		public static String getLocalizedInvalidEnumMessageHelp() {
			IPoRetriever retriever = (IPoRetriever)m_myResources.getBundle();
			return retriever.retrieveInvalidEnumMessageHelp();
		}


		public final String retrieveInvalidEnumMessageHelp() {
			return "An invalid enum value was encountered while parsing the Application XML";
		}


		public static String getLocalizedInvalidFileDefMessageText() {
			IPoRetriever retriever = (IPoRetriever)m_myResources.getBundle();
			return retriever.retrieveInvalidFileDefMessageText();
		}


		/**
		 * Keeps the table entry's odd order, with line {2} printed before detail {1}.
		 */
		public final String retrieveInvalidFileDefMessageText() {
			return "Parameter {0}, invalid filedef on line {2}, {1}";
		}


		public static String getLocalizedInvalidFileDefMessageHelp() {
			IPoRetriever retriever = (IPoRetriever)m_myResources.getBundle();
			return retriever.retrieveInvalidFileDefMessageHelp();
		}


		public final String retrieveInvalidFileDefMessageHelp() {
			return "An invalid filedef was encountered while parsing the Application XML";
		}


		public static String getLocalizedInvalidMinMessageText() {
			IPoRetriever retriever = (IPoRetriever)m_myResources.getBundle();
			return retriever.retrieveInvalidMinMessageText();
		}


		/**
		 * With count, 0, 1 and 5 this yields the same sentence as the table entry for the minimum
		 * message.
		 */
		public final String retrieveInvalidMinMessageText() {
			return "Parameter {0} value {1} must be a minimum of {2} on line {3}";
		}


		public static String getLocalizedInvalidMinMessageHelp() {
			IPoRetriever retriever = (IPoRetriever)m_myResources.getBundle();
			return retriever.retrieveInvalidMinMessageHelp();
		}


		public final String retrieveInvalidMinMessageHelp() {
			return "A value was encountered that was smaller than the minimum allowable value";
		}


		public static String getLocalizedInvalidMaxMessageText() {
			IPoRetriever retriever = (IPoRetriever)m_myResources.getBundle();
			return retriever.retrieveInvalidMaxMessageText();
		}


		public final String retrieveInvalidMaxMessageText() {
			return "Parameter {0}, value {1} is greater than the maximum of {2} on line {3}";
		}


		public static String getLocalizedInvalidMaxMessageHelp() {
			IPoRetriever retriever = (IPoRetriever)m_myResources.getBundle();
			return retriever.retrieveInvalidMaxMessageHelp();
		}


		public final String retrieveInvalidMaxMessageHelp() {
			return "A value was encountered that was greater than the maximum allowable value";
		}


		public static String getLocalizedInvalidMinMaxMessageText() {
			IPoRetriever retriever = (IPoRetriever)m_myResources.getBundle();
			return retriever.retrieveInvalidMinMaxMessageText();
		}


		public final String retrieveInvalidMinMaxMessageText() {
			// Five arguments are needed; passing four leaves {4} unfilled in the output.
			return "Parameter {0}, value {1} must be in the range {2} to {3} on line {4}";
		}


		public static String getLocalizedInvalidMinMaxMessageHelp() {
			IPoRetriever retriever = (IPoRetriever)m_myResources.getBundle();
			return retriever.retrieveInvalidMinMaxMessageHelp();
		}


		public final String retrieveInvalidMinMaxMessageHelp() {
			return "A value was encountered that was greater or smaller than the maximum/minimum allowable values";
		}


		public static String getLocalizedInvalidParserMessageText() {
			IPoRetriever retriever = (IPoRetriever)m_myResources.getBundle();
			return retriever.retrieveInvalidParserMessageText();
		}


		public final String retrieveInvalidParserMessageText() {
			// Parser, generator and component texts share the type name and line order, so one
			// caller routine can fill any of them.
			return "Invalid parser type {0} on line {1}";
		}


		public static String getLocalizedInvalidParserMessageHelp() {
			IPoRetriever retriever = (IPoRetriever)m_myResources.getBundle();
			return retriever.retrieveInvalidParserMessageHelp();
		}


		public final String retrieveInvalidParserMessageHelp() {
			return "An invalid parser type was encountered while parsing the Application XML";
		}


		public static String getLocalizedInvalidGeneratorMessageText() {
			IPoRetriever retriever = (IPoRetriever)m_myResources.getBundle();
			return retriever.retrieveInvalidGeneratorMessageText();
		}


		public final String retrieveInvalidGeneratorMessageText() {
			return "Invalid generator type {0} on line {1}";
		}


		public static String getLocalizedInvalidGeneratorMessageHelp() {
			IPoRetriever retriever = (IPoRetriever)m_myResources.getBundle();
			return retriever.retrieveInvalidGeneratorMessageHelp();
		}


		public final String retrieveInvalidGeneratorMessageHelp() {
			return "An invalid generator type was encountered while parsing the Application XML";
		}


		/**
		 * Goes through the wrapper like every other accessor, even though the message needs only
		 * one argument.
		 */
		public static String getLocalizedMissingRequiredParmMessageText() {
			IPoRetriever retriever = (IPoRetriever)m_myResources.getBundle();
			return retriever.retrieveMissingRequiredParmMessageText();
		}


		public final String retrieveMissingRequiredParmMessageText() {
			// Only {0} to fill, with the name of the parameter that had no value.
			return "A value is required for the parameter {0}";
		}


		public static String getLocalizedMissingRequiredParmMessageHelp() {
			IPoRetriever retriever = (IPoRetriever)m_myResources.getBundle();
			return retriever.retrieveMissingRequiredParmMessageHelp();
		}


		public final String retrieveMissingRequiredParmMessageHelp() {
			return "A required parameter was not set while parsing the Application XML";
		}


		public static String getLocalizedInvalidComponentMessageText() {
			IPoRetriever retriever = (IPoRetriever)m_myResources.getBundle();
			return retriever.retrieveInvalidComponentMessageText();
		}


		public final String retrieveInvalidComponentMessageText() {
			// Returns the same pattern stored under KEY_FOR_InvalidComponentMessage_text.
			return "Invalid component type {0} on line {1}";
		}


		public static String getLocalizedInvalidComponentMessageHelp() {
			IPoRetriever retriever = (IPoRetriever)m_myResources.getBundle();
			return retriever.retrieveInvalidComponentMessageHelp();
		}


		public final String retrieveInvalidComponentMessageHelp() {
			return "An invalid component type was encountered while parsing the Application XML";
		}


		public static String getLocalizedInvalidREMessageText() {
			IPoRetriever retriever = (IPoRetriever)m_myResources.getBundle();
			return retriever.retrieveInvalidREMessageText();
		}


		public final String retrieveInvalidREMessageText() {
			// Arguments [a-, path give "Invalid regular expression [a- for parameter path":
			// expression first, parameter second.
			return "Invalid regular expression {0} for parameter {1}";
		}


		public static String getLocalizedInvalidREMessageHelp() {
			IPoRetriever retriever = (IPoRetriever)m_myResources.getBundle();
			return retriever.retrieveInvalidREMessageHelp();
		}


		public final String retrieveInvalidREMessageHelp() {
			return "An invalid regular expression was defined";
		}


		public static String getLocalizedValueOutOfRangeMessageText() {
			IPoRetriever retriever = (IPoRetriever)m_myResources.getBundle();
			return retriever.retrieveValueOutOfRangeMessageText();
		}


		public final String retrieveValueOutOfRangeMessageText() {
			// Value 70, property speed and range 0 to 50 give "The value 70 for property speed is
			// not within the value range: 0 - 50".
			return "The value {0} for property {1} is not within the value range: {2} - {3}";
		}


		public static String getLocalizedValueOutOfRangeMessageHelp() {
			IPoRetriever retriever = (IPoRetriever)m_myResources.getBundle();
			return retriever.retrieveValueOutOfRangeMessageHelp();
		}


		public final String retrieveValueOutOfRangeMessageHelp() {
			return "The value is not within the valid min/max range for this property";
		}


		/**
		 * Returns the quoted pattern unformatted; quote handling happens only when the caller
		 * formats it.
		 */
		public static String getLocalizedInvalidResolvedValueMessageText() {
			IPoRetriever retriever = (IPoRetriever)m_myResources.getBundle();
			return retriever.retrieveInvalidResolvedValueMessageText();
		}


		public final String retrieveInvalidResolvedValueMessageText() {
			// Keeps the doubled quotes of the table entry, so both paths need the same formatting
			// step.
			return "The value ''{0}'' for property ''{1}'' resolved to a runtime value of ''{2}'' which was invalid or out of range.  See related exception.";
		}


		public static String getLocalizedInvalidResolvedValueMessageHelp() {
			IPoRetriever retriever = (IPoRetriever)m_myResources.getBundle();
			return retriever.retrieveInvalidResolvedValueMessageHelp();
		}


		/**
		 * Returns finished help text with nothing to substitute, like the other help methods.
		 */
		public final String retrieveInvalidResolvedValueMessageHelp() {
			return "Runtime value for the property could not be resolved.  If the runtime value still contains a ${xxx} reference, then likely the job variable does not exist.";
		}


	}
