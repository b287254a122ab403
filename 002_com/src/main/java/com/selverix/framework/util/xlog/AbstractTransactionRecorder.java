/*
 * Appends transaction records to a daily log file and stamps each line with the local time and an
 * eight-letter digest code. Callers fill a pooled Formatter through a transaction's toFormatter,
 * and writeFormatter stamps and writes it under m_lock. CalendarHelper keeps the cached time stamp
 * up to date and, when the local date changes, calls initLog to switch output to the new day's
 * file. After every m_summaryInterval writes, and before a roll or shutdown, a summary record
 * carries the record and block counts and continues the running digest. Write failures set the
 * errored flag and are reported rather than thrown.
 */
package com.selverix.framework.util.xlog;

import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.framework.GenericMessages;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.xlog.impl.BlgTransaction;
import com.selverix.framework.util.xlog.impl.SimpleTransaction;
import com.selverix.framework.util.xlog.impl.SumTransaction;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;

public abstract class AbstractTransactionRecorder implements ITransactionRecorder {

    protected static final long MILLIS_IN_HOUR = (1000L * 60 * 60);

    private final String m_name;
    private final File m_dir;

    /**
     * Supplies the instance name and host for the file name and the header record written by
     * initLog.
     */
    RecorderIdentification m_iden;

    private ISelverixLogger m_logger;
    
    /**
     * Set by signalProblem and never cleared here, so once a write fails the recorder stays
     * reported as errored.
     */
    private boolean m_isErrored;
    /**
     * Null until the constructor's first checkNewHour opens the file, and null again after
     * shutdown; _writeFormatter drops records while it is null.
     */
    private OutputStream m_os; // transactions can be started and stopped
    private final Object m_lock = new Object();
    private CalendarHelper m_time;
    
    private ArrayList<Formatter> m_formatterPool = new ArrayList<Formatter>();
    /**
     * Number of writes that triggers a summary; the same value is also mixed into each record's
     * digest contribution.
     */
    private int m_summaryInterval = 20;
    /**
     * Running digest of the current block; it is reset to zero after each summary.
     */
    private int m_summaryDigest;
    
    /**
     * One summary transaction and formatter are reused for every summary, so doSummary must run
     * with m_lock held.
     */
    private SumTransaction m_summaryTransaction = new SumTransaction();
    private Formatter m_summaryFormatter = Formatter.borrowFormatter();

    
    /**
     * Counts summaries over the recorder's life, so each summary carries its block number.
     */
    private int m_blockCount = 0;
    private int m_recCount = 0;
    /**
     * True while a summary record is being written; it stops that nested write from checking the
     * hour or starting another summary.
     */
    private boolean m_doingSummary = false;

    public AbstractTransactionRecorder(String name, File logDir, RecorderIdentification iden) throws Exception {
        m_name = name;
        m_dir = logDir;
        m_iden = iden;

        m_time = new CalendarHelper();
        // The first call always finds the hour unset, so it stores the date, opens the log file
        // and writes the header before the constructor returns; an I/O failure propagates out of
        // the constructor.
        m_time.checkNewHour();
        // above method initializes other housekeeping and
        // then calls initLog( );
    }
    
    protected void setLogger(ISelverixLogger logger) {
        m_logger = logger;
    }

    /**
     * Records the failure and reports it through the logger when one is set, otherwise on standard
     * error; the caller carries on without an exception.
     */
    protected void signalProblem(Exception e, String msg) {
        // These kind of problems (e.g. IO errors) are major system-wide issues that 
        // need to be pushed as an ERROR. 
        m_isErrored = true;
        if (m_logger != null) {
            GenericMessages.issueError(m_logger , "Problem with " + m_name + " Transaction Recorder: " + msg, e);
        } else {
            System.err.println("Problem with " + m_name + " Transaction Recorder: " + msg +  (e != null ? "; cause: " + ExceptionUtil.getFullString(e) : ""));
        }
    }



