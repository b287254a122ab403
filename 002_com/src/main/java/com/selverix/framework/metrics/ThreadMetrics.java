package com.selverix.framework.metrics;

import com.selverix.d2e.util.StringUtil;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;
import java.lang.management.ThreadMXBean;
import java.lang.reflect.Method;
import java.text.DecimalFormat;

/**
 * Component described by thread metrics, and supporting accumulated metrics for
 * a group of threads.
 */
public class ThreadMetrics {

    /**
     * Debug/trace/logger instance tied to this class.
     */
    private static final DebugContext logger = Debug.getDC("com.selverix.framework.threads.ThreadMetrics");

    /**
     * Decimal format for display.
     */
    private static final DecimalFormat secondsFormat = new DecimalFormat("##0.00");
    private static final DecimalFormat nanosFormat = new DecimalFormat("##0.0000");

    /**
     * Null metric type identifier.
     */
    public static int TYPE_NULL = 0;

    /**
     * Totals metric type identifier.
     */
    public static int TYPE_TOTALS = 1;

    /**
     * Metric type identifier with fields suitable for timing threads.
     */
    public static int TYPE_TIMINGS = 2;

    /**
     * ThreadMXBean instance.
     */
    static final ThreadMXBean threadMXBean = ManagementFactory.getThreadMXBean() ;

    /**
     * True if contention monitoring is enabled in a ThreadMXBean instance.
     */
    private static boolean contentionMonitoringEnabled = false;
    /**
     * True if CPU time is enabled in a ThreadMXBean instance.
     */
    private static boolean cpuTimeEnabled = false;
    /**
     * True if thread memory allocation is enabled.
     */
    private static boolean mallocEnabled = false;

    /**
     * True if thread memory allocation capability is available.
     */
    private static Boolean memoryAllocSupported = Boolean.FALSE;

    /**
     * Method used to determine if memory allocation is enabled.
     */
    private static Method isAllocatedMemoryEnabledMethod;

    /**
     * Method used to determine if memory allocation is supported.
     */
    private static Method isAllocatedMemorySupportedMethod;

    /**
     * Method used to enable memory allocation tracking.
     */
    private static Method setAllocatedMemoryEnabledMethod;

    /**
     * Method used to obtain the bytes allocated by a thread.
     */
    private static Method getAllocatedBytesMethod;

    /**
     * Class initialization throwable.
     */
    private static Throwable initError = null;

    static {
	// The allocation methods are looked up by reflection on the bean's runtime class, because the
	// standard ThreadMXBean interface does not declare them. If any lookup or the support check
	// fails, memoryAllocSupported stays FALSE, initError keeps the cause, and memory allocation
	// metrics stay off.
	try {
	    Class beanClass = threadMXBean.getClass();
	    // getDeclaredMethod only finds methods declared directly on the runtime class, not
	    // inherited ones, so a bean class that inherits these methods leads to the catch below.
	    isAllocatedMemoryEnabledMethod = beanClass.getDeclaredMethod("isThreadAllocatedMemoryEnabled", (Class []) null);
	    isAllocatedMemorySupportedMethod = beanClass.getDeclaredMethod("isThreadAllocatedMemorySupported", (Class []) null);
	    setAllocatedMemoryEnabledMethod = beanClass.getDeclaredMethod("setThreadAllocatedMemoryEnabled", boolean.class);
	    getAllocatedBytesMethod = beanClass.getDeclaredMethod("getThreadAllocatedBytes", long.class);
	    // setAccessible is needed because the bean's runtime class may not be public, and invoking
	    // through it would otherwise throw IllegalAccessException.
	    isAllocatedMemorySupportedMethod.setAccessible(true);
	    isAllocatedMemoryEnabledMethod.setAccessible(true);
	    setAllocatedMemoryEnabledMethod.setAccessible(true);
	    getAllocatedBytesMethod.setAccessible(true);
	    memoryAllocSupported = (Boolean) isAllocatedMemorySupportedMethod.invoke(threadMXBean, (Object []) null);
	} catch (Throwable t) {
	    logger.exception(t);
	    initError = t;
	}
    }

