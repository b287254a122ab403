/*
 * Supplies one shared feedback action labelled from the feedback.name, feedback.description and
 * feedback.icon resource keys.
 */
package com.selverix.framework.gui.action;

import java.awt.event.ActionEvent;

/**
 * Opens a new feedback report.
 *
 */
public class FeedbackAction extends AbstractSelverixAction {

  /**
   * Created on the first getDefault call and reused afterwards.
   */
  private static FeedbackAction m_instance;

  public static FeedbackAction getDefault() {
    if (m_instance == null) {
      m_instance = new FeedbackAction();
    }
    return m_instance;
  }

  private FeedbackAction() {

  }

  protected void init() {
    setName(getString("feedback.name"));
    setToolTipText(getString("feedback.description"));
    setIcon(getString("feedback.icon"));
  }

  public void actionPerformed(ActionEvent event) {
    // TODO: implement

  }
}
