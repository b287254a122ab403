/*
 * Non-abstract subclass of JobManagerParmHandler that declares no members of its own.
 */
package com.selverix.d2e.system.parm;

public class DefaultCacheParmHandlerImpl extends JobManagerParmHandler {

}
