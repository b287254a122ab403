package com.selverix.util.raster;

import com.selverix.d2e.util.PJABufferedImageUtil;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.font.LineMetrics;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.RectangularShape;
import java.awt.image.BufferedImage;

/**
 * Renders a string into a one-bit image and wraps it as a BaseRaster, moving the caller's baseline
 * point up to the image top. The image field is replaced on each call, so one instance must not be
 * shared between concurrent callers.
 */
public class TextRasterizer {
	private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.util.raster.AwtFontRasterizer.getTextRaster");
	private static final int DEFAULT_DPI = 72;
	/**
	 * Text is measured with a fixed context from a 1x1 image, so metrics do not depend on the
	 * target image.
	 */
	private FontRenderContext fontRenderContext = createFontRenderContext();
	private BufferedImage image = null;


	/**
	 * Creates and returns a FontRenderContext for this rasterizer.
	 *
	 * @return
	 */
	private FontRenderContext createFontRenderContext() {
		BufferedImage bufferedImage = null;

		FontRenderContext fontRenderContext = null;
		System.getProperty("pjaEnabled");
		// An unset pjaEnabled system property counts as disabled; the same check
		// recurs in both rasterize methods.
		if ("yes".equalsIgnoreCase(System.getProperty("pjaEnabled"))) {
			Object pjaObj = (new PJABufferedImageUtil()).getPJABufferedImageObject(1, 1, 12);
			bufferedImage = (BufferedImage)pjaObj;
			fontRenderContext = bufferedImage.createGraphics().getFontRenderContext();
		}
		else {
			// Type 12 is BufferedImage.TYPE_BYTE_BINARY, matching the type used for the rendered
			// text images.
			bufferedImage = new BufferedImage(1, 1, 12);
			fontRenderContext = bufferedImage.createGraphics().getFontRenderContext();
		}
		return fontRenderContext;
	}


	/**
	 * Returns a BaseRaster representing the text.
	 *
	 * @param typeface the Font to use for the coded text
	 * @param fontSize the nominal font size to use for rasterized typeface
	 * @param text the String to code
	 * @param targetDpi the resolution to render text in (in drawing pointsize)
	 * @param targetWidth the desired width in target dpi
	 * @param validPoint on input the baseline anchor;
	 *        on output its Y is moved up to the top of the rendered image
	 * @return
	 */
	public BaseRaster rasterizeScaled(Font typeface, float fontSize, String text, int targetDpi, int targetWidth, Point validPoint) {
		DebugContext debug = debugContext;
		debug.entry();

		if (debug.isEnabled(9))
			debug.log(9, new StringBuffer("font=").append(typeface.getFontName()).append(" : text=").append(text).append(" : targetDpi=").append(targetDpi).append(" : targetWidth=").append(targetWidth).append(" : point=").append(validPoint).toString());

			float nominalFontSize = typeface.getSize2D();

			// get requested size
			float requestedFontSize = fontSize;

			// Scale combines size change and resolution: a 12 pt font asked for at 24 pt and 300
			// dpi gives 2 * 300 / 72, about 8.33.
			float fontScale = 1.0f;
			// adjust the size of the rasterized text based on the input size 
			// instead of the default size.
			if (nominalFontSize != requestedFontSize) {
				float scale = requestedFontSize / nominalFontSize;
				fontScale *= scale;
			}

					// Scale the font to the specified target dpi;
					// font sizes are given in terms of 72 dpi.
					fontScale *= (targetDpi / (float)DEFAULT_DPI);

			// create a logical font derrivative sized appropriate to the target dpi
			Font scaledFont = typeface.deriveFont(AffineTransform.getScaleInstance(fontScale, fontScale));

			// logical bounds of the text
			RectangularShape textBounds = scaledFont.getStringBounds(text, this.fontRenderContext);

			// the raster is one and a half times the text width,
			// or the scaled target width if that is wider
			int nominalToDefWidth = (int)(targetWidth * fontScale);
			// Width is 1.5 times the measured text width; for example 100 px of text gives 150.
			int textWidth = (int)(textBounds.getWidth() + textBounds.getWidth() / 2.0);
			if (nominalToDefWidth < textWidth) {
				nominalToDefWidth = textWidth;
			}


			// get the font metrics
			LineMetrics lm = scaledFont.getLineMetrics(text, this.fontRenderContext);
			// draw the char images at the baseline using the metrics of the text
			float descent = lm.getDescent();
			// Image height is ascent plus descent, leading excluded, truncated to an int; for
			// example 15.7 becomes 15. A zero result makes image creation fail.
			final float h = lm.getHeight() - lm.getLeading();

			int yOffset = (int)h;

			int imgWidth = nominalToDefWidth;

			// When imgWidth is 0 or less with PJA disabled, a one pixel wide image is made.
			if ("yes".equalsIgnoreCase(System.getProperty("pjaEnabled"))) {
				Object pjaObj = (new PJABufferedImageUtil()).getPJABufferedImageObject(imgWidth, yOffset, 12);
				image = (BufferedImage)pjaObj;
			} else {
				image = new BufferedImage(Math.max(imgWidth, 1), yOffset, BufferedImage.TYPE_BYTE_BINARY);
			}
			Graphics2D g2d = image.createGraphics();
			g2d.setFont(scaledFont);
			// Baseline sits h - descent below the top, so descenders fit in the bottom of the
			// image.
			g2d.drawString(text, 0, h - descent);

			// move the caller's anchor point from the baseline
			// up to the top of the rendered image
			validPoint.y -= (h - descent);

			BaseRaster raster = BufferedImageConverter.createRaster(image, text);
			g2d.dispose();
			debug.exit();
			return raster;
	}


