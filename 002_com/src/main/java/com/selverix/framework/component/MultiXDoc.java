package com.selverix.framework.component;

import com.selverix.d2e.exceptions.SelverixRuntimeException;
import com.selverix.d2e.io.SeekableByteArrayOutputStream;
import com.selverix.framework.exceptions.GenericRuntimeException;
import com.selverix.framework.util.HashArray;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.CharArrayWriter;
import java.io.Externalizable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.SequenceInputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

/**
 * MultiXDoc is a collection of XDocs. It uses hash array for storing multiple XDocs. Each XDoc in the collection can be
 * associated with a key that uniquely identifies it within MultiXDoc. MultiXDoc uses HashArray. This Structure lets
 * insertion by key and index for iteration. (inherits from XDoc)
 */
public class MultiXDoc extends XDoc implements Serializable, Externalizable {
    // HashArray, which is used for storing XDocs
    protected HashArray m_xdocs = null;

    // Internal object which is used for populating XDocs by Writer, OutputStream or plain data.
    protected Object m_output = null;

    /**
     * No argument constructor, creates an MultiXDoc with initial size of the HashArray. HashArray grows automatically
     * if needed.
     */
    public MultiXDoc() {
        super();
        m_xdocs = new HashArray();
    }

    /**
     * Constructs a MultiXDoc based on provided serialized stream. Implementation of this constructor is dependent on
     * how serializeMultiXDoc() method works internaly. Use this cosntructor with care.
     *
     * @param input the input stream that contains previously serialized MultiXDoc
     * @throws Exception on any I/O errors
     */
    public MultiXDoc(InputStream input) throws Exception {
        super();
        m_xdocs = new HashArray();
        ObjectInputStream objectInput = new ObjectInputStream(input);
        // The layout must match serializeMultiXDoc(): type code, compressed flag, encoding, ready
        // flag, key and entry pairs, then the raw data up to the end of the stream. Type 0 is
        // bytes, 1 chars encoded with m_encoding, 2 a file. For any other type no data is read and
        // m_data is not set here.
        int type = objectInput.readInt();
        m_isCompressed = objectInput.readBoolean();
        m_encoding = (String)objectInput.readObject();
        m_isReadyForRead = objectInput.readBoolean();
        Object[] map = (Object[])objectInput.readObject();
        for (int i = 0; i < map.length; i++) {
            Object[] entry = (Object[])map[i];
            // Pairs are put in serialized order, so indices match the serialized MultiXDoc.
            m_xdocs.put(entry[0], entry[1]);
        }
        if (type == 0) {
            ByteArrayOutputStream byteArray = new ByteArrayOutputStream(DEFAULT_RESULT_BUFFER_SIZE);
            byte[] b = new byte[DEFAULT_RESULT_BUFFER_SIZE];
            int l = input.read(b);
            while (l > -1) {
                byteArray.write(b, 0, l);
                l = input.read(b);
            }
            m_data = byteArray.toByteArray();
        } else if (type == 1) {
            // The chars were written as bytes in m_encoding, so they are decoded with the same
            // encoding.
            InputStreamReader reader = new InputStreamReader(input, m_encoding);
            CharArrayWriter charArray = new CharArrayWriter(DEFAULT_RESULT_BUFFER_SIZE);
            char[] c = new char[DEFAULT_RESULT_BUFFER_SIZE];
            int l = reader.read(c);
            while (l > -1) {
                charArray.write(c, 0, l);
                l = reader.read(c);
            }
            m_data = charArray.toCharArray();
            reader.close();
        } else if (type == 2) {
            // File data is copied into a new temp file under getTempFileDir().
            File file = File.createTempFile("xdoc", null, getTempFileDir());
            FileOutputStream outFile = new FileOutputStream(file);
            byte[] b = new byte[DEFAULT_RESULT_BUFFER_SIZE];
            try {
                int l = input.read(b);
                while (l > -1) {
                    outFile.write(b, 0, l);
                    l = input.read(b);
                }
            } finally {
                outFile.close();
            }
            m_data = file;
        }
        objectInput.close();
    }

    /**
     * Obtains number of entries in the MultiXDoc
     *
     * @return number of entries
     */
    public int getCount() {
        return m_xdocs.size();
    }

    /**
     * Obtains Enumeration of keys for the MultiXDoc
     *
     * @return the Enumeration of keys in the collection
     */
    public Enumeration getXDocKeys() {
        return m_xdocs.keys();
    }

    /**
     * Obtains Key for an XDoc based on its index in the collection
     *
     * @param index the index position of the XDoc in the collection
     * @return the Key of an XDoc
     */
    public Object getXDocKeyFor(int index) {
        return m_xdocs.getKeyFor(index);
    }

    /**
     * Obtains index of the XDoc based on its key
     *
     * @param key the Key of an XDoc
     * @return the index of the XDoc
     */
    public int getXDocIndexFor(Serializable key) {
        return m_xdocs.getIndexFor(key);
    }

    /**
     * Obtains XDocEntry based on index of the XDoc
     *
     * @param index the index position of the XDoc in the collection
     * @return the Entry of an XDoc
     */
    public XDocEntry getXDocEntry(int index) {
        return (XDocEntry)m_xdocs.get(index);
    }

    /**
     * Obtains XDocEntry based on key of the XDoc
     *
     * @param key the Key of an XDoc
     * @return the Entry of an XDoc
     */
    public XDocEntry getXDocEntry(Serializable key) {
        return (XDocEntry)m_xdocs.get(key);
    }

