package com.selverix.d2e.training.xftlocators;

import com.selverix.d2e.transform.common.pagefilter.XftLocator2;

import gnu.regexp.RE;
import gnu.regexp.REException;
import gnu.regexp.REMatch;

import java.util.Properties;

/**
 * Locator that finds the start of the first SEARCHSTRING match at or after an offset.
 */
public class SearchStringLocator implements XftLocator2 {

	private RE regex;
	private String searchString;
	private int searchType = 0;

	public SearchStringLocator(){}

	/**
	 * Returns -1 when nothing matches or when searchType is not 0.
	 */
	public int findMatch(String record, int offset) {
		int result = -1;
		
		switch (searchType){
		case 0:  result = searchIndex(record, offset);//literal search
				  break;
		
		default: break;
		}
		return result;
	}

	public void setProperties(Properties props) {

		// Only LITERAL is checked, and searchType already defaults to 0, so every TYPE ends up
		// with the same search.
		if(props.getProperty("TYPE").equals("LITERAL")){
			searchType =0;
		}
		
		searchString = props.getProperty("SEARCHSTRING");
		
		try {
			// SEARCHSTRING is compiled as a regular expression, so its special characters are not
			// matched literally.
			regex = new RE(searchString);
		} catch (REException e) {
			e.printStackTrace();
		}
	}

	private int searchIndex(String record, int offset) {
		
		int result = -1;
		
		REMatch match = regex.getMatch(record, offset);
		
		if(match != null){
			// Start index is taken relative to the given offset, as gnu.regexp defines
			// getStartIndex(int).
			result =match.getStartIndex(offset);
		
		}
		
		return result;
	}
	
}
