package com.selverix.framework.gui.wizard;

import javax.swing.JComponent;

/**
 * One page of a wizard. The runner asks the current page what the buttons may do and which page
 * comes next; checkPoint runs before the wizard leaves the page forward or finishes.
 */
public interface IWizardPage
{
	String getPageID();

	/**
	 * The runner adds this component the first time the page is shown.
	 */
	JComponent getPageComponent();

	/**
	 * The bold text in the header.
	 */
	String getCaption();

	/**
	 * The default canGoNext and canFinish require this.
	 */
	boolean isPageComplete();

	boolean canGoNext();

	boolean canGoBack();

	boolean canFinish();

	/**
	 * Stores what the page gathered; false keeps the wizard on the page.
	 */
	boolean checkPoint();

	/**
	 * The page after the given (current) page, null when there is none.
	 */
	IWizardPage getNextPage(IWizardPage page);

	/**
	 * The page the wizard came from to the given page.
	 */
	IWizardPage getPreviousPage(IWizardPage page);

	void setPreviousPage(IWizardPage page);

	void setWizard(AbstractWizard wizard);

	AbstractWizard getWizard();
}