    /**
     * Obtains Iterator for the MultiXDoc
     *
     * @return the Iterator of the collection
     */
    public Iterator getXDocs() {
        return m_xdocs.elements();
    }

    /**
     * Obtains Iterator for the MultiXDoc. Iterator reurns XDocEntrys
     *
     * @return the Iterator of the collection
     */
    public Iterator getXDocEntries() {
        return m_xdocs.elements();
    }

    /**
     * Checks if MultiXDoc is already populated.
     *
     * @return true if MultiXDoc is already populated, false otherwise
     */
    public boolean isReadyForRead() {
        return m_isReadyForRead;
    }

    /**
     * Gets the size of the MultiXDoc in bytes, including all XDocs within.
     *
     * @return the size of MultiXDoc in bytes
     */
    public long getSizeInBytes() {

        long size = 0;

        if (isReadyForRead()) {

            if (m_isCompressed) {

                // Compressed data is reported at its uncompressed size.
                size = m_notCompressedSize;
            } else {

                if (m_data instanceof char[]) {

                    try {
                        // Chars are counted as encoded bytes in m_encoding, so a multibyte
                        // character counts more than once.
                        size = new String((char[])m_data).getBytes(m_encoding).length;
                    } catch (Exception ex) {
                        throw new SelverixRuntimeException(ex, "Unsupported encoding");
                    }
                } else if (m_data instanceof byte[]) {

                    size = ((byte[])m_data).length;
                } else if (m_data instanceof File) {

                    size =  ((File) m_data).length();
                }
            }

            // Entries holding their own XDoc add that XDoc's size.
            size += getRealXDocsSize();
        }
        return size;
    }

    /**
     * Resets the MultiXDoc for referencing another data of same type.
     */
    public void reset() {

        super.reset();
        m_xdocs.clear();
    }

    /**
     * This method is for debugging purpose only!
     *
     * @return the state of the MultiXDoc
     */
    public String toString() {

        String state = "Multiple XDoc state:\r\n";
        long size = 0;
        String type = "";
        long rSize = getRealXDocsSize();

        if (m_data == null && rSize <= 0) {

            state += "Multiple XDoc is empty \r\n";
        } else {

            if (m_data instanceof char[]) {

                type = "char[]";
                // Unlike getSizeInBytes(), chars are counted here, not encoded bytes.
                size = ((char[])m_data).length;
            } else if (m_data instanceof byte[]) {

                type = "byte[]";
                size = ((byte[])m_data).length;
            } else if (m_data instanceof File) {

                type = "file: " + ((File)m_data).getAbsolutePath();
                size = ((File)m_data).length();
            }

            size += rSize;

            state += "number of XDocs: " + getCount() + "\r\n";
            state += "stored in: " + type + "\r\n";
            state += "encoding: " + m_encoding + "\r\n";
            state += "size: " + size + "\r\n";
            state += "compressed: " + m_isCompressed + "\r\n";
            state += "ready: " + isReadyForRead() + "\r\n";
        }

        return state;
    }

    // Gets the size of all XDocentries
    private long getRealXDocsSize() {

        long size = 0;
        XDocEntry entry = null;

        for (Iterator<XDocEntry> it = getXDocEntries(); it.hasNext(); ) {
            entry = it.next();

            if (entry.hasXDoc()) {

                size += entry.getXDoc().getSizeInBytes();
            }
        }

        return size;
    }

    // Inspects if MultiXDoc is open for writing
    protected boolean isOpenForWrite() {

        // An entry whose length is still -1 has a Writer or OutputStream that is not yet closed.
        // An empty MultiXDoc is never open for write.
        boolean rc = false;

        if (m_xdocs.size() == 0) {

            return false;
        }

        for (int i = 0; i < m_xdocs.size(); ++i) {

            if (((XDocEntry)m_xdocs.get(i)).length == -1) {

                rc = true;
                break;
            }
        }
        return rc;
    }

    /**
     * Adds an XDoc to the MultiXDoc. A unique key will be assigned automatically.
     *
     * @param doc the XDoc to add
     * @return the XDocEntry of the added XDoc
     */
    public XDocEntry addXDoc(XDoc doc) {

        return addXDoc(null, doc);
    }

    /**
     * Adds an XDoc to the MultiXDoc.
     *
     * @param key the key for the XDoc. If the key is null then a unique key will be assigned automatically.
     * @param doc the XDoc to add
     * @return the XDocEntry of the added XDoc
     */
    public XDocEntry addXDoc(Serializable key, XDoc doc) {

        return addXDoc(key, doc, null);
    }

    /**
     * Adds an XDoc to the MultiXDoc.
     *
     * @param key the key for the XDoc. If the key is null then a unique key will be assigned automatically.
     * @param doc the XDoc to add
     * @param props the properties for this XDoc
     * @return the XDocEntry of the added XDoc
     */
    public XDocEntry addXDoc(Serializable key, XDoc doc, Properties props) {

        Object hashKey;
        XDocEntry x;
        m_hasBeenModified = true;

        if (m_isReadyForRead) {

            throw new SelverixRuntimeException(null, "Cannot obtain Writer. Population of MultiXDoc is completed");
        }
        if (isOpenForWrite()) {

            throw new SelverixRuntimeException(null, "Cannot add XDoc. Previous XDoc's OutputStream is not closed");
        }

        hashKey = key;
        if (key == null) {
            // Automatic keys are the entry count as a Long, e.g. the fourth XDoc added without a
            // key gets 3L.
            hashKey = new Long(m_xdocs.size());
        }

        x = new XDocEntry(doc);

        x.setProperties(props);

        m_xdocs.put(hashKey, x);

        return x;
    }

