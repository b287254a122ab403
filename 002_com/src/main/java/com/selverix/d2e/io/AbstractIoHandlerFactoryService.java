package com.selverix.d2e.io;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ServiceLoader;

/**
 * Finds AbstractIoHandlerFactory implementations through java.util.ServiceLoader. The loader
 * caches the providers it has already created, so repeated scans reuse the same instances.
 */
public class AbstractIoHandlerFactoryService {
	/**
	 * This class is implemented as a singleton.
	 */
	private static AbstractIoHandlerFactoryService m_service;
    private ServiceLoader<AbstractIoHandlerFactory> m_loader;
	
	/**
	 * Private constructor. This service uses the singleton paradigm.
	 */
	private AbstractIoHandlerFactoryService() {
		m_loader = ServiceLoader.load(AbstractIoHandlerFactory.class);
	}
	
	/**
	 * Retrieves the singleton instance of this service. The service instance is
	 * created on demand.
	 * 
	 * @return This service's singleton instance.
	 */
	public static synchronized AbstractIoHandlerFactoryService getInstance() {
		if (m_service == null) {
			// The synchronized getInstance guarantees that only one loader is built, even when
			// several threads ask at once.
			m_service = new AbstractIoHandlerFactoryService();
		}

		return m_service;
	}
	
	/**
	 * Returns the class of each registered provider, in the order the loader yields them. Provider
	 * configuration errors surface as ServiceConfigurationError while iterating.
	 */
	public ArrayList<Class<? extends AbstractIoHandlerFactory>> getRegisteredStackedIoHandlerFactory()
	{
		ArrayList<Class<? extends AbstractIoHandlerFactory>> stackedFactoyList = new ArrayList<> ();
		Iterator<AbstractIoHandlerFactory> ioHandlerFactoryIterator = m_loader.iterator();
		while (ioHandlerFactoryIterator.hasNext()) {
			AbstractIoHandlerFactory ioHandlerFactory = ioHandlerFactoryIterator.next();
			Class<? extends AbstractIoHandlerFactory> handlerClass = (ioHandlerFactory != null)?ioHandlerFactory.getClass():null ;
			if (handlerClass != null)
				stackedFactoyList.add(handlerClass);
		}
		return stackedFactoyList;
	}


}
