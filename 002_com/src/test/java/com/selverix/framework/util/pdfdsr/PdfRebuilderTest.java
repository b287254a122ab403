package com.selverix.framework.util.pdfdsr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.Deflater;

import org.junit.Test;

/**
 * PdfRebuilder puts the resources of a resgroup back in place of the resource markers of a PDF
 * DSR, given as plain bytes or as a compressed stream.
 */
public class PdfRebuilderTest {

    /**
     * Each marker line "%!!Selverix!!-name" plus its CRLF is replaced by the named resource's
     * bytes. For example, "-logo\r\n" becomes "IMAGE", directly followed by "endstream", as PDF
     * shows.
     */
    private static final String DSR = "%PDF-1.4\n1 0 obj\n<< /Length 5 >>\nstream\n"
            + "%!!Selverix!!-logo\r\n" + "endstream\nendobj\n" + "%!!Selverix!!-font1\r\n" + "%%EOF\n";
    private static final String PDF = "%PDF-1.4\n1 0 obj\n<< /Length 5 >>\nstream\n"
            + "IMAGEendstream\nendobj\n" + "<< /Type /Font >>\n" + "%%EOF\n";

    /**
     * Zero-terminated ISO-8859-1 string, one byte per char.
     */
    private static void zstring(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
        out.write(b, 0, b.length);
        out.write(0);
    }

    /**
     * Big-endian 4-byte int; ByteArrayOutputStream.write(int) keeps only the low 8 bits of each
     * shift. For example, 5 is written as 00 00 00 05.
     */
    private static void int4(ByteArrayOutputStream out, int n) {
        out.write(n >>> 24);
        out.write(n >>> 16);
        out.write(n >>> 8);
        out.write(n);
    }

    /**
     * One resgroup entry: name, 4-byte data length, then the data.
     */
    private static void resource(ByteArrayOutputStream out, String name, String data) {
        zstring(out, name);
        byte[] b = data.getBytes(StandardCharsets.ISO_8859_1);
        int4(out, b.length);
        out.write(b, 0, b.length);
    }

    @Test
    public void rebuildsPlainAndCompressedDsrFromResgroup() throws Exception {
        ByteArrayOutputStream res = new ByteArrayOutputStream();
        // The resgroup layout is the version header, the entries, then the end header.
        zstring(res, PdfResgroup.HEADER_VER);
        resource(res, "logo", "IMAGE");
        resource(res, "font1", "<< /Type /Font >>\n");
        zstring(res, PdfResgroup.HEADER_END);
        PdfResgroup resgroup = new PdfResgroupCache("test").getResgroupFor("rg1");
        resgroup.populate(res.toByteArray());
        byte[] dsr = DSR.getBytes(StandardCharsets.ISO_8859_1);

        PdfRebuilder builder = PdfRebuilder.borrowRebuilder();
        try {
            builder.rebuild(dsr, resgroup);
            assertEquals(PDF, new String(builder.toByteArray(), StandardCharsets.ISO_8859_1));
        } finally {
            // The rebuilder goes back to the pool in finally, so a failed rebuild still returns
            // it.
            PdfRebuilder.returnRebuilder(builder);
        }

        // compressed form: blocks of FF, a 4-byte length and that many deflate bytes
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        for (int part = 0; part < 2; part++) {
            // The second half takes the remainder, so an odd length loses no byte.
            int half = dsr.length / 2;
            Deflater deflater = new Deflater();
            deflater.setInput(dsr, part * half, part == 0 ? half : dsr.length - half);
            deflater.finish();
            // After finish, one deflate call into 1000 bytes yields the whole compressed form of
            // this short input.
            byte[] buf = new byte[1000];
            int n = deflater.deflate(buf);
            deflater.end();
            compressed.write(0xff);
            int4(compressed, n);
            compressed.write(buf, 0, n);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        builder = PdfRebuilder.borrowRebuilder();
        try {
            builder.rebuild(new ByteArrayInputStream(compressed.toByteArray()), out, resgroup);
        } finally {
            PdfRebuilder.returnRebuilder(builder);
        }
        assertEquals(PDF, new String(out.toByteArray(), StandardCharsets.ISO_8859_1));
    }

    private static byte[] text(int length) {
        byte[] b = new byte[length];
        for (int i = 0; i < length; i++) {
            // Letters a to z cycle, with every 61st byte a newline: i = 60 gives '\n' and i = 61
            // gives 'j'.
            b[i] = (byte) (i % 61 == 60 ? '\n' : 'a' + i % 26);
        }
        return b;
    }

    private static byte[] rebuild(byte[] dsr) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PdfRebuilder builder = PdfRebuilder.borrowRebuilder();
        try {
            // A null resgroup is passed because this data holds no markers to replace.
            builder.rebuild(new ByteArrayInputStream(dsr), out, null);
        } finally {
            PdfRebuilder.returnRebuilder(builder);
        }
        return out.toByteArray();
    }

    @Test
    public void streamFillingExactlyOneBufferIsCopied() throws Exception {
        // 20 * 1024 = 20480 bytes exactly fill the 20K read buffer mentioned below.
        byte[] dsr = text(20 * 1024);
        assertArrayEquals(dsr, rebuild(dsr));
    }

    @Test
    public void compressedBlockEndingAtBufferEndIsFollowedByNextBlock() throws Exception {
        // With NO_COMPRESSION, 20465 bytes deflate to 20465 + 11 = 20476 bytes: a 2-byte zlib
        // header, a 5-byte stored-block header and a 4-byte checksum. Adding the 4-byte length
        // field gives exactly 20480.
        byte[] data = text(20465 + 100);
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        for (int part = 0; part < 2; part++) {
            Deflater deflater = new Deflater(Deflater.NO_COMPRESSION);
            deflater.setInput(data, part * 20465, part == 0 ? 20465 : 100);
            deflater.finish();
            // 30000 bytes hold either block's whole output, so one deflate call suffices.
            byte[] buf = new byte[30000];
            int n = deflater.deflate(buf);
            deflater.end();
            // the first block's length field and bytes fill the 20K read buffer exactly
            if (part == 0) {
                assertEquals(20 * 1024 - 4, n);
            }
            compressed.write(0xff);
            int4(compressed, n);
            compressed.write(buf, 0, n);
        }
        assertArrayEquals(data, rebuild(compressed.toByteArray()));
    }
}
