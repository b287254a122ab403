/*
 * Turns one page's text elements into PDF content-stream operators written to a shared output
 * stream. writeTextObjects binds that stream and walks the elements in order. For each element it
 * registers link rectangles, writes a font operator when the font changes, and sets the fill
 * color. It then passes this writer as the TextRenderer to the element's font, whose drawing
 * arrives through drawText and drawRaster. The state field tracks whether a BT text object is
 * open: drawText opens one, drawRaster closes it before an image, and the page loop closes it at
 * the end. Underlined link text from consecutive drawText calls is merged into one stroked line.
 * Fonts and large images are shared across pages through lazy references from the document writer
 * and added to the page's resource list.
 */
package com.selverix.d2e.transform.component.pdf.generator;

import com.selverix.d2e.exceptions.SelverixRuntimeException;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.PdfGeneratorMessages;
import com.selverix.d2e.transform.common.fontmap.ImageContext;
import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.d2e.transform.common.fontmap.MfctXifFont;
import com.selverix.d2e.transform.common.fontmap.OutputFormat;
import com.selverix.d2e.transform.common.fontmap.TextRenderer;
import com.selverix.d2e.transform.common.xif.TextElement;
import com.selverix.d2e.transform.common.xif.Link;
import com.selverix.d2e.transform.common.xif.InternalTarget;
import com.selverix.d2e.transform.component.pdf.common.TextString;
import com.selverix.d2e.transform.component.pdf.common.ContentOperator;
import com.selverix.d2e.transform.component.pdf.common.UnitConverter;
import com.selverix.d2e.transform.component.pdf.common.PdfArray;
import com.selverix.d2e.transform.component.pdf.common.PdfName;
import com.selverix.d2e.transform.component.pdf.common.PdfObject;
import com.selverix.d2e.transform.component.pdf.common.PdfNumberDouble;
import com.selverix.d2e.transform.component.pdf.common.PdfBoolean;
import com.selverix.d2e.transform.component.pdf.common.PdfRectangle;
import com.selverix.d2e.transform.component.pdf.common.PdfString;
import com.selverix.d2e.transform.component.pdf.generator.parm.PrecisionParmHandler;
import com.selverix.d2e.transform.component.pdf.generator.parm.ElementPlacementPrecisionParmHandler;
import com.selverix.d2e.transform.component.pdf.generator.parm.PrecisionEnum;
import com.selverix.d2e.util.D2eByteArrayOutputStream;
import com.selverix.d2e.util.Matrix;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.util.raster.BaseRaster;
import com.selverix.d2e.util.translate.Translate;

import java.awt.Point;
import java.io.IOException;
import java.util.List;
import java.util.zip.CRC32;

class PdfTextWriter implements TextRenderer
{

    /**
     * output stays unset until writeTextObjects binds it, so drawText and drawRaster must not run
     * before that call.
     */
    PdfTextWriter(PdfDocumentWriter pdfdocumentwriter, List resourceList, List textObjectList, UnitConverter unitconverter, PdfGraphicsState pdfgraphicsstate, ErrorHandler errorhandler)
    {
        crc = new CRC32();
        textPoint = null;
        textPointStop = null;
        pendingUnderlineColor = null;
        lastFontSize = 0;
        DebugContext dc = classDebug;
        dc.entry();
        resources = resourceList;
        pdfTextObjects = textObjectList;
        coordinateMapper = unitconverter;
        resourceCache = pdfdocumentwriter;
        // The document writer's generator is cast to PdfGenerator, so it must be one; its
        // configuration supplies the text precision below.
        pdfConfiguration = (PdfGenerator)pdfdocumentwriter.getGenerator();
        // Start in the initial state so that the first drawText opens a text object with BT.
        state = -1;
        resourceWriter = pdfgraphicsstate;
        errorHandler = errorhandler;
        transformMatrix = new Matrix();
        primaryTextBuffer = new TextString("");
        primarySpacedBuffer = new PdfArray();
        secondaryTextBuffer = new PdfString("");
        if(dc.isEnabled(9))
            dc.log(9, toString());
        // LOW maps to 0, MEDIUM to 1, HIGH to 2 and HIGHEST to 3; this indexes divisors, and a
        // label matching none leaves 0, the same as LOW.
        PrecisionEnum textPrecision = ((PrecisionParmHandler)((ElementPlacementPrecisionParmHandler)pdfConfiguration.getPdfConfig()).getTextPrecision()).getPrecision();
        if(textPrecision.matchesLabel(PrecisionEnum.LOW.toString()))
            precision = 0;
        else
        if(textPrecision.matchesLabel(PrecisionEnum.MEDIUM.toString()))
            precision = 1;
        else
        if(textPrecision.matchesLabel(PrecisionEnum.HIGH.toString()))
            precision = 2;
        else
        if(textPrecision.matchesLabel(PrecisionEnum.HIGHEST.toString()))
            precision = 3;
        dc.exit();
    }

