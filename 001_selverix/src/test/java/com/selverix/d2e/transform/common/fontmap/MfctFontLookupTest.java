package com.selverix.d2e.transform.common.fontmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.selverix.d2e.transform.common.mfct.parm.CodepageMappingParmHandler;
import com.selverix.d2e.transform.common.mfct.parm.MetaFamilyDefAlias;
import com.selverix.d2e.transform.common.mfct.parm.MetaFontMappingFinder;
import com.selverix.d2e.transform.common.mfct.parm.TranslatedNameParm;

import org.junit.Test;

/**
 * Lookups the font mapping (MFCT) rests on: the default family for a font's attributes, the ICU
 * codepage of a font, and the Metacode colour for an ink name.
 */
public class MfctFontLookupTest {

    /**
     * The three flags (fixed, bold, italic) pick one default family. fromIndex and getIndex must
     * map each index below COUNT back to the same family, so every family has exactly one index.
     */
    @Test
    public void defaultFamilyFollowsFixedBoldAndItalic() {
        assertSame(DefaultFonts.FIXED_PLAIN, DefaultFonts.fromAttributes(true, false, false));
        assertSame(DefaultFonts.FIXED_BOLD, DefaultFonts.fromAttributes(true, true, false));
        assertSame(DefaultFonts.FIXED_ITALIC, DefaultFonts.fromAttributes(true, false, true));
        assertSame(DefaultFonts.PROPORTIONAL_PLAIN, DefaultFonts.fromAttributes(false, false, false));
        assertSame(DefaultFonts.PROPORTIONAL_BOLD_ITALIC, DefaultFonts.fromAttributes(false, true, true));
        for (int i = 0; i < DefaultFonts.COUNT; i++)
            assertSame(DefaultFonts.fromIndex(i), DefaultFonts.fromIndex(DefaultFonts.fromIndex(i).getIndex()));
    }

    @Test
    public void icuCodepageIsFoundByCodepageName() throws Exception {
        // The ICU entry is keyed by the codepage name set on the handler before putCodepageIcu. A
        // name that was never put gives null rather than an exception.
        MetaFamilyDefAlias table = new MetaFamilyDefAlias();
        CodepageMappingParmHandler latin = new CodepageMappingParmHandler();
        latin.setCodepageName("T1V10500");
        table.putCodepageIcu(latin);

        assertSame(latin, table.getCodepageIcu("T1V10500"));
        assertNull(table.getCodepageIcu("T1000037"));
    }

    private static TranslatedNameParm ink(String name) throws Exception {
        TranslatedNameParm ink = new TranslatedNameParm();
        ink.setInkName(name);
        return ink;
    }

    /**
     * The wildcard ink is added first, yet findFirstMatching returns the exact entry while
     * findFirstSimilar returns the wildcard one. Case does not count: "srgb.101.red" finds
     * "SRGB.101.RED".
     */
    @Test
    public void inkLookupTakesWildcardsOnlyWhenSimilar() throws Exception {
        MetaFontMappingFinder colors = new MetaFontMappingFinder();
        TranslatedNameParm anyRed = ink("*.*.RED");
        TranslatedNameParm srgbRed = ink("SRGB.101.RED");
        colors.addMetacolors(anyRed);
        colors.addMetacolors(srgbRed);

        ColorName wanted = new ColorName("srgb.101.red");
        assertSame(srgbRed, colors.findFirstMatching(wanted));
        assertSame(anyRed, colors.findFirstSimilar(wanted));
        // A name differing in its last part matches nothing.
        assertNull(colors.findFirstMatching(new ColorName("SRGB.101.BLUE")));
    }

    /**
     * A one-part name gets "*" for its first two parts, and a two-part name gets "*" as its third
     * part. Case does not count in the comparison.
     */
    @Test
    public void shortInkNameEqualsItsThreePartName() {
        assertEquals(new ColorName("*", "*", "RED100"), new ColorName("red100"));
        assertEquals("SRGB.101.*", new ColorName("SRGB.101").getFullName());
    }
}
