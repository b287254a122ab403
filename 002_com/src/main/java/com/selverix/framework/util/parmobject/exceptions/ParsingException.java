/*
 * Defines a parsing exception with no arguments, identified as Parsing(Po) with severity
 * EXCEPTION. Its short message is the fixed id, and its localized text and help are fetched from
 * PoMessageResources whenever they are requested.
 */
package com.selverix.framework.util.parmobject.exceptions;

import com.selverix.framework.util.message.BaseException;
import com.selverix.framework.util.message.Severity;

public class ParsingException extends BaseException {
	 public static final String   NAME = "Parsing";
	 public static final String PART_OF = "Po";
	 public static final String     ID = "Parsing" + "(" + "Po" + ")";
	 public static final Severity SEVERITY = Severity.EXCEPTION;
	 
	 /**
	  * An empty list, so getArgCount is 0 and no argument index is valid.
	  */
	 private static String [] ARG_NAMES = {
	 };

	public ParsingException() {
	}

	public ParsingException(Throwable th) {
		super(th);
	}

	/**
	 * The switch has no cases, so any n, including 0, throws IndexOutOfBoundsException.
	 */
	public final String formatArg(int n) {
	   switch (n) {
	   default: 
	   	 throw new IndexOutOfBoundsException(String.valueOf(n));
	  }
	}

	public final int getArgCount() { return ARG_NAMES.length; }

	public final String getId() { return ID; }

	public final Severity getSeverity() { return SEVERITY; }

	public final String getName() { return NAME; }

	public final String getPartOf() { return PART_OF; }

	/**
	 * Every n throws ArrayIndexOutOfBoundsException because the array is empty.
	 */
	public final String getArgName(int n) { return ARG_NAMES[n]; }

	private String m_shortMessageResult = null;
	public final String formatShortMessage() {
	   if (m_shortMessageResult == null) m_shortMessageResult = ID;
	   return m_shortMessageResult;
	}

	/**
	 * The localized text is fetched again on each call and then stored in the inherited
	 * m_localizedMessage.
	 */
	public final String formatLocalizedMessage() {
	   m_localizedMessage = ParsingException.format();
		return m_localizedMessage;
	}

	public static String format() {
		String result;
		
		result = com.selverix.framework.util.parmobject.i18n.PoMessageResources.getLocalizedParsingMessageText();
		return result;
	}

	public final String getLocalizedHelp() { return ParsingException.getHelp(); }

	public final static String getHelp() {
		String result;
		
		result = com.selverix.framework.util.parmobject.i18n.PoMessageResources.getLocalizedParsingMessageHelp();
		return result;
	}
}
