/*
 * Stand-in for IBM JRIO record I/O (com.ibm.recordio), which no registry serves and which only
 * runs on z/OS. It holds only the members 002_com calls and works on plain files: see RecordFile.
 */
package com.ibm.recordio;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * A dataset held as a plain file. Names map to files as follows: a leading "//" and quotes are
 * dropped; "DD:NAME" stands for the path in the environment variable DD_NAME (or NAME itself);
 * a member "X(MEM)" is the file MEM in the directory X. The dataset's record format and record
 * length are kept beside it in a file named after it with ".dcb" added; a file without one is
 * read as VB with records of up to 32756 bytes. F records are stored one after the other at
 * their full length; V records each start with a 4 byte descriptor: the length including the
 * descriptor (2 bytes, big-endian) and 2 zero bytes.
 */
public class RecordFile implements IRecordFile {

    private static final String DEFAULT_FORMAT = "VB";
    private static final int DEFAULT_LENGTH = 32756;

    private final File file;
    private String recordFormat = DEFAULT_FORMAT;
    private int recordLength = DEFAULT_LENGTH;
    private int blockSize = 27998;

    public RecordFile(String name) {
        file = toFile(name);
        readAttributes();
    }

    public static IRecordFile getInstanceOf(String name) {
        return new RecordFile(name);
    }

    /**
     * Creates an empty dataset with the given attributes.
     */
    public static IRecordFile getInstanceOf(String name, int recordLength, String recordFormat) {
        RecordFile rf = new RecordFile(name);
        rf.recordLength = recordLength;
        rf.recordFormat = recordFormat;
        try {
            rf.create();
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot create " + name + ": " + e.getMessage());
        }
        return rf;
    }

    static File toFile(String name) {
        String n = name.trim();
        if (n.startsWith("//")) {
            n = n.substring(2);
        }
        n = n.replace("'", "");
        if (n.toUpperCase().startsWith("DD:")) {
            String dd = n.substring(3);
            String member = "";
            int p = dd.indexOf('(');
            if (p > 0) {
                member = dd.substring(p);
                dd = dd.substring(0, p);
            }
            String path = System.getenv("DD_" + dd.toUpperCase());
            n = ((path != null) ? path : dd) + member;
        }
        int open = n.indexOf('(');
        if (open > 0 && n.endsWith(")")) {
            return new File(n.substring(0, open), n.substring(open + 1, n.length() - 1));
        }
        return new File(n);
    }

    private File dcbFile() {
        return new File(file.getPath() + ".dcb");
    }

    private void readAttributes() {
        File dcb = dcbFile();
        if (dcb.exists()) {
            Properties p = new Properties();
            try (InputStream in = new FileInputStream(dcb)) {
                p.load(in);
                recordFormat = p.getProperty("recfm", DEFAULT_FORMAT);
                recordLength = Integer.parseInt(p.getProperty("lrecl", "" + DEFAULT_LENGTH));
                blockSize = Integer.parseInt(p.getProperty("blksize", "" + blockSize));
            } catch (IOException | NumberFormatException e) {
                // attributes that cannot be read keep their defaults
            }
        }
    }

    private void writeAttributes() throws IOException {
        Properties p = new Properties();
        p.setProperty("recfm", recordFormat);
        p.setProperty("lrecl", "" + recordLength);
        p.setProperty("blksize", "" + blockSize);
        try (OutputStream out = new FileOutputStream(dcbFile())) {
            p.store(out, "dataset attributes");
        }
    }

    void create() throws IOException {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        new FileOutputStream(file).close();
        writeAttributes();
    }

    File getFile() {
        return file;
    }

    boolean isVariable() {
        return recordFormat.toUpperCase().startsWith("V");
    }

    public boolean exists() {
        return file.exists();
    }

    public String getAbsolutePath() {
        return file.getAbsolutePath();
    }

    public String getRecordFormat() {
        return recordFormat;
    }

    public int getRecordLength() {
        return recordLength;
    }

    public int getBlockSize() {
        return blockSize;
    }

    public void setBlockSize(int blockSize) {
        this.blockSize = blockSize;
        try {
            writeAttributes();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot store attributes of " + file + ": " + e.getMessage());
        }
    }

    public String toString() {
        return file.getPath() + " (" + recordFormat + ", " + recordLength + ")";
    }
}
