package com.selverix.framework.gui.netbeans.editor.actions;

import com.selverix.framework.gui.action.AbstractSelverixAction;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

/**
 * This class is responsible for termination the application
 */
public class ExitAction extends AbstractSelverixAction
{
   /**
    * Quits the application; it does not depend on the current editor.
    */
   private static ExitAction m_instance;

   public static ExitAction getDefault()
   {
      if (m_instance == null)
      {
         m_instance = new ExitAction();
      }

      return m_instance;
   }

   private ExitAction()
   {
   }

   @Override
   protected void init()
   {
      setName(getString("exit.name"));
      setToolTipText(getString("exit.description"));
      setIcon(getString("exit.icon"));
      setMnemonic(KeyEvent.VK_E);
      // Ctrl+Q is used so that the Ctrl+X keystroke stays with CutAction.
      setAccelerator(KeyEvent.VK_Q, ActionEvent.CTRL_MASK);
   }

   public void actionPerformed(ActionEvent e)
   {
      // Ends the JVM at once without checking for unsaved documents.
      System.exit(0);
   }
}
