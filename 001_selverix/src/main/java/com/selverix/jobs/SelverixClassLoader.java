/*
 * Class loader that, once given a key, reads class bytes as resources and passes them through a
 * ClassDataInit before defining them. loadClassWithInitializer finds or creates the ClassDataInit
 * for the key, caches it per key, stores it in the shared classDataInit field and then calls
 * loadClass. loadClass returns a cached class, else a system class, else defines one from the
 * bytes that loadClassBytes reads through readResource.
 */
package com.selverix.jobs;

import com.selverix.d2e.util.ClassDataInit;
import com.selverix.d2e.util.DesClassDataInit;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

public class SelverixClassLoader extends ClassLoader 
    {
    
    private static final DebugContext debugLoader       = Debug.getDC("com.selverix.d2e.msd");
    private static final DebugContext debugJarLoader    = Debug.getDC("com.selverix.d2e.SelverixClassLoader.getClassFromJar");
    /**
     * Maps each class name to the Class this loader defined; system classes are not cached here.
     */
    private Hashtable                 loadedClasses     = new Hashtable();
    private Hashtable                 classDataInits    = new Hashtable();
    /**
     * Set by the last loadClassWithInitializer call and used by every later loadClassBytes. While
     * it is null, loadClassBytes throws and the class is reported as not found.
     */
    ClassDataInit                     classDataInit     = null;
    
    
    public synchronized Class loadClassWithInitializer(String className, String key)
            throws ClassNotFoundException,Exception
        {
        debugLoader.entry();

        // Each key gets one DesClassDataInit, which is reused on later calls with the same key.
        classDataInit = (ClassDataInit)classDataInits.get(key);
        
        if(classDataInit==null)
            {
            classDataInit = new DesClassDataInit(key);
            classDataInits.put(key,classDataInit);
            }

        debugLoader.entry();
        return loadClass(className, true);
        }

    public synchronized Class loadClass(String className, boolean resolveIt) throws ClassNotFoundException 
        {

        byte classData[];
        Class result;
        Class loadedClass = (Class)loadedClasses.get(className);
    
        if (loadedClass != null) 
            {
            return loadedClass;
            }
        
        try 
            {
            // System classes take priority; any failure here falls through to loading the bytes as
            // a resource.
            result = super.findSystemClass(className);
            if (result!=null)
                {
                return result;
                }
            }
        catch (ClassFormatError e)
            {
            }
        catch (ClassNotFoundException e) 
            {
            }
		catch (Exception e)
			{
			}
        
        classData = loadClassBytes(className);
        
        if (classData == null) 
            {
            throw new ClassNotFoundException();
            }
        
        result = defineClass(className, classData, 0, classData.length);
        
        if (result == null) 
            {
            throw new ClassFormatError();
            }
        
		if (resolveIt)
			{
			resolveClass(result);
			}
        
        // Cached so that a repeated request returns the same Class instead of defining it twice,
        // which defineClass would reject.
        loadedClasses.put(className,result);
        
        return result;
        }
    
    
    private byte[] loadClassBytes(String className) throws ClassNotFoundException 
        {
        DebugContext debug = debugJarLoader;
        debug.entry();
        InputStream in = null;
        String path;
    
        try 
            {
            // Example: com.a.B becomes com/a/B.class. Any exception from reading or from initClass
            // is rethrown as ClassNotFoundException naming the class.
            path = className.replace('.','/');
            byte b[] = classDataInit.initClass(readResource(path+".class"));
            if(debug.isEnabled(9))
                debug.log(9,"Load Class: "+className);
            return b;
            }
        catch (Exception e) 
            {
            throw new ClassNotFoundException(className);
            }
        finally 
            {
            debug.entry();
            }
        }

    private byte[] readResource(String resourceFilename) throws IOException {
        InputStream in = getResourceAsStream(resourceFilename);
        if (in!=null) {
            int filelen = 0;
            int start   = 0;
            int avail   = 0;
            byte data[];
            int bytesRead;
            // available() only sets the starting size, and the loop grows the buffer when it
            // fills. Example: if available() returns 0, the first pass grows data to 1024 bytes;
            // once those 1024 are filled, the next growth makes it 3072.
            filelen = in.available();


            data = new byte[filelen];
            while(true) {
                avail = filelen - start;
                if (avail > 0) {
                    bytesRead = in.read(data,start,avail);
                    if (bytesRead==-1) {
                        break;
                    }
                    start += bytesRead;
                } else {
                    byte grown[] = new byte[filelen * 2 + 1024];
                    System.arraycopy(data, 0, grown, 0, start);
                    data = grown;
                    filelen = data.length;
                }
            }
            in.close();
            // Trims the buffer to the bytes actually read, so the caller gets no trailing zeros.
            if (start != data.length) {
                byte exact[] = new byte[start];
                System.arraycopy(data, 0, exact, 0, start);
                data = exact;
            }
            return data;
        } else {
        return null;
    }
    }
    
    }
