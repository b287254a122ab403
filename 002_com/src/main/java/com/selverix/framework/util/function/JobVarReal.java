/*
 * Returns the job variable named by parm from the current job state, as a string.
 */
package com.selverix.framework.util.function;

import com.selverix.framework.util.jobstate.JobStateUtil;

public class JobVarReal {

	public static Object invoke(String parm) {
		String passback = JobStateUtil.getJobState().getJobVar(parm);

		return passback;
	}
}
