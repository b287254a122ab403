/*
 * Declares a text getter and a help getter for each parm object error message, so that message
 * strings are read through whatever bundle implements it rather than through a concrete class.
 */
package com.selverix.framework.util.parmobject.i18n;

/**
 * Package-private; PoMessageResources implements it, and its static getters cast their loaded
 * bundle to this type.
 */
interface IPoRetriever {
	String retrieveInitMessageText();
	String retrieveInitMessageHelp();
	String retrieveParsingMessageText();
	String retrieveParsingMessageHelp();
	String retrieveRootObjectMessageText();
	String retrieveRootObjectMessageHelp();
	String retrieveUnrecognizedParmMessageText();
	String retrieveUnrecognizedParmMessageHelp();
	String retrieveInvalidValueMessageText();
	String retrieveInvalidValueMessageHelp();
	String retrieveInvalidStructureMessageText();
	String retrieveInvalidStructureMessageHelp();
	String retrieveUnresolvedParmObjectMessageText();
	String retrieveUnresolvedParmObjectMessageHelp();
	String retrieveClassNotFoundMessageText();
	String retrieveClassNotFoundMessageHelp();
	String retrieveSAXParsingErrorMessageText();
	String retrieveSAXParsingErrorMessageHelp();
}
