/*
 * Starts the debugger on the shared editor with breakpoints honoured. setIgnoreBreakpoints(false)
 * runs first, so that an earlier ExecuteAction run, which sets the flag to true, does not leave
 * breakpoints disabled. Bound to Alt+F5.
 */
package com.selverix.framework.gui.netbeans.editor.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

public class DebugAction extends AbstractEditorAction
{
   public static DebugAction m_instance;

   public static DebugAction getDefault()
   {
      if (m_instance == null)
      {
         m_instance = new DebugAction();
      }

      return m_instance;
   }

   private DebugAction()
   {
   }

   @Override
   protected void init()
   {
      setName(getString("debug.name"));
      setToolTipText(getString("debug.description"));
      setIcon(getString("debug.icon"));
      setMnemonic(KeyEvent.VK_D);
      setAccelerator(KeyEvent.VK_F5, ActionEvent.ALT_MASK);
   }

   public void actionPerformed(ActionEvent e)
   {
      getEditor().getDebugController().setIgnoreBreakpoints(false);
      getEditor().getDebugController().startDebugger();
   }
}
