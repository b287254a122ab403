/*
 * A modal dialog that lists environments beside a column of command buttons and offers one close
 * option. createContent builds the list and the buttons. Each button sends its action command back
 * to actionPerformed, which dispatches new, open and delete to private handlers. Those handlers
 * work through EnvironmentManager's default instance and then refresh the list. updateButtonStates
 * needs both m_list and all five buttons, so it can only run once createContent has built them.
 * Opening an environment makes it current, then hides and disposes the dialog.
 */
package com.selverix.framework.gui.environment;

import com.selverix.d2e.parm.ParmException;
import com.selverix.framework.environment.parm.CapabilityEnum;
import com.selverix.framework.environment.parm.EnvironmentParm;
import com.selverix.framework.environment.parm.FileSystemParm;
import com.selverix.framework.gui.ApplicationManager;
import com.selverix.framework.gui.dialog.AbstractSelverixDialog;
import com.selverix.framework.gui.dialog.MessageDialog;
import com.selverix.framework.gui.error.ErrorManager;
import com.selverix.framework.gui.util.BundleUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;

/**
 * The Environment Manager GUI.
 * 
 * @see IEnvironment
 * @see EnvironmentManager
 */

public class EnvironmentManagerDialog extends AbstractSelverixDialog
{
  //--------------------------------------------------------------------------
  // Constants
  //--------------------------------------------------------------------------

  public static final String CMD_NEW = "new";
  /**
   * These strings are the action commands set on the buttons and matched in actionPerformed;
   * CMD_OPEN is also the list's default command.
   */
  public static final String CMD_OPEN = "open";
    public static final String CMD_SAVE_AS = "saveas";
  public static final String CMD_DELETE = "delete";
  public static final String CMD_RENAME = "rename";

  //--------------------------------------------------------------------------
  // Instance Variables
  //--------------------------------------------------------------------------

  private JButton m_btnNew;
  private JButton m_btnOpen;
    private JButton m_btnSaveAs;
  private JButton m_btnDelete;
  private JButton m_btnRename;
  private DefaultTableModel m_model;
  /**
   * Created in createContent, and every handler and updateButtonStates read the selection from it,
   * so none of them may run before the content exists.
   */
  private EnvironmentList m_list;
  private ResourceBundle m_bundle;

  //--------------------------------------------------------------------------
  // Constructor Methods
  //--------------------------------------------------------------------------

  /**
   * Constructor
   * 
   */
  public EnvironmentManagerDialog(Component parent)
  {
    // The dialog's only option is OPTION_close, which actionPerformed passes on to the superclass.
    super(parent, true,
      new String[] { "OPTION_close" });
    // The bundle for this class supplies the title and every button and message text, so it must
    // be loaded before setTitle and before createContent runs.
    m_bundle = BundleUtil.getBundle(this.getClass());
    setTitle(m_bundle.getString("environment.manager"));
  }

  //--------------------------------------------------------------------------
  // Instance Methods
  //--------------------------------------------------------------------------

  /**
   * {@inheritDoc}
   */
  public JPanel createContent()
  {
    JPanel panel = new JPanel(new BorderLayout());
    m_list = new EnvironmentList(this);
    // Gives the list the same command the Open button sends.
    m_list.setDefaultCommand(CMD_OPEN);

    JPanel pnlButtons = createButtonPanel();
    panel.add(pnlButtons, BorderLayout.EAST);
    panel.add(m_list, BorderLayout.CENTER);
    // Runs last because it needs the list and every button; with nothing selected, only New stays
    // enabled.
    updateButtonStates();
    return panel;
  }

  // /////////////////////////////////////////////////////////
  // PRIVATE METHODS

  /**
   * Creates the button panel
   */
  private JPanel createButtonPanel()
  {
    JPanel panel = new JPanel();
    GridBagLayout layout = new GridBagLayout();
    panel.setLayout(layout);

    // y is post-incremented once per button, so the buttons stack in rows 0 to 4 of column 0 in
    // the order they are created here.
    int y = 0;
    m_btnNew = createButtonOnPanel(panel, m_bundle.getString("button.new"), CMD_NEW, null,
      0, y++, 0.0);
    m_btnOpen = createButtonOnPanel(panel, m_bundle.getString("button.open"), CMD_OPEN,
      null, 0, y++, 0.0);
        m_btnSaveAs = createButtonOnPanel(panel,
            m_bundle.getString("button.saveas"), CMD_SAVE_AS, null,
            0, y++, 0.0);
    m_btnDelete = createButtonOnPanel(panel, m_bundle.getString("button.delete"), CMD_DELETE,
      null, 0, y++, 0.0);
    // Only the last button gets weighty 1.0, so its row takes all spare height; with the NORTH
    // anchor the buttons stay packed at the top.
    m_btnRename = createButtonOnPanel(panel, m_bundle.getString("button.rename"), CMD_RENAME,
      null, 0, y++, 1.0);
    return panel;
  }

