package com.selverix.d2e.transform.component.pdf.parser.form;

import com.selverix.d2e.transform.component.pdf.common.ContentOperator;
import com.selverix.d2e.transform.component.pdf.common.PdfArray;
import com.selverix.d2e.transform.component.pdf.common.PdfName;
import com.selverix.d2e.transform.component.pdf.common.PdfStream;
import com.selverix.d2e.transform.component.pdf.common.PdfObject;
import com.selverix.d2e.transform.component.pdf.common.PdfDictionary;
import com.selverix.d2e.transform.component.pdf.common.PdfNumberDouble;
import com.selverix.d2e.transform.component.pdf.common.PdfNumber;
import com.selverix.d2e.transform.component.pdf.parser.PdfFileReader;
import com.selverix.d2e.transform.component.pdf.parser.PdfParserException;

import java.io.IOException;

/**
 * Holds only static methods and no instance state, so each call re-reads what it needs from the
 * field dictionary through the reader.
 */
public abstract class FormFieldAppearance
{
    public FormFieldAppearance()
    {
    }

    public static void setFieldValue(final PdfDictionary drawObj,
                                        final Object value,
                                        final PdfFileReader pdfReader)
        throws IOException, PdfParserException
    {
            // Intentionally empty.
    }

    /**
     * If the field has neither a background nor a border color, the only output is the line width,
     * and only when BS gives one; all coordinates use the origin 0 0 and the size from Rect, not
     * Rect's page position.
     */
    public static void drawBorder(final PdfDictionary fieldDict,
                                     final PdfStream destStream,
                                     final PdfFileReader pdfReader)
        throws IOException, PdfParserException
    {
            // Draws the field's background and border into the stream
        final PdfArray rectArray =
            (PdfArray)pdfReader.resolve(fieldDict.get(PdfName.RECT));

        // The size comes from the corner coordinates in Rect order, so for Rect [10 20 110 40]
        // rectH is 100 and rectV is 20; a Rect whose second x is below its first gives a negative
        // size, which flows into every coordinate below.
        final double rectH =
            ((PdfNumber)rectArray.getItem(2)).getDouble() -
            ((PdfNumber)rectArray.getItem(0)).getDouble();
        final double rectV =
            ((PdfNumber)rectArray.getItem(3)).getDouble() -
            ((PdfNumber)rectArray.getItem(1)).getDouble();

        // Each of these stays null when its entry is absent, and the drawing steps below test for
        // null to decide what to emit.
        PdfArray bgColor        = null;
        PdfArray borderColor    = null;
        PdfNumber borderWidth   = null;
        PdfName borderStyle     = null;
        PdfArray borderDashPat  = null;

        // MK is optional, and so are its border and background entries; a missing key leaves the
        // matching color null, which skips that drawing step.
        if( fieldDict.containsKey(PdfName.MK))
        {
                // Extract the border characteristics if they are present
                // These are from the MK (Appearance characteristics)
                // dictionary.
            final PdfDictionary mk =
                (PdfDictionary)pdfReader.resolve(
                    fieldDict.get(PdfName.MK));
            if (mk.containsKey(PdfName.BC))
            {
                borderColor = (PdfArray)pdfReader.resolve(
                    mk.get(PdfName.BC));
            }
            if (mk.containsKey(PdfName.BG))
            {
                bgColor = (PdfArray)pdfReader.resolve(
                    mk.get(PdfName.BG));
            }
        }
        // BS supplies the stroke width, the style name and the dash array, and each is resolved
        // separately so that indirect references also work.
        if (fieldDict.containsKey(PdfName.BS))
        {
                // Extract the border style if they are present.
                // These are from the BS (Border style) dictionary.
            final PdfDictionary bs =
                (PdfDictionary)pdfReader.resolve(
                    fieldDict.get(PdfName.BS));
            if (bs.containsKey(PdfName.WIDTH))
            {
                borderWidth = (PdfNumber)pdfReader.resolve(
                    bs.get(PdfName.WIDTH));
            }
            if (bs.containsKey(PdfName.STYLE))
            {
                borderStyle = (PdfName)pdfReader.resolve(
                    bs.get(PdfName.STYLE));
            }
            if (bs.containsKey(PdfName.D))
            {
                borderDashPat = (PdfArray)pdfReader.resolve(
                    bs.get(PdfName.D));
            }
        }

            // Set the background fill (if any...)
        if (bgColor != null)
        {
            ContentOperator oper = null;
            // The number of color components picks the operator: one means gray, three RGB and
            // four CMYK; any other count, such as an empty array, picks no operator.
            switch(bgColor.itemCount())
            {
                case 1: oper = ContentOperator.SET_GRAY_FILL;
                        break;
                case 3: oper = ContentOperator.SET_RGB_FILL;
                        break;
                case 4: oper = ContentOperator.SET_CMYK_FILL;
                    break;
                default:    break;
            }

            // With no operator, no fill color is written, yet the rectangle below is still filled
            // with whatever fill color is current.
            if (oper != null)
            {
                // The components are written in array order and followed by the operator, so a
                // background of [1 0 0] yields 1 0 0 and then the RGB fill operator.
                for(int ndx=0, cnt=bgColor.itemCount(); ndx<cnt; ++ndx)
                {
                    destStream.writeObject(bgColor.getItem(ndx));
                    destStream.writeBytes(PdfObject.SPACE_BYTES);
                }
                destStream.writeOperator(oper);
                destStream.writeBytes(PdfObject.SPACE_BYTES);
            }

            // The background covers the whole box from the origin: for a 100 by 20 field this
            // writes 0 0 100 20, then the rectangle and fill operators.
            destStream.writeBytes(PdfObject.toLatin1Bytes(" 0 0 "));
            destStream.writeBytes(PdfObject.SPACE_BYTES);
            destStream.writeReal(rectH);
            destStream.writeBytes(PdfObject.SPACE_BYTES);
            destStream.writeReal(rectV);
            destStream.writeBytes(PdfObject.SPACE_BYTES);

            destStream.writeOperator(ContentOperator.RECTANGLE);
            destStream.writeBytes(PdfObject.SPACE_BYTES);

            destStream.writeOperator(ContentOperator.FILL);
            destStream.writeBytes(PdfObject.SPACE_BYTES);
        }

            // Set the border width
        double borderWidthD  = 1L;
        if (borderWidth != null)
        {
            // The width object is written unchanged before its operator, and its numeric value
            // replaces the default of 1 in all later coordinate math.
            destStream.writeObject(borderWidth);
            destStream.writeBytes(PdfObject.SPACE_BYTES);
            destStream.writeOperator(ContentOperator.SET_LINE_WIDTH);
            destStream.writeBytes(PdfObject.SPACE_BYTES);

            borderWidthD = borderWidth.getDouble();
        }

            // Draw the border (if any...)
        if (borderColor != null)
        {
                // Select border color for stroking
            ContentOperator oper = null;
            // Applies the same component-count rule as the background but with the stroking
            // operators, so setting the border color leaves the fill color alone.
            switch(borderColor.itemCount())
            {
                case 1: oper = ContentOperator.SET_GRAY_STROKE;
                    break;
                case 3: oper = ContentOperator.SET_RGB_STROKE;
                    break;
                case 4: oper = ContentOperator.SET_CMYK_STROKE;
                    break;
                default:    break;
            }

            if (oper != null)
            {
                for(int ndx=0,cnt=borderColor.itemCount(); ndx<cnt; ++ndx)
                {
                    destStream.writeObject(borderColor.getItem(ndx));
                    destStream.writeBytes(PdfObject.SPACE_BYTES);
                }
                destStream.writeOperator(oper);
                destStream.writeBytes(PdfObject.SPACE_BYTES);
            }

                // If no border style, then default to PdfName.STYLE
            if (borderStyle == null)
            {
                // With no style given, the style falls back to the PdfName.STYLE constant, which
                // then goes through the same name comparisons as any other style.
                borderStyle = PdfName.STYLE;
            }

            // Every style other than U strokes the full rectangle; U draws only a bottom line, in
            // the branch further down.
            if (!borderStyle.equals(PdfName.U))
            {
                    // Select the dash pattern for dashed borders
                    // (if it is present).
                if (borderDashPat != null && borderStyle.equals(PdfName.D))
                {
                    // A dash array is applied only when the style is D and an array was given; it
                    // is followed by a phase of 0 and the dash operator, and without style D the
                    // array is ignored.
                    destStream.writeObject(borderDashPat);
                    destStream.writeInt(0);
                    destStream.writeBytes(PdfObject.SPACE_BYTES);
                    destStream.writeOperator(ContentOperator.SET_LINE_DASH);
                    destStream.writeBytes(PdfObject.SPACE_BYTES);
                }

                    // Draw main line
                destStream.writeReal(borderWidthD/2.0);
                destStream.writeBytes(PdfObject.SPACE_BYTES);
                destStream.writeReal(borderWidthD/2.0);
                destStream.writeBytes(PdfObject.SPACE_BYTES);
                destStream.writeReal(rectH-borderWidthD);
                destStream.writeBytes(PdfObject.SPACE_BYTES);
                destStream.writeReal(rectV-borderWidthD);
                destStream.writeBytes(PdfObject.SPACE_BYTES);
                destStream.writeOperator(ContentOperator.RECTANGLE);
                destStream.writeBytes(PdfObject.SPACE_BYTES);
                destStream.writeOperator(ContentOperator.CLOSE_STROKE);
                destStream.writeBytes(PdfObject.SPACE_BYTES);

                PdfNumberDouble bevelLight = null;
                PdfNumberDouble bevelDark = null;
                if (borderStyle.equals(PdfName.B))
                {
                    bevelLight = new PdfNumberDouble(0.75);
                    bevelDark = new PdfNumberDouble(0.95);
                }
                else if (borderStyle.equals(PdfName.I))
                {
                    bevelLight = new PdfNumberDouble(0.75);
                    bevelDark = new PdfNumberDouble(0.25);
                }
                // Fills the strip along the bottom and right edges, lying between one width and
                // two widths in from the edge; for width 2 in a 100 by 20 field the points are
                // (2,2), (98,2), (98,18), (96,16), (96,4) and (4,4).
                if(bevelLight != null)
                {
                    destStream.writeObject(bevelLight);
                    destStream.writeBytes(PdfObject.SPACE_BYTES);
                    // The shading sets the fill color, so after this the background's fill color
                    // is no longer current.
                    destStream.writeOperator(ContentOperator.SET_GRAY_FILL);
                    destStream.writeBytes(PdfObject.SPACE_BYTES);

                    destStream.writeReal(borderWidthD);
                    destStream.writeBytes(PdfObject.SPACE_BYTES);
                    destStream.writeReal(borderWidthD);
                    destStream.writeBytes(PdfObject.SPACE_BYTES);
                    destStream.writeOperator(ContentOperator.MOVE_TO);
                    destStream.writeBytes(PdfObject.SPACE_BYTES);
                    destStream.writeReal(rectH-borderWidthD);
                    destStream.writeBytes(PdfObject.SPACE_BYTES);
                    destStream.writeReal(borderWidthD);
                    destStream.writeBytes(PdfObject.SPACE_BYTES);
                    destStream.writeOperator(ContentOperator.LINE_TO);
                    destStream.writeBytes(PdfObject.SPACE_BYTES);
                    destStream.writeReal(rectH-borderWidthD);
                    destStream.writeBytes(PdfObject.SPACE_BYTES);
                    destStream.writeReal(rectV-borderWidthD);
                    destStream.writeBytes(PdfObject.SPACE_BYTES);
                    destStream.writeOperator(ContentOperator.LINE_TO);
                    destStream.writeBytes(PdfObject.SPACE_BYTES);
                    destStream.writeReal(rectH-borderWidthD*2.0);
                    destStream.writeBytes(PdfObject.SPACE_BYTES);
                    destStream.writeReal(rectV-borderWidthD*2.0);
                    destStream.writeBytes(PdfObject.SPACE_BYTES);
                    destStream.writeOperator(ContentOperator.LINE_TO);
                    destStream.writeBytes(PdfObject.SPACE_BYTES);
                    destStream.writeReal(rectH-borderWidthD*2.0);
                    destStream.writeBytes(PdfObject.SPACE_BYTES);
                    destStream.writeReal(borderWidthD*2.0);
                    destStream.writeBytes(PdfObject.SPACE_BYTES);
                    destStream.writeOperator(ContentOperator.LINE_TO);
                    destStream.writeBytes(PdfObject.SPACE_BYTES);
                    destStream.writeReal(borderWidthD*2.0);
                    destStream.writeBytes(PdfObject.SPACE_BYTES);
                    destStream.writeReal(borderWidthD*2.0);
                    destStream.writeBytes(PdfObject.SPACE_BYTES);
                    destStream.writeOperator(ContentOperator.LINE_TO);
                    destStream.writeBytes(PdfObject.SPACE_BYTES);
                    destStream.writeOperator(ContentOperator.FILL);
                    destStream.writeBytes(PdfObject.SPACE_BYTES);
                }
                // Fills the matching strip along the left and top edges; with the same numbers the
                // points are (2,2), (2,18), (98,18), (96,16), (4,16) and (4,4), so the two strips
                // meet along the corner diagonals.
                if(bevelDark != null)
                {
                    destStream.writeObject(bevelDark);
                    destStream.writeBytes(PdfObject.SPACE_BYTES);
                    destStream.writeOperator(ContentOperator.SET_GRAY_FILL);
                    destStream.writeBytes(PdfObject.SPACE_BYTES);

                    destStream.writeReal(borderWidthD);
                    destStream.writeBytes(PdfObject.SPACE_BYTES);
                    destStream.writeReal(borderWidthD);
                    destStream.writeBytes(PdfObject.SPACE_BYTES);
                    destStream.writeOperator(ContentOperator.MOVE_TO);
                    destStream.writeBytes(PdfObject.SPACE_BYTES);
                    destStream.writeReal(borderWidthD);
                    destStream.writeBytes(PdfObject.SPACE_BYTES);
                    destStream.writeReal(rectV-borderWidthD);
                    destStream.writeBytes(PdfObject.SPACE_BYTES);
                    destStream.writeOperator(ContentOperator.LINE_TO);
                    destStream.writeBytes(PdfObject.SPACE_BYTES);
                    destStream.writeReal(rectH-borderWidthD);
                    destStream.writeBytes(PdfObject.SPACE_BYTES);
                    destStream.writeReal(rectV-borderWidthD);
                    destStream.writeBytes(PdfObject.SPACE_BYTES);
                    destStream.writeOperator(ContentOperator.LINE_TO);
                    destStream.writeBytes(PdfObject.SPACE_BYTES);
                    destStream.writeReal(rectH-borderWidthD*2.0);
                    destStream.writeBytes(PdfObject.SPACE_BYTES);
                    destStream.writeReal(rectV-borderWidthD*2.0);
                    destStream.writeBytes(PdfObject.SPACE_BYTES);
                    destStream.writeOperator(ContentOperator.LINE_TO);
                    destStream.writeBytes(PdfObject.SPACE_BYTES);
                    destStream.writeReal(borderWidthD*2.0);
                    destStream.writeBytes(PdfObject.SPACE_BYTES);
                    destStream.writeReal(rectV-borderWidthD*2.0);
                    destStream.writeBytes(PdfObject.SPACE_BYTES);
                    destStream.writeOperator(ContentOperator.LINE_TO);
                    destStream.writeBytes(PdfObject.SPACE_BYTES);
                    destStream.writeReal(borderWidthD*2.0);
                    destStream.writeBytes(PdfObject.SPACE_BYTES);
                    destStream.writeReal(borderWidthD*2.0);
                    destStream.writeBytes(PdfObject.SPACE_BYTES);
                    destStream.writeOperator(ContentOperator.LINE_TO);
                    destStream.writeBytes(PdfObject.SPACE_BYTES);
                    destStream.writeOperator(ContentOperator.FILL);
                    destStream.writeBytes(PdfObject.SPACE_BYTES);
                }
            }
            else if (borderStyle.equals(PdfName.U))
            {
                // The underline runs across the full width at half the line width above the bottom
                // edge: for width 2 it moves to (0,1), draws a line to (100,1) and strokes it,
                // with no rectangle or shading for this style.
                destStream.writeInt(0);
                destStream.writeBytes(PdfObject.SPACE_BYTES);
                destStream.writeReal(borderWidthD/2.0);
                destStream.writeBytes(PdfObject.SPACE_BYTES);
                destStream.writeOperator(ContentOperator.MOVE_TO);
                destStream.writeBytes(PdfObject.SPACE_BYTES);
                destStream.writeReal(rectH);
                destStream.writeBytes(PdfObject.SPACE_BYTES);
                destStream.writeReal(borderWidthD/2.0);
                destStream.writeBytes(PdfObject.SPACE_BYTES);
                destStream.writeOperator(ContentOperator.LINE_TO);
                destStream.writeBytes(PdfObject.SPACE_BYTES);
                destStream.writeOperator(ContentOperator.STROKE);
                destStream.writeBytes(PdfObject.SPACE_BYTES);
            }
        }
    }

