package com.selverix.d2e.transform.component.afp.generator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.d2e.transform.common.xif.CornerPosition;
import com.selverix.d2e.transform.common.xif.RasterObject;
import com.selverix.d2e.transform.common.xif.TransparencyMode;
import com.selverix.d2e.transform.component.afp.common.AfpRecordOutputStream;
import com.selverix.d2e.transform.component.afp.generator.parm.FeedMapFinder;
import com.selverix.d2e.util.CoordSys;
import com.selverix.util.raster.WritableMonoColorRaster;

import java.awt.Rectangle;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The AFP generator writes a shade as an IM image block: structured fields BII, IOC, IID, ICP,
 * IRD, EII, each 0x5A with a length that leads to the next one, the raster bits in the IRD.
 */
public class AfpShadeWriterTest {

    @Test
    public void shadeIsWrittenAsImageBlock() throws Exception {
        // The raster is 16 by 2 pels with the left 8 columns set. Each row is 0xFF then 0x00, so
        // two rows give FF 00 FF 00 in the IRD.
        WritableMonoColorRaster raster = new WritableMonoColorRaster(16, 2, "shade");
        raster.fillRegion(new Rectangle(0, 0, 8, 2));
        RasterObject shade = new RasterObject(7200, 14400, 4800, 600, MfctColor.BLACK, raster,
                CornerPosition.topLeft, 240, TransparencyMode.opaque);

        AfpShadeWriter writer = new AfpShadeWriter(new FeedMapFinder());
        writer.writeImage(shade, new CoordSys(612000, 792000, 72000, 240, 0));
        AfpRecordOutputStream out = new AfpRecordOutputStream("test");
        writer.flushTo(out);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        out.writeTo(bytes);
        byte[] b = bytes.toByteArray();

        List ids = new ArrayList();
        byte[] ird = null;
        int p = 0;
        while (p < b.length) {
            assertEquals(0x5A, b[p] & 0xFF);
            // The length counts itself and what follows it, but not the 0x5A. That is why the next
            // field starts at p + 1 + length.
            int length = ((b[p + 1] & 0xFF) << 8) | (b[p + 2] & 0xFF);
            int id = ((b[p + 3] & 0xFF) << 16) | ((b[p + 4] & 0xFF) << 8) | (b[p + 5] & 0xFF);
            ids.add(Integer.toHexString(id));
            if (id == 0xD3EE7B) {
                // The data follows 8 bytes of length, identifier, flags and sequence. It starts at
                // p + 9 and holds length - 8 bytes.
                ird = new byte[length - 8];
                System.arraycopy(b, p + 9, ird, 0, ird.length);
            }
            p += 1 + length;
        }
        // Landing exactly on the end means every length chains to the next field, with nothing
        // left over.
        assertEquals(b.length, p);
        assertEquals("[d3a87b, d3a77b, d3a67b, d3ac7b, d3ee7b, d3a97b]", ids.toString());
        assertArrayEquals(new byte[] { (byte) 0xFF, 0, (byte) 0xFF, 0 }, ird);
    }
}
