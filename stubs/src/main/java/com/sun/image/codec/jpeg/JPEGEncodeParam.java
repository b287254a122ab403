/*
 * Stand-in for the old com.sun.image.codec.jpeg encoder API, which later JDKs no longer ship. It
 * holds only the members the transform code calls and hands the encoding on to javax.imageio.
 */
package com.sun.image.codec.jpeg;

/** Encoding settings: the quality, 0.0 (smallest) to 1.0 (best). */
public class JPEGEncodeParam {

    private float quality = 0.75f;

    JPEGEncodeParam() {
    }

    /** forceBaseline is accepted for compatibility; javax.imageio writes baseline JPEG. */
    public void setQuality(float quality, boolean forceBaseline) {
        this.quality = quality;
    }

    public float getQuality() {
        return quality;
    }
}
