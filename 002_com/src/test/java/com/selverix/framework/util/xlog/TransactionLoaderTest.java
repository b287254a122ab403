package com.selverix.framework.util.xlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selverix.framework.util.xlog.impl.CSTransactionRecorder;
import com.selverix.framework.util.xlog.impl.SimpleTransaction;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * TransactionLoader reads, record by record, the log that CSTransactionRecorder writes.
 */
public class TransactionLoaderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test(timeout = 30000)
    public void loadsTheRecordersLog() throws Exception {
        // initInstance must come before getInstance; the log is written under the temporary
        // folder.
        CSTransactionRecorder.initInstance(tmp.getRoot(), "loadtest", null);
        ITransactionRecorder recorder = CSTransactionRecorder.getInstance();
        // more than one summary block (a summary record follows every 20 records)
        for (int i = 0; i < 45; i++) {
            SimpleTransaction t = new SimpleTransaction("REQ", "SP");
            t.setCommon("uid" + i, "ref" + i, "prof");
            recorder.recordTransaction(t);
        }
        // shutdown finishes the log before it is searched for and read.
        recorder.shutdown();

        List<File> logs;
        // The recorder picks the log's name and folder, so the whole tree is searched. Exactly one
        // .log file is expected.
        try (Stream<java.nio.file.Path> s = Files.walk(tmp.getRoot().toPath())) {
            logs = s.filter(p -> p.toString().endsWith(".log")).map(java.nio.file.Path::toFile).collect(Collectors.toList());
        }
        assertEquals(1, logs.size());
        String log = new String(Files.readAllBytes(logs.get(0).toPath()), "US-ASCII");
        // Records end in CRLF; the last of the 45 records carries uid44.
        assertTrue(log, log.contains(",REQ,SP,uid44,ref44,prof\r\n"));

        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream old = System.err;
        // The loader reports problems on System.err, so an empty capture is the pass condition.
        // The old stream is restored in finally.
        System.setErr(new PrintStream(err, true, "UTF-8"));
        try {
            new TransactionLoader(logs.get(0)).load();
        } finally {
            System.setErr(old);
        }
        assertEquals("", err.toString("UTF-8"));
    }

    @Test(timeout = 30000)
    public void loadsLastRecordWithoutLineEnd() throws Exception {
        File log = tmp.newFile("end.log");
        // The last record has no line end and must still load without an error report.
        Files.write(log.toPath(), ("12:00:00,********,REQ,SP,u,r,p\r\n"
                + "12:00:01,********,REQ,SP,uid1,ref1,profile1").getBytes("US-ASCII"));
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream old = System.err;
        System.setErr(new PrintStream(err, true, "UTF-8"));
        try {
            new TransactionLoader(log).load();
        } finally {
            System.setErr(old);
        }
        assertEquals("", err.toString("UTF-8"));
    }
}
