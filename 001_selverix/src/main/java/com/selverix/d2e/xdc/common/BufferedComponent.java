/*
 * Base for pipeline components that buffer incoming events and can both receive and emit them. The
 * manager calls configure first, which creates the producer, consumer and pending lists and the
 * logger; the other methods rely on those lists existing. Incoming events pile up in pendingEvents
 * through process until a page binder or a null event arrives. The whole batch then goes to the
 * subclass's processEvents and the buffer is cleared. Wiring runs through addProducer, which also
 * calls connect on the consumer, and sendEvent pushes one event to every registered consumer.
 */
package com.selverix.d2e.xdc.common;

import com.selverix.jobs.SelverixJob;
import com.selverix.d2e.log.AbstractSelverixLogger;
import com.selverix.d2e.log.JobLogEntry;
import com.selverix.d2e.log.LogMessageHandler;
import com.selverix.d2e.mail.messages.GeneratorMessages;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.ParserMessages;
import com.selverix.d2e.parm.ComponentIdParmHandler;
import com.selverix.d2e.parm.ComponentParmHandler2;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.report.Report;
import com.selverix.d2e.report.ReportFactory;
import com.selverix.d2e.transform.common.xif.XifBinder;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.util.ArrayList;

public abstract class BufferedComponent implements Component, ConnectableComponent {
    private static final DebugContext classDebug = Debug.getDC("com.selverix.d2e.xdc.common.ofn");
    private static final DebugContext initDebug = Debug.getDC("com.selverix.d2e.xdc.common.BufferedBaseComponent.init");
    private static final DebugContext processEventDebug = Debug.getDC("com.selverix.d2e.xdc.common.BufferedBaseComponent.processEvent");

    private static final DebugContext addProducerDebug = Debug.getDC("com.selverix.d2e.xdc.common.BufferedBaseComponent.addProducer");
    private static final DebugContext addConsumerDebug = Debug.getDC("com.selverix.d2e.xdc.common.BufferedBaseComponent.addConsumer");
    private static final DebugContext removeProducerDebug = Debug.getDC("com.selverix.d2e.xdc.common.BufferedBaseComponent.removeProducer");
    private static final DebugContext removeConsumerDebug = Debug.getDC("com.selverix.d2e.xdc.common.BufferedBaseComponent.removeConsumer");

    private static final DebugContext sendEventDebug = Debug.getDC("com.selverix.d2e.xdc.common.BufferedBaseComponent.sendEvent");

    /**
     * Producers and consumers hold the components linked on each side; both stay null until
     * configure runs.
     */
    protected ArrayList producers = null;
    protected ArrayList consumers = null;
    protected ComponentManager manager;
    protected String name;
    protected ComponentParmHandler2 parmDefinition = null;
    /**
     * Events received since the last flush, in arrival order; filled by process and cleared after
     * each batch.
     */
    protected ArrayList pendingEvents = null;
    protected ParmHandler parmHandler;
    protected AbstractSelverixLogger logger;

    public abstract String getTypeName();

    public abstract String getDescription();

    public ComponentApi.ComponentCategory getComponentCategory() {
        return ComponentApi.TOOL;
    }

    public ComponentResult getResult() {
        return null;
    }

    /**
     * Buffers the event and flushes only at a batch boundary. For example, three non-page events
     * followed by a page give processEvents a list of four, with the page last, and the buffer is
     * then emptied for the next page.
     */
    public void process(ComponentKind event, ConnectableComponent producer) {
        DebugContext context = processEventDebug;
        context.entry();

        // A null event is still appended, so processEvents sees it as the last entry; this batch
        // is passed with the caller's producer rather than this component.
        if (event == null) {
            // Add the event and process all of the events.
            pendingEvents.add(event);
            processEvents(pendingEvents, producer);
            // The same list object is cleared once processEvents returns, so a subclass must copy
            // anything it wants to keep from it.
            pendingEvents.clear();
        } else if (event.getKind() == ComponentKind.BINDER_TYPE &&
                ((XifBinder) event).getBinderType() == XifBinder.PAGE) {
            XifPage page = (XifPage) event;
            // Reached only for a binder whose binder type is PAGE; other binder kinds go to the
            // buffering branch. This batch is passed with this component as its producer.
            pendingEvents.add(event);
            processEvents(pendingEvents, this);
            pendingEvents.clear();
        } else {
            pendingEvents.add(event);
        }
        context.exit();
    }