    /**
     * Static method used to control metrics feature.
     * @param isEnabled True if the standard metrics are enabled.
     * @param isMemoryAllocEnabled True if memory allocation metrics are to be used.
     */
    public static void setCollectMetricsEnabled(boolean isEnabled, boolean isMemoryAllocEnabled) {
	// Enabling only turns on features the JVM reports as supported, so a flag can stay false even
	// when enabling was requested.
	if (isEnabled) {
	    if (threadMXBean.isThreadContentionMonitoringSupported()) {
		threadMXBean.setThreadContentionMonitoringEnabled(true);
		ThreadMetrics.contentionMonitoringEnabled = true;
	    }

	    if (threadMXBean.isThreadCpuTimeSupported()) {
		threadMXBean.setThreadCpuTimeEnabled(true);
		ThreadMetrics.cpuTimeEnabled = true;
	    }
	}
	else {
	    // Disabling clears only the local flags and leaves the JVM settings on, so collectData
	    // stops sampling while the bean keeps measuring.
	    ThreadMetrics.cpuTimeEnabled = false;
	    ThreadMetrics.contentionMonitoringEnabled = false;
	}

	// Memory tracking is never turned off here: passing false leaves mallocEnabled as it was, and
	// only a failed enable clears it.
	if (isMemoryAllocEnabled && memoryAllocSupported) {
	    try {
		// The JVM setting is switched only when it is off, so an existing enabled state is kept.
		if (!((Boolean) isAllocatedMemoryEnabledMethod.invoke(threadMXBean, (Object []) null))) {
		    setAllocatedMemoryEnabledMethod.invoke(threadMXBean, Boolean.TRUE);
		}
		mallocEnabled = true;
	    } catch (Throwable t) {
		logger.exception(t);
		mallocEnabled = false;
	    }
	}
    }

    /**
     * Type identifier of the metrics bean.
     */
    private final int typeId;

    /**
     * Thread metrics id.
     */
    long id;

    /**
     * Component type name.
     */
    private String componentType;

    /**
     * Component name.
     */
    private String componentName;

    /**
     * Sub-component name.
     */
    private String subComponentName;

    /**
     * Thread instance id.
     */
    long threadId;

    /**
     * Thread instance name.
     */
    String threadName;

    /**
     * True if metrics data has been collected from the thread.
     */
    boolean hasData;

    ///////////////////////////////////////////////////////////////////////////
    // Attributes above this line are not used in totalization
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Clock time in ms.
     */
    long clockTime;

    /**
     * CPU time in ns.
     */
    long cpuTime;

    /**
     * User time in ns.
     */
    long userTime;

    /**
     * Blocked Count.
     */
    long blockedCount;

    /**
     * Blocked Time.
     */
    long blockedTime;

    /**
     * Waited Count.
     */
    long waitedCount;

    /**
     * Waited Time.
     */
    long waitedTime;

    /**
     * Memory allocation.
     */
    long bytesAllocated;

    /**
     * Default constructor.
     */
    public ThreadMetrics() {
	// The public constructor builds a timings instance, the same as newTimingsInstance.
	this.typeId = TYPE_TIMINGS;
	reset();
    }

    /**
     * Private constructor.
     * @param typeId Type id.
     */
    private ThreadMetrics(int typeId) {
	this.typeId = typeId;
	reset();
    }

    public static ThreadMetrics newNullInstance() {
	return new ThreadMetrics(TYPE_NULL);
    }

    public static ThreadMetrics newTotalsInstance() {
	return new ThreadMetrics(TYPE_TOTALS);
    }

    public static ThreadMetrics newTimingsInstance() {
	return new ThreadMetrics(TYPE_TIMINGS);
    }

