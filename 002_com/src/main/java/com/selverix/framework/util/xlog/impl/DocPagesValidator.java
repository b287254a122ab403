package com.selverix.framework.util.xlog.impl;

import com.selverix.framework.util.HashArray;
import com.selverix.framework.util.MainHelper;
import com.selverix.framework.util.message.SystemOutLogger;
import com.selverix.framework.util.xlog.AbstractSummaryRecorder;
import com.selverix.framework.util.xlog.RecorderIdentification;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;

/**
 * Utility program for reading .log DocPages-Summary files, and generating a report.
 * <p>
 * 
 * Command line args:
 * <ul>
 * <li><b>-LogPath</b> a file or directory specification indicating the location or locations of log files to process. If this
 * is a directory, it will be scanned for all readable .log files whose names start with 'DocPages-Summary'. Each of the '.log'
 * files found will be separately processed to produce its own report. If this is a single file, it must exist. Defaults to
 * ./summaryLogs</li>
 * <li>
 * <b>-SummaryFile</b> the name/location of the output file where the report(s) should be written. The default is to generate a
 * file named 'DocPages.report.txt' in the current directory. If a filename is specified, it will be created or overwritten. If
 * the value is empty, the report goes to System.out.</li>
 * <li><b>-Level</b> the level of granularity at which the program should summarize values: year, month or day.</li>
 * </ul>
 * 
 */
public class DocPagesValidator extends MainHelper {
	/**
	 * Specifies the location of .log files that should be processed. This should either be a directory to scan and process, or a
	 * single log file.
	 */
	public String m_logPath = "./summaryLogs";

	/**
	 * The file where the summary data should be written. If empty, then System.out is used.
	 */
	public String m_summaryFile = "DocPages.report.txt";

	/**
	 * Level of summary to output: 'Y' (year), 'M' (month) or 'D' (day).
	 */
	public char m_level = 'Y';

	/**
	 * Arg parsing definitions.
	 */

	private static final ArgDef[] ARG_DEFS = new ArgDef[] { new ArgDef("LogPath", ARG_TYPE_STRING, DocPagesValidator.class), new ArgDef("SummaryFile", ARG_TYPE_STRING, DocPagesValidator.class),
			new ArgDef("Level", ARG_TYPE_STRING, DocPagesValidator.class),

	};

	// Custom setters.
	public void setLogPath(String s) {
		// Only one trailing separator is removed; "logs//" becomes "logs/".
		if (s.endsWith("/") || s.endsWith("\\"))
			s = s.substring(0, s.length() - 1);

		m_logPath = s;
	}

	// Level setter.
	public void setLevel(String s) {
		// Matching is case-insensitive, so "Month" and "MONTH" both select 'M'; any other value
		// throws.
		s = s.toLowerCase();
		if (s.equals("year"))
			m_level = 'Y';
		else if (s.equals("month"))
			m_level = 'M';
		else if (s.equals("day"))
			m_level = 'D';
		else
			throw new RuntimeException("Level should be year, month or day");
	}

	// Custom setters.
	public void setSummaryFile(String s) {
		m_summaryFile = s;
	}

	// Ctor.
	DocPagesValidator() {
		// The zero is passed through to the base argument parser unchanged.
		super("DocPagesValidator", ARG_DEFS, 0);
	}

