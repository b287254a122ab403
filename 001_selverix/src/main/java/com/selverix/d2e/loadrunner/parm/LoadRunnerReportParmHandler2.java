package com.selverix.d2e.loadrunner.parm;

import com.selverix.d2e.parm.FileDefParmHandler;

public class LoadRunnerReportParmHandler2 extends LoadRunnerReportParmHandler
{
	/**
		Returns true if the report file is set and has a value.
	*/
	public boolean hasReportFile()
	{
		// True only when the list exists and holds at least one entry.
		if ( this.getFdReport() != null &&  this.getFdReport().getEntryCount() > 0 )
		{
			return	true;
		}

		return	false;
	}

	/**
		Returns the location of the report file.
	*/
	public String getReportFileLocation()
	{
		// Expects hasReportFile() to be true first; with an empty list, getEntry(0) has no entry
		// to read.
		return	((( FileDefParmHandler ) getFdReport().getEntry( 0 ) ).getLocation());
	}
}
