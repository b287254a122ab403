/*
 * Ends a debug session: the debugger is stopped first, then debug mode is switched off on the
 * shared editor's debug controller. Bound to Shift+F5, alongside Debug on Alt+F5 and Continue on
 * Ctrl+F5.
 */
package com.selverix.framework.gui.netbeans.editor.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

public class StopDebugAction extends AbstractEditorAction
{
   private static StopDebugAction m_instance;

   public static StopDebugAction getDefault()
   {
      if (m_instance == null)
      {
         m_instance = new StopDebugAction();
      }

      return m_instance;
   }

   private StopDebugAction()
   {
   }

   @Override
   protected void init()
   {
      setName(getString("stop.debug.name"));
      setToolTipText(getString("stop.debug.description"));
      setIcon(getString("stop.debug.icon"));
      setMnemonic(KeyEvent.VK_T);
      setAccelerator(KeyEvent.VK_F5, ActionEvent.SHIFT_MASK);
   }

   public void actionPerformed(ActionEvent e)
   {
      getEditor().getDebugController().stopDebugger();
      getEditor().getDebugController().setDebugMode(false);
   }
}
