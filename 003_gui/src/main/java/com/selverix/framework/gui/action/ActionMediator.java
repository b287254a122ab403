/*
 * Tracks which AbstractSelverixComponent is active inside a MultiViewControl and spreads that
 * change to the rest of the GUI. The shared instance listens to the keyboard focus manager and,
 * through stateChanged, to change events. Each new active component is resolved by walking up to
 * its enclosing MultiViewControl. Once resolved, the old component is deactivated and the new one
 * activated, then the resource tree, the palette, the registered MediatedActions, the property
 * sheet and the assistance panel are updated. The class also mirrors the selected state across
 * buttons whose actions share a class.
 */
package com.selverix.framework.gui.action;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.framework.gui.AbstractSelverixComponent;
import com.selverix.framework.gui.MultiViewControl;
import com.selverix.framework.gui.editor.IPaletteProvider;
import com.selverix.framework.gui.file.ResourceTree;
import com.selverix.framework.gui.file.nodes.AbstractXfsNode;
import com.selverix.framework.gui.help.AssistancePanel;
import com.selverix.framework.gui.property.PropertySheetAdapter;
import com.selverix.framework.gui.tree.SelverixTreeView;
import com.selverix.framework.gui.tree.nodes.ISelverixNode;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

public class ActionMediator implements PropertyChangeListener, ChangeListener, TreeSelectionListener, ActionListener {
	/**
	 * Client-property key under which a component keeps its AbstractXfsNode, which is used to sync
	 * the resource tree.
	 */
	public static final String P_NODE = "node";

	private static ActionMediator m_instance;

	private MultiViewControl m_activatedControl;
	private AbstractSelverixComponent m_activatedComponent;
	/**
	 * MediatedActions that are told about every component change and node selection change.
	 */
	private Collection m_actionList;
	/**
	 * Maps an action's class name to the buttons bound to actions of that class, so their selected
	 * state can be mirrored.
	 */
	private Map m_selectionMap;

	/**
	 * Returns the default instance.
	 *
	 * @return default instance
	 */
	public static ActionMediator getDefault() {
		if (m_instance == null) {
			m_instance = new ActionMediator();
		}

		return m_instance;
	}

	/**
	 * Creates a new ActionMediator object.
	 */
	protected ActionMediator() {
		KeyboardFocusManager focusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();

		// Registering in the constructor means focus tracking starts as soon as getDefault first
		// creates the instance.
		focusManager.addPropertyChangeListener(this);
		m_actionList = new Vector();
		m_selectionMap = new HashMap();
	}

	/**
	 * Adds a mediated action. Will be notified if focus changes.
	 *
	 * @param action
	 *            the action to add
	 */
	public void addMediatedAction(MediatedAction action) {
		m_actionList.add(action);
	}

	/**
	 * Removes a mediated action.
	 *
	 * @param action
	 *            the action to remove
	 */
	public void removeMediatedAction(MediatedAction action) {
		m_actionList.remove(action);
	}

	/**
	 * Returns the currently activated component.
	 *
	 * @return the activated component
	 */
	public AbstractSelverixComponent getActivatedComponent() {
		return m_activatedComponent;
	}

	/**
	 * Returns the currently activated control.
	 *
	 * @return the activated control
	 */
	public MultiViewControl getActivatedControl() {
		return m_activatedControl;
	}

	/*
	 * (non-Javadoc)
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	public void propertyChange(PropertyChangeEvent pce) {
		String property = pce.getPropertyName();

		// Only a focus gain is handled; when focus leaves to nowhere (a null new value), the last
		// active component stays active.
		if (property.equals("focusOwner") && (pce.getNewValue() != null)) {
			Component comp = (Component) pce.getNewValue();
			setActivated(comp);
		}
	}

	/**
	 *
	 * (non-Javadoc)
	 * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
	 */
	public void stateChanged(ChangeEvent ce) {
		Component comp = (Component) ce.getSource();
		setActivated(comp);
	}

	/**
	 * The search for a MultiViewControl starts at comp's parent, not comp itself. If none is found
	 * among the ancestors, nothing changes. comp must not be null, because getParent is called on
	 * it at once.
	 */
	public void setActivated(Component comp) {
		Container parent = comp.getParent();

		while (parent != null) {
			if (parent instanceof MultiViewControl) {
				break;
			}

			parent = parent.getParent();
		}

		if (parent != null) {
			MultiViewControl control = (MultiViewControl) parent;
			// The cast assumes every tab of a MultiViewControl is an AbstractSelverixComponent.
			AbstractSelverixComponent newComp = (AbstractSelverixComponent) control.getSelectedComponent();

			// A focus move within the same component does nothing, so activation callbacks and the
			// updates below run only on a real change.
			if (newComp == m_activatedComponent) {
				// component already activated
			} else {
				// notify old and new component
				if (m_activatedComponent != null) {
					// The old component is deactivated before the new one is activated, so the two
					// never overlap.
					m_activatedComponent.componentDeactivated();
				}

				if (newComp != null) {
					newComp.componentActivated();
				}

				// update stored information
				m_activatedControl = control;
				// The fields are updated before the handlers run, so code that calls
				// getActivatedComponent from those callbacks sees the new component. A null
				// selection is stored too.
				m_activatedComponent = newComp;
				handleCustomConfiguration(m_activatedComponent);
				handleActions(m_activatedComponent);
				handleAssistance(m_activatedComponent);
			}
		}
	}

