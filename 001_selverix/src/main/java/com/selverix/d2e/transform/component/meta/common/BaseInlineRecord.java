package com.selverix.d2e.transform.component.meta.common;

import com.selverix.d2e.transform.common.fontmap.ColorName;
import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.d2e.transform.common.fontmap.MfctFontManager;
import com.selverix.d2e.transform.common.xif.BoxRect;
import com.selverix.d2e.transform.common.xif.CornerPosition;
import com.selverix.d2e.transform.common.xif.RasterObject;
import com.selverix.d2e.transform.common.xif.TransparencyMode;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.component.meta.common.color.MetaColorHandler;
import com.selverix.d2e.transform.component.meta.common.font.FntResource;
import com.selverix.d2e.transform.component.meta.common.font.FormsXShape;
import com.selverix.d2e.transform.component.meta.common.font.MetaXifFont;
import com.selverix.d2e.transform.component.meta.common.font.PageOrientation;
import com.selverix.d2e.transform.component.meta.parser.resource.MetaResourceHandler;
import com.selverix.d2e.util.DataRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.util.raster.BaseRaster;
import com.selverix.d2e.util.translate.Translate;

import java.awt.Point;

/**
 *  this class is responsible for processing the inline records of
 *  a meta record
 */
public abstract class BaseInlineRecord {

    protected static final DebugContext debugContext = Debug.getDC(BaseInlineRecord.class, "BaseInlineRecord");

    protected static final DebugContext fontInkIndexDebug = Debug.getDC(debugContext, "processMetacode0x00");
    protected static final DebugContext endRecordDebug = Debug.getDC(debugContext, "processMetacode0x01");
    protected static final DebugContext landscapeDebug = Debug.getDC(debugContext, "processMetacode0x02");
    protected static final DebugContext spaceDebug = Debug.getDC(debugContext, "processMetacode0x03");
    protected static final DebugContext verticalOriginDebug = Debug.getDC(debugContext, "processMetacode0x04");
    protected static final DebugContext verticalAdjustDebug = Debug.getDC(debugContext, "processMetacode0x05");
    protected static final DebugContext horizontalOriginDebug = Debug.getDC(debugContext, "processMetacode0x06");
    protected static final DebugContext horizontalAdjustDebug = Debug.getDC(debugContext, "processMetacode0x07");
    protected static final DebugContext reshapeDebug = Debug.getDC(debugContext, "processMetacode0x08");
    protected static final DebugContext portraitDebug = Debug.getDC(debugContext, "processMetacode0x09");
    protected static final DebugContext shadingDebug = Debug.getDC(debugContext, "processMetacode0x0a");
    protected static final DebugContext shadingAltDebug = Debug.getDC(debugContext, "processMetacode0x0b");
    protected static final DebugContext colorPrimaryDebug = Debug.getDC(debugContext, "processMetacode0x0c");
    protected static final DebugContext colorSecondaryDebug = Debug.getDC(debugContext, "processMetacode0x0d");
    protected static final DebugContext positionDebug = Debug.getDC(debugContext, "calculateCurrentXifPrintPosition");
    protected static final DebugContext formsXShadeDebug = Debug.getDC(debugContext, "handleFormsXShade");
    protected static final DebugContext activeFntInkDebug = Debug.getDC(debugContext, "setActiveFntInkLgoIndex");
    protected static final DebugContext formsXVerticalLineDebug = Debug.getDC(debugContext, "handleFormsXVerticalLine");
    protected static final DebugContext formsXHorizontalLineDebug = Debug.getDC(debugContext, "handleFormsXHorizontalLine");
    protected static final DebugContext formsXDataDebug = Debug.getDC(debugContext, "processFormsXData");
    protected static final DebugContext updatePositionDebug = Debug.getDC(debugContext, "updateCurrentXifPosition");
    protected static final DebugContext logoDebug = Debug.getDC(debugContext, "processLogoData");
    protected static final DebugContext currentPositionDebug = Debug.getDC(debugContext, "getCurrentXifPosition");

