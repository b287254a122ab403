/*
 * Models a PDF string held either as Java text or as raw bytes, written either as a parenthesised
 * literal with escapes or as a hex string. Text is kept until encrypt or getBytes turns it into
 * ISO-8859-1 bytes and drops it, which also moves writeTo8 onto the byte path; setBytes likewise
 * drops any text. setUseBom must be called before setBytes to get the FE FF prefix, and hexOutput
 * takes effect only on the byte path.
 */
package com.selverix.d2e.transform.component.pdf.common;

import com.selverix.d2e.util.D2eByteArrayOutputStream;
import com.selverix.d2e.util.StringUtil;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class PdfString extends PdfObject {


//  DEBUG CONTEXT
  private static final DebugContext debugContext = Debug.getDC( "com.selverix.d2e.transform.component.pdf.common.ux" );
  private static final DebugContext writeStringDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.common.PdfString.writeString");
  private static final byte[] openParen = toLatin1Bytes( "(" );
  private static final byte[] closeParen = toLatin1Bytes(")" );
  private static final byte[] openHex = toLatin1Bytes("<" );
  private static final byte[] closeHex= toLatin1Bytes(">" );
  /**
   * UTF-16 big-endian byte order mark FE FF, put in front by setBytes when useBom is set.
   */
  private static final byte[] bom = new byte[] {-2, -1};
  private static final byte backslash = 92;
  /**
   * True when the first or last character or byte is a space; setBytes does not update it.
   */
  private boolean edgeSpace = false;
  
  private static final String latin1Charset = "ISO-8859-1";
  private static final String utf16Charset = "UTF-16BE";
  /**
   * Indexed by byte value: 9, 10, 12 and 13 map to the letter written after a backslash (t, n, f,
   * r), and zero entries mean no escape.
   */
  private static final byte[] escapeTable = new byte[16];
  static{
    escapeTable[9] = 't';
    escapeTable[10] = 'n';
    escapeTable[12] = 'f';
    escapeTable[13] = 'r';
  }
  
  private byte[] bytes = null;
  private boolean hexOutput = false;
  private boolean useBom = false;
  /**
   * writeTo8, encrypt and getBytes all act on text first while it is non-null, ahead of bytes.
   */
  private String text = null;

  
  public PdfString() {
   super(10);
  }
  
  /**
   * Keeps the caller's array without copying it.
   */
  public PdfString(byte[] bytes) {
    super(10);
    
    debugContext.entry();
    
    this.bytes = bytes;
    
    if( bytes.length > 0)
       edgeSpace = ((bytes[0] == 32) || (bytes[bytes.length - 1] == 32));
    
    if (debugContext.isEnabled( 9 )) {
      debugContext.log( 9, toString() );
    }
    
    
    debugContext.exit();

  }
  
  public PdfString(String s) {
    super(10);
    
    debugContext.entry();
    
    setText ( s );
    
    debugContext.exit();

  }
  
  public PdfString(byte[] bytes, boolean hexOutput) {
    this(bytes);
    this.hexOutput = hexOutput;
  }
  
  /**
   * Does not clear bytes, but text takes precedence over them while it is non-null.
   */
  public void setText( String s) {
    text = s;
    edgeSpace = false;
    if( text.length() > 0)
      edgeSpace = ((text.charAt(0) == ' ') || ( text.charAt(text.length() - 1) == ' '));
  }

  /**
   * Text is first turned into Latin-1 bytes (through setBytes, so a BOM is put in front when
   * useBom is set), falling back to the platform charset; the bytes are then passed to
   * StringUtil.RC4 with the key.
   */
  public void encrypt( byte[] key ) {
    if( text != null ) {
      try {
        setBytes( text.getBytes( latin1Charset) );
      } catch (UnsupportedEncodingException e) {
        setBytes( text.getBytes() );
      }
      text = null;
    }
    
    StringUtil.RC4( key, bytes );
    
  }
  
  public void encryptContents( byte[] key ) {
    encrypt( key );
  }

  public boolean hasEdgeSpace() {
    return edgeSpace;
  }

  
  public int writeTo8( D2eByteArrayOutputStream baos ) throws IOException {
    // The text path writes the low 8 bits of each char, so characters above 255 lose their high
    // byte, and only the parentheses and backslash are escaped.
    if( text != null ) {
      int rc = 0;
      baos.write( openParen );
      for( int ix = 0, max = text.length();  ix < max;  ++ix ) {
        char ch =  text.charAt( ix );
        if( ch == '('  ||  ch == ')'  ||  ch == '\\' ) {
          baos.write( backslash );
          ++rc;
        }
        baos.write( (byte)(ch & 0xff) );
        ++rc;

        // Because ix must exceed 128, the first backslash-newline continuation comes after index
        // 256, then after 384 and so on; each adds NEWLINE_BYTES.length + 1 to the count.
        if( ix > 128 && ix % 128 == 0) {
          baos.write(backslash);
          baos.write( NEWLINE_BYTES );
          rc += NEWLINE_BYTES.length + 1;
        }
      }
    
      baos.write( closeParen );
      return openParen.length + closeParen.length + rc;
    }

    int rc = 0;      
    rc = bytes.length;      
    // Two hex digits per byte double the count; < and > are one byte each, like the parentheses
    // counted in the return.
    if( hexOutput ) {
//    encode to hex
      baos.write( openHex );
      baos.write( toHexChars() );
      baos.write( closeHex );
      rc = rc * 2;
    } else {
      baos.write( openParen );
      for(int ix=0; ix < bytes.length; ++ix ) {
        byte  b = bytes[ix];
        if( b == '('  || b == ')'  || b == '\\') {
          baos.write( backslash );
          ++rc;
        } else
          if( b > 0  &&  b < 14 ) {
            if( escapeTable[b] != 0 ) {
              b = escapeTable[b];
              baos.write( backslash );
              ++rc;
            }
          }
        baos.write( b);
        if( ix > 128 && ix % 128 == 0) {
          baos.write(backslash);
          baos.write( NEWLINE_BYTES );
          rc += NEWLINE_BYTES.length + 1;
        }
      }
      baos.write( closeParen );
    }
    return openParen.length + closeParen.length + rc;
  }
  
  /**
   * With useBom, the bytes are copied into an array two bytes longer with FE FF in front;
   * otherwise the caller's array is kept.
   */
  public void setBytes(byte[] bytes ) {
    if(useBom)
      {
      this.bytes = new byte[bytes.length + 2];
      System.arraycopy(bom, 0, this.bytes, 0, 2);
      System.arraycopy(bytes, 0, this.bytes, 2, bytes.length);
      }
    else
      this.bytes = bytes;
    
    text = null;
    
  }
  
  /**
   * Expects ASCII hex digits and replaces them with the decoded bytes.
   */
  public void setHexBytes(byte[] bytes, boolean hexOutput ) {
    setBytes( bytes );
    this.hexOutput = hexOutput;
    fromHexChars();
  }
  
  /**
   * Emits lowercase digits, two per byte, padding a single digit with 0; e.g. 0x0A gives 0a and
   * 0xFF gives ff.
   */
  private byte[] toHexChars() {
    byte[] result = new byte[bytes.length*2];
    
    int ix_result = 0;
    for( int ix = 0; ix < bytes.length; ++ix) {
      String hex = Integer.toHexString( bytes[ix] & 0xff );
      if( hex.length() < 2) {
        result[ix_result++] = (byte)'0';
        result[ix_result++] = (byte)hex.charAt(0);
      } else {
        result[ix_result++] = (byte)hex.charAt(0);
        result[ix_result++] = (byte)hex.charAt(1);
      }
    }
    
    return result;
  }
  
  /**
   * Decodes digit pairs: A to F minus 55 and a to f minus 87 give 10 to 15, and anything else is
   * taken as a decimal digit; e.g. 4 and a give 4*16+10 = 74. Because the length is halved, an odd
   * trailing digit is dropped.
   */
  private void fromHexChars() {
    byte[] tmpBytes = new byte[bytes.length/2];
    
    for( int ix = 0; ix < tmpBytes.length; ++ix) {
      byte b1 = bytes[ix * 2];
      byte b2 = bytes[ix * 2 + 1];
      
      if( b1 >= 65 && b1 <= 70)
        b1 = (byte)(b1 - 55);
      else
      if( b1 >= 97 && b1 <= 102)
        b1 = (byte)(b1 - 87);
      else
        b1 = (byte)(b1 - '0');
      
      if( b2 >= 65 && b2 <= 70)
        b2 = (byte)(b2 - 55);
      else
      if( b2 >= 97 && b2 <= 102)
        b2 = (byte)(b2 - 87);
      else
        b2 = (byte)(b2 - '0');
      
      tmpBytes[ix] = (byte)(b1 * 16 + b2);
      
    }

    bytes = tmpBytes;
  }
  
  /**
   * Converts any text to Latin-1 bytes and discards it, so after this call writeTo8 uses the byte
   * path with its control-character escapes.
   */
  public byte[] getBytes() {
    if( bytes == null ) {
      try {
        setBytes( text.getBytes( latin1Charset ) );
      } catch (UnsupportedEncodingException e) {
        setBytes( text.getBytes() );
      }
      text = null;
    }
    return( bytes );
  }

  public void setUseBom(boolean value)
    {
    useBom = value;
    }

  /**
   * Compares stored bytes only: returns false while this string still holds text, and calls
   * rhs.getBytes(), which turns rhs's text into bytes as a side effect.
   */
  public boolean equals(Object rhs)
    {
    if(bytes == null)
      return false;
    byte[] rhsBytes = ((PdfString)rhs).getBytes();
    if(bytes.length != rhsBytes.length)
      return(false);
    for(int i=0;i<bytes.length;i++)
      {
      if(bytes[i] != rhsBytes[i])
        return(false);
      }
    return true;
    }

  
}
