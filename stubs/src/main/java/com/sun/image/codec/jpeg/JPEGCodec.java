/*
 * Stand-in for the old com.sun.image.codec.jpeg encoder API, which later JDKs no longer ship. It
 * holds only the members the transform code calls and hands the encoding on to javax.imageio.
 */
package com.sun.image.codec.jpeg;

import java.io.OutputStream;

/** Factory of JPEG encoders. */
public class JPEGCodec {

    private JPEGCodec() {
    }

    public static JPEGImageEncoder createJPEGEncoder(OutputStream dest) {
        return new JPEGImageEncoder(dest);
    }
}
