/*
 * Supplies the licence tab's name, description and icon, each read from this class's bundle under
 * the license.* keys.
 */
package com.selverix.framework.gui.about;

import javax.swing.Icon;

public class LicensePanel extends AbstractAboutPanel {
    public String getName() {
        return getString("license.name");
    }

    public String getDescription() {
        return getString("license.description");
    }

    public Icon getIcon() {
        String resource = getString("license.icon");

        return createIcon(resource);
    }
}
