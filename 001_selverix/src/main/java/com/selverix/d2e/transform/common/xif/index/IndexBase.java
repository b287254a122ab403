/*
 * Keeps index entries in a list of lists and searches them by key and value. addEntry appends to
 * the current list until an entry equal to one already there arrives, then opens a new list, so
 * each list holds at most one entry per type and key. Lookups walk all lists in order and return
 * the first entry whose key and value match. The value is matched by plain string comparison or by
 * regular expression, and the result can be inverted.
 */
package com.selverix.d2e.transform.common.xif.index;

import com.selverix.framework.util.RegularExpression;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class IndexBase extends Object {
	/**
	 * Subclasses must create this with at least one list before addEntry is called; listIndex
	 * points at the list receiving entries.
	 */
	protected ArrayList lists;
	protected int listIndex = 0;
	private static final String WILDCARD = "*";

	protected void addEntry( IndexEntry entry ) {
		ArrayList list = ( ArrayList ) lists.get( listIndex );
		// contains uses IndexEntry.equals, which compares only type and key, so values play no
		// part.
		if ( list.contains( entry ) ) {
			// A list holds each key only once; a repeated key starts a new list.
			list = new ArrayList();
			lists.add( list );
			listIndex++;
		}
		list.add( entry );
	}

	public ArrayList getLists() {
		return lists;
	}

	public boolean containsMatch( String key, RegularExpression regExp,
			boolean invertMatch ) {
		return findMatch( key, regExp, invertMatch ) != null;
	}

	public boolean containsEntry( String key, String value, boolean invertMatch ) {
		return findEntry( key, value, invertMatch ) != null;
	}

	public IndexEntry findMatch( String key, RegularExpression regExp,
			boolean invertMatch ) {
		return searchEntries( key, regExp, invertMatch );
	}

	public IndexEntry findEntry( String key, String value, boolean invertMatch ) {
		return searchEntries( key, value, invertMatch );
	}

	private IndexEntry searchEntries( String key, Object valueMatcher,
			boolean invertMatch ) {
		IndexEntry result = null;
		Iterator listIterator = getLists().iterator();
		// Stops at the first hit, searching the oldest list first.
		while ( listIterator.hasNext() && result == null ) {
			Iterator entriesIterator = ( ( ArrayList ) listIterator.next() ).iterator();
			while ( entriesIterator.hasNext() && result == null ) {
				IndexEntry entry = ( IndexEntry ) entriesIterator.next();
				if ( matchesEntry( getKeyValue( entry ), key, valueMatcher,
						invertMatch ) )
					result = entry;
			}
		}
		return result;
	}

	private boolean matchesEntry( KeyValue currentEntry, String key,
			Object valueMatcher, boolean invertMatch ) {
		boolean result = false;
		// A key of "*" matches any key, and the value test then decides. Entries with no key/value
		// pair, where getKeyValue gave null, never match, even when inverted.
		if ( currentEntry != null
				&& ( key.compareTo( WILDCARD ) == 0 || key.compareTo( currentEntry
						.getKey() ) == 0 ) ) {
			// valueMatcher must be a RegularExpression or a String; any other type fails the cast.
			if ( valueMatcher instanceof RegularExpression )
				result = ( ( RegularExpression ) valueMatcher ).isMatch( currentEntry
						.getValue() );
			else
				result = ( ( ( String ) valueMatcher ).compareTo( currentEntry
						.getValue() ) == 0 );
			// Inversion applies only once the key has matched, so an inverted search finds an
			// entry with the right key but a different value.
			if ( invertMatch )
				result = !result;
		}
		return result;
	}

	private KeyValue getKeyValue( IndexEntry info ) {
		KeyValue entry = null;
		// Only XFT field, TLE, comment and info entries expose a pair; table, other and object
		// entries give null and are skipped by searches.
		switch ( info.getType() ) {
		case 1:
			entry = info.getXftField();
			break;
		case 3:
			entry = info.getTle();
			break;
		case 4:
			entry = info.getComment();
			break;
		case 5:
			entry = info.getInfo();
			break;
		case 2:
		default:
			break;
		}
		return entry;
	}

}
