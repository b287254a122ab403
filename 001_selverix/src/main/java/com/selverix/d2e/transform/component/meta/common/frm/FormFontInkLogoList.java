package com.selverix.d2e.transform.component.meta.common.frm;

import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.MetaMessages;
import com.selverix.d2e.transform.common.fontmap.ColorName;
import com.selverix.d2e.transform.component.meta.common.color.InkColorsList;
import com.selverix.d2e.transform.component.meta.common.font.MetaXifFont;
import com.selverix.d2e.transform.component.meta.parser.resource.MetaResourceHandler;
import com.selverix.d2e.util.DataRecord;
import com.selverix.d2e.util.EnumerationValue;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.translate.Translate;

/**
 * <p>Holds a list of entries that represent the starts of font ranges in the
 * output text or ink definitions for verbatim records.</p>
 */
public class FormFontInkLogoList {

    /**
     * Two debug contexts: the class-wide one, and a child used only while parsing entries.
     */
    private static final DebugContext debugContext =
        Debug.getDC( FormFontInkLogoList.class, "FrmFntInkLgoList" );

    private static final DebugContext parseDebugContext =
        Debug.getDC( debugContext, "parseFontLogoInkEntries" );

    /**
     * The three type tokens are shared singletons, and isFnt/isLgo/isInk compare against them by
     * identity.
     */
    private static final FormFontInkLogoList.EnumValue fntType =
        new FormFontInkLogoList.EnumValue( 0, "Fnt" );

    private static final FormFontInkLogoList.EnumValue inkType =
        new FormFontInkLogoList.EnumValue( 1, "Ink" );

    private static final FormFontInkLogoList.EnumValue lgoType =
        new FormFontInkLogoList.EnumValue( 2, "Lgo" );

    /**
     * <p>The first item in the list corresponds to font index 0.</p>
     */
    private FormFontInkLogoList.Entry [] entries;

    /**
     * <p>Color palette used to resolve ink entries.</p>
     */
    private InkColorsList palette;

    /**
     * <p>Creates an empty list based on the specified entry count.</p>
     *
     * @param  entryCount  an int value
     */
    public FormFontInkLogoList( int entryCount ) {
        super();
        // Slots start as null. getEntry returns null for any index that parseEntries or setEntry
        // has not filled.
        entries =
            new FormFontInkLogoList.Entry [entryCount];
    }

    /**
     * <p>Set the palette of colors associated with these entries.</p>
     *
     * @param  paletteIn  the palette
     */
    public void setPalette( InkColorsList paletteIn ) {
        palette = paletteIn;
    }

    /**
     * <p>Updates the font entry at the given index.</p>
     *
     * @param  index  the index
     * @param  entry  the entry
     * @exception  IndexOutOfBoundsException  when the index is out of range.
     */
    public void setEntry( int index, FormFontInkLogoList.Entry entry ) {
        // Bounds are enforced only by the array. A later entry with the same index replaces an
        // earlier one.
        entries[index] = entry;
    }

    /**
     * <p>Returns the font entry at the given index.</p>
     *
     * @param  index  the index
     * @return  the font entry
     * @exception  IndexOutOfBoundsException  when the index is out of range.
     */
    public FormFontInkLogoList.Entry getEntry( int index ) {
        return entries[index];
    }

    /**
     * <p>Returns the number of entries in the font range entry list.</p>
     *
     * @return  the entry count.
     */
    public int getEntryCount() {
        // Fixed at construction. Parsing never grows or shrinks the array.
        return entries.length;
    }

