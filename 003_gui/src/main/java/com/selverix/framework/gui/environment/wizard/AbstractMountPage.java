/*
 * Base for wizard pages where the user picks one filesystem node to mount; each subclass supplies
 * its panel through getMountPanel. canGoNext stops the user advancing when the first selected
 * node's name equals the mount point of a filesystem already in the environment stored under the
 * "environment" page. While that holds, getCaption shows an error text instead of the normal
 * caption. Mount point changes reported by the panel refresh the wizard, so the check runs again.
 */
package com.selverix.framework.gui.environment.wizard;

import com.selverix.framework.environment.parm.EnvironmentParm;
import com.selverix.framework.environment.parm.FileSystemParm;
import com.selverix.framework.gui.file.AbstractMountPanel;
import com.selverix.framework.gui.file.IMountListener;
import com.selverix.framework.gui.file.nodes.AbstractXfsNode;
import com.selverix.framework.gui.wizard.AbstractWizardPage;

/**
 * Abstract mount page.
 */
public abstract class AbstractMountPage extends AbstractWizardPage 
								implements IMountListener {
	/**
	 * When non-null, getCaption returns this instead of m_caption; only canGoNext sets or clears
	 * it.
	 */
	protected String m_errorMessage;
	/** the caption */
	protected String m_caption;

	public AbstractMountPage(String pageID) {
		super(pageID);
	}
	
	/**
	 * Checks whether the first selected node is already mounted in the environment.
	 * @return true if its mount point is already present
	 */
	protected boolean alreadyMounted() {
		// Returns false when the panel gives a null or empty node array; only node[0] is compared.
		boolean alreadyContains = false;
		AbstractXfsNode[] node = getMountPanel().getXfsNodes();
		if(node!=null) {
			if(node.length > 0) {
				AbstractXfsNode target = node[0];
				// Expects the "environment" page to have already stored an EnvironmentParm in the
				// wizard data, which CreateEnvironmentPage.checkPoint does.
				EnvironmentParm env = (EnvironmentParm)
					getWizard().getWizardData().getData(getWizard().getPage("environment"));
				
				int count = env.getFileSystemsCount();
				for(int x=0; x<count; x++) {
					FileSystemParm fs = env.getFileSystems(x);
					// Exact string match: a mount point "/data" matches a node named "/data" but
					// not one named "/data/".
					if(fs.getMountPoint().equals(target.getName())) {
						alreadyContains = true;
						break;						
					}
				}
			}
		}
		return alreadyContains;
	}
	
	/**
	 * alreadyMounted calls methods on this result directly, so it must return a panel whenever
	 * canGoNext can run.
	 */
	public abstract AbstractMountPanel getMountPanel();
	
	/*
	 * (non-Javadoc)
	 * @see com.selverix.framework.gui.file.IMountListener#mountPointChanged(java.lang.String)
	 */
	public void mountPointChanged(String mountPoint) {
		// Passing null asks for a general refresh, so the wizard re-reads canGoNext with the new
		// mount point.
		getWizard().updateWizard(null);
	}
	
	protected void setCaption(String caption) {
		m_caption = caption;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.selverix.framework.gui.wizard.IWizardPage#getCaption()
	 */
	public String getCaption() {
		return (m_errorMessage!=null ? m_errorMessage : m_caption);
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.selverix.framework.gui.wizard.IWizardPage#canGoNext()
	 */
	public boolean canGoNext() {
		// Starts from the base class decision; a duplicate mount can only turn it to false, never
		// to true.
		boolean result = super.canGoNext();
		boolean already = false;
		
		already = alreadyMounted();
		
		if(already) {
			result = false;
			m_errorMessage = "The selected filesystem is already mounted!";
		} else {
			m_errorMessage = null;
		}
		// The "decorations" refresh makes the caption swap (error text or normal caption) visible.
		getWizard().updateWizard("decorations");
		return result;
	}
}
