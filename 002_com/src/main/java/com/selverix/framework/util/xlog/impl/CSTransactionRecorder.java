package com.selverix.framework.util.xlog.impl;

import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.xlog.AbstractTransaction;
import com.selverix.framework.util.xlog.AbstractTransactionRecorder;
import com.selverix.framework.util.xlog.Formatter;
import com.selverix.framework.util.xlog.ITransactionRecorder;
import com.selverix.framework.util.xlog.RecorderIdentification;

import java.io.File;

/**
 * Convenience/singleton class for filing all CS/client-server transactions to one uber-file.
 * <p>
 * Usage is pretty simple:
 * <ol>
 * <li>Before any use, call CSTransactionRecorder.initInstance( File rootLogPath, String instanceName, ISelverixLogger logger ).</li>
 * <li>Record CS transactions by invoking CSTransactionRecorder.getInstance().recordTransaction(t) where 't' is your
 * transaction (notice 't' is <strong>not</strong> a CSTransactionRecorder instance, just a plain old
 * AbstractTransaction).</li>
 * </ol>
 */
public class CSTransactionRecorder extends AbstractTransactionRecorder {

	/**
	 * The "dummy" instance is used by default if no other (e.g. the "real" or "active" instance) has been created.
	 */
	private static final DummyRecorder DUMMY = new DummyRecorder();

	/**
	 * The current (singleton) instance.
	 */
	private static ITransactionRecorder INSTANCE = DUMMY;

	/**
	 * A dummy recorder that is never active and ignores everything.
	 */
	private static class DummyRecorder implements ITransactionRecorder {
		/**
		 * Package-private so only this class creates the shared inert instance.
		 */
		DummyRecorder() {
		}

		@Override
		public boolean isActive() {
			return false;
		}

		@Override
		public void shutdown() throws Exception {

		}

		@Override
		public void recordTransaction(AbstractTransaction t) {
		}

		@Override
		public void recordTransaction(AbstractTransaction t, Formatter f) {
		}

		@Override
		public boolean isErrored() {
			return false;
		}

		@Override
		public boolean isActiveAndNotErrored() {
			return false;
		}

		@Override
		public void writeFormatter(Formatter f) {

		}
	}

	/**
	 * Constructor; private because there must only be one instance.
	 * 
	 * @param rootLogPath
	 * @param iden
	 * @param logger
	 *            the message.ISelverixLogger
	 * @throws Exception
	 */
	private CSTransactionRecorder(File rootLogPath, RecorderIdentification iden, ISelverixLogger logger) throws Exception {
		// The "CS" code is passed to the base recorder along with the root path and
		// identification.
		super("CS", rootLogPath, iden);
		setLogger(logger);
	}

	/**
	 * Create the singleton instance for CS transaction recording.
	 * <p>
	 * <strong>NOTE:</strong> If an active instance already exists, then it will NOT be replaced.
	 * 
	 * @param rootLogDir
	 * @param instanceName
	 * @param logger
	 *            the message.ISelverixLogger
	 * @throws Exception
	 */
	public static void initInstance(File rootLogDir, String instanceName, ISelverixLogger logger) throws Exception {
		// Placeholder license, config and customer values are used when only an instance name is
		// known.
		initInstance(rootLogDir, RecorderIdentification.constructInstance("noLicenseId", "noConfigId",
				"noCustomer", instanceName), logger);
	}

	/**
	 * Create the singleton instance for CS transaction recording.
	 * <p>
	 * <strong>NOTE:</strong> If an active instance already exists, then it will NOT be replaced.
	 * 
	 * @param rootLogDir
	 * @param iden
	 * @param logger
	 *            the message.ISelverixLogger
	 * @throws Exception
	 */
	public static void initInstance(File rootLogDir, RecorderIdentification iden, ISelverixLogger logger) throws Exception {

		// An active recorder is kept as is, but an inactive one, including the dummy or an errored
		// real instance that reports inactive, is replaced.
		if (INSTANCE.isActive()) {
			return;
		}

		// Not synchronized, so two threads calling this at the same time can each create a
		// recorder and the last assignment wins.
		INSTANCE = new CSTransactionRecorder(rootLogDir, iden, logger);
	}

	/**
	 * @return the instance - DO NOT cache; always use this method since the instance may be replaced.
	 */
	public static ITransactionRecorder getInstance() {
		// Never null: before initialization this returns the dummy, which ignores all writes.
		return INSTANCE;
	}

}
