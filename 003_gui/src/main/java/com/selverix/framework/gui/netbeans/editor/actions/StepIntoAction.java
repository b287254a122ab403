/*
 * Single-steps into the current call by delegating to the shared editor's debug controller. Bound
 * to F7 with mnemonic I, and created lazily as one instance through getDefault.
 */
package com.selverix.framework.gui.netbeans.editor.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

public class StepIntoAction extends AbstractEditorAction
{
   private static StepIntoAction m_instance;

   public static StepIntoAction getDefault()
   {
      if (m_instance == null)
      {
         m_instance = new StepIntoAction();
      }

      return m_instance;
   }

   private StepIntoAction()
   {
   }

   @Override
   protected void init()
   {
      setName(getString("step.into.name"));
      setToolTipText(getString("step.into.description"));
      setIcon(getString("step.into.icon"));
      setMnemonic(KeyEvent.VK_I);
      setAccelerator(KeyEvent.VK_F7, 0);
   }

   public void actionPerformed(ActionEvent e)
   {
      getEditor().getDebugController().stepInto();
   }
}
