/*
 * A business-process step that routes a job to one of a variable number of outputs by matching an
 * integer job variable against a list of test values held in its parameters. configureParameters
 * must run before any other call, since every other method reads the cast parameter object. Each
 * output corresponds one-to-one with an entry in the compare list, so removing an output deletes
 * that list entry.
 */
package com.selverix.framework.bpengine.test;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.framework.bpengine.IProcess;
import com.selverix.framework.bpengine.test.parm.TestDynamicProcessParm;
import com.selverix.framework.component.BaseComponent;
import com.selverix.framework.component.JobTicket;

public class TestDynamicProcess extends BaseComponent implements IProcess
{
    private TestDynamicProcessParm m_parms = null;
    
    public void configureParameters(ParmHandler parms) {
        super.configureParameters(parms);
        // The cast throws ClassCastException if the supplied handler is not a
        // TestDynamicProcessParm.
        m_parms = (TestDynamicProcessParm) parms;
    }
    
    public boolean canCreateNewOutput() {
        return true;
    }

    public boolean canRemoveOutput(int _index) {
        // An out-of-range index throws here instead of returning false, so removeOutput passes the
        // exception on to its caller.
        if (_index < 0 || _index >= getNumberOfOutput()) {
            throw new IndexOutOfBoundsException(_index + "");
        }
        
        return true;
    }

    public int getNumberOfOutput() {
        return m_parms.getCompareListCount();
    }

    public String getOutputName(int _index) {
        return "When " + m_parms.getCompareList(_index).getTestValue();
    }

    public void initialize() {
    }

    public int performProcess() {
        String myVar = m_parms.getJobVar();
        // A missing variable reads as Integer.MAX_VALUE, which selects an output only if some test
        // value equals it.
        int myVal = getJobTicket().getJobVarAsInt(myVar, Integer.MAX_VALUE);
        
        int compareListCount = m_parms.getCompareListCount();
        for ( int i = 0; i < compareListCount; i++) {
            int compareTo = m_parms.getCompareList(i).getTestValue();
            // The first matching entry wins; with test values 3, 5, 5 and a variable of 5, output
            // 1 is chosen.
            if ( myVal == compareTo) {
                return i;
            }
        }
        
        throw new RuntimeException("The jobVar " + myVar + " is not equal to any of the " + compareListCount + " Compare values");
    }

    public boolean removeOutput(int _index) {
        if (canRemoveOutput(_index)) {
            m_parms.removeCompareList(_index);
            return true;
        }
        else {
            return false;
        }
    }

    public JobTicket newJobTicket() {
        return new JobTicket(this);
    }

    public void runComponent() {
        performProcess();
    }

}
