package com.selverix.d2e.xdc.common;

import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.JobMessages;
import com.selverix.d2e.mail.messages.ParserMessages;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ComponentParmHandler;
import com.selverix.d2e.parm.ComponentParmHandler2;
import com.selverix.d2e.report.Resettable;
import com.selverix.d2e.transform.common.AbstractTransformComponent;
import com.selverix.d2e.transform.common.ParserFactory;
import com.selverix.d2e.transform.common.GeneratorException;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.common.xif.XifBinder;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * Wraps a parser as a producer component and runs its own loop, pushing each binder to the one
 * consumer until the parse ends or the adapter is stopped.
 */
public class ParserXdcAdapter implements ConnectableComponent, Resettable {

    /** data structure debugging options */
    public static final DebugContext workSliceDebug =
            Debug.getDC("com.selverix.d2e.xdc.common.ParserXdcAdapter.workslice");

    public static final String TYPE_NAME = "parser";

    // Current processing state.
    private static final int STATE_RUNNING = 0;
    private static final int STATE_PAUSED = 1;
    private static final int STATE_STOPPED = 2;
    /**
     * Changed only through setState, which notifies a thread waiting in hasMoreWork.
     */
    private volatile int state = STATE_RUNNING;

    private boolean endReached = false;
    
    private AbstractTransformComponent parserSlice;

    private String name;

    /** Data structure containing all the parameter set */
    private ComponentParmHandler2 parmSet;

    private Component downstream = null;

    private ComponentManager context;

    // makes sure this component is only scheduled once
    private boolean scheduled = false;

    protected boolean docStarted = false;

    protected boolean docEnded = false;

    protected boolean autoDispatch = false;

    public ParserXdcAdapter(ComponentParmHandler2 parmSet) {
        this.parmSet = parmSet;
    }

    /** Configures this component before processing begins
     *@param  name     The name of this component
     *@param  parms    The parameters of the parser
     *@param  context  The manager running this component
     *@exception ComponentException if the parser cannot be created
     */
    public void configure(String name, ParmHandler parms,
            ComponentManager context) throws ComponentException {
        this.name = name;
        this.context =  context;
        try {
            // The parameter set must be a ComponentParmHandler; a failed cast is reported as
            // ComponentException.
            parserSlice = ParserFactory.createParser(
                    this, parmSet.getName(), parms, this.context.getJob());
        } catch (ClassCastException cce) {
            throw new ComponentException(
                    cce, new Message(JobMessages.EXCEPTION, cce));
        } catch (GeneratorException ge) {
            throw new ComponentException(ge, null);
        }
    }

    /**
     * Add a consumer to this component.
     *
     * @param    consumer  The feature to be added to the Consumer
     *           attribute
     * @exception    XdcException  if a consumer is already connected
     */
    public void addProducer(Component consumer)
            throws ComponentException, XdcException {
        if (downstream == null) {
            consumer.connect(this);
            downstream = consumer;
        } else {
            throw new XdcException(
                    new Message(ParserMessages.TOO_MANY_CONSUMERS,
                            consumer.getTypeName(),
                                getTypeName()));
        }
    }

    /**
     * Remove a consumer for this component.
     *
     * @param    consumer  The feature to be removed from the Consumer
     *           attribute
     */
    public void removeProducer(Component consumer) {
        if (consumer == downstream) {
            downstream.disconnect(this);
            downstream = null;
        }
    }

    /**
     * Gets the outputCount attribute of the ParserXdcAdapter object
     *
     * @return    The outputCount value
     */
    public int getOutputCount() {
        // One more than the parser's thread count.
        return parserSlice.getThreadCount() + 1;
    }

   /**
     * Returns the result of this parser.
     *
     * @return ComponentResult      always null.
     */
    public ComponentResult getResult() {
        return null;
    }

    /**
     * Takes the next page from the parser and passes it downstream.
     */
    public void processNext() {
        DebugContext dbgCtx = ParserXdcAdapter.workSliceDebug;

        dbgCtx.entry();

        // A null binder means the parse has ended.
        XifBinder page = parserSlice.createTransformer();

        if (dbgCtx.isEnabled(9)) {

            if (page == null) {
                dbgCtx.log(9, "Null");
            } else if (page.getBinderType() == XifBinder.DOCUMENT) {
                dbgCtx.log(9, "Doc");
            } else if (page.getBinderType() == XifBinder.END_OF_DOCUMENT) {
                dbgCtx.log(9, "EndDoc");
            } else if (page.getBinderType() == XifBinder.PAGE) {
                XifPage xpage = (XifPage) page;
                if (xpage.isEndOfFile()) {
                    dbgCtx.log(9, "EOF Page");
                } else {
                    dbgCtx.log(9, "Page - DocPage=" + xpage.getPageCount() +
                            ", FilePage=" + xpage.getPageIndex());
                }
            }
        }
        // The binder goes downstream before the end check, so the consumer still gets the null or
        // end-of-file page.
        if (downstream != null) {
            downstream.process(page, this);
        }
        // Both the end of input and an end-of-file page stop the loop through finishParsing.
        if (page == null) {
            docEnded = true;
            finishParsing();
            maybeSchedule();
        } else if (page.getBinderType() == XifBinder.PAGE &&
                ((XifPage) page).isEndOfFile()) {
            docEnded = true;
            finishParsing();
            maybeSchedule();
        }
        dbgCtx.entry();
    }

