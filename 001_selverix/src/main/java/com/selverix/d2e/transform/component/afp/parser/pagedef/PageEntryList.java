/*
 * Collects the page definitions that follow one another in the record stream into a list kept in
 * read order. Each definition starts with a begin-data-map structured field. Parsing stops at the
 * first record with any other id, and that record stays current for the caller. findEntry looks a
 * definition up by the name of its page start. first, last, next and previous walk the list and
 * return null on an empty list or past either end.
 */
package com.selverix.d2e.transform.component.afp.parser.pagedef;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.ListIterator;

public class PageEntryList implements Serializable
{
	private final static DebugContext debugContext = Debug.getDC( "com.selverix.d2e.transform.component.afp.parser.pagedef.sjn" );

	private ArrayList entries = new ArrayList();

	public PageEntryList( final AfpRecord afpRecord )
	throws UserNotifiableException
	{
		debugContext.entry();

		afpRecord.getDepth();
		while ( afpRecord.currentSfid == StructuredFieldId.BEGIN_DATA_MAP )
		{
			// Each PageDefinition consumes its own records, and readNextRecord then moves on, so
			// the loop condition tests the record after it.
			final PageDefinition pageDefinition = new PageDefinition( afpRecord  );
			entries.add( pageDefinition );
			afpRecord.readNextRecord();
		}

		debugContext.exit();
	}

	public PageDefinition findEntry( final String key )
	{
		PageDefinition pageDefinition = null;
		final ListIterator listIter = entries.listIterator();
		// This is a linear scan that stops at the first match, so when two definitions share a
		// page start name the earlier one is returned.
		while ( pageDefinition == null && listIter.hasNext() )
		{
			final PageDefinition test = (PageDefinition) listIter.next();
			if ( test.getPageStart().getName().equals( key ) )
			{
				pageDefinition = test;
			}
		}
		return pageDefinition;
	}

	public PageDefinition first()
	{
		PageDefinition pageDefinition = null;
		if ( entries.size() > 0 )
		{
			pageDefinition = (PageDefinition) entries.get( 0 );
		}
		return pageDefinition;
	}

	public PageDefinition last()
	{
		PageDefinition pageDefinition = null;
		if ( entries.size() > 0 )
		{
			pageDefinition = (PageDefinition) entries.get( entries.size() - 1 );
		}
		return pageDefinition;
	}

	public PageDefinition next( final PageDefinition current )
	{
		PageDefinition next = null;
		// An entry not in the list gives index -1 and so a null successor.
		final int index = entries.indexOf( current );
		// The last entry has no successor
		if ( index != -1 && index + 1 < entries.size() )
		{
			next = (PageDefinition) entries.get( index + 1 );
		}
		return next;
	}

	public PageDefinition previous( final PageDefinition current )
	{
		PageDefinition previous = null;
		final int index = entries.indexOf( current );
		// A check of index > 0 covers both the not-found case (-1) and the first entry (0), and
		// both return null.
		if ( index > 0 )
		{
			previous = (PageDefinition) entries.get( index - 1 );
		}
		return previous;
	}
}
