/*
 * Parses a color space object into a family name plus an optional conversion function, base space
 * or palette, then converts samples to RGB or expands indexed image data. The constructor
 * dereferences the object and branches on its family. A plain name or a fully parsed Indexed array
 * sets ready; other arrays, or malformed ones, return early with only some fields set. toRgb
 * applies a device conversion, then the transform, then recurses into the base space. The inner
 * Palette holds an Indexed space's RGB lookup table and uses it to write RGB pixels or to split an
 * image into per-entry bit masks.
 */
package com.selverix.d2e.transform.component.pdf.parser.res;

import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.d2e.transform.component.pdf.common.PdfArray;
import com.selverix.d2e.transform.component.pdf.common.PdfName;
import com.selverix.d2e.transform.component.pdf.common.PdfStream;
import com.selverix.d2e.transform.component.pdf.common.PdfObject;
import com.selverix.d2e.transform.component.pdf.common.PdfDictionary;
import com.selverix.d2e.transform.component.pdf.common.PdfNumberInt;
import com.selverix.d2e.transform.component.pdf.common.PdfString;
import com.selverix.d2e.transform.component.pdf.parser.PdfParserException;
import com.selverix.d2e.transform.component.pdf.parser.PdfObjectParser;
import com.selverix.d2e.transform.component.pdf.parser.PdfParser;
import com.selverix.d2e.util.D2eByteArrayOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PdfColorSpace {

    /**
     * Identity table of 256 entries, where entry i is the triple (i, i, i). isGrayRamp compares a
     * palette against this exact array by reference.
     */
    static final byte[] GRAY_RAMP = new byte[256 * 3];

    static {
        for (int i = 0; i < 256; i++) {
            GRAY_RAMP[i * 3] = (byte) i;
            GRAY_RAMP[i * 3 + 1] = (byte) i;
            GRAY_RAMP[i * 3 + 2] = (byte) i;
        }
    }

    PdfName family;

    /**
     * Number of palette entries for an Indexed space, which is one more than the array's declared
     * maximum index; it stays 0 for other families.
     */
    int hival = 0;

    Palette palette;
    PdfColorSpace baseSpace;

    /**
     * Set only for a plain name or for an Indexed array that parsed through to its palette; every
     * early return leaves it false.
     */
    boolean ready = false;

    /**
     * Per-family conversion that toRgb applies before any base space; it stays null for device
     * names and for Indexed.
     */
    PdfFunction transform;

    public PdfColorSpace(PdfObject obj, PdfParser parser) throws IOException, PdfParserException {
        PdfObject obj2 = parser.dereference(obj);
        if (obj2 instanceof PdfName) {
            family = (PdfName) obj2;
            ready = true;
            // Swaps the parsed name for the shared DEVICE_GRAY constant, so the field holds that
            // instance.
            if (family.equals(PdfName.DEVICE_GRAY))
                family = PdfName.DEVICE_GRAY;
            return;
        }
        PdfArray pdfArray = (PdfArray) obj2;
        // A one-element array carries no parameters, so family stays null and nothing else is set.
        if (pdfArray.itemCount() == 1) {
            return;
        }
        PdfObject namePdfObject = parser.dereference(pdfArray.getItem(0));
        if (!(namePdfObject instanceof PdfName)) {
            return;
        }
        family = (PdfName) namePdfObject;
        if (family.equals(PdfName.I))
            family = PdfName.INDEXED;

        PdfObject basePdfObject = parser.dereference(pdfArray.getItem(1));
        if (family.equals(PdfName.ICC_BASED)) {

            // The stream dictionary's Alternate entry, when present, replaces the family reported
            // by getFamily; the stream is decoded before its bytes are handed to IccColorSpace.
            PdfDictionary d = ((PdfStream) basePdfObject).getDictionary();
            if (d.containsKey(PdfName.ALTERNATE))
                family = (PdfName) d.get(PdfName.ALTERNATE);
            PdfObjectParser.decodeStreamFilters((PdfStream) basePdfObject);

            transform = new IccColorSpace(((PdfStream) basePdfObject).getData());
        } else if (family.equals(PdfName.SEPARATION)) {
            // Item 2 is the alternate space, and item 3 is the tint function, given either as a
            // stream (decoded before use) or as a dictionary; any other object leaves transform
            // null.
            baseSpace = new PdfColorSpace(parser.dereference(pdfArray.getItem(2)), parser);
            PdfDictionary funcDict = null;
            PdfObject funcObj = parser.dereference(pdfArray.getItem(3));
            if (funcObj instanceof PdfStream) {
                funcDict = ((PdfStream) funcObj).getDictionary();
                PdfObjectParser.decodeStreamFilters((PdfStream) funcObj);
            } else if (funcObj instanceof PdfDictionary)
                funcDict = (PdfDictionary) funcObj;
            else
                return;
            // Only function types 0 and 2 get a transform. For any other type, transform stays
            // null and toRgb passes the samples straight to the base space. Type 0 reads its
            // samples from the stream data.
            switch (((PdfNumberInt) funcDict.get(PdfName.FUNCTION_TYPE)).getIntValue()) {
                case 0:
                    transform = new IndexedColorSpace(funcDict, ((PdfStream) funcObj).getData());
                    break;
                case 2:
                    transform = new ExponentialFunction(funcDict);
                    break;
            }
        } else if (family.equals(PdfName.CAL_RGB)) {
            transform = new CalRgbFunction((PdfDictionary) parser.dereference(pdfArray.getItem(1)), parser);
        } else if (family.equals(PdfName.CAL_GRAY)) {
            // CalGray dictionaries go to CalRgbTransform, which maps one sample to an equal RGB
            // triple.
            transform = new CalRgbTransform((PdfDictionary) parser.dereference(pdfArray.getItem(1)), parser);
        } else if (family.equals(PdfName.LAB)) {
            transform = new CieLabColorSpace((PdfDictionary) parser.dereference(pdfArray.getItem(1)), parser);
        } else if (family.equals(PdfName.INDEXED)) {
            // The base must resolve to DeviceRGB or DeviceGray; any other base returns with ready
            // false and no palette.
            baseSpace = new PdfColorSpace(basePdfObject, parser);
            PdfName name = baseSpace.getFamily();
            boolean convertGray = false;
            // A gray base is treated as RGB here, and its one-byte entries are expanded to triples
            // after the palette is read.
            if (name.equals(PdfName.DEVICE_GRAY)) {
                name = PdfName.DEVICE_RGB;
                convertGray = true;
            }
            if (!name.equals(PdfName.DEVICE_RGB)) {
                return;
            }
            obj2 = parser.dereference(pdfArray.getItem(2));
            if (!(obj2 instanceof PdfNumberInt)) {
                return;
            }
            // The declared maximum index plus one gives the entry count; for example, 255 yields
            // 256 entries.
            hival = ((PdfNumberInt) obj2).getIntValue() + 1;
            obj2 = parser.dereference(pdfArray.getItem(3));
            // The lookup table comes from a string's bytes, or from a stream's buffer after its
            // filters are decoded.
            if (obj2 instanceof PdfString)
                palette = new Palette(((PdfString) obj2).getBytes());
            else {
                if (!(obj2 instanceof PdfStream)) {
                    return;
                }
                PdfObjectParser.decodeStreamFilters((PdfStream) obj2);

                // If the dictionary still has a Filter entry after decoding, parsing stops with no
                // usable palette and ready false.
                if (((PdfStream) obj2).getDictionary().containsKey(PdfName.FILTER)) {
                    return;
                }
                palette = new Palette(((ByteArrayOutputStream) ((PdfStream) obj2).getBuffer()).toByteArray());
            }
            // Each gray byte becomes an equal RGB triple, so Palette can always step by 3; for
            // example, lookup {0x10, 0x80} becomes {0x10,0x10,0x10, 0x80,0x80,0x80}.
            if (convertGray) {
                byte[] lookup = palette.getLookup();
                byte[] newLookup = new byte[lookup.length * 3];
                for (int i = 0; i < lookup.length; i++) {
                    newLookup[i * 3] = newLookup[i * 3 + 1] = newLookup[i * 3 + 2] = lookup[i];
                }
                palette.setLookup(newLookup);
            }
            ready = true;
        }
    }

    public PdfName getFamily() {
        return family;
    }

    public Palette getPalette() {
        return palette;
    }

    public int getHival() {
        return hival;
    }

    /**
     * CMYK computes 1 - min(1, C + K) per channel, so C 0.2 with K 0.5 gives red 0.3. Non-device
     * families start from the samples array itself, not a copy.
     */
    public double[] toRgb(double[] samples) {
        double[] rgb = null;
        if (family.equals(PdfName.DEVICE_CMYK)) {
            rgb = new double[3];
            rgb[0] = 1 - Math.min(1D, samples[0] + samples[3]);
            rgb[1] = 1 - Math.min(1D, samples[1] + samples[3]);
            rgb[2] = 1 - Math.min(1D, samples[2] + samples[3]);
        } else if (family.equals(PdfName.DEVICE_RGB)) {
            rgb = new double[3];
            rgb[0] = samples[0];
            rgb[1] = samples[1];
            rgb[2] = samples[2];
        } else if (family.equals(PdfName.DEVICE_GRAY)) {
            rgb = new double[3];
            rgb[0] = samples[0];
            rgb[1] = samples[0];
            rgb[2] = samples[0];
        } else
            rgb = samples;
        if (transform == null && baseSpace == null)
            return rgb;
        // The transform is evaluated on the original samples, which replaces the device result;
        // its output then goes through the base space recursively.
        if (transform != null)
            rgb = transform.evaluate(samples);
        if (baseSpace != null)
            rgb = baseSpace.toRgb(rgb);
        return rgb;
    }

    /**
     * Pairs one palette entry's color with a 1-bit mask of the pixels that use that entry.
     */
    class Separation {
        MfctColor colorant;
        byte[] data;

        Separation(MfctColor colorant, byte[] data) {
            this.colorant = colorant;
            this.data = data;
        }

        byte[] getData() {
            return data;
        }

        MfctColor getColorant() {
            return colorant;
        }
    }

    /**
     * RGB lookup table of an Indexed space, three bytes per entry; setLookup lets the constructor
     * swap in the expanded gray table.
     */
    class Palette {

        byte[] lookup = null;

        public Palette(byte[] lookup) {
            this.lookup = lookup;
        }

        public byte[] getLookup() {
            return lookup;
        }

        public void setLookup(byte[] lookup) {
            this.lookup = lookup;
        }

        public boolean isGrayRamp() {
            return (lookup == GRAY_RAMP);
        }

        /**
         * Writes three RGB bytes per pixel by looking up packed indexes of 8, 4, 2 or 1 bits, high
         * bits first; any index beyond the table falls back to entry 0. columns is the row width
         * in pixels and is used to drop the padding bits at the end of each row.
         */
        public void writeIndexed(byte[] pixels, int columns, int bpc, D2eByteArrayOutputStream baos) throws IOException {
            // Entry count; for example, a 12-byte table has 4 entries.
            int lutCount = lookup.length / 3;
            int colCount = columns;
            // At 8 bits each byte is one pixel and rows need no padding, so columns is not
            // tracked.
            if (bpc == 8) {
                for (int i = 0; i < pixels.length; i++) {
                    int lutIndex = (pixels[i] & 0xff);
                    if (lutIndex >= lutCount)
                        lutIndex = 0;
                    baos.write(lookup, lutIndex * 3, 3);

                }

            }
            if (bpc == 4) {
                for (int i = 0; i < pixels.length; i++) {
                    int idx1 = (pixels[i] & 0xf0) >> 4;
                    int idx2 = (pixels[i] & 0x0f);
                    if (idx1 >= lutCount)
                        idx1 = 0;
                    if (idx2 >= lutCount)
                        idx2 = 0;
                    baos.write(lookup, idx1 * 3, 3);
                    // When a row ends on a high nibble, continue skips the low nibble as padding;
                    // with columns 3, the second byte yields one pixel and its low nibble is
                    // dropped.
                    colCount--;
                    if (colCount == 0) {
                        colCount = columns;
                        continue;
                    }
                    baos.write(lookup, idx2 * 3, 3);
                    colCount--;
                    if (colCount == 0)
                        colCount = columns;

                }
                return;
            }
            if (bpc == 2) {
                int indexes[] = new int[4];
                for (int i = 0; i < pixels.length; i++) {
                    indexes[0] = (pixels[i] & 0xc0) >> 6;
                    indexes[1] = (pixels[i] & 0x30) >> 4;
                    indexes[2] = (pixels[i] & 0x0c) >> 2;
                    indexes[3] = (pixels[i] & 0x03);
                    for (int j = 0; j < 4; j++) {
                        if (indexes[j] >= lutCount) {
                            indexes[j] = 0;
                        }
                        baos.write(lookup, indexes[j] * 3, 3);
                        colCount--;
                        // The break discards the byte's remaining bit pairs, which are padding
                        // once the row is full.
                        if (colCount == 0) {
                            colCount = columns;
                            break;
                        }
                    }

                }
                return;
            }
            if (bpc == 1) {
                // When the table is GRAY_RAMP by reference, the packed bytes are copied unchanged
                // instead of being expanded.
                if (isGrayRamp()) {
                    baos.write(pixels);
                    return;
                }
                int indexes[] = new int[8];
                for (int i = 0; i < pixels.length; i++) {
                    indexes[0] = (pixels[i] & 0x80) >> 7;
                    indexes[1] = (pixels[i] & 0x40) >> 6;
                    indexes[2] = (pixels[i] & 0x20) >> 5;
                    indexes[3] = (pixels[i] & 0x10) >> 4;
                    indexes[4] = (pixels[i] & 0x08) >> 3;
                    indexes[5] = (pixels[i] & 0x04) >> 2;
                    indexes[6] = (pixels[i] & 0x02) >> 1;
                    indexes[7] = (pixels[i] & 0x01);
                    for (int j = 0; j < 8; j++) {
                        if (indexes[j] >= lutCount) {
                            indexes[j] = 0;
                        }
                        baos.write(lookup, indexes[j] * 3, 3);
                        colCount--;
                        if (colCount == 0) {
                            colCount = columns;
                            break;
                        }
                    }

                }
                return;
            }
        }

        /**
         * Builds one 1-bit mask per palette entry, capped at colorCount, and sets each pixel's bit
         * in the mask of the entry it indexes; indexes at or beyond that cap mark nothing.
         */
        public Separation[] splitSeparations(byte data[], int width, int height, int bpc, int colorCount) {
            int length = Math.min(colorCount, lookup.length / 3);
            Separation[] separations = new Separation[length];
            // Each mask row is rounded up to whole bytes, so a width of 10 gives 2 bytes per row.
            int rowStride = (width + 7) / 8;
            int rowLen = rowStride * height;
            for (int i = 0; i < length; i++)
                separations[i] = new Separation(new MfctColor(lookup[i * 3] & 0xff, lookup[i * 3 + 1] & 0xff, lookup[i * 3 + 2] & 0xff), new byte[rowLen]);
            int x = 0, y = 0;
            if (bpc == 8) {
                for (int i = 0; i < data.length; i++) {
                    int color;
                    // Maps the signed byte into 0..255, so -1 becomes 255.
                    if (data[i] < 0) {
                        color = (int) data[i] + 256;
                    } else {
                        color = (int) data[i];
                    }
                    if (color < length) {
                        // Bits are packed low bit first, so pixel x = 10 sets bit 0x04 of byte 1
                        // in its row.
                        separations[color].getData()[y * rowStride + x / 8] |= 0x01 << (x % 8);
                    }
                    x++;
                    if (x == width) {
                        x = 0;
                        y++;
                        // Returns as soon as every row is filled, ignoring any trailing data.
                        if (y == height)
                            return separations;
                    }
                }

            }
            // The packed modes take indexes from the high bits down and count pixels straight
            // across byte boundaries.
            if (bpc == 4) {
                int color[] = new int[2];
                for (int i = 0; i < data.length; i++) {
                    color[0] = (data[i] & 0xf0) >> 4;
                    color[1] = (data[i] & 0x0f);
                    for (int j = 0; j < 2; j++) {
                        if (color[j] < length) {
                            separations[color[j]].getData()[y * rowStride + x / 8] |= 0x01 << (x % 8);
                        }
                        x++;
                        if (x == width) {
                            x = 0;
                            y++;
                            if (y == height)
                                return separations;

                        }
                    }

                }
                return separations;
            }
            if (bpc == 2) {
                int color[] = new int[4];
                for (int i = 0; i < data.length; i++) {
                    color[0] = (data[i] & 0xc0) >> 6;
                    color[1] = (data[i] & 0x30) >> 4;
                    color[2] = (data[i] & 0x0c) >> 2;
                    color[3] = (data[i] & 0x03);
                    for (int j = 0; j < 4; j++) {
                        if (color[j] < length) {
                            separations[color[j]].getData()[y * rowStride + x / 8] |= 0x01 << (x % 8);
                        }
                        x++;
                        if (x == width) {
                            x = 0;
                            y++;
                            if (y == height)
                                return separations;

                        }
                    }

                }
                return separations;
            }
            // Single-bit indexes can only reach entries 0 and 1, so at most the first two masks
            // receive bits.
            if (bpc == 1) {
                int color[] = new int[8];
                for (int i = 0; i < data.length; i++) {
                    color[0] = (data[i] & 0x80) >> 7;
                    color[1] = (data[i] & 0x40) >> 6;
                    color[2] = (data[i] & 0x20) >> 5;
                    color[3] = (data[i] & 0x10) >> 4;
                    color[4] = (data[i] & 0x08) >> 3;
                    color[5] = (data[i] & 0x04) >> 2;
                    color[6] = (data[i] & 0x02) >> 1;
                    color[7] = (data[i] & 0x01);
                    for (int j = 0; j < 8; j++) {
                        if (color[j] < length) {
                            separations[color[j]].getData()[y * rowStride + x / 8] |= 0x01 << (x % 8);
                        }
                        x++;
                        if (x == width) {
                            x = 0;
                            y++;
                            if (y == height)
                                return separations;

                        }
                    }

                }
            }
            // Returned with every mask still empty when bpc is none of 8, 4, 2 or 1.
            return separations;
        }
    }
}
