package com.selverix.framework.gui.action;

import com.selverix.framework.gui.AbstractSelverixComponent;
import com.selverix.framework.gui.DockingManager;
import com.selverix.framework.gui.DockingPort;
import com.selverix.framework.gui.MultiViewControl;
import com.selverix.framework.gui.dialog.AbstractSelverixDialog;
import com.selverix.framework.gui.editor.AbstractSelverixEditor;
import com.selverix.framework.gui.editor.EditorManager;
import com.selverix.framework.gui.toolkit.CheckBoxPanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Closes all application windows and terminates application.
 *
 */
public class ExitAction extends AbstractSelverixAction {

  private static ExitAction m_instance;

  public static ExitAction getDefault() {
    if (m_instance == null) {
      m_instance = new ExitAction();
    }
    return m_instance;
  }

  private ExitAction() {

  }

  protected void init() {
    setName(getString("exit.name"));
    setToolTipText(getString("exit.description"));
    setIcon(getString("exit.icon"));
  }

  public void actionPerformed(ActionEvent e) {
    // get modifiable editors
    Collection c = EditorManager.getDefault().getUnsavedEditors();
    // Titles map back to editors because the dialog returns selected titles; a repeated title gets
    // a numbered suffix so each editor keeps its own key.
    HashMap map = new HashMap();
    Iterator iterator = c.iterator();
    while (iterator.hasNext()) {
      AbstractSelverixEditor editor = (AbstractSelverixEditor) iterator.next();
      map.put(uniqueKey(map.keySet(), editor.getUndecoratedTitle()), editor);
    }

    // by default everything is saved
    String result = "OPTION_yes";

    // Built even with no unsaved editors, so getSelected is never called on a dialog never shown.
    ExitDialog dialog = new ExitDialog(c);
    if (c.size() > 0) {
      // show a dialog with possibilities to save / discard unsaved editors or cancel action
      result = dialog.showDialog();
    }

    // check which option the user selected
    if (result == "OPTION_save") {
      // user decided to save the selected editors
      String[] selected = dialog.getSelected();
      for (int x = 0; x < selected.length; x++) {
        String key = selected[x];
        AbstractSelverixEditor editor = (AbstractSelverixEditor) map.get(key);
        editor.save();
      }
    }

    // whether something was saved or not
    // close all views
    if (result != "OPTION_cancel") {
      closeAllComponents();

      // close the application
      System.exit(0);
    }
  }

  private String uniqueKey(Collection used, String title) {
    String key = title;
    for (int n = 2; used.contains(key); n++) {
      key = title + " (" + n + ")";
    }
    return key;
  }

  private void closeAllComponents() {
    // get all docking ports
    DockingPort[] ports = DockingManager.getDefault().getAllPorts();
    for (int x = 0; x < ports.length; x++) {
      // get the associated multi view control
      Object docked = ports[x].getDockedComponent();
      if (docked instanceof MultiViewControl) {
        MultiViewControl control = (MultiViewControl) docked;
        // retrieve the number of views
        int count = control.getViewComponentCount();

        // close all views from the multi view control
        AbstractSelverixComponent[] comps = new AbstractSelverixComponent[count];
        // Views are copied out first because closing one may change the control's view count and
        // indices.
        for (int y = 0; y < count; y++) {
          comps[y] = (AbstractSelverixComponent) control.getViewComponentAt(y);
        }
        for (int z = 0; z < count; z++) {
          comps[z].close();
        }
      }
    }
  }

  /**
   * Shows a dialog with possible options ( save, discard, cancel ) for
   * the unsaved editors.
   */
  private class ExitDialog
    extends AbstractSelverixDialog
    implements ListSelectionListener {
    public final static String DISCARD_ALL_OPTION = "OPTION_discard_all";
    private Collection m_editors;
    private CheckBoxPanel m_checkBoxPanel;
    private JButton m_btnSave;

    ExitDialog(Collection editors) {
      // Option strings double as the results compared in actionPerformed.
      super(null, true, new String[]{
        "OPTION_save",
        DISCARD_ALL_OPTION,
        "OPTION_cancel"
      });
      setTitle("Save");
      m_editors = editors;
      init();
    }

    private void init() {
      // Kept so valueChanged can disable save while no editor is checked.
      m_btnSave = getButtonForOption("OPTION_save");
    }

    public JPanel createContent() {
      JPanel panel = new JPanel(new BorderLayout());

      // Checkbox labels are editor titles, made unique the same way as the keys used by the map in
      // actionPerformed.
      String[] options = new String[m_editors.size()];
      int count = 0;
      Iterator iterator = m_editors.iterator();
      while (iterator.hasNext()) {
        AbstractSelverixEditor editor = (AbstractSelverixEditor) iterator.next();
        options[count] = uniqueKey(Arrays.asList(options).subList(0, count), editor.getUndecoratedTitle());
        count++;
      }
      m_checkBoxPanel = new CheckBoxPanel(options);
      m_checkBoxPanel.addListSelectionListener(this);

      panel.add(m_checkBoxPanel, BorderLayout.CENTER);

      return panel;
    }

    public String[] getSelected() {
      return m_checkBoxPanel.getSelectedOptions();
    }

    public void valueChanged(ListSelectionEvent listSelectionEvent) {
      // determine how many options were selected
      String[] options = m_checkBoxPanel.getSelectedOptions();
      m_btnSave.setEnabled(options.length != 0);
    }
  }
}
