/*
 * Contract between an input monitor and its listeners: configure from a settings string, poll for
 * queued command records, stop, and describe.
 */
package com.selverix.d2e.inputmonitors;

import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.types.CommandRecord;

public interface InputListener {
	public abstract void configure(InputMonitor manager, String props)
			throws SelverixException;

	public abstract CommandRecord nextJob() throws SelverixException;

	public abstract void shutdown();

	public abstract String describe();
}
