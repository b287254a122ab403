package com.selverix.framework.gui.action;

import com.selverix.framework.gui.MultiViewControl;

import java.awt.event.ActionEvent;

/**
 * Toggles between maximized and restored state.
 *
 */
public class MaximizeRestoreAction extends AbstractSelverixAction {

  private static MaximizeRestoreAction m_instance;

  public static MaximizeRestoreAction getDefault() {
    if (m_instance == null) {
      m_instance = new MaximizeRestoreAction();
    }
    return m_instance;
  }

  private MaximizeRestoreAction() {
  }

  protected void init() {
    setName(getString("maximize.name"));
    setToolTipText(getString("maximize.description"));
  }

  public void actionPerformed(ActionEvent actionEvent) {
    // Works on whichever control was activated last; caption and tool tip are then set from the
    // new state.
    MultiViewControl control = ActionMediator.getDefault().getActivatedControl();
    // toggles maximize state on activated multi view control
    control.toggleMaximize();

    // multi view component state has been changed
    // adjust maximize / restore button caption and tool tip
    if (control.isMaximized()) {
      // hide maximize button and show restore option
      setName(getString("restore.name"));
      setToolTipText(getString("restore.description"));
    } else {
      // show the maximize button and hide restore option
      setName(getString("maximize.name"));
      setToolTipText(getString("maximize.description"));
    }
  }
}
