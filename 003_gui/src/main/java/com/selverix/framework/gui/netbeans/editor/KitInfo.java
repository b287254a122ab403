package com.selverix.framework.gui.netbeans.editor;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JEditorPane;
import javax.swing.filechooser.FileFilter;

/**
 * One installed editor kit: its content type, the file extensions it edits, the template of a new
 * file, its icon and file filter title. Creating one registers the kit for its content type with
 * JEditorPane; one kit may be the default for files no kit claims.
 */
public class KitInfo extends FileFilter {

    /**
     * Every KitInfo created, in creation order; the lookups below return the first match.
     */
    private static List m_kits = new ArrayList();

    /**
     * The last kit created with isDefault set; null if there was none.
     */
    private static KitInfo m_default;

    private String m_type;

    private List m_extensions;

    private URL m_template;

    private Icon m_icon;

    private String m_description;

    private Class m_kitClass;

    public KitInfo(String type, List extensions, URL template, Icon icon, String description,
                   Class kitClass, ClassLoader loader, boolean isDefault) {
        m_type = type;
        m_extensions = extensions;
        m_template = template;
        m_icon = icon;
        m_description = description;
        m_kitClass = kitClass;

        // Registered by class name with the given loader, so JEditorPane can load the kit class
        // when a pane first asks for this type.
        JEditorPane.registerEditorKitForContentType(type, kitClass.getName(), loader);

        m_kits.add(this);
        if (isDefault) {
            m_default = this;
        }
    }

    public static KitInfo getDefault() {
        return m_default;
    }

    public static List getKitList() {
        // A copy, so callers cannot change the registry through it.
        return new ArrayList(m_kits);
    }

    /**
     * The kit whose extensions include the file's (case-insensitive), null when none does.
     */
    public static KitInfo getKitInfoForFile(File file) {
        Iterator i = m_kits.iterator();
        while (i.hasNext()) {
            KitInfo info = (KitInfo) i.next();
            // accept lets directories through for file choosers, so they are excluded here.
            if (info.accept(file) && !file.isDirectory()) {
                return info;
            }
        }
        return null;
    }

    public static KitInfo getKitInfoOrDefault(File file) {
        KitInfo result = getKitInfoForFile(file);
        return result == null ? m_default : result;
    }

    /**
     * Directories pass, so a file chooser can move through them.
     */
    public boolean accept(File file) {
        if (file.isDirectory()) {
            return true;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return false;
        }
        // Only the text after the last dot counts: "a.tar.gz" gives "gz".
        String ext = name.substring(dot + 1);
        Iterator i = m_extensions.iterator();
        while (i.hasNext()) {
            if (ext.equalsIgnoreCase((String) i.next())) {
                return true;
            }
        }
        return false;
    }

    public String getDescription() {
        return m_description;
    }

    public String getType() {
        return m_type;
    }

    public List getExtensions() {
        // The same list that was passed in, not a copy.
        return m_extensions;
    }

    public URL getTemplate() {
        return m_template;
    }

    public Icon getIcon() {
        return m_icon;
    }

    public Class getKitClass() {
        return m_kitClass;
    }
}
