/*
 * Each get method casts its Object argument to JobRecord and passes it, with the id or FileDef
 * unchanged, to the matching abstract open method. A subclass supplies only the eight open
 * methods, covering input and output data handlers, data filters, record handlers and record
 * filters, and callers that hold an untyped record reach them through the get methods.
 */
package com.selverix.d2e.io;

import com.selverix.d2e.parm.FileDef;
import com.selverix.d2e.types.JobRecord;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class IoStreamHandlerFactory extends AbstractIoHandlerFactory
{
   /**
    * Data handlers are chosen by a string id, while the filter and record stages take a FileDef
    * describing the file.
    */
   public abstract InputStream openInputDataHandler( JobRecord input, String id ) throws IOException;

   public abstract D2EFilterInputStream openInputDataFilter( JobRecord input, FileDef file ) throws IOException;

   public abstract D2EFilterInputStream openInputRecordHandler( JobRecord input, FileDef file ) throws IOException;

   public abstract D2EFilterInputStream openInputRecordFilter( JobRecord input, FileDef file ) throws IOException;

   public abstract OutputStream openOutputDataHandler( JobRecord output, String id ) throws IOException;

   public abstract D2EFilterOutputStream openOutputDataFilter( JobRecord output, FileDef file ) throws IOException;

   public abstract D2EFilterOutputStream openOutputRecordHandler( JobRecord output, FileDef file ) throws IOException;

   public abstract D2EFilterOutputStream openOutputRecordFilter( JobRecord output, FileDef file ) throws IOException;

   /**
    * An argument that is not a JobRecord fails the cast with ClassCastException before any stream
    * is opened, while null passes the cast and reaches the open method as null.
    */
   public InputStream getInputDataHandler( Object input, String id ) throws IOException
   {
      return openInputDataHandler( (JobRecord)input, id );
   }

   public D2EFilterInputStream getInputDataFilter( Object input, FileDef file ) throws IOException
   {
      return openInputDataFilter( (JobRecord)input, file );
   }

   public D2EFilterInputStream getInputRecordHandler( Object input, FileDef file ) throws IOException
   {
      return openInputRecordHandler( (JobRecord)input, file );
   }

   public D2EFilterInputStream getInputRecordFilter( Object input, FileDef file ) throws IOException
   {
      return openInputRecordFilter( (JobRecord)input, file );
   }

   /**
    * The output side mirrors the input side one for one, with the same cast and delegation.
    */
   public OutputStream getOutputDataHandler( Object output, String id ) throws IOException
   {
      return openOutputDataHandler( (JobRecord)output, id );
   }

   public D2EFilterOutputStream getOutputDataFilter( Object output, FileDef file ) throws IOException
   {
      return openOutputDataFilter( (JobRecord)output, file );
   }

   public D2EFilterOutputStream getOutputRecordHandler( Object output, FileDef file ) throws IOException
   {
      return openOutputRecordHandler( (JobRecord)output, file );
   }

   public D2EFilterOutputStream getOutputRecordFilter( Object output, FileDef file ) throws IOException
   {
      return openOutputRecordFilter( (JobRecord)output, file );
   }
}
