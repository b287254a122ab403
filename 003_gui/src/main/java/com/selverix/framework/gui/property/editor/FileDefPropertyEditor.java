/*
 * Property editor for an ordered list of file or directory paths. Its custom editor shows a clone
 * of the given FileDefList in a Swing list with Add, Edit, Remove, Up and Down buttons. Add and
 * Edit open a dialog with a file chooser that stores the chosen canonical path in a FileDef. Each
 * change is applied to both the list model and that clone, and the clone is what the panel's
 * getValue returns.
 */
package com.selverix.framework.gui.property.editor;

import com.selverix.d2e.parm.FileDef;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.ParmException;
import com.selverix.framework.gui.dialog.AbstractSelverixDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyEditorSupport;
import java.io.File;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class FileDefPropertyEditor extends PropertyEditorSupport {
	/**
	 * Created once when the class loads and returned by every instance of this editor, so it shows
	 * whatever value it was last given.
	 */
	private static ProxyFileDefPanel m_panel = new ProxyFileDefPanel(); 

	public Component getCustomEditor(){
		return m_panel;
	}

	public boolean supportsCustomEditor(){
		return true;
	}

	static class ProxyFileDefPanel
		extends JPanel
		implements ICustomEditor {
		private FileDefList m_fileDefList;
		private SingleFileDefPanel m_singlePanel;
		private MultiFileDefPanel m_multiPanel;

		public ProxyFileDefPanel(){
			setLayout(new BorderLayout());
			m_singlePanel = new SingleFileDefPanel();
			m_multiPanel  = new MultiFileDefPanel();
		}
		public Object getValue(){
			return m_fileDefList;
		}

		public void setValue(Object value){
			// The value must be a non-null FileDefList, and the clone keeps edits off the caller's
			// object. If cloning fails, the trace is printed and the original itself is edited.
			m_fileDefList = (FileDefList)value;
			try{
				m_fileDefList = (FileDefList)m_fileDefList.clone();
			}catch(CloneNotSupportedException cnse){
				cnse.printStackTrace();
			}
			removeAll();
			// The list panel receives this same clone, so its edits are what getValue returns.
			m_multiPanel.setFileDefList(m_fileDefList);
			add(m_multiPanel,BorderLayout.CENTER);
		}
	} //class end

	private static class SingleFileDefDialog
		extends AbstractSelverixDialog {
		private SingleFileDefPanel m_fileDefPanel;

		public SingleFileDefDialog(Component parent, FileDef fileDef){
			super(parent, true, new String[] { "OPTION_ok", "OPTION_cancel" });
			setTitle("Select Path");
			m_fileDefPanel = new SingleFileDefPanel();
			m_fileDefPanel.setFileDef(fileDef);
		}
		
		protected JPanel createContent(){
			return m_fileDefPanel;
		}
		
		public FileDef getFileDef(){
			return m_fileDefPanel.getFileDef();
		}
	} //class end


	private static class SingleFileDefPanel
		extends JPanel{
		private FileDef m_fileDef;
		private JFileChooser m_fileChooser;

		public SingleFileDefPanel(){
			init();		
		}
		
		private void init(){
			setLayout(new BorderLayout());
			m_fileChooser = new JFileChooser();
			m_fileChooser.setMultiSelectionEnabled(false);
			m_fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
			m_fileChooser.setControlButtonsAreShown(false);
			m_fileChooser.setBorder(null);
			add(m_fileChooser, BorderLayout.CENTER);
		}

		/**
		 * Keeps the given object, not a copy, so getFileDef later writes the new path into it.
		 * With null, getFileDef creates a new FileDef instead.
		 */
		public void setFileDef(FileDef fileDef){
			m_fileDef = fileDef;
			if(m_fileDef == null){
				return;
			}
				String location = m_fileDef.getLocation();
				File f = new File(location);
				m_fileChooser.setSelectedFile(f);
		}

		public FileDef getFileDef(){
			if(m_fileDef == null){
				m_fileDef = new FileDef();
			}
			try{
				File file = m_fileChooser.getSelectedFile();
				// With nothing selected, getSelectedFile returns null; the resulting exception is
				// printed and the FileDef keeps its earlier location. Example: /data/../logs is
				// stored as /logs.
				m_fileDef.setLocation(file.getCanonicalPath());
			}catch(Exception ex){
				ex.printStackTrace();
			}
			return m_fileDef;
		}

	} //class end

	private static class MultiFileDefPanel
		extends JPanel
		implements ActionListener, ListSelectionListener {
		private static final String CMD_ADD = "add";
		private static final String CMD_EDIT = "edit";
		private static final String CMD_REMOVE = "remove";
		private static final String CMD_UP = "up";
		private static final String CMD_DOWN = "down";

		private JList m_list;
		private DefaultListModel m_model;

		private FileDefList m_fileDefList;

		private JButton m_btnAdd;
		private JButton m_btnEdit;
		private JButton m_btnRemove;
		private JButton m_btnUp;
		private JButton m_btnDown;

		public MultiFileDefPanel(){
			init();
		}

		private void init(){
			setLayout(new BorderLayout());

			m_model  = new DefaultListModel();
			m_list   = new JList(m_model);
			m_list.addListSelectionListener(this);

			JScrollPane scroll = new JScrollPane(m_list);
			add(scroll,BorderLayout.CENTER);

			JPanel buttonPanel = new JPanel(new GridBagLayout());
			m_btnAdd    = createButtonOnPanel(buttonPanel,"Add",CMD_ADD,null,0,0,0);
			m_btnEdit   = createButtonOnPanel(buttonPanel,"Edit",CMD_EDIT,null,0,1,0);
			m_btnRemove = createButtonOnPanel(buttonPanel,"Remove",CMD_REMOVE,null,0,2,0);
			m_btnUp     = createButtonOnPanel(buttonPanel,"Up",CMD_UP,null,0,3,0);
			m_btnDown   = createButtonOnPanel(buttonPanel,"Down",CMD_DOWN,null,0,4,1);
			add(buttonPanel, BorderLayout.EAST);
			setPreferredSize(new Dimension(400,200));
		}

		public void setFileDefList(FileDefList fileDefList){
			m_fileDefList = fileDefList;
			m_model.removeAllElements();
			int count = m_fileDefList.getEntryCount();
			for(int x=0;x<count;x++){
				FileDef fileDef = m_fileDefList.getEntry(x);
				m_model.addElement(fileDef);
			}
			validateInput();
		}

		/**
		 * A null name adds a separator and returns null. Only the Down call passes weighty 1, so
		 * that row takes the spare height and, anchored NORTH, the buttons stay packed at the top.
		 */
		private JButton createButtonOnPanel(JPanel panel, String name, String command, String icon, int x, int y, double weighty){
			JButton button = null;
			Component c    = null;

			if(name == null){
				JSeparator separator = new JSeparator();
				c = separator;
			}else{
				button = new JButton(name);
				button.addActionListener(this);
				button.setActionCommand(command);
				c = button;
			}
			GridBagLayout layout = (GridBagLayout)panel.getLayout();
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx   = x;
			gbc.gridy   = y;
			gbc.weightx = 1;
			gbc.weighty = weighty;
			gbc.anchor  = GridBagConstraints.NORTH;
			gbc.fill    = GridBagConstraints.HORIZONTAL;
			gbc.insets  = new Insets(0,5,5,0);

			// Constraints go straight to the layout, and the following add without constraints
			// leaves them as set.
			layout.addLayoutComponent(c,gbc);

			panel.add(c);
			return button;
		}

		/**
		 * Up and Down also need two or more entries and are switched off at the ends. This keeps
		 * doUp and doDown within the model's index range.
		 */
		private void validateInput(){
			Object o = m_list.getSelectedValue();
			boolean enabled = (o != null);
			m_btnEdit.setEnabled(enabled);
			m_btnRemove.setEnabled(enabled);
			m_btnDown.setEnabled(enabled);
			m_btnUp.setEnabled(enabled);

			// Now check to see if the position is such that some
			// buttons need to be disabled.

			if(m_model.getSize() <= 1){
				m_btnUp.setEnabled(false);
				m_btnDown.setEnabled(false);
				return;
			}

			// Ends are found by identity. With no selection o is null and matches neither, and all
			// four buttons are already off.
			Object first = m_model.firstElement();
			Object last  = m_model.lastElement();

			if(o == first){
				m_btnUp.setEnabled(false);
			}
			if(o == last){
				m_btnDown.setEnabled(false);
			}
		}

		public void valueChanged(ListSelectionEvent evemt){
			validateInput();
		}

		/**
		 * Parents the child dialog on the nearest enclosing AbstractSelverixDialog, or null when
		 * there is none.
		 */
		private Component getParentComponent(){
			Container parent = getParent();
			while(true){
				if(parent instanceof AbstractSelverixDialog){
					return parent;
				}
				if(parent == null){
					return parent;
				}
				parent = parent.getParent();
			}
		}

		/**
		 * Add ignores the selection. The other commands rely on validateInput having disabled
		 * their buttons when nothing is selected.
		 */
		public void actionPerformed(ActionEvent event){
			String command = event.getActionCommand();
			FileDef fileDef = (FileDef)m_list.getSelectedValue();

			if(command == CMD_ADD){
				doAddOrEdit(null);
			}else if(command == CMD_EDIT){
				doAddOrEdit(fileDef);
			}else if(command == CMD_REMOVE){
				doRemove(fileDef);
			}else if(command == CMD_UP){
				doUp(fileDef);
			}else if(command == CMD_DOWN){
				doDown(fileDef);
			}else{
				throw new IllegalArgumentException("Can't use action command: "+command);
			}
		}

		/**
		 * Rebuilds m_fileDefList in model order after a move. An entry it rejects is printed and
		 * skipped.
		 */
		private void refreshFileList(){
			m_fileDefList.removeAllEntries();
			int count = m_model.getSize();
			for(int x=0;x<count;x++){
				FileDef fd = (FileDef)m_model.get(x);
				try{
					m_fileDefList.addEntries(fd);
				}catch(ParmException pe){
					pe.printStackTrace();
				}
			}
		}

		/**
		 * Example with B at index 2 of [A,X,B]: inserting at 1 gives [A,B,X,B], the old B is now
		 * at pos+1 = 3 and is removed, leaving [A,B,X] with index 1 selected.
		 */
		private void doUp(FileDef fileDef){
			int pos = m_model.indexOf(fileDef);
			m_model.insertElementAt(fileDef, pos-1);
			m_model.removeElementAt(pos+1);
			m_list.setSelectedIndex(pos-1);
			refreshFileList();
		}

		/**
		 * Example with A at index 0 of [A,B,C]: inserting at pos+2 gives [A,B,A,C], removing index
		 * 0 leaves [B,A,C], and the entry ends at pos+1.
		 */
		private void doDown(FileDef fileDef){
			int pos = m_model.indexOf(fileDef);
      m_model.insertElementAt(fileDef, pos+2);
      m_model.removeElementAt(pos);			
			m_list.setSelectedIndex(pos+1);
			refreshFileList();
		}

		/**
		 * A null fileDef means Add. For Edit the dialog writes into that very object, which both
		 * the model and m_fileDefList already hold, so after OK a repaint is enough. Cancel leaves
		 * it untouched because getFileDef is called only on OK.
		 */
		private void doAddOrEdit(FileDef fileDef){
			Component c = getParentComponent();
			SingleFileDefDialog dialog = new SingleFileDefDialog(c,fileDef);

			String result = dialog.showDialog();
			if(result == "OPTION_ok"){
				FileDef fd = dialog.getFileDef();
				if(fileDef != null){
					m_list.repaint();
					return;
				}
				// An Add with no chooser selection keeps a null location and is dropped.
				if(fd.getLocation() == null){
					return;
				}
				try{
					m_fileDefList.addEntry(fd);
					// The model gains the entry only after m_fileDefList accepts it, so a rejected
					// entry shows in neither.
					m_model.addElement(fd);
				}catch(ParmException pe){
					pe.printStackTrace();
				}
			}
		}

		private void doRemove(FileDef fileDef){
			m_fileDefList.removeEntry(fileDef);
			m_model.removeElement(fileDef);
		}
	} //class end
}
