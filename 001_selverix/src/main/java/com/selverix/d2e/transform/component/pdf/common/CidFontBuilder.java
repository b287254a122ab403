/*
 * Collects the metrics, character collection and glyph widths of one CID-keyed font through
 * setters, then emits three linked PDF dictionaries from that state. The descriptor is built
 * first; its indirect reference is passed to buildCidFont, and the CID font's reference is passed
 * to buildType0Font, so each dictionary points at the one before it. Widths are queued in an inner
 * GlyphMetrics list and written into the W array in the order they were added. Several shared
 * static instances exist, but only pMingLiU is filled in, by the static initializer.
 */
package com.selverix.d2e.transform.component.pdf.common;

import java.util.ArrayList;

/**
 * Builds the font descriptor, CID font and Type 0 font dictionaries
 */
public class CidFontBuilder {
    /**
     * Used three times: as FontName in the descriptor, and as both Name and BaseFont in the Type 0
     * font. It is also the BaseFont of the CID font.
     */
    PdfName baseFont;
    /**
     * Written as a name, not a string, into the Type 0 font's Encoding entry.
     */
    String cmapName;

    int ascent;
    int capHeight;
    int descent;
    int stemVertical;
    int flags;
    int stemHorizontal;
    /**
     * Becomes DW, the width of every CID that no W entry covers. It stays 0 unless setDefaultWidth
     * is called.
     */
    int defaultWidth = 0;
    /**
     * Must hold at least four values before buildFontDescriptor runs, because that method reads
     * indexes 0 to 3. The array passed to setFontBBox is stored by reference, not copied.
     */
    int[] fontBBox;

    String registry;
    String ordering;
    /**
     * Holds one entry per addWidths or addWidthRange call; nothing merges or sorts them.
     */
    GlyphMetrics glyphMetrics = new GlyphMetrics();

    int supplement = 0;
    /**
     * Appended to the text "CIDFontType" to form the CID font's Subtype. For example, 2 gives
     * CIDFontType2, and the unset default 0 gives CIDFontType0.
     */
    int cidFontType; // number appended to CIDFontType
    // reusable instances
    public static CidFontBuilder fontM = new CidFontBuilder();
    public static CidFontBuilder fontO =
            new CidFontBuilder();
    public static CidFontBuilder fontQ =
            new CidFontBuilder();
    public static CidFontBuilder fontR =
            new CidFontBuilder();
    public static CidFontBuilder fontS = new CidFontBuilder();
    public static CidFontBuilder fontT =
            new CidFontBuilder();
    public static CidFontBuilder fontU =
            new CidFontBuilder();
    public static CidFontBuilder pMingLiU =
            new CidFontBuilder(); // CHINESE_TRADITIONAL family

