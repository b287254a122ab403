package com.selverix.d2e.util.cleanser;

import static org.junit.Assert.assertArrayEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * AfpCleanser's command line copies an AFP file with the text of its PTX records masked
 * (letters to Y/y, digits to 9) and, with -nopMode=remove, its NOP records left out.
 */
public class AfpCleanserTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A structured field: 0x5a, length, identifier, flag and two reserved bytes, then the data. */
    private static byte[] field(int sfid, byte[] data) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        // The length counts itself and the six header bytes after it, but not the leading 0x5a: 2
        // + 3 + 1 + 2 = 8.
        int len = 8 + data.length;
        b.write(0x5a);
        // Big-endian; write keeps only the low 8 bits of its argument.
        b.write(len >> 8);
        b.write(len);
        b.write(sfid >> 16);
        b.write(sfid >> 8);
        b.write(sfid);
        b.write(0);
        b.write(0);
        b.write(0);
        b.write(data, 0, data.length);
        return b.toByteArray();
    }

    /** PTX data: an AMI control sequence chained to a TRN holding the text. */
    private static byte[] ptx(String text) throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        // Cp500 is an EBCDIC code page, and the cleanser reads the text as EBCDIC.
        byte[] ebcdic = text.getBytes("Cp500");
        b.write(new byte[] {0x2b, (byte) 0xd3, 0x04, (byte) 0xc7, 0x00, 0x10});
        // The TRN length counts its own length and type bytes: "Hello 42" gives 2 + 8 = 10.
        b.write(2 + ebcdic.length);
        b.write(0xdb);
        b.write(ebcdic);
        return field(0xd3ee9b, b.toByteArray());
    }

    @Test
    public void mainMasksPtxTextAndRemovesNops() throws Exception {
        File in = tmp.newFile("doc.afp");
        ByteArrayOutputStream afp = new ByteArrayOutputStream();
        afp.write(field(0xd3a8af, new byte[0]));
        afp.write(ptx("Hello 42"));
        // A NOP holding text-like data; with -nopMode=remove the whole record is absent from the
        // output.
        afp.write(field(0xd3eeee, "SSN1".getBytes("Cp500")));
        afp.write(field(0xd3a9af, new byte[0]));
        Files.write(in.toPath(), afp.toByteArray());
        File outDir = tmp.newFolder("out");

        // {0} and {1} are filled from the input name, so doc.afp becomes doc.clean.afp.
        AfpCleanser.main(new String[] {"-input=" + in.getPath(), "-output=" + outDir.getPath() + "/{0}.clean.{1}",
                "-nopMode=remove"});

        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        expected.write(field(0xd3a8af, new byte[0]));
        // Masking keeps case, length and blanks, so the TRN and field lengths stay the same.
        expected.write(ptx("Yyyyy 99"));
        expected.write(field(0xd3a9af, new byte[0]));
        assertArrayEquals(expected.toByteArray(), Files.readAllBytes(new File(outDir, "doc.clean.afp").toPath()));
    }
}
