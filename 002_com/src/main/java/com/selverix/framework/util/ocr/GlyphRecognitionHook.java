/*
 * Keeps a process-wide registry of glyph recognition services keyed by name, with every access
 * synchronized on the map. Adding or removing a service clears the cached name array, and
 * getNamesOfServices rebuilds it on the next call.
 */
package com.selverix.framework.util.ocr;

import java.util.HashMap;

public class GlyphRecognitionHook
{
        
        private static HashMap m_map = new HashMap();
        /**
         * Starts as an empty array to match the empty map; null means the cache must be rebuilt.
         */
        private static String[] m_names = new String[0];
        
        
        /**
         * A second service registered under the same name replaces the first.
         */
        public static void addService(String name, IGlyphRecognitionService service)
        {
                synchronized (m_map)
                {
                        m_map.put(name, service);
                        m_names = null;
                }
        }
        
        public static IGlyphRecognitionService getService(String name)
        {
                IGlyphRecognitionService service;
                synchronized (m_map)
                {
                        service = (IGlyphRecognitionService) m_map.get(name);  
                }
                return service;
        }
        
        public static void removeService(String name)
        {
                synchronized (m_map)
                {
                        // The cache is cleared only when a service was actually removed.
                        if(m_map.remove(name)!=null)
                        {
                                m_names = null;
                        }
                }
        }
        public static String[] getNamesOfServices()
        {
                synchronized (m_map)
                {
                        if (m_names == null)
                        {
                                // Every caller receives this same array instance until the next
                                // add or remove.
                                m_names = (String[]) m_map.keySet().toArray(new String[m_map.size()]);
                        }
                        return m_names;
                }
        }
}
