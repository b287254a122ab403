package com.selverix.d2e.transform.common.pagefilter;

import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.XftMessages;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.transform.common.xft.parm.NameValueAccessor;
import com.selverix.d2e.transform.common.xft.parm.Orientation;
import com.selverix.d2e.transform.common.xft.parm.ThresholdParm;
import com.selverix.d2e.transform.common.xft.parm.XftEntryAdder;
import com.selverix.d2e.transform.common.xft.parm.XftLocatorParmHandler;
import com.selverix.d2e.transform.common.xft.parm.XftThresholdParmHandler;
import com.selverix.d2e.transform.common.xif.PageOrientation;
import com.selverix.d2e.transform.common.xif.TextElement;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

public class XftLocator
{
	private static final DebugContext findLocatorContext = Debug.getDC( "com.selverix.d2e.transform.common.xft.XftLocator.findLocator" );
	private static final DebugContext loadParmsContext		 = Debug.getDC( "com.selverix.d2e.transform.common.xft.XftLocator.loadParms" );
	private static final DebugContext printDirectionContext = Debug.getDC( "com.selverix.d2e.transform.common.xft.XftLocator.setPatternPrintDirection" );
	private static final DebugContext patternSettingContext = Debug.getDC( "com.selverix.d2e.transform.common.xft.XftLocator.setPatternSetting" );
	private static final DebugContext searchPatternContext = Debug.getDC( "com.selverix.d2e.transform.common.xft.XftLocator.setSearchPattern" );
	private static final DebugContext pointFurtherContext = Debug.getDC( "com.selverix.d2e.transform.common.xft.XftLocator.isPointFurther" );

	/**
	 * The parameter file settings of this locator.
	 */
	private XftEntryAdder parms;
	
	private XftApplication pageSource;
	
	/**
	 * The rectangle that contains the coordinates of the search area.
	 */
	private Rectangle searchArea;
	
	/**
	 * The threshold for the pattern.  This value is used to determine
	 * whether two text fragments are on the same line.
	 */
	private ThresholdParm pattern;

	/**
	 * The search locator.
	 */
	private IXftPattern matcher;
	
	/**
	 * Properties for the matcher pattern.
	 */
	private Properties patternProperties;
	/**
	 * The PrintDirection of the Fragmentsfor which to find 
	 * matches. This value is a {@link PageOrientation} constant object, 
	 * which is used when trying to match text on a page.
	 */
	private PageOrientation direction;


	/**
	 * Construct the searcher using the information from the text field 
	 * parmameters.
	 */
	public XftLocator( XftEntryAdder parms, XftApplication source ) throws XftFieldException
	{
		this.pageSource = source;
		loadParms( parms );
	}


	public String getLocatorName( )
	{
		return ( (XftLocatorParmHandler) parms )
			.getName16( );
	}


	public void loadParms( XftEntryAdder parms ) throws XftFieldException
	{
		loadParmsContext.entry( );

		NameValueAccessor lhs;

		String keyValue;

		Properties patternProperties = new Properties( );

		this.parms = parms;

		// The threshold is looked up by name from the page source, so pageSource must be set
		// before loadParms runs.
		this.pattern = pageSource.getParm(
			( (XftLocatorParmHandler) this.parms ).getLocatorThresholdName( ) );

		searchArea = ( (XftLocatorParmHandler) this.parms ).getSearchArea( ).toRectangle( );

		short sDeg;
		try
		{
			// A print direction that is not a number of degrees falls back to 0 after logging.
			sDeg = Short.parseShort( (
				(XftLocatorParmHandler) this.parms ).getTextPrintDirection(
				).toString( ) );
		}
		catch( NumberFormatException ike )
		{
			if( loadParmsContext.isEnabled( 1 ) )
			{
				loadParmsContext.log(
					1,
					"Failed to get degrees from Direction Enum: "
						+ ( (XftLocatorParmHandler) this.parms )
							.getTextPrintDirection( ) );
			}
			sDeg = 0;
		}
		direction = PageOrientation.fromDegrees( sDeg );

		for( Enumeration keys = ( (XftLocatorParmHandler) this.parms ).getPatternSettingsKeys( );  keys.hasMoreElements( ); )
		{
			keyValue = (String) keys.nextElement( );

			lhs = ( (XftLocatorParmHandler) this.parms ).getPatternSettingsByKey( keyValue );

			patternProperties.setProperty( lhs.getName( ), lhs.getValue( ) );
		}

		this.patternProperties = patternProperties;

		// instantiate matcher from Parmfile
		String classname = ( (XftLocatorParmHandler) this.parms ).getPatternClass( );
		// With an empty class name the literal searcher reads the TYPE and SEARCHSTRING settings.
		if( classname.length( ) == 0 )
		{
			matcher = new XftLiteralSearcher( );
		}
		else
		{
			try
			{
				// Any failure to load, instantiate or cast the class is reported as a missing
				// extension class.
				matcher = (IXftPattern) Class.forName( classname ).newInstance( );
			}
			catch( Exception ex )
			{
				String matcherInterface = "IXftPattern";
				String subject = getClass( ).getName( ) + ":" + getLocatorName( );

				Message msg = new Message(
					XftMessages.XFT_EXTENSION_CLASS_NOT_FOUND,
					classname,
					matcherInterface,
					subject );

				throw new XftFieldException( msg );
			}
		}

		loadParmsContext.exit( );
	}