    public void drawText(int x, int y, String text, int width, Object obj)
        throws IOException
    {
        DebugContext dc = printTextDebug;
        dc.entry();
        int pdfX = x;
        // Only y goes through the coordinate mapper; x is used as given.
        int pdfY = coordinateMapper.distanceFrom(y);
        if(dc.isEnabled(5))
        {
            dc.log(5, (new StringBuffer()).append("Printing text <").append(text).append(">, (x, y, width) = (").append(x).append(", ").append(y).append(", ").append(width).append(")").toString());
            dc.log(5, (new StringBuffer()).append("Converted (x, y) = (").append(pdfX).append(", ").append(pdfY).append(")").toString());
            dc.log(9, (new StringBuffer()).append("bytes are: ").append(Translate.bytesToHexString(null, text.getBytes("UTF-16BE"))).toString());
        }
        TextElement textelement = (TextElement)obj;
        // BT is written only when no text object is open, so a run of drawText calls shares one
        // BT.
        if(state != 0)
        {
            output.write(BT_OPERATOR);
            state = 0;
        }
        // A print direction of 0 gives 360, which counts as unrotated just like 0; a direction of
        // 90 gives 270.
        int rotation = 360 - textelement.getPrintDirection().getDegrees();
        double scale = ((ImageContext)textelement.getFont().getFontInstance().fontFor(OutputFormat.FORMAT_PDF)).getScale();
        boolean rotated;
        if(rotation != 0 && rotation != 360)
            rotated = true;
        else
            rotated = false;
        boolean scaled;
        if(scale != 1.0D)
            scaled = true;
        else
            scaled = false;
        // A rotated or scaled font needs the full matrix, built with horizontal size 1000 * scale
        // and vertical size 1000; otherwise only a translation is written.
        if(rotated || scaled)
        {
            double matrix[] = transformMatrix.transform(1000D * scale, 1000D, pdfX, pdfY, rotation);
            writeIntArrayOperator(Matrix.convertDoublesToInts(matrix), ContentOperator.SET_TEXT_MATRIX);
        } else
        {
            writeTranslateOperator(pdfX, pdfY, ContentOperator.SET_TEXT_MATRIX);
        }
        int charSpacing = textelement.getCharSpacing();
        // lastFontSize holds the last character spacing written and starts at 0, so Tc appears
        // only on a change; a spacing of 250 is written as 0.25 Tc.
        if(charSpacing != lastFontSize)
        {
            output.writeAsciiReal((double)charSpacing / 1000D, 2);
            output.write(PdfObject.SPACE_BYTES);
            ContentOperator.SET_CHAR_SPACING.writeTo(output);
            lastFontSize = charSpacing;
        }
        output.write(PdfObject.SPACE_BYTES);
        // Both branches use the array form (TJ) when the text has edge space and Tj otherwise;
        // primarySpacedBuffer is reused for either buffer.
        if(usePrimaryBuffer)
        {
            primaryTextBuffer.setText(text);
            if(primaryTextBuffer.hasEdgeSpace())
            {
                primarySpacedBuffer.clearItems();
                primarySpacedBuffer.addItem(primaryTextBuffer);
                primarySpacedBuffer.writeTo8(output);
                ContentOperator.SHOW_TEXT_ARRAY.writeTo(output);
            } else
            {
                primaryTextBuffer.writeTo8(output);
                ContentOperator.SHOW_TEXT.writeTo(output);
            }
        } else
        {
            secondaryTextBuffer.setText(text);
            if(secondaryTextBuffer.hasEdgeSpace())
            {
                primarySpacedBuffer.clearItems();
                primarySpacedBuffer.addItem(secondaryTextBuffer);
                primarySpacedBuffer.writeTo8(output);
                ContentOperator.SHOW_TEXT_ARRAY.writeTo(output);
            } else
            {
                secondaryTextBuffer.writeTo8(output);
                ContentOperator.SHOW_TEXT.writeTo(output);
            }
        }
        output.write(PdfObject.SPACE_BYTES);
        Link link = textelement.getStyle();
        // Collect the extent of consecutive underlined link text
        if(link != null && link.isUnderlined())
            if(textPoint == null)
            {
                pendingUnderlineColor = link.getColor();
                int textWidth = textelement.getTextWidth();
                textPoint = new Point(pdfX, pdfY - 1000);
                textPointStop = new Point(textPoint.x + textWidth, textPoint.y);
                interCharSpacing = textelement.getCharSpacing();
            } else
            {
                // Example: a first element at x 10000 with width 4000 ends at 14000; a next width
                // of 3000 with spacing 200 moves the end to 17200.
                int textWidth = textelement.getTextWidth();
                textPointStop.setLocation(textPointStop.getX() + (double)textWidth + (double)interCharSpacing, textPointStop.getY());
            }
        // The underline ends with the first element without a link or with the page's last element; draw it outside the text object
        if((link == null || textelement == lastPageElement) && textPoint != null)
        {
            // The line is drawn outside the text object; BT is rewritten at the end, so state
            // remains 0.
            output.write(ET_OPERATOR);
            resourceWriter.setStrokeColor(pendingUnderlineColor);
            double startX = UnitConverter.fromGlyphSpace(textPoint.x);
            double startY = UnitConverter.fromGlyphSpace(textPoint.y);
            double endX = UnitConverter.fromGlyphSpace(textPointStop.x);
            double endY = UnitConverter.fromGlyphSpace(textPoint.y);
            // At 90 the line turns vertical going up with the same length, at 180 it runs left,
            // and at 270 it runs down; start x 10 and end x 60 at 90 give the end (10, startY +
            // 50).
            if(rotation == 90)
            {
                endY = startY + (endX - startX);
                endX = startX;
            } else
            if(rotation == 180)
                endX = startX - (endX - startX);
            else
            if(rotation == 270)
            {
                endY = startY - (endX - startX);
                endX = startX;
            }
            // Emits a 1-unit line width, a moveto to the start, a lineto to the end and a stroke.
            PdfNumberDouble.writeDouble(output, 1.0D);
            output.write(PdfObject.SPACE_BYTES);
            ContentOperator.SET_LINE_WIDTH.writeTo(output);
            output.write(PdfObject.SPACE_BYTES);
            PdfNumberDouble.writeDouble(output, startX);
            output.write(PdfObject.SPACE_BYTES);
            PdfNumberDouble.writeDouble(output, startY);
            output.write(PdfObject.SPACE_BYTES);
            ContentOperator.MOVE_TO.writeTo(output);
            output.write(PdfObject.SPACE_BYTES);
            PdfNumberDouble.writeDouble(output, endX);
            output.write(PdfObject.SPACE_BYTES);
            PdfNumberDouble.writeDouble(output, endY);
            output.write(PdfObject.SPACE_BYTES);
            ContentOperator.LINE_TO.writeTo(output);
            output.write(PdfObject.SPACE_BYTES);
            ContentOperator.STROKE.writeTo(output);
            output.write(PdfObject.SPACE_BYTES);
            output.write(PdfObject.NEWLINE_BYTES);
            output.write(BT_OPERATOR);
            // Clearing these ends the run, so the next underlined link starts a new line.
            pendingUnderlineColor = null;
            textPoint = null;
            textPointStop = null;
        }
    }

