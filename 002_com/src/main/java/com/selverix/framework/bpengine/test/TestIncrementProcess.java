/*
 * A single-output process step that adds one to an integer job variable named in its parameters.
 * performProcess returns 0 unconditionally, the index of the only output, "next".
 * configureParameters must be called first to supply the parameter object.
 */
package com.selverix.framework.bpengine.test;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.framework.bpengine.IProcess;
import com.selverix.framework.bpengine.test.parm.TestIncrementProcessParm;
import com.selverix.framework.component.BaseComponent;
import com.selverix.framework.component.JobTicket;

public class TestIncrementProcess extends BaseComponent implements IProcess {
    private TestIncrementProcessParm m_parms = null;
    
    public void configureParameters(ParmHandler parms) {
        super.configureParameters(parms);
        m_parms = (TestIncrementProcessParm) parms;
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
        String jobVar = m_parms.getJobVar();
        // An absent variable counts as 0, so the first run stores "1"; a stored value of 41 is
        // written back as "42".
        int value = getJobTicket().getJobVarAsInt(jobVar, 0);
        value++;
        // The new value goes back onto the job ticket as a decimal string.
        getJobTicket().setJobVar(jobVar, value + "");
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
