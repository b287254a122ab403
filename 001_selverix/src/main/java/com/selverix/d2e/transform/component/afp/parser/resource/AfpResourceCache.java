/*
 * Keeps one shared instance per name of each AFP resource kind a parser uses, creating it on first
 * request and loading it against the caller's resource stack. Each public getter pairs one table
 * with one resource type and goes through findOrCreateResource, which keys the table by the
 * parser-resolved name, and then through the resource's ensureLoaded. The tables fill lazily and
 * are read later by logResourceUsage, which reports usage per kind, and by addToQueue, which turns
 * cached overlays and page segments into one-page preview documents. removeResource drops an
 * entry, so the next getter call for that name builds and loads a new instance.
 */
package com.selverix.d2e.transform.component.afp.parser.resource;

import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.AfpMessages;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.common.xif.EndOfDocumentBinder;
import com.selverix.d2e.transform.common.xif.XifDocument;
import com.selverix.d2e.transform.component.afp.parser.AfpParser;
import com.selverix.d2e.transform.component.afp.parser.mcflist.McfItem;
import com.selverix.d2e.transform.component.afp.parser.parm.ResourceFileDefParm;
import com.selverix.d2e.transform.component.afp.parser.parm.ResourcePreviewParmHandler;
import com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler;
import com.selverix.d2e.transform.component.afp.parser.resgroup.ResourceStack;
import com.selverix.d2e.transform.component.afp.parser.ScratchBuffer;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.queue.ObjectQueue;

import java.awt.Point;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * All tables are Hashtables, so single gets and puts are synchronized already; creation also locks
 * on the table so the check and the insert happen as one step.
 */
public class AfpResourceCache {
    
    /**
     * Debug Contexts
     */
    DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.pagedata.AfpResource");
    /**
     * Finer-grained contexts that share debugContext's prefix, one per named operation, so tracing
     * can be switched on for each operation separately.
     */
    DebugContext checkResStackDebug = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.pagedata.AfpResource.checkResStack");
    DebugContext initAfpRecordDebug = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.pagedata.AfpResource.initAfpRecord");
    DebugContext obtainOverlayDebug = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.pagedata.AfpResource.obtainOverlay");

    /**
     * List of overlays
     */
    private Hashtable overlays = new Hashtable();

    /**
     * List of PageSegs.
     */
    private Hashtable pagesegs = new Hashtable();
    
    /**
     * List of formdefs.
     */
    private Hashtable formdefs = new Hashtable();
    
    /**
     * List of pagedefs.
     */
    private Hashtable pagedefs = new Hashtable();
    
    /**
     * List of charsets
     */
    private Hashtable charsets = new Hashtable();
    
    /**
     * List of codepages
     */
    private Hashtable codepages = new Hashtable();
    
    /**
     * List of coded fonts
     */
    private Hashtable codedFonts = new Hashtable();
    
    /**
     * List of fonts
     */
    private Hashtable fonts = new Hashtable();
    
    /**
     * List of xif overlays
     */
    private Hashtable xifForms = new Hashtable();
    
    /**
     * The parser we are working for.
     */
    private AfpParser parser;
    
    // The job parms of the parser.
    private ResourceFileDefParm    jobParms;

    /**
     * Initialize this cache for the specified parser object.
     */
    public AfpResourceCache(AfpParser parser)
    {
        // Only the constructor's entry and exit are traced here; the lookups below do not use the
        // debug contexts.
        DebugContext dc = debugContext;
        dc.entry();
        this.parser = parser;

        // The job parms are read once, at construction, and later reused by addToQueue to decide
        // which resources get preview pages.
        jobParms = parser.getJobParms();
                    
        dc.exit();
    }

    /**
     * Shorthand that passes no element type; only the XIF form branch of findOrCreateResource
     * reads the element type.
     */
    private AfpResource findOrCreate(String name, Hashtable table, AfpResource.ResourceType resourceType) {
        return findOrCreateResource(name, table, resourceType, null);
    }

