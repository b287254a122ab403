package com.selverix.d2e.api.mask.processors;

import gnu.regexp.RE;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Index field masks turned into regular expressions: '#' a digit, '^' a letter or digit, '%' a
 * non-space, '?' any character, '~' a space, '@' any text, '!' makes the next mask character
 * literal, and regex specials stand for themselves.
 */
public class MaskRegexProcessorTest {

    @Test
    public void maskCharactersMatchTheirClasses() {
        RE mask = new MaskRegexProcessor().compile("PC##~^%?");

        // The lowercase "pc" matches the mask's "PC", so letters match in either case.
        assertTrue(mask.isMatch("pc12 a-x"));
        // Each failing text breaks one class: '1a' fails '#', '-' fails '^', and the space fails
        // '%'.
        assertFalse(mask.isMatch("pc1a a-x"));
        assertFalse(mask.isMatch("pc12 - x"));
        assertFalse(mask.isMatch("pc12 a x"));
    }

    @Test
    public void escapedAndRegexSpecialCharactersAreLiteral() {
        MaskRegexProcessor processor = new MaskRegexProcessor();

        RE hash = processor.compile("!##.@");
        assertTrue(hash.isMatch("#5.rest of line"));
        assertFalse(hash.isMatch("55.rest"));
        // '.' is literal, so "#5x" fails. '@' takes the rest of the line.
        assertFalse(hash.isMatch("#5x"));

        RE plus = processor.compile("a+(b)");
        assertTrue(plus.isMatch("a+(b)"));
        // '+' is literal here, not a repeat.
        assertFalse(plus.isMatch("aab"));
    }
}