    /**
     * @return the id
     */
    public long getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * @return the componentName
     */
    public String getComponentName() {
        return componentName;
    }

    /**
     * @param componentName the componentName to set
     */
    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    /**
     * @return the componentType
     */
    public String getComponentType() {
        return componentType;
    }

    /**
     * @param componentType the componentType to set
     */
    public void setComponentType(String componentType) {
        this.componentType = componentType;
    }

    /**
     * @return the subComponentName
     */
    public String getSubComponentName() {
        return subComponentName;
    }

    /**
     * @param subComponentName the subComponentName to set
     */
    public ThreadMetrics setSubComponentName(String subComponentName) {
        this.subComponentName = subComponentName;
	return this;
    }

    /**
     * Return true if metrics data has been collected from the thread.
     * @return True if collected from thread.
     */
    public boolean hasData() {
	return this.hasData;
    }

    /**
     * Collect data from the current thread using the mbean.
     * @return This instance.
     */
    public ThreadMetrics collectData() {
	// If nothing is enabled, quit.
	if (!cpuTimeEnabled && !contentionMonitoringEnabled) {
	    return this;
	}

	Thread thread = Thread.currentThread();

	// Collect data.
	threadId = thread.getId();
	threadName = thread.getName();
	// Wall clock, blocked and waited times are in ms, while the CPU and user times below are in ns;
	// totals and the MS getters depend on this split.
	clockTime = System.currentTimeMillis();

	// Any failure is only logged and hasData is still set, so after an error some fields can hold
	// stale values or values from the current sample.
	try {
	    if (cpuTimeEnabled) {
		// CPU and user time are cumulative for the thread, so a useful interval is found by taking
		// a later sample and subtracting an earlier one.
		cpuTime = threadMXBean.getThreadCpuTime(threadId);
		userTime = threadMXBean.getThreadUserTime(threadId);
	    }
	    if (contentionMonitoringEnabled) {
		// getThreadInfo returns null for a thread that is no longer alive; the dereference then
		// throws and the catch below handles it.
		ThreadInfo info = threadMXBean.getThreadInfo(threadId);
		blockedCount = info.getBlockedCount();
		// Blocked and waited times are only recorded while contention monitoring is on; the
		// library reports -1 when it is off.
		blockedTime = info.getBlockedTime();
		waitedCount = info.getWaitedCount();
		waitedTime = info.getWaitedTime();
	    }
	    if (mallocEnabled) {
		Long tmpBytesAllocated =
			(Long) getAllocatedBytesMethod.invoke(threadMXBean, new Long(threadId));
		bytesAllocated = tmpBytesAllocated.longValue();
	    }
	} catch (Exception e) {
	    logger.exception(e);
	}

	hasData = true;

	return this;
    }


    /**
     * Reset all fields.
     * @return This instance.
     */
    public final ThreadMetrics reset() {
	// Identity fields such as threadId, threadName and the component names are left as they are,
	// so an instance can be reused for another sample of the same thread.
	hasData = false;
	clockTime  = 0L;
	cpuTime    = 0L;
	userTime   = 0L;
	blockedCount  = 0L;
	blockedTime   = 0L;
	waitedCount   = 0L;
	waitedTime    = 0L;
	bytesAllocated = 0L;
	return this;
    }

    /**
     * Add data to this instance.
     * @param addData Data to add.
     * @return This instance.
     */
    public ThreadMetrics add(ThreadMetrics addData) {
	// Only the totalized fields below the marker are summed. hasData and identity fields are not
	// changed, so a totals instance does not show where its data came from.
	clockTime    += addData.clockTime;
	cpuTime      += addData.cpuTime;
	userTime     += addData.userTime;
	blockedCount += addData.blockedCount;
	blockedTime  += addData.blockedTime;
	waitedCount  += addData.waitedCount;
	waitedTime   += addData.waitedTime;
	bytesAllocated += addData.bytesAllocated;

	return this;
    }

