/*
 * Describes a warning-level message about a parameter name that was not recognized, with the line
 * where it appeared. The constructor values are kept as final fields and are exposed by index
 * through formatArg, in ARG_NAMES order. They are also joined into fixed non-localized text by
 * formatShortMessage and substituted into localized text from PoMessageResources by format.
 * Because nothing is ever reassigned after construction, these methods give the same result
 * whatever order they are called in.
 */
package com.selverix.d2e.parm.messages;

import com.selverix.d2e.parm.i18n.PoMessageResources;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

import java.text.MessageFormat;

public	class UnknownParmMessage
		extends		BaseMessage
{
	public	static final String		NAME		= "UnknownParm";
	public	static final String		PART_OF		= "Po";
	
	/**
	 * Evaluates to "UnknownParm(Po)"; it is both the short-message prefix and the key passed to
	 * isWarningEnabled.
	 */
	public	static final String		ID			= NAME + "(" + PART_OF + ")";
	public	static final Severity	SEVERITY	= Severity.WARNING;
	
	private final String	m_parameterName;
	private final String	m_lineNumber;
	
	/**
	 * If adding an argument make sure you update ARG_NAMES AND
	 * formatArg().
	 */
	private static String[] ARG_NAMES =
		{
			new String( "parameterName" ),
			new String( "lineNumber" )
		};
	
	private String m_shortMessageResult;
	
	public UnknownParmMessage(
		String	parameterName,
		String	lineNumber )
	{
		m_shortMessageResult	= null;
		
		m_parameterName			= parameterName;
		m_lineNumber			= lineNumber;
	}
	
	public final String getParameterName()
	{
		return( m_parameterName );
	}
	
	public final String getLineNumber()
	{
		return( m_lineNumber );
	}
	
	public final String formatArg( int argNum )
	{
		String	rc		= null;
		// Index 0 is parameterName and index 1 is lineNumber, the same positions as ARG_NAMES; a
		// null field formats as "null".
		switch ( argNum )
		{
			case 0:
			{
				rc = String.valueOf( m_parameterName );
				break;
			}
			case 1:
			{
				rc = String.valueOf( m_lineNumber );
				break;
			}
			default:
			{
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
		// Checks the warning level, which matches SEVERITY, for this ID only.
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
		return( ARG_NAMES[i] );
	}
	
	public final String formatShortMessage()
	{
		// The text is cached after the first call. For example, parameterName "depth" and
		// lineNumber "7" give "UnknownParm(Po), parameterName=depth, lineNumber=7".
		if ( m_shortMessageResult == null )
		{
			m_shortMessageResult =
				ID
				+ ", "
				+ "parameterName=" + String.valueOf( m_parameterName )
				+ ", "
				+ "lineNumber=" + String.valueOf( m_lineNumber );
		}
		return( m_shortMessageResult );
	}
	
	public final String formatLocalizedMessage()
	{
		// Recomputed each time from the resource text, so it follows whatever PoMessageResources
		// returns at that moment.
		m_localizedMessage = format( m_parameterName, m_lineNumber );
		return( m_localizedMessage );
	}
	
	/**
	 * Retrieves the localized message text and formats it using
	 * {@link MessageFormat#format(String,Object[])}.
	 */
	public static String format(
		String	parameterName,
		String	lineNumber
		)
	{
		String	text	= PoMessageResources.getLocalizedUnknownParmMessageText();
		// The placeholders {0} and {1} take parameterName and lineNumber, in that order.
		String	message	= MessageFormat.format
							(
								text,
									parameterName,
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
		return( PoMessageResources.getLocalizedUnknownParmMessageHelp() );
	}
}
