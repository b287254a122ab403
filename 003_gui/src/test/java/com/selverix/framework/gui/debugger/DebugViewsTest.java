package com.selverix.framework.gui.debugger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.tools.example.debug.bdi.ExecutionManager;
import com.sun.tools.example.debug.gui.Environment;
import com.sun.tools.example.debug.gui.SearchPath;

import java.awt.Component;
import java.awt.Container;
import java.io.File;

import javax.swing.JList;
import javax.swing.JTree;
import javax.swing.ListModel;
import javax.swing.tree.TreeNode;

import org.junit.Test;

/**
 * The editor's debugger views follow a real program run in a second VM: when it stops at a
 * breakpoint the stack view lists the frames of the stopped thread (innermost first, with class,
 * method and line), the threads view lists the program's threads as suspended, and choosing a
 * frame in the stack view makes it the current frame; when the program ends the views are emptied.
 */
public class DebugViewsTest {

    /** The debugged program. */
    public static class Debuggee {
        /**
         * The outer frame asserted as main must name the line of the stop call below; keep the two
         * in step.
         */
        public static void main(String[] args) {
            stop(1);
        }

        /**
         * BREAK_LINE must equal the source line of this println, so moving code in this class
         * breaks both tests.
         */
        static void stop(int x) {
            System.out.println(x); // BREAK_LINE
        }
    }

    /** Line of BREAK_LINE above. */
    private static final int BREAK_LINE = 36;

    /**
     * Depth-first search for the first JList; returns its model, or null when the container holds
     * none.
     */
    private static ListModel model(Container c) {
        for (int x = 0; x < c.getComponentCount(); x++) {
            Component comp = c.getComponent(x);
            if (comp instanceof JList) {
                return ((JList) comp).getModel();
            }
            if (comp instanceof Container) {
                ListModel m = model((Container) comp);
                if (m != null) {
                    return m;
                }
            }
        }
        return null;
    }

    /**
     * Same search as model, but returns the list itself so a row can be selected.
     */
    private static JList list(Container c) {
        for (int x = 0; x < c.getComponentCount(); x++) {
            Component comp = c.getComponent(x);
            if (comp instanceof JList) {
                return (JList) comp;
            }
            if (comp instanceof Container && list((Container) comp) != null) {
                return list((Container) comp);
            }
        }
        return null;
    }

    private static void waitFor(ListModel model, boolean filled) throws InterruptedException {
        // Polls every 50 ms, at most 400 times (about 20 seconds), then returns without failing;
        // the assertions after it report the state.
        for (int x = 0; x < 400 && (model.getSize() > 0) != filled; x++) {
            Thread.sleep(50);
        }
    }

    /** The views fill their lists one row at a time, so a filled list may not be complete yet. */
    private static void waitForSize(ListModel model, int size) throws InterruptedException {
        // Same bound as waitFor: about 20 seconds, then the caller's assertion decides.
        for (int x = 0; x < 400 && model.getSize() < size; x++) {
            Thread.sleep(50);
        }
    }

    /**
     * The editor's Debug starts the program suspended and installs its breakpoints, Continue lets
     * it run: it stops at the breakpoint and the editor's stack and variables views show the
     * stopped frame with its arguments.
     */
    @Test(timeout = 60000)
    public void editorViewsFillWhenTheProgramStopsAtItsBreakpoint() throws Exception {
        Environment env = new Environment();
        StackView stack = new StackView(env);
        VariablesView variables = new VariablesView(env);
        ListModel frames = model(stack);
        JTree tree = tree(variables);

        String cp = new File(Debuggee.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        env.getClassManager().setClassPath(new SearchPath(cp));
        ExecutionManager exec = env.getExecutionManager();
        // Started suspended, so the breakpoint is installed before any of Debuggee runs.
        exec.run(true, env.getContextManager().getVmArguments(), Debuggee.class.getName(), "");
        try {
            exec.install(exec.createClassLineBreakpoint(Debuggee.class.getName(), BREAK_LINE));
            // Resumes the suspended program, which then stops at the breakpoint.
            exec.go();
            // Two frames, stop and main, so waiting for two rows means both are in.
            waitForSize(frames, 2);

            assertEquals(Debuggee.class.getName() + ".stop line " + BREAK_LINE, frames.getElementAt(0));
            // the variables view takes the stop after the stack view, and builds a new tree model
            for (int x = 0; x < 400 && ((TreeNode) tree.getModel().getRoot()).getChildCount() == 0; x++) {
                Thread.sleep(50);
            }
            TreeNode root = (TreeNode) tree.getModel().getRoot();
            assertEquals(1, root.getChildCount());
            assertEquals("x = 1", root.getChildAt(0).toString());
        } finally {
            // In finally so the debugging session is released even when an assertion fails.
            exec.detach();
        }
    }

    /**
     * Depth-first search for the first JTree, or null when there is none.
     */
    private static JTree tree(Container c) {
        for (int x = 0; x < c.getComponentCount(); x++) {
            Component comp = c.getComponent(x);
            if (comp instanceof JTree) {
                return (JTree) comp;
            }
            if (comp instanceof Container && tree((Container) comp) != null) {
                return tree((Container) comp);
            }
        }
        return null;
    }

    @Test
    public void viewsShowWhereTheProgramStopped() throws Exception {
        Environment env = new Environment();
        StackView stack = new StackView(env);
        ThreadsView threads = new ThreadsView(env);
        ListModel frames = model(stack);
        ListModel threadNames = model(threads);

        String cp = new File(Debuggee.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        env.getClassManager().setClassPath(new SearchPath(cp));
        ExecutionManager exec = env.getExecutionManager();
        // Here the breakpoint is installed before run, and run is not suspended, so the program
        // runs straight to it.
        exec.install(exec.createClassLineBreakpoint(Debuggee.class.getName(), BREAK_LINE));
        exec.run(false, env.getContextManager().getVmArguments(), Debuggee.class.getName(), "");
        try {
            waitForSize(frames, 2);

            assertEquals(2, frames.getSize());
            assertEquals(Debuggee.class.getName() + ".stop line " + BREAK_LINE, frames.getElementAt(0));
            // The outer frame is main, at the line of its stop call.
            assertEquals(Debuggee.class.getName() + ".main line 32", frames.getElementAt(1));
            waitFor(threadNames, true);
            assertTrue(threadNames.getSize() > 0);
            boolean mainSuspended = false;
            // the threads view fills its list one row at a time as well
            for (int y = 0; y < 400 && !mainSuspended; y++) {
                for (int x = 0; x < threadNames.getSize(); x++) {
                    mainSuspended |= "main (suspended)".equals(threadNames.getElementAt(x));
                }
                Thread.sleep(mainSuspended ? 0 : 50);
            }
            assertTrue(mainSuspended);

            // Selecting the second row, main's frame, must make index 1 the current frame.
            list(stack).setSelectedIndex(1);
            assertEquals(1, env.getContextManager().getCurrentFrameIndex());

            exec.go();
            // After go the program runs to its end and both views empty.
            waitFor(frames, false);
            assertEquals(0, frames.getSize());
            waitFor(threadNames, false);
            assertEquals(0, threadNames.getSize());
        } finally {
            exec.detach();
        }
    }
}
