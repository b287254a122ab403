package com.selverix.d2e.transform.component.pdf.parser.form;

import com.selverix.d2e.transform.component.pdf.common.IndirectReference;
import com.selverix.d2e.transform.component.pdf.common.ContentOperator;
import com.selverix.d2e.transform.component.pdf.common.PdfArray;
import com.selverix.d2e.transform.component.pdf.common.PdfName;
import com.selverix.d2e.transform.component.pdf.common.PdfStream;
import com.selverix.d2e.transform.component.pdf.common.PdfObject;
import com.selverix.d2e.transform.component.pdf.common.PdfDictionary;
import com.selverix.d2e.transform.component.pdf.common.PdfNumberDouble;
import com.selverix.d2e.transform.component.pdf.common.PdfNumber;
import com.selverix.d2e.transform.component.pdf.common.PdfNumberInt;
import com.selverix.d2e.transform.component.pdf.common.PdfString;
import com.selverix.d2e.transform.component.pdf.common.PdfOperation;
import com.selverix.d2e.transform.component.pdf.parser.PdfFileReader;
import com.selverix.d2e.transform.component.pdf.parser.PdfParserException;
import com.selverix.d2e.transform.component.pdf.parser.XrefEntry;
import com.selverix.d2e.transform.component.pdf.parser.StandardFontMetrics;
import com.selverix.d2e.transform.component.pdf.parser.PdfObjectParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Class to provide methods for filling text fields
 */
public abstract class TextFieldFiller extends FormFieldAppearance {

