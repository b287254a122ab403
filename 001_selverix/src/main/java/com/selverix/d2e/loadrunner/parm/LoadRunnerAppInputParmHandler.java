package com.selverix.d2e.loadrunner.parm;

import com.selverix.d2e.parm.FileDefParmHandler;

/**
	{@code Handler} used in {@code LoadRunnerApp} processing to
	work on input data in a meaningful way.
*/
public class LoadRunnerAppInputParmHandler extends LoadRunnerAppInputParmHandler2
{

	/**
	 * Uses only the first input entry. Returns "" when there is no list or no entry. With
	 * directives, the directives text goes before the location.
	 */
	public String getInputLocation( boolean withDirectives )
	{
		//	Return a known location for the input files.
		FileDefParmHandler entry;
		String location = "";

		if ( this.fdInput != null && this.fdInput.getEntryCount() > 0 )
		{
			entry = ( FileDefParmHandler )this.fdInput.getEntry( 0 );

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
