/*
 * Keeps one JobState per thread in an InheritableThreadLocal, so threads started afterwards begin
 * with their parent's JobState object.
 */
package com.selverix.framework.util.jobstate;

public class JobStateUtil
{
    
    private static final InheritableThreadLocal<JobState> m_threadJS;
    
    static
    {
        m_threadJS = new InheritableThreadLocal<JobState>();
    }

    private JobStateUtil()
    {
    }

    public static void setJobState(JobState js)
    {
        m_threadJS.set(js);
    }

    public static JobState getJobState()
    {
        JobState jobState = m_threadJS.get();
        if(jobState == null)
        {
            // Stores a default state for this thread on first access; peekJobState instead returns
            // null when none was set.
            jobState = JobState.getDefaultState();
            m_threadJS.set(jobState);
        }
        return jobState;
    }
    
    public static JobState peekJobState()
    {
        return m_threadJS.get();
    }

    public static void jobCompleted(String jobId)
    {
    }
}