    public void drawRaster(int x, int y, BaseRaster raster2, Object obj)
        throws IOException
    {
        DebugContext dc = printRasterDebug;
        dc.entry();
        int reserved = 0;
        // The font's leading value serves as the raster resolution for both the placement and the
        // size below.
        int resolution = ((TextElement)obj).getFont().getFont().getLeading();
        int pdfX = x;
        // 72000 / resolution uses integer division; at 300 it is 240 units per pixel, so a
        // 10-pixel-high raster lowers y by 2400 and the image's bottom edge sits there.
        int pdfY = coordinateMapper.distanceFrom(y) - raster2.getHeight() * (72000 / resolution);
        // Images may not appear inside a text object, so any open BT is closed first. The next
        // drawText reopens it.
        if(state == 0)
        {
            output.write(ET_OPERATOR);
            state = 1;
        }
        // Pixel counts become points at the given resolution; alpha and theta of 0 give the
        // unrotated matrix [width 0 0 height x y].
        double imageWidth = UnitConverter.toPointsAtDpi(raster2.getWidth(), resolution);
        double alpha = 0.0D;
        double theta = 0.0D;
        double imageHeight = UnitConverter.toPointsAtDpi(raster2.getHeight(), resolution);
        int dx = pdfX;
        int dy = pdfY;
        int sourceWidth = raster2.getWidth();
        int sourceHeight = raster2.getHeight();
        if(dc.isEnabled(5))
            dc.log(5, (new StringBuffer()).append("Parameters for writeImage():\n\tdWidth  = ").append(imageWidth).append(",\n\t").append("alpha   = ").append(alpha).append(",\n\t").append("theta   = ").append(theta).append(",\n\t").append("dHeight = ").append(imageHeight).append(",\n\t").append("dx      = ").append(dx).append(",\n\t").append("dy      = ").append(dy).append(",\n\t").append("sWidth  = ").append(sourceWidth).append(",\n\t").append("sHeight = ").append(sourceHeight).toString());
        // One bit per component: the raster is written as a one-bit image.
        writeRasterImage(imageWidth, alpha, theta, imageHeight, dx, dy, sourceWidth, sourceHeight, raster2, 1);
    }

