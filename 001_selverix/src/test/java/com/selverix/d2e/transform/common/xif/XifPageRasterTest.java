package com.selverix.d2e.transform.common.xif;

import static org.junit.Assert.assertArrayEquals;

import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.jobs.SystemBehindLicence;
import com.selverix.util.raster.BaseRaster;

import org.junit.Test;

public class XifPageRasterTest {

    /** A page of the given size in 1/72000 inch holding a one-inch form with a bar across it. */
    private static XifPage page(FormElement form, int width, int height) {
        XifPage page = new XifPage(1);
        page.setPageId(width);
        page.setPageSequence(height);
        page.addFormRef(new BarcodeObject(0, 0, 72000, 72000, MfctColor.DEFAULT, form, (short) 0));
        return page;
    }

    @Test
    public void cachedFormRasterIsNotReusedAtAnotherRasterSize() throws Exception {
        SystemBehindLicence system = new SystemBehindLicence();
        try {
            XifPage formPage = new XifPage(1);
            formPage.setPageId(72000);
            formPage.setPageSequence(72000);
            formPage.addLine(new BoxRect(0, 36000, 72000, 1000, MfctColor.DEFAULT));
            FormElement form = new FormElement("F1", formPage);

            XifPageRaster raster = new XifPageRaster();
            raster.rasterPageInto(page(form, 144000, 144000), 72, (short) 0, 144, 144);
            int[] cached = raster.rasterPageInto(page(form, 216000, 144000), 72, (short) 0, 216, 144)
                    .getBits(BaseRaster.ROTATE_0).clone();

            XifPageRaster uncached = new XifPageRaster();
            uncached.setUseCache(false);
            int[] direct = uncached.rasterPageInto(page(form, 216000, 144000), 72, (short) 0, 216, 144)
                    .getBits(BaseRaster.ROTATE_0);
            assertArrayEquals(direct, cached);
        } finally {
            system.close();
        }
    }
}