    /**
     * The order matters: the border is drawn first, then the clip is set, then the state is saved,
     * so the restore written by postProcess keeps the clip in force and the field content cannot
     * paint outside the box.
     */
    static public void preProcess(final PdfDictionary fieldDict,
                                     final PdfStream destStream,
                                     final PdfFileReader pdfReader)
        throws IOException, PdfParserException
    {
        drawBorder(fieldDict, destStream, pdfReader);

        // Rect is resolved and measured again exactly as in drawBorder, with the same requirement
        // of four numbers.
        final PdfArray rectArray =
            (PdfArray)pdfReader.resolve(fieldDict.get(PdfName.RECT));

        final double rectH =
            ((PdfNumber)rectArray.getItem(2)).getDouble() -
            ((PdfNumber)rectArray.getItem(0)).getDouble();
        final double rectV =
            ((PdfNumber)rectArray.getItem(3)).getDouble() -
            ((PdfNumber)rectArray.getItem(1)).getDouble();

            // Set the clipping area
        destStream.writeBytes(PdfObject.toLatin1Bytes(" 0 0 "));
        // With the leading " 0 0 ", this writes 0 0 100 20 for a 100 by 20 field, so the clip
        // matches the background box that drawBorder fills.
        destStream.writeReal(rectH);
        destStream.writeBytes(PdfObject.SPACE_BYTES);
        destStream.writeReal(rectV);
        destStream.writeBytes(PdfObject.SPACE_BYTES);

        destStream.writeOperator(ContentOperator.RECTANGLE);
        destStream.writeBytes(PdfObject.SPACE_BYTES);
        // A clip takes effect only when its path is ended, and END_PATH ends the path without
        // painting it, so the clip rectangle adds no visible outline.
        destStream.writeOperator(ContentOperator.CLIP);
        destStream.writeBytes(PdfObject.SPACE_BYTES);
        destStream.writeOperator(ContentOperator.END_PATH);
        destStream.writeBytes(PdfObject.SPACE_BYTES);

        // The state is saved after the clip, so the saved state already includes the clip.
        destStream.writeOperator(ContentOperator.SAVE_STATE);
        destStream.writeBytes(PdfObject.SPACE_BYTES);
    }

    /**
     * Must follow a preProcess call on the same stream, because its only output is the restore
     * that pairs with the save written there.
     */
    static public void postProcess(final PdfDictionary fieldDict,
                                      final PdfStream destStream,
                                      final PdfFileReader pdfReader)
        throws IOException, PdfParserException
    {
            // Cleanup by resetting the graphics state.
        destStream.writeOperator(ContentOperator.RESTORE_STATE);
    }
}
