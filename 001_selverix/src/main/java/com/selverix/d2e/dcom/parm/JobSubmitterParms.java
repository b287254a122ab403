/*
 * Concrete form of the job submitter parameter handler, adding no members.
 */
package com.selverix.d2e.dcom.parm;

public class JobSubmitterParms extends JobSubmitterParmHandler {
}
