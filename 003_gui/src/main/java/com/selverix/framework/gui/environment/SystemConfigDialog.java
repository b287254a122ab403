/*
 * A modal OK/cancel dialog that lists each resource with the .xSystemConfig extension found in a
 * repository from the file-system factory. Each resource gets one row with its file system's
 * display name, and a checkbox below the table selects the default configuration. The constructor
 * builds and fills the table at once. createContent later places the table in a scroll pane above
 * the checkbox. getSystemConfig turns the user's choice into a name: "default" when the box is
 * ticked, otherwise the chosen resource's name.
 */
package com.selverix.framework.gui.environment;

import com.selverix.framework.environment.IEnvironment;
import com.selverix.framework.filesystem.AbstractFileSystemFactory;
import com.selverix.framework.filesystem.IRepository;
import com.selverix.framework.filesystem.IResourceObject;
import com.selverix.framework.gui.dialog.AbstractSelverixDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/**
 * Lists all available System Configurations.
 * 
 * @see IResourceObject
 */
public class SystemConfigDialog extends AbstractSelverixDialog
{
   private JTable m_table;
   private JCheckBox m_cbDefault;
   private IEnvironment m_environment;

   /**
    * Cached class used as the key for the default renderer
    */
   static Class objectClass;

   //--------------------------------------------------------------------------
   // Constructor
   //--------------------------------------------------------------------------

   /**
    * Constructor
    */
   public SystemConfigDialog(IEnvironment environment)
   {
      // No parent component is given.
      super(null, true, new String[] { "OPTION_ok",
                                       "OPTION_cancel" });
      setTitle("Select System Configuration");
      m_environment = environment;
      init();
   }

   //-------------------------------------------------
   // Instance Methods
   //-------------------------------------------------

   /**
    * Initialize the object
    * 
    */
   private void init()
   {
      // Both columns are read-only; column 0 holds the resource object itself and column 1 holds
      // the file system's display name.
      DefaultTableModel model = new DefaultTableModel(
         new Object[] { "Name", "Path" }, 0)
      {
         public boolean isCellEditable(int row, int col)
         {
            return false;
         }
      };

      m_table = new JTable(model);
      // Uses the same lazily cached Object class key as EnvironmentTable to install
      // ResourceRenderer for Object-typed columns.
      m_table.setDefaultRenderer(objectClass == null
         ? (objectClass = classForName("java.lang.Object")) : objectClass,
         new ResourceRenderer());
      m_table.setRowSelectionAllowed(true);
      m_table.setColumnSelectionAllowed(false);
      // The checkbox starts unticked, so a row choice is used unless the user ticks it.
      m_cbDefault = new JCheckBox("Use default system configuration");

      populateSystemConfigs();
   }

   /**
    * Override <code>createContent</code> in <code>AbstractSelverixDialog</code>
    */
   protected JPanel createContent()
   {
      JPanel panel = new JPanel(new BorderLayout());

      JScrollPane scroll = new JScrollPane(m_table);

      m_cbDefault.setBorder(BorderFactory.createEmptyBorder(11, 0, 0, 0));

      panel.add(scroll, BorderLayout.CENTER);
      panel.add(m_cbDefault, BorderLayout.SOUTH);
      panel.setPreferredSize(new Dimension(300, 200));
      return panel;
   }

   /**
    * Add all the system configurations
    */
   private void populateSystemConfigs()
   {
      DefaultTableModel model = (DefaultTableModel) m_table.getModel();
      // Existing rows are removed first, so a repeated call rebuilds the list instead of appending
      // duplicates.
      model.getDataVector().removeAllElements();

      IRepository repo = AbstractFileSystemFactory.getFactory().newRepository();

      Vector row = null;
      // Each match adds one row; when the repository finds none, the table stays empty.
      for (Iterator i = repo.findAllResourcesByExt(".xSystemConfig").iterator(); i.hasNext();)
      {
         row = new Vector();
         IResourceObject resource = (IResourceObject) i.next();

         row.add(resource);
         row.add(resource.getFileSystem().getDisplayName());
         model.addRow(row);
      }
   }

   /**
    * Get the number of system configuration files.
    */
   public int getSystemCongigCount()
   {
      DefaultTableModel model = (DefaultTableModel) m_table.getModel();
      return model.getRowCount();
   }

   /**
    * Get the system configuration.
    */
   public String getSystemConfig()
   {
      // The ticked box takes the default configuration (default.xSystemConfig in the system
      // mount), whatever row is selected.
      if (m_cbDefault.isSelected())
         return "default";

      int row = m_table.getSelectedRow();
      // With exactly one configuration listed, that row is used even when the user selected
      // nothing.
      if( getSystemCongigCount() == 1 )
         row = 0;

      IResourceObject resource = (IResourceObject) m_table.getValueAt(row, 0);
      // The value returned is getName, while the table shows getNameExt.
      return resource.getName();
   }

   static Class classForName(String name)
   {
      try
      {
         return Class.forName(name);
      }
      catch (ClassNotFoundException e)
      {
         throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
      }
   }

   private class ResourceRenderer extends DefaultTableCellRenderer
   {
      public Component getTableCellRendererComponent(JTable table,
                                                     Object value,
                                                     boolean isSelected,
                                                     boolean hasFocus,
                                                     int row,
                                                     int column)
      {
         Component c = super.getTableCellRendererComponent(table, value,
            isSelected, hasFocus, row, column);
         // Only cells holding a resource are relabelled with getNameExt; the path strings in
         // column 1 are drawn unchanged.
         if (value instanceof IResourceObject)
         {
            JLabel label = (JLabel) c;
            IResourceObject resource = (IResourceObject) value;
            label.setText(resource.getNameExt());
         }
         return c;
      }
   }
}
