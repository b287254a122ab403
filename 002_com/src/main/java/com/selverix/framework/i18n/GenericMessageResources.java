/*
 * Supplies built-in text and help strings for eight message kinds (Debug, Info, Config, Summary,
 * Warning, Error, Fatal, Generic) in two ways: as a ResourceBundle keyed "<Kind>_text" and
 * "<Kind>_help", and through static getLocalized… getters. Each getter asks the shared wrapper for
 * its current bundle, casts it to IGenericRetriever and calls the matching retrieve… method, which
 * on this class returns a private default constant. The static initializer copies the same
 * constants into a Properties table that getKeys and handleGetObject read, so for this class both
 * lookups give equal strings. Every text default is the bare placeholder {0}.
 */
package com.selverix.framework.i18n;

import com.selverix.framework.util.ResourceBundleWrapper;

import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Both a ResourceBundle and an IGenericRetriever, so an instance of this class can serve keyed
 * lookups and the typed retrieve calls alike.
 */
public class GenericMessageResources extends ResourceBundle implements IGenericRetriever {
	/**
	 * Built once at class load from this class's own name and class loader; which bundle getBundle
	 * later hands out is up to ResourceBundleWrapper. Every getter casts that bundle to
	 * IGenericRetriever, so any bundle it yields must implement the interface or the getter throws
	 * ClassCastException.
	 */
	private static final ResourceBundleWrapper resources = ResourceBundleWrapper.getBundleWrapper("com.selverix.framework.i18n.GenericMessageResources", GenericMessageResources.class.getClassLoader());
	/**
	 * Keyed table behind getKeys and handleGetObject; filled only in the static block below and
	 * not modified afterwards.
	 */
	private static final Properties properties;

	static {
		// The default constants are declared further down but are compile-time constants, so
		// reading them here during class initialization yields their values rather than null.
		Properties prop = new Properties();
		prop.setProperty("DebugMessage_text", GenericMessageResources.defaultDebugMessageText);
		prop.setProperty("DebugMessage_help", GenericMessageResources.defaultDebugMessageHelp);
		prop.setProperty("InfoMessage_text", GenericMessageResources.defaultInfoMessageText);
		prop.setProperty("InfoMessage_help", GenericMessageResources.defaultInfoMessageHelp);
		prop.setProperty("ConfigMessage_text", GenericMessageResources.defaultConfigMessageText);
		prop.setProperty("ConfigMessage_help", GenericMessageResources.defaultConfigMessageHelp);
		prop.setProperty("SummaryMessage_text", GenericMessageResources.defaultSummaryMessageText);
		prop.setProperty("SummaryMessage_help", GenericMessageResources.defaultSummaryMessageHelp);
		prop.setProperty("WarningMessage_text", GenericMessageResources.defaultWarningMessageText);
		prop.setProperty("WarningMessage_help", GenericMessageResources.defaultWarningMessageHelp);
		prop.setProperty("ErrorMessage_text", GenericMessageResources.defaultErrorMessageText);
		prop.setProperty("ErrorMessage_help", GenericMessageResources.defaultErrorMessageHelp);
		prop.setProperty("FatalMessage_text", GenericMessageResources.defaultFatalMessageText);
		prop.setProperty("FatalMessage_help", GenericMessageResources.defaultFatalMessageHelp);
		prop.setProperty("GenericMessage_text", GenericMessageResources.defaultGenericMessageText);
		// The Generic help key takes defaultGenericExceptionHelp, whose wording says exception
		// where the other seven help strings say message.
		prop.setProperty("GenericMessage_help", GenericMessageResources.defaultGenericExceptionHelp);

		// Assigned only after all sixteen entries are set.
		properties = prop;
	}

	public static ResourceBundleWrapper getResources() {
		return resources;
	}

	/**
	 * Returns the sixteen keys put in the static block, in no defined order.
	 */
	public Enumeration getKeys() {
		return properties.propertyNames();
	}

	/**
	 * Returns null for a key not in the table; ResourceBundle.getObject then tries the parent
	 * bundle and throws MissingResourceException if none has it.
	 */
	public Object handleGetObject(String key) {
		return properties.getProperty(key);
	}