    /**
     * Conversion factor from forms units to xif units. Every position and size below is a multiple
     * of it.
     */
    protected final static int UNIT_SIZE = 240;

    protected String recordName;
    /**
     *  offset of the record
     */
    protected long offset;
    /**
     * the parent printer
     */
    protected MfctFontManager printer;
    /**
     * the handle to the xifpage object
     */
    protected XifPage xifPage;
    /**
     * the current print position,
     * can be changed using the meta codes
     */
    protected Point currentPosition;
    /**
     * True if we have received a position from the Meta record that we are doing absolute
     * positioning.
     */
    protected boolean positionFromMeta;
    /**
     * the handle to the parsers resource object
     */
    protected MetaResourceHandler parserResource;
    /**
     * the inkManager object
     */
    protected MetaColorHandler inkPalette;
    /**
     * Offset in forms units added to absolute positions from metacodes 0x04 and 0x06.
     */
    protected Point metaOrigin = new Point(0, 0);

    /**
     *  data contains a reference to the data of the current page
     */
    protected byte[] data;
    /**
     *  end of data
     */
    protected int dataEnd;
    /**
     * the current position within data
     */
    protected int dataIndex;
    /**
     * whether or not we are in portrait or landscape orientation
     */
    protected boolean portrait = true;

    protected MetaXifFont fontTable;

    protected MfctColor primaryColor;

    protected MfctColor secondaryColor;

    protected ColorName inkType;

    protected MfctColor currentColor;
    /**
     *  attributes associated with meta codes
     */
    protected boolean shadingActive = false;
    /**
     * boolean to indicate that we are in the color text state.
     * Color text is set by the meta codes 0x0C and 0x0D
     */
    protected boolean colorLineText = false;
    /**
     * boolean to indicate end of record
     */
    protected boolean endOfRecord = false;
    /**
     * boolean to indicate whether input was flagged or not
     */
    protected boolean flagged = false;
    /**
     * boolean to indicate NoSpacing ( 0x3 metacode )
     */
    protected boolean noSpacing = false;
    /**
     * -1 means no Fnt/Ink index has been applied yet.
     */
    protected int lastFntInkIndex = -1;

    protected BaseInlineRecord(long offset,
                               String recordName,
                               MetaResourceHandler parserResource,
                               MetaColorHandler colorHandler,
                               MfctFontManager printer) {
        this.offset = offset;
        this.recordName = recordName;
        this.parserResource = parserResource;
        this.inkPalette = colorHandler;
        this.printer = printer;

        // Without a color handler both colors stay null, and drawing falls back to
        // createDefaultColor().
        if (inkPalette != null) {
            primaryColor = inkPalette.getDefaultCatalogColor();
            secondaryColor = inkPalette.getDefaultPaletteColor();
        }
    }


    /**
     * indicates whether code is a metacode in the input stream.
     * Metacodes are inline data that does not contain a font raster.
     */
    protected boolean isMetacodeByte(byte code) {
        // Java bytes are signed, so values 0x80..0xFF are negative and never count as metacodes.
        boolean isInMetacodeRange = ((0x0 <= code) && (code <= 0xd));
        // The font table is built lazily on first use; a null result means only the range check
        // applies.
        if (fontTable == null)
            fontTable = createFontTable();
        // A byte in 0x00..0x0D that has a raster in the active font is text, not a metacode.
        boolean hasNoFntRaster = fontTable == null || fontTable.getSettings().getRaster(code) == null;
        return isInMetacodeRange && hasNoFntRaster;
    }

