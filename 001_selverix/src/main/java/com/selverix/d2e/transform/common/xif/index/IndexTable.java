/*
 * Hashtable of rows for one named table. Each row list is stored under a TableKey built from a
 * numeric slot ID, and two keys are equal when their IDs are equal.
 */
package com.selverix.d2e.transform.common.xif.index;

import java.util.ArrayList;
import java.util.Hashtable;

public class IndexTable extends Hashtable {
	private String name = "";

	public IndexTable( String name ) {
		this.name = name;
	}

	public int getDefaultSlot( ArrayList systemList ) {
		return 0;
	}

	public int getSize() {
		return this.size();
	}

	public ArrayList getList( int slotID ) {
		return ( ArrayList ) get( new TableKey( slotID ) );
	}

	public void putList( ArrayList j, long slotID ) {
		put( new TableKey( slotID ), j );
	}

	public String getName() {
		return name;
	}

	public void setName( String name ) {
		this.name = name;
	}

	public class TableKey {
		private long key;

		public TableKey( long i ) {
			key = i;
		}

		public long getKey() {
			return key;
		}

		public void setKey( long i ) {
			key = i;
		}

		public boolean equals( Object obj ) {
			TableKey keyObj = ( TableKey ) obj;
			return key == keyObj.getKey();
		}

		public int hashCode() {
			// Truncates the long to int, so IDs differing only in their upper 32 bits share a hash
			// bucket but stay unequal through equals.
			return ( int ) key;
		}
	}
}