	/**
	 * These key names equal the ones stored in the static block, so getString(KEY_FOR_…) on this
	 * bundle returns the same string as the matching retrieve method.
	 */
	public static final String KEY_FOR_DebugMessage_text = "DebugMessage_text";
	public static final String KEY_FOR_DebugMessage_help = "DebugMessage_help";

	/**
	 * Fetches the bundle again on every call rather than caching it, so the result follows
	 * whatever bundle the wrapper currently returns; for an instance of this class it is {0}.
	 */
	public static String getLocalizedDebugMessageText() {
		IGenericRetriever retriever = (IGenericRetriever) resources.getBundle();
		return retriever.retrieveDebugMessageText();
	}
	private static final String defaultDebugMessageText = "{0}";
	/**
	 * Final, like every retrieve method here: a subclass cannot override them, so different text
	 * has to come from another IGenericRetriever implementation returned by the wrapper.
	 */
	public final String retrieveDebugMessageText() {
		return defaultDebugMessageText;
	}
	public static String getLocalizedDebugMessageHelp() {
		IGenericRetriever retriever = (IGenericRetriever) resources.getBundle();
		return retriever.retrieveDebugMessageHelp();
	}
	/**
	 * Debug through Fatal share this help wording, each in its own constant so one kind can change
	 * without touching the others.
	 */
	private static final String defaultDebugMessageHelp = "This is a generic message and no specific help is available";
	public final String retrieveDebugMessageHelp() {
		return defaultDebugMessageHelp;
	}

	/**
	 * Same key scheme as Debug: kind name, underscore, then text or help.
	 */
	public static final String KEY_FOR_InfoMessage_text = "InfoMessage_text";
	public static final String KEY_FOR_InfoMessage_help = "InfoMessage_help";

	/**
	 * The cast fails with ClassCastException if the wrapper's bundle does not implement
	 * IGenericRetriever; with a null bundle, the call throws NullPointerException.
	 */
	public static String getLocalizedInfoMessageText() {
		IGenericRetriever retriever = (IGenericRetriever) resources.getBundle();
		return retriever.retrieveInfoMessageText();
	}
	private static final String defaultInfoMessageText = "{0}";
	public final String retrieveInfoMessageText() {
		return defaultInfoMessageText;
	}
	public static String getLocalizedInfoMessageHelp() {
		IGenericRetriever retriever = (IGenericRetriever) resources.getBundle();
		return retriever.retrieveInfoMessageHelp();
	}
	private static final String defaultInfoMessageHelp = "This is a generic message and no specific help is available";
	public final String retrieveInfoMessageHelp() {
		return defaultInfoMessageHelp;
	}

	public static final String KEY_FOR_ConfigMessage_text = "ConfigMessage_text";
	public static final String KEY_FOR_ConfigMessage_help = "ConfigMessage_help";

	public static String getLocalizedConfigMessageText() {
		IGenericRetriever retriever = (IGenericRetriever) resources.getBundle();
		return retriever.retrieveConfigMessageText();
	}
	/**
	 * Read both by retrieveConfigMessageText and by the ConfigMessage_text entry, so editing it
	 * changes both lookups.
	 */
	private static final String defaultConfigMessageText = "{0}";
	public final String retrieveConfigMessageText() {
		return defaultConfigMessageText;
	}
	public static String getLocalizedConfigMessageHelp() {
		IGenericRetriever retriever = (IGenericRetriever) resources.getBundle();
		return retriever.retrieveConfigMessageHelp();
	}
	private static final String defaultConfigMessageHelp = "This is a generic message and no specific help is available";
	public final String retrieveConfigMessageHelp() {
		return defaultConfigMessageHelp;
	}

	public static final String KEY_FOR_SummaryMessage_text = "SummaryMessage_text";
	public static final String KEY_FOR_SummaryMessage_help = "SummaryMessage_help";

