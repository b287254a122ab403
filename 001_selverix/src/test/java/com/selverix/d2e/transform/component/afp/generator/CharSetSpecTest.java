package com.selverix.d2e.transform.component.afp.generator;

import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.d2e.transform.common.xif.BarcodeObject;
import com.selverix.d2e.transform.common.xif.FormElement;
import com.selverix.d2e.transform.common.xif.XifPage;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Choosing the character set for a barcode's form.
 */
public class CharSetSpecTest {

    @Test
    public void resolveCharSetIdSelectsFromTheBarcodeForm() {
        FormElement form = new FormElement("FORM1", new XifPage(1));
        BarcodeObject barcode = new BarcodeObject(0, 0, 100, 100, MfctColor.DEFAULT, form, (short) 0);

        assertEquals(CharSetSpec.CHARSET_SINGLE_BYTE, CharSetSpec.resolveCharSetId(barcode, 0));
    }
}