    public String toString()
    {
        // Always returns an empty string, so the constructor's level-9 log line carries no
        // content.
        return (new StringBuffer()).toString();
    }

    /**
     * Writes all text elements of one page into the stream. A font operator is written only when
     * the font name or size changes; raster fonts never get one. An IOException or general
     * exception on one element is reported and the loop goes on. SelverixRuntimeException is rethrown
     * and aborts the page.
     */
    void writeTextObjects(TextElement textElements[], int pageIndex, D2eByteArrayOutputStream stream)
    {
        DebugContext dc = translateDebug;
        dc.entry();
        // Every write made by drawText and drawRaster goes to this stream until the next page
        // binds another.
        output = stream;
        // drawText flushes a pending underline when it reaches this element; an empty page gives
        // null.
        lastPageElement = textElements.length > 0 ? textElements[textElements.length - 1] : null;
        // The current font and size are local, so each page's first vector-font element always
        // writes Tf.
        PdfFontBase pdffontbase = null;
        float lastSize = -1F;
        float unusedSize = 0.0F;
        int count = textElements.length;
        for(int index = 0; index < count; index++)
        {
            TextElement textelement = textElements[index];
            try
            {
                InternalTarget internaltarget = textelement.getLayout();
                if(internaltarget != null)
                    internaltarget.setIndex(pageIndex);
                Link link = textelement.getStyle();
                if(link != null)
                {
                    // The link color replaces the element color before the fill color is written
                    // below.
                    textelement.setColor(link.getColor());
                    addTextSegment(link, textelement.getX(), textelement.getY(), textelement.getWidth(), textelement.getHeight(), 360 - textelement.getPrintDirection().getDegrees());
                }
                ImageContext imagecontext = (ImageContext)textelement.getFont().getFontInstance().fontFor(OutputFormat.FORMAT_PDF);
                float fontSize = textelement.getFont().getScaledSize();
                // Tf is written when the name differs case-insensitively or the size differs, and
                // never for inline fonts; Helvetica 10 followed by HELVETICA 10 writes nothing,
                // while a following size 12 writes a new Tf.
                if((pdffontbase == null || !pdffontbase.getBaseName().equalsIgnoreCase(imagecontext.getFontName()) || fontSize != lastSize) && !imagecontext.isInline())
                {
                    pdffontbase = loadFont(imagecontext);
                    if(pdffontbase == null)
                        pdffontbase = loadFont(new ImageContext("Courier"));
                    if(pdffontbase != null)
                    {
                        usePrimaryBuffer = pdffontbase.usesTextString();
                        writeNamedFloatOperator(pdffontbase.getShortName(), fontSize, ContentOperator.SET_FONT);
                    }
                }
                // lastSize is updated only for vector fonts, since raster fonts never write Tf.
                if(!imagecontext.isInline())
                    lastSize = fontSize;
                // The fill color is written for every element before drawing, so it also colors a
                // one-bit inline mask written by drawRaster.
                resourceWriter.writeFillColor(textelement.getColor(), output);
                MfctXifFont mfctxiffont = textelement.getFont();
                mfctxiffont.drawText(this, textelement, mfctxiffont.getFontInstance().fontFor(OutputFormat.FORMAT_PDF), 72000, mfctxiffont.getFont().getLeading(), textelement.getBaselineX(), textelement.getBaselineY(), textelement.getPrintDirection(), textelement);
                // A Type3 font receives every element drawn while it is the current font.
                if(pdffontbase instanceof Type3FontWriter)
                    ((Type3FontWriter)pdffontbase).addText(textelement);
            }
            catch(IOException ioexception)
            {
                errorHandler.reportError(ioexception, "TEXT");
            }
            catch(SelverixRuntimeException xenosruntimeexception)
            {
                // This catch sits before the general one so that the exception aborts the page
                // instead of being reported and skipped.
                throw xenosruntimeexception;
            }
            catch(Exception exception)
            {
                errorHandler.reportError(exception, "TEXT");
            }
        }

        try
        {
            // Closes a text object still open at the end of the page.
            if(state == 0)
                output.write(ET_OPERATOR);
        }
        catch(IOException ioexception1)
        {
            errorHandler.reportError(ioexception1, "TEXT");
        }
        dc.exit();
    }

