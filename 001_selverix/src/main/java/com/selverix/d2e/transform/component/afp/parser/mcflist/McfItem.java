package com.selverix.d2e.transform.component.afp.parser.mcflist;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.hash.HashUtil;

import java.io.Serializable;
import java.util.Iterator;

public class McfItem implements Serializable
{
    private static final DebugContext debug = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.mcflist.iga");

    private McfFontEntry[] entries;
    private boolean flagged = false; // set true for dummy flagged entries
    private boolean undefined = true; // set false except for undefined entries
    /**
     * Decided once in the constructor: section 0 makes one slot, anything else 190 slots.
     */
    private boolean single = true; // set false if SymSets are used
    private boolean locked = false; // set true after parsing complete
    private int entryCount = 0;
    private String name = null; // lazily init'ed
    private String shortName = "";
    /**
     * -1 means not yet set; the first putEntry fixes it from that entry's rotation.
     */
    private int repeat = -1; // lazily init'ed

    public McfItem(int sect)
    {
        debug.entry();

        undefined = false;
        if (sect == 0)
        {
            single = true;
            // The only object ever needed is one entry; sect is ignored afterwards.
            entries = new McfFontEntry[1];
        }
        else
        {
            single = false;
            // 190 slots cover sections 0x41..0xFE.
            entries = new McfFontEntry[190];
        }
        debug.exit();
    } // constructor


    /**
     * allow an "undefined" McfItem to be constructed.
     */
    private McfItem()
    {
        debug.entry();
        undefined = true;
        locked = true;
        entries = null;
        debug.exit();
    } // constructor


    public void lock()
    {
        locked = true;
    } // lock(


    public boolean isLocked()
    {
        return locked;
    } // isLocked


    public boolean isSingle()
    {
        return single;
    } // isSingle


    public boolean isUndefined()
    {
        return undefined;
    }


    public int getCapacity()
    {
        // Throws NullPointerException for an undefined item, whose entries are null.
        return entries.length;
    } // getCapacity


    public String getName()
    {
        if (name == null)
        {
            computeName();
        }
        return name;
    } // getName


    public String getShortName()
    {
        if (name == null)
        {
            computeName();
        }
        return shortName;
    }


    /**
     * compute name of AFP_MCFItem lazily from the member entries, only when it is first
     * accessed
     */
    private synchronized void computeName()
    {
        if (name != null)
        {
            return;
        }

        if (undefined)
        {
            name = "Mcf:Undefined";
            return;
        }
        if (single)
        {
            String str = entries[0].getCodedFontName();
            if ((str != null) && (!str.equals("")))
            {
                name = "Mcf:" + str;
                shortName = str;
                if (repeat > 0)
                {
                    name = name + ":r=" + repeat;
                }
            }
        }
        if (name == null)
        {
            if (single)
            {
                // With no coded font name, falls back to charset and codepage names.
                name = "Mcf:" + entries[0].getCharsetName() + ":" + entries[0].getCodepageName();
            }
            else if (entryCount == 1)
            {
                McfFontEntry fe = getFirstEntry();
                name = "Mcf:" + fe.getCharsetName() + ":" + fe.getCodepageName();
            }
            if (name != null && repeat > 0)
            {
                name = name + ":r=" + repeat;
            }
        }

        /*
         * still no name because there is more than one entry in the set: hash the
         * charset and codepage names of all entries.
         */
        if (name == null)
        {
            // Capacity is only a size hint; names longer than 11 characters just grow the buffer.
            StringBuffer buf = new StringBuffer(entryCount * 11 + 4);
            long hashcode;

            Iterator it = new EntryIterator(entries, entryCount);
            for (int i = 1; it.hasNext(); i++)
            {
                McfFontEntry fe = (McfFontEntry) it.next();
                buf.append(fe.getCharsetName());
                buf.append(fe.getCodepageName());
            }
            hashcode = HashUtil.generateHashCode(buf);
            // Multi-entry items get a hash-based name, so items with the same charset/codepage set
            // share a name; repeat is appended even when it is -1.
            name = "Mcf:DoubleByte" + hashcode + ":r=" + repeat;
            shortName = "HASH:" + hashcode;
        }
    } // computeName


