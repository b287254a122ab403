/*
 * Describes an error-level message reporting that a property's value fell outside a minimum and
 * maximum. All four parts are kept as final strings and are only displayed, never compared, so no
 * range check happens in this class. formatArg returns the parts by index in ARG_NAMES order, and
 * formatShortMessage joins them into fixed text that is cached after the first call. format
 * substitutes them into localized text from PoMessageResources.
 */
package com.selverix.d2e.parm.messages;

import com.selverix.d2e.parm.i18n.PoMessageResources;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

import java.text.MessageFormat;

public	class ValueOutOfRangeMessage
		extends		BaseMessage
{
	public	static final String		NAME		= "ValueOutOfRange";
	public	static final String		PART_OF		= "Po";
	
	/**
	 * Evaluates to "ValueOutOfRange(Po)".
	 */
	public	static final String		ID			= NAME + "(" + PART_OF + ")";
	/**
	 * This is the only message of the three with ERROR severity, and isEnabledFor follows it by
	 * checking the error level.
	 */
	public	static final Severity	SEVERITY	= Severity.ERROR;
	
	private final String	m_value;
	private final String	m_propertyName;
	private final String	m_minValue;
	private final String	m_maxValue;
	
	/**
	 * If adding an argument make sure you update ARG_NAMES AND
	 * formatArg().
	 */
	private static String[] ARG_NAMES =
		{
			new String( "value" ),
			new String( "propertyName" ),
			new String( "minValue" ),
			new String( "maxValue" )
		};
	
	private String m_shortMessageResult;
	
	public ValueOutOfRangeMessage(
		String	value,
		String	propertyName,
		String	minValue,
		String	maxValue )
	{
		m_shortMessageResult	= null;
		
		m_value					= value;
		m_propertyName			= propertyName;
		m_minValue				= minValue;
		m_maxValue				= maxValue;
	}
	
	public final String getValue()
	{
		return( m_value );
	}
	
	public final String getPropertyName()
	{
		return( m_propertyName );
	}
	
	public final String getMinValue()
	{
		return( m_minValue );
	}
	
	public final String getMaxValue()
	{
		return( m_maxValue );
	}
	
	public final String formatArg( int argNum )
	{
		String	rc		= null;
		// The order is value, propertyName, minValue, maxValue, matching ARG_NAMES; each null
		// field formats as "null".
		switch ( argNum )
		{
			case 0:
			{
				rc = String.valueOf( m_value );
				break;
			}
			case 1:
			{
				rc = String.valueOf( m_propertyName );
				break;
			}
			case 2:
			{
				rc = String.valueOf( m_minValue );
				break;
			}
			case 3:
			{
				rc = String.valueOf( m_maxValue );
				break;
			}
			default:
			{
				// Indices below 0 or above 3 end here.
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
		// Uses isErrorEnabled rather than isWarningEnabled so that the check agrees with SEVERITY.
		return( logger.isErrorEnabled( ID ) );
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
		// Example: value "15", propertyName "Width", minValue "1" and maxValue "10" give
		// "ValueOutOfRange(Po), value=15, propertyName=Width, minValue=1, maxValue=10".
		if ( m_shortMessageResult == null )
		{
			m_shortMessageResult =
				ID
				+ ", "
				+ "value=" + String.valueOf( m_value )
				+ ", "
				+ "propertyName=" + String.valueOf( m_propertyName )
				+ ", "
				+ "minValue=" + String.valueOf( m_minValue )
				+ ", "
				+ "maxValue=" + String.valueOf( m_maxValue );
		}
		return( m_shortMessageResult );
	}
	
	public final String formatLocalizedMessage()
	{
		// Rebuilt on every call and kept in the inherited m_localizedMessage field.
		m_localizedMessage = format( m_value, m_propertyName, m_minValue, m_maxValue );
		return( m_localizedMessage );
	}
	
	/**
	 * Retrieves the localized message text and formats it using
	 * {@link MessageFormat#format(String,Object[])}.
	 */
	public static String format(
		String	value,
		String	propertyName,
		String	minValue,
		String	maxValue
		)
	{
		String	text	= PoMessageResources.getLocalizedValueOutOfRangeMessageText();
		// In the resource text, {0} is the value, {1} the property name, {2} the minimum and {3}
		// the maximum.
		String	message	= MessageFormat.format
							(
								text,
									value,
									propertyName,
									minValue,
									maxValue
								);
		return( message );
	}
	
	public final String getLocalizedHelp()
	{
		return( getHelp() );
	}
	
	public static final String getHelp()
	{
		return( PoMessageResources.getLocalizedValueOutOfRangeMessageHelp() );
	}
}
