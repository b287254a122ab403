/*
 * Stream factory that supplies a job's input data from an object attached to the job instead of
 * opening anything itself. The constructor sets the inherited m_hasInputDataHandler flag, and
 * openInputDataHandler returns the job's attachment. Every other open method returns null, and
 * release does nothing because the factory holds no state of its own.
 */
package com.selverix.d2e.training.iohandlers;

import com.selverix.d2e.io.D2EFilterInputStream;
import com.selverix.d2e.io.D2EFilterOutputStream;
import com.selverix.d2e.io.IoStreamHandlerFactory;
import com.selverix.d2e.parm.FileDef;
import com.selverix.d2e.types.JobRecord;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TrainingIoHandlerFactory extends IoStreamHandlerFactory {

    public TrainingIoHandlerFactory()
    {
        super();
        // Set after super() so that a default assigned by the base constructor does not override
        // it.
        m_hasInputDataHandler = true;
    }

    public void release() throws IOException
    {

    }

    public D2EFilterInputStream openInputDataFilter(JobRecord currentJob, FileDef fileDef) throws IOException
    {
        return null;
    }

    /**
     * inputProtocol is ignored. The attachment must be an InputStream, such as the FileInputStream
     * that AfpToPdfFontJob attaches, or the cast throws ClassCastException. The stream is returned
     * unwrapped.
     */
    public InputStream openInputDataHandler(JobRecord currentJob, String inputProtocol) throws IOException
    {
         InputStream in = (InputStream)currentJob.getAttachment();

         return in;

    }

    public D2EFilterInputStream openInputRecordFilter(JobRecord currentJob, FileDef fileDef) throws IOException
    {
        return null;
    }

    public D2EFilterInputStream openInputRecordHandler(JobRecord currentJob, FileDef fileDef) throws IOException
    {
        return null;
    }

    public D2EFilterOutputStream openOutputDataFilter(JobRecord currentJob, FileDef fileDef) throws IOException
    {
        return null;
    }

    public OutputStream openOutputDataHandler(JobRecord currentJob, String outputProtocol) throws IOException
    {
        return null;
    }

    public D2EFilterOutputStream openOutputRecordFilter(JobRecord currentJob, FileDef fileDef) throws IOException
    {
        return null;
    }

    public D2EFilterOutputStream openOutputRecordHandler(JobRecord currentJob, FileDef fileDef) throws IOException
    {
        return null;
    }

}
