/*
 * New-file action that sets a name, tooltip, icon and mnemonic N from its resource keys but no
 * accelerator. It extends AbstractSelverixAction directly, so it needs neither the shared editor
 * nor the shared controller. getDefault creates one instance lazily.
 */
package com.selverix.framework.gui.netbeans.editor.actions;

import com.selverix.framework.gui.action.AbstractSelverixAction;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

/**
 * This class is the new file action
 */
public class NewAction extends AbstractSelverixAction
{
   private static NewAction m_instance;

   public static NewAction getDefault()
   {
      if (m_instance == null)
      {
         m_instance = new NewAction();
      }

      return m_instance;
   }

   private NewAction()
   {
   }

   @Override
   protected void init()
   {
      setName(getString("new.name"));
      setToolTipText(getString("new.description"));
      setIcon(getString("new.icon"));
      setMnemonic(KeyEvent.VK_N);
   }

   public void actionPerformed(ActionEvent e)
   {
   }
}
