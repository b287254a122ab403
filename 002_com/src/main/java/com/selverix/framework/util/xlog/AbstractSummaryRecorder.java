/*
 * Keeps per-key running totals in a year, month, day and hour tree, and stores them in one
 * comma-separated text file per year. Each file holds a K header line, an S line each time it is
 * opened for writing, and H lines that carry an hour, an 8-letter checksum and one total per key.
 * startSummaryLog reads the unbroken run of earlier yearly files and then the current one,
 * rebuilding the tree from H lines and collecting start details from S lines; in write mode it
 * then appends an S line and calls beginRecording. While recording, checkHourChange refreshes the
 * clock and rolls over hour, day, month or year, and update rewrites the current hour's H line in
 * place no more than once per minute of clock time. Counts held in m_hourlyTotals are added into
 * the hour node and all of its ancestors on every flush, and the array is then cleared.
 */
package com.selverix.framework.util.xlog;

import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.framework.GenericMessages;
import com.selverix.framework.util.HashArray;
import com.selverix.framework.util.message.ISelverixLogger;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/**
 * Subclasses provide beginRecording and endRecording. The hour tree, the file handle and the
 * timestamps are all shared state that the rollover methods below change in a fixed order.
 */
public abstract class AbstractSummaryRecorder
{
  protected final static long MILLIS_IN_HOUR = 1000L * 60 * 60;

  /**
   * Set by signalProblem and never cleared here, so one failed flush or rollover leaves the
   * recorder reporting an error for the rest of its life.
   */
  private boolean m_isErrored;

  private ISelverixLogger m_logger;

  /**
   * The number of keys sets the length of every totals array, and it is the exact count of values
   * that each H record must hold to parse.
   */
  protected final String[] m_keys;

  private IOHelper m_io;

  private CalendarHelper m_time;
  protected final String m_logname;
  protected final File m_dir;

  /**
   * The four cursors point at the tree path for the hour being recorded or imported. When a
   * coarser level changes, the finer cursors are set to null so that they are looked up or created
   * again.
   */
  private SummaryHistory m_summaryHistory = new SummaryHistory();
  private History m_curYear;
  private History m_curMonth;
  private History m_curDay;
  private History m_curHour;
  /**
   * Holds the "yyyyMMdd-HH" text, 11 characters for a four-digit year, which is written into H
   * records and fed to the checksum. The HH part is the 1-based hour from CalendarHelper.
   */
  private StringBuilder m_timestamp = new StringBuilder(11);
  /**
   * Built only once, the first time initHistory runs. Every later S record, including those
   * written after a year change, reuses it.
   */
  private StringBuilder m_timestampForStart = new StringBuilder(11);

  /**
   * Clock time after which update will rewrite the current H line. Each flush sets it to one
   * minute past the last clock reading.
   */
  private long m_nextWriteTime;

  private final RecorderIdentification m_iden;

  protected File m_file;

  /**
   * Counts not yet flushed, one slot per key. shutdown also locks on this array.
   */
  protected final long[] m_hourlyTotals;

  /**
   * Zero means no bad record has been seen yet, which works because record numbers start at 1.
   * Neither counter is reset, so they add up over every file read by this instance.
   */
  private int m_firstRecWithInvalidHash = 0;
  private int m_numRecWithInvalidHash = 0;

  private boolean m_reportInvalidHash = false;

  /**
   * Distinct "licenseId,configId,customer" texts taken from S records, each stored as its own key
   * and value.
   */
  private HashArray m_allStartDetails;

  public AbstractSummaryRecorder(String[] keys, String logname, File dir, String instanceName)
  {
    // Fills the identification with fixed placeholder texts, so S records and file names still
    // have every field.
    this(keys, logname, dir, RecorderIdentification.constructInstance("noLicenseId", "noConfidId", "noCustomer", instanceName));
  }

  public AbstractSummaryRecorder(String[] keys, String logname, File dir, RecorderIdentification iden)
  {
    m_allStartDetails = new HashArray();
    m_iden = iden;
    m_keys = keys;
    m_logname = logname;
    m_dir = dir;
    m_hourlyTotals = newTotalArray();
  }

  public void reportInvalidHash(boolean report)
  {
    m_reportInvalidHash = report;
  }

