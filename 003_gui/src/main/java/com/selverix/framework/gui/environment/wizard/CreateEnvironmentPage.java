/*
 * First wizard page, which collects a name and a description for a new environment. Every edit to
 * the name field refreshes the wizard, so isPageComplete is checked again; it requires a name that
 * is not blank after trimming. checkPoint builds an EnvironmentParm from the trimmed inputs
 * through EnvironmentManager.newEnvironment and stores it in the wizard data under this page.
 * Later pages find it there by looking up the "environment" page id.
 */
package com.selverix.framework.gui.environment.wizard;

import com.selverix.framework.environment.parm.EnvironmentParm;
import com.selverix.framework.gui.environment.EnvironmentManager;
import com.selverix.framework.gui.layout.LayoutAdapter;
import com.selverix.framework.gui.wizard.AbstractWizardPage;

import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Create environment page.
 */
public class CreateEnvironmentPage extends AbstractWizardPage implements DocumentListener {
	/**
	 * Other pages look this page up with the literal "environment" to reach the stored
	 * EnvironmentParm, so this value must stay in step with those lookups.
	 */
	public static final String 	PAGE_ID = "environment";
	
	/** our text field */
	private JTextField m_txtName;
	
	/** the description */
	private JTextArea m_txtDescription;
	
	/**
	 * init runs here, so the text fields exist before any listener callback or isPageComplete
	 * call.
	 */
	public CreateEnvironmentPage(String pageID) {
		super(pageID);
		init();
	}
	
	private void init() {
		LayoutAdapter adapter = new LayoutAdapter(this, false);
		m_txtName = new JTextField();
		// Only the name field is listened to, because completeness depends only on the name;
		// editing the description triggers no refresh.
		m_txtName.getDocument().addDocumentListener(this);
		
		m_txtDescription = new JTextArea();
		JScrollPane scroll = new JScrollPane(m_txtDescription);
		scroll.setPreferredSize(new Dimension(200, 100));
		
		adapter.addComponent(m_txtName, "Name:", 'n');
		adapter.addComponent(scroll, "Description:", 'd', 1.0);
	}

	/*
	 * (non-Javadoc)
	 * @see com.selverix.framework.gui.wizard.IWizardPage#isPageComplete()
	 */
	public boolean isPageComplete() {
		// A name of only spaces, such as "   ", trims to length 0, so the page counts as
		// incomplete.
		return (m_txtName.getText().trim().length() > 0);
	}	
	
	/*
	 * (non-Javadoc)
	 * @see com.selverix.framework.gui.wizard.AbstractWizardPage#iconResource()
	 */
	public String iconResource() {
		return getString("env.icon");
	}

	/*
	 * (non-Javadoc)
	 * @see com.selverix.framework.gui.wizard.AbstractWizardPage#getDescription()
	 */
	public String getDescription() {
		return getString("env.description");
	}

	/*
	 * (non-Javadoc)
	 * @see com.selverix.framework.gui.wizard.IWizardPage#getCaption()
	 */
	public String getCaption() {
		return getString("env.caption");
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
	 */
	public void changedUpdate(DocumentEvent e) {
		// All three DocumentListener callbacks do the same refresh, so insert, remove and
		// attribute changes all re-evaluate isPageComplete.
		getWizard().updateWizard(null);
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
	 */
	public void insertUpdate(DocumentEvent e) {
		getWizard().updateWizard(null);
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
	 */
	public void removeUpdate(DocumentEvent e) {
		getWizard().updateWizard(null);
	}
	/*
	 * (non-Javadoc)
	 * @see com.selverix.framework.gui.wizard.AbstractWizardPage#checkPoint()
	 */
	public boolean checkPoint() {
		String name = m_txtName.getText().trim();
		String description = m_txtDescription.getText().trim();
		// create the environment
		EnvironmentParm m_env = EnvironmentManager.newEnvironment(name, description);
		getWizard().getWizardData().addData(this, m_env);
		return true;
	}
}
