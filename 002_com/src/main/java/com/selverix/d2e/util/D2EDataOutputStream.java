package com.selverix.d2e.util;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.translate.Translate;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

// ========================================================================
/**
 * OutputStream implementation that provides methods for writing various data 
 * types to an internal set of expandable byte arrays.  
 * <p>
 * Data can be obtained from the stream either through an iterator interface 
 * (obtained by calling getStreamIterator) which gets the data a chunk at
 * a time, or by calling exportAllData to return a copy of the entire
 * set of data in a single byte array sized to the specific length of the 
 * data.  
 * 
 */
public class D2EDataOutputStream extends OutputStream
{
  private static final DebugContext debugContext =
    Debug.getDC("com.selverix.d2e.util.D2EDataOutputStream");

  /** Allowable characters when writing a Radix40 field. */
  private static final String RADIX40_ALPHABET =
    new String(" ABCDEFGHIJKLMNOPQRSTUVWXYZ$. 0123456789");

  private static final int[] POWERS_OF_TEN = 
    new int[] {1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000, 1000000000};

  private static final byte[] ASCII_NUMERIC_TABLE =
    new byte[] {0x30, 0x31, 0x32, 0x33, 0x34, 0x35, 0x36, 0x37, 0x38, 0x39, '-', '.'};
  
  private static final byte[] EBCDIC_NUMERIC_TABLE =
    new byte[] {(byte)0xf0, (byte)0xf1, (byte)0xf2, (byte)0xf3, (byte)0xf4, (byte)0xf5, (byte)0xf6, (byte)0xf7, (byte)0xf8, (byte)0xf9, (byte)0x60, (byte)0x4b};

  private static final int NEGATIVE_SIGN_INDEX = 10;
  
  private static final int DECIMAL_POINT_INDEX = 11;
  
  /** Filler character for padding out partial length strings. */
  private static final char SPACE_CHAR = ' ';

  /** Filler value for padding out partial length ascii strings. */
  private static final byte ASCII_SPACE = 0x20;

  /** Filler value for padding out partial length ebcdic strings. */
  private static final byte EBCDIC_SPACE = 0x40;
  
  private static final int DEFAULT_BUFFER_SIZE = 32768;
  
  /** A scratch buffer for formatting various data types as strings. */
  private byte[] scratch = new byte[512];
  
  /** 
   * The size of any single byte array that is allocated within this class.
   * When an object too large to fit into a single buffer is written, 
   * an error will be thrown.
   */
  protected final int bufferSize;
  
  /** The buffer into which all data is currently being written. */
  protected byte[] buffer;
  
  /** The number of discrete buffers. */
  private int bufferCount;
  
  /** A list of discrete buffers that make up the entire set of data. */
  private ArrayList buffers = new ArrayList();

  /** The index of the "current" buffer. */
  protected int currentBufferIndex;
  
  /** The position of the next byte to be written in the current buffer. */
  protected int bufferPosition;

  /** The position of the next byte to be written in the entire stream. */
  protected int streamPosition;

  /** 
   * If true, each buffer will be cleared each time the stream is reset or a
   * new buffer is allocated.
   */
  private boolean clearOnReset = false;
  
  /** The number used to fill each new buffer if clearOnReset is true. */
  private byte defaultFill;

  /** A simple description of the buffers. */
  protected String description;

  /**
   * @param description A description of the buffers.
   */
  public D2EDataOutputStream(String description)
  {
    super();
    if (description != null)
    {
      this.description = description;
    }
    else
    {
      this.description = "";
    }
    this.bufferSize = DEFAULT_BUFFER_SIZE;
    switchBuffer(0);
  }   

  /**
   * @param bufferSize The size of a single buffer.  Data will be split
   * across multiple buffers if there is a particularly large write.
   * @param description A description of the buffers.
   */
  public D2EDataOutputStream(String description, int bufferSize)
  {
    super();
    DebugContext dc = debugContext;
    dc.entry();

    if (description != null)
    {
      this.description = description;
    }
    else
    {
      this.description = "";
    }

    if (bufferSize > 0)
    {
      this.bufferSize = bufferSize;
    }
    else
    {
      dc.log(1, "Buffer size is < 0, using default size");
      this.bufferSize = DEFAULT_BUFFER_SIZE;
    }

    switchBuffer(0);
    dc.exit();
  }

  /**
   * Causes each new buffer to be initialized to a known value provided that 
   * the reset method is called.  
   * @param defaultFill The value to use as the default fill.
   */
  public void ensureInitializedBuffers(int defaultFill)
  {
    clearOnReset = true;
    this.defaultFill = (byte)defaultFill;
  }

  /**
   * @see java.io.OutputStream#write
   */
  public void write(int dataAsInt)
  {
    putByte(0, (byte)dataAsInt);
    incrementPosition(1);
  }

  /**
   * @see java.io.OutputStream#write
   */
  public void write(byte[] dataAsByteArray)
  {
    writeByteArray(dataAsByteArray, 0, dataAsByteArray.length);
  }

  /**
   * @see java.io.OutputStream#write
   */
  public void write(byte[] dataAsByteArray, int dataOffset, int length)
  {
    writeByteArray(dataAsByteArray, dataOffset, length);
  }
  
  /**
   * Write an 8-bit integer to the buffer and increment the buffer position.
   * @param value The data to be written.
   */  
  public void writeByte(int value)
  {
    putByte(0, value);
    incrementPosition(1);
  }

  /**
   * Write a 16-bit little endian integer to the buffer and increment the 
   * buffer position.
   * @param value The data to be written.
   */
  public void writeIntelInt2(int value)
  {
    putIntelInt2(0, value);
    incrementPosition(2);
  }
  
