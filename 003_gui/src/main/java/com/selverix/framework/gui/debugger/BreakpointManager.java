package com.selverix.framework.gui.debugger;

import java.util.Iterator;

/**
 * A very simple global breakpoint manager that provides a central place
 * for the UI to obtain the currently active breakpoints. All calls are
 * passed on to the configured delegate producer.
 * @see IBreakpointProducer
 */
public class BreakpointManager implements IBreakpointProducer {
	private static BreakpointManager m_instance;
	private IBreakpointProducer m_delegate;
	
	public static BreakpointManager getDefault() {
		// Lazily created without synchronization; intended for use from a single thread.
		if(m_instance == null) { m_instance = new BreakpointManager(); }
		return m_instance;
	}
	
	private BreakpointManager() { }
	
	public void addBreakpoint(String className,int line) {
		getDelegate().addBreakpoint(className,line);
	}

	public Iterator getBreakpoints() {
		return getDelegate().getBreakpoints();
	}

	public void removeAllBreakpoints() {
		getDelegate().removeAllBreakpoints();
	}

	public void removeBreakpoint(String className,int line) {
		getDelegate().removeBreakpoint(className,line);
	}

	private IBreakpointProducer getDelegate() {
		// Every call fails with NullPointerException until setDelegate() has been called with a
		// non-null producer.
		if(m_delegate == null) {
			throw new NullPointerException("No IBreakpointProducer delegate set.");
		}
		return m_delegate;
	}

	public void setDelegate(IBreakpointProducer delegate) {
		m_delegate = delegate;
	}
}