    /**
     * <p>Parses the Fnt/Ink/Lgo entries in the form.</p>
     *
     * @param  formatVersion  the form format version
     * @param  record  the record being parsed
     * @param  fontLogoInkCount  the Fnt/Lgo/Ink count in the verbatim record
     * @param  inkPalette  the color palette for mapping Ink definition color indexes
     * to meta colors
     * @param  startOffset  starting offset within the parser for this element
     * @exception  SelverixException  thrown if data appears to be corrupt
     */
    void parseEntries( int formatVersion, DataRecord record, int fontLogoInkCount, InkColorsList inkPalette, int startOffset )
      throws SelverixException {

        DebugContext currentDC = parseDebugContext;
        currentDC.entry();

        // Offset is relative to the record. Each entry is 2 index bytes, a 4-byte name, then a
        // type-dependent tail. A format-4 Fnt entry takes 2+4+4 = 10 bytes, and other Fnt entries
        // take 2+4+2 = 8.
        int recordOffset = 0;
        int fontIndex;
        int incrementFactor = 0;
        int maxCode = 999;

        int i;
        int type;
        FormFontInkLogoList.Entry entry = null;
        String name;

        for ( i = 0; i < fontLogoInkCount; i++ ) {

            // Only the first byte of the 2-byte index field is used.
            fontIndex = record.getUByte( recordOffset );
            recordOffset += 2;
            // An index at or past the count falls back to the loop position. That keeps the write
            // inside an array sized to the count.
            if ( fontIndex >= fontLogoInkCount ) {
                fontIndex = i;
                if ( currentDC.isEnabled( 1 ) ) {
                    currentDC.log( 1, ( new StringBuffer( " fondIndex >  fontLogoInkCount !!! reset to " ).append( i ) ).toString() );
                }
            }

            // name, trimmed
            name = record.getRadStringTrimmed( recordOffset, 4 );
            recordOffset += 4;

            // The type byte is read without advancing. Each branch below steps over it as part of
            // its own tail.
            type = record.getUByte( recordOffset );

            if ( type == 196 ) {
                // Fnt record
                entry = new FormFontInkLogoList.FntEntry( name );
                // Format 4 adds two extra bytes after the type word of a Fnt entry.
                if ( formatVersion == 4 ) {
                    recordOffset += 4;
                } else {
                    recordOffset += 2;
                }

            } else if ( type == 39 ) {
                // Lgo record
                entry = new FormFontInkLogoList.LgoEntry( name );
                if ( formatVersion == 4 ) {
                    recordOffset += 2;
                    // The 2-byte little-endian bbox size follows the type word. A size of 0 means
                    // there is no logo data to read.
                    int bboxSize = record.getIntelUInt2( recordOffset );
                    if ( bboxSize != 0 ) {
                        // temporarily move the parser position to the start of the
                        // entries so the bbox can be read, then restore it
                        int savePos = record.getPosition();
                        // The logo data is read from the parser position at startOffset, not from
                        // recordOffset. The saved position is restored so the caller's parsing
                        // continues where it left off.
                        record.setPosition( startOffset );
                        ( ( FormFontInkLogoList.LgoEntry )entry ).getLogoData().read( record, bboxSize );
                        record.setPosition( savePos );
                    }
                    recordOffset += 2;
                } else {
                    recordOffset += 2;
                }

                // Counts logo entries only. The entry offset does not depend on it.
                incrementFactor++;

            } else if ( type == 123 ) {
                // Ink record

                // first and  only  byte of next 2
                recordOffset += 2;

                // next byte is the palette index
                entry = new FormFontInkLogoList.InkEntry( record.getUByte( recordOffset ) );
                // One palette-index byte and one padding byte, so an Ink entry is 2+4+2+2 = 10
                // bytes.
                recordOffset += 2;

            } else {
                /**
                 * bad incoming data ...
                 */
                entry = null;

                final Object [] parms = {

                    "Invalid Fnt/Ink/Lgo list entry type: " + Translate.intToHexString( type )
                };
                // An unknown type aborts the whole parse. Entries stored by earlier iterations
                // stay in place.
                throw new SelverixException( new Message( MetaMessages.GENERAL_ERROR, parms ) );
            }

            // Stored under the entry's own index, which may differ from the loop position i.
            setEntry( fontIndex, entry );

            if ( currentDC.isEnabled( 9 ) ) {
                currentDC.log( 9, "    fontIndex=" + fontIndex + ", i=" + i + ", name=<" + name + ">, typeFlag=" + Translate.intToHexString( type ) );
            }

        } // for

    } // parseEntries

    public static class Entry {

        /**
         * <p>Code associated with this entry.</p>
         */
        private int code;

        /**
         * <p>Usage of the associated string.  It is either a font, ink,
         *  or logo.</p>
         */
        private FormFontInkLogoList.EnumValue type;

        /**
         * <p>Creates an entry with the specified usage.</p>
         *
         * @param  enumValue  the entry type
         */
        Entry( FormFontInkLogoList.EnumValue enumValue ) {
            // The type is fixed for the life of the entry. Subclasses pass their token.
            super();
            type = enumValue;
        }

        /**
         * <p>Returns true if this entry represents a font.</p>
         *
         * @return  a booolean value
         */
        public boolean isFnt() {
            // Identity comparison works because every entry is built with one of the three static
            // tokens.
            return ( type == FormFontInkLogoList.fntType );
        }

        /**
         * <p>Returns true if this entry represents a logo.</p>
         *
         * @return  a booolean value
         */
        public boolean isLgo() {
            return ( type == FormFontInkLogoList.lgoType );
        }