    /**
     * Returns a Writer that can be used to write data into the MultiXDoc. This Writer can be used without key.
     *
     * @return a Writer associated with this XDoc.
     */
    public Writer obtainWriter() {

        return obtainWriter(null);
    }

    /**
     * Returns a Writer that can be used to write data into the MultiXDoc. This Writer can be used with assotiative key
     * of the XDoc. Note! A MultiXDoc is populated either through obtainWriter() or through obtainOutputStream(), not
     * both. One cannot open new Writer or OutputStream for the MultiXDoc without closing previous Writer or
     * OutputStream.
     *
     * @param key the assotiative key for the Writer
     * @return a Writer for writing the data into the MultiXDoc.
     */
    public Writer obtainWriter(Serializable key) {

        m_hasBeenModified = true;

        if (m_isReadyForRead) {

            throw new SelverixRuntimeException(null, "Cannot obtain Writer. Population of MultiXDoc is completed");
        }
        if (isOpenForWrite()) {

            throw new SelverixRuntimeException(null, "Cannot obtain Writer. Previous Writer is not closed");
        }
        // A Writer and an OutputStream cannot be mixed in one MultiXDoc.
        if (m_output instanceof SingleOutputStream) {

            throw new SelverixRuntimeException(null, "Cannot obtain Writer. OutputStream is being used");
        }
        // When both thresholds are set (-1 disables one), compression may not start later than
        // spilling; e.g. compress 10000 and spill 4000 make compress 4000.
        if (m_compressThreshold > m_spillThreshold && m_spillThreshold > -1 && m_compressThreshold > -1) {

            m_compressThreshold = m_spillThreshold;
        }

        Object hashKey = null;

        hashKey = key;

        // One output is shared by all XDocs and created on first use; later XDocs append to it.
        if (m_output == null) {

            if (m_resultBufferSize > 0) {

                m_output = new SingleWriter(m_resultBufferSize);
            } else {

                m_output = new SingleWriter();
            }
        }
        if (key == null) {
      	    hashKey = new Long(m_xdocs.size());
        }
        // The new entry starts at the shared output's current size, e.g. 120 after a first XDoc of
        // 120 chars.
        long size = ((SingleWriter)m_output).getSize();
        XDocEntry x = new XDocEntry(size);
        m_xdocs.put(hashKey, x);

        // The writer must know the current entry to compute its length when it is closed.
        try {

            ((SingleWriter)m_output).setXDocEntry(x);
        } catch (IOException ex) {

            throw new SelverixRuntimeException(ex, "Cannot obtain Writer.");
        }
      	return (Writer)m_output;
    }

    /**
     * Returns an OutputStream that can be used to write data into the MultiXDoc. This OutputStream can be used without
     * key.
     *
     * @return an OutputStream for writing the data into the MultiXDoc.
     */
    public OutputStream obtainOutputStream() {

        return obtainOutputStream(null);
    }

    /**
     * Returns an OutputStream that can be used to write data into the MultiXDoc. This OutputStream can be used with
     * assotiative key of the XDoc. Note! A MultiXDoc is populated either through obtainWriter() or through
     * obtainOutputStream(), not both. One cannot open new Writer or OutputStream for the MultiXDoc without closing
     * previous Writer or OutputStream.
     *
     * @param key the assotiative key for the OutputStream
     * @return an OutputStream for writing the data into the MultiXDoc.
     */
    public OutputStream obtainOutputStream(Serializable key) {

        m_hasBeenModified = true;

        if (m_isReadyForRead) {

            throw new SelverixRuntimeException(null, "Cannot obtain OutputStream. Population of MultiXDoc is completed");
        }
        if (isOpenForWrite()) {

            throw new SelverixRuntimeException(null, "Cannot obtain OutputStream. Previous OutputStream is not closed");
        }
        // An OutputStream cannot be obtained once a Writer has populated this MultiXDoc.
        if (m_output instanceof SingleWriter) {

            throw new SelverixRuntimeException(null, "Cannot obtain OutputStream. Writer is being used");
        }
        // Same clamping as in obtainWriter(): compression may not start later than spilling.
        if (m_compressThreshold > m_spillThreshold && m_spillThreshold > -1 && m_compressThreshold > -1) {

            m_compressThreshold = m_spillThreshold;
        }

        Object hashKey = null;

        hashKey = key;

        if (m_output == null) {

            if (m_resultBufferSize > 0) {

                m_output = new SingleOutputStream(m_resultBufferSize);
            } else {

                m_output = new SingleOutputStream();
            }
        }
        if (key == null) {
            hashKey = new Long(m_xdocs.size());
        }
        // The new entry starts at the current size of the shared byte output.
        long size = ((SingleOutputStream) m_output).getSize();
        XDocEntry x = new XDocEntry(size);
        m_xdocs.put(hashKey, x);

        try {

            ((SingleOutputStream)m_output).setXDocEntry(x);
        } catch (IOException ex) {

            throw new SelverixRuntimeException(ex, "Cannot obtain OutputStream.");
        }
        return (OutputStream)m_output;
    }

