package com.selverix.d2e.transform.common.xft.parm;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/**
 * The page filter's document and threshold rules as the parms give them: which identifier list
 * starts or ends a document, and which threshold option merges words, phrases and paragraphs.
 */
public class XftDocumentRulesTest {

    private static XftIdentifierList list(IdentifierType type) throws Exception {
        XftIdentifierList l = new XftIdentifierList();
        l.setIdentifierType(type);
        return l;
    }

    /**
     * The END list is added first, then two START lists. The start identifier is the first START
     * list added, and the END list is found whatever its position.
     */
    @Test
    public void documentStartAndEndComeFromTheirOwnIdentifierLists() throws Exception {
        XftDocumentUsageParmHandler doc = new XftDocumentUsageParmHandler();
        XftIdentifierList end = list(IdentifierType.END);
        XftIdentifierList start = list(IdentifierType.START);
        XftIdentifierList secondStart = list(IdentifierType.START);
        doc.addDocumentIdentifiers(end);
        doc.addDocumentIdentifiers(start);
        doc.addDocumentIdentifiers(secondStart);

        assertSame(start, doc.getStartIdentifier());
        assertSame(end, doc.getEndIdentifier());
    }

    @Test
    public void documentWithoutIdentifiersHasNeitherStartNorEnd() {
        // With no lists, both getters give null.
        XftDocumentUsageParmHandler doc = new XftDocumentUsageParmHandler();
        assertNull(doc.getStartIdentifier());
        assertNull(doc.getEndIdentifier());
    }

    /**
     * The first option of each kind wins over a later one of the same kind. A kind never added
     * gives null.
     */
    @Test
    public void thresholdOptionsAreFoundByKind() throws Exception {
        ThresholdParm threshold = new ThresholdParm();
        ThresholdOptionParm phrase = new ThresholdOptionParm();
        phrase.setThresholdType(OptionKind.PHRASE);
        ThresholdOptionParm paragraph = new ThresholdOptionParm();
        paragraph.setThresholdType(OptionKind.PARAGRAPH);
        ThresholdOptionParm laterPhrase = new ThresholdOptionParm();
        laterPhrase.setThresholdType(OptionKind.PHRASE);
        threshold.addThresholdOption(phrase);
        threshold.addThresholdOption(paragraph);
        threshold.addThresholdOption(laterPhrase);

        assertSame(phrase, threshold.getPhraseOption());
        assertSame(paragraph, threshold.getParagraphOption());
        assertNull(threshold.getWordOption());
    }
}
