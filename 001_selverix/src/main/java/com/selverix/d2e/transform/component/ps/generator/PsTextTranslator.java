/*
 * Turns text elements into PostScript for one page. translate sets the stroke paint to each
 * chunk's colour and hands the chunk to its font's drawText, with this object as the TextRenderer.
 * drawText selects the PostScript font, writes a select-font line only when the font, point size
 * or angle has changed since the last call, and then shows the text at the point converted to page
 * coordinates. Fonts are shared resources obtained through the page context, and drawRaster writes
 * glyph rasters as image regions.
 */
package com.selverix.d2e.transform.component.ps.generator;

import com.selverix.d2e.transform.common.StyleState;
import com.selverix.d2e.transform.common.fontmap.CoreFont;
import com.selverix.d2e.transform.common.fontmap.MfctXifFont;
import com.selverix.d2e.transform.common.fontmap.OutputFormat;
import com.selverix.d2e.transform.common.fontmap.TextRenderer;
import com.selverix.d2e.transform.common.xif.TextElement;
import com.selverix.d2e.transform.component.ps.common.PsOperator;
import com.selverix.d2e.util.Matrix;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.util.raster.BaseRaster;

import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.io.IOException;

public class PsTextTranslator implements TextRenderer {
    static private final DebugContext dc =
        Debug.getDC("com.selverix.d2e.transform.component.ps.generator.qc");
    static private final DebugContext printRasterDc =
        Debug.getDC("com.selverix.d2e.transform.component.ps.PsTextTranslator.printRaster");
    static private final DebugContext printTextDc =
        Debug.getDC("com.selverix.d2e.transform.component.ps.PsTextTranslator.printText");
    static private final DebugContext translateDc =
        Debug.getDC("com.selverix.d2e.transform.component.ps.PsTextTranslator.translate");
    private CoordTransform transform;
    private PsPageContext pageContext;
    private PsGenerator generator;
    private StyleState styleState;
    private PsPage page;
    private PsStreamWriter contentStream;
    private PsStreamWriter setupStream;
    /**
     * Together with lastScale and lastAngle, this remembers the font last selected, so chunks with
     * the same font, size and direction skip the select-font line.
     */
    private String currentFontKey = "";
    private PsFont currentFont = null;
    private float lastScale = 0;
    private int lastAngle = -1;
    private Matrix matrix = new Matrix();

    public PsTextTranslator(PsPageContext pageContext, PsPage page,
        CoordTransform transform, StyleState styleState) {
        dc.entry();
        this.pageContext = pageContext;
        this.page = page;
        this.transform = transform;
        this.styleState = styleState;
        this.generator = (PsGenerator)pageContext.getGenerator();
        this.contentStream = page.getContentBuffer();
        this.setupStream = page.getSetupBuffer();
        dc.exit();
    }

    public void drawRaster(int color, int y, BaseRaster raster, Object value)
        throws IOException {
        printRasterDc.entry();
        TextElement textElement = (TextElement)value;
        // The raster type is taken from the font's leading value and passed on as it is.
        int rasterType = textElement.getFont().getFont().getLeading();
        Rectangle r = textElement.getBoundsFor(textElement.getPrintDirection());
        page.writeImageRegion(raster, r.x, r.y, r.width, r.height, rasterType,
                        textElement.getColor(), transform, contentStream);
        printRasterDc.exit();
    }

    public void drawText(int x, int y, String text, int size,
        Object value) throws IOException {
        printTextDc.entry();
        TextElement textElement = (TextElement)value;
        CoreFont instance = (CoreFont)
            textElement.getFont().getFontInstance().fontFor(OutputFormat.FORMAT_PS);
        boolean fontChanged = false;

        // The key joins name and family with no separator, so Courier and ISOLatin1 give
        // CourierISOLatin1; a change of key switches the font and forces a new matrix.
        String sourceFontKey = instance.getName() +
            instance.getFamily();
        if (!sourceFontKey.equals(currentFontKey)) {
            setFont(sourceFontKey, instance);
            currentFontKey = sourceFontKey;
            fontChanged = true;
        }
        float scale = textElement.getFont().getFont().getPointSize();

        // Turns the print direction into the matrix angle: 90 degrees gives 270, and 0 gives 360,
        // which is treated like 0 and keeps the plain scaling matrix.
        int angle = 360 - textElement.getPrintDirection().getDegrees();
        if (fontChanged || scale != lastScale || angle != lastAngle) {
            lastAngle = angle;
            lastScale = scale;
            double[] matrix = { scale, 0.0, 0.0, scale, 0.0, 0.0 };
            if (angle != 0 && angle != 360) {
                matrix = this.matrix.transform(scale, scale, 0.0, 0.0, angle);
            }

            // Writes the font name, the six-element matrix and the select-font operator; an
            // unrotated size of 12 gives the values 12 0 0 12 0 0.
            contentStream.writeName(currentFont.psName);
            contentStream.writeSpace();
            contentStream.writeArray(matrix, PsOperator.SELECTFONT);
        }
        Point2D p = transform.convertPointToPage(x, y);
        contentStream.writeShowText(p.getX(), p.getY(), text);
        printTextDc.exit();
    }

    public String toString() {
        StringBuffer result = new StringBuffer();

        return (result.toString());
    }

    public void translate(TextElement[] chunks) throws IOException {
        translateDc.entry();
        for (int i = 0; i < chunks.length; i++) {
            TextElement textElement = chunks[i];
            if (i == 0) {
                MfctXifFont font = textElement.getFont();
                CoreFont instance = (CoreFont)
                    font.getFontInstance().fontFor(OutputFormat.FORMAT_PS);
                PsType3Font block =
                    new PsType3Font(instance.getName(), instance.getFamily(), "Fx", font);
            }
            // Set for each chunk, since every chunk carries its own colour.
            styleState.setStrokePaint(textElement.getColor());
            MfctXifFont xifFont = textElement.getFont();
            xifFont.drawText(this, textElement,
                             xifFont.getFontInstance().fontFor(OutputFormat.FORMAT_PS),
                             72000, xifFont.getFont().getLeading(),
                             textElement.getX(), textElement.getY(),
                             textElement.getPrintDirection(), textElement);
        }
        translateDc.exit();
    }

    private void setFont(String fontKey, CoreFont instance) {
        String fontName = instance.getName();
        // the PostScript target keeps the parm's Encoding as its family
        String textEncoding = instance.getFamily();
        // Any family that begins with ISOLatin1, in any letter case (for example isolatin1-x), is
        // reduced to ISOLatin1 before it is used as the font's encoding.
        if (textEncoding.length() >= 9 &&
            textEncoding.substring(0, 9).equalsIgnoreCase("ISOLatin1")) {
            textEncoding = "ISOLatin1";
        }

        // The page count is passed as the resource priority. awaitObject returns null to the first
        // caller, which builds the PsFont and hands it to setObject, waking any caller waiting on
        // that key. Later calls reuse that font.
        PsResource resource = pageContext.getResource(fontKey, fontName,
            "Font", page.getPageCount());
        PsFont font = (PsFont)resource.awaitObject();
        if (font == null) {
            font = new PsFont(fontName, textEncoding, resource.getType());
            resource.setObject(font);
        }
        // The resource is added to the page's items on every font switch, not just the first.
        page.addPageItem(resource);
        currentFont = font;
    }

}