  /**
   * Write a 24 bit little endian integer to the buffer and increment the
   * buffer position.
   * @param value The data to be written.
   */
  public void writeIntelInt3(int value)
  {
    putIntelInt3(0, value);
    incrementPosition(3);
  }  

  /**
   * Write a 32 bit little endian integer to the buffer and increment the
   * buffer position.
   * @param value The data to be written.
   */
  public void writeIntelInt4(int value)
  {
    putIntelInt4(0, value);
    incrementPosition(4);
  }  

  /**
   * Write a big-endian 16-bit integer to the buffer and increment the 
   * buffer position.
   * @param value The data to be written.
   */
  public void writeMvsInt2(int value)
  {
    putMvsInt2(0, value);
    incrementPosition(2);
  }
  
  /**
   * Write a big-endian 24 bit integer to the buffer and increment the 
   * buffer position.
   * @param value The data to be written.
   */
  public void writeMvsInt3(int value)
  {
    putMvsInt3(0, value);
    incrementPosition(3);
  } 

  /**
   * Write a big-endian 32 bit integer to the buffer and increment the
   * buffer position.
   * @param value The data to be written.
   */
  public void writeMvsInt4(int value)
  {
    putMvsInt4(0, value);
    incrementPosition(4);
  }

  /**
   * Writes a CharSequence to the buffer as a big-endian UTF-16 string.
   * @param inString The string to be written.
   */
  public void writeUtf16BeString(CharSequence inString)
  {
    putUtf16BeString(0, inString);
    incrementPosition(inString.length() * 2);
  }

  /**
   * Writes a String to the buffer as a big-endian UTF-16 string.  If the 
   * String is shorter than the number of bytes specified, the buffer will be 
   * padded with spaces.
   * @param inString The string to be written.
   * @param numBytes The number of bytes to write.
   */
  public void writeUtf16BeString(String inString, int numBytes)
  {
    putUtf16BeString(0, inString, numBytes);
    incrementPosition(numBytes);
  }

  /**
   * Writes a String to the buffer as a big-endian UTF-16 string.  If the 
   * String is shorter than the number of bytes specified, the buffer will be 
   * padded with the specified default char.
   * @param inString The string to be written.
   * @param numBytes The number of bytes to write.
   * @param defaultChar The character used to fill any leftover space.
   */
  public void writeUtf16BeString(String inString, int numBytes, char defaultChar)
  {
    putUtf16BeString(0, inString, numBytes, defaultChar);
    incrementPosition(numBytes);
  }
  
  /**
   * Writes a String to the buffer as an ascii string.
   * @param inString The string to be written.
   */
  public void writeAsciiString(String inString)
  {
    putAsciiString(0, inString);
    incrementPosition(inString.length());
  }

  /**
   * Writes a String to the buffer as an ascii string.  If the string is 
   * shorter than the number of bytes specified, the buffer will be 
   * padded with spaces.
   * @param inString The string to be written.
   * @param numBytes The number of bytes to write.
   */
  public void writeAsciiString(String inString, int numBytes)
  {
    putAsciiString(0, inString, numBytes);
    incrementPosition(numBytes);
  }

  /**
   * Writes a String to the buffer as an ascii string.  If the string is 
   * shorter than the number of bytes specified, the buffer will be 
   * padded with the specified fill byte.
   * @param inString The string to be written.
   * @param numBytes The number of bytes to write.
   * @param fillByte The byte used to fill any leftover space.
   */
  public void writeAsciiString(String inString, int numBytes, byte fillByte)
  {
    putAsciiString(0, inString, numBytes, fillByte);
    incrementPosition(numBytes);
  }

  /**
   * Writes a String to the buffer as an ebcdic string.
   * @param inString The string to be written.
   */
  public void writeEbcdicString(String inString)
  {
    putEbcdicString(0, inString);
    incrementPosition(inString.length());
  }

  /**
   * Writes a String to the buffer as an ebcdic string.  If the string is 
   * shorter than the number of bytes specified, the buffer will be 
   * padded with spaces.
   * @param inString The string to be written.
   * @param numBytes The number of bytes to write.
   */
  public void writeEbcdicString(String inString, int numBytes)
  {
    putEbcdicString(0, inString, numBytes);
    incrementPosition(numBytes);
  }

  /**
   * Writes a String to the buffer as an ebcdic string.  If the string is 
   * shorter than the number of bytes specified, the buffer will be 
   * padded with the specified fill byte.
   * @param inString The string to be written.
   * @param numBytes The number of bytes to write.
   * @param fillByte The byte used to fill any leftover space.
   */
  public void writeEbcdicString(String inString, int numBytes, byte fillByte)
  {
    putEbcdicString(0, inString, numBytes, fillByte);
    incrementPosition(numBytes);
  }
  
  /**
   * Writes a String to the buffer as a Radix40 string.  The 
   * characters of the string must be from the set that is specified for 
   * Radix40 encoded fields.
   * @param inString The string to be converted to Radix40 format and written.
   * @param numBytes The number of bytes that the Radix40 is to occupy.
   */
  public void writeRadString(String inString, int numBytes)
  {
    putRadString(0, inString, numBytes);
    incrementPosition((numBytes + 2) / 3 * 2);
  }

  /**
   * Appends the data from the provided byte array.  If the input range 
   * exceeds the size of a single buffer, the data will be split amongst 
   * multiple byte arrays.
   * @param src The source byte array.
   * @param srcOffset The starting point in the source byte array.
   * @param length The number of bytes to write.
   */
  public void writeByteArray(byte[] src, int srcOffset, int length)
  {
    while (length > 0)
    {
      // Splits the input into chunks no larger than one buffer, since a single put must fit in one
      // buffer.
      int bytesToDo = Math.min(length, bufferSize);
      putByteArray(0, src, srcOffset, bytesToDo);
      this.incrementPosition(bytesToDo);
      length -= bytesToDo;
      srcOffset += bytesToDo;
    }
  }
  