    /**
     * process a single metacode from the input stream.
     */
    protected final void dispatchMetacode(int metacode) {
        switch (metacode) {
            // 0x00 Set Fnt/Ink/Lgo index.
            case 0:
                applyFntInkIndex();
                break;
            // 0x01 End of meta record.
            case 1:
                endRecord();
                break;
            // 0x02 Landscape Position mode select.
            case 2:
                setLandscape();
                break;
            // 0x03 no spacing
            case 3:
                setNoSpacing();
                break;
            // 0x04 absolute vertical position
            case 4:
                setVerticalPosition();
                break;
            // 0x05 relative vertical position
            case 5:
                adjustVerticalPosition();
                break;
            // 0x06 absolute horizontal position.
            case 6:
                setHorizontalPosition();
                break;
            // 0x07 Relative horizontal position.
            case 7:
                adjustHorizontalPosition();
                break;
            // 0x08 FormsX Re-Shape.
            case 8:
                processReshape();
                break;
            // 0x09 Portrait orientation.
            case 9:
                setPortrait();
                break;
            // 0x0A Color shading and vector selection.
            case 0x0a:
                enableShading();
                break;
            // 0x0B Color shading and vector selection.
            case 0x0b:
                enableShadingAlt();
                break;
            // 0x0C Color line/text
            case 0x0c:
                setColorPrimary();
                break;
            // 0x0D Color line/text
            case 0x0d:
                setColorSecondary();
                break;
            // Codes outside 0x00..0x0D are ignored.
            default:
                break;
        }
    }

    /**
     * Metacode 0x00.
     * Sets the Fnt/Ink/Lgo index from the byte following the metacode.
     */
    protected final void applyFntInkIndex() {
        final DebugContext dc = fontInkIndexDebug;
        dc.entry();

        // The log reads data[dataIndex] before the bounds check below, so with logging enabled a
        // byte past the end throws.
        if (dc.isEnabled(5))
            dc.log(5, "Setting Fnt/Ink/Lgo index to " + (data[dataIndex] & 0xff));
        if (dataIndex < data.length)
            applyFntInk(data[dataIndex] & 0xff);

        // The index byte is consumed even when it lies past the end of data.
        dataIndex++;

        dc.exit();
    }


    /**
     * Metacode 0x01.
     * Reset the state to default.
     */
    protected void endRecord() {
        final DebugContext dc = endRecordDebug;
        dc.entry();

        if (dc.isEnabled(5))
            dc.log(5, "End of record metacode");
        // End of record resets orientation, shading and color-text state but leaves position,
        // colors and noSpacing untouched.
        endOfRecord = true;
        portrait = true;
        shadingActive = false;
        colorLineText = false;

        dc.exit();
    }

    /**
     * Metacode 0x02.
     * Force the landscape orientation flag to be true.
     */
    protected final void setLandscape() {
        final DebugContext dc = landscapeDebug;
        dc.entry();

        if (dc.isEnabled(5))
            dc.log(5, "Changing to landscape mode");
        portrait = false;

        dc.exit();
    }

    /**
     * Metacode 0x03.
     * Following shapes do not advance the current position.
     */
    private void setNoSpacing() {
        final DebugContext dc = spaceDebug;
        dc.entry();

        if (dc.isEnabled(5))
            dc.log(5, "Do not space");
        noSpacing = true;

        dc.exit();
    }


    /**
     * Metacode 0x04.
     * Set current absolute vertical position in the xif page. The new position is
     * calculated using the 2 byte data following the metacode.
     */
    protected final void setVerticalPosition() {
        final DebugContext dc = verticalOriginDebug;
        dc.entry();

        int yInFormsUnits = 0;
        try {
            // The two argument bytes are little endian and unsigned: bytes 0x10 0x01 give 0x0110 =
            // 272. A truncated argument leaves the value at 0, but dataIndex still advances by
            // two.
            yInFormsUnits = (DataRecord.unsignedByteAsInt(data[dataIndex + 1]) << 8) +
                               (DataRecord.unsignedByteAsInt(data[dataIndex]));
        } catch (ArrayIndexOutOfBoundsException e) {
        }
        dataIndex = dataIndex + 2;
        // Forms units count from the meta origin and address the bottom of the unit cell, hence
        // the +1. With UNIT_SIZE 240, y=10 and origin.y=0 gives (10+0+1)*240 = 2640.
        currentPosition.y = (yInFormsUnits + metaOrigin.y + 1) * UNIT_SIZE;
        // The stream counts downward from the top while xif coordinates grow upward, so the value
        // is mirrored against the page extent returned by getPageSequence.
        currentPosition.y = xifPage.getPageSequence() - currentPosition.y;

        if (dc.isEnabled(5))
            dc.log(5, "meta Origin = ( " + metaOrigin.x + " , " + metaOrigin.y + " ) ; " +
                        "Setting current vertical position to " + currentPosition.y);

        positionFromMeta = true;

        dc.exit();
    }

