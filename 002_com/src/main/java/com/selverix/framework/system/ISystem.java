package com.selverix.framework.system;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.framework.component.IComponent;
import com.selverix.framework.component.JobTicket;

/**
 * The running system: a component, loaded from a system configuration, that
 * loads the other components of its environment and runs or starts their jobs.
 */
public interface ISystem extends IComponent {

    /**
     * Load a component from its component file in the environment's repository.
     *
     * @param componentFile name of the component file, e.g. sample.xDirEvent
     */
    public IComponent loadComponent(String componentFile);

    /**
     * Load the component that the given parameter object belongs to.
     *
     * @param parms the parameter object of the component
     */
    public IComponent loadComponent(ParmHandler parms);

    /**
     * Run the job of the ticket's component once.
     */
    public void runJob(JobTicket jobTicket);

    /**
     * Start the ticket's component, which keeps running until it is stopped.
     */
    public void startComponent(JobTicket jobTicket);
}
