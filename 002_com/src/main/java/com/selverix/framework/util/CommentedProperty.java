package com.selverix.framework.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

/**
 * A properties file that keeps its comments, blank lines and the order of its
 * entries: store writes the lines as they were loaded, with the current value
 * of each key, drops removed keys and appends the new ones.
 */
public class CommentedProperty extends Properties {

    /** The encoding properties files are written in. */
    public static final String DEFAULT_ENCODING = "ISO-8859-1";

    /** True when the platform encoding of this JVM is EBCDIC. */
    public static final boolean IS_EBCDIC_MACHINE = "A".getBytes(Charset.defaultCharset())[0] == (byte) 0xC1;

    /** The logical lines as loaded, each with the key it holds or null for comments and blanks. */
    private final List<String[]> m_lines = new ArrayList<String[]>();

    /** Keys set after loading that the loaded lines do not hold. */
    private final Set<String> m_newKeys = new LinkedHashSet<String>();

    private boolean m_dirty = false;

    /**
     * Heuristic test whether the bytes look like ASCII (ISO-8859-1) text rather
     * than EBCDIC: at least nine in ten bytes are printable ASCII, tab, CR or LF.
     */
    public static boolean looksAscii(byte[] buf) {
        if (buf.length == 0) {
            return true;
        }
        int ascii = 0;
        for (int i = 0; i < buf.length; i++) {
            int b = buf[i] & 0xFF;
            if ((b >= 0x20 && b < 0x7F) || b == '\t' || b == '\r' || b == '\n') {
                ascii++;
            }
        }
        // Integer form of ascii/length >= 0.9: 90 of 100 bytes passes, 89 fails.
        return ascii * 10 >= buf.length * 9;
    }

    public void setDirty(boolean dirty) {
        m_dirty = dirty;
    }

    public boolean isDirty() {
        return m_dirty;
    }

    /**
     * Load the entries and remember the lines. On an EBCDIC machine a file that
     * does not look like ASCII is read as IBM-1047.
     */
    public synchronized void load(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // Read fully first, because the encoding can only be chosen after seeing all the bytes.
        while ((n = in.read(buf)) > 0) {
            bytes.write(buf, 0, n);
        }
        byte[] data = bytes.toByteArray();
        String encoding = DEFAULT_ENCODING;
        // Elsewhere the file is always read as ISO-8859-1.
        if (IS_EBCDIC_MACHINE && !looksAscii(data)) {
            encoding = "IBM-1047";
        }
        String text = new String(data, encoding);

        m_lines.clear();
        m_newKeys.clear();
        super.clear();
        // The -1 keeps trailing empty strings, so blank lines at the end survive; only the one
        // after the final line break is dropped below.
        String[] physical = text.split("\r\n|\r|\n", -1);
        int count = physical.length;
        // E.g. "a=1\n" splits into "a=1" and "", and yields one line, not two.
        if (count > 0 && physical[count - 1].length() == 0) {
            count--;
        }
        for (int i = 0; i < count; i++) {
            StringBuilder logical = new StringBuilder(physical[i]);
            // a line ending in an odd number of backslashes continues on the next one
            while (endsWithContinuation(physical[i]) && i + 1 < count) {
                i++;
                logical.append('\n').append(physical[i]);
            }
            String line = logical.toString();
            // Each logical line is parsed alone by Properties, so its escapes and separators
            // follow Properties' rules exactly.
            Properties one = new Properties();
            one.load(new StringReader(line));
            // A comment or blank line yields no key and is kept verbatim; a logical line holds one
            // key at most.
            String key = one.isEmpty() ? null : (String) one.keys().nextElement();
            if (key != null) {
                // super.put bypasses put, so loaded keys are neither recorded as new nor mark the
                // properties dirty.
                super.put(key, one.getProperty(key));
            }
            m_lines.add(new String[] {line, key});
        }
        m_dirty = false;
    }

    private static boolean endsWithContinuation(String line) {
        int slashes = 0;
        for (int i = line.length() - 1; i >= 0 && line.charAt(i) == '\\'; i--) {
            slashes++;
        }
        // A trailing backslash on a comment does not continue it, as in Properties.load.
        String trimmed = line.trim();
        boolean comment = trimmed.startsWith("#") || trimmed.startsWith("!");
        return !comment && slashes % 2 == 1;
    }

    public synchronized Object put(Object key, Object value) {
        // A loaded key that is removed and then set again is still written at its old line; the
        // loop in store writes it only once.
        if (!containsKey(key)) {
            m_newKeys.add((String) key);
        }
        m_dirty = true;
        return super.put(key, value);
    }

    public synchronized Object remove(Object key) {
        m_newKeys.remove(key);
        m_dirty = true;
        return super.remove(key);
    }

    /**
     * Write the loaded lines with the current values, then the new entries,
     * in DEFAULT_ENCODING. A non-empty comment is written first.
     */
    public synchronized void store(OutputStream out, String comments) throws IOException {
        // Always ISO-8859-1, even when the file was loaded as IBM-1047.
        Writer writer = new OutputStreamWriter(out, DEFAULT_ENCODING);
        // Lines end with the platform separator, whatever the loaded file used.
        String eol = System.getProperty("line.separator");
        if (comments != null && comments.length() > 0) {
            writer.write("#" + comments + eol);
        }
        Set<String> written = new LinkedHashSet<String>();
        for (String[] line : m_lines) {
            String key = line[1];
            if (key == null) {
                writer.write(line[0] + eol);
            } else if (containsKey(key) && written.add(key)) {
                writer.write(formatEntry(key, getProperty(key)) + eol);
            }
        }
        for (String key : m_newKeys) {
            if (containsKey(key) && written.add(key)) {
                writer.write(formatEntry(key, getProperty(key)) + eol);
            }
        }
        // Flushed but not closed; the caller keeps the stream.
        writer.flush();
        m_dirty = false;
    }

    /** @return the key=value line, escaped as Properties.store escapes it. */
    private static String formatEntry(String key, String value) throws IOException {
        Properties one = new Properties();
        one.setProperty(key, value);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        one.store(bytes, null);
        // Skips the date comment that store always writes first.
        for (String line : bytes.toString(DEFAULT_ENCODING).split("\r\n|\r|\n")) {
            if (!line.startsWith("#")) {
                return line;
            }
        }
        return key + "=" + value;
    }
}
