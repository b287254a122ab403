package com.selverix.framework.bpengine;

import com.selverix.framework.component.IRunableComponent;

/**
 * Definition of a process object.  Defines how a runable
 * task should be managed by the business process engine.
 *
 */
public interface IProcess extends IRunableComponent
    {
    public int getNumberOfOutput();
    public String getOutputName(int id);
    public boolean canCreateNewOutput();
    public boolean removeOutput(int id);
    public boolean canRemoveOutput(int id);
    /**
     * The returned value is used by ProcessFlow as the output index that selects the next process
     * to run.
     */
    public int performProcess();
    }
