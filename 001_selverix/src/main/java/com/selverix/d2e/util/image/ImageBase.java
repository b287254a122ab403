/*
 * Holds an image's size, depth, resolution and raw data, plus a chain of StreamFilters that decode
 * the data and a chain of ImageFilters run over it when decoded data is asked for. convert turns
 * the image into bilevel, gray (TYPE_5) or TYPE_2 form through the subclass's toBilevel, toGray
 * and toRgb, decoding the filters first unless the chain starts with DCT, and caches each result
 * per target type. getScaled caches resampled copies per resolution, and getRaster passes on a
 * bilevel raster, leaving the data compressed when a lone filter offers a compressor.
 */
package com.selverix.d2e.util.image;

import com.selverix.d2e.util.compress.ImageCompressor;
import com.selverix.d2e.util.compress.StreamFilter;
import com.selverix.util.raster.BaseRaster;

import java.io.IOException;
import java.util.HashMap;

public abstract class ImageBase {
    public static final int TYPE_BILEVEL = 0;
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5; // 8-bit grayscale
    public static final int TYPE_6 = 6;
    public static final int TYPE_7 = 7;
    /**
     * Slots in cache for converted images, one for each target type that convert handles.
     */
    private static final int CACHE_SLOT_A = 0; // bilevel
    private static final int CACHE_SLOT_B = 1; // gray
    private static final int CACHE_SLOT_C = 2; // rgb

    protected ImageFilter decrypter = null;
    protected StreamFilter filter;
    int width;
    int height;
    int bitsPerComponent;
    int resolution;
    int components = 1;
    byte[] data;
    /**
     * Created on the first conversion with three slots, filled by cacheConverted.
     */
    ImageBase[] cache = null;
    /**
     * Maps a target resolution, boxed as an Integer, to the image resampled for it.
     */
    HashMap scaleCache = null;

    protected ImageBase() {
    }

    public ImageBase(final int width, final int height,
            final int bitsPerComponent, final byte[] decodedData) {
        this.width = width;
        this.height = height;
        this.bitsPerComponent = bitsPerComponent;
        this.data = decodedData;
    }

    public abstract int getTypeCode();

