/*
 * Concrete process entry type that adds nothing to ProcessParmHandler.
 */
package com.selverix.framework.bpengine.parm;

public class ProcessParm extends ProcessParmHandler {}
