package com.selverix.framework.util.xlog.impl;

import static org.junit.Assert.assertTrue;

import com.selverix.framework.util.message.NullLogger;
import com.selverix.framework.util.xlog.Formatter;
import com.selverix.framework.util.xlog.RecorderIdentification;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * DocPagesValidator's command line reads the DocPages summary logs the recorder wrote, checks
 * their record hashes and reports the year totals of docs and pages.
 */
public class DocPagesValidatorTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static void edoc(int parsedDocs, int parsedPages, int genDocs, int genPages) {
        EDocTransaction x = new EDocTransaction();
        // The transaction is only formatted here, not handed to the recorder. The year totals
        // below show the started summary recorder still counts it.
        x.setValues("job", 10, true, 0, parsedDocs, parsedPages, genDocs, genPages);
        Formatter f = Formatter.borrowFormatter();
        x.implToFormatter(f);
        Formatter.returnFormatter(f);
    }

    @Test
    public void mainReportsVerifiedYearTotals() throws Exception {
        File logs = tmp.newFolder("logs");
        DocPagesSummaryRecorder recorder = new DocPagesSummaryRecorder(logs,
                RecorderIdentification.constructInstance("lic1", "cfg1", "cust1", "test"));
        recorder.setLogger(NullLogger.getInstance());
        // The summary log must be started before any transaction is formatted.
        recorder.startSummaryLog(false);
        edoc(1, 4, 1, 2);
        edoc(2, 3, 1, 3);
        // shutdown writes the summary log before the validator reads it.
        recorder.shutdown();
        File report = new File(tmp.getRoot(), "report.txt");

        DocPagesValidator.main(new String[] {"-LogPath=" + logs.getPath() + "/", "-SummaryFile=" + report.getPath(),
                "-Level=year"});

        String text = new String(Files.readAllBytes(report.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("Found 1 DocPages-Summary*.log files to process"));
        assertTrue(text, text.contains("All hourly records have been verified as correct."));
        assertTrue(text, text.contains("lic1"));
        // 1+2 = 3 parsed docs, 4+3 = 7 parsed pages, 1+1 = 2 generated docs and 2+3 = 5 generated
        // pages, across 2 transactions.
        assertTrue(text, text.contains("Y " + Calendar.getInstance().get(Calendar.YEAR) + ": 3, 7, 2, 5, 2\n"));
    }
}
