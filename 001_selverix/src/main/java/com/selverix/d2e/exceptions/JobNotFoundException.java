package com.selverix.d2e.exceptions;

/**
 * The class <code>JobNotFoundException</code> is thrown
 * if a job cannot be found.
 *
 */
public class JobNotFoundException extends java.lang.Exception {
    /**
     * Starts as an empty string, but the constructor overwrites it, so a null argument leaves it
     * null and toString shows "null".
     */
    private String jobName = "";

    /**
     * JobNotFoundException constructor.
     * @param jobName name of the job that was not found
     */
    public JobNotFoundException(String jobName) {
        this.jobName = jobName;
    }
    /**
     * @return java.lang.String
     */
    public String toString() {
        // The detail message is never set, so this text is the only place the job name appears
        // when printed.
        return "Job Not Found (" + jobName + ")";
    }
    
    /**
     * @return name of the job that was not found
     */
    public String getJobName() {
        return jobName;
    }

}
