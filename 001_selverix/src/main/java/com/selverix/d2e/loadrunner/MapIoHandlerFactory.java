/*
 * Serves job I/O from in-memory maps instead of opened files. Input data comes from byte arrays
 * stored under each input file name, and output goes to a CountingOutputStream built on the
 * ParmBinding stored under the job record. Every filter and record open method returns null, and
 * release does nothing, so only the two data-handler methods yield streams.
 */
package com.selverix.d2e.loadrunner;

import com.selverix.d2e.io.D2EFilterInputStream;
import com.selverix.d2e.io.D2EFilterOutputStream;
import com.selverix.d2e.io.IoStreamHandlerFactory;
import com.selverix.d2e.parm.FileDef;
import com.selverix.d2e.types.JobRecord;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

public class MapIoHandlerFactory extends IoStreamHandlerFactory
{
    private Map inputData;
    private Map outputHandlers;
    
    /**
     * @param inputData input file contents keyed by file name
     * @param outputHandlers output bindings keyed by job record
     */
    public MapIoHandlerFactory(Map inputData, Map outputHandlers)
    {
        super();
        // Both inherited data-handler flags are set to true here, matching the two open methods
        // below that can return real streams.
        m_hasInputDataHandler = true;
        m_hasOutputDataHandler= true;
        // The maps are kept by reference, so entries the caller adds or changes later are seen by
        // each open call.
        this.inputData = inputData;
        this.outputHandlers = outputHandlers;
    }

    /* (non-Javadoc)
     * @see com.selverix.d2e.io.IoStreamHandlerFactory#openInputDataFilter(com.selverix.d2e.types.JobRecord, com.selverix.d2e.parm.FileDef)
     */
    public D2EFilterInputStream openInputDataFilter(JobRecord jobRecord, FileDef fileDef)
    {
        return null;
    }

    /* (non-Javadoc)
     * @see com.selverix.d2e.io.IoStreamHandlerFactory#openInputDataHandler(com.selverix.d2e.types.JobRecord, java.lang.String)
     */
    public InputStream openInputDataHandler(JobRecord jobRecord, String inputFileName)
    {
        InputStream inStream = null;
        // Values must be byte arrays or the cast throws ClassCastException; a name that is absent
        // or maps to null gives a null stream.
        byte[] bytes = (byte[])inputData.get(inputFileName);
        if (bytes != null)
        {
            // Each call wraps the stored array in a new stream, so opening the same file twice
            // reads it from the start both times.
            inStream = new ByteArrayInputStream(bytes);
        }
        
        return inStream;
    }

    /* (non-Javadoc)
     * @see com.selverix.d2e.io.IoStreamHandlerFactory#openInputRecordFilter(com.selverix.d2e.types.JobRecord, com.selverix.d2e.parm.FileDef)
     */
    public D2EFilterInputStream openInputRecordFilter(JobRecord jobRecord, FileDef fileDef)
    {
        return null;
    }

    /* (non-Javadoc)
     * @see com.selverix.d2e.io.IoStreamHandlerFactory#openInputRecordHandler(com.selverix.d2e.types.JobRecord, com.selverix.d2e.parm.FileDef)
     */
    public D2EFilterInputStream openInputRecordHandler(JobRecord jobRecord, FileDef fileDef)
    {
        return null;
    }

    /* (non-Javadoc)
     * @see com.selverix.d2e.io.IoStreamHandlerFactory#openOutputDataFilter(com.selverix.d2e.types.JobRecord, com.selverix.d2e.parm.FileDef)
     */
    public D2EFilterOutputStream openOutputDataFilter(JobRecord jobRecord, FileDef fileDef)
    {
        return null;
    }

    /* (non-Javadoc)
     * @see com.selverix.d2e.io.IoStreamHandlerFactory#openOutputDataHandler(com.selverix.d2e.types.JobRecord, java.lang.String)
     */
    public OutputStream openOutputDataHandler(JobRecord jobRecord, String fileDefName)
    {
        // The lookup uses the job record and ignores fileDefName, so every output opened for one
        // job shares one binding; a missing entry passes null on to the stream.
        ParmBinding pb = (ParmBinding)outputHandlers.get(jobRecord);
        return new CountingOutputStream(pb);
    }

    /* (non-Javadoc)
     * @see com.selverix.d2e.io.IoStreamHandlerFactory#openOutputRecordFilter(com.selverix.d2e.types.JobRecord, com.selverix.d2e.parm.FileDef)
     */
    public D2EFilterOutputStream openOutputRecordFilter(JobRecord jobRecord, FileDef fileDef)
    {
        return null;
    }

    /* (non-Javadoc)
     * @see com.selverix.d2e.io.IoStreamHandlerFactory#openOutputRecordHandler(com.selverix.d2e.types.JobRecord, com.selverix.d2e.parm.FileDef)
     */
    public D2EFilterOutputStream openOutputRecordHandler(JobRecord jobRecord, FileDef fileDef)
    {
        return null;
    }

    public void release() throws IOException
    {
    }

}
