/*
 * Steps over the current line by delegating to the shared editor's debug controller. Bound to F8
 * with mnemonic V, and created lazily as one instance through getDefault.
 */
package com.selverix.framework.gui.netbeans.editor.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

public class StepOverAction extends AbstractEditorAction
{
   private static StepOverAction m_instance;

   public static StepOverAction getDefault()
   {
      if (m_instance == null)
      {
         m_instance = new StepOverAction();
      }

      return m_instance;
   }

   private StepOverAction()
   {
   }

   @Override
   protected void init()
   {
      setName(getString("step.over.name"));
      setToolTipText(getString("step.over.description"));
      setIcon(getString("step.over.icon"));
      setMnemonic(KeyEvent.VK_V);
      setAccelerator(KeyEvent.VK_F8, 0);
   }

   public void actionPerformed(ActionEvent e)
   {
      getEditor().getDebugController().stepOver();
   }
}
