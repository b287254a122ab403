package com.selverix.d2e.transform.component.txt.generator;

import static org.junit.Assert.assertEquals;

import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.d2e.transform.common.xif.BoxRect;
import com.selverix.d2e.transform.common.xif.PageOrientation;
import com.selverix.d2e.transform.common.xif.TextElement;
import com.selverix.d2e.transform.common.xif.XifPage;

import org.junit.Test;

/**
 * The text generator writes a page as one line per line and text element, the shade count, and a
 * page break only when the page holds both lines and text.
 */
public class TextPageTest {

    private static final String NL = System.getProperty("line.separator");

    private static TextElement text(int y) {
        return new TextElement(new byte[] { 0x41 }, 100, y, 600, 120, 100, y + 100, y,
                PageOrientation.LEFT_TO_RIGHT, 10, 6);
    }

    private static String translate(XifPage xif) throws Exception {
        TextGenerator generator = new TextGenerator(null);
        TextPage page = new TextPage(generator, xif, null, 1);
        page.translate(null);
        assertEquals(1, generator.getStatistics().getPages());
        return new String(page.toBytes());
    }

    @Test
    public void pageWithLinesAndTextEndsWithPageBreak() throws Exception {
        XifPage xif = new XifPage(1);
        xif.addLine(new BoxRect(0, 0, 7200, 100, MfctColor.BLACK2));
        xif.addText(text(1000));
        xif.addText(text(2000));
        assertEquals(NL + "PRINT(\"" + NL + "PRINT(\"" + NL + "0 Shade Elements" + NL
                + "PGBK()" + NL, translate(xif));
    }

    @Test
    public void pageWithoutLinesHasNoPageBreak() throws Exception {
        XifPage xif = new XifPage(1);
        xif.addText(text(1000));
        assertEquals("PRINT(\"" + NL + "0 Shade Elements" + NL, translate(xif));
    }
}
