/*
 * A modal OK/cancel dialog that collects a name and a free-text description for a new environment,
 * with an optional checkbox asking whether to open it at once. The checkbox is added to the layout
 * only when the constructor flag is true. It is always created, though, and starts ticked, so
 * getImmediateOpen returns true when the box was never shown. The getters read the widgets built
 * in createContent, so they must be called after the content exists, for example after the dialog
 * has been shown and closed.
 */
package com.selverix.framework.gui.environment;

import com.selverix.framework.gui.dialog.AbstractSelverixDialog;
import com.selverix.framework.gui.layout.LayoutAdapter;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * The New Environment dialog.
 * 
 * @see IEnvironment
 * @see EnvironmentManager
 */
public class NewEnvironmentDialog extends AbstractSelverixDialog
{
   //--------------------------------------------------------------------------
   // Instance Variables
   //--------------------------------------------------------------------------
   
   private JTextField m_txtName;
   private JTextArea m_taDescription;
   private JCheckBox m_cbOpen;
   private boolean m_showCheckBox;

   //-------------------------------------------------------
   // Constructor
   //-------------------------------------------------------

   /**
    * Constructor
    */
   public NewEnvironmentDialog(Component parent)
   {
      // The one-argument form hides the open-immediately checkbox.
      this(parent, false);
   }

   /**
    * Constructor
    */
   public NewEnvironmentDialog(Component parent, boolean showCheckBox)
   {
      super(parent, true, new String[] { "OPTION_ok",
                                         "OPTION_cancel" });
      setTitle(getString("new.environment"));
      // createContent reads this flag to decide whether to add the checkbox.
      m_showCheckBox = showCheckBox;
   }

   //-------------------------------------------------------
   // Instance Methods
   //-------------------------------------------------------

   /**
    * Create the content for this dialog.
    */
   protected JPanel createContent()
   {
      JPanel panel = new JPanel();
      LayoutAdapter adapter = new LayoutAdapter(panel);

      // The checkbox starts ticked, whether or not it is shown.
      m_cbOpen = new JCheckBox(getString("open.environment"), true);
      m_txtName = new JTextField();

      m_taDescription = new JTextArea();
      JScrollPane scroll = new JScrollPane(m_taDescription);

      adapter.addComponent(m_txtName, getString("environment.name") , 'n');
      adapter.addComponent(scroll, getString("environment.description"), 'd',
         1.0);

      if (m_showCheckBox)
      {
         adapter.addComponent(m_cbOpen, null, '0');
      }

      panel.setPreferredSize(new Dimension(350, 200));
      return panel;
   }

   /**
    * Get the environment name.
    */
   public String getName()
   {
      // Surrounding spaces are removed, so "  Test  " becomes "Test"; the description below is
      // returned untrimmed.
      return m_txtName.getText().trim();
   }

   /**
    * Get the description.
    */
   public String getDescription()
   {
      return m_taDescription.getText();
   }

   /**
    * Get the checkbox value.
    */
   public boolean getImmediateOpen()
   {
      return m_cbOpen.isSelected();
   }
}
