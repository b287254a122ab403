package com.selverix.framework.gui.welcome;

import com.selverix.framework.gui.ApplicationManager;
import com.selverix.framework.gui.dialog.AbstractSelverixDialog;
import com.selverix.framework.gui.environment.wizard.EnvironmentWizard;
import com.selverix.framework.gui.environment.wizard.OpenEnvironmentWizard;
import com.selverix.framework.gui.wizard.WizardRunner;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Greets the user at start-up and offers to create a new environment or open another one.
 */
public class WelcomeDialog extends AbstractSelverixDialog
{
	public WelcomeDialog(Component parent)
	{
		// Modal, with only a Close button.
		super(parent, "Welcome", true, new String[] {CLOSE_OPTION});
	}

	protected JPanel createContent()
	{
		JPanel panel = new JPanel(new BorderLayout(0, 10));
		String title = ApplicationManager.getDefault().getApplicationTitle();
		// Without an application title the greeting is just "Welcome"; with "Studio" it reads
		// "Welcome to Studio".
		JLabel label = new JLabel("<html><b>Welcome" + (title == null ? "" : " to " + title)
			+ "</b><br>The environment \"" + ApplicationManager.getDefault().getLastEnvironmentID()
			+ "\" is open.</html>");
		panel.add(label, BorderLayout.NORTH);

		// Two rows, 5 pixels apart.
		JPanel buttons = new JPanel(new GridLayout(2, 1, 0, 5));
		buttons.setBorder(BorderFactory.createEmptyBorder(5, 20, 5, 20));
		buttons.add(newLink("Create a new environment...", new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				// This dialog is hidden before the wizard opens; the wizard's dialog is modal, so
				// showDialog returns only when the wizard closes.
				setVisible(false);
				new WizardRunner(new EnvironmentWizard("Environment Wizard")).showDialog();
			}
		}));
		buttons.add(newLink("Open an environment...", new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				setVisible(false);
				new WizardRunner(new OpenEnvironmentWizard("Open Environment Wizard")).showDialog();
			}
		}));
		panel.add(buttons, BorderLayout.CENTER);
		return panel;
	}

	/**
	 * A plain button carrying the listener.
	 */
	private JButton newLink(String text, ActionListener listener)
	{
		JButton result = new JButton(text);
		result.addActionListener(listener);
		return result;
	}
}
