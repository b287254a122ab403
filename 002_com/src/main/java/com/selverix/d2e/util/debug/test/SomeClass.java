/*
 * Adds two ints in three ways so that debug overhead can be timed. One way reuses a context
 * obtained once when the class loads. One fetches its context by name on every call, and one has
 * no debug calls.
 */
package com.selverix.d2e.util.debug.test;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

public class SomeClass {
    
    private static DebugContext m_dcDoSomething = Debug.getDC("com.selverix.d2e.debug.test.SomeClass.doSomething");
    
    public int doSomething(int x1, int x2) {
	m_dcDoSomething.entry();
	// The message string is built only when level 1 is enabled.
	if (m_dcDoSomething.isEnabled(1)) {
	    m_dcDoSomething.log(1, "add "+x1+" to "+x2);
	}
	int n = (x1 + x2);
	m_dcDoSomething.exit(n);
	return n;
    }
    
    public int doSomethingElse(int x1, int x2) {
	DebugContext dc = Debug.getDC("com.selverix.d2e.debug.test.SomeClass.doSomethingElse");
	dc.entry();
	if (dc.isEnabled(1)) {
	    dc.log(1, "add "+x1+" to "+x2);
	}
	int n = (x1 + x2);
	dc.exit(n);
	return n;
    }
    
    public int doSomethingNoDebug(int x1, int x2) {
	return (x1 + x2);
    }
}
