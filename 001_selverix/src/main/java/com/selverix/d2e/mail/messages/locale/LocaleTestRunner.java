/*
 * Loads the locale file named by the one argument into the MessageLocalizer singleton, then prints
 * the verbose and brief forms of one sample message.
 */
package com.selverix.d2e.mail.messages.locale;

import com.selverix.d2e.io.IoUtility;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.ParserMessages;

public class LocaleTestRunner {

	public static void runLocaleTest(String[] args) {

		// Exactly one argument, the locale file path, is required; any other count ends the
		// process with status -1.
		if (args.length != 1) {
			System.out.println("invalid cmd line");
			System.exit(-1);
		}
		
		System.out.println("readLocaleFile()...");
		
		try {
			MessageLocalizer.getInstance().readLocaleFile
				(new LocaleFileSAXReader(args[0]),
					new IoUtility());
		}
		catch (LocaleFileException e) {
			// A failed load is only printed, so the sample message is still formatted afterwards.
			e.printStackTrace();
		}
		System.out.println();

		Message message = new Message(ParserMessages.SOURCE_FILE_NOT_FOUND, "test");
		System.out.println("formatVerboseMessage()...");
		System.out.println(MessageLocalizer.getInstance().formatVerboseMessage(message));
		System.out.println();
		System.out.println("formatBriefMessage()...");
		System.out.println(MessageLocalizer.getInstance().formatBriefMessage(message));
		System.out.println();
	}
}
