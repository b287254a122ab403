package com.selverix.d2e.system;

import com.selverix.d2e.util.ClassDataInit;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;
import java.util.Hashtable;

/**
 * This class is a very simple class loader. It loads the classes
 * with Class.forName and remembers the loaded classes.
 *
 */
public class SimpleClassLoader extends BaseClassLoader {

	/**
	 * Debug contexts.
	 */
	private static final DebugContext LOG = Debug.getDC("com.selverix.d2e.SimpleLoader");
	private static final DebugContext LOG_READ_BYTES = Debug.getDC("com.selverix.d2e.SimpleLoader.getClassBytes");

	private Hashtable classes = new Hashtable();
	private Hashtable pending = new Hashtable();

	ClassDataInit dataInit3 = null;
    /**
     * This constructor will create the loader object.
     */
    public SimpleClassLoader(ClassLoader parent, String jspServletName, Object config) {
       // All constructor arguments are dropped, so there is no parent loader and no decoder.
       super(null, null, null);
       LOG.entry();
       LOG.exit();
    }

    /**
     * This function will resolve the class name.
     * The second parameter is not used here...so, the actual
     * protected method of the parent is not overriden.
     */
    public synchronized Class resolveClass(String name, String jspServletName) throws ClassNotFoundException,Exception{
       LOG.entry();

       String className = name;

       LOG.exit();

       Class cc;
       if (classes.containsKey(className)) {
          cc = (Class) classes.get(className);
       } else {
            // Class.forName uses the defining loader of this class, not this loader.
            cc = Class.forName(className);
       }
       return cc;
    }

    /**
     * Load the class with Class.forName and remember it.
     */
    public synchronized Class loadClass(String name, boolean resolve) throws ClassNotFoundException {

	Object object = null;
	Class cc = Class.forName(name);
	classes.put(name, cc);
	return cc;
    }

    /**
     * This loader reads no class bytes.
     */
    protected byte[] readClassBytes(String name) throws IOException {

       DebugContext readLog = SimpleClassLoader.LOG_READ_BYTES;
       LOG.entry();

       LOG.exit();
       return null;
    }

}
