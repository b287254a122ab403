/*
 * Builds a strip of named tool bars from the registered plug-ins' tool-bar definitions, with the
 * application's logo spinner pinned to the east edge. The constructor calls init, which hands each
 * plug-in to configureToolBars; each definition then creates or reuses a tool bar by name and
 * fills it with buttons, toggle buttons, custom components or named separators built from action
 * classes. reorderItem can then move a bar or an item next to a named partner. Tool bars are also
 * recorded per editor context in a shared map.
 */
package com.selverix.framework.gui.laf;

import com.selverix.framework.gui.ApplicationManager;
import com.selverix.framework.gui.LogoSpinner;
import com.selverix.framework.gui.action.AbstractSelverixAction;
import com.selverix.framework.gui.action.ActionMediator;
import com.selverix.framework.gui.plugin.AbstractSelverixPlugIn;
import com.selverix.framework.gui.plugin.PlugInRegistry;
import com.selverix.framework.gui.plugin.parm.ActionItemParm;
import com.selverix.framework.gui.plugin.parm.StyleEnum;
import com.selverix.framework.gui.plugin.parm.ToolBarParm;
import com.selverix.framework.gui.util.IconFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Image;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.border.Border;

/**
 * Panel holding the tool bars contributed by the plug-ins, with the logo spinner on the right.
 */

public class SelverixToolBarPanel extends JPanel
{
	public static final int SIZE = 0;

	/**
	 * Every child must be a JToolBar, because findGroup casts each child without checking.
	 */
	private JPanel m_pnlToolbar;

	/**
	 * Maps an editor context name to the tool bars listed under it; a bar defined again under the
	 * same context is added again.
	 */
	private Map m_editorMap;

	public SelverixToolBarPanel()
	{
		m_editorMap = new HashMap();
		setLayout(new BorderLayout());
		// line along the bottom edge
		Border border = BorderFactory.createMatteBorder(0, 0, 1, 0, Color.black);
		setBorder(border);
		// Left-aligned with zero gaps, so the bars sit side by side in the order they are created.
		m_pnlToolbar = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		add(m_pnlToolbar, BorderLayout.CENTER);

		// Tool bars fill CENTER while the logo goes EAST, so the logo stays at the right edge
		// however many bars exist.
		init();
		addLogo();
	}

	protected void init()
	{
		// Mandatory plug-ins are gathered first and the rest appended after, so their bars are
		// created, and therefore placed, first; registry order is kept within each group.
		Collection all = new Vector();
		Collection nonMandatory = new Vector();
		Iterator i = PlugInRegistry.getDefault().getPlugins().iterator();
		while (i.hasNext())
		{
			AbstractSelverixPlugIn plugin = (AbstractSelverixPlugIn) i.next();
			if (plugin.isMandatory())
			{
				all.add(plugin);
			}
			else
			{
				nonMandatory.add(plugin);
			}
		}
		all.addAll(nonMandatory);
		i = all.iterator();
		while (i.hasNext())
		{
			AbstractSelverixPlugIn plugin = (AbstractSelverixPlugIn) i.next();
			configureToolBars(plugin);
		}
	}

	private void configureToolBars(AbstractSelverixPlugIn plugin)
	{
		ToolBarParm toolbar = plugin.getPluginParm().getToolBar();

		int count = toolbar.getToolbarCount();
		for (int x = 0; x < count; x++)
		{
			ActionItemParm itemParm = toolbar.getToolbar(x);
			createParent(itemParm);
		}
	}