    /**
     * Start any actions necessary for the start of a job.
     */
    public void start3() {
        parserSlice.onStart();
        // Blocks the calling thread until the parse ends or the adapter is stopped.
        runLoop();
    }

    /**
     * Begin any actions necessary for a finish.
     */
    public void finish() {
        setState(STATE_STOPPED);
        parserSlice.shutdown();
        // A stopped parser never reaches its own execute, which turns auto dispatch on; it
        // reports its completion here.
        docStarted = true;
        setAutoDispatch(true);
    }

    /**
     * Begin any actions necessary for continuation of job.
     */
    public void stop() {
        // Calls onPause here and onStop in pause; the state after this call is running.
        parserSlice.onPause();
        setState(STATE_RUNNING);
    }

    /**
     * Begin any actions necessary to pause the job.
     */
    public void pause() {
        parserSlice.onStop();
        if (state != STATE_PAUSED) {
            setState(STATE_PAUSED);
        }
    }

    /**
     * Gets the componentType attribute of the ParserXdcAdapter
     * object.
     *
     * @return   PRODUCER
     */
    public ComponentApi.ComponentType getComponentType() {
        return ComponentApi.PRODUCER;
    }

    /**
     * Gets the name of this component.
     *
     * @return   The name3 value
     */
    public String getName3() {
        return name;
    }

    /**
     * Gets the description of this component.
     *
     * @return   The description value
     */
    public String getDescription() {
        return new StringBuffer().
            append(parmSet.getName()).
            append(" adapter").toString();
    }

    /**
     * Gets the category of this component.
     *
     * @return   The category value
     */
    public ComponentApi.ComponentCategory getComponentCategory() {
        return ComponentApi.PARSER;
    }

    /**
     * Gets the typeName of this component.
     *
     * @return   The typeName value
     */
    public String getTypeName() {
        return parmSet.getName();
    }

    /**
     * Gets the consumerCount attribute of the ParserXdcAdapter object
     *
     * @return    The consumerCount value
     */
    public int getConsumerCount() {
        return 1;
    }

    /** Resets the underlying parser. */
    public void reset() {
        parserSlice.reset();
    }

    protected void finishParsing() {
        // Runs before the state changes to stopped, so runLoop ends only after execute returns.
        parserSlice.execute();

        endReached = true;
        setState(STATE_STOPPED);
    }

    /** Waits while paused, then tells whether processing may go on.
     *
     * @return false once this component is stopped
     */
    public boolean hasMoreWork() {
        // wait() is not in a synchronized block here, so it throws IllegalMonitorStateException,
        // which is ignored, and the loop spins until the state leaves paused.
        while (state == STATE_PAUSED) {
            try {
                wait();
            } catch (Exception e) {
            }
        }
        if (state == STATE_STOPPED) {
            return false;
        }
        return true;
    }

    /** Processes pages until this component is stopped.
     */
    public final void runLoop() {
        while (hasMoreWork()) {
            processNext();
        }
    }

    private void setState(int newState) {
        state = newState;
        if (state == STATE_RUNNING || state == STATE_STOPPED) {
            try {
                // Called without holding the monitor; the IllegalMonitorStateException this causes
                // is ignored.
                notify();
            } catch (IllegalMonitorStateException imse) {
            }
        }
    }

    /**
     * Get the information parm set for the component
     *
     *@return   The parm set
     */
    public ComponentParmHandler2 getParmSet() {
        return parmSet;
    }

    /**
     * Set the information parmset of this component
     */
    public void setParmSet(ComponentParmHandler2 parmSet) {
        this.parmSet = parmSet;
    }

    /* Report this component as finished if certain conditions are met */
    private synchronized void maybeSchedule() {
        if (scheduled) {
            return;
        }
        boolean shouldSchedule = false;
        // Nothing is reported while auto dispatch is off; turning it on later calls this method
        // again.
        if (docStarted && autoDispatch) {
            shouldSchedule = true;
        } else if (docEnded && !docStarted && autoDispatch) {
            shouldSchedule = true;
        }
        if (shouldSchedule) {
            context.componentFinished(this);
            scheduled = true;
        }
    }

    public void setAutoDispatch(boolean value) {
        autoDispatch = value;
        maybeSchedule();
    }
}
