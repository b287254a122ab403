package com.selverix.d2e.transform.component.pcl.generator;

import com.selverix.d2e.transform.component.pcl.generator.hpgl.HpglRecord;
import com.selverix.d2e.util.D2EDataOutputStream;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * PclOutputStream provides methods for writing PCL commands to a stream.
 */

public class PclOutputStream extends D2EDataOutputStream
{
  private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.ps.generator.PclOutputStream");

  private StringBuffer          buffer;

  private static final int ESC = 27;
  private static final int REAL_DIGITS = 3;

  public PclOutputStream(String fileName)
  {
    // Uses a default capacity of 255 when none is given.
    super(fileName, 255);
    buffer = new StringBuffer();
    debugContext.entry();
    debugContext.exit();
  }

  public PclOutputStream(String fileName, int capacity)
  {
    super(fileName, capacity);
    buffer = new StringBuffer();
    debugContext.entry();
    debugContext.exit();
  }

  /**
   *  Writes an escape character followed by the given command text.
   */
  public void writeEscapeCommand(String cmd)  {
    // The ESC byte (27) always comes before the command text. The text is encoded with the
    // platform default charset.
    writeByte(ESC);
    writeByteArray(cmd.getBytes());
  }

	/**
	 *  Use this method to write any PCL command that takes an integer array argument.
	 */
	public void writeIntArrayCommand( int a[], String cmd )  {
	
	  // Writes cmd, then the values separated by commas with no trailing comma, then ";". An empty
	  // array writes just cmd followed by ";".
	  writeAsciiString(cmd);
	
	  for( int i = 0; i < a.length; i++ ) {
	   writeAsciiReal(a[i], 0);
	   if( i < a.length - 1 ) write(",".getBytes());
	  }
	  write(";".getBytes());
	}

	/**
	 *  Use this method to write any PCL command that takes a real array argument.
	 */
	public void writeRealArrayCommand(double a[], String cmd)  {

	 writeAsciiString(cmd);

	 for( int i = 0; i < a.length; i++ ) {
    	// Real values are written with REAL_DIGITS (3) as the digit count.
    	writeAsciiReal(a[i], REAL_DIGITS);
    	if( i < a.length - 1 ) write(",".getBytes());
   	}
   	write(";".getBytes());
  }

	/**
	 *  Writes an HPGL record to this stream.
	 */
   public void writeCommand(HpglRecord rec)  {
   	 rec.write(this);
   }
}
