package com.selverix.d2e.log;

/**
 * Names the owner of a message log: a dotted log name (for example "System.D2eProcess" or
 * "Job.Mfct") and an optional sub-name that tells instances of one owner apart.
 */
public abstract class ScopedLogEntry
{
	private String name;
	private String subName;

	/**
	 * subName may be null, as it is for every SystemLogEntry.
	 */
	protected ScopedLogEntry(String name, String subName)
	{
		this.name = name;
		this.subName = subName;
	}

	public String getName()
	{
		return name;
	}

	public String getSubName()
	{
		return subName;
	}
}
