package com.selverix.d2e.transform.common.pagefilter;

import java.util.Properties;

/**
 * Specifies the interface for an XFT locator that is configured from properties.
 */
public interface IXftPattern  {

	/** property for locator type. */
	public static final String TYPE = "TYPE";

	/** property for the search string. */
	public static final String SEARCH_STRING = "SEARCHSTRING";

	/** value for literal locator type. */
	public static final String LITERAL = "LITERAL";

	/**
	 * Returns the position of the next match in text at or after startIndex, or -1.
	 */
	public int findMatch (String text, int startIndex);

    /**
     * This method transfers the properties to this XftLocator object.
     *  
     * @param properties
     *            the properties expressed as a java properties object.
     */
    public void setProperties(Properties properties);

} // end of IXftPattern interface
