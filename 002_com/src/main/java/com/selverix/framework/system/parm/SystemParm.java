package com.selverix.framework.system.parm;

/**
 * The Parm which describes system-wide parameters for this JVM.
 */
public class SystemParm extends SystemParmHandler {
}
