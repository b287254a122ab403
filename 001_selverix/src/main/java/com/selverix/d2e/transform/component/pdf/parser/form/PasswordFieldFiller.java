package com.selverix.d2e.transform.component.pdf.parser.form;

import com.selverix.d2e.transform.component.pdf.common.ContentOperator;
import com.selverix.d2e.transform.component.pdf.common.PdfStream;
import com.selverix.d2e.transform.component.pdf.common.PdfString;
import com.selverix.d2e.transform.component.pdf.parser.StandardFontMetrics;

import java.io.IOException;

/**
 * Appearance filler for a password field
 */
public abstract class PasswordFieldFiller extends TextFieldFiller {
    /**
     * Append text for Password fields
     *
     * @param appearanceStream the appearance stream
     * @param newValue         the value to add
     * @param fontSize         the size of the text
     * @param width            the width of the text area
     * @param alignment        the type of alignment
     * @param widths           the width of each character
     * @throws IOException if there is a problem writing the stream
     */
    public static void appendText(final PdfStream appearanceStream, final Object newValue, final double fontSize, final double width, final int alignment, final int[] widths) throws IOException {
        // change to * symbol
        if (newValue instanceof byte[]) {
            // The caller's byte array is overwritten in place with '*' (42).
            final byte[] newValueBytes = (byte[]) newValue;
            for (int i = 0; i < newValueBytes.length; i++) {
                newValueBytes[i] = 42;
            }
            appearanceStream.writeObject(new PdfString(newValueBytes, true));
        } else {
            // One mask byte per Java char, so a surrogate pair shows as two asterisks.
            final byte[] newValueBytes = new byte[newValue.toString().length()];
            for (int i = 0; i < newValueBytes.length; i++) {
                newValueBytes[i] = 42;
            }
            final String newNewValue = new String(newValueBytes);
            if (alignment != 0) {
                // Alignment slack is measured on the masked text; a null widths table reaches
                // measureText here.
                double slack = width - StandardFontMetrics.measureText(newNewValue, widths, fontSize);
                if (alignment == 1) {
                    slack /= 2;
                }
                appearanceStream.writeReal(slack);
                appearanceStream.writeInt(0);
                appearanceStream.writeOperator(ContentOperator.MOVE_TEXT);
            }
            appearanceStream.writeObject(new PdfString(newNewValue));
        }
        appearanceStream.writeOperator(ContentOperator.SHOW_TEXT);
    }
}