  /**
   * Appends the data from the provided byte array.  If the input range 
   * exceeds the size of a single buffer, the data will be split amongst 
   * multiple byte arrays.
   * @param src The source byte array.
   */
  public void writeByteArray(byte[] src)
  {
    writeByteArray(src, 0, src.length);
  }

  /**
   * Appends the data from the provided ByteArrayRange object.  If the input 
   * range exceeds the size of a single buffer, the data will be split amongst 
   * multiple byte arrays.
   * @param bytesToWrite The range of bytes to write.
   */
  public void writeByteArrayRange(ByteArrayRange bytesToWrite)
  {
    writeByteArray(bytesToWrite.m_data, bytesToWrite.m_offset, bytesToWrite.m_length);
  }
  
  /**
   * Writes an 8 bit integer to the buffer at the specified offset.
   * @param offset The offset from the current buffer position at which 
   * to write.
   * @param value The data to be written.
   */
  public void putByte(int offset, int value)
  {
    ensureCapacity(offset, 1);
    this.buffer[this.bufferPosition + offset] = (byte)value;
  }

  /**
   * Writes a 16-bit big-endian integer to the buffer at the specified offset.
   * @param offset The offset from the current buffer position at which 
   * to write. 
   * @param value The data to be written.
   */
  public void putMvsInt2(int offset, int value)
  {
    ensureCapacity(offset, 2);

    this.buffer[this.bufferPosition + offset] = (byte)(value >> 8);
    this.buffer[this.bufferPosition + offset + 1] = (byte)value;
  }

  /**
   * Writes a 24-bit big-endian integer to the buffer at the specified offset.
   * @param offset The offset from the current buffer position at which 
   * to write. 
   * @param value The data to be written.
   */
  public void putMvsInt3(int offset, int value)
  {
    ensureCapacity(offset, 3);

    this.buffer[this.bufferPosition + offset] = (byte)(value >> 16);
    this.buffer[this.bufferPosition + offset + 1] = (byte)(value >> 8);
    this.buffer[this.bufferPosition + offset + 2] = (byte)value;
  }  
  
  /**
   * Writes a 32-bit big-endian integer to the buffer at the specified offset.
   * @param offset The offset from the current buffer position at which 
   * to write. 
   * @param value The data to be written.
   */
  public void putMvsInt4(int offset, int value)
  {
    ensureCapacity(offset, 4);

    this.buffer[this.bufferPosition + offset] = (byte)(value >> 24);
    this.buffer[this.bufferPosition + offset + 1] = (byte)(value >> 16);
    this.buffer[this.bufferPosition + offset + 2] = (byte)(value >> 8);
    this.buffer[this.bufferPosition + offset + 3] = (byte)value;
  }
  
  /**
   * Writes a 16-bit little-endian integer to the buffer at the 
   * specified offset.
   * @param offset The offset from the current buffer position at which 
   * to write. 
   * @param value The data to be written.
   */
  public void putIntelInt2(int offset, int value)
  {
    ensureCapacity(offset, 2);

    this.buffer[this.bufferPosition + offset] = (byte)value;
    this.buffer[this.bufferPosition + offset + 1] = (byte)(value >> 8);
  }

  /**
   * Writes a 24-bit little-endian integer to the buffer at the 
   * specified offset.
   * @param offset The offset from the current buffer position at which 
   * to write. 
   * @param value The data to be written.
   */
  public void putIntelInt3(int offset, int value)
  {
    ensureCapacity(offset, 3);

    this.buffer[this.bufferPosition + offset] = (byte)value;
    this.buffer[this.bufferPosition + offset + 1] = (byte)(value >> 8);
    this.buffer[this.bufferPosition + offset + 2] = (byte)(value >> 16);
  }
  
  /**
   * Writes a 32-bit little-endian integer to the buffer at the 
   * specified offset.
   * @param offset The offset from the current buffer position at which 
   * to write. 
   * @param value The data to be written.
   */
  public void putIntelInt4(int offset, int value)
  {
    ensureCapacity(offset, 4);

    this.buffer[this.bufferPosition + offset] = (byte)value;
    this.buffer[this.bufferPosition + offset + 1] = (byte)(value >> 8);
    this.buffer[this.bufferPosition + offset + 2] = (byte)(value >> 16);
    this.buffer[this.bufferPosition + offset + 3] = (byte)(value >> 24);
  }  

  /**
   * Writes a CharSequence to the buffer as a big-endian UTF-16 string.
   * @param offset The offset from the current buffer position at which 
   * to write.
   * @param inString The string to be written.
   */
  public void putUtf16BeString(int offset, CharSequence inString)
  {
    putUtf16BeString(offset, inString, inString.length() * 2, SPACE_CHAR);
  }

  /**
   * Writes a String to the buffer as a big-endian UTF-16 string.  If the 
   * String is shorter than the number of bytes specified, the buffer will be 
   * padded with spaces.
   * @param offset The offset from the current buffer position at which 
   * to write.
   * @param inString The string to be written.
   * @param numBytes The number of bytes to write.
   */
  public void putUtf16BeString(int offset, String inString, int numBytes)
  {
    putUtf16BeString(offset, inString, numBytes, SPACE_CHAR);
  }

