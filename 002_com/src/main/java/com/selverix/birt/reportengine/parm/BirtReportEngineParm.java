package com.selverix.birt.reportengine.parm;

/**
 * Contains the BIRT Report Engine parm data
 */


public class BirtReportEngineParm extends BirtReportEngineParmHandler {


    /**
     * Holds no state of its own; all parm data comes from BirtReportEngineParmHandler.
     */
    public BirtReportEngineParm() {

    }
}
