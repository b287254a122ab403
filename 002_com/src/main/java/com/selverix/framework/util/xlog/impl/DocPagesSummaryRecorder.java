package com.selverix.framework.util.xlog.impl;

import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.xlog.AbstractSummaryRecorder;
import com.selverix.framework.util.xlog.RecorderIdentification;

import java.io.File;

/**
 * Summary information for parsed/generated docs and pages transactions.
 */
public class DocPagesSummaryRecorder extends AbstractSummaryRecorder {

	/**
	 * The key order fixes the index of each hourly total updated by the listener: 0 DocsParsed
	 * through 4 JobCount.
	 */
	private static final String[] keys = new String[] { "DocsParsed", "PagesParsed", "DocsGen", "PagesGen", "JobCount" };

	/**
	 * By default there is no active instance until initActiveInstance is called. However, you can still call
	 * dr=new DocPagesSummaryRecorder( myPath, iden) and manually use the recorder.
	 */
	private static DocPagesSummaryRecorder ACTIVE_INSTANCE;

	private MyListener m_listener = new MyListener();

	static {
		ACTIVE_INSTANCE = null;
	}

	/**
	 * Initialize an instance for the entire application. If the instance is already initialized, this will NOT create a new
	 * instance and will throw Exception.
	 * <p>
	 * This will start a logger and begin regular logging. The other option is to create the recorder yourself and manually
	 * init/activate it.
	 * 
	 * @param rootFolder
	 *            root
	 * @param instanceName
	 *            the instance name
	 * @param logger
	 *            the message.ISelverixLogger
	 * @throws Exception
	 */
	public static DocPagesSummaryRecorder initActiveInstance(File rootFolder, String instanceName, ISelverixLogger logger) throws Exception {
		return initActiveInstance(rootFolder, RecorderIdentification.constructInstance("noLicenseId",
				"noConfigId", "noCustomer", instanceName), logger);
	}

	/**
	 * Initialize an instance for the entire application. If the instance is already initialized, this will NOT create a new
	 * instance and will throw Exception.
	 * <p>
	 * This will start a logger and begin regular logging. The other option is to create the recorder yourself and manually
	 * init/activate it.
	 * 
	 * @param rootFolder
	 *            root
	 * @param iden
	 *            the recorderIdentification for tagging in the first logger tx
	 * @param logger
	 *            the message.ISelverixLogger
	 * @throws Exception
	 */
	public static DocPagesSummaryRecorder initActiveInstance(File rootFolder, RecorderIdentification iden, ISelverixLogger logger) throws Exception {
		// A second initialization throws, unlike the CS recorder which silently keeps the existing
		// one.
		if (ACTIVE_INSTANCE != null)
			throw new Exception("Cannot initialize active instance of DocPagesSummaryRecorder - instance already exists");

		DocPagesSummaryRecorder dr = new DocPagesSummaryRecorder(rootFolder, iden);
		dr.setLogger(logger);
		// The active instance is published only after the summary log starts, so a failed start
		// leaves no active instance.
		dr.startSummaryLog(false);

		ACTIVE_INSTANCE = dr;

		return ACTIVE_INSTANCE;
	}

	/**
	 * Get the active instance (null if none)
	 */
	public static DocPagesSummaryRecorder getActiveInstance() {
		return ACTIVE_INSTANCE;
	}

	/**
	 * Constructor. This only initializes/constructs.
	 */
	public DocPagesSummaryRecorder(File rootFolder, RecorderIdentification iden) {
		super(keys, "DocPages", rootFolder, iden);
	}

	/**
	 * Begin recording.
	 */
	@Override
	protected void beginRecording() {
		EDocTransaction.addListener(m_listener);
	}

	/**
	 * End recording and release the active instance.
	 */
	@Override
	protected void endRecording() {
		// Clearing the static reference allows a later initActiveInstance call, even when this
		// recorder was not the active instance.
		ACTIVE_INSTANCE = null;
		EDocTransaction.removeListener(m_listener);
	}

	/**
	 * Listener that adds each EDoc transaction's docs/pages counts to the hourly totals.
	 */
	private class MyListener implements EDocTransaction.IEDocListener {
		/**
		 * Called for each formatted EDoc transaction.
		 */
		@Override
		public void eventEDoc(EDocTransaction x) {

			// Locks the totals array so the hour check, the increments and the update happen as
			// one step against concurrent transactions.
			synchronized (m_hourlyTotals) {
				checkHourChange();
				m_hourlyTotals[0] += x.getParsedDocs();
				m_hourlyTotals[1] += x.getParsedPages();
				m_hourlyTotals[2] += x.getGenDocs();
				m_hourlyTotals[3] += x.getGenPages();
				// Every EDoc event counts as one job, whether or not it succeeded.
				m_hourlyTotals[4]++;

				update();
			}
		}
	}
}
