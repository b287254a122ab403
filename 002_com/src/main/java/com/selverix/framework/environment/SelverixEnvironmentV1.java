package com.selverix.framework.environment;

import com.selverix.d2e.exceptions.SelverixRuntimeException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.framework.bpengine.IProcess;
import com.selverix.framework.component.IComponent;
import com.selverix.framework.environment.parm.EnvironmentParm;
import com.selverix.framework.environment.parm.FileSystemParm;
import com.selverix.framework.filesystem.AbstractFileSystemFactory;
import com.selverix.framework.filesystem.IFileSystem;
import com.selverix.framework.filesystem.IRepository;
import com.selverix.framework.filesystem.IResourceObject;
import com.selverix.framework.system.Defaults;
import com.selverix.framework.system.ISystem;
import com.selverix.framework.system.parm.ComponentDefParm;
import com.selverix.framework.util.message.BaseException;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.SystemOutLogger;
import com.selverix.framework.util.parmobject.ParmObjectReader;

import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;

/**
 * An object given to Components to access their running context
 */
public class SelverixEnvironmentV1 implements IEnvironment {

	/**
	 * Shared zero-length array passed to toArray so lookups with no match return an empty array,
	 * never null.
	 */
	private static final ComponentDefParm[] EMPTY_COMPONENTDEF_ARRAY
			= new ComponentDefParm[0];

	private IRepository m_repository;
	private EnvironmentParm m_environmentParm;

	private java.util.HashMap m_componentsByExtension = new HashMap();
	private java.util.HashMap m_componentsByParmObject = new HashMap();
	private java.util.HashMap m_componentsByInstanceOf = new HashMap();

	private ISelverixLogger m_logger;

