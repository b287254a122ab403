package com.selverix.d2e.transform.component.pdf.generator;

import com.selverix.d2e.transform.common.xif.BackgroundElement;
import com.selverix.d2e.transform.common.xif.RasterObject;
import com.selverix.d2e.transform.common.xif.ScaledImage;
import com.selverix.d2e.transform.common.xif.vector.VectorPathList;
import com.selverix.d2e.transform.common.xif.vector.XifVectorBezier;
import com.selverix.d2e.transform.common.xif.vector.XifVectorPath;
import com.selverix.d2e.transform.component.pdf.common.PdfStream;
import com.selverix.d2e.transform.component.pdf.common.UnitConverter;
import com.selverix.d2e.util.D2eByteArrayOutputStream;

import java.awt.Point;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/**
 * The generator's vector paths: a list's current path clips the paths drawn after it.
 */
public class PdfVectorGraphicsTest {

    /**
     * Draws no images, fonts or shadings and drops reported errors, since these paths need none of
     * them.
     */
    private static class NoResources implements ResourceWriter, ErrorHandler {
        public void writeImage(ScaledImage image, UnitConverter converter) {
        }

        public void writeFont(RasterObject raster, UnitConverter converter) {
        }

        public void writeShading(BackgroundElement bgElement, UnitConverter converter) {
        }

        public void reportError(Exception exception, String resourceName) {
        }
    }

    /**
     * A right triangle with legs of 100000 units, whose corner is at x along the top edge. On a
     * page 792000 high, y 0 maps to 792 and y 100000 maps to 692.
     */
    private static XifVectorPath triangle(int x) {
        XifVectorBezier shape = new XifVectorBezier();
        Point[] p = { new Point(x, 0), new Point(x + 100000, 0), new Point(x, 100000) };
        shape.addCommand((byte) 0, p, 0, 1);
        shape.addCommand((byte) 1, p, 1, 2);
        XifVectorPath path = new XifVectorPath();
        path.setFillType(XifVectorPath.fillSolid);
        path.addVector(shape);
        return path;
    }

    @Test
    public void clipPathIsBuiltAndClipsWithoutBeingPainted() throws Exception {
        VectorPathList list = new VectorPathList();
        list.setCurrentPath(triangle(0));
        list.addPath(triangle(200000));
        D2eByteArrayOutputStream out = new D2eByteArrayOutputStream(null);

        new PdfVectorGraphics(new VectorPathList[] { list }, new UnitConverter(792000),
                new PdfGraphicsState(new PdfStream()), new NoResources()).writePaths(out);

        String s = out.toString("ISO-8859-1");
        // the clip path ends with W* n and nothing paints it; the clipped path is filled
        assertTrue(s, s.contains("0 792 m 100 792 l 0 692 l W* n"));
        assertTrue(s, s.contains("200 792 m 300 792 l 200 692 l B"));
    }
}
