/*
 * Shows the properties of whatever is selected in a tree as editable tables, with a description
 * pane below them. Tree selection arrives in valueChanged(TreeSelectionEvent), which unwraps a
 * ParmNode to its ParmHandler. selectionChanged then either builds a PropertyTable over a
 * PropertyTableModel or replaces the content with a "No Properties" label. Row selection in a
 * table comes back through valueChanged(ListSelectionEvent) and fills the description pane. Edits
 * made through the model call fireDataChanged, which reloads the selected node in the tree
 * remembered from the last tree event.
 */
package com.selverix.framework.gui.property;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.framework.gui.AbstractSelverixComponent;
import com.selverix.framework.gui.poe.ParmTreeTableModel;
import com.selverix.framework.gui.poe.nodes.AbstractSelverixNode;
import com.selverix.framework.gui.poe.nodes.ParmNode;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * The PropertySheet is the main class for displaying editable properties form
 * an IParmInfo object.  
 */
public class PropertySheet extends AbstractSelverixComponent
	implements TreeSelectionListener, ListSelectionListener {

	public static Object[] COLUMNS = new Object[] {
		"Name", "Value" };

	public static Object[][] DATA = new Object[][] {
		{ "Name", "PropertySheet" },
		{ "Alice", "Example" },
		{ "Bob", "Sample" },
		{ "Carol", "Tester" }
	};
	
	/**
	 * Read once from the look and feel when the class loads, and shared by every panel of the
	 * sheet.
	 */
	public static Color BG_COLOR = UIManager.getColor("control");	
	
	private DescriptionPanel 	m_descriptionPanel;
	private JSplitPane			m_splitter = new JSplitPane();
	private JScrollPane			m_scroll;
	private JPanel				m_pnlMain;
	/**
	 * Last tree that sent a selection event; it stays null until then, and fireDataChanged returns
	 * early while it is null.
	 */
	private JTree				m_tree;
	
	public PropertySheet() {
		super();
		// Set before init so the vertical split is already in place when the scroll pane and
		// description panel are added.
		m_splitter.setOrientation(JSplitPane.VERTICAL_SPLIT);
		init();
	}
	
	protected void init() {
		setBackground(BG_COLOR);
		m_pnlMain = new JPanel();
		m_pnlMain.setLayout(new BorderLayout());
		m_pnlMain.setBackground(BG_COLOR);
		m_descriptionPanel = new DescriptionPanel();
		// No horizontal scroll bar is ever shown; a vertical one appears only when the content is
		// taller than the view.
		m_scroll = new JScrollPane(
			m_pnlMain, 
			JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
			JScrollPane.HORIZONTAL_SCROLLBAR_NEVER
		);
		m_scroll.setBackground(BG_COLOR);
		
		// In a vertical split the left component is the top one, so the properties sit above the
		// description; a resize weight of 0.8 gives 80% of any extra height to the top.
		m_splitter.setLeftComponent(m_scroll);
		m_splitter.setRightComponent(m_descriptionPanel);
		m_splitter.setResizeWeight(0.8);
		m_splitter.setBackground(BG_COLOR);
		
		this.setLayout(new BorderLayout());
		add(m_splitter);
		setIconResource("com/selverix/framework/gui/property/properties.gif");
		setTitle("Properties");
	}
	
	public void clearProperties() {
		m_pnlMain.removeAll();
		JLabel label = new JLabel("<html><b>No Properties</b></html>", SwingConstants.CENTER);
		label.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 0));
		m_pnlMain.add(label, BorderLayout.CENTER);
		m_descriptionPanel.setText("");
		m_descriptionPanel.setDescription("");
		
		update();
	}
	
	public void setSomething() {
		m_pnlMain.removeAll();
		PropertyTable panel1 = new PropertyTable("Properties", COLUMNS, DATA);
		panel1.addListSelectionListener(this);
		m_pnlMain.add(panel1);
		
		PropertyTable panel2 = new PropertyTable("Expert", COLUMNS, DATA);
		panel2.addListSelectionListener(this);
		m_pnlMain.add(panel2);
		
		update();
	}
	
	public void valueChanged(TreeSelectionEvent e) {
		// Kept so that fireDataChanged can reload this tree after an edit.
		m_tree = (JTree)e.getSource();
		Object selected = m_tree.getLastSelectedPathComponent();
		if(selected instanceof ParmNode) {
			ParmNode node = (ParmNode)selected;
			// Anything that is not a ParmNode, including null when the selection is cleared, is
			// passed on unchanged and ends in clearProperties.
			selected = node.getParmHandler();
		} 
		
		
		selectionChanged(selected);
	}
	
	public void selectionChanged(Object selected) {
		if(selected instanceof ParmHandler) {
			ParmHandler parmHandler = (ParmHandler)selected;
			createSheet(parmHandler);
		} else {
			clearProperties();
		}
	}
	
	protected void createSheet(ParmHandler parmHandler) {
		m_pnlMain.removeAll();
		IParmInfo parmInfo = parmHandler.getParmInfo();
		PropertyInfo[] properties = parmInfo.getProperties();
		// Passing this sheet lets the model call fireDataChanged after each edit.
		PropertyTableModel model = new PropertyTableModel(parmHandler, this);
		PropertyTable panel = new PropertyTable("Properties", model);
		panel.addListSelectionListener(this);
		m_pnlMain.add(panel, BorderLayout.CENTER);
		
		update();		
	}
	
	public void fireDataChanged() {
		if(m_tree == null) return;
		// The tree's model must be a ParmTreeTableModel and its selected node an
		// AbstractSelverixNode, or the cast throws.
		ParmTreeTableModel model = (ParmTreeTableModel)m_tree.getModel();
		AbstractSelverixNode node = (AbstractSelverixNode)m_tree.getLastSelectedPathComponent();
		model.reload(node);
		m_tree.repaint();
	}
	
	/**
	 * Content is swapped with removeAll and add, so layout and paint must be redone before the new
	 * children show.
	 */
	protected void update() { 
		doLayout();
		revalidate();
		repaint();
	}
	
	public void valueChanged(ListSelectionEvent e) {
		// The source is the JTable because PropertyTable re-fires its events with its table as the
		// source.
		JTable table = (JTable)e.getSource();
		int row = table.getSelectedRow();
		int col = table.getSelectedColumn();
		// A cleared selection reports -1, which this check filters out.
		if(row < table.getRowCount() && 
		   row > -1 &&
		   col < table.getColumnCount() &&
		   col > -1)
		{
			Object value = table.getValueAt(row, col);
			// Group header rows hold a PropertySet in both columns and have no description; on any
			// other row, column 1 holds the PropertyWrapper whichever column was clicked.
			if(value instanceof PropertySet) return;
			PropertyWrapper wrapper = (PropertyWrapper)table.getValueAt(row, 1);
			m_descriptionPanel.setText(wrapper.getName());
			m_descriptionPanel.setDescription(wrapper.getDescription());
		}
	}
}
