package com.selverix.framework.gui.util;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads the images of the application from the classpath and keeps them, so each resource is read
 * once.
 */
public class IconFactory {

    private static final String PARM_ICON = "com/selverix/framework/gui/poe/resources/parm.gif";
    private static final String PROPERTY_ICON = "com/selverix/framework/gui/poe/resources/properties.gif";

    private static IconFactory m_instance;

    private Map m_images = new HashMap();

    /**
     * Created on first use.
     */
    public static IconFactory getDefault() {
        if (m_instance == null) {
            m_instance = new IconFactory();
        }
        return m_instance;
    }

    private IconFactory() {
    }

    /**
     * Loads the image named by a classpath resource path; null when there is no such resource.
     */
    public Image loadImage(String resource) {
        if (resource == null) {
            return null;
        }

        // Cached by resource path; a missing resource is not cached, so it is looked up again on
        // every call.
        Image result = (Image) m_images.get(resource);

        if (result == null) {
            // A class-loader path takes no leading slash, as in PARM_ICON.
            URL url = getClass().getClassLoader().getResource(resource);

            if (url != null) {
                // Toolkit images load in the background; the returned image may not be complete
                // yet.
                result = Toolkit.getDefaultToolkit().createImage(url);
                m_images.put(resource, result);
            }
        }

        return result;
    }

    /**
     * The icon of a parm node: a property of a handler shows the property icon, the handler
     * itself the parm icon.
     */
    public Image getIcon(ParmHandler parmHandler, PropertyInfo propertyInfo) {
        // A non-object property shows the property icon; a null propertyInfo or an object property
        // shows the parm icon.
        if (propertyInfo != null && propertyInfo.getType() != PropertyInfo.TYPE_OBJECT) {
            return loadImage(PROPERTY_ICON);
        }
        return loadImage(PARM_ICON);
    }
}