    public void setResolution(final int resolution) {
        this.resolution = resolution;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getResolution() {
        return resolution;
    }

    public int getBitsPerComponent() {
        return bitsPerComponent;
    }

    public int getComponents() {
        return components;
    }

    /**
     * A later decrypter is appended to the chain of the existing one rather than replacing it.
     */
    public void addDecrypter(final ImageFilter decrypter) {
        if (this.decrypter != null) {
            this.decrypter.append(decrypter);
        } else {
            this.decrypter = decrypter;
        }
    }

    public void addFilter(final StreamFilter filter) {
        if (this.filter != null) {
            this.filter.appendFilter(filter);
        } else {
            this.filter = filter;
        }
    }

    public boolean hasFilters() {
        return filter != null;
    }

    protected void applyFilters() throws IOException {
        // A chain starting with DCT keeps the data compressed; otherwise the whole chain is
        // decoded once and dropped, so later calls do nothing.
        if ((filter != null)
                && (filter.getType() != ImageCompressor.DCTDECODE_COMPRESSION)) {
            data = filter.decodeAll(data);
            filter = null;
        }
    }

    private void cacheConverted(final int type, final ImageBase compressedImage) {
        if (cache == null) {
            cache = new ImageBase[3];
        }

        // Types other than TYPE_BILEVEL, TYPE_5 and TYPE_2 are not cached.
        if (type == ImageBase.TYPE_BILEVEL) {
            cache[CACHE_SLOT_A] = compressedImage;
        } else if (type == ImageBase.TYPE_5) {
            cache[CACHE_SLOT_B] = compressedImage;
        } else if (type == ImageBase.TYPE_2) {
            cache[CACHE_SLOT_C] = compressedImage;
        }
    }

    public final ImageBase convert(final int type) throws IOException {
        ImageBase image = null;

        // A request for the image's own type returns it unconverted; a type with no branch below
        // returns null.
        if (type == getTypeCode()) {
            return this;
        }

        if (type == ImageBase.TYPE_BILEVEL) {
            if ((cache != null) && (cache[CACHE_SLOT_A] != null)) {
                image = cache[CACHE_SLOT_A];
            } else {
                if (hasFilters()) {
                    applyFilters();
                }

                // toBilevel works on the decoded data, since the filters were applied just before.
                image = toBilevel();
                cacheConverted(type, image);
            }
        }

        if (type == ImageBase.TYPE_5) {
            if ((cache != null) && (cache[CACHE_SLOT_B] != null)) {
                image = cache[CACHE_SLOT_B];
            } else {
                if (hasFilters()) {
                    applyFilters();
                }

                image = toGray();
                cacheConverted(type, image);
            }
        }

        if (type == ImageBase.TYPE_2) {
            if ((cache != null) && (cache[CACHE_SLOT_C] != null)) {
                image = cache[CACHE_SLOT_C];
            } else {
                if (hasFilters()) {
                    applyFilters();
                }
                image = toRgb();

                cacheConverted(type, image);
            }
        }
        return image;
    }

    protected abstract ImageBase toBilevel();

    protected abstract ImageBase toGray();

    protected abstract ImageBase toRgb();

    /**
     * Returns this image resampled to the target resolution, caching the
     * result per resolution.
     * 
     * @param resolution
     *            Target resolution.
     */
    public ImageBase getScaled(final int resolution) {
        // The resolution is matched exactly, and a resolution seen before returns its cached
        // image, so each target resolution is resampled at most once per instance.
        if (resolution == this.resolution) {
            return this;
        }

        final Integer size = new Integer(resolution);
        if (scaleCache == null) {
            scaleCache = new HashMap();
        } else if (scaleCache.containsKey(size)) {
            return (ImageBase) scaleCache.get(size);
        }

        final ImageBase image = resampleTo(resolution);
        scaleCache.put(size, image);
        return image;
    }

    /**
     * Resamples this image with the two given values.
     * 
     * @param textHeight
     *            Passed as the target width
     * 
     * @param textSize
     *            Passed as the target height
     */
    public ImageBase scaleTo(int textHeight, int textSize) {
        return resample(textHeight, textSize);
    }

    /**
     * Resamples this image so that its size matches the target resolution.
     * 
     * @param resolution
     *            Target resolution.
     */
    protected ImageBase resampleTo(final int resolution) {
        // Both sides are scaled by resolution over this.resolution with integer division, e.g.
        // width 600 at 300 going to 150 gives 600 * 150 / 300 = 300.
        return resample(this.width * resolution / this.resolution,
                this.height * resolution / this.resolution);
    }

    /**
     * Creates a resampled image of the given size.
     * 
     * @param targetWidth
     *            Target width in pixels.
     * 
     * @param targetHeight
     *            Target height in pixels.
     */
    protected abstract ImageBase resample(int targetWidth, int targetHeight);

    public byte[] getRawData() {
        return data;
    }

    // returns the decoded data with the decrypters applied
    public byte[] getDecodedData() throws IOException {
        // The filter chain is decoded first and the decrypters, if any, then run over the decoded
        // bytes; their result is returned, while data keeps the bytes from before decryption.
        applyFilters();

        if (decrypter != null) {
            return decrypter.filter(data);
        } else {
            return data;
        }
    }

    public BaseRaster getRaster() {
        try {
            // Running getDecodedData on the bilevel image applies that image's own filters; the
            // bytes it returns are not used here.
            final ImageBase image = convert(ImageBase.TYPE_BILEVEL);
            image.getDecodedData();

            final BaseRaster raster = ((BilevelImage) image).getRaster();

            // If this image still has filters, a single filter with a compressor, and a raster
            // holding data, lets the raster keep the compressed data along with that compressor;
            // otherwise the converted image's filters are decoded.
            if (filter != null) {
                final ImageCompressor decoder = filter.getCompressor();
                if ((decoder != null) && !filter.hasNext()
                        && (raster.getData() != null)) {
                    raster.setCompressor(decoder);
                } else {
                    image.applyFilters();
                }
            }

            return raster;
        } catch (final IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private int countFilters() {
        if (this.filter == null) {
            return 0;
        }

        int count = 0;
        StreamFilter filter = this.filter;

        // The null check above lets the do-while count the first filter without testing it again.
        do {
            count++;
            filter = filter.getNext();
        } while (filter != null);

        return count;
    }

    public final StreamFilter[] getFilters() {
        final StreamFilter[] filters = new StreamFilter[countFilters()];
        int i = 0;
        StreamFilter next = this.filter;

        while (next != null) {
            filters[i++] = next;
            next = next.getNext();
        }

        return filters;

    }

    public final ImageFilter[] getDecrypters() {
        int count = 0;
        // Decrypters are counted in a first pass and then copied in chain order.
        for (ImageFilter decrypter = this.decrypter; decrypter != null; decrypter = decrypter.getNext()) {
            count++;
        }

        final ImageFilter[] decrypters = new ImageFilter[count];
        int i = 0;
        ImageFilter next = this.decrypter;

        while (next != null) {
            decrypters[i++] = next;
            next = next.getNext();
        }

        return decrypters;
    }
}
