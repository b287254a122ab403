package com.selverix.framework.gui.wizard;

import com.selverix.framework.gui.util.BundleUtil;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A wizard page that is its own component. By default it may go on once complete to the page
 * added after it, and finish when complete with no page after it.
 */
public abstract class AbstractWizardPage extends JPanel implements IWizardPage
{
	private String m_pageID;

	private AbstractWizard m_wizard;

	private IWizardPage m_previousPage;

	private ResourceBundle m_bundle;

	public AbstractWizardPage(String pageID)
	{
		m_pageID = pageID;
	}

	public String getPageID()
	{
		return m_pageID;
	}

	public void setWizard(AbstractWizard wizard)
	{
		m_wizard = wizard;
	}

	public AbstractWizard getWizard()
	{
		return m_wizard;
	}

	public JComponent getPageComponent()
	{
		return this;
	}

	/**
	 * The text under the caption in the wizard's header.
	 */
	public String getDescription()
	{
		return "";
	}

	/**
	 * The classpath resource of the header's icon; null for none.
	 */
	public String iconResource()
	{
		return null;
	}

	public boolean isPageComplete()
	{
		return true;
	}

	public boolean canGoNext()
	{
		// Needs the wizard set by addPage.
		return isPageComplete() && m_wizard.getPageAfter(this) != null;
	}

	public boolean canGoBack()
	{
		// The first page has no previous page; a page gets one when reached through getNextPage.
		return getPreviousPage(this) != null;
	}

	public boolean canFinish()
	{
		// By default only the last page added may finish: with three pages, only the third.
		return isPageComplete() && m_wizard.getPageAfter(this) == null;
	}

	public boolean checkPoint()
	{
		return true;
	}

	/**
	 * The page added after this one; it remembers this page as the one to go back to.
	 */
	public IWizardPage getNextPage(IWizardPage page)
	{
		// The argument is not used; the page after this one in the wizard's order is taken.
		IWizardPage result = m_wizard.getPageAfter(this);
		if (result != null)
			result.setPreviousPage(this);
		return result;
	}

	public IWizardPage getPreviousPage(IWizardPage page)
	{
		return m_previousPage;
	}

	public void setPreviousPage(IWizardPage page)
	{
		m_previousPage = page;
	}

	/**
	 * Text from the Bundle of the page's package; a missing key shows as the key.
	 */
	protected String getString(String key)
	{
		try
		{
			// The bundle is found in the subclass's package and kept once found; a missing bundle
			// returns the key and is looked up again next call.
			if (m_bundle == null)
				m_bundle = BundleUtil.getBundle(getClass());
			return m_bundle.getString(key);
		}
		catch (MissingResourceException ex)
		{
			return key;
		}
	}
}
