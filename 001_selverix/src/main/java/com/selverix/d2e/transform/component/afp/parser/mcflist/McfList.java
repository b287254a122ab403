package com.selverix.d2e.transform.component.afp.parser.mcflist;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.transform.component.afp.parser.parm.ResourceFileDefParm;
import com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler;
import com.selverix.d2e.util.DataRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;
import java.util.Arrays;

public class McfList implements Serializable
{
    private static final DebugContext debug = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.mcflist.dga");
    private static final DebugContext parseMcf1Debug = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.mcflist.McfList.parseMcf1");
    private static final DebugContext parseMcf2Debug = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.mcflist.McfList.parseMcf2");
    private static final DebugContext addEntryDebug = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.mcflist.McfList.addEntryToItemArray");

    /**
     * Indexed by local id 0..255; a null slot means this list does not define that id.
     */
    private McfItem[] items = new McfItem[256];
    /**
     * Local id of the item most recently created; -1 before any entry, so a leading id of 0 stays
     * 0.
     */
    private int lastLocalId;
    /*
     * font names of the "last resort" default entry. They are also reported when a
     * flagged (default) McfItem is used.
     */
    protected static final String DEFAULT_FONT = "C0D0GT10";
    protected static final String BASE_FONT = "T1D0BASE";


    /**
     * Create the base_MCF list from the configured default font names.
     */
    public McfList(ResourceFileDefParm defaults)
    {
        debug.entry();
        int defaultCount;
        McfItem defaultItem;

        // The parameter object must be an AfpParserParmHandler or this cast throws
        // ClassCastException.
        defaultCount = ((AfpParserParmHandler) defaults).getDefaultFontCount();

        /*
         * initialize all entries to C0D0GT10 as the last resort default, flagged so its
         * use gets reported.
         */
        defaultItem = new McfItem(0);
        defaultItem.putEntry(0, new McfFontEntry(DEFAULT_FONT, BASE_FONT));
        defaultItem.setFlagged(true);
        // Locked so the put in the base list cannot be replaced later.
        defaultItem.lock();
        /*
         * fill all 256 entries. It's just a tiny bit faster to point these all to one
         * McfItem, instead of putting nulls in the unused ones.
         */
        Arrays.fill(items, 0, 256, defaultItem);

        /*
         * install the configured defaults; the first one also replaces the last resort
         * default everywhere
         */
        for (int entry = 1; entry <= defaultCount; entry++)
        {
            defaultItem = new McfItem(0);
            defaultItem.putEntry(0, new McfFontEntry(((AfpParserParmHandler) defaults).getDefaultFont(entry - 1)));
            defaultItem.lock();
            if (entry == 1)
            {
                // The first configured default replaces the flagged last resort in every slot, so
                // once any default is configured no lookup is reported.
                Arrays.fill(items, 0, 256, defaultItem);
            }
            // Default number n goes to local id n; e.g. three defaults fill ids 1, 2 and 3, with
            // id 0 and 4..255 using the first. More than 255 defaults would overflow the array.
            items[entry] = defaultItem;
        } // for each default entry

        debug.exit();
    } // default constructor


    /**
     * constructor from SF record for MCF
     */
    public McfList(AfpRecord record) throws UserNotifiableException
    {
        debug.entry();

        lastLocalId = -1;
        /*
         * no readNextRecord here, so the record already holds the first entry or
         * repeating group.
         */
        while ((record.currentSfid == StructuredFieldId.MAP_CODED_FONT_2) || (record.currentSfid == StructuredFieldId.MAP_CODED_FONT_1))
        {
            if (record.currentSfid == StructuredFieldId.MAP_CODED_FONT_1)
            {
                parseRepeatingGroup(record);
            }
            else
            {
                parseEntries(record);
            }
            // Reads ahead; the loop ends on the first record that is not an MCF.
            record.readNextRecord();
        } // while not at end of MCF

        /*
         * now lock all entries
         */
        for (int i = 0; i < items.length; i++)
        {
            if (items[i] != null)
            {
                // Locking makes later putEntry calls no-ops, freezing the parsed list.
                items[i].lock();
            }
        }
        // The non-MCF record just read is handed back rather than consumed.
        record.requestSkip(); // go back so the caller can process successor records
        debug.exit();
    } // constructor


