package com.selverix.d2e.transform.common.xif;

import com.selverix.d2e.transform.common.xif.index.IndexDocument;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Starts a document in the XIF stream. It carries the document name, the output name chosen for
 * it, its layout (outline) nodes, the indexes built for it by indexer name, named objects, and the
 * pages appended to it by generators that collect a whole document.
 */
public class XifDocument extends XifBinder
{
    private final String name;
    private String outputName;
    /**
     * Null until the first addElement and again after clearElements; getElements then returns
     * null, not an empty list.
     */
    private List elements;
    /**
     * Insertion order makes getFirstIndex return the first registered index; registering a name
     * again replaces its index and keeps its place.
     */
    private final LinkedHashMap indexes = new LinkedHashMap();
    /**
     * Hashtable takes no nulls: a null key or value throws.
     */
    private final Hashtable objects = new Hashtable();
    private final List pages = new ArrayList();

    public XifDocument(String name)
    {
        super(XifBinder.DOCUMENT);
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public String getOutputName()
    {
        return outputName;
    }

    public void setOutputName(String outputName)
    {
        this.outputName = outputName;
    }

    public void addElement(LayoutNode node)
    {
        if (elements == null)
            elements = new ArrayList();
        elements.add(node);
    }

    /** The layout nodes, or null when none was added. */
    public List getElements()
    {
        return elements;
    }

    public void clearElements()
    {
        elements = null;
    }

    /**
     * Appends a page: the page itself when byReference, else a copy of it.
     */
    public void append(XifPage page, boolean byReference)
    {
        if (byReference)
        {
            pages.add(page);
            return;
        }
        try
        {
            // If the page refuses to be cloned it is stored itself, so later changes to it show in
            // this document.
            pages.add(page.clone());
        }
        catch (CloneNotSupportedException e)
        {
            pages.add(page);
        }
    }

    public XifPage[] getPages()
    {
        // A new array on each call; the pages in it are the stored objects.
        return (XifPage[])pages.toArray(new XifPage[pages.size()]);
    }

    /** Registers the index built for this document under the indexer's name. */
    public synchronized void putIndex(IndexDocument index, String indexerName)
    {
        // Only the index methods are synchronized; elements, pages and objects are not.
        indexes.put(indexerName, index);
    }

    public synchronized IndexDocument getIndex(String indexerName)
    {
        return (IndexDocument)indexes.get(indexerName);
    }

    /** The index registered first, or null. */
    public synchronized IndexDocument getFirstIndex()
    {
        Iterator it = indexes.values().iterator();
        return it.hasNext() ? (IndexDocument)it.next() : null;
    }

    public synchronized IndexDocument[] getAllIndexes()
    {
        return (IndexDocument[])indexes.values().toArray(new IndexDocument[indexes.size()]);
    }

    public IndexDocument[] getIndexes()
    {
        return getAllIndexes();
    }

    public void putObject(String key, Object value)
    {
        objects.put(key, value);
    }

    public Object getObject(String key)
    {
        return objects.get(key);
    }

    public String toString()
    {
        return "XifDocument[" + name + "]";
    }
}
