/*
 * Keeps an ordered list of views, each entry holding a name, component, icon, title and tooltip,
 * and tells registered listeners whenever the list or an entry's icon, title or tooltip changes.
 * Components are appended with addComponent and removed by reference; each change calls
 * fireModelChanged, which calls modelChanged on every listener in the order they were added.
 * Entries are inner objects, so their setters fire the model that created them, and the
 * MultiViewControl listener then rebuilds its current view.
 */
package com.selverix.framework.gui;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.Icon;

public class MultiViewModel {
    private List m_entries;
    private Collection m_listeners;
    /**
     * Mirrors the size of m_entries, since entries are only added or removed through addComponent
     * and removeComponent; it also bounds the search in removeComponent.
     */
    private int m_count = 0;
    
    public MultiViewModel() {
        m_entries = new ArrayList();
        m_listeners = new Vector();        
    }
    
    public void addComponent(String name, 
        String title, Icon icon, Component comp, String tooltip) {
        MultiViewEntry entry = new MultiViewEntry(name, 
            comp, icon, title, tooltip);
        // Inserting at m_count appends, so indices follow insertion order; adding the same
        // component twice creates two entries.
        m_entries.add(m_count, entry);    
        m_count++;
        fireModelChanged();
    }
    
    /**
     * Matching is by reference, not equals, and only the first matching entry is removed, so a
     * component added twice keeps its second entry.
     */
    public void removeComponent(Component comp) {
        int index = -1;
        for (int x = 0; x < m_count; x++) {
            MultiViewEntry entry = getEntry(x);
            if (entry.getComponent() == comp) {
                index = x;
                break;
            }    
        }
        // unknown components leave the model untouched
        if (index < 0) {
            return;
        }
        m_entries.remove(index);
        m_count--;
        fireModelChanged();
    }
    
    public void addMultiViewModelListener(IMultiViewModelListener listener) {
        m_listeners.add(listener);    
    }
    
    public void removeMultiViewModelListener(IMultiViewModelListener listener) {
        m_listeners.remove(listener);    
    }
    
    /**
     * Listeners run synchronously on the calling thread; one that throws stops the rest from being
     * notified.
     */
    protected void fireModelChanged() {
        Iterator i = m_listeners.iterator();
        while (i.hasNext()) {
            IMultiViewModelListener listener = 
                (IMultiViewModelListener)i.next();
                listener.modelChanged();
        }
    }
    
    public Component getComponentAt(int index) {
        return getEntry(index).getComponent();    
    }

    public Icon getIconAt(int index) {
       return getEntry(index).getIcon();    
    }
    
    public String getTitleAt(int index) {
        return getEntry(index).getTitle();    
    }

    public String getToolTipAt(int index) {
        return getEntry(index).getToolTip();    
    }
        
    /**
     * An index outside 0 to count-1 throws IndexOutOfBoundsException from List.get, and every
     * getXxxAt method goes through here.
     */
    public MultiViewEntry getEntry(int index) {
        MultiViewEntry entry = 
            (MultiViewEntry)m_entries.get(index);
        return entry;
    }

    public int getComponentCount() {
        return m_count;
    }
    
    public class MultiViewEntry {
        private String m_name;
        private Component m_comp;
        private Icon m_icon;
        private String m_title;
        private String m_tooltip;
        
        public MultiViewEntry() {
        }
        
        public MultiViewEntry(String name, 
            Component comp, 
            Icon icon, 
            String title,
            String tooltip) {
            m_name = name;  
            m_comp = comp;    
            m_icon = icon;
            m_title = title;    
            m_tooltip = tooltip;
        }
        
        /**
         * Unlike the icon, title and tooltip setters, setName and setComponent do not fire the
         * model, so views built from this entry are not refreshed.
         */
        public void setName(String name) {
            m_name = name;    
        }
        
        public String getName() {
            return m_name;    
        }
        
        public void setComponent(Component comp) {
            m_comp = comp;    
        }
        
        public Component getComponent() {
            return m_comp;    
        }
        
        public void setIcon(Icon icon) {
            m_icon = icon;
            fireModelChanged();    
        }
        
        public Icon getIcon() {
            return m_icon;    
        }
        
        public void setTitle(String title) {
            m_title = title;
            fireModelChanged();
        }
        
        public String getTitle() {
            return m_title;    
        }
        
        public void setToolTip(String tooltip) {
            m_tooltip = tooltip;    
            fireModelChanged();
        }
        
        public String getToolTip() {
            return m_tooltip;    
        }        
    }  
    
}