  /**
   * Writes a CharSequence to the buffer as a big-endian UTF-16 string.
   * If the String is shorter than the number of bytes specified, the 
   * buffer will be padded with the specified default char.
   * @param offset The offset from the current buffer position at which 
   * to write.
   * @param inString The string to be written.
   * @param numBytes The number of bytes to write.
   * @param defaultChar The character used to fill any leftover space.
   */
  public void putUtf16BeString(int offset, CharSequence inString, int numBytes, char defaultChar)
  {
    ensureCapacity(offset, numBytes);
    int strLength = inString.length();
    boolean padWithDefault = true;
    int outPos = this.bufferPosition + offset;
    int i, charIndex;
    // i counts output bytes and charIndex counts chars; each char becomes two bytes, high byte
    // first. Example: 'A' becomes 0x00 0x41.
    for (i = 0, charIndex = 0; charIndex < strLength; charIndex++)
    {
      char curChar = inString.charAt(charIndex);
      // Stops before writing half a char. With an odd numBytes the last byte is never written, and
      // padding is skipped once the string has filled the field.
      if (i + 1 >= numBytes)
      {
        padWithDefault = false;
        break;
      }
      this.buffer[outPos + i] = (byte)((byte)(curChar >> 8) & 0xFF);
      this.buffer[outPos + i + 1] = (byte)((byte)curChar & 0xFF);
      i += 2;
    }
    if (padWithDefault)
    {
      // Pads in two-byte steps with the fill char until numBytes is reached.
      for (; i < numBytes; i += 2)
      {
        this.buffer[outPos + i] = (byte)((byte)(defaultChar >> 8) & 0xFF);
        this.buffer[outPos + i + 1] = (byte)((byte)defaultChar & 0xFF);
      }
    }
  }

  /**
   * Writes a String to the buffer as an ascii string.  If the string is 
   * shorter than the number of bytes specified, the buffer will be 
   * padded with spaces.
   * @param offset The offset from the current buffer position at which 
   * to write.
   * @param inString The string to be written.
   */
  public void putAsciiString(int offset, String inString)
  {
    putAsciiString(offset, inString, inString.length(), ASCII_SPACE);
  }

  /**
   * Writes a String to the buffer as an ascii string.  If the string is 
   * shorter than the number of bytes specified, the buffer will be 
   * padded with spaces.
   * @param offset The offset from the current buffer position at which 
   * to write.
   * @param inString The string to be written.
   * @param numBytes The number of bytes to write.
   */
  public void putAsciiString(int offset, String inString, int numBytes)
  {
    putAsciiString(offset, inString, numBytes, ASCII_SPACE);
  }

  /**
   * Writes a String to the buffer as an ascii string.  If the string is 
   * shorter than the number of bytes specified, the buffer will be 
   * padded with the specified fill byte.
   * @param offset The offset from the current buffer position at which 
   * to write.
   * @param inString The string to be written.
   * @param numBytes The number of bytes to write.
   * @param fillByte The byte used to fill any leftover space.
   */
  public void putAsciiString(int offset, String inString, int numBytes, byte fillByte)
  {
    ensureCapacity(offset, numBytes);
    int strLength = inString.length();
    boolean padWithDefault = true;
    int outPos = this.bufferPosition + offset;
    int i;
    // The char is written before the length check, so the last byte that fits is still written and
    // the loop stops with i at numBytes - 1. Only the low 8 bits of each char are kept.
    for (i = 0; i < strLength; i++)
    {
      this.buffer[outPos + i] = (byte)inString.charAt(i);
      if (i + 1 >= numBytes)
      {
        padWithDefault = false;
        break;
      }
    }
    // Padding only runs when the whole string fit. If the string is longer than numBytes, it is
    // cut off at numBytes.
    if (padWithDefault)
    {
      for (; i < numBytes; i++)
      {
        this.buffer[outPos + i] = fillByte;
      }
    }
  }

  /**
   * Writes a String to the buffer as an ebcdic string.  If the string is 
   * shorter than the number of bytes specified, the buffer will be 
   * padded with spaces.
   * @param offset The offset from the current buffer position at which 
   * to write.
   * @param inString The string to be written.
   */
  public void putEbcdicString(int offset, String inString)
  {
    putEbcdicString(offset, inString, inString.length(), EBCDIC_SPACE);
  }

  /**
   * Writes a String to the buffer as an ebcdic string.  If the string is 
   * shorter than the number of bytes specified, the buffer will be 
   * padded with spaces.
   * @param offset The offset from the current buffer position at which 
   * to write.
   * @param inString The string to be written.
   * @param numBytes The number of bytes to write.
   */
  public void putEbcdicString(int offset, String inString, int numBytes)
  {
    putEbcdicString(offset, inString, numBytes, EBCDIC_SPACE);
  }

  /**
   * Writes a String to the buffer as an ebcdic string.  If the string is 
   * shorter than the number of bytes specified, the buffer will be 
   * padded with the specified fill byte.
   * @param offset The offset from the current buffer position at which 
   * to write.
   * @param inString The string to be written.
   * @param numBytes The number of bytes to write.
   * @param fillByte The byte used to fill any leftover space.
   */
  public void putEbcdicString(int offset, String inString, int numBytes, byte fillByte)
  {
    ensureCapacity(offset, numBytes);
    int strLength = inString.length();
    boolean padWithDefault = true;
    int i;
    int startingBufferPosition = this.bufferPosition + offset;
    // Bytes are first written as the low 8 bits of each char and then translated in place with the
    // A2E table.
    for (i = 0; i < strLength; i++)
    {
      this.buffer[startingBufferPosition + i] = (byte)inString.charAt(i);
      if (i + 1 >= numBytes)
      {
        padWithDefault = false;
        break;
      }
    }
    // The translated length is i + 1: one byte past the string when it ran out, or exactly
    // numBytes when it was cut off. The extra byte is overwritten by the fill right after.
    Translate.bytes(Translate.A2E, this.buffer, startingBufferPosition, i + 1);
    if (padWithDefault)
    {
      for (; i < numBytes; i++)
      {
        this.buffer[startingBufferPosition + i] = fillByte;
      }
    }
  }