    /**
     * Returns the cached resource for the resolved name, or builds one of the class matching
     * resourceType and stores it. A resourceType that matches no branch creates nothing and
     * returns null; the fonts table is not served here because FontResource needs an McfItem.
     */
    private AfpResource findOrCreateResource(String name, Hashtable table, AfpResource.ResourceType resourceType, AfpResource.ResourceType elementResourceType) {
        String boundName;
        
        if (name.length() >= 0) {
            // The key is the name after parser.resolveName, so two spellings that resolve to the
            // same name share one entry, while the resource itself is built with the unresolved
            // name.
            boundName = parser.resolveName(name);
        } else {
            boundName = name;
        }
        // Unsynchronized fast path: most calls find an existing entry and never take the table
        // lock.
        AfpResource r = (AfpResource) table.get(boundName);
        if (r == null) {
            synchronized (table) {
                // Read again under the lock, because another thread may have inserted the entry
                // between the first get and acquiring the lock; without this, two instances could
                // be built and one would overwrite the other.
                r = (AfpResource) table.get(boundName);
                if (r == null) {
                    if (resourceType == AfpResource.overlayType) {
                        r = new OverlayResource(name, parser);
                        table.put(boundName, r);
                    } else if (resourceType == AfpResource.pagesegType) {
                        r = new PagesegResource(name, parser);
                        table.put(boundName, r);
                    } else if (resourceType == AfpResource.pagedefType) {
                        r = new PagedefResource(name, parser);
                        table.put(boundName, r);
                    } else if (resourceType == AfpResource.formdefType) {
                        r = new FormdefResource(name, parser);
                        table.put(boundName, r);
                    } else if (resourceType == AfpResource.charsetType) {
                        r = new CharsetResource(name, parser);
                        table.put(boundName, r);
                    } else if (resourceType == AfpResource.codepageType) {
                        r = new CodepageResource(name, parser);
                        table.put(boundName, r);
                    } else if (resourceType == AfpResource.codedFontType) {
                        r = new CodedFontResource(name, parser);
                        table.put(boundName, r);
                    } else if (resourceType == AfpResource.xifFormType) {
                        // The element type is fixed when the form is created and is not checked on
                        // later lookups, so a second call with another element type gets the first
                        // instance.
                        r = new XifFormResource(name, parser, elementResourceType);
                        table.put(boundName, r);
                    }
                }
            }
        }
        return r;    
    }

    /**
     * Loads only when isLoaded reports false, which skips the ensureLoaded call for resources
     * already read; the caller's resStack is used only on that first load.
     */
    private AfpResource findOrCreateAndLoad(String name, ResourceStack resStack, Hashtable table, AfpResource.ResourceType resourceType, AfpResource.ResourceType elementResourceType) {
        AfpResource r = findOrCreateResource(name, table, resourceType, elementResourceType);
        if (!r.isLoaded()) {
            r.ensureLoaded(resStack);
        }
        return r;    
    }
        
    private AfpResource findAndLoad(String name, ResourceStack resStack, Hashtable table, AfpResource.ResourceType resourceType) {
        return findOrCreateAndLoad(name, resStack, table, resourceType, null);
    }
    
    /**
     * Each typed getter casts the result to the class that findOrCreateResource builds for its
     * type, so a table must only ever hold resources of that one class.
     */
    public OverlayResource getOverlay(String name, ResourceStack resStack)
    {
        return (OverlayResource) findAndLoad(name, resStack, overlays, AfpResource.overlayType);
    }

    public PagesegResource getPageseg(String name, ResourceStack resStack)
    {
        return (PagesegResource) findAndLoad(name, resStack, pagesegs, AfpResource.pagesegType);
    }

    public PagedefResource getPagedef(String name, ResourceStack resStack)
    {
        return (PagedefResource) findAndLoad(name, resStack, pagedefs, AfpResource.pagedefType);
    }

    public FormdefResource getFormdef(String name, ResourceStack resStack)
    {
        return (FormdefResource) findAndLoad(name, resStack, formdefs, AfpResource.formdefType);
    }

    public CharsetResource getCharset(String name, ResourceStack resStack)
    {
        return (CharsetResource) findAndLoad(name, resStack, charsets, AfpResource.charsetType);
    }

    public CodepageResource getCodepage(String name, ResourceStack resStack)
    {
        return (CodepageResource) findAndLoad(name, resStack, codepages, AfpResource.codepageType);
    }

