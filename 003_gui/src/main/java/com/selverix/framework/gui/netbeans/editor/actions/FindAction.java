/*
 * Find action that only sets its label, icon, mnemonic F and Ctrl+F accelerator. NetBeansAction
 * forwards the event to the selected editor pane's own action for Ctrl+F.
 */
package com.selverix.framework.gui.netbeans.editor.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

/**
 * This class is the find action
 */
public class FindAction extends NetBeansAction
{
   private static FindAction m_instance;

   public static FindAction getDefault()
   {
      if (m_instance == null)
      {
         m_instance = new FindAction();
      }

      return m_instance;
   }

   private FindAction()
   {
   }

   @Override
   protected void init()
   {
      setName(getString("find.name"));
      setToolTipText(getString("find.description"));
      setIcon(getString("find.icon"));
      setMnemonic(KeyEvent.VK_F);
      setAccelerator(KeyEvent.VK_F, ActionEvent.CTRL_MASK);
   }
}