  /**
   * Writes a String to the buffer as a Radix40 string.  The 
   * characters of the string must be from the set that is specified for 
   * Radix40 encoded fields.
   * @param offset The offset from the current buffer position at which 
   * to write.
   * @param inString The string to be converted to Radix40 format and written.
   * @param numBytes The number of bytes that the Radix40 is to occupy.
   */
  public void putRadString(int offset, String inString, int numBytes)
  {
    // Every 3 characters pack into 2 bytes, with the count rounded up. Example: a numBytes of 7
    // gives (7 + 2) / 3 * 2 = 6 bytes.
    int realNumBytes = (numBytes + 2) / 3 * 2;
    ensureCapacity(offset, realNumBytes);
    int strLength = inString.length();
    int num;
    // Only chars that exist are packed; numBytes sets the space reserved, not the number of bytes
    // written. The first char of each triple is weighted 1, the second 40 and the third 1600, so
    // the maximum of 39 + 39*40 + 39*1600 = 63999 fits in 16 bits. Example: "AB " packs to 1 +
    // 2*40 + 0 = 81, written as 0x51 0x00.
    for (int i = 0, outPos = this.bufferPosition + offset; i < strLength; i += 3, outPos += 2)
    {
      // The first char is not clamped, so a char outside the alphabet gives -1 here. The second
      // and third chars map to 0 when they are not in the alphabet.
      num = RADIX40_ALPHABET.indexOf(inString.charAt(i));
      if (i + 1 < strLength)
      {
        num += (Math.max(0, RADIX40_ALPHABET.indexOf(inString.charAt(i + 1)))) * 40;
      }
      if (i + 2 < strLength)
      {
        num += (Math.max(0, RADIX40_ALPHABET.indexOf(inString.charAt(i + 2)))) * 1600;
      }
      // Low byte first, then high byte.
      this.buffer[outPos] = (byte)(num % 256); 
      this.buffer[outPos + 1] = (byte)(num / 256);
    }
  }
  
  public void writeText(String inString, Translate.Trantab translationTable)
  {
    putText(0, inString, translationTable);
    incrementPosition(inString.length());
  }

  public void putText(int offset, String inString, Translate.Trantab translationTable)
  {
    int strLength = inString.length();    
    // The scratch buffer only grows and is shared with formatReal.
    if (strLength > this.scratch.length)
    {
      this.scratch = new byte[strLength];
    }
    for (int i = 0; i < strLength; i++)
    {
      // Only the low 8 bits of each char are kept before translation.
      this.scratch[i] = (byte)inString.charAt(i);
    }
    this.putText(offset, scratch, 0, strLength, translationTable);
  }
  
  public void writeText(byte[] source, Translate.Trantab translationTable)
  {
    putText(0, source, 0, source.length, translationTable);
    incrementPosition(source.length);
  }

  public void writeText(byte[] source, int sourceOffset, int length, Translate.Trantab translationTable)
  {
    putText(0, source, sourceOffset, length, translationTable);
    incrementPosition(length);
  }

  public void putText(int offset, byte[] source, Translate.Trantab translationTable)
  {
    putText(offset, source, 0, source.length, translationTable);
  }

  public void putText(int destOffset, byte[] source, int srcOffset, int length, Translate.Trantab translationTable)
  {
    // Copies first and then translates in place. A null table leaves the bytes as they are.
    putByteArray(destOffset, source, srcOffset, length);
    if (translationTable != null)
    {
      // Translates the destination bytes, so the caller's source array is never changed.
      com.selverix.d2e.util.translate.Translate.bytes(translationTable, buffer, this.bufferPosition + destOffset, length);
    }
  }
  
  /**
   * Appends a byte array to the buffer at the specified offset.  
   * If the input range exceeds the size of a single buffer, an
   * exception will occur.
   * @param offset The offset from the current buffer position at 
   * which to write.
   * @param src The source byte array.
   * @param srcOffset The starting point in the source byte array.
   * @param length The number of bytes to write.
   */
  public void putByteArray(int offset, byte[] src, int srcOffset, int length)
  {
    this.ensureCapacity(offset, length);
    System.arraycopy(src, srcOffset, this.buffer, this.bufferPosition + offset, length);
  }

  /**
   * Appends a byte array to the buffer at the specified offset.  
   * If the input range exceeds the size of a single buffer, an
   * exception will occur.
   * @param offset The offset from the current buffer position at 
   * which to write.
   * @param src The source byte array.
   */
  public void putByteArray(int offset, byte[] src)
  {
    putByteArray(offset, src, 0, src.length);
  }
  
  /**
   * Appends a copy of the bytes within the specified range to buffer  
   * at the specified offset.  If the input range exceeds the size of a
   * single buffer, an exception will occur.
   * @param offset The offset from the current buffer position at 
   * which to write.
   * @param bytesToWrite The range of bytes to copy.
   */
  public void putByteArrayRange(int offset, ByteArrayRange bytesToWrite)
  {
    putByteArray(offset, bytesToWrite.m_data, bytesToWrite.m_offset, bytesToWrite.m_length);
  }
  
  public int writeAsciiReal(int value, int decimalPlaces)
  {
    int lengthWritten = putAsciiReal(0, value, decimalPlaces);
    incrementPosition(lengthWritten);
    return lengthWritten;
  }
  
  public int writeAsciiReal(int value)
  {
    int lengthWritten = putAsciiReal(0, value);
    incrementPosition(lengthWritten);
    return lengthWritten;
  }

  public int writeAsciiReal(float value, int precision)
  {
    int lengthWritten = putAsciiReal(0, value, precision);
    incrementPosition(lengthWritten);
    return lengthWritten;
  }

