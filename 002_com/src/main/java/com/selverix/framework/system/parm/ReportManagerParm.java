/*
 * Concrete class that adds nothing to ReportManagerParmHandler's behavior.
 */
package com.selverix.framework.system.parm;

public class ReportManagerParm extends ReportManagerParmHandler {
}
