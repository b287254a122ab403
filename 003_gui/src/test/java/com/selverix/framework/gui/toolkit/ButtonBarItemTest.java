package com.selverix.framework.gui.toolkit;

import static org.junit.Assert.assertEquals;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import org.junit.Test;

public class ButtonBarItemTest {

    @Test
    public void releaseAfterDraggingOffDoesNotFire() {
        ButtonBarItem item = new ButtonBarItem("cat", "Item", null);
        item.setSize(60, 40);
        final int[] fired = {0};
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fired[0]++;
            }
        });

        item.mousePressed(new MouseEvent(item, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK, 30, 20, 1, false));
        item.mouseReleased(new MouseEvent(item, MouseEvent.MOUSE_RELEASED, 0, 0, 200, 20, 1, false));
        assertEquals(0, fired[0]);

        item.mouseReleased(new MouseEvent(item, MouseEvent.MOUSE_RELEASED, 0, 0, 30, 20, 1, false));
        assertEquals(1, fired[0]);
    }
}
