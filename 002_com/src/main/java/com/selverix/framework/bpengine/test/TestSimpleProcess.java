/*
 * A single-output process step that logs a configured message and, when a job variable name is
 * set, also logs that variable's current value from the job ticket. It never branches:
 * performProcess returns 0, the index of the only output, "next".
 */
package com.selverix.framework.bpengine.test;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.framework.bpengine.IProcess;
import com.selverix.framework.bpengine.test.parm.TestSimpleProcessParm;
import com.selverix.framework.component.BaseComponent;
import com.selverix.framework.component.JobTicket;

public class TestSimpleProcess extends BaseComponent implements IProcess
{    
    /**
     * Null until configureParameters runs, so performProcess must not be called before it.
     */
    TestSimpleProcessParm m_parms = null;

    public void configureParameters(ParmHandler parms) {
        super.configureParameters(parms);
        m_parms = (TestSimpleProcessParm)parms;
    }

    public boolean canCreateNewOutput() {
        return false;
    }

    public boolean canRemoveOutput(int _index) {
        return false;
    }

    public int getNumberOfOutput() {
        return 1;
    }

    public String getOutputName(int _index) {
        return "next";
    }

    public void initialize() {
    }

    public int performProcess() {
        getLogger().log(m_parms.getWhatToSay());
        
        String jobVar = m_parms.getJobVar();
        // An empty variable name skips the second log line, and a variable missing from the ticket
        // is logged as "<no value>".
        if ( jobVar.length() > 0) {
            getLogger().log("The value of " + jobVar + " is " + getJobTicket().getJobVarAsString(jobVar, "<no value>"));
        }
        return 0;
    }

    public boolean removeOutput(int _index) {
        return false;
    }

    public JobTicket newJobTicket() {
        return new JobTicket(this);
    }

    public void runComponent() {
        performProcess();
    }

}
