/*
 * Maps each resgroup id to a PdfResgroup held through a SoftReference. Once the collector clears
 * one, the next lookup stores a fresh, unpopulated resgroup, so callers must check isPopulated and
 * populate it themselves.
 */
package com.selverix.framework.util.pdfdsr;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * This class holds resgroups through soft references, and maps unique resgroup names to them.
 *
 */
public class PdfResgroupCache
{
    /** our name */
    private String m_name;
    /** our map */
    private HashMap<String, SoftReference> m_map = new HashMap<String, SoftReference>(20);
        
    public PdfResgroupCache(final String name)
    {
        m_name = name;
    }
    
    public PdfResgroup getResgroupFor(final String uniqueResgroupId)
    {
        PdfResgroup resgroup = null;
        SoftReference sr;
        // Locking the map makes lookup-and-create atomic, so concurrent callers asking for one id
        // share a single instance.
        synchronized (m_map)
        {
            sr = m_map.get(uniqueResgroupId);
            if (sr != null)
                resgroup = (PdfResgroup) sr.get();
            // Null both for an unseen id and for a cleared reference.
            if (resgroup == null)
            {
                resgroup = new PdfResgroup(uniqueResgroupId);
                sr = new SoftReference(resgroup);
                m_map.put(uniqueResgroupId, sr);
            }
        }
        return resgroup;
    }    
}