    // !!! resource problem - should possible build these lazily
    static {
        pMingLiU.setBaseFont("PMingLiU");
        pMingLiU.setAscent(800);
        pMingLiU.setDescent( -199);
        pMingLiU.setFlags(0);
        pMingLiU.setStemHorizontal(52);
        pMingLiU.setCapHeight(659);
        pMingLiU.setStemVertical(34);
        pMingLiU.setFontBBox(new int[]{0, -199, 1000, 801});
        pMingLiU.setSupplement(0);
        pMingLiU.setRegistry("Adobe");
        pMingLiU.setOrdering("CNS1");
        pMingLiU.setCmapName("UniCNS-UTF16-H");

        // Each addWidths call covers consecutive CIDs starting at its first argument; this one
        // gives CIDs 0 to 3 the widths 502, 260, 313 and 383. Each addWidthRange call gives one
        // width to every CID in an inclusive span; the next line gives CIDs 4 and 5 the width 470.
        pMingLiU.addWidths(0, new int[]{502, 260, 313, 383});
        pMingLiU.addWidthRange(4, 5, 470);
        pMingLiU.addWidths(6, new int[]{782, 731, 169});
        pMingLiU.addWidthRange(9, 10, 313);
        pMingLiU.addWidths(11, new int[]{470, 530, 235, 313, 235, 261});
        pMingLiU.addWidthRange(17, 26, 470);
        pMingLiU.addWidthRange(27, 28, 261);
        pMingLiU.addWidthRange(29, 31, 530);
        pMingLiU.addWidths(32, new int[]{417, 865, 678});
        pMingLiU.addWidthRange(35, 36, 627);
        pMingLiU.addWidths(37, new int[]{678, 574, 522});
        pMingLiU.addWidthRange(40, 41, 678);
        pMingLiU.addWidths(42, new int[]{313, 365, 678, 574, 835});
        pMingLiU.addWidthRange(47, 48, 678);
        pMingLiU.addWidths(49, new int[]{522, 678, 627, 522, 574});
        pMingLiU.addWidthRange(54, 55, 678);
        pMingLiU.addWidths(56, new int[]{887});
        pMingLiU.addWidthRange(57, 58, 678);
        pMingLiU.addWidths(59,
                new int[]{574, 313, 261, 313, 441, 470, 313, 417, 470, 417, 470, 417, 313});
        pMingLiU.addWidthRange(72, 73, 470);
        pMingLiU.addWidthRange(74, 75, 261);
        pMingLiU.addWidths(76, new int[]{470, 261, 731});
        pMingLiU.addWidthRange(79, 82, 470);
        pMingLiU.addWidths(83, new int[]{313, 365, 261});
        pMingLiU.addWidthRange(86, 87, 470);
        pMingLiU.addWidths(88, new int[]{678});
        pMingLiU.addWidthRange(89, 90, 470);
        pMingLiU.addWidths(91, new int[]{417, 451, 188, 451, 508});
        // The table has gaps. The previous call covers CIDs 91 to 95, and this one starts at 115,
        // so CIDs 96 to 114 get no W entry and fall back to DW.
        pMingLiU.addWidths(115, new int[]{206});
        pMingLiU.addWidths(178, new int[]{400});
        pMingLiU.addWidths(210, new int[]{500, 591, 506});
        pMingLiU.addWidths(260, new int[]{591});
        pMingLiU.addWidths(262, new int[]{517, 491});
        pMingLiU.addWidths(280, new int[]{242});
        pMingLiU.addWidths(13747, new int[]{368, 364});
        pMingLiU.addWidths(14049, new int[]{500});
        pMingLiU.addWidths(18786, new int[]{709});
        pMingLiU.addWidths(18788, new int[]{709});
        pMingLiU.addWidths(18790, new int[]{610});
        pMingLiU.addWidths(18792, new int[]{610});
        pMingLiU.addWidths(18794, new int[]{674});
        pMingLiU.addWidths(18796, new int[]{674});
        pMingLiU.addWidths(18801, new int[]{610});
        pMingLiU.addWidths(18803, new int[]{440});
        pMingLiU.addWidths(18805, new int[]{440});
        pMingLiU.addWidths(18808, new int[]{435});
        pMingLiU.addWidths(18810, new int[]{435});
        pMingLiU.addWidths(18812, new int[]{291});
        pMingLiU.addWidths(18814, new int[]{291});
        pMingLiU.addWidths(18816, new int[]{474});
        pMingLiU.addWidths(18818, new int[]{474});
        pMingLiU.addWidths(18820, new int[]{502});
        pMingLiU.addWidths(18822, new int[]{502});
        pMingLiU.addWidths(18827, new int[]{502});
        pMingLiU.addWidths(18832, new int[]{435});
        pMingLiU.addWidths(18839, new int[]{556, 455});
    }

    // !!! these should all be package private no public all even if 
    // internal only
    public void setBaseFont(String baseFontName) {
        baseFont = new PdfName(baseFontName);
    }

    public void setAscent(int ascent) {
        this.ascent = ascent;
    }