  /**
   * Create a button and puts it on the panel.
   */
  private JButton createButtonOnPanel(JPanel panel, String name, String command,
                                      String icon, int x, int y, double weighty)
  {

    JButton button = new JButton(name);
    // The dialog listens to every button, and the action command set next is the value
    // actionPerformed dispatches on.
    button.addActionListener(this);
    button.setActionCommand(command);

    GridBagLayout layout = (GridBagLayout) panel.getLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = x;
    gbc.gridy = y;
    gbc.weightx = 1.0;
    gbc.weighty = weighty;
    gbc.anchor = GridBagConstraints.NORTH;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    // Leaves 5 pixels on the left, between the buttons and the list, and 5 below each button.
    gbc.insets = new Insets(0, 5, 5, 0);
    layout.addLayoutComponent(button, gbc);
    panel.add(button);

    return button;
  }

  /**
   * Delete the environment
   */
  private void deleteEnvironment()
  {
    // The Delete button is enabled only while an environment is selected, so this is normally
    // reached with a selection.
    EnvironmentParm environment = m_list.getSelectedEnvironment();

    String message = m_bundle.getString("message.delete");
    // The environment's name fills the {0} placeholder of the message.delete text.
    message = MessageFormat.format(message,  new Object[] { environment.getName() });

    String result = MessageDialog.showMessage(this,
      m_bundle.getString("title.delete"), message, 
      new String[] { "OPTION_yes", 
                     "OPTION_no" },
                     3);
    // Only the OPTION_yes answer removes the environment; any other result leaves it in place.
    if( result == "OPTION_yes" )
    {
      // The environment is removed first and the list rebuilt afterwards, so the table stops
      // showing it.
      EnvironmentManager.getDefault().removeEnvironment(environment);
      m_list.updateEnvironmentList();
    }
  }

  /**
   * Create a new environment
   */
  private void createNewEnvironment()
  {
    // Passing true makes the dialog show its open-immediately checkbox.
    NewEnvironmentDialog dialog = new NewEnvironmentDialog(this, true);
    String result = dialog.showDialog();
    // The name returned by the dialog is already trimmed; only OK creates the environment.
    if( result == "OPTION_ok" )
    {
      addEnvironment(dialog.getName(), dialog.getDescription());
    }
  }

  /**
   * Add a new environment.
   */
  private void addEnvironment(String name, String description)
  {
    EnvironmentParm newEnv = EnvironmentManager.newEnvironment(name, description);
    try
    {
      // Every new environment gets one file system, mounted at the application's system directory
      // with SYSTEM capability.
      FileSystemParm fs = new FileSystemParm();
      fs.setMountPoint(ApplicationManager.getDefault().getSystemDir());
      fs.setCapability(CapabilityEnum.SYSTEM);

      newEnv.addFileSystems(fs);
    }
    catch( ParmException parmEx )
    {
      // If building that file system fails, the error is reported and the environment is still
      // added below without it.
      ErrorManager.getDefault().handleError(parmEx);
    }
    EnvironmentManager.getDefault().addEnvironment(newEnv, null);
    // The list is rebuilt so the new environment shows up at once.
    m_list.updateEnvironmentList();
  }

  /**
   * Open the selected environment
   */
  private void openEnvironment()
  {
    // The dialog is hidden before the current environment changes and disposed afterwards.
    setVisible(false);

    EnvironmentParm environment = m_list.getSelectedEnvironment();
    EnvironmentManager.getDefault().setCurrentEnvironment(environment);
    dispose();
  }

  /**
   * Update all the buttons
   */
  void updateButtonStates()
  {
    Object selected = m_list.getSelectedEnvironment();
    boolean isSelected = selected != null;

    m_btnRename.setEnabled(isSelected);
    m_btnSaveAs.setEnabled(isSelected);
    m_btnOpen.setEnabled(isSelected);
    m_btnDelete.setEnabled(isSelected);

    // Compared by identity. Save As stays enabled for the current environment, but Open, Delete
    // and Rename do not; with no selection and no current environment, both sides are null and
    // this only repeats the disabling.
    if( selected == EnvironmentManager.getDefault().getCurrentEnvironment() )
    {
      m_btnOpen.setEnabled(false);
      m_btnDelete.setEnabled(false);
      m_btnRename.setEnabled(false);
    }
  }

  /**
   * An action has been performed 
   */
  public void actionPerformed(ActionEvent event)
  {
    String command = event.getActionCommand();
    if( command == "OPTION_close" )
    {
      // Closing is handled by the superclass; the button commands below go to this dialog's own
      // handlers.
      super.actionPerformed(event);
    }
    else if( command == CMD_NEW )
    {
      createNewEnvironment();
    }
    else if( command == CMD_OPEN )
    {
      openEnvironment();
    }
    else if( command == CMD_DELETE )
    {
      deleteEnvironment();
    }
  }
}
