package com.selverix.d2e.mail.messages.locale;

import com.selverix.d2e.io.IoUtility;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.text.MessageFormat;
import java.util.Hashtable;

/**
 * This class uses a Hashtable object to save the messages loaded from the locale file
 * into an internal variable. The reading method taks a generic ILocaleFileReader argument
 * and a IoUtility object, allowing runtime customization of a specific file reader or I/O
 * handler. An example of file reader is LocaleFileSAXReader, an implementation of ILocaleFileReader
 * using a SAX parser.
 * All messages are actually formated using one of the formatMessage methods.
 *
 */
public class MessageLocalizer {

	private static final DebugContext m_dcFormatMessage =
		Debug.getDC("com.selverix.d2e.mail.messages.locale.MessageLocalizer.formatMessage");

	private static final DebugContext m_dcReadLocaleFile =
		Debug.getDC("com.selverix.d2e.mail.messages.locale.MessageLocalizer.readLocaleFile");

	/**
	 * Lazy singleton without synchronization; concurrent first calls may create two instances.
	 */
	private static MessageLocalizer m_instance = null;	
	
	/**
	 * Keys are Integer message numbers and values are LocalizedMessage entries.
	 */
	private Hashtable m_messageTable;
	
	private MessageLocalizer() {
		m_messageTable = new Hashtable();
	}
	
	/**
	 * Returns the single instance of this class.
	 * @return a singleton instance
	 */
	public static MessageLocalizer getInstance() {
		if (m_instance == null) {
			m_instance = new MessageLocalizer();
		}
		
		return m_instance;
	}
	
	/**
	 * Main use of this method is to initially load the code and the associated message content
	 * from the locale file used.
	 * 
	 * @param localeFileReader an object used for the actual reading from the locale files. The
	 *		  LocaleFileSAXReader implements the ILocaleFileReader interface.
	 * @param ioUtility handler used for I/O operation reading from the locale file.
	 * @throws LocaleFileException
	 */
	public void readLocaleFile(ILocaleFileReader localeFileReader, IoUtility ioUtility) 
		throws LocaleFileException {
		m_dcReadLocaleFile.entry();
		// Messages always go into the singleton, not into this object, if they ever differ.
		localeFileReader.parse(getInstance(), ioUtility);
		m_dcReadLocaleFile.exit();
	}

	/**
	 * This function place a LocalizedMessage object into the internal Hashtable. These objects
	 * will be used by other methods of the class when a message needs to be formatted.
	 *
	 * @param id the message key parsed from the locale file
	 * @param brief the brief version of the message content parsed from the locale file
	 * @param verbose the verbose version of the message content parsed from the locale file
	 */
	public void setMessageId(int id, String brief, String verbose) throws LocaleFileException {
		// A repeated id replaces the earlier entry, so the last definition in the file wins.
		m_messageTable.put(
			new Integer(id),
			new LocalizedMessage(id, brief, verbose)
		);
	}

	/** 
	 * 
	 * Formats the Message object using the brief contents of the locale file.
	 * If a message is not found, the message string returned from message.getMessageString() is being used. 
	 */
	public String formatBriefMessage(Message message) {
		return formatMessage(message, false); 
	}
	
	/** 
	 * 
	 * Formats the Message object using the verbose contents of the locale file.
	 * If a message is not found, the message string returned from message.getMessageString() is being used. 
	 */
	public String formatVerboseMessage(Message message) {
		return formatMessage(message, true);
	}		
	
	/**
	 * Formats a given Message object based on the "brief" or "verbose" flag. The key of the message object
	 * is looked up in the internal Hashtable which stores the message keys and the associated content from
	 * the locale file. If the flag verbose is set, the complete verbose message is used as the
	 * source string to be formatted. Using the verbose flag set to <code>false</code>, formatMessage method
	 * will use the single line message contents only. In either case, the values passed in as parameters of
	 * the Message object will fill out the placeholders in the source message string.
	 *
	 * @param message a Message object to be formatted and returned
	 * @param verbose whether the verbose message content is used
	 * @return a formatted message string
	 *
	 */
	public String formatMessage(Message message, boolean verbose) {
		m_dcFormatMessage.entry();
		// A message whose number was never loaded falls back to its own message string
		// unformatted.
		LocalizedMessage localizedMessage = (LocalizedMessage)
			m_messageTable.get( new Integer(message.getMessageID().getNumber()) );

		if (localizedMessage != null) {
			if (verbose) {
				m_dcFormatMessage.exit();
				// Placeholders such as {0} are filled from the message's object array; a stored
				// null pattern makes format throw.
				return MessageFormat.format(
					localizedMessage.getVerbose(),
					message.getObjectArray()
				);
			} else {
				m_dcFormatMessage.exit();
				return MessageFormat.format(
					localizedMessage.getBrief(),
					message.getObjectArray()
				);
			}
		} else {
			m_dcFormatMessage.exit();
			return message.getMessageString();
		}
	}
}
