/*
 * A three-way branching process step that compares an integer job variable with a configured
 * compare value and picks the output for less than, equal to or greater than. The indices 0, 1 and
 * 2 returned by performProcess line up with the names from getOutputName. The set of outputs is
 * fixed, so none can be added or removed.
 */
package com.selverix.framework.bpengine.test;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.framework.bpengine.IProcess;
import com.selverix.framework.bpengine.test.parm.TestSplitProcessParm;
import com.selverix.framework.component.BaseComponent;
import com.selverix.framework.component.JobTicket;

public class TestSplitProcess extends BaseComponent implements IProcess
{    
    private TestSplitProcessParm m_parms = null;

    public void configureParameters(ParmHandler parms) {
        super.configureParameters(parms);
        m_parms = (TestSplitProcessParm) parms;
    }

    public boolean canCreateNewOutput() {
        return false;
    }

    public boolean canRemoveOutput(int _index) {
        return false;
    }

    public int getNumberOfOutput() {
        return 3;
    }

    public String getOutputName(int _index) {
        switch (_index) {
        case 0:
            return "lessThan";
        case 1:
            return "equalTo";
        case 2:
            return "greaterThan";
        default:
            // Only indices 0 to 2 exist, matching the count of 3 from getNumberOfOutput.
            throw new IndexOutOfBoundsException(_index + "");
        }
    }

    public void initialize() {
    }

    public int performProcess() {
        String jobVar = m_parms.getJobVar();
        int compareValue = m_parms.getCompareValue();
        int myVal = getJobTicket().getJobVarAsInt(jobVar);
        
        // With a compare value of 10, a variable of 7 returns 0, a variable of 10 returns 1 and a
        // variable of 12 returns 2.
        if (myVal < compareValue) {
            return 0;
        }
        else if (myVal == compareValue) {
            return 1;
        }
        else {
            return 2;
        }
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
