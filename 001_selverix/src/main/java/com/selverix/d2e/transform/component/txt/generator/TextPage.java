package com.selverix.d2e.transform.component.txt.generator;

import com.selverix.d2e.mail.messages.GeneratorMessages;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.transform.common.PlaceholderTransform;
import com.selverix.d2e.transform.common.TransformPage;
import com.selverix.d2e.transform.common.xif.BoxRect;
import com.selverix.d2e.transform.common.xif.RasterObject;
import com.selverix.d2e.transform.common.xif.ScaledImage;
import com.selverix.d2e.transform.common.xif.TextElement;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.text.NumberFormat;

/**
 * One translated page of plain-text output, built line by line into a buffer and later written out
 * as bytes by TextPageWriter.
 */
public class TextPage extends TransformPage {

    private static final DebugContext debug = Debug.getDC("com.selverix.d2e.transform.component.txt.generator.avd");
    private static final DebugContext translateDebug = Debug.getDC("com.selverix.d2e.transform.component.txt.generator.TextPage.translate");
    private static final String pageBreakCode = "PGBK()";
    private StringBuffer output;

    public TextPage(TextGenerator owningComponent, XifPage pageData, TextPageWriter pageWriter, int pageNumber) {
        super(owningComponent, pageData, pageWriter, pageNumber);
        output = new StringBuffer(10000);

        DebugContext dc = debug;
        dc.entry();
        if (dc.isEnabled(9)) {
            dc.log(9, toString());
        }

        dc.exit();
    }

    /**
     * Encodes with the platform default charset, so the same page can produce different bytes on
     * hosts with different defaults.
     */
    public byte[] toBytes() {
        return output.toString().getBytes();
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        return sb.toString();
    }

    /**
     * Appends a page break before every page but the stream's first and a page that opens its output
     * (a document's first), then one record per line, text,
     * shade and image element, in that order, in the form the text parser reads, then updates
     * page statistics. The number format is configured but not used below.
     */
    public void translate(PlaceholderTransform placeholderTransform) throws Exception {

        DebugContext dc = translateDebug;
        dc.entry();

        double x;
        double y;
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setGroupingUsed(false);
        numberFormat.setParseIntegerOnly(true);

        // ----------------------------------------------------------------
        // page break: a PGBK record ends the page before this one in its output
        // ----------------------------------------------------------------
        if (getPageNumber() > 1 && !isSinglePage()) {
            dc.log(1, "PGBK");
            appendLine(output, pageBreakCode);
        }

        // ----------------------------------------------------------------
        // box rect elements
        // ----------------------------------------------------------------

        BoxRect[] boxrects = super.pageData.getLineElements();
        dc.log(1, "Writing {0} Line Elements", boxrects.length);

        // A line element is written as the rule between its corners: LINE(x1,y1,x2,y2).
        for (int i = 0; i < boxrects.length; i++) {

            StringBuffer sb = new StringBuffer(132);

            sb.append("LINE(").append(boxrects[i].getX()).append(',').append(boxrects[i].getY()).append(',')
                    .append(boxrects[i].getX() + boxrects[i].getWidth()).append(',')
                    .append(boxrects[i].getY() + boxrects[i].getHeight()).append(')');

            dc.log(9, "Writing {0}", sb.toString());
            appendLine(output, sb.toString());
        }

        // ----------------------------------------------------------------
        // text elements
        // ----------------------------------------------------------------

        TextElement[] text = super.pageData.getTextElements();
        dc.log(1, "Writing {0} Text Elements", text.length);

        // A text element is written as PRINT("text",x,y,gray) at its baseline, its gray from 0
        // (black) to 100 (white).
        for (int i = 0; i < text.length; i++) {

            StringBuffer sb = new StringBuffer(132);

            sb.append("PRINT(\"").append(text[i].getText()).append("\",").append(text[i].getBaselineX())
                    .append(',').append(text[i].getBaselineY()).append(',')
                    .append(Math.round(text[i].getColor().getRed() * 100 / 255f)).append(')');

            dc.log(9, "Writing {0}", sb.toString());

            appendLine(output, sb.toString());

        }

        RasterObject[] raster = super.pageData.getShadeElements();
        dc.log(1, "Writing {0} Shade Elements", raster.length);

        for (int i = 0; i < raster.length; i++) {

            StringBuffer sb = new StringBuffer(132);

            sb.append("SHADE(\"");

            // If toString fails, the partial text is written here and then again after the catch,
            // so a failed shade yields two lines.
            try {

                sb.append(raster[i].toString());
                sb.append(")");

            } catch (Exception ex) {
                // just in case theres a problem parsing the xif shade info
                dc.exception(ex);
                appendLine(output, sb.toString());
            }

            dc.log(9, "Writing {0}", sb.toString());

            appendLine(output, sb.toString());

        }

        ScaledImage[] images = super.pageData.getImageElements();
        dc.log(1, "Writing {0} Image Elements", images.length);

        for (int i = 0; i < images.length; i++) {

            StringBuffer sb = new StringBuffer(132);

            sb.append("IMAGE(\"");

            // A failure part way through leaves a partial IMAGE line that is appended twice, once
            // in the catch and once after it.
            try {

                sb.append("dpi = " + images[i].getDpi());
                sb.append(",scale = " + images[i].getScale());
                sb.append(")");

            } catch (Exception e) {

                // just in case theres a problem parsing the xif image info
                dc.exception(e);

                appendLine(output, sb.toString());
            }

            dc.log(9, "Writing {0}", sb.toString());

            appendLine(output, sb.toString());
        }

        // ----------------------------------------------------------------
        // generate status messages
        // ----------------------------------------------------------------

        super.document.getStatistics().addPages(1);

        // report once every 50 pages generated
        if ((super.document.getStatistics().getPages() % 50) == 0) {
            dc.log(1, "Add Report Message - {0} generated",
                    super.document.getStatistics().getPages());
            super.document.getLogger().logMessage(
                    new Message(GeneratorMessages.GENERATE_STATUS,
                    new Object[]{
                        super.document.getDisplayName(),
                        "" + super.document.getStatistics().getPages()}));
        }

        dc.exit();
    }

    /**
     * Uses the host line separator, so line endings differ between platforms.
     */
    private void appendLine(StringBuffer st, String s) {

        st.append(s);
        st.append(System.getProperty("line.separator"));
    }
}
