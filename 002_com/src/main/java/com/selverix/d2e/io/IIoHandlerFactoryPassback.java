/*
 * Hands back the IO handler factories, job override and resource factories to callers.
 */
package com.selverix.d2e.io;

import java.util.ArrayList;

public interface IIoHandlerFactoryPassback {
	public AbstractIoHandlerFactory getIoHandlerFactory(String id);

	public IJobIoOverride getJobIoOverride();

	public ArrayList getInputIoResFactories();

	public IoResFactory getOutputIoResFactory();
}