  public int writeAsciiReal(double value, int precision)
  {
    int lengthWritten = putAsciiReal(0, value, precision);
    incrementPosition(lengthWritten);
    return lengthWritten;
  }

  public int writeEbcdicReal(int value, int decimalPlaces)
  {
    int lengthWritten = putEbcdicReal(0, value, decimalPlaces);
    incrementPosition(lengthWritten);
    return lengthWritten;
  }

  public int writeEbcdicReal(float value, int precision)
  {
    int lengthWritten = putEbcdicReal(0, value, precision);
    incrementPosition(lengthWritten);
    return lengthWritten;
  }

  public int writeEbcdicReal(double value, int precision)
  {
    int lengthWritten = putEbcdicReal(0, value, precision);
    incrementPosition(lengthWritten);
    return lengthWritten;
  }

  public int putAsciiReal(int offset, int value, int decimalPlaces)
  {
    return formatReal(ASCII_NUMERIC_TABLE, offset, value, decimalPlaces);
  }

  public int putEbcdicReal(int offset, int value, int decimalPlaces)
  {
    return formatReal(EBCDIC_NUMERIC_TABLE, offset, value, decimalPlaces);
  }

  public int putAsciiReal(int offset, int value)
  {
    return formatReal(ASCII_NUMERIC_TABLE, offset, value, 0);
  }

  public int putEbcdicReal(int offset, int value)
  {
    return formatReal(EBCDIC_NUMERIC_TABLE, offset, value, 0);
  }

  public int putAsciiReal(int offset, float value, int precision)
  {
    // Scales the value to an integer with precision digits kept. The cast truncates toward zero,
    // and the precision must be between 0 and 9 to index the table. Example: 1.25f with a
    // precision of 2 gives 125, which is written as "1.25".
    int intValue = (int)(value * POWERS_OF_TEN[precision]);
    return formatReal(ASCII_NUMERIC_TABLE, offset, intValue, precision);
  }

  public int putEbcdicReal(int offset, float value, int precision)
  {
    int intValue = (int)(value * POWERS_OF_TEN[precision]);
    return formatReal(EBCDIC_NUMERIC_TABLE, offset, intValue, precision);
  }

  public int putAsciiReal(int offset, double value, int precision)
  {
    int intValue = (int)Math.round(value * POWERS_OF_TEN[precision]);
    return formatReal(ASCII_NUMERIC_TABLE, offset, intValue, precision);
  }

  public int putEbcdicReal(int offset, double value, int precision)
  {
    int intValue = (int)Math.round(value * POWERS_OF_TEN[precision]);
    return formatReal(EBCDIC_NUMERIC_TABLE, offset, intValue, precision);
  }

  /**
   * Builds the digits right to left at the end of scratch, with decimalPosition marking where the
   * fraction starts. It then writes the sign, the integer digits, a point only when a non-zero
   * fraction digit is left, and the fraction with trailing zeros dropped. The return value is the
   * byte count. Example: 12345 with 2 places gives "123.45", and 12300 with 2 places gives "123".
   */
  private int formatReal(byte[] encodingTable, int offset, int value, int decimalPlaces)
  {
    int lastPosition = this.scratch.length - 1;
    int decimalPosition = this.scratch.length - decimalPlaces;
    int numPreDecimalChars = 0;
    int numPostDecimalChars = 0;
    boolean isNegative = false;
    boolean isZero = false;
    int firstByteIndex = -1;
    int lastByteIndex = -1;
    int anInt = value;
    int i, pos;
    
    // Zero is always written as a single digit, whatever the number of decimal places.
    if (anInt == 0)
    {
      isZero = true;
    }
    else
    {
      if (anInt < 0)
      {
        isNegative = true;
        // Integer.MIN_VALUE stays negative here, because its negation overflows; its digits are
        // taken with Math.abs below.
        anInt *= -1;
      }
      for (pos = lastPosition; anInt != 0; anInt /= 10)
      {
        this.scratch[pos] = encodingTable[Math.abs(anInt % 10)];
        pos--;
      }
      
      // When the number has no more digits than decimalPlaces, the fraction is padded with leading
      // zeros and one zero goes in front of the point. Example: 5 with 2 places gives "0.05".
      if (++pos >= decimalPosition)
      {
        for (i = decimalPosition - 1; i < pos; i++)
        {
          this.scratch[i] = encodingTable[0];
        }
        pos = decimalPosition - 1;
      }
      
      numPreDecimalChars = decimalPosition - pos;
      firstByteIndex = pos;
      numPostDecimalChars = decimalPlaces;
      
      // Trailing zeros in the fraction are left out.
      for (i = lastPosition; i >= decimalPosition; i--)
      {
        if (this.scratch[i] == encodingTable[0])
        {
          numPostDecimalChars--;
        }
        else 
        {
          break;
        }
      }
      lastByteIndex = i;
    }
    
    int totalBytes;
    if (isZero)
    {
      totalBytes = 1;
    }
    else
    {
      totalBytes = numPreDecimalChars;
      if (numPostDecimalChars > 0)
      {
        totalBytes += numPostDecimalChars;
        totalBytes++;
      }
      if (isNegative)
      {
        totalBytes++;
      }
    }
    
    // The space is reserved only once the final length is known.
    ensureCapacity(offset, totalBytes);
    
    int outPos = this.bufferPosition + offset;
    if (isZero)
    {
      this.buffer[outPos] = encodingTable[0];
    }
    else
    {
      if (isNegative)
      {
        this.buffer[outPos] = encodingTable[NEGATIVE_SIGN_INDEX];
        outPos++;
      }
      for (i = firstByteIndex; i < decimalPosition; i++)
      {
        this.buffer[outPos] = this.scratch[i];
        outPos++;
      }
      if (numPostDecimalChars > 0)
      {
        this.buffer[outPos] = encodingTable[DECIMAL_POINT_INDEX];
        outPos++;
        for (i = decimalPosition; i <= lastByteIndex; i++)
        {
          this.buffer[outPos] = this.scratch[i];
          outPos++;
        }
      }
    }
    
    return totalBytes;
  }
  
