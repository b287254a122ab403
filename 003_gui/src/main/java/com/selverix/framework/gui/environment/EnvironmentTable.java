/*
 * A scroll pane holding a read-only, sortable table with one row per environment from
 * EnvironmentManager's default instance, in name, description, created and modified columns.
 * Column 0 holds the EnvironmentParm object itself, not its name text. getSelectedEnvironment and
 * the renderer both read that object back through the view. The renderer draws it as the
 * environment's name, marks the current environment with an icon and builds an HTML tooltip of its
 * mounted file systems. updateEnvironmentList rebuilds every row, and callers can watch the
 * selection through addListSelectionListener.
 */
package com.selverix.framework.gui.environment;

import com.selverix.framework.environment.parm.EnvironmentParm;
import com.selverix.framework.environment.parm.FileSystemParm;
import com.selverix.framework.gui.toolkit.TableSorter;
import com.selverix.framework.gui.util.BundleUtil;
import com.selverix.framework.gui.util.IconFactory;
import com.selverix.framework.gui.util.Utilities;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/**
 * EnvironmentTable
 *
 */
public class EnvironmentTable extends JScrollPane
{
  //--------------------------------------------------------------------------
  // Instance Variables
  //--------------------------------------------------------------------------

  private JTable m_table;
  private DefaultTableModel m_model;
  private ResourceBundle m_bundle;

  //--------------------------------------------------------------------------
  // Constructor
  //--------------------------------------------------------------------------

  public EnvironmentTable()
  {
    // The bundle is needed before init, because the column headers and tooltip labels come from
    // it.
    m_bundle = BundleUtil.getBundle(this.getClass());
    init();
  }

  //--------------------------------------------------------------------------
  // Instance Methods
  //--------------------------------------------------------------------------

  private void init()
  {
    m_table = createTable();
    setViewportView(m_table);
    setPreferredSize(new Dimension(300,200));
  }

  // ////////////////////////////////////////////////////
  // Private Methods

  /**
   * Create the table.
   */
  private JTable createTable()
  {
    // Create an unmodifiable table model
    Object[] colNames = new Object[]
    {
      m_bundle.getString("table.name"), 
      m_bundle.getString("table.description"), 
      m_bundle.getString("table.created"), 
      m_bundle.getString("table.modified") 
    };

    // isCellEditable always returns false, so no cell can be edited, including the environment
    // object in column 0.
    m_model = new DefaultTableModel(colNames, 0)
    {
      public boolean isCellEditable(int row, int col)
      {
        return false;
      }
    };

    // The model is filled before the sorter wraps it.
    updateEnvironmentList();

    // Create a sorting table
    TableSorter sorter = new TableSorter(m_model);
    // The table's model is the sorter, not m_model, so row indexes taken from the table are view
    // rows.
    JTable table = new JTable(sorter);
    sorter.setTableHeader(table.getTableHeader());

    // Lazily caches the Class for java.lang.Object in a static field and registers the renderer
    // for it, so the renderer covers every column whose class is Object.
    table.setDefaultRenderer(objectClass == null
                             ? (objectClass = classForName("java.lang.Object")) : objectClass, 
                             new EnvironmentTableRenderer());
    return table;
  }

  public void addListSelectionListener(ListSelectionListener listener)
  {
    m_table.getSelectionModel().addListSelectionListener(listener);
  }

  /**
   * Get the selected environment.
   */
  public EnvironmentParm getSelectedEnvironment()
  {
    EnvironmentParm result = null;
    // getSelectedRow returns -1 when nothing is selected; the bounds check then leaves the result
    // null.
    int row = m_table.getSelectedRow();
    if( row >= 0 && row < m_table.getRowCount() )
    {
      // convertColumnIndexToView(0) finds the environment column even after the user has dragged
      // the columns into another order.
      result = (EnvironmentParm)m_table.getValueAt(row, m_table.convertColumnIndexToView(0));
    }
    return result;
  }

