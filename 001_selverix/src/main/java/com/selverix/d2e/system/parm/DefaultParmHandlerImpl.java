/*
 * Non-abstract subclass of ReportManagerParmHandler that declares no members of its own.
 */
package com.selverix.d2e.system.parm;

public class DefaultParmHandlerImpl extends ReportManagerParmHandler {

}
