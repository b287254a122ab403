package com.selverix.d2e.xdc.common;

public interface ConnectableComponent extends ComponentApi {
	
	/**
	 * Links an upstream component that will feed events to this one.
	 */
	public void addProducer(Component upstream) throws ComponentException, XdcException;
	public void removeProducer(Component upstream);
	
	/**
	 * Returns the number of consumers.
	 *
	 * @return  The count of consumers
	 */
	abstract int getConsumerCount();

}
