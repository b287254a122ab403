package com.selverix.framework.util.xlog.impl;

import com.selverix.framework.util.xlog.AbstractTransaction;
import com.selverix.framework.util.xlog.Formatter;
import com.selverix.framework.util.xlog.ITransactionRecorder;

/**
 * EPJ transaction.
 */
public class EpjTransaction extends AbstractTransaction {
	/**
	 * Public and not final, so changing it changes the code of later records.
	 */
	public static String CODE = "EPJ";
	public static String SUBCODE = "";

	private int m_totalTime;
	private boolean m_success;

	/**
	 * Constructor.
	 */
	public EpjTransaction() {
		super(CODE, SUBCODE);
	}

	/**
	 * Set some values
	 * 
	 * @param uid
	 * @param totalTime
	 * @param success
	 */
	public void setValues(String uid, int totalTime, boolean success) {
		m_uid = uid;
		m_totalTime = totalTime;
		m_success = success;
	}

	@Override
	protected void implToFormatter(Formatter f) {
		super.formatCommonParts(f);
		f.append(m_totalTime);
		f.append(m_success ? "S" : "F");
		if (m_meta != null)
			f.append(m_meta);

		f.unappend(1);
		f.complete();
	}

	/**
	 * Convenience utility for recording an EPJ transaction in one line. Does nothing if the recorder is not active.
	 * <p>
	 * <b>NOTE:</b> If you don't pass your own formatter instance, one is 'borrowed' from the Formatter pool and returned
	 * afterwards.
	 * 
	 * @param tr
	 *            the transaction recorder to which the transaction should be written.
	 * @param formatter
	 *            if you want to pass in a formatter already from the pool - if null, it will be borrowed internally
	 * @param uid
	 * @param totalTime
	 * @param success
	 * 
	 */
	public static void invoke(final ITransactionRecorder tr, final Formatter formatter, final String uid, final int totalTime, final boolean success) {

		if (!tr.isActive())
			return;

		Formatter f = formatter;

		if (f == null)
			f = Formatter.borrowFormatter();

		// The record is built directly rather than through an instance, so it matches
		// implToFormatter only while both stay in step.
		f.reset();
		f.append(CODE);
		f.append(SUBCODE);
		f.append(uid);
		// Two empty columns keep the refid and profid slots so the time and status land in the
		// same columns as other records.
		f.append("");
		f.append("");
		f.append(totalTime);
		f.append(success ? "S" : "F");

		// Removes the trailing character left by the last append.
		f.unappend(1);
		f.complete();
		tr.writeFormatter(f);

		if (formatter == null)
			Formatter.returnFormatter(f);
	}
}
