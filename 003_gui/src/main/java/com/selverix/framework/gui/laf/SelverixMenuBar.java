package com.selverix.framework.gui.laf;

import com.selverix.framework.gui.action.AbstractSelverixAction;
import com.selverix.framework.gui.action.ActionMediator;
import com.selverix.framework.gui.plugin.AbstractSelverixPlugIn;
import com.selverix.framework.gui.plugin.PlugInRegistry;
import com.selverix.framework.gui.plugin.parm.ActionItemParm;
import com.selverix.framework.gui.plugin.parm.MenuBarParm;
import com.selverix.framework.gui.plugin.parm.StyleEnum;

import java.awt.Component;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;

/**
 * The main menu. Each plugin's plugin.xplugin names its menus; menus of the same name from several
 * plugins are merged, mandatory plugins first.
 */
public class SelverixMenuBar extends JMenuBar
{
	public SelverixMenuBar()
	{
		init();
	}

	protected void init()
	{
		// Mandatory plugins come first, then the rest, each group in registry order; a merged menu
		// keeps the position where its first plugin put it.
		Collection all = new Vector();
		Collection nonMandatory = new Vector();
		Iterator i = PlugInRegistry.getDefault().getPlugins().iterator();
		while (i.hasNext())
		{
			AbstractSelverixPlugIn plugin = (AbstractSelverixPlugIn) i.next();
			if (plugin.isMandatory())
				all.add(plugin);
			else
				nonMandatory.add(plugin);
		}
		all.addAll(nonMandatory);

		i = all.iterator();
		while (i.hasNext())
		{
			AbstractSelverixPlugIn plugin = (AbstractSelverixPlugIn) i.next();
			MenuBarParm menuBar = plugin.getPluginParm().getMenuBar();
			for (int x = 0; x < menuBar.getMenuCount(); x++)
			{
				ActionItemParm itemParm = menuBar.getMenu(x);
				// Matched by exact title, so a later plugin's entries under the same name go into
				// the existing menu.
				JMenu menu = findMenu(itemParm.getMenuName());
				if (menu == null)
				{
					menu = newMenu(itemParm);
					add(menu);
				}
				configureItems(menu, itemParm);
			}
		}
	}

	private JMenu findMenu(String name)
	{
		for (int x = 0; x < getMenuCount(); x++)
		{
			JMenu menu = getMenu(x);
			if (menu != null && menu.getText().equals(name))
				return menu;
		}
		return null;
	}

	private JMenu newMenu(ActionItemParm itemParm)
	{
		JMenu menu = newMenu(itemParm.getMenuName());
		String mnemonic = itemParm.getMnemonic();
		// An empty mnemonic leaves the menu without one; longer strings use only their first
		// character.
		if (mnemonic.length() > 0)
			menu.setMnemonic(mnemonic.charAt(0));
		return menu;
	}

	/**
	 * Adds the sub-items of a menu entry: "-name" is a separator, an entry with sub-items a
	 * sub-menu, any other a class with a static getDefault() returning the action.
	 */
	private void configureItems(JMenu menu, ActionItemParm parentParm)
	{
		for (int x = 0; x < parentParm.getSubItemsCount(); x++)
		{
			ActionItemParm itemParm = parentParm.getSubItems(x);
			String className = itemParm.getClassName();
			Component item = null;

			// A leading "-" makes a separator; the rest of the name is what other items use as
			// their partner.
			if (className.startsWith("-"))
			{
				item = newSeparator();
				item.setName(className.substring(1));
			}
			else if (className.length() == 0)
			{
				// An empty class name makes a sub-menu, filled recursively from its own sub-items.
				JMenu sub = newMenu(itemParm);
				configureItems(sub, itemParm);
				item = sub;
			}
			else
			{
				try
				{
					// The class needs a public static no-argument getDefault that returns an
					// AbstractSelverixAction; invoke ignores its first argument for a static
					// method.
					Class cls = Class.forName(className);
					Method method = cls.getMethod("getDefault");
					AbstractSelverixAction action = (AbstractSelverixAction) method.invoke(cls);

					if (itemParm.getStyle() == StyleEnum.TOGGLE)
					{
						JCheckBoxMenuItem check = new JCheckBoxMenuItem(action);
						ActionMediator.getDefault().registerSelectableButton(check);
						item = check;
					}
					else if (itemParm.getStyle() == StyleEnum.CUSTOM)
					{
						item = action.getMenuComponent();
					}
					else
					{
						item = newMenuItem(action);
					}
				}
				catch (Exception ex)
				{
					// Any failure, such as a missing class, no getDefault or the wrong type, drops
					// only this item; the rest of the menu is still built.
					System.out.println("Could not locate class: " + className);
					ex.printStackTrace();
					continue;
				}
				// The hidden and enabled flags apply only to action items, not to separators or
				// sub-menus.
				item.setVisible(!itemParm.getHidden());
				item.setEnabled(itemParm.getEnabled());
			}

			insert(menu, item, itemParm);
		}
	}

	/**
	 * Puts the item after (append) or before its partner, named by a separator name after one
	 * leading character or by an action class name; at the end when there is none.
	 */
	private void insert(JMenu menu, Component item, ActionItemParm itemParm)
	{
		// The first component that matches wins. For example, partner "-edit" finds the separator
		// made from "-edit", whose name is "edit".
		String partner = itemParm.getPartner();
		int index = -1;

		if (partner.length() > 0)
		{
			Component[] items = menu.getMenuComponents();
			for (int x = 0; x < items.length; x++)
			{
				Component comp = items[x];
				if (comp instanceof JSeparator && comp.getName() != null
					&& comp.getName().equalsIgnoreCase(partner.substring(1)))
				{
					index = x;
					break;
				}
				if (comp instanceof JMenuItem && ((JMenuItem) comp).getAction() != null
					&& ((JMenuItem) comp).getAction().getClass().getName().equalsIgnoreCase(partner))
				{
					index = x;
					break;
				}
			}
		}

		if (index < 0)
			menu.add(item);
		else
			menu.add(item, itemParm.getAppend() ? index + 1 : index);
	}

	public static JMenu newMenu(String name)
	{
		return new JMenu(name);
	}

	public static JMenuItem newMenuItem(Action action)
	{
		JMenuItem item = new JMenuItem(action);
		// Removes the tool tip the action would give, so menu items built here show none.
		item.setToolTipText(null);
		return item;
	}

	public static JMenuItem newMenuItem(String name)
	{
		return new JMenuItem(name);
	}

	public static JRadioButtonMenuItem newRadioButtonMenuItem(Action action)
	{
		return new JRadioButtonMenuItem(action);
	}

	public static JSeparator newSeparator()
	{
		// Still a JSeparator, so insert can find it as a partner by its name.
		return new JPopupMenuSeparator();
	}

	/**
	 * A separator drawn as menus draw theirs.
	 */
	private static class JPopupMenuSeparator extends javax.swing.JPopupMenu.Separator
	{
	}
}
