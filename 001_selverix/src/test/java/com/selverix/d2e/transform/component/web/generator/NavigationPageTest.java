package com.selverix.d2e.transform.component.web.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selverix.d2e.transform.common.xif.XifPage;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.junit.Test;

/**
 * The web generator's navigation page is HTML with one link per page, aimed at the view frame.
 */
public class NavigationPageTest {

    @Test
    public void navigationLinksEveryPage() throws Exception {
        NavigationPage page = new NavigationPage(null, new XifPage(1), null, 1);
        ArrayList urls = new ArrayList();
        urls.add("doc_1.html");
        urls.add("doc_2.html");
        page.setPageUrls(urls);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        page.write(out);
        String html = out.toString("ISO-8859-1");
        int first = html.indexOf("<a href=\"doc_1.html\" target=\"view\">Page 1</a>");
        int second = html.indexOf("<a href=\"doc_2.html\" target=\"view\">Page 2</a>");
        assertTrue(html, html.indexOf("<body bgcolor=\"#CCCCCC\">") < first && first < second);
        assertTrue(html, second < html.indexOf("</body>"));

        ByteArrayOutputStream again = new ByteArrayOutputStream();
        page.write(again);
        assertEquals(html, again.toString("ISO-8859-1"));
    }
}
