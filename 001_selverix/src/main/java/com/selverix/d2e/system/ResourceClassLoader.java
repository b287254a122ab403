package com.selverix.d2e.system;

import com.selverix.d2e.util.ClassDataInit;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * This class will read the subject classes as resources of the
 * context class loader.
 *
 * This class extends the BaseClassLoader, which handles the creation
 * of the new class from an array of bytes.
 *
 * The LoaderFactory looks this class up by its name.
 */
public class ResourceClassLoader extends BaseClassLoader {

   /**
    * Debug contexts.
    */
   private static final DebugContext LOG_LOAD = Debug.getDC("com.selverix.d2e.system.ResourceClassLoader");
   /**
    * LOG_READ is requested under the same name as LOG_LOAD, so the two cannot be told apart by
    * name.
    */
   private static final DebugContext LOG_READ = Debug.getDC("com.selverix.d2e.system.ResourceClassLoader");

   /**
    * Suffix appended to all subject class names.
    */
   private static String CLASS_SUFFIX = ".class";

   /**
    * Holds only classes defined through findClass; system classes are not cached here.
    */
   private Hashtable classCache = new Hashtable();
   private Hashtable resourceCache = new Hashtable();

   ClassDataInit dataInit2 = null;

    /**
     * This constructor will create the loader object.
     */
    public ResourceClassLoader(ClassLoader parent, String jspServletName, Object config) {
	// The parent, config and servlet name passed in are not forwarded; null is passed for all
	// three, so this loader has no parent loader and its inherited dataInit is never set.
	super(null, jspServletName, null);
    }


	/**
	 * Load the class by delegating to loadClass(name, true).
	 */
	public synchronized Class loadClass(String name) throws ClassNotFoundException {
		// Entry and exit are both logged before the delegated call, so the trace records the
		// requested name but not the outcome.
		LOG_LOAD.entry();
		if (LOG_LOAD.isEnabled(1))
		LOG_LOAD.log(1, 0, name);
		LOG_LOAD.exit();
		return loadClass(name, true);
	}


    /**
     * Looks the class up among the loaded classes, then among the system
     * classes, and finally finds it through this loader.
     */
    public synchronized Class loadClass(String name, boolean resolve) throws ClassNotFoundException {

        // Classes found by findClass are cached by name, so a second request returns the same
        // Class object instead of defining it again.
        Class cc = (Class)classCache.get(name);

        // Both loadClass methods are synchronized, so this lookup and the later put cannot
        // interleave with another thread defining the same name on this loader.
        if (cc != null) {
            //currently loaded class
	    return cc;
        }

       try {
            // System classes are tried before this loader's own bytes, and any failure here is
            // treated as "not a system class".
            cc = super.findSystemClass(name);

            if (cc != null) {
                return cc;
            }

        } catch (Throwable t) {
            // Ignore - this is not a "system" class

        }

	//try to find the passed class through this loader

	cc=findClass(name);

	// A null result is reported as ClassNotFoundException and is never cached.
	if(cc==null)
		throw new ClassNotFoundException(name);
	classCache.put(name,cc);
        return cc;
    }



	/**
	 * Reads through the calling thread's context class loader, not a parent loader. Returns null
	 * when no resource exists for the name; read errors surface as IOException.
	 */
	protected byte[] readClassBytes(String name) throws IOException {

     	byte bb[] = null;

	try {
		LOG_READ.entry();

		// A class name maps to a resource path, for example "a.b.C" becomes "a/b/C.class".
		String sName = name.replace('.','/');

		sName = new StringBuffer(sName).append(CLASS_SUFFIX).toString();

		// get the class from the classloader
		InputStream is = Thread.currentThread().getContextClassLoader().getResourceAsStream(sName);

		// A missing resource leaves bb null, and null is returned to findClass.
		if (  is != null ) {
			int ofs = 0;
			// The buffer size is taken from available() once, so the loop reads at most that many
			// bytes and stops early at end of stream.
			int len = is.available();
			bb=new byte[len];

			while ( len - ofs > 0 ) {
				int nBytesRead = is.read(bb,ofs,len-ofs);
				// If the stream ends early, bb keeps length len and its unread tail stays zero.
				if ( nBytesRead == -1 ) {
					break;
				}
				ofs+=nBytesRead;
			}
			is.close();
		}
	} finally {
		// Exit is logged whether the read returned or threw.
		LOG_READ.exit();
	}

	return bb;
    }

}
