package com.selverix.d2e.system;

import com.selverix.d2e.util.ArrayCompare;
import com.selverix.d2e.util.ClassDataInit;
import com.selverix.d2e.util.DesClassDataInit;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;

/**
 * This class is the abstract base for the classloaders. The sub-classes
 * supply the class bytes; bytes that do not start with the class file
 * magic number are decoded before the class is defined.
 */
public abstract class BaseClassLoader extends ClassLoader {

	/**
	 * Debug context for findClass.
	 */
	private static final DebugContext LOG_FIND = Debug.getDC("com.selverix.d2e.Loader.findClass");

	/**
	 * Plain class files start with these four bytes. Any other leading bytes send the data through
	 * dataInit before it is defined.
	 */
	private static byte[] CLASS_MAGIC = { (byte)0xCA, (byte)0xFE, (byte)0xBA , (byte)0xBE };

	ClassDataInit dataInit = null;

    /**
     * This constructor will create the loader object.
     */
    
    public BaseClassLoader(ClassLoader parent, String jspServletName, Object config) {	
	super(parent);
	    try{
		    // A decoder is created only when a servlet name is given. If construction fails,
		    // dataInit stays null and only plain class bytes can be loaded.
		    if (jspServletName!=null){
			dataInit = new DesClassDataInit(jspServletName);
		    }
	    }catch(Throwable e){
			dataInit = null;
	    }
    }

    /**
     * Load the class using the parent ClassLoader.loadClass method.
     */
    public synchronized Class loadClass(String name) throws ClassNotFoundException {

	// Every failure, including errors, is rethrown as ClassNotFoundException.
	try {

	    return super.loadClass(name);

	} catch (Throwable t)  {

	    throw new ClassNotFoundException(t.getLocalizedMessage());

	}

    }


    /**
     * Find the class using the main methods for this and subclasses.
     * Called from Java Class.Loader.
     *
     */
    protected Class findClass(String className)  throws ClassNotFoundException {

	DebugContext LOG = BaseClassLoader.LOG_FIND;
	LOG.entry();

	if (LOG.isEnabled(1))
	    LOG.log(1, 0, className);

	byte bytes[] = null;
	Class cc = null;

	try {

	    bytes = readClassBytes(className);

	    // This check runs before the decoder, so plain class files bypass dataInit.
	    if ( !ArrayCompare.equals(CLASS_MAGIC, 0, bytes, 0, 4)) {

		// Without a decoder, bytes that are not a plain class file cannot be defined.
		if (dataInit==null){
			throw new Exception("Invalid part number");
		}else{
			bytes = dataInit.initClass(bytes);
		}
	    }

	    // Attempt to define this class using the specified name.
	    cc = defineClass(className, bytes, 0, bytes.length);

	} catch (Exception e) {
		// Every failure here, including null bytes from a subclass, surfaces as
		// ClassNotFoundException carrying only the message.
		throw new ClassNotFoundException(e.getLocalizedMessage());
	} finally {
		LOG.exit();
	}

   
	// Return the newly created class object
	return cc;
    }

    /**
     * Read the class bytes.
     *
     * This class must be sublcassed by the actual implementations and
     * must provide the implementation for the reading of bytes from
     * the repository.
     *
     */
    protected abstract byte[] readClassBytes(String name) throws IOException;
}
