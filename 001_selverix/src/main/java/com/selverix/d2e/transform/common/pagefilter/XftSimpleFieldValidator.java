/*
 * Checks one extracted text value against a configured datatype and, on success, keeps the parsed
 * object in the protected value field. setProperties reads the settings (datatype, numeric bounds,
 * date and time styles, locale parts, allowed strings, trim counts) and then checks that the
 * required combinations are present, throwing XftFieldException otherwise. validateTextField then
 * trims the text and parses it according to the datatype code that setProperties stored.
 * setProperties has to run first, because the datatype code, locale parts and format styles that
 * validateTextField reads are only filled there.
 */
package com.selverix.d2e.transform.common.pagefilter;

import com.selverix.d2e.log.AbstractSelverixLogger;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.XftMessages;
import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

public class XftSimpleFieldValidator implements XftFieldValidator
{
	private static final DebugContext setPropertiesContext = Debug.getDC( "com.selverix.d2e.transform.common.xft.XftSimpleFieldValidator.setProperties" );
	private static final DebugContext validateTextFieldContext = Debug.getDC( "com.selverix.d2e.transform.common.xft.XftSimpleFieldValidator.validateTextField" );
	private static final DebugContext parseDateFormatContext = Debug.getDC( "com.selverix.d2e.transform.common.xft.XftSimpleFieldValidator.parseDateFormat" );
	private static final DebugContext validateLocaleContext = Debug.getDC( "com.selverix.d2e.transform.common.xft.XftSimpleFieldValidator.validateLocale" );
	
	/**
	 * These two names are placed in every setting-error message raised by setProperties and
	 * validateLocale; parseDateFormat builds its message from the runtime class name instead.
	 */
	protected String validatorName = "XftSimpleFieldValidator";
	protected String textFieldName = "XftTextField";
	/**
	 * Holds an Integer, Double, Boolean, Date or String, depending on the datatype.
	 * validateTextField replaces it only when parsing succeeds, except for STRING, where the
	 * trimmed text is always stored.
	 */
	protected Object value;

	private AbstractSelverixLogger logger;
	/**
	 * The codes are 0 INTEGER, 1 BOOLEAN, 2 STRING, 3 DATE and 4 FLOATING; -1 means no DATATYPE
	 * was read, and setProperties rejects that after its loop.
	 */
	private short dataType = -1;
	/**
	 * These flags record whether a bound was given at all, so a configured bound of 0 is not
	 * confused with an absent one.
	 */
	private boolean hasMaxValue = false;
	private boolean hasMinValue = false;
	private double maxValue;
	private double minValue;
	private String country = null;
	private String language = null;
	/**
	 * -2 means the setting was never given, -1 means NONE, and any other value is a
	 * java.text.DateFormat style returned by parseDateFormat.
	 */
	private int dateFormat = -2;
	private int timeFormat = -2;
	/**
	 * Stays null when there is no DISCREET setting; in that case no STRING value validates.
	 */
	private String discreetValues[] = null;
	/**
	 * -1 means unset; validateTextField only trims when at least one count is positive.
	 */
	private int ignoreStartChars = -1;
	private int ignoreEndChars = -1;

