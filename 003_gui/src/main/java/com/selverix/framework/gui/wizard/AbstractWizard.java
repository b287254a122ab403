package com.selverix.framework.gui.wizard;

import java.util.Vector;

/**
 * A wizard: its pages in the order they were added, the data they gather and the page shown.
 * Moving forward runs the current page's checkPoint; finish() does the wizard's work.
 */
public abstract class AbstractWizard
{
	private String m_title;

	private Vector m_pages = new Vector();

	private WizardData m_data = new WizardData();

	private IWizardPage m_currentPage;

	private Vector m_listeners = new Vector();

	/**
	 * Told when the wizard's buttons or header must be brought up to date.
	 */
	public interface IWizardListener
	{
		/**
		 * @param what null for everything, "decorations" for the header only
		 */
		void wizardUpdated(String what);
	}

	public AbstractWizard(String title)
	{
		m_title = title;
	}

	public String getTitle()
	{
		return m_title;
	}

	public void addPage(IWizardPage page)
	{
		page.setWizard(this);
		m_pages.add(page);

		// The first page added is the page the wizard starts on; next and back need at least one
		// page.
		if (m_currentPage == null)
			m_currentPage = page;
	}

	public IWizardPage getPage(String pageID)
	{
		for (int x = 0; x < m_pages.size(); x++)
		{
			IWizardPage page = (IWizardPage) m_pages.get(x);
			// Page IDs must not be null; the first page with the ID wins.
			if (page.getPageID().equals(pageID))
				return page;
		}
		return null;
	}

	public IWizardPage[] getPages()
	{
		return (IWizardPage[]) m_pages.toArray(new IWizardPage[m_pages.size()]);
	}

	/**
	 * The page added after the given one, null for the last.
	 */
	public IWizardPage getPageAfter(IWizardPage page)
	{
		int index = m_pages.indexOf(page);
		// A page that is not in the wizard also gets null.
		if (index < 0 || index + 1 >= m_pages.size())
			return null;
		return (IWizardPage) m_pages.get(index + 1);
	}

	public WizardData getWizardData()
	{
		return m_data;
	}

	public IWizardPage getCurrentPage()
	{
		return m_currentPage;
	}

	/**
	 * Runs the current page's checkPoint and moves to its next page; stays when the checkpoint
	 * fails or there is no next page.
	 */
	public boolean next()
	{
		// checkPoint runs only when the page allows going on, so a page that may not move stores
		// nothing.
		if (!m_currentPage.canGoNext() || !m_currentPage.checkPoint())
			return false;

		// The current page chooses its successor.
		IWizardPage next = m_currentPage.getNextPage(m_currentPage);
		if (next == null)
			return false;

		m_currentPage = next;
		// null makes the runner show the new page and refresh header and buttons.
		updateWizard(null);
		return true;
	}

	public boolean back()
	{
		// Going back runs no checkPoint; what the page stored stays in the wizard data.
		if (!m_currentPage.canGoBack())
			return false;

		IWizardPage previous = m_currentPage.getPreviousPage(m_currentPage);
		if (previous == null)
			return false;

		m_currentPage = previous;
		updateWizard(null);
		return true;
	}

	/**
	 * Runs the current page's checkPoint and then finish(); false when the wizard may not finish
	 * yet.
	 */
	public boolean performFinish()
	{
		if (!m_currentPage.canFinish() || !m_currentPage.checkPoint())
			return false;

		// finish runs only after the checkpoint succeeded.
		finish();
		return true;
	}

	public void addWizardListener(IWizardListener listener)
	{
		m_listeners.add(listener);
	}

	public void removeWizardListener(IWizardListener listener)
	{
		m_listeners.remove(listener);
	}

	/**
	 * Asks the runner to bring the buttons (and with null, the header too) up to date.
	 */
	public void updateWizard(String what)
	{
		// Listeners are told in the order they were added, each getting the same value.
		for (int x = 0; x < m_listeners.size(); x++)
			((IWizardListener) m_listeners.get(x)).wizardUpdated(what);
	}

	/**
	 * The wizard's work, done once its last page is complete.
	 */
	public abstract void finish();
}
