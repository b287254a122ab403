/*
 * Swing desktop tool for building and inspecting resource archives that are read through IoResFile
 * and written through IoResOutputStream. Toolbar buttons, File menu items and the table's
 * right-click menu all lead to a small set of actions: new, open, close, add, remove, extract,
 * show properties and exit. The table model holds the entries on display. entrySources maps each
 * entry's path plus name either to a String marker, meaning the data lies in the opened archive,
 * or to the local File it was added from, and saveArchive uses that map to find each entry's data.
 * New, open, close and exit first pass through confirmSaveIfDirty, which offers to save whenever
 * the dirty flag is set.
 */
package com.selverix.framework.tools.iores;

import com.selverix.d2e.exceptions.SelverixIOException;
import com.selverix.d2e.io.D2EInputStream;
import com.selverix.d2e.io.D2EOutputStream;
import com.selverix.d2e.io.D2ESeekableBufferedOutputStream;
import com.selverix.d2e.io.IoResException;
import com.selverix.d2e.io.IoUtility;
import com.selverix.d2e.io.iores2.IoResEntry;
import com.selverix.d2e.io.iores2.IoResFile;
import com.selverix.d2e.io.iores2.IoResOutputStream;
import com.selverix.d2e.parm.FileDef;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.system.parm.CompressionEnum;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.Deflater;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class IoResBuilder extends javax.swing.JFrame
{
	/**
	 * Set by adding and removing entries, and cleared by confirmSaveIfDirty after a Yes or No
	 * answer; while it is set, new, open, close and exit ask to save first.
	 */
	private boolean dirty = false;
	/**
	 * Target file for saving. It is set by chooseNewArchiveFile or after an open succeeds, and
	 * cleared by clearArchive.
	 */
	private File archiveFile = null;
	/**
	 * Archive opened by loadArchiveFromDialog. Extract and save read entry data from it, and while
	 * it is non-null saveArchive asks the user for a new target file.
	 */
	private IoResFile archive = null;
	/**
	 * Keys are entry path followed by name, for example "img/" + "logo.png" gives "img/logo.png".
	 * Values are the String "ENTRY" for entries read from the opened archive, or the source File
	 * for added ones. Adding another entry under the same key replaces the earlier source.
	 */
	private HashMap entrySources = new HashMap();
	/**
	 * Stays null until new, open, close or the first add creates one; each of those installs a
	 * fresh instance on the table.
	 */
	IoResTableModel tableModel = null;
	/**
	 * Builds the D2E input and output streams used to open and save archives; the constructor
	 * hands it the job variable properties before any stream is made.
	 */
	IoUtility ioUtility = new IoUtility();
	/**
	 * 64 KiB scratch buffer reused by every extractEntry call; extraction runs from Swing event
	 * handlers one entry after another, so a single buffer serves them all.
	 */
	private byte[] copyBuffer = new byte[65536];
	
	/**
	* Creates new form IoResBuilder
	*/
	public IoResBuilder()
	{
		setTitle("IO Resource Collection");
		// Closing the window goes through exitApplication, which may keep the frame open.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		initComponents();
		// Popup triggers are checked on both press and release because platforms differ in which
		// of the two events reports isPopupTrigger.
		MouseListener popupListener = new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				maybeShowPopup(e);
			}
			
			public void mouseReleased(MouseEvent e)
			{
				maybeShowPopup(e);
			}
			
			private void maybeShowPopup(MouseEvent e)
			{
				if (e.isPopupTrigger())
				{
					showPopupMenu(e);
				}
			}
		};
		table.addMouseListener(popupListener);
		// Whole rows are selected, never single cells, so getSelectedRows yields entry rows for
		// remove and extract.
		table.setShowGrid(false);
		table.setCellSelectionEnabled(false);
		table.setColumnSelectionAllowed(false);
		table.setRowSelectionAllowed(true);
				
		// The only job variable supplied is tempPath, set to the JVM's temp directory.
		Properties properties = new Properties();
		properties.setProperty("tempPath", System.getProperty("java.io.tmpdir"));
		ioUtility.setJobVariableProperties(properties);
	}
	
	/**
	* This method is called from within the constructor to
	* initialize the form.
	*/
	private void initComponents()//GEN-BEGIN:initComponents
	{
		// <editor-fold defaultstate="collapsed" desc=" Generated Code ">
		fileChooser = new javax.swing.JFileChooser();
		popupMenu = new javax.swing.JPopupMenu();
		addMenuItem = new javax.swing.JMenuItem();
		removeMenuItem = new javax.swing.JMenuItem();
		extractMenuItem = new javax.swing.JMenuItem();
		propertiesMenuItem = new javax.swing.JMenuItem();
		propertiesDialog = new javax.swing.JDialog();
		propertiesPanel = new javax.swing.JPanel();
		nameLabel = new javax.swing.JLabel();
		pathLabel = new javax.swing.JLabel();
		crcLabel = new javax.swing.JLabel();
		compressionLabel = new javax.swing.JLabel();
		compressedSizeLabel = new javax.swing.JLabel();
		sizeLabel = new javax.swing.JLabel();
		offsetLabel = new javax.swing.JLabel();
		scrollPane = new javax.swing.JScrollPane();
		table = new javax.swing.JTable();
		toolBar = new javax.swing.JToolBar();
		newButton = new javax.swing.JButton();
		openButton = new javax.swing.JButton();
		addButton = new javax.swing.JButton();
		removeButton = new javax.swing.JButton();
		extractButton = new javax.swing.JButton();
		menuBar = new javax.swing.JMenuBar();
		fileMenu = new javax.swing.JMenu();
		newMenuItem = new javax.swing.JMenuItem();
		openMenuItem = new javax.swing.JMenuItem();
		closeMenuItem = new javax.swing.JMenuItem();
		separator = new javax.swing.JSeparator();
		exitMenuItem = new javax.swing.JMenuItem();
		
		// Start directory for the first dialog only; later dialogs open where the previous one
		// left off because this one chooser is reused.
		fileChooser.setCurrentDirectory(new java.io.File("c:\\temp\\resources"));
		// The handler called here is empty; every dialog reads the return value of showDialog or
		// showOpenDialog instead.
		fileChooser.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				onFileChooserAction(evt);
			}
		});
		
		addMenuItem.setText("Add...");
		addMenuItem.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				onAddSelected(evt);
			}
		});
		
		popupMenu.add(addMenuItem);
		
		removeMenuItem.setText("Remove...");
		removeMenuItem.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				onRemoveSelected(evt);
			}
		});
		
		popupMenu.add(removeMenuItem);
		
		extractMenuItem.setText("Extract...");
		extractMenuItem.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				onExtractSelected(evt);
			}
		});
		
		popupMenu.add(extractMenuItem);
		
		propertiesMenuItem.setText("Properties");
		propertiesMenuItem.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				onPropertiesSelected(evt);
			}
		});
		
		popupMenu.add(propertiesMenuItem);
		
		// Seven labels are stacked in one column at grid rows 0 to 6, and showEntryProperties
		// fills them for the selected entry.
		propertiesDialog.getContentPane().setLayout(new java.awt.GridBagLayout());
		
		propertiesDialog.setTitle("Entry Properties");
		propertiesDialog.setResizable(false);
		propertiesPanel.setLayout(new java.awt.GridBagLayout());
		
		nameLabel.setFont(new java.awt.Font("Dialog", 0, 12));
		nameLabel.setText("jLabel1");
		nameLabel.setIconTextGap(0);
		nameLabel.setMaximumSize(new java.awt.Dimension(200, 20));
		nameLabel.setMinimumSize(new java.awt.Dimension(200, 20));
		nameLabel.setPreferredSize(new java.awt.Dimension(200, 20));
		java.awt.GridBagConstraints gridBagConstraints;
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		propertiesPanel.add(nameLabel, gridBagConstraints);
		
		pathLabel.setFont(new java.awt.Font("Dialog", 0, 12));
		pathLabel.setText("jLabel2");
		pathLabel.setMaximumSize(new java.awt.Dimension(200, 20));
		pathLabel.setMinimumSize(new java.awt.Dimension(200, 20));
		pathLabel.setPreferredSize(new java.awt.Dimension(200, 20));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		propertiesPanel.add(pathLabel, gridBagConstraints);
		
		crcLabel.setFont(new java.awt.Font("Dialog", 0, 12));
		crcLabel.setText("jLabel3");
		crcLabel.setMaximumSize(new java.awt.Dimension(200, 20));
		crcLabel.setMinimumSize(new java.awt.Dimension(200, 20));
		crcLabel.setPreferredSize(new java.awt.Dimension(200, 20));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		propertiesPanel.add(crcLabel, gridBagConstraints);
		
		compressionLabel.setFont(new java.awt.Font("Dialog", 0, 12));
		compressionLabel.setText("jLabel4");
		compressionLabel.setMaximumSize(new java.awt.Dimension(200, 20));
		compressionLabel.setMinimumSize(new java.awt.Dimension(200, 20));
		compressionLabel.setPreferredSize(new java.awt.Dimension(200, 20));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		propertiesPanel.add(compressionLabel, gridBagConstraints);
		
		compressedSizeLabel.setFont(new java.awt.Font("Dialog", 0, 12));
		compressedSizeLabel.setText("jLabel5");
		compressedSizeLabel.setMaximumSize(new java.awt.Dimension(200, 20));
		compressedSizeLabel.setMinimumSize(new java.awt.Dimension(200, 20));
		compressedSizeLabel.setPreferredSize(new java.awt.Dimension(200, 20));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		propertiesPanel.add(compressedSizeLabel, gridBagConstraints);
		
		sizeLabel.setFont(new java.awt.Font("Dialog", 0, 12));
		sizeLabel.setText("jLabel6");
		sizeLabel.setMaximumSize(new java.awt.Dimension(200, 20));
		sizeLabel.setMinimumSize(new java.awt.Dimension(200, 20));
		sizeLabel.setPreferredSize(new java.awt.Dimension(200, 20));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 5;
		propertiesPanel.add(sizeLabel, gridBagConstraints);
		
		offsetLabel.setFont(new java.awt.Font("Dialog", 0, 12));
		offsetLabel.setText("jLabel7");
		offsetLabel.setMaximumSize(new java.awt.Dimension(200, 20));
		offsetLabel.setMinimumSize(new java.awt.Dimension(100, 20));
		offsetLabel.setPreferredSize(new java.awt.Dimension(200, 20));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 6;
		propertiesPanel.add(offsetLabel, gridBagConstraints);
		
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		propertiesDialog.getContentPane().add(propertiesPanel, gridBagConstraints);
		
		// Sends the window's close button to exitApplication through onWindowClosing.
		addWindowListener(new java.awt.event.WindowAdapter()
		{
			public void windowClosing(java.awt.event.WindowEvent evt)
			{
				onWindowClosing(evt);
			}
		});
		
		scrollPane.setPreferredSize(new java.awt.Dimension(640, 480));
		// Placeholder model with four read-only columns. It is shown until new, open, close or add
		// installs an IoResTableModel.
		table.setModel(new javax.swing.table.DefaultTableModel(
			new Object [][]
			{
				
			},
			new String []
			{
				"Name", "Size", "Offset", "Path"
			}
		)
		{
			Class[] columnClasses = new Class []
			{
				java.lang.String.class, java.lang.Integer.class, java.lang.Integer.class, java.lang.String.class
			};
			boolean[] editable = new boolean []
			{
				false, false, false, false
			};
			
			// Returning Integer for Size and Offset lets JTable pick its number renderer for those
			// columns.
			public Class getColumnClass(int columnIndex)
			{
				return columnClasses[columnIndex];
			}
			
			public boolean isCellEditable(int rowIndex, int columnIndex)
			{
				return editable[columnIndex];
			}
		});
		scrollPane.setViewportView(table);
		
		getContentPane().add(scrollPane, java.awt.BorderLayout.CENTER);
		
		toolBar.setFloatable(false);
		newButton.setText("New");
		newButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				onNewButton(evt);
			}
		});
		
		toolBar.add(newButton);
		
		openButton.setText("Open");
		openButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				onOpenButton(evt);
			}
		});
		
		toolBar.add(openButton);
		
		addButton.setText("Add");
		addButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				onAddButton(evt);
			}
		});
		
		toolBar.add(addButton);
		
		removeButton.setText("Remove");
		removeButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				onRemoveButton(evt);
			}
		});
		
		toolBar.add(removeButton);
		
		extractButton.setText("Extract");
		extractButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				onExtractButton(evt);
			}
		});
		
		toolBar.add(extractButton);
		
		getContentPane().add(toolBar, java.awt.BorderLayout.NORTH);
		
		fileMenu.setText("File");
		// The handler called here is empty; each menu item carries its own listener.
		fileMenu.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				onFileMenuSelected(evt);
			}
		});
		
		newMenuItem.setText("New...");
		newMenuItem.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				onNewSelected(evt);
			}
		});
		
		fileMenu.add(newMenuItem);
		
		openMenuItem.setText("Open...");
		openMenuItem.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				onOpenSelected(evt);
			}
		});
		
		fileMenu.add(openMenuItem);
		
		closeMenuItem.setText("Close");
		closeMenuItem.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				onCloseSelected(evt);
			}
		});
		
		fileMenu.add(closeMenuItem);
		
		fileMenu.add(separator);
		
		exitMenuItem.setText("Exit");
		exitMenuItem.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				onExitSelected(evt);
			}
		});
		
		fileMenu.add(exitMenuItem);
		
		menuBar.add(fileMenu);
		
		setJMenuBar(menuBar);
		
		// Sizes the frame from the preferred sizes, including the 640 by 480 scroll pane.
		pack();
		// </editor-fold>//GEN-END:initComponents
	}//GEN-END:initComponents
	
	/**
	 * Each handler from here down only forwards to an action method, so a toolbar button and a
	 * menu item with the same label run identical code.
	 */
	private void onPropertiesSelected(ActionEvent evt)//GEN-FIRST:event_onPropertiesSelected
	{//GEN-HEADEREND:event_onPropertiesSelected
		showEntryProperties();
	}
	
	private void onExtractSelected(ActionEvent evt)//GEN-FIRST:event_onExtractSelected
	{//GEN-HEADEREND:event_onExtractSelected
		extractSelectedEntries();
	}
	
	private void onAddSelected(ActionEvent evt)//GEN-FIRST:event_onAddSelected
	{//GEN-HEADEREND:event_onAddSelected
		startAddFiles();
	}
	
	private void onRemoveSelected(ActionEvent evt)//GEN-FIRST:event_onRemoveSelected
	{//GEN-HEADEREND:event_onRemoveSelected
		removeSelectedEntries();
	}
	
	private void onRemoveButton(ActionEvent evt)//GEN-FIRST:event_onRemoveButton
	{//GEN-HEADEREND:event_onRemoveButton
		removeSelectedEntries();
	}
	
	private void onExtractButton(ActionEvent evt)//GEN-FIRST:event_onExtractButton
	{//GEN-HEADEREND:event_onExtractButton
		extractSelectedEntries();
	}
	
	private void onAddButton(ActionEvent evt)//GEN-FIRST:event_onAddButton
	{//GEN-HEADEREND:event_onAddButton
		startAddFiles();
	}
	
	private void onOpenButton(ActionEvent evt)//GEN-FIRST:event_onOpenButton
	{//GEN-HEADEREND:event_onOpenButton
		openArchive();
	}
	
	private void onNewButton(ActionEvent evt)//GEN-FIRST:event_onNewButton
	{//GEN-HEADEREND:event_onNewButton
		createNewArchive();
	}
	
	private void onFileChooserAction(ActionEvent evt)//GEN-FIRST:event_onFileChooserAction
	{//GEN-HEADEREND:event_onFileChooserAction
	}
	
	private void onCloseSelected(ActionEvent evt)//GEN-FIRST:event_onCloseSelected
	{//GEN-HEADEREND:event_onCloseSelected
		closeArchive();
	}
	
	private void onOpenSelected(ActionEvent evt)//GEN-FIRST:event_onOpenSelected
	{//GEN-HEADEREND:event_onOpenSelected
		openArchive();
	}
	
	private void onNewSelected(ActionEvent evt)//GEN-FIRST:event_onNewSelected
	{//GEN-HEADEREND:event_onNewSelected
		createNewArchive();
	}
	
	private void onExitSelected(ActionEvent evt)//GEN-FIRST:event_onExitSelected
	{//GEN-HEADEREND:event_onExitSelected
		exitApplication();
	}
	
	private void onFileMenuSelected(ActionEvent evt)//GEN-FIRST:event_onFileMenuSelected
	{//GEN-HEADEREND:event_onFileMenuSelected
	}
	
	private void onWindowClosing(WindowEvent evt)//GEN-FIRST:event_onWindowClosing
	{//GEN-HEADEREND:event_onWindowClosing
		exitApplication();
	}
	
	/**
	* @param args the command line arguments
	*/
	public static void main(String args[])
	{
		// Builds the frame and shows it; with DO_NOTHING_ON_CLOSE the process ends only through
		// System.exit in exitApplication.
		new IoResBuilder().show();
	}
	
	private void createNewArchive()
	{
		// A failed save makes confirmSaveIfDirty return false, and the current table then stays as
		// it is.
		if (confirmSaveIfDirty())
		{
			initNewTable();
		}
	}
	
	private void startAddFiles()
	{
		// Unlike the other actions, adding skips the save prompt because it only extends the
		// current table.
		addFiles();
	}
	
	private void openArchive()
	{
		if (confirmSaveIfDirty())
		{
			loadArchiveFromDialog();
		}
	}
	
	private void closeArchive()
	{
		if (confirmSaveIfDirty())
		{
			clearArchive();
		}
	}
	
	private void exitApplication()
	{
		// Exit happens after the save prompt whatever its answer, unless saving failed.
		if (confirmSaveIfDirty())
		{
			System.exit(0);
		}
	}
	
	/**
	 * Enables items by selection size: Add always, Extract and Remove for one or more rows, and
	 * Properties only for exactly one, since showEntryProperties reads a single row.
	 */
	private void showPopupMenu(MouseEvent e)
	{
		if (table.getSelectedRowCount() == 0)
		{
			// None selected
			addMenuItem.setEnabled(true);
			extractMenuItem.setEnabled(false);
			removeMenuItem.setEnabled(false);
			propertiesMenuItem.setEnabled(false);
		}
		
		else if (table.getSelectedRowCount() == 1)
		{
			// One selected
			addMenuItem.setEnabled(true);
			extractMenuItem.setEnabled(true);
			removeMenuItem.setEnabled(true);
			propertiesMenuItem.setEnabled(true);
		}
		
		else if (table.getSelectedRowCount() > 1)
		{
			// Several selected
			addMenuItem.setEnabled(true);
			extractMenuItem.setEnabled(true);
			removeMenuItem.setEnabled(true);
			propertiesMenuItem.setEnabled(false);
		}
		// Opens the menu at the click position, relative to the component that received the mouse
		// event.
		popupMenu.show(e.getComponent(), e.getX(), e.getY());
	}
	
	private void initNewTable()
	{
		// The empty model is installed before the file prompt, so the table is cleared even when
		// the chooser is cancelled; archiveFile then keeps its previous value.
		tableModel = new IoResTableModel();
		tableModel.addMouseListenerToHeaderInTable(table);
		table.setModel(tableModel);
		chooseNewArchiveFile();
	}
	
	private void chooseNewArchiveFile()
	{
		// Only remembers the chosen file; nothing is written until saveArchive.
		fileChooser.setDialogTitle("New...");
		fileChooser.setMultiSelectionEnabled(false);
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		int retval = fileChooser.showDialog(this, null);
		if (retval == JFileChooser.APPROVE_OPTION)
		{
			File file = fileChooser.getSelectedFile();
			if (file != null)
			{
				archiveFile = file;
			}
		}
		
		else if (retval == JFileChooser.CANCEL_OPTION || retval == JFileChooser.ERROR_OPTION)
		{
		}
		
		else
		{
			JOptionPane.showMessageDialog(this, "Unknown operation occured.");
		}
	}
	
	private void loadArchiveFromDialog()
	{
		// Multi-selection and selection mode persist in the shared chooser, so every dialog sets
		// both again.
		fileChooser.setMultiSelectionEnabled(false);
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		int retval = fileChooser.showOpenDialog(this);
		if (retval == JFileChooser.APPROVE_OPTION)
		{
			File file = fileChooser.getSelectedFile();
			if (file != null)
			{
				try
				{
					// The chosen file is wrapped in a one-entry FileDefList because ioUtility
					// builds input streams from such lists.
					FileDef fd = new FileDef(file.getAbsolutePath());
					FileDefList fdl = new FileDefList();
					fdl.addEntry(fd);
					D2EInputStream is = ioUtility.createInputStream(fdl);
					// The archive stays open after loading, because extract and save read entry
					// data from it later.
					archive = new IoResFile(is);
					tableModel = new IoResTableModel();
					Enumeration enumObject = archive.entries();
					while (enumObject.hasMoreElements())
					{
						IoResEntry entry = (IoResEntry) enumObject.nextElement();
						// The same path-plus-name key is used by addFile, removeSelectedEntries
						// and saveArchive.
						String name = entry.getPath() + entry.getName();
						entrySources.put(name, "ENTRY");
						tableModel.addEntry(entry);
					}
					tableModel.addMouseListenerToHeaderInTable(table);
					// Sorts by column index 2 before the model is installed on the table.
					tableModel.sortByColumn(2);
					table.setModel(tableModel);
					// archiveFile is assigned last, so it changes only when every step above
					// succeeded. Any exception is only printed, and the user sees no message.
					archiveFile = file;
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		
		else if (retval == JFileChooser.CANCEL_OPTION || retval == JFileChooser.ERROR_OPTION)
		{
		}
		
		else
		{
			JOptionPane.showMessageDialog(this, "Unknown operation occured.");
		}
	}
	
	private void clearArchive()
	{
		// Drops the save target and installs an empty model with the header hook.
		archiveFile = null;
		tableModel = new IoResTableModel();
		tableModel.addMouseListenerToHeaderInTable(table);
		table.setModel(tableModel);
	}
	
	private void showEntryProperties()
	{
		// With no selected row the method does nothing.
		int index = table.getSelectedRow();
		
		if (index != -1)
		{
			IoResEntry entry = tableModel.getEntryAt(index);
			nameLabel.setText("Name: " + entry.getName());
			pathLabel.setText("Path: " + entry.getPath());
			crcLabel.setText("CRC32: " + entry.getCrc());
			// Compression codes are compared with Deflater.DEFLATED (8) and
			// Deflater.NO_COMPRESSION (0); any other value shows as Unknown.
			if (entry.getCompression() == Deflater.DEFLATED)
			{
				compressionLabel.setText("Compression: Deflated");
			}
			else if (entry.getCompression() == Deflater.NO_COMPRESSION)
			{
				compressionLabel.setText("Compression: None");
			}
			else
			{
				compressionLabel.setText("Compression: Unknown");
			}
			compressedSizeLabel.setText("Compressed size: " + entry.getCompressedSize());
			sizeLabel.setText("Size: " + entry.getSize());
			offsetLabel.setText("Offset: " + entry.getOffset());
			// Position and size are set only when the dialog is not already showing, so a dialog
			// the user has moved keeps its place for the next entry.
			if (!propertiesDialog.isVisible())
			{
				Rectangle bounds = getBounds();
				propertiesDialog.setBounds(bounds.x + 25, bounds.y + 25, 300, 300);
			}
			propertiesDialog.show();
		}
	}
	
	private void removeSelectedEntries()
	{
		// The question is asked even when no row is selected; with an empty selection a Yes
		// changes nothing.
		int rv = JOptionPane.showConfirmDialog(null, "Remove selected items from archive?", "Confirm",
				JOptionPane.YES_NO_OPTION);
		if (rv == JOptionPane.YES_OPTION)
		{
			int[] rows = table.getSelectedRows();
			
			if (rows.length > 0)
			{
				for (int i = 0; i < rows.length; i++)
				{
					// Each removal shifts later rows up by one. getSelectedRows returns rows in
					// ascending order, so subtracting the number already removed finds the next
					// one. Example: rows {2, 5}: row 2 goes first, then the old row 5 sits at 4,
					// which is 5 - 1.
					IoResEntry entry = tableModel.getEntryAt(rows[i] - i);
					String name = entry.getPath() + entry.getName();
					// Keeps entrySources in step with the table.
					entrySources.remove(name);
					tableModel.removeEntry(rows[i] - i);
					dirty = true;
				}
				table.clearSelection();
			}
		}
	}
	
	private void extractSelectedEntries()
	{
		// Nothing happens without a selection. Otherwise the user picks a target directory, and
		// each selected row is extracted with its stored path.
		int[] rows = table.getSelectedRows();
		
		if (rows.length > 0)
		{
			fileChooser.setMultiSelectionEnabled(false);
			fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			int retval = fileChooser.showOpenDialog(this);
			if (retval == JFileChooser.APPROVE_OPTION)
			{
				File directory = fileChooser.getSelectedFile();
				if (directory != null)
				{
					for (int i = 0; i < rows.length; i++)
					{
						// Path and name are read back from table columns 3 and 0, and joined into
						// the key used to look the entry up in the opened archive.
						String path = (String) table.getValueAt(rows[i], 3);
						String name = (String) table.getValueAt(rows[i], 0);
						try
						{
							IoResEntry entry = archive.getEntry(path + name);
							extractEntry(entry, directory, true);
						}
						catch (Exception ioe)
						{
							// A failing row is printed, and the loop goes on with the next one.
							ioe.printStackTrace();
						}
					}
				}
			}
			
			else if (retval == JFileChooser.CANCEL_OPTION || retval == JFileChooser.ERROR_OPTION)
			{
			}
			
			else
			{
				JOptionPane.showMessageDialog(this, "Unknown operation occured.");
			}
			// The selection is cleared whatever the dialog returned.
			table.clearSelection();
		}
	}
	
	private void addFiles()
	{
		fileChooser.setDialogTitle("Add...");
		
		// Files and directories may be mixed in one selection; directories are walked by
		// addFilesRecursive starting from the empty root path.
		fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		fileChooser.setMultiSelectionEnabled(true);
		int retval = fileChooser.showDialog(this, null);
		if (retval == JFileChooser.APPROVE_OPTION)
		{
			File[] files = fileChooser.getSelectedFiles();
			if (files != null)
			{
				// Adding without an earlier new or open creates a model here; archiveFile then
				// stays null, so the first save asks for a target.
				if (tableModel == null)
				{
					tableModel = new IoResTableModel();
					tableModel.addMouseListenerToHeaderInTable(table);
					table.setModel(tableModel);
				}
				
				try
				{
					// An IOException stops the walk where it occurs; entries added before it stay
					// in the table.
					addFilesRecursive(files, "");
				}
				catch (IOException ioe)
				{
					ioe.printStackTrace();
				}
			}
		}
		
		else if (retval == JFileChooser.CANCEL_OPTION || retval == JFileChooser.ERROR_OPTION)
		{
		}
		
		else
		{
			JOptionPane.showMessageDialog(this, "Unknown operation occured.");
		}
	}
	
	/**
	 * Each directory level appends its name plus "/" to the path. Example: selecting directory dir
	 * that holds sub/a.txt gives an entry with path "dir/sub/" and name "a.txt".
	 */
	private void addFilesRecursive(File[] files, String path) throws IOException
	{
		for (int i = 0; i < files.length; i++)
		{
			File currentFile = files[i];
			if (currentFile.isDirectory())
			{
				addFilesRecursive(currentFile.listFiles(), path + currentFile.getName() + "/");
			}
			
			else
			{
				addFile(files[i], path);
			}
		}
	}
	
	private void addFile(File file, String path) throws IOException
	{
		// The entry holds only name and path; its data stays in the local file and is read only
		// when saveArchive runs.
		IoResEntry entry = new IoResEntry(file.getName(), path);
		
		String name = path + entry.getName();
		entrySources.put(name, file);
		tableModel.addEntry(entry);
		dirty = true;
	}
	
	private void doNothing()
	{
	}
	
	/**
	* Returns false when the save asked for failed, so the caller keeps the unsaved entries.
	*/
	private boolean confirmSaveIfDirty()
	{
		// With nothing dirty the method returns true without asking.
		if (dirty)
		{
			int rv = JOptionPane.showConfirmDialog(null, "Save current archive?", "Confirm", JOptionPane.YES_NO_OPTION);
			if (rv == JOptionPane.YES_OPTION)
			{
				try
				{
					saveArchive();
				}
				catch (Exception e)
				{
					e.printStackTrace();
					JOptionPane.showMessageDialog(this, "Saving failed: " + e);
					return false;
				}
				// The dirty flag is cleared after a Yes answer once saving returned; closing the
				// dialog without an answer keeps it set.
				dirty = false;
			}
			
			else if (rv == JOptionPane.NO_OPTION)
			{
				// No clears the flag, so the caller may discard the edits.
				dirty = false;
			}
		}
		return true;
	}
	
	private void saveArchive() throws IOException, IoResException, SelverixIOException
	{
		// When no target is set, or an archive was opened, the target is dropped and the user
		// picks a new file. Cancelling leaves it null, and the method returns without writing.
		if (archiveFile == null || archive != null)
		{
			archiveFile = null;
			chooseNewArchiveFile();
		}
		if (archiveFile == null)
		{
			return;
		}
		// Entries are written in the order the table model holds them.
		Vector fileEntries = tableModel.getEntries();
		D2EOutputStream finalOutputStream = ioUtility.createOutputStream("", archiveFile.getAbsolutePath(), "");
		// A seekable buffered stream is layered on the target stream, and both are handed to
		// IoResOutputStream.
		D2ESeekableBufferedOutputStream tempOutputStream = new D2ESeekableBufferedOutputStream(finalOutputStream, ioUtility);
		IoResOutputStream os = new IoResOutputStream(finalOutputStream, tempOutputStream);
		CompressionEnum compressTpye = CompressionEnum.DEFLATED;
		// 8 is the value of Deflater.DEFLATED, the code showEntryProperties reports as Deflated.
		os.setCompression(8);
		
		for (int i = 0; i < fileEntries.size(); i++)
		{
			IoResEntry entry = (IoResEntry) fileEntries.get(i);
			String name = entry.getPath() + entry.getName();
			Object entryType = entrySources.get(name);
			
			// Entries from the opened archive are marked with a String, newly added ones map to their File
			InputStream entryStream = null;
			try
			{
				if (entryType instanceof String)
				{
					entryStream = archive.getInputStream(name);
				}
				
				else if (entryType instanceof File)
				{
					entryStream = new FileInputStream((File) entryType);
				}
				os.writeEntry(entry, entryStream);
			}
			
			finally
			{
				// Each source stream is closed after its entry, even when writeEntry throws.
				closeQuietly(entryStream);
			}
		}
		// Closing the archive stream is reached only when every entry was written without an
		// exception.
		os.close();
	}
	
	/**
	 * Closes a stream that may be null and ignores a close error; the finally blocks use it so
	 * that such an error cannot replace an exception already in flight.
	 */
	private void closeQuietly(Closeable stream)
	{
		if (stream != null)
		{
			try
			{
				stream.close();
			}
			catch (IOException e)
			{
			}
		}
	}
	
	/**
	* Writes the contents of an archive entry to a file below the given directory,
	* inside the entry's stored path if usePath is set.
	*/
	private void extractEntry(IoResEntry entry, File directory, boolean usePath) throws IOException, IoResException
	{
		String filepath;
		if (usePath)
		{
			// Paths built by addFilesRecursive end with "/", so the name can be appended directly.
			// Example: directory out, path "img/" and name "logo.png" give out/img/logo.png.
			filepath = directory.getAbsolutePath() + "/" + entry.getPath();
		}
		
		else
		{
			// The only caller passes true, so this branch is not reached from here.
			filepath = directory.getAbsolutePath();
		}
		File fileDir = new File(filepath);
		File newFile = new File(filepath + entry.getName());
		// Both the directory and the file are checked before anything is created. An entry path
		// such as "../x/" that resolves outside the chosen directory throws instead of writing
		// there.
		if (!isWithinDirectory(directory, fileDir) || !isWithinDirectory(directory, newFile))
		{
			throw new IOException("Entry " + entry.getPath() + entry.getName() + " lies outside of "
					+ directory.getAbsolutePath());
		}
		if (!fileDir.exists())
		{
			// mkdirs creates every missing level of the entry path.
			fileDir.mkdirs();
		}
		InputStream in = null;
		OutputStream out = null;
		try
		{
			in = archive.getInputStream(entry);
			out = new FileOutputStream(newFile);
			int bytesRead;
			while (true)
			{
				bytesRead = in.read(copyBuffer);
				if (bytesRead == -1)
				{
					break;
				}
				out.write(copyBuffer, 0, bytesRead);
			}
			// Closing here lets a close error reach the caller; setting out to null keeps the
			// finally block from closing it a second time.
			out.close();
			out = null;
		}
		finally
		{
			closeQuietly(in);
			closeQuietly(out);
		}
	}
	
	private boolean isWithinDirectory(File directory, File file) throws IOException
	{
		// Canonical paths resolve ".." and symbolic links before the comparison.
		String basePath = directory.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		// The separator is appended to the base so that /data/out does not accept /data/outside. A
		// base that already ends in one, such as a root directory, is used as it is.
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		// The directory itself also counts as inside, which covers an entry with an empty path.
		return filePath.equals(basePath) || filePath.startsWith(prefix);
	}
	
	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JButton addButton;
	private javax.swing.JMenuItem addMenuItem;
	private javax.swing.JMenuItem closeMenuItem;
	private javax.swing.JLabel compressedSizeLabel;
	private javax.swing.JLabel compressionLabel;
	private javax.swing.JLabel crcLabel;
	private javax.swing.JMenuItem exitMenuItem;
	private javax.swing.JButton extractButton;
	private javax.swing.JMenuItem extractMenuItem;
	/**
	 * One chooser serves new, open, add and extract, and each of them sets its own title, mode and
	 * multi-selection.
	 */
	private javax.swing.JFileChooser fileChooser;
	private javax.swing.JMenu fileMenu;
	private javax.swing.JPopupMenu popupMenu;
	private javax.swing.JTable table;
	private javax.swing.JPanel propertiesPanel;
	private javax.swing.JSeparator separator;
	private javax.swing.JMenuBar menuBar;
	private javax.swing.JScrollPane scrollPane;
	private javax.swing.JToolBar toolBar;
	private javax.swing.JLabel nameLabel;
	private javax.swing.JButton newButton;
	private javax.swing.JMenuItem newMenuItem;
	private javax.swing.JLabel offsetLabel;
	private javax.swing.JButton openButton;
	private javax.swing.JMenuItem openMenuItem;
	private javax.swing.JLabel pathLabel;
	/**
	 * A JDialog is modeless by default, so it can stay open while other rows are selected; its
	 * labels change only when Properties is chosen again.
	 */
	private javax.swing.JDialog propertiesDialog;
	private javax.swing.JMenuItem propertiesMenuItem;
	private javax.swing.JButton removeButton;
	private javax.swing.JMenuItem removeMenuItem;
	private javax.swing.JLabel sizeLabel;
	// End of variables declaration//GEN-END:variables
	
}
