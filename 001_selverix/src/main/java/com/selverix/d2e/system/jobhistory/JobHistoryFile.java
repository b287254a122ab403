/*
 * Keeps a job history as an append-only binary file of fixed 680-byte records and answers queries
 * over it. execute binds the instance to the path in its comma-separated source string, and until
 * that succeeds storeEntry writes nothing. storeEntry pads each text field to a fixed width, so
 * every record starts at a multiple of RECORD_SIZE and readRecord can seek straight to any index.
 * queryEntries picks a start index, using findDate's binary search when an upper date is given. It
 * then walks back to older records, filters them by name prefix and type, and returns the matches
 * oldest first.
 */
package com.selverix.d2e.system.jobhistory;

import com.selverix.jobs.D2eProcess;
import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.SystemMessageID;
import com.selverix.jobs.JobManager;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

public class JobHistoryFile extends JobHistoryMailSubscriber {
    private static final DebugContext setSourceContext = Debug.getDC("com.selverix.d2e.system.jobhistory.JobHistoryFile.setSource");
    private static final DebugContext addEntryContext = Debug.getDC("com.selverix.d2e.system.jobhistory.JobHistoryFile.addEntry");
    private static final DebugContext queryEntriesContext = Debug.getDC("com.selverix.d2e.system.jobhistory.JobHistoryFile.queryEntries");
    private static final DebugContext padStringContext = Debug.getDC("com.selverix.d2e.system.jobhistory.JobHistoryFile.padString");
    private static final DebugContext readRecordContext = Debug.getDC("com.selverix.d2e.system.jobhistory.JobHistoryFile.readRecord");
    private static final DebugContext findDateContext = Debug.getDC("com.selverix.d2e.system.jobhistory.JobHistoryFile.findDate");

    /**
     * Used as the first token of getTypeName's result and as the source label on every error
     * message.
     */
    private static final String historyFileName = "JobHistoryFile";
    /**
     * Bytes per record, which must equal the layout storeEntry writes: 76 name chars (152 bytes),
     * type int (4), timestamp long (8), status and level ints (8), duration long (8), 40 detail
     * chars (80), 40 remark chars (80) and 170 description chars (340); 152+4+8+8+8+80+80+340 =
     * 680.
     */
    private static final long RECORD_SIZE = 680;

    /**
     * Null until execute succeeds, and set back to null when execute rejects the path; while it is
     * null, storeEntry does nothing.
     */
    private File historyFile;

    public JobHistoryFile() {
        super();
    }

    /**
     * Expects a source of the form "JobHistoryFile,<path>": the first token is skipped and the
     * second is the file path. Only the parent directory is checked, so the file itself need not
     * exist yet, because storeEntry's "rw" open creates it.
     */
    public void execute(JobManager session, String source) throws UserNotifiableException {
        DebugContext dc = setSourceContext;
        dc.entry();

        super.session = session;

        StringTokenizer st = new StringTokenizer(source, ",");

        st.nextToken();
        if (st.hasMoreTokens()) {
            String historyPath = st.nextToken();
            historyFile = new File(historyPath);
            // A bare file name has no parent, so it is rejected just like a parent that is missing
            // or is not a directory.
            if (historyFile.getParentFile() == null || !(historyFile.getParentFile().exists() && historyFile.getParentFile().isDirectory())) {
                UserNotifiableException ue = new UserNotifiableException(new Message(SystemMessageID.JOB_HISTORY_ERROR, historyFileName, "path to history file is invalid " + historyFile.getParent()));
                // Cleared so that a rejected path leaves no earlier target behind for storeEntry
                // or queryEntries.
                historyFile = null;
                dc.exception(ue);
                throw ue;
            }
        } else {
            UserNotifiableException ue = new UserNotifiableException(new Message(SystemMessageID.JOB_HISTORY_ERROR, historyFileName, "history file has not specified in sys.xml"));
            dc.exception(ue);
            throw ue;
        }
        dc.exit();
    }

    public String getTypeName() {
        // Builds the same comma-separated form that execute parses, with the path made absolute;
        // it needs a successful execute first, since historyFile is dereferenced here.
        return historyFileName + "," + historyFile.getAbsolutePath();
    }

