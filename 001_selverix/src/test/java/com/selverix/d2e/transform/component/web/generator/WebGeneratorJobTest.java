package com.selverix.d2e.transform.component.web.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selverix.d2e.transform.common.GeneratorJob;
import com.selverix.d2e.types.JobRecord;

import java.awt.Point;
import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.parser.ParserDelegator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The web generator, behind its licence check in a job behind the engine's, writes one HTML
 * document for the pages the training CompositionExtension makes of 3 text pages (5 pages): one
 * html element, the style rules in a style element before the body, the page divs inside the
 * body, every navigation link leading to a page div, and each text in an absolutely positioned div
 * standing at its baseline, so far over the page's bottom edge and in from its left.
 */
public class WebGeneratorJobTest {

    private GeneratorJob job;

    @Before
    public void system() throws Exception {
        job = new GeneratorJob();
    }

    @After
    public void drop() throws Exception {
        job.close();
    }

    @Test(timeout = 30000)
    public void documentParsesAndEveryNavigationLinkHasItsTarget() throws Exception {
        WebGenerator gen = (WebGenerator) GeneratorJob.behindLicence(WebGenerator.class, "webgenerator");
        GeneratorJob.initField(gen, WebGenerator.class, "pageList", new ArrayList());
        GeneratorJob.initField(gen, WebGenerator.class, "pageSize", new Point(612, 792));
        GeneratorJob.initField(gen, WebGenerator.class, "cache", new Hashtable());
        File out = new File(job.dir, "out.html");
        JobRecord record = job.run("webgenerator", "<parms OutputType=\"Document\" GenerateNavigationInfo=\"true\">"
                + "<FdOutput><FileDef Location=\"" + out.getPath() + "\"/></FdOutput><FdImageOutput><FileDef Location=\""
                + new File(job.dir, "shade{0}.png").getPath() + "\"/></FdImageOutput></parms>", gen, null);
        assertEquals(GeneratorJob.errors(record), JobRecord.STATUS_FINISHED, record.getStatus());

        String html = new String(Files.readAllBytes(out.toPath()), "ISO-8859-1");
        final List<String> tags = new ArrayList<>();
        final List<String> ids = new ArrayList<>();
        final List<String> links = new ArrayList<>();
        final List<String> bareRules = new ArrayList<>();
        final List<Object> styles = new ArrayList<>();
        new ParserDelegator().parse(new StringReader(html), new HTMLEditorKit.ParserCallback() {
            private boolean inStyle = false;

            public void handleStartTag(HTML.Tag t, MutableAttributeSet a, int pos) {
                tags.add("<" + t + ">");
                inStyle |= t == HTML.Tag.STYLE;
                Object id = a.getAttribute(HTML.Attribute.ID);
                if (id != null && t == HTML.Tag.DIV) {
                    ids.add(id.toString());
                    tags.add("#" + id);
                }
                if (t == HTML.Tag.DIV) {
                    styles.add(a.getAttribute(HTML.Attribute.STYLE));
                }
                Object href = a.getAttribute(HTML.Attribute.HREF);
                if (href != null) {
                    links.add(href.toString());
                }
            }

            public void handleEndTag(HTML.Tag t, int pos) {
                tags.add("</" + t + ">");
                inStyle &= t != HTML.Tag.STYLE;
            }

            public void handleText(char[] data, int pos) {
                if (!inStyle && new String(data).contains("{")) {
                    bareRules.add(new String(data));
                }
            }
        }, true);

        assertEquals(html, 1, tags.stream().filter(t -> t.equals("<html>")).count());
        assertEquals("<html>", tags.get(0));
        assertEquals("</html>", tags.get(tags.size() - 1));
        assertEquals("</body>", tags.get(tags.size() - 2));
        assertTrue(html, tags.indexOf("</style>") < tags.indexOf("<body>"));
        assertEquals(html, "[]", bareRules.toString());
        for (int n = 1; n <= 5; n++) {
            assertTrue(html, tags.indexOf("#page" + n) > tags.indexOf("<body>"));
        }
        assertEquals(25, links.size());
        for (String link : links) {
            assertTrue(link + " in " + html, link.startsWith("#") && ids.contains(link.substring(1)));
        }
        // a composed page's title, 1 inch in and 1 inch down: 792 - 72 = 720px over the page's bottom
        assertTrue(html, styles.contains("position: absolute; bottom: 720px; left: 72px"));
    }
}
