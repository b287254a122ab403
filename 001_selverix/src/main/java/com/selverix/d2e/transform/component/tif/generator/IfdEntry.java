package com.selverix.d2e.transform.component.tif.generator;

/**
 * A single 12-byte TIFF IFD entry: tag, type, count, then a 4-byte value, or the offset of a value
 * that does not fit in 4 bytes.
 */
public class IfdEntry
{

	public static final int ENTRY_SIZE = 12;
	/** The tag for the value*/
	private int tag;
	/** The type of the data stored in this entry*/
	private int type;
	/** The count (how many of above types) */
	private int count;
	/** The value can be either the value itself if it will fit into 4 bytes or 
	an offset to the value*/
	private int value;

	public IfdEntry(int tag, int type, int count, int value)
	{
		this.tag = tag;
		this.type = type;
		this.count = count;
		this.value = value;
	}

	/**
	 * Count and value start at 0 and can be filled in later, once known, with setCountAndValue,
	 * which returns this for chaining.
	 */
	public IfdEntry(int tag, int type)
	{
		this.tag = tag;
		this.type = type;
		this.count = 0;
		this.value = 0;
	}

	public IfdEntry setCountAndValue(int count, int value)
	{
		this.count = count;
		this.value = value;
		return this;
	}

	public int getType()
	{
		return type;
	}

	public int getTag()
	{
		return tag;
	}

	public int getCount()
	{
		return count;
	}

	public int getValue()
	{
		return value;
	}

	public void setValue(int newValue)
	{
		this.value = newValue;
	}

	public void setCount(int count)
	{
		this.count = count;
	}

	/**
	 * Creates a byte[] representing the tiff IFD entry, 12 bytes, little endian.
	 */
	public byte[] toBytes()
	{
		byte[] bytes = new byte[ENTRY_SIZE];

		// Tag and type keep only their low 16 bits, while count and value are written as all 32
		// bits, low byte first. For example, tag 256 becomes 0x00, 0x01.
		bytes[0] = (byte) (tag & 0xff);
		bytes[1] = (byte) ((tag & 0xff00) >> 8);

		bytes[2] = (byte) (type & 0xff);
		bytes[3] = (byte) ((type & 0xff00) >> 8);

		bytes[4] = (byte) (count & 0xff);
		bytes[5] = (byte) ((count & 0xff00) >> 8);
		bytes[6] = (byte) ((count & 0xff0000) >> 16);
		bytes[7] = (byte) ((count & 0xff000000) >> 24);

		bytes[8] = (byte) (value & 0xff);
		bytes[9] = (byte) ((value & 0xff00) >> 8);
		bytes[10] = (byte) ((value & 0xff0000) >> 16);
		bytes[11] = (byte) ((value & 0xff000000) >> 24);

		return bytes;
	}
}
