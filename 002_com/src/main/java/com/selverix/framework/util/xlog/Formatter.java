/*
 * Builds one comma-separated record in a growable byte buffer whose first START bytes are reserved
 * for the time and digest code, and keeps spare instances in a shared static pool.
 */
package com.selverix.framework.util.xlog;

import java.util.ArrayList;

/**
 * Builds a comma delimited transaction record in a byte buffer.  The first
 * START bytes are reserved for the time stamp and the digest code.
 * Formatters are borrowed from and returned to a shared pool.
 */
public class Formatter {

    static final byte COMMA_BYTE = (byte) ',';
    static final int START = 18;
    /**
     * Bytes 0 to 17 form the fixed header, with commas at 8 and 17; the payload begins at START.
     */
    byte[] buf = new byte[300];
    int length = START;
    private StringBuilder sb = new StringBuilder();
    /**
     * Reset to true on each reset, so a record is digested unless setIsDigest(false) is called
     * after reset.
     */
    boolean isDigest = true;

    private Formatter() {
        // The separators are set once; the recorder overwrites the other header bytes on every
        // write.
        buf[8] = COMMA_BYTE;
        buf[17] = COMMA_BYTE;
        buf[2] = (byte) ':';
        buf[5] = (byte) ':';
    }

    /**
     * Shared by all threads; access goes through the synchronized borrow and return methods.
     */
    private static ArrayList<Formatter> m_formatterPool = new ArrayList<Formatter>(40);

    /**
     * Reuses the most recently returned formatter if one is available, otherwise creates a new
     * one.
     */
    public static Formatter borrowFormatter() {
        synchronized (m_formatterPool) {
            if (m_formatterPool.size() > 0) {
                return m_formatterPool.remove(m_formatterPool.size() - 1);
            }
            return new Formatter();
        }
    }

    /**
     * The formatter is not reset on return; recordTransaction resets it before filling.
     */
    public static void returnFormatter(Formatter tf) {
        synchronized (m_formatterPool) {
            m_formatterPool.add(tf);
        }
    }

    public void reset() {
        length = START;
        isDigest = true;
    }

    public void ensureCapasity(int x) {
        if (buf.length < x) {
            // Grows to at least double the current size, copying only the bytes already written.
            byte[] newbuf = new byte[Math.max(x, buf.length * 2)];
            System.arraycopy(buf, 0, newbuf, 0, length);
            buf = newbuf;
        }
    }

    public void append(String s) {
    	// A null value is written as an empty field, so the record still gets its comma.
    	if (s == null) s = "";
        ensureCapasity(length + s.length() + 1);
        for (int ix = 0; ix < s.length(); ix++) {
            // Each char is narrowed to one byte by the cast.
            buf[length++] = (byte) s.charAt(ix);
        }
        buf[length++] = COMMA_BYTE;
    }

    public void appendNL() {
        ensureCapasity(length + 2);
        buf[length++] = (byte) '\r';
        buf[length++] = (byte) '\n';
    }

    /**
     * Formats the number with the reused builder and writes it like any other field.
     */
    public void append(int x) {
    	sb.setLength(0);
    	sb.append(x);
    	append(sb);
    }

	public void append(CharSequence s) {
    	if (s == null) s = "";
        ensureCapasity(length + s.length() + 1);
        for (int ix = 0; ix < s.length(); ix++) {
            buf[length++] = (byte) s.charAt(ix);
        }
        buf[length++] = COMMA_BYTE;
    	
	}

	/**
	 * Removes the last x bytes, but never cuts into the reserved header.
	 */
	public void unappend(int x) {
        length -= x;
        if (length < START) length = START; 
	}

	public void append(String[] s) {
		for (int ix = 0; ix < s.length; ix++) {
			append(s[ix]);
		}
	}

    /**
     * Ends the record with CR LF, which the loader uses to find each record's end.
     */
    public void complete() {
    	appendNL(); 
	}

	public void setIsDigest(boolean b) {
		isDigest = b;
	}

}
