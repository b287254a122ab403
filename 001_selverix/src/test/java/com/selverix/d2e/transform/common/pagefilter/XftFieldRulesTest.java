package com.selverix.d2e.transform.common.pagefilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Properties;

import org.junit.Test;

/**
 * The field rules of the XFT page filter: a located field's text is trimmed by the ignore counts
 * and then must parse as the configured type within its bounds, or be one of the listed values.
 */
public class XftFieldRulesTest {

    /**
     * Settings come in name, value pairs, so their count must be even.
     */
    private static XftSimpleFieldValidator validator(String... settings) throws Exception {
        Properties p = new Properties();
        for (int i = 0; i < settings.length; i += 2)
            p.setProperty(settings[i], settings[i + 1]);
        XftSimpleFieldValidator v = new XftSimpleFieldValidator();
        v.setProperties(null, p);
        return v;
    }

    /**
     * One character is cut from each end before parsing, so "$42*" becomes "42". Both bounds are
     * inclusive: 1 passes and 101 fails. After success, value holds the parsed Integer.
     */
    @Test
    public void integerFieldIsTrimmedAndCheckedAgainstInclusiveBounds() throws Exception {
        XftSimpleFieldValidator v = validator("DATATYPE", "INTEGER", "LANGUAGE", "en", "COUNTRY", "US",
                "MINVALUE", "1", "MAXVALUE", "100", "IGNORESTARTCHARS", "1", "IGNOREENDCHARS", "1");

        assertTrue(v.validateTextField(null, "$42*"));
        assertEquals(Integer.valueOf(42), v.value);
        assertTrue(v.validateTextField(null, "$1*"));
        assertFalse(v.validateTextField(null, "$101*"));
        assertFalse(v.validateTextField(null, "$12.5*"));
        assertFalse(v.validateTextField(null, "$ab*"));
    }

    /**
     * The whole trimmed text must parse as an integer; trailing words fail it.
     */
    @Test
    public void integerFieldWithTextAfterItsDigitsIsRejected() throws Exception {
        XftSimpleFieldValidator v = validator("DATATYPE", "INTEGER", "LANGUAGE", "en", "COUNTRY", "US");
        assertFalse(v.validateTextField(null, "42 pcs"));
        assertTrue(v.validateTextField(null, "42"));
    }

    /**
     * DISCREET lists the allowed values, comma-separated, and they are compared with case.
     */
    @Test
    public void stringFieldTakesOnlyListedValues() throws Exception {
        XftSimpleFieldValidator v = validator("DATATYPE", "STRING", "DISCREET", "PAID,DUE");
        assertTrue(v.validateTextField(null, "DUE"));
        assertFalse(v.validateTextField(null, "due"));
        assertFalse(v.validateTextField(null, "OPEN"));
    }

    /**
     * An unknown DATATYPE, or a number type given a language but no country, makes setProperties
     * throw XftFieldException.
     */
    @Test
    public void settingsWithoutTypeOrLocaleAreRejected() throws Exception {
        try {
            validator("DATATYPE", "MONEY");
            fail("unknown data type accepted");
        } catch (XftFieldException expected) {
        }
        try {
            validator("DATATYPE", "FLOATING", "LANGUAGE", "en");
            fail("number without country accepted");
        } catch (XftFieldException expected) {
        }
    }
}
