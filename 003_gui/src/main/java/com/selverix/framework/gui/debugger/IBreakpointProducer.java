package com.selverix.framework.gui.debugger;

import java.util.Iterator;

/**
 * Defines the contract for manipulating breakpoints
 */
public interface IBreakpointProducer {
	/**
	 * Breakpoints are identified by class name plus line number.
	 */
	void addBreakpoint(String className,int line);
	void removeBreakpoint(String className,int line);
	void removeAllBreakpoints();
	Iterator getBreakpoints();
}
