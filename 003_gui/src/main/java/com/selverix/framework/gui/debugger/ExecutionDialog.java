/*
 * Modal-style dialog titled "Execution Options" that passes the two OPTIONS keys to the base
 * dialog. createContent returns an empty panel, so only the options are shown.
 */
package com.selverix.framework.gui.debugger;

import com.selverix.framework.gui.dialog.AbstractSelverixDialog;

import java.awt.Component;

import javax.swing.JPanel;

public class ExecutionDialog extends AbstractSelverixDialog {
	public static final String[] OPTIONS = {
		"OPTION_ok","OPTION_cancel"	
	};

	public ExecutionDialog(Component parent) {
		super(parent,true,OPTIONS);
		setTitle("Execution Options");
		
	}

	protected JPanel createContent() {
		JPanel panel = new JPanel();
		
		return panel;
	}
}
