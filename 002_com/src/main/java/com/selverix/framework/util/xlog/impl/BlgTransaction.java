package com.selverix.framework.util.xlog.impl;

import com.selverix.framework.util.xlog.AbstractTransaction;
import com.selverix.framework.util.xlog.Formatter;
import com.selverix.framework.util.xlog.RecorderIdentification;

/**
 * Blg transaction class.
 */
public class BlgTransaction extends AbstractTransaction {
	/**
	 * The record code written by the base class for every BLG transaction; the field is public and
	 * not final, so a reassignment changes every later record.
	 */
	public static String CODE = "BLG";
	public static String VERSION = "v1.0";

	/**
	 * Date for log records.
	 */
	private final int m_yyyymmdd;
	/**
	 * Name written into the record.
	 */
	private final String m_name;

	private final RecorderIdentification m_iden;

	/**
	 * Constructor.
	 * 
	 * @param subcode
	 *            the subcode as passed in by the recorder.
	 */
	public BlgTransaction(final String subcode, final String name, final int yyyymmdd, RecorderIdentification iden) {
		super(CODE, subcode);
		m_name = name;
		m_iden = iden;
		m_yyyymmdd = yyyymmdd;
	}

	@Override
	protected void implToFormatter(Formatter f) {
		super.formatCommonParts(f);
		f.append(VERSION);
		f.append(m_name);
		f.append(m_yyyymmdd);
		// The five identification fields follow in a fixed order, so reordering them changes the
		// column layout a reader of the log expects.
		f.append(m_iden.instanceName);
		f.append(m_iden.licenseId);
		f.append(m_iden.configId);
		f.append(m_iden.customer);
		f.append(m_iden.host);
		if (m_meta != null)
			f.append(m_meta);

		// Drops the one trailing character left by the last append before the record is completed.
		f.unappend(1);
		f.complete();
	}
}
