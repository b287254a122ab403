package com.selverix.sys.util.sng;

import com.zerog.ia.api.pub.CustomCodePanel;
import com.zerog.ia.api.pub.CustomCodePanelProxy;

import java.awt.Dimension;

import javax.swing.JTextArea;

public class SNGPanel extends CustomCodePanel {

    private final String topMsg = "Please enter your serial number below";
    private final String bottomMsg = "You can also enter the serial number after the installation"+
	" by clicking Help/License ... in GoXML Transform Designer";

    private JTextArea ta;
    private final Dimension MAX_DIM = new Dimension(350, 250);

    private   Thread t;
    private SNGCenterPanel sng;

    /**
     * This method is called when your panel is created.
     * It is the first opportunity your panel has to
     * add UI elements to the main panel.
     *
     * @param customCodePanelProxy the CustomCodePanelProxy metadata
     * of the <code>CustomCodePanel</code>.
     *
     * @return always <code>true</code>
     */
    public boolean setupUI(CustomCodePanelProxy customCodePanelProxy) {
	// setupUI can be called more than once; the guard keeps the components from being added to
	// this panel twice.
	if (t == null) {
	    sng = new SNGCenterPanel(topMsg, bottomMsg,
				     this);
	    t = new Thread(sng);
	    // Calling run() builds the UI on the current thread, so sng is ready before setupUI
	    // returns.
	    t.run();
	}
	return true;

    }


    /**
     * This method is called right before a "next" from this panel.
     *
     * @return <code>true</code> tells the installer that ok to
     * leave this panel and go on to the next panel,
     * <code>false</code> prevents this
     *
     */
    public boolean okToContinue() {
	// sng is only set in setupUI, which the installer calls before okToContinue.
	String sn = sng.getSN();
	customCodePanelProxy.setVariable(SNGAction.SN_VAR, sn);

        // Always continues, so an empty serial number is accepted and stored.
        return true;
    }

    public String getTitle() {
        return "Serial Number";
    }
}
