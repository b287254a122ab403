package com.selverix.d2e.transform.component.afp.parser.mcflist;

import com.selverix.d2e.mail.messages.AfpMessages;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.transform.component.afp.common.font.AfpXifFont2;
import com.selverix.d2e.transform.component.afp.parser.AfpParser;
import com.selverix.d2e.transform.component.afp.parser.PageState;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.util.Stack;

/**
 * The McfStack object holds the MCF lists that are in effect. Lookups walk the lists on
 * the stack from the most recently pushed one down. If the stack is empty, an override
 * list (if set) is consulted instead.
 * <p>
 * The base list provides font resolution if none of the other lists can resolve a font.
 * It is queried like any other MCF list.
 */
public class McfStack implements Cloneable
{
    private static final DebugContext debug = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.mcflist.aga");
    private static final DebugContext pushListDebug = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.mcflist.McfStack.pushMcfList");
    private static final DebugContext popListDebug = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.mcflist.McfStack.popMcfList");
    private static final DebugContext findEntryDebug = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.mcflist.McfStack.findEntry");
    private static final DebugContext xifFontDebug = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.mcflist.McfStack.getXifFont");
    private static final DebugContext cloneDebug = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.mcflist.McfStack.clone");

    /**
     * Holds McfList objects; the last pushed list is searched first.
     */
    private Stack mcfLists = new Stack();
    private McfList baseList; // the base entry
    private McfList overrideList;
    private AfpParser context;
    /**
     * One flag per local id, so each flagged default is reported only once per stack; a clone
     * shares this array with its source, so a report made through either one counts for both.
     */
    private boolean[] reportedIds = new boolean[256];

    public McfStack(McfList baseList, AfpParser parser)
    {
        this.baseList = baseList;
        context = parser;
    } // constructor


    /**
     * Nothing in this class pops lists, so pushed lists stay in effect for the life of this stack
     * and its clones.
     */
    public void pushList(McfList list)
    {
        mcfLists.push(list);
    } // pushMcfList


    /**
     * localid must be 0..255: it indexes reportedIds and the 256-slot McfList arrays, and anything
     * outside throws ArrayIndexOutOfBoundsException.
     */
    public McfItem findEntry(int localid)
    {
        if (findEntryDebug.isEnabled(5)) findEntryDebug.log(5, "localid=" + localid);

        int activeLists, i;
        McfItem item = null;
        activeLists = mcfLists.size();
        if (activeLists > 0)
        {
            /*
             * go through the stack from the most recent list down. If you find an entry,
             * then stop, even if it is locked. If nothing is found, fall back on the base
             * list.
             */

            for (i = activeLists - 1; i >= 0; i--)
            {
                // The first non-null item wins, even if a lower list also defines this id.
                if ((item = ((McfList) mcfLists.elementAt(i)).getItem(localid)) != null)
                {
                    break;
                }
            }
        }
        else if (overrideList != null)
        {
            // The override list is consulted only while the stack is empty; once any list is
            // pushed it is ignored.
            item = overrideList.getItem(localid); // always prefer override list to
            // base
        }

        if (item == null)
        {
            // A base list built from defaults fills every slot, so this normally yields a non-null
            // item.
            item = baseList.getItem(localid);
        }

        // Flagged items are the last-resort defaults; they are still returned after being
        // reported.
        if ((item != null) && item.isFlagged())
        {
            /*
             * report this error the first time only.
             */
            if (!reportedIds[localid])
            {
                context.getLogger().logMessage(
                        new Message(AfpMessages.NO_DEFAULT_FONT_DEFINED, new Object[] { localid + "", McfList.DEFAULT_FONT,
                                McfList.BASE_FONT }));
                reportedIds[localid] = true;
            }
        }

        return item;
    } // findEntry


    public AfpXifFont2 getXifFont(PageState pState, int localid)
    {
        AfpXifFont2 font = null;
        McfItem item;

        if (xifFontDebug.isEnabled(9))
        {
            xifFontDebug.log(9, "localid=" + localid);
        }

        if ((item = findEntry(localid)) != null)
        {
            // Returns null when no item resolves; otherwise the font comes from the resource
            // definition the loader finds for this item and page resource group.
            font = context.getResourceLoader().getFont(item, pState.getResGroup()).selectFontForPage(pState, item);
        }
        return font;
    } // getXifFont


    public Object clone()
    {
        McfStack clone = null;

        try
        {
            clone = (McfStack) super.clone();
            // The stack is copied so pushes on the clone leave this one untouched, but the McfList
            // objects, baseList, overrideList and reportedIds stay shared.
            clone.mcfLists = (Stack) this.mcfLists.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            cloneDebug.log(9, "Error cloning McfStack: " + ex);
            cloneDebug.exception(ex);
        }
        // Returns null if cloning fails.
        return clone;
    } // clone

    public void setOverrideList(McfList overrideList)
    {
        this.overrideList = overrideList;
    }
} // class McfStack
