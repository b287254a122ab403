package com.selverix.d2e.inputmonitors;

import com.selverix.jobs.D2eProcess;
import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.exceptions.SelverixIOException;
import com.selverix.d2e.parm.FileDef;
import com.selverix.d2e.types.CommandLine;
import com.selverix.d2e.types.CommandRecord;
import com.selverix.d2e.util.FileExtensionFilter;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This is used by the InputMonitor to wait for input files to come into an
 * inbound directory. The files are command lists to be processed, one command
 * per line. Blank lines are ignored. Lines starting with // are treated as
 * comments. RESPONSEREPORT= is a special command used to change the
 * 'ResponseReportName' attribute of each following job-request.
 */
public class DirectoryListener extends Thread implements InputListener {
	private File directory;

	private String filePattern;

	private FileExtensionFilter filter;

	private final String listenerName = "DirectoryListener";

	private final String responseReportPrefix = "RESPONSEREPORT=";

	private final String commentPrefix = "//";

	private Vector pendingCommands;

	private Vector failedFiles = new Vector();

	private int sleepInterval = 1000;

	private boolean stopRequested = false;

	private boolean started = false;

	private InputMonitor manager;

	private static final DebugContext nextCommandContext = Debug
			.getInstance().getContext(
					"com.selverix.d2e.DirectoryListener.getNextCommand");

	private static final DebugContext shutdownContext = Debug.getInstance()
			.getContext("com.selverix.d2e.DirectoryListener.shutdown");

	private static final DebugContext getNextFileContext = Debug
			.getInstance().getContext(
					"com.selverix.d2e.DirectoryListener.getNextFile");

	private static final DebugContext processCommandFileContext = Debug
			.getInstance()
			.getContext(
					"com.selverix.d2e.DirectoryListener.processCommandFile");

	private static final DebugContext runContext = Debug.getInstance()
			.getContext("com.selverix.d2e.DirectoryListener.run");

	private static final DebugContext setSourceContext = Debug
			.getInstance().getContext(
					"com.selverix.d2e.DirectoryListener.setSource");

	public DirectoryListener() {
		pendingCommands = new Vector();
		// The default pattern; configure sets "*.cmd" when no pattern is given.
		applyFilePattern(".cmd");
	}

	// getters/setters
	public String getFilePattern() {
		return filePattern;
	}

	public void setFilePattern(String value) {
		applyFilePattern(value);
		manager.addListener(this);
	}

	public File getDirectory() {
		return directory;
	}

	public void setDirectory(File value) {
		directory = value;
		manager.addListener(this);
	}

	public int getSleepInterval() {
		return sleepInterval;
	}

	public void setSleepInterval(int sleepInterval) {
		this.sleepInterval = sleepInterval;
		manager.addListener(this);
	}

	/**
	 * @param props
	 *            listener settings: DirectoryListener, the name of the
	 *            directory, polling interval in milliseconds, and file
	 *            pattern - eg *.cmd
	 */
	public void configure(InputMonitor manager, String props)
			throws SelverixException {
		setSourceContext.entry();
		if (setSourceContext.isEnabled(5))
			setSourceContext.log(5, props);

		this.manager = manager;

		StringTokenizer tokens = new StringTokenizer(props, ",");

		// Tokens in order: directory, polling interval in milliseconds, file pattern; each is
		// optional.
		if (tokens.hasMoreTokens()
				&& tokens.nextToken().startsWith(listenerName)) {
			if (tokens.hasMoreTokens())
				directory = new File(D2eProcess.getIoUtility().fixLocation(
								new FileDef(tokens.nextToken(), "{nocrlf}",
										"JOB")));

			if (tokens.hasMoreTokens())
				sleepInterval = Integer.parseInt(tokens.nextToken());

			if (tokens.hasMoreTokens())
				applyFilePattern(tokens.nextToken());
			else
				applyFilePattern("*.cmd");

			// A missing directory token leaves the directory null, and this check then throws a
			// NullPointerException.
			if (directory.isDirectory()) {
				if (started == false) {
					setSourceContext.log(9,
					"startingthread");
					started = true;
					start();
				}
			} else {
				// Cleared so the listener never keeps a path that is not a directory; a thread
				// already started keeps running with it.
				directory = null;
				IOException reason = new IOException(
						props + " is not a valid directory");
				throw new SelverixIOException(reason, reason
						.getLocalizedMessage());
			}
		}

		setSourceContext.exit();
	}

