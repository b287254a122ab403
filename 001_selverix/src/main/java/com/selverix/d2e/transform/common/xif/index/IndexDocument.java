/*
 * Holds one document's index. At construction it registers itself with the XifDocument under its
 * name and stores an info entry holding the document number. Typed add methods wrap a key and
 * value in an IndexEntry and store it through addEntry, which also copies it to an optional
 * secondary GlobalIndex. Tables are filled row by row after createTable and enter the index as one
 * entry only when removeTable is called. setSize records the size, then notifies the handler and
 * the registered listeners; finish notifies the listeners of completion.
 */
package com.selverix.d2e.transform.common.xif.index;

import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.transform.common.xif.XifDocument;

import java.util.ArrayList;
import java.util.Hashtable;

public class IndexDocument extends IndexBase {
	public static final String NUMBER_KEY = "DOCUMENT_NUMBER_KEY";
	public static final String SIZE_KEY = "DOCUMENT_SIZE_KEY";
	public static final String OFFSET_KEY = "DOCUMENT_OFFSET_KEY";
	public static final String OUTPUT_KEY = "DOCUMENT_OUTPUT_KEY";

	private String name;
	/**
	 * Holds the DocumentListener objects added by addListener.
	 */
	private ArrayList entries;
	private Hashtable tables;
	private IndexHandler handler;

	private GlobalIndex secondaryIndex;

	public IndexDocument( XifDocument doc, int number, String name ) {
		secondaryIndex = null;
		lists = new ArrayList( 1 );
		lists.add( new ArrayList() );
		listIndex = 0;
		entries = new ArrayList();
		handler = null;
		this.name = name;

		// Runs while secondaryIndex is still null, so a secondary index set later never receives
		// this entry.
		addInfo( NUMBER_KEY, Integer.toString( number ) );
		doc.putIndex( this, name );
	}

	public void addListener( DocumentListener listener ) {
		entries.add( listener );
	}

	public void setHandler( IndexHandler refiner ) {
		handler = refiner;
	}

	public ArrayList getLists() {
		return lists;
	}

	public void setSize( long size ) throws SelverixException {
		addInfo( SIZE_KEY, Long.toString( size ) );

		// The handler is told first, then the listeners; each listener receives this index's own
		// lists object.
		if ( handler != null )
			handler.onDocumentSized( this );

		if ( entries.size() > 0 ) {
			synchronized ( entries ) {
				// Iterates a snapshot taken while holding the lock on the listener list.
				Object[] copy = entries.toArray();
				for ( int i = 0; i < copy.length; i++ )
					( ( DocumentListener ) copy[i] ).onSizeSet( lists );
			}
		}
	}

	public void finish() throws SelverixException {
		if ( entries.size() > 0 ) {
			synchronized ( entries ) {
				Object[] copy = entries.toArray();
				for ( int i = 0; i < copy.length; i++ )
					( ( DocumentListener ) copy[i] ).onComplete();
			}
		}
	}

	public void setOutput( String name ) {
		addInfo( OUTPUT_KEY, name );
	}

	public void setOffset( long offset ) {
		addInfo( OFFSET_KEY, Long.toString( offset ) );
	}

	public String getName() {
		return this.name;
	}

	public void addInfo( String key, String value ) {
		IndexEntry entry = new IndexEntry( IndexEntry.TYPE_INFO );
		entry.setInfo( key, value );
		addEntry( entry );
	}

	public void addComment( String key, String value ) {
		IndexEntry entry = new IndexEntry( IndexEntry.TYPE_COMMENT );
		entry.setComment( key, value );
		addEntry( entry );
	}

	public void addTle( String key, String value ) {
		IndexEntry entry = new IndexEntry( IndexEntry.TYPE_TLE );
		entry.setTle( key, value );
		addEntry( entry );
	}

	public void addXftField( String key, String value ) {
		IndexEntry entry = new IndexEntry( IndexEntry.TYPE_XFT_FIELD );
		entry.setXftField( key, value );
		addEntry( entry );
	}

	public void addTableRow( String table, ArrayList row, long rowID ) {
		IndexEntry entry = new IndexEntry( IndexEntry.TYPE_TABLE );
		// Requires an earlier createTable for this name. The row is stored under rowID and
		// replaces any earlier row with the same ID.
		IndexTable xftTable = ( IndexTable ) tables.get( table );
		xftTable.putList( row, rowID );
	}

	public void addOther( String key, String value ) {
		IndexEntry entry = new IndexEntry( IndexEntry.TYPE_OTHER );
		entry.setOther( key, value );
		addEntry( entry );
	}

	public void addObject( String key, Object value ) {
		IndexEntry entry = new IndexEntry( IndexEntry.TYPE_OBJECT );
		entry.setObject( key, value );
		addEntry( entry );
	}

	protected void addEntry( IndexEntry entry ) {
		super.addEntry( entry );
		if ( secondaryIndex != null ) {
			secondaryIndex.addEntry( entry );
		}
	}

	public void createTable( String name ) {
		if ( tables == null )
			tables = new Hashtable();

		IndexTable table = new IndexTable( name );
		// Creating a table with an existing name replaces the earlier table and its rows.
		tables.put( name, table );
	}

	public void removeTable( String tableName ) {
		IndexEntry entry = new IndexEntry( IndexEntry.TYPE_TABLE );

		// Takes the table out of the pending set and adds it as a TABLE entry; after this, no more
		// rows can be added under that name.
		IndexTable table = ( IndexTable ) tables.remove( tableName );
		entry.setTable( table );
		addEntry( entry );
	}

	/**
	 * Only entries added after this call are copied to the global index.
	 */
	public void setSecondaryIndex( GlobalIndex global ) {
		this.secondaryIndex = global;
	}

	public GlobalIndex getSecondaryIndex() {
		return secondaryIndex;
	}
}
