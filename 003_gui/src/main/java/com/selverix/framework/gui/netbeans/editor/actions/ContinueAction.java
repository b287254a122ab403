/*
 * Resumes a paused debug session. The handler first clears the current breakpoint through the
 * shared editor's debug controller, then continues debugging, in that order. Bound to Ctrl+F5 and
 * created once through getDefault.
 */
package com.selverix.framework.gui.netbeans.editor.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

public class ContinueAction extends AbstractEditorAction
{
   private static ContinueAction m_instance;

   public static ContinueAction getDefault()
   {
      if (m_instance == null)
      {
         m_instance = new ContinueAction();
      }

      return m_instance;
   }

   private ContinueAction()
   {
   }

   @Override
   protected void init()
   {
      setName(getString("continue.name"));
      setToolTipText(getString("continue.description"));
      setIcon(getString("continue.icon"));
      setMnemonic(KeyEvent.VK_C);
      setAccelerator(KeyEvent.VK_F5, ActionEvent.CTRL_MASK);
   }

   public void actionPerformed(ActionEvent e)
   {
      getEditor().getDebugController().clearBreakpoint();
      getEditor().getDebugController().continueDebugging();
   }
}