    /**
     * Metacode 0x05.
     * Shift the vertical position of the xif page relative to the current position.
     * The new position is calculated from the 2-bytes following the metacode.
     */
    private void adjustVerticalPosition() {

       final DebugContext dc = verticalAdjustDebug;
       dc.entry();

        int adjustment = 0;
        try {
            // Unlike the absolute codes, the high byte is not masked, so it keeps its sign and the
            // adjustment can be negative: bytes 0xFE 0xFF give -2.
            adjustment = (data[dataIndex + 1] << 8) | (data[dataIndex] & 0xff);
        }
        catch (ArrayIndexOutOfBoundsException e) {}

        dataIndex += 2;
         int old = currentPosition.y;
        // Once a position came from the meta stream the adjustment is subtracted as-is. Otherwise
        // it counts one extra unit, and in portrait it is added rather than subtracted.
        if (portrait) {
           if (positionFromMeta)
               currentPosition.y -= adjustment * UNIT_SIZE;
           else
               currentPosition.y += (adjustment + 1) * UNIT_SIZE;
        }
        else {
            if (positionFromMeta)
               currentPosition.y -= adjustment * UNIT_SIZE;
           else
               currentPosition.y -= (adjustment + 1) * UNIT_SIZE;
        }

        if (dc.isEnabled(5)) {
            dc.log(5, "isCurrentPrintPositionFromMeta ==> " + positionFromMeta);
            dc.log(5, "Adjusting current vertical position by " + adjustment);
            dc.log(5, "Updated m_currentPrintPosition.y from " + old + " to " + currentPosition.y);
        }
        // Any vertical adjustment switches later adjustments into the meta-positioned branch.
        positionFromMeta = true;

        dc.exit();
    }

    /**
     * Metacode 0x06.
     * Sets the horizontal position to the x position from the following two bytes.
     */
    protected final void setHorizontalPosition() {
        final DebugContext dc = horizontalOriginDebug;
        dc.entry();

        // Horizontal positioning codes always return the record to portrait orientation.
        portrait = true;

        int xInFormsUnits = 0;
        try {
            xInFormsUnits = (DataRecord.unsignedByteAsInt(data[dataIndex + 1]) << 8) +
                            (DataRecord.unsignedByteAsInt(data[dataIndex]));
        } catch (ArrayIndexOutOfBoundsException e) {}

        dataIndex += 2;

        // Unlike the vertical case there is no +1 and no mirroring. x=5 with origin.x=2 gives
        // 7*240 = 1680.
        currentPosition.x = (xInFormsUnits + metaOrigin.x) * UNIT_SIZE;
        if (dc.isEnabled(5))
            dc.log(5, "meta Origin = ( " + metaOrigin.x + " , " + metaOrigin.y + " ) ; " +
                        "Setting current horizontal position to " + currentPosition.x);
        positionFromMeta = true;

        dc.exit();
    }

    /**
     * Metacode 0x07.
     * The metacode is followed by a 2-byte value. The value is multiplied by
     * UNIT_SIZE and then added to the current x position.
     */
    private  void adjustHorizontalPosition() {
        final DebugContext dc = horizontalAdjustDebug;
        dc.entry();

        portrait = true;
        int adjustment = 0;
        try {
            // Both bytes are masked here, so the horizontal adjustment is always non-negative
            // (0..65535 units).
            adjustment = ((data[dataIndex + 1] & 0xff) << 8) +
                          (data[dataIndex] & 0xff);
        }
        catch (ArrayIndexOutOfBoundsException e) {}

        dataIndex += 2;
        if (dc.isEnabled(5)) {
            dc.log(5, "Adjusting current horizontal position by " + adjustment);
            dc.log(5, "Updated m_currentPrintPosition.x from " + currentPosition.x + " to " + (currentPosition.x + adjustment * UNIT_SIZE));
        }

        currentPosition.x += adjustment * UNIT_SIZE;

        dc.exit();
        positionFromMeta = true;
    }