	public static String getLocalizedSummaryMessageText() {
		IGenericRetriever retriever = (IGenericRetriever) resources.getBundle();
		return retriever.retrieveSummaryMessageText();
	}
	private static final String defaultSummaryMessageText = "{0}";
	public final String retrieveSummaryMessageText() {
		return defaultSummaryMessageText;
	}
	public static String getLocalizedSummaryMessageHelp() {
		IGenericRetriever retriever = (IGenericRetriever) resources.getBundle();
		return retriever.retrieveSummaryMessageHelp();
	}
	private static final String defaultSummaryMessageHelp = "This is a generic message and no specific help is available";
	public final String retrieveSummaryMessageHelp() {
		return defaultSummaryMessageHelp;
	}

	public static final String KEY_FOR_WarningMessage_text = "WarningMessage_text";
	public static final String KEY_FOR_WarningMessage_help = "WarningMessage_help";

	public static String getLocalizedWarningMessageText() {
		IGenericRetriever retriever = (IGenericRetriever) resources.getBundle();
		return retriever.retrieveWarningMessageText();
	}
	private static final String defaultWarningMessageText = "{0}";
	public final String retrieveWarningMessageText() {
		return defaultWarningMessageText;
	}
	public static String getLocalizedWarningMessageHelp() {
		IGenericRetriever retriever = (IGenericRetriever) resources.getBundle();
		return retriever.retrieveWarningMessageHelp();
	}
	private static final String defaultWarningMessageHelp = "This is a generic message and no specific help is available";
	public final String retrieveWarningMessageHelp() {
		return defaultWarningMessageHelp;
	}

	public static final String KEY_FOR_ErrorMessage_text = "ErrorMessage_text";
	public static final String KEY_FOR_ErrorMessage_help = "ErrorMessage_help";

	public static String getLocalizedErrorMessageText() {
		IGenericRetriever retriever = (IGenericRetriever) resources.getBundle();
		return retriever.retrieveErrorMessageText();
	}
	private static final String defaultErrorMessageText = "{0}";
	public final String retrieveErrorMessageText() {
		return defaultErrorMessageText;
	}
	public static String getLocalizedErrorMessageHelp() {
		IGenericRetriever retriever = (IGenericRetriever) resources.getBundle();
		return retriever.retrieveErrorMessageHelp();
	}
	private static final String defaultErrorMessageHelp = "This is a generic message and no specific help is available";
	public final String retrieveErrorMessageHelp() {
		return defaultErrorMessageHelp;
	}

	public static final String KEY_FOR_FatalMessage_text = "FatalMessage_text";
	public static final String KEY_FOR_FatalMessage_help = "FatalMessage_help";

	public static String getLocalizedFatalMessageText() {
		IGenericRetriever retriever = (IGenericRetriever) resources.getBundle();
		return retriever.retrieveFatalMessageText();
	}
	private static final String defaultFatalMessageText = "{0}";
	public final String retrieveFatalMessageText() {
		return defaultFatalMessageText;
	}
	public static String getLocalizedFatalMessageHelp() {
		IGenericRetriever retriever = (IGenericRetriever) resources.getBundle();
		return retriever.retrieveFatalMessageHelp();
	}
	private static final String defaultFatalMessageHelp = "This is a generic message and no specific help is available";
	public final String retrieveFatalMessageHelp() {
		return defaultFatalMessageHelp;
	}

	public static final String KEY_FOR_GenericMessage_text = "GenericMessage_text";
	public static final String KEY_FOR_GenericMessage_help = "GenericMessage_help";

	public static String getLocalizedGenericMessageText() {
		IGenericRetriever retriever = (IGenericRetriever) resources.getBundle();
		return retriever.retrieveGenericMessageText();
	}
	private static final String defaultGenericMessageText = "{0}";
	public final String retrieveGenericMessageText() {
		return defaultGenericMessageText;
	}
	public static String getLocalizedGenericMessageHelp() {
		IGenericRetriever retriever = (IGenericRetriever) resources.getBundle();
		return retriever.retrieveGenericMessageHelp();
	}
	/**
	 * Name differs from the defaultXxxMessageHelp pattern of the other kinds; the static block and
	 * retrieveGenericMessageHelp both refer to it by this name.
	 */
	private static final String defaultGenericExceptionHelp = "This is a generic exception and no specific help is available";
	public final String retrieveGenericMessageHelp() {
		return defaultGenericExceptionHelp;
	}

}
