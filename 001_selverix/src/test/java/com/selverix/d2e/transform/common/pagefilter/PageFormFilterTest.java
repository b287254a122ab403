package com.selverix.d2e.transform.common.pagefilter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.d2e.transform.common.xft.parm.ValueSetParm;
import com.selverix.d2e.transform.common.xif.BarcodeObject;
import com.selverix.d2e.transform.common.xif.FormElement;
import com.selverix.d2e.transform.common.xif.XifPage;

import org.junit.Test;

/**
 * The XFT page filter's form rules: a page is kept or dropped by the names of the forms placed on
 * it, under require-any, require-all, ignore-any and ignore-all.
 */
public class PageFormFilterTest {

    /**
     * Every form ref is the same barcode box. The tests vary only the FormElement name.
     */
    private static XifPage pageWithForms(String... names) {
        XifPage page = new XifPage(1);
        for (String name : names)
            page.addFormRef(new BarcodeObject(0, 0, 10, 10, MfctColor.BLACK, new FormElement(name), (short) 0));
        return page;
    }

    /**
     * Both names are added before the type is set. Every filter built here lists INVOICE and
     * ADDRESS.
     */
    private static PageFormFilter filter(FilterType type) throws Exception {
        PageFormFilter filter = new PageFormFilter(new ValueSetParm());
        filter.addFormName("INVOICE");
        filter.addFormName("ADDRESS");
        filter.setType(type);
        return filter;
    }

    @Test
    public void requireAnyKeepsPagesWithOneOfTheFormsIgnoringCase() throws Exception {
        PageFormFilter filter = filter(FilterType.REQUIRE_ANY);
        // The page's "invoice" matches the listed "INVOICE".
        assertTrue(filter.processFormFilter(pageWithForms("invoice")));
        assertFalse(filter.processFormFilter(pageWithForms("LETTER")));
    }

    @Test
    public void requireAllNeedsEveryForm() throws Exception {
        PageFormFilter filter = filter(FilterType.REQUIRE_ALL);
        assertTrue(filter.processFormFilter(pageWithForms("ADDRESS", "LETTER", "INVOICE")));
        assertFalse(filter.processFormFilter(pageWithForms("INVOICE")));
    }

    @Test
    public void ignoreAnyDropsOnlyPagesCarryingEveryForm() throws Exception {
        // Under IGNORE_ANY a page carrying only one of the two names is kept; only both together
        // drop it.
        PageFormFilter filter = filter(FilterType.IGNORE_ANY);
        assertTrue(filter.processFormFilter(pageWithForms("INVOICE")));
        assertFalse(filter.processFormFilter(pageWithForms("INVOICE", "ADDRESS")));
    }

    @Test
    public void ignoreAllDropsPagesCarryingAnyForm() throws Exception {
        // Under IGNORE_ALL a single listed name is enough to drop a page.
        PageFormFilter filter = filter(FilterType.IGNORE_ALL);
        assertFalse(filter.processFormFilter(pageWithForms("ADDRESS")));
        assertTrue(filter.processFormFilter(pageWithForms("LETTER")));
    }

    @Test
    public void filterWithoutNamesKeepsEveryPage() throws Exception {
        // With no names listed, even REQUIRE_ANY keeps a page whose forms match nothing.
        PageFormFilter filter = new PageFormFilter(new ValueSetParm());
        filter.setType(FilterType.REQUIRE_ANY);
        assertTrue(filter.processFormFilter(pageWithForms("LETTER")));
    }

    @Test
    public void typeAndNamesAreKeptInTheParameters() throws Exception {
        // Type and names are written into the ValueSetParm, so a second filter built on the same
        // parms behaves like the first.
        ValueSetParm parms = new ValueSetParm();
        PageFormFilter filter = new PageFormFilter(parms);
        filter.addFormName("INVOICE");
        filter.setType(FilterType.IGNORE_ANY);

        PageFormFilter reloaded = new PageFormFilter(parms);
        assertTrue(reloaded.getType().matches(FilterType.IGNORE_ANY));
        assertFalse(reloaded.processFormFilter(pageWithForms("INVOICE")));
    }
}