    /**
     * Looks up the shared font resource by name, creating the font on first use or calling
     * prepareWrite on an existing one, then adds the reference to this page's resources.
     */
    private PdfFontBase loadFont(ImageContext imagecontext)
        throws InterruptedException
    {
        String fontName = imagecontext.getFontName();
        LazyReference lazyreference = resourceCache.addResource(fontName, PdfName.FONT);
        PdfFontBase pdffontbase = (PdfFontBase)lazyreference.get();
        if(!lazyreference.isFulfilled())
        {
            boolean failed = true;
            try
            {
                if(pdffontbase == null)
                {
                    pdffontbase = PdfFontBase.createFont(resourceCache, imagecontext, lazyreference.getResolvedType());
                    lazyreference.setDelegate(pdffontbase);
                } else
                {
                    pdffontbase.prepareWrite(resourceCache);
                }
                resources.add(lazyreference);
                failed = false;
            }
            catch(SelverixRuntimeException xenosruntimeexception)
            {
                throw xenosruntimeexception;
            }
            catch(Exception exception)
            {
                String fallback = new String("Default fixed font Courier");
                // The font stays null when creation threw before setDelegate, so the caller's null
                // check falls back to Courier.
                pdfConfiguration.getLogger().logMessage(new Message(PdfGeneratorMessages.ERROR_PDFFONT, new Object[] {
                    fontName, fallback
                }));
            }
            finally
            {
                // On any failure the reference is fulfilled with whatever font object it holds,
                // possibly null.
                if(failed)
                    lazyreference.fulfill(pdffontbase);
            }
        }
        return pdffontbase;
    }