    public CodedFontResource getCodedFont(String name, ResourceStack resStack)
    {
        return (CodedFontResource) findAndLoad(name, resStack, codedFonts, AfpResource.codedFontType);
    }

    /**
     * Fonts are keyed by the raw McfItem name, not a resolved name, and use the same
     * double-checked creation as findOrCreateResource.
     */
    public FontResource getFont(McfItem mcfItem, ResourceStack resStack) {
        String name  = mcfItem.getName();
        FontResource fr = (FontResource) fonts.get(name);
        if (fr == null) {
            synchronized (fonts) {
                fr = (FontResource) fonts.get(name);
                if (fr == null) {
                    fr = new FontResource(mcfItem, name, parser);
                    fonts.put(name, fr);
                }
            }
        }
        // Unlike findOrCreateAndLoad, ensureLoaded is called on every lookup, whether or not the
        // font is already loaded.
        fr.ensureLoaded(resStack);      
        return fr;
    }

    /**
     * Creates and loads a wrapper whose content is an overlay or page segment, chosen by
     * elementResourceType.
     */
    public XifFormResource getXifForm(String name, ResourceStack resStack, AfpResource.ResourceType elementResourceType)
    {
        return (XifFormResource) findOrCreateAndLoad(name, resStack, xifForms, AfpResource.xifFormType, elementResourceType );
    }

