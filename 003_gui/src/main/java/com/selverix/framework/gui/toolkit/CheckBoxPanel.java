package com.selverix.framework.gui.toolkit;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Collection;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionListener;

/**
 * A JPanel that implements a list of JCheckBoxes.  This component also
 * supports selection of one or more checkboxes of a list.
 */
public class CheckBoxPanel extends JPanel implements MouseListener, ActionListener
{

	/**
	 * This border is shared by every renderer and keeps unselected cells the same size as cells
	 * with the highlight border.
	 */
	private static Border noFocusBorder = BorderFactory.createEmptyBorder(1, 1, 1, 1);

	/** The select all label text to use instead of using "Select All". */
	private String m_selectAllLabel;

	/** JCheckBox to select/unselect all list items. */
	private JCheckBox m_cbSelectAll;

	/** List of options etc represented in list view. */
	private String[] m_options;

	/** Actual list interior. */
	private JList m_list;

	/**
	 * Default constructor.
	 *
	 * @param options List of options etc represented in list view.
	 */
	public CheckBoxPanel(String[] options)
	{
		this("Select All", options);
	}

	/**
	 * Additional constructor that can take a different select-all label.
	 *
	 * @param selectAllLabel the select all label text to use instead of using the default of "Select All".
	 * @param options List of options etc represented in list view.
	 */
	public CheckBoxPanel(String selectAllLabel, String[] options)
	{
		m_selectAllLabel = selectAllLabel;
		m_options = options;
		init();
	}

	/** Define the panel contents. */
	protected void init()
	{
		setLayout(new BorderLayout());
		m_list = new JList();
		m_list.addMouseListener(this);
		// Single selection only marks the highlighted row; which options are checked is held by
		// the checkboxes, not by the list selection.
		m_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_list.setCellRenderer(new CellRenderer());

		m_cbSelectAll = new JCheckBox(m_selectAllLabel);
		m_cbSelectAll.addActionListener(this);
		m_cbSelectAll.setBorder(BorderFactory.createEmptyBorder(11, 0, 0, 0));

		JScrollPane scroll = new JScrollPane(m_list);

		add(scroll, BorderLayout.CENTER);
		add(m_cbSelectAll, BorderLayout.SOUTH);

		// The list elements are the JCheckBox objects themselves, and every option starts checked
		// to match the select-all box.
		DefaultListModel model = new DefaultListModel();
		for(int x = 0; x < m_options.length; x++)
		{
			JCheckBox checkbox = new JCheckBox(m_options[x], true);
			model.addElement(checkbox);
		}

		m_list.setModel(model);
		m_cbSelectAll.setSelected(true);
	}

	/**
	 * Add listeners that will be notified when the selection changes within the list.
	 *
	 * @param listener the list selection listener to add
	 */
	public void addListSelectionListener(ListSelectionListener listener)
	{
		m_list.addListSelectionListener(listener);
	}

	/** Mouse listener implementation. */
	public void mouseClicked(MouseEvent mouseEvent) {}
	/** Mouse listener implementation. */
	public void mouseEntered(MouseEvent mouseEvent) {}
	/** Mouse listener implementation. */
	public void mouseExited(MouseEvent mouseEvent) {}
	/** Mouse listener implementation. */
	public void mousePressed(MouseEvent mouseEvent)
	{
		// Any press on a row flips its checkbox, and the press also moves the list selection to
		// that row.
		toggleCheckBoxAtLocation(mouseEvent.getPoint());
	}
	/** Mouse listener implementation. */
	public void mouseReleased(MouseEvent mouseEvent) {}

	/**
	 * Toggle the proper checkbox of the list based on the mouse location.
	 *
	 * @param p location of mouse press for determinging the selected checkbox.
	 */
	private void toggleCheckBoxAtLocation(Point p)
	{
		int index = m_list.locationToIndex(p);

		// locationToIndex gives the nearest row, so a press below the last row toggles the last
		// one; -1 only occurs when the list is empty.
		if(index != -1)
		{
			JCheckBox checkbox = (JCheckBox) m_list.getModel().getElementAt(index);
			checkbox.setSelected(!checkbox.isSelected());

			notifyListeners();
			m_list.repaint();
		}
	}

	/**
	 * Notifies handlers who care when the selection changes.
	 */
	private void notifyListeners()
	{
		ListSelectionListener[] listeners = m_list.getListSelectionListeners();

		for(int x = 0; x < listeners.length; x++)
		{
			// Listeners get a null event, so a handler must not read from it.
			listeners[x].valueChanged(null);
		}
	}

	/**
	 * Event handler used when changes of state occurs on the select all
	 * checkbox within this panel.  Those changes are reflected on the rest
	 * of the checkboxes contained within this panel.
	 *
	 * @param event the event object
	 */
	public void actionPerformed(ActionEvent event)
	{
		// The select-all state is applied to every row, even to rows the user changed by hand.
		boolean selected = m_cbSelectAll.isSelected();
		ListModel model = m_list.getModel();

		int count = model.getSize();

		for(int x = 0; x < count; x++)
		{
			JCheckBox checkbox = (JCheckBox) model.getElementAt(x);
			checkbox.setSelected(selected);
		}

		notifyListeners();
		m_list.repaint();
	}

	/**
	 * Retrieves the list of checked items.
	 *
	 * @return an array of checked items.
	 */
	public String[] getSelectedOptions()
	{
		String[] result = new String[0];
		Collection selected = new Vector();

		ListModel model = m_list.getModel();
		int size = model.getSize();

		for(int x = 0; x < size; x++)
		{
			JCheckBox checkbox = (JCheckBox) model.getElementAt(x);

			if(checkbox.isSelected())
			{
				selected.add(checkbox.getText());
			}
		}

		// The passed empty array is only used for its type, so no selection yields a zero-length
		// array, never null.
		result = (String[]) selected.toArray(result);

		return result;
	}

	/**
	 * Custom cell render that will allow the check box list to be rendered.
	 */
	protected class CellRenderer implements ListCellRenderer
	{

		/**
		 * This is the only method defined by ListCellRenderer.  We just
		 * reconfigure the checkbox each time we're called.
		 */
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
		{

		/*
		 * The value would be a checkbox
		 */
		JCheckBox checkbox = (JCheckBox) value;

		checkbox.setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
		checkbox.setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
		// These calls use the renderer's own enabled state and font, not the list's.
		checkbox.setEnabled(isEnabled());
		checkbox.setFont(getFont());
		checkbox.setFocusPainted(false);
		checkbox.setBorderPainted(true);
		// Selection is shown with the focus border because the checkbox is the painted component
		// itself.
		checkbox.setBorder(isSelected ? UIManager.getBorder("List.focusCellHighlightBorder") : noFocusBorder);

		return checkbox;
		}
	}
}
