package com.selverix.d2e.transform.component.afp.parser.mcflist;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.transform.component.afp.common.triplet.FontDescriptorTriplet;
import com.selverix.d2e.transform.component.afp.common.triplet.FullyQualifiedName;
import com.selverix.d2e.transform.component.afp.common.triplet.LocalIdentifier;
import com.selverix.d2e.transform.component.afp.common.triplet.PageRotationTriplet;
import com.selverix.d2e.transform.component.afp.common.triplet.SectionIdTriplet;
import com.selverix.d2e.transform.component.afp.common.triplet.TripletBase;
import com.selverix.d2e.transform.component.afp.parser.parm.DefaultFontParmHandler;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * One font of a Map Coded Font: the local id and section it is mapped to, and either a coded
 * font name or a character set and code page pair, with the character rotation and an optional
 * font descriptor.
 */
public class McfFontEntry implements Serializable
{
    private static final DebugContext debug = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.mcflist.McfFontEntry");

    /** FQN type of a code page name. */
    private static final int FQN_CODEPAGE = 0x85;
    /** FQN type of a font character set name. */
    private static final int FQN_CHARSET = 0x86;
    /** FQN type of a coded font name. */
    private static final int FQN_CODED_FONT = 0x8e;
    /** Local identifier type of a coded font. */
    private static final int LID_CODED_FONT = 0x05;

    /**
     * Names start empty rather than null so that hasFontIdentity and toString can use them
     * directly. The first constructor stores its arguments as they are given.
     */
    private int localId = 0;
    private int sectionId = 0;
    private String codedFontName = "";
    private String charsetName = "";
    private String codepageName = "";
    private int rotationDegrees = 0;
    private FontDescriptorTriplet fontDescriptor = null;

    /**
     * An entry for local id 0 naming a character set and code page, used for defaults.
     */
    public McfFontEntry(String charsetName, String codepageName)
    {
        // Unlike the default-font constructor, these values are neither trimmed nor null-checked.
        this.charsetName = charsetName;
        this.codepageName = codepageName;
    }

    /**
     * An entry for local id 0 from a configured default font: its coded font if one is named,
     * else its character set and code page.
     */
    public McfFontEntry(DefaultFontParmHandler defaultFont)
    {
        // All three names are kept. hasFontIdentity accepts either the coded font or the charset
        // and code page pair.
        this.codedFontName = notNull(defaultFont.getCodedFont());
        this.charsetName = notNull(defaultFont.getCharset());
        this.codepageName = notNull(defaultFont.getCodepage());
    }

    /**
     * Reads one repeating group of a format 1 Map Coded Font at the current position: local id,
     * section id, coded font, code page and character set names, and for 30-byte groups the
     * character rotation. The position is moved past the group.
     *
     * @param record the record positioned on the group
     * @param length the repeating group length, 28 or 30
     */
    public McfFontEntry(AfpRecord record, int length) throws UserNotifiableException
    {
        debug.entry();
        // The layout is: local id at 0, section at 2, coded font at 4 to 11, code page at 12 to
        // 19, character set at 20 to 27, and rotation at 28 to 29. Bytes 1 and 3 are not read.
        // Note that the code page comes before the character set.
        record.verifyBytesLeft(length);
        localId = record.getUByte(0);
        sectionId = record.getUByte(2);
        codedFontName = record.getEbcdicStringTrimmed(4, 8);
        codepageName = record.getEbcdicStringTrimmed(12, 8);
        charsetName = record.getEbcdicStringTrimmed(20, 8);
        // Any length other than 30 is read as 28, and its rotation stays 0.
        if (length == 30)
        {
            rotationDegrees = toDegrees(record, record.getMvsUInt2(28));
        }
        // Moving by the full length leaves the next group at offset 0.
        record.incrementPosition(length);
        debug.exit();
    }