  /**
   * Increments the buffer position and the overall stream position by the 
   * specified amount.  If the offset stretches into the next buffer, 
   * the data from the current buffer position through the end of the 
   * current buffer will be copied into the new buffer.
   * @param amount The number of bytes to advance.
   */
  public void incrementPosition(int amount)
  {
    this.streamPosition += amount;
    // The stream position always advances by the full amount. Only when the advance runs past the
    // end of the array is the buffer switched, with the pending bytes carried over, and then the
    // position moves forward inside the new buffer.
    if (this.bufferPosition + amount > this.buffer.length)
    {
      int bytesLeftInLastBuffer = this.buffer.length - this.bufferPosition;
      switchBuffer(amount);
      this.bufferPosition += amount;
    }
    else
    {
      this.bufferPosition += amount;
    }
  }
  
  /**
   * Returns the position within the entire byte stream (across all
   * buffers) of the next byte to be written to from the underlying 
   * set of buffers.
   */
  public int getCurrentPosition()
  {
    return this.streamPosition;
  }

  /**
   * Deletes all data from the stream and resets the stream position 
   * to start at the beginning of the underlying buffers.
   */
  public void reset()
  {
    this.reset(clearOnReset, this.defaultFill);
  }

  /**
   * Deletes all data from the stream and resets the stream position 
   * to start at the beginning of the underlying buffers.
   * @param clearData Determines whether the data in the stream 
   * should be cleared.
   */
  public void reset(boolean clearData)
  {
    this.reset(clearData, this.defaultFill);
  }

  /**
   * Deletes all data from the stream and resets the stream position 
   * to start at the beginning of the underlying buffers.
   * @param clearData Determines whether the data in the stream 
   * should be cleared.
   * @param defaultFill The character to use to clear the 
   * data in the stream.
   */
  public void reset(boolean clearData, int defaultFill)
  {
    // The buffer is cleared so that switchBuffer does not list it again. Old ranges stay in the
    // list for reuse, but bufferCount set to 0 hides them from the iterator.
    this.buffer = null;
    this.currentBufferIndex = 0;
    this.bufferPosition = 0;
    this.streamPosition = 0;
    clearOnReset = clearData;
    this.defaultFill = (byte)defaultFill;
    this.bufferCount = 0;
    this.switchBuffer(0);
  }

  /**
   * Returns an Iterator object that may be used to perform a sequential 
   * pass through all of the underlying byte arrays.  
   */
  public StreamIterator getStreamIterator()
  {
    return new StreamIterator();
  }

  /**
   * Returns the total size of the stream, including all underlying byte 
   * arrays.
   */
  public int size()
  {
    // Adds the bytes in the listed buffers to the bytes in the current unlisted buffer. After a
    // flush the current buffer is empty, so the count is not doubled.
    int totalSize = 0;
    StreamIterator iter = this.getStreamIterator();
    
    while (iter.hasNext())
    {
      ByteArrayRange temp = (ByteArrayRange)iter.next();
      totalSize += temp.m_length;
    }
    
    totalSize += this.bufferPosition;
    
    return totalSize;
  }

  /**
   * Takes all data from the provided stream and merges it in with the 
   * data from this stream at the current position.  The buffer list for 
   * the passed-in stream is spliced into that of this stream.
   * @param mergeStream The stream to be merged into this object.
   * @throws IllegalArgumentException If an attempt is made to merge 
   * a stream with different buffer sizes.
   */
  public void merge(D2EDataOutputStream mergeStream)
  throws IllegalArgumentException
  {
    // Buffers from the other stream are inserted before this stream's current index, so they
    // follow the data flushed so far. The other stream's buffers are then shared, not copied.
    if (mergeStream.bufferSize == this.bufferSize)
    {
      this.flush();
      mergeStream.flush();
      ArrayList mergeBuffers = mergeStream.buffers;
      for (int i = 0; i < mergeStream.bufferCount; i++)
      {
        this.buffers.add(this.currentBufferIndex, mergeBuffers.get(i));
        this.currentBufferIndex++;
        this.bufferCount++;
      }
    }
    else
    {
      throw new IllegalArgumentException("Cannot merge streams " +
                                         "with different buffer sizes!");
    }
  }

  /**
   * Causes all data in the stream to be flushed to the buffer array.  
   * This method should be called prior to attempting to get an iterator 
   * or exporting data.
   */
  public void flush()
  {
    // Nothing is listed while the current buffer is empty, which avoids empty ranges. A flush
    // always moves on to a fresh current buffer.
    if (this.bufferPosition > 0)
    {
      switchBuffer(0);
    }
  }

  /**
   * Flushes the stream.
   */
  public void close()
  {
    flush();
  }

  /**
   * Writes all data from the stream to the specified output stream.
   */
  public void writeTo(OutputStream out)
  throws IOException
  {
    flush();
    Iterator iter = this.getStreamIterator();
    ByteArrayRange chunk;
    while(iter.hasNext())
    {
      chunk = (ByteArrayRange)iter.next();
      out.write(chunk.m_data, chunk.m_offset, chunk.m_length);
    }
  }
  
  /**
   * Returns a byte array containing all data from all underlying buffers.
   */
  public byte[] exportAllData()
  {
    flush();
    byte[]  data = new byte[size()];

    int currentPosition = 0;
    StreamIterator iter = this.getStreamIterator();
    while (iter.hasNext())
    {
      ByteArrayRange temp = (ByteArrayRange)iter.next();
      System.arraycopy(temp.m_data, temp.m_offset, data, currentPosition, temp.m_length);
      currentPosition += temp.m_length;
    }
    
    return data;
  }
  
