/*
 * Builds a tree from PDF dictionaries linked by First and Next entries and turns it into
 * LayoutNode items, each carrying a title and a page number. The constructor resolves the whole
 * linked structure through the reader up front. buildOutlineItem then walks it depth first, and
 * getPageCount caches each node's page number.
 */
package com.selverix.d2e.transform.component.pdf.parser.reader;

import com.selverix.d2e.transform.common.xif.LayoutNode;
import com.selverix.d2e.transform.component.pdf.common.IndirectReference;
import com.selverix.d2e.transform.component.pdf.common.PdfArray;
import com.selverix.d2e.transform.component.pdf.common.PdfDictionary;
import com.selverix.d2e.transform.component.pdf.common.PdfName;
import com.selverix.d2e.transform.component.pdf.common.PdfObject;
import com.selverix.d2e.transform.component.pdf.common.PdfString;
import com.selverix.d2e.transform.component.pdf.parser.PdfDocumentReader;
import com.selverix.d2e.transform.component.pdf.parser.PdfParserException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class PageTreeNode {
    PdfDictionary dict = null;
    PageTreeNode next = null;
    /**
     * Holds the node built from the First entry, which buildOutlineItem treats as the first child;
     * that child's siblings are reached through next.
     */
    PageTreeNode parent = null;
    /**
     * -1 means not yet computed; any computed value, including 0, is cached.
     */
    int pageCount = -1;

    public PageTreeNode(PdfDictionary dict, PdfDocumentReader reader)  throws IOException, PdfParserException {
        this.dict = dict;

        // Recursing on both First and Next means constructing one node builds all its descendants
        // and all following siblings.
        if (this.dict.containsKey(PdfName.FIRST)) {
            parent = new PageTreeNode((PdfDictionary)(reader.resolve(this.dict.get(PdfName.FIRST))), reader);
        }

        if (this.dict.containsKey(PdfName.NEXT)) {
            next = new PageTreeNode((PdfDictionary)(reader.resolve(this.dict.get(PdfName.NEXT))), reader);
        }
    }

    public PageTreeNode getNext() {
        return next;
    }

    public PageTreeNode getParent() {
        return parent;
    }

    public int getPageCount(PdfDocumentReader reader) throws IOException, PdfParserException {
        if (pageCount != -1) {
            return pageCount;
        }

        if (dict.containsKey(PdfName.DEST)) {
            PdfObject dest = reader.resolve(dict.get(PdfName.DEST));
            if (dest instanceof PdfArray) {
                // Only the first array element is used, cast to an indirect reference, and the
                // reader maps its object number to a page number.
                pageCount = reader.getPageNumber(((IndirectReference)((PdfArray)dest).getItem(0)).getObjectNumber());
            } else {
                // A destination that is not an array gives 0.
                pageCount = 0;
            }
        } else {
            pageCount = 0;
        }

        return pageCount;
    }

    public PdfDictionary getDict() {
        return dict;
    }

    public LayoutNode buildOutlineItem(PdfDocumentReader reader) throws IOException, PdfParserException {
        String title = "";
        PdfString titleString = null;

        if (dict.containsKey(PdfName.TITLE)) {
            titleString = (PdfString)(reader.resolve(dict.get(PdfName.TITLE)));
            byte[] b = titleString.getBytes();
            // Bytes starting with FE FF are decoded as UTF-16BE after skipping those two, so FE FF
            // 00 41 gives "A"; other bytes map one to one as ISO-8859-1.
            title = (b.length >= 2 && (b[0] & 0xFF) == 0xFE && (b[1] & 0xFF) == 0xFF)
                    ? new String(b, 2, b.length - 2, StandardCharsets.UTF_16BE)
                    : new String(b, StandardCharsets.ISO_8859_1);
        }

        LayoutNode current = new LayoutNode(title, getPageCount(reader), null);
        if (parent != null) {
            current.addChild(parent.buildOutlineItem(reader));

            // Children are added in order: the first child, then each sibling along its next
            // chain.
            PageTreeNode node = parent.getNext();
            while (node != null) {
                current.addChild(node.buildOutlineItem(reader));
                node = node.getNext();
            }
        }

        return current;
    }
}
