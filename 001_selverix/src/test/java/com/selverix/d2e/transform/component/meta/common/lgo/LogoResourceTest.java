package com.selverix.d2e.transform.component.meta.common.lgo;

import static org.junit.Assert.assertEquals;

import com.selverix.d2e.transform.common.fontmap.ColorName;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.component.meta.common.color.InkColorsList;
import com.selverix.d2e.transform.component.meta.common.color.MetaColorHandler;
import com.selverix.d2e.transform.component.meta.parser.RecordReader;

import java.awt.Point;

import org.junit.Test;

/**
 * A Metacode LGO logo: header, TL entries with their data lines, symbol table and raster area.
 */
public class LogoResourceTest {

    /**
     * A portrait two-colour logo (measurement system 1): two TL entries, the first data line
     * marked black (13), the second coloured (12), each placing symbol 2; two inks in the colour
     * table at block 3.
     */
    private static byte[] logo() {
        byte[] l = new byte[2048];
        l[0] = 'P';
        l[2] = 16;                // remaining columns
        l[4] = 16;                // remaining lines
        l[16] = 3;                // last symbol
        l[20] = 16;               // two TL entries
        l[32] = 1;                // measurement system: words byte-swapped
        l[47] = 1;                // colours exist
        l[50] = 3;                // colour table at block 3
        // TL entries at 84: data line pointer, then dot address
        l[84 + 2] = (byte) 200;
        l[92] = 8;                // second entry: 8 lines down
        l[92 + 2] = (byte) 210;
        l[200] = 13;              // black
        l[201] = 2;
        l[202] = 1;
        l[210] = 12;              // coloured
        l[211] = 2;
        l[212] = 1;
        for (int s = 0; s <= 3; s++) {
            l[512 + s * 8 + 1] = 2;   // no raster
        }
        int e = 512 + 2 * 8;
        l[e + 1] = 0;
        // 512 - cols in the low 9 bits, (128 - rows) * 2 in the high byte: cols 2, rows 1
        l[e + 4] = (byte) 0xFE;
        l[e + 5] = (byte) 0xFF;
        l[e + 6] = 4;             // width
        for (int i = 1024; i < 1536; i++) {
            l[i] = (byte) 0xFF;
        }
        // colour table: two inks, each with only a colour name
        l[1536] = 2;
        l[1536 + 10] = 5;
        System.arraycopy("BLACK".getBytes(), 0, l, 1536 + 11, 5);
        l[1536 + 28] = 3;
        System.arraycopy("RED".getBytes(), 0, l, 1536 + 29, 3);
        return l;
    }

    @Test
    public void twoColourLogoGivesAnImagePerInk() throws Exception {
        byte[] l = logo();
        LogoResource logo = new LogoResource(new RecordReader("test.lgo", l, 0, l.length), "TEST", false);

        assertEquals(2, logo.buildXifForm(new MetaColorHandler(null, null), null).getPage().getElementCount());
    }

    @Test
    public void twoColourLogoTakesAnInkListOfOneColour() throws Exception {
        byte[] l = logo();
        LogoResource logo = new LogoResource(new RecordReader("test.lgo", l, 0, l.length), "TEST", false);
        InkColorsList inks = new InkColorsList();
        inks.allocateInkColors(1);
        inks.setInkColor(0, new ColorName("BLUE"));
        XifPage page = new XifPage(1);

        logo.addLogoImages(page, new Point(0, 0), new MetaColorHandler(null, null), inks);

        assertEquals(2, page.getElementCount());
        assertEquals(2, logo.buildXifForm(new MetaColorHandler(null, null), inks).getPage().getElementCount());
    }

    @Test
    public void tenByteSymbolTableGivesTheSymbolRaster() throws Exception {
        byte[] l = new byte[1536];
        l[0] = 'P';
        l[2] = 16;                // remaining columns
        l[4] = 16;                // remaining lines
        l[16] = 3;                // last symbol
        l[20] = 8;                // one TL entry
        l[32] = 1;                // measurement system: words byte-swapped
        l[46] = 8;                // mode: 10-byte symbol table entries
        l[84 + 2] = (byte) 200;   // data line pointer
        l[200] = 3;               // data line: symbols 3 and 2
        l[201] = 2;
        l[202] = 1;
        for (int s = 0; s <= 3; s++) {
            l[512 + s * 10 + 1] = 2;  // no raster
        }
        int e = 512 + 2 * 10;
        l[e + 1] = 0;
        l[e + 6] = (byte) 0xFE;   // cols 2, rows 1
        l[e + 7] = (byte) 0xFF;
        l[e + 8] = 4;             // width
        for (int i = 1024; i < 1536; i++) {
            l[i] = (byte) 0xFF;
        }
        LogoResource logo = new LogoResource(new RecordReader("test.lgo", l, 0, l.length), "TEST", false);

        assertEquals(2, logo.firstUsedSegmentIndex());
    }
}
