/*
 * Writes one generated output file for a generator. The constructor settles which file definitions
 * the file goes to. open creates the stream, records the starting offset and file name in each of
 * the document's indexes, and writes the header. close writes the trailer, stores the final byte
 * count as each index's size and closes the stream, while abort closes it with no trailer.
 * Subclasses supply the header, trailer and page bytes; addPage and finishAdding only hand pages
 * and the page count back to the generator, which writes them at once or queues them for writer
 * threads.
 */
package com.selverix.d2e.transform.common;

import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.exceptions.SelverixIOException;
import com.selverix.d2e.exceptions.SelverixRuntimeException;
import com.selverix.d2e.io.D2EOutputStream;
import com.selverix.d2e.io.IoUtility;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.GeneratorMessages;
import com.selverix.d2e.parm.FileDef;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.FileDefParmHandler;
import com.selverix.d2e.parm.ParmException;
import com.selverix.jobs.SelverixJob;
import com.selverix.d2e.system.PropertyFormat;
import com.selverix.d2e.transform.common.xif.index.IndexDocument;
import com.selverix.d2e.transform.common.xif.XifDocument;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.queue.ObjectQueue;

import java.io.IOException;
import java.util.Properties;

/**
 * Base class for all meta-components such as Print Streams and Documents.
 */
public abstract class AbstractMetaComponent
{
    private static final DebugContext ctorDebug = Debug
            .getDC("com.selverix.d2e.transform.common.ged");

    private static final DebugContext addPageDebug = Debug
            .getDC("com.selverix.d2e.transform.common.BaseGeneratorDocument."
                    + "addPage");

    private static final DebugContext closeDebug = Debug
            .getDC("com.selverix.d2e.transform.common.BaseGeneratorDocument."
                    + "close");

    private static final DebugContext openDebug = Debug
            .getDC("com.selverix.d2e.transform.common.BaseGenerato"
                    + "Document.open");

    /**
     * Owning generator: its output file defs, shared properties and statistics are read here, and
     * every page is passed back to it.
     */
    protected BaseGenerator generator;

    /**
     * May be null; open and close then skip all index bookkeeping.
     */
    protected XifDocument documentIndex;

    protected ObjectQueue pageQueue;

    protected SelverixJob job;

    /**
     * Null until open and again after close or abort, which both test it so the stream is closed
     * at most once.
     */
    protected D2EOutputStream outputStream = null;

    private IoUtility ioUtility;

    /**
     * File definitions the stream is created from, fixed once in the constructor.
     */
    private FileDefList fileDefs;


    public AbstractMetaComponent(BaseGenerator generator,
                                 XifDocument documentIndex,
                                 int documentNumber, ObjectQueue pageQueue)
    {
        ctorDebug.entry();

        this.generator = generator;
        this.documentIndex = documentIndex;
        this.pageQueue = pageQueue;

        // The job and its IO utility come from the generator, so the generator must already have
        // been configured.
        this.job = generator.getContext();
        this.ioUtility = job.getIoUtility();

        String jobOutputPath = this.job.getJobRecord().getOutput();
        String fileControlName = this.getContext().getJobRecord().getOutputName();

        try
        {
            // With no output path on the job record, the generator's output file defs are used as
            // they are.
            if (jobOutputPath == null || jobOutputPath.equals(""))
            {
                this.fileDefs = this.generator.getOutputFileDefs();
            }
            else
            {
                String formattedLocation;

                // An explicit job path yields a one-entry list built on a clone of the generator's
                // first file def, with the formatted path as its location.
                this.fileDefs = new FileDefList("FdOutput");
                FileDefList outputFileDefs = this.generator.getOutputFileDefs();
                formattedLocation = this.formatLocation(jobOutputPath,
                                                        outputFileDefs);

                FileDef fd = null;
                fd = (FileDef) ((FileDefParmHandler) outputFileDefs.getEntry(0)).clone();

                if (fd == null)
                {
                    fd = new FileDef(formattedLocation);
                }
                else
                {
                    fd.setLocationWithPrefix(formattedLocation);
                }
        
                // A job output name, when given, also selects the IO handler factory for that def.
                if (fileControlName != null)
                {
                    fd.setIoHandlerFactoryInstance(fileControlName);
                }

                this.fileDefs.addEntry(fd);
            }
        }
        catch (ParmException pe)
        {
            // Both checked failures are rethrown unchecked, with the generator's display name and
            // the full exception text in the message.
            ctorDebug.exception(pe);
            Message msg = new Message(GeneratorMessages.GENERATE_EXCEPTION,
                    new Object[]
                    { this.generator.getDisplayName(),
                    ExceptionUtil.getFullString(pe) });

            throw new SelverixRuntimeException(pe, msg);
        }
        catch (CloneNotSupportedException ce)
        {
            ctorDebug.exception(ce);
            Message msg = new Message(GeneratorMessages.GENERATE_EXCEPTION,
                    new Object[]
                    { this.generator.getDisplayName(),
                    ExceptionUtil.getFullString(ce) });

            throw new SelverixRuntimeException(ce, msg);
        }


        if (ctorDebug.isEnabled(9))
        {
            ctorDebug.log(9, this.toString());
        }

        ctorDebug.exit();
    }