    /**
     * Set field value for text field
     *
     * @param field      the field dictionary
     * @param fieldValue the value for the field
     * @param pdfReader  the source reader instance
     * @throws PdfParserException if there is a problem processing the file
     * @throws IOException        if the is a problem reading or writing the file
     */
    public static void setFieldValue(final PdfDictionary field, final Object fieldValue, final PdfFileReader pdfReader) throws IOException, PdfParserException {
        // check if field length limit specified
        Object newValue = fieldValue;
        // MaxLen truncates by Java char count, so a surrogate pair at the limit can be split; the
        // value is always a String afterwards when MaxLen is present, unless it was given as a byte array.
        if (field.containsKey(PdfName.MAX_LEN) && !(newValue instanceof byte[])) {
            int maxLen = ((PdfNumberInt) field.get(PdfName.MAX_LEN)).getIntValue();
            String text = newValue.toString();
            newValue = text.length() > maxLen ? text.substring(0, maxLen) : text;
        }
        // get the field size
        PdfArray rectList = (PdfArray) pdfReader.resolve(field.get(PdfName.RECT));
        PdfArray bbox = new PdfArray();
        bbox.addItem(new PdfNumberInt(0));
        bbox.addItem(new PdfNumberInt(0));
        // BBox width is Rect x2 minus x1, e.g. a Rect of [100 700 300 720] gives a width of 200.
        bbox.addItem(new PdfNumberDouble(((PdfNumber) rectList.getItem(2)).getDouble() - ((PdfNumber) rectList.getItem(0)).getDouble()));
        // BBox height is y2 minus y1; for that Rect it is 20, and the vertical placement and
        // autosize below both use it.
        bbox.addItem(new PdfNumberDouble(((PdfNumber) rectList.getItem(3)).getDouble() - ((PdfNumber) rectList.getItem(1)).getDouble()));
        // AP ->N
        PdfDictionary appearance;
        // N -> normal
        PdfStream appearanceStream;
        if (field.containsKey(PdfName.AP)) {
            appearance = (PdfDictionary) pdfReader.resolve(field.get(PdfName.AP));
            // The N entry is cast to IndirectReference, so an inline N stream here would throw
            // ClassCastException.
            appearanceStream = (PdfStream) pdfReader.resolve((IndirectReference) appearance.get(PdfName.N));
        } else {
            appearance = new PdfDictionary();
            // create a new appearance stream for the field
            appearanceStream = new PdfStream();
            // The new stream gets its BBox before being added so that the entry is written with
            // it.
            appearanceStream.getDictionary().put(PdfName.BBOX, bbox);
            // add the stream to the file
            XrefEntry streamRef = pdfReader.newObject(appearanceStream);
            // link appearance stream to the field
            appearance.put(PdfName.N, new IndirectReference(streamRef.objectNumber, streamRef.generation));
            // An AP created here is stored on the field, so a later call takes the
            // existing-appearance branch.
            field.put(PdfName.AP, appearance);
        }
        // find the Default Appearance
        PdfString daValue = (PdfString) field.get(PdfName.DA);
        PdfName fontName = null;
        PdfNumber fontSize = null;
        // if no DA on field then check parent
        if (daValue == null) {
            PdfDictionary parent = field;
            // DA is inheritable, so the lookup climbs Parent links until a DA is found or there is
            // no parent.
            while (daValue == null && parent.containsKey(PdfName.PARENT)) {
                parent = (PdfDictionary) pdfReader.resolve(parent.get(PdfName.PARENT));
                daValue = (PdfString) parent.get(PdfName.DA);
            }
        }
        // no DA from parent so get default from acroform
        if (daValue == null) {
            PdfDictionary acroForm = pdfReader.getAcroForm();
            if (acroForm.containsKey(PdfName.DA)) {
                // The AcroForm DA is the last inherited fallback before a fixed default is used.
                daValue = (PdfString) acroForm.get(PdfName.DA);
            }
        }
        // no DA from acroform either, so we will have to create our own
        if (daValue == null) {
            // Setting fontName here skips the DA parse below, because the default DA is already
            // known to be Helv at size 10.
            fontName = new PdfName("Helv");
            fontSize = new PdfNumberInt(10);
            daValue = new PdfString("/Helv 10 Tf 0 g");
        }
        // get font name and size from Default appearance (DA)
        if (fontName == null) {
            byte[] daBytes = daValue.getBytes();
            int[] startPos = new int[]{0};
            PdfOperation op;
            // The DA is parsed operation by operation, and only the first Tf sets the font name
            // and size.
            while ((op = ((PdfOperation) PdfObjectParser.parseObjectAt(daBytes, startPos, 1))) != null) {
                if (op.getOperator().equals("Tf")) {
                    fontName = (PdfName) op.getOperand(0);
                    fontSize = (PdfNumber) op.getOperand(1);
                    break;
                }
            }
        }
        // see if text is to be auto-reside dues to a Tf of 0
        boolean autoSize = false;
        // A Tf size of 0 means autosize. Only an integer 0 is detected; a 0.0 double is not. With
        // a height of 20 the size becomes 20/1.2-1 = 15.67.
        if (fontSize instanceof PdfNumberInt && ((PdfNumberInt) fontSize).getIntValue() == 0) {
            fontSize = new PdfNumberDouble(((PdfNumber) bbox.getItem(3)).getDouble() / 1.2 - 1);
            autoSize = true;
        }
        // link the font to the field and get size
        PdfDictionary streamDict = appearanceStream.getDictionary();
        // Resources are kept under the Resources key in the stream dictionary.
        PdfDictionary resources;
        PdfName resourcesKey = new PdfName("Resources");
        // Resources->normal->Font
        if (streamDict.containsKey(resourcesKey)) {
            resources = (PdfDictionary) pdfReader.resolve(streamDict.get(resourcesKey));
        } else {
            resources = new PdfDictionary();
            streamDict.put(resourcesKey, resources);
        }
        PdfDictionary font;
        if (resources.containsKey(PdfName.FONT)) {
            font = (PdfDictionary) pdfReader.resolve(resources.get(PdfName.FONT));
        } else {
            font = new PdfDictionary();
            resources.put(PdfName.FONT, font);
        }
        // The font entry is always added or overwritten under the DA font name, so the appearance
        // resources can resolve it.
        IndirectReference fontRef = pdfReader.findDefaultResource(fontName);
        font.put(fontName, fontRef);
        PdfDictionary fontDict = (PdfDictionary) pdfReader.resolve(fontRef);
        // A Type0 font is treated as Unicode, so text is passed on as UTF-16BE bytes and not as a
        // String.
        boolean isUnicode = PdfName.TYPE0.equals(fontDict.get(PdfName.SUBTYPE));
        // if is unicode then need a byte array
        Object bytes = null;
        if (isUnicode) {
            if (newValue instanceof byte[]) {
                bytes = newValue;
            } else if (newValue instanceof String) {
                // UTF-16BE matches the two-byte codes written for a Type0 font.
                bytes = ((String) newValue).getBytes("UTF-16BE");
            } else {
                bytes = newValue.toString().getBytes("UTF-16BE");
            }
            newValue = bytes;
        }
        // update the V field
        if (field.containsKey(PdfName.V)) {
            PdfObject value = field.get(PdfName.V);
            if (value instanceof PdfString) {
                if (newValue instanceof String) {
                    if (isUnicode) {
                        ((PdfString) value).setUseBom(true);
                        ((PdfString) value).setBytes(newValue.toString().getBytes("UTF-16BE"));
                    } else {
                        ((PdfString) value).setBytes(newValue.toString().getBytes());
                    }
                } else if (newValue instanceof byte[]) {
                    ((PdfString) value).setHexBytes((byte[]) newValue, true);
                }
            } else if (newValue instanceof byte[]) {
                // A V that is not a PdfString is replaced; a byte[] value is stored as its bytes.
                PdfString pdfString = new PdfString();
                pdfString.setUseBom(isUnicode);
                pdfString.setBytes((byte[]) newValue);
                field.put(PdfName.V, pdfString);
            } else {
                field.put(PdfName.V, new PdfString(newValue.toString()));
            }
        } else {
            if (newValue instanceof byte[]) {
                PdfString pdfString = new PdfString();
                pdfString.setUseBom(isUnicode);
                pdfString.setBytes((byte[]) newValue);
                field.put(PdfName.V, pdfString);
            } else {
                field.put(PdfName.V, new PdfString(newValue.toString()));
            }
        }
        // reset the stream ready to use
        appearanceStream.reset2();
        // get rid of PROC Set for update
        appearanceStream.getDictionary().remove(PdfName.PROC_SET);
        // preProcess must run after the content is reset and before the first text byte, so any
        // output it writes lands before the marked content.
        preProcess(field, appearanceStream, pdfReader);
        // start marked content
        appearanceStream.writeBytes(PdfObject.toLatin1Bytes("/Tx BMC BT "));
        // The whole DA string is replayed so that colour and font set by it apply to the text.
        appearanceStream.writeBytes(daValue.getBytes());
        appearanceStream.writeBytes(PdfObject.SPACE_BYTES);
        // if autoSize then need to add to the stream
        if (autoSize) {
            // With autosize, the DA Tf of 0 is overridden by a second Tf that uses the computed
            // size.
            appearanceStream.writeObject(fontName);
            appearanceStream.writeBytes(PdfObject.SPACE_BYTES);
            appearanceStream.writeObject(fontSize);
            appearanceStream.writeBytes(PdfObject.SPACE_BYTES);
            appearanceStream.writeOperator(ContentOperator.SET_FONT);
            appearanceStream.writeBytes(PdfObject.SPACE_BYTES);
        }
        // look for special alignment
        int alignment = 0;
        if (field.containsKey(PdfName.Q)) {
            // Q: 0 is left, 1 is centred and 2 is right; any other value gets the right-alignment
            // slack in appendText.
            alignment = ((PdfNumberInt) field.get(PdfName.Q)).getIntValue();
        }
        // need widths to calculate alignment
        int[] widths = null;
        // only required for non Unicode
        if (!isUnicode) {
            if (fontDict.containsKey(PdfName.WIDTHS)) {
                int firstChar = 0, lastChar = 255;
                if (fontDict.containsKey(PdfName.FIRST_CHAR)) {
                    firstChar = ((PdfNumberInt) fontDict.get(PdfName.FIRST_CHAR)).getIntValue();
                }
                if (fontDict.containsKey(PdfName.LAST_CHAR)) {
                    lastChar = ((PdfNumberInt) fontDict.get(PdfName.LAST_CHAR)).getIntValue();
                }
                widths = new int[256];
                // FirstChar and LastChar are clamped to the 256-entry table, so out-of-range font
                // entries cannot index past it.
                firstChar = Math.max(0, Math.min(firstChar, widths.length));
                lastChar = Math.min(lastChar, widths.length);
                int charPos = 0;
                int widthPos = 0;
                while (charPos < firstChar) {
                    widths[charPos++] = 0;  // first items are 0
                }
                PdfArray pdfWidths = (PdfArray) pdfReader.resolve(fontDict.get(PdfName.WIDTHS));
                int widthCount = pdfWidths.itemCount();
                // Widths fill from FirstChar for at most LastChar-FirstChar slots. Because
                // LastChar is exclusive here, the width at LastChar itself is dropped.
                while (charPos < lastChar && widthPos < widthCount) {
                    widths[charPos++] = ((PdfNumberInt) pdfWidths.getItem(widthPos++)).getIntValue();  // widths from the font
                }
                while (charPos < 256) {
                    widths[charPos++] = 0;  // remaining items are 0
                }
            } else {
                //load the width tables
                widths = StandardFontMetrics.loadWidths(fontName.getName(), StandardFontMetrics.DEFAULT_ENCODING);
            }
        }
        // determine if field is multiline or password
        int ff = 0;
        if (field.containsKey(PdfName.FF)) {
            PdfObject ffObj = field.get(PdfName.FF);
            if (ffObj instanceof PdfNumberInt) {
                ff = ((PdfNumberInt) ffObj).getIntValue();
            }
        }
        // move by 2pt in from top left
        double width = ((PdfNumber) bbox.getItem(2)).getDouble() - 6;
        // The text origin starts 2pt in from the left.
        appearanceStream.writeInt(2);
        // if multi-line
        if ((ff & 0x1000) != 0) {
            // Multiline text starts one font size below the top of the box.
            appearanceStream.writeReal(((PdfNumber) bbox.getItem(3)).getDouble() - fontSize.getDouble());
        } else {
            // Single-line text is centred vertically, e.g. a height of 20 and size 10 gives y =
            // (20-10)/2+2 = 7.
            appearanceStream.writeReal(((((PdfNumber) bbox.getItem(3)).getDouble() - fontSize.getDouble()) / 2) + 2);
        }
        appearanceStream.writeOperator(ContentOperator.MOVE_TEXT);
        // multi-line field
        if ((ff & 0x1000) != 0) {
            // The Ff multiline bit (0x1000) takes precedence over the password bit (0x2000).
            WrappedTextFieldFiller.appendText(appearanceStream, newValue, fontSize.getDouble(), width, alignment, widths);
        } else {
            // if password field
            if ((ff & 0x2000) != 0) {
                PasswordFieldFiller.appendText(appearanceStream, newValue, fontSize.getDouble(), width, alignment, widths);
            } else {
                appendText(appearanceStream, newValue, fontSize.getDouble(), width, alignment, widths);
            }
        }
        appearanceStream.writeBytes(PdfObject.toLatin1Bytes(" ET EMC "));
        // postProcess runs after EMC so that its output is outside the marked content.
        postProcess(field, appearanceStream, pdfReader);
        // need to update the length
        streamDict.put(PdfName.LENGTH, new PdfNumberInt(((ByteArrayOutputStream) appearanceStream.getBuffer()).size()));
    }

    /**
     * Append text to the stream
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
        // Byte-array (Unicode) values, left alignment, or missing widths skip the alignment
        // offset, so the text is drawn at the origin.
        if (newValue instanceof String && alignment != 0 && widths != null) {
            // Slack is the unused width, e.g. 100 minus text 40 gives 60 for right alignment and
            // 30 when centred.
            double slack = width - StandardFontMetrics.measureText((String) newValue, widths, fontSize);
            if (alignment == 1) {
                slack /= 2;
            }
            appearanceStream.writeReal(slack);
            appearanceStream.writeInt(0);
            appearanceStream.writeOperator(ContentOperator.MOVE_TEXT);
            appearanceStream.writeObject(new PdfString((String) newValue));
        } else {
            if (newValue instanceof String) {
                appearanceStream.writeObject(new PdfString((String) newValue));
            } else if (newValue instanceof byte[]) {
                appearanceStream.writeObject(new PdfString(((byte[]) newValue), true));
            } else {
                appearanceStream.writeObject(new PdfString(newValue.toString()));
            }
        }
        appearanceStream.writeOperator(ContentOperator.SHOW_TEXT);
    }
}