    /********************************************************************************
    * Log statistics for the resources used by the current parser.
    */
    public void logResourceUsage()
    {
        {
            // Form and page definitions report only name and description; overlays, page segments
            // and fonts follow with count, minimum and maximum values, then coded fonts, character
            // sets and code pages are each reported as one name list.
            Collection collection = formdefs.values();
            Iterator it = collection.iterator();
            FormdefResource formdef;
            while (it.hasNext())
            {
                formdef = (FormdefResource) it.next();
                if (formdef != null )
                {
                    Message msg = new Message(AfpMessages.RES_FORMDEF_USAGE,
                                              new Object[]{formdef.getName(),
                                                           formdef.getDescription()
                                              });
                    parser.getLogger().logMessage(msg);
                }
            }
            
        }
        {
            Collection collection = pagedefs.values();
            Iterator it = collection.iterator();
            PagedefResource pagedef;
            while (it.hasNext())
            {
                pagedef = (PagedefResource) it.next();
                if (pagedef != null )
                {
                    Message msg = new Message(AfpMessages.RES_PAGEDEF_USAGE,
                                              new Object[]{pagedef.getName(),
                                                           pagedef.getDescription()
                                              });
                    parser.getLogger().logMessage(msg);
                }
            }
        }
        {
            // Numbers are appended to an empty string to turn them into the String arguments the
            // message takes.
            Collection collection = overlays.values();
            Iterator it = collection.iterator();
            OverlayResource overlay;
            while (it.hasNext())
            {
                overlay = (OverlayResource) it.next();
                if (overlay != null )
                {
                    Message msg = new Message(AfpMessages.RES_OVERLAY_USAGE,
                                              new Object[]{overlay.getName(),
                                                           overlay.getCount()+"",
                                                           overlay.getMinValue()+"",
                                                           overlay.getMaxValue()+"",
                                                           overlay.getDescription()
                                              });
                    parser.getLogger().logMessage(msg);
                }
            }
        }

        {
            Collection collection = pagesegs.values();
            Iterator it = collection.iterator();
            PagesegResource ps;
            while (it.hasNext())
            {
                ps = (PagesegResource) it.next();
                if (ps != null )
                {
                    Message msg = new Message(AfpMessages.RES_PAGESEG_USAGE,
                                              new Object[]{ps.getName(),
                                                           ps.getCount()+"",
                                                           ps.getMinValue()+"",
                                                           ps.getMaxValue()+"",
                                                           ps.getDescription()
                                              });
                    parser.getLogger().logMessage(msg);
                }
            }
        }

        {
            Collection collection = fonts.values();
            Iterator it = collection.iterator();
            FontResource f;
            while (it.hasNext())
            {
                f = (FontResource) it.next();
                if (f != null )
                {
                    Message msg = new Message(AfpMessages.RES_FONT_USAGE,
                                              new Object[]{f.getName(),
                                                           f.getCount()+"",
                                                           f.getMinValue()+"",
                                                           f.getMaxValue()+""
                                              });
                    parser.getLogger().logMessage(msg);
                }
            }
        }

        {
            Collection collection = codedFonts.values();
            Iterator it = collection.iterator();
            CodedFontResource cf;
            int count = 0;
            int maxCount = 8;
            // The initial capacity assumes about 11 characters per name, an 8-character padded
            // name plus a separator; the buffer grows if names are longer.
            StringBuffer buf = new StringBuffer(collection.size() * (8 + 3));    
            String line_sep = System.getProperty("line.separator");
            while (it.hasNext())
            {
                cf = (CodedFontResource) it.next();
                if (cf == null )
                {
                    continue;
                }
                ++count;
                // The modulo test comes first, so a name at a multiple of 8 gets a line break
                // rather than a comma; the else branch runs only for the first name and opens the
                // list with a tab.
                if (count % maxCount == 0) {
                   buf.append(line_sep);
                   buf.append('\t');
                } else if (count > 1) {
                    buf.append(", ");
                } else {
                    buf.append('\t');
                }
                appendPadded(buf, cf.getName());
            }
            // One message is logged even when the table is empty, carrying an empty list.
            Message msg = new Message(AfpMessages.RES_CODEDFONT_USAGE,
                                      new Object[]{buf.toString()
                                      });
            parser.getLogger().logMessage(msg);
        }
        {
            // Same column layout and 8-per-line wrapping as the coded font list above.
            Collection collection = charsets.values();
            Iterator it = collection.iterator();
            CharsetResource c;
            int count = 0;
            int maxCount = 8;
            StringBuffer buf = new StringBuffer(collection.size() * (8 + 3));    
            String line_sep = System.getProperty("line.separator");
            while (it.hasNext())
            {
                c = (CharsetResource) it.next();
                if (c == null )
                {
                    continue;
                }
                ++count;
                if (count % maxCount == 0) {
                   buf.append(line_sep);
                   buf.append('\t');
                } else if (count > 1) {
                    buf.append(", ");
                } else {
                    buf.append('\t');
                }
                appendPadded(buf, c.getName());
            }
            Message msg = new Message(AfpMessages.RES_CHARSET_USAGE,
                                      new Object[]{buf.toString()
                                      });
            parser.getLogger().logMessage(msg);
        }
        {
            // Same column layout as above, applied to code pages.
            Collection collection = codepages.values();
            Iterator it = collection.iterator();
            CodepageResource c;
            int count = 0;
            int maxCount = 8;
            StringBuffer buf = new StringBuffer(collection.size() * (8 + 3));    
            String line_sep = System.getProperty("line.separator");
            while (it.hasNext())
            {
                c = (CodepageResource) it.next();
                if (c == null )
                {
                    continue;
                }
                ++count;
                if (count % maxCount == 0) {
                   buf.append(line_sep);
                   buf.append('\t');
                } else if (count > 1) {
                    buf.append(", ");
                } else {
                    buf.append('\t');
                }
                appendPadded(buf, c.getName());
            }
            Message msg = new Message(AfpMessages.RES_CODEPAGE_USAGE,
                                      new Object[]{buf.toString()
                                      });
            parser.getLogger().logMessage(msg);
        }
    }

    /**
     * Pads a name with spaces to 8 characters so the logged columns line up; a name of 8 or more
     * characters gets no padding because pad is zero or negative. For example, a 5-character name
     * gets 3 spaces.
     */
    private void appendPadded(StringBuffer buf, String s) {
        buf.append(s);
        int pad = 8 - s.length();
        for (int i = 0; i < pad; i++) {
            buf.append(' ');
        }
    }        

    /**
     * Adds preview documents to the queue for cached overlays, page segments, or both, depending
     * on the resource preview parms.
     */
    public void addToQueue(ObjectQueue queue, ScratchBuffer scratchBuffer) {
        // The cast requires the job parms to be an AfpParserParmHandler; any other parm class
        // throws ClassCastException here.
        ResourcePreviewParmHandler resourcePreview = ((AfpParserParmHandler) jobParms).getResourcePreview();
        if (resourcePreview.getAllResources() || resourcePreview.getAllOverlays()) {
            addOverlayPages(queue, scratchBuffer);
        }
        if (resourcePreview.getAllResources() || resourcePreview.getAllPagesegs()) {
            addPagesegPages(queue, scratchBuffer);
        }
    }