   /**
    * Update the table model to include all the environments.
    */
   public void updateEnvironmentList()
   {
      // The rows are cleared and rebuilt from scratch; an empty environment list leaves the table
      // empty.
      m_model.getDataVector().clear();

      for (Iterator i = EnvironmentManager.getDefault().getEnvironments().iterator(); i.hasNext();)
      {
         EnvironmentParm environment = (EnvironmentParm)i.next();

         Vector row = new Vector();
         // The object itself goes into column 0, and the renderer replaces it with the name.
         row.add(environment);

         row.add(environment.getDescription());
         // The dates are stored as formatted strings.
         row.add(Utilities.formatDate(environment.getCreateDate()));
         row.add(Utilities.formatDate(environment.getModifyDate()));

         m_model.addRow(row);
      }
   }

   // ////////////////////////////////////////////////////////
   // Inner Class
   // ////////////////////////////////////////////////////////

   /**
    * Cached class used as the key for the default renderer
    */
   static Class objectClass;
   
   /**
    * Turns ClassNotFoundException into an unchecked NoClassDefFoundError, keeping the cause, so it
    * can be called inside the conditional expression that fills objectClass.
    */
   static Class classForName(String name)
   {
      try
      {
         return Class.forName(name);
      }
      catch (ClassNotFoundException e)
      {
         throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
      }
   }
   
   class EnvironmentTableRenderer extends DefaultTableCellRenderer
   {
      /**
       * This will generate whitespace for the HTML tooltip
       */
      private static final String TAB = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";

      private Icon m_blank;
      private Icon m_current;

      /**
       * Constructor
       */
      public EnvironmentTableRenderer()
      {
         Image blank = IconFactory.getDefault().loadImage("com/selverix/framework/gui/resources/empty.gif");
         // Environments that are not current get this blank icon rather than none, so every name
         // cell carries an icon.
         m_blank = new ImageIcon(blank);

         Image current = IconFactory.getDefault().loadImage("com/selverix/framework/gui/environment/current.png");
         m_current = new ImageIcon(current);
      }

      public Component getTableCellRendererComponent(JTable table,
         Object value, boolean isSelected, boolean hasFocus, int row, int column)
      {
         JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected,
            hasFocus, row, column);

         // The environment is read from the row's column 0 whatever cell is being painted, so
         // every column's tooltip can use it.
         EnvironmentParm environment = (EnvironmentParm) table.getValueAt(row,
            table.convertColumnIndexToView(0));

         String description = null;

         // Comparing model indexes keeps this test right after the columns are reordered.
         if (table.convertColumnIndexToModel(column) == 0)
         {
            if (environment == EnvironmentManager.getDefault().getCurrentEnvironment())
               label.setIcon(m_current);
            else
               label.setIcon(m_blank);

            label.setText(environment.getName());
            description = "<html>";

            String mounted = m_bundle.getString("mounted.filesystems");
            String noneMounted = m_bundle.getString("no.mounted.filesystems");

            // Display all "mounted" filesystems
            int count = environment.getFileSystemsCount();
            // For two file systems mounted at A and B, the result is "<html><b>" + mounted +
            // "</b><br>" + TAB + "A<br>" + TAB + "B</html>".
            for (int x = 0; x < count; x++)
            {
               if (x == 0)
               {
                  description += "<b>" + mounted + "</b><br>";
               }
               if (x > 0)
                  description += "<br>";

               FileSystemParm fs = environment.getFileSystems(x);
               description += TAB + fs.getMountPoint();
            }
            // With no file systems, the tooltip shows only the no.mounted.filesystems text.
            if (count == 0)
            {
               description += noneMounted;
            }
            description += "</html>";
         }
         else
         {
            description = environment.getDescription();
            // The icon is cleared because DefaultTableCellRenderer reuses one label for every
            // cell, so an icon left from column 0 would otherwise show in other columns.
            label.setIcon(null);
         }
         label.setToolTipText(description);
         return label;
      }
   }
}
