package com.selverix.d2e.transform.component.afp.common.font;

import com.selverix.d2e.transform.common.mfct.parm.ByteSchemeEnum;
import com.selverix.d2e.transform.common.mfct.parm.ColorParmExt;
import com.selverix.d2e.transform.common.mfct.parm.EncodingMode;
import com.selverix.d2e.transform.common.mfct.parm.FontParms;
import com.selverix.d2e.transform.common.mfct.parm.FontTypeEnum;
import com.selverix.d2e.transform.common.mfct.parm.sqd;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * The font scanner's export of coded fonts into font mapping parms (FontScanner -mfct): one
 * family per typeface and style, one font per point size.
 */
public class CodedFontRegistrationTest {

    private final CodedFontLoader loader = new CodedFontLoader();

    /**
     * Builds a record whose charset name replaces the id's first two characters with "C0". For
     * example, "X0TNRB10" gives "C0TNRB10". The id needs at least two characters.
     */
    private CodedFontLoader.CodedFontRecord record(String id, String typeface, String style,
                                                   float size, boolean doubleByte) {
        CodedFontLoader.CodedFontRecord r = loader.new CodedFontRecord();
        r.fontId = id;
        r.charsetName = "C0" + id.substring(2);
        r.codePageName = "T1V10500";
        r.typefaceName = typeface;
        r.styleName = style;
        r.pointSize = size;
        r.doubleByte = doubleByte;
        r.codePageId = 500;
        return r;
    }

    @Test
    public void fontsAreGroupedByTypefaceAndStyleOnePerPointSize() {
        List records = new ArrayList();
        records.add(record("X0TNRB10", "times new roman", "Bold", 10f, false));
        // This record has the same typeface, style and point size as the one above, so it adds no
        // font. Four records give three fonts.
        records.add(record("X0TNRX10", "times new roman", "Bold", 10f, false));
        records.add(record("X0TNRB12", "times new roman", "Bold", 12f, false));
        // A double-byte record with no style gets a family of its own, whose name ends in "-DBCS".
        records.add(record("X0KANJ10", "mincho", null, 10f, true));
        FontParms parms = new FontParms();

        int added = CodedFontLoader.registerRecords(parms, "Auto", records);

        assertEquals(3, added);
        assertEquals(2, parms.getAfpFamilyDefsCount());
        sqd family = parms.getAfpFamilyDef(0);
        // The family name is the typeface title-cased with its spaces removed, then a hyphen and
        // the style.
        assertEquals("TimesNewRoman-Bold", family.getName());
        assertEquals(2, family.getAfpFontsCount());
        ColorParmExt font = family.getAfpFont(0);
        assertEquals("X0TNRB10", font.getCodedFont());
        assertEquals("C0TNRB10", font.getCharset());
        assertEquals("T1V10500", font.getCodepage());
        assertEquals(10f, font.getPointSize(), 0f);
        assertEquals(500, font.getIcuTableId());
        assertSame(ByteSchemeEnum.SINGLE_BYTE, font.getByteScheme());
        assertSame(FontTypeEnum.RASTER, font.getFontType());
        assertSame(EncodingMode.AUTO, font.getEncodingMode());
        assertEquals("Mincho-DBCS", parms.getAfpFamilyDef(1).getName());
        assertSame(ByteSchemeEnum.DOUBLE_BYTE, parms.getAfpFamilyDef(1).getAfpFont(0).getByteScheme());
    }

    @Test
    public void familiesAlreadyInTheParmsAreReused() {
        List records = new ArrayList();
        records.add(record("X0TNRB10", "times new roman", "Bold", 10f, false));
        FontParms parms = new FontParms();
        CodedFontLoader.registerRecords(parms, "None", records);

        // The list still holds the first record. Only the new point size counts as added, and it
        // joins the family that already exists.
        records.add(record("X0TNRB12", "times new roman", "Bold", 12f, false));
        int added = CodedFontLoader.registerRecords(parms, "None", records);

        assertEquals(1, added);
        assertEquals(1, parms.getAfpFamilyDefsCount());
        assertEquals(2, parms.getAfpFamilyDef(0).getAfpFontsCount());
        // The encoding mode comes from the string passed to registerRecords.
        assertSame(EncodingMode.NONE, parms.getAfpFamilyDef(0).getAfpFont(1).getEncodingMode());
    }
}
