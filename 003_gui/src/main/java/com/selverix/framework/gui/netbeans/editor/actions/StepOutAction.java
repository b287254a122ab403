/*
 * Steps out of the current call through the shared editor's debug controller. Bound to
 * Shift+Alt+F7, the modifier masks combined with a bitwise or, and created once through
 * getDefault.
 */
package com.selverix.framework.gui.netbeans.editor.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

public class StepOutAction extends AbstractEditorAction
{
   private static StepOutAction m_instance;

   public static StepOutAction getDefault()
   {
      if (m_instance == null)
      {
         m_instance = new StepOutAction();
      }

      return m_instance;
   }

   private StepOutAction()
   {
   }

   @Override
   protected void init()
   {
      setName(getString("step.out.name"));
      setToolTipText(getString("step.out.description"));
      setIcon(getString("step.out.icon"));
      setMnemonic(KeyEvent.VK_O);
      setAccelerator(KeyEvent.VK_F7, ActionEvent.SHIFT_MASK | ActionEvent.ALT_MASK);
   }

   public void actionPerformed(ActionEvent e)
   {
      getEditor().getDebugController().stepOut();
   }
}
