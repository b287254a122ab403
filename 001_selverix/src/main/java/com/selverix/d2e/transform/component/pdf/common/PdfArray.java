/*
 * Holds an ordered list of PdfObjects and serializes them as a PDF array, writing each item
 * through its own writeTo8. writeTo8 returns the number of bytes written so callers can track
 * offsets. encrypt passes the key to every contained object.
 */
package com.selverix.d2e.transform.component.pdf.common;

import com.selverix.d2e.util.D2eByteArrayOutputStream;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * A Pdf Array - a sequence or list of Pdf objects of ANY type
 */
public class PdfArray
        extends PdfObject {
    private static final DebugContext debug = Debug.getDC(
            "com.selverix.d2e.transform.component.pdf.common.gw");
    private static final byte[] openBracket = PdfObject.toLatin1Bytes("[");
    private static final byte[] closeBracket = PdfObject.toLatin1Bytes("] ");
    /**
     * May hold objects of any PdfObject subtype, including nested arrays.
     */
    private ArrayList items;

    public PdfArray() {
        super(1);
        items = new ArrayList();
    }

    public PdfArray(PdfObject firstItem) {
        super(1);
        items = new ArrayList();
        items.add(firstItem);
    }


    public PdfArray(PdfArray copyMe) {
        super(1);
        this.items =
                new ArrayList(copyMe.items); // shallow copy of the item list
    }

    public void addItem(PdfObject item) {
        items.add(item);
    }

    public void insertItem(int position, PdfObject item) {
        items.add(position, item);

    }

    public final void clearItems() {
        items.clear();
    }

    public final boolean containsItem(PdfObject item) {
        return items.contains(item);
    }

    public final int itemCount() {
        return items.size();
    }

    public final String toString() {
        StringBuffer buffer = new StringBuffer();

        return buffer.toString();
    }

    /**
     * Counts both brackets before writing anything. Items are separated by single spaces, and the
     * close bracket carries a trailing space. For example, two one-byte items write "[1 2] ", and
     * the count is 1 + 1 + 1 + 1 + 2 = 6. A null first item is skipped; any later item is written
     * unconditionally.
     */
    public int writeTo8(D2eByteArrayOutputStream writer) throws IOException {
        writer.write(openBracket);
        int size = openBracket.length + closeBracket.length;

        if (items.size() > 0) {
            PdfObject current = null;
            if ( (current = (PdfObject) items.get(0)) != null) {
                size += current.writeTo8(writer);
            }
            for (int n = 1; n < items.size(); n++) {
                current = (PdfObject) items.get(n);
                writer.write(PdfObject.SPACE_BYTES);
                size++;
                size += current.writeTo8(writer);
            }
        }
        writer.write(closeBracket);

        return size;
    }

    /**
     * Returns the internal list itself, so changes made through it alter this array directly.
     */
    public List getItems() {
        return items;
    }

    public void set(int n, PdfObject item) {
        items.set(n, item);
    }

    public PdfObject getItem(int n) {
        return (PdfObject) items.get(n);
    }

    /**
     * Encrypts the contained objects with the given key
     * @param key byte[]
     */
    public void encrypt(byte[] key) {

        // encrypt encapsulated objects
        ListIterator li = items.listIterator();

        // Each item's encrypt receives the same key, so nested arrays encrypt their own items
        // recursively.
        while (li.hasNext()) {
            ( (PdfObject) li.next()).encrypt(key);
        }
        


    }

    /**
     * Identical to encrypt; the whole array and its contents are handled in one pass.
     */
    public void encryptContents(byte[] key) {
        encrypt(key);


    }

}
