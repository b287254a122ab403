/*
 * Stand-in for the InstallAnywhere custom-code API (com.zerog.ia.api.pub), which no registry
 * serves. It holds only the members that 004_sng calls; the installer host itself is not rebuilt.
 */
package com.zerog.ia.api.pub;

import javax.swing.JPanel;

/** A panel that the installer shows; the host sets its proxy before calling setupUI. */
public abstract class CustomCodePanel extends JPanel {

    protected CustomCodePanelProxy customCodePanelProxy;

    /** The host's hand-over of its proxy. */
    public void setProxy(CustomCodePanelProxy proxy) {
        customCodePanelProxy = proxy;
    }

    public abstract boolean setupUI(CustomCodePanelProxy customCodePanelProxy);

    public boolean okToContinue() {
        return true;
    }

    public abstract String getTitle();
}
