package com.selverix.jobs;

/**
 * Completion status of a job: a numeric code, its description and the exit code a batch run
 * ends the process with (see D2eProcess: 0, JOB_FAILED, JOB_ABORTED).
 */
public class TaskStatus
{
	/**
	 * Codes step by 4: 0, 4, 8, 12, 16. WARNING exits like SUCCESS with NO_ERROR, so a batch exit
	 * code cannot tell the two apart. CODE_ERROR and PREMATURE_END share JOB_ABORTED.
	 */
	public static final TaskStatus SUCCESS = new TaskStatus(0, "Success", D2eProcess.NO_ERROR);
	public static final TaskStatus WARNING = new TaskStatus(4, "Completed with warnings", D2eProcess.NO_ERROR);
	public static final TaskStatus FAILED = new TaskStatus(8, "Failed", D2eProcess.JOB_FAILED);
	public static final TaskStatus CODE_ERROR = new TaskStatus(12, "Aborted by an exception", D2eProcess.JOB_ABORTED);
	public static final TaskStatus PREMATURE_END = new TaskStatus(16, "Ended before completion", D2eProcess.JOB_ABORTED);

	private int code;
	private String description;
	private int exitCode;

	private TaskStatus(int code, String description, int exitCode)
	{
		this.code = code;
		this.description = description;
		this.exitCode = exitCode;
	}

	public int getCode()
	{
		return code;
	}

	public String getDescription()
	{
		return description;
	}

	public int getExitCode()
	{
		return exitCode;
	}

	public String toString()
	{
		// FAILED, for example, prints as "8 - Failed".
		return code + " - " + description;
	}
}
