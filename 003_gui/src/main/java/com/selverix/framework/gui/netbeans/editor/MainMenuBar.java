package com.selverix.framework.gui.netbeans.editor;

import com.selverix.framework.gui.netbeans.editor.actions.CloseFileAction;
import com.selverix.framework.gui.netbeans.editor.actions.CompileAction;
import com.selverix.framework.gui.netbeans.editor.actions.ContinueAction;
import com.selverix.framework.gui.netbeans.editor.actions.CopyAction;
import com.selverix.framework.gui.netbeans.editor.actions.CutAction;
import com.selverix.framework.gui.netbeans.editor.actions.DebugAction;
import com.selverix.framework.gui.netbeans.editor.actions.DebugViewAction;
import com.selverix.framework.gui.netbeans.editor.actions.EditorViewAction;
import com.selverix.framework.gui.netbeans.editor.actions.ExecuteAction;
import com.selverix.framework.gui.netbeans.editor.actions.ExitAction;
import com.selverix.framework.gui.netbeans.editor.actions.FindAction;
import com.selverix.framework.gui.netbeans.editor.actions.NewAction;
import com.selverix.framework.gui.netbeans.editor.actions.PasteAction;
import com.selverix.framework.gui.netbeans.editor.actions.RedoAction;
import com.selverix.framework.gui.netbeans.editor.actions.ReplaceAction;
import com.selverix.framework.gui.netbeans.editor.actions.SaveAllAction;
import com.selverix.framework.gui.netbeans.editor.actions.SaveAsAction;
import com.selverix.framework.gui.netbeans.editor.actions.SaveFileAction;
import com.selverix.framework.gui.netbeans.editor.actions.StepIntoAction;
import com.selverix.framework.gui.netbeans.editor.actions.StepOutAction;
import com.selverix.framework.gui.netbeans.editor.actions.StepOverAction;
import com.selverix.framework.gui.netbeans.editor.actions.StopDebugAction;
import com.selverix.framework.gui.netbeans.editor.actions.UndoAction;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

/**
 * The editor's menus: File, Edit, Build, Debug and View.
 */
public class MainMenuBar extends JMenuBar {

    /**
     * Menus appear on the bar in the order they are created, because newMenu adds each one at
     * once.
     */
    public MainMenuBar() {
        JMenu file = newMenu("File", 'f');
        // JMenu.add(Action) builds an item bound to the action, so the item takes its name, icon
        // and enabled state from it.
        file.add(NewAction.getDefault());
        file.add(SaveFileAction.getDefault());
        file.add(SaveAsAction.getDefault());
        file.add(SaveAllAction.getDefault());
        file.add(CloseFileAction.getDefault());
        file.addSeparator();
        file.add(ExitAction.getDefault());

        JMenu edit = newMenu("Edit", 'e');
        edit.add(UndoAction.getDefault());
        edit.add(RedoAction.getDefault());
        edit.addSeparator();
        edit.add(CutAction.getDefault());
        edit.add(CopyAction.getDefault());
        edit.add(PasteAction.getDefault());
        edit.addSeparator();
        edit.add(FindAction.getDefault());
        edit.add(ReplaceAction.getDefault());

        JMenu build = newMenu("Build", 'b');
        build.add(CompileAction.getDefault());
        build.add(ExecuteAction.getDefault());

        JMenu debug = newMenu("Debug", 'd');
        debug.add(DebugAction.getDefault());
        debug.add(StopDebugAction.getDefault());
        debug.addSeparator();
        debug.add(ContinueAction.getDefault());
        debug.add(StepOverAction.getDefault());
        debug.add(StepIntoAction.getDefault());
        debug.add(StepOutAction.getDefault());

        JMenu view = newMenu("View", 'v');
        view.add(EditorViewAction.getDefault());
        view.add(DebugViewAction.getDefault());
    }

    private JMenu newMenu(String name, char mnemonic) {
        JMenu menu = new JMenu(name);
        // setMnemonic(char) turns a lower-case letter into the key code of its upper-case letter;
        // for example, 'f' becomes the F key.
        menu.setMnemonic(mnemonic);
        add(menu);
        return menu;
    }
}
