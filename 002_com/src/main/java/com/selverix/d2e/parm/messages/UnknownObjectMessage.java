/*
 * Describes a warning-level message about an object name that was not recognized, with the line
 * where it appeared. The two constructor values are kept as final fields and reach output three
 * ways: formatArg returns them by index in ARG_NAMES order, formatShortMessage joins them into
 * fixed non-localized text, and format fills them into localized text from PoMessageResources.
 * Every output depends only on those final fields, so the methods can be called any number of
 * times, in any order.
 */
package com.selverix.d2e.parm.messages;

import com.selverix.d2e.parm.i18n.PoMessageResources;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

import java.text.MessageFormat;

public	class UnknownObjectMessage
		extends		BaseMessage
{
	public	static final String		NAME		= "UnknownObject";
	public	static final String		PART_OF		= "Po";
	
	/**
	 * Evaluates to "UnknownObject(Po)"; it begins the short message and is the key for the logger
	 * check.
	 */
	public	static final String		ID			= NAME + "(" + PART_OF + ")";
	public	static final Severity	SEVERITY	= Severity.WARNING;
	
	private final String	m_objectName;
	private final String	m_lineNumber;
	
	/**
	 * If adding an argument make sure you update ARG_NAMES AND
	 * formatArg().
	 */
	private static String[] ARG_NAMES =
		{
			new String( "objectName" ),
			new String( "lineNumber" )
		};
	
	private String m_shortMessageResult;
	
	public UnknownObjectMessage(
		String	objectName,
		String	lineNumber )
	{
		m_shortMessageResult	= null;
		
		m_objectName			= objectName;
		m_lineNumber			= lineNumber;
	}
	
	public final String getObjectName()
	{
		return( m_objectName );
	}
	
	public final String getLineNumber()
	{
		return( m_lineNumber );
	}
	
	public final String formatArg( int argNum )
	{
		String	rc		= null;
		// A null field comes back as the text "null" through String.valueOf, never as a null
		// reference.
		switch ( argNum )
		{
			case 0:
			{
				rc = String.valueOf( m_objectName );
				break;
			}
			case 1:
			{
				rc = String.valueOf( m_lineNumber );
				break;
			}
			default:
			{
				// Any index outside 0 to getArgCount()-1 ends here.
				throw new IndexOutOfBoundsException( String.valueOf( argNum ) );
			}
		}
		return( rc );
	}
	
	public final int getArgCount()
	{
		return( ARG_NAMES.length );
	}
	
	public final String getId()
	{
		return( ID );
	}
	
	public final Severity getSeverity()
	{
		return( SEVERITY );
	}
	
	public final boolean isEnabledFor( ISelverixLogger	logger )
	{
		return( logger.isWarningEnabled( ID ) );
	}
	
	public final String getName()
	{
		return( NAME );
	}
	
	public final String getPartOf()
	{
		return( PART_OF );
	}
	
	public final String getArgName( int i )
	{
		// This method has no bounds check of its own, so an index beyond ARG_NAMES raises
		// ArrayIndexOutOfBoundsException.
		return( ARG_NAMES[i] );
	}
	
	public final String formatShortMessage()
	{
		// Built on the first call and then reused, which works because both fields are final. For
		// example, objectName "foo" and lineNumber "12" give "UnknownObject(Po), objectName=foo,
		// lineNumber=12".
		if ( m_shortMessageResult == null )
		{
			m_shortMessageResult =
				ID
				+ ", "
				+ "objectName=" + String.valueOf( m_objectName )
				+ ", "
				+ "lineNumber=" + String.valueOf( m_lineNumber );
		}
		return( m_shortMessageResult );
	}
	
	public final String formatLocalizedMessage()
	{
		// Rebuilt on every call, unlike the short message, and stored in the inherited
		// m_localizedMessage field.
		m_localizedMessage = format( m_objectName, m_lineNumber );
		return( m_localizedMessage );
	}
	
	/**
	 * Retrieves the localized message text and formats it using
	 * {@link MessageFormat#format(String,Object[])}.
	 */
	public static String format(
		String	objectName,
		String	lineNumber
		)
	{
		String	text	= PoMessageResources.getLocalizedUnknownObjectMessageText();
		// The resource text's {0} receives objectName and {1} receives lineNumber.
		String	message	= MessageFormat.format
							(
								text,
									objectName,
									lineNumber
								);
		return( message );
	}
	
	public final String getLocalizedHelp()
	{
		return( getHelp() );
	}
	
	public static final String getHelp()
	{
		return( PoMessageResources.getLocalizedUnknownObjectMessageHelp() );
	}
}
