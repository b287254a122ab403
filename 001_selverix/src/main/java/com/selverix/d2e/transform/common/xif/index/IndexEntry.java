/*
 * One typed index record. The type chosen at construction tells which of its fields holds the
 * data, and the matching setter fills that field. Equality compares the type and the key of that
 * field only, which IndexBase uses to decide when a key repeats. getPrimaryField and toString pick
 * the field by type in the same way.
 */
package com.selverix.d2e.transform.common.xif.index;

public class IndexEntry {

	public static final int TYPE_XFT_FIELD = 1;
	public static final int TYPE_TABLE = 2;
	public static final int TYPE_TLE = 3;
	public static final int TYPE_COMMENT = 4;
	public static final int TYPE_INFO = 5;
	public static final int TYPE_OTHER = 6;
	public static final int TYPE_OBJECT = 7;

	private KeyValue xftField;
	private IndexTable table;
	private KeyValue tle;
	private KeyValue comment;
	private KeyValue info;
	private KeyValue other;
	private KeyObjectPair object;

	private int type = 0;

	public IndexEntry( int type ) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public KeyValue getTle() {
		return tle;
	}

	public void setTle( String key, String value ) {
		tle = new KeyValue( key, value );
	}

	public KeyValue getComment() {
		return comment;
	}

	public void setComment( String key, String value ) {
		this.comment = new KeyValue( key, value );
	}

	public KeyValue getXftField() {
		return xftField;
	}

	public void setXftField( String name, String value ) {
		xftField = new KeyValue( name, value );
	}

	public IndexTable getTable() {
		return table;
	}

	public void setTable( IndexTable table ) {
		this.table = table;
	}

	public KeyValue getInfo() {
		return info;
	}

	public void setInfo( String key, String value ) {
		info = new KeyValue( key, value );
	}

	public KeyValue getOther() {
		return other;
	}

	public void setOther( String key, String value ) {
		other = new KeyValue( key, value );
	}

	public KeyObjectPair getObject() {
		return object;
	}

	public void setObject( String key, Object value ) {
		object = new KeyObjectPair( key, value );
	}

	/**
	 * Returns the pair for XFT field, TLE, comment and info entries; table, other and object
	 * entries and unknown types give null.
	 */
	public KeyValue getPrimaryField() {
		KeyValue result = null;

		if ( type == TYPE_XFT_FIELD )
			result = xftField;
		else if ( type == TYPE_TLE )
			result = tle;
		else if ( type == TYPE_COMMENT )
			result = comment;
		else if ( type == TYPE_INFO )
			result = info;

		return result;
	}

	@Override
	public boolean equals( Object obj ) {
		boolean result = false;
		if ( !( obj instanceof IndexEntry ) )
			return false;
		IndexEntry entryToCompare = ( IndexEntry ) obj;
		// Entries of different types never match, even with the same key. Example: an INFO and a
		// COMMENT entry both keyed "A" are unequal, while two INFO entries keyed "A" with values
		// "1" and "2" are equal.
		if ( entryToCompare.getType() == this.getType() ) {
			// For an unknown type no case runs, and "".equals(null) is false, so such entries
			// never equal each other.
			String keyA = "";
			String keyB = null;
			switch (type) {
			case TYPE_XFT_FIELD:
				// Both entries must have their typed field set; a null field here throws
				// NullPointerException.
				keyA = entryToCompare.getXftField().getKey();
				keyB = getXftField().getKey();
				break;
			case TYPE_TABLE:
				// Tables are compared by table name.
				keyA = entryToCompare.getTable().getName();
				keyB = getTable().getName();
				break;
			case TYPE_TLE:
				keyA = entryToCompare.getTle().getKey();
				keyB = getTle().getKey();
				break;
			case TYPE_COMMENT:
				keyA = entryToCompare.getComment().getKey();
				keyB = getComment().getKey();
				break;
			case TYPE_INFO:
				keyA = entryToCompare.getInfo().getKey();
				keyB = getInfo().getKey();
				break;
			case TYPE_OTHER:
				keyA = entryToCompare.getOther().getKey();
				keyB = getOther().getKey();
				break;
			case TYPE_OBJECT:
				keyA = entryToCompare.getObject().getKey();
				keyB = getObject().getKey();
				break;
			}
			if ( keyA.equals( keyB ) )
				result = true;
		}
		return result;
	}

	@Override
	public String toString() {
		// Unknown types produce an empty string.
		String result = "";
		switch (type) {
		case TYPE_XFT_FIELD:
			result = "XftField: " + xftField;
			break;

		case TYPE_TABLE:
			result = "XftTable: " + table;
			break;

		case TYPE_TLE:
			result = "TLE: " + tle;
			break;

		case TYPE_COMMENT:
			result = "Comment: " + comment;
			break;

		case TYPE_OTHER:
			result = "Other: " + other;
			break;

		case TYPE_INFO:
			result = "Info: " + info;
			break;
			
		case TYPE_OBJECT:
			result = "Object: " + object;
		}
		return result;
	}

}