    /**
     * Reshape character metacode.
     * A 3-byte argument follows. The first two bytes describe the reshape
     * range using a 9-bit column offset and a 7-bit line offset.
     * The third byte identifies the replacement formsX shape.
     */
    private void processReshape() {
        final DebugContext dc = reshapeDebug;
        dc.entry();
        dc.log(5, "Reshape metacode");
        // All three argument bytes must lie inside data; otherwise nothing is read and dataIndex
        // is not advanced.
        if (dataIndex + 2 < data.length) {
            int rangeData = DataRecord.unsignedByteAsInt(data[dataIndex + 1]) << 8;
            rangeData += DataRecord.unsignedByteAsInt(data[dataIndex]);

            // The low 9 bits hold the column count as a complement of 512: a field value of 500
            // gives col 12. A zero field gives 512.
            int col = 512 - (rangeData & 511);
            // Bits 9..15 hold the line count as a complement of 128, in eighths: a field value of
            // 120 gives (128-120)*8 = 64.
            int line = ((rangeData >> 9) & 127);
            line = (128 - line) * 8;

            int replacement = data[dataIndex + 2] & 0xff;

            /*
             * When we are in shading mode, every replacement between
             * 136 and 183 (decimal) is shifted down by 120.
             */
            if (shadingActive && replacement >= 136 && replacement <= 183)// 136 <= x <= 183 (dec)
                replacement -= 0x78;// subtract 120 decimal (0x78)

            /*
             * When we are in shading mode only,
             * replacement 0x10 should be assigned to value 0x14 instead...
             */
            if (shadingActive && replacement == 0x10)
                replacement = 0x14;
            else if (shadingActive && replacement != 0x10)
            {
                dataIndex += 3;
                noSpacing = false;
                dc.exit();
                return;// no reshape if shading
            }
            // The argument is consumed even when no shape exists for the code.
            dataIndex += 3;
            FormsXShape shape = FormsXShape.getShape(replacement);
            if (shape == null) {
                if (dc.isEnabled(1))
                    dc.log(1, "Error, No Shape object found for char " + replacement + "(hex " + Translate.intToHexString(replacement) + ")");
            }
            else {
                // a horizontal line is not reshaped beyond the height of the replaced shape
                if (shape.getType() == FormsXShape.HORIZONTAL_LINE)
                    line = Math.min(line, shape.getHeight());
                processFormsXShape(replacement, shape, col, line);
            }

        }
        // The shading early return resets this state itself.
        noSpacing = false; // the reshape metacode ends the "do not space" state
        dc.exit();
    }

    /**
     * Metacode 0x09.
     * Force the portrait orientation flag to be true.
     */
    protected final void setPortrait() {
        final DebugContext dc = portraitDebug;
        dc.entry();

        if (dc.isEnabled(5))
            dc.log(5, "Changing to portrait mode");
        portrait = true;

        dc.exit();
    }

    /**
     * Metacode 0x0A.
     * Enable shading for the following characters. Shading stays enabled until
     * the end of the current meta record.
     */
    protected final void enableShading() {
        final DebugContext dc = shadingDebug;
        dc.entry();

        if (dc.isEnabled(5))
            dc.log(5, "Color shading 0x0a");
        shadingActive = true;

        dc.exit();
    }

    /**
     * Metacode 0x0B.
     * Enable shading for the following characters. Shading stays enabled until
     * the end of the current meta record.
     */
    protected final void enableShadingAlt() {
        final DebugContext dc = shadingAltDebug;
        dc.entry();
        if (dc.isEnabled(5))
            dc.log(5, "Set color shading 0x0b");
        shadingActive = true;

        dc.exit();
    }

