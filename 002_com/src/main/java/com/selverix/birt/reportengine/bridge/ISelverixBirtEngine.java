package com.selverix.birt.reportengine.bridge;

import com.selverix.birt.reportengine.parm.BirtReportEngineParm;

/**
 * The BIRT report engine, loaded via class loader & reflection
 * by BirtBridge.
 *
 */
public  interface ISelverixBirtEngine {

    /**
     * start the engine
     */
    void start(BirtReportEngineParm  birtEngineParm) throws Exception;

    /**
     * @return true if the engine has been started
     */
    boolean isStarted();

    /**
     * stop the engine
     */
    void stop() throws Exception;


}