    /**
     * Formats the job's output path with the generator's properties, first making sure a
     * defaultExtension property exists.
     */
    private String formatLocation(String location, FileDefList outputFileDefs)
    {
        Properties props = this.generator.getProperties();

        // The extension is derived only while the property is unset; it is stored in the
        // generator's shared Properties, so later documents reuse it.
        if (props.getProperty("defaultExtension") == null)
        {
            String fdLocation = null;
            String extension = "";

            fdLocation = ((FileDefParmHandler) outputFileDefs.getEntry(0))
                    .getLocation();

            if (fdLocation != null)
            {
                // Only a dot after the last slash or backslash counts. "out/report.pdf" gives
                // ".pdf". "out.d/report" has its dot at 3, before the separator at 5, so it gives
                // an empty extension.
                int lastSeparator = Math.max(fdLocation.lastIndexOf('/'),
                        fdLocation.lastIndexOf('\\'));
                int lastDot = fdLocation.lastIndexOf('.');

                if (lastDot > lastSeparator)
                {
                    extension = fdLocation.substring(lastDot);
                }
            }

            props.setProperty("defaultExtension", extension);
        }

        // The formatted string, not the raw job path, becomes the location of the new file def.
        return PropertyFormat.format(props, location);
    }


    /**
     * Add an additional logical print stream to the current generated file.
     * 
     * @param stream logical print stream to write out
     */
    public void addPage(TransformPage stream)
    {
        addPageDebug.entry();

        // The document never writes the page itself; the generator either hands it to its single
        // page writer now or queues it under its page number.
        this.generator.addOutputPage(this, stream);

        addPageDebug.exit();
    }


    protected abstract void writePage(PageWriter w, TransformPage p)
            throws IOException;


    protected abstract void writeTrailer() throws IOException;


    /**
     * writeHeader is called at the end of open and writeTrailer at the start of close, both while
     * outputStream is still open.
     */
    protected abstract void writeHeader() throws IOException;


    /**
     * Writes the trailer before closing, so a subclass can still write through the stream. Each
     * index of the document, if any, gets the final byte count as its size; a second call skips the
     * stream work because the stream is nulled.
     */
    public void close() throws IOException
    {
        closeDebug.entry();

        this.writeTrailer();

        if (this.outputStream != null)
        {
            try
            {

                // Without a document index, the empty array makes the loop do nothing.
                IndexDocument indexes[] = this.documentIndex == null ? new IndexDocument[0]
                        : this.documentIndex.getAllIndexes();

                for (int docCnt = 0; docCnt < indexes.length; docCnt++)
                {

                    IndexDocument thisIndex = indexes[docCnt];

                    if (thisIndex != null)
                    {
                        // The count already includes the trailer just written, so each index
                        // records the size of everything written to this stream.
                        thisIndex.setSize(this.outputStream.getByteCount());
                    }
                }
            }
            catch (SelverixException e)
            {
                // Wrapped so close keeps its IOException signature; only the root cause's message
                // is carried over.
                throw new IOException(e.getRootCause().getLocalizedMessage());
            }

            this.outputStream.close();
            this.outputStream = null;
        }

        closeDebug.exit();
    }


    public void abort() throws IOException
    {
        closeDebug.entry();

        // Unlike close, no trailer is written and no index size is set; nothing happens if the
        // stream is already closed.
        if (this.outputStream != null)
        {
            this.outputStream.close();
            this.outputStream = null;
        }

        closeDebug.exit();
    }


    public void finishAdding(int count)
    {
        // The count goes to the generator, which either closes the single writer's document or
        // passes the count to the output queue's finishedAdding.
        this.generator.finishAdding(this, count);
    }


    // Accessors
    public BaseGenerator getGenerator()
    {
        return this.generator;
    }


    public IoUtility getIoUtility()
    {
        return this.ioUtility;
    }


    public SelverixJob getContext()
    {
        return this.job;
    }


    public XifDocument getDocumentIndex()
    {
        return this.documentIndex;
    }


    public void open() throws SelverixIOException
    {
        openDebug.entry();

        try
        {

            // Uses the file defs fixed by the constructor; with an index, the index's output name
            // is passed to the stream factory as well.
            if (this.documentIndex != null)
            {
                String docIndexPgs[] = { this.documentIndex.getOutputName() };

                this.outputStream = this.ioUtility.createOutputStream(
                        this.fileDefs, docIndexPgs);

                // Set the current offset and the file name into the
                // documentIndex's Index documents.

                IndexDocument indexes[] = this.documentIndex.getAllIndexes();

                for (int docCnt = 0; docCnt < indexes.length; docCnt++)
                {

                    IndexDocument thisIndex = indexes[docCnt];

                    if (thisIndex != null)
                    {
                        // The offset is the generator's byte total at this moment, read before
                        // this document's header is written.
                        thisIndex.setOffset(this.generator.getStatistics()
                                .getBytes());
                        thisIndex.setOutput(this.outputStream.getLocationName());
                    }

                }

            }
            else
            {
                this.outputStream = this.ioUtility.createOutputStream(
                        this.fileDefs);
            }

            // The statistics record the name of the file now being written.
            this.generator.getStatistics().setFileName(
                    this.outputStream.getLocationName());

            if (openDebug.isEnabled(5))
            {
                openDebug.log(5, this.outputStream.getLocationName());
            }
            // The header goes out last, once the stream and the index offsets are in place.
            this.writeHeader();
        }
        catch (IOException e)
        {
            // Failures from creating the stream or writing the header are rethrown as
            // SelverixIOException.
            throw new SelverixIOException(e);
        }

        openDebug.exit();
    }


    public String toString()
    {
        StringBuffer returnValue = new StringBuffer();

        return returnValue.toString();
    }
}
