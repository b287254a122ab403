package com.selverix.framework.util.carriageControl;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * A carriage control definition.
 */
public class Cc {
	
	//////////////////////////////
	// Private Static Members
	//////////////////////////////
	
	private static final DebugContext m_dc = Debug.getDC("com.selverix.d2e.transform.common.cc");
	
	//////////////////////////////
	// Public Static Values
	//////////////////////////////
	
	public static final Cc UNDEFINED = new Cc();

	//////////////////////////////
	// Public Instance Members
	//////////////////////////////
	
	public boolean m_isDefined;
	/**
	 * Skip flags choose between channel skips (true) and line advances (false) for the matching
	 * amount.
	 */
	public final boolean m_skipBefore;
	public final int m_beforeAmount;
	public final boolean m_skipAfter;
	public final int m_afterAmount;
	public final boolean m_print;

	//////////////////////////////
	// Private Instance Members
	//////////////////////////////

	private String m_toStringInfo = null; // caches the toString result

	//////////////////////////////
	// Private Constructors
	//////////////////////////////

	private Cc() {
		// creates default Cc object with all values set to false and 0
		m_isDefined = false;
		// UNDEFINED uses this constructor, and its all-zero values are what tables without a
		// default report.
		m_skipBefore = false;
		m_beforeAmount = 0;
		m_skipAfter = false;
		m_afterAmount = 0;
		m_print = false;
	}

	//////////////////////////////
	// Public Constructors
	//////////////////////////////

	/**
	 * <pre>
	 * Creates a Cc object.  Throws CcException if beforeAmount or afterAmount is negative,
	 * or over 15 when the matching skip is to a channel.
	 * </pre>
	 * @param skipBefore If true, skip to channel before goes into effect
	 * @param beforeAmount The number of lines/channels to skip before printing the line image
	 * @param print If true, print line image
	 * @param skipAfter If true, skip to channel after goes into effect
	 * @param afterAmount The number of lines/channels to skip after printing the line image
	 */
	public Cc(final boolean skipBefore, final int beforeAmount, 
			final boolean print, final boolean skipAfter, 
			final int afterAmount) throws CcException {
		final DebugContext dc = m_dc;
		dc.entry();
		// Negative amounts are rejected before the channel check, so the first message wins when
		// both apply.
		if (beforeAmount < 0 || afterAmount < 0) {
			throw new CcException("Negative positioning values are not allowed" +
					" (beforeAmt=" + beforeAmount + ", afterAmt=" + afterAmount + ").");
		} else if ((skipBefore && beforeAmount > 15) || (skipAfter && afterAmount > 15)) {
			throw new CcException("Cannot skip more than 15 channels" +
					" (beforeAmt=" + beforeAmount + ", afterAmt=" + afterAmount + ").");
		}
		m_skipBefore = skipBefore;
		m_beforeAmount = beforeAmount;
		m_print = print;
		m_skipAfter = skipAfter;
		m_afterAmount = afterAmount;
		// Instances built here are defined, though CcTable may later clear this flag on a default
		// Cc.
		m_isDefined = true;
		if (dc.isEnabled(9)) {
			dc.log(9, toString());
		}
		dc.exit();
	}

	//////////////////////////////
	// Public Methods
	//////////////////////////////

    public String toString() {
    	String s = null;
    	// The cached text is not refreshed when setIsDefined changes the flag after the first
    	// call, so it can be stale.
    	if (m_toStringInfo != null) {
			s = m_toStringInfo;
    	} else {
	    	StringBuffer sb = new StringBuffer(150);
	    	if (!m_isDefined) {
	    		sb.append("CC is undefined, or the default, ");
	    	}
	    	sb.append("CC Properties: ");
	    	sb.append(m_skipBefore ? "BeforeSkipType=channels" : "BeforeSkipType=lines");
	    	sb.append(", BeforeAmt=");
	    	sb.append(m_beforeAmount);
	    	sb.append(", ");
			sb.append(m_print ? "Print=yes" : "Print=no");
			sb.append(", ");
			sb.append(m_skipAfter ? "AfterSkipType=channels" : "AfterSkipType=lines");
			sb.append(", AfterAmt=");
			sb.append(m_afterAmount);
			s = sb.toString();
			m_toStringInfo = s;
    	}
    	return s;
    }

	/**
	 * <pre>
	 * Compares the data members of a Cc object to check if a Cc object is equal to the current Cc object.
	 * </pre>
	 * @param checkCc The Cc object to check for equality.
	 * @return True if the data elements in checkCc are identical to the data elements in the current Cc object
	 */
    public boolean equals(Cc checkCc) {
    	// This overloads rather than overrides Object.equals, so collections and hash maps still
    	// compare by identity; a null argument throws NullPointerException.
    	return  (m_isDefined == checkCc.m_isDefined &&
    			m_print == checkCc.m_print &&
    			m_skipAfter == checkCc.m_skipAfter &&
    			m_skipBefore == checkCc.m_skipBefore &&
    			m_afterAmount == checkCc.m_afterAmount &&
    			m_beforeAmount == checkCc.m_beforeAmount);
    }
    
	//////////////////////////////
	// Package Methods
	//////////////////////////////

    void setIsDefined(boolean isDefined) {
    	// This is the only field that can change after construction, and only table setup within
    	// the package uses it.
    	m_isDefined = isDefined;
    }
}
