package com.selverix.framework.util.xlog.impl;

import com.selverix.framework.util.xlog.AbstractTransaction;
import com.selverix.framework.util.xlog.Formatter;
import com.selverix.framework.util.xlog.ITransactionRecorder;

/**
 * A simple (or 'free-form') transaction. This one takes a code and subcode, along with uid, refid and profid, a String or
 * String[] object and any additional metadata.
 * <p>
 * This is implemented as a class just in case you want to extend it; otherwise,
 * SimpleTransaction.submitSimpleTransaction( tr, formatter, code, subcode, uid, refid, profid, obj, meta) is all you need,
 * most likely.
 */
public class SimpleTransaction extends AbstractTransaction {

	/**
	 * Tokens.
	 */
	protected String[] m_cols;

	/**
	 * Construct a transaction instance with the given code and subcode.
	 */
	public SimpleTransaction(String c, String sc) {
		super(c, sc);
		// The overridden reset runs during construction, clearing the columns before any subclass
		// field is set.
		reset();
	}

	/**
	 * Clears the columns and resets the base transaction state.
	 */
	@Override
	public void reset() {
		m_cols = null;
		// The columns are cleared first, then the base state is reset.
		super.reset();
	}

	/**
	 * @return the uid.
	 */
	@Override
	public String getUid() {
		return m_uid;
	}

	/**
	 * Set the columns to an array of already-formatted strings.
	 */
	public void setCols(String[] c) {
		m_cols = c;
	}

	/**
	 * Write the transaction to the formatter.
	 */
	@Override
	protected void implToFormatter(Formatter f) {
		formatCommonParts(f);

		// Null columns are skipped, so a transaction with no columns holds only the common parts
		// and metadata.
		if (m_cols != null)
			f.append(m_cols);

		if (m_meta != null)
			f.append(m_meta);

		f.unappend(1);
		f.complete();
	}

	/**
	 * Convenience utility for recording a transaction in one line. It is up to you to ensure that code, subcode and uid are
	 * legal values.
	 * 
	 * @param tr
	 *            the transaction recorder to which the transaction should be written.
	 * @param formatter
	 *            if you want to pass in a formatter already from the pool - if null, it will be borrowed internally
	 * @param code
	 *            transaction code
	 * @param subcode
	 *            transaction subcode
	 * @param uid
	 *            unique identifier
	 * @param refid
	 *            refid, if any
	 * @param profid
	 *            profid, if any
	 * @param obj
	 *            a CharSequence, a String[] or any other object (written via toString), or null
	 * @param meta
	 *            any final metadata to be included in the transaction
	 * 
	 */
	public static final void submitSimpleTransaction(final ITransactionRecorder tr, final Formatter formatter, final String code,
			final String subcode, final String uid, final String refid, final String profid, final Object obj, final String meta) {

		// Unlike the other invoke helpers, this one writes even when the recorder is inactive.
		Formatter f = formatter;

		if (f == null)
			f = Formatter.borrowFormatter();

		// A String[] is appended as separate columns; anything else as a single token.
		f.reset();
		f.append(code);
		f.append(subcode);
		f.append(uid);
		f.append(refid);
		f.append(profid);
		if (obj != null) {
			// CharSequence is checked first; a String[] is appended as separate columns, anything
			// else as one toString token.
			if (obj instanceof CharSequence)
				f.append((CharSequence) obj);
			else if (obj instanceof String[])
				f.append((String[]) obj);
			else
				f.append(obj.toString());
		}

		if (meta != null)
			f.append(meta);

		// Removes the trailing character left by the last append.
		f.unappend(1);
		f.complete();
		tr.writeFormatter(f);

		// Only a formatter borrowed here is returned to the pool.
		if (formatter == null)
			Formatter.returnFormatter(f);
	}
}
