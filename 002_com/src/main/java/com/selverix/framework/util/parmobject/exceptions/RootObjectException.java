/*
 * Defines an exception, identified as RootObject(Po), that carries a class name and a root node
 * name. The short message appends both values to the id. The localized message takes a pattern
 * from PoMessageResources and fills {0} with the class name and {1} with the root node through
 * MessageFormat.
 */
package com.selverix.framework.util.parmobject.exceptions;

import com.selverix.framework.util.message.BaseException;
import com.selverix.framework.util.message.Severity;

public class RootObjectException extends BaseException {
	 public static final String   NAME = "RootObject";
	 public static final String PART_OF = "Po";
	 public static final String     ID = "RootObject" + "(" + "Po" + ")";
	 public static final Severity SEVERITY = Severity.EXCEPTION;
	 private final String m_className;
	 private final String m_rootNode;
	 
	 /**
	  * The order here must match the indices in formatArg: 0 is className and 1 is rootNode.
	  */
	 private static String [] ARG_NAMES = {
	 		"className", 
	 		"rootNode", 
	 };

	public RootObjectException(String className, String rootNode) {
		 		m_className = className;
		 		m_rootNode = rootNode;
	 	}

	public RootObjectException(String className, String rootNode, Throwable th) {
		super(th);
		 		m_className = className;
		 		m_rootNode = rootNode;
	 	}

	public final String getClassName() { return m_className; }

	public final String getRootNode() { return m_rootNode; }

	/**
	 * String.valueOf turns a null field into the text "null" instead of throwing. Any index other
	 * than 0 or 1 throws.
	 */
	public final String formatArg(int n) {
	   switch (n) {
	   case 0: 
	   	 return String.valueOf(m_className);
	   case 1: 
	   	 return String.valueOf(m_rootNode);
	   default: 
	   	 throw new IndexOutOfBoundsException(String.valueOf(n));
	  }
	}

	public final int getArgCount() { return ARG_NAMES.length; }

	public final String getId() { return ID; }

	public final Severity getSeverity() { return SEVERITY; }

	public final String getName() { return NAME; }

	public final String getPartOf() { return PART_OF; }

	public final String getArgName(int n) { return ARG_NAMES[n]; }

	private String m_shortMessageResult = null;
	/**
	 * Built once and then cached, which is valid because both fields are final. For example,
	 * className a.B and rootNode parms give "RootObject(Po), className=a.B, rootNode=parms".
	 */
	public final String formatShortMessage() {
	   if (m_shortMessageResult == null) m_shortMessageResult = ID+", className="+String.valueOf(m_className)+", rootNode="+String.valueOf(m_rootNode);
	   return m_shortMessageResult;
	}

	public final String formatLocalizedMessage() {
	   m_localizedMessage = RootObjectException.format(m_className, m_rootNode);
		return m_localizedMessage;
	}

	/**
	 * Positions 0 and 1 of the array become {0} and {1} in the pattern. MessageFormat treats
	 * single quotes in the pattern as quoting, so a literal apostrophe must be written twice. A
	 * null argument is shown as "null".
	 */
	public static String format(String className, String rootNode) {
		String result;
		Object[] objects = new Object[2];
		objects[0] = className;
		objects[1] = rootNode;
		result = com.selverix.framework.util.parmobject.i18n.PoMessageResources.getLocalizedRootObjectMessageText();
		result = java.text.MessageFormat.format(result, objects);
		return result;
	}

	public final String getLocalizedHelp() { return RootObjectException.getHelp(); }

	public final static String getHelp() {
		String result;
		
		result = com.selverix.framework.util.parmobject.i18n.PoMessageResources.getLocalizedRootObjectMessageHelp();
		return result;
	}
}
