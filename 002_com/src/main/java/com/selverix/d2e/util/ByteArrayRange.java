package com.selverix.d2e.util;

/**
 * Class used to represent a range of a byte array without needing to copy the array.
 *
 */
public class ByteArrayRange implements Cloneable {

	/**
	 * This shared empty array stands in for null data, so m_data.length is always safe to read.
	 */
	private static final byte[] emptyData = new byte[0];    

	/**
	 * The fields are public and unchecked. offset and length are trusted to lie within m_data.
	 */
	public byte[] m_data;
	public int m_offset;
	public int m_length;

	/**
	 * Creates an empty ByteArrayRange.
	 */
	public ByteArrayRange() {
		m_data = emptyData;

	}

	/**
	 * Constructs a ByterArrayRange object for the given data
	 * @param data   the data to reference
	 * @param offset the start offset
	 * @param length the length
	 */
	public ByteArrayRange(byte[] data, int offset, int length) {

		m_data = data;
		m_offset = offset;
		m_length = length;
	}

	/**
	 * Sets this byte array range to the given data.
	 * <p/>
	 * Equivalent to reset(data, 0, data == null ? 0 : data.length )
	 * @param data the data to set this byte array range to.
	 */
	public void reset(byte[] data) {
		reset(data, 0, data == null ? 0 : data.length);
	}

	/**
	 * Sets the byte array range's data
	 * @param data   the data
	 * @param offset the offset to start from
	 * @param length the length from the offset to use
	 */
	public void reset(byte[] data, int offset, int length) {

		if ( data == null ) {

			// Null data resets the range to empty and ignores the given offset and length.
			m_data = emptyData;

			m_offset = 0;
			m_length = 0;
			return;
		}

		m_data = data;
		m_offset = offset;
		m_length = length;
	}

	/**
	 * Copies this ByteArrayRange into a target ByteArrayRange
	 * @param copy the target to copy into
	 */
	public void copyInto(ByteArrayRange copy) {

		// Only the reference is copied, so both ranges share the same byte array.
		copy.m_data = m_data;
		copy.m_offset = m_offset;
		copy.m_length = m_length;
	}

	/**
	 * Copies from a source ByteArrayRange into this ByteArrayRange
	 * @param copy tthe ByteArrayRange to copy from
	 */
	public void copyFrom(ByteArrayRange copy) {
		m_data = copy.m_data;
		m_offset = copy.m_offset;
		m_length = copy.m_length;
	}

	@Override
	public Object clone() {

		Object clone = null;
		try {
			// This is a shallow clone: m_data is shared, not copied. The catch never triggers
			// because the class implements Cloneable.
			clone = super.clone();
		}
		catch (CloneNotSupportedException not_possible) {
			;
		}
		return clone;
	}

	/**
	 * Build from current byte array a copy
	 */
	public void arraycopyInto(byte[] copyInto) {
		arraycopyInto(copyInto, 0);
	}

	public void arraycopyInto(byte[] copyInto, int offset) {
		// The target must have room for m_length bytes starting at offset.
		System.arraycopy(m_data, m_offset, copyInto, offset, m_length);
	}

	@Override
	public String toString() {
		return "(m_data.length=" + m_data.length
				+ ", m_offset=" + m_offset
				+ ", m_length=" + m_length + ")";
	}

} //class ByteArrayRange