	/**
	 * This method is called by the input monitor. <br>
	 * Handles synchronization between the listener thread and the input
	 * monitor. <br>
	 */
	public CommandRecord nextJob() throws SelverixException {
		nextCommandContext.entry();

		CommandRecord nextJob = null;
		synchronized (pendingCommands) {

			if (pendingCommands.size() > 0) {
				nextJob = (CommandRecord) pendingCommands
						.elementAt(0);
				pendingCommands.removeElementAt(0);
				nextCommandContext.exit(nextJob.describe());
				return nextJob;
			}
		}
		nextCommandContext.exit(null);
		return null;
	}

	public void shutdown() {
		shutdownContext.entry();

		stopRequested = true;

		shutdownContext.exit();
	}

	private synchronized void applyFilePattern(String value) {
		filePattern = value;
		// the filter tests the end of the name, so a leading '*' of the pattern is dropped
		filter = new FileExtensionFilter(value.startsWith("*") ? value.substring(1) : value);
	}

	private String nextCommandFile() {
		getNextFileContext.entry();

		// Only one match is taken on each pass, so several files are handled one per sleep
		// interval. Files that failed before are taken again only when no other file waits.
		String[] filenames = directory.list(filter);
		if (filenames != null && filenames.length > 0) {
			for (int i = 0; i < filenames.length; i++) {
				if (failedFiles.contains(filenames[i]) == false) {
					getNextFileContext.exit(filenames[i]);
					return filenames[i];
				}
			}
			failedFiles.removeAllElements();
			getNextFileContext.exit(filenames[0]);
			return filenames[0];
		}

		getNextFileContext.exit();
		return null;
	}

	private void processCommandFile(String filename) {
		processCommandFileContext.entry();
		if (processCommandFileContext.isEnabled(5))
			processCommandFileContext.log(5,
					filename);

		File file = new File(directory, filename);
		BufferedReader adds;
		InputStreamReader isr;
		int lineno = 0;
		String lineval = null;
		// Applies until the file sets it again with a RESPONSEREPORT= line.
		String responseReportName = "CommandResponse";
		Vector commands = new Vector();

		try {
			if (file.canRead() == false) {
				throw new Exception("Can not read the command file:");
			}

			isr = new FileReader(file);
			adds = new BufferedReader(isr);

			lineval = adds.readLine();

			while (lineval != null) {
				++lineno;
				if (lineval.length() > 0) { // ignore blank lines

					// want to change the responsereport name
					if (lineval.startsWith(responseReportPrefix)) {
						responseReportName = lineval
								.substring(responseReportPrefix
										.length());
						if (processCommandFileContext
								.isEnabled(9))
							processCommandFileContext.log(
									9,
									responseReportPrefix
											+ responseReportName);
					}
					else if (lineval.startsWith(commentPrefix) == false) {
						CommandRecord cmd = new CommandLine(
								responseReportName, filename, lineno,
								lineval);
						commands.addElement(cmd);
					}
				}

				lineval = adds.readLine();
			}

			isr.close();
			adds.close();

			// The commands are queued only after every line is read and the file is deleted; on an
			// error nothing is queued and the file is tried again when no other file waits.
			if (file.delete() == false) {
				throw new Exception("Can not delete the command file:");
			}
			pendingCommands.addAll(commands);
			failedFiles.removeElement(filename);
		} catch (Exception e) {
			if (failedFiles.contains(filename) == false)
				failedFiles.addElement(filename);
			processCommandFileContext.exception(new Exception(filename + "@"
					+ lineno + "=" + lineval + ",Error=" + e.toString()));
		} finally {
			processCommandFileContext.exit();
		}
	}

	public void run() {
		String filename = "";

		runContext.entry();

		setName(listenerName + ":" + directory.getAbsolutePath());

		while (stopRequested == false) {
			filename = nextCommandFile();
			if (filename != null) {
				runContext.log(5,
						"commandFile={0}", filename);
				this.processCommandFile(filename);

			} else {
				runContext.log(9,
				"no-command-file");
			}

			if (sleepInterval > 0) {
				runContext.log(9,
						"enter_sleep");
				try {
					Thread.sleep(sleepInterval);
				} catch (Exception e) {
					runContext.exception(e);
				}
				runContext.log(9,
						"exit_sleep");
			}
		}

		System.out.println(describe() + "..shutdown");
		runContext.exit();
	}

	public String describe() {
		return listenerName + "," + directory.getAbsolutePath()
				+ "," + Long.toString(sleepInterval) + "," + filePattern;
	}
}