    /**
     * Obtains XDoc based on key of XDoc in the collection
     *
     * @param key the key of the XDoc
     * @return XDoc object
     */
    public XDoc obtainXDoc(Serializable key) {

        m_hasBeenRead = true;
        XDoc result = null;
        InputStream input = null;
        InputStream tmpInput = null;

        if (!isReadyForRead()) {

            throw new SelverixRuntimeException(null, "Cannot obtain XDoc. Population is not completed");
        }

        XDocEntry entry = (XDocEntry)m_xdocs.get(key);

        // An entry that holds its own XDoc returns that XDoc object itself; otherwise its slice is
        // copied into a new XDoc.
        if (entry.hasXDoc()) {

            result = entry.getXDoc();
        } else {

            tmpInput = new SingleInputStream(key);
            // Compressed entries are inflated one by one, since each was compressed as its own
            // block.
            if (m_isCompressed) {

                input = new InflaterInputStream(tmpInput);
            } else {

                input = tmpInput;
            }

            result = new XDoc();
            // The new XDoc takes the MultiXDoc's encoding, not a per-entry one.
            result.setEncoding(getEncoding());

            // TODO: How to handle the cases when the input stream has bytes
            // to read, however they are not converted into chars
            OutputStream out = result.obtainOutputStream();
            try {

                int i = -1;
                byte buffer[] = new byte[DEFAULT_RESULT_BUFFER_SIZE];
                while ((i = input.read(buffer)) != -1) {

                    out.write(buffer, 0, i);
                }

                // Closing out completes the new XDoc before it is returned.
                out.close();
            } catch (IOException ioe) {

                throw new GenericRuntimeException("Error obtaining XDoc.", ioe);
            } finally {

                try {

                    input.close();
                } catch (IOException e) {

                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * Obtains XDoc based on Index of XDoc in the collection
     *
     * @param index the Index of the XDoc
     * @return XDoc object
     */
    public XDoc obtainXDoc(int index) {

        m_hasBeenRead = true;
        XDoc result = null;
        InputStream input = null;
        InputStream tmpInput = null;

        if (!isReadyForRead()) {

            throw new SelverixRuntimeException(null, "Cannot obtain XDoc. Population is not completed");
        }

        XDocEntry entry = (XDocEntry)m_xdocs.get(index);

        if (entry.hasXDoc()) {

            result = entry.getXDoc();
        } else {

            tmpInput = new SingleInputStream(index);
            // Compressed entries are inflated one by one, since each was compressed as its own
            // block.
            if (m_isCompressed) {

                input = new InflaterInputStream(tmpInput);
            } else {

                input = tmpInput;
            }

            result = new XDoc();
            result.setEncoding(getEncoding());

            // TODO: How to handle the cases when the input stream has bytes
            // to read, however they are not converted into chars
            OutputStream out = result.obtainOutputStream();
            try {

                int i = -1;
                byte buffer[] = new byte[DEFAULT_RESULT_BUFFER_SIZE];
                while ((i = input.read(buffer)) != -1) {

                    out.write(buffer, 0, i);
                }

                out.close();
                input.close();
            } catch (IOException ioe) {

                throw new GenericRuntimeException("Error obtaining XDoc.", ioe);
            }
        }

        return result;
    }

    /**
     * Obtains InputStream of the XDoc based on Index of XDoc in the collection
     *
     * @param index the Index of the XDoc
     * @return InputStream object
     */
    public InputStream obtainInputStream(int index) {

        InputStream input;

        if (!isReadyForRead()) {

            throw new SelverixRuntimeException(null, "Cannot obtain InputStream. Population is not completed");
        }

        m_hasBeenRead = true;

        XDocEntry entry = (XDocEntry)m_xdocs.get(index);

        if (entry.hasXDoc()) {

            return entry.getXDoc().obtainInputStream();
        } else {

            InputStream tmpInput = new SingleInputStream(index);
            if (m_isCompressed) {

                input = new InflaterInputStream(tmpInput);
            } else {

                input = tmpInput;
            }

            // A slice is wrapped so callers get a seekable stream like a single XDoc's.
            return new XDocSeekableInputStream(input);
        }
    }

    /**
     * Obtains InputStream of the XDoc based on key of XDoc in the collection
     *
     * @param key the key of the XDoc
     * @return InputStream object
     */
    public InputStream obtainInputStream(Serializable key) {

        InputStream input;

        if (!isReadyForRead()) {

            throw new SelverixRuntimeException(null, "Cannot obtain InputStream. Population is not completed");
        }

        m_hasBeenRead = true;

        XDocEntry entry = (XDocEntry)m_xdocs.get(key);

        if (entry.hasXDoc()) {

            return entry.getXDoc().obtainInputStream();
        } else {

            InputStream tmpInput = new SingleInputStream(key);
            if (m_isCompressed) {

                input = new InflaterInputStream(tmpInput);
            } else {

                input = tmpInput;
            }

            return new XDocSeekableInputStream(input);
        }
    }

    /**
     * Obtains an InputStream of all the data in the collection
     *
     * @return InputStream for all XDocs in sequence
     */
    public InputStream obtainInputStream() {

        InputStream input = null;

        if (!isReadyForRead()) {

            throw new SelverixRuntimeException(null, "Cannot obtain InputStream. Population is not completed");
        }

        m_hasBeenRead = true;

        int count = getCount();
        Vector list = new Vector();
        XDocEntry entry = null;

        for (int i = 0; i < count; ++i) {

            entry = (XDocEntry)m_xdocs.get(i);

            // Only entries with bytes are joined; empty entries are skipped.
            if (entry.length > 0) {

                list.add(obtainInputStream(i));
            }
        }

        // Returns null when there are no entries, and an empty stream when every entry is empty.
        if (list.size() > 0) {

            input = new SequenceInputStream(list.elements());
        } else if (m_xdocs.size() > 0) {

            input = new ByteArrayInputStream(new byte[0]);
        }

        return input;
    }

    /**
     * Serializes MultiXDoc into one binary stream
     *
     * @return InputStream for serialized MultiXDoc
     */
    public InputStream serializeMultiXDoc() {

        if (!isReadyForRead()) {

            throw new SelverixRuntimeException(null, "Cannot serialize MultiXDoc. Population is not completed");
        }

        InputStream input = null;
        InputStream header = null;
        InputStream data = null;

        try {

            // Key and entry pairs keep the index order so the stream constructor rebuilds the same
            // order.
            Object[] map = new Object[m_xdocs.size()];
            Object[] entry = null;

            for (int i = 0; i < m_xdocs.size(); ++i) {

                entry = new Object[2];
                entry[0] = getXDocKeyFor(i);
                entry[1] = getXDocEntry(i);
                map[i] = entry;
            }

            ByteArrayOutputStream byteArrayOutput = new ByteArrayOutputStream(1024);
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutput);

            if (m_data instanceof byte[]) {

                objectOutputStream.writeInt(0);
                data = new ByteArrayInputStream((byte[])m_data);
            } else if (m_data instanceof char[]) {

                objectOutputStream.writeInt(1);
                String str = new String((char[])m_data);
                // Chars are stored as bytes in m_encoding, which the stream constructor decodes
                // with the same encoding.
                data = new ByteArrayInputStream(str.getBytes(m_encoding));
            } else if (m_data instanceof File) {

                objectOutputStream.writeInt(2);
                data = new FileInputStream((File)m_data);
            } else {

                // -1 marks no data; an empty stream follows the header.
                objectOutputStream.writeInt(-1);
                data = new ByteArrayInputStream(new byte[0]);
            }

            objectOutputStream.writeBoolean(m_isCompressed);
            objectOutputStream.writeObject(m_encoding);
            objectOutputStream.writeBoolean(m_isReadyForRead);
            objectOutputStream.writeObject(map);
            objectOutputStream.close();

            header = new ByteArrayInputStream(byteArrayOutput.toByteArray());

            // The header is in memory, while the data is read lazily behind it.
            input = new SequenceInputStream(header, data);

            return input;
        } catch (Exception e) {

            throw new SelverixRuntimeException(e, "Failed to obtain InputStream");
        }
    }

    /**
     * Obtains Reader based on index of XDoc in the collection
     *
     * @param index the index of the XDoc
     * @return the Reader for reading text data from the XDoc
     */
    public Reader obtainReader(int index) {

        Reader reader = null;

        if (!isReadyForRead()) {

            throw new SelverixRuntimeException(null, "Cannot obtain Reader. Population is not completed");
        }

        m_hasBeenRead = true;

        try {

            // An entry's own XDoc encoding takes precedence over the MultiXDoc's.
            String encoding = m_encoding;
            XDocEntry entry = (XDocEntry)m_xdocs.get(index);

            if (entry.hasXDoc()) {

                encoding = entry.getXDoc().getEncoding();
            }

            InputStream input = obtainInputStream(index);
            reader = new InputStreamReader(input, encoding);

            return reader;
        } catch (Exception ex) {

            throw new SelverixRuntimeException(ex, "Cannot obtain Reader.");
        }
    }

    /**
     * Obtains Reader based on key of XDoc in the collection
     *
     * @param key the key of the XDoc
     * @return the Reader for reading text data from the XDoc
     */
    public Reader obtainReader(Serializable key) {

        Reader reader = null;

        if (!isReadyForRead()) {

            throw new SelverixRuntimeException(null, "Cannot obtain Reader. Population is not completed");
        }

        m_hasBeenRead = true;

        try {

            String encoding = m_encoding;
            XDocEntry entry = (XDocEntry)m_xdocs.get(key);

            if (entry.hasXDoc()) {

                encoding = entry.getXDoc().getEncoding();
            }

            InputStream input = obtainInputStream(key);
            reader = new InputStreamReader(input, encoding);

            return reader;
        } catch (Exception ex) {

            throw new SelverixRuntimeException(ex, "Cannot obtain Reader.");
        }
    }

    /**
     * Notifies MultiXDoc that it is ready to be read.
     */
    public void close() {

        // MultiXDoc cannot be closed while an XDoc is still open for writing
        // (its Writer or OutputStream has not been closed yet)
        if (isOpenForWrite()) {

            throw new SelverixRuntimeException(null, "Cannot close MultiXDoc. OutputStream is not closed.");
        }

        // If Writer or OutputStream is not null then it means that memory buffer or file output is open
        // We need to close spill file output (for large content) or obtain byte[] or char[] data object (for small content)
        if (m_output != null) {

            try {

                if (m_output instanceof SingleOutputStream) {

                    ((SingleOutputStream)m_output).closeMXDoc();
                } else if (m_output instanceof SingleWriter) {

                    ((SingleWriter)m_output).closeMXDoc();
                }
            } catch (Exception e) {

                throw new SelverixRuntimeException(e, "Failed to close MultiXDoc");
            }

            // The MultiXDoc becomes ready only after the shared output's data has become m_data.
            // Clearing m_output stops closeMXDoc() from running again.
            m_isReadyForRead = true;

            m_output = null;
        } else {

            // No Writer or OutputStream was used; the MultiXDoc becomes ready
            // only if every entry holds an added XDoc
            Iterator it = getXDocEntries();
            // With no output used, a MultiXDoc with no entries becomes ready at once. Any entry
            // without its own XDoc leaves it not ready, and no error is raised.
            while (it.hasNext()) {

                XDocEntry xdoc = (XDocEntry) it.next();
                if (!xdoc.hasXDoc()) {

                    return;
                }
            }

            m_isReadyForRead = true;
        }
    }

    // Internal read object method from Externalization
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {

        // Must read in exactly the order writeExternal() writes; for type -1 no data object
        // follows.
        m_xdocs = new HashArray();
        int type = in.readInt();
        m_isCompressed = in.readBoolean();
        m_encoding = (String)in.readObject();
        m_isReadyForRead = in.readBoolean();
        Object[] map = (Object[])in.readObject();
        for (int i = 0; i < map.length; i++) {
            Object[] entry = (Object[])map[i];
            m_xdocs.put(entry[0], entry[1]);
        }
        if (type == 0 || type == 1) {
            m_data = in.readObject();
        } else if (type == 2) {
            // A file is carried as one byte array and restored into a new temp file.
            byte[] data = (byte[])in.readObject();
            File file = File.createTempFile("xdoc", null, getTempFileDir());
            FileOutputStream outFile = new FileOutputStream(file);
            try {
                outFile.write(data);
            } finally {
                outFile.close();
            }
            m_data = file;
        }
    }

    // Internal write object method from Externalization
    public void writeExternal(ObjectOutput out) throws IOException {

        Object data = null;
        Object[] map = new Object[m_xdocs.size()];
        for (int i = 0; i < m_xdocs.size(); ++i) {
            Object[] entry = new Object[2];
            entry[0] = getXDocKeyFor(i);
            entry[1] = getXDocEntry(i);
            map[i] = entry;
        }
        if (m_data instanceof byte[]) {
            out.writeInt(0);
            data = m_data;
        } else if (m_data instanceof char[]) {
            out.writeInt(1);
            data = m_data;
        } else if (m_data instanceof File) {
            out.writeInt(2);
            // The file contents are sent as one byte array, so the whole file is held in memory.
            long fileLength = ((File)m_data).length();
            FileInputStream fis = new FileInputStream((File)m_data);
            data = new byte[(int)fileLength];
            try {
                fis.read((byte[]) data);
            } finally {
                fis.close();
            }
        } else {
            out.writeInt(-1);
        }
        out.writeBoolean(m_isCompressed);
        out.writeObject(m_encoding);
        out.writeBoolean(m_isReadyForRead);
        out.writeObject(map);
        // Type -1 writes no data object, matching readExternal().
        if (data != null) {
            out.writeObject(data);
        }
    }

    // Byte output shared by all XDocs of the MultiXDoc; each XDoc is tracked
    // by its XDocEntry offset and length within the common output
    protected class SingleOutputStream extends ByteArrayOutput
    {
        protected XDocEntry m_currentXDocEntry = null;

        // Constructors
        public SingleOutputStream(int size)
        {
            super(size);
        }
        public SingleOutputStream(){ super(); }

        // Used to save currently populated XDocEntry for computing lenght
        public void setXDocEntry(XDocEntry entry) throws IOException
        {
            m_currentXDocEntry = entry;
        }

        // Overwrite default method
        public long getLength() throws IOException
        {
            // Length and seek positions are relative to the current XDoc; e.g. offset 500 and
            // total size 800 give length 300, and seekTo(10) goes to absolute 510.
            return super.getLength() - m_currentXDocEntry.offset;
        }

        // Overwrite default method
        public void seekTo(long offset) throws IOException
        {
            super.seekTo(offset + m_currentXDocEntry.offset);
        }

        // Override abstract class close() for compression scenario
        public void close() throws IOException
        {
            // When compressing, the compresser's remaining bytes are written before the length is
            // computed, so each entry ends as its own complete compressed block and can be
            // inflated separately.
            if (m_isCompressed)
            {
                byte[] rest = compresser.flash();
                out.write(rest, 0, rest.length);
            }

            // The entry's length is the bytes written since its offset, e.g. size 800 and offset
            // 500 give 300.
            if( m_currentXDocEntry != null )
                m_currentXDocEntry.length = getSize() - m_currentXDocEntry.offset;
        }

        // Defines what to do when the MultiXDoc is closed
        public void closeMXDoc() throws IOException
        {
            if (isOpenForWrite())
                throw new IOException("Cannot close MultiXDoc. OutputStream is not closed.");

            // A spilled output hands over its file as m_data; otherwise the in-memory bytes become
            // m_data.
            if (m_isSpilled)
            {
                out.close();

                // Obtain content from file OutputStream
                m_data = file;
            }
            else
            {
                // Obtain content from ByteArrayOutputStream
                m_data = ((SeekableByteArrayOutputStream)out).toByteArray();
            }
        }

        // Gets position in the stream, used for XDocEntry offsets and lengths
        public long getSize()
        {
            return super.getSize();
        }

        // Overwrite base method for compresion scenario
        protected void compressXDocs()
        {
            try
            {
                // m_isCompressed is set first so that close() and every later reader treat all
                // entries as compressed.
                m_isCompressed = true;
                compresser = new Compresser();

                // Get uncompressed data
                byte[] buffer = ((SeekableByteArrayOutputStream) out).toByteArray();

                // Reset output stream
                ((SeekableByteArrayOutputStream) out).reset();

                // Writes data and computes XDocEntries for compressed data; writes the result into underlying buffer
                for (int i = 0; i < m_xdocs.size(); ++i) {

                    XDocEntry x = (XDocEntry) m_xdocs.get(i);
                    // The int casts hold here because the data is still in an in-memory buffer.
                    int offset = (int) x.offset;
                    int length = (int) x.length;
                    // The last entry is the one still open, so its length is taken up to the end
                    // of the buffer.
                    if (i == m_xdocs.size() - 1) {

                        length = buffer.length - offset;
                    }
                    x.offset = getSize();
                    byte[] buf = compresser.compress(buffer, offset, length);
                    out.write(buf);
                    // Only completed entries are flushed and get a new compressed length; the open
                    // entry's length is set by close().
                    if (i < m_xdocs.size() - 1) {

                        out.write(compresser.flash());
                        x.length = getSize() - x.offset;
                    }
                }

                // Saves currently populated XDoctEntry for later computing the lenght
                setXDocEntry(m_currentXDocEntry);
            }
            catch (Exception e)
            {
                throw new SelverixRuntimeException(e, "I/O error.");
            }
        }

        protected void deCompressXDocs(InputStream from, OutputStream to) throws IOException
        {
            byte[] buf = new byte[DEFAULT_RESULT_BUFFER_SIZE];

            // The current entry's length is set from the remaining input less its offset before
            // any entry is read.
            m_currentXDocEntry.length = from.available() - m_currentXDocEntry.offset;

            // Writes data and computes XDocEntries for de-compressed data
            for (int i = 0; i < m_xdocs.size(); ++i)
            {
                XDocEntry x = (XDocEntry) m_xdocs.get(i);
                // Each entry's compressed slice is read in turn from the same input, so entries
                // must be in stream order.
                InputStream entryInput = new SingleInputStream(x.length, from);
                Inflater inf = new Inflater();
                InputStream is =  new InflaterInputStream(entryInput, inf);
                // New offsets are positions in the uncompressed output.
                x.offset = getSize();
                int l = -1;
                long length = 0;
                while (is.available() > 0)
                {
                    l = is.read(buf);
                    if (l > 0)
                    {
                        to.write(buf, 0, l);
                        length += l;
                    }
                }
                x.length = length;
                // Each entry was compressed as a separate block and gets its own Inflater; ending
                // it releases its native resources.
                inf.end();
            }

            from.close();
        }
    }

    // Character output shared by all XDocs of the MultiXDoc; switches to a
    // SingleOutputStream once the compress or spill threshold is exceeded
    protected class SingleWriter extends CharArrayOutput
    {
        protected XDocEntry m_currentXDocEntry = null;

        protected SingleOutputStream outStream = null;

        public SingleWriter(int size)
        {
            super(size);
        }

        public SingleWriter(){ super(); }

        // Used to save currently populated XDocEntry for computing lenght
        public void setXDocEntry(XDocEntry entry) throws IOException
        {
            m_currentXDocEntry = entry;
        }

        public void write(char[] c, int off, int len)
        {
            if ((off < 0) || (off > c.length) || (len < 0) ||
                ((off + len) > c.length) || ((off + len) < 0)) {

                throw new IndexOutOfBoundsException();
            } else if (len == 0) {

                return;
            }
            // newcount is the char count after this write; e.g. compress threshold 1000, count 950
            // and len 100 give 1050, so the writer switches before writing. The spill threshold
            // counts only while not yet spilled, and -1 disables either threshold.
            int newcount = this.count + len;
            try
            {
                // Switching from the in-memory char buffer to a SingleOutputStream
                // if the compress or spill threshold is exceeded
                if (   (!switched && m_compressThreshold>-1 && newcount > m_compressThreshold) ||
                     ((!switched && !m_isSpilled && m_spillThreshold>-1 && newcount > m_spillThreshold)) )
                {
                    outStream = new SingleOutputStream(m_resultBufferSize);
                    // After the switch, chars are encoded with m_encoding into the shared byte
                    // stream, so all later offsets and lengths count bytes, not chars.
                    out = new OutputStreamWriter(outStream, m_encoding);
                    outStream.setXDocEntry(m_currentXDocEntry);
                    // switched must be true before compressXDocs() runs, because the close() calls
                    // inside it take the stream branch only when switched is set.
                    switched = true;

                    // Move stored data into the new stream
                    compressXDocs();
                }

                // Use appropriate writer handle (stream or file)
                if (switched)
                {
                    out.write(c, off, len);
                }
                else
                {
                    super.write(c, off, len);
                }
            }
            catch (Exception e)
            {
                throw new SelverixRuntimeException(e, "I/O error.");
            }
        }

        // Gets position in the output, used for XDocEntry offsets and lengths
        public long getSize()
        {
            // Before the switch this counts chars in the buffer, after it bytes in the stream.
            long size = 0;
            if (switched)
                size = outStream.getSize();
            else
                size = count;

            return size;
        }

        // Overwrite base method for compresion scenario
        public void close()
        {
            try
            {
                if (switched)
                {
                    // The encoder is flushed first so that every byte of this XDoc reaches
                    // outStream before its length is computed.
                    out.flush();
                    outStream.close();
                }
                else
                {
                    // Without a switch the open entry is always the last one added; its length
                    // counts chars from its offset, e.g. offset 200 and count 350 give 150.
                    XDocEntry x = (XDocEntry)m_xdocs.get(m_xdocs.size()-1);
                    x.length = count - x.offset;
                }
            }
            catch (Exception e)
            {
                throw new SelverixRuntimeException(e, "I/O error.");
            }
        }

        // Defines what to do when the MultiXDoc is closed
        public void closeMXDoc() throws IOException
        {
            if (isOpenForWrite())
                throw new IOException("Cannot close MultiXDoc. Writer is not closed.");

            if (switched)
            {
                outStream.closeMXDoc();
            }
            else
            {
                // The buffer is trimmed to the written chars, e.g. 1500 used of 4096 gives a
                // 1500-char array; a full buffer is used as is.
                if (count < buf.length)
                {
                    char[] newbuf = new char[count];
                    System.arraycopy(buf, 0, newbuf, 0, count);
                    m_data = newbuf;
                }
                else
                {
                    m_data = buf;
                }
            }
        }

        // Rewrites the buffered XDocs into the output stream and recomputes their entries
        private void compressXDocs()  throws IOException
        {
            // The entries are put back in their original order under their original keys. Indices
            // and keys stay the same, while offsets change from char positions in the buffer to
            // byte positions in the encoded stream.
            HashArray copy = (HashArray)m_xdocs.clone();
            m_xdocs.clear();
            for (int i = 0; i < copy.size(); ++i)
            {

                XDocEntry x = (XDocEntry)copy.get(i);
                int offset = (int)x.offset;
                int length = (int)x.length;
                // Only the last entry can still be open, so its length runs to the buffer end;
                // e.g. offset 300 and count 420 give 120 chars.
                if (i == copy.size()-1 && count > 0)
                {
                    length = count - offset;
                }

                x.offset = outStream.getSize();
                m_xdocs.put(copy.getKeyFor(i), x);

                if (length > 0)
                {
                    out.write(buf, offset, length);
                }

                // Every entry but the last is complete. The stream is pointed at it and close()
                // flushes the encoder and records its byte length.
                if (i < copy.size()-1)
                {
                    outStream.setXDocEntry(x);
                    close();
                }
            }
            // After the rewrite the stream goes on tracking the entry still being written, whose
            // length is set when its Writer is closed.
            outStream.setXDocEntry(m_currentXDocEntry);
        }
    }

    /**
     * Reads one entry's slice, limited to its length, from the shared data or from a given stream.
     */
    protected class SingleInputStream extends InputStream {

        private InputStream input = null;
        private long length = -1;

        public SingleInputStream(int index) {
            input = extract((XDocEntry)m_xdocs.get(index));
        }

        /**
         * Reads at most len bytes from a stream shared by several slices, as deCompressXDocs()
         * does.
         */
        public SingleInputStream(long len, InputStream in) {

            input = in;
            length = len;
        }

        public SingleInputStream(Object key) {
            input = extract((XDocEntry)m_xdocs.get(key));
        }

        private InputStream extract(XDocEntry xdoc) {

            InputStream tmpInput = null;

            if (!isReadyForRead()) {

                throw new SelverixRuntimeException(null, "Cannot obtain InputStream. Population is not completed");
            }

            // Any output still held is finished here, so its data becomes m_data before slicing.
            if (m_output != null) {

                try {

                    if (m_output instanceof SingleOutputStream) {

                        ((SingleOutputStream)m_output).closeMXDoc();
                    } else if (m_output instanceof SingleWriter) {

                        ((SingleWriter)m_output).closeMXDoc();
                    }
                } catch (Exception e) {

                    throw new SelverixRuntimeException(e, "Failed to close MultiXDoc");
                }

                m_output = null;
                m_isReadyForRead = true;
            }

            long off = xdoc.offset;
            long len = xdoc.length;
            length = len;

            if (m_data instanceof byte[]) {

                // The byte array view covers only the entry's slice.
                tmpInput = new ByteArrayInputStream((byte[])m_data, (int)off, (int)len);
            } else if (m_data instanceof File) {

                try {

                    tmpInput = new FileInputStream((File)m_data);
                    // The file is positioned at the entry's offset; length then limits reads to
                    // the slice.
                    tmpInput.skip(off);
                } catch (Exception fex) {

                    try {
                        if (tmpInput != null) {

                            tmpInput.close();
                        }
                    } catch (Exception ex) {

                        ex.printStackTrace();
                    }
                    throw new SelverixRuntimeException(fex, "Cannot obtain InputStream.");
                }
            } else if (m_data instanceof char[]) {

                // The char slice is encoded to bytes with m_encoding.
                String s = new String((char[])m_data, (int)off, (int)len);
                try {
                    tmpInput = new ByteArrayInputStream(s.getBytes(m_encoding));
                } catch (UnsupportedEncodingException en) {

                    throw new SelverixRuntimeException(en, "Cannot obtain InputStream.");
                }
            }

            return tmpInput;
        }

        public int read() throws IOException {

            int b = -1;
            // Counts down the remaining slice; an early end of input sets it to 0 so later reads
            // return -1 at once.
            if (length > 0) {

                b = input.read();
                --length;
                if (b == -1 && length > 0) {
                    length = 0;
                }
            }

            return b;
        }

        public int read(byte[] b, int off, int len) throws IOException {

            if (b == null) {

                throw new NullPointerException();
            } else if ((off < 0) || (len < 0) || (len > b.length - off)) {

                throw new IndexOutOfBoundsException();
            } else if (len == 0) {

                return 0;
            }

            if (length <= 0) {

                return -1;
            }

            int newLen = len;
            // Reads are capped at the rest of the slice, e.g. with 5 left and len 100 at most 5
            // bytes are read.
            if (len > length) {

                newLen = (int)length;
            }

            int ret = input.read(b, off, newLen);
            if (ret > -1) {

                length -= ret;
            }

            if (ret == -1 && length > 0) {
                length = 0;
            }
            return ret;
        }

        public int available() throws IOException {
            // Reports the remaining slice length, not what the underlying input has.
            return (int)length;
        }

        public void close() throws IOException {

            input.close();
            input = null;
        }
    }

    public String toOneLineStatus()
    {
        if (m_xdocs == null) return "MultiXDoc is empty";
        StringBuilder sb = new StringBuilder();
        sb.append("Multi-XDoc, entries=").append(m_xdocs.size());
        // The base status is added only when data exists.
        if (m_data != null)
        {
            sb.append(", ").append(super.toOneLineStatus());
        }
        return sb.toString();
    }
}
