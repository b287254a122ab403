/*
 * Cut action that only sets its label, icon, mnemonic T and Ctrl+X accelerator. When triggered,
 * NetBeansAction forwards the event to whatever the selected editor pane binds to Ctrl+X.
 */
package com.selverix.framework.gui.netbeans.editor.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

/**
 * This class is responsible for cutting the current text selection
 */
public class CutAction extends NetBeansAction
{
   private static CutAction m_instance;

   public static CutAction getDefault()
   {
      if (m_instance == null)
      {
         m_instance = new CutAction();
      }

      return m_instance;
   }

   private CutAction()
   {
   }

   @Override
   protected void init()
   {
      setName(getString("cut.name"));
      setToolTipText(getString("cut.description"));
      setIcon(getString("cut.icon"));
      setMnemonic(KeyEvent.VK_T);
      setAccelerator(KeyEvent.VK_X, ActionEvent.CTRL_MASK);
   }
}