    /**
     * Emits one single-page document per cached overlay, rendered at the origin of a fresh page.
     */
    private void addOverlayPages(ObjectQueue queue, ScratchBuffer scratchBuffer) {
        Collection overlayResources = overlays.values();
        Iterator it = overlayResources.iterator();
        while (it.hasNext()) {
            OverlayResource overlay = (OverlayResource) it.next();
            // The prefix keeps overlay and page segment previews apart in document names even when
            // an overlay and a segment share a name.
            String overlayName = "Overlay-" + overlay.getName();
            XifDocument      currentDocument = new XifDocument(overlayName);
            XifPage    currentPage = new XifPage(0);
            // Page id and sequence are set to fixed values for every preview page.
            currentPage.setPageId(612000);
            currentPage.setPageSequence(792000);
            currentPage.setPageCount(1);
            overlay.draw(currentPage, new Point(0,0) , 0, null, scratchBuffer);
            EndOfDocumentBinder eodBinder = new EndOfDocumentBinder();
            // Sequence numbers are taken from the total read once before the three adds, so
            // document, page and end-of-document binder get consecutive numbers; with totalAdded 5
            // they get 6, 7 and 8.
            int totalAdded = queue.getTotalAdded();
            queue.add(currentDocument, totalAdded+1);
            queue.add(currentPage, totalAdded+2);
            queue.add(eodBinder, totalAdded+3);
        }
    }

    /**
     * Same as addOverlayPages, but the page segment is placed on the page through callXifForm
     * instead of draw.
     */
    private void addPagesegPages(ObjectQueue queue, ScratchBuffer scratchBuffer) {
        Collection pagesegResources = pagesegs.values();
        Iterator it = pagesegResources.iterator();
        while (it.hasNext()) {
            PagesegResource pageseg = (PagesegResource) it.next();
            String pagesegName = "Pageseg-" + pageseg.getName();
            XifDocument      currentDocument = new XifDocument(pagesegName);
            XifPage    currentPage = new XifPage(0);
            currentPage.setPageId(612000);
            currentPage.setPageSequence(792000);
            currentPage.setPageCount(1);
            pageseg.callXifForm(currentPage, new Point(0,0) , 0, null, scratchBuffer);
            EndOfDocumentBinder eodBinder = new EndOfDocumentBinder();
            int totalAdded = queue.getTotalAdded();
            queue.add(currentDocument, totalAdded+1);
            queue.add(currentPage, totalAdded+2);
            queue.add(eodBinder, totalAdded+3);
        }
    }

    /**
     * Resolves the name exactly as findOrCreateResource does so the key matches the stored one;
     * XIF form and font entries are not reachable here, and an unmatched type removes nothing.
     */
    public void removeResource(String name, AfpResource.ResourceType resourceType) {
        String boundName;
        
        if (name.length() >= 0) {
            boundName = parser.resolveName(name);
        } else {
            boundName = name;
        }
        if (resourceType == AfpResource.overlayType) {
            removeFrom(boundName, overlays);
        } else if (resourceType == AfpResource.pagesegType) {
            removeFrom(boundName, pagesegs);
        } else if (resourceType == AfpResource.pagedefType) {
            removeFrom(boundName, pagedefs);
        } else if (resourceType == AfpResource.formdefType) {
            removeFrom(boundName, formdefs);
        } else if (resourceType == AfpResource.charsetType) {
            removeFrom(boundName, charsets);
        } else if (resourceType == AfpResource.codepageType) {
            removeFrom(boundName, codepages);
        } else if (resourceType == AfpResource.codedFontType) {
            removeFrom(boundName, codedFonts);
        }
    }

    private void removeFrom(String boundName, Hashtable table) {
        // The unsynchronized containsKey skips the lock when nothing is cached; removing a key
        // that another thread already dropped is a harmless no-op.
        if (table.containsKey(boundName)) {
            synchronized (table) {
                table.remove(boundName);
            }
        }
    }
}
