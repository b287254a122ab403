package com.selverix.d2e.loadrunner.parm;

/**
	{@code Handler} used in {@code LoadRunnerApp} processing.
*/
public class LoadRunnerAppParmHandler extends LoadRunnerAppParmHandler2
{
}
