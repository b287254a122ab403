/*
 * Finds the first occurrence of a configured literal string in a record. setProperties reads TYPE
 * and SEARCHSTRING and compiles an escaped pattern. findMatch then uses that pattern from the
 * given offset and returns the match's start position, or -1.
 */
package com.selverix.d2e.training.xftlocators;

import com.selverix.d2e.transform.common.pagefilter.IXftPattern;

import gnu.regexp.RE;
import gnu.regexp.REException;
import gnu.regexp.REMatch;

import java.util.Properties;

public class SearchStringLocator implements IXftPattern {

	private RE regex;
	private String searchString;
	/**
	 * Only 0 selects a search; 0 is both the default and the only value setProperties assigns.
	 */
	private int searchType = 0;

	public SearchStringLocator(){}

	public int findMatch(String record, int offset) {
		int result = -1;
		
		switch (searchType){
		case 0:  result = searchIndex(record, offset);//literal search
				  break;
		
		// Any searchType other than 0 yields -1.
		default: break;
		}
		return result;
	}

	public void setProperties(Properties props) {

		// A TYPE other than LITERAL leaves searchType as it was.
		if(props.getProperty("TYPE").equals("LITERAL")){
			searchType =0;
		}
		
		searchString = props.getProperty("SEARCHSTRING");
		
		try {
			// SEARCHSTRING is escaped before compiling, so its special characters are
			// matched literally.
			regex = new RE(quoteLiteral(searchString));
		} catch (REException e) {
			e.printStackTrace();
		}
	}

	private static String quoteLiteral(String s) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// Example: "a.b" becomes "a\.b", so it matches a.b but not axb.
			if ("\\^$.|?*+()[]{}".indexOf(c) >= 0) {
				sb.append('\\');
			}
			sb.append(c);
		}
		return sb.toString();
	}

	private int searchIndex(String record, int offset) {
		
		int result = -1;
		
		REMatch match = regex.getMatch(record, offset);
		
		if(match != null){
			// Start index of the whole match within the record.
			result =match.getStartIndex();
		
		}
		
		// -1 when getMatch finds nothing at or after offset.
		return result;
	}
	
}
