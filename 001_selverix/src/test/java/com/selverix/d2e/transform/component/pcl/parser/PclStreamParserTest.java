package com.selverix.d2e.transform.component.pcl.parser;

import static org.junit.Assert.assertEquals;

import com.selverix.d2e.transform.component.pcl.common.PclElement;

import java.io.ByteArrayInputStream;

import org.junit.Test;

/**
 * The stream parser splits a PCL stream into its commands, switching to HP-GL/2 and PCL XL and
 * back where the stream says so.
 */
public class PclStreamParserTest {

    private static String parse(byte[] data) throws Exception {
        PclStreamParser parser = new PclStreamParser(new ByteArrayInputStream(data));
        StringBuilder all = new StringBuilder();
        for (PclElement e = parser.nextCommand(); e != null; e = parser.nextCommand()) {
            all.append(all.length() > 0 ? " | " : "").append(e);
        }
        return all.toString();
    }

    @Test
    public void escapeEndsHpglAfterALineEndOrAnUnterminatedCommand() throws Exception {
        String s = "\u001b%0BIN;PD10,20;\r\n\u001b%0A\u001b%0BPU5,5\u001b%0A\u001b&l2A";
        assertEquals("%[B:0] | Command = IN | Command = PD[10.0, 20.0] | %[A:0] | %[B:0]"
                + " | Command = PU[5.0, 5.0] | %[A:0] | &l[A:2]", parse(s.getBytes("ISO-8859-1")));
    }

    @Test
    public void parsingGoesOnAfterPostScriptAndAsciiPclXlJobs() throws Exception {
        String s = "@PJL ENTER LANGUAGE=PS\n%!PS\nshowpage\n\u001b%-12345X\u001b&l2A"
                + "@PJL ENTER LANGUAGE=PCLXL\n' HP-PCL XL;2;0\nBeginSession\n\u001b%-12345X\u001b&l3A";
        String all = parse(s.getBytes("ISO-8859-1"));
        assertEquals(all, true, all.contains("&l[A:2]"));
        assertEquals(all, true, all.endsWith("&l[A:3]"));
    }

    @Test
    public void bigEndianPclXlReadsTheHighByteFirst() throws Exception {
        byte[] head = "@PJL ENTER LANGUAGE=PCLXL\n) HP-PCL XL;2;0\n".getBytes("ISO-8859-1");
        byte[] body = {(byte)0xc1, 0x01, 0x02, (byte)0xf8, 0x26, 0x41};
        byte[] data = new byte[head.length + body.length];
        System.arraycopy(head, 0, data, 0, head.length);
        System.arraycopy(body, 0, data, head.length, body.length);
        String s = parse(data);
        // the uint16 0x0102 of the attribute
        assertEquals(s, true, s.endsWith("=258 ;"));
    }
}
