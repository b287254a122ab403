package com.selverix.d2e.transform.component.txt.generator;

import static org.junit.Assert.assertEquals;

import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.d2e.transform.common.xif.BoxRect;
import com.selverix.d2e.transform.common.xif.PageOrientation;
import com.selverix.d2e.transform.common.xif.TextElement;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.types.JobRecord;
import com.selverix.d2e.xdc.component.ComponentJob;

import org.junit.Test;

/**
 * The text generator writes a page as the records the text parser reads: a LINE per line and a
 * PRINT per text element (its text, baseline and gray), with a page break before every page but
 * a document's first, so each document's own output begins with its first page.
 */
public class TextPageTest {

    private static final String NL = System.getProperty("line.separator");

    private static TextElement text(String s, int y, MfctColor color) {
        return new TextElement(100, y - 100, 100 * s.length(), 100, 100, y, color, s, null, s.length(),
                PageOrientation.LEFT_TO_RIGHT);
    }

    private static String translate(XifPage xif, int pageNumber) throws Exception {
        TextGenerator generator = new TextGenerator(null);
        TextPage page = new TextPage(generator, xif, null, pageNumber);
        page.translate(null);
        assertEquals(1, generator.getStatistics().getPages());
        return new String(page.toBytes());
    }

    @Test
    public void pageIsWrittenAsTheParsersRecords() throws Exception {
        XifPage xif = new XifPage(1);
        xif.addLine(new BoxRect(0, 500, 7200, 100, MfctColor.BLACK2));
        xif.addText(text("Hello world", 1000, MfctColor.BLACK2));
        xif.addText(text("gray", 2000, new MfctColor(127, 127, 127)));
        assertEquals("LINE(0,500,7200,600)" + NL + "PRINT(\"Hello world\",100,1000,0)" + NL
                + "PRINT(\"gray\",100,2000,50)" + NL, translate(xif, 1));
    }

    @Test
    public void laterPagesBeginWithPageBreak() throws Exception {
        XifPage xif = new XifPage(2);
        xif.setPageCount(2);
        xif.addText(text("A", 1000, MfctColor.BLACK2));
        assertEquals("PGBK()" + NL + "PRINT(\"A\",100,1000,0)" + NL, translate(xif, 2));
        // a composed page has no number in a document and does not open an output
        assertEquals("PGBK()" + NL + "PRINT(\"A\",100,1000,0)" + NL, translate(new XifPage(3) {{
            addText(text("A", 1000, MfctColor.BLACK2));
        }}, 3));
    }

    @Test(timeout = 20000)
    public void eachDocumentBeginsWithItsFirstPage() throws Exception {
        ComponentJob job = new ComponentJob();
        try {
            job.textInput(4);
            job.licensed.put("docbreaking", (c, name, parms, manager) -> {
                c.initialize(name, manager);
                ComponentJob.field(c, "parms", parms);
            });
            JobRecord record = job.run(job.textParser("break") + ComponentJob.component("break", "docbreaking", "txt",
                    "    <parms Mode=\"pagecount\" PageCount=\"2\" DocumentName=\"{DOCNO}\"/>\n")
                    + job.textGenerator("doc{0}.txt"));
            assertEquals(JobRecord.STATUS_FINISHED, record.getStatus());
            assertEquals("PRINT(\"Page 3\",7200,7200,0)" + NL + "PGBK()" + NL + "PRINT(\"Page 4\",7200,7200,0)" + NL,
                    job.read("doc2.txt"));
        } finally {
            job.close();
        }
    }
}
