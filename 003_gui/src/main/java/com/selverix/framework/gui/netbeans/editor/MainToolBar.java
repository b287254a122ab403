package com.selverix.framework.gui.netbeans.editor;

import com.selverix.framework.gui.netbeans.editor.actions.CompileAction;
import com.selverix.framework.gui.netbeans.editor.actions.CopyAction;
import com.selverix.framework.gui.netbeans.editor.actions.CutAction;
import com.selverix.framework.gui.netbeans.editor.actions.DebugAction;
import com.selverix.framework.gui.netbeans.editor.actions.ExecuteAction;
import com.selverix.framework.gui.netbeans.editor.actions.FindAction;
import com.selverix.framework.gui.netbeans.editor.actions.NewAction;
import com.selverix.framework.gui.netbeans.editor.actions.PasteAction;
import com.selverix.framework.gui.netbeans.editor.actions.RedoAction;
import com.selverix.framework.gui.netbeans.editor.actions.SaveAllAction;
import com.selverix.framework.gui.netbeans.editor.actions.SaveFileAction;
import com.selverix.framework.gui.netbeans.editor.actions.UndoAction;

import java.awt.FlowLayout;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
 * The editor's tool bars: file, edit and build.
 */
public class MainToolBar extends JPanel {

    /**
     * The layout is chosen from getOrientation before init adds the bars. A subclass override of
     * getOrientation runs here during construction, before the subclass's own fields are set, so
     * it should not depend on them.
     */
    public MainToolBar() {
        if (getOrientation() == JToolBar.VERTICAL) {
            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        } else {
            // With zero gaps the bars sit flush against each other from the left edge.
            setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        }
        init();
    }

    /**
     * Horizontal by default. An override returning VERTICAL stacks the bars in a column and builds
     * each bar vertical, since newToolBar asks the same method.
     */
    protected int getOrientation() {
        return JToolBar.HORIZONTAL;
    }

    /**
     * Bars are added in File, Edit, Build order, which is their order on screen. Separators split
     * the edit bar into clipboard, undo and find groups.
     */
    protected void init() {
        JToolBar tbFile = newToolBar("File");
        tbFile.add(NewAction.getDefault());
        tbFile.add(SaveFileAction.getDefault());
        tbFile.add(SaveAllAction.getDefault());
        add(tbFile);

        JToolBar tbEdit = newToolBar("Edit");
        tbEdit.add(CutAction.getDefault());
        tbEdit.add(CopyAction.getDefault());
        tbEdit.add(PasteAction.getDefault());
        tbEdit.addSeparator();
        tbEdit.add(UndoAction.getDefault());
        tbEdit.add(RedoAction.getDefault());
        tbEdit.addSeparator();
        tbEdit.add(FindAction.getDefault());
        add(tbEdit);

        JToolBar tbBuild = newToolBar("Build");
        tbBuild.add(CompileAction.getDefault());
        tbBuild.add(ExecuteAction.getDefault());
        tbBuild.add(DebugAction.getDefault());
        add(tbBuild);
    }

    /**
     * The name serves as both the bar's title and its component name. The bars cannot be dragged
     * off the panel.
     */
    protected JToolBar newToolBar(String name) {
        JToolBar result = new JToolBar(name, getOrientation());
        result.setName(name);
        result.setFloatable(false);
        result.setRollover(true);
        return result;
    }
}
