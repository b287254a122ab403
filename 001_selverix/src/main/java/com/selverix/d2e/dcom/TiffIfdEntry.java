/*
 * Holds one 12-byte TIFF directory entry (tag, field type, count, and value or offset) and
 * serializes it least significant byte first.
 */
package com.selverix.d2e.dcom;

public class TiffIfdEntry
{
  private int           tag;
  private int           type;
  private int           count;
  private int           value;
  /**
   * Byte length that toBytes produces: 2 for the tag, 2 for the type, 4 for the count and 4 for
   * the value.
   */
  public static final int  ENTRY_SIZE = 12;

  //constructor
  public TiffIfdEntry(int tag, int type, int count, int value)
  {
    this.tag   = tag;
    this.type  = type;
    this.count = count;
    this.value = value;
  }

  /**
   * Count and value start at zero; setCountAndValue fills them later and returns this, so calls
   * can be chained.
   */
  public TiffIfdEntry(int tag, int type)
  {
    this.tag   = tag;
    this.type  = type;
    this.count = 0;
    this.value = 0;
  }

  public TiffIfdEntry setCountAndValue(int count, int value)
  { 
    this.count = count;
    this.value = value;
    return this;
  }

  //Accessor methods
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

  //Mutator methods
  public void setValue(int value)
  {
    this.value = value;
  }
  
  public void setCount(int count)
  {
    this.count = count;
  }

  public byte[] toBytes()
  {
    byte[] bytes = new byte[ENTRY_SIZE];

    //LSB to MSB tag
    bytes[0] = (byte)(tag & 0x00ff);
    // Only the low 16 bits of tag and type are kept; for tag 256 (0x0100), bytes 0 and 1 are 0x00
    // and 0x01.
    bytes[1] = (byte)((tag & 0xff00) >> 8);

    bytes[2] = (byte)(type & 0x00ff);
    bytes[3] = (byte)((type & 0xff00) >> 8);

    //LSB to MSB count
    bytes[4] = (byte)(count & 0x000000ff);
    bytes[5] = (byte)((count & 0x0000ff00) >> 8);
    bytes[6] = (byte)((count & 0x00ff0000) >> 16);
    // The signed shift still gives the right top byte for a negative count, because the byte cast
    // keeps only the low 8 bits.
    bytes[7] = (byte)((count & 0xff000000) >> 24);
    //LSB to MSB value
    bytes[8] = (byte)(value & 0x000000ff);
    // For a value of 0x12345678, bytes 8 to 11 become 0x78, 0x56, 0x34, 0x12.
    bytes[9] = (byte)((value & 0x0000ff00) >> 8);
    bytes[10] = (byte)((value & 0x00ff0000) >> 16);
    bytes[11] = (byte)((value & 0xff000000) >> 24);
    
    return bytes;   
  }
}
