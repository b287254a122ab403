/*
 * Declares one getter for each message text and help string, so callers can read each string
 * straight from a loaded bundle without a key lookup.
 */
package com.selverix.d2e.io.i18n;

interface IIoUtilityRetriever
{
	String retrieveFilePathCreatedMessageText ();

	String retrieveFilePathCreatedMessageHelp ();

	String retrieveErrorCreatingFilePathMessageText ();

	String retrieveErrorCreatingFilePathMessageHelp ();

	String retrieveInputFileOpenedMessageText ();

	String retrieveInputFileOpenedMessageHelp ();

	String retrieveOutputFileOpenedMessageText ();

	String retrieveOutputFileOpenedMessageHelp ();

}