    /**
     * Reads one repeating group of a format 2 Map Coded Font at the current position: a two-byte
     * length followed by triplets. The position is moved past the group.
     */
    public McfFontEntry(AfpRecord record) throws UserNotifiableException
    {
        debug.entry();
        record.verifyBytesLeft(2);
        int length = record.getMvsUInt2(0);
        // The length counts its own two bytes. For example, 14 means 12 bytes of triplets, and 2
        // means an empty group.
        if (length < 2)
        {
            throw new BadSfException(record, "MCF repeating group length " + length + " is invalid");
        }
        // The whole group must be in the record before any of its triplets are parsed.
        record.verifyBytesLeft(length);
        record.incrementPosition(2);
        int left = length - 2;
        while (left > 0)
        {
            TripletBase triplet = record.parseTriplet();
            switch (triplet.getId())
            {
                case 0x02:
                    FullyQualifiedName fqn = (FullyQualifiedName) triplet;
                    // FQN types other than these three are ignored. A later triplet of the same
                    // type replaces the earlier name.
                    if (fqn.getFqnType() == FQN_CODED_FONT)
                        codedFontName = notNull(fqn.getFqName());
                    else if (fqn.getFqnType() == FQN_CHARSET)
                        charsetName = notNull(fqn.getFqName());
                    else if (fqn.getFqnType() == FQN_CODEPAGE)
                        codepageName = notNull(fqn.getFqName());
                    break;
                case 0x24:
                    LocalIdentifier lid = (LocalIdentifier) triplet;
                    // Local ids of other types are ignored, so localId can stay 0.
                    if (lid.getType() == LID_CODED_FONT)
                        localId = lid.getLocalId();
                    break;
                case 0x25:
                    sectionId = ((SectionIdTriplet) triplet).getSectionId();
                    break;
                case 0x26:
                    rotationDegrees = ((PageRotationTriplet) triplet).getRotationDegrees();
                    break;
                case 0x1f:
                    fontDescriptor = (FontDescriptorTriplet) triplet;
                    break;
                default:
                    // Unused triplets are still stepped over by their length below.
                    debug.log(5, "MCF: triplet {0} not used", triplet.getId());
                    break;
            }
            // A zero length triplet would never move on.
            int step = Math.max(triplet.getLength(), 1);
            record.incrementPosition(step);
            left -= step;
        }
        debug.exit();
    }

    private static int toDegrees(AfpRecord record, int orientation) throws UserNotifiableException
    {
        switch (orientation)
        {
            case 0x0000: return 0;
            case 0x2d00: return 90;
            case 0x5a00: return 180;
            case 0x8700: return 270;
            default:
                throw new BadSfException(record, "MCF: character rotation 0x" + Integer.toHexString(orientation)
                    + " should be 0x0000, 0x2d00, 0x5a00, or 0x8700");
        }
    }

    private static String notNull(String s)
    {
        // Names are trimmed as well as defaulted, so names that differ only in padding compare
        // equal.
        return (s == null) ? "" : s.trim();
    }

    /**
     * True if the entry names a coded font, or a character set together with a code page.
     */
    public boolean hasFontIdentity()
    {
        // A character set without a code page, or a code page without a character set, is not
        // enough.
        return codedFontName.length() > 0 || (charsetName.length() > 0 && codepageName.length() > 0);
    }

    public int getLocalId()
    {
        return localId;
    }

    public int getSectionId()
    {
        return sectionId;
    }

    /**
     * True for a single-byte font, which has no section.
     */
    public boolean hasNoSection()
    {
        // A format 2 group without a section triplet also ends up here, since sectionId defaults
        // to 0.
        return sectionId == 0;
    }

    public String getCodedFontName()
    {
        return codedFontName;
    }

    public String getCharsetName()
    {
        return charsetName;
    }

    public String getCodepageName()
    {
        return codepageName;
    }

    public int getRotationDegrees()
    {
        return rotationDegrees;
    }

    public FontDescriptorTriplet getFontDescriptor()
    {
        return fontDescriptor;
    }

    public String toString()
    {
        return "McfFontEntry lid=" + localId + " section=" + sectionId + " codedFont=" + codedFontName
            + " charset=" + charsetName + " codepage=" + codepageName + " rotation=" + rotationDegrees;
    }
}