    /**
     * Each value is integer-divided by divisors[precision] before formatting; at precision 1,
     * 123456 becomes 1234.
     */
    private void writeIntArrayOperator(int values[], ContentOperator contentoperator)
        throws IOException
    {
        for(int i = 0; i < values.length; i++)
        {
            int value = values[i];
            int divisor = divisors[precision];
            output.writeAsciiReal(value / divisor, precision);
            output.write(PdfObject.SPACE_BYTES);
        }

        contentoperator.writeTo(output);
        output.write(PdfObject.NEWLINE_BYTES);
    }

    /**
     * The four matrix values are written unchanged; only x and y are divided by the precision
     * divisor.
     */
    private void writeRectOperator(double values[], int x, int y, ContentOperator contentoperator)
        throws IOException
    {
        for(int i = 0; i < values.length; i++)
        {
            double value = values[i];
            output.writeAsciiReal(value, precision);
            output.write(PdfObject.SPACE_BYTES);
        }

        int divisor = divisors[precision];
        output.writeAsciiReal(x / divisor, precision);
        output.write(PdfObject.SPACE_BYTES);
        output.writeAsciiReal(y / divisor, precision);
        output.write(PdfObject.SPACE_BYTES);
        contentoperator.writeTo(output);
        output.write(PdfObject.NEWLINE_BYTES);
    }

    /**
     * Writes an identity scale and rotation with a translation; at precision 0, an x of 72000
     * becomes 72 before formatting.
     */
    private void writeTranslateOperator(int x, int y, ContentOperator contentoperator)
        throws IOException
    {
        output.write(TEXT_MATRIX_PREFIX);
        int divisor = divisors[precision];
        output.writeAsciiReal(x / divisor, precision);
        output.write(PdfObject.SPACE_BYTES);
        output.writeAsciiReal(y / divisor, precision);
        output.write(PdfObject.SPACE_BYTES);
        contentoperator.writeTo(output);
        output.write(PdfObject.NEWLINE_BYTES);
    }

    private void writeNamedIntOperator(PdfName pdfname, int value, ContentOperator contentoperator)
        throws IOException
    {
        pdfname.writeTo8(output);
        output.write(PdfObject.SPACE_BYTES);
        output.writeAsciiReal(value);
        output.write(PdfObject.SPACE_BYTES);
        contentoperator.writeTo(output);
        output.write(PdfObject.NEWLINE_BYTES);
    }

    /**
     * Writes the name, the value and the operator on one line, which is how Tf gets font name and
     * size.
     */
    private void writeNamedFloatOperator(PdfName pdfname, float value, ContentOperator contentoperator)
        throws IOException
    {
        pdfname.writeTo8(output);
        output.write(PdfObject.SPACE_BYTES);
        PdfNumberDouble.writeDouble(output, value);
        output.write(PdfObject.SPACE_BYTES);
        contentoperator.writeTo(output);
        output.write(PdfObject.NEWLINE_BYTES);
    }

    private void writeTextString(String text, ContentOperator contentoperator)
        throws IOException
    {
        secondaryTextBuffer.setText(text);
        secondaryTextBuffer.writeTo8(output);
        output.write(PdfObject.SPACE_BYTES);
        contentoperator.writeTo(output);
        output.write(PdfObject.NEWLINE_BYTES);
    }

