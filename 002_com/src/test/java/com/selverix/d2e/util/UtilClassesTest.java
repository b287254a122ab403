package com.selverix.d2e.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.io.ByteArrayInputStream;

import org.junit.Test;

public class UtilClassesTest
{
    @Test
    public void doubleRealIsRoundedToItsLastDigit()
    {
        D2eByteArrayOutputStream out = new D2eByteArrayOutputStream(null);
        // 0.29 is stored slightly below 0.29 in binary; rounding to 2 digits must still give 0.29,
        // not 0.28.
        out.writeAsciiReal(0.29, 2);
        assertEquals("0.29", new String(out.toByteArray()));
    }

    @Test
    public void secondLoadKeepsTheLoadedData()
    {
        DataLoader loader = new DataLoader(new ByteArrayInputStream(new byte[] { 1, 2, 3 }));
        // A second load returns true and keeps the bytes already read.
        assertTrue(loader.load());
        assertTrue(loader.load());
        assertArrayEquals(new byte[] { 1, 2, 3 }, loader.copyAndExportData());
    }

    @Test
    public void matrixMapsPointsWithTheWholeTransform()
    {
        // (1,1) maps to 2 + 5 = 7 and 3 + 7 = 10, so both columns of the transform are used.
        Matrix.DoublePoint p = new Matrix(2, 3, 5, 7, 0).transform(1, 1);
        assertEquals(7.0, p.getX(), 1e-9);
        assertEquals(10.0, p.getY(), 1e-9);
    }

    @Test
    public void quarterTurnKeepsPointsOnTheRotatedPage()
    {
        // A quarter turn on a 1000 × 800 page maps (x, y) to (799 − y, x), so the corners stay
        // within 0..799 and 0..999.
        CoordSys cs = new CoordSys(1000, 800, 72000, 72000, 1);
        assertEquals(new Point(799, 0), cs.convert(new Point(0, 0)));
        assertEquals(new Point(0, 999), cs.convert(new Point(999, 799)));
    }
}
