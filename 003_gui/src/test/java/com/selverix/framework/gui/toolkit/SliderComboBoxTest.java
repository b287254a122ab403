package com.selverix.framework.gui.toolkit;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SliderComboBoxTest {

    @Test
    public void rangeBelowHundredStartsAtTheInitialValue() {
        // A range of 0 to 10, below a hundred, with 5 as the initial value.
        SliderComboBox combo = new SliderComboBox(5, 0, 10);

        assertEquals(Integer.valueOf(5), combo.getEditor().getItem());
    }
}
