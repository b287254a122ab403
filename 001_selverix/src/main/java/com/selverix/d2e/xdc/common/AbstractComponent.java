/*
 * Base for pipeline components that keep at most one upstream producer and one downstream
 * consumer. Call configure, which only delegates to initialize, before any lifecycle hook: it
 * stores the name and manager, fetches the parameter set keyed by getTypeName, and builds a logger
 * from the job record and the job's report. The transformer also comes from the job record. The
 * start, pause and stop hooks do nothing by default, and finish reports completion to the manager.
 * Subclasses supply type, description, category, result and page processing.
 */
package com.selverix.d2e.xdc.common;

import com.selverix.d2e.log.JobLogEntry;
import com.selverix.d2e.log.AbstractSelverixLogger;
import com.selverix.d2e.log.LogMessageHandler;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.GeneratorMessages;
import com.selverix.d2e.mail.messages.ParserMessages;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ComponentIdParmHandler;
import com.selverix.d2e.parm.ComponentParmHandler;
import com.selverix.d2e.parm.ComponentParmHandler2;
import com.selverix.d2e.report.Report;
import com.selverix.d2e.report.ReportFactory;
import com.selverix.jobs.SelverixJob;
import com.selverix.d2e.transform.common.xif.XifPageBuilder;

public abstract class AbstractComponent implements Component, ConnectableComponent {
    protected ConnectableComponent upstream = null;
    protected Component downstream = null;

    protected ComponentManager context;

    protected String componentName;

    /**
     * Looked up during initialize, so it is null until then.
     */
    protected ComponentParmHandler2 parmSet = null;

    protected XifPageBuilder transformSource;

    protected AbstractSelverixLogger reporter;

    public abstract String getTypeName();

    public abstract String getDescription();

    public abstract ComponentCategory getComponentCategory();

    public abstract ComponentResult getResult();

    public abstract void process(ComponentKind pg, ConnectableComponent source);

    public int getOutputCount() {
        return 0;
    }

    /**
     * The parms argument is ignored; the parameter set comes from the type-name lookup in
     * initialize instead.
     */
    public void configure(String name, ParmHandler parms, ComponentManager context)
            throws ComponentException {
        initialize(name, context);
    }
    public void initialize(String name, ComponentManager context)
            throws ComponentException {
        componentName = name;
        this.context = context;
        // getTypeName is called here on a not-yet-configured object, so subclasses must answer it
        // without relying on initialize.
        parmSet = ComponentIdParmHandler.getInstance().getComponentByKey(getTypeName());
        // The context must be a SelverixJob, or the cast throws a ClassCastException; the parameter
        // set must be a ComponentParmHandler.
        JobLogEntry logEntry = new JobLogEntry(
                context.getJobRecord(),
                parmSet.getName(), name);
        Report report = ReportFactory.getReport(context.getJob().getJobId());

        this.reporter = new LogMessageHandler(logEntry, report);
        this.transformSource = context.getJob().getJobRecord().getTransformer();
    }

    public void connect(ConnectableComponent producer)
            throws ComponentException {
        // A second producer is rejected with TOO_MANY_PRODUCERS; call disconnect first to swap
        // producers.
        if (upstream == null) {
            upstream = producer;
        } else {
            throw new ComponentException(
                    new Message(GeneratorMessages.TOO_MANY_PRODUCERS,
                            producer,
                                getTypeName()));
        }
    }

    public void disconnect(ConnectableComponent producer) {
        // Only the currently connected producer, compared by identity, is released; any other
        // argument is ignored.
        if (producer == upstream) {
            upstream = null;
        }
    }

    public void addProducer(Component consumer)
            throws ComponentException, XdcException  {
        // The consumer's connect runs before downstream is set, so if it throws, this component
        // stays without a consumer.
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

    public void removeProducer(Component consumer) {
        if (consumer == downstream) {
            downstream.disconnect(this);
            downstream = null;
        }
    }

    
    public void start3() {
        // Do nothing by default
    }

    /**
     * context is null until initialize has run.
     */
    public void finish() {
        // Report the completion of this component
        context.componentFinished(this);
    }

    public void pause() {
        // Do nothing by default
    }

    public void stop() {
        // Do nothing by default
    }

    public ComponentType getComponentType() {
        return ComponentApi.BOTH;
    }

    public String getName3() {
        return componentName;
    }

    public int getInputCount() {
        return 1;
    }

    public int getConsumerCount() {
        return 1;
    }

    public ComponentParmHandler2 getParmSet() {
        return parmSet;
    }

    public AbstractSelverixLogger getReporter() {
        return reporter;
    }
}