	/**
	 * Builds a path such as transactions/Y03/N_Transactions_Y0305_inst(host).log under m_dir for
	 * name N, year Y, month 3 and day 5, creating the month directory as needed.
	 */
	private File buildLogFile(int year, int month, int day) {
        StringBuilder sb = new StringBuilder(100);

		// one subdirectory per month
        sb.append("transactions/").append(year);
        // Zero-pads single-digit months so that directory names sort in calendar order.
        if (month < 10) sb.append('0');
        sb.append(month);

        File file = new File(m_dir, sb.toString());
        file.mkdirs();   // create if does not exist.

        sb.setLength(0);
        sb.append(m_name).append("_Transactions_").append(year);
        if (month < 10) sb.append('0');
        sb.append(month);
        if (day < 10) sb.append('0');
        sb.append(day).append("_");

        sb.append(m_iden.instanceName).append('(').append(m_iden.host).append(").log");
		// logs for the current day are in the same named file.
		return new File(file, sb.toString());
	}

    /**
     * Called when the date changes so that output goes to a new daily file.
     */
    private void initLog() throws Exception  {
        String roll = "";
        if (m_os != null) {
            // Closes out the old day's block with a summary before its stream is closed, so that
            // the counts land in the file they describe.
            if (m_recCount > 0) {
                doSummary();
            }
            m_os.close();

            // Marks the header record as a roll, as opposed to the first open, whose roll value
            // stays empty.
            roll = "Roll";
        } 
        
        int y = m_time.c.get(Calendar.YEAR);
        int m = m_time.c.get(Calendar.MONTH) + 1;
        int d = m_time.c.get(Calendar.DAY_OF_MONTH);
        
        File file = buildLogFile(y, m, d);

        // Opens in append mode, so a restart on the same day adds to that day's existing file.
        m_os = new BufferedOutputStream(new FileOutputStream(file, true), 1000);

        // prevYyyymmdd already holds the new date here because initHour stores it before calling
        // initLog.
        AbstractTransaction t = new BlgTransaction(roll, m_name, m_time.prevYyyymmdd, m_iden);
        recordTransaction(t);
    }

    @Override
    public boolean isActive() {
        return (m_os != null);
    }

    /**
     * Borrows a pooled formatter for the duration of one write and returns it afterwards.
     */
    public void recordTransaction(AbstractTransaction t) {
        Formatter f = Formatter.borrowFormatter();
        recordTransaction(t, f);
        Formatter.returnFormatter(f);
    }
    
    @Override
    public void recordTransaction(AbstractTransaction t, Formatter f) {
        // Resets the length to START, which keeps the reserved time and digest bytes at the front
        // of the buffer.
        f.reset();
        t.toFormatter(f);
        writeFormatter(f);
    }
    
    public boolean isErrored() {
        // not synchronized at this time:
        return m_isErrored;
    }

    public boolean isActiveAndNotErrored() {
        return (m_os != null) & (!m_isErrored);
    }

