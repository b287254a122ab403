package com.selverix.d2e.xdc.common;

/** Base interface for components that receive output from a connected
 * producer.
 */
public interface Component extends ComponentApi {

    /**
     * Called by the producer for each unit of output; source is that producer.
     */
    void process(ComponentKind pg, ConnectableComponent source);

    void connect(ConnectableComponent producer) throws ComponentException;

    void disconnect(ConnectableComponent producer);

    int getInputCount();
}
