/*
 * Adds nothing to LoadRunnerParmHandler and inherits all of its behavior unchanged.
 */
package com.selverix.d2e.loadrunner.parm;

public class LoadRunnerBaseParmHandler extends LoadRunnerParmHandler
{
}
