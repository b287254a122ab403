/*
 * Stand-in for IBM JZOS z/OS file access (com.ibm.jzos), which no registry serves and which only
 * runs on z/OS. It holds only the members 002_com calls and works on plain files through the
 * record I/O stand-in (com.ibm.recordio.RecordFile tells how names and records are mapped).
 */
package com.ibm.jzos;

import com.ibm.recordio.FileInputRecordStream;
import com.ibm.recordio.FileOutputRecordStream;
import com.ibm.recordio.IFileInputRecordStream;
import com.ibm.recordio.IFileOutputRecordStream;
import com.ibm.recordio.IRecordFile;
import com.ibm.recordio.RecordFile;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A dataset opened in record mode ("type=record"): each read of its input stream returns one
 * record, each write to its output stream is one record. Open options are the fopen ones, of
 * which "rb"/"wb", "recfm=" and "lrecl=" count here; "recfm=*" keeps the dataset's attributes.
 */
public class ZFile {

    private final IRecordFile recordFile;
    private final boolean write;
    private final String filename;
    private final String options;

    public ZFile(String name, String options) throws ZFileException {
        this.filename = name;
        this.options = options;
        String opts = options.toLowerCase();
        write = opts.startsWith("w") || opts.startsWith("a");
        String recfm = option(opts, "recfm");
        String lrecl = option(opts, "lrecl");
        if (write && recfm != null && !recfm.equals("*") && lrecl != null) {
            recordFile = RecordFile.getInstanceOf(name, Integer.parseInt(lrecl), recfm.toUpperCase());
        } else {
            recordFile = RecordFile.getInstanceOf(name);
            if (!write && !recordFile.exists()) {
                throw new ZFileException("Dataset " + name + " not found");
            }
        }
    }

    private static String option(String options, String key) {
        for (String part : options.split(",")) {
            String p = part.trim();
            if (p.startsWith(key + "=")) {
                return p.substring(key.length() + 1);
            }
        }
        return null;
    }

    /**
     * @param name a dataset name ("//'A.B'", "//DD:X"); null is no dataset
     */
    public static boolean exists(String name) throws ZFileException {
        return name != null && RecordFile.getInstanceOf(name).exists();
    }

    /**
     * @return the name without a leading "//", "DSN:" and quotes; the case is kept, as plain
     *         file names depend on it
     */
    public static String getFullyQualifiedDSN(String name) throws ZFileException {
        String n = name.startsWith("//") ? name.substring(2) : name;
        if (n.toUpperCase().startsWith("DSN:")) {
            n = n.substring(4);
        }
        return n.replace("'", "");
    }

    /**
     * Runs an allocation: "ALLOC DA(name) NEW ... LRECL(n) RECFM(fb)" creates the empty dataset
     * with those attributes.
     */
    public static void bpxwdyn(String command) throws RcException {
        String upper = command.toUpperCase();
        String da = operand(command, "DA(");
        String lrecl = operand(upper, "LRECL(");
        String recfm = operand(upper, "RECFM(");
        if (!upper.startsWith("ALLOC") || da == null || lrecl == null || recfm == null) {
            throw new RcException("Unsupported allocation: " + command, 12);
        }
        try {
            RecordFile.getInstanceOf(da, Integer.parseInt(lrecl.trim()), recfm.replace(",", "").trim());
        } catch (RuntimeException e) {
            throw new RcException("Allocation failed: " + e.getMessage(), 8);
        }
    }

    private static String operand(String command, String keyword) {
        int start = command.toUpperCase().indexOf(keyword);
        if (start < 0) {
            return null;
        }
        int end = command.indexOf(')', start);
        return (end < 0) ? null : command.substring(start + keyword.length(), end);
    }

    /** @return the name the dataset was opened by */
    public String getFilename() {
        return filename;
    }

    /** @return the path of the file that holds the dataset */
    public String getActualFilename() {
        return recordFile.getAbsolutePath();
    }

    public String getOptions() {
        return options;
    }

    public int getBlksize() throws ZFileException {
        return recordFile.getBlockSize();
    }

    public String getRecfm() throws ZFileException {
        return recordFile.getRecordFormat();
    }

    public int getLrecl() throws ZFileException {
        return recordFile.getRecordLength();
    }

    public InputStream getInputStream() {
        if (write) {
            throw new IllegalStateException("Dataset is open for output");
        }
        try {
            final IFileInputRecordStream in = FileInputRecordStream.getInstanceOf(recordFile);
            return new InputStream() {
                public int read() throws IOException {
                    throw new IOException("Record mode: read records with read(byte[])");
                }

                public int read(byte[] b) throws IOException {
                    return in.read(b);
                }

                public void close() throws IOException {
                    in.close();
                }
            };
        } catch (IOException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }

    public OutputStream getOutputStream() {
        if (!write) {
            throw new IllegalStateException("Dataset is open for input");
        }
        try {
            final IFileOutputRecordStream out = FileOutputRecordStream.getInstanceOf(recordFile, false);
            return new OutputStream() {
                public void write(int b) throws IOException {
                    out.write(new byte[] { (byte) b });
                }

                public void write(byte[] b, int off, int len) throws IOException {
                    out.write(b, off, len);
                }

                public void close() throws IOException {
                    out.close();
                }
            };
        } catch (IOException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }
}
