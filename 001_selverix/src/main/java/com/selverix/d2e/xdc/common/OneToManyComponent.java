package com.selverix.d2e.xdc.common;

import com.selverix.d2e.log.JobLogEntry;
import com.selverix.d2e.log.LogMessageHandler;
import com.selverix.d2e.parm.ComponentIdParmHandler;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.report.Report;
import com.selverix.d2e.report.ReportFactory;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.util.ArrayList;

/**
 * Abstract component that allows only one upstream component.
 *
 */
public abstract class OneToManyComponent extends BufferedComponent {
    private static final DebugContext debugContext = Debug.getDC(
            "com.selverix.d2e.xdc.common.vfn");

    /** The init DebugContext.*/
    private static final DebugContext initContext = Debug.getDC(
            "com.selverix.d2e.xdc.common.OneToManyComponent.init");

    /** The processEvent DebugContext.*/
    private static final DebugContext processEventContext = Debug.getDC(
            "com.selverix.d2e.xdc.common.OneToManyComponent.processEvent");

    /** The addProducer DebugContext.*/
    private static final DebugContext addProducerContext = Debug.getDC(
            "com.selverix.d2e.xdc.common.OneToManyComponent.addProducer");

    /** The addConsumer DebugContext.*/
    private static final DebugContext addConsumerContext = Debug.getDC(
            "com.selverix.d2e.xdc.common.OneToManyComponent.addConsumer");

    /** The removeProducer DebugContext.*/
    private static final DebugContext removeProducerContext = Debug.getDC(
            "com.selverix.d2e.xdc.common.OneToManyComponent.removeProducer");

    /** The removeConsumer DebugContext.*/
    private static final DebugContext removeConsumerContext = Debug.getDC(
            "com.selverix.d2e.xdc.common.OneToManyComponent.removeConsumer");

    /** The DebugContext for sendEvent.*/
    private static final DebugContext sendEventContext = Debug.getDC(
            "com.selverix.d2e.xdc.common.OneToManyComponent.sendEvent");

    /**
     * Construct this component. The name is assigned for logging purposes.
     *
     * @param  name     The name assigned to this component
     * @param  parmSet  The parmeters for this component
     *
     * @exception   ComponentConfigException If the parmeters are invalid
     */
    public void configure(String name, ParmHandler parmSet, ComponentManager context)
        throws ComponentException {
    	
        // Calling this again replaces the lists, so any earlier producers, consumers and pending
        // events are dropped.
        initContext.entry();

        this.name = name;
        this.manager = context;

        consumers = new ArrayList<>();
        producers = new ArrayList<>();
        pendingEvents = new ArrayList<>();

        // The component definition is looked up by the subclass's getTypeName, so that key must be
        // registered before configure runs. The logger below reads its name.
        parmDefinition = ComponentIdParmHandler.getInstance().getComponentByKey(getTypeName());

        // The logger is tied to both the job record and the job's report, so messages go to both.
        JobLogEntry jobLogEntry = new JobLogEntry(
            context.getJobRecord(), parmDefinition.getName(), name);
        Report report = ReportFactory.getReport(context.getJob().getJobId());
        logger = new LogMessageHandler(jobLogEntry, report);

        initContext.exit();
    }

    /**
     * Only one upstream component is allowed, as the class contract states.
     */
    public int getMaxProducers() {
        return 1;
    }

    /**
     * Always reports zero, whatever the consumers list holds.
     */
    public int getConsumerCount() {
        return 0;
    }
}