	/**
	 * Initialize the Validator with the given parameter Settings.
	 * @param parameterSettings
	 * <br>
	 * The following Settings are understood.
	 * <table>
	 * <th><b>Parameter</b></th><th><b>Description</b></th>
	 * <tr><td>DATATYPE</td><td>valid types are<br>INTEGER BOOLEAN STRING DATE FLOATING</td></tr>
	 * <tr><td>DATEFORMAT</td><td>valid values are<br>DEFAULT FULL LONG MEDIUM SHORT NONE</td></tr>
	 * <tr><td>DISCREET</td><td>enumeration of allowed (case sensitive) values, separated by ,</td></tr>
	 * <tr><td>LANGUAGE COUNTRY</td><td>Java Locale string - <b>mandatory</b> for Dates and Numbers</td></tr>
	 * <tr><td>IGNORESTARTCHARS</td><td>number of characters removed from start of string before validation</td></tr>
	 * <tr><td>IGNOREENDCHARS</td><td>number of characters removed from end of string before validation</td></tr>
	 * </table>
	 */
	public void setProperties( AbstractSelverixLogger logger, Properties parameterSettings ) throws XftFieldException
	{
		// Values in 'properties'
		String value;

		// property names coming in from the properties
		String key;
		
		setPropertiesContext.entry( );

		/* *********************************************************************
		 * Store the logger and then initialize the simple field validator from 
		 * the properties that have been acquired.
		 * *********************************************************************
		 */
		this.logger = logger;

		// Properties enumerates its keys in no defined order, so when several settings are
		// invalid, which one is reported first can vary. Key names are compared ignoring case, and
		// so are DATATYPE values.
		Enumeration enumerator = parameterSettings.keys( );

		while( enumerator.hasMoreElements( ) )
		{
			key = (String)enumerator.nextElement( );
			value = (String)parameterSettings.get( key );

			if( key.equalsIgnoreCase( "DATATYPE" ) )
			{
				if( value.equalsIgnoreCase( "INTEGER" ) )
				{
					dataType = 0;
				}
				else 
					if( value.equalsIgnoreCase( "BOOLEAN" ) )
					{
						dataType = 1;
					}
					else 
						if( value.equalsIgnoreCase( "STRING" ) )
						{
							dataType = 2;
						}
						else 
							if( value.equalsIgnoreCase( "DATE" ) )
							{
								dataType = 3;
							}
							else 
								if( value.equalsIgnoreCase( "FLOATING" ) )
								{
									dataType = 4;
								}
								else
								{
									XftFieldException xfe = new XftFieldException(
										new Message(
											XftMessages.XFT_EXTENSION_SETTING_INVALID,
											validatorName,
											textFieldName,
											"",
											"DATATYPE" ) );

									setPropertiesContext.exception( xfe );

									throw xfe;
								}
			}
			else 
				if( key.equalsIgnoreCase( "DATEFORMAT" ) )
				{
					// DATEFORMAT and TIMEFORMAT values must be exact uppercase names, because
					// parseDateFormat compares them with equals; "short" is rejected.
					dateFormat = parseDateFormat( key, value );
				}
				else 
					if( key.equalsIgnoreCase( "DISCREET" ) )
					{
						Vector valueList = new Vector( 20, 5 );

						String keywordString = new String( value );

						while( keywordString.length( ) > 0 )
						{
							String newKeyword;
							int chunkLength;

							// The value is split on commas with no trimming. "RED,GREEN,BLUE"
							// gives three entries, "A,,B" keeps an empty middle entry, and " B"
							// keeps its space. A trailing comma adds no empty entry, because the
							// loop stops once the remainder is empty, and an empty value gives a
							// zero-length array.
							chunkLength = keywordString.indexOf( "," );

							if( chunkLength == -1 )
							{
								chunkLength = keywordString.length( );
							}

							newKeyword = keywordString.substring( 0, chunkLength );

							valueList.addElement( newKeyword );

							if( chunkLength < keywordString.length( ) )
							{
								keywordString = keywordString.substring( chunkLength + 1, keywordString.length( ) );
							}
							else
							{
								keywordString = "";
							}
						}

						discreetValues = new String[valueList.size( )];
						valueList.toArray( discreetValues );
					}
					else 
						if( key.equalsIgnoreCase( "LANGUAGE" ) )
						{
							this.language = value;
						}
						else 
							if( key.equalsIgnoreCase( "COUNTRY" ) )
							{
								this.country = value;
							}
							else 
								if( key.equalsIgnoreCase( "IGNORESTARTCHARS" ) )
								{
									try
									{
										// Zero or negative counts are accepted here, but
										// validateTextField treats them as removing nothing.
										ignoreStartChars = Integer.parseInt( value );
									}
									catch( NumberFormatException nfe )
									{
										XftFieldException xfe = new XftFieldException(
											new Message(
												XftMessages.XFT_EXTENSION_SETTING_INVALID,
												validatorName,
												textFieldName,
												"",
												key ) );

										setPropertiesContext.exception( xfe );

										throw xfe;
									}
								}
								else 
									if( key.equalsIgnoreCase( "IGNOREENDCHARS" ) )
									{
										try
										{
											ignoreEndChars = Integer.parseInt( value );
										}
										catch( NumberFormatException nfe )
										{
											XftFieldException xfe = new XftFieldException(
												new Message(
													XftMessages.XFT_EXTENSION_SETTING_INVALID,
													validatorName,
													textFieldName,
													"",
													key ) );
											
											setPropertiesContext.exception( xfe );

											throw xfe;
										}
									}
									else 
										if( key.equalsIgnoreCase( "MAXVALUE" ) )
										{
											try
											{
												this.maxValue = Double.parseDouble( value );
											}
											catch( NumberFormatException nfe )
											{
												XftFieldException xfe = new XftFieldException(
													new Message(
														XftMessages.XFT_EXTENSION_SETTING_INVALID,
														validatorName,
														textFieldName,
														"",
														key ) );

												setPropertiesContext.exception( xfe );

												throw xfe;
											}

											// The flag is set only after the parse succeeds; a bad
											// number throws first and leaves the bound unset.
											this.hasMaxValue = true;
										}
										else 
											if( key.equalsIgnoreCase( "MINVALUE" ) )
											{
												try
												{
													minValue = Double.parseDouble( value );
												}
												catch( NumberFormatException nfe )
												{
													XftFieldException xfe = new XftFieldException(
														new Message(
															XftMessages.XFT_EXTENSION_SETTING_INVALID,
															validatorName,
															textFieldName,
															"",
															key ) );

													setPropertiesContext.exception( xfe );
													
													throw xfe;
												}

												hasMinValue = true;
											}
											else	
												if( key.equalsIgnoreCase( "TIMEFORMAT" ) )
												{
													timeFormat = parseDateFormat( key, value );
												}
												else // unknown settings are logged
												{
													// Unknown settings do not stop initialization; they
													// are only reported through the logger.
													logger.logMessage( new Message( XftMessages.XFT_EXTN_SETTING_UNKNOWN, key, validatorName ) );
												}
		}

		/* **************************************************************************
		 * A 'datatype' must be specified.
		 *
		 * For numeric and date types it is imperative that a 'language' and a 
		 * 'country' string must be specified.
		 *
		 * For date types both of the following attributes must be set:
		 *		dateFormat
		 *		timeFormat
		 * If for a 'DATE' type both are set to NONE, then this is also regarded 
		 * as a bad value error.
		 * **************************************************************************
		 */
		if( dataType == -1 )
		{
			XftFieldException xfe = new XftFieldException(
				new Message(
					XftMessages.XFT_EXTENSION_SETTING_INVALID,
					validatorName,
					textFieldName,
					"",
					"DATATYPE" ) );
			
			setPropertiesContext.exception( xfe );
			
			throw xfe;
		}

		// A DATE field needs both styles given explicitly. NONE is allowed for one of them but not
		// for both, because then no formatter could be built in validateTextField.
		if( dataType == 3 ) 
		{
			if( dateFormat == -2 ) 
			{
				XftFieldException xfe = new XftFieldException(
					new Message(
						XftMessages.XFT_EXTENSION_SETTING_INVALID,
						validatorName,
						textFieldName,
						"",
						"DATEFORMAT" ) );
				
				setPropertiesContext.exception( xfe );
				
				throw xfe;
			}

			if( timeFormat == -2 ) 
			{
				XftFieldException xfe = new XftFieldException(
					new Message(
						XftMessages.XFT_EXTENSION_SETTING_INVALID,
						validatorName,
						textFieldName,
						"",
						"TIMEFORMAT" ) );
				
				setPropertiesContext.exception( xfe );

				throw xfe;
			}

			if( dateFormat == -1 && timeFormat == -1 ) 
			{
				XftFieldException xfe = new XftFieldException(
					new Message(
						XftMessages.XFT_EXTENSION_SETTING_INVALID,
						validatorName,
						textFieldName,
						"",
						"DATEFORMAT, TIMEFORMAT" ) );
				
				setPropertiesContext.exception( xfe );

				throw xfe;
			}
		}

		// INTEGER, DATE and FLOATING build a Locale from language and country in
		// validateTextField, so both must be non-empty. BOOLEAN and STRING need neither.
		if( dataType == 0 || dataType == 3 || dataType == 4 )
		{
			if( this.country == null || this.country.length( )== 0 ) 
			{
				XftFieldException msg = new XftFieldException(
					new Message(
						XftMessages.XFT_EXTENSION_SETTING_INVALID,
						validatorName,
						textFieldName,
						"",
						"COUNTRY" ) );

				setPropertiesContext.exception( msg );

				throw msg;
			}

			if( this.language == null || this.language.length( )== 0 ) 
			{
				XftFieldException msg = new XftFieldException(
					new Message(
					XftMessages.XFT_EXTENSION_SETTING_INVALID,
					validatorName,
					textFieldName,
					"",
					"LANGUAGE" ) );

				setPropertiesContext.exception( msg );

				throw msg;
			}
		}
		
		setPropertiesContext.exit( );
	}