    /**
     * Subtract data from this instance.
     * @param subtractData Data to subtract.
     * @return This instance.
     */
    public ThreadMetrics subtract(ThreadMetrics subtractData) {
	// Used with a later sample minus an earlier one of the same thread to get an interval. For
	// example, cpuTime 5_000_000 minus 2_000_000 gives 3_000_000 ns, which is 3 ms. clockTime
	// becomes the elapsed ms.
	clockTime    -= subtractData.clockTime;
	cpuTime      -= subtractData.cpuTime;
	userTime     -= subtractData.userTime;
	blockedCount -= subtractData.blockedCount;
	blockedTime  -= subtractData.blockedTime;
	waitedCount  -= subtractData.waitedCount;
	waitedTime   -= subtractData.waitedTime;
	bytesAllocated -= subtractData.bytesAllocated;

	return this;
    }

    /**
     * Return a string representation of this intance.
     * @return String representation.
     */
    @Override
    public String toString() {
	StringBuilder sb = new StringBuilder();
	sb.append("ThreadId/Name=").append(this.threadId).append("/").append(this.threadName).append(", ");
	sb.append("ClockTime=")    .append(this.clockTime).append(", ");
        sb.append("CpuTime=")      .append(this.cpuTime).append(", ");
        sb.append("UserTime=")     .append(this.userTime).append(", ");
        sb.append("BlockedCount=") .append(this.blockedCount).append(", ");
        sb.append("BlockedTime=")  .append(this.blockedTime).append(", ");
        sb.append("WaitedCount=")  .append(this.waitedCount).append(", ");
	sb.append("WaitedTime=")   .append(this.waitedTime);
	// Bytes allocated are shown only when the JVM supports them, even if collection was never
	// enabled.
	if (memoryAllocSupported) {
	    sb.append(", ");
	    sb.append("BytesAllocated=").append(this.bytesAllocated);
	}

	return sb.toString();
    }

    /**
     * Return a total string representation of this intance.
     * @return Total String representation.
     */
    public String toTotalString() {
	// Times in ns are divided by 1e9 and clock, blocked and waited times in ms by 1e3. For example, 1500 ms prints as
	// "1.50 seconds" and 2_500_000 ns as "0.0025 seconds".
	final double nanoDiv = 1000000000;
	final double milliDiv = 1000;

	StringBuilder sb = new StringBuilder();
	sb.append("ClockTime    = ").append(this.clockTime).append(" ms = ")
	        .append(secondsFormat.format(this.clockTime / milliDiv)).append(" seconds")
	        .append(StringUtil.NEWLINE);
	sb.append("CpuTime      = ").append(this.cpuTime).append(" ns = ")
	        .append(nanosFormat.format(this.cpuTime / nanoDiv)).append(" seconds")
	        .append(StringUtil.NEWLINE);
        sb.append("UserTime     = ").append(this.userTime).append(" ns = ")
	        .append(nanosFormat.format(this.userTime / nanoDiv)).append(" seconds")
	        .append(StringUtil.NEWLINE);
        sb.append("BlockedCount = ").append(this.blockedCount).append("")
	        .append(StringUtil.NEWLINE);
        sb.append("BlockedTime  = ").append(this.blockedTime).append(" ms = ")
	        .append(secondsFormat.format(this.blockedTime / milliDiv)).append(" seconds")
	        .append(StringUtil.NEWLINE);
        sb.append("WaitedCount  = ").append(this.waitedCount).append("")
	        .append(StringUtil.NEWLINE);
	sb.append("WaitedTime   = ").append(this.waitedTime).append(" ms = ")
	        .append(secondsFormat.format(this.waitedTime / milliDiv)).append(" seconds")
	        .append(StringUtil.NEWLINE);

	return sb.toString();
    }

    // ---------------------------------------------------------------------
    // Getters and setters
    // ---------------------------------------------------------------------

