package com.selverix.d2e.transform.common.xif;

import static org.junit.Assert.assertEquals;

import com.selverix.d2e.transform.common.fontmap.MfctColor;

import org.junit.Test;

public class TextElementTest {

    @Test
    public void charWidthOfAnElementWithoutCharactersIsZero() {
        TextElement text = new TextElement(0, 0, 100, 10, 0, 8, MfctColor.DEFAULT, "", null, 1,
                PageOrientation.LEFT_TO_RIGHT);
        assertEquals(0, text.getCharWidth());
    }
}