	/**
	 * validates the given text.  If the field validates then the parsed value is also stored.
	 */
	public boolean validateTextField(
		XftTextField theField,
		String textColumnValue )
	{
		// Any branch that does not set this reports the text as invalid, including a dataType of
		// -1, which matches no case below.
		boolean returnCondition = false;

		validateTextFieldContext.entry( );

		/* **********************************************************************
		 * First remove chars from the beginning and end of the string as 
		 * specified in the field properties.
		 * **********************************************************************
		 */
		if( ignoreStartChars > 0 || ignoreEndChars	> 0 )
		{ 
			// a count that is not set is -1 and removes nothing
			int startChars = Math.max( ignoreStartChars, 0 );
			int endChars = Math.max( ignoreEndChars, 0 );

			// Example: with 2 start and 1 end chars, "AB123X" becomes "123". "AB" becomes empty,
			// because 3 exceeds its length.
			if( ( startChars + endChars ) > textColumnValue.length( ) )
			{
				textColumnValue = "";
			}
			else
			{
				textColumnValue = textColumnValue.substring(
					startChars,
					textColumnValue.length( ) - endChars );
			}
		}

		switch( dataType )
		{
			case 0:
			{
				NumberFormat numberFormat;

				numberFormat = NumberFormat.getInstance( new Locale( language, country ) );

				try
				{
					double doubleValue;
					// A ParsePosition is used so that trailing text fails. For "12abc", parsing
					// stops at index 2 while the length is 5, so a ParseException is thrown and
					// caught below.
					ParsePosition parsePosition = new ParsePosition( 0 );
					Number parsedNumber = numberFormat.parse( textColumnValue, parsePosition );
					if( parsedNumber == null || parsePosition.getIndex( ) != textColumnValue.length( ) )
					{
						throw new ParseException( textColumnValue, parsePosition.getIndex( ) );
					}
					doubleValue = parsedNumber.doubleValue( );
					
					// Only whole numbers pass. With an English US locale, "12.5" parses to 12.5,
					// whose floor is 12, so it is invalid, while "1,234" gives 1234.
					if( doubleValue == Math.floor( doubleValue ) )
					{
						if( ( hasMinValue && doubleValue < minValue ) || ( this.hasMaxValue && doubleValue > maxValue ) )
						{
							returnCondition = false;
						}				
						else
						{
							// The bounds check above runs on the double before it is converted to
							// an Integer.
							value = new Integer( (int)Math.floor( doubleValue ) );
							returnCondition = true;
						}
					}
					else
					{
						returnCondition = false;
					}
				}
				catch( ParseException e ) 
				{
					returnCondition = false;
				}
			}
			break;

			case 4:
			{
				NumberFormat numberFormat;

				numberFormat = NumberFormat.getInstance( new Locale( language, country ) );

				try
				{
					double doubleValue;
					// Unlike the integer branch, this parse only needs a number at the start of
					// the text; anything after it is not examined. For example, "3.5kg" in an
					// English US locale yields 3.5. Text with no leading number throws
					// ParseException.
					doubleValue = numberFormat.parse( textColumnValue).doubleValue( );

					// Both bounds are inclusive: with MINVALUE 0 and MAXVALUE 10, both 0 and 10
					// validate.
					if( ( hasMinValue && doubleValue < minValue ) || ( this.hasMaxValue && doubleValue > maxValue ) )
					{
						returnCondition = false;
					}				
					else
					{
						value = new Double( doubleValue );
						returnCondition = true;
					}
				}
				catch( ParseException e ) 
				{
					returnCondition = false;
				}
			}
			break;

			case 2:
			{
				// only values from the DISCREET list validate
				if( discreetValues != null ) 
				{
					for( int i = 0; i < discreetValues.length; i ++ )
					{
						// The match is exact and case-sensitive against the split DISCREET
						// entries.
						if( discreetValues[i].equals( textColumnValue ) )
						{
							returnCondition = true;
							break;
						}
					}
				}
				
				// The text is stored even when it is not in the list, so value changes on a failed
				// STRING check as well.
				value = textColumnValue;
			}
			break;
			
			case 1:
			{
				boolean booleanValue;

				try 
				{
					// A NumberFormatException from the parser counts as invalid text, and value is
					// left unchanged.
					booleanValue = BooleanParser.parseBoolean( textColumnValue );
					value = new Boolean( booleanValue );
					returnCondition = true;
				}
				catch( NumberFormatException nfe ) 
				{
					returnCondition = false;
				}
			}
			break;

			case 3:
			{
				java.text.DateFormat dateFormatter;

				Locale locale = new Locale( language, country );
				// The formatter follows which styles are not NONE. For example, DATEFORMAT SHORT
				// with TIMEFORMAT NONE uses getDateInstance(SHORT). The time-only branch is
				// reached when dateFormat is -1; setProperties has already rejected the case where
				// both are -1.
				if( dateFormat > -1 && timeFormat > -1 )
				{
					dateFormatter = java.text.DateFormat.getDateTimeInstance(
						dateFormat,
						timeFormat, 
						locale );
				}
				else
					if( dateFormat > -1 )
					{
						dateFormatter = java.text.DateFormat.getDateInstance(
							dateFormat,
							locale );
					}
					else
					{
						dateFormatter = java.text.DateFormat.getTimeInstance( 
							timeFormat, 
							locale );
					}

				try 
				{
					// DateFormat.parse reads from the start of the text and throws ParseException
					// when no date can be read, which is reported as invalid.
					this.value = dateFormatter.parse( textColumnValue );
					returnCondition = true;
				}
				catch( ParseException e ) 
				{
					returnCondition = false;
				}
			}
			break;
		}
		
		validateTextFieldContext.exit( returnCondition );

		return returnCondition;
	}


