/*
 * Base for HP-GL command records: a command string, with ';' and ',' shared as terminator and
 * separator. By default a record writes its toString, which is the command followed by ';'.
 * Subclasses replace toString or write to add numbers or points.
 */
package com.selverix.d2e.transform.component.pcl.generator.hpgl;

import com.selverix.d2e.transform.component.pcl.generator.PclOutputStream;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

public class HpglRecord {
	protected String command = null;
	protected static String terminator = ";";
	protected static String separator = ",";

	private static final DebugContext debug = Debug.getDC(HpglRecord.class, "HpglRecord");

	private static final DebugContext commandDebug = Debug.getDC(HpglRecord.class, "HpglRecord.setCommand");

	public HpglRecord() {
	}

	public HpglRecord(String cmd) {
		this.command = cmd;
	}

	public void setCommand(String cmd) {
		commandDebug.entry();
		this.command = cmd;
		commandDebug.exit();
	}

	public String getCommand() {
		return (this.command);
	}

	public void write(PclOutputStream stream) {
		stream.writeAsciiString(this.toString());
	}

	public String toString() {
		// A null command gives the text "null;" through string concatenation.
		return (this.command + terminator);
	}
}