	/**
	 * Returns a BaseRaster representing the text.
	 *
	 * <p>
	 * The image x-coord and y coord must be specifed for the baseline. 
	 * The y coordinate returns the starting y of the full image.
	 * The rasterized text is returned as an image with the image band containing the text.
	 *
	 * @param font the Font to use for the coded text
	 * @param text the String to code
	 * @param targetDpi the resolution to render text in (in drawing pointsize)
	 * @param targetWidth the desired width in target dpi
	 * @param validPoint on input the baseline anchor;
	 *        on output its Y is moved up to the top of the rendered image
	 * @return
	 */
	public BaseRaster rasterizeText(Font font, String text, int targetDpi, int targetWidth, Point validPoint) {
		return rasterizeScaled(font, font.getSize2D(), text, targetDpi, targetWidth, validPoint);
	}


	/**
	 * Returns a BaseRaster representing the text.
	 *
	 * <p>
	 * This routine does not derive a scaled font; it scales the drawing graphics
	 * to the target dpi and spaces the glyphs out to fill the target width.
	 * <br>The image x-coord and y coord must be specifed for the baseline. 
	 * The y coordinate returns the starting y of the full image.
	 * The rasterized text is returned as an image with the image band containing the text.
	 *
	 * @param font the Font to use for the coded text
	 *
	 * @param text the String to code
	 * @param targetDpi the resolution to render text in
	 * @param targetWidth the desired width of the String (in pixels)
	 * @param validPoint on input the baseline anchor;
	 *        on output its Y is moved up to the top of the rendered image
	 * @return
	 */
	public BaseRaster rasterizeFitWidth(Font font, String text, int targetDpi, int targetWidth, Point validPoint) {
		DebugContext debug = debugContext;
		debug.entry();

		if (debug.isEnabled(9))
			debug.log(9, new StringBuffer("font=").append(font.getFontName()).append(" : text=").append(text).append(" : targetDpi=").append(targetDpi).append(" : targetWidth=").append(targetWidth).append(" : point=").append(validPoint).toString());

			// Scale to the specified target dpi;
			// font sizes are given in terms of 72 dpi.
			float fontScale = targetDpi / (float)DEFAULT_DPI;

			// logical bounds of the text
			RectangularShape textBounds = font.getStringBounds(text, this.fontRenderContext);

			// draw the char images at the baseline using the metrics of the text
			// 
			LineMetrics lm = font.getLineMetrics(text, this.fontRenderContext);
			float descent = lm.getDescent();
			final float h = lm.getHeight() - lm.getLeading();

			// the image is at least as wide as the text
			int imgWidth = targetWidth;
			// Text is measured unscaled, so this width and targetWidth are compared in 72 dpi
			// units; the image itself is scaled to target dpi below.
			int textWidth = (int)(textBounds.getWidth());
			if (textWidth > imgWidth) {
				imgWidth = textWidth;
			}
			// The height is scaled to target dpi here; the padded width is scaled below.
			int imgHeight = (int)(h * fontScale);
			int fontStyle = font.getStyle();

			// pad the width by a tenth
			int imgWidthPadded = (int)((imgWidth + (imgWidth / 10)) * fontScale);

				if ("yes".equalsIgnoreCase(System.getProperty("pjaEnabled"))) {
					Object pjaObj = (new PJABufferedImageUtil()).getPJABufferedImageObject(imgWidthPadded, imgHeight, 12);
					image = (BufferedImage)pjaObj;
				} else {
					image = new BufferedImage(Math.max(imgWidthPadded, 1), imgHeight, BufferedImage.TYPE_BYTE_BINARY);
				}
				Graphics2D g2d = image.createGraphics();
				// scale the drawing to the physical representation specified for this image
				g2d.scale(fontScale, fontScale);

					// lay out the glyphs with the render context of the scaled graphics
					GlyphVector glyphVector = font.createGlyphVector(g2d.getFontRenderContext(), text);

					float widthAdjust = 0.0f;
					int characters = glyphVector.getNumGlyphs();

					if (targetWidth > 0) {
						if (characters > 1) {
							// Extra gap per glyph, in unscaled units: with targetWidth 200,
							// textWidth 150, 6 glyphs and scale 2, (200 - 150) / 5 / 2 = 5. It is
							// zero when the text is already at least as wide as the target, and
							// never negative.
							widthAdjust = (((float)Math.max(targetWidth - textWidth, 0)) / (characters - 1)) / fontScale;
						}
					}

					if (widthAdjust != 0.0f) {

						if (debug.isEnabled(9))
							debug.log(9, new StringBuffer("widthAdjust=").append(widthAdjust).toString());
							//start with one to keep the first character at 0 
							//but all other characters spaced at the adjusted width
							for (int i = 1 ; i < characters ; i ++) {
								// Glyph i is shifted by i times the adjustment, so the gaps grow
								// evenly and the last glyph moves the most.
								Point2D glyphPos = glyphVector.getGlyphPosition(i);
								glyphPos.setLocation(glyphPos.getX() + (widthAdjust * i),
																					glyphPos.getY());
								glyphVector.setGlyphPosition(i, glyphPos);
							}
					}

					// draw at the baseline, which lies height minus descent below the top
					g2d.drawGlyphVector(glyphVector, 0f, h - descent);

					// move the anchor from the baseline up to the top of the image
					validPoint.y -= (h - descent) * fontScale;

					BaseRaster raster = BufferedImageConverter.createRaster(image, text);
					g2d.dispose();
					debug.exit();
					return raster;
	}
}
