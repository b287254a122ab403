package com.selverix.framework.system.parm;

/**
 * JobProfilingParm provides parms access for the JobProfiling parms.
 *
 */
public class JobProfilingParm extends JobProfilingParmHandler
{
}