	private void handleCustomConfiguration(AbstractSelverixComponent comp) {
		JComponent c = comp;

		// A null component (no selected tab) skips the tree sync and palette setup.
		if (c == null) {
			return;
		}

		// synch tree with the component's node
		AbstractXfsNode node = (AbstractXfsNode) c.getClientProperty(P_NODE);
		// The node comes from the P_NODE client property, and the resource tree is synced with it,
		// which may be null if the component never set it.
		ResourceTree.getDefault().synchWithEditor(node);

		// for a tabbed component, use the selected tab to configure the palette
		if (c instanceof JTabbedPane) {
			JTabbedPane pane = (JTabbedPane) c;
			// For a tabbed component, the palette is set up from the selected tab rather than the
			// container.
			c = (JComponent) pane.getSelectedComponent();
		}

		if (c instanceof IPaletteProvider) {
			((IPaletteProvider) c).configurePalette();
		}
	}

	/*
	 * Notifies all mediated actions of the new component and its selected nodes.
	 */
	private void handleActions(AbstractSelverixComponent comp) {
		SelverixTreeView tree = null;
		DefaultMutableTreeNode[] nodes = null;

		// Only a SelverixTreeView supplies selected nodes; for any other component, including
		// null, the actions receive null nodes and the property sheet is left as it is.
		if (comp instanceof SelverixTreeView) {
			tree = (SelverixTreeView) comp;
			nodes = tree.getSelectedNodes();
		}

		Iterator i = m_actionList.iterator();
		while (i.hasNext()) {
			MediatedAction action = (MediatedAction) i.next();
			// Each action gets the component first and then the nodes, so nodesChanged can rely on
			// the new component already being known.
			action.componentChanged(comp);
			action.nodesChanged(nodes);
		}

		showProperties(nodes);
	}

	private void handleAssistance(AbstractSelverixComponent comp) {
		if (comp == null) {
			return;
		}

		// The assistance text is the component's title and assistance ID joined by " | ".
		String assist = new StringBuffer().append(comp.getTitle()).append(" | ").append(comp.getAssistanceID())
				.toString();

		AssistancePanel.getDefault().setText(assist);
	}

	/*
	 * (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent event) {
		// The event source must be an AbstractButton, normally one that registerSelectableButton
		// registered.
		AbstractButton button = (AbstractButton) event.getSource();
		boolean selected = button.isSelected();
		Action action = button.getAction();

		setSelected(action, selected);
	}

	/**
	 * Buttons are grouped by action class name, not by action instance. A toolbar toggle and a
	 * menu item bound to actions of the same class therefore share one selected state. A null
	 * action, or a class with no registered buttons, does nothing.
	 */
	public void setSelected(Action action, boolean selected) {
		if (action != null) {
			String actionClass = action.getClass().getName();
			Collection c = (Collection) m_selectionMap.get(actionClass);

			if (c != null) {
				Iterator i = c.iterator();

				while (i.hasNext()) {
					AbstractButton button = (AbstractButton) i.next();
					button.setSelected(selected);
				}
			}
		}
	}

	public void registerSelectableButton(AbstractButton button) {
		// The listener is added even when the button has no action; such a button triggers
		// setSelected with a null action, which does nothing.
		button.addActionListener(this);

		Action action = button.getAction();

		if (action != null) {
			String actionClass = action.getClass().getName();
			Collection c = (Collection) m_selectionMap.get(actionClass);

			if (c == null) {
				c = new Vector();
				m_selectionMap.put(actionClass, c);
			}

			// The contains check keeps a button from being listed twice when it is registered
			// again.
			if (!c.contains(button)) {
				c.add(button);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.event.TreeSelectionListener#valueChanged(javax.swing.event.TreeSelectionEvent)
	 */
	public void valueChanged(TreeSelectionEvent event) {
		DefaultMutableTreeNode[] nodes = null;

		JTree tree = (JTree) event.getSource();
		// Only the last selected path component is passed on, wrapped in a one-element array. A
		// selection that is not a DefaultMutableTreeNode, or an empty selection, sends null nodes.
		Object o = tree.getLastSelectedPathComponent();

		if (o instanceof DefaultMutableTreeNode) {
			nodes = new DefaultMutableTreeNode[] {(DefaultMutableTreeNode) o};
		}

		Iterator i = m_actionList.iterator();
		while (i.hasNext()) {
			MediatedAction action = (MediatedAction) i.next();
			action.nodesChanged(nodes);
		}

		// Tree selection updates the actions' nodes and the property sheet but leaves the active
		// component unchanged.
		showProperties(nodes);
	}

	private void showProperties(DefaultMutableTreeNode[] nodes) {
		// Null means no node information, and in that case the current property sheet content is
		// kept.
		if (nodes == null) {
			return;
		}

		// Only the first node's ParmHandler is shown; an empty array or a node that is not an
		// ISelverixNode leaves the property sheet unchanged.
		if ((nodes != null) && (nodes.length > 0) && (nodes[0] instanceof ISelverixNode)) {
			ISelverixNode node = (ISelverixNode) nodes[0];
			ParmHandler parm = node.getParmHandler();

			// update the PropertySheetAdapter
			PropertySheetAdapter.getDefault().setParmHandler(parm);
		}
	}
}
