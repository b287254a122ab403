package com.selverix.framework.environment;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.framework.component.IComponent;
import com.selverix.framework.system.ISystem;
import com.selverix.framework.system.parm.ComponentDefParm;
import com.selverix.framework.util.message.BaseException;
import com.selverix.framework.util.message.ISelverixLogger;

/**
 * A Selverix module that provides Components loading services to the system
 */
public interface IEnvironment {

	/**
	 * Must run before any load method, since it builds the repository and component lookup tables.
	 */
	public void initialize(String environmentName, ISelverixLogger logger) throws BaseException;

	/**
	 * A convenience method to load an object by file name. The file object must be accessible
	 * through this environment own's file system repository. This method loads the object if a
	 * SelverixComponentDef file can be accessed in any of the repository's FileSystems.
	 *
	 * @param system
	 * @param componentFile file name, this presumed to exist in the system's file repository.
	 */
	public IComponent loadComponent(ISystem system, String componentFile);

	/**
	 * A convenience method to load an object by parms name.
	 *
	 * @param system
	 * @param parms the parameter object of the component
	 */
	public IComponent loadComponent(ISystem system, ParmHandler parms);


	/**
	 * Loads the parameters of a component.
	 */
	public ParmHandler loadComponentParms(String componentName);

	/** Returns the  ComponentDef's of instances implementing the given interface. */
	public ComponentDefParm[] getComponentDefsOfInstance(String interfaceName);

	/** Get all the ComponentDefs */
	public ComponentDefParm[] getAllComponentDefs();


}