	private void createParent(ActionItemParm itemParm)
	{
		String name = itemParm.getMenuName();
		String mnemonic = itemParm.getMnemonic();
		char mnem = '0';
		if (mnemonic.length() > 0)
		{
			mnem = mnemonic.charAt(0);
		}
		// With create true this returns the existing bar of that exact name or appends a new one,
		// so two plug-ins naming the same bar share it.
		JComponent parent = findGroup(name, mnem, true);

		// The group covers only this definition's toggle items; when it is null, toggles are
		// registered with the mediator instead.
		ButtonGroup buttonGroup = null;
		if (itemParm.getMutuallyExclusive())
		{
			buttonGroup = new ButtonGroup();
		}

		// remember the tool bar under each of its editor contexts
		int count = itemParm.getEditorContextCount();
		if (count > 0)
		{
			for (int x = 0; x < count; x++)
			{
				String editor = itemParm.getEditorContext(x);
				Collection c = (Collection) m_editorMap.get(editor);
				if (c == null)
				{
					c = new Vector();
					m_editorMap.put(editor, c);
				}
				c.add(parent);
			}
		}

		int children = itemParm.getSubItemsCount();
		for (int x = 0; x < children; x++)
		{
			configureItems(parent, itemParm.getSubItems(x), buttonGroup);
		}

		// Runs after the items are filled in, so the whole bar is moved relative to its partner
		// bar.
		reorderItem(itemParm, parent);
	}

	private void configureItems(JComponent parent, ActionItemParm itemParm, ButtonGroup buttonGroup)
	{
		String className = itemParm.getClassName();
		boolean exists = false;

		Component item = null;

		// A leading "-" marks a separator whose name is the rest, e.g. "-edit" gives a separator
		// named "edit" that partners refer to as "-edit".
		if (className.startsWith("-")) // separator
		{
			String name = className.substring(1, className.length());
			item = addSeparator((JToolBar) parent, name);
		}
		else
		{

			try
			{
				// The action class must have a public no-argument getDefault; if loading, lookup
				// or the cast fails, the catch logs it and item usually stays null.
				Class cls = Class.forName(className);
				Method method = cls.getMethod("getDefault");
				AbstractSelverixAction action = (AbstractSelverixAction) method.invoke(cls);

				// A JButton already on this bar that holds the same action instance is reused
				// instead of added again; toggle buttons are not JButtons, so they are never
				// matched here.
				Component[] items = parent.getComponents();

				for (int y = 0; y < items.length; y++)
				{
					if (items[y] instanceof JButton)
					{
						JButton button = (JButton) items[y];
						if (button.getAction() == action)
						{
							exists = true;
							item = button;
							break;
						}
					}
				}

				if (exists == false)
				{

					if (itemParm.getStyle() == StyleEnum.DEFAULT)
					{
						item = new SelverixToolBarButton(action);
						((JButton) item).setText(null);
					}
					else if (itemParm.getStyle() == StyleEnum.TOGGLE)
					{
						item = new SelverixToolBarToggleButton(action);
						((JToggleButton) item).setText(null);
						if (buttonGroup != null)
						{
							buttonGroup.add((JToggleButton) item);
						}
						else
						{
							// force registration with mediator
							ActionMediator.getDefault().registerSelectableButton((JToggleButton) item);
						}
					}
					else if (itemParm.getStyle() == StyleEnum.CUSTOM)
					{
						item = action.getToolBarComponent();
					}
					add((JToolBar) parent, item);

				}

				// Applied to reused items too, so the latest definition decides visibility and
				// enabled state.
				item.setVisible(!itemParm.getHidden());
				item.setEnabled(itemParm.getEnabled());
			}
			catch (Exception ex)
			{
				System.out.println("Could not locate class: " + className);
				ex.printStackTrace();
			}
		}

		// If the class could not be loaded item is still null here and is not reordered.
		if (item != null)
		{
			reorderItem(itemParm, item);
		}
	}