    /**
     * parse the repeating group forms of the MCF structured field. If the repeating group
     * length is neither 28 nor 30, the record is invalid.
     */
    private void parseRepeatingGroup(AfpRecord record) throws UserNotifiableException
    {
        int length;

        parseMcf1Debug.entry();

        record.verifyBytesLeft(4);
        // The first byte is the repeating group length; the rest of the 4-byte header is skipped
        // below.
        length = ((DataRecord) record).getUByte(0); // save the repeating length
        if ((length == 28) || (length == 30))
        {
            ((DataRecord) record).incrementPosition(4);
            while (((DataRecord) record).getBytesLeft() > 0)
            {
                // Each new entry must consume bytes from the record or this loop never ends.
                addEntry(record, new McfFontEntry(record, length));
            }
        }
        else
        {
            throw new BadSfException(record, "Repeating group length is invalid");
        }
        parseMcf1Debug.exit();
    } // parseRepeatingGroup


    /**
     * parse the full entry forms of the MCF structured fields. These are not repeating
     * groups, but rather, a long string of individual entries.
     */
    private void parseEntries(AfpRecord record) throws UserNotifiableException
    {
        McfFontEntry newEntry;

        parseMcf2Debug.entry();
        while (((DataRecord) record).getBytesLeft() > 0)
        {
            newEntry = new McfFontEntry(record);
            // Entries without a font name are dropped silently, apart from a debug log.
            if (newEntry.hasFontIdentity())
            {
                addEntry(record, newEntry);
            }
            else
            {
                parseMcf2Debug.log(1, "McfEntry does not have valid font name info, discarding it.");
            }
        }
        parseMcf2Debug.exit();
    } // parseEntries


    /**
     * add an entry to the items appropriate array.
     */
    private void addEntry(AfpRecord record, McfFontEntry entry) throws UserNotifiableException
    {
        McfItem item;
        int localId;
        int sectionId;

        addEntryDebug.entry();
        int level = record.getDepth();
        if (addEntryDebug.isEnabled(5, level))
        {
            addEntryDebug.log(5, level, entry.toString());
        }

        localId = entry.getLocalId();
        sectionId = entry.getSectionId();
        if (localId == 0)
        {
            // Local id 0 continues the previous local id, e.g. an entry with id 0 after id 5 is
            // added to item 5.
            if (lastLocalId > 0)
            {
                localId = lastLocalId;
            }
        }
        if ((localId < 0) || (localId >= items.length))
        {
            throw new BadSfException(record, "localId " + localId + " is invalid");
        }
        // Section 0 means single-byte; otherwise 0x41..0xFE, which maps to McfItem slots 0..189.
        if ((sectionId != 0) && ((sectionId < 0x41) || (sectionId > 0xFE)))
        {
            throw new BadSfException(record, "sectionId " + sectionId + " is invalid for localId " + localId);
        }
        // A new item replaces any earlier item for this id, so repeated ids keep only the latest
        // group.
        if (entry.hasNoSection() || (lastLocalId != localId))
        {
            if (addEntryDebug.isEnabled(9, level))
            {
                addEntryDebug.log(9, level, "init new McfItem : localId=" + localId);
            }
            item = new McfItem(sectionId);
            items[localId] = item;
            lastLocalId = localId;
        }
        else
        {
            if (addEntryDebug.isEnabled(9, level))
            {
                addEntryDebug.log(9, level, "use previous McfItem : localId=" + localId);
            }
            item = items[localId];
            // A sectioned entry cannot be added to an item created as single-byte.
            if (item.isSingle())
            {
                throw new BadSfException(record, "sectionId " + sectionId + "is invalid for localId " + localId);
            }
        }
        item.putEntry(sectionId, entry);
        addEntryDebug.exit();
    } // addEntryToItemArray


    /**
     * return the McfItem. That's all I do.
     */
    public McfItem getItem(int which)
    {
        // No bounds check: which must be 0..255.
        return items[which];
    } // getItem


    public String toString()
    {
        int i;
        StringBuffer sb = new StringBuffer();

        for (i = 0; i < items.length; i++)
        {
            if (items[i] != null)
            {
                sb.append(items[i].toString());
                sb.append("\n");
            }
        }
        return sb.toString();
    }
} // class McfList
