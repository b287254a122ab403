package com.selverix.framework.gui.about;

import com.selverix.framework.gui.util.BundleUtil;
import com.selverix.framework.gui.util.IconFactory;

import java.awt.Dimension;
import java.awt.Image;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Base class for a tab in the about dialog; subclasses supply the name, description and icon that
 * the dialog shows on the tab.
 */
public abstract class AbstractAboutPanel extends JPanel {
    public static final Dimension DEFAULT_SIZE = new Dimension(350, 150);
    private ResourceBundle m_bundle;

    public AbstractAboutPanel() {
        // The bundle is looked up by the runtime subclass, so each panel reads its own keys; a
        // missing key makes getString throw MissingResourceException.
        m_bundle = BundleUtil.getBundle(getClass());
    }

    /**
     * @return the panel's name
     */
    public abstract String getName();

    /**
     * @return the panel's description.
     */
    public abstract String getDescription();

    /**
     * @return the panel's icon.
     */
    public abstract Icon getIcon();

    /**
     * Creates an icon for a resource.
     * @param resource the resource path of the image
     * @return created icon
     */
    protected Icon createIcon(String resource) {
        // The path comes from the subclass's bundle.
        Image image = IconFactory.getDefault().loadImage(resource);
        return new ImageIcon(image);
    }

    /**
     * Returns the string for a key from the resource bundle.
     * @param key the key
     * @return the string
     */
    protected String getString(String key) {
        return m_bundle.getString(key);
    }
}
