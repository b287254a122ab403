/*
 * One-page wizard for picking an existing environment from a table and making it the current one.
 * The inner page stores the selected EnvironmentParm in the wizard data each time the selection
 * changes, and it enables Finish only while a row is selected. finish reads the stored value back
 * and passes it to EnvironmentManager.setCurrentEnvironment.
 */
package com.selverix.framework.gui.environment.wizard;

import com.selverix.framework.environment.parm.EnvironmentParm;
import com.selverix.framework.gui.environment.EnvironmentManager;
import com.selverix.framework.gui.environment.EnvironmentTable;
import com.selverix.framework.gui.wizard.AbstractWizard;
import com.selverix.framework.gui.wizard.AbstractWizardPage;
import com.selverix.framework.gui.wizard.WizardData;
import com.selverix.framework.gui.wizard.WizardRunner;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class OpenEnvironmentWizard extends AbstractWizard {
	
	/**
	 * Kept as a field because finish uses it as the key for reading the wizard data.
	 */
	private OpenEnvironmentPage m_firstPage;
	
	public OpenEnvironmentWizard(String title) {
		super(title);
		init();
	}
	
	private void init() {
		// The literal id matches OpenEnvironmentPage.PAGE_ID.
		m_firstPage = new OpenEnvironmentPage("open.environment");
		addPage(m_firstPage);
	}

	/*
	 * (non-Javadoc)
	 * @see com.selverix.framework.gui.wizard.AbstractWizard#finish()
	 */
	public void finish() {
		// Reads the value valueChanged last stored; Finish is enabled only while a row is
		// selected, so this is the current selection when the user finishes.
		EnvironmentParm env = (EnvironmentParm)
			getWizardData().getData(m_firstPage);
		EnvironmentManager.getDefault().setCurrentEnvironment(env);
	}
	
	/**
	 * Runs the wizard in its own dialog through WizardRunner.
	 */
	public static void main(String[] args) {
	      OpenEnvironmentWizard wizard = new OpenEnvironmentWizard("Open Project Wizard");
	      WizardRunner runner = new WizardRunner(wizard); 
	      runner.showDialog();
	}
	
	/**
	 * @see com.selverix.framework.gui.wizard.AbstractWizardPage
	 */
	class OpenEnvironmentPage extends AbstractWizardPage implements ListSelectionListener {
		public static final String PAGE_ID = "open.environment";
		private EnvironmentTable m_table;
		
		/**
		 * The table is built in the constructor, so canFinish and valueChanged can use it before
		 * the page is shown.
		 */
		public OpenEnvironmentPage(String pageID) {
			super(pageID);
			m_table = new EnvironmentTable();
			m_table.addListSelectionListener(this);
		}
		
		/*
		 * (non-Javadoc)
		 * @see com.selverix.framework.gui.wizard.AbstractWizardPage#getPageComponent()
		 */
		public JComponent getPageComponent() {
			// Runs on every call; adding the table again first removes it from its current parent,
			// as Swing's Container.add does, so it appears only once.
			setLayout(new BorderLayout());
			add(m_table, BorderLayout.CENTER);
			return super.getPageComponent();
		}

		/*
		 * (non-Javadoc)
		 * @see com.selverix.framework.gui.wizard.IWizardPage#getCaption()
		 */
		public String getCaption() {
			return "Select an Environment";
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
		 * @see com.selverix.framework.gui.wizard.AbstractWizardPage#iconResource()
		 */
		public String iconResource() {
			return getString("env.icon");
		}
		/*
		 * (non-Javadoc)
		 * @see com.selverix.framework.gui.wizard.IWizardPage#canFinish()
		 */
		public boolean canFinish() {
			// Finish is enabled only while the table has a selected environment.
			return (m_table.getSelectedEnvironment()!=null);
		}
		/*
		 * (non-Javadoc)
		 * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
		 */
		public void valueChanged(ListSelectionEvent e) {
			// The refresh runs before the data is stored, but canFinish reads the table directly,
			// so the button state already matches the new selection.
			getWizard().updateWizard(null);
			EnvironmentParm env = m_table.getSelectedEnvironment();
			// A cleared selection stores nothing, so the wizard data keeps the previously selected
			// environment.
			if(env!=null) {
				WizardData data = getWizard().getWizardData();
				data.addData(this, env);
			}
		}
	}	
}
