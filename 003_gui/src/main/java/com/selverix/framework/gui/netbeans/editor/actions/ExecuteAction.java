/*
 * Runs the selected file without stopping at breakpoints. If a tab is selected, it shows the
 * Execution output panel, tells the debug controller to ignore breakpoints and starts the debugger
 * with a false argument. Bound to F6.
 */
package com.selverix.framework.gui.netbeans.editor.actions;

import com.selverix.framework.gui.output.OutputController;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

/**
 * This class is responsible for executing the current file
 */
public class ExecuteAction extends AbstractEditorAction
{
   private static ExecuteAction m_instance;

   public static ExecuteAction getDefault()
   {
      if (m_instance == null)
      {
         m_instance = new ExecuteAction();
      }

      return m_instance;
   }

   private ExecuteAction()
   {
   }

   @Override
   protected void init()
   {
      setName(getString("execute.name"));
      setToolTipText(getString("execute.description"));
      setIcon(getString("execute.icon"));
      setMnemonic(KeyEvent.VK_E);
      setAccelerator(KeyEvent.VK_F6, 0);
   }

   public void actionPerformed(ActionEvent e)
   {
      // Retrive current component
      Component comp = getEditor().getEditorController().getSelectedComponent();

      // Nothing is started when no tab is selected, not even the output panel switch.
      if (comp == null)
      {
         return;
      }

      OutputController.getDefault().selectOutput("Execution");
      // This flag stays true after the run until DebugAction sets it back to false before its own
      // start.
      getEditor().getDebugController().setIgnoreBreakpoints(true);
      getEditor().getDebugController().startDebugger(false);
   }
}
