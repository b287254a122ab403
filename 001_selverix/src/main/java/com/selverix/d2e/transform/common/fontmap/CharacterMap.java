/*
 * Maps 16-bit characters to integer outputs through a two-level table: the high byte picks one of
 * 256 pages and the low byte an entry in it, with a page created only when a mapping is first
 * written there. Characters on pages never written map to themselves or to a fixed default,
 * depending on identityDefault. Beside the table, two lists record which input codes came from hex
 * mappings and which from raster entries, and an output of -1 marks a character to be rastered
 * rather than mapped.
 */
package com.selverix.d2e.transform.common.fontmap;

import com.selverix.d2e.transform.common.mfct.parm.HtmlFontParm;
import com.selverix.d2e.transform.common.mfct.parm.MetaFontDefAlias;
import com.selverix.d2e.transform.common.mfct.parm.MetaFamilyMappingParm;
import com.selverix.d2e.transform.common.mfct.parm.TranslationTable;

import java.util.ArrayList;
import java.util.Arrays;

public class CharacterMap {

    private boolean identityDefault = true;
    private int defaultValue = -1;          // meaningful only if identityDefault is false
    private String name;

    /**
     * A null page means no mapping was ever set in that range of 256 characters.
     */
    private int pages[][] = new int[256][];

    /**
     * Raw lists of Integer; setCode and setRasterCode avoid adding duplicates, but the transtab
     * constructor adds codes without checking.
     */
    private ArrayList codes = new ArrayList();
    private ArrayList rasterCodes = new ArrayList();

    /**
     * Creates an empty character map
     *
     * @param identityDefault true -&gt; unmapped characters map to themselves.  false -&gt; unmapped
     *                        characters are initially unmapped (represented by '-1').
     */
    public CharacterMap(boolean identityDefault) {
        this(identityDefault, -1);
    }

    public CharacterMap(boolean identityDefault, int defaultIndex) {
        this.identityDefault = identityDefault;
        defaultValue = defaultIndex;
    }

    public CharacterMap() {
        this(false, -1);
    }

    /**
     * Builds the map from a transtab definition; raster entries map to -1.
     */
    public CharacterMap(MetaFamilyMappingParm parm) {

        // Identity default means characters the table does not list keep their own value.
        this(true, -1);
        codes.clear();
        rasterCodes.clear();

        name = ((TranslationTable) parm).getTableName();
        for (int i = 0; i < ((TranslationTable) parm).getHexMapsCount(); i++) {

            HtmlFontParm hex = ((TranslationTable) parm).getHexMap(i);

            // The cast to char keeps only the low 16 bits of the input code.
            setMapping((char) hex.getIn(), hex.getOut());
            codes.add(new Integer(hex.getIn()));

        }

        for (int i = 0; i < ((TranslationTable) parm).getRastersCount(); i++) {
            MetaFontDefAlias r = ((TranslationTable) parm).getRaster(i);

            // Raster entries are written after hex entries, so a code listed in both ends up
            // mapped to -1.
            setMapping((char) r.getIn(), -1);
            rasterCodes.add(new Integer(r.getIn()));
        }

    }

    public void setName(String s) {
        name = s;
    }

    public String getName() {
        return name;
    }

    public void setMapping(char input, int output) {

        // For input 0x0141, page is 1 and index is 0x141 - 256 = 65.
        int page = input >> 8;
        int index = input - (page * 256);

        if (pages[page] == null) {

            // A new page must be filled before the single entry is written, or its other 255 slots
            // would read as 0; with identityDefault, page 1 is filled with 256 to 511.
            pages[page] = new int[256];

            // fill new table with identity or the default value, depending on "identityDefault"
            if (identityDefault) for (int i = 0; i < 256; i++) pages[page][i] = page * 256 + i;
            else Arrays.fill(pages[page], defaultValue);

        }

        pages[page][index] = output;

    }

    public int getMapping(char c) {

        // Masking keeps the value in 0 to 65535, so page stays in 0 to 255 and always indexes the
        // array.
        int i = c & 65535;
        int page = i >> 8;
        int index = i & 255;
        int retVal;

        // Only unwritten pages fall back to identity or the default; written pages already hold
        // those values in their untouched slots.
        if (pages[page] != null) retVal = pages[page][index];
        else if (identityDefault) retVal = i;
        else retVal = defaultValue;

        return retVal;

    }

    /**
     * Searches backwards for the char that maps to 'input'
     *
     * @param input char to search for
     * @return integer representing the char in the map, or -1 if not found
     */
    public int findChar(char input) {

        int retVal = -1;

        // Pages are scanned from 0 upward and entries in ascending order, so the lowest input that
        // maps to the value wins; unwritten pages are skipped, so identity or default mappings
        // there are never found.
        outer:
        for (int i = 0; i < pages.length; i++) {
            int[] page = pages[i];
            if (page != null) {
                for (int j = 0; j < page.length; j++) {
                    if (page[j] == input) {
                        // Rebuilds the input char from page and index, e.g. page 1, index 65 gives
                        // 321.
                        retVal = (i << 8) + j;
                        break outer;
                    }
                }
            }
        }

        return retVal;

    }

    /**
     * With keep true the code is added once if absent; with keep false matching entries are
     * removed. Only the code list changes, never the page table.
     */
    public void setCode(int c, boolean keep) {

        boolean codeFound = false;

        if (keep) {

            for (int i = 0; i < codes.size(); i++) {
                if (c == ((Integer) codes.get(i)).intValue()) {
                    codeFound = true;
                    break;
                }
            }

            if (!codeFound)
                codes.add(new Integer(c));

        } else {
            for (int i = 0; i < codes.size(); i++) {
                if (c == ((Integer) codes.get(i)).intValue())
                    codes.remove(i);
            }
        }

    }

    /**
     * Linear search of the hex-mapped code list.
     */
    public boolean hasCode(int c) {

        boolean codeFound = false;

        for (int i = 0; i < codes.size(); i++) {

            if (c == ((Integer) codes.get(i)).intValue()) {
                codeFound = true;
                break;
            }

        }

        return codeFound;

    }

    /**
     * Same add-or-remove rule as setCode, applied to the raster code list.
     */
    public void setRasterCode(int c, boolean keep) {

        boolean codeFound = false;

        if (keep) {

            for (int i = 0; i < rasterCodes.size(); i++) {
                if (c == ((Integer) rasterCodes.get(i)).intValue()) {
                    codeFound = true;
                    break;
                }
            }

            if (!codeFound)
                rasterCodes.add(new Integer(c));

        } else {
            for (int i = 0; i < rasterCodes.size(); i++) {
                if (c == ((Integer) rasterCodes.get(i)).intValue())
                    rasterCodes.remove(i);
            }
        }

    }

    public boolean hasRasterCode(int c) {

        boolean codeFound = false;

        for (int i = 0; i < rasterCodes.size(); i++) {

            if (c == ((Integer) rasterCodes.get(i)).intValue()) {
                codeFound = true;
                break;
            }

        }

        return codeFound;

    }

    /**
     * Returns the live list, so changes made by the caller show up in this map.
     */
    public ArrayList getRasterCodes() {
        return rasterCodes;
    }

}
