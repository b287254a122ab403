/*
 * Declares a text and a help lookup for each of eight message kinds, the contract
 * GenericMessageResources's static getters cast the wrapper's current bundle to.
 */
package com.selverix.framework.i18n;

/**
 * Package-private, so only classes in this package can implement it.
 */
interface IGenericRetriever {
	
	String retrieveDebugMessageText();
	String retrieveDebugMessageHelp();
	
	String retrieveInfoMessageText();
	String retrieveInfoMessageHelp();
	
	String retrieveConfigMessageText();
	String retrieveConfigMessageHelp();
	
	String retrieveSummaryMessageText();
	String retrieveSummaryMessageHelp();
	
	String retrieveWarningMessageText();
	String retrieveWarningMessageHelp();
	
	String retrieveErrorMessageText();
	String retrieveErrorMessageHelp();
	
	String retrieveFatalMessageText();
	String retrieveFatalMessageHelp();
	
	String retrieveGenericMessageText();
	String retrieveGenericMessageHelp();
	
}
