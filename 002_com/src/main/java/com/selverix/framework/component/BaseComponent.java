package com.selverix.framework.component;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.framework.environment.IEnvironment;
import com.selverix.framework.system.ISystem;
import com.selverix.framework.util.message.ISelverixLogger;

import java.util.ArrayList;

/**
 * Generic implementation of a Component
 */
public abstract class BaseComponent implements IComponent {

	// Basic Parameters and Environment
	/** Component parameters */
	protected ParmHandler m_componentParameters = null;
	/** Component Logger */
	protected ISelverixLogger m_logger = null;
	/** Running into that System */
	protected ISystem m_system = null;
	/** Running into that Environment */
	protected IEnvironment m_environment = null;

	// Common Data structures and job management
	protected JobTicket m_jobTicket = null;

	// Observers
	private ArrayList m_allObservers = null;

	/**
	 * Add an observer object to the list of objects that followup the <b>status</b> of this
	 * component, but not its definition.
	 *
	 * @param observer an observer of this Component
	 */
	public void addObserver ( IComponentObserver observer ) {
		// Creates the observer list on first use so components that never get observers never
		// allocate one; the null check below still runs after creation.
		laxyCreateObserverVector();
		if ( observer != null ) {
			synchronized ( m_allObservers ) {
				m_allObservers.add ( observer );
			}
		}
	}

	public void removeObserver ( IComponentObserver observer ) {
		if ( observer != null && m_allObservers != null ) {
			synchronized ( m_allObservers ) {
				for ( int i = 0; i < m_allObservers.size(); i++ ) {
					// Matches by identity, not equals(), and removes only the first match, so an
					// observer added twice stays registered once.
					if ( observer == m_allObservers.get ( i ) ) {
						m_allObservers.remove ( i );
						break;
					}
				}
			}
		}
	}

	public void clearObservers() {
		if ( m_allObservers != null ) {
			synchronized ( m_allObservers ) {
				m_allObservers.clear();
			}
		}
	}

	/**
	 * Calls observers while holding the list lock, so an observer that adds or removes observers
	 * from another thread blocks until the loop ends.
	 */
	void notifyObservers ( ComponentStatus status ) {
		// Do not notify if there're no obersevers...
		if ( m_allObservers != null ) {
			synchronized ( m_allObservers ) {
				for ( int i = 0; i < m_allObservers.size(); i++ ) {
					( ( IComponentObserver ) m_allObservers.get ( i ) ).statusHasChanged (
							status );
				}
			}
		}
	}

	/**
	 * Synchronized on the component so two first callers cannot each create a list and lose one
	 * observer.
	 */
	private synchronized void laxyCreateObserverVector() {
		if ( m_allObservers == null ) {
			m_allObservers = new ArrayList ();
		}
	}


	// Loadable / configuration interface
	public void configureParameters ( ParmHandler parm ) {
		m_componentParameters = parm;
	}

	public ParmHandler getComponentParameters() {
		return m_componentParameters;
	}

	public void configureLogger ( ISelverixLogger logger ) {
		m_logger = logger;
	}

	public ISelverixLogger getLogger() {
		return m_logger;
	}

	public void configureSystem ( ISystem system, IEnvironment env ) {
		m_system = system;
		m_environment = env;
	}

	public ISystem getSystem() {
		return m_system;
	}

	public IEnvironment getEnvironment() {
		return m_environment;
	}

	// Jobs
	public JobTicket getJobTicket() {
		return m_jobTicket;
	}

	public void setJobTicket ( JobTicket t ) {
		m_jobTicket = t;
	}


	// Methods implemented by actual sub-classes
	public abstract void initialize();

}