	/**
	 * Main entry point.
	 * <p>
	 * This method will parse arguments, then invoke doit when args are fine.
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		DocPagesValidator validator = new DocPagesValidator();

		try {
			// Parse the arguments via the MainHelper base class
			validator.parseArgs(args);
			validator.doit();
		} catch (Exception e) {
			// Argument or processing failures are printed, and "Done!" is still shown afterwards.
			e.printStackTrace();
		}

		System.out.println("Done!");
	}

	/**
	 * Process the log files and write the report.
	 * 
	 * @throws Exception
	 */
	public void doit() throws Exception {
		PrintStream ps = null;
		FileOutputStream fos = null;

		// An empty summary file name sends the report to standard output, which is then never
		// closed.
		if (m_summaryFile.length() == 0) {
			System.out.println("Using System.out for summary output.");
			ps = System.out;
		}

		else {
			System.out.println("Creating summary file: " + m_summaryFile);
			fos = new FileOutputStream(new File(m_summaryFile));
			ps = new PrintStream(new BufferedOutputStream(fos));
		}

		// Always use a logger.
		SystemOutLogger logger = new SystemOutLogger();
		// Logger output goes to the same stream as the report, so messages and the report
		// interleave.
		logger.setOverridePrintStream(ps);

		// Create an invisible (workhorse) recorder passing dummy roots and dummy work area.
		// This recorder will be used to load each file and generate totals.
		DocPagesSummaryRecorder dp;

		// Is the logPath a directory or a single file? If directory, find all .log files
		// and process each one.
		File file = new File(m_logPath);
		File toProcess[];

		if (file.isDirectory()) {
			ps.println("Scanning logpath " + file.getAbsolutePath() + " for log files; each will be processed.");
			// Pick up any .log files in this directory; process each one individually.
			toProcess = scan(file);
			ps.println("Found " + toProcess.length + " DocPages-Summary*.log files to process");
		}

		// This better be a single existing file. We don't do recursive here.
		else if (!file.exists())
			throw new RuntimeException("The logPath is not a directory of an existing file - " + file.getAbsolutePath());
		else
			toProcess = new File[] { file };

		// Each file gets a fresh recorder, so totals never mix across files.
		for (int f = 0; f < toProcess.length; f++) {
			file = toProcess[f];

			// Create a new instance and load in this one summary log.
			dp = new DocPagesSummaryRecorder(new File(".."), RecorderIdentification.constructInstance("validator"));
			dp.setLogger(logger);

			// Report entries whose hash does not validate.
			dp.reportInvalidHash(true);
			ps.println();
			ps.println("*****************");
			ps.println();
			ps.println("Loading summary log: " + file);
			dp.loadSummaryLog(file);

			// Check for zero items, or else display license, config, customer.
			HashArray details = dp.getAllStartDetails();

			// Zero details are reported as a possible older log format rather than an error.
			if (details.size() == 0)
				ps.println("The log contains no license/config/customer information; maybe older format.");
			else if (details.size() == 1)
				ps.println("The log is exclusively for the following licenseId, ConfigId, Customer: " + details.get(0).toString());
			else {
				ps.println("The log contains " + details.size() + " LicensId, ConfigId and/or Customer combinations:");
				for (int x = 0; x < details.size(); x++)
					ps.println("    " + details.get(x).toString());
			}

			// Length/types/list of summary items could easily change
			// unless you set it to 'whatever is there'. This can vary
			// depending on what recorder we're working with.
			AbstractSummaryRecorder.SummaryHistory history = dp.getSummaryHistory();

			StringBuilder sb = new StringBuilder(2000);
			// The level character ('Y', 'M' or 'D') sets how finely the history is totalled.
			history.toStringBuilder(sb, m_level);

			ps.println();
			ps.println("Year/month/day summary is as follows:  DocsParsed, PagesParsed, DocsGenerated, PagesGenerated, Jobs");
			ps.println();
			ps.println(sb.toString());
		}

		// Only a file stream is flushed and closed; standard output is left open.
		if (fos != null) {
			ps.flush();
			fos.close();
		}
	}

	/**
	 * Scan a directory and return all readable files whose names start with 'DocPages-Summary' and end in .log.
	 * 
	 * @param dir
	 * 
	 * @return array of matching files
	 */
	private File[] scan(File dir) {

		ArrayList<File> list = new ArrayList<File>();
		File[] files = dir.listFiles();

		// listFiles returns null on an I/O error, which here yields an empty list instead of a
		// failure.
		if (files == null)
			return new File[0];

		// Look for .log files.
		for (int i = 0; i < files.length; i++) {
			File f = files[i];

			// Directories and unreadable files are skipped by this empty branch.
			if (f.isDirectory() || !f.canRead())
				;

			// Accept only files that end with .log and start with 'DocPages-Summary'.
			// There are obviously other log files in here.
			else if (f.getName().endsWith(".log") && f.getName().startsWith("DocPages-Summary")) {
				list.add(f);
			}
		}

		return list.toArray(new File[list.size()]);
	}
}
