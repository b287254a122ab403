package com.selverix.d2e.io;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Supplies substitute input and output streams for a job.
 */
public interface IJobIoOverride {
	public InputStream getInputStream();

	public OutputStream getOutputStream();
}