    /**
     * locate the first non-null McfEntry.
     */
    private McfFontEntry getFirstEntry()
    {
        for (int i = 0; i < entries.length; i++)
        {
            if (entries[i] != null)
            {
                return entries[i];
            }
        }
        return null;
    } // getFirstEntry


    public int getRepeat()
    {
        // Hides the -1 unset marker, reporting it as 0.
        return (repeat == -1 ? 0 : repeat);
    } // getRepeat


    /**
     * return an McfFontEntry for the McfItem that is located at position sect. This takes
     * a short-cut for single-byte McfItems and returns the first entry regardless of which
     * one is requested.
     */
    public McfFontEntry getEntry(int sect)
    {
        McfFontEntry entry;

        if (undefined)
        { // return null
            entry = null;
        }
        else if (single)
        { // return entry 0
            entry = entries[0];
        }
        else
        {
            // For sectioned items sect is used directly here, while putEntry stores at sect -
            // 0x41, so callers must pass the slot index, not the section id.
            entry = entries[sect];
        }
        return entry;
    } // getEntry


    /**
     * put an McfFontEntry into the array, unless the item is locked. Single-byte items
     * keep one entry; otherwise the entry is stored at position sect - 0x41.
     */
    public void putEntry(int sect, McfFontEntry entry)
    {
        // Writes after lock are ignored silently, with no error.
        if (!locked)
        {
            if (repeat == -1)
            {
                // e.g. rotation 270 gives repeat 3; only the first entry sets it.
                repeat = entry.getRotationDegrees() / 90;
            }
            if (single)
            {
                entries[0] = entry;
                entryCount = 1;
            }
            else
            {
                // entryCount counts distinct slots, so replacing a slot does not increase it.
                if (entries[sect - 0x41] == null)
                {
                    entryCount++;
                }
                entries[sect - 0x41] = entry;
            }
        }
    } // putEntry


    protected void setFlagged(boolean flag)
    {
        flagged = flag;
    } // setFlagged


    protected boolean isFlagged()
    {
        return flagged;
    } // isFlagged


    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        int i;

        if (!undefined)
        {
            sb.append("isSingle=");
            sb.append(single);
            sb.append(" : isLocked=");
            sb.append(locked);
            for (i = 0; i < entries.length; i++)
            {
                if (entries[i] != null)
                {
                    sb.append("\n");
                    sb.append(entries[i].toString());
                }
            }
        }
        return sb.toString();
    } // toString


    /**
     * Iterates over the non-null entries, up to the given limit.
     */
    private class EntryIterator implements Iterator
    {
        private McfFontEntry[] entries;
        private int limit, returned, lastIndex;

        private EntryIterator(McfFontEntry[] entries, int limit)
        {
            // Assigns the array to the outer item's field, not to this iterator's own entries
            // field, which stays null.
            setEntries(McfItem.this, entries);
            this.returned = 0;
            lastIndex = -1;
            this.limit = limit;
        }

        public boolean hasNext()
        {
            // Ends after limit entries; next returns null if fewer non-null entries exist.
            return (returned < limit);
        }

        public Object next()
        {
            McfFontEntry entry = null;

            for (int i = lastIndex + 1; i < getEntries(McfItem.this).length; i++)
            {
                if (getEntries(McfItem.this)[i] != null)
                {
                    entry = getEntries(McfItem.this)[i];
                    lastIndex = i;
                    returned++;
                    break;
                }
            }
            return entry;
        }

        public void remove()
        {
        }
    } // EntryIterator


    static McfFontEntry[] setEntries(McfItem item, McfFontEntry[] entries)
    {
        item.entries = entries;
        return entries;
    }


    static McfFontEntry[] getEntries(McfItem item)
    {
        return item.entries;
    }
} // class McfItem
