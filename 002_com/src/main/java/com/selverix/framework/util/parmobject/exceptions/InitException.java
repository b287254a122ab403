/*
 * Defines an exception with no arguments, identified as Init(Po) with severity EXCEPTION. Its
 * short message is just the id, and its localized message and help text both come straight from
 * PoMessageResources.
 */
package com.selverix.framework.util.parmobject.exceptions;

import com.selverix.framework.util.message.BaseException;
import com.selverix.framework.util.message.Severity;

public class InitException extends BaseException {
	 public static final String   NAME = "Init";
	 public static final String PART_OF = "Po";
	 public static final String     ID = "Init" + "(" + "Po" + ")";
	 public static final Severity SEVERITY = Severity.EXCEPTION;
	 
	 /**
	  * The array is empty, so getArgCount returns 0.
	  */
	 private static String [] ARG_NAMES = {
	 };

	public InitException() {
	}

	public InitException(Throwable th) {
		super(th);
	}

	/**
	 * No index is valid, so every call throws IndexOutOfBoundsException with the index as its
	 * message.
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
	 * With an empty array, any n throws ArrayIndexOutOfBoundsException.
	 */
	public final String getArgName(int n) { return ARG_NAMES[n]; }

	private String m_shortMessageResult = null;
	/**
	 * The text is cached on the first call, and for this class it is always equal to ID.
	 */
	public final String formatShortMessage() {
	   if (m_shortMessageResult == null) m_shortMessageResult = ID;
	   return m_shortMessageResult;
	}

	/**
	 * The resource text is read again on each call and stored in the inherited field, so it is
	 * never cached.
	 */
	public final String formatLocalizedMessage() {
	   m_localizedMessage = InitException.format();
		return m_localizedMessage;
	}

	public static String format() {
		String result;
		
		result = com.selverix.framework.util.parmobject.i18n.PoMessageResources.getLocalizedInitMessageText();
		return result;
	}

	public final String getLocalizedHelp() { return InitException.getHelp(); }

	public final static String getHelp() {
		String result;
		
		result = com.selverix.framework.util.parmobject.i18n.PoMessageResources.getLocalizedInitMessageHelp();
		return result;
	}
}
