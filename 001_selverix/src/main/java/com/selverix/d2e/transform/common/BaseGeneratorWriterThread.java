package com.selverix.d2e.transform.common;

import com.selverix.d2e.PausableThread;
import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.GeneratorMessages;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.queue.ObjectQueue;

/**
 * Thread that writes queued pages on behalf of the parent generator.
 */
public class BaseGeneratorWriterThread extends PausableThread
{
    private static final DebugContext threadDebug = Debug
            .getDC("com.selverix.d2e.transform.common.jed");

    private static final DebugContext startingDebug = Debug
            .getDC("com.selverix.d2e.transform.common.BaseGeneratorWriterThread."
                    + "starting");

    private static final DebugContext stoppingDebug = Debug
            .getDC("com.selverix.d2e.transform.common.BaseGeneratorWriterThread."
                    + "stopping");

    private static final DebugContext workSliceDebug = Debug
            .getDC("com.selverix.d2e.transform.common.BaseGeneratorWriterThread."
                    + "workSlice");


    protected BaseGenerator generator;

    protected PageWriter writer;

    protected ObjectQueue pageQueue;
    
    protected int writerIndex;


    /**
     * This creates an instance of this thread, generally followed by a call to
     * 'start'.
     * 
     * @param pGenerator - Generator this work was done on behalf of.
     * @param pPageQueue - The object queue we will process work from.
     * @param pWriterIndex - The index of the writer relative to the other
     *            writers overseen by the parent.
     * @param pWriter - The page writer that handles the actual writing
     */
    public BaseGeneratorWriterThread(BaseGenerator pGenerator,
                                     ObjectQueue pPageQueue,
                                     int pWriterIndex,
                                     PageWriter pWriter)
    {
        super();
        threadDebug.entry();

        this.generator = pGenerator;
        this.writer = pWriter;
        this.pageQueue = pPageQueue;
        this.writerIndex = pWriterIndex;
        super.setName(pGenerator.getName3() + "-writer-" + pWriterIndex);

        if (threadDebug.isEnabled(9))
        {
            threadDebug.log(9, this.toString());
        }

        threadDebug.exit();
    }


    /**
     * Writes the next page taken from the queue.
     */
    public void workSlice()
    {
        DebugContext dc = workSliceDebug;

        try
        {
            dc.log(9, "Getting next page...");

            TransformPage nextPage = (TransformPage) this.pageQueue.removeNext();

            if (nextPage == null)
            {
                // There are no more pages to process, so close the document
                // and finish the work of this thread.
                if (super.checkState())
                {
                    this.writer.closeDocument();
                }
                else
                {
                    this.writer.closeDocumentFast();
                }
                super.finish();
            }
            else
            {
                this.writer.writePage(nextPage);
            }
        }
        catch (Throwable e)
        {
            dc.exception(e);

            Message msg = new Message(GeneratorMessages.GENERATE_EXCEPTION,
                new Object[] { this.generator.getName3(),
                ExceptionUtil.getFullString(e) });
            this.generator.getContext().logJobError(this.generator, msg, e);

            super.finish();
        }
    }


    /**
     * Called when work starts on this thread.
     */
    public void starting()
    {
        startingDebug.entry();

        if (startingDebug.isEnabled(9))
        {
            startingDebug.log(9, "Generator thread <" + this.getName()
                    + "> is starting");
        }

        startingDebug.exit();
    }


    /**
     * Called when work stops on this thread, allows for cleanup.
     */
    public void stopping()
    {
        stoppingDebug.entry();

        if (stoppingDebug.isEnabled(9))
        {
            stoppingDebug.log(9, "Generator thread <" + this.getName()
                    + "> is stopping");
        }

        this.generator.threadFinished(this);

        stoppingDebug.exit();
    }
}
