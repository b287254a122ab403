/*
 * Hands a single already-open InputStream to the IoStreamHandlerFactory machinery as the input
 * data source. The constructor stores the stream and sets the inherited input-handler flag.
 * openInputDataHandler then returns that same stream whatever the job record or file name. Every
 * filter, record-handler and output method returns null, and release does nothing, so this class
 * never closes the stream.
 */
package com.selverix.d2e.api.adapters.formattemplate;

import com.selverix.d2e.io.D2EFilterInputStream;
import com.selverix.d2e.io.D2EFilterOutputStream;
import com.selverix.d2e.io.IoStreamHandlerFactory;
import com.selverix.d2e.parm.FileDef;
import com.selverix.d2e.types.JobRecord;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class InputStreamIoHandlerFactory extends IoStreamHandlerFactory {

    public InputStream input;

    public InputStreamIoHandlerFactory( InputStream input )
    {
        this.input = input;
        // Sets the inherited flag that marks this factory as supplying an input data handler.
        m_hasInputDataHandler = true;
    }

    public InputStream             openInputDataHandler(JobRecord jobRecord, String dataFileName) throws IOException {
        // Both arguments are ignored and the identical stream object is returned on each call, so
        // repeated opens share one read position.
        return input;
    }

    public D2EFilterInputStream    openInputDataFilter (JobRecord jobRecord, FileDef fileDef) throws IOException {
        return null;
    }

    public D2EFilterInputStream    openInputRecordFilter (JobRecord jobRecord, FileDef fileDef) throws IOException {
        return null;
    }

    public D2EFilterInputStream    openInputRecordHandler (JobRecord jobRecord, FileDef fileDef) throws IOException {
        return null;
    }

    public D2EFilterOutputStream   openOutputDataFilter (JobRecord jobRecord, FileDef fileDef) throws IOException {
        return null;
    }

    public OutputStream            openOutputDataHandler(JobRecord jobRecord, String dataFileName) throws IOException {
        return null;
    }

    public D2EFilterOutputStream   openOutputRecordFilter (JobRecord jobRecord, FileDef fileDef) throws IOException {
        return null;
    }

    public D2EFilterOutputStream   openOutputRecordHandler (JobRecord jobRecord, FileDef fileDef) throws IOException {
        return null;
    }

    public void               release()		throws IOException {
    }


}  // end of class
