package com.selverix.framework.util.xlog.impl;

import com.selverix.framework.util.GenericPool;
import com.selverix.framework.util.xlog.AbstractTransaction;
import com.selverix.framework.util.xlog.Formatter;
import com.selverix.framework.util.xlog.ITransactionRecorder;

import java.util.ArrayList;

/**
 * EDoc transaction class; records totals of parsed/generated docs and pages.
 */
public class EDocTransaction extends AbstractTransaction {

	/**
	 * Listener Interface for monitors listeners.
	 */
	public static interface IEDocListener {
		/**
		 * Called at the END of this event. This is useful for things like updating summary logs, etc., that don't want to
		 * override implToFormatter.
		 * 
		 * @param x
		 */
		void eventEDoc(EDocTransaction x);
	}

	/**
	 * Static monitor listener list that is notified at the END of each transaction.
	 */
	private volatile static IEDocListener[] m_listenerArray = new IEDocListener[0];
	/**
	 * The mutable list is changed only under LOCK; readers use the volatile array copy instead.
	 */
	private final static ArrayList m_listeners = new ArrayList();
	private final static Object LOCK = new Object();

	/**
	 * Our copy of a pooler.
	 */
	public static final GenericPool m_pool = new GenericPool<EDocTransaction>() {
		@Override
		protected EDocTransaction newInstance() {
			// The pool creates fresh instances through the no-argument constructor when it has
			// none to lend.
			return new EDocTransaction();
		}
	};

	public static String CODE = "EDOC";
	public static String SUBCODE = "";

	private int m_totalTime;
	private boolean m_success;
	/**
	 * The counts are plain ints with no range check; they are written as given.
	 */
	private int m_cc, m_parsedDocs, m_parsedPages, m_genDocs, m_genPages;

	/**
	 * Constructor.
	 */
	public EDocTransaction() {
		super(CODE, SUBCODE);
	}

	/**
	 * Set some values
	 * 
	 * @param uid
	 * @param totalTime
	 * @param success
	 * @param cc
	 * @param parsedDocs
	 * @param parsedPages
	 * @param genDocs
	 * @param genPages
	 */
	public void setValues(String uid, int totalTime, boolean success, int cc, int parsedDocs, int parsedPages, int genDocs, int genPages) {
		m_uid = uid;
		m_totalTime = totalTime;
		m_success = success;
		m_cc = cc;
		m_parsedDocs = parsedDocs;
		m_parsedPages = parsedPages;
		m_genDocs = genDocs;
		m_genPages = genPages;
	}

	/**
	 * @return the number of parsed pages.
	 */
	public final int getParsedPages() {
		return m_parsedPages;
	}

	/**
	 * @return the number of parsed docs.
	 */
	public final int getParsedDocs() {
		return m_parsedDocs;
	}

	/**
	 * @return the number of generated pages.
	 */
	public final int getGenPages() {
		return m_genPages;
	}

	/**
	 * @return the number of generated docs.
	 */
	public final int getGenDocs() {
		return m_genDocs;
	}

	@Override
	protected void implToFormatter(Formatter f) {
		super.formatCommonParts(f);
		f.append(m_totalTime);
		f.append(m_success ? "S" : "F");
		f.append(m_cc);
		f.append(m_parsedDocs);
		f.append(m_parsedPages);
		f.append(m_genDocs);
		f.append(m_genPages);
		if (m_meta != null)
			f.append(m_meta);

		f.unappend(1);
		f.complete();

		// Listeners fire after the record is completed, on the calling thread, so a slow listener
		// delays the caller.
		signalEvent(this);
	}

	/**
	 * Convenience utility for recording an EDoc transaction in one line. Does nothing if the recorder is not active.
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
	 * @param cc
	 * @param parsedDocs
	 * @param parsedPages
	 * @param genDocs
	 * @param genPages
	 * 
	 */
	public static void invoke(final ITransactionRecorder tr, final Formatter formatter, final String uid, final int totalTime, final boolean success, final int cc, final int parsedDocs,
			final int parsedPages, final int genDocs, final int genPages) {

		// An inactive recorder returns before a formatter or instance is borrowed, so nothing
		// leaks.
		if (!tr.isActive())
			return;

		Formatter f = formatter;

		if (f == null)
			f = Formatter.borrowFormatter();

		// Get a new instance!
		EDocTransaction edoc = borrowInstance();
		edoc.setValues(uid, totalTime, success, cc, parsedDocs, parsedPages, genDocs, genPages);
		edoc.implToFormatter(f);
		tr.writeFormatter(f);

		// Only a formatter borrowed here is returned; a caller-supplied one stays with the caller.
		if (formatter == null)
			Formatter.returnFormatter(f);
	}

	/**
	 * Signal an event to interested listeners.
	 * 
	 * @param edoc
	 *            the transaction
	 */
	private void signalEvent(EDocTransaction edoc) {
		if (edoc == null)
			return;

		// Reads the volatile snapshot once, so listeners added or removed during the loop do not
		// affect this signal.
		IEDocListener[] list = m_listenerArray;

		for (int i = 0; i < list.length; i++)
			list[i].eventEDoc(edoc);
	}

	/**
	 * Add the specified listener to the list that is notified about events.
	 * 
	 * @param x
	 *            the listener.
	 */
	public static void addListener(IEDocListener x) {
		// Null listeners are ignored, so the array never holds null.
		if (x == null)
			return;

		synchronized (LOCK) {
			m_listeners.add(x);
			// A new array is published on every change, so readers never see a partly updated
			// array.
			m_listenerArray = (IEDocListener[]) m_listeners.toArray(new IEDocListener[m_listeners.size()]);
		}
	}

	/**
	 * Remove the specified listener from the list that is notified about events.
	 * 
	 * @param x
	 *            the listener.
	 */
	public static boolean removeListener(IEDocListener x) {
		synchronized (LOCK) {
			// Removes the first equal entry only; a listener added twice stays registered once.
			boolean removed = m_listeners.remove(x);
			if (removed)
				m_listenerArray = (IEDocListener[]) m_listeners.toArray(new IEDocListener[m_listeners.size()]);
			return removed;
		}
	}

	/**
	 * Borrow an instance from the pool.
	 * 
	 * @return an instance.
	 */
	public static final EDocTransaction borrowInstance() {
		return (EDocTransaction) m_pool.borrowInstance();
	}

	/**
	 * Put the instance back into the pool.
	 * 
	 * @param x
	 *            the instance to return
	 */
	public static final void borrowInstance(EDocTransaction x) {
		// Despite its name, this overload returns the instance to the pool.
		m_pool.returnInstance(x);
	}
}
