/*
 * Adds start, stop and drain lifecycle calls to a runnable, job-ticket-issuing component.
 */
package com.selverix.framework.component;

public interface IStartableComponent extends IRunableComponent {

    /** Start/stop/drain the component. */
    public void startComponent();
    public void stopComponent();
    public void drainComponent();

}