	/**
	 * Parses a date or time format setting.
	 */
	private int parseDateFormat( String key, String value ) throws XftFieldException
	{
		// Maps the exact uppercase names to DateFormat styles and NONE to -1; any other value,
		// including a lowercase name, throws with the setting's key in the message.
		int returnFormat = -1;

		parseDateFormatContext.entry( );

		if( value.equals( "DEFAULT" ) )
		{ 
			returnFormat = java.text.DateFormat.DEFAULT;
		}
		else
			if( value.equals( "FULL" ) )
			{ 
				returnFormat = java.text.DateFormat.FULL;
			}
			else
				if( value.equals( "LONG" ) )
				{ 
					returnFormat = java.text.DateFormat.LONG;
				}
				else
					if( value.equals( "MEDIUM" ) )
					{ 
						returnFormat = java.text.DateFormat.MEDIUM;
					}
					else
						if( value.equals( "SHORT" ) )
						{ 
							returnFormat = java.text.DateFormat.SHORT;
						}
						else 
							if( value.equals( "NONE" ) )
							{
								returnFormat = -1;
							}
							else
							{ 
								XftFieldException xftfe =
									new XftFieldException( new Message(
										XftMessages.XFT_EXTENSION_SETTING_INVALID,
										getClass( ).getName( ),
										"XftTextField",
										"",
										key ) );
								
								parseDateFormatContext.exception( xftfe );
								
								throw xftfe;
							}

		parseDateFormatContext.exit( returnFormat );

		return returnFormat;
	}


	/**
	 * Check whether the configured java locale is supported for date formatting 
	 * in the current java environment.
	 */
	private void validateLocale( ) throws XftFieldException
	{
		validateLocaleContext.entry( );

		boolean foundLocale = false;

		// Each available locale is compared with the configured country and language, ignoring
		// case. A single match is enough; otherwise an exception naming both settings is thrown.
		Locale delivered[] = java.text.DateFormat.getAvailableLocales( );

		for( int i = 0; i < delivered.length; i++ )
		{
			if( delivered[i].getCountry( ).equalsIgnoreCase( country ) && delivered[i].getLanguage( ).equalsIgnoreCase( language ) )
			{
				foundLocale = true;
			}
		}

		if( !foundLocale )
		{
			throw new XftFieldException( new Message(
				XftMessages.XFT_EXTENSION_SETTING_INVALID,
				this.validatorName,
				textFieldName,
				"",
				"COUNTRY, LANGUAGE" ) );
		}

		validateLocaleContext.exit( );
	}
}