	/**
	 * Return the parmfile parms object for this field.
	 */
	public XftEntryAdder getParms( )
	{
		return parms;
	}


	/** 
	 * Set the name of the field definition.. 
	 * 
	 * @param name The name of the field definition.
	 */
	public void setLocatorName( String name ) throws ParmException
	{
		( (XftLocatorParmHandler) parms ).setName( name );
	}


	/**
	 * Return the textField's pattern.
	 */
	public ThresholdParm getPattern( )
	{
		return pattern;
	}


	/** 
	 * Set the textField's matching pattern.  The field's pattern holds 
	 * the threshold difference for a new text line.
	 * 
	 * @param newParm Field's pattern.
	 */
	public void setPattern( ThresholdParm newParm ) throws ParmException
	{
		pattern = newParm;
		( (XftLocatorParmHandler) parms ).setLocatorThresholdName(
			( (XftThresholdParmHandler) pattern )
				.getName( ) );
	}


	/**
	 * Return the textField's matching area.
	 */
	public Rectangle getSearchArea( )
	{
		return searchArea;
	}


	/** 
	 * Set the textField's matching area.  The area is a rectangle, that 
	 * contains x,y coordinates and height and width, which represent the area 
	 * on the defined page, where the application system looks for the defined 
	 * pattern.
	 * 
	 * @param r The matching area for the field.
	 */
	public void setSearchArea( Rectangle r ) throws ParmException
	{
		searchArea = r;
		( (XftLocatorParmHandler) parms ).getSearchArea( ).setFromRectangle( r );
	}


	/**
	 * @return The locator class used to match text.
	 */
	public IXftPattern getMatcher( )
	{
		return matcher;
	}


	/**
	 * Specifies a new locator class for matching text.
	 * @param matcher The matcher interface.
	 */
	public void setMatcher( IXftPattern matcher ) throws ParmException
	{
		searchPatternContext.entry( );

		this.matcher = matcher;
		( (XftLocatorParmHandler) parms ).setPatternClass( matcher.getClass( )
			.getName( ) );

		searchPatternContext.exit( );
	}


	/**
	 * Return pattern-properties of the locator.
	 */ 
	public Properties getPatternProperties( )
	{
		return patternProperties;
	}


	/**
	 * Sets a pattern property and stores it in the pattern settings.
	 * @param name The name of the property.
	 * @param value The value of the property.
	 */
	public void setPatternSetting( String name, String value ) throws ParmException
	{
		patternSettingContext.entry( );

		patternProperties.setProperty( name, value );

		// The key must already exist in the pattern settings; the properties map is updated first
		// either way.
		NameValueAccessor lhs = (NameValueAccessor) ( (XftLocatorParmHandler) parms ).getPatternSettingsByKey( name );

		lhs.setValue( value );

		patternSettingContext.exit( );
	}


