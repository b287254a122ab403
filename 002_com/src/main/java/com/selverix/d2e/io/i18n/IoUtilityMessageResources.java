/*
 * Serves eight fixed message strings (a text and a help string for each of four file I/O events)
 * as a ResourceBundle. The strings are loaded once into a static Properties, which backs the keyed
 * ResourceBundle lookups. The static getLocalized methods take a second route: they ask the shared
 * ResourceBundleWrapper for its bundle, cast it to IIoUtilityRetriever and call the matching
 * retrieve method, which returns the constant directly. Each retrieve method returns the same
 * constant that is stored under its key, so both routes give identical text.
 */
package com.selverix.d2e.io.i18n;

import com.selverix.framework.util.ResourceBundleWrapper;

import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;

public class IoUtilityMessageResources
    extends ResourceBundle
     implements IIoUtilityRetriever
{
	/** The immutable, ResourceBundleWrapper for the component. */
	private static final ResourceBundleWrapper m_myResources
		= ResourceBundleWrapper.getBundleWrapper (IoUtilityMessageResources.class.getName (),
												  IoUtilityMessageResources.class.getClassLoader ());

	/** The immutable Properties object that is effectively a flat,
		 searchable index of all the resources for the component. */
	private static final Properties m_properties;

	/**
	 * Public keys pair with the private default strings below, one _text and one _help per
	 * message; the keys are also the names getKeys reports.
	 */
	public static final String KEY_FOR_FilePathCreatedMessage_text = "FilePathCreatedMessage_text"; //NOI18N
	public static final String KEY_FOR_FilePathCreatedMessage_help = "FilePathCreatedMessage_help"; //NOI18N
	/**
	 * {0} is the FileDef and {1} is the created path, so callers must supply two arguments.
	 */
	private static final String FilePathCreatedMessage_text = "File path created for FileDef {0}:\n\t{1}"; //NOI18N
	private static final String FilePathCreatedMessage_help = "Indicates one or more parent directories have been created on the filesystem as required by the filedef."; //NOI18N
	public static final String KEY_FOR_ErrorCreatingFilePathMessage_text = "ErrorCreatingFilePathMessage_text"; //NOI18N
	public static final String KEY_FOR_ErrorCreatingFilePathMessage_help = "ErrorCreatingFilePathMessage_help"; //NOI18N
	/**
	 * Takes three arguments; {2} carries the cause of the failure.
	 */
	private static final String ErrorCreatingFilePathMessage_text = "File path could not be created for FileDef {0}:\n\t{1}\n\t Cause: {2}"; //NOI18N
	private static final String ErrorCreatingFilePathMessage_help = "Indicates one or more parent directories have been created on the filesystem as required by the filedef."; //NOI18N
	public static final String KEY_FOR_InputFileOpenedMessage_text = "InputFileOpenedMessage_text"; //NOI18N
	public static final String KEY_FOR_InputFileOpenedMessage_help = "InputFileOpenedMessage_help"; //NOI18N
	/**
	 * The text is only the first argument, so the caller supplies the whole message.
	 */
	private static final String InputFileOpenedMessage_text = "{0}"; //NOI18N
	private static final String InputFileOpenedMessage_help = "Provides detailed info about a file being opened for input."; //NOI18N
	public static final String KEY_FOR_OutputFileOpenedMessage_text = "OutputFileOpenedMessage_text"; //NOI18N
	public static final String KEY_FOR_OutputFileOpenedMessage_help = "OutputFileOpenedMessage_help"; //NOI18N
	private static final String OutputFileOpenedMessage_text = "{0}"; //NOI18N
	private static final String OutputFileOpenedMessage_help = "Provides detailed info about a file being opened for output."; //NOI18N

	/**
	 * Runs once, when the class is initialized, after the m_myResources initializer above it. The
	 * final m_properties is assigned only after all eight entries are put.
	 */
	static
	{
		Properties prop = new Properties ();
		prop.setProperty (KEY_FOR_FilePathCreatedMessage_text, FilePathCreatedMessage_text);
		prop.setProperty (KEY_FOR_FilePathCreatedMessage_help, FilePathCreatedMessage_help);
		prop.setProperty (KEY_FOR_ErrorCreatingFilePathMessage_text, ErrorCreatingFilePathMessage_text);
		prop.setProperty (KEY_FOR_ErrorCreatingFilePathMessage_help, ErrorCreatingFilePathMessage_help);
		prop.setProperty (KEY_FOR_InputFileOpenedMessage_text, InputFileOpenedMessage_text);
		prop.setProperty (KEY_FOR_InputFileOpenedMessage_help, InputFileOpenedMessage_help);
		prop.setProperty (KEY_FOR_OutputFileOpenedMessage_text, OutputFileOpenedMessage_text);
		prop.setProperty (KEY_FOR_OutputFileOpenedMessage_help, OutputFileOpenedMessage_help);

		m_properties = prop;
	}

	/**
	 * Returns the one wrapper shared by every caller of this class.
	 */
	public static ResourceBundleWrapper getResources ()
	{
		return m_myResources;
	}

	/**
	 * Yields exactly the eight keys set in the static block, in no fixed order, because Properties
	 * is a Hashtable.
	 */
	public Enumeration getKeys ()
	{
		return m_properties.propertyNames ();
	}

	/**
	 * Returns null for an unknown key, which ResourceBundle.getObject treats as missing before it
	 * tries a parent bundle. Example: "InputFileOpenedMessage_text" gives "{0}".
	 */
	public Object handleGetObject (String key)
	{
		return m_properties.getProperty (key);
	}

	/*
		The following methods are only convenience methods.
		They save the overhead (compared to the Properties object) of
		looking up keys in a map and the assumed (usual localization)
		usage of the keys passed to getObject as a parameter.
	*/
	public static String getLocalizedFilePathCreatedMessageText ()
	{
		// The bundle the wrapper returns must implement IIoUtilityRetriever, or this cast throws
		// ClassCastException; the later getLocalized methods depend on the same cast.
		return ((IIoUtilityRetriever) m_myResources.getBundle ()).retrieveFilePathCreatedMessageText ();
	}
	/**
	 * Being final, this cannot be overridden by a subclass, and it skips the Properties lookup.
	 */
	public final String retrieveFilePathCreatedMessageText ()
	{
		return FilePathCreatedMessage_text;
	}

	public static String getLocalizedFilePathCreatedMessageHelp ()
	{
		return ((IIoUtilityRetriever) m_myResources.getBundle ()).retrieveFilePathCreatedMessageHelp ();
	}
	public final String retrieveFilePathCreatedMessageHelp ()
	{
		return FilePathCreatedMessage_help;
	}

	public static String getLocalizedErrorCreatingFilePathMessageText ()
	{
		// Same route as above, ending in the three-argument error text.
		return ((IIoUtilityRetriever) m_myResources.getBundle ()).retrieveErrorCreatingFilePathMessageText ();
	}
	public final String retrieveErrorCreatingFilePathMessageText ()
	{
		return ErrorCreatingFilePathMessage_text;
	}

	public static String getLocalizedErrorCreatingFilePathMessageHelp ()
	{
		return ((IIoUtilityRetriever) m_myResources.getBundle ()).retrieveErrorCreatingFilePathMessageHelp ();
	}
	public final String retrieveErrorCreatingFilePathMessageHelp ()
	{
		return ErrorCreatingFilePathMessage_help;
	}

	public static String getLocalizedInputFileOpenedMessageText ()
	{
		// Returns the bare "{0}" text through the bundle cast.
		return ((IIoUtilityRetriever) m_myResources.getBundle ()).retrieveInputFileOpenedMessageText ();
	}
	public final String retrieveInputFileOpenedMessageText ()
	{
		return InputFileOpenedMessage_text;
	}

	public static String getLocalizedInputFileOpenedMessageHelp ()
	{
		return ((IIoUtilityRetriever) m_myResources.getBundle ()).retrieveInputFileOpenedMessageHelp ();
	}
	public final String retrieveInputFileOpenedMessageHelp ()
	{
		return InputFileOpenedMessage_help;
	}

	public static String getLocalizedOutputFileOpenedMessageText ()
	{
		// Returns the same "{0}" text as the input variant; the two differ only in their help
		// strings.
		return ((IIoUtilityRetriever) m_myResources.getBundle ()).retrieveOutputFileOpenedMessageText ();
	}
	public final String retrieveOutputFileOpenedMessageText ()
	{
		return OutputFileOpenedMessage_text;
	}

	public static String getLocalizedOutputFileOpenedMessageHelp ()
	{
		return ((IIoUtilityRetriever) m_myResources.getBundle ()).retrieveOutputFileOpenedMessageHelp ();
	}
	/**
	 * The last of the eight retrieve methods, each returning its constant unchanged.
	 */
	public final String retrieveOutputFileOpenedMessageHelp ()
	{
		return OutputFileOpenedMessage_help;
	}

}
