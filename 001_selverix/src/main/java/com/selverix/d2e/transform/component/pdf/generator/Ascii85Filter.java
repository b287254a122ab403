package com.selverix.d2e.transform.component.pdf.generator;

import com.selverix.d2e.transform.component.pdf.common.PdfEncoder;
import com.selverix.d2e.transform.component.pdf.common.PdfName;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Ascii85Filter supports ascii-text encoding of binary data.  Every
 * four bytes of binary input are translated to five bytes of base-85
 * text.
 * <p>
 * @see com.selverix.d2e.transform.component.pdf.common.PdfEncoder
 */
public class Ascii85Filter extends PdfEncoder
{


  //----------------------------------------- Ascii85Filter public constructors

  /**
   * Create a new PdfFilter.
   */
  public Ascii85Filter()
  {
  }


  //----------------------------------------- Method from PdfEncoder

  /**
   * Filter converts variable length input into ascii text output.  The
   * final block of n input bytes results in n+1 characters of output,
   * followed by the end marker "~>".
   */
  public byte[] filter( byte[] b )
    throws IOException
  {
    ByteArrayOutputStream woutput = new ByteArrayOutputStream();

	long value;
	int index = 0;
	long divider;

    // Full blocks are encoded only while more bytes follow them, so the final 1 to 4 bytes always
    // go through the tail code, even a complete last block.
    if( b.length > 4 )
    {
	  	for(; index+4 < b.length; index += 4)
	  {
		value = (b[index] & 0xFFL) * (256*256*256) +
	      (b[index+1] & 0xFF) * (256*256) +
	      (b[index+2] & 0xFF) * 256 +
	      (b[index+3] & 0xFF);

		// An all-zero full block is written as the single character 'z' instead of five '!'
		// characters.
		if( value == 0 )
	    woutput.write( 'z' );
		else
	  {
	    woutput.write( (int)(( value / ( 85L*85*85*85 ) )+33) );                    
	    woutput.write( (int)((( value % ( 85L*85*85*85 ) )/( 85L*85*85))+33 ) );
	    woutput.write( (int)((( value % ( 85*85*85 ) )/( 85L*85))+33 ) );
	    woutput.write( (int)((( value % ( 85L*85 ) )/85)+33) );
	    woutput.write( (int)((value % 85)+33) );
	  }
	  }
    }

	// Finish remaining characters less than a block
	divider = 4;
	value = 0;
	while (index < b.length)
	{
	  	value = (value * 256) + (b[index] & 0xff);
		divider--;
	  	index++;
	}

	// The tail is padded with zero bytes to a full 32-bit group; two leftover bytes give divider 2
	// and a shift of 16.
	value = value << (8 * divider);

	woutput.write((int)(value / (85L*85*85*85)) + 33);
	value = value % (85L*85*85*85);
	woutput.write((int)(value / (85L*85*85)) + 33);

	value = value % (85L*85*85);
	// Add characters necessary to process. If divider is 3, then add 2
	// characters, etc.
	if (divider <= 2)
	{
	  woutput.write((int)(value / (85L*85)) + 33);
	  value = value % (85L*85);

	  if (divider <= 1)
	  {
		woutput.write((int)(value / 85) + 33);
		value = value % 85;
		if (divider == 0)
		  woutput.write((int)value + 33);
	  }
	}

	woutput.write( '~' );
	woutput.write( '>' );

    return( woutput.toByteArray() );
  }


  public PdfName getKey(){ return( PdfName.ASCII85_DECODE ); }
}