    /**
     * @return the bytesAllocated
     */
    public long getBytesAllocated() {
        return bytesAllocated;
    }

    /**
     * @param bytesAllocated the bytesAllocated to set
     */
    public void setBytesAllocated(long bytesAllocated) {
        this.bytesAllocated = bytesAllocated;
    }

    /**
     * @return the mBytesAllocated
     */
    public long getMBytesAllocated() {
        // Integer division rounds down, so 1_572_864 bytes (1.5 MB) gives 1.
        return this.bytesAllocated / 1024 / 1024;
    }

    /**
     * @return the blockedCount
     */
    public long getBlockedCount() {
        return blockedCount;
    }

    /**
     * @param blockedCount the blockedCount to set
     */
    public void setBlockedCount(long blockedCount) {
        this.blockedCount = blockedCount;
    }

    /**
     * @return the blockedTime in ms
     */
    public long getBlockedTime() {
        return blockedTime;
    }

    /**
     * Return blockedTime in ms.
     * @return BlockedTime in ms.
     */
    public long getBlockedTimeMS() {
	// Blocked time is already kept in ms.
	return this.blockedTime;
    }
    /**
     * @param blockedTime the blockedTime to set
     */
    public void setBlockedTime(long blockedTime) {
        this.blockedTime = blockedTime;
    }

    /**
     * @return the clockTime in ms.
     */
    public long getClockTime() {
        return clockTime;
    }

    /**
     * @param clockTime the clockTime to set
     */
    public void setClockTime(long clockTime) {
        this.clockTime = clockTime;
    }

    /**
     * @return the cpuTime in ns
     */
    public long getCpuTime() {
        return cpuTime;
    }

    /**
     * Return cpu time in ms.
     * @return CPU time in ms.
     */
    public long getCpuTimeMS() {
	return this.cpuTime / 1000000;
    }

    /**
     * @param cpuTime the cpuTime to set
     */
    public void setCpuTime(long cpuTime) {
        this.cpuTime = cpuTime;
    }

    /**
     * @return the hasData. True if the data bean fields were loaded.
     */
    public boolean isHasData() {
        return hasData;
    }

    /**
     * @param hasData the hasData to set. True indicates it has data.
     */
    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }

    /**
     * @return the threadId
     */
    public long getThreadId() {
        return threadId;
    }

    /**
     * @param threadId the threadId to set
     */
    public void setThreadId(long threadId) {
        this.threadId = threadId;
    }

    /**
     * @return the threadName
     */
    public String getThreadName() {
        return threadName;
    }

    /**
     * @param threadName the threadName to set
     */
    public void setThreadName(String threadName) {
        this.threadName = threadName;
    }

    /**
     * @return the userTime in ns.
     */
    public long getUserTime() {
        return userTime;
    }

    /**
     * Return user time in ms.
     * @return User time in ms.
     */
    public long getUserTimeMS() {
	return this.userTime / 1000000;
    }

    /**
     * @param userTime the userTime to set
     */
    public void setUserTime(long userTime) {
        this.userTime = userTime;
    }

    /**
     * @return the waitedCount
     */
    public long getWaitedCount() {
        return waitedCount;
    }

    /**
     * @param waitedCount the waitedCount to set
     */
    public void setWaitedCount(long waitedCount) {
        this.waitedCount = waitedCount;
    }

    /**
     * @return the waitedTime in ms
     */
    public long getWaitedTime() {
        return waitedTime;
    }

    /**
     * Return waited time in ms.
     * @return Waited time in ms.
     */
    public long getWaitedTimeMS() {
	return this.waitedTime;
    }

    /**
     * @param waitedTime the waitedTime to set
     */
    public void setWaitedTime(long waitedTime) {
        this.waitedTime = waitedTime;
    }

    /**
     * @return the mallocEnabled. True if thread memory allocation is enabled.
     */
    public static boolean isMallocEnabled() {
        return mallocEnabled;
    }

}
