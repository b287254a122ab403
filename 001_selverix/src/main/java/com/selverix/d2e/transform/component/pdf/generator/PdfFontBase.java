/*
 * Builds the font dictionaries that a PDF document writer references or embeds, and chooses which
 * kind to build. createFont first compares the requested name, ignoring case, with the fourteen
 * standard base font names. If none matches, it looks up font metrics by name and variant; if none
 * are found, it builds a non-standard Type 1 font under the requested name. The shared constructor
 * stores the base name, variant, charset, short resource name and the generator's content filters
 * for subclasses to use. Subclasses supply the beforeWrite, adjustOffset, finishWrite and
 * afterWrite steps, and prepareWrite registers the font's lazy reference with the writer.
 */
package com.selverix.d2e.transform.component.pdf.generator;

import com.selverix.d2e.exceptions.SelverixRuntimeException;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.PdfGeneratorMessages;
import com.selverix.d2e.transform.common.fontmap.ImageContext;
import com.selverix.d2e.transform.component.pdf.common.PdfArray;
import com.selverix.d2e.transform.component.pdf.common.PdfDictionary;
import com.selverix.d2e.transform.component.pdf.common.PdfEncoder;
import com.selverix.d2e.transform.component.pdf.common.PdfName;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;
import java.util.HashMap;

