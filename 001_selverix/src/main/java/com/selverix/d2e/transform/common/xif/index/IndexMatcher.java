package com.selverix.d2e.transform.common.xif.index;

import com.selverix.d2e.transform.common.xif.index.parm.AbstractIndexEntriesToMatchParmHandler;
import com.selverix.d2e.transform.common.xif.index.parm.IndexEntriesToMatchParmHandler;
import com.selverix.d2e.transform.common.xif.index.parm.MatchDefinitionParmHandler;
import com.selverix.d2e.transform.common.xif.index.parm.cvd;

/**
 * Matches a set of match definitions against the entries of an index.
 */
public class IndexMatcher {

	/**
	 * Checks to see whether the current definition matches this index.
	 * 
	 * @param definition
	 *            the definition to determine whether this index matches.
	 * @return true if this index matches the definition; otherwise, return
	 *         false.
	 */
	public static boolean matchesCondition(
			IndexEntriesToMatchParmHandler definition, IndexBase index ) {
		// A disabled definition, or one with no match definitions, always gives false.
		boolean matchFound = false;
		MatchDefinitionParmHandler matchDefinition = null;
		if ( ( ( AbstractIndexEntriesToMatchParmHandler ) definition )
				.getEnabled() ) {
			// if the match type is any,
			// then we want to find any of the definitions to be true
			// else all definitions must be true
			if ( ( ( AbstractIndexEntriesToMatchParmHandler ) definition )
					.getMatchType() != cvd.MATCH_ANY ) {
				// if there are 0 definitions, the result stays false
				int count = ( ( AbstractIndexEntriesToMatchParmHandler ) definition )
						.getMatchDefinitionsCount();
				// Every definition must match; the loop stops at the first failure.
				for ( int index1 = 0; index1 < count; index1++ ) {
					matchDefinition = ( ( AbstractIndexEntriesToMatchParmHandler ) definition )
							.getMatchDefinition( index1 );
					matchFound = index.containsMatch(
							matchDefinition.getEntryName(),
							matchDefinition.getMatchStringRE(),
							matchDefinition.getInvertMatch() );
					if ( !matchFound )
						break;
				}
			} else {
				// if there are 0 definitions, then we still have a false
				// original value
				int count = ( ( AbstractIndexEntriesToMatchParmHandler ) definition )
						.getMatchDefinitionsCount();
				for ( int index2 = 0; index2 < count; index2++ ) {
					// Stops at the first definition that matches.
					if ( matchFound )
						break;
					matchDefinition = ( ( AbstractIndexEntriesToMatchParmHandler ) definition )
							.getMatchDefinition( index2 );
					matchFound = index.containsMatch(
							matchDefinition.getEntryName(),
							matchDefinition.getMatchStringRE(),
							matchDefinition.getInvertMatch() );
				}
			}
		}
		return matchFound;
	}
}
