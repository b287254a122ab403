/*
 * Base for editing actions that reuse the text component's own key bindings. Subclasses only set
 * their label and accelerator in init; actionPerformed looks up the action the selected editor
 * pane binds to that keystroke and passes the event on. The controller is static and shared by
 * every subclass, so setEditorController must run first.
 */
package com.selverix.framework.gui.netbeans.editor.actions;

import com.selverix.framework.gui.action.AbstractSelverixAction;
import com.selverix.framework.gui.netbeans.editor.EditorController;
import com.selverix.framework.gui.netbeans.editor.EditorPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;

/**
 * This class is the prototype implementation for all NetBeans actions
 */
public abstract class NetBeansAction extends AbstractSelverixAction
{
   private static EditorController m_editorController;

   public static void setEditorController(EditorController editorController)
   {
      m_editorController = editorController;
   }

   protected abstract void init();

   public void actionPerformed(ActionEvent e)
   {
      // Delegate to the editor's own action bound to this action's accelerator
      EditorPane editorPane = m_editorController.getSelectedTextComponent();
      JTextComponent editor = editorPane.getEditorPane();
      // The keystroke stored under the AcceleratorKey property is the lookup key, so Ctrl+Z for
      // UndoAction finds the pane's Ctrl+Z action.
      KeyStroke keyStroke = (KeyStroke) getValue("AcceleratorKey");
      ActionListener listener = editor.getActionForKeyStroke(keyStroke);
      listener.actionPerformed(e);
   }
}
