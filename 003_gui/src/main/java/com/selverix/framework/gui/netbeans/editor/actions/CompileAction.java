/*
 * Compiles the source file of the selected editor tab. The action handler wraps compile in a
 * SwingWorker and starts it. compile saves the document if it is modified, shows the Compiler
 * output panel, and runs a CompilerStrategy set up from the OptionsProvider settings. The action
 * is a single instance created lazily by getDefault. It works on the editor held statically by
 * AbstractEditorAction, so setEditor must have been called before it fires.
 */
package com.selverix.framework.gui.netbeans.editor.actions;

import com.selverix.framework.gui.compiler.CompilerStrategy;
import com.selverix.framework.gui.netbeans.editor.OptionsProvider;
import com.selverix.framework.gui.output.OutputController;
import com.selverix.framework.gui.util.SwingWorker;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.text.Document;

/**
 * This class is responsible for compiling a source file
 */
public class CompileAction extends AbstractEditorAction
{
   private static CompileAction m_instance;

   public static CompileAction getDefault()
   {
      if (m_instance == null)
      {
         m_instance = new CompileAction();
      }

      return m_instance;
   }

   private CompileAction()
   {
   }

   @Override
   protected void init()
   {
      setName(getString("compile.name"));
      setToolTipText(getString("compile.description"));
      setIcon(getString("compile.icon"));
      setMnemonic(KeyEvent.VK_C);
      setAccelerator(KeyEvent.VK_F9, 0);
   }

   public void actionPerformed(ActionEvent e)
   {
      // The work goes into the worker's construct method, which returns null because compile
      // produces no value to pass back.
      SwingWorker worker = new SwingWorker()
      {
         @Override
         public Object construct()
         {
            compile();
            return null;
         }
      };

      worker.start();
   }

   private void compile()
   {
      Component comp = getEditor().getEditorController().getSelectedComponent();

      // With no selected tab there is nothing to compile, so the method stops before touching the
      // document or the output panel.
      if (comp == null)
      {
         return;
      }

      // Handle save
      Document doc = getEditor().getEditorController().getSelectedDocument();

      // Saving first means the compiler reads the text as it is shown in the editor, not an older
      // copy on disk.
      if (getEditor().getEditorController().getModified(doc))
      {
         getEditor().getEditorController().save(comp);
      }

      // Retrive file from document
      File file = getEditor().getEditorController().getFile(doc);

      // Display output panel
      OutputController.getDefault().selectOutput("Compiler");

      // Create strategy
      CompilerStrategy strategy = new CompilerStrategy();

      // Set parameters
      String[] files = {file.getAbsolutePath()};
      
      strategy.setJavaHome(OptionsProvider.getDefault().getJavaHome());
      strategy.setOutputPath(OptionsProvider.getDefault().getOutputPath());
      strategy.setClassPath(OptionsProvider.getDefault().getClassPath());
      // Only one file is passed: the array holds just the selected document's absolute path.
      strategy.setFiles(files);
      // Compiler errors are routed to the output controller's error listener, the same controller
      // whose Compiler panel was selected above.
      strategy.setListener(OutputController.getDefault().getErrorListener());

      // Compile files
      strategy.compile();
   }
}
