package com.selverix.d2e.transform.common.fontmap;

import com.selverix.util.raster.BaseRaster;

import java.io.IOException;

/**
 * Receives the text of a page as a generator writes it: as a raster, or as text placed at a
 * position with the distance it runs.
 */
public interface TextOutputHandler {

    /**
     * Both calls may throw IOException, which the generator writing the page has to handle.
     */
    public void writeRaster(int x, int y, BaseRaster r, Object obj) throws IOException;

    public void writeCorrelatedText(int x, int y, String text, int distance, Object obj)
        throws IOException;
}
