package com.selverix.d2e.io;

import com.selverix.d2e.exceptions.SelverixIOException;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;

/**
 * Factory class that creates the ZFile input and output streams,
 * loading their classes by name.
 * 
 */
public class ZFileStreamFactory 
{
    
    private static final DebugContext m_dc = 
            Debug.getDC("com.selverix.d2e.io.ZFileStreamFactory");
    
    /**
     * The stream classes are loaded by name, so these constants must match the class names
     * exactly.
     */
    public static final String ZFILE_OUTPUT_STREAM_CLASS = 
            "com.selverix.d2e.io.ZFileOutputStream";

    public static final String ZFILE_INPUT_STREAM_CLASS = 
            "com.selverix.d2e.io.ZFileInputStream";
    
    /**
     * Create a ZFileOutputStream based on a DSN name only.  This method will
     * fail if the dataset does not exist.
     * 
     * @param dsnName dataset name
     * 
     * @return output stream
     * 
     * @throws SelverixIOException if we could not make the stream
     */
    public static OutputStream createZFileOutputStream(
            String dsnName) 
    throws SelverixIOException 
    {
        OutputStream os = null;
        try
        {
            // Every failure, including reflection errors and the constructor's own exceptions
            // wrapped in InvocationTargetException, is rethrown as SelverixIOException.
            Class osClass = Class.forName(ZFILE_OUTPUT_STREAM_CLASS);
            Class[] types = {String.class};
            // This resolves the ZFileOutputStream(String) constructor, which requires an existing
            // dataset.
            Constructor cons = osClass.getConstructor(types);
            os = (OutputStream)cons.newInstance(dsnName);
        } 
        catch (Exception e)
        {            
            throw new SelverixIOException(e);
        }
        return os;
    }
    
    /**
     * Create a ZFileOutputStream for a new or existing dataset with the
     * given record length and record format.
     * 
     * @param datasetName dataset name
     * @param recordLength record length
     * @param recordFormat record format
     * 
     * @return output stream
     * 
     * @throws SelverixIOException if we could not make the stream
     */
    public static OutputStream createZFileOutputStream(
            String datasetName, 
            int    recordLength, 
            int    recordFormat) 
    throws SelverixIOException
    {
        OutputStream os = null;
        try
        {
            Class osClass = Class.forName(ZFILE_OUTPUT_STREAM_CLASS);
            // The signature must match ZFileOutputStream(String, int, int), with the int values
            // boxed for newInstance.
            Class[] types = {String.class, int.class, int.class};
            Constructor cons = osClass.getConstructor(types);
            os = (OutputStream)cons.newInstance(datasetName, 
                    new Integer(recordLength), new Integer(recordFormat));
        } 
        catch (Exception e)
        {            
            throw new SelverixIOException(e);
        }
        return os;        
    }
    
    /**
     * Create a ZFileInputStream based on a DSN name.
     * 
     * @param name dataset name
     * 
     * @return input stream
     * 
     * @throws SelverixIOException if we could not make the stream
     */
    public static InputStream createZFileInputStream(
            String name)
    throws SelverixIOException 
    {
        DebugContext dc = m_dc;
        dc.entry();
        
        InputStream is = null;
        try
        {
            Class isClass = Class.forName(ZFILE_INPUT_STREAM_CLASS);
            Class[] types = {String.class};
            // A failure here also ends the debug context without calling exit.
            Constructor cons = isClass.getConstructor(types);
            is = (InputStream)cons.newInstance(name);
        } 
        catch (Exception e)
        {            
            throw new SelverixIOException(e);
        }
        dc.exit();
        return is; 
    }

}