    /**
     * Metacode 0x0C.
     * Selects the primary color for the following lines and text.
     */
    protected final void setColorPrimary() {
        final DebugContext dc = colorPrimaryDebug;
        dc.entry();

        dc.log(5, "Set color line/text");
        currentColor = primaryColor;
        inkType = ColorName.HIGHLIGHT_ON;
        colorLineText = true;

        dc.exit();
    }

    /**
     * Metacode 0x0D.
     * Selects the secondary color for the following lines and text.
     */
    protected final void setColorSecondary() {
        final DebugContext dc = colorSecondaryDebug;
        dc.entry();

        if (dc.isEnabled(5))
            dc.log(5, "Set color line/text");
        currentColor = secondaryColor;
        inkType = ColorName.HIGHLIGHT_OFF;
        colorLineText = true;

        dc.exit();
    }

    /**
     * The lgt and wdt values are in forms units. Shapes of any other type are ignored, but
     * positionFromMeta is still set.
     */
    protected final void processFormsXShape(int code, FormsXShape shape, int lgt, int wdt) {
        FormsXShape.EnumValue type = shape.getType();
        if (type == FormsXShape.SHADE)
            addShade(code, lgt, wdt);
        else if (type == FormsXShape.HORIZONTAL_LINE)
            addHorizontalLine(shape, lgt, wdt);
        else if (type == FormsXShape.VERTICAL_LINE)
            addVerticalLine(shape, lgt, wdt);
        positionFromMeta = true;
    }


    protected final void addShade(int code, int lgt, int wdt) {

        final DebugContext dc = formsXShadeDebug;
        dc.entry();

        // The mask raster is looked up by the original shape code, so the code must have a shade
        // raster.
        BaseRaster maskImage = FormsXShape.getShadeRaster(code);

        if (dc.isEnabled(5))
            dc.log(5, "Adding shade <" + maskImage.getName() + ">, width=" + lgt + ", height=" + wdt);

        lgt *= UNIT_SIZE;
        wdt *= UNIT_SIZE;

        int xoff = currentPosition.x;
        // The shade's bottom-left corner sits wdt-1 units below the current position. For wdt 3
        // that is y - 480.
        int yoff = currentPosition.y - ((wdt / UNIT_SIZE) - 1) * UNIT_SIZE;

        // lgt and wdt were just scaled by UNIT_SIZE, so these round trips leave them unchanged: sw
        // = lgt*240 and sh = wdt*240.
        int sw = (lgt / UNIT_SIZE) * UNIT_SIZE;
        int sh = (wdt / UNIT_SIZE) * UNIT_SIZE;

        // fall back to the default color when no color was selected
        if (currentColor == null) {
            currentColor = createDefaultColor();
        }

        dc.log(15, maskImage.dump().toString());

        RasterObject shade =
                new RasterObject(
                        xoff,
                        yoff,
                        sw,
                        sh,
                        currentColor,
                        maskImage,
                        CornerPosition.bottomLeft,
                        300,
                        (byte) code,
                        TransparencyMode.transparent);

        if (dc.isEnabled(5)) {

            dc.log(5, "XifShade: " + shade.toString());
            if (inkType != null)
                dc.log(5, "XifShade ink < " + inkType.getFullName() + " > mapped to mfctColor < " + currentColor.getName() + "> ");
            else
                dc.log(5, "XifShade ink < null> mapped to mfctColor < " + currentColor.getName() + "> ");


        }

        // Portrait advances right by the shade width; landscape advances down by its height.
        // noSpacing suppresses both.
        if (!noSpacing) {
           if (portrait)
               currentPosition.x += sw;
           else
               currentPosition.y -= sh;
        }
        xifPage.addShade(shade);
        dc.exit();
    }

