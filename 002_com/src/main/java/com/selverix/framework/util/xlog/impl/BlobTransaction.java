package com.selverix.framework.util.xlog.impl;

import com.selverix.framework.util.xlog.Formatter;

/**
 * Blob transaction.
 */
public class BlobTransaction extends SimpleTransaction {
	public static String CODE = "BLOB";
	private String m_blob;

	/**
	 * Constructor.
	 * 
	 * @param subcode
	 *            the subcode as passed in by the recorder.
	 */
	public BlobTransaction(final String subcode) {
		super(CODE, subcode);

	}

	public void setBlobData(String blob) {
		m_blob = blob;

	}

	@Override
	protected void implToFormatter(Formatter f) {
		super.formatCommonParts(f);
		// The blob length is the first column; the blob content follows on the next line.
		f.append(m_blob.length());
		if (m_cols != null)
			f.append(m_cols);
		if (m_meta != null)
			f.append(m_meta);

		f.unappend(1);
		f.appendNL();
		f.append(m_blob);
		f.unappend(1);
		f.appendNL();
		// The closing marker is followed by the uid so the end of the blob can be matched to its
		// start.
		f.append(",ELOB,");
		f.append(m_uid);
		// Digest is switched off before completing, so the blob record is completed without it.
		f.setIsDigest(false);
		f.unappend(1);
		f.complete();
	}
}