        /**
         * <p>Returns true if this entry represents an ink.</p>
         *
         * @return  a booolean value
         */
        public boolean isInk() {
            return ( type == FormFontInkLogoList.inkType );
        }

        /**
         * <p>Returns the code associated with this font range entry.</p>
         *
         * @return  the code
         */
        public int getCode() {
            return code;
        }

    } // FrmFntInkLgo.Entry class

    /**
     * <p>Holds a font and its first output text code starting in the range.</p>
     */
    public static class FntEntry
     extends FormFontInkLogoList.Entry {

        /**
         * <p>The name of the font that corresponds to this entry.</p>
         */
        private String name;

        /**
         * <p>Cached font, loaded on first use.</p>
         */
        private MetaXifFont font;

        /**
         * <p>Synchronization lock.</p>
         */
        private Object lock = new Object();

        /**
         * <p>Creates a font entry with the specified name.</p>
         *
         * @param  fontName  the font name.
         */
        public FntEntry( String fontName ) {
            super( FormFontInkLogoList.fntType );
            name = fontName;
        }

        /**
         * <p>Returns the name of the font.</p>
         *
         * @return  the name
         */
        public String getName() {
            return name;
        }

        /**
         * <p>Returns the resource associated with this entry's font.</p>
         *
         * @param  resourceHandler  access to the fonts
         * @return  its font resource
         */
        public MetaXifFont getFont( MetaResourceHandler resourceHandler ) {
            // Lazy load under a per-entry lock, so the font resource is fetched once per entry and
            // shared by later callers.
            if ( font == null ) {
                synchronized ( lock ) {
                    if ( font == null ) {
                        font =
                            resourceHandler.getFntResource( name, true ).getFontMetrics();
                    }
                }
            }
            return font;
        }

    } // FntEntry class

    /**
     * <p>Holds a logo and its first output text code starting in the range.</p>
     */
    public static class LgoEntry
     extends FormFontInkLogoList.Entry {

        private static final int maxFlags = 127;

        /**
         * <p>The name of the logo that corresponds to this entry.</p>
         */
        private String name;

        /**
         * <p>Logo data, created on first use.</p>
         */
        private InkIndexMap logoData;

        /**
         * <p>Creates a logo entry with the specified name.</p>
         *
         * @param  logoName  the logo name.
         */
        public LgoEntry( String logoName ) {
            super( FormFontInkLogoList.lgoType );
            name = logoName;
        }

        /**
         * <p>Get the logo data, creating it if needed.</p>
         *
         * @return  The logoData value
         */
        public InkIndexMap getLogoData() {
            // Created on first call without locking. parseEntries fills it when a format-4 bbox
            // size is non-zero.
            if ( logoData == null ) {
                logoData = ( new InkIndexMap() );
            }
            return logoData;
        }

        /**
         * <p>Returns the name of the logo.</p>
         *
         * @return  the name
         */
        public String getName() {
            return name;
        }

    } // LgoEntry class

    /**
     * <p>Holds a ink palette index and its first output text code starting in
     * the range.</p>
     */
    public class InkEntry
     extends FormFontInkLogoList.Entry {

        /**
         * <p>The index of the color in the palette.</p>
         */
        private int colorIndex;

        /**
         * <p>Creates an ink entry with the specified palette index.</p>
         *
         * @param  paletteIndex  the index within the color palette.
         */
        public InkEntry( int paletteIndex ) {
            // The index is the raw palette byte from the record. It is not checked against the
            // palette size.
            super( FormFontInkLogoList.inkType );
            colorIndex = paletteIndex;
        }

        /**
         * <p>Returns the index within the color palette that corresponds to
         * this entry.</p>
         *
         * @return  the colorIndex
         */
        public int getColorIndex() {
            return colorIndex;
        }

        /**
         * <p>Returns the color name associated with the index.</p>
         *
         * @return  the name of the ink color for this entry, or null without a palette
         */
        public ColorName getInk() {
            // An inner class, so it reads the enclosing list's palette set through setPalette. It
            // returns null until that palette is set.
            ColorName ink = null;
            if ( palette != null ) {
                ink = palette.getInkColor( colorIndex );
            }
            return ink;
        }

    } // InkEntry class

    private static class EnumValue
     extends EnumerationValue {

        /**
         * <p>Creates an enumerated value.</p>
         *
         * @param  value  an int value
         * @param  label  a String value
         */
        EnumValue( int value, String label ) {
            // Value and label are passed through unchanged. Equality for entry types relies on
            // identity, not on the value.
            super( value, label );
        }

    } // EnumValue class

} // FrmFntInkLgo class