    protected final void addHorizontalLine(FormsXShape shape, int l, int w) {

        final DebugContext dc = formsXHorizontalLineDebug;
        dc.entry();

        dc.log(5, "Processing horizontal line");

        // fall back to the default color when no color was selected
        if (currentColor == null) {
            currentColor = createDefaultColor();
        }
         BoxRect xifLine = null;
         int lineThickness = 0 * UNIT_SIZE,
                lineThicknessTop = 0 * UNIT_SIZE,
                lineThicknessLeft = 0 * UNIT_SIZE,
                lineThicknessRight = 0 * UNIT_SIZE;
         int x = currentPosition.x;
         int y = currentPosition.y - ((w - 1) * UNIT_SIZE);
         int t = w * UNIT_SIZE;
         int l1 = l * UNIT_SIZE;

         // The line is drawn with currentColor.
         xifLine = new BoxRect(
                 x,
                 y,
                 l1,
                 t,
                 currentColor);

         if (!noSpacing) {
           // Advance uses the shape's own width, not the reshape length l, and horizontal lines
           // advance only along x regardless of orientation.
           currentPosition.x += shape.getWidth() * UNIT_SIZE;
            if (dc.isEnabled(5)) {
            dc.log(5, "Updated m_currentPrintPosition.x from " + currentPosition.x + " to " + (currentPosition.x + l1));
            if (inkType != null)
               dc.log(5, "XifLine ink < " + inkType.getFullName() + " > mapped to mfctColor < " + currentColor.getName() + "> ");
             else
               dc.log(5, "XifLine ink < null > mapped to mfctColor < " + currentColor.getName() + "> ");
            }
         }

         if (dc.isEnabled(5))
           dc.log(5, xifLine.toString());
         xifPage.addLine(xifLine);

         dc.exit();
    }

    protected final void addVerticalLine(FormsXShape shape, int l, int w) {

        final DebugContext dc = formsXVerticalLineDebug;
        dc.entry();

        dc.log(5, "Processing vertical line");

        // fall back to the default color when no color was selected
        if (currentColor == null) {
            currentColor = createDefaultColor();
        }

        if (dc.isEnabled(5))
            dc.log(5, "Current XifPosition=<" + currentPosition + ">");

        BoxRect xifLine = null;
        int x = currentPosition.x;
        int y = currentPosition.y - ((w - 1) * UNIT_SIZE);
        // The thickness is reduced by the shape's vertical inset, in forms units.
        int t = (w - shape.getVerticalInset()) * UNIT_SIZE;
        int l1 = l * UNIT_SIZE;

        xifLine = new BoxRect(
                x,
                y,
                l1,
                t,
                currentColor);

        xifPage.addLine(xifLine);
        if (dc.isEnabled(5)) {
            dc.log(5, xifLine.toString());
            dc.log(5, "isPortrait ==" + portrait);
            if (inkType != null)
                dc.log(5, "XifLine ink < " + inkType.getFullName() + " > mapped to mfctColor < " + currentColor.getName() + "> ");
            else
                dc.log(5, "XifLine ink < null > mapped to mfctColor < " + currentColor.getName() + "> ");
        }
         // Vertical lines advance by the shape height: down in landscape, right in portrait.
         if (!noSpacing) {
            if (!portrait) {
                if (dc.isEnabled(5))
                    dc.log(5, "Updated m_currentPrintPosition.y from " + currentPosition.y + " to " + (currentPosition.y - (shape.getHeight() * UNIT_SIZE)));
                currentPosition.y -= (shape.getHeight() * UNIT_SIZE);
            }
           else {
               if (dc.isEnabled(5))
                dc.log(5, "Updated m_currentPrintPosition.x from " + currentPosition.x + " to " + (currentPosition.x + (shape.getHeight() * UNIT_SIZE)));
            currentPosition.x += (shape.getHeight() * UNIT_SIZE);
            }
         }

         dc.exit();
    }


