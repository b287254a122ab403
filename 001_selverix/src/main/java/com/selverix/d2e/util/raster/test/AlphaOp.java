package com.selverix.d2e.util.raster.test;

import java.awt.RenderingHints;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ColorModel;

/**
 * Lays the source over the destination at a fixed opacity (0 transparent to 255 opaque). With
 * useSourceAlpha the source pixels' own alpha scales the opacity further.
 */
public class AlphaOp implements BufferedImageOp {

	private final int opacity;
	private final boolean useSourceAlpha;

	public AlphaOp(int opacity, boolean useSourceAlpha) {
		// The opacity is clamped, so 300 becomes 255 and -5 becomes 0.
		this.opacity = Math.max(0, Math.min(255, opacity));
		this.useSourceAlpha = useSourceAlpha;
	}

	/**
	 * The destination is changed in place and returned; without one, a copy of the source at the
	 * given opacity over white is made.
	 */
	public BufferedImage filter(BufferedImage src, BufferedImage dst) {
		if (dst == null) {
			dst = createCompatibleDestImage(src, null);
			for (int y = 0; y < dst.getHeight(); y++)
				for (int x = 0; x < dst.getWidth(); x++)
					dst.setRGB(x, y, 0xFFFFFFFF);
		}
		// Only the overlap of both images is blended; destination pixels outside it are left
		// unchanged.
		int w = Math.min(src.getWidth(), dst.getWidth());
		int h = Math.min(src.getHeight(), dst.getHeight());
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int s = src.getRGB(x, y);
				int d = dst.getRGB(x, y);
				int a = this.opacity;
				if (this.useSourceAlpha)
					a = a * (s >>> 24) / 255;
				int r = blend((s >> 16) & 0xFF, (d >> 16) & 0xFF, a);
				int g = blend((s >> 8) & 0xFF, (d >> 8) & 0xFF, a);
				int b = blend(s & 0xFF, d & 0xFF, a);
				// The destination's alpha is kept; only its colour channels change.
				dst.setRGB(x, y, (d & 0xFF000000) | (r << 16) | (g << 8) | b);
			}
		}
		return dst;
	}

	private static int blend(int s, int d, int a) {
		// +127 rounds to nearest. s=255, d=0, a=128 gives 32767 / 255 = 128.
		return (s * a + d * (255 - a) + 127) / 255;
	}

	public Rectangle2D getBounds2D(BufferedImage src) {
		return src.getRaster().getBounds();
	}

	public BufferedImage createCompatibleDestImage(BufferedImage src, ColorModel destCM) {
		return new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_ARGB);
	}

	public Point2D getPoint2D(Point2D srcPt, Point2D dstPt) {
		if (dstPt == null)
			dstPt = new Point2D.Double();
		dstPt.setLocation(srcPt);
		return dstPt;
	}

	public RenderingHints getRenderingHints() {
		return null;
	}
}