    public void setDescent(int descent) {
        this.descent = descent;
    }

    public void setCapHeight(int capHeight) {
        this.capHeight = capHeight;
    }

    public void setStemVertical(int stemVertical) {
        this.stemVertical = stemVertical;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setStemHorizontal(int stemHorizontal) {
        this.stemHorizontal = stemHorizontal;
    }

    public void setSupplement(int supplement) {
        this.supplement = supplement;
    }

    public void setDefaultWidth(int defaultWidth) {
        this.defaultWidth = defaultWidth;
    }

    public void setFontBBox(int[] fontBBox) {
        this.fontBBox = fontBBox;
    }

    public void setRegistry(String registry) {
        this.registry = registry;
    }

    public void setOrdering(String ordering) {
        this.ordering = ordering;
    }

    public void setCmapName(String cmapName) {
        this.cmapName = cmapName;
    }

    public void setCidFontType(int cidFontType) {
        this.cidFontType = cidFontType;

    }

    public void addWidths(int startingGlyphNumber, int[] glyphWidths) {
        glyphMetrics.addWidthArray(startingGlyphNumber, glyphWidths);
    }

    public void addWidthRange(int firstGlyphNumber, int lastGlyphNumber, int width) {
        glyphMetrics.addRangeEntry(firstGlyphNumber, lastGlyphNumber, width);
    }

    /**
     * Builds a new dictionary on every call from the current field values. setBaseFont and
     * setFontBBox should have been called first.
     */
    public PdfDictionary buildFontDescriptor() {
        PdfDictionary fontDescriptor = new PdfDictionary();

        fontDescriptor.put(PdfName.TYPE, PdfName.FONT_DESCRIPTOR);
        fontDescriptor.put(PdfName.CAP_HEIGHT, new PdfNumberInt(capHeight));
        fontDescriptor.put(PdfName.ASCENT, new PdfNumberInt(ascent));
        fontDescriptor.put(PdfName.DESCENT, new PdfNumberInt(descent));
        fontDescriptor.put(PdfName.FLAGS, new PdfNumberInt(flags));
        fontDescriptor.put(PdfName.STEM_V, new PdfNumberInt(stemVertical));
        fontDescriptor.put(PdfName.STEM_H, new PdfNumberInt(stemHorizontal));

        PdfArray fontBox = new PdfArray();

        fontBox.addItem(new PdfNumberInt(fontBBox[0]));
        fontBox.addItem(new PdfNumberInt(fontBBox[1]));
        fontBox.addItem(new PdfNumberInt(fontBBox[2]));
        fontBox.addItem(new PdfNumberInt(fontBBox[3]));
        fontDescriptor.put(PdfName.FONT_BBOX, fontBox);
        fontDescriptor.put(PdfName.FONT_NAME, baseFont);

        return fontDescriptor;
    }

    /**
     * The argument is the indirect reference under which the buildFontDescriptor result is stored.
     * CIDSystemInfo is built inline rather than as a separate object.
     */
    public PdfDictionary buildCidFont(IndirectReference fontDescriptor) {
        PdfDictionary descendantFont = new PdfDictionary();
        PdfArray W = new PdfArray();
        PdfDictionary CIDSystemInfo = new PdfDictionary();

        CIDSystemInfo.put(PdfName.ORDERING, new PdfString(ordering));
        CIDSystemInfo.put(PdfName.REGISTRY, new PdfString(registry));
        CIDSystemInfo.put(PdfName.SUPPLEMENT, new PdfNumberInt(supplement));

        // Builds a new W array on every call. The queued entries are only read, so repeated calls
        // produce identical arrays.
        glyphMetrics.writeTo(W);
        descendantFont.put(PdfName.WIDTHS, W);

        descendantFont.put(PdfName.TYPE, PdfName.FONT); // constant
        descendantFont.put(PdfName.CID_SYSTEM_INFO, CIDSystemInfo);
        descendantFont.put(PdfName.DW, new PdfNumberInt(defaultWidth));
        descendantFont.put(PdfName.FONT_DESCRIPTOR, fontDescriptor);
        descendantFont.put(PdfName.BASE_FONT, baseFont);
        descendantFont.put(PdfName.SUBTYPE,
                           new PdfName(new StringBuffer().append("CIDFontType").append(cidFontType).toString()));

        return descendantFont;
    }

    /**
     * Wraps the descendant font's reference in a one-element DescendantFonts array. The font's
     * encoding comes from cmapName.
     */
    public PdfDictionary buildType0Font(IndirectReference descendantFont) {

        PdfDictionary font = new PdfDictionary();
        font.put(PdfName.TYPE, PdfName.FONT); // constant
        font.put(PdfName.NAME, baseFont);
        font.put(PdfName.SUBTYPE, PdfName.TYPE0); // constant
        font.put(PdfName.ENCODING, new PdfName(cmapName));
        font.put(PdfName.BASE_FONT, baseFont);
        font.put(PdfName.DESCENDANT_FONTS, new PdfArray(descendantFont));
        return font;
    }

    /**
     * Each implementation appends its own tokens directly to the shared W array, so the final
     * array is the concatenation of every entry's output.
     */
    interface GlyphMetricsEntry {
        void writeTo(PdfArray W);

    }

    /**
     * Also implements GlyphMetricsEntry, so the whole list can be written with the same call as a
     * single entry.
     */
    class GlyphMetrics
            implements GlyphMetricsEntry {
        private final CidFontBuilder owner;
        ArrayList entries;

        GlyphMetrics() {
            owner = CidFontBuilder.this;
            entries = new ArrayList();
        }

        public void addWidthArray(int startGlyph, int[] widths) {
            entries.add(new Group2(startGlyph, widths));
        }

        public void addRangeEntry(int firstGlyph, int lastGlyph, int width) {
            entries.add(new Group3(firstGlyph, lastGlyph, width));
        }

        /**
         * Walks the entries in insertion order, which makes the order of the add calls the order
         * of the output.
         */
        public void writeTo(PdfArray W) {
            for (int n = 0; n < entries.size(); n++) {
                ((GlyphMetricsEntry) entries.get(n)).writeTo(W);
            }
        }

        /**
         * Writes the "start [w1 w2 ...]" form of a W entry. For example, start 6 with widths {782,
         * 731, 169} writes 6 [782 731 169], giving CIDs 6, 7 and 8 those widths. The widths array
         * is kept by reference.
         */
        class Group2
                implements GlyphMetricsEntry {
            private final GlyphMetrics owner;
            int startGlyph;
            int[] widths;

            Group2(int startGlyph, int[] widths) {
                owner = GlyphMetrics.this;
                this.startGlyph = startGlyph;
                this.widths = widths;
            }

            public void writeTo(PdfArray W) {
                W.addItem(new PdfNumberInt(startGlyph));
                PdfArray widthArray = new PdfArray();
                W.addItem(widthArray);
                for (int i = 0; i < widths.length; i++) {
                    widthArray.addItem(new PdfNumberInt(widths[i]));
                }
            }
        }

        /**
         * Writes the "first last width" form as three flat numbers. For example, 17, 26, 470 gives
         * all ten CIDs from 17 to 26 the width 470. Nothing checks that first is no larger than
         * last.
         */
        class Group3
                implements GlyphMetricsEntry {
            private final GlyphMetrics owner;
            int first;
            int last;
            int width;

            Group3(int first, int last, int width) {
                owner = GlyphMetrics.this;
                this.first = first;
                this.last = last;
                this.width = width;
            }

            public void writeTo(PdfArray W) {
                W.addItem(new PdfNumberInt(first));
                W.addItem(new PdfNumberInt(last));
                W.addItem(new PdfNumberInt(width));
            }
        }
    }
}