    /**
     * Sixteen letters, one for each value of a four-bit nibble of the digest.
     */
    private static final char[] CODES = new char[] {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p' };

    /**
     * Any exception, such as an I/O error, is passed to signalProblem and not rethrown to the
     * caller.
     */
    public void writeFormatter(Formatter tm)  {
        // This method is used internally to shunt transaction details
        // to the log, but can also be used when building large transactions
        // to push data out instead of keeping adding lots of data.
        try {
            _writeFormatter(tm);
        } catch (Exception e) {
            signalProblem(e, "");
        }
    }

    private void _writeFormatter(Formatter tm) throws Exception {
        byte[] buf = tm.buf;
        int len = tm.length;

        // calculate hash
        int hash = 0;
        // Another thread can read m_doingSummary as true while a summary is being written; the
        // holdsLock test keeps that thread from seeding its hash with the block digest.
        if (m_doingSummary && Thread.holdsLock(m_lock)) { 
            hash = m_summaryDigest;
        }
        // Hashes only the payload bytes from START onwards, because the time is not known until
        // the lock is held.
        if (tm.isDigest) {
            for (int ix = Formatter.START; ix < len; ix++) {
                hash = hash * 37 + buf[ix]; // this is the definition of the
                                            // hash computation, if change need
                                            // to make sure both sides know
            }
        }

        // The clock check, time copy, write and count all happen under one lock, so records appear
        // in order with consistent stamps.
        synchronized(m_lock) {
            if (m_os == null) {
                return;
            }
            // Skipped during a summary because that write can come from inside initLog, where
            // another date check could recurse into a second file switch.
            if (!m_doingSummary)  m_time.checkNewHour();
            
            // Copies the HH:MM:SS part of the stamp, bytes 9 to 16, into the first eight bytes of
            // the record.
            System.arraycopy(m_time.stamp, 9, buf, 0, 8); // update time
            if (tm.isDigest) {

                for (int ix = 0; ix < 8; ix++) { //  add time to digest
                    hash = hash * 37 + buf[ix];   
                }
                // Each digested record adds its hash plus a fixed term to the block digest that
                // the next summary starts from.
                m_summaryDigest += m_summaryInterval * 37 + hash;
    
                // copy a code value into the location for the
                // hex version of the cmd
                for (int ix = 9; ix < 17; ix++) {
                    // Writes the hash four bits at a time, lowest nibble first; for hash 0x12, for
                    // example, the code becomes "cbaaaaaa".
                    buf[ix] = (byte) CODES[hash & 0xf];
                    hash = hash >> 4;
                }
            } else {
                // Records that are not digested get eight asterisks in place of the code, which
                // the loader skips.
                for (int ix = 9; ix < 17; ix++) {
                    buf[ix] = '*';
                }
            }

            // Writes into the buffered stream, so data reaches the file when the buffer fills or
            // the stream closes.
            m_os.write(buf, 0, len);
            
            m_recCount++;
            // Writing the summary also passes through here, and the m_doingSummary test stops it
            // from starting another summary.
            if ((m_recCount == m_summaryInterval) & !m_doingSummary) {
                doSummary();
            }
        }
        // Resets the formatter so the same object can be refilled at once, for example when a
        // large transaction is pushed out in parts.
        tm.reset(); // treat as returned and leave
    }
    
    public File getBaseLogDir() {
    	return m_dir;
    }


    private void doSummary() throws Exception {
        try {
            if (m_recCount > 0) {
                // Set before the summary is recorded so that its nested write chains the block
                // digest and skips the hour check.
                m_doingSummary = true;
                m_blockCount++;
                m_summaryTransaction.setValues(m_recCount, m_blockCount);
                recordTransaction(m_summaryTransaction, m_summaryFormatter);
            }
        } finally {
            m_doingSummary = false;
            // Runs even when the summary write fails, so the next block starts from zero counts
            // and an empty digest.
            m_summaryDigest = 0;
            m_recCount=0;
        }
        
    }
    

    /**
     * Holds the lock so that no write can interleave with the final summary, the closing record
     * and the close itself.
     */
    public void shutdown() throws Exception {
        synchronized(m_lock) {
            if (m_os != null) {
                doSummary();
                // Writes a closing record after the summary, and only then closes the stream and
                // clears it so later writes are dropped.
                AbstractTransaction t = new SimpleTransaction("ELG", "");
                recordTransaction(t);                
                m_os.close();
                m_os = null;
            }
        }
    }

    /**
     * Internal class to wrap calendar logic
     *
     */
    private class CalendarHelper {
        /**
         * Positions 0 to 7 hold the date digits, 8 is a separator, and 9 to 16 hold HH:MM:SS, with
         * colons at 11 and 14.
         */
        byte[] stamp = new byte[17];
        int prevYyyymmdd;
        /**
         * The value -1 forces the minute digits to be rewritten after each hour change.
         */
        int prevMinute = -1;

        /**
         * Both bounds start at zero, so the first checkNewHour always sees a new hour.
         */
        long beginOfNextHour;
        long beginOfThisHour;
        Calendar c = Calendar.getInstance();

        CalendarHelper() {
            c.setTimeInMillis(currentTimeMillis());

            // The separators are written once here; the digit positions are overwritten on each
            // hour, minute and second change.
            stamp[8] = 0x5F;
            stamp[11] = 0x3A;
            stamp[14] = 0x3A;

        }

        /**
         * Refreshes the cached date, hour and hour bounds from the calendar, switching files first
         * when the date differs.
         */
        private void initHour() throws Exception  {
            // The hour has changed.
            int yyyymmdd = c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
            if (yyyymmdd != prevYyyymmdd) {
                // the date has changed, which required a new file.
                int oldYyyymmdd = prevYyyymmdd;
                // Stored before initLog because the header record written there re-enters
                // checkNewHour and initHour, and must find the date already current so that no
                // second file is opened.
                prevYyyymmdd = yyyymmdd;
                try {
                    initLog();
                } catch (Exception e) {
                    // Restores the old date on failure so that the next check sees the date change
                    // again and retries opening the file.
                    prevYyyymmdd = oldYyyymmdd;
                    throw e;
                }
                
                // Converts the date to eight ASCII digits, working from the last digit backwards.
                for (int ix = 7; ix >= 0; ix--) {
                    stamp[ix] = (byte) ((yyyymmdd % 10) + 0x30);
                    yyyymmdd /= 10;
                }
            }
            
            // Forces the next checkNewHour to rewrite the minute digits for the new hour.
            prevMinute = -1;
            

            int hour = c.get(Calendar.HOUR_OF_DAY);
            for (int ix = 10; ix >= 9; ix--) {
                stamp[ix] = (byte) ((hour % 10) + 0x30);
                hour = hour / 10;
            }

            long millis = c.getTimeInMillis();
            // Hours are measured in local time, so the roll falls on the local hour, matching
            // HOUR_OF_DAY.
            long offset = c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET);
            // Aligns the hour boundary to local time; with a +5:30 offset at 10:20 UTC, local time
            // is 15:50, delta is 50 minutes and the hour began at 15:00 local.
            long delta = (millis + offset) % MILLIS_IN_HOUR;
            beginOfThisHour = millis - delta;
            beginOfNextHour = beginOfThisHour + MILLIS_IN_HOUR;
        }

        private static final int FACTOR = 100;

        public void checkNewHour() throws Exception {
            
            long t = currentTimeMillis();
            
            // A time before the current hour, for example after the clock is set back, also
            // triggers a full refresh.
            if ((t >= beginOfNextHour) || (t < beginOfThisHour)) {
                c.setTimeInMillis(t);
                initHour();
            }

            // Seconds elapsed since the start of the hour, from 0 to 3599 within the hour.
            int minute = (int) (t - beginOfThisHour) / 1000;
            // Reshapes the value as MMSS; 754 seconds becomes 12 * 100 + 34 = 1234.
            minute = minute % 60 + FACTOR * (minute / 60);

            
            // Writes the two seconds digits and leaves only the minute in the variable.
            for (int ix = 16; ix > 14; ix--) {
                stamp[ix] = (byte) ((minute % 10) + 0x30);
                minute = minute / 10;
            }
            // Rewrites the minute digits only when the minute differs from the last one written.
            if (minute != prevMinute) {
                prevMinute = minute;
                for (int ix = 13; ix > 11; ix--) {
                    stamp[ix] = (byte) ((minute % 10) + 0x30);
                    minute = minute / 10;
                }
            }
        }
    }

    private static long extra = 0;
    private static int counter = 0;
    
    /** 
     * Central point for obtaining the current time in milliseconds.
     */
    public static long currentTimeMillis() {
    	// All timestamps the recorder uses come from this single method.
    	return System.currentTimeMillis();
    }

}