    /**
     * Synchronized so that appends made through this instance do not interleave. A failure goes to
     * the system report and is not thrown, so the caller cannot tell whether the entry was
     * written.
     */
    public synchronized void storeEntry(JobHistoryRecord entry) {
        DebugContext dc = addEntryContext;
        dc.entry();

        if (historyFile != null) {
            try {
                RandomAccessFile history = new RandomAccessFile(historyFile, "rw");
                // Seeks to the end so each new record follows the last one; records are never
                // rewritten in place.
                history.seek(history.length());

                // These widths must match readRecord's offsets and RECORD_SIZE. padString returns
                // exactly the given number of chars, and writeChars stores each char as two bytes.
                history.writeChars(padString(entry.getReportName(), 76));
                history.writeInt(entry.getType());
                // Stored as epoch milliseconds; findDate's binary search needs these values to
                // rise with the record index.
                history.writeLong(entry.getTimestamp().getTime());
                history.writeInt(entry.getStatus());
                history.writeInt(entry.getLevel());
                history.writeLong(entry.getDuration());
                history.writeChars(padString(entry.getDetail(), 80 / 2));
                history.writeChars(padString(entry.getRemark(), 80 / 2));
                history.writeChars(padString(entry.getDescription(), 340 / 2));
                history.close();
            } catch (Exception ex) {
                Message message = new Message(SystemMessageID.JOB_HISTORY_ERROR,
                    historyFileName,
                    "failed to add entry: " + ex);
                dc.exception(ex);
                D2eProcess.getInstance().getSystemReport().addMessage(message);
            }
        }
        addEntryContext.exit();
    }