    /**
     * Only rasters over 4096 bytes, while the generator reports more pages, become shared
     * XObjects; a 3000-byte raster is always inline.
     */
    private void writeRasterImage(double width, double alpha, double theta, double height, int x, int y, 
            int sourceWidth, int sourceHeight, BaseRaster raster2, int bitsPerComponent)
        throws IOException
    {
        byte data[] = raster2.getData(null);
        if(pdfConfiguration.hasMorePages() && data.length > 4096)
            writeCachedImage(width, alpha, theta, height, x, y, raster2, data);
        else
            writeInlineImage(width, alpha, theta, height, x, y, sourceWidth, sourceHeight, data, bitsPerComponent);
    }

    private void writeCachedImage(double width, double alpha, double theta, double height, int x, int y, 
            BaseRaster raster2, byte data[])
        throws IOException
    {
        crc.update(data);
        // Identical images share one resource, keyed by length and checksum
        String key = (new StringBuffer()).append(data.length).append(Long.toString(crc.getValue())).toString();
        // The shared CRC32 is reset so the next image's checksum starts fresh.
        crc.reset();
        LazyReference lazyreference = resourceCache.addResource(key, PdfName.XOBJECT);
        PdfName pdfname = lazyreference.getResolvedType();
        PdfImage pdfimage = (PdfImage)lazyreference.get();
        // The first use creates the image and writes its dictionary; later uses of the same key
        // call prepareWrite and reuse it.
        if(pdfimage == null)
        {
            PdfImage newImage = new PdfImage(key, pdfname, raster2, pdfConfiguration.getImageFilters(), 0);
            newImage.writeImageDictionary();
            lazyreference.setDelegate(newImage);
        } else
        {
            pdfimage.prepareWrite(resourceCache);
        }
        resources.add(lazyreference);
        // q and Q keep the cm matrix from affecting content drawn after the image.
        ContentOperator.SAVE_STATE.writeTo(output);
        output.write(PdfObject.SPACE_BYTES);
        double matrix[] = {
            width, alpha, theta, height
        };
        writeRectOperator(matrix, x, y, ContentOperator.CONCAT_MATRIX);
        pdfname.writeTo8(output);
        output.write(PdfObject.SPACE_BYTES);
        ContentOperator.INVOKE_XOBJECT.writeTo(output);
        output.write(PdfObject.SPACE_BYTES);
        ContentOperator.RESTORE_STATE.writeTo(output);
        output.write(PdfObject.NEWLINE_BYTES);
    }

    private void writeInlineImage(double width, double alpha, double theta, double height, int x, int y, 
            int sourceWidth, int sourceHeight, byte data[], int bitsPerComponent)
        throws IOException
    {
        // The inline image is wrapped in q and Q so its cm matrix does not leak into later
        // content.
        ContentOperator.SAVE_STATE.writeTo(output);
        output.write(PdfObject.SPACE_BYTES);
        double matrix[] = {
            width, alpha, theta, height
        };
        writeRectOperator(matrix, x, y, ContentOperator.CONCAT_MATRIX);
        ContentOperator.BEGIN_INLINE_IMAGE.writeTo(output);
        output.write(PdfObject.NEWLINE_BYTES);
        PdfName.W.writeTo8(output);
        output.write(PdfObject.SPACE_BYTES);
        output.writeAsciiReal(sourceWidth);
        output.write(PdfObject.SPACE_BYTES);
        PdfName.H.writeTo8(output);
        output.write(PdfObject.SPACE_BYTES);
        output.writeAsciiReal(sourceHeight);
        output.write(PdfObject.SPACE_BYTES);
        PdfName.BPC.writeTo8(output);
        output.write(PdfObject.SPACE_BYTES);
        output.writeAsciiReal(bitsPerComponent);
        output.write(PdfObject.SPACE_BYTES);
        // By the PDF standard, /IM true makes a stencil mask painted in the current fill color,
        // and /Decode [1 0] makes the 1 bits paint.
        PdfName.IM.writeTo8(output);
        output.write(PdfObject.SPACE_BYTES);
        PdfBoolean.TRUE.writeTo8(output);
        output.write(PdfObject.NEWLINE_BYTES);
        output.write(DECODE_ARRAY);
        output.write(PdfObject.NEWLINE_BYTES);
        ContentOperator.INLINE_IMAGE_DATA.writeTo(output);
        output.write(PdfObject.SPACE_BYTES);
        output.write(data);
        ContentOperator.END_INLINE_IMAGE.writeTo(output);
        output.write(PdfObject.SPACE_BYTES);
        ContentOperator.RESTORE_STATE.writeTo(output);
        output.write(PdfObject.NEWLINE_BYTES);
    }

