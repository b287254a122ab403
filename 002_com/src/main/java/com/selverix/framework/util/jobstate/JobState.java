/*
 * Holds one job's context: its job id, a unique state id, job variables, a logger, an IoUtility
 * and a variable resolver. The getters build the variable map, logger, IoUtility and resolver on
 * first use, so the setters are optional. reset() drops them so the next getter builds fresh
 * defaults.
 */
package com.selverix.framework.util.jobstate;

import com.selverix.d2e.io.IoUtility;
import com.selverix.d2e.util.StringUtil;
import com.selverix.framework.util.JobVarResolvable;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.SystemOutLogger;

import java.util.Properties;

public class JobState
	implements Cloneable
{

	/*  Internal state */

	private static long ID_COUNTER = 0;
	/**
	 * Synchronized so concurrent constructors each get a distinct id; the pre-increment makes the
	 * first id 1.
	 */
	private static synchronized long getNextID()
	{
		return ++ID_COUNTER;
	}

	/* Instance state */

	protected String description = "JobState";
	protected Properties jobVars;
	protected IoUtility ioUtility;
	protected ISelverixLogger logger;
	protected JobVarResolver jobVarResolver;
	protected final long jobStateId;
	protected final String jobId;

	public String getDescription()
	{
		return description;
	}

	/**
	 * Constructor for a job state.
	 *
	 * @param jobId the job for which this state is created
	 * @throws NullPointerException if jobId is null or empty.
	 */

	public JobState(String jobId)
	{
		// The id is taken before jobId is checked, so a rejected construction still uses up a
		// number.
		this.jobStateId  = getNextID();
		if (StringUtil.isEmptyOrNull(jobId))
		{
			throw new NullPointerException("Required JobID not provided");
		}
		this.jobId = jobId;
	}

	public long getJobStateId()
	{
		return this.jobStateId;
	}

	public String getJobId()
	{
		return jobId;
	}

	public void setJobVars(Properties jobVars)
	{
		this.jobVars = jobVars;
	}

	public void setJobVar(String name, Object value)
	{
		// Uses put rather than setProperty, so any object can be stored, but getJobVar reads such
		// non-String values as an empty string.
		getJobVars().put(name, value);
	}

	public Properties getJobVars()
	{
		if (jobVars == null)
		{
			jobVars = new Properties();
		}
		return jobVars;
	}

	public void setLogger(ISelverixLogger logger)
	{
		this.logger = logger;
	}

	public ISelverixLogger getLogger()
	{
		if (logger == null)
		{
			logger = new SystemOutLogger();
		}
		return logger;
	}

	public void setIoUtility(IoUtility ioUtility)
	{
		this.ioUtility = ioUtility;
	}

	public IoUtility getIoUtility()
	{
		if (ioUtility == null)
		{
			ioUtility = new IoUtility();
		}
		return ioUtility;
	}

	public static JobState getDefaultState()
	{
		return new JobState("DefaultJobState");
	}

	public void reset()
	{
		// The resolver is cleared along with the variables because it was built over the old map.
		jobVars = null;
		jobVarResolver = null;

		logger = null;
		ioUtility = null;
	}

	public String resolveJobVariables(String stringWithVariables)
	{
		String result = stringWithVariables;

		JobVarResolver jvr = getJobVarResolver();
		Object parsed = JobVarResolver.parse(stringWithVariables);

		// parse yields either a resolvable for text with variables or a plain String; any other
		// result leaves the input unchanged.
		if (parsed instanceof JobVarResolvable)
			result = jvr.resolve((JobVarResolvable) parsed);
		else if (parsed instanceof String) result = (String) parsed;

		return result;
	}
	public String getJobVar(String varName)
	{
		String result = getJobVars().getProperty(varName);
		if (result == null)
		{
			result = "";
		}
		return result;
	}

	public String getJobVar(String varName, String defaultValue)
	{
		String result = getJobVar(varName);
		if (result == null)
		{
			result = "";
		}
		// An empty stored value counts as missing, so the default is returned and also stored for
		// later single-argument calls.
		if (StringUtil.isEmptyOrNull(result))
		{
			result = defaultValue;
			setJobVar(varName, defaultValue);
		}
		return result;
	}

	public Object getJobVarObject(String varName)
	{
		return getJobVars().get(varName);
	}
	
	public Object getJobVarObject(String varName, Object defaultValue)
	{
		Object value = getJobVarObject(varName);

		if (value == null)
		{
			value = defaultValue;
			setJobVar(varName, value); // saves the default value
		}
		return value;
	}
	
	/**
	 * Object.clone is shallow: the copy shares the variables, logger, IoUtility and resolver, and
	 * keeps the same jobStateId and jobId.
	 */
	@Override
	public Object clone()
		throws CloneNotSupportedException
	{
		return super.clone();
	}

	protected JobVarResolver getJobVarResolver()
	{
		if (jobVarResolver == null)
		{
			// Built once over the variables present at first use; a later setJobVars does not
			// replace it until reset().
			jobVarResolver = new JobVarResolver(getJobVars());	
		}
		return jobVarResolver;
	}
}