    /**
     * Returns matching records oldest first. A false hasFrom or hasTo means that date is ignored.
     * A type of zero or below, or a null or empty reportName, turns that filter off. A maxCount
     * above zero caps the result at that many of the most recent matches. On an error the problem
     * goes to the system report and whatever was collected so far is returned.
     */
    public Vector queryEntries(String reportName, boolean hasFrom, Date dateFrom, boolean hasTo, Date dateTo, int type, int maxCount) {
        DebugContext dc = queryEntriesContext;
        dc.entry();

        long start = -1;
        Date end = null;
        // Step added to the index after each record. Every branch below sets it to -1, which means
        // walk backwards and insert each match at the front.
        long count = -1;
        long records;

        RandomAccessFile history = null;

        Vector result = null;
        if (maxCount > 0) {
            result = new Vector(maxCount);
        } else {
            result = new Vector(50, 20);
        }

        DateFormat formatter = DateFormat.getDateInstance();
        try {
            history = new RandomAccessFile(historyFile, "r");
            if (history.length() == 0) {
                closeHistory(history);
                dc.exit();
                return (result);
            }
            // The integer division leaves out a trailing partial record, if there is one.
            records = (history.length() / RECORD_SIZE);
        } catch (Exception ex) {
            Message message = new Message(SystemMessageID.JOB_HISTORY_ERROR,
                historyFileName,
                "failed to open history file. Error: " + ex);
            dc.exception(ex);
            D2eProcess.getInstance().getSystemReport().addMessage(message);
            closeHistory(history);
            return (result);
        }


        if (!hasFrom) {
            if (!hasTo) {
                if (dc.isEnabled(9)) dc.log(9, "searching entire file");
                // hasFrom=false, hasTo=false
                // no search, iterate the whole file backwards
                start = (records - 1);
                // The epoch is the lower bound, so only a timestamp before 1970 would stop the
                // scan early.
                end = new Date(0);
                count = -1;
            } else {
                if (dc.isEnabled(9)) dc.log(9, "searching from start until " + formatter.format(dateTo));
                // hasFrom=false, hasTo=true
                // find dateTo, iterate backwards to the start of the file
                try {
                    start = findDate(history, dateTo);
                } catch (IOException ex) {
                    Message message = new Message(SystemMessageID.JOB_HISTORY_ERROR,
                        historyFileName,
                        "failed to search history. Error: " + ex);
                    dc.exception(ex);
                    D2eProcess.getInstance().getSystemReport().addMessage(message);
                    closeHistory(history);
                    return (result);
                }
                if (start < 0) {
                    // findDate encodes a miss as a negative number, and this turns it into the
                    // last record at or before dateTo. Example: timestamps 10, 20, 30, 40 and
                    // dateTo 25 give -3, and -(-3) - 2 = 1, the record stamped 20.
                    start = -start - 2;
                }
                // Decoding gives -1 when every record is newer than dateTo.
                if (start < 0) {    // no records to search for
                    closeHistory(history);
                    dc.exit();
                    return (result);
                }
                end = new Date(0);
                count = -1;
            }
        } else {
            if (!hasTo) {
                if (dc.isEnabled(9)) dc.log(9, "searching from " + formatter.format(dateFrom));
                // hasFrom=true, hasTo=false
                // iterate backwards from the last record until dateFrom
                start = (records - 1);
                // dateFrom is the lower bound: the scan stops at the first record older than it.
                end = dateFrom;
                count = -1;
            } else {
                if (dc.isEnabled(9)) dc.log(9, "searching from " + formatter.format(dateFrom) + " until " + formatter.format(dateTo));
                // hasFrom=true, hasTo=true
                try {
                    start = findDate(history, dateTo);
                } catch (IOException ex) {
                    Message message = new Message(SystemMessageID.JOB_HISTORY_ERROR,
                        historyFileName,
                        "failed to search history. Error: " + ex);
                    dc.exception(ex);
                    D2eProcess.getInstance().getSystemReport().addMessage(message);
                    closeHistory(history);
                    return (result);
                }
                if (start < 0) {
                    // Same decoding as in the dateTo-only case above.
                    start = -start - 2;
                }
                if (start < 0) {    // no records to search for
                    closeHistory(history);
                    dc.exit();
                    return (result);
                }
                end = dateFrom;
                count = -1;
            }
        }

        // start iterating backwards from most recent record
        try {
            do {
                JobHistoryRecord record = readRecord(history, start);
                if (count < 0) {
                    // A record strictly older than the lower bound ends the scan; one stamped
                    // exactly at the bound is still included.
                    if (end.after(record.getTimestamp())) break;
                } else {
                    if (end.before(record.getTimestamp())) break;
                }

                // check name
                boolean found = true;
                if ((reportName != null) && (reportName.length() > 0)) {
                    // Case-insensitive prefix match, so "rep" matches "Report1".
                    found = record.getReportName().toUpperCase().startsWith(reportName.toUpperCase());
                }

                // check type
                if (found && (type > 0)) {
                    found = (record.getType() == type);
                }

                if (found) {
                    if (count < 0) {
                        // Inserting at the front while walking backwards leaves the result in
                        // ascending record order.
                        result.insertElementAt(record, 0);
                    } else {
                        result.addElement(record);
                    }
                    // Stops at maxCount matches, so with a cap the newest matches are the ones
                    // kept.
                    if ((maxCount > 0) && (result.size() == maxCount)) {
                        break;
                    }
                }
                start += count;
            } while ((start >= 0) && (start < records));
            history.close();
        } catch (IOException ex) {
            Message message = new Message(SystemMessageID.JOB_HISTORY_ERROR,
                historyFileName,
                "failed to read record " + start + ". Error: " + ex);
            dc.exception(ex);
            D2eProcess.getInstance().getSystemReport().addMessage(message);
            closeHistory(history);
        }
        dc.exit(result);
        return result;
    }

