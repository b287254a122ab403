/*
 * Runs a configured chain of processes, where each process's result code picks the next one to
 * run. performProcess first loads one component for each entry in the process list held in
 * m_parms. It then starts at the starting process name and looks up each name's index in that
 * list. It calls that component, then maps the returned code through that entry's outputs to the
 * next name, stopping when the name is empty. If any step throws, the exception is logged and the
 * configured error process is run instead. configureParameters must run before performProcess,
 * because m_parms is null until then.
 */
package com.selverix.framework.bpengine;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.framework.bpengine.parm.ProcessFlowParm;
import com.selverix.framework.bpengine.parm.ProcessParm;
import com.selverix.framework.component.BaseComponent;
import com.selverix.framework.component.JobTicket;

/**
 * Business process engine.  Will run defined list of process objects
 * following the output from each process defined in the property object.
 * The ProcessFlow is a combination of the definition and its implementation.
 *
 */
public class ProcessFlow extends BaseComponent
                         implements IProcess
    {
    private ProcessFlowParm m_parms = null;
    /**
     * Slot i holds the component loaded from process-list entry i, so an index from
     * getProcessIndexByName addresses both the component and its ProcessParm.
     */
    private IProcess m_allProcesses[] = null;

    @Override
    public void configureParameters(ParmHandler ph)
        {
        super.configureParameters(ph);
        // The handler passed in must be a ProcessFlowParm, or this cast throws ClassCastException.
        m_parms = (ProcessFlowParm)ph;
        }

    public void initialize()
        {
        }
    
    /**
     * The flow itself exposes a single fixed output named "default", which cannot be added to or
     * removed.
     */
    public int getNumberOfOutput()
        {
        return 1;
        }
    
    public String getOutputName(int id)
        {
        return "default";
        }
    
    public boolean canCreateNewOutput()
        {
        return false;
        }
    
    public boolean removeOutput(int id)
        {
        return false;
        }
    
    public boolean canRemoveOutput(int id)
        {
        return false;
        }
    
    public int performProcess()
        {
        // Fresh components are loaded on every run.
        buildProcessArray();
        String nextProcess = m_parms.getStartingProcessName();

        try
            {
            // For example, if process A returns 1 and A's output 1 names B, B runs next; if B's
            // entry has no outputs, the name becomes "" and the loop ends.
            while (nextProcess.length() > 0)
                {
                getLogger().log("<debug>invoking process " + nextProcess);
                int pid = getProcessIndexByName(nextProcess);
                int res = m_allProcesses[pid].performProcess();
                ProcessParm proParm = m_parms.getProcessListForIndex(pid);
                if (proParm.getOutputCount() == 0)
                    {
                    nextProcess = "";
                    }
                else
                    {
                    nextProcess = proParm.getOutput(res);
                    }
                }
            }
        catch(Exception ex)
            {
            getLogger().log(ex);
            // The error process runs once with its result ignored, and any exception it throws,
            // including an unknown name, leaves performProcess.
            nextProcess = m_parms.getErrorProcessName();
            int pid = getProcessIndexByName(nextProcess);
            m_allProcesses[pid].performProcess();
            }

        // Always 0, the index of the single "default" output.
        return 0;
        }

    /**
     * Returns the index of the named process in the process list.
     *
     * @param name the process name
     * @return the index of the process
     */
    private int getProcessIndexByName(String name)
        {
        int index = m_parms.getProcessListIndexFor(name);
        // A negative index means the name is not in the process list; the exception thrown inside
        // the loop is handled by performProcess's catch.
        if (index < 0)
            {
            throw new RuntimeException("The '" + name + "' process was not found: ");
            }

        return index;
        }

    public JobTicket newJobTicket()
        {
        return new JobTicket(this);
        }
    
    public void runComponent()
        {
        performProcess();
        }
    
    private void buildProcessArray()
        {
        m_allProcesses = new IProcess[m_parms.getProcessListSize()];
        for (int i = 0; i < m_allProcesses.length; i++)
            {
            ParmHandler ph = m_parms.getProcessListForIndex(i).getParms();
            IProcess proc = (IProcess)getSystem().loadComponent(ph);
            // Every loaded process shares this flow's job ticket.
            proc.setJobTicket(getJobTicket());
            m_allProcesses[i] = proc;
            }
        }
    }
