/*
 * Supplies the input and output data streams for a job, choosing between a file named by the
 * caller and an in-memory byte array according to the factory's "stream type" parameter. The two
 * data-handler methods read that parameter from m_factoryParm on every call, so it must be set on
 * the factory before either is used. The filter and record methods all return null. release does
 * nothing because the factory keeps no reference to the streams it hands out, so closing them is
 * left to the caller.
 */
package com.selverix.d2e.examples.iohandler;

import com.selverix.d2e.io.D2EFilterInputStream;
import com.selverix.d2e.io.D2EFilterOutputStream;
import com.selverix.d2e.io.IoStreamHandlerFactory;
import com.selverix.d2e.parm.FileDef;
import com.selverix.d2e.system.parm.IoHandlerFactoryParmHandler;
import com.selverix.d2e.system.parm.ParameterParmHandler;
import com.selverix.d2e.types.JobRecord;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamIoHandlerFactory extends IoStreamHandlerFactory
{
    private final String streamTypeKey = "stream type";
    private final String byteArrayType = "byte array";
    private final String fileType = "file" ;

    public StreamIoHandlerFactory()
    {
        // Marks this factory as supplying both an input and an output data handler, which are the
        // two methods below that build streams.
        m_hasInputDataHandler = true ;
        m_hasOutputDataHandler = true ;
    }


    public D2EFilterInputStream openInputDataFilter(JobRecord jobRecord, FileDef fileDef)
    {
        // no filter
        return null ;
    }


    public InputStream openInputDataHandler(JobRecord jobRecord, String fileName)
    {
        InputStream inputDataStream = null ;
        try
        {
            String streamType = fileType ;
            IoHandlerFactoryParmHandler factoryParm = (IoHandlerFactoryParmHandler) m_factoryParm ;
            // The parameter is read on each call, so a changed "stream type" value takes effect on
            // the next open. If the cast fails or the value cannot be read, the exception lands in
            // the catch below and null is returned.
            ParameterParmHandler typeParm = (ParameterParmHandler) factoryParm.getParameter(streamTypeKey) ;
            streamType =typeParm.getValue() ;
            // A compareTo result of zero means an exact, case-sensitive match. "file" opens
            // fileName, "byte array" wraps the job's attachment, and any other value leaves the
            // stream null.
            if ( streamType.compareTo(fileType) == 0 )
            {
                // handle filename as a file
                inputDataStream = new FileInputStream(fileName) ;
            }
            else
                if ( streamType.compareTo(byteArrayType) == 0 )
                {
                    // The attachment must already hold a byte[]; anything else throws
                    // ClassCastException, which is caught and yields null. fileName is not used in
                    // this branch.
                    byte [] byteArray = (byte[]) jobRecord.getAttachment() ;
                    inputDataStream = new ByteArrayInputStream(byteArray) ;
                }
        }
        catch (Exception anyExc)
        {
            // Every failure, including a missing file, is only printed, so callers must treat a
            // null return as the error signal.
            anyExc.printStackTrace();
        }
        return inputDataStream ;
    }


    public D2EFilterInputStream openInputRecordFilter(JobRecord jobRecord, FileDef multiDocFileDef)
    {
        // no filter
        return null ;
    }


    public D2EFilterInputStream openInputRecordHandler(JobRecord jobRecord, FileDef multiDocFileDef)
    {
        // no handler
        return null ;
    }


    public D2EFilterOutputStream openOutputDataFilter(JobRecord jobRecord, FileDef outputFileDef)
    {
        // no filter
        return null ;
    }


    public OutputStream openOutputDataHandler(JobRecord jobRecord, String fileName)
    {
        OutputStream outputDataStream = null ;
        try
        {
            String streamType = fileType ;
            IoHandlerFactoryParmHandler factoryParm = (IoHandlerFactoryParmHandler) m_factoryParm ;
            ParameterParmHandler typeParm = (ParameterParmHandler) factoryParm.getParameter(streamTypeKey) ;
            streamType =typeParm.getValue() ;
            // Makes the same choice as the input side, checked in the opposite order.
            if ( streamType.compareTo(byteArrayType) == 0 )
            {
                // The written bytes stay in memory and can only be reached through the returned
                // stream object.
                outputDataStream = new ByteArrayOutputStream() ;
            }
            else
                if ( streamType.compareTo(fileType) == 0 )
                {
                // handle filename as a file
                outputDataStream = new FileOutputStream(fileName) ;
                }
        }
        catch (Exception anyExc)
        {
            anyExc.printStackTrace();
        }
        return outputDataStream ;
    }


    public D2EFilterOutputStream openOutputRecordFilter(JobRecord jobRecord, FileDef multiDocFileDef)
    {
        // no filter
        return null ;
    }


    public D2EFilterOutputStream openOutputRecordHandler(JobRecord jobRecord, FileDef multiDocFileDef)
    {
        // no handler
        return null ;
    }

    /**
     * There is nothing to free, since the factory stores no stream or other resource.
     */
    public void release() throws IOException {

    }
}