	/**
	 * Search the page for the locator's pattern.  If the pattern is found, 
	 * extract the value and store in result.
	 * @param pageLocator The page section in which to search for the Locator.
	 * @param lineNumber The position on the page from which the search starts.
	 * @return The result of the find operation.  May be null.
	 */
	public XftLocatorResult findLocator(
		PageLocator pageLocator,
		Point lineNumber )
		throws PageLocatorException
	{
		findLocatorContext.entry( );

		Object result = null;
		XftLocatorResult retVal = null;
		String lineText = null;
		Vector fragmentElementVector = null;
		int increment = 0;
		ThresholdProcessor thresholdProcessor = new ThresholdProcessor( pattern );

		// see if we search the whole page. If so, just ignore the search area
		if( !isWholePage( ) )
		{
			// Nothing is searched when the start point already lies past the lower right corner of
			// the search area; that case returns null rather than an empty result.
			if ( ! ( isPointFurther( 
				( (XftThresholdParmHandler) pattern ).getBaseLineThreshold( ), 
				new Point( searchArea.x + searchArea.width,
						   searchArea.y + searchArea.height 
				), lineNumber ) 
				) )
			{
				final int threshold = ( (XftThresholdParmHandler) pattern ).getBaseLineThreshold( );

				int rotation = direction.getDegrees( );

				// Gets the text elements of the page for the rotation
				TextElement textElements[] =
					pageLocator.getPage( ).getTextElementsSortedByDirection(
						rotation,
						( (XftLocatorParmHandler) parms ).getIncludeFormText( ) );

				PointOrderComparator comp = new PointOrderComparator(
					direction,
					threshold,
					false );

				//figure out from which point to start with
				int fragmentStart = Arrays.binarySearch(
					textElements,
					isPointFurther( ( (XftThresholdParmHandler) pattern ).getBaseLineThreshold( ), searchArea.getLocation( ), lineNumber ) ? lineNumber : searchArea.getLocation( ),
					comp );
				
				//make sure we have a correct index
				if( fragmentStart < 0 )
				{
					// A negative result encodes -(insertion point) - 1; converting back gives the
					// first element not before the start point, stepped back by one when it would
					// fall past the end of the array.
					fragmentStart = Math.abs( fragmentStart + 1 );
						if( fragmentStart >= textElements.length )
						{
							fragmentStart--;
						}		
				}

				if( findLocatorContext.isEnabled( 9 ) )
				{
					findLocatorContext.log(
						9,
						"Locator " + getLocatorName( ) + " search area=" + searchArea );
					findLocatorContext.log(
						9,
						"Skipping to Fragment " + fragmentStart + " of " + textElements.length );
				}

				// Math.max guards an empty element array, where the step back above leaves
				// fragmentStart at -1.
				for( int i = Math.max( 0, fragmentStart ); i < textElements.length; i++ )
				{
					//exit if we have left the rotation
					if( direction.getDegrees( ) != textElements[i].getPrintDirection( ).getDegrees( ) )
					{
						break;
					}

					int xValue = textElements[i].getX( );
					int yValue = textElements[i].getY( );

					if( findLocatorContext.isEnabled( 9 ) )
					{
						findLocatorContext.log(
							9,
							"element=" + textElements[i].getText( )
								+ " at (" + xValue + "," + yValue + ")"
								+ ", rotation=" + textElements[i].getPrintDirection( )
									.getDegrees( ) );
					}

					if( searchArea.contains( xValue, yValue ) )
					{
						thresholdProcessor.addTextElement( textElements[i] );

						if( findLocatorContext.isEnabled( 9 ) )
						{
							findLocatorContext.log( 9, "element was included" );
						}
					}

					// gone too far, stop.
					else if(
						( direction == PageOrientation.LEFT_TO_RIGHT && yValue > ( searchArea.y + searchArea.height + ( (XftThresholdParmHandler) pattern ).getBaseLineThreshold( ) ) )
							|| ( direction == PageOrientation.BOTTOM_TO_TOP && xValue > ( searchArea.x + searchArea.width + ( (XftThresholdParmHandler) pattern ).getBaseLineThreshold( ) ) )
							|| ( direction == PageOrientation.RIGHT_TO_LEFT && yValue < ( searchArea.y - searchArea.height - ( (XftThresholdParmHandler) pattern ).getBaseLineThreshold( ) ) )
							|| ( direction == PageOrientation.TOP_TO_BOTTOM && xValue < ( searchArea.x - searchArea.width - ( (XftThresholdParmHandler) pattern ).getBaseLineThreshold( ) ) ) )
					{
						break;
					}
				}

				// Retrieve the lines found by ThresholdProcessor, if any.
				lineText = thresholdProcessor.getResultString( );
				if( lineText == null )
				{
					findLocatorContext.exit( (XftLocatorResult) null );
					return null;
				}
			}
			else
			{
				findLocatorContext.exit( (XftLocatorResult) null );
				return null;
			}
		}
		else
		{
			//search the whole page for matching fragments
			if( findLocatorContext.isEnabled( 9 ) )
			{
				findLocatorContext.log(
					9,
					"Searching whole page for Locator " + getLocatorName( ) );
			}

			thresholdProcessor =
				pageLocator.getFragments(
					direction,
					pageSource.getWholePageThreshold( ),
					pageSource.isFlagSet( ) );
		}

		// lineText is still null only on the whole page path; the search area path either set it
		// or returned.
		if( lineText == null )
		{
			// exclude fragments from the whole page search that
			// were on the page before the previous found position
			lineText = thresholdProcessor.getResultString( );

			if( findLocatorContext.isEnabled( 9 ) )
			{
				findLocatorContext.log(
					9,
					"excluding fragments on page before (" + lineNumber.x + "," + lineNumber.y + ")" );
			}

			TextElementInfo[] fragments = thresholdProcessor.getFragments( );
			
			int offset = 0;

			if( fragments != null )
			{				
				offset = Arrays.binarySearch( fragments, lineNumber, new CompareFragments( ) );

				if( offset < 0 )
				{
					// Converts a negative binarySearch result back to the insertion point, e.g. -4
					// becomes 3.
					offset = Math.abs( offset ) - 1;
				}
			}

			// get the starting point of the fragment that matches.
			if( findLocatorContext.isEnabled( 9 ) )
			{
				findLocatorContext.log(
					9,
					"excluding first " + offset + " fragments" );
			}

			if( offset > 0 )
			{
				if( fragments != null )
				{
					if( offset < fragments.length )
					{
						// Each fragment's line number is its character offset in lineText, so
						// cropping here shifts every later match index by increment.
						increment = fragments[offset].getLineNumber( );
						// crop the beginning of the the found string
						lineText = lineText.substring( increment );
					}
					else 
					{
						// Every fragment lies before the start point, so there is nothing left to
						// match.
						findLocatorContext.exit( (XftLocatorResult) null );
						return null;
					}
				}	
			}			
		}

		if( findLocatorContext.isEnabled( 9 ) )
		{
			findLocatorContext.log(
				9,
				">>>>> Records >>>>>> " + lineText + " >>>>>>>>>>>>>" );
		}

		// pass the pattern properties to the matcher interface
		matcher.setProperties( patternProperties );

		int matchindex = 0;

		fragmentElementVector = new Vector( 20 , 5 );

		do
		{
			// findMatch returns the next match position at or after the given index, or -1;
			// advancing by one after each hit keeps the loop from finding the same position
			// forever.
			matchindex = matcher.findMatch( lineText, matchindex );

			if( matchindex != -1 )
			{
				// increment restores the offset into the uncropped text so the lookup hits the
				// right fragment.
				fragmentElementVector.addElement( thresholdProcessor.getFragmentElementAt( matchindex + increment ) );
				matchindex++;
			}
		} while( matchindex != -1 );

		if( findLocatorContext.isEnabled( 9 ) )
		{
			findLocatorContext.log(
				9,
				"Number of matching fragments=" + fragmentElementVector.size( ) );
		}

		//If matching fragment(s) were found, create the XftLocatorResult object.
		if( fragmentElementVector.size( ) > 0 )
		{
			TextElementInfo[] fragmentArray = new TextElementInfo[fragmentElementVector.size( )];
			fragmentElementVector.toArray( fragmentArray );
			retVal = new XftLocatorResult( this, fragmentArray, lineNumber );

			if( findLocatorContext.isEnabled( 9 ) )
			{
				findLocatorContext.log(
					9,
					"first fragment text=" + fragmentArray[0] );
				findLocatorContext.log(
					9,
					"fragment coords=(" + fragmentArray[0].getAscent( ) + ","
						+ ( fragmentArray[0].getDescent( ) ) + ")" );
			}
		}
		else
		{
			if( findLocatorContext.isEnabled( 9 ) )
			{
				findLocatorContext.log(
					9,
					"No matches found for Locator " + ( (XftLocatorParmHandler) parms ).getName16( ) );
			}

			// A result with null fragments means the area was searched but nothing matched, unlike
			// a null return.
			retVal = new XftLocatorResult( this, null, lineNumber );
		}

		findLocatorContext.exit( );
		return retVal;
	}


