/*
 * Keeps the location of a log file, which init sets to a fixed path on the local drive when the
 * logger is constructed.
 */
package com.selverix.framework.gui.error;

import java.io.File;
import java.io.OutputStream;

/**
 * Log messages to local drive.
 */
public class ApplicationLogger
{
	private File m_logFile;
	private OutputStream m_outStream;
	
	public ApplicationLogger()
	{
		init();
	}
	
	protected void init()
	{
		m_logFile = new File("c:/temp/file.log");
	}
	
	public void log()
	{
		
	}
}
