package com.selverix.d2e.parm;

import com.selverix.d2e.resource.CacheType;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * This is a single entry of the physical file definition list. The file definition list
 * gives the physical file names for the logical file names used in a program. These parm
 * objects represent an entry in the file definition list.  The pieces
 * are as follows:
 * <ul>
 * <li> Directives - File IO handling directives.</li>
 * <li> Location - Phsyical reference of the file.</li>
 * <li> Ioh - I/O handler instance that this entry applies to. This is typically set to
 *      null, but can be set to a specific I/O handler to select only entries
 *      that match that driver. </li>
 * <li> CacheLevel - the level of caching that this file uses. </li>
 * </ul>
 */
public class FileDef extends FileDefParm
{
	private static final DebugContext m_dc =
		Debug.getDC("com.selverix.d2e.parm.filedef.FileDef");

	/** File is on the local file system. */
	public static final int LOCATION_TYPE_LOCALFILE = 0;

	/** URL is for a remote HTTP web server. */
	public static final int LOCATION_TYPE_HTTP = 1;

	/** URL is for a remote FTP server. */
	public static final int LOCATION_TYPE_FTP = 2;

	/** URL is for a remote collection of files as XML. */
	public static final int LOCATION_TYPE_XTP = 3;

	/** Remote DSN reference. */
	public static final int LOCATION_TYPE_DSN = 4;

	/** DDNAME reference. */
	public static final int LOCATION_TYPE_DDNAME = 5;

	/** Private storage for the cache type attribute. */
	private CacheType m_cacheType = null;
	/** Private storage for the location type attribute. */
	private int m_locationType = LOCATION_TYPE_LOCALFILE;
	/** Does the location have {VAR} fields that require substitution? */
	private boolean m_substitutable = false;

	/**
	 * Constructor creates an instance of the FileDef using the parameters in the supplied string.
	 *
	 * @param iDirectives a list of directives for the file cache and file io.
	 * @param iLocation   the physical location of the file
	 * @param iCache      the level of caching that this file uses
	 */
	public FileDef(String iLocation,
			           String iDirectives,
			           String iCache)
		throws ParmException
	{
		this(iLocation, iDirectives, iCache, null);
	}