    /**
     * Reads the record at the given index. Each text field is read up to its first zero char or
     * its full width. On a zero, the position jumps to the next field's fixed offset (152, 260 or
     * 340 bytes into the record), skipping the rest of the padding.
     */
    private JobHistoryRecord readRecord(RandomAccessFile history, long record) throws IOException {
        DebugContext dc = readRecordContext;
        dc.entry();

        long timestamp = 0l;
        int status = -1;
        int level = -1;
        history.seek(RECORD_SIZE * record);
        // read characters
        String reportName = "";
        String detail = "";
        String remark = "";
        String description = "";
        for (int i = 0; i < 76; i++) {
            char ch = history.readChar();
            if (ch == 0) {
                history.seek(record * RECORD_SIZE + 152);
                break;
            }
            reportName = reportName + ch;
        }
        int type = history.readInt();
        timestamp = history.readLong();
        status = history.readInt();
        level = history.readInt();
        long duration = history.readLong();
        for (int i = 0; i < 80 / 2; i++) {
            char ch = history.readChar();
            if (ch == 0) {
                history.seek(record * RECORD_SIZE + 260);
                break;
            }
            detail = detail + ch;
        }
        for (int i = 0; i < 80 / 2; i++) {
            char ch = history.readChar();
            if (ch == 0) {
                history.seek(record * RECORD_SIZE + 340);
                break;
            }
            remark = remark + ch;
        }
        for (int i = 0; i < 340 / 2; i++) {
            char ch = history.readChar();
            if (ch == 0) {
                // The description is the last field, so no seek is needed after it.
                break;
            }
            description = description + ch;
        }

        JobHistoryRecord jhr = new JobHistoryRecord(reportName, type, description);
        jhr.setTimestamp(new Date(timestamp));
        jhr.setStatus(status);
        jhr.setLevel(level);
        jhr.setDuration(duration);
        jhr.setDetail(detail);
        jhr.setRemark(remark);
        dc.exit(jhr);
        return (jhr);
    }

    /**
     * Returns exactly length chars: longer text is cut, shorter text is filled with zero chars,
     * and null becomes all zeros. Example: "ab" with length 4 gives 'a', 'b', 0, 0. readRecord
     * treats the first zero char as the end of the field.
     */
    private String padString(String given, int length) {
        DebugContext dc = padStringContext;
        dc.entry();

        if (given == null) {
            given = "";
        }
        if (given.length() > length) {
            if (dc.isEnabled(9)) dc.log(9, "String " + given + " has been truncated to " + length + " chars");
            return given.substring(0, length);
        }

        char[] original = given.toCharArray();
        char[] sized = new char[length];
        Arrays.fill(sized, (char) 0);
        System.arraycopy(original, 0, sized, 0, original.length);
        String newString = new String(sized);

        dc.exit(newString);
        return newString;
    }
    /**
     * Find date using binary search
     */
    private long findDate(RandomAccessFile history, Date given) throws IOException {
        DebugContext dc = findDateContext;
        dc.entry();

        int i;
        long start = 0;
        long end = (history.length() / RECORD_SIZE) - 1;
        long middle;
        JobHistoryRecord jhr;
        long jhrDate;
        DateFormat formatter = DateFormat.getDateTimeInstance();
        if (dc.isEnabled(9)) dc.log(9, "doing binary search for " + formatter.format(given));
        while (true) {
            if (dc.isEnabled(9)) dc.log(9, "start=" + start + ", end=" + end);
            // Midpoint of the current range, rounded down; for example, start 1 and end 3 give 2.
            middle = (long) Math.floor((end - start) / 2) + start;
            jhr = readRecord(history, middle);
            jhrDate = jhr.getTimestamp().getTime();
            if (given.getTime() > jhrDate) {
                // Bounds move onto the midpoint, not past it, so the end <= start + 1 test below
                // is what stops the loop.
                start = middle;
            } else {
                end = middle;
            }
            if ((jhrDate == given.getTime()) || (end <= start + 1)) break;
        }
        if (jhrDate != given.getTime()) {
            if (given.getTime() < jhrDate) {
                // When the range ends on two records, the lower one may also be later than the
                // given time; if so, it becomes the first later record.
                if ((start < middle) && (readRecord(history, start).getTimestamp().getTime() > given.getTime())) {
                    middle = start;
                }
                middle = -(middle + 1);
            } else {
                // Likewise, the upper record may also be at or before the given time, and then it
                // becomes the last such record.
                if ((end > middle) && (readRecord(history, end).getTimestamp().getTime() <= given.getTime())) {
                    middle = end;
                }
                middle = -(middle + 2);
            }
        }

        dc.exit(middle);
        return (middle);
    }

    /**
     * Close errors are ignored, so on the error paths only the first failure is reported.
     */
    private void closeHistory(RandomAccessFile history) {
        if (history != null) {
            try {
                history.close();
            } catch (IOException ex) {
            }
        }
    }

    public void unsubscribe() {
        super.unsubscribe();
    }

}
