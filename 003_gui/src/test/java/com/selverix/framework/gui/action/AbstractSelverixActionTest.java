package com.selverix.framework.gui.action;

import static org.junit.Assert.assertEquals;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;

import org.junit.Test;

public class AbstractSelverixActionTest {

    @Test
    public void toolTipShowsTheShortcut() {
        AbstractSelverixAction action = new AbstractSelverixAction() {
            protected void init() {
                setAccelerator(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK);
                setToolTipText("Save");
            }

            public void actionPerformed(ActionEvent e) {
            }
        };

        // The accelerator is appended to the tooltip in parentheses: "Save" with Ctrl+Shift+S
        // gives "Save (Ctrl+Shift+S)".
        assertEquals("Save (Ctrl+Shift+S)", action.getValue(Action.SHORT_DESCRIPTION));
    }
}