    protected final void processFormsXData() {
        final DebugContext dc = formsXDataDebug;
        dc.entry();

        int startIndex = dataIndex;
        // dataEnd is inclusive. The loop stops at the first metacode byte, leaving dataIndex on it
        // for the caller to dispatch.
        while (dataIndex <= dataEnd) {
            int community = (data[dataIndex] & 0xff);

            if (isMetacodeByte((byte)community))
                break;
            // Handle the shading index specially.
            // Every replacement between 136 and 183 (decimal)
            // is shifted down by 120.
            if (shadingActive &&
                 community >= 136 && community <= 183)
                community -= 0x78;
            if (shadingActive && community == 16) {
                community = 20;
            }
            else if (shadingActive && community != 16)
                // any other shape is skipped while shading is active
            {
                dataIndex++;
                continue;
            }
               FormsXShape vectorShape = FormsXShape.getShape(community);
            if (vectorShape == null) {
                if (dc.isEnabled(1))
                    dc.log(1, "No shape defined for FormsX codepoint " + community);
                dataIndex++;
                continue;
            }
            // Plain FormsX characters use the shape's natural width and height as length and
            // thickness.
            processFormsXShape(community, vectorShape, vectorShape.getWidth(), vectorShape.getHeight());
            dataIndex++;
        }

        if (dc.isEnabled(5)) {
            int count = dataIndex - startIndex;
            dc.log(5, "Processed " + count + " bytes of formsX font data");
        }

        dc.exit();

    }

    protected Point getCurrentPosition() {
        final DebugContext dc = currentPositionDebug;
        dc.entry();

        if (dc.isEnabled())
            dc.log(9, "current xif position ( x= " + currentPosition.x + " ,y=" + currentPosition.y + " )");

        dc.exit();

        return currentPosition;
    }

    public long getOffset() {
        return this.offset;
    }

    protected abstract boolean isFormsXMode();

    /**
     * Applies the Fnt/Ink/Lgo index given with metacode 0x0
     */
    protected abstract void applyFntInk(int fntCharCode);

    protected abstract MfctColor createDefaultColor();

    protected abstract MetaXifFont createFontTable();

    /**
     * compute actual position of font depending on
     * current orientation and resource orientation
     */
    protected final Point computeFontPosition(MetaXifFont font) {
        // Returns null when the font orientation matches none of the four cases.
        Point ret = null;
        FntResource settings = font.getSettings();
        // The anchor moves from the current baseline position to the cell corner the font's
        // orientation expects, using the ascender, descender and cell width in forms units.
        // Portrait and landscape page modes differ only for the inverse orientations.
        if (portrait) {
            if (settings.getOrientation().isSameOrientation(PageOrientation.PORTRAIT)) {
                ret = new Point(currentPosition);
                ret.y -= settings.getMaxDescender() * UNIT_SIZE;
            } else if (settings.getOrientation().isSameOrientation(PageOrientation.INVERSE_PORTRAIT)) {
                ret = new Point(currentPosition);
                ret.y -= settings.getMaxAscender() * UNIT_SIZE;
            }
            else if (settings.getOrientation().isSameOrientation(PageOrientation.LANDSCAPE)) {
                ret = new Point(currentPosition);
                ret.x += settings.getMaxAscender() * UNIT_SIZE;
            }
            else if (settings.getOrientation().isSameOrientation(PageOrientation.INVERSE_LANDSCAPE))
            {
                ret = new Point(currentPosition);
                ret.x += settings.getMaxDescender() * UNIT_SIZE;
                ret.y -= settings.getCellWidth() * UNIT_SIZE;
            }
        } else {
            if (settings.getOrientation().isSameOrientation(PageOrientation.LANDSCAPE)) {
                ret = new Point(currentPosition);
                ret.x += settings.getMaxAscender() * UNIT_SIZE;
            } else if (settings.getOrientation().isSameOrientation(PageOrientation.INVERSE_LANDSCAPE)) {
                ret = new Point(currentPosition);
                ret.x += settings.getMaxDescender() * UNIT_SIZE;

            } else if (settings.getOrientation().isSameOrientation(PageOrientation.PORTRAIT)) {
                ret = new Point(currentPosition);
                ret.y -= settings.getMaxDescender() * UNIT_SIZE;
            }
            else if (settings.getOrientation().isSameOrientation(PageOrientation.INVERSE_PORTRAIT)) {
                ret = new Point(currentPosition);
                ret.x += settings.getCellWidth() * UNIT_SIZE;
                ret.y -= settings.getMaxAscender() * UNIT_SIZE;
            }
        }
        return ret;
    }

}