    public abstract void processEvents(ArrayList pendingEvents, ConnectableComponent producer);

    public int getOutputCount() {
        return 0;
    }

    /**
     * Must run before any other method. Looks up this type's definition by getTypeName to get the
     * family name for the log entry; with no definition the family stays null instead of failing.
     * The report is looked up by the manager's job id.
     */
    public void configure(String name, ParmHandler parms, ComponentManager manager) throws ComponentException {
        DebugContext context = initDebug;
        context.entry();

        this.name = name;
        this.manager = manager;

        consumers = new ArrayList();
        producers = new ArrayList();
        pendingEvents = new ArrayList();
        parmDefinition = ComponentIdParmHandler.getInstance().getComponentByKey(getTypeName());
        parmHandler = parms;

        String family = null;
        if (parmDefinition != null) {
            family = parmDefinition.getName();
        }
        // The manager is cast to SelverixJob, so configure only works with a manager that is a job.
        JobLogEntry logRecord = new JobLogEntry(manager.getJobRecord(), family, name);
        Report report = ReportFactory.getReport(manager.asSelverixJob().getJobId());
        logger = new LogMessageHandler(logRecord, report);
        context.exit();
    }

    // ------------------
    //
    //  satisfy the Component interface
    //

    public abstract int getMaxProducers();

    public int getInputCount() {
        return getMaxProducers();
    }

    public abstract int getConsumerCount();

    public void connect(ConnectableComponent producer) throws ComponentException {

        DebugContext context = addProducerDebug;
        context.entry();

        // A limit of zero means unlimited. Otherwise, with a limit of 2 and two producers already
        // linked, a third is rejected with TOO_MANY_PRODUCERS.
        if (producers.size() < getMaxProducers() || getMaxProducers() == 0) {
            producers.add(producer);
        } else {
            throw new ComponentException(new Message(
                    GeneratorMessages.TOO_MANY_PRODUCERS, producer.getTypeName(), getTypeName()));
        }

        context.exit();
    }

    /**
     * Unlinks both sides, removing the producer here before asking it to drop this component as a
     * consumer.
     */
    public void disconnect(ConnectableComponent producer) {
        DebugContext context = removeProducerDebug;
        context.entry();

        if (producers.contains(producer)) {
            producers.remove(producer);
            producer.removeProducer(this);
        }
        context.exit();
    }

    public void addProducer(Component consumer) throws ComponentException, XdcException {

        DebugContext context = addConsumerDebug;
        context.entry();

        // Same zero-means-unlimited rule for consumers. The consumer's connect runs before the
        // consumer is recorded here, so if it refuses this producer the exception leaves both
        // sides unlinked.
        if (consumers.size() < getConsumerCount() || getConsumerCount() == 0) {
            consumer.connect(this);
            consumers.add(consumer);
        } else {
            throw new XdcException(new Message(
                    ParserMessages.TOO_MANY_CONSUMERS, consumer.getTypeName(), getTypeName()));
        }

        context.exit();
    }

    public void removeProducer(Component consumer) {
        DebugContext context = removeConsumerDebug;
        context.entry();

        // Unlinking happens only for a consumer already recorded, so a repeated call does nothing.
        if (consumers.contains(consumer)) {
            consumer.disconnect(this);
            consumers.remove(consumer);
        }

        context.exit();
    }

    // ------------------
    //
    //  satisfy the ComponentApi interface
    //

    public void start3() {

    }

    /**
     * Reports completion to the manager, which moves this component to its finished list and may
     * complete the job.
     */
    public void finish() {
        manager.componentFinished(this);
    }

    public void pause() {

    }

    public void stop() {

    }

    public ComponentApi.ComponentType getComponentType() {
        return ComponentApi.BOTH;
    }

    public String getName3() {
        return name;
    }

    public ComponentParmHandler2 getParmSet() {
        return parmDefinition;
    }

    public AbstractSelverixLogger getLogger() {
        return logger;
    }


    // ------------------
    //
    //  Helper Methods
    //

    protected void sendEvent(ComponentKind event) {
        DebugContext context = sendEventDebug;
        context.entry();

        // Iterates a copied array, so consumers added or removed during dispatch do not disturb
        // the loop; delivery is synchronous, in the order the consumers were added.
        Object[] consumerArray = consumers.toArray();
        for (int i = 0; i < consumerArray.length; i++) {
            ((Component) consumerArray[i]).process(event, this);
        }

        context.exit();
    }


}
