/*
 * A thread tagged with an id repeats the static-context SomeClass loop TEST_COUNT times, then
 * dumps a fixed 16-byte array 50 times. Several of these threads share that context and Debug at
 * the same time.
 */
package com.selverix.d2e.util.debug.test;

import com.selverix.d2e.util.debug.Debug;

public class SomeThread extends Thread {
    
    private int m_id;
    
    public SomeThread(int id) {
	m_id = id;
    }
    
    public void run() {
	
	SomeClass sc = new SomeClass();
	System.out.println("thread "+m_id+" starting...");
	long start = System.currentTimeMillis();
	for (int i = 0; i < DebugTest.TEST_COUNT; i++) {
	    sc.doSomething(1,2);
	}
	System.out.println("thread "+m_id+" dumping bytes...");
	// Each dump is labelled with the thread id and given the loop index as its second argument.
	for (int i = 0; i < 50; i++) 
	    Debug.dump("thread "+m_id, i, new byte[]{65,66,67,68,69,70,71,72,73,74,75,76,77,78,79,80});
	long stop = System.currentTimeMillis();
	System.out.println("thread "+m_id+" done "+(stop-start));
    }
}