  /**
   * Move to next buffer, allocating space for new one if necessary.
   * Bytes from the old buffer following the current position are copied into 
   * the new buffer starting at position zero.
   * @param bytesFromCurrentToKeep the number of bytes from the current
   * buffer starting at the current buffer position that should be 
   * copied into the new buffer starting at position zero.
   */
  protected void switchBuffer(int bytesFromCurrentToKeep)
  {
    // Rolls the current buffer into the list and makes the next one current. Whenever a current
    // buffer exists, the request is capped at buffer.length - bufferPosition, so at most the
    // tail is ever carried over. Example: with a 32768 byte buffer,
    // bufferPosition 32760 and a request for 10, only 8 bytes are copied.
    ByteArrayRange oldBuffer = null;
    ByteArrayRange newBuffer = null;
    boolean keepBytes = false;
    if (this.buffer != null)
    {
      keepBytes = true;
      if (this.bufferPosition + bytesFromCurrentToKeep >= this.buffer.length)
      {
        bytesFromCurrentToKeep = this.buffer.length - this.bufferPosition;
      }
    }
    int oldCurrentBufferPosition = this.bufferPosition;
    byte[] oldCurrentBuffer = this.buffer;
    if (this.buffer != null)
    {
      // An entry already in the list at this index, left there by an earlier reset, is reused with
      // its length set to bufferPosition. Otherwise a new range is appended, which keeps list
      // order equal to stream order.
      if (this.buffers.size() > this.currentBufferIndex && this.buffers.get(this.currentBufferIndex) != null)
      {
        oldBuffer = (ByteArrayRange)this.buffers.get(this.currentBufferIndex);
        oldBuffer.reset(this.buffer, 0, this.bufferPosition);
      }
      else
      {
        oldBuffer = new ByteArrayRange(this.buffer, 0, this.bufferPosition);
        this.buffers.add(oldBuffer);
      }
      this.currentBufferIndex++;
      this.bufferCount++;
    }
    
    // After reset the old arrays stay in the list, so a later switch reuses them instead of
    // allocating. A reused array is always refilled when clearOnReset is true, because it still
    // holds the old data.
    if (this.buffers.size() > this.currentBufferIndex) 
    {
      newBuffer = (ByteArrayRange)this.buffers.get(this.currentBufferIndex);
      this.buffer = newBuffer.m_data;
      this.fillBuffer(this.buffer, false);
    }
    else 
    {
      this.buffer = new byte[this.bufferSize];
      this.fillBuffer(this.buffer, true);
    }
    
    this.bufferPosition = 0;
    // The tail bytes are copied only after bufferPosition is set to zero and the new array is in
    // place. They land at the start of the new buffer, where the next write continues.
    if (keepBytes && bytesFromCurrentToKeep > 0)
    {
      System.arraycopy(oldCurrentBuffer, oldCurrentBufferPosition, this.buffer, 0, bytesFromCurrentToKeep);
    }
  }

  /**
   * Fills a buffer, if appropriate, with the default fill char.
   * @param buffer The byte array to be filled.
   * @param isNewBuffer  True if this is a brand new buffer.
   */
  private void fillBuffer(byte[] buffer, boolean isNewBuffer)
  {
    // Fresh arrays from new byte[] are already zero, so the fill is skipped for them when the fill
    // value is 0. Reused arrays are always filled when clearOnReset is true.
    if (this.clearOnReset)
    {
      // True only for a new array whose fill value is not the zero that Java already put there.
      boolean initNewBuffer = isNewBuffer && this.defaultFill != 0;
      if (!isNewBuffer || initNewBuffer)
      {
        Arrays.fill(buffer, this.defaultFill);
      }
    }
  }

  /**
   * Ensures that there is enough space in the current buffer for at 
   * least the specified amount of bytes.  If not, a new buffer will 
   * be created.
   * @param numBytes The number of bytes that must at a minimum exist in the 
   * current buffer immediately following the buffer position.
   */
  protected void ensureCapacity(int offset, int numBytes) throws IllegalArgumentException
  {
    // Checked before the space test, since a request larger than a whole buffer cannot fit even in
    // a fresh one.
    if (numBytes > this.bufferSize)
    {
      throw new IllegalArgumentException("Specified number of bytes is too large for a single buffer (bytes requested=" + numBytes + ", buffer size=" + this.bufferSize + ").  Either provide smaller data chunks or initialize the data stream with a larger buffer.");
    }
    // The offset counts against the space left, so a put at a nonzero offset can switch buffers.
    // After the switch, the bytes between bufferPosition and bufferPosition + offset move to the
    // front of the new buffer, and the write then lands at the same relative offset.
    int bytesAvailable = this.buffer.length - (this.bufferPosition + offset);
    if (numBytes > bytesAvailable)
    {
      switchBuffer(offset);
    }
  }

  /**
   * An inner Iterator class that may be used to perform a sequential pass 
   * through all of the underlying buffers.  
   */
  public class StreamIterator implements Iterator
  {
    private int index = 0;
    
    public boolean hasNext()
    {
      // Only the first bufferCount ranges belong to the stream. Later list entries are spare
      // arrays kept from before a reset.
      return this.index < D2EDataOutputStream.this.bufferCount;
    }
    
    public Object next() throws NoSuchElementException
    {
      // Calling past the end throws IndexOutOfBoundsException from ArrayList, not
      // NoSuchElementException.
      Object nextBuffer = D2EDataOutputStream.this.buffers.get(this.index);
      this.index++;
      return nextBuffer;
    }
    
    public void remove()
    {
    }
  }
}