public abstract class PdfFontBase
        extends PdfDictionary implements PdfWritable {

    private static final DebugContext classDebug =
            Debug.getDC("com.selverix.d2e.transform.component.pdf.PdfFont");
    private static final DebugContext createFontDebug =
            Debug.getDC("com.selverix.d2e.transform.component.pdf.PdfFont.createFont");
    private static final DebugContext refreshDebug =
            Debug.getDC("com.selverix.d2e.transform.component.pdf.PdfFont.refresh");

    /**
     * On a match the spelling stored here is used, not the caller's. For example, a request for
     * "helvetica-bold" gives index 5, and the font is built as "Helvetica-Bold".
     */
    private static final String[] BASE_FONT_NAMES = {
            "Courier",
            "Courier-Bold",
            "Courier-BoldOblique",
            "Courier-Oblique",
            "Helvetica",
            "Helvetica-Bold",
            "Helvetica-BoldOblique",
            "Helvetica-Oblique",
            "Symbol",
            "Times-Bold",
            "Times-BoldItalic",
            "Times-Italic",
            "Times-Roman",
            "ZapfDingbats"};
    protected static final String[] ENCODING_NAMES = {
            "WinAnsiEncoding", "StandardEncoding", "PDFDocEncoding", "MacRomanEncoding",
            "MacExpertEncoding"};
    /**
     * Maps an encoding name to its PDF name object. Looking up a name with no entry returns null.
     */
    protected static HashMap ENCODING_MAP = new HashMap<>();

    static {
        // PDFDocEncoding has no entry
        ENCODING_MAP.put("WinAnsiEncoding", PdfName.WIN_ANSI_ENCODING);
        ENCODING_MAP.put("StandardEncoding", PdfName.STANDARD_ENCODING);
        ENCODING_MAP.put("MacRomanEncoding", PdfName.MAC_ROMAN_ENCODING);
        ENCODING_MAP.put("MacExpertEncoding", PdfName.MAC_EXPERT_ENCODING);
    }

    protected String baseName;
    protected String fileName;
    protected String encodingName;
    protected PdfEncoder[] filters;
    protected PdfName shortName;
    protected PdfArray encodingArray = null;
    protected PdfDictionary descriptor = null;
    protected LazyReference fontRef = null;
    protected boolean embedded = false;

    /**
     * Standard names take precedence over metrics, so metrics are never looked up for a name that
     * matches a standard base font.
     */
    final static PdfFontBase createFont(PdfDocumentWriter writer,
                                        ImageContext param,
                                        PdfName fontRef
    ) {
        createFontDebug.entry();

        PdfFontBase font = null;

        String fontName = param.getFontName();
        int standardIndex = -1;

        // Use a standard base font where the name matches one, else font metrics
        // when they can be found, else a non-standard Type 1 font.
        if ((standardIndex = findStandardFontIndex(fontName)) >= 0) {
            String baseName = BASE_FONT_NAMES[standardIndex];
            // The final true marks a standard base font. The non-standard fallback below passes
            // false and keeps the caller's spelling of the name.
            font = new PdfType1FontBuilder(writer, param, baseName, fontRef, true);
        } else {
            Object[] fontArray = null;
            // The lookup uses both the name and the variant, so one family can resolve differently
            // per variant. A null result means no metrics were found.
            if ((fontArray =
                    PdfFontFromMetrics.findMetrics(param.getFontName(), param.getVariant())) != null) {
                font = new PdfFontFromMetrics(writer, param, fontRef, fontArray);
            } else {
                font = new PdfType1FontBuilder(writer, param, fontName, fontRef, false);
            }
        }

        if (font == null) {
            Message msg = new Message(PdfGeneratorMessages.FONT_CREATION_ERROR,
                    new Object[]{writer.getGenerator().getComponentName(),
                            param.getFontName(), param.getVariant()});
            throw new SelverixRuntimeException(msg);
        }

        createFontDebug.exit();
        return (font);
    }

    /**
     * Linear, case-insensitive scan that returns the first matching index, or -1 when no standard
     * name matches. A null fontName throws NullPointerException from equalsIgnoreCase.
     */
    static int findStandardFontIndex(String fontName) {
        int standardIndex = -1;
        for (int i = 0; i < BASE_FONT_NAMES.length; i++) {
            if (fontName.equalsIgnoreCase(BASE_FONT_NAMES[i])) {
                standardIndex = i;
                break;
            }
        }
        return (standardIndex);
    }

    String getFileName() {
        return (fileName);
    }

    PdfEncoder[] getFilters() {
        return (filters);
    }

    String getBaseName() {
        return (baseName);
    }

    public PdfName getShortName() {
        return (shortName);
    }

    boolean isEmbedded() {
        return (embedded);
    }

    /**
     * True for a composite (Type0) font, whose text is written as UTF-16BE strings.
     */
    boolean usesTextString() {
        return PdfName.TYPE0.equals(get(PdfName.SUBTYPE));
    }

    /**
     * Registers the font's resource name and type with the writer so the resources list them. A
     * font whose fontRef is still null adds nothing.
     */
    public void prepareWrite(PdfDocumentWriter writer) {
        refreshDebug.entry();


        if (fontRef != null) {
            writer.addResource(fontRef.getName(), fontRef.getRefType());
        }

        refreshDebug.exit();
    }

    void setFilters(PdfEncoder[] filters) {
        this.filters = filters;
    }

    abstract public void finishWrite(PdfDocumentWriter writer) throws IOException;

    abstract public void afterWrite(PdfDocumentWriter writer);

    abstract public int adjustOffset(int offset, PdfDocumentWriter writer);

    abstract public void beforeWrite(PdfDocumentWriter writer) throws IOException;

    /**
     * tempNumber becomes the short name through which content streams select this font.
     */
    protected PdfFontBase(PdfDocumentWriter writer, ImageContext param,
                          String baseName, PdfName tempNumber) {
        super(PdfDictionary.FONT_TYPE);
        classDebug.entry();

        this.baseName = baseName;
        // The image context's variant is kept as fileName, and its charset as encodingName.
        this.fileName = param.getVariant();
        this.encodingName = param.getCharset();
        this.shortName = tempNumber;
        // Filters start as the generator's content filters, and setFilters can replace them later.
        // The cast requires the writer's generator to be a PdfGenerator.
        this.filters = ((PdfGenerator) writer.getGenerator()).getContentFilters();

        if (classDebug.isEnabled(9)) {
            classDebug.log(9, toString());
        }

        classDebug.exit();
    }

}