  public HashArray getAllStartDetails()
  {
    return m_allStartDetails;
  }

  /**
   * Reads the file in read-only mode. It then reports the invalid-hash count, which includes any
   * files read earlier by this instance.
   */
  public void loadSummaryLog(File log) throws IOException
  {
    readLog(log, true);
    if (m_numRecWithInvalidHash == 0)
    {
      GenericMessages.issueInfo(m_logger, "All hourly records have been verified as correct.");
    }
    else
    {
      GenericMessages.issueError(m_logger, m_numRecWithInvalidHash + " records have invalid hash code starting with record number " + m_firstRecWithInvalidHash);
    }
  }

  public void startSummaryLog(boolean readonly)
  {
    try
    {
      m_time = new CalendarHelper();
      m_time.init();
      // Walks back from last year to find the newest missing file, stopping at 2001. For example,
      // if last year's file exists and the year before is missing, the loop stops there and the
      // increment below points back at last year.
      int last = m_time.year - 1;
      for (; last > 2000; last--)
      {
        File file = getFileForYear(last);
        if (!file.exists())
          break;
      }

      last++;
      // Reads the unbroken run of earlier years read-only, so the tree also holds their totals.
      for (; last < m_time.year; last++)
      {
        File file = getFileForYear(last);
        readLog(file, true);
      }
      File file = getFileForYear(m_time.year);
      // A writable read leaves the file open and positioned at its end. The minute delay below
      // keeps update from flushing at once.
      readLog(file, readonly);
      if (!readonly)
      {
        m_nextWriteTime = m_time.lastTimeMillis + 1000L * 60;
        beginRecording();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      throw new RuntimeException("Cannot start Summary File: " + m_file, e);
    }
  }

  public File getFileForYear(int year)
  {
    return new File(m_dir, m_logname + "-Summary-" + year + "_" + m_iden.instanceName + "(" + m_iden.host + ")" + ".log");
  }

  protected abstract void beginRecording();

  protected abstract void endRecording();

  public boolean isErrored()
  {
    return m_isErrored;
  }

  public void setLogger(ISelverixLogger logger)
  {
    m_logger = logger;
  }

  /**
   * Falls back to standard error when no logger has been set.
   */
  protected void signalProblem(Exception e, String msg)
  {
    m_isErrored = true;
    if (m_logger != null)
      GenericMessages.issueError(m_logger, "Problem with " + m_logname + " Transaction Recorder: " + msg, e);
    else
      System.err.println("Problem with " + m_logname + " Transaction Recorder: " + msg + (e != null ? "; cause: " + ExceptionUtil.getFullString(e) : ""));
  }

  /**
   * Loads the file if it has content; otherwise, in write mode, it writes the K header. In
   * read-only mode the file is closed afterwards. In write mode it positions the cursors on the
   * current hour and appends an S line.
   */
  private void readLog(File file, boolean readonly) throws IOException
  {
    m_file = file;
    m_io = new IOHelper(new RandomAccessFile(file, "rwd"));
    if (m_io.raf.length() > 0)
    {
      importSummaryLog();
      // Import only fills hour nodes, so the year's month and day totals are rebuilt here from its
      // hours.
      if (m_curYear != null)
        m_curYear.tally();
    }
    else if (!readonly)
    {
      StringBuilder sb = m_io.sb;
      sb.append("K,").append(m_logname);
      for (int i = 0; i < m_keys.length; i++)
      {
        sb.append(",").append(m_keys[i]);
      }
      m_io.write(false);
    }
    if (readonly)
    {
      m_io.raf.close();
      m_io = null;
    }
    else
    {
      // With the year cursor null, initHistory skips its rollover checks and only finds or creates
      // the nodes for the current time. An hour node already imported keeps its totals, so
      // counting carries on from them.
      m_curYear = null;
      m_curMonth = null;
      m_curDay = null;
      m_curHour = null;
      initHistory();
      StringBuilder sb = m_io.sb;
      // The S line reads "S,<start timestamp>:mm,logname,licenseId,configId,customer". Because it
      // is written with keepPosition false, it also moves IOHelper.filePointer to the end of the
      // file, which the later in-place rewrites rely on.
      sb.append("S,").append(m_timestampForStart).append(':');
      if (m_time.minute < 10)
        sb.append('0');
      sb.append(m_time.minute)
        .append(",")
        .append(m_logname)
        .append(",")
        .append(m_iden.licenseId)
        .append(",")
        .append(m_iden.configId)
        .append(",")
        .append(m_iden.customer);
      m_io.write(false);
    }
  }

  /**
   * Also refreshes m_time.lastTimeMillis, which update compares against. Calling this first keeps
   * update working from a current clock reading.
   */
  protected void checkHourChange()
  {
    try
    {
      m_time.checkNewHour();
    }
    catch (Exception e)
    {
      signalProblem(e, "");
    }
  }

  /**
   * Writes with keepPosition true, so each periodic flush overwrites the same H line rather than
   * adding a new one.
   */
  protected void update()
  {
    if (m_nextWriteTime < m_time.lastTimeMillis)
    {
      try
      {
        flushHourChange(true);
      }
      catch (Exception e)
      {
        signalProblem(e, "");
      }
    }
  }

  /**
   * Rolls over first if the hour has changed, then appends the current hour's line for good before
   * closing the file.
   */
  public void shutdown() throws IOException
  {
    synchronized (m_hourlyTotals)
    {
      m_time.checkNewHour();
      flushHourChange(false);

      m_io.raf.close();
      m_io.raf = null;
      endRecording();
    }
  }

  private final long[] newTotalArray()
  {
    return new long[m_keys.length];
  }

  /**
   * Reads the file in blocks of at most 100 KB. Each line, minus its CR and LF, is handed to
   * importRecord, and lines are numbered from 1.
   */
  private void importSummaryLog() throws IOException
  {
    RandomAccessFile raf = m_io.raf;
    long remaining = raf.length();
    int unit = 1024 * 100;

    int size = unit;
    if (size > remaining)
      size = (int) remaining;
    byte[] buf = new byte[size];
    raf.readFully(buf);
    remaining -= size;

    int index = 0;
    int recstart;
    boolean eor;
    int recnum = 1;
    TokenHelper tok = new TokenHelper();
    tok.buf = buf;
    while (index < size)
    {
      recstart = index;
      eor = false;
      // On reaching the end of the buffer, the partial line is moved to the front and the buffer
      // is refilled. At the end of the file, the last line is taken without a newline.
      while (buf[index] != '\n')
      {
        index++;
        if (index == size)
        {
          if (remaining == 0)
            break;
          // A line as long as the whole buffer cannot be moved forward, so lines over 100 KB are
          // rejected.
          if (recstart == 0)
            throw new IOException("Format error.  CRLF expected.");
          // shift the partial record to the front and refill the rest of the buffer
          int bytesToKeep = size - recstart;
          // For example, with a 102400-byte buffer and a line starting at 102300, 100 bytes are
          // kept and up to 102300 fresh bytes are read in after them.
          int bytesToRead = recstart;
          System.arraycopy(buf, recstart, buf, 0, bytesToKeep);
          recstart = 0;
          index = bytesToKeep;
          if (bytesToRead > remaining)
            bytesToRead = (int) remaining;
          raf.readFully(buf, bytesToKeep, bytesToRead);
          remaining -= bytesToRead;
          size = bytesToKeep + bytesToRead;
        }
      }
      // Drops a trailing CR, so both CRLF and LF endings parse.
      int eor2 = index;
      if (eor2 > recstart && buf[eor2 - 1] == '\r')
        eor2--;
      tok.index = recstart;
      tok.recnum = recnum;
      tok.endOfToken = eor2;
      importRecord(tok);

      index++;
      recnum++;
      // The whole buffer was used up exactly at a line end, so it is refilled from the start.
      if (index == size && remaining > 0)
      {
        if (size > remaining)
          size = (int) remaining;
        raf.readFully(buf, 0, size);
        remaining -= size;
        index = 0;
      }
    }
  }

  /**
   * Skips blank lines. A line that fails to parse or import is printed and skipped, and the import
   * goes on.
   */
  private void importRecord(TokenHelper tok)
  {
    if (tok.index == tok.endOfToken)
      return;
    try
    {
      tok.parse();
      importWork(tok);
    }
    catch (Exception e)
    {
      System.out.println("Problem with record " + tok.recnum + ": " + e.toString());
      e.printStackTrace();
    }
  }

  /**
   * Only H records reach the tree. K lines are ignored, and S lines are handled during parsing.
   */
  private void importWork(TokenHelper tok)
  {
    if (tok.type == 'K')
      return;
    if (tok.type == 'S')
    {
      return;
    }

    // Every branch clears the hour cursor, so each H record copies its totals into its hour node.
    // A later record for the same hour, such as one written after a restart, replaces the earlier
    // values rather than adding to them.
    if (m_curYear != null)
    {
      if (m_curYear.num != tok.year)
      {
        m_curYear = null;
        m_curMonth = null;
        m_curDay = null;
        m_curHour = null;
      }
      else if (m_curMonth.num != tok.month)
      {
        m_curMonth = null;
        m_curDay = null;
        m_curHour = null;
      }
      else if (m_curDay.num != tok.day)
      {
        m_curDay = null;
        m_curHour = null;
      }
      else if (m_curHour.num != tok.hour)
      {
        m_curHour = null;
      }
      else
      {
        m_curHour = null;
      }
    }
    if (m_curYear == null)
    {
      m_curYear = m_summaryHistory.getHistoryForYear(tok.year);
      if (m_curYear == null)
      {
        m_curYear = newYearHistory(tok.year);
        m_summaryHistory.allYears.add(m_curYear);
      }
    }
    if (m_curMonth == null)
    {
      // Month, day and hour numbers in the file are 1-based. An out-of-range value throws and is
      // caught by importRecord.
      m_curMonth = m_curYear.getChild(tok.month - 1);
      if (m_curMonth == null)
      {
        m_curMonth = newMonthHistory(m_curYear, tok.month);
        m_curYear.children[tok.month - 1] = m_curMonth;
      }
    }
    if (m_curDay == null)
    {
      m_curDay = m_curMonth.getChild(tok.day - 1);
      if (m_curDay == null)
      {
        m_curDay = newDayHistory(m_curMonth, tok.day);
        m_curMonth.children[tok.day - 1] = m_curDay;
      }
    }
    if (m_curHour == null)
    {
      m_curHour = m_curDay.getChild(tok.hour - 1);
      if (m_curHour == null)
      {
        m_curHour = newHourHistory(m_curDay, tok.hour);
        m_curDay.children[tok.hour - 1] = m_curHour;
      }
      System.arraycopy(tok.totals, 0, m_curHour.totals, 0, tok.totals.length);
    }

    // A record with a bad checksum has already been imported. It is only counted, and reported
    // when reportInvalidHash is on.
    if (!tok.hashIsGood)
    {
      if (m_firstRecWithInvalidHash == 0)
        m_firstRecWithInvalidHash = tok.recnum;
      m_numRecWithInvalidHash++;
      if (m_reportInvalidHash)
        GenericMessages.issueError(m_logger, "For Summary Log " + m_file.getAbsolutePath() + ", record " + tok.recnum + " has invalid hash.");
    }

  }

  private void increment(long[] source, long[] total)
  {
    for (int i = 0; i < source.length; i++)
    {
      total[i] += source[i];
    }
  }

  private static final char[] CODES =
  {
    'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p'
  };

  private final char[] m_digest = new char[8];

  /**
   * Spreads the 32-bit code into 8 letters, lowest nibble first. For example, 0x1234ABCD becomes
   * "nmlkedcb", and parseHash reads the letters back from the last one to rebuild the same int.
   */
  private void hash(char type, StringBuilder hour, int len, long[] totals)
  {
    int code = buildHashInt(type, hour, len, totals);

    for (int i = 0; i < 8; i++)
    {
      m_digest[i] = CODES[code & 0x0000000f];
      code >>= 4;
    }
  }

  /**
   * Starts from the record type letter, mixes in the timestamp characters from last to first, then
   * mixes in each total, multiplying by 37 each time and letting int overflow wrap. Totals above
   * Integer.MAX_VALUE add their high and low 32 bits as two steps.
   */
  private int buildHashInt(char type, StringBuilder hour, int len, long[] totals)
  {
    int code = type;
    for (int i = len - 1; i >= 0; i--)
    {
      code = (code * 37) + hour.charAt(i);
    }
    for (int i = 0; i < totals.length; i++)
    {
      long z = totals[i];
      if (z > Integer.MAX_VALUE)
      {
        code = code * 37 + (int) (z >>> 32);
        code = code * 37 + (int) z;
      }
      else
      {
        code = code * 37 + (int) z;
      }
    }

    return code;
  }

  /**
   * At an hour change, m_timestamp and m_curHour still describe the hour being closed, because
   * initHistory rebuilds them only after the signals. The line is
   * "H,<digest>,<timestamp>,<total>..." with one total per key.
   */
  private void flushHourChange(boolean keepPosition) throws IOException
  {
    m_curHour.incrementTotals(m_hourlyTotals);
    long[] totals = m_curHour.totals;
    Arrays.fill(m_hourlyTotals, 0);
    hash('H', m_timestamp, 11, totals);
    m_io.sb.append("H,").append(m_digest).append(',').append(m_timestamp, 0, 11);
    for (int i = 0; i < totals.length; i++)
    {
      m_io.sb.append(',').append(totals[i]);
    }
    // With keepPosition true the file pointer returns to the start of this line, so the next flush
    // overwrites it. With false, the line stays and the next write goes after it.
    m_io.write(keepPosition);
    m_nextWriteTime = m_time.lastTimeMillis + 1000L * 60;
  }

  private void signalHourChange() throws IOException
  {
    flushHourChange(false);
    m_curHour = null;
  }

  private void signalDayChange() throws IOException
  {
    m_curDay = null;
  }

  private void signalMonthChange() throws IOException
  {
    m_curMonth = null;
  }

  /**
   * Moves writing to the new year's file. readLog creates the header if needed, resets the
   * cursors, calls initHistory and appends an S line there.
   */
  private void signalYearChange() throws IOException
  {
    m_curYear = null;
    m_io.raf.close();
    File file = getFileForYear(m_time.year);
    readLog(file, false);
  }

  /**
   * Flushes the hour that just ended only when a level has changed, then finds or creates nodes
   * for the current time and rebuilds the timestamps. The signals run from finest to coarsest, so
   * the flush happens before any file is switched.
   */
  private void initHistory() throws IOException
  {
    if (m_curYear != null)
    {
      if (m_curYear.num != m_time.year)
      {
        signalHourChange();
        signalDayChange();
        signalMonthChange();
        signalYearChange();
      }
      else if (m_curMonth.num != m_time.month)
      {
        signalHourChange();
        signalDayChange();
        signalMonthChange();
      }
      else if (m_curDay.num != m_time.day)
      {
        signalHourChange();
        signalDayChange();
      }
      else if (m_curHour.num != m_time.hour)
      {
        signalHourChange();
      }
    }
    if (m_curYear == null)
    {
      m_curYear = m_summaryHistory.getHistoryForYear(m_time.year);
      if (m_curYear == null)
      {
        m_curYear = newYearHistory(m_time.year);
        m_summaryHistory.allYears.add(m_curYear);
      }
    }
    if (m_curMonth == null)
    {
      int x = m_time.month;
      m_curMonth = m_curYear.children[x - 1];
      if (m_curMonth == null)
      {
        m_curMonth = newMonthHistory(m_curYear, x);
        m_curYear.children[x - 1] = m_curMonth;
      }
    }
    if (m_curDay == null)
    {
      int x = m_time.day;
      m_curDay = m_curMonth.getChild(x - 1);
      if (m_curDay == null)
      {
        m_curDay = newDayHistory(m_curMonth, x);
        m_curMonth.children[x - 1] = m_curDay;
      }
    }
    if (m_curHour == null)
    {
      int x = m_time.hour;
      m_curHour = m_curDay.getChild(x - 1);
      if (m_curHour == null)
      {
        m_curHour = newHourHistory(m_curDay, m_time.hour);
        m_curDay.children[x - 1] = m_curHour;
      }
    }
    StringBuilder sb = m_timestamp;
    sb.setLength(0);
    sb.append(m_time.year);
    appendTwoDigits(sb, m_time.month);
    appendTwoDigits(sb, m_time.day);
    sb.append('-');
    appendTwoDigits(sb, m_time.hour);

    sb = m_timestampForStart;
    if (sb.length() == 0)
    {
      sb.append(m_time.year);
      appendTwoDigits(sb, m_time.month);
      appendTwoDigits(sb, m_time.day);
      sb.append('-');
      //Set to previous hour for start detail record
      appendTwoDigits(sb, m_time.hour - 1);
    }
  }

  /**
   * Pads single digits with a leading zero, so 3 becomes "03". This keeps the timestamp at a fixed
   * 11 characters.
   */
  private final void appendTwoDigits(StringBuilder sb, int x)
  {
    if (x < 10)
    {
      sb.append('0');
    }
    sb.append(x);
  }

  /**
   * Collects one line in sb and writes it with a CRLF ending. filePointer marks where the last
   * permanent line ended, which is where in-place rewrites restart.
   */
  private class IOHelper
  {
    StringBuilder sb = new StringBuilder();

    byte[] buf = new byte[200];

    int length = 0;

    RandomAccessFile raf;

    long filePointer;

    IOHelper(RandomAccessFile randomAccessFile) throws IOException
    {
      raf = randomAccessFile;
      filePointer = raf.getFilePointer();
    }

    void write(boolean keepPosition) throws IOException
    {
      // Grows the byte buffer so that the line plus its CR and LF fit.
      if (buf.length < sb.length() + 2)
      {
        buf = new byte[sb.length() + 200];
      }
      int pos = 0;
      for (; pos < sb.length();)
      {
        // Each char is reduced to its low 8 bits, so lines are expected to be single-byte text.
        buf[pos] = (byte) sb.charAt(pos);
        pos++;
      }

      buf[pos] = '\r';
      pos++;
      buf[pos] = '\n';
      pos++;

      raf.write(buf, 0, pos);
      if (keepPosition)
      {
        raf.seek(filePointer);
      }
      else
      {
        filePointer = raf.getFilePointer();
      }
      sb.setLength(0);
    }

  }

  /**
   * Year nodes are kept in the order they were first seen. Lookups and snapshots lock on the list.
   */
  public class SummaryHistory
  {
    private final ArrayList<History> allYears;

    SummaryHistory()
    {
      allYears = new ArrayList<History>();
    }

    public History getHistoryForYear(int year)
    {
      synchronized (allYears)
      {
        History h;
        for (int i = 0; i < allYears.size(); i++)
        {
          h = allYears.get(i);
          if (h.num == year)
          {
            return h;
          }
        }
      }
      return null;
    }

    public History[] getAllYears()
    {
      final History[] historys;
      synchronized (allYears)
      {
        historys = allYears.toArray(new History[allYears.size()]);
      }
      return historys;
    }

    /**
     * Appends each year in turn and descends until it reaches nodes whose type equals the given
     * letter. For example, 'M' lists years and months only.
     */
    public void toStringBuilder(StringBuilder sb, char type)
    {
      History[] years = getAllYears();
      for (int i = 0; i < years.length; i++)
      {
        years[i].toStringBuilder(sb, type);
      }
    }

  }

  /**
   * A tree node: Y has 12 children, M has 31, D has 24, and H has none. num is the 1-based
   * calendar number, and totals has one slot per key.
   */
  private class History
  {
    protected final char type;

    protected final int num;

    protected final long[] totals;

    protected final History parent;

    protected final History[] children;

    History(char type, int num, History parent, History[] children)
    {
      this.parent = parent;
      this.children = children;
      this.type = type;
      this.num = num;
      totals = newTotalArray();
    }

    public long getTotalFor(int index)
    {
      return totals[index];
    }

    public long[] getTotalsClone()
    {
      return totals.clone();
    }

    public int getNumChildren()
    {
      return children == null ? 0 : children.length;
    }

    public History getChild(int index)
    {
      return children[index];
    }

    public History[] getChildrenClone()
    {
      return children.clone();
    }

    /**
     * Adds the values to this node and then to each ancestor up to the year, so every level stays
     * in step on each flush.
     */
    private void incrementTotals(long[] more)
    {
      increment(more, totals);
      if (parent != null)
        parent.incrementTotals(more);
    }

    public final char getType()
    {
      return type;
    }

    public final int getNum()
    {
      return num;
    }

    /**
     * Rebuilds totals from the children from the bottom up. Hour nodes have no children and keep
     * the values they hold.
     */
    protected void tally()
    {
      if (children != null)
      {
        Arrays.fill(totals, 0);
        for (int i = 0; i < children.length; i++)
        {
          History child = children[i];
          if (child != null)
          {
            child.tally();
            increment(child.totals, totals);
          }
        }
      }
    }

    private void toStringBuilder(StringBuilder sb, char stopType)
    {
      sb.append(type).append(' ').append(num).append(": ");
      String s = "";
      for (int i = 0; i < totals.length; i++)
      {
        sb.append(s).append(totals[i]);
        s = ", ";
      }
      sb.append("\n");
      if (children != null && stopType != type)
      {
        for (int i = 0; i < children.length; i++)
        {
          History child = children[i];
          if (child != null)
          {
            child.toStringBuilder(sb, stopType);
          }
        }
      }
    }

  }

  private History newYearHistory(int y)
  {
    return new History('Y', y, null, new History[12]);
  }

  private History newMonthHistory(History y, int m)
  {
    return new History('M', m, y, new History[31]);
  }

  private History newDayHistory(History m, int d)
  {
    return new History('D', d, m, new History[24]);
  }

  private History newHourHistory(History d, int h)
  {
    return new History('H', h, d, null);
  }

  /**
   * Caches the calendar fields of the last clock reading, along with the bounds of the local hour
   * that contains it.
   */
  public class CalendarHelper
  {
    long lastTimeMillis;

    int year;

    int month;

    int quarter;

    int day;

    int hour;

    int minute;

    long beginOfNextHour;

    long beginOfThisHour;

    Calendar calendar = Calendar.getInstance();

    CalendarHelper()
    {
      this.lastTimeMillis = AbstractTransactionRecorder.currentTimeMillis();
      calendar.setTimeInMillis(this.lastTimeMillis);
    }

    /**
     * Must run after the calendar is set, because the constructor alone leaves the fields at zero.
     */
    private void init()
    {
      year = calendar.get(Calendar.YEAR);
      month = calendar.get(Calendar.MONTH) + 1;
      day = calendar.get(Calendar.DAY_OF_MONTH);
      // Hours are stored 1-based, so 00:xx becomes hour 1 and 23:xx becomes hour 24. This matches
      // the 24-slot day array.
      hour = calendar.get(Calendar.HOUR_OF_DAY) + 1;
      minute = calendar.get(Calendar.MINUTE);
      {
        long millis = calendar.getTimeInMillis();
        // Adds the zone and daylight-saving offsets, so the hour starts at the local hour
        // boundary. For example, at +05:30 local time 10:45, delta is 45 minutes.
        long delta = (millis + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) % MILLIS_IN_HOUR;
        beginOfThisHour = millis - delta;
        beginOfNextHour = beginOfThisHour + MILLIS_IN_HOUR;
      }
    }

    /**
     * Re-reads the calendar and rolls over the history when the clock leaves the current hour in
     * either direction, including when it moves backwards.
     */
    public void checkNewHour() throws IOException
    {
      this.lastTimeMillis = AbstractTransactionRecorder.currentTimeMillis();
      if (this.lastTimeMillis < beginOfNextHour && lastTimeMillis >= beginOfThisHour)
        return;
      else
      {
        calendar.setTimeInMillis(this.lastTimeMillis);
        init();
        initHistory();
      }
    }

  }

  /**
   * A reusable parser that works over one line of the import buffer, between index and endOfToken.
   */
  private class TokenHelper
  {
    char type;

    int hash;

    byte[] buf;

    int index;

    int endOfToken;

    int recnum;

    boolean hashIsGood;

    StringBuilder time = new StringBuilder();

    History hourHistory;

    History dayHistory;

    History monthHistory;

    int year;

    int month;

    int day;

    int hour;

    long[] totals;

    TokenHelper()
    {
      totals = newTotalArray();
    }

    void parse() throws Exception
    {
      type = parseType();
      hashIsGood = true;

      if (type == 'S')
      {
        // The text after the second comma past the type, "licenseId,configId,customer", is stored
        // once in m_allStartDetails.
        int commas = 0;
        int pos = -1;
        while (index < endOfToken)
        {
          char c = (char) (buf[index] & 0xFF);
          if (c == ',')
          {
            commas++;
            if (commas == 2)
              pos = index + 1;
          }
          if (c == '\n' || c == '\r')
            break;
          index++;
        }
        String s = "";
        if (pos != -1)
          if (pos < index)
            s = new String(buf, pos, index - pos);
        if (m_allStartDetails.get(s) == null && s.length() > 0)
          m_allStartDetails.put(s, s);
      }

      if (type == 'H')
      {
        hash = parseHash();
        parseHour();

        parseIntoLongs(totals);
        confirmHash();
      }
    }

    void confirmHash()
    {
      int code = buildHashInt(type, time, 11, totals);
      hashIsGood = code == hash;
    }

    char parseType() throws Exception
    {
      verifyNotEnd(0);
      char c = (char) buf[index++];
      skipComma();
      return c;
    }

    void skipComma() throws Exception
    {
      verifyNotEnd(0);
      if (buf[index] != ',')
        throw new Exception("Token separator (comma) expected");
      index++;
    }

    /**
     * Passes only when more than x bytes remain. This guarantees at least x+1 bytes, such as the 8
     * hash letters plus the comma that follows.
     */
    void verifyNotEnd(int x) throws Exception
    {
      if (index + x >= endOfToken)
        throw new Exception("Premature end of record");
    }

    /**
     * Reads the 8 letters from last to first, shifting each nibble in, which reverses the order
     * used by hash. Letters outside 'a' to 'p' throw.
     */
    int parseHash() throws Exception
    {
      verifyNotEnd(8);
      int x = 0;

      int pos = index + 7;
      int stop = index + 8;
      while (index < stop)
      {
        char c = (char) buf[pos];
        pos--;
        int z = ((int) c) - 'a';
        if (z > 0x0f || z < 0)
          throw new Exception("Record's hash has invalid character '" + c + "'");
        x = (x << 4) | z;
        index++;
      }
      skipComma();

      return x;
    }

    int _parseInt(int length) throws Exception
    {
      int x = 0;

      int stop = index + length;
      while (index < stop)
      {
        char c = (char) buf[index];
        if (c > '9' || c < '0')
          throw new Exception("Digit expected instead of '" + c + "'");

        x = (x * 10) + (c - '0');
        index++;
      }
      return x;
    }

    /**
     * Keeps the raw 11 characters in time for the checksum check, then steps back to parse the
     * year, month, day, dash and hour from the same bytes.
     */
    void parseHour() throws Exception
    {
      verifyNotEnd(11);

      time.setLength(0);

      int stop = index + 11;
      while (index < stop)
      {
        char c = (char) buf[index];
        time.append(c);
        index++;
      }

      index -= 11;
      year = _parseInt(4);
      month = _parseInt(2);
      day = _parseInt(2);

      char c = (char) buf[index++];
      if (c != '-')
        throw new Exception("Dash expected instead of '" + c + "'");

      hour = _parseInt(2);

      skipComma();
    }

    /**
     * Requires exactly one non-empty run of digits per key. A short line, a sign or any text after
     * the last value throws.
     */
    void parseIntoLongs(long[] totals) throws Exception
    {
      for (int i = 0; i < totals.length; i++)
      {
        long x = 0;
        boolean hadOne = false;
        while (index < endOfToken)
        {
          char c;
          c = (char) buf[index++];
          if (c == ',')
            break;
          else if (c > '9' || c < '0')
            throw new Exception("Digit expected instead of '" + c + "'");

          hadOne = true;
          x = (x * 10) + (c - '0');
        }
        if (!hadOne)
          throw new Exception("Another total value was expected - record is short and not reliable.");
        totals[i] = x;
      }
      if (index != endOfToken)
      {
        String s = new String(buf, index, endOfToken - index);
        throw new Exception("Extra data expected in record: " + s);
      }
    }

  }

  public SummaryHistory getSummaryHistory()
  {
    return m_summaryHistory;
  }
}
