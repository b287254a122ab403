/*
 * Lets one static switch replace the configured tuning values with fixed ones, while serialization
 * still writes what was configured. While the switch is on, the queue-size getters return 1 and
 * the thread and translator counts return 0. Because the switch is static, setting it through
 * setForceDefaults changes the values every instance reports at once.
 */
package com.selverix.d2e.transform.common.parm;

import com.selverix.framework.util.parmobject.IParmObjectWriter;

import java.io.IOException;

public class DefaultingTuningParmHandler extends TuningParmHandler
{

    /**
     * Shared by all instances and read on every getter call; while it is false, each getter
     * returns whatever TuningParmHandler holds.
     */
    public static boolean forceDefaults = false;

    public int getInputQueueSize()
    {
        if(forceDefaults)
            return 1;
        else
            return super.getInputQueueSize();
    }

    public int getIOThreadCount()
    {
        if(forceDefaults)
            return 0;
        else
            return super.getIOThreadCount();
    }

    public int getOutputQueueSize()
    {
        if(forceDefaults)
            return 1;
        else
            return super.getOutputQueueSize();
    }

    public int getTranslatorCount()
    {
        if(forceDefaults)
            return 0;
        else
            return super.getTranslatorCount();
    }

    public static void setForceDefaults(boolean forceDefaults)
    {
        DefaultingTuningParmHandler.forceDefaults = forceDefaults;
    }

    public DefaultingTuningParmHandler()
    {
    }

    public void toWriter(IParmObjectWriter parmWriter, boolean useCustomName, String name)
        throws IOException
    {
        // Write the configured values rather than the forced ones
        boolean oldForceDefaults = forceDefaults;
        // The superclass writes values through the getters overridden here, so the switch must be
        // off while super.toWriter runs and then set back to its earlier value.
        forceDefaults = false;
        super.toWriter(parmWriter, useCustomName, name);
        forceDefaults = oldForceDefaults;
    }
}
