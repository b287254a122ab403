package com.selverix.d2e.loadrunner.parm;

import com.selverix.d2e.parm.FileDefParmHandler;

/**
	{@code Handler} used in {@code LoadRunnerApp} processing to work on output
	data in a meaningful way. Gives the locations of the output files.
*/
public class LoadRunnerAppOutputFileHandler extends LoadRunnerAppOutputParmHandler
{

	/**
		Returns the location of the first output file.
	*/
	public String getFdOutputLocation( boolean withDirectives )
	{
		//	Return a known location for the output files.
		FileDefParmHandler entry;
		String location = "";

		// Uses only the first entry; returns "" when the list is null or empty.
		if ( this.fdOutput != null && this.fdOutput.getEntryCount() > 0 )
		{
			entry = ( FileDefParmHandler )this.fdOutput.getEntry( 0 );

			if ( withDirectives )
			{
				// The directives text is put straight in front of the location with no separator.
				location = entry.getDirectives() + entry.getLocation();
			}
			else
			{
				location = entry.getLocation();
			}
		}

		return	location;
	}

	/**
		Returns the location of the first verify output file.
	*/
	public String getFdVerifyOutputLocation()
	{
		//	Return a known location for the verify output files.
		FileDefParmHandler entry;
		String location = "";
		// Always false, so this method returns the location without directives.
		boolean withDirectives = false;

		if ( this.fdVerifyOutput != null && this.fdVerifyOutput.getEntryCount() > 0 )
		{
			entry = ( FileDefParmHandler )this.fdVerifyOutput.getEntry( 0 );

			if ( withDirectives )
			{
				location = entry.getDirectives() + entry.getLocation();
			}
			else
			{
				location = entry.getLocation();
			}
		}

		return	location;
	}
}