	/**
	 * Constructor creates an instance of the FileDef using the parameters in the supplied string.
	 *
	 * @param iDirectives a list of directives for the file cache and file io.
	 * @param iLocation   the physical location of the file
	 * @param iCache      the level of caching that this file uses
	 * @param iIoh  the specificIOH factory instance name that this mapping applies
	 *            to. If not set or null, then this mapping applies only to the default delegate.
	 *
	 */
	public FileDef(String iLocation,
			           String iDirectives,
			           String iCache,
			           String iIoh)
		throws ParmException
	{
		// If the location or the directives are null...
		if(iLocation == null || iDirectives ==  null)
		{
			// Cache and handler may be null and fall back to defaults in their setters; location
			// and directives may not.
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_FILEDEF, "missing parameters"));
		}
		// Set the directrives.
		setDirectives(iDirectives);
		// Set the factory instance
		setIoHandlerFactoryInstance(iIoh);		
		// Set the file location
		setLocation(iLocation.trim());
		// Set the cache level.
		setCache(iCache);
	}

	public FileDef(String iLocation)
		throws ParmException
	{
		// Directives and location are split from one string, for example "{noxlate}name".
		setLocationWithPrefix(iLocation);
		// default to job level caching
		setCache("job"); 
		// Empty string means the mapping has no specific handler instance.
		setIoHandlerFactoryInstance("");
	}

	/**
	 * Checks to see if the I/O driver string that that it contains
	 * matching '{' & '}' or '[' & ']' tags.  Does not support nested tags as
	 * it is only meant to check the level 1 tags of the I/O driver directives.
	 *
	 * @param iIO
	 *            the string to check; a leading exclamation point is skipped.
	 *
	 * @return int Index of the point in the string where the I/O directives
	 *         end, or -1 if a closing brace tag was found to be missing.
	 */
	private int checkDirectives(String iIO)
	{
		int l_length, l_i;
		char l_end;
		char l_nextChar;
		int l_close;


		/* store the length of the string */
		l_length = iIO.length();
		/* check tag format */
		l_i = 0;

		if (l_length > 0) {
			// A leading '!' is skipped before looking for tags, so "!{x}name" returns 3.
			if(iIO.charAt(l_i) == '!') {
				/* skip the negation marker */
				l_i++;
			} // endif
			/* walk over the leading braced tags */
			while(l_i < l_length && (iIO.charAt(l_i) == '{' || iIO.charAt(l_i) == '['))
			{
				/* get the correct end tag */
				if(iIO.charAt(l_i) == '{')
				{
					l_end = '}';
				}
				else
				{
					l_end = ']';
				}

				// A directive string ending in '{' or '[' throws StringIndexOutOfBoundsException
				// here.
				l_nextChar = iIO.charAt(l_i + 1);

				if (l_nextChar>='0' && l_nextChar<='9') {
					// A digit right after the opening brace ends the scan at this tag, keeping it
					// in the location.
					return l_i; // old style <n>...
				}

				l_close = iIO.indexOf(l_end, l_i);

				// Only "{d2e" is checked; it stops the scan so the tag stays in the location.
				if (l_close > l_i + 4 && iIO.substring(l_i, l_i + 4).equals("{d2e")){
					/* a D2E tag is not an I/O directive */
					return l_i;
				} // endif

				// For "{a}{b}file" the loop ends at 6, giving directives "{a}{b}" and location
				// "file".
				l_i = l_close;

				/* didn't find the tag closing character */
				if (l_i == -1) {
					return (l_i);
				}

				l_i++;
			}
		}

		// Returns 0 when the string is empty or starts with no tag, so all of it is location.
		return (l_i);

	} // checkDirectives

	public FileDef()
	{
		super();

	}

	/**
	 * Performs checking on the I/O directives that should not be included
	 * on any FileDef objects.
	 *
	 * @param value The ioDirectives that are being associated with this
	 *        object.
	 */
	public void setDirectives(String value) throws ParmException
	{
		// Reject directives with a missing closing tag.
		if(value == null) value = "";
		// Null directives are treated as empty, which always passes the check.
		if (( checkDirectives(value) == -1 ) ) {
		   throw new ParmException(new ParmMessage(ParmMessageID.INVALID_FILEDEF, "Invalid I/O directives"));
		}
		// then follow through on setting the directives
		super.setDirectives(value);
	}

	/**
	 * Sets and interprets the location string.
	 *
	 * @param value the new location string.
	 */
	public void setLocation(String value) throws ParmException
	{
		super.setLocation(value);
		// Placeholder detection uses the raw value, before a DSN prefix is rewritten.
		m_substitutable = hasPlaceholder(value);
		// Determine the location type.
		determineLocationType(super.getLocation());
	};

	/**
	 * A location read from XML is parsed, not set: it is checked for {VAR} fields here too.
	 */
	protected void parseLocation(String value) throws ParmException
	{
		super.parseLocation(value);
		m_substitutable = hasPlaceholder(super.getLocation());
	}

	/**
	 * @param value The cacheType to set.
	 */
	public void setCache(String value) throws ParmException
	{
		if(value == null) value = "";
		super.setCache(value);
		// Reads back through the superclass getter so the stored value is what gets interpreted.
		determineCacheType(super.getCache());
	}

	/**
	 * Additional setter for the 'cacheType'.
	 * @param value The cacheType to set.
	 */
	public void setCacheType(String value) throws Exception
	{
		setCache(value);
	}

	/**
	 * Ability to parse a full and legal filedef value
	 * Example: {noxlate}filename
	 *          In other words the directives are given as part of the location.
	 */
	public void setLocationWithPrefix(String filedefLocation) throws ParmException {
		String iodirectives;
		String location;
		int locationCheck = checkDirectives(filedefLocation);
		if(locationCheck == -1) {
		   throw new ParmException(new ParmMessage(ParmMessageID.INVALID_FILEDEF, "Invalid I/O directives"));
		}

		//  allow filedefs to have no iodir if verbatim CRLF
		if(locationCheck == 0) {
			// Without leading tags the whole string is location and "{nocrlf}" becomes the
			// directives.
			iodirectives = "{nocrlf}";
		}
		else {
			iodirectives = filedefLocation.substring(0,locationCheck);
		}
		location = filedefLocation.substring(locationCheck);
		if (m_dc.isEnabled(10))
		{
			m_dc.log(10,"Filedef value='{0}' has iodir='{1}' and location='{2}'", new Object[] {filedefLocation, iodirectives,location});
			m_dc.log(10,"Filedef value='" + filedefLocation + "' has iodir='" + iodirectives + "' and location='" + location + "'");
		}

		// Directives are set before location, and setDirectives checks again.
		setDirectives(iodirectives);
		setLocation(location);
	}

	/**
	 * Sets the name of a specific I/O handler factory instance that this
	 * mapping applies to.
	 */
	public void setIoHandlerFactoryInstance(String value) throws ParmException
	{
		if(value == null) value = "";
		super.setIoHandlerFactoryInstance(value);
	}

	/**
	 * Getter for the 'locationType'.
	 * @return int
	 */
	public int getLocationType()
	{
		return m_locationType;
	}

	/**
	 * @return the location type as the label that goes before a location in messages, e.g.
	 *         "DSN: "
	 */
	public String getLocationTypeAsString()
	{
		switch (m_locationType)
		{
		case LOCATION_TYPE_HTTP: return "HTTP: ";
		case LOCATION_TYPE_FTP: return "FTP: ";
		case LOCATION_TYPE_XTP: return "XTP: ";
		case LOCATION_TYPE_DSN: return "DSN: ";
		case LOCATION_TYPE_DDNAME: return "DD: ";
		default: return "File: ";
		}
	}

	/**
	 * @return the level of caching that this file uses
	 */
	public CacheType getCacheType()
	{
		return m_cacheType;
	}

	/**
	 * Does the location have {VAR} fields that require substitution?
	 * @return Returns the substitutable.
	 */
	public boolean isSubstitutable() {
		return m_substitutable;
	}

	public String toString(){
		return this.toReportString(0);
	}

	public StringBuffer toReportString(int theIndentLevel,StringBuffer theBuffer){
		fillWithIndentation(theBuffer,theIndentLevel);
		theBuffer.append(m_directives);
		theBuffer.append(" : ");
		theBuffer.append(m_location);
		theBuffer.append(" : ");
		theBuffer.append(m_ioHandlerFactoryInstance);
		theBuffer.append(" : ");
		if (m_cacheType!=null){
			theBuffer.append(m_cacheType.toString());
		} // endif
		return theBuffer;


	}
	// --------------------------------------------------------------------------------

	/**
	 * Check if location contains a {VAR} placeholder that requires substitution
	 * @return true if {VAR} found
	 */
	private boolean hasPlaceholder(String location) {
		int start;
		int end;
		start = location.indexOf('{');
		if (start!=-1){
			end = location.indexOf('}',start);
		}else{
			end = -1;
		}
		// True only when a '{' is followed later by a '}', as in "a{X}b"; "}{" alone gives false.
		return end>0;
	}

	/**
	 * Determines the location type from the String representation
	 * of the location.
	 * @param value The String representation of the location
	 */
	private void determineLocationType(String value) throws ParmException
	{
		int protocolIndex = value.indexOf("://");

		// Only a scheme of at most four characters before "://" is examined, so HTTP, FTP and XTP
		// match and longer names do not.
		if(protocolIndex != -1 && protocolIndex <= 4)
		{
			// A location type already set by an earlier call is kept when no scheme or prefix
			// matches.
			String protocol = value.substring(0, protocolIndex).toUpperCase();

			if(protocol.compareTo("HTTP") == 0) m_locationType = LOCATION_TYPE_HTTP;
			else if(protocol.compareTo("FTP") == 0) m_locationType = LOCATION_TYPE_FTP;
			else if(protocol.compareTo("XTP") == 0) m_locationType = LOCATION_TYPE_XTP;
		}

		// DSN translation is done only when "DSN:" is at the beginning of the
		// location; a "DD:" prefix marks a DDNAME reference.
		if (value.toUpperCase().indexOf("DSN:") == 0)
		{
			m_locationType = LOCATION_TYPE_DSN;
			// "dsn:a.b" becomes "//A.B"; the whole location is uppercased.
			super.setLocation("//" + value.toUpperCase().substring(4));
		}
		else
		if (value.toUpperCase().indexOf("DD:") == 0)
		{
			m_locationType = LOCATION_TYPE_DDNAME;
		}

	}

	/**
	 * Determines the cache type from the String representation
	 * of the cache type.  This method recognizes that the String
	 * can be written uppercase within the xml document, but are not
	 * required to be.
	 * @param value The String representation of the cache type
	 */
	private void determineCacheType(String value) throws ParmException
	{


		if (value == null || value.length()==0)
		{
			// Null or empty cache defaults to job level.
			this.m_cacheType = CacheType.JOB;
		}
		else
		{
			// Matching ignores case and surrounding spaces, so " app " gives APP.
			String cacheString = value.trim().toUpperCase();

			// Determine the type of caching that this file will use
			if(cacheString.compareTo("JOB") == 0) this.m_cacheType = CacheType.JOB;
			else if(cacheString.compareTo("APP") == 0) this.m_cacheType = CacheType.APP;
			else if(cacheString.compareTo("APPPERSISTENT") == 0) this.m_cacheType = CacheType.APPPERSISTENT;
			else if(cacheString.compareTo("SYS") == 0) this.m_cacheType = CacheType.SYS;
			else if(cacheString.compareTo("SYSPERSISTENT") == 0) this.m_cacheType = CacheType.SYSPERSISTENT;
			else
			{
				throw new ParmException(new ParmMessage(ParmMessageID.INVALID_FILEDEF, "Invalid cache type"));
			}
		}

	}
}
