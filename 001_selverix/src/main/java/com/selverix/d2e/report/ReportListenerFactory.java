package com.selverix.d2e.report;

import com.selverix.jobs.D2eProcess;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.File;

/**
 * Creates a new ReportListener for a given report (job).
 */
public class ReportListenerFactory {

	// define log groups
	private static final DebugContext createListenerDebug =
		Debug.getDC("com.selverix.d2e.report.ReportListenerFactory.newReportListener");
	// Constants
	/** File extension used for delivery to file */
	private static final String FILE_EXTENSION = ".rpt";
	/**  Report listener config prefix which defines a file listener. */
	private static final String FILE_PREFIX = "file:";

	/**
	 * Create a new ReportListener for the given listner configuration string
	 * @param rpt the Report whose messages this listener receives
	 * @param listenerConfig the config string used to define this listener.
	 * @param encoding The character set used to encode the file text or null to use the jvm default.
	 * @returns a new ReportListener for the given configuration.
	 * @throws Exception whenever a new listener can not be created.
	 */
	public static ReportListener createListener(Report rpt,
		String listenerConfig, String encoding) throws Exception {
		DebugContext dc = createListenerDebug; dc.entry();
		if( dc.isEnabled(5) ) {
			dc.log(5, "listenerConfig=" + listenerConfig);
		}
		ReportListener rslt = null;

		// "default" is matched exactly and case-sensitively; it builds
		// <defaultReportPath>/<reportName>.rpt and ignores the encoding argument.
		if(listenerConfig.equals("default")) {
			// create a file listener with default file path
			rslt = new ReportFileWriter(
				D2eProcess.getInstance().getSystemConfig().getDefaultReportPath()
				+ File.separator + rpt.getName() + FILE_EXTENSION);	
		} else if( listenerConfig.startsWith(FILE_PREFIX) ) {
			// Everything after "file:" is the path, e.g. "file:/tmp/a.rpt" gives "/tmp/a.rpt"; an
			// empty remainder is passed on unchanged.
			int start = FILE_PREFIX.length();
			rslt = new ReportFileWriter(
				listenerConfig.substring(start), false, true, true, encoding );
		} else {
			// Any other string, including one with different case, is rejected, so this method
			// never returns null.
			IllegalArgumentException e = new IllegalArgumentException(
				"listenerConfigString=" + listenerConfig);
			dc.exception(e);
			throw e;
		}
		dc.exit();
		return rslt;
	}
}
