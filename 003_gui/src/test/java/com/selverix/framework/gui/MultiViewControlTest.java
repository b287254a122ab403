package com.selverix.framework.gui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MultiViewControlTest {

    @Test
    public void lastViewClosesInSplitView() {
        MultiViewControl control = new MultiViewControl();
        AbstractSelverixComponent view = new AbstractSelverixComponent() { };
        control.addComponent(view, false);
        // The split view is set after the view is added; removing that only view must still leave
        // none.
        control.setView(MultiViewControl.VERTICAL_SPLIT_VIEW);

        control.removeViewComponent(view);

        assertEquals(0, control.getViewComponentCount());
    }
}
