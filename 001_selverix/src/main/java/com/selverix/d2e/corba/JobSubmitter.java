/*
 * Declares the single job-submission operation, returning an integer result code.
 */
package com.selverix.d2e.corba;

public interface JobSubmitter {
  int submitJob (String commandLine);
}
