package com.selverix.d2e.util;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * This implementation of the ClassDataInit class
 * inverts all the bits in the data.  Nice and easy.
 */
public class InvertingClassDataInit extends ClassDataInit {

    private static final DebugContext debugContext =
        Debug.getDC("com.selverix.d2e.util.SelverixInit2 ");
  /**
   * Constructor.
   */
    public InvertingClassDataInit(String partNum) {
        super(partNum);
        debugContext.entry();
        debugContext.exit();
    }
  /**
   * initializes our class by inverting the bits within the data
   */
    public byte[] initClass(byte[] b) throws Exception {
        byte[] retVal = new byte[b.length];
        for (int ii = 0; ii < b.length; ii++) {
            // Masking to 0..255 before ~ then casting back flips all eight bits; for example 0x0F
            // becomes 0xF0. Applying it twice restores the input.
            retVal[ii] = (byte)~(b[ii] & 0x000000FF);
        }
        return retVal;
    }
}
