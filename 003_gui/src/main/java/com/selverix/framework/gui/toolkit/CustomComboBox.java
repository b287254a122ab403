package com.selverix.framework.gui.toolkit;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.plaf.basic.BasicComboPopup;

public abstract class CustomComboBox extends JComboBox
{
	/**
	 * Implementation required by sub-classes to finish off the UI.
	 */
	protected abstract void init();

	/**
	 * Attempts to set the component as the popup for the combo box.  This will
	 * throw an exception if the L&F does not support this feature.
	 *
	 * @param component the component to attach to the popup
	 * @throws Exception if the L&F in use does not support the basic combo popup feature.
	 */
	protected void setPopupComponent(JComponent component) throws Exception
	{
		// The popup is found through the accessibility children of the UI, which only works for
		// UIs that expose a BasicComboPopup there.
		BasicComboPopup comboPopup = getComboPopup();

		// BasicComboPopup extends JPopupMenu, so this reduces to a null check.
		if(comboPopup != null && comboPopup instanceof JPopupMenu)
		{
			// Removing all children drops the default list and scroller, leaving only the given
			// component in the popup.
			comboPopup.removeAll();
			comboPopup.add(component);
		}
		else {
			throw new Exception("This look and feel doesn't support this feature.");
		}
	}

	/**
	 * Retrieves the popup field for this combo box. This method requires
	 * a look and feel that uses the BasicComboPopup for the popup.
	 *
	 * @return a BasicComboPopup instance attached or null if this feature is not supported, just check the look and feel.
	 */
	protected BasicComboPopup getComboPopup()
	{
		int n = getUI().getAccessibleChildrenCount(this);

		for(int i = 0; i < n; i++)
		{
			Object component = getUI().getAccessibleChild(this, i);

			if(component instanceof BasicComboPopup)
			{
				return (BasicComboPopup) component;
			}
		}

		return null;
	}
}
