/*
 * Configures the debug utility from a config file given as the only argument, then registers and
 * fetches contexts for many generated names. Next it runs several timed phases: logging an
 * exception, reading and dumping a file's bytes, three loops that compare debug call styles, and
 * finally starting ten threads. Each phase prints its elapsed milliseconds.
 */
package com.selverix.d2e.util.debug.test;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugConfig;
import com.selverix.d2e.util.debug.DebugConfigException;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.File;
import java.io.FileInputStream;

/**
 * Test harness for the Debug class
 */
public class DebugTest {

    /**
     * Iteration count for every timed loop here and in SomeThread.
     */
    public static final int TEST_COUNT = 1000000;
    
    public static void main (String[] arg) {
	
	// Exactly one argument is required; any other count prints usage and exits with status 1, so
	// run is never reached.
	if (arg.length == 1) { 
	    try {
		System.out.println("configuring debug utility...");
		Debug.getInstance().readConfigFile(new File(arg[0]));
		// Registers 100000 names, "com.selverix.d2e.test0" through "com.selverix.d2e.test99999",
		// each with its own DebugConfig, and looks each one up. This fills the utility with many
		// entries before the timings start.
		for (int i = 0; i < 100000; i++) {
		    
		    Debug.getInstance().putConfig("com.selverix.d2e.test"+i, 
		    			  new DebugConfig(1, true, true,
		    					  'N', true, -1));
		    
		    Debug.getInstance().getContext("com.selverix.d2e.test"+i);
		}
		System.out.println("done");
	    } catch (DebugConfigException e) {
		System.out.println("Unable to configure debug : "+e);
		// A config failure ends the process, so run never executes.
		System.exit(1);
	    }
	} else {
	    System.out.println("usage: DebugTest configfile");
	    System.out.println("Where configfile   is the path to the debug config file");
	    System.exit(1);
	}
	
	new DebugTest().run();
    }
    
    public void run() {
	
	DebugContext dc = Debug.getDC("com.selverix.d2e.util.debug.test.DebugTest.run");
	dc.exception(new ArrayIndexOutOfBoundsException("test exception"));
	
	try {
	    File fileChunk = new File("e:\\afp\\sample.afp");
	    FileInputStream is = new FileInputStream(fileChunk);
	    // The buffer is sized from the file length, cast to int.
	    byte[] bytes = new byte[(int) fileChunk.length()];
	    System.out.println("read bytes...");
	    long start = System.currentTimeMillis();
	    is.read(bytes);
	    long stop  = System.currentTimeMillis();
	    System.out.println("done "+(stop-start));
	    System.out.println("dumping bytes...");
	    start = System.currentTimeMillis();
	    Debug.dump("test", 0L, bytes, 10, 10);
	    stop = System.currentTimeMillis();
	    System.out.println("done "+(stop-start));

	} catch (Exception e) { 
	    	e.printStackTrace();
	}
	
	
	// The next three loops do the same addition with a static context, with a context looked up
	// per call, and with no debug calls, so their times show the cost of each style.
	SomeClass sc = new SomeClass();
	
	// static context
	System.out.println("static context...");
	long start = System.currentTimeMillis();
	for (int i = 0; i < TEST_COUNT; i++) {
	    sc.doSomething(1,2);
	}
	long stop  = System.currentTimeMillis();
	System.out.println("done "+(stop-start));
	
	// dynamic context
	System.out.println("dynamic context...");
	start = System.currentTimeMillis();
	for (int i = 0; i < TEST_COUNT; i++) {
	    sc.doSomethingElse(1,2);
	}
	stop = System.currentTimeMillis();
	System.out.println("done "+(stop-start));
	
	// no debugging
	System.out.println("no debugging code...");
	start = System.currentTimeMillis();
	for (int i = 0; i < TEST_COUNT; i++) {
	    sc.doSomethingNoDebug(1,2);
	}
	stop = System.currentTimeMillis();
	System.out.println("done "+(stop-start));

	// thread test
	System.out.println("starting threads...");
	// The threads are started but not joined; run returns while they are still working.
	for (int i = 0; i < 10; i++) {
	   SomeThread st = new SomeThread(i);
	   st.start();
	}

	
    } // public void run() {
}
