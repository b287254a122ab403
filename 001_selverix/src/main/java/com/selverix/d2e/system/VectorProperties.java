/*
 * Properties table that converts to and from a Vector of JobVariableParmGroup name/value objects,
 * merges other Properties in, reads integer values and renders itself as tab-separated text. The
 * conversions enumerate only this table's own keys, so entries held in a defaults table are left
 * out.
 */
package com.selverix.d2e.system;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.system.parm.JobVariableParmGroup;
import com.selverix.d2e.system.parm.JobVariableParmHandler2;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * The VectorProperties extends Properties to ease the creation and
 * use of a serilaizable object for navigability.
 *
 */
public class VectorProperties extends Properties {

	private static final DebugContext LOG_GET_STRING = Debug.getDC("com.selverix.d2e.system.PropertyUtil.getPropertiesString");
	private static final DebugContext LOG_READ_VECTOR = Debug.getDC("com.selverix.d2e.system.PropertyUtil.readFromVector");
	private static final DebugContext LOG_WRITE_VECTOR = Debug.getDC("com.selverix.d2e.system.PropertyUtil.writeToVector");
	private static final DebugContext LOG_APPEND = Debug.getDC("com.selverix.d2e.system.PropertyUtil.append");

	public void readFromVector(Vector pp) {
		DebugContext LOG = VectorProperties.LOG_READ_VECTOR;
		LOG.entry();

		JobVariableParmHandler2 nvp;

		// Replaces rather than merges: existing entries are dropped first, and a later element
		// with a duplicate name overwrites an earlier one.
		super.clear();

		for (int ii = 0; ii < pp.size(); ii++) {
			// Each element must be a JobVariableParmGroup, or a ClassCastException stops the loop
			// and leaves the table partly filled.
			nvp = (JobVariableParmGroup)pp.elementAt(ii);
			this.setProperty(nvp.getName(), nvp.getValue());
		}
		LOG.exit();
	}


	public Vector writeToVector () throws ParmException {
		DebugContext LOG = VectorProperties.LOG_WRITE_VECTOR;
		LOG.entry();

		String key;
		Vector pp = new Vector();
		JobVariableParmHandler2 nvp;
		// The returned elements follow hashtable enumeration order, not insertion order.
		Enumeration e = super.keys();
		while(e.hasMoreElements()) {
			key = (String)e.nextElement();

			nvp = new JobVariableParmGroup();

			nvp.setName(key);
			nvp.setValue(super.getProperty(key));

			pp.addElement(nvp);
		}

		LOG.exit();

		return pp;
	}

	/**
	 * Appends the passed Properties to the Properties of this class.
	 *
	 * @param	p	the Properties to append to this
	 */
	public void append(Properties p) {
		DebugContext LOG = VectorProperties.LOG_APPEND;
		LOG.entry();

		String key = null;

		Properties op = null;
		op = p;

		// Keys of p overwrite equal keys already here; keys that exist only in p's defaults are
		// not copied.
		Enumeration e = op.keys();
		while(e.hasMoreElements()) {
			key = (String)e.nextElement();
			super.setProperty(key, op.getProperty(key));
		}
		LOG.exit();
	}

	public int getIntProperty(String key) {
		String value = super.getProperty(key);
		// An absent key gives 0 and "42" gives 42, but a non-numeric value throws
		// NumberFormatException.
		if(value != null) {
			return Integer.parseInt(value);
		} else {
			return 0;
		}
	}

	/**
	 * Build a Properties string of tab delimited key-value pairs.
	 *
	 * @return	Returns the string.
	 */
	public String toPropertiesString() {

		DebugContext LOG = VectorProperties.LOG_GET_STRING;
		LOG.entry();

		String key;
		StringBuffer sb = new StringBuffer();

		Enumeration e = super.keys();
		while(e.hasMoreElements()) {
			key = (String)e.nextElement();
			// Each entry becomes key, tab, value, newline, so a=1 gives "a\t1\n"; with no entries
			// nothing is appended.
			sb.append(key);
			sb.append("\t");
			sb.append(super.getProperty(key));
			sb.append("\n");
		}
		LOG.exit();

		return sb.toString();
	}

}
