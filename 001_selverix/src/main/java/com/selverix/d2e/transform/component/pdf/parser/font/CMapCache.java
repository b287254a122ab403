package com.selverix.d2e.transform.component.pdf.parser.font;

import com.selverix.d2e.io.D2EFilterInputStream;
import com.selverix.d2e.io.IoUtility;
import com.selverix.d2e.parm.FileDefList;

import java.util.Hashtable;

/**
 * Cache for loaded CMap files.
 */
public final class CMapCache {

    static Hashtable cache = new Hashtable();

    /**
     * Gets a CMap from the cache, loading and parsing it
     * if necessary. Returns null if it cannot be loaded.
     */
    public synchronized static CMap getCMap(String cMapName, IoUtility ioUtility, FileDefList fileDefList) {
        // Only successful loads are cached. A name that fails to load is retried on every call.
        if (cache.containsKey(cMapName)) return (CMap) cache.get(cMapName);
        try {
            D2EFilterInputStream in = (D2EFilterInputStream) ioUtility.createInputStream(fileDefList, cMapName);
            if (in == null)
                return null;
            long len = in.getLength();
            // The whole file is read into memory at its reported length, because parseCMap takes a
            // byte array.
            byte[] buf = new byte[(int) len];
            in.read(buf);
            CMap cMap = CMapParser.parseCMap(buf);
            cache.put(cMapName, cMap);
            return cMap;
        } catch (Exception e) {
            // Any failure, including a parse error, returns null and leaves no cache entry.
            return null;
        }
    }
}
