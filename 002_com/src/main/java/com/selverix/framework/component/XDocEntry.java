package com.selverix.framework.component;

import java.io.Serializable;
import java.util.Properties;

/**
 * An entry of a MultiXDoc: either an XDoc added as a whole, or the part of the
 * MultiXDoc's common output that starts at offset and runs for length bytes.
 * A length of -1 means the part is still being written.
 */
public class XDocEntry implements Serializable {
    /** Start of the entry within the common output. */
    public long offset = 0;
    /** Length of the entry within the common output, -1 while it is written. */
    public long length = -1;

    private XDoc m_xdoc = null;
    private Properties m_properties = null;

    /**
     * An entry holding a whole XDoc.
     *
     * @param doc the XDoc
     */
    public XDocEntry(XDoc doc) {
        m_xdoc = doc;
        // A whole XDoc entry has offset 0 and its length set at once, so it is never open.
        length = doc.getSizeInBytes();
    }

    /**
     * An entry of the common output, starting at offset and still open.
     *
     * @param offset start of the entry within the common output
     */
    public XDocEntry(long offset) {
        // length stays -1 until the part is finished.
        this.offset = offset;
    }

    public boolean hasXDoc() {
        // Entries made from an offset have no XDoc.
        return m_xdoc != null;
    }

    public XDoc getXDoc() {
        return m_xdoc;
    }

    public void setProperties(Properties props) {
        m_properties = props;
    }

    /**
     * This is null until setProperties is called.
     */
    public Properties getProperties() {
        return m_properties;
    }
}
