package com.selverix.framework.gui.wizard;

import com.selverix.framework.gui.ApplicationManager;
import com.selverix.framework.gui.util.IconFactory;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

/**
 * Shows a wizard in a modal dialog: a header with the current page's caption, description and
 * icon, the page, and Back, Next, Finish and Cancel.
 */
public class WizardRunner implements AbstractWizard.IWizardListener, ActionListener
{
	private AbstractWizard m_wizard;

	private JDialog m_dialog;

	private JLabel m_lblCaption;

	private JLabel m_lblDescription;

	private JLabel m_lblIcon;

	private JPanel m_pnlPages;

	/**
	 * Pages already added to the card panel, so each page's component is added once.
	 */
	private Map m_shownPages = new HashMap();

	private JButton m_btnBack;

	private JButton m_btnNext;

	private JButton m_btnFinish;

	private JButton m_btnCancel;

	private boolean m_finished;

	public WizardRunner(AbstractWizard wizard)
	{
		m_wizard = wizard;
		// Registered here and removed when showDialog returns; updates before the dialog exists
		// are ignored.
		m_wizard.addWizardListener(this);
	}

	/**
	 * Shows the wizard and waits until it is finished or cancelled; true when finished.
	 */
	public boolean showDialog()
	{
		Frame owner = ApplicationManager.getDefault().getMainFrame();
		m_dialog = new JDialog(owner, m_wizard.getTitle(), true);
		m_dialog.getContentPane().setLayout(new BorderLayout());
		m_dialog.getContentPane().add(createHeader(), BorderLayout.NORTH);

		m_pnlPages = new JPanel(new CardLayout());
		m_pnlPages.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		m_dialog.getContentPane().add(m_pnlPages, BorderLayout.CENTER);
		m_dialog.getContentPane().add(createButtons(), BorderLayout.SOUTH);

		// The first page and the buttons are set before the dialog shows.
		wizardUpdated(null);
		m_dialog.setSize(new Dimension(520, 400));
		m_dialog.setLocationRelativeTo(owner);
		// Modal: returns only after Finish, Cancel or closing the window disposes the dialog.
		m_dialog.setVisible(true);
		m_wizard.removeWizardListener(this);
		// Cancel or closing the window leaves this false.
		return m_finished;
	}

	private JComponent createHeader()
	{
		JPanel header = new JPanel(new BorderLayout());
		header.setBackground(Color.white);
		header.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		m_lblCaption = new JLabel();
		m_lblCaption.setFont(m_lblCaption.getFont().deriveFont(Font.BOLD));
		m_lblDescription = new JLabel();
		m_lblIcon = new JLabel();
		JPanel text = new JPanel(new BorderLayout());
		text.setOpaque(false);
		text.add(m_lblCaption, BorderLayout.NORTH);
		text.add(m_lblDescription, BorderLayout.CENTER);
		header.add(text, BorderLayout.CENTER);
		header.add(m_lblIcon, BorderLayout.EAST);

		JPanel result = new JPanel(new BorderLayout());
		result.add(header, BorderLayout.CENTER);
		result.add(new JSeparator(), BorderLayout.SOUTH);
		return result;
	}

	private JComponent createButtons()
	{
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		// Alt with the letter presses each button.
		m_btnBack = newButton("< Back", 'b');
		m_btnNext = newButton("Next >", 'n');
		m_btnFinish = newButton("Finish", 'f');
		m_btnCancel = newButton("Cancel", 'c');
		buttons.add(m_btnBack);
		buttons.add(m_btnNext);
		buttons.add(m_btnFinish);
		buttons.add(m_btnCancel);
		return buttons;
	}

	private JButton newButton(String text, char mnemonic)
	{
		JButton result = new JButton(text);
		result.setMnemonic(mnemonic);
		result.addActionListener(this);
		return result;
	}

	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();

		if (source == m_btnBack)
		{
			// The wizard calls updateWizard itself when it moves, so the results need no handling
			// here.
			m_wizard.back();
		}
		else if (source == m_btnNext)
		{
			m_wizard.next();
		}
		else if (source == m_btnFinish)
		{
			// The dialog closes only when the checkpoint passed and finish ran.
			if (m_wizard.performFinish())
			{
				m_finished = true;
				m_dialog.dispose();
			}
		}
		else if (source == m_btnCancel)
		{
			m_dialog.dispose();
		}
	}

	public void wizardUpdated(String what)
	{
		if (m_dialog == null)
			return;

		IWizardPage page = m_wizard.getCurrentPage();

		// null shows the current page and refreshes the buttons; any other value, such as
		// "decorations", refreshes only the header.
		if (what == null)
		{
			// pages build their components when first shown
			if (!m_shownPages.containsKey(page))
			{
				JComponent comp = page.getPageComponent();
				m_shownPages.put(page, comp);
				// The card name is the page ID, so pages of one wizard need distinct IDs.
				m_pnlPages.add(comp, page.getPageID());
			}
			((CardLayout) m_pnlPages.getLayout()).show(m_pnlPages, page.getPageID());
		}

		m_lblCaption.setText(page.getCaption());
		// Only an AbstractWizardPage sets description and icon; another page leaves the previous
		// page's values.
		if (page instanceof AbstractWizardPage)
		{
			AbstractWizardPage p = (AbstractWizardPage) page;
			m_lblDescription.setText(p.getDescription());
			Image image = IconFactory.getDefault().loadImage(p.iconResource());
			// A page without an icon clears the one shown before.
			m_lblIcon.setIcon(image == null ? null : new ImageIcon(image));
		}

		if (what == null)
		{
			m_btnBack.setEnabled(page.canGoBack());
			m_btnNext.setEnabled(page.canGoNext());
			m_btnFinish.setEnabled(page.canFinish());
		}
	}
}