	/**
	 * @return True if this locator considers fragments only within the 
	 *         form text area. 
	 */
	public boolean isFragmentsIncluded( )
	{
		return ( (XftLocatorParmHandler) parms ).getIncludeFormText( );
	}


	/**
	 * Controls whether this locator requires the provided text fragments to be 
	 * contained in the Formtext area.
	 * 
	 * @param fragmentsIncluded The fragmentsIncluded to set.
	 */
	public void setFragmentsIncluded( boolean fragmentsIncluded ) throws ParmException
	{
		( (XftLocatorParmHandler) parms ).setIncludeFormText( fragmentsIncluded );
	}
	/**
	 * @return Returns true if the whole page is searched for this locator.
	 */
	public boolean isWholePage( )
	{
		return ( (XftLocatorParmHandler) parms ).getSearchWholePage( );
	}


	/**
	 * @param q This locator searches the whole page.
	 */
	public void setWholePage( boolean q ) throws ParmException
	{
		( (XftLocatorParmHandler) parms ).setSearchWholePage( q );
	}


	/**
	 * Return the orientation of the Fragmentsfor which to find 
	 * matches. This value is a {@link PageOrientation} constant object, 
	 * which is used when trying to match text on a page.
	 */
	public PageOrientation getDirection( )
	{
		return direction;
	}