	private void reorderItem(ActionItemParm itemParm, Component item)
	{
		// An empty partner leaves the item where it was added.
		String partner = itemParm.getPartner();
		if (partner.length() == 0)
		{
			return;
		}

		Container container = item.getParent();
		Component[] components = container.getComponents();

		// reorder in parent
		List list = Arrays.asList(components);
		// Arrays.asList is fixed-size, so the components are copied into a Vector that allows
		// removal and insertion.
		Vector children = new Vector(list);
		children.remove(item);

		int index = -1;
		// The first match wins: separators by the partner without its first character, buttons by
		// action class name, tool bars by name, all ignoring case.
		for (int x = 0; x < children.size(); x++)
		{
			Component comp = (Component) children.get(x);

			if (comp instanceof JSeparator)
			{
				JSeparator sep = (JSeparator) comp;
				String part = partner.substring(1, partner.length());
				if (sep.getName().equalsIgnoreCase(part))
				{
					index = x;
					break;
				}
			}
			else if (itemParm.getClassName().length() > 0 && comp instanceof JButton)
			{
				JButton button = (JButton) comp;
				if (button.getAction().getClass().getName().equalsIgnoreCase(partner))
				{
					index = x;
					break;
				}
			}
			else if (comp instanceof JToolBar)
			{
				JToolBar tb = (JToolBar) comp;
				if (tb.getName().equalsIgnoreCase(partner))
				{
					index = x;
					break;
				}
			}
		}

		if (index < 0)
		{
			return;
		}
		// Re-adding in the new order, e.g. [A, B, C] with C partnered to B gives [A, B, C] when
		// appending and [A, C, B] otherwise.
		container.removeAll();

		if (itemParm.getAppend())
		{
			children.insertElementAt(item, index + 1);
		}
		else
		{
			children.insertElementAt(item, index);
		}
		for (int x = 0; x < children.size(); x++)
		{
			Component comp = (Component) children.get(x);
			container.add(comp);
		}
	}

	public void setToolBarItemVisibleByComponent(String className, boolean visible)
	{

	}

	private JComponent findGroup(String name, char mnem, boolean create)
	{
		JToolBar toolbar = null;
		// Exact, case-sensitive name match, unlike the case-insensitive partner matching in
		// reorderItem.
		for (int x = 0; x < m_pnlToolbar.getComponentCount(); x++)
		{
			JToolBar tb = (JToolBar) m_pnlToolbar.getComponent(x);
			if (tb.getName().equals(name))
			{
				toolbar = tb;
				break;
			}
		}

		if (toolbar == null && create)
		{
			toolbar = newToolBar(name);
			m_pnlToolbar.add(toolbar);
		}
		return toolbar;
	}

	public JToolBar newToolBar(String name)
	{
		JToolBar result = new SelverixToolBar(name, name, true);
		// The bar's name also serves as its tool tip.
		result.setToolTipText(name);
		return result;
	}

	public void addSpacer(JToolBar tb)
	{
		// A separator is added only when the default look-and-feel advisor is active.
		if (AbstractLookAndFeelAdvisor.getAdvisor().isDefault())
		{
			tb.addSeparator();
		}
	}

	public JSeparator addSeparator(JToolBar tb, String name)
	{
		JSeparator separator = new JSeparator();
		// The name is what reorderItem compares against a "-name" partner.
		separator.setName(name);

		tb.add(separator);

		return separator;
	}

	private void addLogo()
	{
		LogoSpinner logo = ApplicationManager.getDefault().getLogoSpinner();
		// The 18-pixel empty right border keeps the spinner away from the panel edge.
		logo.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 18));

		add(logo, BorderLayout.EAST);
	}

	private Icon getIcon(Action action)
	{
		// Returns null when the action has no small icon; otherwise it reloads from the "IconPath"
		// value split at its last dot, e.g. "img/save.gif" becomes "img/save" + "" + ".gif".
		Icon icon = (Icon) action.getValue(Action.SMALL_ICON);

		if (icon != null)
		{
			String iconPath = (String) action.getValue("IconPath");
			int last = iconPath.lastIndexOf(".");
			String ext = iconPath.substring(last, iconPath.length());
			iconPath = iconPath.substring(0, last);

			String size = String.valueOf(SIZE);

			size = "";// custom icons only for now

			Image image = IconFactory.getDefault().loadImage(iconPath + size + ext);
			icon = new ImageIcon(image);
		}

		return icon;
	}

	public void add(JToolBar tb, Component component)
	{
		// configureItems places every new component through this method, so a subclass can
		// override it to change placement.
		tb.add(component);
	}
}