    /**
     * Builds a link rectangle from the element box with the bottom edge mapped; x 100, width 50,
     * height 20 give corners (100, pdfY) and (150, pdfY + 20) at rotation 0, but an end x of 50 at
     * 90. Rotation 270 matches 0, and any other rotation leaves the end at (0, 0).
     */
    private void addTextSegment(Link link, int x, int y, int width, int height, int rotation)
    {
        int bottom = y + height;
        int endX = 0;
        int endY = 0;
        int pdfY = coordinateMapper.distanceFrom(bottom);
        if(rotation == 0 || rotation == 360)
        {
            endX = x + width;
            endY = pdfY + height;
        } else
        if(rotation == 90)
        {
            endX = x - width;
            endY = pdfY + height;
        } else
        if(rotation == 180)
        {
            endX = x + width;
            endY = pdfY - height;
        } else
        if(rotation == 270)
        {
            endX = x + width;
            endY = pdfY + height;
        }
        PdfRectangle pdfrectangle = new PdfRectangle(x, pdfY, endX, endY);
        PdfFontFile pdffontfile = new PdfFontFile(link, pdfrectangle);
        // The rectangle is added to the shared list passed to the constructor.
        pdfTextObjects.add(pdffontfile);
    }

    private static final int BUFFER_SIZE = 4096;
    private static final byte BT_OPERATOR[] = PdfObject.toLatin1Bytes("BT\n");
    private static final byte ET_OPERATOR[] = PdfObject.toLatin1Bytes("ET\n");
    static final byte TEXT_MATRIX_PREFIX[] = PdfObject.toLatin1Bytes("1 0 0 1 ");
    private static final DebugContext classDebug;
    private static final DebugContext translateDebug;
    private static final DebugContext printTextDebug;
    private static final DebugContext printRasterDebug;
    private List resources;
    private List pdfTextObjects;
    private CRC32 crc;
    private UnitConverter coordinateMapper;
    private PdfDocumentWriter resourceCache;
    private PdfGenerator pdfConfiguration;
    private static final byte STATE_TEXT = 0;
    private static final byte STATE_ENDED = 1;
    private static final byte STATE_INITIAL = -1;
    /**
     * -1 before any text, 0 while a BT text object is open, 1 after drawRaster closed one.
     */
    private byte state;
    private PdfGraphicsState resourceWriter;
    private boolean usePrimaryBuffer;
    private Matrix transformMatrix;
    private TextString primaryTextBuffer;
    private PdfArray primarySpacedBuffer;
    private PdfString secondaryTextBuffer;
    private D2eByteArrayOutputStream output;
    private ErrorHandler errorHandler;
    /**
     * The start of a pending underline; null when none is pending.
     */
    private Point textPoint;
    private Point textPointStop;
    private TextElement lastPageElement;
    private int interCharSpacing;
    private MfctColor pendingUnderlineColor;
    private int precision;
    /**
     * Indexed by precision: 1000, 100, 10 or 1.
     */
    private static final int divisors[];
    /**
     * Holds the last character spacing written by drawText.
     */
    int lastFontSize;
    private static final byte DECODE_ARRAY[] = PdfObject.toLatin1Bytes("/Decode [1 0]");

    static 
    {
        classDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.dh");
        translateDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.PdfTextObject.translate");
        printTextDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.PdfTextObject.printText");
        printRasterDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.PdfTextObject.printRaster");
        divisors = (new int[] {
            1000, 100, 10, 1
        });
    }
}