	/**
	 * Sets the orientation of the Fragments for which to find 
	 * matches.
	 * @param newDirection The desired orientation of the Fragments.
	 */
	public void setDirection( PageOrientation newDirection ) throws ParmException
	{
		printDirectionContext.entry( );

		Orientation setDirection = null;
		this.direction = newDirection;

		// Only 0, 90, 180 and 270 are mapped; any other angle stores a null print direction.
		switch( newDirection.getDegrees( ) )
		{
			case 0:
				setDirection = Orientation.ZERO;
			break;
			case 90:
				setDirection = Orientation.NINETY;
			break;
			case 180:
				setDirection = Orientation.ONE_EIGHTY;
			break;
			case 270:
				setDirection = Orientation.TWO_SEVENTY;
			break;
		}

		( (XftLocatorParmHandler) parms ).setTextPrintDirection( setDirection );

		printDirectionContext.exit( );
	}

	/**
	 * @return Returns the source of thie field.
	 */
	public XftApplication getPageSource( )
	{
		return pageSource;
	}


	/**
	 * @param pageSource The XftApplication that will supply page threshold and 
	 *                   searches on the whole page.
	 */
	public void setPageSource( XftApplication pageSource )
	{
		this.pageSource = pageSource;
	}


	/**
	 * Checks whether current lies further on the page than point.
	 * @param baseline specifies the tolerance on the baseline.
	 * @param current the current point to check if it is further than point
	 * @param point the point to check for.
	 * @return true if current is further in document page than point
	 */
	private boolean isPointFurther( int baseline, Point point, Point current )
	{
		pointFurtherContext.entry( );

		boolean isPointFurther = false;

		// Current is further when it lies more than baseline below point, or on about the same
		// line within baseline and to its right.
		if ( current.y > point.y + baseline )
		{
			isPointFurther = true;
		}
		else 
			if ( current.y > point.y - baseline && current.x > point.x )
			{
				isPointFurther = true;
			}			

		pointFurtherContext.exit( isPointFurther );

		return isPointFurther;
	}


	/**
	 * Compares fragments with a point.  Used to cut a fragment array to a 
	 * start point for WholePage searches.
	 */
	class CompareFragments implements Comparator
	{
		public int compare( Object left, Object right )
		{
			int retVal;
			int x, y;

			TextElementInfo f = (TextElementInfo) left;
			Point p = (Point) right;

			x = f.getX( );
			y = f.getY( );

			// Fragments within the baseline threshold of the point's y count as the same line and
			// are ordered by x.
			if( y < p.y - ( (XftThresholdParmHandler) pattern ).getBaseLineThreshold( ) )
			{
				retVal = -1;
			}
			else 
				if( y < p.y + ( (XftThresholdParmHandler) pattern ).getBaseLineThreshold( ) )
				{
					retVal = x - p.x;
				}
				else 
				{
					retVal = 1;
				}

			return retVal;
		}


		public boolean equals( Object o )
		{
			// Never equal to another comparator, even itself.
			return false;
		}
	}

}