	public void initialize(String environmentName, ISelverixLogger logger) throws BaseException {
		setLogger(logger);
		// The environment file path is location + name + extension, for example name "default"
		// gives location + "default" + extension.
		m_environmentParm = (EnvironmentParm) ParmObjectReader.importParmObject(
				Defaults.getEnvironmentLocation()
				+ environmentName
				+ Defaults.getEnvironmentExtension(), new EnvironmentParm(), logger);

		AbstractFileSystemFactory fsFactory = AbstractFileSystemFactory.getFactory();
		m_repository = fsFactory.newRepository();
		int count = m_environmentParm.getFileSystemsCount();
		for (int i = 0; i < count; i++) {
			FileSystemParm fspar = m_environmentParm.getFileSystems(i);
			IFileSystem fs =
					fsFactory.newFileSystem(fspar.getMountPoint(), fspar.getType(), fspar.getCapability());
			// A database mount has no file system to register.
			if (fs != null) {
				m_repository.addFileSystem(fs);
			}
		}

		//Get all the ComponentDef files
		Object[] componentDefs = m_repository.findAllResourcesByExt("xComponentDef").toArray();

		for (int i = 0; i < componentDefs.length; i++) {
			// A failure is only printed and skips that definition; the remaining definitions are
			// still registered and initialize returns normally.
			try {
				InputStream is = ((IResourceObject) componentDefs[i]).getInputStream();
				ComponentDefParm def = new ComponentDefParm();
				ParmObjectReader.importParmObject(is, def, logger);

				// A later definition with the same extension or parm class replaces the earlier
				// one in these maps.
				m_componentsByExtension.put(def.getExtension(), def);
				m_componentsByParmObject.put(def.getClassParm(), def);

				Class main = loadClass(def.getClassMain());
				// getInterfaces lists only interfaces declared directly by this class; their
				// super-interfaces and those of superclasses are linked through the helper below.
				Class[] interfaces = main.getInterfaces();
				for (int interfaceNumber = 0; interfaceNumber < interfaces.length;
						interfaceNumber++) {
					linkComponentToInterface(interfaces[interfaceNumber], def);
					linkComponentToInterfaces(interfaces[interfaceNumber], def);
				}
				//Even get super classes which are not Object.
				Class superClass = main.getSuperclass();
				// Walks up to and including Object; linkComponentToClass skips Object so every
				// component is not listed under it.
				while (superClass != null) {
					linkComponentToClass(superClass, def);
					linkComponentToInterfaces(superClass, def);
					superClass = superClass.getSuperclass();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	private void linkComponentToInterface(Class interfaceClass, ComponentDefParm def) {
		synchronized (m_componentsByInstanceOf) {
			// Keyed by class name, matching the string argument of getComponentDefsOfInstance.
			Vector vec = (Vector) m_componentsByInstanceOf.get(interfaceClass.getName());
			if (vec == null) {
				vec = new Vector();
				m_componentsByInstanceOf.put(interfaceClass.getName(), vec);
			}

			System.out.println(def.getClassMain() + " is " + interfaceClass.getName());
			// A definition reached through two paths is listed once; all its links are made in a row.
			if (vec.isEmpty() || vec.lastElement() != def) {
				vec.add(def);
			}
		}
	}

	private void linkComponentToClass(Class baseClass, ComponentDefParm def) {
		if (!baseClass.getName().equals("java.lang.Object")) {
			linkComponentToInterface(baseClass, def);
		}
	}

	private void linkComponentToInterfaces(Class clazz, ComponentDefParm def) {
		Class[] interfaces = clazz.getInterfaces();
		for (int i = 0; i < interfaces.length; i++) {
			linkComponentToInterface(interfaces[i], def);
			linkComponentToInterfaces(interfaces[i], def);
		}
	}


	public ISelverixLogger getLogger() {
		return m_logger;
	}

	public void setLogger(ISelverixLogger logger) {
		m_logger = logger;
	}


	/**
	 * A convenience method to load an object by file name. The file object must be accessible
	 * through this environment own's file system repository. This method loads the object if a
	 * SelverixComponentDef file can be accessed in any of the repository's FileSystems.
	 *
	 * @param system
	 * @param componentFile file name, this presumed to exist in the system's file repository.
	 */
	public IComponent loadComponent(ISystem system, String componentFile) {
		//Note : the two first exception conditions should not happen if the system
		//is correctly set up

		String extension = "";
		// Only the text after the last dot counts, so "a.b.xFoo" gives extension "xFoo"; a name
		// with no dot gets no match and throws.
		int dot = componentFile.lastIndexOf('.');
		ComponentDefParm def = null;
		if (dot > -1) {
			extension = componentFile.substring(dot + 1);
			def = (ComponentDefParm) m_componentsByExtension.get(extension);
		}
		if (def == null) {
			throw new SelverixRuntimeException(null, "Cannot recognize component type '"
					+ extension + "' for component file " + componentFile);
		}


		Object classObject = loadObject(def.getClassMain());
		IComponent component = null;
		try {
			// Casts the new instance to IComponent; a class that does not implement it throws
			// ClassCastException here, which is caught and rewrapped.
			component = (IComponent) classObject;
		} catch (Exception e) {
			throw new SelverixRuntimeException(e, "Environment cannot cast System class " + def.getClassMain() + " to an IComponent");
		}

		Object parmObject = loadObject(def.getClassParm());
		ParmHandler parm = null;
		try {
			parm = (ParmHandler) parmObject;
		} catch (Exception e) {
			throw new SelverixRuntimeException(e, "Environment cannot cast System class " + def.getClassParm() + " to an ParmHandler");
		}

		InputStream componentParmFile = null;
		try {
			// The file is looked up in this environment's repository, not on the local path.
			IResourceObject resource = m_repository.findResource(componentFile);
			if (resource == null) {
				throw new SelverixRuntimeException(null, "The resource " + componentFile + " cannot be accessed");
			}
			componentParmFile = resource.getInputStream();
		} catch (Exception ee) {
			throw new SelverixRuntimeException(ee, "Environment cannot open " + componentFile);
		}

		try {
			ParmObjectReader.importParmObject(componentParmFile, parm, getLogger());
		} catch (Exception ee) {
			throw new SelverixRuntimeException(ee, "Environment cannot load " + componentFile + " into parm object " + def.getClassParm());
		}

		// Configuration order matters: logger, parameters and system are all set before initialize
		// runs.
		component.configureLogger(getLogger());
		component.configureParameters(parm);
		component.configureSystem(system, this);
		component.initialize();
		return component;
	}


	/**
	 * A convenience method to load an object by parms name.
	 *
	 * @param system
	 * @param parm the parameter object of the component
	 */
	public IComponent loadComponent(ISystem system, ParmHandler parm) {
		// Lookup uses the exact runtime class name, so a subclass of a registered parm class is
		// not recognized.
		String parmObject = parm.getClass().getName();
		ComponentDefParm def = null;
		def = (ComponentDefParm) m_componentsByParmObject.get(parmObject);
		if (def == null) {
			throw new SelverixRuntimeException(null, "Cannot recognize component type matching parm object " + parmObject);
		}

		Object classObject = loadObject(def.getClassMain());
		IComponent component = null;
		try {
			component = (IComponent) classObject;
		} catch (Exception e) {
			throw new SelverixRuntimeException(e, "Environment cannot cast System class " + def.getClassMain() + " to an IComponent");
		}

		// Uses the caller's parm object as is; nothing is read from the repository.
		component.configureLogger(getLogger());
		component.configureParameters(parm);
		component.configureSystem(system, this);
		component.initialize();
		return component;
	}

	/**
	 * Not supported by this environment; always returns null.
	 */
	public ParmHandler loadComponentParms(String componentName) {
		// Always returns null in this environment.
		return null;
	}

	private Object loadObject(String className) {
		Class clazz = null;
		Object obj = null;

		clazz = loadClass(className);

		try {
			// Requires a public no-argument constructor on every component and parm class.
			obj = clazz.newInstance();
		} catch (Exception ex) {
			throw new SelverixRuntimeException(ex, "Environment cannot instanciate System class " + className);
		}
		return obj;
	}

	private Class loadClass(String className) {
		Class clazz = null;

		try {
			clazz = Class.forName(className);
		} catch (Exception ex) {
			throw new SelverixRuntimeException(ex, "Environment cannot load class " + className);
		}
		return clazz;
	}

	/** Returns the  ComponentDef's of instances implementing the given interface. */
	public ComponentDefParm[] getComponentDefsOfInstance(String interfaceName) {
		ComponentDefParm[] parms = EMPTY_COMPONENTDEF_ARRAY;

		Vector v = null;
		// Lock is held only for the lookup; the vector itself is synchronized for toArray.
		synchronized (m_componentsByInstanceOf) {
			v = (Vector) m_componentsByInstanceOf.get(interfaceName);
		}
		if (v != null) {
			// toArray allocates a new array when the vector is non-empty, so the shared empty
			// array is never filled.
			parms = (ComponentDefParm[]) v.toArray(parms);
		}
		return parms;
	}

	/** Get all the ComponentDefs */
	public ComponentDefParm[] getAllComponentDefs() {
		// Collect all componentDefs (unique) and return array
		ComponentDefParm[] parms = EMPTY_COMPONENTDEF_ARRAY;

		// Reads the map without the lock used elsewhere, so it should not run while initialize is
		// still registering definitions.
		Object[] keys = m_componentsByInstanceOf.keySet().toArray();
		Collection mergedParms = new Vector();

		for (int i = 0; i < keys.length; i++) {
			Vector parmsPerKeyVect = (Vector) m_componentsByInstanceOf.get(keys[i]);
			
			if (parmsPerKeyVect == null)
				continue;
				
			Object[] parmsPerKeyArr = parmsPerKeyVect.toArray();
			for (int j = 0; j < parmsPerKeyArr.length; j++) {
				ComponentDefParm parmPerKey = (ComponentDefParm) parmsPerKeyArr[j];
				// Duplicates are found with contains, which relies on ComponentDefParm equality;
				// each check scans the whole list.
				if (!mergedParms.contains(parmPerKey)) {
					mergedParms.add(parmPerKey);
				}
			}
		}

		parms = (ComponentDefParm[]) mergedParms.toArray(parms);
		return parms;
	}


	/**
	 * Unit test
	 */
	public static void main(String[] args) {
		Debug.handleDebugArg(args);

		try {
			IEnvironment env = EnvironmentFactory.newEnvironment("default", new SystemOutLogger());
			// Passes a null system, so this only exercises loading and does not need a running
			// system.
			env.loadComponent(null, "default.xSystemConfig");
			ComponentDefParm[] parms = env.getComponentDefsOfInstance(IProcess.class.getName());
			System.out.println("" + parms.length);
			for (int i = 0; i < parms.length; i++) {
				System.out.println(parms[i].getClassMain());
			}

		} catch (Throwable t) {
			t.printStackTrace();
		}
		System.out.println("Done!");
	}

}
