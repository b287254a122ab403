/*
 * Keeps one shared pool of JavaScriptRunner instances and invalidates their caches lazily. clear
 * bumps the generation, and each runner returned later with an older number has its caches cleared
 * and its number updated before it re-enters the pool.
 */
package com.selverix.framework.script;

import com.selverix.framework.util.GenericPool;

public class JavaScriptRunnerPool extends GenericPool<JavaScriptRunner>
{
	private static JavaScriptRunnerPool INSTANCE = new JavaScriptRunnerPool() ;

	private long currentGeneration = 1 ;


	@Override
	protected JavaScriptRunner newInstance()
	{
		JavaScriptRunner runner = new JavaScriptRunner();
		runner.setGenerationNum(currentGeneration);
		return runner;
	}


	public static JavaScriptRunnerPool getInstance()
	{
		return INSTANCE;
	}

	@Override
	public void returnInstance(JavaScriptRunner jsr)
	{
		if( jsr.getGenerationNum() != currentGeneration )
		{
			jsr.clearCache() ;
			jsr.setGenerationNum(currentGeneration);
		}

		super.returnInstance(jsr);
	}


	@Override
	public void clear()
	{
		++currentGeneration ;
		super.clear();
	}

}
